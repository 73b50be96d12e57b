/*
 * Singleton that gives the UI an application-level front end over a pluggable RTC backend. Public
 * calls such as startP2PConversation or hangUp only post messages to a dedicated "Rtc"
 * HandlerThread. There, the matching *Async method talks to the server through MessageStack and to
 * the IRtcManager backend, and results return to a main-thread handler that shows toasts, the
 * waiting dialog or the confirm screen. Two room fields hold the call state: p2pPendingRoom is the
 * call being set up or ringing, currentRoom is the call in progress, and setCurrentRoom writes
 * both. init must run first, and most operations return NO_INIT until asynchronous initialisation
 * sets initFlag. Server events enter through handleEvent and handleIncomingCall and reach the
 * single registered RtcConversationEventObserver.
 */
package com.lorretec.eweixin.portal.rtc;

import KK.SendCommandRequest;
import KK.SendCommandResponse;
import KK.SendCommandResponseHolder;
import KK.UserManagerPrx;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;

import com.selnotix.kkplus.R;
import com.lorretec.common.AVChatSoundPlayer;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.activity.TimerDetectedModule;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.common.ui.WaittingDialog;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.broadcast.BroadcastSender;
import com.lorretec.eweixin.portal.messageStack.MessageStack;
import com.lorretec.eweixin.portal.messageStack.Rsp;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 这个类对界面提供APPLICATION 级别的接口 和事件
 */
public class RtcModule {

    /**
     * 会议视频通话类型
     */
    public static final int CALL_ACTION_JOIN = 1;
    /**
     * These action codes are sent as the action of handleEvent. 1 to 4 are call actions; 5 to 8 cover
     * other devices, member changes and meeting end.
     */
    public static final int CALL_ACTION_REJECT = 2;
    public static final int CALL_ACTION_HANGUP = 3;
    public static final int CALL_ACTION_CANCEL = 4;


    public static final int CALL_ACTION_OTHER_DEVICE_JOIN = 5;
    public static final int CALL_ACTION_OTHER_DEVICE_REJECT = 6;
    public static final int CALL_ACTION_MEMBER_CHANGE = 7;
    public static final int CALL_ACTION_FINISHED = 8;

    /**
     * Message codes for asyncHandler. Each is dispatched in the Rtc thread callback built in init,
     * so the work it names runs serially, off the UI thread.
     */
    private static final int HANDLER_INIT = 101;
    private static final int HANDLER_EVENT = 102;
    private static final int HANDLER_CHECK_ONGOING = 103;
    private static final int HANDLER_START_P2P = 104;
    private static final int HANDLER_START_MULTI = 105;
    private static final int HANDLER_JOIN = 106;
    private static final int HANDLER_LEAVE = 107;
    private static final int HANDLER_REJECT = 108;
    private static final int HANDLER_HANGUP = 109;
    private static final int HANDLER_CANCEL = 110;
    private static final int HANDLER_RESET = 111;
    private static final int HANDLER_CONN_STATE_CHANGE = 112;
    private static final int HANDLER_JOIN_PLUGIN = 113;
    private static final int HANDLER_ADD = 114;
    private static final int HANDLER_FINISH = 115;



    /**
     * Message codes for mainHandler. These only drive UI: the waiting dialog, the error toast
     * decoded from arg1, and the incoming-call confirm screen.
     */
    private static final int MAIN_HANDLER_SHOW_WAITING = 201;
    private static final int MAIN_HANDLER_END_WAITING = 202;
    private static final int MAIN_HANDLER_POP_CONFIRM = 203;
    public final static String TAG = "RTCModule";
    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance,
     * but nothing works until init has run.
     */
    private static RtcModule instance = new RtcModule();
    /**
     * When true, a HANDLER_CHECK_ONGOING message blocks the Rtc thread on waitLock until
     * setWaitFlag(false) notifies it. If the flag is already false when that message is handled,
     * no wait happens at all.
     */
    private boolean waitFlag = false;
    private final Object waitLock = new Object();


    /**
     * Written on the Rtc thread by asyncInit and the SDK callback, and read on the main thread by
     * popToConfirmView and release, hence volatile. While false, the operations return
     * ErrorCode.NO_INIT.
     */
    volatile boolean initFlag = false;
    //rtc实现供应商
    private String rtcType = "";
    //扩展参数 不同厂商实现可以不一样
    private Map<String, Object> configMap = new HashMap<>();
    /**
     * Bound to the "Rtc" looper. All server round trips run here one at a time, in the order they
     * were posted, so a slow call delays every operation queued behind it.
     */
    private Handler asyncHandler;
    /**
     * Built with no Looper argument, so it binds to the looper of the thread that calls init; init
     * must run on a looper thread, normally the main thread.
     */
    private android.os.Handler mainHandler;//给界面显示用的 其它功能请使用asyncHandler

    private IRtcManager rtcImpl;//真实net实现
    private RtcRoom currentRoom; //注意这个只能在底层模块派发消息 使用他
    /**
     * Besides caller P2P calls, multi-party calls and incoming calls are also kept here; it is
     * cleared together with currentRoom by setCurrentRoom.
     */
    private RtcRoom p2pPendingRoom;//当前会话 如果为p2p情况下
    private RtcAccount account;//RTC账号
    private RtcConversationEventObserver observer;//仅当界面在前台时 界面和这里只能存在一个

    private Context mContext;
    private InnerReceiver innerReceiver;

    private RtcModule() {
    }

    public static RtcModule getInstance() {
        return instance;
    }

    /**
     * Replaces rather than adds: only one observer is held, and null detaches it. popToConfirmView
     * treats a non-null observer as a call screen already showing and will not open another.
     */
    public void registerRtcConversationEventObserver(RtcConversationEventObserver ob) {
        Log.debug(TAG, "registerRtcConversationEventObserver");
        this.observer = ob;
    }


    public String getRtcType() {
        return rtcType;
    }

