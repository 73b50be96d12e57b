/*
 * Base for the app's activities that reports lifecycle state to ActivityManager. Each resume sets
 * the current activity and marks the app as foreground, each pause marks it as background, and
 * each user interaction refreshes TimerDetectedModule's user time. onCreate sets up the window,
 * orientation, status bar and any perpetual dialog, then calls childOnCreate, which subclasses
 * override for their own setup. An activity recreated from saved state finishes itself instead.
 * The base context is wrapped with the locale from LanguageManager.
 */
package com.lorretec.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.lorretec.common.log.Log;
import com.lorretec.common.statusbar.StatusBarUtils;
import com.lorretec.common.util.DeviceUtil;
import com.lorretec.eweixin.commonUI.dialog.PerpetualDialogManager;
import com.lorretec.eweixin.portal.language.LanguageContextWrapper;
import com.lorretec.eweixin.portal.language.LanguageManager;

public class BaseActivity extends Activity {

    public static final String TAG = "BaseActivity";
    protected Context context;
    /**
     * Set by subclasses; ManagedActivity sets 1, and ActivityManager.startActivity treats 2
     * specially.
     */
    protected int type;
    private Handler baseInnerHander = new Handler();
    protected boolean needCheckHijack = false;//看看是否要检查劫持
    protected boolean isShowEternalDialog = false;

    @Override
    protected void onResume() {
        super.onResume();
        ActivityManager.getInstance().setCurrActivity(BaseActivity.this);
        ActivityManager.getInstance().setIsForeGround(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityManager.getInstance().setIsForeGround(false);
        if(needCheckHijack){
            //检查是否已经被劫持了
            DeviceUtil.checkHijack(BaseActivity.this, baseInnerHander);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.info("XGPush", "onSaveInstanceState -- " + this.getClass().getSimpleName() + " " + this.hashCode());
        // Marks every saved state so that onCreate can recognise a recreation of this activity.
        outState.putBoolean("finish", true);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageContextWrapper.wrap(newBase, LanguageManager.getInstance().getCurrentLocale()));
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.debug(TAG,"onConfigurationChanged");
        // Lets subclasses react through the no-argument hook without overriding the framework
        // method.
        onConfigurationChanged();
    }

    protected void onConfigurationChanged(){}

    @Override
    protected void onDestroy() {
        Log.info("XGPush", "onDestroy -- " + this.getClass().getSimpleName() + " " + this.hashCode());
        super.onDestroy();
        PerpetualDialogManager.getInstance().close(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.info("XGPush", "onCreate -- " + this.getClass().getSimpleName() + " " + this.hashCode());
        super.onCreate(savedInstanceState);
        // Runs before childOnCreate so the no-title feature is requested before any subclass sets
        // its content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        context = BaseActivity.this;
        StatusBarUtils.setStatusBarStyleDefault(this);

        // Shows the persistent dialog on this activity too when it is already showing; onDestroy
        // closes it for this activity.
        if(PerpetualDialogManager.getInstance().isShowing()){
            PerpetualDialogManager.getInstance().perpetualShow(this);
        }

        // A non-null saved state means the system is recreating the activity. With the flag set,
        // it finishes at once and childOnCreate is skipped.
        if (savedInstanceState != null){
            if (savedInstanceState.getBoolean("finish")){ // 应用在后台被系统kill
                Log.error("XGPush", this.toString() + " 自杀");
                finish();
            }else {
                childOnCreate();
            }
        }else {
            childOnCreate();
        }

    }

    /**
     * Subclass setup hook; it runs only on a fresh start, never on a recreation.
     */
    protected void childOnCreate(){

    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Every touch or key event on any activity counts as user activity for the timeout
        // detector.
        TimerDetectedModule.getInstance().updateUserTime(System.currentTimeMillis());
    }

    public void showSoftInputKeyboard(View textView) {
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(textView, 0);
        } catch (Exception e) {
            Log.error("BaseActivity", "", e);
        }
    }

    /**
     * 隐藏虚拟键盘
     */
    public void hideSoftInputKeyboard() {
        InputMethodManager manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so it hides the keyboard whichever view has focus.
        manager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
    }
}
