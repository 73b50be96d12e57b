/*
 * Runs audio and video calls through the Ali meeting kit for the signed-in user. It fetches an Ali
 * account from the server, sets it on AliAVChatKit, and then creates, joins, rejects, quits or
 * ends call rooms by sending MessageStack requests on short-lived worker threads. The one
 * AVChatRoom in currAliRoom is the state most methods check before acting and clear when a call
 * ends. UI work goes to a main-looper handler, and a dedicated HandlerThread asks the server again
 * for an unfinished conversation. init must run first to set the context, observers, receiver and
 * that thread's handler, and release undoes them; a registered AliContainer receives call events.
 */
package com.lorretec.eweixin.portal.avchat.ali;

import KK.SendCommandRequest;
import KK.SendCommandResponse;
import KK.SendCommandResponseHolder;
import KK.UserManagerPrx;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.ali.avchat.AliAVChatKit;
import com.ali.avchat.activity.AliAVChatActivity;
import com.ali.meeting.module.di.Inject;
import com.ali.meeting.module.di.IocContainer;
import com.ali.meeting.module.manager.IMeetingManager;
import com.alibaba.alimeeting.uisdk.AliMeetingBrief;
import com.alibaba.alimeeting.uisdk.AliMeetingDetailConfig;
import com.alibaba.alimeeting.uisdk.AliMeetingJoinConfig;
import com.alibaba.alimeeting.uisdk.AliMeetingUIManager;
import com.selnotix.kkplus.R;
import com.lorretec.common.AVChatSoundPlayer;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.activity.TimerDetectedModule;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.ThirdPartyConfigModule;
import com.lorretec.eweixin.portal.avchat.AVChatModule;
import com.lorretec.eweixin.portal.avchat.AVChatRoom;
import com.lorretec.eweixin.portal.avchat.ali.msg.CancelAliCallReq;
import com.lorretec.eweixin.portal.avchat.ali.msg.CancelAliCallRsp;
import com.lorretec.eweixin.portal.avchat.ali.msg.CreateAliRoomReq;
import com.lorretec.eweixin.portal.avchat.ali.msg.CreateAliRoomRsp;
import com.lorretec.eweixin.portal.avchat.ali.msg.GetAliAccountReq;
import com.lorretec.eweixin.portal.avchat.ali.msg.GetAliAccountRsp;
import com.lorretec.eweixin.portal.avchat.ali.msg.GetAliOngoingConversationReq;
import com.lorretec.eweixin.portal.avchat.ali.msg.GetAliOngoingConversationRsp;
import com.lorretec.eweixin.portal.avchat.ali.msg.GetAliRoomInfoReq;
import com.lorretec.eweixin.portal.avchat.ali.msg.GetAliRoomInfoRsp;
import com.lorretec.eweixin.portal.avchat.ali.msg.HangUpAliCallReq;
import com.lorretec.eweixin.portal.avchat.ali.msg.HangUpAliCallRsp;
import com.lorretec.eweixin.portal.avchat.ali.msg.JoinAliAVChatReq;
import com.lorretec.eweixin.portal.avchat.ali.msg.JoinAliAVChatRsp;
import com.lorretec.eweixin.portal.avchat.ali.msg.NotifyMeetFinishedReq;
import com.lorretec.eweixin.portal.avchat.ali.msg.NotifyMeetFinishedRsp;
import com.lorretec.eweixin.portal.avchat.ali.msg.QuitAliAVChatReq;
import com.lorretec.eweixin.portal.avchat.ali.msg.QuitAliAVChatRsp;
import com.lorretec.eweixin.portal.avchat.ali.msg.RejectAliCallReq;
import com.lorretec.eweixin.portal.avchat.ali.msg.RejectAliCallRsp;
import com.lorretec.eweixin.portal.avchat.ali.msg.ResetAliOngoingStateReq;
import com.lorretec.eweixin.portal.avchat.ali.msg.ResetAliOngoingStateRsp;
import com.lorretec.eweixin.portal.avchat.ali.msg.ValidateAliStateReq;
import com.lorretec.eweixin.portal.avchat.ali.msg.ValidateAliStateRsp;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.messageStack.MessageStack;
import com.lorretec.eweixin.portalUI.chat.SoundPlayer;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Eager singleton shared by the call screens and the plugin entry point. Other methods assume init
 * has set mContext, currUserID and the handlers, except release, which checks its handler and
 * receiver before using them.
 */
public class AliAVChatModule {
    /**
     * Log tag used by every log call in this class and its inner classes.
     */
    private static final String TAG = "AVChatModule";
    /**
     * Message code that InnerReceiver uses to hand a user-state change to InnRHandler; InnRHandler
     * acts on no other code.
     */
    private static final int CONN_STATE_CHANGE = 101;
    /**
     * Sentinel -1 that marks receiverId as empty at start and again after release.
     */
    private static final int NULL_ROOM_ID = -1;

    /**
     * Created when the class loads; because the constructor is private, getInstance hands out only
     * this object.
     */
    private static AliAVChatModule instance = new AliAVChatModule();

    /**
     * Filled by IocContainer.inject at the end of init. receivedAudioChatCall reads it only after
     * its initFlag check passes, so the && short-circuit keeps it from being used before init has
     * run.
     */
    @Inject("meeting_manager")
    IMeetingManager meetingManager;

    /**
     * Application context set in init; it is used for the receiver, resources and AliAVChatKit, so
     * no Activity is held past its life.
     */
    private Context mContext;

    /**
     * Registered in init and unregistered in release.
     */
    private InnerReceiver innerReceiver; // 从easymi 接收用户状态广播
    /**
     * Set through setStartConversation; when true, InnRHandler leaves the call screen open on a
     * state change that is not an online login.
     */
    private boolean isStartConversation = false; // 已开始通话时断网不关闭界面
    /**
     * Set to true by init once setup is done and cleared by release. While false,
     * receivedAudioChatCall drops incoming calls.
     */
    private boolean initFlag = false;
    /**
     * Filled from members only for P2P calls in callAudioChat. For any other room type the value
     * it already held is copied into the new room's receiver and otherSideUserId.
     */
    private int receiverId = NULL_ROOM_ID; // 对方ID
    /**
     * Captured once in init and used as the acting user in every request and command this class
     * sends.
     */
    private int currUserID;
    /**
     * Handler on the "AliThread" HandlerThread. Each message carries a Boolean in obj and triggers
     * one blocking getAliOngoingConversation; the what value is not read.
     */
    private Handler aliLooperHandler;
    /**
     * Stays null until GetAliAccount succeeds and is cleared by release. While it is non-null,
     * checkAliLoginState skips the server round trip.
     */
    private String currAliAccount;
    /**
     * Guards currAliRoom only inside getCurrAliRoom and setCurrAliRoom; the other methods read and
     * change the field directly.
     */
    private final Object lock = new Object();
    /**
     * Private so that the static instance is the only object of this class.
     */
    private AliAVChatModule() {
    }

