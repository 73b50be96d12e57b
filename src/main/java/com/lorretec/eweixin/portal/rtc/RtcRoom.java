/*
 * Holds the state of one real-time call room: its ids, room type, media kind, creator and
 * receiver, plus member maps and lists that callers fill directly through public fields. The two
 * nested enums map fixed integer codes to constants and back. setOtherSideUserId reads roomType,
 * creater and receiver, so those setters must run before it. MeetingInfo is an inner class, so
 * each instance is tied to one room, and membersToString turns the roomMembers map into JSON with
 * Gson.
 */
package com.lorretec.eweixin.portal.rtc;

import com.google.gson.Gson;
import com.lorretec.easymi.engine.modal.user.UserManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * 房间信息
 * 成员信息组成此对象
 */
public class RtcRoom implements Serializable {

    public enum ROOM_TYPE {
        /**
         * 一对一
         */
        P2P(1),
        /**
         * 多人会议
         */
        MULTI(2),
        /**
         * 会议
         */
        MEETING(3);

        private final int __value;

        private ROOM_TYPE(int __value) {
            this.__value = __value;
        }

        public int value() {
            return this.__value;
        }

        /**
         * Reverse of value(). Any code other than 1, 2 or 3 yields null, so callers must check the
         * result before using it, for example before switching on it.
         */
        public static ROOM_TYPE valueOf(int __value) {
            switch (__value) {
                case 1:
                    return P2P;
                case 2:
                    return MULTI;
                case 3:
                    return MEETING;
                default:
                    return null;
            }
        }
    }

    public enum ROOM_MEDIA_TYPE {
        /**
         * 音频
         */
        AUDIO(1),
        /**
         * 视频
         */
        VIDEO(2);

        private final int __value;

        private ROOM_MEDIA_TYPE(int __value) {
            this.__value = __value;
        }

        public int value() {
            return this.__value;
        }

        /**
         * Maps 1 to AUDIO and 2 to VIDEO. Any other code gives null.
         */
        public static ROOM_MEDIA_TYPE valueOf(int __value) {
            switch (__value) {
                case 1:
                    return AUDIO;
                case 2:
                    return VIDEO;
                default:
                    return null;
            }
        }
    }

    private int roomId;//房间ID
    private String roomUUID;//房间UUID
    private ROOM_TYPE roomType;//房间类型
    private ROOM_MEDIA_TYPE mediaType;//会话类型：1.语音；2.视频
    private int creater;//创建者ID
    private int receiver;//接收者ID,如果是在一对一时有这个字段
    private int relativeSessionId;//关联会话ID

    /**
     * Filled only by setOtherSideUserId; it holds the peer's user id as seen from the current
     * user.
     */
    public int otherSideUserId;
    public Map<String, RtcRoomMember> roomMembers;//房间成员列表
    public Map<Integer, RtcRoomMember> roomMembersByUserId;//房间成员列表（键值：用户id）
    public ArrayList<String> accounts;
    public ArrayList<Integer> uidList;


    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    /**
     * Kept apart from roomUUID; its field is declared below these accessors.
     */
    public String getRtcRoomUUID() {
        return rtcRoomUUID;
    }

    public void setRtcRoomUUID(String rtcRoomUUID) {
        this.rtcRoomUUID = rtcRoomUUID;
    }

    private String rtcRoomUUID;//rtc房间UUID

    public String getRoomUUID() {
        return roomUUID;
    }

    public void setRoomUUID(String roomUUID) {
        this.roomUUID = roomUUID;
    }

    public ROOM_TYPE getRoomType() {
        return roomType;
    }

    public void setRoomType(ROOM_TYPE roomType) {
        this.roomType = roomType;
    }

    public ROOM_MEDIA_TYPE getMediaType() {
        return mediaType;
    }

    public void setMediaType(ROOM_MEDIA_TYPE mediaType) {
        this.mediaType = mediaType;
    }

    public int getCreater() {
        return creater;
    }

    public void setCreater(int creater) {
        this.creater = creater;
    }

    public int getReceiver() {
        return receiver;
    }

    public void setReceiver(int receiver) {
        this.receiver = receiver;
    }

    public int getRelativeSessionId() {
        return relativeSessionId;
    }

    public void setRelativeSessionId(int relativeSessionId) {
        this.relativeSessionId = relativeSessionId;
    }

    /**
     * For P2P it picks whichever of creater or receiver is not the current user. With creater 5
     * and receiver 9, current user 5 gives 9, and current user 9, or any other id, gives 5. For
     * every other room type, or a null roomType, it takes creater.
     */
    public void setOtherSideUserId() {
        int userId = UserManager.getInstance().getCurrUserID();
        if (roomType == ROOM_TYPE.P2P) {
            otherSideUserId = userId == creater ? receiver : creater;
        } else {
            otherSideUserId = creater;//多方会话接收者此时为发起者
        }
    }

    public class MeetingInfo implements Serializable {
        public long createTime;//创建时间
        public long endTime;
        public String name = "";
        public String meetingCode = "";
        public String desc = "";//会议主题
        public int state = 1;//状态  1：会议进行中   2：会议已结束
        public long stateLastUpdate = 0;//本地接收最后更新的时间

        //以下属性为本地处理
        public int cameraOn = 1;//摄像头开关 1开，2关
        public int microPhoneOn = 1;//麦克风开关 1开，2关
        //入会选项
        public int invitedOnly = 0;

        /**
         * Any cameraOn value other than 1, such as 2 or an unset 0, counts as muted.
         */
        public boolean getVideoMute(){
            return cameraOn != 1;
        }

        public boolean getAudioMute(){
            return microPhoneOn != 1;
        }
    }

    /**
     * Created eagerly with each room, so it is not null unless reassigned.
     */
    public MeetingInfo meetingInfo = new MeetingInfo();

    //成员列表字符串
    public String membersToString(){
        Gson gson = new Gson();
        // Serializes only roomMembers; roomMembersByUserId, accounts and uidList are left out. A
        // null map gives the string "null".
        return gson.toJson(roomMembers);
    }
}
