/*
 * Contract for an RTC backend covering SDK start-up and shutdown, account lookup, creating and
 * joining rooms, and opening the room UI. Calls that return data wrap a return code and a payload
 * in ResultObj; the callback variant of sdkInt reports success or a failure code through
 * InitCallback.
 */
package com.lorretec.eweixin.portal.rtc;

import android.content.Context;

import java.util.Map;

public interface IRtcManager {

    boolean isEnable(Map<String, Object> map);

    String getAccountRegFailed();

    int sdkInt(Context context, RtcAccount account, Map<String, Object> params, InitCallback callback);

    int sdkInt(Context context, RtcAccount account, Map<String, Object> params);

    void sdkQuit(int retCode);

    ResultObj<Map<String, Object>> joinRoom(int uniqueId, RtcAccount rtcAccount);

    ResultObj<RtcRoom> createRoom(int uniqueId, RtcRoom.ROOM_TYPE roomType, RtcRoom.ROOM_MEDIA_TYPE mediaType, String roomUUID);

    ResultObj<RtcAccount> getAccount(int userId, Object... options);

    void release();

    void toRtcRoomUI(RtcRoom room, Map<String, Object> events);

    interface InitCallback {
        void initSuccess();

        void initFail(String code);
    }
}