    /**
     * Runs on the main looper. It shows UI, holds the 43 s auto-reject timer and the
     * conversionReceived retries, and receives CONN_STATE_CHANGE messages.
     */
    private InnRHandler innrHandler = new InnRHandler(Looper.getMainLooper());

    /**
     * Returns the single instance built at class load.
     */
    public static AliAVChatModule getInstance() {
        return instance;
    }

    /**
     * Reads the current room under lock; it is null when no call is in progress.
     */
    public AVChatRoom getCurrAliRoom() {
        synchronized (lock) {
            return currAliRoom;
        }
    }

    /**
     * Returns the account that registerAliAccount fetched, or null before that or after release.
     */
    public String getCurrAliAccount() {
        return currAliAccount;
    }

    /**
     * Stores the room under lock. Passing null is how each end-of-call path marks that no call is
     * in progress.
     */
    public void setCurrAliRoom(AVChatRoom currAliRoom) {
        synchronized (lock) {
            this.currAliRoom = currAliRoom;
        }
    }

    /**
     * Null means idle. receivedAudioChatCall and getAliOngoingConversation do nothing while it is
     * set, and doAction ignores actions whose roomId differs from it.
     */
    private AVChatRoom currAliRoom; // 应该只有一个未完成的房间

    /**
     * Call-screen listener supplied through registerAliContainer. While it is non-null,
     * popReceivedCallView will not open another incoming-call screen.
     */
    private AliContainer aliContainer;

    /******************************** SDK管理 *********************************/

    /**
     * 设置参数
     *
     * @param isStartConversation 已 启动 阿里 Meeting
     */
    public void setStartConversation(boolean isStartConversation) {
        // Set from the call UI. Only InnRHandler reads it.
        this.isStartConversation = isStartConversation;
    }

