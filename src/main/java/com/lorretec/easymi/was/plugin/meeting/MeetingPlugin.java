/*
 * Routes the web page's meeting calls to native video-meeting modules. doMethod takes calls from
 * the webview: initSDK and enterMeeting are passed to webview.aidlManager together with this
 * plugin, and joinMeeting is checked here and handed to RtcModule. doAIDLMethod picks a backend by
 * configured ability: AliMeeting joins through AliAVChatModule, and HWMeeting builds an
 * IVideoMeeting from VideoMeetFactory. The Ali callbacks reply through the webview field that
 * doMethod sets, so a doMethod call must come before them.
 */
package com.lorretec.easymi.was.plugin.meeting;

import android.content.Context;
import android.text.TextUtils;

import com.lorretec.common.log.Log;
import com.lorretec.common.ui.WaittingDialog;
import com.lorretec.easymi.portal.ThirdPartyConfigModule;
import com.lorretec.easymi.was.plugin.Plugin;
import com.lorretec.easymi.was.webruntime.WasWebview;
import com.lorretec.eweixin.portal.avchat.ali.AliAVChatModule;
import com.lorretec.eweixin.portal.rtc.RtcModule;
import com.lorretec.eweixin.portal.rtc.RtcRoom;

import java.util.Map;

public class MeetingPlugin extends Plugin {


    private final String TAG = "MeetingPlugin";

    WasWebview webview;
    /**
     * Holds the meeting built for the last HWMeeting enterMeeting call, replaced each time.
     */
    IVideoMeeting videoMeeting = null;
    private String mAppID;
    private String mCallbackID;
    VideoMeetFactory videoMeetFactory;

    public MeetingPlugin() {
        name = "meeting";
        videoMeetFactory = VideoMeetFactory.getInstance();
    }


    @Override
    public void doMethod(String appID, String method, Map<String, String> params, String callbackID, WasWebview webview) {
        // Overwritten on every call, so later replies go to whichever webview called last.
        this.webview = webview;
        this.mAppID = appID;
        if ("initSDK".equals(method)) {//SDK初始化
            webview.aidlManager.aidlPluginCall(this, callbackID, webview, appID, name, method, params);
        } else if ("enterMeeting".equals(method)) {
            webview.aidlManager.aidlPluginCall(this, callbackID, webview, appID, name, method, params);
        } else if ("joinMeeting".equals(method)) {
            // remove, not get, so the map given to joinMeetingForPlugin keeps only the keys not
            // read here.
            String roomIdStr = params.remove("roomId");
            String roomUUID = params.remove("roomUUID");
            String rtcRoomUUID = params.remove("rtcRoomUUID");
            String microPhoneOnStr = params.remove("microPhoneOn");
            String cameraOnStr = params.remove("cameraOn");
            // roomId, roomUUID and rtcRoomUUID are required; cameraOn and microPhoneOn are
            // optional. Each failure in this branch answers with code -3.
            if (TextUtils.isEmpty(roomIdStr) || TextUtils.isEmpty(roomUUID) || TextUtils.isEmpty(rtcRoomUUID)) {
                sendError(callbackID, -3, "参数为空", webview);
                Log.error(TAG, "参数为空");
                return;
            }
            int roomId = -1;
            try {
                // "12" gives 12 and "abc" ends with an error; a negative id such as "-5" is
                // accepted here.
                roomId = Integer.parseInt(roomIdStr);
            } catch (Exception e) {
                sendError(callbackID, -3, "参数错误", webview);
                Log.error(TAG, "参数错误!");
                return;
            }
            int cameraOn;
            int microPhoneOn;
            try {
                // An empty value becomes 0 and "1" becomes 1; any other integer is passed on
                // unchecked.
                cameraOn = TextUtils.isEmpty(cameraOnStr) ? 0 : Integer.parseInt(cameraOnStr);
                microPhoneOn = TextUtils.isEmpty(microPhoneOnStr) ? 0 : Integer.parseInt(microPhoneOnStr);
            } catch (NumberFormatException e) {
                sendError(callbackID, -3, "参数错误", webview);
                Log.error(TAG, "参数错误!");
                return;
            }

            RtcRoom room = new RtcRoom();
            room.setRoomId(roomId);
            room.setRoomUUID(roomUUID);
            room.setRtcRoomUUID(rtcRoomUUID);
            room.meetingInfo.cameraOn = cameraOn;
            room.meetingInfo.microPhoneOn = microPhoneOn;

            /**
             * 显示
             */
            WaittingDialog.initWaittingDialog(webview.getWasEngine().getActivityContext(), "");

            // Nothing in this method closes the waiting dialog or sends a result after the join
            // starts.
            RtcModule.getInstance().joinMeetingForPlugin(room, params);
        }
    }

