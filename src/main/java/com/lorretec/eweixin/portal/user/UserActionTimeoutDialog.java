/*
 * Shows a full-screen overlay window that asks the current user to redraw their gesture pattern
 * after an inactivity timeout, and removes it when the pattern matches. The constructor registers
 * the instance as a foreground observer, and notifyForeGround shows the overlay when the app
 * returns to the foreground after a timeout and closes it when the app goes to the background.
 * Each failed attempt lowers a counter that is persisted in UserSettingModule. When the counter
 * reaches zero, or the user confirms the forgot-password popup, the user is logged out, the stored
 * gesture and timeout flag are cleared, the counter is reset and the app returns to its root
 * screen. show and close share isShowed under lockObj, so the view is not added again while it is
 * attached.
 */
package com.lorretec.eweixin.portal.user;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.activity.TimerDetectedModule;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.interfaceLayer.DEngineCallBack;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portalUI.setting.gesture.GestureContentView;
import com.lorretec.eweixin.portalUI.setting.gesture.GestureDrawline;
import com.lorretec.eweixin.portalUI.setting.gesture.WindowDialog;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

public class UserActionTimeoutDialog implements ActivityManager.ForeGroundObserver {
    private String TAG = "UserActionTimeoutDialog";
    /**
     * Guards isShowed together with the WindowManager addView and removeView calls, so show and
     * close do not interleave.
     */
    private Object lockObj = new Object();
    private FrameLayout mGestureContainer;
    private View inputPwdView;
    private WindowManager windowManager;
    private boolean isShowed;
    private GestureContentView mGestureContentView;
    /**
     * Number of attempts left. It starts from the persisted value, so failures count across dialog
     * instances, and GESTURE_UNLOCK_COUNT means no failures yet.
     */
    private int count;
    private final Context context;
    private TextView mForgetPassword;
    private WindowDialog dialog;
    private TextView mVerifyTextTip;
    /**
     * When count equals this value, the tip shows the plain prompt instead of the red
     * attempts-left text.
     */
    public static final int GESTURE_UNLOCK_COUNT = 4;
    /**
     * The view is inflated once here and reused on every show. The observer registration lasts
     * until release is called.
     */
    public UserActionTimeoutDialog(Context context) {
        Log.info("gesture", "initialize dialog >> "+this);
        this.context = context;
        count = UserSettingModule.getInstance().getGestureUnlockFailedCount();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inputPwdView = inflater.inflate(R.layout.dialog_user_no_action, null);
        mGestureContainer = (FrameLayout) inputPwdView.findViewById(R.id.verify_gesture_container);
        mForgetPassword = (TextView) inputPwdView.findViewById(R.id.verify_forget_password);
        mVerifyTextTip = (TextView) inputPwdView.findViewById(R.id.verify_text_tip);
        ActivityManager.getInstance().addForeGroundObserver(this);
    }
    public void show() {
        Log.error(TAG,"UserActionTimeoutDialog.show()");
        Log.error("gesture","UserActionTimeoutDialog.show() obj >> "+this);
        // For example, count 4 shows the normal prompt, while count 2 shows the error string
        // formatted with 2, coloured red across its whole length.
        if (count == GESTURE_UNLOCK_COUNT) {
            mVerifyTextTip.setText(context.getResources().getString(R.string.set_gesture_pattern));
        } else {
            String verify_text = String.format(context.getResources().getString(R.string.m05_error_gesture_nubmer), count);
            SpannableStringBuilder spannable = new SpannableStringBuilder(verify_text);
            spannable.setSpan(new ForegroundColorSpan(Color.RED), 0, verify_text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mVerifyTextTip.setText(spannable);
        }
        // The tip text above is set before the lock and checks, so it is refreshed even when show
        // returns early.
        synchronized (lockObj) {
            // Nothing is shown while the app is in the background, while the overlay is already
            // attached, or when there is no current user.
            if(!ActivityManager.getInstance().isForeGround()) return;
            if (isShowed) return;
            final Context appContext = context.getApplicationContext();
            final User user = UserManager.getInstance().getCurrUser();
            if(user == null) return;
            final String userName = user.getUserName();
            final String encrptedPwd = UserSettingModule.getInstance().getGesturePwd();
            // A new gesture view is built on every show, with the stored gesture password from
            // UserSettingModule passed in.
            mGestureContentView = new GestureContentView(context, true, encrptedPwd,
                new GestureDrawline.GestureCallBack() {

                @Override
                public void checkedSuccess() {
                        // A match restores the full count and persists it, so the next show
                        // displays the plain prompt. Then the overlay closes and the inactivity
                        // timer restarts.
                        count = GESTURE_UNLOCK_COUNT;
                        UserSettingModule.getInstance().setGestureUnlockFailedCount(count);
                        mGestureContentView.clearDrawlineState(0L);
                        UserActionTimeoutDialog.this.close();
                    TimerDetectedModule.getInstance().reset();
                }

                @Override
                public void checkedFail() {
                        // The clear is delayed by 1300 ms so the wrong pattern stays visible
                        // briefly. The count is decremented and persisted at once: starting from
                        // 4, the fourth failure brings it to 0.
                        mGestureContentView.clearDrawlineState(1300L);
                        count--;
                        UserSettingModule.getInstance().setGestureUnlockFailedCount(count);
                        mVerifyTextTip.setVisibility(View.VISIBLE);
                        String verify_text = String.format(context.getResources().getString(R.string.m05_error_gesture_nubmer), count);
                        SpannableStringBuilder spannable = new SpannableStringBuilder(verify_text);
                        spannable.setSpan(new ForegroundColorSpan(Color.RED), 0, verify_text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mVerifyTextTip.setText(spannable);
                        Animation shakeAnimation = AnimationUtils.loadAnimation(appContext.getApplicationContext(), com.jrmf360.rplib.R.anim.shake);
                        mVerifyTextTip.startAnimation(shakeAnimation);

                    // Using <= rather than == also catches a persisted count that is already at or
                    // below zero.
                    if (count <= 0) {
                        CustemToast.showToast(appContext.getApplicationContext(), context.getResources().getString(R.string.set_gesture_input_pwd_too_many));

                        //清空掉手势密码，否则在启动前台界面的时候会判断如果手势密码存在就会显示密码输入框
                        //同时还需要初始化相应的标志位以及恢复手势的错误计数器，以防止再次登陆时需要重新设置手势
                            UserManager.getInstance().logout(new DEngineCallBack() {
                                @Override
                                public void callBack(int i, Object o) {
                                    // The result code and object from logout are ignored, so this
                                    // cleanup runs whatever logout reports.
                                    UserSettingModule.getInstance().setGesturePwd(null);
                                    UserSettingModule.getInstance().setNeedUserTimeout(false);
                                    count = GESTURE_UNLOCK_COUNT;
                                    UserSettingModule.getInstance().setGestureUnlockFailedCount(count);
                                    UserActionTimeoutDialog.this.close();
                                    TimerDetectedModule.getInstance().stop();

                                    //切回根界面
                                    ActivityManager.getInstance().backToRoot();
                                }
                            });

                    }
                }

                @Override
                public void onGestureCodeInput(String inputCode) {

                }
                });
            // Places the gesture drawing view inside the container of the inflated layout.
            mGestureContentView.setParentView(mGestureContainer);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.windowAnimations = android.R.style.Animation_Dialog;
            lp.format = 1;
            lp.flags = WindowManager.LayoutParams.FLAG_DITHER;

            // Android 8.0 (O) and later require TYPE_APPLICATION_OVERLAY for application overlay
            // windows, while older releases use TYPE_PHONE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                lp.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            // isShowed is set only after addView returns. If addView throws, the flag stays false
            // and a later show tries again.
            windowManager.addView(inputPwdView, lp);
            isShowed = true;


            //本次登录密码找回的方法，按下退出即可
            mForgetPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new popup is created on every click and kept in dialog, so release can
                    // hide the most recent one.
                    dialog = new WindowDialog(appContext.getApplicationContext());
                    dialog.showPopupWindow();
                    dialog.setClickListener(new WindowDialog.OnPopuClickListener() {
                        @Override
                        public void onSureClick() {
                            // Runs the same logout cleanup as the too-many-failures path in
                            // checkedFail.
                            UserManager.getInstance().logout(new DEngineCallBack() {
                                @Override
                                public void callBack(int i, Object o) {
                                    //清空掉手势密码，否则在启动前台界面的时候会判断如果手势密码存在就会显示密码输入框
                                    UserSettingModule.getInstance().setGesturePwd(null);
                                    //关闭用户超时检测，以免切到后台再回到前台时又弹出手势密码界面
                                    UserSettingModule.getInstance().setNeedUserTimeout(false);
                                    //恢复手势的错误计数器，以防止再次登陆时需要重新设置手势
                                    count = GESTURE_UNLOCK_COUNT;
                                    UserSettingModule.getInstance().setGestureUnlockFailedCount(count);
                                    UserActionTimeoutDialog.this.close();
                                    TimerDetectedModule.getInstance().stop();
                                    //切回根界面
                                    ActivityManager.getInstance().backToRoot();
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

    /**
     * Can be called repeatedly: the view is removed only while isShowed is true, and
     * removeViewImmediate detaches it synchronously before the flag is cleared.
     */
    public void close() {
        Log.error("TAG","this.isShowed:"+isShowed);
        synchronized (lockObj) {
            if (isShowed) {
                windowManager.removeViewImmediate(inputPwdView);
                isShowed = false;
            }
        }
    }

    /**
     * Closes the overlay, hides any open forgot-password popup and unregisters the observer, so
     * this instance no longer reacts to foreground changes.
     */
    public void release() {
        close();
        if(dialog!=null){
            dialog.hidePopupWindow();
            dialog=null;
        }
        ActivityManager.getInstance().removeForeGroundObserver(this);
    }

    @Override
    public void notifyForeGround(boolean isForegorund) {
        //如果当前的用户没有超时，则不做处理
        if(!TimerDetectedModule.getInstance().isCurrUserTimeout()) return;
        // show checks the foreground state again inside its lock, so a quick background switch
        // between the two checks still leaves nothing shown.
        if(isForegorund){
           show();
        }else {
            close();
        }
    }
}
