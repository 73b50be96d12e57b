/*
 * Runs one video call at a time through NemoSDK and relays its events to whichever RtcContainer
 * the screen has registered. A caller registers a container, may log in through checkXyLoginState,
 * then calls startRtc; once makeCall succeeds, a call listener turns SDK events into container
 * callbacks and keeps a local-first list of video streams. The current RtcRoom from RtcModule
 * supplies the room id, media type and mute settings, and a local broadcast receiver turns three
 * app actions into container callbacks. releaseRoom undoes all of this and sets destroyRTC so that
 * background refreshes and repeated releases stop until the next startRtcAsync.
 */
package com.lorretec.eweixin.portal.rtc.xiaoyu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valvirex.module.call.data.RemoteUri;
import com.valvirex.sdk.callback.RefreshTokenCallback;
import com.valvirex.sdk.model.AICaptionInfo;
import com.valvirex.sdk.model.AIParam;
import com.valvirex.sdk.model.ConfMgmtState;
import com.valvirex.sdk.model.InOutMeetingInfo;
import com.valvirex.sdk.model.TokenInfo;
import com.valvirex.sdk.otf.ConnectNemoCallback;
import com.valvirex.sdk.otf.LoginResponseData;
import com.valvirex.sdk.otf.MakeCallResponse;
import com.valvirex.sdk.otf.NemoSDK;
import com.valvirex.sdk.otf.Roster;
import com.valvirex.sdk.otf.RosterWrapper;
import com.valvirex.sdk.otf.SimpleNemoSDkListener;
import com.valvirex.sdk.otf.Speaker;
import com.valvirex.sdk.otf.VideoInfo;
import com.valvirex.sdk.otf.VideoStreamInfo;
import com.lorretec.common.AVChatSoundPlayer;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.rtc.RtcAccount;
import com.lorretec.eweixin.portal.rtc.RtcModule;
import com.lorretec.eweixin.portal.rtc.RtcRoom;
import com.lorretec.eweixin.portal.rtc.RtcRoomMember;
import com.lorretec.eweixin.portal.rtc.nim2.floatWin.RtcFloatWindowManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * RTC 控制器
 */
public class XyRtcController {

    /**
     * Declared here but read nowhere in this class.
     */
    public static final int CHECK_RECEIVED_CALL_TIMEOUT = 45000;

    /**
     * Sentinel uid passed to onUserLeave when the cancel broadcast arrives, so a container can
     * tell it apart from the real uids and the 0 used for stream-count changes.
     */
    public static final int CANCEL_ID = -123;

    /**
     * Holds the remote stream count from the previous onVideoDataSourceChange. releaseRoom resets
     * it, so the first callback of a later call compares against zero.
     */
    private int videoInfoSize = 0;

    /**
     * Created lazily by getInstance and never reset, so the SDK listeners installed in the
     * constructor stay attached for the life of the process.
     */
    private static XyRtcController instance;
    private Handler mainHandler;
    private static String SUBTAG = "RtcController_";
    String TAG = "XiaoYu";

    /**
     * Receives every callback; it is nulled by unregisterXyContainer and releaseRoom, so each
     * notify site checks it for null first.
     */
    private RtcContainer rtcContainer;//接口回调容器

    /**
     * Built on the first startTimer; cancelTimerTask cancels it and nulls it, because a cancelled
     * java.util.Timer cannot schedule again.
     */
    private Timer timer; //计时器
    /**
     * Elapsed call seconds. The timer task increments it once per second and startTimer resets it
     * to zero.
     */
    private int seconds = 0;

    /**
     * Stream list handed to the container. Index 0 is always the locally built VideoInfo and the
     * SDK's remote streams follow it; it is null after releaseRoom.
     */
    private List<VideoInfo> videoInfoList;
    private boolean isMainSurfaceLive = true;
    private int p2pOtherSideUid; //p2p时对方的uid
    /**
     * Filled by a successful login and replaced by each token refresh; onTokenExpired needs it
     * non-null to have a refresh token to send.
     */
    private TokenInfo mTokenInfo;

