/*
 * Drives one NERtc audio or video call for the current RtcModule room and relays engine events to
 * a single registered NimContainer. A caller registers a container (which also sets the context
 * and the cancel broadcast receiver), builds the member list with getRoomData, then calls
 * startRtc; the engine observer updates the shared Nim2RtcItem list and the sub-stream map, then
 * notifies the container. A once-per-second Timer, started on a successful join, pushes the
 * elapsed call time as hh:mm:ss. releaseRoom tears the session down once and clears all per-call
 * state, and release also logs out of the NIM client.
 */
package com.lorretec.eweixin.portal.rtc.nim2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorretec.common.AVChatSoundPlayer;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.rtc.RtcAccount;
import com.lorretec.eweixin.portal.rtc.RtcModule;
import com.lorretec.eweixin.portal.rtc.RtcRoom;
import com.lorretec.eweixin.portal.rtc.RtcRoomMember;
import com.lorretec.eweixin.portal.rtc.nim2.floatWin.RtcFloatWindowManager;
import com.netease.lava.nertc.sdk.NERtc;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcParameters;
import com.netease.lava.nertc.sdk.audio.NERtcAudioProcessObserver;
import com.netease.lava.nertc.sdk.stats.NERtcAudioRecvStats;
import com.netease.lava.nertc.sdk.stats.NERtcAudioSendStats;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.lava.nertc.sdk.stats.NERtcNetworkQualityInfo;
import com.netease.lava.nertc.sdk.stats.NERtcStats;
import com.netease.lava.nertc.sdk.stats.NERtcStatsObserver;
import com.netease.lava.nertc.sdk.stats.NERtcVideoRecvStats;
import com.netease.lava.nertc.sdk.stats.NERtcVideoSendStats;
import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * nim2 音视频通话控制层
 */
public class Nim2RtcController {

    /**
     * Log tag used by every message in this class.
     */
    String TAG = "Nim2";
    //已入会的房间信息
    private List<Nim2RtcItem> roomData;
    /**
     * The one UI callback target; registerNimContainer replaces it, while unregisterNimContainer
     * and releaseRoom clear it, so every use checks for null first.
     */
    private NimContainer nimContainer;
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static Nim2RtcController instance;
    private Context mContext;
    private Handler mainHandler;
    //当前扬声器模式
    private boolean speakerMode;
    //是否禁掉本地语音
    private boolean audioMute;
    //是否禁掉本地视频
    private boolean videoMute;

    // 是否在rtc房间内
    private boolean isInNimRoom = false;

    //呼入超时时间（ms）
    public static final int CHECK_RECEIVED_CALL_TIMEOUT = 45 * 1000;

    //主布局互动流是否正在播放
    private boolean isMainSurfaceLive = true;
    //小屏流map 保存用户小屏流播放状态
    private Map<String, Boolean> subStreamMap = new HashMap<>();

    // 定时器
    private Timer timer;
    /**
     * Elapsed call seconds; startTimer resets it to 0 and the timer thread increments it before
     * formatting.
     */
    private int seconds;
    /**
     * Only stored and returned here; nothing in this class reads it otherwise.
     */
    private String p2pOtherSideAccount;
    /**
     * 这里创建 TimerTask 对象，方便外部取消定时器任务的执行
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {

            // Worked example: at 3725 seconds hh is 1, mm is (3725 - 3600) / 60 = 2 and ss is 3725
            // - 3600 - 120 = 5, giving "01:02:05".
            seconds++;
            int hh = seconds / 3600;
            int mm = (seconds - hh * 3600) / 60;
            int ss = seconds - hh * 3600 - mm * 60;
            String time = String.format(Locale.CHINA, "%02d:%02d:%02d", hh, mm, ss);
            if (nimContainer != null) {
                // Runs on the java.util.Timer thread, so the container gets notifyTimer off the
                // main thread.
                nimContainer.notifyTimer(time);
            }
        }
    };
   /**
     * localBroadcastManager 注册的广播监听器
     */
    class InnerReceiver extends BroadcastReceiver {

        /**
         * Only the cancel action is handled; it is reported to the container as if a member with
         * the account "cancel" had left.
         */
        @Override
        public void onReceive(final Context context, Intent intent) {

            // Must match the action added to the filter in registerNimContainer, or the broadcast
            // is never delivered here.
            if ("EWeixin.KK.rtc_conversion_cancel".equals(intent.getAction())) {
                //通话被用户取消，暂停当前的音视频通话
                Log.debug(TAG, "ACTION_RTC_CONVERSION_CANCEL");
                if (nimContainer != null) {
                    nimContainer.onUserLeave("cancel");
                }
            }
        }

    }

