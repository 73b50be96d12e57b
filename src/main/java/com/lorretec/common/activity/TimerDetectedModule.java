/*
 * Tracks when the user last interacted with the app and locks the app after a configured number of
 * idle minutes. A java.util.Timer checks once a second whether that time is too old. When it is,
 * the timer records a timeout flag in SharedPreferences and broadcasts a long-no-action event. The
 * singleton's inner receiver handles that event, plus sync-complete and config-refresh events, and
 * uses several one-shot flags to decide whether to show a gesture or fingerprint unlock, restart
 * timing, or launch gesture setup. The last-interaction time is kept in a one-row table of the
 * "portalcommon" database, so start() can resume from it. Methods that use SharedPreferences, the
 * fingerprint manager or start activities rely on the context stored by init(Context).
 */
package com.lorretec.common.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;

import com.lorretec.common.config.Config;
import com.lorretec.common.db.DBHelper;
import com.lorretec.common.db.facade.SQLiteDatabase;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.broadcast.BroadcastSender;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.clientUpdate.ClientUpdateModule;
import com.lorretec.eweixin.commonUI.dialog.FingerCheckViewDialog;
import com.lorretec.eweixin.commonUI.dialog.GestureCheckPwdDialog;
import com.lorretec.eweixin.commonUI.dialog.PerpetualBaseDialog;
import com.lorretec.eweixin.commonUI.dialog.PerpetualDialogManager;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.setting.gesture.FingerprintManager;
import com.lorretec.eweixin.portalUI.setting.gesture.SettingGestureView;
import com.lorretec.eweixin.portalUIPad.padfuncpligin.padmine.PadCommonHitaActivity;
import com.lorretec.eweixin.portalUIPad.padfuncpligin.padmine.PadGestureCheckPwdActivity;
import com.lorretec.eweixin.util.CommonHitaActivity;
import com.lorretec.eweixin.util.DeviceUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 用户交互时间维护类
 */
public class TimerDetectedModule implements ActivityManager.ForeGroundObserver {

    private static final String TAG = "TimerDetectedModule";
    /**
     * Created eagerly; the private constructor means getInstance() always returns this one object.
     */
    private static TimerDetectedModule instance = new TimerDetectedModule();

    //用户最后一次交互时间
    private volatile long lastUserActionTime = 0;
    /**
     * Non-null only while idle checking runs; start() returns early when it is set, and
     * stopTimer() cancels it and sets it back to null.
     */
    private Timer timer;
    /**
     * Table holding a single row, id 1, whose last_time column is the last interaction time in
     * milliseconds, stored as text.
     */
    private static final String USER_INTERACTION_LASTTIME = "user_interaction_lasttime";

    private Context context;
    /**
     * Volatile because the timer thread reads it on each tick; while it is non-null every tick
     * returns without checking idle time.
     */
    private volatile String notTimeoutView; //当前不检测超时的页面标识

    private boolean time_out_flag = false;
    private InnerBroadcastReceiver innerBroadcastReceiver;

    public interface LockScreenObserver {
        void notifyLockScreen(boolean show);
    }

    /**
     * One-shot flag: the next long-no-action broadcast clears it and restarts timing through
     * reset() instead of locking.
     */
    private boolean isThirdAppFlag = false;//发起第三方应用
    /**
     * One-shot flag: the next long-no-action broadcast that passes the earlier checks shows the
     * check page and clears it.
     */
    private boolean isOffLineAutologineFlag = false;//离线自动登录
    private boolean ishasAppRuingFlag = false;//是否有第三方应用启动
    /**
     * When set, the next long-no-action broadcast clears it and calls stop() before any other
     * check, so that broadcast never locks.
     */
    private boolean isShowDialogFlag = false;//是否已经打开过手势密码
    /**
     * Set to true by the receiver just before it launches the forced gesture-password setup
     * screen.
     */
    public boolean isSettingGesturePwd = false;//是否在设置手势密码中

    /**
     * A HashSet, so registering the same observer twice keeps one entry and notifies it once.
     */
    private Set<LockScreenObserver> lockScreenObserverList = new HashSet<LockScreenObserver>();

    private TimerDetectedModule() {

    }

    public static TimerDetectedModule getInstance() {
        return instance;
    }