    /**
     * Set by releaseRoom and cleared by startRtcAsync. While it is true, releaseRoom returns at
     * once and the member-refresh threads started by onVideoDataSourceChange do nothing.
     */
    private boolean destroyRTC;
    /**
     * Kept across calls because releaseRoom does not reset it, so the next startRtcAsync applies
     * the last speaker choice.
     */
    private boolean speakerMode = true;
    private boolean audioMute = true;
    private boolean videoMute;
    /**
     * Cache of the room member order; getRoomData rebuilds it and releaseRoom drops it.
     */
    private List<RtcRoomMember> roomData;
    private boolean isInRtcRoom = false;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Non-null only while registered; releaseRoom unregisters it and nulls it so the next
     * registerXyContainer registers a fresh one.
     */
    private InnerReceiver receiver;
    /**
     * Context from the last registerXyContainer, used later by switchFloatWindow to create the
     * small window.
     */
    private Context mContext;


    public static XyRtcController getInstance() {
        // The check and the assignment are not synchronized, so the first call is expected to come
        // from one thread.
        if (instance == null) {
            instance = new XyRtcController();
        }
        return instance;
    }

    /**
     * 注册回调容器
     *
     * @param xyContainer
     */
    public void registerXyContainer(Context mContext,RtcContainer xyContainer){
        Log.debug(TAG, SUBTAG + "registerXyContainer");
        rtcContainer = xyContainer;
        this.mContext=mContext;
        // The receiver is registered only once per call; later calls before releaseRoom only swap
        // the container and context.
        if(receiver==null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
            receiver=new InnerReceiver();
            IntentFilter intentFilter=new IntentFilter();
            intentFilter.addAction("EWeixin.KK.rtc_conversion_cancel");
            intentFilter.addAction("EWeixin.KK.rtc_add_member_success");
            intentFilter.addAction("EWeixin.KK.rtc_finish_meeting");
            localBroadcastManager.registerReceiver(receiver,intentFilter);
        }
    }

    public void unregisterXyContainer(){
        Log.debug(TAG, SUBTAG + "unregisterXyContainer");
        rtcContainer=null;
    }

    public void setInRtcRoom(boolean inRtcRoom) {
        isInRtcRoom = inRtcRoom;
    }

    public boolean isInRtcRoom() {
        return isInRtcRoom;
    }

    private XyRtcController() {
        // Creates the main-thread handler and installs the SDK connection listener once, since the
        // constructor runs only for the singleton.
        init();
    }

    private void init() {
        mainHandler = new Handler(Looper.getMainLooper());
        setStateChangeListener();
    }

    /**
     * 刷新房间成员数据，做多人会议缓存使用
     * @param roomData
     */
    public void updateRoomData(List<RtcRoomMember> roomData){
        this.roomData = roomData;
    }

    public List<RtcRoomMember> getRoomData() {
        // Builds the display order afresh on each call and overwrites roomData, ignoring what
        // updateRoomData stored. The current user goes first, then members in state 2 sorted by
        // getStateLastUpdate ascending, then those in state 4, then all others in uidList order.
        RtcRoom room = RtcModule.getInstance().getCurrentRoom();
        roomData = new ArrayList<>();

        int curRtcUid = RtcModule.getInstance().getCurrentAccount().getUserId();
        List<RtcRoomMember> sortList0 = new ArrayList<>();
        List<RtcRoomMember> sortList1 = new ArrayList<>();
        List<RtcRoomMember> sortListTmp = new ArrayList<>();
        //排序：连接中的人员往前放
        for(int uid:room.uidList){
            if(uid==curRtcUid) {//自己不加入列表
                continue;
            }
            // If the room has no member map, the partly built list returned here is still empty,
            // because nothing is added to roomData until after the loop.
            if(room.roomMembersByUserId == null){
                return roomData;
            }
            RtcRoomMember member = room.roomMembersByUserId.get(uid);
            // Uids without a member entry are skipped and only logged.
            if(member == null){
                Log.debug(TAG, SUBTAG+"uid = " + uid);
                continue;
            }
            if(member.getState() == 2){
                sortList0.add(member);
            }else if(member.getState() == 4){
                sortList1.add(member);
            }else {
                sortListTmp.add(member);
            }
        }

        Collections.sort(sortList0, new Comparator<RtcRoomMember>() {
            @Override
            public int compare(RtcRoomMember o1, RtcRoomMember o2) {
                // Ascending by update time, so the member whose state changed earliest comes
                // first; for example times 500 and 300 give 200, placing the second member ahead.
                return (int)(o1.getStateLastUpdate()-o2.getStateLastUpdate());
            }
        });

        Log.debug(TAG, SUBTAG+"curRtcUid = " + curRtcUid);
        if(room.roomMembersByUserId == null){
            return roomData;
        }
        RtcRoomMember curMember = room.roomMembersByUserId.get(curRtcUid);

        // The current user's entry is added as looked up, so it can be null when the map has no
        // entry for curRtcUid.
        roomData.add(curMember);
        roomData.addAll(sortList0);
        roomData.addAll(sortList1);
        roomData.addAll(sortListTmp);
        return roomData;
    }

