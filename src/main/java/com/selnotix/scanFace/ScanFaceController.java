/*
 * Keeps per-user scan-face settings and the recognition module for the app. init picks a module
 * from the type string: only "1" builds BaiduScanFaceModule, and only when the ability check
 * passes. It also opens the "config.scanface" preferences, and the one-argument form registers a
 * receiver whose broadcast runs initUserConfig to reconcile the server and local open flags.
 * setOpenScanFace writes the flag locally, optionally after a server update on a background
 * thread, and isOpenScanFace reads it back. release() drops the module and preferences and
 * unregisters the receiver, while the dialog helpers map error codes and action types to tip
 * texts.
 */
package com.selnotix.scanFace;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;

import com.selnotix.kkplus.R;
import com.selnotix.scanFace.baidu.BaiduScanFaceModule;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.log.Log;
import com.lorretec.common.ui.WaittingDialog;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.user.UserConfigManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.ThirdPartyConfigModule;
import com.lorretec.eweixin.commonUI.was.MainProcessAppActivity;
import com.lorretec.eweixin.portalUI.utils.CenterTipDialog;

public class ScanFaceController {
    public static final String TAG = "ScanFaceController";

    private static final String OPEN_SCAN_FACE_CONFIG_KEY = "kk_config_open_scan_face";
    public static final String SCAN_FACE_LOGIN_CONGIF_KEY = "kk_config_scan_face_login";

    private static ScanFaceController instance = null;

    private SharedPreferences pref_scanface;
    private BaseScanFaceModule moudle;
    private Context context;
    private String type;
    public static final int SCAN_FACE_REG_CODE = 11;
    public static final int SCAN_FACE_CHECK_CODE = 12;
    public static final String SCAN_FACE_ACTION_TYPE_CHECK = "check";
    public static final String SCAN_FACE_ACTION_TYPE_REGISTER = "register";
    public static final String SCAN_FACE_ACTION_TYPE_CLOSE = "close";
    public static final int SCAN_FACE_ERROR_TIMEOUT = 1001;
    public static final int SCAN_FACE_ERROR_UNRECOGNIZED = 1002;
    public static final int SCAN_FACE_ERROR_REGISTER_FAILED = 1003;
    public static final int SCAN_FACE_ERROR_OTHER_FAILED = 1004;
    public static final int SCAN_FACE_ERROR_QPS_EXCEED = 18;
    public static final int SCAN_FACE_ERROR_FACE_NOT_FOUND = 222207;

    /**
     * Handler() binds to the constructing thread's Looper, so the first getInstance call must run
     * on a thread that has one; background results are posted through it.
     */
    private Handler innerHandler = new Handler();

    public interface CallBack {
        void onResult(int retCode);
    }

    /**
     * Lazily creates the single instance on first call; later calls return the same object, so its
     * fields persist across init and release.
     */
    public static ScanFaceController getInstance() {
        if (instance == null) {
            instance = new ScanFaceController();
        }
        return instance;
    }

    private ScanFaceController() {
    }

    public void initScanFaceConfig(Context context) {
        // Opens the preferences only once; after release() clears the field, the next call reopens
        // them.
        if (pref_scanface == null) {
            pref_scanface = context.getSharedPreferences("config.scanface", Context.MODE_PRIVATE);
        }
    }

    public void clearScanFaceConfig() {
        if (pref_scanface != null) {
            SharedPreferences.Editor editor = pref_scanface.edit();
            editor.clear();
            editor.commit();
        }
    }

    // type：0 关闭，1 百度人脸识别，其他值按关闭处理
    public void init(Context context, String type) {
        Log.debug(TAG, "ScanFaceController.init(" + type + ")");

        // type is stored before the module is chosen because useScanFaceLogin reads this field.
        this.context = context;
        this.type = type;
        Log.debug(TAG, "type = " + type);
        this.initScanFaceConfig(context);
        // An existing module is kept, so a later init with a different type neither switches nor
        // drops it until release() runs.
        if (moudle == null) {
            switch (type) {
                case "0": //关闭
                    break;

                case "1":
                    // Example: type "1" without the BaiduFace ability makes useScanFaceLogin
                    // return false, so moudle stays null.
                    if (useScanFaceLogin()) { //百度人脸识别
                        moudle = new BaiduScanFaceModule();
                        moudle.init(context);
                    }
                    break;
            }
        }
    }

    private InnerReceive innerReceive;

