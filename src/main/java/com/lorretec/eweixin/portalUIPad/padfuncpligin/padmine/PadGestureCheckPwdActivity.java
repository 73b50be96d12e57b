/*
 * Full-screen lock that asks for the saved gesture pattern and keeps a stored countdown of
 * remaining attempts. childOnCreate loads the count from UserSettingModule, initView binds the
 * views and registers the foreground observer, and initData sets the tip and builds the
 * GestureContentView whose callbacks drive the rest. A match restores the count to
 * GESTURE_UNLOCK_COUNT, refreshes the idle timer and closes the screen; a miss decrements and
 * stores the count, and at zero or below logs the user out. The forget-password link also leads to
 * logout, and the back key is ignored.
 */
package com.lorretec.eweixin.portalUIPad.padfuncpligin.padmine;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.activity.TimerDetectedModule;
import com.lorretec.easymi.engine.interfaceLayer.DEngineCallBack;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;
import com.lorretec.eweixin.portalUI.setting.gesture.GestureContentView;
import com.lorretec.eweixin.portalUI.setting.gesture.GestureDrawline;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

/**
 * Implements ForeGroundObserver so that foreground changes can close the popup; it is added in
 * initView and removed in onDestroy.
 */
public class PadGestureCheckPwdActivity extends EWeixinManagedActivity implements ActivityManager.ForeGroundObserver {

    private TextView mForgetPassword;
    private TextView mVerifyTextTip;
    /**
     * Popup opened by the forget-password link; kept in a field so onDestroy and notifyForeGround
     * can hide it, after which it is set back to null.
     */
    private PadWindowDialog dialog;
    private FrameLayout mGestureContainer;
    private GestureContentView mGestureContentView;

    private boolean isShowed;
    private Object lockObj = new Object();