    public List<VideoInfo> getVideoInfoList() {
        // Before any stream callback, the list holds only the local tile, so a screen can draw its
        // own preview at once.
        if(videoInfoList==null){
            videoInfoList=new ArrayList<>();
            videoInfoList.add(buildLocalVideoInfo());
        }
        return videoInfoList;
    }

    /**
     * 构造本地视频流信息
     * @return
     */
    private VideoInfo buildLocalVideoInfo(){
        VideoInfo videoInfo=new VideoInfo();
        // Describes the local camera as a received layout stream whose mute flags come from the
        // audioMute and videoMute fields, so it follows the latest mute toggles each time the list
        // is rebuilt.
        videoInfo.setLayoutVideoState("kLayoutStateReceived");
        videoInfo.setDataSourceID(NemoSDK.getLocalVideoStreamID());
        videoInfo.setVideoMuteReason("MuteByUser");
        videoInfo.setAudioMute(audioMute);
        videoInfo.setVideoMute(videoMute);
        videoInfo.setExtUserId(UserManager.getInstance().getCurrUserID()+"");
        videoInfo.setRemoteName(NemoSDK.getInstance().getUserName());
        videoInfo.setParticipantId((int)NemoSDK.getInstance().getUserId());
        // The remote id for the local user is built from the SDK user id with the "SOFT" type,
        // matching the uri format RemoteUri generates.
        videoInfo.setRemoteID(RemoteUri.generateUri(String.valueOf(NemoSDK.getInstance().getUserId()), "SOFT"));
        return videoInfo;
    }

    public int getP2pOtherSideUid() {
        return p2pOtherSideUid;
    }

    public void setP2pOtherSideUid(int p2pOtherSideUid) {
        this.p2pOtherSideUid = p2pOtherSideUid;
    }

    private void setMainSurfaceLive(boolean mainSurfaceLive) {
        isMainSurfaceLive = mainSurfaceLive;
    }

    public boolean isMainSurfaceLive() {
        return isMainSurfaceLive;
    }

    /**
     * 启动 rtc
     * rtcCallNumber 创建房间号，用于进入多人房间
     */
    public void startRtc(final String callNumber) {
        // Runs the join off the calling thread; startRtcAsync's return value is only logged here,
        // so failures before makeCall reach no callback.
        new Thread(){
            @Override
            public void run() {
                int result = startRtcAsync(callNumber);
                Log.debug(TAG, SUBTAG + "startRtc Error! >>" + result);
            }
        }.start();
    }

    /**
     * 启动 rtc
     * rtcCallNumber 创建房间号，用于进入多人房间
     */
    public int startRtcAsync(final String callNumber) {
        // Returns -1 without contacting the SDK if no container is registered or RtcModule has no
        // current room. Otherwise it returns 0 as soon as makeCall is issued, and the outcome
        // arrives later through MakeCallResponse.
        Log.debug(TAG, SUBTAG + "startRtc");
        RtcRoom room = RtcModule.getInstance().getCurrentRoom();
        if (rtcContainer == null || room == null) {
            return -1;
        }
        final int roomId = room.getRoomId();
        RtcRoom.ROOM_MEDIA_TYPE mediaType = room.getMediaType();
        RtcRoom.ROOM_TYPE roomType = room.getRoomType();
        UserManager.getInstance().getCurrUserID();
        // Cleared here so that the member-refresh threads started after this join are allowed to
        // run again after an earlier releaseRoom.
        destroyRTC = false;
        // The call starts with the room's meeting settings, and the fields take the same values.
        audioMute = room.meetingInfo.getAudioMute();
        videoMute = room.meetingInfo.getVideoMute();

        // The 1280_720 configuration is requested only for VIDEO rooms; other media types keep the
        // SDK's existing configuration.
        if (mediaType == RtcRoom.ROOM_MEDIA_TYPE.VIDEO) {
            NemoSDK.getInstance().setVideoConfiguration("1280_720");
        }
        NemoSDK.getInstance().setSpeakerOnModeDefault(speakerMode);
        Log.info(TAG, SUBTAG + "start join room, roomId=" + roomId);
        NemoSDK.getInstance().makeCall(callNumber, "", audioMute, videoMute, new MakeCallResponse() {
            @Override
            public void onCallSuccess() {
                Log.debug(TAG, SUBTAG+"onCallSuccess");
                // The call listener is installed only after makeCall reports success, and it
                // captures roomId for the member refreshes done later.
                setNemoCallPresenter(roomId);
            }

            @Override
            public void onCallFail(String errorCode, String errorMsg) {
                Log.debug(TAG, SUBTAG+"onCallFail >>"+errorCode +" -- " + errorMsg);
                if (rtcContainer != null) {
                    // Join failure reaches the container with the SDK's code and message and a
                    // null throwable.
                    rtcContainer.onJoinFailed(errorCode,errorMsg,null);
                }
            }
        });
        return 0;
    }