    /**
     * Registered in init and unregistered in release; a status for which the NIM client will not
     * log in again by itself makes the container destroy itself with code 0.
     */
    private Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            Log.debug(TAG, "StatusCode >> " + code);
            if (code.wontAutoLogin()) {

                if (nimContainer != null) {
                    nimContainer.destroy(0);
                }
            }
        }
    };

    /**
     * Kept so releaseRoom can unregister the same receiver it registered.
     */
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Guard that makes releaseRoom run once per call: releaseRoom sets it to true and
     * startRtcAsync sets it back to false.
     */
    private boolean destroyRTC;
    /**
     * Non-null only while the cancel broadcast is registered; releaseRoom sets it back to null so
     * the next registerNimContainer registers again.
     */
    private InnerReceiver receiver;

    //单例
    private Nim2RtcController() {
        // init runs only here, so the online-status observer is registered once per instance.
        init();
    }

    /**
     * Callbacks come from the engine observer, the stats observer, the broadcast receiver and the
     * timer thread, so an implementation cannot assume any one thread.
     */
    public interface NimContainer {

        //加入房间
        void onJoinSuccess();

        //加入rtc房间失败
        void onJoinFailed(int code, Throwable throwable);

        //有用户加入房间
        void onUserJoined(String account);

        //有用户离开房间
        void onUserLeave(String account);

        //rtc返回用户的音量
        void onAudioVolume(Map<String, Integer> audioVolume);

        //rtc主线程销毁
        void destroy(int code);

        //rtc返回时间
        void notifyTimer(String time);

        //用户开启视频
        void onVideoOn(String account);

        //用户关闭视频
        void onVideoOff(String account);

        //用户开启/关闭小屏流
        void refreshSubStream(String account, boolean start);

        //网络质量
        void networkQuality(int userId, int downQuality, int upQuality);
    }

    /**
     * Lazy singleton; the first call builds the instance and runs init.
     */
    public static Nim2RtcController getInstance() {
        if (instance == null) {
            instance = new Nim2RtcController();
        }
        return instance;
    }

    /**
     * Each call replaces the container and context, but the receiver is registered only if none is
     * active, so repeated calls do not stack receivers. mContext is later used for engine init,
     * the failure toast and the floating window.
     */
    public void registerNimContainer(Context context, NimContainer nimContainer) {
        Log.debug(TAG, "registerNimContainer");
        this.nimContainer = nimContainer;
        mContext = context;
        //局部广播  用于接收取消通话广播
        if (this.receiver == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(context);
            receiver = new InnerReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("EWeixin.KK.rtc_conversion_cancel");
            localBroadcastManager.registerReceiver(receiver, filter);
        }
    }

    /**
     * Clears only the container; the broadcast receiver stays registered until releaseRoom.
     */
    public void unregisterNimContainer() {
        Log.debug(TAG, "unregisterNimContainer");

        nimContainer = null;
    }

    public void setInNimRoom(boolean inNimRoom) {

        this.isInNimRoom = inNimRoom;
    }

    public boolean isInNimRoom() {

        return this.isInNimRoom;
    }

    /**
     *  初始化
     */
    private void init() {
        // Main-looper handler, used to show the init-failure toast from the worker thread;
        // releaseRoom removes anything still queued on it.
        mainHandler = new Handler(Looper.getMainLooper());
        // Passing true registers the observer; release passes false to remove it.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(this.userStatusObserver, true);
    }

    /**
     * Replaces the cached list wholesale; getRoomData then returns it unchanged and ignores its
     * argument.
     */
    public void updateRoomData(List<Nim2RtcItem> roomData) {
        this.roomData = roomData;
    }

    /**
     * Returns the cached list if one exists; otherwise builds it in accountList order, skipping
     * the current account and any account missing from roomMembers, and appends the current user
     * last with state 1. Example: for [a, me, b] where roomMembers holds a and me, the result is
     * [a, me]; b is logged and left out. If the current room or its members are missing when a
     * remote account is reached, the list is returned at that point without the current user.
     */
    public List<Nim2RtcItem> getRoomData(ArrayList<String> accountList) {

        if (this.roomData != null) {
            return this.roomData;
        } else {
            this.roomData = new ArrayList<>();
        }

        // The current user's RTC account; it is kept out of the loop so it can be appended at the
        // end.
        String currNimAccount = RtcModule.getInstance().getCurrentAccount().getRtcAccount();
        for (String nimAccount : accountList) {

            if (nimAccount.equals(currNimAccount)) {
                continue;
            }
            if (RtcModule.getInstance().getCurrentRoom() != null && RtcModule.getInstance().getCurrentRoom().roomMembers != null) {

                // An account missing from roomMembers is logged and left out.
                if (!RtcModule.getInstance().getCurrentRoom().roomMembers.containsKey(nimAccount)) {

                    Log.debug(TAG, "account = " + nimAccount);
                    continue;
                }
                // The numeric user id is what engine callbacks carry; later callbacks map it back
                // to an account through roomMembersByUserId.
                int userId = RtcModule.getInstance().getCurrentRoom().roomMembers.get(nimAccount).getUserId();
                this.roomData.add(new Nim2RtcItem(
                        1,
                        RtcModule.getInstance().getCurrentRoom().getRoomId(),
                        nimAccount,
                        userId
                ));

            } else {
                return this.roomData;
            }
        }

        Log.debug(TAG, "currNimAccount = " + currNimAccount);
        //将本人放在最后
        Nim2RtcItem item = new Nim2RtcItem(
                1,
                RtcModule.getInstance().getCurrentRoom().getRoomId(),
                currNimAccount,
                RtcModule.getInstance().getCurrentRoom().roomMembers.get(currNimAccount).getUserId());
        // Only the current user's item starts in state 1 here; a remote item's state is set to 1
        // by onUserJoined.
        item.state = 1;
        roomData.add(item);
        return roomData;
    }

    /**
     * Linear search for the account's position in roomData, or -1 if absent; roomData must already
     * be set by getRoomData or updateRoomData, because releaseRoom sets it back to null.
     */
    public int getItemIndex(String account) {
        int index = 0;
        boolean existAccount = false;
        for (Nim2RtcItem item : roomData) {
            if (account.equals(item.account)) {
                existAccount = true;
                break;
            }
            index++;
        }
        return existAccount ? index : -1;
    }

    /**
     * Returns the first item whose account matches, or null. Engine callbacks pass "" for a user
     * id with no room member, and that lookup returns null unless an item has the account "".
     */
    public Nim2RtcItem getItemData(String account) {
        for (Nim2RtcItem item : roomData) {
            if (account.equals(item.account)) {
                return item;
            }
        }
        return null;
    }

    public String getP2pOtherSideAccount() {
        return p2pOtherSideAccount;
    }

    public void setP2pOtherSideAccount(String p2pOtherSideAccount) {
        this.p2pOtherSideAccount = p2pOtherSideAccount;
    }

    /**
     * One flag for the whole room, written by the video-mute and sub-stream callbacks, so it
     * reflects whichever user's event arrived last.
     */
    private void setMainSurfaceLive(boolean isMainSurfaceLive) {
        this.isMainSurfaceLive = isMainSurfaceLive;
    }

    public boolean isMainSurfaceLive() {

        return this.isMainSurfaceLive;
    }

    /**
     * An account with no entry counts as not playing; entries are written by the sub-stream start
     * and stop callbacks and cleared by releaseRoom.
     */
    public boolean isUserPlaySubStream(String account) {
        Boolean mapBoolean = subStreamMap.get(account);
        //如果map里面没有说明可用户没有开启过视频 则认为没有播放  否则为map中保存的值
        return mapBoolean != null ? mapBoolean : false;
    }

    /**
     * 加入房间
     */
    public void startRtc(final String joinToken) {
        // Runs the join off the calling thread and logs the returned code whatever its value.
        new Thread() {
            @Override
            public void run() {
                int errorCode = startRtcAsync(joinToken);
                Log.debug(TAG, "startRtc Error! >>" + errorCode);
            }
        }.start();
    }

    /**
     * Despite its name this runs synchronously on the calling thread. It returns -1 when no
     * container is registered, when there is no current room or when engine setup throws;
     * otherwise it returns joinChannel's result, and the join outcome arrives later through
     * onJoinChannel. Engine init, local audio/video, observers and video config are all set before
     * joinChannel so the session is fully configured when the join happens.
     */
    public int startRtcAsync(String joinToken) {
        Log.debug(TAG, "startRtc");

        if (nimContainer == null || RtcModule.getInstance().getCurrentRoom() == null) {
            return -1;
        }

        // Room fields are captured once so the observer callbacks use this session's media type
        // and room type.
        final String roomUUID = RtcModule.getInstance().getCurrentRoom().getRoomUUID();
        final RtcRoom.ROOM_MEDIA_TYPE type = RtcModule.getInstance().getCurrentRoom().getMediaType();
        final RtcRoom.ROOM_TYPE roomType = RtcModule.getInstance().getCurrentRoom().getRoomType();
        // The current user's id, passed to joinChannel as this client's uid.
        int uid = UserManager.getInstance().getCurrUserID();

        //用户onDestroy()可能调用不到 做一次兼容
        destroyRTC = false;

        NERtcParameters rtcAudioParameter = new NERtcParameters();
        rtcAudioParameter.setBoolean("", true);
        NERtcEx.getInstance().setParameters(rtcAudioParameter);

        try {
            //初始化引擎
            Nim2RtcObserver rtcObserver = new Nim2RtcObserver() {
                // Every engine error reported here is forwarded as a join failure with no
                // throwable.
                @Override
                public void onError(int errorCode) {

                    Log.info(TAG, "join room failed, code=" + errorCode + ", roomName=" + roomUUID);

                    if (nimContainer != null) {
                        nimContainer.onJoinFailed(errorCode, null);
                    }
                }

                @Override
                public void onJoinChannel(int retcode, long channelId, long elapsed) {
                    Log.debug(TAG, "onJoinChannel(" + retcode + "," + channelId + "," + elapsed + ")");

                    if (retcode == 0) {
                        Nim2RtcItem itemData = getItemData(RtcModule.getInstance().getCurrentAccount().getRtcAccount());
                        if (itemData != null) {

                            if (RtcModule.getInstance().getCurrentRoom() != null) {

                                itemData.state = 1;
                                itemData.videoLive = (type == RtcRoom.ROOM_MEDIA_TYPE.VIDEO) ? true : false;
                            }
                        }
                        if (nimContainer != null) {

                            setInNimRoom(true);
                            startTimer();
                            nimContainer.onJoinSuccess();
                        }
                    } else {

                        if (nimContainer != null) {
                            nimContainer.onJoinFailed(retcode, null);
                        }
                    }
                }

                @Override
                public void onLeaveChannel(int result) {
                    Log.debug(TAG, "onLeaveChannel(" + result + ")");
                    super.onLeaveChannel(result);
                }

                @Override
                public void onUserJoined(long uid) {
                    Log.debug(TAG, "onUserJoined(" + uid + ")");
                    RtcRoomMember rtcRoomMember = RtcModule.getInstance().getCurrentRoom().roomMembersByUserId.get((int) uid);
                    String nimAccId = (rtcRoomMember != null) ? rtcRoomMember.getRtcAccount() : "";
                    Nim2RtcItem itemData = getItemData(nimAccId);
                    if (itemData != null) {

                        if (RtcModule.getInstance().getCurrentRoom() != null) {

                            itemData.state = 1;
                            /**
                             * 需求:
                             * RTC默认不自动拉视频  进入房间如果是视频  会马上开启渲染本地视频画布
                             * 若有其他用户同时打开视频  需要订阅视频以后才会回调onFirstVideoFrameDecoded()
                             * 因此此时一律默认关闭正在开视频 的状态 等待onFirstVideoFrameDecoded()回调来设置正确的页面正确的显示状态
                             */
                            itemData.videoLive = false;
                        }
                    }

                    if (nimContainer != null) {
                        //订阅该用户视频通道
                        NERtcEx.getInstance().subscribeRemoteVideoStream(uid, NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh, true);

                        nimContainer.onUserJoined(nimAccId);
                        NERtcEx.getInstance().subscribeRemoteSubStreamVideo(uid, true);
                    }
                }

                @Override
                public void onUserLeave(long uid, int reason) {

                    Log.debug(TAG, "onUserLeave event = " + reason);

                    RtcRoomMember rtcRoomMember = RtcModule.getInstance().getCurrentRoom().roomMembersByUserId.get((int) uid);
                    String nimAccId = (rtcRoomMember != null) ? rtcRoomMember.getRtcAccount() : "";
                    NERtcEx.getInstance().subscribeRemoteSubStreamVideo(uid, false);


                    if (nimContainer != null && RtcModule.getInstance().getCurrentRoom() != null) {
                        Nim2RtcItem itemData = getItemData(nimAccId);
                        if (reason == 0 || roomType == RtcRoom.ROOM_TYPE.P2P) {
                            if (itemData != null) {
                                //状态 为挂断 (3)
                                itemData.state = 3;
                                itemData.volume = 0;
                            }
                        } else {
                            if (itemData != null) {
                                //状态异常 (4)
                                itemData.state = 4;
                            }
                        }
                        nimContainer.onUserLeave(nimAccId);
                    }
                }

                @Override
                public void onFirstVideoFrameDecoded(long uid, int width, int height) {
                    Log.debug(TAG, "onFirstVideoFrameDecoded(" + uid + "," + width + "," + height + ")");

                    RtcRoomMember rtcRoomMember = RtcModule.getInstance().getCurrentRoom().roomMembersByUserId.get((int) uid);
                    String nimAccId = (rtcRoomMember != null) ? rtcRoomMember.getRtcAccount() : "";

                    Nim2RtcItem itemData = getItemData(nimAccId);
                    if (itemData != null) {

                        itemData.videoLive = true;
                    }

                    if (nimContainer != null) {
                        nimContainer.onVideoOn(nimAccId);
                    }
                }

                @Override
                public void onUserVideoStop(long uid) {
                    Log.debug(TAG, "onUserVideoStop >> " + uid);
                    onUserVideoMute(uid, true);
                }

                @Override
                public void onUserVideoStart(long uid, int bigSide) {
                    Log.debug(TAG, "onUserVideoStart >> " + uid);
                    onUserVideoMute(uid, false);
                }

                @Override
                public void onUserVideoMute(long uid, boolean muted) {
                    Log.debug(TAG, "onUserVideoMute >> " + uid + " -- " + muted);
                    RtcRoomMember rtcRoomMember = RtcModule.getInstance().getCurrentRoom().roomMembersByUserId.get((int) uid);
                    String nimAccId = (rtcRoomMember != null) ? rtcRoomMember.getRtcAccount() : "";
                    Nim2RtcItem itemData = getItemData(nimAccId);
                    if (muted) {
                        //关闭视频
                        if (itemData != null) {

                            itemData.videoLive = false;
                        }
                        if (nimContainer != null) {

                            //主界面互动流 状态 false
                            setMainSurfaceLive(false);
                            nimContainer.onVideoOff(nimAccId);
                        }
                    } else {
                        //打开视频
                        if (itemData != null) {

                            itemData.videoLive = true;
                        }
                        if (nimContainer != null) {

                            //主界面互动流 状态 true
                            setMainSurfaceLive(true);
                            nimContainer.onVideoOn(nimAccId);
                        }
                    }

                }

                /**
                 * 开启视频共享流
                 * @param userId
                 * @param maxProfile
                 */
                @Override
                public void onUserSubStreamVideoStart(long userId, int maxProfile) {
                    Log.debug(TAG, "onUserSubStreamVideoStart(" + userId + ")");

                    RtcRoomMember rtcRoomMember = RtcModule.getInstance().getCurrentRoom().roomMembersByUserId.get((int) userId);
                    String nimAccId = (rtcRoomMember != null) ? rtcRoomMember.getRtcAccount() : "";

                    Nim2RtcItem itemData = getItemData(nimAccId);
                    if (itemData != null) {

                        itemData.videoLive = true;
                    }

                    subStreamMap.put(nimAccId, true);
                    setMainSurfaceLive(true);
                    if (nimContainer != null) {
                        nimContainer.refreshSubStream(nimAccId, true);
                    }

                }

                @Override
                public void onUserSubStreamVideoStop(long userId) {

                    Log.debug(TAG, "onUserSubStreamVideoStop(" + userId + ")");
                    RtcRoomMember rtcRoomMember = RtcModule.getInstance().getCurrentRoom().roomMembersByUserId.get((int) userId);
                    String nimAccId = (rtcRoomMember != null) ? rtcRoomMember.getRtcAccount() : "";

                    Nim2RtcItem itemData = getItemData(nimAccId);
                    if (itemData != null) {

                        itemData.videoLive = false;
                    }

                    subStreamMap.put(nimAccId, false);
                    setMainSurfaceLive(false);
                    if (nimContainer != null) {
                        nimContainer.refreshSubStream(nimAccId, false);
                    }

                }

                @Override
                public void onReJoinChannel(int result, long elapesd) {
                    Log.debug(TAG, "onReJoinChannel(" + result + "," + elapesd + ")");
                }

                @Override
                public void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] audioVolume, int totalVolume) {

                }


                @Override
                public void onDisconnect(int reason) {
                    Log.debug(TAG, "onDisconnect(" + reason + ")");

                }
            };

            // The engine app key comes from the module config's "app_key" entry, the same key
            // checkNimLoginState uses for NIM login.
            String appKey = (String) RtcModule.getInstance().getConfig().get("app_key");
            // mContext was set by registerNimContainer, which the nimContainer null check above
            // implies has run; the engine gets its application context.
            NERtcEx.getInstance().init(mContext.getApplicationContext(), appKey, rtcObserver, null);
            //音频 开
            NERtcEx.getInstance().enableLocalAudio(true);
            //视频 如果为视频通话 开启视频采集
            if (type == RtcRoom.ROOM_MEDIA_TYPE.VIDEO) {
                //视频 开
                NERtcEx.getInstance().enableLocalVideo(true);
            }
            //通信模式
            NERtcEx.getInstance().setChannelProfile(0);
        } catch (Exception e) {
            //请检查SDK初始化 (startRtc runs this on a worker thread, so the toast goes to the main thread)
            mainHandler.post(new Runnable() {
                // Posted to the main handler because this method runs on the startRtc worker
                // thread.
                @Override
                public void run() {
                    Toast.makeText(mContext, "SDK初始化失败", Toast.LENGTH_LONG).show();
                }
            });
            // Engine setup failed, so no observers are set and no join is attempted.
            return -1;
        }

        // 监听音频相关回调如啸叫
        NERtcEx.getInstance().setAudioProcessObserver(new NERtcAudioProcessObserver() {
            // Howling detection is only logged.
            @Override
            public void onAudioHasHowling(boolean hasHowling) {
                Log.debug(TAG, "onAudioHasHowling(" + hasHowling + ")");
            }
        });

        // 监控质量回调
        NERtcStatsObserver rtcStatsObserver = new NERtcStatsObserver() {
            @Override
            public void onRtcStats(NERtcStats rtcStats) {
            }

            @Override
            public void onLocalAudioStats(NERtcAudioSendStats localAudioStats) {

            }

            @Override
            public void onRemoteAudioStats(NERtcAudioRecvStats[] remoteAudioStats) {

            }

            @Override
            public void onLocalVideoStats(NERtcVideoSendStats localVideoStats) {

            }

            @Override
            public void onRemoteVideoStats(NERtcVideoRecvStats[] remoteVideoStats) {

            }

            @Override
            public void onNetworkQuality(NERtcNetworkQualityInfo[] neRtcNetworkQualityInfos) {
                // One container call per entry, so the container receives every reported user's up
                // and down ratings separately.
                for (NERtcNetworkQualityInfo info : neRtcNetworkQualityInfos) {
                    int downQuality = info.downStatus;  //已加入房间用户的网络状态：下行网络评级
                    int upQuality = info.upStatus;  //已加入房间用户的网络状态：上行网络评级

                    if (nimContainer != null) {
                        // The arguments go in the order user id, downlink rating, uplink rating,
                        // matching networkQuality(userId, downQuality, upQuality).
                        nimContainer.networkQuality((int) info.userId, downQuality, upQuality);
                    }
                }
            }
        };
        // Clears any stats observer left from an earlier session before this session's one is
        // installed.
        NERtcEx.getInstance().setStatsObserver(null);
        NERtcEx.getInstance().setStatsObserver(rtcStatsObserver);

        // Video encoding settings are applied only for video rooms; audio rooms keep the engine
        // defaults.
        if (type == RtcRoom.ROOM_MEDIA_TYPE.VIDEO) {

            // 设置视频参数
            NERtcVideoConfig videoConfig = new NERtcVideoConfig();
            //固定分辨率 720 x 1280
            videoConfig.videoProfile = 3;
            //裁剪模式 单聊与群聊不同
            videoConfig.videoCropMode = roomType == RtcRoom.ROOM_TYPE.P2P ? 0 : 3;
            NERtcEx.getInstance().setLocalVideoConfig(videoConfig);
        }
        // Joins with the token, using the room UUID as the channel name and the current user id as
        // uid.
        int channelRet = NERtcEx.getInstance().joinChannel(joinToken, roomUUID, uid);

        Log.info(TAG, "start join room, roomName=" + roomUUID + " retCode = " + channelRet);
        return channelRet;
    }

    /**
     * 设置扬声器模式
     *
     * @param speaker
     */
    public void setSpeaker(boolean speaker) {
        // The stored flag reflects the last request made here, which getSpeakerMode returns
        // without asking the engine.
        speakerMode = speaker;
        NERtcEx.getInstance().setSpeakerphoneOn(speaker);
    }

    /**
     * 禁/取消禁 本地语音
     *
     * @param mute
     */
    public void muteLocalAudio(boolean mute) {
        // Mute maps to the inverse enable flag: mute true calls enableLocalAudio(false).
        audioMute = mute;
        NERtcEx.getInstance().enableLocalAudio(!mute);
    }

    /**
     * 禁/取消禁 本地视频
     *
     * @param mute
     */
    public void muteLocalVideo(boolean mute) {
        // Same inversion for video; the cached flag is what getMuteLocalVideo returns.
        videoMute = mute;
        NERtcEx.getInstance().enableLocalVideo(!mute);
    }

    /**
     * Returns cached flags only, not live engine state.
     */
    public boolean getSpeakerMode() {
        return speakerMode;
    }

    public boolean getMuteLocalAudio() {
        return audioMute;
    }

    public boolean getMuteLocalVideo() {
        return videoMute;
    }

    /**
     * 切换摄像头
     */
    public void switchCamera() {
        // Passed straight to the engine.
        NERtcEx.getInstance().switchCamera();
    }

    /**
     * 显示悬浮窗
     */
    public void switchFloatWindow() {
        // Does nothing without a current room; the window is created with the context from
        // registerNimContainer.
        Log.debug(TAG, "showWindow");

        if (RtcModule.getInstance().getCurrentRoom() == null) {
            return;
        }
        RtcFloatWindowManager.createSmallWindow(mContext);
    }


    /**
     * 跳转到通话界面
     */
    public void switchActivity() {
        // Uses the current foreground activity, not the stored context, and starts the call screen
        // by class name with the room as the "room" extra. Without a current room it returns
        // early.
        final RtcRoom roomInfo = RtcModule.getInstance().getCurrentRoom();
        if (roomInfo == null) {
            return;
        }
        Context mContext = ActivityManager.getInstance().getCurrActivity();
        Intent i = new Intent();
        i.setClassName(mContext.getPackageName(), "com.lorretec.eweixin.portal.rtc.nim2.Nim2RtcActivity");
        i.putExtra("room", roomInfo);
        mContext.startActivity(i);
    }


    /**
     * Runs once per call: destroyRTC makes repeat calls return at once until startRtcAsync resets
     * it. The engine is left and released only when roomInfo is non-null, and engine exceptions
     * are printed and swallowed so that the state reset below always runs.
     */
    public void releaseRoom(RtcRoom roomInfo) {

        Log.debug(TAG, "releaseRoom");
        if (destroyRTC) {
            return;
        }
        //停止呼叫铃声
        AVChatSoundPlayer.instance().stop();

        if (roomInfo != null) {
            try {
                //退出房间
                int leaveRet = NERtcEx.getInstance().leaveChannel();
                Log.debug(TAG, "NERtc leaveChannel >> " + leaveRet);
                //关闭语音通道
                NERtcEx.getInstance().enableLocalAudio(false);
                //关闭视频通道
                NERtcEx.getInstance().enableLocalVideo(false);
                //释放引擎
                NERtc.getInstance().release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Nulling roomData makes the next getRoomData rebuild the list; getItemIndex and
        // getItemData need it set again before use.
        roomData = null;
        subStreamMap.clear();
        setInNimRoom(false);
        unregisterNimContainer();
        // With no current room, startRtcAsync and switchFloatWindow do nothing until a new room is
        // set.
        RtcModule.getInstance().setCurrentRoom(null);
        cancelTimerTask();

        if (mainHandler != null) {
            // Passing null removes every pending callback and message, including a queued
            // init-failure toast.
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (localBroadcastManager != null && receiver != null) {
            localBroadcastManager.unregisterReceiver(receiver);
            receiver = null;
        }
        // Set last, so a failure before this line would let a later releaseRoom try again.
        destroyRTC = true;
    }

    /**
     * 开启计时器
     */
    private void startTimer() {

        Log.debug(TAG, "startTimer ");
        seconds = 0;

        if (timer == null) {
            timer = new Timer();
        }

        if (timerTask == null) {

            timerTask = new TimerTask() {
                @Override
                public void run() {

                    seconds++;
                    int hh = seconds / 3600;
                    int mm = (seconds - hh * 3600) / 60;
                    int ss = seconds - hh * 3600 - mm * 60;
                    String time = String.format(Locale.CHINA, "%02d:%02d:%02d", hh, mm, ss);
                    if (nimContainer != null) {
                        nimContainer.notifyTimer(time);
                    }
                }
            };
        }

        // The first tick runs at once and then every 1000 ms on the Timer's own thread.
        timer.schedule(timerTask, 0, 1000);
        if (nimContainer != null) {
            nimContainer.notifyTimer("00:00:00");
        }
    }

    /**
     * 取消计时器
     */
    public void cancelTimerTask() {

        // Acts only when a timer exists; both objects are cancelled and nulled so the next
        // startTimer builds fresh ones.
        if (timer != null) {
            timer.cancel();
            timer = null;

            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * 检查云信登录状态
     *
     * @param callBack
     */
    public void checkNimLoginState(final Nim2RtcManager.NimLoginCallBack callBack) {

        // The current account must be non-null. A missing RTC account or token fails at once with
        // -999, and an already logged-in client succeeds at once; both callbacks come on the
        // caller's thread.
        final RtcAccount rtcAccount = RtcModule.getInstance().getCurrentAccount();
        final String appKey = (String) RtcModule.getInstance().getConfig().get("app_key");
        if (rtcAccount.getRtcAccount() == null || rtcAccount.getRtcToken() == null) {

            callBack.loginFailed(-999, "Account or token is null !");
            return;
        }

        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            callBack.loginSuccess();
        } else {
            loginNim(rtcAccount, appKey, callBack);
        }
    }

    /**
     * nim登录
     *
     * @param rtcAccount
     * @param nimLoginCallBack
     */
    private void loginNim(final RtcAccount rtcAccount, final String appKey, final Nim2RtcManager.NimLoginCallBack nimLoginCallBack) {

        // Logs in on a new thread with the account, token and app key; the NIM result is forwarded
        // as success, the NIM failure code, or -1 on exception.
        Log.debug(TAG, "loginNim >> " + rtcAccount.getUserId());
        new Thread() {

            @Override
            public void run() {
                LoginInfo info = new LoginInfo(rtcAccount.getRtcAccount(), rtcAccount.getRtcToken(),
                        appKey);
                RequestCallback<LoginInfo> callback =
                        new RequestCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo param) {
                                Log.debug(TAG, rtcAccount.getUserId() + " 云信登录成功!~ ");
                                Log.debug(TAG, "accid >> " + param.getAccount() + " appKey >> " + param.getAppKey());
                                if (nimLoginCallBack != null) {
                                    nimLoginCallBack.loginSuccess();
                                }
                            }

                            @Override
                            public void onFailed(int ms) {
                                Log.error(TAG, "nim login faild code >> " + ms);
                                if (nimLoginCallBack != null) {
                                    nimLoginCallBack.loginFailed(ms, "login onFailed");
                                }
                            }

                            @Override
                            public void onException(Throwable exception) {
                                Log.error(TAG, "", exception);
                                if (nimLoginCallBack != null) {
                                    nimLoginCallBack.loginFailed(-1, "login onException");
                                }
                            }
                        };
                NIMClient.getService(AuthService.class).login(info).setCallback(callback);
            }
        }.start();
    }

    /**
     * 销毁
     */
    public void release() {
        // Tells the container to destroy first, then releaseRoom clears the container and the room
        // state. It then stops observing online status and logs out of NIM; since init runs only
        // from the constructor, the status observer stays unregistered for the rest of this
        // instance's life.
        if (nimContainer != null) {

            nimContainer.destroy(0);
        }
        releaseRoom(RtcModule.getInstance().getCurrentRoom());

        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, false);
        NIMClient.getService(AuthService.class).logout();
    }



    private void initNERtc() {

    }


}
