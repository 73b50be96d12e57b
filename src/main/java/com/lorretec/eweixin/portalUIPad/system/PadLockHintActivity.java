/*
 * Shows a blocking hint that the device is locked and closes itself once the device is unlocked.
 * It learns of the unlock in two ways: a broadcast receiver registered in childOnCreate that
 * finishes the activity on the unlock action, and a check of DeviceModule each time the window
 * regains focus. The receiver lives from childOnCreate until onDestroy unregisters it. Because the
 * back key is swallowed, the user leaves only through the unlock or by exiting the whole portal.
 */
package com.lorretec.eweixin.portalUIPad.system;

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
import com.lorretec.easymi.portal.device.DeviceModule;
import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;

public class PadLockHintActivity extends EWeixinManagedActivity
{
    private static final String TAG = "PortalUI.System";
    private DeviceUnLockBroadcastReceiver br;

    @Override
    protected void childOnCreate()
    {
        Log.info(TAG, "LockHintActivity.onCreate()");
        super.childOnCreate();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 监听设备解锁消息
        br = new DeviceUnLockBroadcastReceiver();
        IntentFilter filter = new IntentFilter("EWeixin.KK.easyMI.deviceUnLock");
        // The permission argument limits delivery to broadcasters holding Constants.KK_BC_SECURE,
        // and the null scheduler makes onReceive run on the main thread.
        registerReceiver(br, filter, Constants.KK_BC_SECURE, null);

        setContentView(R.layout.activity_lock_hint);
        TextView hintTV = (TextView) findViewById(R.id.net_work_notify);
        hintTV.setText(getResources().getString(R.string.str_system_device_lock));
        Button b = (Button) findViewById(R.id.airbrush);
        b.setVisibility(View.VISIBLE);
    }

    /**
     * 退出系统
     * 
     * @param v
     */
    public void exitPortal(View v)
    {
        ActivityManager.getInstance().finishAll();
    }

    public void onWindowFocusChanged(boolean hasFocus)
    {
        // 当获取焦点时，则重新检查是否已经解屏，如果已解屏则关闭窗口
        if (hasFocus)
        {
            boolean isLocked = DeviceModule.getInstance().isDeviceLocked();

            if (!isLocked)
            {
                this.finish();
            }
        }
    }

    protected void onDestroy()
    {
        super.onDestroy();
        // br is set in childOnCreate, so this check stops onDestroy from unregistering a receiver
        // that was never registered.
        if (br != null)
        {
            unregisterReceiver(br);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Returning true consumes back, so the hint can't be dismissed while locked; other
            // keys get the default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class DeviceUnLockBroadcastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            PadLockHintActivity.this.finish();
        }
    }

}