    private void setNemoCallPresenter(final int roomId) {
        // Replaces any listener set for an earlier call; the SDK holds one listener, so the latest
        // call's roomId wins.
        NemoSDK.getInstance().setNemoSDKListener(new SimpleNemoSDkListener() {
            @Override
            public void onCallStateChange(CallState state, String errorMsg) {
                Log.info(TAG, SUBTAG + "onCallStateChange: " + state + " reason: " + errorMsg);
                switch (state) {
                    // Only CONNECTED is acted on, and only while a container is registered: the
                    // room flag is set, the duration timer starts from 00:00:00, and then
                    // onJoinSuccess fires.
                    case CONNECTED:
                        if (rtcContainer != null) {
                            setInRtcRoom(true);
                            startTimer();//启动计时器
                            rtcContainer.onJoinSuccess();
                        }
                        break;
                    default:
                        break;
                }
            }

            /**
             * 显示会议成员变化
             */
            @Override
            public void onInOutReminder(List<InOutMeetingInfo> inOutMeetingInfos) {
                super.onInOutReminder(inOutMeetingInfos);
                if(inOutMeetingInfos!=null&&inOutMeetingInfos.size()>0) {
                    for(InOutMeetingInfo inOutMeetingInfo : inOutMeetingInfos) {
                        if("in".equals(inOutMeetingInfo.type)){
                            Log.debug(TAG,SUBTAG+"onUserJoined("+inOutMeetingInfo.extUserId+")");
                            // extUserId must be a decimal int, since Integer.parseInt throws
                            // NumberFormatException for anything else, including null.
                            int uid=Integer.parseInt(inOutMeetingInfo.extUserId);
                            if(rtcContainer!=null){
                                rtcContainer.onUserJoined(uid);
                            }
                        } else if("out".equals(inOutMeetingInfo.type)){
                            int uid=Integer.parseInt(inOutMeetingInfo.extUserId);
                            if (rtcContainer != null) {
                                XyRtcController.this.rtcContainer.onUserLeave(uid);
                            }
                        }
                    }
                }

            }

            @Override
            public void onVideoDataSourceChange(final List<VideoInfo> videoInfos, final boolean hasContent) {
                Log.info(TAG, SUBTAG + "onVideoDataSourceChange hasContent: " + hasContent + ", videoInfos: " + videoInfos);
                Log.info(TAG, SUBTAG + "onVideoDataSourceChange videoInfos: " + videoInfos.size());

                if(videoInfoList==null){
                    videoInfoList=new ArrayList<>();
                }
                // The list object is reused and refilled, local tile first, so a container holding
                // the earlier reference sees the new contents.
                videoInfoList.clear();
                videoInfoList.add(buildLocalVideoInfo());
                videoInfoList.addAll(videoInfos);


                // Compares the remote stream count with the count from the last callback. For
                // example, going from 2 to 3 calls onUserJoined(0) and going from 3 to 2 calls
                // onUserLeave(0); either way the list is delivered only after the member refresh
                // on a background thread.
                if (videoInfoSize != videoInfos.size()) {
                    if (rtcContainer != null) {
                        if(videoInfos.size()>videoInfoSize){
                            rtcContainer.onUserJoined(0);
                        } else {
                            int size = videoInfos.size();
                            rtcContainer.onUserLeave(0);
                        }
                    }

                    //刷新成员列表，已销毁则不处理
                    new Thread() {
                        @Override
                        public void run() {
                            if(destroyRTC){
                                return;
                            }
                            // Refreshes RtcModule's member data for this room before the container
                            // gets the new streams, so names and states can be looked up when it
                            // redraws.
                            RtcModule.getInstance().getRoomMembersAsync(roomId);

                            if (rtcContainer != null) {
                                rtcContainer.onVideoDataSourceChange(videoInfoList, hasContent);
                            }
                        }
                    }.start();
                } else {
                    // When the count is unchanged, the container gets the list at once on the SDK
                    // callback thread, with no member refresh.
                    if (rtcContainer != null) {
                        rtcContainer.onVideoDataSourceChange(videoInfoList, hasContent);
                    }
                }
                // Stored after dispatch so that the next callback compares against this count.
                videoInfoSize = videoInfos.size();
            }

            @Override
            public void onRosterChange(RosterWrapper rosterWrapper) {
                if (rosterWrapper != null){
                    List<Roster> contentRoster = rosterWrapper.getContentRoster();
                    if (contentRoster != null && contentRoster.size() > 0){
                        // Each content-roster entry is turned into a video on or off callback
                        // keyed by its extUserId string.
                        for (Roster roster : contentRoster){
                            onUserVideoMute(roster.getExtUserId(), roster.isVideoMute());
                        }
                    }
                }
            }

            private void onUserVideoMute(String uid, boolean muted){
                Log.debug(TAG, SUBTAG + "onUserVideoMute >> " + uid + " -- " + muted);
                if (rtcContainer != null) {
                    if (muted) {
                        rtcContainer.onVideoOff(uid);
                    } else {
                        rtcContainer.onVideoOn(uid);
                    }
                }
            }

            @Override
            public void onVideoStreamInfo(VideoStreamInfo videoStreamInfo) {
                Log.info(TAG, SUBTAG + "onVideoStreamInfo .code=");
                super.onVideoStreamInfo(videoStreamInfo);
            }

            @Override
            public void onKickOut(int code, int reason) {
                Log.info(TAG, SUBTAG + "onKickOut .code=" + code + " reason=" + reason);
            }

            @Override
            public void onAiFace(AIParam faces, boolean isAllFaceUsed) {
                // AI 特效接口
            }

            @Override
            public void onAiCaption(AICaptionInfo captionInfo) {
                // AI 实时字幕
            }

            @Override
            public void onCaptionNotification(String nickname, String ID, String otherID, String language, String caption, String translated_language, String translated_caption, String otherNo, String userName) {
                // 实时字幕替代接口
            }

            @Override
            public void onNetworkIndicatorLevel(int level) {
                Log.info(TAG, SUBTAG + "onNetworkIndicatorLevel called. level=" + level);
            }

            @Override
            public void onVideoStatusChange(int level) {
                Log.info(TAG, SUBTAG + "onVideoStatusChange called. videoStatus=" + level);
                if (rtcContainer != null) {
                    // The SDK's video status level is passed through unchanged as the container's
                    // network quality.
                    rtcContainer.networkQuality(level);
                }
            }

            @Override
            public void onSpeakerChanged(List<Speaker> list) {
                Log.info(TAG, SUBTAG + "onSpeakerChanged .code=");
                super.onSpeakerChanged(list);
            }

            @Override
            public void onRecordStatusNotification(int i, boolean b, String s) {
                // 录制状态变化回调接口
            }

            @Override
            public void onConfMgmtStateChanged(ConfMgmtState event) {
                Log.info(TAG, SUBTAG + "onConfMgmtStateChanged: " + event.operation + " isMuteIsDisabled: " + event.muteIsDisabled);
                // 不用处理
            }

            @Override
            public void onIMNotification(int type, String msg, String extraMsg) {
                Log.info(TAG, SUBTAG + "onIMNotification called. type==" + msg + "==values=" + extraMsg);
                // 不用处理
            }

            @Override
            public void onCallReceive(String roomContext, String remoteExtUserId, int returnType) {
                Log.info(TAG, SUBTAG + "CallInfo nemoSDKDidReceiveCall callActivity is" + roomContext + "==number==" + remoteExtUserId + "==callIndex==" + returnType);
            }

            @Override
            public void onDualStreamStateChange(NemoDualState nemoDualState, String s, int i) {
                Log.info(TAG, SUBTAG+"wang state: " + nemoDualState + " type: " + i);
            }

            @Override
            public void onCallInvite(CallState state, int callIndex, String info, String expand) {
                Log.info(TAG, SUBTAG+"onCallInvite: " + state + " number: " + info);
            }

            @Override
            public void onHowlingDetected(boolean recommendSuppress) {
                super.onHowlingDetected(recommendSuppress);
            }

            @Override
            public void onMeetingLocked(String callId, boolean ok) {
                super.onMeetingLocked(callId, ok);
            }


        });
    }

