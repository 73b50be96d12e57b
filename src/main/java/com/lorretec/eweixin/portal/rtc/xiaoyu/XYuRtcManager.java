/*
 * Adapts the app's generic RTC interface to the NemoSDK video SDK and the app's own message
 * server. Setup runs through sdkInt, which first calls isEnable to read the enterprise and client
 * credentials from the config map into fields, then builds SDK settings from them, initialises the
 * SDK and logs the account in through XyRtcController, reporting the outcome through InitCallback.
 * Rooms are created or joined by sending requests through MessageStack and copying the server's
 * IDs back. toRtcRoomUI then registers the room with RtcModule and starts a call, and sdkQuit and
 * release hand teardown to XyRtcController.
 */
package com.lorretec.eweixin.portal.rtc.xiaoyu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.valvirex.sdk.otf.GetGpuInfoCallback;
import com.valvirex.sdk.otf.MakeCallResponse;
import com.valvirex.sdk.otf.NemoSDK;
import com.valvirex.sdk.otf.NemoSDKInitCallBack;
import com.valvirex.sdk.otf.Settings;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.ThirdPartyConfigModule;
import com.lorretec.eweixin.portal.messageStack.MessageStack;
import com.lorretec.eweixin.portal.rtc.IRtcManager;
import com.lorretec.eweixin.portal.rtc.ResultObj;
import com.lorretec.eweixin.portal.rtc.RtcAccount;
import com.lorretec.eweixin.portal.rtc.RtcCreateRoomReq;
import com.lorretec.eweixin.portal.rtc.RtcCreateRoomRsp;
import com.lorretec.eweixin.portal.rtc.RtcModule;
import com.lorretec.eweixin.portal.rtc.RtcRoom;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class XYuRtcManager implements IRtcManager {

    /**
     * Log tag; every message here also carries the SUBTAG prefix.
     */
    String TAG = "XiaoYu";
    private static String SUBTAG = "RtcManager_";

    /**
     * Preferences are opened in the constructor under a name that includes the current user ID, so
     * each signed-in user gets a separate store.
     */
    private SharedPreferences pref_rtc_account;

    private static String HTTPS_ADDRESS = "sdk.xylink.com";
    private static String EXT_ID = "YOUR_EXT_ID";
    private static String CLIENT_ID = "YOUR_CLIENT_ID";
    private static String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    /**
     * The three credential fields are filled only as a side effect of isEnable, and sdkInt relies
     * on that call happening before it builds Settings.
     */
    private String ext_id;
    private String client_id;
    private String client_secret;

    private boolean useXyUI = true;//使用小鱼提供的默认UI界面，如果为false，信息应该改为自己定制
    Context context;

    /**
     * The preference file name is fixed by the user who is current when this manager is built; a
     * later user switch does not reopen it.
     */
    public XYuRtcManager(Context context) {
        this.context = context;
        if (pref_rtc_account == null) {
            pref_rtc_account = context.getSharedPreferences("config.rtc.account." + UserManager.getInstance().getCurrUserID(), Context.MODE_PRIVATE);
        }
    }

    /**
     * This overload does no setup and always reports 0; only the overload taking an InitCallback
     * initialises the SDK.
     */
    @Override
    public int sdkInt(Context context, final RtcAccount rtcAccount, Map<String, Object> rtcConfig) {
        return 0;
    }

    @Override
    public int sdkInt(Context context, final RtcAccount rtcAccount, Map<String, Object> rtcConfig, final InitCallback initCallback) {

        // isEnable runs first even when rtcAccount is null, so the credential fields are refreshed
        // either way; returning 1 means nothing was started and the callback is never called.
        if (!isEnable(rtcConfig) || rtcAccount == null) {
            return 1;
        }
        this.context = context;

        // Uses the fields isEnable just set; if this ran before isEnable they could still be null
        // or stale.
        final Settings settings = new Settings(ext_id, client_id, client_secret);
        settings.setUiNeedSpeakers(true);
        settings.setVideoMaxResolutionTx("1280_720");
        settings.setDefaultCameraId(1);

        // Initialisation is asynchronous: the method returns 0 at once, and success or failure
        // arrives later through initCallback.
        NemoSDK.getInstance().init(context, settings, new NemoSDKInitCallBack() {
            @Override
            public void nemoSdkInitSuccess() {

                // Success is reported only once both steps pass, SDK init and account login; a
                // login failure passes its error code straight through.
                XyRtcController.getInstance().loginXyAccountAsync(rtcAccount, new XyRtcController.RtcLoginCallBack() {
                    @Override
                    public void loginSuccess() {
                        if (initCallback != null) {
                            initCallback.initSuccess();
                        }
                    }

                    @Override
                    public void loginFailed(String errorCode) {
                        Log.debug(TAG, SUBTAG + "loginFailed(" + errorCode + ")");
                        if (initCallback != null) {
                            initCallback.initFail(errorCode);
                        }
                    }
                });
            }

            @Override
            public void nemoSdkInitFail(String errorCode, String errorMessage) {
                Log.debug(TAG, SUBTAG + "nemoSdkInitFail(" + errorCode + ") >>" + errorMessage);
                // The toast uses the context saved in this call, not the constructor's context.
                Toast.makeText(XYuRtcManager.this.context, "SDK初始化失败", Toast.LENGTH_SHORT).show();
                if (initCallback != null) {
                    // The code and message are joined with "--" so the caller receives both in one
                    // string.
                    initCallback.initFail(errorCode + "--" + errorMessage);
                }
            }
        });
        return 0;
    }

    @Override
    public ResultObj<RtcAccount> getAccount(int userId, Object... args) {
        Log.info(TAG, SUBTAG + "getAccount userId >> " + userId);

        ResultObj<RtcAccount> result = new ResultObj<>();
        RtcAccount rtcAccount = new RtcAccount();
        rtcAccount.setUserId(UserManager.getInstance().getCurrUserID());
        // The RTC account name is the current user ID written as a decimal string, for example
        // user 42 becomes "42".
        rtcAccount.setRtcAccount(""+UserManager.getInstance().getCurrUserID());

        result.retCode = 0;
        result.object = rtcAccount;
        return result;
    }

    @Override
    public ResultObj<RtcRoom> createRoom(int sessionId, RtcRoom.ROOM_TYPE roomType, RtcRoom.ROOM_MEDIA_TYPE mediaType, String members) {
        ResultObj<RtcRoom> res = new ResultObj<>();
        RtcCreateRoomReq req = new RtcCreateRoomReq();

        RtcRoom room = new RtcRoom();
        room.setRoomType(roomType);
        room.setMediaType(mediaType);
        // This locally generated UUID is only provisional; on success it is replaced by the UUID
        // the server returns.
        room.setRoomUUID(UUID.randomUUID().toString());
        room.setCreater(UserManager.getInstance().getCurrUserID());
        room.setRelativeSessionId(sessionId);
        room.meetingInfo.microPhoneOn = 1;
        // The creator's microphone starts on (1); the camera is 1 for a video room and 2 for any
        // other media type.
        room.meetingInfo.cameraOn = mediaType!=RtcRoom.ROOM_MEDIA_TYPE.VIDEO? 2:1;
        req.setRoom(room);
        req.setMembers(members);
        RtcCreateRoomRsp rsp = (RtcCreateRoomRsp) MessageStack.getInstance().send(req);
        // The server's error code is always copied to the result, so callers should check retCode
        // before reading object.
        res.retCode = rsp.errorCode;
        if (rsp.errorCode != 0) {
            Log.error(TAG, SUBTAG + "CreateRoom error >> " + rsp.errorCode);
            // On failure the result's object stays unset, and only the code is returned.
            return res;
        }

        //整理数据
        room.accounts = rsp.getAccounts();
        room.uidList = rsp.getUidList();
        room.roomMembers = rsp.getRoomMembersByAccount();
        room.roomMembersByUserId = rsp.getRoomMembersByUserId();
        room.setRoomId(rsp.getRoomId());
        // Overwrites the provisional UUID with the server's, and the RTC room UUID stored next is
        // what toRtcRoomUI later dials.
        room.setRoomUUID(rsp.getRoomUUID());
        room.setRtcRoomUUID(rsp.getRtcRoomUUID());
        res.object = room;

        return res;
    }

    @Override
    public ResultObj<Map<String, Object>> joinRoom(int roomId, RtcAccount rtcAccount) {
        Log.debug(TAG, SUBTAG + "joinRoom(" + roomId + ")");
        ResultObj<Map<String, Object>> result = new ResultObj<>();

        XYuRtcJoinReq req = new XYuRtcJoinReq();
        req.setParam("roomId", roomId);
        req.setParam("actionUserId", UserManager.getInstance().getCurrUserID());
        req.setParam("actionDeviceType", 1);
        req.setParam("actionDeviceId", DeviceManager.getInstance().getDeviceID());

        XYuRtcJoinRsp rsp = (XYuRtcJoinRsp) MessageStack.getInstance().send(req);
        if (rsp.errorCode == 0) {
            Map<String, Object> roomData = new HashMap<>();
            roomData.put("roomId", rsp.roomId);
            roomData.put("roomUUID", rsp.roomUUID);
            roomData.put("rtcRoomUUID", rsp.rtcRoomUUID);
            // The map is filled only when errorCode is 0; on failure object stays unset and
            // retCode carries the code.
            result.object = roomData;
        } else {
            Log.error(TAG, SUBTAG + "JoinRoom error >> " + rsp.errorCode);
        }

        result.retCode = rsp.errorCode;
        return result;
    }

    @Override
    public void toRtcRoomUI(RtcRoom room, Map<String, Object> rtcAccount) {
        // enable the GPUs reported by the SDK
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The GPU query is asynchronous, so the call below may start before the reported GPUs
            // are enabled.
            NemoSDK.getInstance().getGpusInfo(new GetGpuInfoCallback() {
                @Override
                public void onGetGpuInfoResult(List<String> strings) {
                    NemoSDK.getInstance().setEnableGPUs(strings);
                }
            });
        }

        // The room's RTC UUID doubles as the number that is dialled.
        String callNumber = room.getRtcRoomUUID();
        boolean muteAudio = room.meetingInfo.getAudioMute();
        boolean muteVideo = room.meetingInfo.getVideoMute();


        // With useXyUI set, control goes to toXyUI and the custom activity launch below is
        // skipped.
        if (useXyUI) {
            toXyUI(room, muteAudio, muteVideo);
            return;
        }

        Log.info(TAG, SUBTAG + "toUI");
        RtcModule.getInstance().setCurrentRoom(room);

        //TODO 按照自己规则来启动界面
        Intent intent = new Intent();
        // Point-to-point rooms open the P2P activity; every other room type opens the meeting
        // activity, both passed the same extras.
        if (room.getRoomType() == RtcRoom.ROOM_TYPE.P2P) {
            intent.setClassName(context.getPackageName(), "com.lorretec.eweixin.portal.rtc.xiaoyu.XyRtcP2PActivity");
        } else {
            intent.setClassName(context.getPackageName(), "com.lorretec.eweixin.portal.rtc.xiaoyu.XyRtcMeetingActivity");
        }
        intent.putExtra("callNumber", callNumber);
        intent.putExtra("roomId", room.getRoomId());
        intent.putExtra("muteAudio", muteAudio);
        intent.putExtra("muteVideo", muteVideo);
        context.startActivity(intent);
    }


    /**
     * The room is made current before dialling, so sdkQuit can match it even while the call is
     * still being set up.
     */
    public void toXyUI(RtcRoom room, final boolean muteAudio, final boolean muteVideo) {
        Log.info(TAG, SUBTAG + "toXyUI");
        RtcModule.getInstance().setCurrentRoom(room);
        final String callNumber = room.getRtcRoomUUID();
        // The room ID is captured now so the failure callback can reset the conversation even if
        // the room object changes.
        final int roomId = room.getRoomId();
        NemoSDK.getInstance().makeCall(callNumber, "", muteAudio, muteVideo, new MakeCallResponse() {
            @Override
            public void onCallSuccess() {
                Log.info(TAG, SUBTAG + "success go XyCallActivity");
                Intent intent = new Intent();
                // The SDK's call screen starts only after makeCall reports success, and its mute
                // extras mirror those passed to makeCall.
                intent.setClassName(context, "com.xylink.uisdk.XyCallActivity");
                intent.putExtra("number", callNumber);
                intent.putExtra("muteVideo", muteVideo);
                intent.putExtra("muteMic", muteAudio);
                context.startActivity(intent);
            }

            @Override
            public void onCallFail(final String errorCode, final String errorMessage) {
                Log.debug(TAG, SUBTAG + "onCallFail >>" + errorCode + " -- " + errorMessage);
                // A failed call only logs and resets the conversation state for this room; no
                // screen is opened and nothing is shown to the user.
                RtcModule.getInstance().resetConversationState(roomId);
            }
        });
    }

    @Override
    public void sdkQuit(int roomId) {
        // 这里应该是退出已经进入的房间
        RtcRoom room = RtcModule.getInstance().getCurrentRoom();
        // Only the room this manager made current is released; a quit for any other room ID, or
        // when no room is current, does nothing.
        if (room != null && room.getRoomId() == roomId) {
            XyRtcController.getInstance().releaseRoom();
        }
    }

    @Override
    public boolean isEnable(Map<String, Object> rtcConfig) {
        // Any failure, such as a missing "android" entry or a value of the wrong type, is logged
        // and treated as disabled.
        try {
            Map<String, Object> config = (Map<String, Object>) rtcConfig.get("android");
            ext_id = (String) config.get("enterpriseID");
            client_id = (String) config.get("clientID");
            client_secret = (String) config.get("clientSecret");

            Log.debug(TAG, SUBTAG + ext_id + " - " + client_id);
            // The SDK counts as enabled only when the third-party ability is granted and all three
            // credentials are non-empty.
            if (ThirdPartyConfigModule.hasAbility("XiaoYu")) {
                if (!TextUtils.isEmpty(ext_id) && !TextUtils.isEmpty(client_id) && !TextUtils.isEmpty(client_secret)) {
                    return true;
                }
            }
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
        return false;
    }

    @Override
    public void release() {
        XyRtcController.getInstance().release();
    }

    @Override
    public String getAccountRegFailed() {
        // Same text as the toast shown when SDK initialisation fails.
        return "SDK初始化失败";
    }

}
