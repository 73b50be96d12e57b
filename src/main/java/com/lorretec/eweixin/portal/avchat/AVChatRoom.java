/*
 * Holds one call room's data: platform ids, creator, room and media type, member map and accounts,
 * and the connection fields the server returns for joining media. setOtherSideUserId works out the
 * peer's user id for point-to-point rooms, and update copies only the connection fields from
 * another instance. The nested enums convert the integer codes used in messages to constants.
 */
package com.lorretec.eweixin.portal.avchat;

import com.lorretec.common.json.JSONParser;
import com.lorretec.easymi.engine.modal.user.UserManager;

import java.util.ArrayList;
import java.util.Map;

public class AVChatRoom {
    public int roomId;// 平台的会话ID
    public int relativeSessionId;// 关联的会话ID
    public int creater;

    public String roomUUID;//会议的roomUUID
    public String roomCode;
    public String roomName;
    public ROOM_TYPE roomType;
    public ROOM_MEDIA_TYPE mediaType;

    public int receiver;// 点对点会话中的接收方用户id
    /**
     * Filled only by setOtherSideUserId and only for P2P rooms; otherwise it keeps its default of
     * 0.
     */
    public int otherSideUserId; //计算得来 点对点通话 对方的UserId

    public long createTime;
    public long endTime;
    public ArrayList<String> accounts;

    public Map<String, AVChatMember> roomMembers;// 房间每个成员的信息

    /**
     * Set once by avchatActivityShowed and never reset.
     */
    private boolean isActivityShowed = false; //通话窗口是否显示过了

    public String clientAppId;
    public String slsInfo;

    public void setOtherSideUserId(){
        int cUserId = UserManager.getInstance().getCurrUserID();
        if (roomType == ROOM_TYPE.P2P) {
            // With current user 10, creator 10 and receiver 20 this gives 20; for current user 20
            // it gives the creator, 10.
            otherSideUserId = cUserId == creater ? receiver : creater;
        }
    }

    public void avchatActivityShowed(){
        isActivityShowed = true;
    }

    public boolean isActivityShowed(){
        return isActivityShowed;
    }

    //更新一些数据
    public void update(AVChatRoom avChatRoom){
        //更新几个id
        roomUUID = avChatRoom.roomUUID;
        // Only connection fields are copied; roomId, type, creator, accounts and members keep
        // their current values.
        roomCode = avChatRoom.roomCode;
        roomDomain = avChatRoom.roomDomain;
        roomToken = avChatRoom.roomToken;
        roomMemberID = avChatRoom.roomMemberID;
        clientAppId = avChatRoom.clientAppId;
        slsInfo = avChatRoom.slsInfo;
    }

    /**
     * These fields are declared after update, but Java allows a field to be used before its
     * declaration.
     */
    public String roomDomain;
    public String roomToken;
    public String roomMemberID;

    /**
     * 会话类型
     */
    public enum ROOM_TYPE {
        P2P(1), // 一对一
        MULTI(2), // 群
        MEETING(3);

        private final int value;

        ROOM_TYPE(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        /**
         * This overload of valueOf takes an int; 3 gives MEETING, and any unknown code such as 4
         * gives null, so callers must handle null.
         */
        public static ROOM_TYPE valueOf(int type){
            switch (type){
                case 1:
                    return P2P;
                case 2:
                    return MULTI;
                case 3:
                    return MEETING;
                default:
                    break;
            }
            return null;
        }
    }

    /**
     * 媒体类型
     */
    public enum ROOM_MEDIA_TYPE {
        AUDIO(1), //音频
        VIDEO(2); //视频

        private final int value;

        ROOM_MEDIA_TYPE(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        /**
         * As with ROOM_TYPE, an unknown code such as 3 yields null.
         */
        public static ROOM_MEDIA_TYPE valueOf(int type){
            switch (type){
                case 1:
                    return AUDIO;
                case 2:
                    return VIDEO;
                default:
                    break;
            }
            return null;
        }
    }

    @Override
    public String toString() {
        // Leaves out members, accounts and connection fields; membersToString covers the member
        // map as JSON.
        return "AVChatRoom{" +
                "id=" + roomId +
                ", roomName='" + roomName + '\'' +
                ", roomType=" + roomType +
                ", mediaType=" + mediaType +
                ", creater=" + creater +
                ", createTime=" + createTime +
                ", endTime=" + endTime +
                ", relativeSessionId=" + relativeSessionId +
                '}';
    }

    public String membersToString(){
        return JSONParser.toJSONString(roomMembers);
    }
}