    /**
     * AIDL模块调用本地方法
     *
     * @param context
     * @param appID
     * @param callbackID
     * @param methodName
     * @param params
     */
    @Override
    public void doAIDLMethod(Context context, String appID, String callbackID, String methodName, Map<String, String> params) {
        // Always answers with error -1; impl and the BizConfVideo ability are only logged.
        if ("initSDK".equals(methodName)) {//SDK初始化
            String impl = params.get("impl");
            Log.error(TAG, "impl:" + impl + " callbackID:" + callbackID + " appID:" + appID + "imp:" + ThirdPartyConfigModule.hasAbility("BizConfVideo"));
            sendAIDLError(callbackID, -1, "该API已经作废");
        } else if ("enterMeeting".equals(methodName)) {
            Log.debug(TAG, "enterMeeting");
            // AliMeeting is checked first, so it wins when both abilities are set; with neither
            // set, no branch runs and callbackID gets no answer.
            if (ThirdPartyConfigModule.hasAbility("AliMeeting")) {
                Log.debug(TAG, "enter AliMeeting");
                int roomId = -1;
                try {
                    // A missing or non-numeric roomId throws here, and the logged id is then still
                    // -1.
                    roomId = Integer.parseInt(params.get("roomId"));

                } catch (Exception e) {
                    Log.error(TAG, "enterMeeting error >> " + roomId);
                    sendAIDLError(callbackID, -1, "会议不存在");
                    return;
                }
                // Catches ids that parse but are negative, e.g. "-1", with the same error as a
                // parse failure.
                if (roomId < 0) {
                    Log.error(TAG, "enterMeeting error >> " + roomId);
                    sendAIDLError(callbackID, -1, "会议不存在");
                    return;

                }

                WaittingDialog.initWaittingDialog(context, "");
                AliAVChatModule.getInstance().joinMeetingForPlugin(roomId, new AliAVChatModule.MeetingCallback() {
                    @Override
                    public void success(int roomId) {

                        // Posting to the web view runs the dialog close and the result on that
                        // view's thread.
                        webview.getWebview().post(new Runnable() {
                            @Override
                            public void run() {
                                WaittingDialog.endWaittingDialog();

                                sendResult(callbackID, null, webview);
                            }
                        });
                    }

                    @Override
                    public void failed(int errorCode, String errorMsg) {
                        webview.getWebview().post(new Runnable() {
                            @Override
                            public void run() {
                                WaittingDialog.endWaittingDialog();
                            }
                        });
                        // Sent right away, not posted, and with the same message whatever
                        // errorCode the module gave.
                        sendAIDLError(callbackID, errorCode, "会议不存在");
                    }
                });
            } else if (ThirdPartyConfigModule.hasAbility("HWMeeting")) {
                // impl is written into params before the factory reads them.
                params.put("impl", "HWMeeting");
                videoMeeting = videoMeetFactory.createVideoMeeting(params, context);
                if (null != videoMeeting) {
                    // The context, initSDK and joinMeet calls run in this order on the same
                    // params; a null from the factory answers error -1.
                    videoMeeting.setContext(context);
                    videoMeeting.initSDK(params);

                    videoMeeting.joinMeet(params);

                } else {
                    sendAIDLError(callbackID, -1, "会议不存在");

                }

            }


        }
    }
}
