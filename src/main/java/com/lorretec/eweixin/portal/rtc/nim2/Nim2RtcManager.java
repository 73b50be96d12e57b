/*
 * IRtcManager for the nim2 backend: it caches the user's RTC account in per-user
 * SharedPreferences, and creates and joins rooms by sending requests through MessageStack and
 * reading the typed response it returns. The context kept here is replaced by sdkInt and later
 * used to start the call screen and load strings. Callers go through getAccount, sdkInt, then
 * createRoom or joinRoom, and pass joinRoom's map to toRtcRoomUI, which needs its token. sdkQuit
 * and release hand teardown to the Nim2RtcController singleton.
 */
package com.lorretec.eweixin.portal.rtc.nim2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selnotix.kkplus.R;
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
import java.util.Map;
import java.util.UUID;

public class Nim2RtcManager implements IRtcManager {

    String TAG = "Nim2RtcManager";


    private SharedPreferences pref_rtc_account;
    Context context;

    /**
     * The preference file is named by the user logged in at construction, e.g.
     * config.rtc.account.42 for user 42, so another user's cache needs a new manager.
     */
    public Nim2RtcManager(Context context) {
        this.context = context;
        if (pref_rtc_account == null) {
            pref_rtc_account = context.getSharedPreferences("config.rtc.account." + UserManager.getInstance().getCurrUserID(),
                    Context.MODE_PRIVATE);
        }
    }

    @Override
    public ResultObj<RtcAccount> getAccount(int userId, Object... params) {
        Log.info(TAG, "getAccount userId >> " + userId);
        ResultObj<RtcAccount> result = new ResultObj<>();
        // A cached account wins without any request and reports retCode 0.
        if (hasLocalAccount()) {
            Log.debug(TAG, "hasLocalAccount used !");
            result.retCode = 0;
            result.object = getLocalAccount();
            return result;
        }
        GetRtcAccountReq req = new GetRtcAccountReq();
        req.setUserId(userId);
        GetRtcAccountRsp rsp = (GetRtcAccountRsp) MessageStack.getInstance().send(req);
        // retCode mirrors errorCode; on failure object is never assigned and nothing is cached.
        result.retCode = rsp.errorCode;
        if (rsp.errorCode == 0) {
            RtcAccount account = rsp.getAccount();
            Log.debug(TAG, "Account = " + account);
            saveAccount(account);
            result.object = account;
        } else {
            Log.error(TAG, "GetAccount failed errorCode >> " + rsp.errorCode);
        }
        return result;
    }

    @Override
    public int sdkInt(Context context, RtcAccount account, Map<String, Object> params, InitCallback initCallback) {
        return sdkInt(context, account, params);
    }

    @Override
    public int sdkInt(Context context, RtcAccount account, Map<String, Object> params) {
        // isEnable is checked first and reads params, so params must not be null even when account
        // is null. Returns 1 when NIM is off, app_key is empty or there is no account, and 0
        // otherwise.
        if (!isEnable(params) || account == null) {
            return 1;
        }
        // toRtcRoomUI and getAccountRegFailed use this context later.
        this.context = context;
        return 0;
    }

    @Override
    public ResultObj<RtcRoom> createRoom(int relativeSessionId, RtcRoom.ROOM_TYPE roomType,
                                         RtcRoom.ROOM_MEDIA_TYPE mediaType, String members) {
        ResultObj<RtcRoom> result = new ResultObj<>();
        RtcCreateRoomReq req = new RtcCreateRoomReq();
        RtcRoom room = new RtcRoom();
        room.setRoomType(roomType);
        room.setMediaType(mediaType);
        // The UUID is made locally; the numeric room ID is known only after the server replies.
        room.setRoomUUID(UUID.randomUUID().toString());//设置房间UUID
        room.setCreater(UserManager.getInstance().getCurrUserID());//设置创建人ID（本地用户ID）
        room.setRelativeSessionId(relativeSessionId);

        req.setRoom(room);
        req.setMembers(members);
        RtcCreateRoomRsp rsp = (RtcCreateRoomRsp) MessageStack.getInstance().send(req);
        result.retCode = rsp.errorCode;
        if (rsp.errorCode == 0) {
            // Member data and roomId come from the reply, so a failed create returns no room.
            room.accounts = rsp.getAccounts();
            room.roomMembers = rsp.getRoomMembersByAccount();
            room.roomMembersByUserId = rsp.getRoomMembersByUserId();
            room.setRoomId(rsp.getRoomId());
            result.object = room;
        } else {
            Log.error(TAG, "CreateRoom error >> " + rsp.errorCode);
        }
        return result;
    }

