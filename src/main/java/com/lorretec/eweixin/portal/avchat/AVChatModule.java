/*
 * Routes general call operations to the Ali module when that module is enabled, and separately
 * runs a NERtc-based call flow. In that flow, server requests (join, reject, quit and hang-up) go
 * through MessageStack on background threads. RoomManager holds the member list, the local
 * audio/video switches, the timers and the engine observer, and it forwards every event to the
 * current NimContainer, which is either a call screen or NimFloatWindow. currNimRoom, nimContainer
 * and isInNimRoom are shared by worker threads, the Timer thread, engine callbacks and the
 * main-thread handler, so most readers copy them into a local before checking them. The usual
 * order is: joinNimCall, then container.join(), then startRtc, then onJoinChannel, which starts
 * the timer and calls onJoinSuccess; releaseRoom tears everything down.
 */
package com.lorretec.eweixin.portal.avchat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.avchat.ali.AliAVChatModule;
import com.lorretec.eweixin.portal.messageStack.MessageStack;
import com.lorretec.eweixin.portal.messageStack.Req;
import com.lorretec.eweixin.portal.messageStack.Rsp;
import com.lorretec.eweixin.portal.rtc.RtcHangUpReq;
import com.lorretec.eweixin.portal.rtc.RtcModule;
import com.lorretec.eweixin.portal.rtc.RtcQuitReq;
import com.lorretec.eweixin.portal.rtc.RtcRejectReq;
import com.lorretec.eweixin.portal.rtc.nim2.Nim2RtcJoinRsp;
import com.lorretec.eweixin.portal.rtc.nim2.Nim2RtcObserver;
import com.netease.lava.nertc.sdk.NERtc;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.syvalio.avchat.AVChatKit;
import com.syvalio.avchat.controll.AVChatSoundPlayer;
import com.syvalio.avchat.teamavchat.activity.TeamAVChatActivity;
import com.syvalio.avchat.teamavchat.module.TeamAVChatItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 音视频类
 */
public class AVChatModule {
    private final static String TAG = "AVChatModule";
    private static final int AV_CHAT_TYPE_NIM = 0;

    private static final int AV_CHAT_TYPE_ALI = 1;
    /**
     * Created when the class loads, so initAVChatType reads the Ali enable flag only once, at that
     * moment.
     */
    private static AVChatModule instance = new AVChatModule();

    /**
     * Stays at -1 unless the constructor finds Ali enabled, in which case it becomes
     * AV_CHAT_TYPE_ALI (1). With -1, every dispatch method below does nothing.
     */
    private int avchatType = -1;

    /********************  通话请求结果通知  *********************/
    // 错误的参数, 错误码为900
    public static final int PARAMS_ILLEGAL = 900;
    // 没有注册成功, 错误码为901
    public static final int REGIST_FAILED = 901;
    // 被叫忙, 错误码为902
    public static final int OTHER_CLIENT_BUSY = 902;
    // 叫忙, 错误码为903
    public static final int CALLED_CLIENT_BUSY = 903;
    // 没有找到房间,超过了重新加入的时间限制, 错误码为904
    public static final int ROOM_NOT_EXISTS = 904;
    // 超过了房间成员上限, 错误码为905
    public static final int ROOM_MEMBER_EXCEED_THE_LIMIT = 905;
    // 没有接入权限, 错误码为906
    public static final int NO_SESSION_PERMISSIONS = 906;

    /********************  通话状态  *********************/
    public static final int CALL_ACTION_JOIN = 1;       // 加入
    public static final int CALL_ACTION_REJECT = 2;     // 拒绝
    public static final int CALL_ACTION_HANGUP = 3;     // 挂断
    public static final int CALL_ACTION_CANCEL = 4;     // 取消
    public static final int CALL_ACTION_OTHER_DEVICE_JOIN = 5;  // 其他端已加入
    public static final int CALL_ACTION_OTHER_DEVICE_REJECT = 6;// 其他端已拒绝

    private AVChatModule(){
        initAVChatType();
    }

    public static AVChatModule getInstance(){
        return instance;
    }

    /**
     * 初始化多媒体类型
     */
    private void initAVChatType(){
        if(AliAVChatModule.getInstance().getAliChatEnable()){
            avchatType = AV_CHAT_TYPE_ALI;
        }
        Log.debug(TAG,"avchatType = "+avchatType);
    }

    /**
     * 检查多媒体类型是否OK
     */
    public boolean getAVChatEnable(){
        // Both conditions must hold: the type fixed at construction and the Ali flag as it reads
        // right now. So a flag that was turned off later makes this return false.
        if(avchatType == AV_CHAT_TYPE_ALI && AliAVChatModule.getInstance().getAliChatEnable()){
            return true;
        }
        return false;
    }

