/*
 * Launch entry screen that screens the start intent, checks the device, obtains storage and
 * phone-state permissions, then waits for the engine before initialising the portal and opening
 * the login screen. onCreate can end early by finishing itself: a blacklisted launch flag sets
 * releaseFlag false so onDestroy relaunches through LauncherFlagManager instead of releasing the
 * portal, and a failed device check exits the process a second later. After a permission request,
 * onRequestPermissionsResult resumes the flow through prepare(), which starts EngineService if
 * needed and polls every 50 ms until the engine is ready. init() registers the connection-state
 * receiver that handles privacy-agreement consent, and onDestroy unregisters it and cancels
 * pending polls.
 */
package com.lorretec.eweixin.commonUI;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.activity.ManagedActivity;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.DeviceUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.EasyMIApplication;
import com.lorretec.easymi.LauncherFlagManager;
import com.lorretec.easymi.engine.EngineService;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.safe.SafeTool;
import com.lorretec.easymi.portal.PortalInitor;
import com.lorretec.eweixin.commonUI.dialog.PerpetualDialogManager;
import com.lorretec.eweixin.commonUI.dialog.PrivacyAgreementDialog;
import com.lorretec.eweixin.portalUI.login.LoginActivity;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUIPad.login.PadLoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动界面，引导入口
 */
public class EntranceActivity extends ManagedActivity {
    public final static String TAG = "EntranceActivity";
    /**
     * Set on the first onResume so that any later onResume finishes the activity; it is cleared
     * after state restore and after a permission result so those resumes do not close the screen.
     */
    boolean finishFlag = false; //处理主动拉起后出现返回键触发进入该页面的情况
    /**
     * True makes onDestroy release PortalInitor; false makes it call LauncherFlagManager.startKK.
     * Only the blacklisted-flag path in onCreate sets it false, and onDestroy sets it back to
     * true.
     */
    boolean releaseFlag = true; //销毁时释放托座还是重新拉起的标识

    Handler innerHander = new Handler();

    boolean testFlag = false;//测试启动flag用的

    /**
     * Request code for the startup permission request; onRequestPermissionsResult acts only on
     * results that carry it.
     */
    public final static int FATAL_PERMISSION_CHECK_CODE = 9999;//权限请求结果
    /**
     * Polling task that re-posts itself on innerHander every 50 ms until the application reports
     * the engine ready, then runs init() once; onDestroy removes pending runs so polling stops
     * with the activity.
     */
    Runnable dispatchTask = new Runnable() {
        @Override
        public void run() {
            Log.debug(TAG, "!app.isEngineRead()");
            if (((EasyMIApplication) getApplication()).isEngineRead()) {
                //让引擎接管 启动完成后会执行dispatch来跳转其他页面
                Log.debug(TAG, "启动托座服务 -- init");
                init();
            } else {
                innerHander.postDelayed(dispatchTask, 50);
            }
        }
    };
    /**
     * Agreement version read in init(); the receiver compares the current config value with it to
     * decide whether stored consent must be cleared.
     */
    private String lastPrivacyAgreementVer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.debug(TAG, "onCreate");
        int flag = getIntent().getFlags();
        Log.info(TAG, "start flag >> " + flag);

        // Both values are read before the flag is learned below. Example: a blacklisted flag on
        // the first attempt gives needResetFlag true and hasTryResetFlagBefore false, so the
        // activity finishes and onDestroy relaunches; on the next start the reset marker is
        // already set, so startup continues.
        boolean needResetFlag = LauncherFlagManager.getInstance().isStartFlagInBlackList(flag);
        boolean hasTryResetFlagBefore = LauncherFlagManager.getInstance().isFormatIntentFlag();

        Log.info(TAG, "needResetFlag >> " + needResetFlag);
        Log.info(TAG, "hasTryResetFlagBefore >> " + hasTryResetFlagBefore);


        //主动学习调用flag
        LauncherFlagManager.getInstance().learnLaucherFlag(flag);

        //启动flag在黑名单中且未重置过时，结束自身并在销毁时重新拉起
        if (needResetFlag && !hasTryResetFlagBefore) {
            // With releaseFlag false, onDestroy relaunches instead of releasing;
            // setFormatIntentFlag(true) records that the reset was tried so it happens once.
            releaseFlag = false;
            Log.debug(TAG, "flag 不对， 自杀");
            LauncherFlagManager.getInstance().setFormatIntentFlag(true);

            finish();
            return;
        }