    //设置扬声器
    public void setSpeaker(boolean on) {
        // The field is updated along with the SDK, so getSpeakerMode and the next startRtcAsync
        // use this value.
        speakerMode = on;
        NemoSDK.getInstance().switchSpeakerOnModle(on);
    }

    //开闭麦
    public void muteLocalAudio(boolean mute) {
        audioMute = mute;
        // audioMute is kept so that the local VideoInfo and getMuteLocalAudio report the same
        // state that was sent to the SDK.
        NemoSDK.getInstance().enableMic(mute, true);
    }

    //开闭摄像头
    public void muteLocalVideo(boolean mute) {
        // videoMute is kept for the same reason, and buildLocalVideoInfo copies it into the local
        // tile.
        videoMute = mute;
        NemoSDK.getInstance().setVideoMute(mute);
    }

    public boolean getSpeakerMode() { return speakerMode; }

    public boolean getMuteLocalAudio() { return audioMute; }

    public boolean getMuteLocalVideo() { return videoMute; }

    //开关前后摄像头
    public void switchCamera(boolean isFront) {
        // The SDK takes 1 for the front camera and 0 for the back one.
        NemoSDK.getInstance().switchCamera(isFront ? 1 : 0);
    }

    /**
     * 显示小窗体
     */
    public void switchFloatWindow() {
        Log.debug(TAG, SUBTAG+"showWindow");
        // With no current room there is nothing to shrink, so no window is created.
        if (RtcModule.getInstance().getCurrentRoom() == null) {
            return;
        }
        RtcFloatWindowManager.createSmallWindow(mContext);
    }