    public void init(Context context) {
        Log.debug(TAG, "ScanFaceController.init");
        // The global setting defaults to "0" when absent, which leaves scan-face login off.
        this.init(context, ConfigManager.getInstance().getGlobalConfig(SCAN_FACE_LOGIN_CONGIF_KEY, "0"));
        // The receiver is registered on the first call, and again on the first call after release().
        if (innerReceive == null) {
            innerReceive = new InnerReceive();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("EWeixin.KK.easyMI.refreshUserConfigFromServerSucc");
            context.registerReceiver(innerReceive, intentFilter);
        }
    }

    class InnerReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("EWeixin.KK.easyMI.refreshUserConfigFromServerSucc".equals(intent.getAction())) {
                initUserConfig();
            }
        }
    }

    public void initUserConfig() {
        Log.debug(TAG, "initUserConfig");
        // Needs a current user and opened preferences; each local key is the fixed prefix plus
        // this user name.
        String userName = UserManager.getInstance().getCurrUser().getUserName();

        // The server flag is looked up under its own key name, while the local flag uses the
        // per-user prefixed key.
        boolean server = ConfigManager.getInstance().userContainsConfig("kk_config_open_scanface");
        boolean local = pref_scanface.contains(OPEN_SCAN_FACE_CONFIG_KEY + userName);
        Log.debug(TAG, "serverContains = " + server);
        Log.debug(TAG, "localContains = " + local);
        // Example: the server holds the key, so its value is written to local preferences without
        // a server call. The server lacks it but the local value is true, so true is pushed to
        // UserConfigManager. Neither holds it, so nothing changes.
        if (server) { //服务器有关键字的情况，使用服务器
            setOpenScanFace(UserConfigManager.getInstance().getOpenScanFace(), userName);
        } else {
            if (local) { //服务器无关键字，但是本地有
                boolean openScanFace = pref_scanface.getBoolean(OPEN_SCAN_FACE_CONFIG_KEY + userName, false);
                UserConfigManager.getInstance().setOpenScanFace(openScanFace);
            }
        }
    }

    public BaseScanFaceModule getMoudle() {
        return moudle;
    }

    public boolean useScanFaceLogin() {
        if (type == null)
            return false;
        // null or "0" gives false; "1" gives true only with the BaiduFace ability; any other value
        // gives true, though init builds no module for it.
        boolean useScanFace = !type.equals("0");
        if ("1".equals(type)) {
            return useScanFace && ThirdPartyConfigModule.hasAbility("BaiduFace");
        }
        return useScanFace;
    }

    public boolean isOpenScanFace(String loginName) {
        if (pref_scanface == null) {
            return false;
        }
        // The per-user flag defaults to false and counts only while scan-face login is usable for
        // the current type.
        return pref_scanface.getBoolean(OPEN_SCAN_FACE_CONFIG_KEY + loginName, false) && useScanFaceLogin();
    }

    public void setOpenScanFace(boolean isOpen, String loginName) {
        setOpenScanFace(isOpen, loginName, false, null);
    }

    /**
     * With showWaiting false, only the local preference is written, on the caller's thread and
     * with no server call; callBack is ignored.
     */
    public void setOpenScanFace(final boolean isOpen, final String loginName, boolean showWaiting, final CallBack callBack) {
        if (showWaiting) {
            Context context = this.context;
            if (!(context instanceof MainProcessAppActivity)) {
                context = ActivityManager.getInstance().getCurrActivity();
            }
            // Captured before the thread starts, so a release() that nulls the field in the
            // meantime does not affect this write.
            final SharedPreferences pref = pref_scanface;
            new Thread() {
                public void run() {
                    // Blocking server update on the background thread; local storage changes only
                    // when it returns 0, so a failed update keeps the old local value.
                    final int retCode = UserConfigManager.getInstance().setOpenScanFace(isOpen);
                    com.lorretec.common.log.Log.error(TAG, "setOpenScanFace ret >> " + retCode);
                    if (retCode == 0) {
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putBoolean(OPEN_SCAN_FACE_CONFIG_KEY + loginName, isOpen);
                        editor.commit();
                    }
                    // The raw return code reaches the caller through innerHandler on success and
                    // failure alike.
                    innerHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null){
                                callBack.onResult(retCode);
                            }
                        }
                    });
                }
            }.start();
        } else {
            SharedPreferences.Editor editor = pref_scanface.edit();
            editor.putBoolean(OPEN_SCAN_FACE_CONFIG_KEY + loginName, isOpen);
            editor.commit();
        }
    }

    public void checkFace(String pwd, String url) {
    }

    public void registerFace(String pwd, String url) {
    }


    public void startActivity(Intent intent, Activity context, int requestCode) {
        // Delegates to the module built by init, so init must have run with a type and ability
        // that produced one.
        moudle.startActivity(intent, context, requestCode);
    }

    public void release() {
        Log.debug(TAG, "ScanFaceController.release");
        // Module and preferences are dropped so the next init rebuilds them.
        moudle = null;
        pref_scanface = null;
        // Unregisters from the context last passed to init, which is the same one init(Context)
        // registered the receiver on.
        if (context != null) {
            if (innerReceive != null) {
                context.unregisterReceiver(innerReceive);
                innerReceive = null;
            }
        }
    }

    /**
     * Button 1 always offers another try; button 2 and both texts come from getErrorTips, and a
     * touch outside does not dismiss the dialog.
     */
    public void showPopwinTip(Activity context, final int errorCode, final String actionType, final CenterTipDialog.OnPopuClickListener listener) {
        final String errorTips[] = getErrorTips(context, errorCode, actionType);
        CenterTipDialog dialog = new CenterTipDialog(context);
        dialog.setTitleStr(errorTips[0]);
        dialog.setMessage(errorTips[1]);
        dialog.setButton1Text(context.getResources().getString(R.string.scan_face_str_try_again));
        dialog.setButton2Text(errorTips[2]);
        dialog.setCancelableOnTouchOutside(false);
        dialog.setClickListener(listener);
        dialog.show();
    }

    /**
     * Returns {title, message, button2}. The timeout, unrecognized, QPS and face-not-found codes
     * each get fixed texts; every other code, including 1003 and 1004, uses texts chosen by the
     * action type.
     */
    private String[] getErrorTips(Context context, final int errorCode, String actionType) {
        String title = "";
        String content = "";
        String button2 = context.getResources().getString(R.string.m01_str_common_cancel);
        if (errorCode == SCAN_FACE_ERROR_TIMEOUT) {
            title = context.getResources().getString(R.string.scan_face_str_tip_timeout);
            content = context.getResources().getString(R.string.scan_face_str_tip_no_face);
        } else if (errorCode == SCAN_FACE_ERROR_UNRECOGNIZED) {
            title = context.getResources().getString(R.string.scan_face_str_tip_unrecognized);
            content = context.getResources().getString(R.string.scan_face_str_tip_ensure_yourself);
        } else if (errorCode == SCAN_FACE_ERROR_QPS_EXCEED) {
            title = context.getResources().getString(R.string.scan_face_str_tip_failed);
            content = context.getResources().getString(R.string.scan_face_str_tip_qps);
        } else if (errorCode == SCAN_FACE_ERROR_FACE_NOT_FOUND) {
            title = context.getResources().getString(R.string.scan_face_str_tip_failed);
            content = context.getResources().getString(R.string.scan_face_err_tip_face_not_found);
        } else {
            if (SCAN_FACE_ACTION_TYPE_REGISTER.equals(actionType)) { //操作为注册
                title = context.getResources().getString(R.string.scan_face_str_tip_reg_failed);
                content = context.getResources().getString(R.string.scan_face_str_tip_reg_again);
            } else {
                title = context.getResources().getString(R.string.scan_face_str_tip_failed);
                content = context.getResources().getString(R.string.scan_face_str_tip_scan_again);
            }
        }
        // Button 2 defaults to cancel, so only "check" changes it. Example: code 1003 with
        // "register" gives the registration-failed title, the register-again message and cancel;
        // code 1001 with "check" gives the timeout texts and the other-way button.
        if (SCAN_FACE_ACTION_TYPE_CHECK.equals(actionType)) {
            button2 = context.getResources().getString(R.string.scan_face_str_another_way);
        } else if (SCAN_FACE_ACTION_TYPE_REGISTER.equals(actionType) || SCAN_FACE_ACTION_TYPE_CLOSE.equals(actionType)) {
            button2 = context.getResources().getString(R.string.m01_str_common_cancel);
        }
        return new String[]{title, content, button2};
    }

    public void refreshUserConfig(final Context context, final ConfigManager.UserConfigRefreshCallBack callBack) {
        Log.debug(TAG, "refreshUserConfig");
        // The waiting dialog is shown on the caller's thread before the blocking refresh runs on a
        // new thread, and callBack is handed to ConfigManager unchanged.
        WaittingDialog.initWaittingDialog(context, "");
        new Thread() {
            public void run() {
                ConfigManager.getInstance().refreshUserConfigFromServer(callBack);
            }
        }.start();
    }


}