        // On failure the activity finishes at once and exitPortal runs 1000 ms later from
        // innerHander; onDestroy removes only dispatchTask, so the delayed exit still runs after
        // the activity is gone.
        if (!checkDevice())
        {
            Toast.makeText(this, R.string.str_device_copyright_fail,Toast.LENGTH_SHORT).show();
            innerHander.postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPortal();
                }
            },1000);
            finish();
            return;
        }

        //检查存储和电话权限
        List<String> list = new ArrayList<String>();
        // Missing permissions are collected so they are asked for in one request; later only a
        // storage denial stops startup.
        if(PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PermissionChecker.PERMISSION_GRANTED ){
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if(PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)!=PermissionChecker.PERMISSION_GRANTED ){
            list.add(Manifest.permission.READ_PHONE_STATE);
        }

        if(!list.isEmpty()) {
            Log.debug(TAG, "requestPermissions -- 检查权限 ");
            String[] permissions = list.toArray(new String[list.size()]);
            // Returns without calling prepare(); startup continues in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, permissions, FATAL_PERMISSION_CHECK_CODE);
            return ;
        }

        prepare();
        Log.debug(TAG, "onCreate -- end");




    }
    private void prepare(){
        // Work is posted to the UI thread so startService, the handler post and init() run on the
        // main thread even when prepare() is called from the worker thread started in
        // onRequestPermissionsResult.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!((EasyMIApplication) getApplication()).isEngineRead()) {//引擎未启动
                    Intent serviceIntent = new Intent(EntranceActivity.this, EngineService.class);
                    startService(serviceIntent);
                    innerHander.postDelayed(dispatchTask,50);
                } else {//引擎已经启动
                    //让引擎接管 启动完成后会执行dispatch来跳转其他页面
                    init();
                }

            }
        });
    }

    /**
     * 退出托座
     */
    private void exitPortal(){
        // Finishes every managed activity, stops EngineService, then ends the process with
        // System.exit(0), so nothing after this call runs.
        ActivityManager.getInstance().finishAll();
        //注销托座服务
        Intent serviceIntent = new Intent(this, EngineService.class);
        boolean result = stopService(serviceIntent);
        Log.info("System","stopServiceResult:" + result);
        System.exit(0);
    }

    /**
     * 设备验证
     */
    private boolean checkDevice(){
        Log.debug(TAG, "checkDevice");
        // Both checks always run and any single failure makes the result false; the emulator check
        // runs only when global config kk_config_mobile_emulator_check is true, defaulting to
        // false.
        boolean mResult = true;

        // 检测签名是否匹配，有可能安装在第三方渠道二次打包
        if(!SafeTool.checkSignMD5(context)){
            Log.error(TAG, "当前设备签名错误！");
            mResult = false;
        }

        // 检测是否存在模拟器
        if(ConfigManager.getInstance().getGlobalBooleanConfig("kk_config_mobile_emulator_check", false)){
            if(DeviceUtil.checkDeviceIsSimulator(this)){
                Log.error(TAG, "当前设备是模拟器！");
                mResult = false;
            }
        }

        return mResult;
    }

    /**
     * 初始化
     */
    void init() {
        Log.debug(TAG, "init -- PortalInitor");
        //托座模块初始化
        PortalInitor.getInstance().init(this);

        lastPrivacyAgreementVer = ConfigManager.getInstance().getGlobalConfig("kk_privacy_agreement_ver");
        Log.debug(TAG, "init -- lastPaVer:" + lastPrivacyAgreementVer);
        // Constants.KK_BC_SECURE is passed as the required broadcaster permission, so only senders
        // holding it reach onReceive.
        registerReceiver(receiver, new IntentFilter("EWeixin.KK.easyMI.cmdConnStateChange"), Constants.KK_BC_SECURE, null);

        //进入下一步
        dispatch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.debug(TAG, "onDestroy");
        // Removes any pending engine poll so init() cannot run on a destroyed activity.
        innerHander.removeCallbacks(dispatchTask);
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // init() did not run: the receiver was never registered
        }

        if (releaseFlag) {
            PortalInitor.getInstance().release(this);
        } else {
            LauncherFlagManager.getInstance().startKK(this);

        }

        releaseFlag = true;
    }


    /**
     * Starts the pad or phone login screen depending on DeviceUtil.isPadVersion(); this activity
     * is not finished here, so it stays on the back stack and onResume closes it if the user comes
     * back to it.
     */
    void dispatch() {
        Intent toTarget = null;
        if (com.lorretec.eweixin.util.DeviceUtil.isPadVersion()) {
            Log.debug(TAG, "go to PAD - login");
            toTarget = new Intent(this, PadLoginActivity.class);
        }
        else
        {
            Log.debug(TAG, "go to login");
            toTarget = new Intent(this, LoginActivity.class);
        }
        startActivity(toTarget);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.debug(TAG, "onResume");

        // The first resume only arms the flag; a later resume, such as pressing back from the
        // login screen, finishes this activity.
        if (finishFlag) {
            finish();

            Log.debug(TAG, "回到了入口， 自杀");
            return;
        } else if (!finishFlag) {
            finishFlag = true;
        }

    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.debug(TAG, "onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);


        // After restoration the next resume counts as a first resume, so the restored activity is
        // not closed straight away.
        finishFlag = false;

    }




    @Override
    protected void onRestart() {
        Log.debug(TAG, "onRestart");
        super.onRestart();


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean mustexit = false;
        if (requestCode == FATAL_PERMISSION_CHECK_CODE) {
            // 存储权限未授权时，提示后退出
            finishFlag = false;
            for (int i = 0; i < permissions.length; i++) {

                Log.error(TAG, "onRequestPermissionsResult permissions[i]:" + permissions[i]);
                // Only a denied WRITE_EXTERNAL_STORAGE or READ_EXTERNAL_STORAGE stops startup.
                // Example: storage granted and phone state denied leaves mustexit false, so
                // prepare() runs; an empty result array also leaves it false.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {

                    if(permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)||permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE))//存储权限
                    {
                        PermissionTitleShow("App需要开启存储权限,请前往手机系统权限设置中开启");
                        mustexit=true;
                        break;
                    }
                }
            }
            Log.error(TAG, "onRequestPermissionsResult GO GO :" + mustexit);


            if(!mustexit) {
                // prepare() is started on a new thread but posts its work back to the UI thread.
                new Thread() {
                    @Override
                    public void run() {
                        prepare();
                    }
                }.start();
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Replaces the content with a plain white view and shows a one-button tip; confirming or
     * dismissing it finishes the activity, and because releaseFlag is still true, onDestroy
     * releases the portal.
     */
    private void PermissionTitleShow(String content) {
        ImageView bgView = new ImageView(this);
        bgView.setBackgroundColor(Color.WHITE);
        setContentView(bgView);

        final CenterWindowTips centerWindowTips = new CenterWindowTips(this);
        centerWindowTips.setTitleStr("提示");
        centerWindowTips.setTitleGravity(Gravity.CENTER);
        centerWindowTips.setContentStr(content);
        centerWindowTips.setsureButtonStr("确定");
        centerWindowTips.setType(1);
        centerWindowTips.setClickListener(new CenterWindowTips.OnClickListener() {
            @Override
            public void onSureClick() {
                finish();
            }

            @Override
            public void onCancelClick() {

            }
        });
        centerWindowTips.setOnDismissListener(new CenterWindowTips.OnDismissListener() {
            @Override
            public void onDismiss() {
                finish();
            }
        });
        centerWindowTips.show();
    }



    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on each connection-state broadcast after init(); an empty agreement URL skips
            // the whole check, so consent is neither reset nor requested.
            if(intent.getAction().equals("EWeixin.KK.easyMI.cmdConnStateChange")){
                String paUrl = ConfigManager.getInstance().getGlobalConfig("kk_privacy_agreement_url");
                String pAVer = ConfigManager.getInstance().getGlobalConfig("kk_privacy_agreement_ver");
                Log.debug(TAG, "paUrl:" + paUrl + " paVer:" + pAVer + " lastPaVer:" + lastPrivacyAgreementVer);
                if(TextUtils.isEmpty(paUrl)) return;

                // A null recorded version never resets consent. Otherwise any change of
                // kk_privacy_agreement_ver since it was last recorded clears the stored consent, so
                // the agreement dialog is queued again.
                if(lastPrivacyAgreementVer != null && !(lastPrivacyAgreementVer.equals(pAVer))){
                    ConfigManager.getInstance().setPrivacyAgreement(false);
                    // The new version becomes the baseline, so one version change clears consent
                    // only once.
                    lastPrivacyAgreementVer = pAVer;
                }

                Log.debug(TAG, "getPrivacyAgreement:" + ConfigManager.getInstance().getPrivacyAgreement());
                // A new dialog instance is pushed on each such broadcast while consent is not
                // recorded.
                if(!ConfigManager.getInstance().getPrivacyAgreement()){
                    PrivacyAgreementDialog privacyAgreementDialog = new PrivacyAgreementDialog(EntranceActivity.this.context);
                    PerpetualDialogManager.getInstance().push(privacyAgreementDialog);
                }

            }
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.debug(TAG, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
        if (outState != null) { //purge finish flag
            // Drops the "finish" entry from the saved bundle so it is not handed back on restore.
            outState.remove("finish");
        }
    }
}