    @Override
    public ResultObj<Map<String, Object>> joinRoom(int roomId, RtcAccount account) {
        ResultObj<Map<String, Object>> result = new ResultObj<>();
        Nim2RtcJoinReq req = new Nim2RtcJoinReq();
        req.setParam("roomId", roomId);
        req.setParam("actionUserId", UserManager.getInstance().getCurrUserID());
        // Device type is a fixed 1 here; the device ID comes from DeviceManager.
        req.setParam("actionDeviceType", 1);
        req.setParam("actionDeviceId", DeviceManager.getInstance().getDeviceID());
        Nim2RtcJoinRsp rsp = (Nim2RtcJoinRsp) MessageStack.getInstance().send(req);
        if (rsp.errorCode == 0) {
            // These keys are what toRtcRoomUI reads; rtcRoomId is stored as a boxed Long.
            Map<String, Object> map = new HashMap<>();
            map.put("roomUUID", rsp.roomUUID);
            map.put("rtcRoomId", rsp.rtcRoomId);
            map.put("token", rsp.token);
            result.object = map;
        } else {
            Log.error(TAG, "JoinRoom error >> " + rsp.errorCode);
        }
        result.retCode = rsp.errorCode;
        return result;
    }

    @Override
    public void toRtcRoomUI(RtcRoom room, Map<String, Object> params) {
        // A missing token ends the call silently and no screen opens; params itself must not be
        // null.
        String token = (String) params.get("token");
        if (token == null) {
            return;
        }
        Intent intent = new Intent();
        // The activity is named by a string, so moving or renaming Nim2RtcActivity must update
        // this text.
        intent.setClassName(context.getPackageName(), "com.lorretec.eweixin.portal.rtc.nim2.Nim2RtcActivity");
        // RtcRoom implements Serializable, which lets it travel as this extra.
        intent.putExtra("room", room);
        intent.putExtra("joinToken", token);
        context.startActivity(intent);
    }

    @Override
    public void sdkQuit(int roomId) {
        // Only the module's current room is released, and only when its ID matches; otherwise
        // nothing happens.
        RtcRoom currRoom = RtcModule.getInstance().getCurrentRoom();
        if (currRoom == null) return;

        if (currRoom.getRoomId() == roomId) {
            Nim2RtcController.getInstance().releaseRoom(currRoom);
        }
    }

    @Override
    public boolean isEnable(Map<String, Object> params) {
        String appKey = (String) params.get("app_key");
        Log.debug(TAG, "config_nim_app_key = " + appKey);
        // Both must hold: the NIM ability in ThirdPartyConfigModule and a non-empty app_key, so an
        // absent or empty app_key gives false.
        return ThirdPartyConfigModule.hasAbility("NIM") && !TextUtils.isEmpty(appKey);
    }

    private void saveAccount(RtcAccount account) {
        SharedPreferences.Editor editor = pref_rtc_account.edit();
        // A null account or token removes that key, so hasLocalAccount stays false and the next
        // getAccount asks the server again.
        editor.putString("account", account.getRtcAccount());
        editor.putString("token", account.getRtcToken());
        editor.commit();
    }

    private RtcAccount getLocalAccount() {
        String accid = pref_rtc_account.getString("account", "");
        String token = pref_rtc_account.getString("token", "");
        RtcAccount account = new RtcAccount();
        account.setRtcAccount(accid);
        account.setRtcToken(token);
        // The cache stores no user ID, so the current login is filled in.
        account.setUserId(UserManager.getInstance().getCurrUserID());
        return account;
    }

    private boolean hasLocalAccount() {
        String accid = pref_rtc_account.getString("account", "");
        String token = pref_rtc_account.getString("token", "");
        // Both values must be non-empty for the cache to count.
        return !TextUtils.isEmpty(accid) && !TextUtils.isEmpty(token);
    }

    public interface NimLoginCallBack {
        void loginSuccess();

        void loginFailed(int errorCode, String errorMsg);
    }


    @Override
    public void release() {
        Nim2RtcController.getInstance().release();
    }

    @Override
    public String getAccountRegFailed() {
        // Loads a localized error text, so context must be set.
        return context.getString(R.string.m02_rtc_error_tip_nim_901);
    }

}
