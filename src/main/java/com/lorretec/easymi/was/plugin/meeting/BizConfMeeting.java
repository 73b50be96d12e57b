/*
 * Wraps the BizConf video SDK for the meeting plugin and reports its events to a MeetingCallBack
 * as integer codes. initSDK authenticates the SDK and registers this object as its action,
 * meeting-finished and initialize listener. joinMeet starts the meeting if the current user is its
 * creator, or joins it otherwise. inviteDataInfo and inMeetingStatus later make server calls on
 * their own threads. joinMeet stores serviceId, confId and confBizId, which those two methods
 * read, so it must run first; setCallBack must run before any SDK event arrives, because the
 * callbacks call calLBackListener directly.
 */
package com.lorretec.easymi.was.plugin.meeting;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.messageStack.MessageStack;
import com.lorretec.eweixin.portal.mettingBizConf.BizConfCallBackReq;
import com.lorretec.eweixin.portal.mettingBizConf.BizConfCallBackRsq;
import com.lorretec.eweixin.portal.mettingBizConf.BizConfGetInfoReq;
import com.lorretec.eweixin.portal.mettingBizConf.BizConfGetInfoRsq;
import com.lorretec.eweixin.portal.mettingBizConf.BizConfJoinReq;
import com.lorretec.eweixin.portal.mettingBizConf.BizConfJoinRsq;
import com.lorretec.eweixin.portalUI.contact.ChooseUtil;

import java.util.List;
import java.util.Map;

import meeting.confcloud.cn.bizaudiosdk.ActionListener;
import meeting.confcloud.cn.bizaudiosdk.BizMeetingFinishedListener;
import meeting.confcloud.cn.bizaudiosdk.BizVideoService;
import meeting.confcloud.cn.bizaudiosdk.SDKInitializeListener;

public class BizConfMeeting extends VideoAbstractMeeting implements ActionListener,BizMeetingFinishedListener, SDKInitializeListener {
    private final String TAG = "BizConfMeeting";
    /**
     * Receives every code this class reports: the SDK's own action codes, plus 1007 and 999.
     */
    private MeetingCallBack calLBackListener;
    private BizVideoService bizVideoService;
    private String serviceId;
    private String confId;
    private String confBizId;
    private int confPersonCount;


    public void setCallBack(MeetingCallBack callBack) {
        calLBackListener=callBack;
    }
    
    public void initSDK(Map<String,String> params){
        // Once the SDK reports it is authenticated, later calls skip authentication and report
        // code 1007 straight away. Until then, each call gets the SDK instance again, adds this
        // object as a listener again, and calls authSdk with the channelID and sdkKey params.
        if(bizVideoService!=null && bizVideoService.isAutoSuccess()){
            Log.error(TAG, "认证成功");
            calLBackListener.loadCode(1007);
        }else{
            Log.error(TAG, "认证中  ");
            bizVideoService = BizVideoService.getInstance(context);
            bizVideoService.addActionListener(this);
            bizVideoService.addMeetingFinishedListener(this);
            bizVideoService.addSDKInitializeListener(this);
            String channelID =params.get("channelID");
            String sdkKey=params.get("sdkKey");
            // The sdkKey is masked in the log, so only whether it is present shows.
            Log.error(TAG,"channelID: "+channelID +"  sdkKey: "+(sdkKey == null ? null : "***")+" bizVideoService:"+bizVideoService);
            bizVideoService.authSdk(channelID, sdkKey);
        }

    }

