/*
 * Listens for five device-state broadcasts and reacts by stopping the web runtime and opening a
 * hint screen, through one shared instance created when the class loads. init registers it with
 * the given context under the Constants.KK_BC_SECURE permission and must run before release, which
 * unregisters through that same context. onReceive first chooses between pad and phone screens
 * with DeviceUtil.isPadVersion, then branches on the action: a lock opens a lock notice, while a
 * data wipe, a reset, an engine stop or a root report opens a restart notice carrying a message.
 * On phones, a lock broadcast is dropped while DeviceManager marks the notice as shown, and a root
 * report flagged as still usable shows a dialog once instead of stopping.
 */
package com.lorretec.eweixin.portalUI.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.commonUI.dialog.PerpetualBaseDialog;
import com.lorretec.eweixin.commonUI.dialog.PerpetualDialogManager;
import com.lorretec.eweixin.commonUI.dialog.RootTipDialog;
import com.lorretec.eweixin.portalUIPad.system.PadLockHintActivity;
import com.lorretec.eweixin.portalUIPad.system.PadRestartHintActivity;
import com.lorretec.eweixin.util.DeviceUtil;

/**
 * 系统广播 接收器
 */
public class SystemBroadcastReceiver extends BroadcastReceiver {

    public static SystemBroadcastReceiver getInstance(){
        return instance;
    }

    private static final String TAG = "PortalUI.System";
    private Context mContext;
    /**
     * Created eagerly at class load; getInstance returns this one object, and init binds it to a
     * context.
     */
    private static SystemBroadcastReceiver instance = new SystemBroadcastReceiver();
    private SystemBroadcastReceiver(){

    }
    /**
     * Set when the root dialog is shown; nothing in this class clears it, so for this instance the
     * dialog appears at most once.
     */
    public Boolean rootTipShowed = false;
    public void init(Context context){
        // mContext is kept for release and for reading string resources in onReceive.
        this.mContext = context;
        // Only these five actions reach onReceive; any other action would match no branch and be
        // ignored.
        IntentFilter filter = new IntentFilter();
        filter.addAction("EWeixin.KK.easyMI.deviceLock");
        filter.addAction("EWeixin.KK.easyMI.allUserDataClear");
        filter.addAction("EWeixin.KK.easyMI.deviceReset");
        filter.addAction("EWeixin.KK.easyMI.engineServiceStop");
        filter.addAction("EWeixin.KK.easyMI.deviceRooted");
        this.mContext.registerReceiver(this, filter, Constants.KK_BC_SECURE,null);
    }