    /**
     * 初始化多媒体类型的模块
     */
    public void init(Context context){
        // 初始化 音视频 模块
        if(avchatType == AV_CHAT_TYPE_ALI){
            AliAVChatModule.getInstance().init(context);
        }
    }

    /**
     * 释放
     */
    public void release(){
        if(avchatType == AV_CHAT_TYPE_ALI){
            AliAVChatModule.getInstance().release();
        }
    }

    /**
     * 主动去打电话
     * @param callerId 呼叫人的id
     * @param roomType 房间类型p2p ，多人，会议
     * @param roomMedia 音频/视频
     */
    public void callAudioChat(int callerId, AVChatRoom.ROOM_TYPE roomType,
                              AVChatRoom.ROOM_MEDIA_TYPE roomMedia, final String accountsJson){
        // Like init, release and the other dispatch methods, this forwards only when avchatType is
        // Ali; otherwise the call is dropped without any result or error.
        if(avchatType == AV_CHAT_TYPE_ALI){
            AliAVChatModule.getInstance().callAudioChat(callerId,roomType,roomMedia,accountsJson);
        }
    }

    /**
     * 处理接听的电话
     */
    public void receivedAudioChatCall(AVChatRoom item){
        if(avchatType == AV_CHAT_TYPE_ALI){
            AliAVChatModule.getInstance().receivedAudioChatCall(item);
        }
    }


    //进行一次接听，多媒体类型判断
    public void conversionReceived(int callerId){
        if(avchatType == AV_CHAT_TYPE_ALI){
            AliAVChatModule.getInstance().conversionReceived(callerId);
        }
    }

    /**
     * 对电话的一些操作
     * @param action CALL_ACTION_*
     */
    public void doAction(int action, int relativeSessionId){
        if(avchatType == AV_CHAT_TYPE_ALI){
            AliAVChatModule.getInstance().doAction(action,relativeSessionId);
        }
    }

    /**
     * 查询电话是否在通话中
     */
    public boolean isChatCalling(){
        return false;
    }

    /**
     * 将状态恢复
     */
    public void resetNimCallOngoingState(int callerId){
        if(avchatType == AV_CHAT_TYPE_ALI){
            AliAVChatModule.getInstance().resetAliCallOngoingState(callerId);
        }
    }

    /********************  云信多人通话  *********************/

    // 呼叫无人接听、或加入后成员迟迟未加入的超时时间（ms）
    public static final int CHECK_RECEIVED_CALL_TIMEOUT = 45 * 1000;

    /**
     * Bound to the main looper, so posted join results, the auto-reject and check timeouts, and
     * float-window work all run on the UI thread.
     */
    private final Handler nimHandler = new Handler(Looper.getMainLooper());
    // 当前通话界面（通话界面或悬浮窗），通话事件都通知它
    private volatile NimContainer nimContainer;
    // 当前的云信通话房间
    private volatile AVChatRoom currNimRoom;
    // 是否已加入云信房间
    private volatile boolean isInNimRoom = false;
    private final RoomManager roomManager = new RoomManager();

    /**
     * 注册云信通话界面；悬浮窗此时关闭
     */
    public void registerNimContainer(NimContainer nimContainer) {
        // The float window is removed before the new screen is stored, so call events reach only
        // one container.
        roomManager.removeFloatWindow();
        this.nimContainer = nimContainer;
    }

    public RoomManager getRoomManager() {
        return roomManager;
    }

    public AVChatRoom getCurrNimRoom() {
        return currNimRoom;
    }

    public boolean isInNimRoom() {
        return isInNimRoom;
    }

    public void setInNimRoom(boolean inNimRoom) {
        this.isInNimRoom = inNimRoom;
    }