    /**
     * Stores the context, listens for the four actions, and joins the foreground observers; it
     * must run before start(), stop() or the lock helpers.
     */
    public void init(Context context) {
        notTimeoutView = null;
        this.context = context;
        innerBroadcastReceiver = new InnerBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("EWeixin.KK.departmentSyncFinish");
        intentFilter.addAction("kk.session.sync.complete");
        intentFilter.addAction("EWeixin.KK.easyMI.refreshConfigFromServerSucc");
        intentFilter.addAction("EWeixin.KK.easyMI.userLongTimeNoAction");
        // The receiver takes broadcasts only from senders holding the Constants.KK_BC_SECURE
        // permission.
        context.registerReceiver(innerBroadcastReceiver, intentFilter, Constants.KK_BC_SECURE, null);

        ActivityManager.getInstance().addForeGroundObserver(this);
    }

    /**
     * Reverses init(); if init() never ran, the receiver field is still null, so
     * unregisterReceiver is skipped.
     */
    public void recovery() {
        if (innerBroadcastReceiver != null)
            context.unregisterReceiver(innerBroadcastReceiver);
        ActivityManager.getInstance().removeForeGroundObserver(this);
    }

    public void enterNotTimeoutView(String viewName) {
        Log.info(TAG, "enterNotTimeoutView(" + viewName + "),old view:" + notTimeoutView);
        this.notTimeoutView = viewName;
    }

    /**
     * Clears whichever view is set; the viewName argument is only logged.
     */
    public void exitNotTimeoutView(String viewName) {
        Log.info(TAG, "exitNotTimeoutView(" + viewName + "),old view:" + notTimeoutView);
        this.notTimeoutView = null;
    }

    /**
     * 开启超时检测
     */
    public void start() {
        Log.info(TAG, "TimerDetectedModule.start()");
        // Feature switch read from the "Engine" config module; when the item is absent it defaults
        // to false and no timer starts.
        if (!Config.getInstance().getMoudle("Engine").getBooleanItem("secure.activityTimeOutSupport2", false)) {
            return;
        }
        // A recorded timeout blocks restarting until the flag is cleared; stop(), reset() and
        // clearUserTimeoutState() all clear it.
        if (getUserTimeoutState()) {
            Log.info("tmx", "getUserTimeoutState():" + getUserTimeoutState());
            return;
        }
        if (timer != null) {
            return;
        }

        timer = new Timer();
        // Lock time is in minutes; an empty setting falls back to "10", and a non-numeric value
        // makes parseInt throw.
        String time = UserSettingModule.getInstance().getLockScreenTimeConfig();
        if (TextUtils.isEmpty(time)) {
            time = "10";
        }
        // The threshold is count * 60000 ms, for example 10 gives 600000 ms; the int product stays
        // in range up to 35791 minutes.
        final int count = Integer.parseInt(time);
        //获取数据库中的用户最后一次交互时间
        String userLastInteractionTime = getUserInteractionTime();
        // With no stored time, timing starts now. Otherwise it resumes from the stored time, so
        // time spent away counts: a stored time 15 minutes old with count 10 times out on the
        // first tick.
        if (TextUtils.isEmpty(userLastInteractionTime)) {
            this.lastUserActionTime = System.currentTimeMillis();
        } else {
            this.lastUserActionTime = Long.parseLong(userLastInteractionTime);
        }
        // Runs on the Timer's own thread, first with no delay, then every 1000 ms.
        timer.schedule(new TimerTask() {
            public void run() {
                if (notTimeoutView != null) {
                    //本界面不检测超时
                    return;
                }

                long currTime = System.currentTimeMillis();
                Log.info(TAG, "TimerDetectedModule check...,lastUserActionTime:" + lastUserActionTime + ",current:" + currTime + ",count:" + count + ",getNeedUserTimeout:" +
                        UserSettingModule.getInstance().getNeedUserTimeout());
                if (currTime - lastUserActionTime > count * 1000 * 60) {
                    // Saving the flag and broadcasting happen only when the user setting asks for
                    // timeouts; either way the timer then stops.
                    if (UserSettingModule.getInstance().getNeedUserTimeout()) {
                        //在SPF内，记录被当前用户的超时状态
                        saveUserTimeoutState(true);
                        Log.debug("StartOverTimeLine", "userLongTimeNoAction  getNeedUserTimeout");
                        BroadcastSender.getInstance().sendUserLongTimeNoActionBC();
                    }
                    //停止超时检测
                    stopTimer();
                }
            }
        }, 0, 1000);
    }

    /**
     * 重置计时器
     */
    public void reset() {
        Log.debug(TAG, "reset");
        // stop() clears the timeout flag and stamps the current time, so the start() that follows
        // passes its early returns and counts from now; observers are then told the screen is
        // unlocked.
        stop();
        start();
        closeLockScreen();
    }