    public void release(){
        // init must have run first, since mContext is null until then.
        mContext.unregisterReceiver(this);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.info(TAG, "SystemBroadcastReceiver.onReceive:" + action);

        // Pad builds use the Pad hint screens and stop on every action, root included; the phone
        // branch adds the lock guard and the usable-root case.
        if (DeviceUtil.isPadVersion()){
            if(action.equals("EWeixin.KK.easyMI.deviceLock")){//设备锁定
                //通知各模块停止服务
                Was.getInstance().stopAfterUserLogout();

                Intent lockHintIntent = new Intent(context, PadLockHintActivity.class);
                // The pad lock screen is started on every lock broadcast, with no shown-flag
                // check.
                ActivityManager.getInstance().startActivity(lockHintIntent);

            }else if(action.equals("EWeixin.KK.easyMI.allUserDataClear")){//设备数据被清除
                //通知各模块停止服务
                Was.getInstance().stopAfterUserLogout();

                //显示提示数据被清除信息后，退出平台（重启引擎）
                Intent restartIntent = new Intent(context, PadRestartHintActivity.class);
                // The literal key "hintMsg" equals the value of RestartHintActivity.EXTRA_HINTMSG.
                restartIntent.putExtra("hintMsg" , mContext.getResources().getString(R.string.str_system_data_wiped));
                ActivityManager.getInstance().startActivity(restartIntent);
            }else if(action.equals("EWeixin.KK.easyMI.deviceReset")){
                //通知各模块停止服务
                Was.getInstance().stopAfterUserLogout();

                //显示提示 设备初始化 信息后，退出平台（重启引擎）
                Intent restartIntent = new Intent(context, PadRestartHintActivity.class);

                DeviceManager.DeviceResetReason resetReason = (DeviceManager.DeviceResetReason)intent.getSerializableExtra("EWeixin.KK.easyMI.deviceResetReason");
                // Only the Admin reason selects the remote-initialisation message; any other
                // reason, or a missing extra (null), selects the data-cleared message.
                if(resetReason == DeviceManager.DeviceResetReason.Admin)
                    restartIntent.putExtra("hintMsg" , context.getResources().getString(R.string.m01_str_system_opration_device_init));//管理员远程初始化设备
                else
                    restartIntent.putExtra("hintMsg" , context.getResources().getString(R.string.m01_str_system_opration_clear_data));
                ActivityManager.getInstance().startActivity(restartIntent);
            }else if(action.equals("EWeixin.KK.easyMI.engineServiceStop")){//引擎服务被停止
                //通知各模块停止服务
                Was.getInstance().stopAfterUserLogout();

                //显示提示 引擎被停止 信息后，退出平台（重启引擎）
                Intent restartIntent = new Intent(context, PadRestartHintActivity.class);
                restartIntent.putExtra("hintMsg" , mContext.getResources().getString(R.string.str_system_device_stop));
                ActivityManager.getInstance().startActivity(restartIntent);
            }
            else if(action.equals("EWeixin.KK.easyMI.deviceRooted")){//设备被root
                //通知各模块停止服务
                Was.getInstance().stopAfterUserLogout();

                //显示提示 设备被root 信息后，退出平台（重启引擎）
                Intent restartIntent = new Intent(context, PadRestartHintActivity.class);
                restartIntent.putExtra("hintMsg" , mContext.getResources().getString(R.string.str_device_copyright_fail));
                ActivityManager.getInstance().startActivity(restartIntent);
            }
        }else {
            if(action.equals("EWeixin.KK.easyMI.deviceLock")){//设备锁定
                //通知各模块停止服务
                Was.getInstance().stopAfterUserLogout();

                Log.debug(TAG, "ACTION_DEVICELOCK LockHintActivity");
                Intent lockHintIntent = new Intent(context , LockHintActivity.class);

                //如果 稍有延时 ，这时会启动多个LockHintActivity.
                // 在lockHintIntent启动之前 lockHintIntent尚未启锁定提示界面
                if(!DeviceManager.getInstance().isDeviceLockShowed()) {
                    // The flag is set right after the start and cleared by
                    // LockHintActivity.onDestroy, so only one lock notice opens until that one is
                    // destroyed.
                    ActivityManager.getInstance().startActivity(lockHintIntent);

                    //标志锁定提示界面 已显示
                    DeviceManager.getInstance().setDeviceLockShowed(true);
                }
            }else if(action.equals("EWeixin.KK.easyMI.allUserDataClear")){//设备数据被清除
                //通知各模块停止服务
                Was.getInstance().stopAfterUserLogout();

                //显示提示数据被清除信息后，退出平台（重启引擎）
                Intent restartIntent = new Intent(context , RestartHintActivity.class);
                restartIntent.putExtra(RestartHintActivity.EXTRA_HINTMSG , mContext.getResources().getString(R.string.str_system_data_wiped));
                ActivityManager.getInstance().startActivity(restartIntent);
            }else if(action.equals("EWeixin.KK.easyMI.deviceReset")){
                //通知各模块停止服务
                Was.getInstance().stopAfterUserLogout();

                //显示提示 设备初始化 信息后，退出平台（重启引擎）
                Intent restartIntent = new Intent(context , RestartHintActivity.class);

                DeviceManager.DeviceResetReason resetReason = (DeviceManager.DeviceResetReason)intent.getSerializableExtra("EWeixin.KK.easyMI.deviceResetReason");
                // Same reason check as in the pad branch: Admin or, in every other case, the
                // data-cleared message.
                if(resetReason == DeviceManager.DeviceResetReason.Admin)
                    restartIntent.putExtra(RestartHintActivity.EXTRA_HINTMSG , context.getResources().getString(R.string.m01_str_system_opration_device_init));//管理员远程初始化设备
                else
                    restartIntent.putExtra(RestartHintActivity.EXTRA_HINTMSG , context.getResources().getString(R.string.m01_str_system_opration_clear_data));
                ActivityManager.getInstance().startActivity(restartIntent);

            }else if(action.equals("EWeixin.KK.easyMI.engineServiceStop")){//引擎服务被停止
                //通知各模块停止服务
                Was.getInstance().stopAfterUserLogout();

                //显示提示 引擎被停止 信息后，退出平台（重启引擎）
                Intent restartIntent = new Intent(context , RestartHintActivity.class);
                // RestartHintActivity's exitPortal later stops EngineService and ends the process.
                restartIntent.putExtra(RestartHintActivity.EXTRA_HINTMSG , mContext.getResources().getString(R.string.str_system_device_stop));
                ActivityManager.getInstance().startActivity(restartIntent);
            }
            else if(action.equals("EWeixin.KK.easyMI.deviceRooted")){//设备被root
                //设备被root但仍允许使用时，只弹出一次提示框
                if (intent.getBooleanExtra("EWeixin.KK.easyMI.deviceRootedcanuse", false)){
                    if (rootTipShowed){
                        return;
                    }
                    rootTipShowed = true;

                    ActivityManager.getInstance().getCurrActivity();
                    // The dialog is built on the receiver's context and handed to
                    // PerpetualDialogManager.push rather than shown here; Was is not stopped in
                    // this case.
                    RootTipDialog rootTipDialog = new RootTipDialog(context);
                    rootTipDialog.setOnClickListener(new PerpetualBaseDialog.OnDialogClickListener() {
                        @Override
                        public void onCancelClick() {

                        }

                        @Override
                        public void onClick(View view) {

                        }

                        @Override
                        public void onSureClick() {

                        }
                    });
                    PerpetualDialogManager.getInstance().push(rootTipDialog);
                }else {
                    //通知各模块停止服务
                    Was.getInstance().stopAfterUserLogout();

                    //显示提示 设备被root 信息后，退出平台（重启引擎）
                    Intent restartIntent = new Intent(context, RestartHintActivity.class);
                    restartIntent.putExtra(RestartHintActivity.EXTRA_HINTMSG, mContext.getResources().getString(R.string.str_device_copyright_fail));
                    ActivityManager.getInstance().startActivity(restartIntent);
                }
            }
        }
    }
}