    /**
     * 加入云信通话：先告知服务器，成功后界面 join() 再进入音视频房间
     */
    public void joinNimCall(final int roomId) {
        Log.debug(TAG, "joinNimCall(" + roomId + ")");

        // A new thread is used because MessageStack.send returns the response directly and waits
        // for it.
        new Thread() {
            @Override
            public void run() {
                NimJoinReq req = new NimJoinReq();
                req.setParam("roomId", roomId);
                req.setParam("actionUserId", UserManager.getInstance().getCurrUserID());
                req.setParam("actionDeviceType", 1);
                req.setParam("actionDeviceId", DeviceManager.getInstance().getDeviceID());
                // The cast relies on NimJoinReq setting rspClass to Nim2RtcJoinRsp.
                final Nim2RtcJoinRsp rsp = (Nim2RtcJoinRsp) MessageStack.getInstance().send(req);
                Log.debug(TAG, "joinNimCall >> " + rsp.errorCode);
                if (rsp.errorCode == 0) {
                    AVChatRoom room = currNimRoom;
                    // The UUID and token are stored only if the current room still has this
                    // roomId, so a late reply for a room that has since changed is not written
                    // into it. startRtc later passes these two values to joinChannel.
                    if (room != null && room.roomId == roomId) {
                        room.roomUUID = rsp.roomUUID;
                        room.roomToken = rsp.token;
                    }
                }
                nimHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The container is read when the runnable runs, not when the request was
                        // sent. A screen that was swapped for the float window in the meantime
                        // therefore still gets the result, and if no container remains the result
                        // is dropped.
                        NimContainer container = nimContainer;
                        if (container == null) {
                            return;
                        }
                        if (rsp.errorCode == 0) {
                            container.join();
                        } else {
                            container.onJoinFailed(rsp.errorCode, null);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * 接收方拒绝云信通话
     */
    public void rejectNimCall(final int roomId) {
        Log.debug(TAG, "rejectNimCall(" + roomId + ")");

        new Thread() {
            @Override
            public void run() {
                RtcRejectReq req = new RtcRejectReq();
                req.setRoomId(roomId);
                req.setActionUserID(UserManager.getInstance().getCurrUserID());
                req.setActionDeviceType(1);
                Rsp rsp = MessageStack.getInstance().send(req);
                Log.debug(TAG, "rejectNimCall >> " + rsp.errorCode);
                // The room is cleared after the reply whatever errorCode it carries.
                clearNimRoom(roomId);
            }
        }.start();
    }

    /**
     * 退出云信通话房间
     */
    public void quitNimCall(final int roomId) {
        Log.debug(TAG, "quitNimCall(" + roomId + ")");

        new Thread() {
            @Override
            public void run() {
                RtcQuitReq req = new RtcQuitReq();
                req.setRoomId(roomId);
                req.setActionUserID(UserManager.getInstance().getCurrUserID());
                req.setActionDeviceType(1);
                Rsp rsp = MessageStack.getInstance().send(req);
                Log.debug(TAG, "quitNimCall >> " + rsp.errorCode);
                clearNimRoom(roomId);
            }
        }.start();
    }

    /**
     * 挂断点对点云信通话（多人通话只退出，不发挂断）
     */
    public void hangupNimCall(final int roomId) {
        Log.debug(TAG, "hangupNimCall(" + roomId + ")");
        final AVChatRoom room = currNimRoom;
        // Only a P2P current room sends a hang-up. With no room, or with a team room, nothing is
        // sent and currNimRoom is left as it is.
        if (room == null || room.roomType != AVChatRoom.ROOM_TYPE.P2P) {
            return;
        }

        new Thread() {
            @Override
            public void run() {
                RtcHangUpReq req = new RtcHangUpReq();
                req.setRoomId(roomId);
                req.setActionUserID(UserManager.getInstance().getCurrUserID());
                // The receiver comes from the room captured before the thread started, so a room
                // change during the request does not change who receives the hang-up.
                req.setReceiverID(room.otherSideUserId);
                Rsp rsp = MessageStack.getInstance().send(req);
                Log.debug(TAG, "hangupNimCall >> " + rsp.errorCode);
                clearNimRoom(roomId);
            }
        }.start();
    }

    /**
     * Clears only when the current room still has this id, so a slow reply for an old room cannot
     * wipe a newer one.
     */
    private void clearNimRoom(int roomId) {
        AVChatRoom room = currNimRoom;
        if (room != null && room.roomId == roomId) {
            currNimRoom = null;
        }
    }

    /**
     * 加入房间请求，回复与 nim2 的加入回复相同
     */
    private static class NimJoinReq extends Req {
        /**
         * Setting rspClass is what allows joinNimCall to cast the send() result to Nim2RtcJoinRsp.
         */
        NimJoinReq() {
            url = "rtc/join";
            rspClass = Nim2RtcJoinRsp.class;
        }
    }

    /**
     * 云信通话界面：模块把通话事件通知给它，回调可能来自任意线程
     */
    public interface NimContainer {

        void putChatId(long chatId);

        // 服务器已同意加入，界面显示通话并开始音视频
        void join();

        // 对方已收到呼叫
        void userReceived();

        // 关闭界面，check > 0 时稍后关闭
        void destroy(int check);

        // 加入音视频房间成功
        void onJoinSuccess();

        // 加入音视频房间失败
        void onJoinFailed(int code, Throwable e);

        void onUserJoined(String account);

        void onUserLeave(String account);

        void onVideoOn(String account);

        void onVideoOff(String account);

        // 通话时长 hh:mm:ss
        void notifyTimer(String timer);

        // account 为空时针对所有成员
        void notifyTips(String tips, String account);

        // 各成员的音量
        void onAudioVolume(Map<String, Integer> volumeMap);
    }

    /**
     * 云信通话房间：成员数据、本地音视频开关、计时与超时任务
     */
    public class RoomManager {
        // 房间成员，本人在最后
        private List<TeamAVChatItem> roomData;
        /**
         * The three switches are remembered so the getters can report them. startRtc applies
         * audioMute and videoMute when it initialises the engine, but it does not reapply
         * speakerMode. releaseRoom resets all three to false.
         */
        private boolean speakerMode;
        private boolean audioMute;
        private boolean videoMute;
        // 点对点时对方的视频（大窗）是否在播放
        private boolean isMainSurfaceLive = true;
        private String p2pOtherSideAccount;
        // 主叫方最近一次的状态提示
        private String callerState;
        /**
         * Set only after engine init succeeds, so releaseRoom leaves the channel and releases the
         * engine only when there is something to release.
         */
        private boolean rtcStarted;
        /**
         * A java.util.Timer runs its task on its own thread, so notifyTimer reaches containers off
         * the main thread.
         */
        private Timer timer;
        private int seconds;
        /**
         * The pending timeout is kept so cancelAutoRejectTask can remove it from the handler.
         */
        private Runnable autoRejectTask;
        /**
         * Created on demand in switchFloatWindow and reused afterwards. removeFloatWindow takes it
         * away, whether called from registerNimContainer or from releaseRoom.
         */
        private NimFloatWindow floatWindow;

        // 加入后超时仍未加入的成员记为未接听
        private final Runnable checkReceivedCallTask = new Runnable() {
            @Override
            public void run() {
                if (roomData == null) {
                    return;
                }
                for (TeamAVChatItem item : roomData) {
                    // Members still at state 0 become 2, the same value onUserLeave sets. Members
                    // already at 1 (joined) or 2 keep their state, and self is at 1 from the
                    // start.
                    if (item.type == 1 && item.state == 0) {
                        item.state = 2;
                    }
                }
                NimContainer container = nimContainer;
                if (container != null) {
                    // Empty tips with a null account means all members, per the interface.
                    // NimFloatWindow ignores empty tips.
                    container.notifyTips("", null);
                }
            }
        };

        /**
         * Passed to NERtc init in startRtc. Each callback first updates the matching roomData item
         * and then forwards the event to whichever container is current.
         */
        private final Nim2RtcObserver rtcObserver = new Nim2RtcObserver() {
            @Override
            public void onError(int code) {
                Log.error(TAG, "NERtc error >> " + code);
                NimContainer container = nimContainer;
                if (container != null) {
                    container.onJoinFailed(code, null);
                }
            }

            @Override
            public void onJoinChannel(int result, long channelId, long elapsed) {
                Log.debug(TAG, "onJoinChannel(" + result + "," + channelId + "," + elapsed + ")");
                NimContainer container = nimContainer;
                if (container == null) {
                    return;
                }
                // A result of 0 marks self as joined, with video live only in VIDEO rooms, and
                // sets isInNimRoom. startTimer runs before onJoinSuccess, so the container
                // receives "00:00:00" first.
                if (result == 0) {
                    AVChatRoom room = currNimRoom;
                    TeamAVChatItem self = getItemData(AVChatKit.getAccount());
                    if (self != null) {
                        self.state = 1;
                        self.videoLive = room != null && room.mediaType == AVChatRoom.ROOM_MEDIA_TYPE.VIDEO;
                    }
                    setInNimRoom(true);
                    startTimer();
                    container.onJoinSuccess();
                } else {
                    container.onJoinFailed(result, null);
                }
            }

            @Override
            public void onUserJoined(long uid) {
                // getAccount returns "" for a uid it cannot map. In that case the item lookup
                // usually finds nothing, but the event is still forwarded with "".
                String account = getAccount(uid);
                Log.debug(TAG, "onUserJoined(" + uid + ") >> " + account);
                TeamAVChatItem item = getItemData(account);
                if (item != null) {
                    item.state = 1;
                    // 视频等首帧再显示
                    item.videoLive = false;
                }
                // Subscribes to the remote user's high-quality video stream; onUserVideoStart
                // subscribes again when that user's video starts.
                NERtcEx.getInstance().subscribeRemoteVideoStream(uid, NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh, true);
                NimContainer container = nimContainer;
                if (container != null) {
                    container.onUserJoined(account);
                }
            }

            @Override
            public void onUserLeave(long uid, int reason) {
                String account = getAccount(uid);
                Log.debug(TAG, "onUserLeave(" + uid + "," + reason + ") >> " + account);
                TeamAVChatItem item = getItemData(account);
                if (item != null) {
                    item.state = 2;
                    item.videoLive = false;
                }
                NimContainer container = nimContainer;
                if (container != null) {
                    container.onUserLeave(account);
                }
            }

            @Override
            public void onUserVideoStart(long uid, int maxProfile) {
                String account = getAccount(uid);
                TeamAVChatItem item = getItemData(account);
                if (item != null) {
                    item.videoLive = true;
                }
                // account is never null because getAccount falls back to "". When
                // p2pOtherSideAccount is null, this test is false and isMainSurfaceLive does not
                // change.
                if (account.equals(p2pOtherSideAccount)) {
                    isMainSurfaceLive = true;
                }
                NERtcEx.getInstance().subscribeRemoteVideoStream(uid, NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh, true);
                NimContainer container = nimContainer;
                if (container != null) {
                    container.onVideoOn(account);
                }
            }

            @Override
            public void onUserVideoStop(long uid) {
                String account = getAccount(uid);
                TeamAVChatItem item = getItemData(account);
                if (item != null) {
                    item.videoLive = false;
                }
                if (account.equals(p2pOtherSideAccount)) {
                    isMainSurfaceLive = false;
                }
                NimContainer container = nimContainer;
                if (container != null) {
                    container.onVideoOff(account);
                }
            }

            @Override
            public void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] speakers, int totalVolume) {
                // A new map is built for each callback, keyed by account. Every unmapped uid lands
                // on the "" key, so each overwrites the one before. For example, a mapped uid at
                // volume 50 and two unknown uids at 20 and 30 give {account: 50, "": 30}.
                Map<String, Integer> volumeMap = new HashMap<>();
                if (speakers != null) {
                    for (NERtcAudioVolumeInfo info : speakers) {
                        String account = getAccount(info.uid);
                        TeamAVChatItem item = getItemData(account);
                        if (item != null) {
                            item.volume = info.volume;
                        }
                        volumeMap.put(account, info.volume);
                    }
                }
                NimContainer container = nimContainer;
                if (container != null) {
                    container.onAudioVolume(volumeMap);
                }
            }

            @Override
            public void onDisconnect(int reason) {
                Log.debug(TAG, "onDisconnect(" + reason + ")");
            }
        };

        /**
         * 房间成员数据；已有时直接返回。其他成员按 accounts 的顺序，本人放在最后且已加入
         */
        public List<TeamAVChatItem> getRoomData(ArrayList<String> accounts) {
            // Once built, the list is cached and the accounts argument is ignored until
            // releaseRoom clears it or updateRoomData replaces it. The empty list returned when
            // there is no room or no accounts is not cached, so a later call can still build the
            // real list.
            if (roomData != null) {
                return roomData;
            }
            AVChatRoom room = currNimRoom;
            if (room == null || accounts == null) {
                return new ArrayList<>();
            }
            String selfAccount = AVChatKit.getAccount();
            List<TeamAVChatItem> data = new ArrayList<>();
            // Example: accounts [a, me, b], with self as me, gives [a, b, me] with me at state 1.
            // Self is skipped wherever it appears in the input and is always appended once at the
            // end.
            for (String account : accounts) {
                if (account.equals(selfAccount)) {
                    continue;
                }
                data.add(new TeamAVChatItem(1, room.roomId, account, getUserId(room, account)));
            }
            TeamAVChatItem self = new TeamAVChatItem(1, room.roomId, selfAccount, getUserId(room, selfAccount));
            self.state = 1;
            data.add(self);
            roomData = data;
            return roomData;
        }

        public void updateRoomData(List<TeamAVChatItem> roomData) {
            this.roomData = roomData;
        }

        /**
         * 成员的位置，没有时为 -1
         */
        public int getItemIndex(String account) {
            // A linear scan that returns the first match. account must be non-null, because equals
            // is called on it.
            if (roomData != null) {
                for (int i = 0; i < roomData.size(); i++) {
                    if (account.equals(roomData.get(i).account)) {
                        return i;
                    }
                }
            }
            return -1;
        }

        public TeamAVChatItem getItemData(String account) {
            if (roomData != null) {
                for (TeamAVChatItem item : roomData) {
                    if (account.equals(item.account)) {
                        return item;
                    }
                }
            }
            return null;
        }

        private int getUserId(AVChatRoom room, String account) {
            // Returns 0 when the room has no member map or no entry for this account.
            AVChatMember member = room.roomMembers == null ? null : room.roomMembers.get(account);
            return member == null ? 0 : member.getUserId();
        }

        // 音视频里的 uid 即成员的用户 ID
        private String getAccount(long uid) {
            // Reverse lookup over the member map that returns the first member whose user ID
            // equals uid. This works because startRtc joins the channel with the current user ID
            // as the uid.
            AVChatRoom room = currNimRoom;
            if (room != null && room.roomMembers != null) {
                for (Map.Entry<String, AVChatMember> entry : room.roomMembers.entrySet()) {
                    if (entry.getValue() != null && entry.getValue().getUserId() == uid) {
                        return entry.getKey();
                    }
                }
            }
            return "";
        }

        public void setP2pOtherSideAccount(String p2pOtherSideAccount) {
            this.p2pOtherSideAccount = p2pOtherSideAccount;
        }

        public boolean isMainSurfaceLive() {
            return isMainSurfaceLive;
        }

        public String getCallerState() {
            return callerState;
        }

        /**
         * Records the flag and applies it to the engine straight away. startRtc does not set the
         * speakerphone again.
         */
        public void setSpeaker(boolean speaker) {
            speakerMode = speaker;
            NERtcEx.getInstance().setSpeakerphoneOn(speaker);
        }

        public void muteLocalAudio(boolean mute) {
            audioMute = mute;
            NERtcEx.getInstance().enableLocalAudio(!mute);
        }

        public void muteLocalVideo(boolean mute) {
            videoMute = mute;
            NERtcEx.getInstance().enableLocalVideo(!mute);
        }

        public boolean getSpeakerMode() {
            return speakerMode;
        }

        public boolean getMuteLocalAudio() {
            return audioMute;
        }

        public boolean getMuteLocalVideo() {
            return videoMute;
        }

        public void switchCamera() {
            NERtcEx.getInstance().switchCamera();
        }

        /**
         * 呼叫超时：被叫自动拒绝，主叫挂断，界面关闭
         */
        public void startAutoRejectTask(final boolean receivedCall, final int roomId) {
            // Cancels any earlier timeout so that only one is pending. After 45000 ms, the callee
            // rejects the call, while the caller hangs up, which sends nothing for team rooms.
            // destroy(1) is then requested.
            cancelAutoRejectTask();
            autoRejectTask = new Runnable() {
                @Override
                public void run() {
                    // Cleared first so that a later cancelAutoRejectTask does not try to remove a
                    // task that has already run.
                    autoRejectTask = null;
                    AVChatSoundPlayer.instance().stop();
                    if (receivedCall) {
                        rejectNimCall(roomId);
                    } else {
                        hangupNimCall(roomId);
                    }
                    NimContainer container = nimContainer;
                    if (container != null) {
                        container.destroy(1);
                    }
                }
            };
            nimHandler.postDelayed(autoRejectTask, CHECK_RECEIVED_CALL_TIMEOUT);
        }

        public void cancelAutoRejectTask() {
            if (autoRejectTask != null) {
                nimHandler.removeCallbacks(autoRejectTask);
                autoRejectTask = null;
            }
        }

        /**
         * 多人通话加入后开始计时，超时仍未加入的成员记为未接听
         */
        public void startTimerForCheckReceivedCall() {
            // Removed before posting so that repeated calls restart one 45 s countdown instead of
            // stacking several.
            nimHandler.removeCallbacks(checkReceivedCallTask);
            nimHandler.postDelayed(checkReceivedCallTask, CHECK_RECEIVED_CALL_TIMEOUT);
        }

        /**
         * 进入音视频房间，结果由 onJoinSuccess / onJoinFailed 通知界面
         */
        public void startRtc() {
            final AVChatRoom room = currNimRoom;
            NimContainer container = nimContainer;
            // Without a container, this returns without any callback. Without a room, it reports
            // -1.
            if (container == null) {
                return;
            }
            if (room == null) {
                Log.error(TAG, "startRtc: no room");
                container.onJoinFailed(-1, null);
                return;
            }
            // An exception here, including a null current activity, is reported as
            // onJoinFailed(-1, e). rtcStarted may already be true at that point, so releaseRoom
            // still tears the engine down.
            try {
                Activity activity = ActivityManager.getInstance().getCurrActivity();
                String appKey = (String) RtcModule.getInstance().getConfig().get("app_key");
                NERtcEx.getInstance().init(activity.getApplicationContext(), appKey, rtcObserver, null);
                rtcStarted = true;
                NERtcEx.getInstance().enableLocalAudio(!audioMute);
                // Local video is enabled only in VIDEO rooms and only when it is not muted.
                NERtcEx.getInstance().enableLocalVideo(room.mediaType == AVChatRoom.ROOM_MEDIA_TYPE.VIDEO && !videoMute);
                //通信模式
                NERtcEx.getInstance().setChannelProfile(0);
            } catch (Exception e) {
                Log.error(TAG, "NERtc init failed", e);
                container.onJoinFailed(-1, e);
                return;
            }
            // Uses the token and UUID that joinNimCall stored. A non-zero return fails
            // immediately; success arrives later through onJoinChannel.
            int ret = NERtcEx.getInstance().joinChannel(room.roomToken, room.roomUUID, UserManager.getInstance().getCurrUserID());
            Log.info(TAG, "start join room, roomUUID=" + room.roomUUID + " retCode = " + ret);
            if (ret != 0) {
                container.onJoinFailed(ret, null);
            }
        }

        /**
         * Restarts from zero. The first tick comes after 1 s and then every second. Example: at
         * seconds = 3725, hh = 1, mm = (3725 - 3600) / 60 = 2 and ss = 5, which gives "01:02:05".
         * The fixed locale keeps the digits independent of the device locale.
         */
        private void startTimer() {
            cancelTimer();
            seconds = 0;
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    seconds++;
                    int hh = seconds / 3600;
                    int mm = (seconds - hh * 3600) / 60;
                    int ss = seconds - hh * 3600 - mm * 60;
                    NimContainer container = nimContainer;
                    if (container != null) {
                        container.notifyTimer(String.format(Locale.CHINA, "%02d:%02d:%02d", hh, mm, ss));
                    }
                }
            }, 1000, 1000);
            NimContainer container = nimContainer;
            if (container != null) {
                container.notifyTimer("00:00:00");
            }
        }