    public void updateUserTime(long time) {
        // Ignored when no user is logged in, so neither the in-memory time nor the stored time
        // changes.
        if (UserManager.getInstance().getCurrUser() == null) {
            return;
        }
        this.lastUserActionTime = time;
        //保存当前用户最后一次交互时间
        saveUserInteractionTime(String.valueOf(time));
    }

    public boolean isCurrUserTimeout() {
        //在SPF内，读取当前用户的超时状态
        return getUserTimeoutState();
    }

    public void clearUserTimeoutState() {
        //在SPF内，记录被当前用户的超时状态
        saveUserTimeoutState(false);
    }

    /**
     * commit() writes synchronously; this needs the context set by init() and has no null check.
     */
    private void saveUserTimeoutState(boolean isTimeout) {
        SharedPreferences sf = context.getSharedPreferences("engine.userActionTimeOut", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sf.edit();
        editor.putBoolean("isTimeout", isTimeout);
        editor.commit();
    }

    /**
     * Reports no timeout before init() has stored a context.
     */
    private boolean getUserTimeoutState() {
        if (context != null) {
            SharedPreferences sf = context.getSharedPreferences("engine.userActionTimeOut", Context.MODE_PRIVATE);
            return sf.getBoolean("isTimeout", false);
        } else {
            return false;
        }

    }

    /**
     * Also called from the timer thread itself; cancel() stops later ticks, and resetting
     * lastUserActionTime to 0 marks that no timing is active.
     */
    private void stopTimer(){
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        this.lastUserActionTime = 0;
    }

    /**
     * 停止超时监测
     */
    public void stop() {
        // Order: clear the timeout flag, stamp the current time (stored only if a user is logged
        // in), then cancel the timer.
        Log.info(TAG, "TimerDetectedModule.stop()");
        //在SPF内，记录被当前用户的超时状态
        saveUserTimeoutState(false);
        updateUserTime(System.currentTimeMillis());
        time_out_flag = false;
        stopTimer();
    }

    //把用户最后一次交互操作时间保存到数据库中
    private void saveUserInteractionTime(String time) {
        // replace with a fixed id of 1 keeps the table at one row; when the database is
        // unavailable the write is silently skipped.
        SQLiteDatabase userDB = DBHelper.getInstance().getDB("portalcommon");
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", 1);
        contentValues.put("last_time", time);
        if (userDB != null) {
            userDB.replace(USER_INTERACTION_LASTTIME, null, contentValues);
        }
    }

    //获取用户最后一次交互操作时间
    private String getUserInteractionTime() {
        SQLiteDatabase userDB = DBHelper.getInstance().getDB("portalcommon");
        Cursor cursor = userDB.query(USER_INTERACTION_LASTTIME, null, null, null, null, null, null);
        String userInteractionLastTime = "";
        try {
            // Reads the last row; an empty table leaves the result as "", which makes start()
            // count from the current time.
            if (cursor.moveToLast()) {
                userInteractionLastTime = cursor.getString(cursor.getColumnIndex("last_time"));
            }
        } finally {
            cursor.close();
        }
        return userInteractionLastTime;
    }

    @Override
    public void notifyForeGround(boolean foreGround) {
        // Foreground changes are not used here; isForeGround() is polled instead when a broadcast
        // arrives.
        return;
    }

    /**
     * 内部广播接收器
     */
    public class InnerBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("EWeixin.KK.departmentSyncFinish") || action.equals("kk.session.sync.complete")) {
                // A global config value of "1" forces gesture setup; the default "0" does not.
                boolean isForceUsePwd = "1".equals(ConfigManager.getInstance().getGlobalConfig("kk_config_force_gesture_pwd", "0"));
                String gesturePwd = UserSettingModule.getInstance().getGesturePwd();
                // 如果未设置手势密码，检查服务器是否强制要求用户设置
                boolean needForceSetPwd = isForceUsePwd && TextUtils.isEmpty(gesturePwd) && !ClientUpdateModule.getInstance().checkNeedUpdateClient();
                if (needForceSetPwd) {
                    isSettingGesturePwd = true;
                    Intent grestureIntent = new Intent(context, SettingGestureView.class);
                    // NEW_TASK is required because a receiver's context is not an Activity.
                    grestureIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    grestureIntent.putExtra("form_server", true);
                    context.startActivity(grestureIntent);
                }
            } else if (action.equals("EWeixin.KK.easyMI.userLongTimeNoAction")) {
                Log.debug("StartOverTimeLine", "userLongTimeNoAction");
                boolean isForeGround = ActivityManager.getInstance().isForeGround();
                boolean needUpdate = ClientUpdateModule.getInstance().checkNeedUpdateClient();
                Log.error(TAG, "action:" + action + "  foreGround:" + isForeGround + "  isThirdAppFlag:" + isThirdAppFlag + " isOffLineAutologineFlag:" + isOffLineAutologineFlag
                        +" TimerDetectedModule.getInstance().isCurrUserTimeout(): "+ TimerDetectedModule.getInstance().isCurrUserTimeout() +" needUpdate:" + needUpdate);

                User currUser = UserManager.getInstance().getCurrUser();

                // This check comes before the user and foreground checks, so a pending dialog flag
                // stops timing even when no user is logged in.
                if (isShowDialogFlag) {
                    isShowDialogFlag = false;
                    stop();
                    return;
                }

                if (currUser == null) {
                    return;
                }
                if (!isForeGround) {
                    return;
                }

                // Locks only when an unlock method is usable or the server forces a password; see
                // checkGestureOrFingerPring().
                if (!checkGestureOrFingerPring()) {
                    return;
                }

                if (isThirdAppFlag) {
                    isThirdAppFlag = false;
                    reset();
                    return;
                }
                if (isOffLineAutologineFlag) {
                    Log.debug("StartOverTimeLine", "showCheckPwdActivity  isOffLineAutologineFlag");
                    // 用户超时，显示手势密码登录页面
                    showCheckPwdActivity();
                    isOffLineAutologineFlag = false;
                    return;
                }
                // Both branches show the same check page; only the log text differs.
                if (isCurrUserTimeout()) {
                    Log.debug("StartOverTimeLine", "showCheckPwdActivity  isCurrUserTimeout");
                    showCheckPwdActivity();
                } else {
                    Log.debug("StartOverTimeLine", "showCheckPwdActivity  isCurrUserTimeout  else");
                    showCheckPwdActivity();
                }
            } else if (action.equals("EWeixin.KK.easyMI.refreshConfigFromServerSucc")) {
                // A config refresh starts or stops idle checking to match the current user
                // setting.
                if (UserSettingModule.getInstance().getNeedUserTimeout()) {
                    TimerDetectedModule.getInstance().start();
                } else {
                    TimerDetectedModule.getInstance().stop();
                }
            }
        }

    }

    private void showPwdEditDialog() {
        Intent intent = null;
        if (DeviceUtil.isPadVersion()) {
            intent = new Intent(context, PadCommonHitaActivity.class);
        } else {
            intent = new Intent(context, CommonHitaActivity.class);
        }
        intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * 显示输入手势密码页面或pad版输入手势密码的activity
     */
    private void showCheckPwdActivity() {
        Log.debug("StartOverTimeLine", "showCheckPwdActivity");
        // Observers are told the screen is locked before the page appears. The 500 ms sleep then
        // blocks the calling thread, which is the receiver's thread when called from onReceive.
        setIsLockScreen(true);
        Intent intent = null;
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // On phones a dialog opens over the current activity; on pads a separate activity is
        // started.
        if (!DeviceUtil.isPadVersion()) {
            //只开启指纹且未设置手势密码时使用指纹解锁
            boolean isFingerPring = FingerprintManager.getInstance(context).isFingerPring();
            String gesturePwd = UserSettingModule.getInstance().getGesturePwd();
            Activity currActivity = ActivityManager.getInstance().getCurrActivity();
            PerpetualBaseDialog perpetualBaseDialog = null;
            // The fingerprint dialog is used only when fingerprint unlock is on and no gesture
            // password exists; every other case gets the gesture dialog.
            if(isFingerPring && TextUtils.isEmpty(gesturePwd)){
                perpetualBaseDialog = new FingerCheckViewDialog(currActivity);
            }else{
                perpetualBaseDialog = new GestureCheckPwdDialog(currActivity);
            }
            // Shown through PerpetualDialogManager rather than by calling show() directly.
            PerpetualDialogManager.getInstance().push(perpetualBaseDialog);
        } else {
            intent = new Intent(context, PadGestureCheckPwdActivity.class);
            intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void setThirdAppFlag(boolean flag){
        Log.error(TAG, "isThirdAppFlag :" + flag);
        this.isThirdAppFlag = flag;
    }

    public void setisAutoOfflineLoginFlag(boolean flag){
        Log.error(TAG, "isOffLineAutologineFlag :" + flag);
        this.isOffLineAutologineFlag = flag;
    }

    public void setishasAppRuingFlag(boolean flag){
        Log.error(TAG, "ishasAppRuingFlag :" + flag);
        this.ishasAppRuingFlag = flag;
    }

    public void setisShowDialogFlag(boolean flag){
        this.isShowDialogFlag = flag;
    }

    /**
     * timeDiff is in milliseconds; a null value throws when the log line unboxes it.
     */
    public void setBackstageTimeDiff(Long timeDiff){
        Log.error(TAG, "从后台进入前台了并超过了"+(timeDiff/1000)+"秒");
        // Only gaps over 30 s count: 45000 triggers, 30000 does not. The app must also be in the
        // foreground.
        if(timeDiff > 30000) {
            boolean isForeGround = ActivityManager.getInstance().isForeGround();
            if (isForeGround) {
                User.UserState userState = UserManager.getInstance().getUserState();
                String gesturePwd = UserSettingModule.getInstance().getGesturePwd();

                Log.error(TAG, "从后台进入前台了并超过了"+" context :" + context);
                boolean isFingerPring = FingerprintManager.getInstance(context).isFingerPring();
                // Broadcasts if the user is in an online or offline login state, or has a gesture
                // password or fingerprint unlock.
                if(userState == User.UserState.ONLINE_LOGIN || userState == User.UserState.OFFLINE_LOGIN || !TextUtils.isEmpty(gesturePwd) || isFingerPring){
                    BroadcastSender.getInstance().sendUserLongTimeNoActionBC();
                }
            }
        }

    }


    /**
     * 判断部门手势密码和指纹解锁
     */
    public boolean checkGestureOrFingerPring(){
        String gesturePwd = UserSettingModule.getInstance().getGesturePwd();
        boolean isFingerPring = FingerprintManager.getInstance(context).isFingerPring();
        boolean hasEnrolledFingerprints = FingerprintManager.getInstance(context).hasEnrolledFingerprints();
        Log.error(TAG, "checkGestureOrFingerPring -- gesturePwd:" + gesturePwd+" ;isFingerPring:"+isFingerPring +" ;hasEnrolledFingerprints:"+hasEnrolledFingerprints);
        // Returns true when a gesture password is set. With only fingerprint unlock on, it returns
        // true only if fingerprints are enrolled.
        if(!TextUtils.isEmpty(gesturePwd) || isFingerPring){
            if(TextUtils.isEmpty(gesturePwd)){
                if(hasEnrolledFingerprints) return true;
                return false;
            }
            return true;
        }else{//判断是否强制要求用户设置
            // With neither unlock method set, it returns true only when the global config equals
            // "2".
            boolean isForceUsePwd = "2".equals(ConfigManager.getInstance().getGlobalConfig("kk_config_force_gesture_pwd", "0"));

            if (isForceUsePwd) {
                return true;
            }else{
                return false;
            }
        }
    }

    /**
     * 注册 Activity 去监听是否被手势密码锁定
     */
    public void addLockScreenObserver(LockScreenObserver lockScreenObserver){
        lockScreenObserverList.add(lockScreenObserver);
    }

    public void removeLockScreenObserver(LockScreenObserver lockScreenObserver){
        lockScreenObserverList.remove(lockScreenObserver);
    }

    private boolean mIsLockScreen = false;
    private void setIsLockScreen(boolean isLockScreen){
        Log.debug("StartOverTimeLine", "setIsLockScreen = "+ isLockScreen);
        this.mIsLockScreen = isLockScreen;
        // Notifies from a copy, so an observer may add or remove observers during notifyLockScreen
        // without a ConcurrentModificationException.
        List<LockScreenObserver> copyList = new ArrayList<>();
        for (LockScreenObserver lockScreenObserverTmp : lockScreenObserverList) {
            copyList.add(lockScreenObserverTmp);
        }
        for (LockScreenObserver lockScreenObserver : copyList) {
            lockScreenObserver.notifyLockScreen(isLockScreen);
        }
    }

    /**
     * 判断 Activity 是否被手势密码锁定
     */
    public boolean isLockScreen(){
        // Reports the last value passed to setIsLockScreen; reset() sets it to false through
        // closeLockScreen().
        Log.debug("StartOverTimeLine", "isLockScreen = "+ mIsLockScreen);
        return mIsLockScreen;
    }

    private void closeLockScreen(){
        setIsLockScreen(false);
    }
}
