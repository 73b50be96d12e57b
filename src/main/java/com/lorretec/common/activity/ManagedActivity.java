/*
 * Activity that puts itself on ActivityManager's stack as the current activity when created and
 * removes itself when destroyed. It also blocks or allows screenshots according to a global config
 * flag.
 */
package com.lorretec.common.activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.lorretec.easymi.engine.modal.config.ConfigManager;

public class ManagedActivity extends BaseActivity {

    /**
     * 此Activity的finish方法是否排除在BackToRoot中，默认不排除
     */
    protected boolean excludeFromFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = 1;
        // Runs even when BaseActivity has just finished a recreated instance, so that entry stays
        // on the stack until onDestroy removes it.
        ActivityManager.getInstance().addManagedActivity(this);
        ActivityManager.getInstance().setCurrActivity(this);

        String flag = ConfigManager.getInstance().getGlobalConfig("kk_client_screen_capture_enable", "0");

        // Only the exact value "1" blocks screenshots; the default "0" or any other value allows
        // them.
        if("1".equals(flag)){
            //禁止截图
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }else{
            //允许截图
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeManagedActivity(this);
    }

}