    public void joinMeet(Map<String,String> messageParam){
        Log.error(TAG, "joinMeet---messageParam:" + messageParam);
        // If initSDK has never run, bizVideoService is null and the call does nothing, leaving the
        // conference fields unset.
        if (bizVideoService != null) {
                serviceId = messageParam.get("serviceId");
                confBizId = messageParam.get("confBizId");
                confId = messageParam.get("confId");
                String confPwd;
                // A missing confPwd becomes an empty string, so joinMeeting never gets a null
                // password.
                if(messageParam.get("confPwd")==null){
                    confPwd="";
                }else{
                    confPwd = messageParam.get("confPwd");
                }
                PersonInfo info = ContactModule.getInstance().getPerson(UserManager.getInstance().getCurrUserID());
                // Integer.valueOf throws NumberFormatException if the creator param is missing or
                // not numeric.
                int creator = Integer.valueOf(messageParam.get("creator"));
                Log.error(TAG, "info: " + info.userID);
                Log.error(TAG, "creator: " + creator);
                // The creator starts the meeting using credentials from startUrl; every other user
                // joins by name, confBizId and password.
                if (info.userID == creator) {
                    //发起会议接口
                    String startUrl = messageParam.get("startUrl");
                    String uid = "";
                    String token = "";
                    // Splits startUrl on '&' and keeps the part after a segment's 'uid=' or
                    // 'token=' prefix. For example, 'a=1&uid=42&token=ab' gives uid '42' and token
                    // 'ab'. A key that is absent stays '', and if a key appears twice the last one
                    // wins.
                    String[] args = startUrl.split("&");
                    for (String s : args) {
                        if (s.startsWith("uid=")){
                            uid = s.substring(4,s.length());
                        }
                        if (s.startsWith("token=")){
                            token =  s.substring(6,s.length());
                        }
                    }

                    Log.error(TAG, "startMeeting uid: " + uid +" info.userName：" + info.userName +" token：***" +" confBizId：" + confBizId);
                    String appSid = "";
                    bizVideoService.startMeeting(uid, info.userName,  token, confBizId, appSid);
                } else {
                    //加入会议接口
                    Log.error(TAG, "joinMeeting info.userName:" + info.userName + " confBizId:" + confBizId + " confPwd:***");
                    String appSid = "";
                    bizVideoService.joinMeeting(info.userName, confBizId, confPwd, "", appSid);
                }

            }
    }

    public void	invite(Map<String,Object> params){
    	
    }