        private void cancelTimer() {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }

        /**
         * 通话界面切到悬浮窗，悬浮窗接收通话事件
         */
        public void switchFloatWindow() {
            // With no room or no activity, the call is released instead of being moved to the
            // float window. An existing window is reused, and the float window replaces the screen
            // as the event receiver.
            Activity activity = ActivityManager.getInstance().getCurrActivity();
            if (currNimRoom == null || activity == null) {
                releaseRoom(currNimRoom);
                return;
            }
            if (floatWindow == null) {
                try {
                    floatWindow = new NimFloatWindow(activity.getApplicationContext());
                } catch (Exception e) {
                    // 没有悬浮窗权限
                    Log.error(TAG, "float window failed", e);
                    // quitNimCall must run before releaseRoom, because it reads currNimRoom.roomId
                    // and releaseRoom may set currNimRoom to null.
                    quitNimCall(currNimRoom.roomId);
                    releaseRoom(currNimRoom);
                    return;
                }
            }
            nimContainer = floatWindow;
        }

        private void removeFloatWindow() {
            if (floatWindow != null) {
                floatWindow.remove();
                floatWindow = null;
            }
        }

        /**
         * 结束通话：离开音视频房间，清除房间数据和界面
         */
        public void releaseRoom(AVChatRoom room) {
            // Stops the sound and the pending timeouts, leaves the engine only if it was started,
            // then resets the timer, the window, the member data and the switches. Only
            // currNimRoom depends on the argument: it is cleared when room is null or is the same
            // object as currNimRoom, so passing a stale room leaves a newer one in place.
            Log.debug(TAG, "releaseRoom " + room);
            AVChatSoundPlayer.instance().stop();
            cancelAutoRejectTask();
            nimHandler.removeCallbacks(checkReceivedCallTask);
            if (rtcStarted) {
                rtcStarted = false;
                // Engine teardown errors are logged and ignored so that the rest of the reset
                // still runs.
                try {
                    NERtcEx.getInstance().leaveChannel();
                    NERtcEx.getInstance().enableLocalAudio(false);
                    NERtcEx.getInstance().enableLocalVideo(false);
                    NERtc.getInstance().release();
                } catch (Exception e) {
                    Log.error(TAG, "", e);
                }
            }
            cancelTimer();
            removeFloatWindow();
            roomData = null;
            p2pOtherSideAccount = null;
            callerState = null;
            isMainSurfaceLive = true;
            speakerMode = false;
            audioMute = false;
            videoMute = false;
            setInNimRoom(false);
            // With no container left, later observer events and timer ticks are dropped.
            nimContainer = null;
            if (room == null || room == currNimRoom) {
                currNimRoom = null;
            }
        }
    }

    /**
     * 通话悬浮窗：显示通话时长，点击回到通话界面
     */
    private class NimFloatWindow implements NimContainer, View.OnClickListener {
        private final WindowManager windowManager;
        private final TextView view;

        /**
         * addView runs here, so a missing overlay permission throws out of the constructor and is
         * caught by switchFloatWindow. The overlay window type depends on the SDK level.
         */
        NimFloatWindow(Context context) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            view = new TextView(context);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.parseColor("#b3333333"));
            int padding = AndroidUtil.dip2px(context, 10);
            view.setPadding(padding, padding, padding, padding);
            view.setText(R.string.m02_nim_joined);
            view.setOnClickListener(this);

            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            params.format = PixelFormat.RGBA_8888;
            // Not focusable, so key input keeps going to the windows underneath. The window sits
            // at the top end of the screen, 80 dp down.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.gravity = Gravity.END | Gravity.TOP;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.y = AndroidUtil.dip2px(context, 80);
            windowManager.addView(view, params);
        }

        void remove() {
            try {
                // An exception, for example from a view that is no longer attached, is only
                // logged.
                windowManager.removeView(view);
            } catch (Exception e) {
                Log.error(TAG, "", e);
            }
        }

        @Override
        public void onClick(View v) {
            AVChatRoom room = currNimRoom;
            if (room == null) {
                roomManager.releaseRoom(null);
                return;
            }
            // The call counts as received when the current user did not create the room. The user
            // passed on is the other side in P2P rooms and the creator otherwise. This window
            // stays in place until registerNimContainer or releaseRoom removes it.
            boolean receivedCall = room.creater != UserManager.getInstance().getCurrUserID();
            int userId = room.roomType == AVChatRoom.ROOM_TYPE.P2P ? room.otherSideUserId : room.creater;
            TeamAVChatActivity.startActivity(view.getContext(), receivedCall, room.roomId, room.roomName,
                    room.roomType, room.mediaType, room.accounts, userId);
        }

        /**
         * Posts to the main handler because callers may be on the Timer thread or an engine
         * thread. currNimRoom is read when the runnable runs.
         */
        private void end() {
            nimHandler.post(new Runnable() {
                @Override
                public void run() {
                    roomManager.releaseRoom(currNimRoom);
                }
            });
        }

        @Override
        public void putChatId(long chatId) {
        }

        @Override
        public void join() {
            // While the float window is the container, a server-accepted join starts the engine
            // directly.
            roomManager.startRtc();
        }

        @Override
        public void userReceived() {
            // Saved so a call screen can later show it through getCallerState.
            roomManager.callerState = view.getContext().getString(R.string.m02_nim_waiting_receiver);
        }

        @Override
        public void destroy(int check) {
            // check is ignored, and the call ends at once.
            end();
        }

        @Override
        public void onJoinSuccess() {
        }

        @Override
        public void onJoinFailed(int code, Throwable e) {
            Log.error(TAG, "float window: join failed " + code);
            end();
        }

        @Override
        public void onUserJoined(String account) {
        }

        @Override
        public void onUserLeave(String account) {
            // 点对点对方离开即通话结束
            AVChatRoom room = currNimRoom;
            // In a P2P call, the other side leaving ends the call: a quit is sent and the room is
            // released. Team calls go on.
            if (room != null && room.roomType == AVChatRoom.ROOM_TYPE.P2P) {
                quitNimCall(room.roomId);
                end();
            }
        }

        @Override
        public void onVideoOn(String account) {
        }

        @Override
        public void onVideoOff(String account) {
        }

        @Override
        public void notifyTimer(final String timer) {
            // Timer ticks arrive on the Timer thread, so the text is set on the main thread.
            nimHandler.post(new Runnable() {
                @Override
                public void run() {
                    view.setText(timer);
                }
            });
        }

        @Override
        public void notifyTips(String tips, String account) {
            AVChatRoom room = currNimRoom;
            // Only non-empty tips in P2P rooms are kept as the caller state.
            if (room != null && room.roomType == AVChatRoom.ROOM_TYPE.P2P && tips != null && tips.length() > 0) {
                roomManager.callerState = tips;
            }
        }

        @Override
        public void onAudioVolume(Map<String, Integer> volumeMap) {
        }
    }
}