    /**
     * 是否开放阿里会议
     */
    public boolean getAliChatEnable() {
        // Checks the third-party ability "AliMeeting"; init sets nothing up when it is absent.
        return ThirdPartyConfigModule.hasAbility("AliMeeting");
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        // Returning here leaves initFlag false, so receivedAudioChatCall ignores any incoming call
        // afterwards.
        if (!getAliChatEnable()) {
            return;
        }
        currUserID = UserManager.getInstance().getCurrUserID();
        // Keeps the application context so that the receiver and the kit do not hold the Activity
        // that called init.
        mContext = context.getApplicationContext();
        AliAVChatKit.setContext(mContext);
        // The foreground observer can reopen the incoming-call screen or quit a call when the app
        // returns to the front.
        ActivityManager.getInstance().addForeGroundObserver(observer);
        // The lock-screen observer queries the server again on unlock.
        TimerDetectedModule.getInstance().addLockScreenObserver(mLockScreenObserver);
        innerReceiver = new InnerReceiver();
        IntentFilter signOutIntent = new IntentFilter();
        signOutIntent.addAction("EWeixin.KK.easyMI.userStateChange");
        // Listens for the user-state broadcast that InnerReceiver forwards to the main handler.
        mContext.registerReceiver(innerReceiver, signOutIntent);
        // A dedicated thread runs the blocking getAliOngoingConversation one request at a time, so
        // it never blocks the main thread.
        HandlerThread thread = new HandlerThread("AliThread");
        thread.start();
        aliLooperHandler = new Handler(thread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Unboxes the Boolean that every sender puts in obj; a message without one would
                // throw here, outside the try.
                boolean needRefresh = (boolean) msg.obj;
                try {
                    getAliOngoingConversation(needRefresh);
                } catch (Exception e) {
                    Log.error(TAG, "ChatMessage Looper failed!", e);
                }
                // Returning false lets the handler's own handleMessage run as well; a plain
                // Handler does nothing there.
                return false;
            }
        });
        // True while the app is behind a gesture or fingerprint check. Startup queries are then
        // left to the unlock observer.
        boolean isBackground = TimerDetectedModule.getInstance().checkGestureOrFingerPring();
        // Only an online, unlocked user fetches the Ali account right away and checks for an
        // unfinished call, passing needRefresh true.
        if (UserManager.getInstance().getUserState() == User.UserState.ONLINE_LOGIN && (!isBackground)) {
            registerAliAccount(currUserID,null);
            aliLooperHandler.sendMessage(aliLooperHandler.obtainMessage(1, true));
        }
        // Set before injection, so meetingManager is filled only after initFlag is already true.
        initFlag = true;
        // 注入 meetingManager
        IocContainer.getInstance().inject(this);
    }

    /**
     * 检测 Ali 是否登陆
     */
    public void checkAliLoginState(AliLoginCallBack aliLoginCallBack) {

        // With a cached account, the callback runs synchronously on the caller's thread. Otherwise
        // it runs later on registerAliAccount's worker thread, so callers must not assume which
        // thread they are on.
        if (currAliAccount != null) {
            loginAli(aliLoginCallBack);
        } else {
            registerAliAccount(currUserID, aliLoginCallBack);
        }
    }

    /**
     * 注册 Ali 的用户账号
     */
    private void registerAliAccount(final int userId, final AliLoginCallBack aliLoginCallBack) { // 获取阿里账号

        // Same shortcut as checkAliLoginState, for direct callers such as init.
        if (currAliAccount != null) {
            loginAli(aliLoginCallBack);
            return;
        }
        // The account request blocks on MessageStack.send, so it runs on its own thread. Both
        // callbacks are then invoked on this worker thread.
        new Thread() {
            @Override
            public void run() {
                GetAliAccountReq req = new GetAliAccountReq();
                req.setUserID(UserManager.getInstance().getCurrUserID());
                req.setUserName(UserManager.getInstance().getCurrUser().getUserName());
                GetAliAccountRsp rsp = (GetAliAccountRsp) MessageStack.getInstance().send(req);
                // Error code 0 is success; the account is cached before loginAli so that later
                // checks take the shortcut.
                if (rsp.errorCode == 0) {
                    currAliAccount = rsp.aliAccount;
                    loginAli(aliLoginCallBack);
                } else {
                    // The callback is optional; init passes null and only logs a failure.
                    if (aliLoginCallBack != null) {
                        aliLoginCallBack.loginFailed(rsp.errorCode, rsp.errMsg);
                    }
                    Log.error(TAG, "GetAliAccount failed!  " + rsp.errMsg + " ; code = " + rsp.errorCode);
                }
            }
        }.start();

    }

    /**
     * 登陆 Ali
     */
    private void loginAli(AliLoginCallBack aliLoginCallBack) {
        // Logs in only locally by handing the cached account to AliAVChatKit; no server call is
        // made here.
        Log.debug(TAG, "loginAli kk-userID>> " + currUserID);
        // currAliAccount is non-null at both call sites, because each checks it or has just set
        // it.
        AliAVChatKit.setAccount(currAliAccount);
        if (aliLoginCallBack != null) {
            aliLoginCallBack.loginSuccess();
        }
    }

    /**
     * 发起阿里 会议
     *
     * @param sessionID 关联会话
     */
    public void callAudioChat(int sessionID, final AVChatRoom.ROOM_TYPE roomType, final AVChatRoom.ROOM_MEDIA_TYPE mediaType, final String members) {

        // The current Activity is needed both for the error toast and, later, to launch the
        // outgoing-call screen.
        final Context context = ActivityManager.getInstance().getCurrActivity();
        // Both the device network and the command connection must be up; either one failing stops
        // the call before any dialog is shown.
        if (!NetworkUtil.CheckNetWork2(context) || CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT) {
            CustemToast.showToast(context, context.getResources().getString(R.string.m01_error_network));
            return;
        }
        // The waiting dialog is closed by the posted success runnable, by loginFailed, or by
        // parseErrorCode when room creation fails.
        WaittingDialog.initWaittingDialog(context, "");
        checkAliLoginState(new AliLoginCallBack() {
            @Override
            public void loginSuccess() {
                // A random UUID becomes the room name, so each outgoing call gets a new name that
                // is also written into the room afterwards.
                final String aliRoomName = UUID.randomUUID()
                        .toString();
                // Creation time in whole seconds, for example 1700000000123 ms / 1000 =
                // 1700000000.
                final long createTime = System.currentTimeMillis() / 1000;

                // For P2P, members must be one decimal user id, for example "1024" gives
                // receiverId 1024; other text makes parseInt throw.
                if (roomType== AVChatRoom.ROOM_TYPE.P2P) {
                    receiverId = Integer.parseInt(members);
                }
                new Thread() {
                    @Override
                    public void run() {
                        Log.debug(TAG, "send CreateAliRoomReq");
                        CreateAliRoomReq req = new CreateAliRoomReq();
                        req.setRoomType(roomType.value());
                        req.setRoomName(aliRoomName);
                        req.setMediaType(mediaType.value());
                        req.setCreater(currUserID);
                        req.setCreaterAliAccount(currAliAccount);
                        req.setMembers(members);
                        req.setRelativeSessionId(sessionID);
                        req.setCreaterDeviceType(1);
                        CreateAliRoomRsp rsp = (CreateAliRoomRsp) MessageStack.getInstance().send(req);
                        if (rsp.errorCode == 0) {
                            // The server's room becomes current first, and then the local creation
                            // values below overwrite its fields.
                            setCurrAliRoom(rsp.aliRoom);
                            // 用本地创建参数补全房间信息
                            currAliRoom.roomName = aliRoomName;
                            currAliRoom.roomType = roomType;
                            currAliRoom.mediaType = mediaType;
                            currAliRoom.creater = currUserID;
                            currAliRoom.receiver = receiverId;
                            currAliRoom.createTime = createTime;
                            currAliRoom.endTime = 0;
                            currAliRoom.relativeSessionId = sessionID;
                            currAliRoom.otherSideUserId = receiverId;
                            // The kit screen must start on the main thread, so the launch is
                            // posted to innrHandler.
                            innrHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    WaittingDialog.endWaittingDialog();
                                    // Another path may have cleared currAliRoom between the post
                                    // and this run; in that case only the dialog is closed.
                                    if (currAliRoom == null) {
                                        return;
                                    }

                                    Log.debug(TAG, "outgoingTeamCall >> " + aliRoomName);
                                    AliAVChatKit.setContext(mContext);
                                    // Opens the outgoing call with the server room id, the local
                                    // UUID name and the server's accounts list.
                                    AliAVChatKit.outgoingTeamCall(context, currAliRoom.roomId, aliRoomName, roomType, currAliRoom.mediaType, currAliRoom.accounts, 0);

                                    // Marks the screen as shown, which popReceivedCallView and the
                                    // foreground observer both check.
                                    currAliRoom.avchatActivityShowed();
                                }
                            });
                        } else {

                            Log.error(TAG, "CreateAliRoom failed!  " + rsp.errMsg + " ;code = " + rsp.errorCode);
                            // Closes the waiting dialog and shows a toast matched to the server
                            // code.
                            parseErrorCode(rsp.errorCode);
                        }
                    }
                }.start();
            }

            @Override
            public void loginFailed(int code, String errorMessage) {
                // A failed login only closes the dialog, on the main thread; no toast is shown.
                Log.error(TAG, "Failed ！ code :" + code + " ; msg :" + errorMessage);

                // loginFailed may run on a worker thread, so the dialog is closed through the main
                // handler.
                innrHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        WaittingDialog.endWaittingDialog();
                    }
                });
            }
        });
    }

    /**
     * 启动 阿里会议服务
     */
    private void startUISDK() {
        // Called from joinAliCall's main-thread post. It reads currAliRoom without a null check,
        // so the room must still be set when it runs.
        Activity avchatActivity = ActivityManager.getInstance().getCurrActivity();


        // Meeting credentials come from the server's room data; the last argument is passed as an
        // empty string.
        AliMeetingDetailConfig config = new AliMeetingDetailConfig(

                currAliRoom.clientAppId,
                currAliRoom.roomToken,
                currAliRoom.roomDomain,
                currAliRoom.roomCode,
                currAliRoom.roomUUID,
                currAliRoom.roomMemberID,
                "");


        // Joins as the cached Ali account. The camera starts on only for VIDEO rooms, the speaker
        // is on, audio is unmuted, and only the master can hang up or mute.
        AliMeetingUIManager.joinMeeting(avchatActivity, new AliMeetingJoinConfig.Builder()
                .userId(currAliAccount)
                .meetingCode(currAliRoom.roomCode)
                .meetingDetailConfig(config)
                .onlyMasterCanHangUp(true)
                .onlyMasterCanMuteAudio(true)
                .muteAudioDefault(false)
                .openSpeakerDefault(true)
                .openCameraDefault((currAliRoom.mediaType == AVChatRoom.ROOM_MEDIA_TYPE.VIDEO))
                .builder());
        // Replaces the meeting UI callbacks. Invite shows a "not yet available" toast, and
        // loadAvatar returns false for every avatar.
        AliMeetingUIManager.setUiController(new AliMeetingUIManager.AliMeetingUiController() {
            @Override
            public void onInviteAction(View v, FragmentActivity activity, AliMeetingBrief aliMeetingBrief) {
                // 邀请成员暂不支持
                Toast.makeText(activity, activity.getString(R.string.m_common_feature_not_yet_available), Toast.LENGTH_LONG).show();
            }

            @Override
            public boolean loadAvatar(ImageView avatar, String avatarUrl, String name, String placeHolder) {
                return false;
            }
        });
    }

    /**
     * 通过 会议ID 直接加入到对应会议
     */
    public void joinMeetingForPlugin(final int roomID, final MeetingCallback meetingCallback) {
        // Same network gate as callAudioChat, but failure is reported through the callback as code
        // -8 rather than a toast.
        final Context context = ActivityManager.getInstance().getCurrActivity();
        if (!NetworkUtil.CheckNetWork2(context) || CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT) {
            meetingCallback.failed(-8, "网络异常");
            return;
        }
        checkAliLoginState(new AliLoginCallBack() {
            @Override
            public void loginSuccess() {
                new Thread() {
                    @Override
                    public void run() {
                        Log.debug(TAG, "getAliRoomInfo(" + roomID + ")");
                        GetAliRoomInfoReq req = new GetAliRoomInfoReq();
                        req.setRoomId(roomID);
                        GetAliRoomInfoRsp rsp = (GetAliRoomInfoRsp) MessageStack.getInstance().send(req);
                        if (rsp.errorCode == 0) {
                            setCurrAliRoom(rsp.aliRoom);
                            innrHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.debug(TAG, "joinMeetingForPlugin >> " + roomID);
                                    AliAVChatKit.setContext(mContext);
                                    // Launches as a MEETING whatever roomType the server returned,
                                    // using the server's room name and accounts.
                                    AliAVChatKit.outgoingTeamCall(context, currAliRoom.roomId, currAliRoom.roomName, AVChatRoom.ROOM_TYPE.MEETING, currAliRoom.mediaType, currAliRoom.accounts, 0);
                                }
                            });
                            // Success is reported from the worker thread and may run before the
                            // posted launch does.
                            meetingCallback.success(rsp.aliRoom.roomId);
                        } else {

                            Log.error(TAG, "GetAliRoomInfo failed!  " + rsp.errMsg + " ;code = " + rsp.errorCode);
                            meetingCallback.failed(rsp.errorCode, rsp.errMsg);
                        }
                    }
                }.start();
            }

            @Override
            public void loginFailed(int code, String errorMessage) {
                Log.error(TAG, "Failed ！ code :" + code + " ; msg :" + errorMessage);
                // Login failure is reported as the same -8 network error, and the server's code is
                // only logged.
                meetingCallback.failed(-8, "网络异常");
            }
        });
    }

    /**
     * 收到 阿里 会议
     */
    public void receivedAudioChatCall(final AVChatRoom avChatRoom) {
        // A locked screen drops the call here; getAliOngoingConversation can pick it up again
        // after unlock.
        boolean isLockScreen = TimerDetectedModule.getInstance().isLockScreen();
        Log.debug(TAG, "receivedAudioChatCall isLockScreen >> " + isLockScreen);
        // Ignored when the module is not initialised, a room is already current, the screen is
        // locked, or the meeting manager reports a meeting in progress.
        if (!initFlag || currAliRoom != null || isLockScreen || meetingManager.inMeeting()) {
            return;
        }
        Log.debug(TAG, "receivedAudioChatCall >> " + avChatRoom.roomId);
        AliAVChatKit.setContext(mContext);
        checkAliLoginState(new AliLoginCallBack() {
            @Override
            public void loginSuccess() {
                // The room becomes current only after login succeeds, so a failed login leaves the
                // module idle.
                setCurrAliRoom(avChatRoom);
                // In the foreground the call screen opens at once. In the background it rings, and
                // soundPlayerTask rejects the call after 43000 ms (43 s) unless
                // popReceivedCallView cancels it first.
                if (ActivityManager.getInstance().isForeGround()) {
                    popReceivedCallView(avChatRoom);
                } else {
                    //启动提示音
                    AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);
                    // 43秒后仍未处理则自动拒绝
                    innrHandler.postDelayed(soundPlayerTask, 43000);
                }
            }

            @Override
            public void loginFailed(int code, String errorMessage) {
                Log.error(TAG, "Failed ！ code :" + code + " ; msg :" + errorMessage);
            }
        });
    }

    private void popReceivedCallView(final AVChatRoom aliRoom) {
        // The isActivityShowed and aliContainer checks stop a second incoming-call screen for the
        // same or another room.
        if (aliRoom == null || aliRoom.isActivityShowed() || aliContainer != null) { // 排除其他原因重复弹窗
            return;
        }
        final Context context = ActivityManager.getInstance().getCurrActivity();
        PersonInfo personInfo = ContactModule.getInstance().getPerson(aliRoom.creater);
        // The caller's user id comes from contacts; an unknown creator gives 0.
        final int userID = personInfo == null ? 0 : personInfo.userID;
        final int teamID = aliRoom.roomId;
        final String roomName = aliRoom.roomName;
        final AVChatRoom.ROOM_TYPE roomType = aliRoom.roomType;
        final AVChatRoom.ROOM_MEDIA_TYPE mediaType = aliRoom.mediaType;
        // Opening the screen cancels the pending 43 s auto-reject.
        innrHandler.removeCallbacks(soundPlayerTask);
        innrHandler.post(new Runnable() {
            @Override
            public void run() {
                // Both the chat sound and the ring are stopped before the kit shows the
                // incoming-call screen.
                SoundPlayer.getInstance().stop();
                AliAVChatKit.setContext(mContext);
                AVChatSoundPlayer.instance().stop();
                AliAVChatKit.receivedTeamCall(context, teamID, roomName, roomType, mediaType, aliRoom.accounts, userID);
                // 标记界面已显示
                aliRoom.avchatActivityShowed();
            }
        });
        // 延迟通知创建人：通话已收到
        innrHandler.postDelayed(new Runnable() {
            // 500 ms after the screen is posted, the creator is sent two notifications, one with
            // receiver type "M" and one with "P".
            @Override
            public void run() {
                sendCommand(aliRoom.creater, aliRoom.roomId, aliRoom.roomName, "M");
                sendCommand(aliRoom.creater, aliRoom.roomId, aliRoom.roomName, "P");
            }
        }, 500);
    }

    /**
     * Sends an Ice command straight to the user-manager proxy on a new thread, not through
     * MessageStack.
     */
    private void sendCommand(final int receiverID, final int roomId, final String roomName, final String receiverType) {
        Log.debug(TAG, "sendCommand(" + receiverID + "," + roomId + "," + roomName + ")");
        new Thread() {
            @Override
            public void run() {
                // Without a command proxy the command is dropped after logging.
                UserManagerPrx userPrx = (UserManagerPrx) CommunicatorManager
                        .getInstance().getCmdIceProxy(
                                "KK.UserManager.ID");
                if (userPrx == null) {
                    Log.error(TAG, "userPrx==null ");
                    return;
                }
                // For room 12 named "abc" and user 7, the body is the JSON of roomId 12,
                // nimRoomName "abc" and actionUserId 7; HashMap sets the key order.
                Map<String, Object> cmdRequestMap = new HashMap<String, Object>();
                cmdRequestMap.put("roomId", roomId);
                cmdRequestMap.put("nimRoomName", roomName);
                cmdRequestMap.put("actionUserId", currUserID);//操作用户ID
                String cmdRequestContent = JSONParser.toJSONString(cmdRequestMap);
                SendCommandRequest req = new SendCommandRequest();
                req.deviceID = DeviceManager.getInstance().getDeviceID();
                req.userID = currUserID;
                req.userVoucher = UserManager.getInstance().getUserVoucher();
                req.receiverID = receiverID;
                req.receiverType = receiverType;
                req.cmd = "NIMConversation.Server.notifyConversionReceived";
                // Encoded with the platform default charset.
                req.cmdRequest = cmdRequestContent.getBytes();
                SendCommandResponseHolder holder = new SendCommandResponseHolder();
                try {
                    // A synchronous call that fills holder. Any exception, including a null
                    // response, is only logged.
                    userPrx.sendCommand(req, holder);
                    SendCommandResponse rsp = holder.value;
                    Log.debug(TAG, "sendCommand  " + receiverType + "  >> " + rsp.retCode);
                } catch (Exception e) {
                    Log.error(TAG, "", e);
                }
            }
        }.start();
    }

    /**
     * Retry counter for conversionReceived, shared by all pending retries.
     */
    private int otherClientReceivedCount = 0;

    /**
     * 接收 阿里多人会议 -- 显示Ui ,存在两种情况，正在通话中直接显示（处于后台，由弹窗点击）
     *
     * @param roomId 服务器返回 ID
     */
    public void joinAliCall(final int roomId) {
        // Joins the room on the server, then opens the meeting UI on the main thread.
        Log.debug(TAG, "joinAliCall(" + roomId + ")");

        new Thread() {
            @Override
            public void run() {
                JoinAliAVChatReq req = new JoinAliAVChatReq();
                req.setRoomId(roomId);
                req.setActionDeviceType(1);
                req.setActionUserID(currUserID);
                req.setActionDeviceId(DeviceManager.getInstance().getDeviceID());
                JoinAliAVChatRsp rsp = (JoinAliAVChatRsp) MessageStack.getInstance().send(req);
                Log.error(TAG, "joinAliCall >> " + rsp.errorCode);
                if (rsp.errorCode == 0) {
                    //加入接受方到 房间中
                    if (currAliRoom != null) {
                        // Merges the server's room data into the current room before it is passed
                        // to the container and to startUISDK.
                        currAliRoom.update(rsp.aliRoom);
                        if (aliContainer != null) {
                            aliContainer.userJoin(currAliRoom);
                        }
                        innrHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                startUISDK();
                            }
                        });
                    }
                } else {
                    // On failure the screen is closed with state 1 before the error toast.
                    if (aliContainer != null) {
                        aliContainer.destroy(1);
                    }
                    parseErrorCode(rsp.errorCode);
                }
            }
        }.start();
    }

    /**
     * 接收方拒绝通话
     */
    public void rejectAliCall(final int roomId) {
        // Runs on a worker thread. The room is cleared whatever the response code, and a code of 0
        // only closes the waiting dialog.
        Log.debug(TAG, "rejectAliCall(" + roomId + ")");

        new Thread() {
            @Override
            public void run() {
                RejectAliCallReq req = new RejectAliCallReq();
                req.setRoomId(roomId);
                req.setActionUserID(currUserID);
                req.setActionDeviceType(1);
                RejectAliCallRsp rsp = (RejectAliCallRsp) MessageStack.getInstance().send(req);
                Log.error(TAG, "rejectAliCall >> " + rsp.errorCode);
                parseErrorCode(rsp.errorCode);
                setCurrAliRoom(null);
            }
        }.start();
    }

    /**
     * 接收方挂断通话
     */
    public void hangupAliCall(final int roomId) {
        // Runs on a worker thread. The room is cleared only after a P2P hang-up request has been
        // sent.
        Log.debug(TAG, "hangupAliCall(" + roomId + ")");

        new Thread() {
            @Override
            public void run() {
                // Hang-up is sent only for P2P rooms. For other types no request is sent and the
                // room stays set. The receiver is the other party: the room's receiver when this
                // user created it, otherwise the creator.
                if (currAliRoom != null && currAliRoom.roomType == AVChatRoom.ROOM_TYPE.P2P) {
                    HangUpAliCallReq req = new HangUpAliCallReq();
                    req.setRoomId(roomId);
                    req.setActionUserID(currUserID);
                    req.setReceiverID(currAliRoom.creater == currUserID ? currAliRoom.receiver : currAliRoom.creater);
                    HangUpAliCallRsp rsp = (HangUpAliCallRsp) MessageStack.getInstance().send(req);
                    Log.error(TAG, "hangupAliCall >> " + rsp.errorCode);
                    parseErrorCode(rsp.errorCode);
                    setCurrAliRoom(null);
                }
            }
        }.start();
    }

    /**
     * 接收方退出房间
     */
    public void quitAliCall(final int roomId) {
        // Clears the room after sending the quit request, whatever the result.
        Log.debug(TAG, "quitAliCall(" + roomId + ")");

        new Thread() {
            @Override
            public void run() {
                QuitAliAVChatReq req = new QuitAliAVChatReq();
                req.setRoomId(roomId);
                req.setActionUserID(currUserID);
                req.setActionDeviceType(1);
                QuitAliAVChatRsp rsp = (QuitAliAVChatRsp) MessageStack.getInstance().send(req);
                Log.error(TAG, "quitAliCall >> " + rsp.errorCode);
                parseErrorCode(rsp.errorCode);
                setCurrAliRoom(null);
            }
        }.start();
    }

    /**
     * 创建人取消通话
     */
    public void cancelAliCall(final int roomId) {
        // Only P2P rooms are cancelled. The receiver is otherSideUserId, which callAudioChat
        // copied from receiverId.
        Log.debug(TAG, "cancelAliCall(" + roomId + ")");

        new Thread() {
            @Override
            public void run() {
                if (currAliRoom != null && currAliRoom.roomType == AVChatRoom.ROOM_TYPE.P2P) {
                    CancelAliCallReq req = new CancelAliCallReq();
                    req.setRoomId(roomId);
                    req.setActionUserID(currUserID);
                    req.setReceiverID(currAliRoom.otherSideUserId);
                    CancelAliCallRsp rsp = (CancelAliCallRsp) MessageStack.getInstance().send(req);
                    Log.error(TAG, "cancelAliCall >> " + rsp.errorCode);
                    parseErrorCode(rsp.errorCode);
                    setCurrAliRoom(null);
                }
            }
        }.start();
    }

    /**
     * 会议立即结束
     */
    public void notifyMeetFinished(final int roomId) {
        // Ends the meeting for roomId on the server, then clears the local room whatever the
        // result.
        Log.debug(TAG, "notifyMeetFinished(" + roomId + ")");

        new Thread() {
            @Override
            public void run() {
                NotifyMeetFinishedReq req = new NotifyMeetFinishedReq();
                req.setRoomId(roomId);
                NotifyMeetFinishedRsp rsp = (NotifyMeetFinishedRsp) MessageStack.getInstance().send(req);
                Log.error(TAG, "notifyMeetFinished >> " + rsp.errorCode);
                parseErrorCode(rsp.errorCode);
                setCurrAliRoom(null);
            }
        }.start();
    }

    /**
     * 重置通话进行状态（不提示）
     */
    public void resetAliCallOngoingState(final int roomId) {
        // No parseErrorCode call here, so no toast is shown and any open waiting dialog stays
        // open.
        Log.debug(TAG, "resetAliCallOngoingState(" + roomId + ")");

        new Thread() {
            @Override
            public void run() {
                ResetAliOngoingStateReq req = new ResetAliOngoingStateReq();
                req.setRoomId(roomId);
                req.setActionUserID(currUserID);
                ResetAliOngoingStateRsp rsp = (ResetAliOngoingStateRsp) MessageStack.getInstance().send(req);
                Log.error(TAG, "resetAliCallOngoingState >> " + rsp.errorCode);
                setCurrAliRoom(null);
            }
        }.start();
    }

    /**
     * 获取通话房间信息
     */
    public void getAliRoomInfo(final int roomId, final MeetingCallback callback) {
        // Fetches the room from the server and makes it current. The optional callback gets either
        // the server room id or the error.
        Log.debug(TAG, "getAliRoomInfo(" + roomId + ")");

        new Thread() {
            @Override
            public void run() {
                GetAliRoomInfoReq req = new GetAliRoomInfoReq();
                req.setRoomId(roomId);
                GetAliRoomInfoRsp rsp = (GetAliRoomInfoRsp) MessageStack.getInstance().send(req);
                if (rsp.errorCode == 0) {
                    setCurrAliRoom(rsp.aliRoom);
                    if (callback != null) {
                        callback.success(rsp.aliRoom.roomId);
                    }
                } else {
                    Log.error(TAG, "GetAliRoomInfo failed!  " + rsp.errMsg + " ;code = " + rsp.errorCode);
                    if (callback != null) {
                        callback.failed(rsp.errorCode, rsp.errMsg);
                    }
                }
            }
        }.start();
    }

    /**
     * 获取未完成的阿里会议
     */
    private void getAliOngoingConversation(boolean needRefresh) {
        // Runs on AliThread, where the blocking send is allowed.
        Log.debug(TAG, "getAliOngoingConversation");
        // A room that is already current wins; the server is not asked.
        if (currAliRoom != null) {
            Log.debug(TAG, "aliRoom 已经存在");
            return;
        }
        GetAliOngoingConversationReq req = new GetAliOngoingConversationReq();
        req.setUserID(currUserID);
        GetAliOngoingConversationRsp rsp = (GetAliOngoingConversationRsp) MessageStack.getInstance().send(req);
        Log.error(TAG, "getAliOngoingConversation >> " + rsp.errorCode);
        if (rsp.errorCode == 0) {
            int onGoingType = rsp.onGoingType; // 房间类型
            AVChatRoom aliRoom = rsp.aliRoom; // 未完成房间
            if (aliRoom == null) {
                return;
            }
            Log.debug(TAG, "onGoingType = " + onGoingType);
            // onGoingType 2 goes through the normal incoming-call path. Type 3 resets the state,
            // with room id 0, only when the server's device id matches this device.
            if (onGoingType == 2) {
                receivedAudioChatCall(aliRoom);
            } else if (onGoingType == 3) {
                if (rsp.deviceId == DeviceManager.getInstance().getDeviceID()) {
                    resetAliCallOngoingState(0);
                }
            }
        } else {
            Log.error(TAG, "GetAliOngoingConversation failed!  " + rsp.errMsg + " ;code = " + rsp.errorCode);
        }
    }

    /**
     * 校验通话状态
     */
    private void validateAliCallState(final int roomId) {
        // Sends a validate request on a worker thread and logs the response code.
        Log.debug(TAG, "validateAliCallState(" + roomId + ")");

        new Thread() {
            @Override
            public void run() {
                ValidateAliStateReq req = new ValidateAliStateReq();
                req.setRoomId(roomId);
                req.setUserID(currUserID);
                ValidateAliStateRsp rsp = (ValidateAliStateRsp) MessageStack.getInstance().send(req);

                Log.error(TAG, "validateAliCallState >> " + rsp.errorCode);

                if (rsp.errorCode == 0) {
                    int state = rsp.state;
                }
            }
        }.start();
    }

    /**
     * 其他客户端已接听通话
     */
    public void conversionReceived(final int roomId) {
        // Called when another client has answered; the first check runs 1500 ms later on the main
        // thread.
        Log.debug(TAG, "conversionReceived(" + roomId + ")");

        // 界面可能尚未注册，间隔重试，最多重试数次
        innrHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs about 1500 ms after each attempt until the room matches roomId and a
                // container is registered, for at most 6 attempts (about 1.5 s to 9 s after the
                // call). The counter is a field shared by all calls to conversionReceived. It is
                // set back to 0 when userReceived is reached or the attempts run out.
                otherClientReceivedCount++;
                if (currAliRoom == null || currAliRoom.roomId != roomId || aliContainer == null) {
                    Log.error(TAG, "aliContainer != null try userReceived...  " + otherClientReceivedCount);
                    if (otherClientReceivedCount > 5) {
                        otherClientReceivedCount = 0;
                        return;
                    }
                    innrHandler.postDelayed(this, 1500);
                    return;
                }
                Log.error(TAG, "userReceived...");
                otherClientReceivedCount = 0;
                // Tells the call screen that the call was picked up on another client.
                aliContainer.userReceived();
            }
        }, 1500);

    }

    /**
     * Applies a server action only to the current room. Most branches clear the room, but
     * OTHER_DEVICE_JOIN leaves it set.
     */
    public void doAction(int roomId, int action) {
        Log.debug(TAG, "roomId : " + roomId + " ; action : " + action);
        if (currAliRoom == null || currAliRoom.roomId != roomId) {
            return;
        }
        // JOIN keeps the room and starts the server join; joinAliCall clears nothing.
        if (action == AVChatModule.CALL_ACTION_JOIN) {
            Log.debug(TAG, "ALI_CALL_ACTION_JOIN");
            joinAliCall(roomId);
        } else if (action == AVChatModule.CALL_ACTION_REJECT) {
            Log.debug(TAG, "ALI_CALL_ACTION_REJECT");
            if (aliContainer != null) {
                aliContainer.userReject();
            }
            setCurrAliRoom(null);
        } else if (action == AVChatModule.CALL_ACTION_HANGUP) {
            Log.debug(TAG, "ALI_CALL_ACTION_HANGUP");
            AVChatSoundPlayer.instance().stop();
            if (aliContainer != null) {
                aliContainer.createrHangup();
            }
            setCurrAliRoom(null);
        } else if (action == AVChatModule.CALL_ACTION_CANCEL) {
            Log.debug(TAG, "ALI_CALL_ACTION_CANCEL");
            if (aliContainer != null) {
                aliContainer.destroy(action);
            }
            setCurrAliRoom(null);
        } else if (action == AVChatModule.CALL_ACTION_OTHER_DEVICE_JOIN) {
            Log.debug(TAG, "ALI_CALL_ACTION_OTHER_DEVICE_JOIN");
            if (aliContainer != null) {
                aliContainer.notifyTips(mContext.getResources().getString(R.string.m02_ali_other_device_join), null);
                aliContainer.destroy(action);
            }
        } else if (action == AVChatModule.CALL_ACTION_OTHER_DEVICE_REJECT) {
            Log.debug(TAG, "ALI_CALL_ACTION_OTHER_DEVICE_REJECT");
            if (aliContainer != null) {
                aliContainer.notifyTips(mContext.getResources().getString(R.string.m02_ali_other_device_reject), null);
                aliContainer.destroy(action);
            }
            setCurrAliRoom(null);
        }
    }

    /**
     * 注册 阿里 Container.
     */
    public void registerAliContainer(AliContainer aliContainer) {
        // Replaces any earlier container; only one call screen is tracked.
        this.aliContainer = aliContainer;
    }

    /**
     * 取消 阿里 Container.
     */
    public void unregisterAliContainer() {
        // Clears the container, which lets popReceivedCallView open a new screen again.
        this.aliContainer = null;
    }

    /**
     * 错误码
     */
    private void parseErrorCode(int code) {

        // Posted to the main thread, because callers run on worker threads. The waiting dialog is
        // closed for every code before the switch.
        innrHandler.post(new Runnable() {
            @Override
            public void run() {
                Activity context = ActivityManager.getInstance().getCurrActivity();
                WaittingDialog.endWaittingDialog();

                switch (code) {
                    // Success and REGIST_FAILED show no toast.
                    case 0:
                    case AVChatModule.REGIST_FAILED:
                        break;
                    case AVChatModule.PARAMS_ILLEGAL:
                    case AVChatModule.ROOM_MEMBER_EXCEED_THE_LIMIT:
                    case AVChatModule.NO_SESSION_PERMISSIONS:
                    // 908 shares the generic failure message with the listed parameter and
                    // permission codes.
                    case 908:
                        CustemToast.showToast(context,
                                context.getResources().getString(R.string.m02_ali_conversation_tip_failed));
                        break;
                    case AVChatModule.OTHER_CLIENT_BUSY:
                        CustemToast.showToast(context,
                                context.getResources().getString(R.string.m02_ali_conversation_tip_has_call));
                        break;
                    case AVChatModule.CALLED_CLIENT_BUSY:
                        CustemToast.showToast(context,
                                context.getResources().getString(R.string.m02_ali_conversation_tip_called_busy));
                        break;
                    case AVChatModule.ROOM_NOT_EXISTS:
                        CustemToast.showToast(context,
                                context.getResources().getString(R.string.m02_ali_conversation_tip_not_exists));
                        break;
                    // Unknown codes show the generic message with the code appended, for example
                    // code 500 gives "...(500)".
                    default:
                        CustemToast.showToast(context,
                                context.getResources().getString(R.string.m02_ali_conversation_tip_failed) + "(" + code + ")");
                        break;
                }
            }
        });
    }

    /**
     * 释放资源
     */
    public void release() {
        // Undoes init. Afterwards initFlag is false, so incoming calls are ignored until init runs
        // again.
        Log.debug(TAG, "release");
        ActivityManager.getInstance().removeForeGroundObserver(observer);
        TimerDetectedModule.getInstance().removeLockScreenObserver(mLockScreenObserver);
        if (innerReceiver != null) {
            mContext.unregisterReceiver(innerReceiver);
        }
        receiverId = NULL_ROOM_ID;
        setCurrAliRoom(null);
        unregisterAliContainer();
        // Dropping the account makes the next checkAliLoginState fetch it again from the server.
        currAliAccount=null;
        if (aliLooperHandler != null) {
            // quitSafely lets messages already due on AliThread finish, then drops later ones and
            // ends the thread.
            aliLooperHandler.getLooper().quitSafely();
        }
        initFlag = false;
    }

    /**
     * Forwards each user-state broadcast to the main handler together with the lock-screen status
     * that it logs.
     */
    class InnerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("EWeixin.KK.easyMI.userStateChange")) {
                // The state arrives as a serialized User.UserState extra; it may be null if the
                // extra is missing.
                User.UserState state = (User.UserState) intent.getSerializableExtra("easyMI.userState");

                boolean isLockScreen = TimerDetectedModule.getInstance().isLockScreen();
                Log.debug(TAG, "ACTION_USERSTATE  >> " + state + " ; isLockScreen >> " + isLockScreen);
                innrHandler.sendMessage(innrHandler.obtainMessage(CONN_STATE_CHANGE, state));

            }
        }
    }

    /**
     * Handles user-state changes on the main thread, where aliContainer and the toasts can be
     * used.
     */
    private class InnRHandler extends Handler {
        public InnRHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == CONN_STATE_CHANGE) {
                User.UserState state = (User.UserState) msg.obj;

                // Back online with a network: check the server again for an unfinished call, with
                // needRefresh false.
                if (NetworkUtil.CheckNetWork(mContext) && state == User.UserState.ONLINE_LOGIN) {
                    Log.debug(TAG, " NET CONNECT !");
                    // 重新请求一次当前会话信息
                    aliLooperHandler.sendMessage(aliLooperHandler.obtainMessage(1, false));
                } else if (aliContainer != null && !isStartConversation) { // 接听过滤
                    Log.debug(TAG, " Close Call View !");

                    setCurrAliRoom(null);
                    CustemToast.showToast(ActivityManager.getInstance().getCurrActivity(), mContext.getResources().getString(R.string.m02_net_state_no_connection));
                    //界面关闭
                    aliContainer.destroy(0);
                }
            }
        }
    }

    /**
     * Auto-reject after 43 s of ringing in the background. It stops the ring and rejects the
     * current room, if there is one.
     */
    private Runnable soundPlayerTask = new Runnable() {
        @Override
        public void run() {
            AVChatSoundPlayer.instance().stop();
            if (currAliRoom != null) {
                // rejectAliCall captures roomId now and clears the room again on its worker thread
                // after the server replies.
                rejectAliCall(currAliRoom.roomId);
                setCurrAliRoom(null);
            }
        }
    };

    // 前后台切换监听
    private ActivityManager.ForeGroundObserver observer = new ActivityManager.ForeGroundObserver() {
        // On return to the foreground with an unlocked screen and a current room, an incoming
        // non-meeting call from someone else reopens its screen.
        @Override
        public void notifyForeGround(boolean isForeGround) {
            boolean isLocakService = TimerDetectedModule.getInstance().isLockScreen();
            Log.debug(TAG, "isForeGround >> " + isForeGround + " ; isLockScreen >> " + isLocakService);
            if (!isForeGround || isLocakService || currAliRoom == null) {
                return;
            }
            // 非会议且自己不是创建人时，显示来电界面
            if (currAliRoom.creater != currUserID && currAliRoom.roomType != AVChatRoom.ROOM_TYPE.MEETING) {
                popReceivedCallView(currAliRoom);
            }

            // If the call screen was shown before but the current Activity is not
            // AliAVChatActivity, the app left the call, so it quits.
            Activity context = ActivityManager.getInstance().getCurrActivity();
            boolean isShowed = context instanceof AliAVChatActivity;
            if (!isShowed && currAliRoom.isActivityShowed()) {
                // 通话界面已显示过但当前不在通话界面，退出通话
                quitAliCall(currAliRoom.roomId);
                setCurrAliRoom(null);
            }
        }
    };

    /**
     * On unlock, asks AliThread to query the server for an unfinished call with needRefresh true.
     */
    private TimerDetectedModule.LockScreenObserver mLockScreenObserver = new TimerDetectedModule.LockScreenObserver() {

        @Override
        public void notifyLockScreen(boolean isLockScreen) {
            Log.debug(TAG, "isLockScreen >> " + isLockScreen);
            if (!isLockScreen) {
                Log.debug(TAG, "解锁了,去请求一次");
                // 通知 阿里 Looper 重新请求Ali房间信息
                aliLooperHandler.sendMessage(aliLooperHandler.obtainMessage(1, true));
            }
        }
    };

    /**************************************** 接口 ***********************************/

    /**
     * 阿里 Ui 界面监听
     */
    public interface AliContainer {

        /**
         * 阿里 提示信息
         */
        void notifyTips(String tip, String errorMsg);

        /**
         * 阿里 加入房间
         */
        void userJoin(AVChatRoom aliRoom);

        /**
         * 阿里 用户拒绝
         */
        void userReject();

        /**
         * 阿里 活动创建人挂断通话
         */
        void createrHangup();

        /**
         * 阿里 用户接通
         */
        void userReceived();

        /**
         * 阿里 界面关闭
         */
        void destroy(int state);
    }

    /**
     * 阿里登陆回调
     */
    public interface AliLoginCallBack {
        /**
         * Runs on the caller's thread when the account is cached, otherwise on
         * registerAliAccount's worker thread.
         */
        void loginSuccess();

        /**
         * Receives the server's errorCode and errMsg from GetAliAccount.
         */
        void loginFailed(int code, String errorMessage);
    }

    /**
     * 会议回调
     */
    public interface MeetingCallback {
        /**
         * Receives the server room id, on a worker thread.
         */
        void success(int roomID);

        /**
         * Gets -8 for network or login failure in joinMeetingForPlugin, otherwise the server's
         * error code and message.
         */
        void failed(int code, String errorMessage);
    }
    /**************************************** 接口 ***********************************/
}