    /**
     * Reports every outcome to mHandle by message code: 5 means the conference is full (arg1 holds
     * the capacity), 4 means no one was chosen, 3 gives the invite result (arg1 is the error code,
     * obj the message), 1 gives a confStatus of 3 (arg1 is the status), and 2 means the info query
     * failed.
     */
    public void inviteDataInfo(final Handler mHandle, final Activity activity){
        new Thread(new Runnable() {
            @Override
            public  void run() {
        BizConfGetInfoReq bizConfGetInfoReq =new BizConfGetInfoReq();
        bizConfGetInfoReq.setConfId(confId);
        bizConfGetInfoReq.addHeader("Content-type", "application/json");
        // MessageStack.send is used here as a synchronous call returning the response, which is
        // why this runs on a new thread rather than the caller's.
        BizConfGetInfoRsq bizConfGetInfoRsq = (BizConfGetInfoRsq) MessageStack.getInstance().send(bizConfGetInfoReq);
        if(bizConfGetInfoRsq.errorCode ==0){
            Map<String,Object> infoDetail= bizConfGetInfoRsq.bizConfGetInfoDetailMsg;
            // Each cast unboxes a map value, so a missing key throws NullPointerException and a
            // non-Integer value throws ClassCastException.
            int confStatus =(int)infoDetail.get("confStatus");
            int participantsCount= (int)infoDetail.get("participantsCount");
            int confParties=(int)infoDetail.get("confParties");
            // Free seats are used as the picker's limit; for example, confParties 10 with
            // participantsCount 7 gives 3.
            confPersonCount =confParties - participantsCount;
            Log.error(TAG," confStatus:"+confStatus);
            Log.error(TAG," participantsCount:"+participantsCount);
            Log.error(TAG," confParties:"+confParties);
            Log.error(TAG," confPersonCount:"+confPersonCount);
            //  confParties 会议人数总计
            if( participantsCount>=confParties){
                Message message = mHandle.obtainMessage();
                message.what = 5;
                message.arg1 = confParties ;
                mHandle.sendMessage(message);
            }else if(confStatus !=3){
                ChooseUtil.getInstance().choose(activity,null,null,false,false,false);
                ChooseUtil.getInstance().setMaxAmount(confPersonCount,"");
                ChooseUtil.getInstance().addCallback(new ChooseUtil.ChooseCallback() {
                    @Override
                    public void onChooseResult(List<ChatGroupMember> memberList){
                        // The callback removes itself on its first result, so a later choose call
                        // cannot fire this invite again.
                        ChooseUtil.getInstance().removeCallBack(this);
                        Log.error(TAG,"memberList 【】  "+(memberList == null ? 0 : memberList.size()));
                        if(memberList== null || memberList.size() ==0){
                            Message message = mHandle.obtainMessage();
                            message.what = 4 ;
                            mHandle.sendMessage(message);
                        }else{
                            BizConfJoinReq bizConfJoinReq =new BizConfJoinReq();
                            bizConfJoinReq.setConfId(confId);
                            bizConfJoinReq.addHeader("Content-type", "application/json");
                            bizConfJoinReq.setParticipantsParams(memberList);
                            // The join request is sent synchronously on whatever thread delivers
                            // onChooseResult.
                            BizConfJoinRsq bizConfJoinRsq = (BizConfJoinRsq) MessageStack.getInstance().send(bizConfJoinReq);
                            Log.error(TAG,"errorCode:"+bizConfJoinRsq.errorCode);
                            Message message = mHandle.obtainMessage();
                            message.what =3;
                            message.arg1 =bizConfJoinRsq.errorCode;
                            message.obj =bizConfJoinRsq.errMsg;
                            mHandle.sendMessage(message);

                        }
                    }
                });
            }else{
                Message message = mHandle.obtainMessage();
                message.what =1;
                message.arg1 = confStatus ;
                mHandle.sendMessage(message);
            }
        }else{
            Log.error(TAG," inviteDataInfo 失败 --- -- bizConfGetInfoRsq.errorCode :"+bizConfGetInfoRsq.errorCode+" msg:"+bizConfGetInfoRsq.errMsg);
            Message message = mHandle.obtainMessage();
            message.what =2;
            message.arg1 =bizConfGetInfoRsq.errorCode;
            message.obj =bizConfGetInfoRsq.errMsg;
            mHandle.sendMessage(message);
        }
    }
}).start();

    }


    @Override
    public void onAction(int i, long value) {
        Log.error(TAG,"onAction  i  "+i +" calLBackListener:"+calLBackListener);
         // Forwards the SDK's action code unchanged to the callback.
         calLBackListener.loadCode(i);

    }


    @Override
    public void onMeetingFinished() {
        // Reports 999 to the callback when the SDK signals that the meeting has finished.
        calLBackListener.loadCode(999);
        Log.error(TAG,"onMeetingFinished");
    }

    @Override
    public void inMeetingStatus(){
        Log.error(TAG,"inMeetingStatus");
        new Thread(new Runnable() {
            @Override
            public  void run() {
                BizConfCallBackReq bizConfCallBackReq =new BizConfCallBackReq();
                bizConfCallBackReq.setServiceId(serviceId);
                bizConfCallBackReq.addHeader("Content-type", "application/json");
                BizConfCallBackRsq bizConfCallBackRsq = (BizConfCallBackRsq) MessageStack.getInstance().send(bizConfCallBackReq);
                if (bizConfCallBackRsq.errorCode == 0) {
                    Log.error(TAG,"inMeetingStatus ErrorCode.SUCC");
                } else {
                    Log.error(TAG,"inMeetingStatus errorCode:"+bizConfCallBackRsq.errorCode+" msg:"+bizConfCallBackRsq.errMsg);
                }
            }
        }).start();

    }

    @Override
    public void onSDKInitializeResult(int errorcode, int errorSubCode) {
        Log.error(TAG,"onSDKInitializeResult");
    }
}
