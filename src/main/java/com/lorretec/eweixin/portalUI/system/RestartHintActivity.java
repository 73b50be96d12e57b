/*
 * Shows a full-screen message, passed in the hintMsg extra, after user data is wiped, the device
 * is reset, the engine stops or the device is found rooted, and the back key cannot close it.
 * exitPortal finishes all tracked activities, stops EngineService and ends the process.
 */
package com.lorretec.eweixin.portalUI.system;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.EngineService;
import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;

/**
 * 所有数据清除时通知、设备初始化通知
 */
public class RestartHintActivity extends EWeixinManagedActivity {
    public final static String EXTRA_HINTMSG = "hintMsg";


    @Override
    protected void childOnCreate() {
        super.childOnCreate();

        //设置弹出软键盘，但是不频繁弹出
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Reuses the lock-notice layout; its text view is filled with the passed message below.
        setContentView(R.layout.activity_lock_hint);
        Intent intent = getIntent();
        // A missing extra gives null, and the text view then shows an empty text.
        String hintMsg = intent.getStringExtra(EXTRA_HINTMSG);
        TextView notifyTv = (TextView)findViewById(com.jrmf360.rplib.R.id.net_work_notify);
        notifyTv.setText(hintMsg);

        //锁定提示界面禁止重启或者退出平台（已禁止返回键），用户允许添加
        //如果用户有需求阶段，可以打开此按钮让用户退出程序
        Button  airbrushBtn = (Button) findViewById(com.jrmf360.rplib.R.id.airbrush);
        airbrushBtn.setVisibility(View.VISIBLE);
    }

    //屏蔽返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//屏蔽返回键
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    //用户选择退出平台
    public void exitPortal(View view){
        ActivityManager.getInstance().finishAll();

        // stopService returns whether a running service was stopped; the result is only logged.
        boolean stopServiceResult = stopService(new Intent(this, EngineService.class));
        Log.info("System" , "stopServiceResult:" + stopServiceResult);

        //关闭 应用
        System.exit(0);
    }
}