    /**
     * Attempts allowed per lock; a count equal to this means no failures yet, which makes initData
     * show the plain prompt instead of the error tip.
     */
    public static final int GESTURE_UNLOCK_COUNT = 4;
    /**
     * Remaining attempts, stored through setGestureUnlockFailedCount after every change so that a
     * new instance of this screen carries on from the same value.
     */
    private int count = 0;
    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.dialog_user_no_action);
        // Must be read before initData, which picks the tip text from this value.
        count = UserSettingModule.getInstance().getGestureUnlockFailedCount();
        // 初始化控件
        initView();
        // 初始化数据
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mGestureContainer = (FrameLayout) findViewById(R.id.verify_gesture_container);
        mForgetPassword = (TextView) findViewById(R.id.verify_forget_password);
        mVerifyTextTip = (TextView) findViewById(R.id.verify_text_tip);
        // Paired with removeForeGroundObserver in onDestroy.
        ActivityManager.getInstance().addForeGroundObserver(this);
    }

    private void initData() {
        // Example: a stored 4 shows the set-pattern prompt, while a stored 2 shows the error text
        // formatted with 2, coloured red.
        if(count == GESTURE_UNLOCK_COUNT){
            mVerifyTextTip.setText(getResources().getString(R.string.set_gesture_pattern));
        }else {
            String format = String.format(getResources().getString(R.string.m05_error_gesture_nubmer), count);
            SpannableStringBuilder spannableString = new SpannableStringBuilder(format);
            // The span covers the whole formatted string, from index 0 to its length.
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, format.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mVerifyTextTip.setText(spannableString);
        }
        synchronized (lockObj){
            final Context appContext = getApplicationContext();
            String gesturePwd = UserSettingModule.getInstance().getGesturePwd();
            mGestureContentView = new GestureContentView(this, true, gesturePwd, new GestureDrawline.GestureCallBack() {
                @Override
                public void checkedSuccess() {
                    // Success restores the full allowance both in memory and in storage, so the
                    // next lock starts again at 4.
                    count = GESTURE_UNLOCK_COUNT;
                    UserSettingModule.getInstance().setGestureUnlockFailedCount(count);
                    mGestureContentView.clearDrawlineState(0L);
                    // The idle timer is reset and given the current time as the last user activity
                    // before the screen closes.
                    TimerDetectedModule.getInstance().reset();
                    TimerDetectedModule detectedWorker = TimerDetectedModule.getInstance();
                    detectedWorker.updateUserTime(System.currentTimeMillis());
                    finish();
                }

                @Override
                public void checkedFail() {
                    // Uses 1300L here, where success uses 0L.
                    mGestureContentView.clearDrawlineState(1300L);
                    // Example: a count of 1 becomes 0 here, the tip shows 0, and the branch below
                    // logs the user out.
                    count--;
                    UserSettingModule.getInstance().setGestureUnlockFailedCount(count);
                    mVerifyTextTip.setVisibility(View.VISIBLE);
                    String format = String.format(getResources().getString(R.string.m05_error_gesture_nubmer), count);
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(format);
                    spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, format.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mVerifyTextTip.setText(spannableString);
                    Animation mShakeAnimation = AnimationUtils.loadAnimation(appContext.getApplicationContext(),com.jrmf360.rplib.R.anim.shake);
                    mVerifyTextTip.startAnimation(mShakeAnimation);
                    // Uses <= rather than ==, so a stored count that is already zero or negative
                    // also ends the session.
                    if (count <= 0) {
                        CustemToast.showToast(appContext.getApplicationContext(), getResources().getString(R.string.set_gesture_input_pwd_too_many));
                        // The callback runs its cleanup whatever i and o it receives: it clears
                        // the saved pattern, turns off the user timeout, restores the allowance,
                        // stops the timer and returns to the root activity.
                        UserManager.getInstance().logout(new DEngineCallBack() {
                            @Override
                            public void callBack(int i, Object o) {
                                UserSettingModule.getInstance().setGesturePwd(null);
                                UserSettingModule.getInstance().setNeedUserTimeout(false);
                                UserSettingModule.getInstance().setGestureUnlockFailedCount(GESTURE_UNLOCK_COUNT);
                                finish();
                                TimerDetectedModule.getInstance().stop();
                                ActivityManager.getInstance().backToRoot();
                            }
                        });
                    }
                }

                @Override
                public void onGestureCodeInput(String inputCode) {

                }
            });
            mGestureContentView.setParentView(mGestureContainer);
            isShowed = true;

            // A forgotten pattern can only be handled by logging out; cancelling the popup leaves
            // the lock in place.
            mForgetPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog = new PadWindowDialog(appContext.getApplicationContext());
                    dialog.showPopupWindow();
                    dialog.setClickListener(new PadWindowDialog.OnPopuClickListener() {
                        @Override
                        public void onSureClick() {
                            UserManager.getInstance().logout(new DEngineCallBack() {
                                @Override
                                public void callBack(int i, Object o) {
                                    UserSettingModule.getInstance().setGesturePwd(null);
                                    UserSettingModule.getInstance().setNeedUserTimeout(false);
                                    // Unlike the failure path's logout, this one also resets the
                                    // count held in memory.
                                    count = GESTURE_UNLOCK_COUNT;
                                    UserSettingModule.getInstance().setGestureUnlockFailedCount(GESTURE_UNLOCK_COUNT);
                                    TimerDetectedModule.getInstance().stop();
                                    ActivityManager.getInstance().backToRoot();
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });


                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.hidePopupWindow();
            dialog = null;
        }
        // Unregisters so that the manager no longer calls back into this destroyed activity.
        ActivityManager.getInstance().removeForeGroundObserver(this);
    }

    @Override
    public void onBackPressed() {
        //返回键无效
        System.out.println("按下了back键   onBackPressed()");
    }

    @Override
    public void notifyForeGround(boolean isForeground) {
        if (dialog != null) {
            dialog.hidePopupWindow();
            dialog = null;
        }
        if (!TimerDetectedModule.getInstance().isCurrUserTimeout()) {
        }
    }

}