    /**
     * 回到大窗体
     */
    public void switchActivity() {
        RtcRoom currentRoom = RtcModule.getInstance().getCurrentRoom();
        if (currentRoom == null) {
            return;
        }
        // The full-screen activity is started from the current top activity, using its package
        // name, and is chosen by room type: P2P rooms go to the P2P screen and all others to the
        // meeting screen. The room UUID is sent as callNumber along with roomId.
        Context topActivity = ActivityManager.getInstance().getCurrActivity();
        Intent intent = new Intent();
        if (currentRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P) {
            intent.setClassName(topActivity.getPackageName(), "com.lorretec.eweixin.portal.rtc.xiaoyu.XyRtcP2PActivity");
        } else {
            intent.setClassName(topActivity.getPackageName(), "com.lorretec.eweixin.portal.rtc.xiaoyu.XyRtcMeetingActivity");
        }
        intent.putExtra("callNumber", currentRoom.getRtcRoomUUID());
        intent.putExtra("roomId", currentRoom.getRoomId());
        topActivity.startActivity(intent);
    }


    //退出房间

    public void releaseRoom() {
        RtcRoom room = RtcModule.getInstance().getCurrentRoom();
        Log.debug(TAG, SUBTAG+"releaseRoom");
        // A release is done once per call; startRtcAsync clears destroyRTC again for the next one.
        if(destroyRTC){
            return;
        }
        AVChatSoundPlayer.instance().stop();
        // The hangup and releases are wrapped so that an SDK exception cannot stop the state
        // cleanup below.
        try {
            //退出本地房间
            NemoSDK.getInstance().hangup();
            NemoSDK.getInstance().releaseCamera();
            NemoSDK.getInstance().releaseAudioMic();
            NemoSDK.getInstance().releaseLayout();
        } catch (Exception e){
            e.printStackTrace();
        }

        if (roomData != null ){
            roomData.clear();
            roomData = null;
        }
        // Setting the list to null makes getVideoInfoList start again with only the local tile.
        if (videoInfoList != null ){
            videoInfoList.clear();
            videoInfoList = null;
        }
        // Reset so the first stream callback of the next call counts all of its remote streams as
        // joins.
        videoInfoSize = 0;
        setInRtcRoom(false);
        // The container is dropped here, so anything that must still notify it, such as release's
        // destroy(0), has to run before this method.
        unregisterXyContainer();
        RtcModule.getInstance().setCurrentRoom(null);//解除强关联
        cancelTimerTask();

        if(mainHandler!=null){
            // Drops any work still posted to the main handler so that nothing runs against the
            // released call.
            mainHandler.removeCallbacksAndMessages(null);
        }
        if(localBroadcastManager!=null&&receiver!=null){
            localBroadcastManager.unregisterReceiver(receiver);
            receiver=null;
        }
        destroyRTC=true;
    }

