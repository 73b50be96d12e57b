/*
 * Shows a full-screen notice that the device is locked, which the back key cannot close. The
 * activity finishes when a broadcast on the unlock action arrives or when, on regaining window
 * focus, DeviceModule reports the device unlocked. onDestroy resets the DeviceManager flag that
 * SystemBroadcastReceiver checks before starting this screen, so a later lock can show it again.
 */
package com.lorretec.eweixin.portalUI.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.portal.device.DeviceModule;
import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;

public class LockHintActivity extends EWeixinManagedActivity {
    private static final String TAG = "PortalUI.System";
    private DeviceUnLockBroadcastReceiver br;

    @Override
    protected void childOnCreate() {
        Log.info("PortalUI.System" , "LockHintActivity.onCreate()");
        super.childOnCreate();


        //设置弹出软键盘，但是不频繁弹出
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        br = new DeviceUnLockBroadcastReceiver();
        IntentFilter filter = new IntentFilter("EWeixin.KK.easyMI.deviceUnLock");
        // Only senders holding the Constants.KK_BC_SECURE permission can deliver the unlock
        // broadcast.
        registerReceiver(br, filter, Constants.KK_BC_SECURE, null);

        setContentView(R.layout.activity_lock_hint);
        TextView notifyTv = (TextView)findViewById(com.jrmf360.rplib.R.id.net_work_notify);
        notifyTv.setText(getResources().getString(R.string.str_system_device_lock));//设备锁定

        //锁定提示界面禁止重启或者退出平台（已禁止返回键），用户允许添加
        //如果用户有需求阶段，可以打开此按钮让用户退出程序
        Button  airbrushBtn = (Button) findViewById(com.jrmf360.rplib.R.id.airbrush);
        airbrushBtn.setVisibility(View.VISIBLE);

    }

    public void exitPortal(View view){
        // Finishes every activity tracked by ActivityManager; unlike RestartHintActivity, it
        // neither stops the engine service nor ends the process.
        ActivityManager.getInstance().finishAll();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(hasFocus){
            // Rechecks the lock state each time focus returns, so the screen also closes if the
            // device was unlocked without the broadcast reaching this receiver.
            if(!DeviceModule.getInstance().isDeviceLocked()){//设备未锁定
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // br is set in childOnCreate; the null check covers a destroy before that ran.
        if(br != null)unregisterReceiver(br);

        //终止关闭接收标志
        DeviceManager.getInstance().setDeviceLockShowed(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//屏蔽返回键
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    private class DeviceUnLockBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