    /**
     * Must be called once before any other method, because every public action posts to
     * asyncHandler, which stays null until this runs. INIT is queued before CHECK_ONGOING on the
     * same thread, so the ongoing-call check always sees the result of initialisation.
     */
    public void init(final Context context) {
        mContext = context;

        //前后台监听
        ActivityManager.getInstance().addForeGroundObserver(foreGroundObserver);
        // Unlocking the screen triggers another ongoing-call check; see mLockScreenObserver.
        TimerDetectedModule.getInstance().addLockScreenObserver(mLockScreenObserver);
        // A single looper thread handles the messages one at a time, so the wait on waitLock below
        // stalls every queued RTC operation until it ends.
        HandlerThread handlerThread = new HandlerThread("Rtc");
        handlerThread.start();
        asyncHandler = new Handler(handlerThread.getLooper(), new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == HANDLER_INIT) {
                    asyncInit(context);
                } else if (msg.what == HANDLER_EVENT) {

                    doHandleEvent(msg.arg1, msg.arg2);

                } else if (msg.what == HANDLER_CHECK_ONGOING) {
                    // wait() without a timeout blocks until setWaitFlag(false) calls notify. The
                    // extra 200 ms wait then gives the screen that asked for the delay a little
                    // more time before checkOngoing may open another.
                    synchronized (waitLock) {
                        if (waitFlag) {
                            try {
                                Log.debug(TAG, "有其他界面要先起来，等会");
                                waitLock.wait();
                                Log.debug(TAG, "在等200毫秒");
                                waitLock.wait(200);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    checkOngoing();
                } else if (msg.what == HANDLER_START_P2P) {
                    // Unpacks the message built by startP2PConversation: session id in arg1, media
                    // type in arg2, account string in obj.
                    int sessionId = msg.arg1;
                    String members = (String) msg.obj;
                    int mediaType = msg.arg2;
                    int ret = startP2PConversationAsync(sessionId, members, mediaType);
                    // The result code travels back as arg1 of END_WAITING; the main handler closes
                    // the waiting dialog and toasts any non-zero code.
                    Message tipMsg = mainHandler.obtainMessage(MAIN_HANDLER_END_WAITING, ret, 0);
                    mainHandler.sendMessage(tipMsg);
                } else if (msg.what == HANDLER_START_MULTI) {
                    int sessionId = msg.arg1;
                    String members = (String) msg.obj;
                    int mediaType = msg.arg2;
                    int ret = startMultiConversationAsync(sessionId, members, mediaType);
                    Message tipMsg = mainHandler.obtainMessage(MAIN_HANDLER_END_WAITING, ret, 0);
                    mainHandler.sendMessage(tipMsg);
                } else if (msg.what == HANDLER_JOIN) {
                    RtcRoom room = (RtcRoom) msg.obj;
                    int ret = joinConversationAsync(room);
                    Message tipMsg = mainHandler.obtainMessage(MAIN_HANDLER_END_WAITING, ret, 0);
                    mainHandler.sendMessage(tipMsg);
                    // A failed join also closes the call screen with the timeout flag set.
                    if (ret != 0 && observer != null) {
                        observer.close(true);
                    }
                } else if (msg.what == HANDLER_JOIN_PLUGIN) {
                    RtcRoom room = (RtcRoom) msg.obj;
                    // Turns the Bundle built in joinMeetingForPlugin back into a map; every value
                    // is a String, because that method only uses putString.
                    Map<String, Object> callParam = new HashMap<>();
                    Bundle bundle = msg.getData();
                    for (String key : bundle.keySet()) {
                        callParam.put(key, bundle.get(key));
                    }
                    int ret = joinMeetingForPluginAsync(room, callParam);
                    Message tipMsg = mainHandler.obtainMessage(MAIN_HANDLER_END_WAITING, ret, 0);
                    mainHandler.sendMessage(tipMsg);
                } else if (msg.what == HANDLER_LEAVE) {
                    // The return codes of leave, reject, finish, hang-up, cancel, reset and add
                    // are dropped here, so their failures show only in the log.
                    int roomId = msg.arg1;
                    leaveConversationAsync(roomId);
                }  else if (msg.what == HANDLER_REJECT) {
                    int roomId = msg.arg1;
                    rejectAsync(roomId);
                } else if (msg.what == HANDLER_FINISH) {
                    int roomId = msg.arg1;
                    finishMeetingAsync(roomId);
                } else if (msg.what == HANDLER_HANGUP) {
                    int roomId = msg.arg1;
                    int receiverId = msg.arg2;
                    hangUpAsync(roomId, receiverId);
                } else if (msg.what == HANDLER_CANCEL) {
                    int roomId = msg.arg1;
                    int receiverId = msg.arg2;
                    cancelAsync(roomId, receiverId);
                } else if (msg.what == HANDLER_RESET) {
                    int roomId = msg.arg1;
                    resetConversationStateAsync(roomId);
                } else if (msg.what == HANDLER_ADD) {
                    int roomId = msg.arg1;
                    String members = (String) msg.obj;
                    addMeetingMemberAsync(roomId, members);
                }
                // Returning false lets the Handler's own handleMessage run as well, which does
                // nothing for a plain Handler like this one.
                return false;
            }
        });

        mainHandler = new android.os.Handler(new android.os.Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The toasts and the waiting dialog attach to whatever activity is current when
                // the message is handled.
                final Activity currAct = ActivityManager.getInstance().getCurrActivity();
                // Tested apart from the chain below, but a message carries one what value, so at
                // most one branch runs.
                if (msg.what == MAIN_HANDLER_POP_CONFIRM) {

                    RtcRoom room = (RtcRoom) msg.obj;
                    popToConfirmView(room);

                }
                if (msg.what == MAIN_HANDLER_SHOW_WAITING) {

                    WaittingDialog.initWaittingDialog(currAct, "");

                } else if (msg.what == MAIN_HANDLER_END_WAITING) {
                    WaittingDialog.endWaittingDialog();
                    int ret = msg.arg1;
                    // Server codes map to fixed tips. -1 (NO_INIT) shows the backend's
                    // registration-failed text when a backend exists, and 906 reuses the generic
                    // tip. Any other non-zero code shows the generic tip with the code appended:
                    // for example 901 gives tip_900 followed by "(901)", and -3 gives it followed
                    // by "(-3)".
                    if (ret == RtcModule.ErrorCode.PARAMS_ILLEGAL) {
                        CustemToast.showToast(currAct, currAct.getString(R.string.m02_rtc_error_tip_900));
                    } else if (ret == -1 && rtcImpl != null) {
                        CustemToast.showToast(currAct, rtcImpl.getAccountRegFailed());
                    } else if (ret == RtcModule.ErrorCode.OTHER_CLIENT_BUSY) {
                        CustemToast.showToast(currAct, currAct.getString(R.string.m02_rtc_error_tip_902));
                    } else if (ret == RtcModule.ErrorCode.CALLED_CLIENT_BUSY) {
                        CustemToast.showToast(currAct, currAct.getString(R.string.m02_rtc_error_tip_903));
                    } else if (ret == RtcModule.ErrorCode.ROOM_NOT_EXISTS) {
                        CustemToast.showToast(currAct, currAct.getString(R.string.m02_rtc_error_tip_904));
                    } else if (ret == RtcModule.ErrorCode.ROOM_MEMBER_EXCEED_THE_LIMIT) {
                        CustemToast.showToast(currAct, currAct.getString(R.string.m02_rtc_error_tip_905));
                    } else if (ret == RtcModule.ErrorCode.NO_SESSION_PERMISSIONS) {
                        CustemToast.showToast(currAct, currAct.getString(R.string.m02_rtc_error_tip_900));
                    } else if (ret != 0) {
                        CustemToast.showToast(currAct, currAct.getString(R.string.m02_rtc_error_tip_900) + "(" + ret + ")");
                    }
                }
                return false;
            }
        });


        // Registered with Constants.KK_BC_SECURE as the broadcast permission, so only senders
        // holding that permission reach it. With no scheduler handler given, onReceive runs on the
        // main thread.
        innerReceiver = new InnerReceiver();
        IntentFilter innerIntentFilter = new IntentFilter();
        innerIntentFilter.addAction("EWeixin.KK.easyMI.userStateChange");
        context.registerReceiver(innerReceiver, innerIntentFilter, Constants.KK_BC_SECURE, null);


        //先验证密码
        boolean isSecureState = TimerDetectedModule.getInstance().checkGestureOrFingerPring();//true：需要输入密码
        User.UserState userState = UserManager.getInstance().getUserState();
        // INIT is queued even when offline. asyncInit then returns before setting initFlag, and
        // handleNetStateChange queues it again once the user is online.
        asyncHandler.sendEmptyMessage(HANDLER_INIT);
        if (userState == User.UserState.ONLINE_LOGIN && !isSecureState) {
            asyncHandler.sendEmptyMessage(HANDLER_CHECK_ONGOING);
        }

    }

    /**
     * On return to the foreground with the screen unlocked, a pending room created by someone else
     * is shown again on the confirm screen. This covers an incoming call that rang in the
     * background; rooms this user created are skipped.
     */
    private ActivityManager.ForeGroundObserver foreGroundObserver = new ActivityManager.ForeGroundObserver() {
        @Override
        public void notifyForeGround(boolean isForeGround) {

            boolean isLockScreen = TimerDetectedModule.getInstance().isLockScreen();
            Log.debug(TAG, "isForeGround >> " + isForeGround + " ; isLockScreen >> " + isLockScreen);
            if (isForeGround && !isLockScreen) {
                // Compares the creator with the current user id, so a caller's own P2P room never
                // pops up as an incoming call.
                if (p2pPendingRoom != null && p2pPendingRoom.getCreater() != UserManager.getInstance().getCurrUserID()) {
                    Message message = mainHandler.obtainMessage(MAIN_HANDLER_POP_CONFIRM, p2pPendingRoom);
                    mainHandler.sendMessage(message);
                }
            }
        }
    };


    private TimerDetectedModule.LockScreenObserver mLockScreenObserver = new TimerDetectedModule.LockScreenObserver() {
        @Override
        public void notifyLockScreen(boolean isLockScreen) {
            Log.debug(TAG, "isLockScreen >> " + isLockScreen);
            // Only unlocking matters: the server is asked again whether a call is ongoing, and
            // locking does nothing here.
            if (!isLockScreen) {
                Log.debug(TAG, "解锁了,去请求一次");
                //去请求一次
                asyncHandler.sendEmptyMessage(HANDLER_CHECK_ONGOING);
            }
        }
    };


    /**
     * Runs on the Rtc thread, except for the reinit path below. Each early return leaves initFlag
     * false, so a later HANDLER_INIT retries from the start. The stopping cases are: an empty
     * backend type or a null config, an unknown backend, a command link that is not connected, and
     * no account.
     */
    private void asyncInit(Context context) {
        if (initFlag)
            return;
        // The backend type and its parameters both come from the global config; an absent key
        // yields an empty string.
        rtcType = ConfigManager.getInstance().getGlobalConfig("kk_config_av_server_type", "");
        String configInfoStr = ConfigManager.getInstance().getGlobalConfig("kk_config_av_server_infos", "");
        Log.info(TAG, "rtcType =" + rtcType);
        try {
            configMap = JSONParser.parse(configInfoStr);
        } catch (Exception e) {
            Log.error(TAG, "解析rtc配置失败", e);
        }

        if (TextUtils.isEmpty(rtcType) || configMap == null) {
            Log.error(TAG, "rtc 初始化失败...");
            return;
        }
        // The backend is chosen by rtcType through RtcImplFactory; null means the factory does not
        // know that type.
        rtcImpl = RtcImplFactory.getRtcImpl(rtcType, context);
        if (rtcImpl == null) {
            Log.error(TAG, "rtc 初始化失败 >> rtcType =" + rtcType);
            return;
        }

        if (CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT) {
            Log.error(TAG, "链路没连上，先初始化失败，连上再试一次");
            return;
        }

        // The account is fetched for the current user id before the SDK starts, and it is later
        // passed to every joinRoom call.
        ResultObj resultObj = rtcImpl.getAccount(UserManager.getInstance().getCurrUserID());
        account = (RtcAccount) resultObj.object;
        if (resultObj.retCode != 0 || account == null) {
            Log.error(TAG, "rtc 获取账号信息失败...");
            return;
        }
        // sdkInt returns non-zero on an immediate failure. Its callback may fire later: initFail
        // clears initFlag, and a description starting with "need reinit:" runs asyncInit again on
        // whichever thread delivers the callback. That pass gets past the initFlag guard because
        // the flag was just cleared.
        if (rtcImpl.sdkInt(context, account, configMap, new IRtcManager.InitCallback() {


            @Override
            public void initSuccess() {
                initFlag = true;
                Log.error(TAG, "initSuccess");
            }

            @Override
            public void initFail(String desc) {
                initFlag = false;
                Log.error(TAG, "initFail >> " + desc);
                if (desc.startsWith("need reinit:")) {
                    Log.debug(TAG, "reinit");
                    asyncInit(context);
                }
            }
        }) != 0) {
            Log.error(TAG, "rtc sdk init失败...");
            return;
        }
        // Set as soon as sdkInt accepts the request, before initSuccess fires; a later initFail
        // clears it again.
        initFlag = true;
    }


    /**
     * 发起音视频通话
     */
    public void startP2PConversation(int sessionId, String accounts, int mediaType) {
        // obtainMessage(what, arg1, arg2, obj) puts sessionId in arg1 and mediaType in arg2,
        // matching the unpacking in the Rtc callback.
        Message message = asyncHandler.obtainMessage(HANDLER_START_P2P, sessionId, mediaType, accounts);
        asyncHandler.sendMessage(message);
    }


    /**
     * 发起音视频通话 多人
     */
    public void startMultiConversation(int sessionId, String accounts, int mediaType) {
        Message message = asyncHandler.obtainMessage(HANDLER_START_MULTI, sessionId, mediaType, accounts);
        asyncHandler.sendMessage(message);
    }

    /**
     * 加入用户音视频通话
     *
     * @param room 房间
     */
    public void joinConversation(RtcRoom room) {
        // The same room object reaches joinConversationAsync, which writes the UUIDs into it.
        Message message = asyncHandler.obtainMessage(HANDLER_JOIN, 0, 0, room);
        asyncHandler.sendMessage(message);
    }
    /**
     * 加入插件的音视频会议
     */
    public void joinMeetingForPlugin(RtcRoom room, Map<String, String> params) {
        // Each param value is copied with putString, so joinMeetingForPluginAsync sees only String
        // values; the copy runs on the caller's thread, before the message is queued.
        Message message = asyncHandler.obtainMessage(HANDLER_JOIN_PLUGIN, 0, 0, room);
        Bundle bundle = new Bundle();
        for (String key : params.keySet()) {
            bundle.putString(key, params.get(key));
        }
        message.setData(bundle);
        asyncHandler.sendMessage(message);
    }
    /**
     * 离开音视频通话
     *
     * @param roomId 房间id
     */
    public void leaveConversation(int roomId) {
        // Only the room id is sent; leaveConversationAsync refuses any id other than
        // currentRoom's.
        Message message = asyncHandler.obtainMessage(HANDLER_LEAVE, roomId, 0);
        asyncHandler.sendMessage(message);
    }

    /**结束会议*/
    public void finishMeeting(int roomId) {
        Message message = asyncHandler.obtainMessage(HANDLER_FINISH, roomId, 0);
        asyncHandler.sendMessage(message);
    }

    /**
     * 拒接
     *
     * @param roomId 被叫点击拒接
     */
    public void reject(int roomId) {
        // Unlike leave, the Rtc side does not check the id against a current room.
        Message message = asyncHandler.obtainMessage(HANDLER_REJECT, roomId, 0);
        asyncHandler.sendMessage(message);
    }

    /**
     * 挂断
     */
    public void hangUp(int roomId, int receiver) {
        Message message = asyncHandler.obtainMessage(HANDLER_HANGUP, roomId, receiver);
        asyncHandler.sendMessage(message);
    }

    /**
     * 取消
     */
    public void cancel(int roomId, int receiver) {
        Message message = asyncHandler.obtainMessage(HANDLER_CANCEL, roomId, receiver);
        asyncHandler.sendMessage(message);
    }

    /**
     * 重置通话状态
     */
    public void resetConversationState(int roomId) {
        Message message = asyncHandler.obtainMessage(HANDLER_RESET, roomId, 0);
        asyncHandler.sendMessage(message);
    }
    /**
     * 会议添加新成员
     */
    public void addMeetingMember(int roomId, String accounts) {
        // The account string goes to the server unchanged as the "members" param.
        Message message = asyncHandler.obtainMessage(HANDLER_ADD, roomId, 0, accounts);
        asyncHandler.sendMessage(message);
    }
    //--------------------------------------异步操作----------------------------------------------
    private int addMeetingMemberAsync(int roomId, String accounts) {
        Log.info(TAG, "addMeetingMemberAsync sessionId : "  + " members : " + accounts);
        if (!initFlag) {
            Log.error(TAG, "rtc未成功初始化");
            return ErrorCode.NO_INIT;
        }
        RtcAddMeetingMemberReq rtcAddMeetingMemberReq = new RtcAddMeetingMemberReq();
        rtcAddMeetingMemberReq.setParam("roomId", roomId);
        rtcAddMeetingMemberReq.setParam("actionUserId", UserManager.getInstance().getCurrUserID());
        rtcAddMeetingMemberReq.setParam("actionDeviceType", 1);
        rtcAddMeetingMemberReq.setParam("members", accounts);
        RtcAddMeetingMemberRsp rsp = (RtcAddMeetingMemberRsp) MessageStack.getInstance().send(rtcAddMeetingMemberReq);
        if (rsp.errorCode != 0) {
            Log.error(TAG, "getRoomMembers error >> " + rsp.errorCode);
        }
        return rsp.errorCode;
    }
    //发起一个P2P通话
    public int startP2PConversationAsync(int sessionId, String accounts, int mediaType) {
        Log.info(TAG, "startP2PConversation sessionId : " + sessionId + " mediaType : " + mediaType + " members : " + accounts);
        if (!initFlag) {
            Log.error(TAG, "rtc未成功初始化");
            return ErrorCode.NO_INIT;
        }
        // retCode is checked before the room, so a server error code is returned even when a room
        // object came back.
        ResultObj ret = rtcImpl.createRoom(sessionId, RtcRoom.ROOM_TYPE.P2P, RtcRoom.ROOM_MEDIA_TYPE.valueOf(mediaType), accounts);
        RtcRoom room = (RtcRoom) ret.object;
        if (ret.retCode != 0) {
            Log.error(TAG, "P2P创建失败 >> " + ret.retCode);
            return ret.retCode;

        }
        if (room == null) {
            Log.error(TAG, "P2P创建失败");
            return ErrorCode.CALL_SERVER_FAILED;
        }
        room.setReceiver(Integer.parseInt(accounts));
        room.otherSideUserId = room.getReceiver();
        //自己发起的p2p通话
        p2pPendingRoom = room;
        // Started from the stored context rather than from an activity. The room travels as an
        // intent extra, so RtcRoom must be Parcelable or Serializable.
        Intent intent = new Intent();
        intent.setClassName(mContext.getPackageName(), "com.lorretec.eweixin.portal.rtc.ui.RtcConfirmActivity");
        intent.putExtra("room", room);
        mContext.startActivity(intent);
        return ErrorCode.SUCCUESS;
    }

    //发起一个多人通话
    public int startMultiConversationAsync(int sessionId, String accounts, int mediaType) {
        Log.info(TAG, "startMultiConversation sessionId : " + sessionId + " mediaType : " + mediaType + " members : " + accounts);
        if (!initFlag) {
            Log.error(TAG, "rtc未成功初始化");
            return ErrorCode.NO_INIT;
        }
        ResultObj ret = rtcImpl.createRoom(sessionId, RtcRoom.ROOM_TYPE.MULTI, RtcRoom.ROOM_MEDIA_TYPE.valueOf(mediaType), accounts);
        RtcRoom room = (RtcRoom) ret.object;
        if (ret.retCode != 0) {
            Log.error(TAG, "P2P创建失败 >> " + ret.retCode);
            return ret.retCode;
        }
        if (room == null) {
            Log.error(TAG, "MULTI创建失败");
            return ErrorCode.CALL_SERVER_FAILED;
        }
        p2pPendingRoom = room;
        ResultObj tokenRet = rtcImpl.joinRoom(room.getRoomId(), account);
        Map tokenMap = (Map) tokenRet.object;
        if (tokenRet.retCode != 0) {
            Log.error(TAG, "Tokens获取失败 >> " + tokenRet.retCode);
            resetConversationStateAsync(room.getRoomId());
            return tokenRet.retCode;
        }
        if (tokenMap == null) {
            Log.error(TAG, "Tokens获取失败");
            resetConversationStateAsync(room.getRoomId());
            return ErrorCode.CALL_SERVER_FAILED;
        }
        // The two UUIDs are removed from the token map before it goes to toRtcRoomUI, so the
        // backend receives only the remaining entries. Here room and p2pPendingRoom are the same
        // object, set above, so the second pair of setters writes the same values again.
        String roomUUID = (String) tokenMap.remove("roomUUID");
        String rtcRoomUUID = (String) tokenMap.remove("rtcRoomUUID");
        room.setRoomUUID(roomUUID);
        room.setRtcRoomUUID(rtcRoomUUID);
        p2pPendingRoom.setRoomUUID(roomUUID);
        p2pPendingRoom.setRtcRoomUUID(rtcRoomUUID);
        rtcImpl.toRtcRoomUI(room, tokenMap);
        return ErrorCode.SUCCUESS;
    }

    //加入一个RTC通话
    public int joinConversationAsync(RtcRoom room) {
        Log.info(TAG, "joinConversation room >> " + room.toString());
        mainHandler.removeCallbacks(soundPlayerTask);
        if (!initFlag) {
            Log.error(TAG, "rtc未成功初始化");
            p2pPendingRoom = null;
            return ErrorCode.NO_INIT;
        }
        Log.info(TAG, "joinConversation roomId >> " + room.getRoomId());
        // The room is joined with the account obtained during asyncInit; the returned map holds
        // the tokens plus the two UUIDs.
        ResultObj tokenRet = rtcImpl.joinRoom(room.getRoomId(), account);
        Map tokenMap = (Map) tokenRet.object;
        if (tokenRet.retCode != 0) {
            Log.error(TAG, "Tokens获取失败 >> " + tokenRet.retCode);
            resetConversationStateAsync(room.getRoomId());
            return tokenRet.retCode;
        }
        if (tokenMap == null) {
            p2pPendingRoom = null;
            Log.error(TAG, "Tokens获取失败");
            resetConversationStateAsync(room.getRoomId());
            return ErrorCode.CALL_SERVER_FAILED;
        }
        String roomUUID = (String) tokenMap.remove("roomUUID");
        String rtcRoomUUID = (String) tokenMap.remove("rtcRoomUUID");


        room.setRoomUUID(roomUUID);
        room.setRtcRoomUUID(rtcRoomUUID);
        p2pPendingRoom.setRoomUUID(roomUUID);
        p2pPendingRoom.setRtcRoomUUID(rtcRoomUUID);
        //允许通知到界面了 启动界面
        ResultObj<RtcRoom> ret = getRtcRoom(room.getRoomId());
        if (ret.retCode == 0) {

            rtcImpl.toRtcRoomUI(ret.object, tokenMap);
            if (observer != null) {
                observer.close(false);
            }
        } else {
            // If that fetch fails, the server's ongoing state is reset and the fetch's error code
            // is returned.
            resetConversationStateAsync(room.getRoomId());
            return ret.retCode;
        }

        return ErrorCode.SUCCUESS;
    }

    //加入一个RTC通话
    public int joinMeetingForPluginAsync(RtcRoom room, Map<String, Object> param) {
        Log.info(TAG, "joinMeetingForPlugin room >> " + room.toString());
        if (!initFlag) {
            Log.error(TAG, "rtc未成功初始化");
            p2pPendingRoom = null;
            return ErrorCode.NO_INIT;
        }

        //允许通知到界面了 启动界面
        ResultObj<RtcRoom> ret = getRtcRoom(room.getRoomId());
        if (ret.retCode == 0) {
            RtcRoom rtcRoom = ret.object;
            rtcRoom.meetingInfo.microPhoneOn = room.meetingInfo.microPhoneOn;
            rtcRoom.meetingInfo.cameraOn = room.meetingInfo.cameraOn;
            rtcImpl.toRtcRoomUI(rtcRoom, param);
        } else {
            return ret.retCode;
        }

        return ErrorCode.SUCCUESS;
    }
    /**
     * Waits on the server response from MessageStack, so it should not run on the main thread. On
     * an error, object stays null and retCode holds the server code.
     */
    public ResultObj<RtcRoom> getRtcRoom(int roomId) {

        Log.info(TAG, "getRtcRoom roomId : " + roomId);
        ResultObj<RtcRoom> rr = new ResultObj<>();
        if (!initFlag) {
            Log.error(TAG, "rtc未成功初始化");
            rr.retCode = ErrorCode.NO_INIT;
            return rr;
        }
        RtcGetRoomReq rtcGetRoomReq = new RtcGetRoomReq();
        rtcGetRoomReq.setParam("roomId", roomId);
        RtcGetRoomRsp rsp = (RtcGetRoomRsp) MessageStack.getInstance().send(rtcGetRoomReq);
        if (rsp.errorCode == 0) {
            rr.object = rsp.rtcRoom;
        }
        rr.retCode = rsp.errorCode;
        return rr;
    }
    /**
     * When a current room exists, its member fields are overwritten and it is returned instead of
     * the new room, so code holding currentRoom sees the update. Otherwise it returns a new
     * RtcRoom that holds only member data.
     */
    public ResultObj<RtcRoom> getRoomMembersAsync(int roomId) {

        Log.info(TAG, "getRoomMembers roomId : " + roomId);
        ResultObj<RtcRoom> rr = new ResultObj<>();
        if (!initFlag) {
            Log.error(TAG, "rtc未成功初始化");
            rr.retCode = ErrorCode.NO_INIT;
            return rr;
        }
        RtcGetRoomMembersReq rtcGetRoomMembersReq = new RtcGetRoomMembersReq();
        rtcGetRoomMembersReq.setParam("roomId", roomId);
        RtcGetRoomMembersRsp rsp = (RtcGetRoomMembersRsp) MessageStack.getInstance().send(rtcGetRoomMembersReq);

        if (rsp.errorCode == 0) {
            RtcRoom rtcRoom = new RtcRoom();
            rtcRoom.uidList = rsp.uidList;
            rtcRoom.accounts = rsp.accounts;
            rtcRoom.roomMembersByUserId = rsp.roomMembersByUserId;
            rtcRoom.roomMembers = rsp.roomMembersByAccount;
            rr.object = rtcRoom;
            if (currentRoom != null) {
                currentRoom.uidList = rsp.uidList;
                currentRoom.accounts = rsp.accounts;
                currentRoom.roomMembersByUserId = rsp.roomMembersByUserId;
                currentRoom.roomMembers = rsp.roomMembersByAccount;
                rr.object = currentRoom;
            }
        } else {
            Log.error(TAG, "getRoomMembers error >> " + rsp.errorCode);
        }
        rr.retCode = rsp.errorCode;
        return rr;
    }

    //发起方 正常退出
    public int leaveConversationAsync(int roomId) {
        Log.info(TAG, "leaveConversation roomId >> " + roomId);
        if (!initFlag) {
            Log.error(TAG, "rtc未成功初始化");
            return ErrorCode.NO_INIT;
        }
        if (currentRoom == null || currentRoom.getRoomId() != roomId) {
            Log.error(TAG, "退出失败 currentRoom >> " + currentRoom);
            return ErrorCode.INVALID_STATE;
        }
        RtcQuitReq rtcQuitReq = new RtcQuitReq();
        rtcQuitReq.setRoomId(roomId);
        rtcQuitReq.setActionUserID(UserManager.getInstance().getCurrUserID());
        rtcQuitReq.setActionDeviceType(1);
        Rsp rsp = MessageStack.getInstance().send(rtcQuitReq);
        if (rsp.errorCode != 0) {
            Log.error(TAG, "leaveConversation failed errorCode >> " + rsp.errorCode);
            return rsp.errorCode;
        }

        //退出sdk房间
        rtcImpl.sdkQuit(roomId);
        return ErrorCode.SUCCUESS;

    }
    //主持人结束会议
    public int finishMeetingAsync(int roomId) {
        Log.info(TAG, "finishMeeting roomId >> " + roomId);
        if (!initFlag) {
            Log.error(TAG, "rtc未成功初始化");
            return ErrorCode.NO_INIT;
        }
        if (currentRoom == null || currentRoom.getRoomId() != roomId) {
            Log.error(TAG, "退出失败 currentRoom >> " + currentRoom);
            return ErrorCode.INVALID_STATE;
        }
        RtcEndMeetingReq rtcEndMeetingReq = new RtcEndMeetingReq();
        rtcEndMeetingReq.setRoomId(roomId);
        rtcEndMeetingReq.setActionUserID(UserManager.getInstance().getCurrUserID());
        rtcEndMeetingReq.setActionDeviceType(1);
        Rsp rsp = MessageStack.getInstance().send(rtcEndMeetingReq);
        if (rsp.errorCode != 0) {
            Log.error(TAG, "finishMeeting failed errorCode >> " + rsp.errorCode);
            return rsp.errorCode;
        }

        //退出sdk房间
        rtcImpl.sdkQuit(roomId);
        return ErrorCode.SUCCUESS;

    }

    //被叫方点击 拒绝
    public int rejectAsync(int roomId) {
        Log.info(TAG, "reject roomId >> " + roomId);
        if (!initFlag) {
            Log.error(TAG, "rtc未成功初始化");
            return ErrorCode.NO_INIT;
        }
        RtcRejectReq rtcRejectReq = new RtcRejectReq();
        rtcRejectReq.setRoomId(roomId);
        rtcRejectReq.setActionUserID(UserManager.getInstance().getCurrUserID());
        rtcRejectReq.setActionDeviceType(1);
        Rsp rsp = MessageStack.getInstance().send(rtcRejectReq);
        if (rsp.errorCode != 0) {
            Log.error(TAG, "reject failed errorCode >> " + rsp.errorCode);
            return rsp.errorCode;
        }
        setCurrentRoom(null);
        return ErrorCode.SUCCUESS;

    }

    //被叫方挂断
    public int hangUpAsync(int roomId, int receiver) {

        Log.info(TAG, "hangUp roomId >> " + roomId + " receiver >> " + receiver);
        if (!initFlag) {
            Log.error(TAG, "rtc未成功初始化");
            return ErrorCode.NO_INIT;
        }
        RtcHangUpReq rtcHangUpReq = new RtcHangUpReq();
        rtcHangUpReq.setRoomId(roomId);
        rtcHangUpReq.setActionUserID(UserManager.getInstance().getCurrUserID());
        rtcHangUpReq.setReceiverID(receiver);
        Rsp rsp = MessageStack.getInstance().send(rtcHangUpReq);
        if (rsp.errorCode != 0) {
            Log.error(TAG, "hangUp failed errorCode >> " + rsp.errorCode);
            return rsp.errorCode;
        }
        setCurrentRoom(null);
        return ErrorCode.SUCCUESS;

    }

    //主叫方 取消准备通话
    public int cancelAsync(int roomId, int receiver) {
        Log.info(TAG, "cancel roomId >> " + roomId + " receiver >> " + receiver);
        if (!initFlag) {
            Log.error(TAG, "rtc未成功初始化");
            return ErrorCode.NO_INIT;
        }
        RtcCancelReq rtcCancelReq = new RtcCancelReq();
        rtcCancelReq.setRoomId(roomId);
        rtcCancelReq.setActionUserID(UserManager.getInstance().getCurrUserID());
        rtcCancelReq.setReceiverID(receiver);
        Rsp rsp = MessageStack.getInstance().send(rtcCancelReq);
        if (rsp.errorCode != 0) {
            Log.error(TAG, "cancel failed errorCode >> " + rsp.errorCode);
            return rsp.errorCode;
        }
        setCurrentRoom(null);
        return ErrorCode.SUCCUESS;

    }

    //重置服务器状态 清除对方在线 异常情况下的状态
    public int resetConversationStateAsync(int roomId) {
        Log.info(TAG, "resetConversationState");
        if (!initFlag) {
            Log.error(TAG, "rtc未成功初始化");
            return ErrorCode.NO_INIT;
        }
        RtcResetOnGoingReq rtcResetOnGoingReq = new RtcResetOnGoingReq();
        rtcResetOnGoingReq.setActionUserID(UserManager.getInstance().getCurrUserID());
        rtcResetOnGoingReq.setRoomId(roomId);
        Rsp rsp = MessageStack.getInstance().send(rtcResetOnGoingReq);
        if (rsp.errorCode != 0) {
            Log.error(TAG, "resetConversationState failed errorCode >> " + rsp.errorCode);
            return rsp.errorCode;
        }
        setCurrentRoom(null);
        return ErrorCode.SUCCUESS;

    }

    //查询服务器上进行中的通话
    public int checkOngoing() {
        Log.info(TAG, "checkOngoing");
        if (!initFlag) {
            Log.error(TAG, "rtc未成功初始化");
            return ErrorCode.NO_INIT;
        }
        if (currentRoom != null) {
            Log.debug(TAG, "nimRoom 已经存在");
            return ErrorCode.INVALID_STATE;
        }
        RtcGetOnGoingReq rtcGetOnGoingReq = new RtcGetOnGoingReq();
        rtcGetOnGoingReq.setUserID(UserManager.getInstance().getCurrUserID());
        RtcGetOnGoingRsp rsp = (RtcGetOnGoingRsp) MessageStack.getInstance().send(rtcGetOnGoingReq);
        if (rsp.errorCode == 0) {
            int onGoingType = rsp.onGoingType;
            RtcRoom room = rsp.rtcRoom;
            if (room == null) {
                return ErrorCode.INVALID_STATE;
            } else {
                Log.debug(TAG, "onGoingType = " + onGoingType);
                if (onGoingType == 1) {//主叫方重连,发个取消
                    if (room.getRoomType() == RtcRoom.ROOM_TYPE.P2P) {
                        // cancel posts a new message instead of calling cancelAsync, so the cancel
                        // runs after this check returns.
                        cancel(room.getRoomId(), room.getReceiver());
                    }
                } else if (onGoingType == 2) { //被叫方重连
                    p2pPendingRoom = room;
                    Message message = mainHandler.obtainMessage(MAIN_HANDLER_POP_CONFIRM, room);
                    mainHandler.sendMessage(message);
                } else if (onGoingType == 3) { //加入会话的重连
                    Log.debug(TAG, "deviceId = " + rsp.deviceId);
                    if (rsp.deviceId == DeviceManager.getInstance().getDeviceID()) { //加入之后重连 会话状态要reset
                        if (room.getRoomType() == RtcRoom.ROOM_TYPE.P2P) {
                            resetConversationStateAsync(room.getRoomId());
                        } else { //多方通话 发个提示
                            // setCurrentRoom also fills p2pPendingRoom, which the prompt's buttons
                            // read.
                            setCurrentRoom(room);
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showJoinAgainWindow();
                                }
                            });
                        }
                    }

                }
            }
            return ErrorCode.SUCCUESS;
        } else {
            Log.error(TAG, "GetRtcOngoingConversation failed errorCode >> " + rsp.errorCode);
            return rsp.errorCode;
        }

    }

    /**
     * Runs on the main thread. Sure rejoins through joinConversation and Ignore resets the call on
     * the server; both read p2pPendingRoom when clicked, not when the prompt was built.
     */
    private void showJoinAgainWindow() {
        final Activity currAct = ActivityManager.getInstance().getCurrActivity();
        CenterWindowTips tips = new CenterWindowTips(currAct);
        tips.setTitleStr(currAct.getResources().getString(R.string.m02_rtc_rejoin_tip_title));
        tips.setTitleGravity(Gravity.CENTER);
        tips.setContentStr(currAct.getResources().getString(R.string.m02_rtc_rejoin_tip_content));
        tips.setType(2);
        tips.setsureButtonStr(currAct.getResources().getString(R.string.m01_str_common_sure));
        tips.setCancelButtonStr(currAct.getResources().getString(R.string.m02_rtc_rejoin_ignore));
        tips.setClickListener(new CenterWindowTips.OnClickListener() {
            @Override
            public void onSureClick() {
                WaittingDialog.initWaittingDialog(currAct, "");
                joinConversation(p2pPendingRoom);//重新加入会议
            }

            @Override
            public void onCancelClick() {
                resetConversationState(p2pPendingRoom.getRoomId());
            }
        });
        tips.show();
    }

    //对方已收到呼叫 延迟通知界面
    public void conversionReceived(int roomId) {
        Log.debug(TAG, "conversionReceived(" + roomId + ")");
        if (p2pPendingRoom != null && p2pPendingRoom.getRoomId() == roomId) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (observer != null && p2pPendingRoom != null && p2pPendingRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P)
                        observer.onOtherSideReceivedCallingRequest();
                }
            }, 1200);

        }

    }



    //--------------------------------事件处理-----------------------------------------------------

    private void doHandleEvent(int roomId, int action) {
        Log.debug(TAG, "doHandleEvent roomId >> " + roomId + "  action >> " + action);

        if (!initFlag) {
            Log.error(TAG, "rtc未成功初始化");
            return;
        }
        if (action == CALL_ACTION_JOIN) {

            if (p2pPendingRoom == null || p2pPendingRoom.getRoomId() != roomId) {
                Log.error(TAG, "currentRoom 不存在 或 roomId不一致, just return");
                if (observer != null) {
                    observer.close(true);
                }
                return;
            }

            Log.debug(TAG, "RTC_CALL_ACTION_JOIN");
            AVChatSoundPlayer.instance().stop();
            int ret = joinConversationAsync(p2pPendingRoom);
            // Join errors are shown through the main handler, and the observer is closed with
            // isTimeOut true on failure and false on success.
            if (ret != 0) {
                mainHandler.sendMessage(mainHandler.obtainMessage(MAIN_HANDLER_END_WAITING, ret, 0));
            }
            if (observer != null) {
                observer.close(ret != 0);
            }
        } else if (action == CALL_ACTION_REJECT) { //发起方收到的拒绝
            Log.debug(TAG, "RTC_CALL_ACTION_REJECT");
            if (observer != null) {
                observer.onReject();
            }

        } else if (action == CALL_ACTION_HANGUP) { //被叫方挂断
            Log.debug(TAG, "RTC_CALL_ACTION_HANGUP");
            if (observer != null) {
                observer.onCallerHangup();
            }
        } else if (action == CALL_ACTION_CANCEL) { //发起方取消
            Log.debug(TAG, "RTC_CALL_ACTION_CANCEL");
            if (observer != null) {
                observer.onCancel();
            }
            // The cancel broadcast is sent only when the current room is P2P.
            if (currentRoom != null && currentRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P) { //发个广播给聊天界面
                BroadcastSender.getInstance().sendRtcConversionCancel();
            }
        } else if (action == CALL_ACTION_OTHER_DEVICE_JOIN) { //其他设备已加入
            Log.debug(TAG, "RTC_CALL_ACTION_OTHER_DEVICE_JOIN");

            if (observer != null) {
                observer.onOtherDeviceJoin();
            }

        } else if (action == CALL_ACTION_OTHER_DEVICE_REJECT) { //其他设备拒绝
            Log.debug(TAG, "RTC_CALL_ACTION_OTHER_DEVICE_REJECT");

            if (observer != null) {
                observer.onOtherDeviceReject();
            }
        } else if (action == CALL_ACTION_MEMBER_CHANGE) { //成员改变
            Log.debug(TAG, "CALL_ACTION_MEMBER_CHANGE");
            // Members are refreshed only for the current room. Afterwards, if this user is missing
            // from the refreshed members or has state 3, the room is cleared.
            if (currentRoom != null && roomId == currentRoom.getRoomId()) {
                ResultObj<RtcRoom> ret = getRoomMembersAsync(roomId);
                if (ret.retCode == 0) {
                    BroadcastSender.getInstance().sendRtcAddMemberSuccess();
                    //判断本人有没有被踢出去
                    RtcRoomMember roomMember = currentRoom.roomMembersByUserId.get(UserManager.getInstance().getCurrUserID());
                    if (roomMember == null || roomMember.getState() == 3) {
                        setCurrentRoom(null);
                    }
                }
            }

        } else if (action == CALL_ACTION_FINISHED) { //会议结束
            Log.debug(TAG, "CALL_ACTION_FINISHED");
            if (!initFlag) {
                Log.error(TAG, "rtc未成功初始化");
                return;
            }
            if (observer != null) {
                observer.close(true);
            }
            // The finish broadcast goes out now, and the room is cleared 500 ms later on the main
            // thread; until then currentRoom still names the finished meeting.
            if (currentRoom != null && roomId == currentRoom.getRoomId()) {
                BroadcastSender.getInstance().sendRtcFinishMeeting();
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setCurrentRoom(null);
                    }
                }, 500);
            }
        }

    }

    //界面回调
    public void handleEvent(int roomId, int action) {
        // action is one of the CALL_ACTION codes. The work runs on the Rtc thread.
        Log.debug(TAG, "handleEvent roomId >> " + roomId + "  action >> " + action);
        // Message.obtain(asyncHandler) sets the target handler; arg1 and arg2 match what
        // doHandleEvent reads.
        Message message = Message.obtain(asyncHandler);
        message.what = HANDLER_EVENT;
        message.arg1 = roomId;
        message.arg2 = action;
        asyncHandler.sendMessage(message);
    }

    /**
     * Parses the pushed room JSON into an RtcRoom whose members are indexed both by account and by
     * user id. A missing key or a wrong type fails a cast, and the call is logged and dropped.
     * This runs on the caller's thread, not on the Rtc thread.
     */
    public void handleIncomingCall(String room) {
        Log.debug(TAG, "handleIncomingCall room >> " + room);
        {
            if (!initFlag) {
                Log.error(TAG, "rtc未成功初始化");
                return;
            }

            RtcRoom rtcRoom;
            try {
                Map<String, Object> roomMap = JSONParser.parse(room);
                // Each number must arrive as an Integer; a Long or a string fails the cast and
                // drops the call.
                int roomId = (Integer) roomMap.get("roomId");
                int roomType = (Integer) roomMap.get("roomType");
                int mediaType = (Integer) roomMap.get("mediaType");
                int creater = (Integer) roomMap.get("creater");
                Object[] members = (Object[]) roomMap.get("members");
                rtcRoom = new RtcRoom();
                rtcRoom.setRoomId(roomId);
                rtcRoom.setRoomType(RtcRoom.ROOM_TYPE.valueOf(roomType));
                rtcRoom.setMediaType(RtcRoom.ROOM_MEDIA_TYPE.valueOf(mediaType));
                rtcRoom.setCreater(creater);
                // For the callee the other side is the creator, whereas startP2PConversationAsync
                // sets it to the receiver.
                rtcRoom.otherSideUserId = rtcRoom.getCreater();
                ArrayList<Integer> uidList = new ArrayList<>();
                ArrayList<String> accounts = new ArrayList<>();
                Map<String, RtcRoomMember> roomMembers = new HashMap<>();
                Map<Integer, RtcRoomMember> roomMembersByUserId = new HashMap<>();
                RtcRoomMember rtcRoomMember;
                for (Object map : members) {
                    rtcRoomMember = new RtcRoomMember();
                    Map<String, Object> memberMap = (Map<String, Object>) map;
                    int userId = (Integer) memberMap.get("userId");
                    String rtcAccount = (String) memberMap.get("rtcAccount");
                    rtcRoomMember.setRoomId(roomId);
                    rtcRoomMember.setUserId(userId);
                    rtcRoomMember.setRtcAccount(rtcAccount);
                    uidList.add(userId);
                    accounts.add(rtcAccount);
                    roomMembers.put(rtcAccount, rtcRoomMember);
                    roomMembersByUserId.put(userId, rtcRoomMember);
                }
                rtcRoom.uidList = uidList;
                rtcRoom.accounts = accounts;
                rtcRoom.roomMembers = roomMembers;
                rtcRoom.roomMembersByUserId = roomMembersByUserId;
            } catch (Exception e) {
                Log.error(TAG, "解析房间失败", e);
                return;
            }

            // Stored before anything is shown, so the JOIN event, the foreground observer and the
            // ring timeout all find the room.
            p2pPendingRoom = rtcRoom;

            // In the foreground the confirm screen opens at once. In the background ringing starts
            // and soundPlayerTask is scheduled, after 30 s for P2P and 45 s for other room types;
            // joinConversationAsync removes it.
            if (ActivityManager.getInstance().isForeGround()) {
                Message message = mainHandler.obtainMessage(MAIN_HANDLER_POP_CONFIRM, rtcRoom);
                mainHandler.sendMessage(message);
            } else {
                //在后台 播放铃声
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);
                //超时后停止铃声并释放房间
                long soundDuration = 30 * 1000;
                if (rtcRoom.getRoomType() != RtcRoom.ROOM_TYPE.P2P)
                    soundDuration = 45 * 1000;
                mainHandler.postDelayed(soundPlayerTask, soundDuration);
            }
        }
    }

    /**
     * Runs on the main thread when a background ring times out. A multi-party invite is cancelled
     * with otherSideUserId, the creator, as receiver; then ringing stops and the observer and both
     * room fields are cleared.
     */
    private Runnable soundPlayerTask = new Runnable() {
        @Override
        public void run() {
            //多方会话超时自动取消
            if (p2pPendingRoom != null && p2pPendingRoom.getRoomType() == RtcRoom.ROOM_TYPE.MULTI) {
                cancel(p2pPendingRoom.getRoomId(), p2pPendingRoom.otherSideUserId);
            }

            AVChatSoundPlayer.instance().stop();

            releaseRoom();
        }
    };


    /**
     * Opens the confirm screen only when init succeeded, no call is current, the screen is
     * unlocked and no call screen is registered; otherwise the request is ignored and the room
     * stays pending for the foreground observer. 500 ms later two received notices go to the
     * creator, one with receiver type "M" and one with "P".
     */
    private void popToConfirmView(RtcRoom room) {
        boolean isLockScreen = TimerDetectedModule.getInstance().isLockScreen();
        Log.debug(TAG, "popToConfirmView isLockScreen >> " + isLockScreen);
        if (initFlag && currentRoom == null && !isLockScreen && room != null && observer == null) {
            Intent intent = new Intent();
            intent.setClassName(mContext.getPackageName(), "com.lorretec.eweixin.portal.rtc.ui.RtcConfirmActivity");
            intent.putExtra("room", room);
            intent.putExtra("incoming", true);
            mContext.startActivity(intent);
            //500毫秒后发送已收到通知
            asyncHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendCommand(room.getCreater(), room.getRoomId(),"M");
                    sendCommand(room.getCreater(), room.getRoomId(),"P");
                }
            }, 500);
        }
    }

    /**
     * Sends notifyConversionReceived through the command-link proxy on a new short-lived thread,
     * with a JSON body holding roomId and the current user id, plus this device's id and the
     * user's voucher. A missing proxy or a thrown call only logs, and the response code is only
     * logged.
     */
    private void sendCommand(final int receiverID, final int roomId,final String receiverType) {
        Log.debug(TAG, "sendCommand(" + receiverID + "," + roomId + ")");
        new Thread() {
            public void run() {

                UserManagerPrx userPrx = (UserManagerPrx) (CommunicatorManager.getInstance().getCmdIceProxy("KK.UserManager.ID"));
                if (userPrx == null) {
                    Log.error(TAG, "userPrx==null ");
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("roomId", roomId);
                params.put("actionUserId", UserManager.getInstance().getCurrUserID());
                String jsonMsg = JSONParser.toJSONString(params);
                SendCommandRequest cmdRequest = new SendCommandRequest();
                cmdRequest.deviceID = DeviceManager.getInstance().getDeviceID();
                cmdRequest.userID = UserManager.getInstance().getCurrUserID();
                cmdRequest.userVoucher = UserManager.getInstance().getUserVoucher();

                cmdRequest.receiverID = receiverID;
                cmdRequest.receiverType = receiverType;
                cmdRequest.cmd = "RtcConversation.Server.notifyConversionReceived";
                // getBytes() encodes the JSON with the platform default charset.
                cmdRequest.cmdRequest = jsonMsg.getBytes();
                SendCommandResponseHolder responseHolder = new SendCommandResponseHolder();
                try {
                    userPrx.sendCommand(cmdRequest, responseHolder);
                    SendCommandResponse response = responseHolder.value;
                    Log.debug(TAG, "sendCommand >> " + response.retCode);
                } catch (Exception e) {
                    Log.error(TAG, "", e);
                }

            }

        }.start();
    }

    /**
     * Online with a network, it queues INIT if init never succeeded or was cleared, then
     * CHECK_ONGOING, in that order. Otherwise a registered call screen is closed as a timeout and
     * the room state is dropped locally, without telling the server.
     */
    private void handleNetStateChange(User.UserState userState) {
        if (NetworkUtil.CheckNetWork(mContext) && userState == User.UserState.ONLINE_LOGIN) {
            Log.debug(TAG, " NET CONNECT !");
            if (!initFlag) {
                //断线重连过 就要重新init
                asyncHandler.sendEmptyMessage(HANDLER_INIT);
            }
            asyncHandler.sendEmptyMessage(HANDLER_CHECK_ONGOING);
        } else {
            //在会话页面 ，那么关闭当前界面
            if (observer != null) {
                Log.debug(TAG, " Close Call View !");
                CustemToast.showToast(ActivityManager.getInstance().getCurrActivity(), mContext.getResources().getString(R.string.m02_net_state_no_connection));
                observer.close(true);
                releaseRoom();
            }

        }

    }

    /**
     * false until a backend exists; after that the backend decides with the parsed config.
     */
    public boolean isEnable() {
        if(rtcImpl==null){
            return false;
        }
        return rtcImpl.isEnable(configMap);
    }

    /**
     * Has a side effect: when a call is current, it also shows a busy toast naming audio or video
     * before returning true.
     */
    public boolean isChatCalling() {
        if (currentRoom != null) {
            String mediaType = currentRoom.getMediaType() == RtcRoom.ROOM_MEDIA_TYPE.AUDIO ? mContext.getString(R.string.m02_rtc_media_type_audio) : mContext.getString(R.string.m02_rtc_media_type_video);
            String content = String.format(mContext.getString(R.string.m02_rtc_calling_try_later), mediaType);
            CustemToast.showToast(ActivityManager.getInstance().getCurrActivity(), content);
            return true;
        }
        return false;
    }

    public RtcAccount getCurrentAccount() {
        return account;
    }

    /**
     * Always writes both fields, so clearing the current room also forgets any pending call. The
     * Throwable is logged only to record the caller's stack.
     */
    public void setCurrentRoom(RtcRoom room) {
        Log.debug(TAG, "setCurrentRoom(" + room + ")", new Throwable());
        this.p2pPendingRoom = room;
        this.currentRoom = room;
    }

    public RtcRoom getCurrentRoom() {
        return currentRoom;
    }

    /**
     * Clearing the flag wakes the Rtc thread if it is blocked in HANDLER_CHECK_ONGOING. notify
     * wakes a single waiter, and in this class only that thread waits on waitLock.
     */
    public void setWaitFlag(boolean waitFlag) {
        Log.debug(TAG, "waitFlag = " + waitFlag);
        this.waitFlag = waitFlag;
        if (!waitFlag) {
            synchronized (waitLock) {
                waitLock.notify();
            }
        }
    }

    public Map<String, Object> getConfig() {
        return configMap;
    }

    /**
     * Local only: detaches the observer and clears both room fields, with nothing sent to the
     * server.
     */
    public void releaseRoom() {
        registerRtcConversationEventObserver(null);
        setCurrentRoom(null);
    }

    /**
     * The observers, the receiver and the Rtc thread are always released; the rest of teardown
     * runs only after a successful init. It clears the rooms, the observer, the account
     * and initFlag.
     */
    public void release() {
        Log.debug(TAG, "release");
        ActivityManager.getInstance().removeForeGroundObserver(foreGroundObserver);
        TimerDetectedModule.getInstance().removeLockScreenObserver(mLockScreenObserver);
        if (innerReceiver != null) {
            mContext.unregisterReceiver(innerReceiver);
            innerReceiver = null;
        }
        if (asyncHandler != null) {
            // quitSafely lets messages that are already due finish and then stops the Rtc thread;
            // messages posted to asyncHandler afterwards are not delivered.
            asyncHandler.getLooper().quitSafely();
        }
        if (!initFlag) {
            return;
        }
        rtcImpl.release();

        releaseRoom();
        initFlag = false;
        account = null;


    }

    /**
     * Defaults to 9 when the setting is missing or fails to parse. A configured value is read as a
     * string and raised to at least 3: "2" gives 3 and "20" gives 20. A numeric JSON value fails
     * the String cast, so the default 9 is kept.
     */
    public int getRtcMaxMemberCount() {
        String configInfoStr = ConfigManager.getInstance().getGlobalConfig("kk_config_av_meeting_settings");
        int maxMember = 9;
        try {
            Map<String, Object> memberSettings = JSONParser.parse(configInfoStr);
            if (memberSettings.containsKey("maxMembers")) {
                maxMember = Integer.parseInt((String) memberSettings.get("maxMembers"));
                maxMember = Math.max(maxMember, 3);
            }
        } catch (Exception ex) {
            Log.error(TAG, "", ex);
        }
        return maxMember;
    }


    /**
     * Callbacks made from doHandleEvent run on the Rtc thread, and the one from conversionReceived
     * on the main thread. close(true) follows failures, remote endings and network loss, and
     * close(false) follows a successful join.
     */
    public interface RtcConversationEventObserver {
        void onOtherDeviceReject();
        void onOtherDeviceJoin();
        void onCancel();
        void onCallerHangup();
        void onReject();
        void onOtherSideReceivedCallingRequest();
        void close(boolean isTimeOut); //界面关闭
    }

    /**
     * Forwards every user-state broadcast to handleNetStateChange; the lock state it reads is only
     * logged.
     */
    class InnerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("EWeixin.KK.easyMI.userStateChange".equals(action)) {
                User.UserState userState = (User.UserState) intent.getSerializableExtra("easyMI.userState");
                boolean isLockScreen = TimerDetectedModule.getInstance().isLockScreen();
                Log.debug(TAG, "ACTION_USERSTATE  >> " + userState + " ; isLockScreen >> " + isLockScreen);
                handleNetStateChange(userState);

            }
        }

    }
    /**
     * Positive codes come from the server and are shown by the main handler; negative codes are
     * raised locally. NO_INIT shares -1 with the value that the main handler maps to the backend's
     * registration-failed text.
     */
    public static class ErrorCode {
        public static final int SUCCUESS = 0;
        //服务器异常码
        public static final int PARAMS_ILLEGAL = 900;
        public static final int REGIST_FAILED = 901;
        public static final int OTHER_CLIENT_BUSY = 902;
        public static final int CALLED_CLIENT_BUSY = 903;
        public static final int ROOM_NOT_EXISTS = 904;
        public static final int ROOM_MEMBER_EXCEED_THE_LIMIT = 905;
        public static final int NO_SESSION_PERMISSIONS = 906;

        //本地错误码
        public static final int NO_INIT = -1; //未初始化
        public static final int INVALID_STATE = -2; //状态无法操作
        public static final int CALL_SERVER_FAILED = -3; //服务器调用失败

    }

}