    private void startTimer() {
        Log.debug(TAG, SUBTAG+"startTimer ");
        // cancelTimerTask runs first, so restarting during a call stops the old ticks. On the
        // first call the field's initial task is used; later calls build a new task because the
        // cancelled one was set to null.
        seconds = 0;
        cancelTimerTask();
        if(timer==null){
            timer = new Timer();
        }
        if(timerTask==null){
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    seconds += 1;
                    int hour = seconds / 3600;
                    int minute = (seconds - (hour * 3600)) / 60;
                    // Splits the total seconds: for example, 3725 gives hour 1, minute
                    // (3725-3600)/60 = 2 and second 5, shown as "01:02:05".
                    int second = seconds - (hour * 3600) - (minute * 60);
                    String hourStr = String.format(Locale.CHINA, "%02d", hour);
                    String minuteStr = String.format(Locale.CHINA, "%02d", minute);
                    String secondStr = String.format(Locale.CHINA, "%02d", second);
                    String time = hourStr + ":" + minuteStr + ":" + secondStr;
                    if (rtcContainer != null) {
                        rtcContainer.notifyTimer(time);
                    }
                }
            };
        }
        // The first tick runs at once with no delay, so the displayed time starts at 00:00:01
        // right after the explicit "00:00:00" below, then advances every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
        if (rtcContainer != null) {
            rtcContainer.notifyTimer("00:00:00");
        }
    }

    /**
     * Starting task for the first startTimer; it produces the same hh:mm:ss text as the task that
     * startTimer creates.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            seconds += 1;
            int hour = seconds / 3600;
            int minute = (seconds - (hour * 3600)) / 60;
            int second = seconds - (hour * 3600) - (minute * 60);
            String hourStr = String.format(Locale.CHINA, "%02d", hour);
            String minuteStr = String.format(Locale.CHINA, "%02d", minute);
            String secondStr = String.format(Locale.CHINA, "%02d", second);
            String time = hourStr + ":" + minuteStr + ":" + secondStr;
            if (rtcContainer != null) {
                rtcContainer.notifyTimer(time);
            }
        }
    };

    public void cancelTimerTask() {
        // The task is cancelled and nulled only when a timer exists, so before the first
        // startTimer the initial task is kept for use.
        if (timer != null) {
            timer.cancel();
            timer=null;
            timerTask.cancel();
            timerTask=null;
        }
    }

    /**
     * 检查连接状态
     */
    public void checkXyLoginState(RtcLoginCallBack callBack){
        RtcAccount account = RtcModule.getInstance().getCurrentAccount();
        // A user id of 0 is reported as a failure without contacting the SDK.
        if(account.getUserId() == 0){
            callBack.loginFailed("Account or token is null !(-999)");
        }else {
            // mIsConnected is set by the login callbacks and by the SDK connection listener, so an
            // existing connection is reused without logging in again.
            if(mIsConnected){
                callBack.loginSuccess();
            }else {
                loginXyAccount(account, callBack);
            }
        }

    }

    /**
     * Reflects the last known SDK connection state, and starts as false until a login or a
     * connection event sets it.
     */
    private boolean mIsConnected = false;
    private void loginXyAccount(RtcAccount acc, RtcLoginCallBack callBack){
        Log.debug(TAG, SUBTAG + "loginXy >> " + acc.getUserId());
        // Logs in on a new thread; the callback may therefore fire on a different thread from the
        // caller's.
        new Thread(){
            @Override
            public void run() {
                loginXyAccountAsync(acc, callBack);
            }
        }.start();
    }

    public void release(){
        if(rtcContainer!=null){
            // The container is told to close before releaseRoom, because releaseRoom unregisters
            // it.
            rtcContainer.destroy(0);
        }
        releaseRoom();
    }

    public void loginXyAccountAsync(final RtcAccount account, final RtcLoginCallBack callback){
        int currentUId = account.getUserId();
        // Logs in to the SDK as an external account, using the local user's real name as the
        // display name and the uid as the external id; a missing user or an empty name fails at
        // once.
        User user = UserManager.getInstance().getUserByID(currentUId);
        if (user==null){
            callback.loginFailed("need reinit: user == null");
            return ;
        }
        String userRealName = user.getUserRealName();
        if (TextUtils.isEmpty(userRealName)){
            callback.loginFailed("need reinit: userRealName isEmpty");
            return ;
        }
        NemoSDK.getInstance().loginExternalAccount(userRealName, String.valueOf(currentUId), new ConnectNemoCallback() {
            @Override
            public void onFailed(String s) {
                mIsConnected = false;
                if (callback != null){
                    callback.loginFailed(s);
                }
            }

            @Override
            public void onNetworkTopologyDetectionFinished(LoginResponseData loginResponseData) {

            }

            @Override
            public void onSuccess(LoginResponseData loginResponseData, boolean b) {
                // The token is kept so that onTokenExpired can refresh it later.
                mTokenInfo = loginResponseData.getTokenInfo();
                mIsConnected = true;
                if (callback != null){
                    callback.loginSuccess();
                }
            }
        });
    }

    public void setStateChangeListener() {
        // Installed once from the constructor, this listener keeps mIsConnected current for
        // checkXyLoginState and handles loss of authorization and token expiry.
        NemoSDK.getInstance().setOnStateChangeListener(new NemoSDK.OnStateChangeListener() {
            @Override
            public void onConnectStateChanged(boolean isConnected) {
                Log.info(TAG, SUBTAG + "连接状态: " + isConnected);
                mIsConnected = isConnected;
            }

            @Override
            public void unauthorized() {
                Log.info(TAG, SUBTAG + "unauthorized: 需要重新登录下");
                mIsConnected = false;
                // Losing authorization marks the session disconnected and asks a registered
                // container to close with code 0.
                if (rtcContainer != null) {
                    rtcContainer.destroy(0);
                }
            }

            @Override
            public void onTokenExpired() {
                Log.info(TAG, SUBTAG + "onTokenExpired: 需要刷新Token");
                // With no stored token (no login has succeeded), expiry is only logged.
                if (mTokenInfo == null) {
                    return;
                }

                NemoSDK.getInstance().refreshToken(mTokenInfo.getRefreshToken(), new RefreshTokenCallback() {
                    @Override
                    public void onRefreshTokenSuccess(TokenInfo tokenInfo) {
                        Log.info(TAG, SUBTAG + "onRefreshSuccess: " + tokenInfo.toString());
                        // The refreshed token replaces the old one, so the next expiry uses the
                        // newest refresh token.
                        mTokenInfo = tokenInfo;
                    }

                    @Override
                    public void onRefreshTokenFail(String errorCode, String errorMsg) {
                        Log.info(TAG, SUBTAG + "onRefreshFail: " + errorCode);
                    }
                });

            }
        });
    }

    private void initNERtc() {
    }


    public interface RtcLoginCallBack{
        void loginSuccess();
        void loginFailed(String errMsg);
    }

    /**
     * Receiver of call events. onUserJoined and onUserLeave get a real uid from in/out reminders,
     * 0 from stream-count changes and CANCEL_ID from the cancel broadcast; destroy gets 0 from
     * release and unauthorized, and 1 from the finish-meeting broadcast.
     */
    public interface RtcContainer {
        void onUserJoined(int uid);
        void onUserLeave(int uid);
        void onVideoOn(String uid);
        void onVideoOff(String uid);
        void onJoinSuccess();
        void onJoinFailed(String errorCode, String errorMsg, Throwable throwable);
        void onAudioVolume(Map<String, Integer> volumeMap);
        void networkQuality(int level);
        void onVideoDataSourceChange(List<VideoInfo> videoInfos, boolean hasContent);
        void notifyTimer(String time);
        void destroy(int code);
        void onAddMemberSuccess();

    }

    /**
     * Maps the three local actions registered in registerXyContainer to container callbacks, and
     * drops them when no container is registered.
     */
    class InnerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("EWeixin.KK.rtc_conversion_cancel".equals(intent.getAction())) {
                Log.debug(TAG, SUBTAG + "ACTION_RTC_CONVERSION_CANCEL");
                if(rtcContainer != null) {
                    rtcContainer.onUserLeave(CANCEL_ID);
                }
            } else if ("EWeixin.KK.rtc_add_member_success".equals(intent.getAction())) {
                Log.debug(TAG, SUBTAG + "ACTION_RTC_ADD_MEMBERS");
                if (rtcContainer != null) {
                    rtcContainer.onAddMemberSuccess();
                }
            } else if ("EWeixin.KK.rtc_finish_meeting".equals(intent.getAction())) {
                Log.debug(TAG, SUBTAG + "ACTION_RTC_FINISH_MEETING");
                if (rtcContainer != null) {
                    rtcContainer.destroy(1);
                }
            }

        }
    }

}
