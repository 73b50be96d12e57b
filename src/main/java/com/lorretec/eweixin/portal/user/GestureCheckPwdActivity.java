/*
 * Locks the app behind a check screen: the user must draw the stored gesture, enter the login
 * password, or pass a fingerprint check before the activity finishes. childOnCreate reads the
 * allowed and remaining attempt counts, builds the gesture view and the optional custom-keyboard
 * password panel, and then either starts fingerprint authentication or offers to enable it once.
 * Gesture and password failures share one counter, count, which failedTextTip lowers and saves;
 * once it reaches zero, failedLogout offers a logout. Each success path resets
 * TimerDetectedModule, records the current time, sets the stored failure count back to
 * GESTURE_UNLOCK_COUNT and calls finish.
 */
package com.lorretec.eweixin.portal.user;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.activity.TimerDetectedModule;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.common.util.StringUtil;
import com.lorretec.easymi.EasyMIApplication;
import com.lorretec.easymi.engine.interfaceLayer.DEngineCallBack;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.user.UserConfigManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.was.plugin.crypto.CustomFingerDialog;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.setting.gesture.CheckPassWordDialog;
import com.lorretec.eweixin.portalUI.setting.gesture.CheckPassWordDialog.OnPopuClickListener;
import com.lorretec.eweixin.portalUI.setting.gesture.FingerCallBackFactory;
import com.lorretec.eweixin.portalUI.setting.gesture.FingerprintManager;
import com.lorretec.eweixin.portalUI.setting.gesture.GestureContentView;
import com.lorretec.eweixin.portalUI.setting.gesture.GestureDrawline;
import com.lorretec.eweixin.portalUI.setting.gesture.ScreenListener;
import com.lorretec.eweixin.portalUI.setting.gesture.WindowDialog;
import com.lorretec.eweixin.util.KeyboardUtil;

/**
 * Registers itself as a foreground observer in initView and removes itself in onDestroy, so
 * notifyForeGround only reaches it while it is alive.
 */
public class GestureCheckPwdActivity extends EWeixinManagedActivity implements ActivityManager.ForeGroundObserver {
    /**
     * Starts at 4 but is replaced in childOnCreate by the configured unlock count; it is the value
     * that count and the stored failure count are reset to after a success or a logout.
     */
    public int GESTURE_UNLOCK_COUNT = 4;

    private GestureContentView mGestureContentView;
    private FrameLayout mGestureContainer;
    private TextView mForgetPassword;
    private TextView mVerifyTextTip;
    private ImageView icon;
    private FrameLayout root;
    private TextView passHint;
    private LinearLayout settingContainer;
    private EditText etPWD;
    private LinearLayout editLne;
    private Button btnConfirm;
    private Button btnCancel;
    private View settingView;
    private TextView mFingerUnlock;
    private View mLine;

    private boolean isFromPlugin;
    private boolean isShowed;
    /**
     * True when the global setting equals "2" and no gesture password is stored; the gesture
     * layout is then hidden and the password dialog opens at once, with its positive button
     * hidden.
     */
    private boolean noGesturePasswordButNeedCheck;
    private FingerprintManager mFingerprintManager;
    /**
     * Chooses between starting fingerprint authentication (initFinger) and the one-time offer to
     * enable it (setupFingerPrint).
     */
    private boolean isFingerprint;

    /**
     * Recreated on each verifiFinerDialog call, so callbacks created later capture the newest
     * dialog instance.
     */
    private CustomFingerDialog customDialog;
    /**
     * Set after fingerprintPrintCallback starts a request and cleared when the fingerprint dialog
     * is cancelled or closed with back; onUserPresent restarts authentication only while it is
     * still true.
     */
    private boolean isCancel;
    /**
     * Created only in setupFingerPrint, so every other use has to null-check it.
     */
    private CancellationSignal mCancellationSignal;
    /**
     * Whether the one-time fingerprint offer was already shown; while false, the dialog shows the
     * enable prompt and cancelling it also sets the need-timeout flag.
     */
    private boolean setupflag;
    private FrameLayout passSetting;
    private ScreenListener screenListener;

    private Object lockObj = new Object();

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.dialog_user_no_action);
        GESTURE_UNLOCK_COUNT = UserSettingModule.getInstance().getGestureConfigUnlockCount();
        // Reloads the remaining attempts saved by earlier failures, so a restart of the screen
        // does not restore the full allowance.
        count = UserSettingModule.getInstance().getGestureUnlockFailedCount();
        Log.e("BaseActivity", "kk_config_user_lock_count: " + GESTURE_UNLOCK_COUNT + " count:" + count);
        //指纹
        isFingerprint = FingerprintManager.getInstance(context).isFingerPring();
        mFingerprintManager = FingerprintManager.getInstance(this);

        String securitySetting = ConfigManager.getInstance().getGlobalConfig("kk_config_force_gesture_pwd", "0");
        // For example, with the setting "2" and an empty stored gesture password, this is true;
        // with "0" (the default) or a stored password, it is false.
        noGesturePasswordButNeedCheck = "2".equals(securitySetting) && TextUtils.isEmpty(UserSettingModule.getInstance().getGesturePwd());
        // initView must run before initData, which fills icon and mVerifyTextTip and attaches the
        // gesture view to mGestureContainer.
        initView();
        initData();
        // The password panel exists only under this flag; the forget-password click tests the same
        // flag before calling showPwdKeyBoardEditDialog, which needs passSetting and etPWD.
        if (ConfigManager.getInstance().getGlobalBooleanConfig("kk_mobile_custom_keyboard", false)) {//安全键盘
            initPassView();
        }
        setupflag = ConfigManager.getInstance().getFingerTips();
        Log.e("ADC", "finger:" + isFingerprint + " updateflag:" + setupflag);
        //未开启指纹时，仅提示一次启用指纹验证
        if (isFingerprint) {
            initFinger();
        } else {
            if (!setupflag) {
                setupFingerPrint();
                // Marks the offer as made right away, so later launches skip it whatever the user
                // chooses in the dialog.
                ConfigManager.getInstance().setFingerTips(true);
            }
        }
        initScreenListener();
        if (noGesturePasswordButNeedCheck) {
            showPwdEditDialog();
        }
    }

    @Override
    protected void onPause() {
        // The inherited flag is set before the base class handles the pause.
        needCheckHijack = true;
        super.onPause();
    }

    /*监听黑屏*/
    private void initScreenListener() {
        // Unregistered in onDestroy; it is created here unconditionally, so that call never sees
        // null.
        screenListener = new ScreenListener(this);
        screenListener.begin(new ScreenListener.ScreenStateListener() {

            @Override
            public void onUserPresent() {
                // After the device is unlocked, restarts fingerprint authentication only if a
                // request was started and not cancelled by the user.
                if (isCancel && isFingerprint) {
                    fingerPrintCallback();
                }
            }

            @Override
            public void onScreenOn() {
            }

            @Override
            public void onScreenOff() {
            }
        });
    }

    /*通用指纹功能*/
    private void initFinger() {
        // All three checks must pass; otherwise both the system and Mayi fingerprint modes are
        // switched off and no dialog is shown.
        if (!mFingerprintManager.isHardwareDetected() || !mFingerprintManager.isKeyguardSecure() || !mFingerprintManager.hasEnrolledFingerprints()) {
            mFingerprintManager.closeSystemFinger();
            mFingerprintManager.closeMayiFinger();
            return;
        }
        startFingerPrint();
    }

    /*启动指纹验证*/
    private void startFingerPrint() {
        // The dialog has to exist first, because fingerPrintCallback hands the current
        // customDialog to the callback factory.
        verifiFinerDialog(getResources().getString(R.string.m06_finger_tip));
        fingerPrintCallback();
    }

    /**
     * 指纹回调，走标准回调逻辑
     */
    private void fingerPrintCallback() {
        try {
            FingerprintManager.onFingerCallback onFingerCallback = FingerCallBackFactory.getInstance().getStandFingerCallback(this, handler, customDialog, true);
            mFingerprintManager.authenticate(onFingerCallback);
            // Reached only if authenticate did not throw, so a failed start leaves isCancel
            // unchanged.
            isCancel = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers fingerprint unlock once: it runs its own FingerprintManagerCompat request with a
     * fresh CancellationSignal and, on success, saves the fingerprint setting as enabled.
     */
    private void setupFingerPrint() {
        if (!mFingerprintManager.isHardwareDetected() || !mFingerprintManager.isKeyguardSecure() || !mFingerprintManager.hasEnrolledFingerprints()) {
            mFingerprintManager.closeSystemFinger();
            mFingerprintManager.closeMayiFinger();
            return;
        }
        mCancellationSignal = new CancellationSignal();
        verifiFinerDialog(getResources().getString(R.string.m06_finger_tip));
        try {
            // No crypto object is passed, so the request checks only the finger and protects no
            // key.
            FingerprintManagerCompat.from(EasyMIApplication.getInstance()).authenticate(null, 0, mCancellationSignal,
                    new FingerprintManagerCompat.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationError(int errMsgId,
                                                          CharSequence errString) {
                            // In this branch pending handler messages are dropped, the error title
                            // is shown, and after 2000 ms the dialog closes, the fingerprint
                            // setting is saved as off, and the need-timeout flag is set.
                            if (errMsgId == 7) {
                                //指纹尝试次数过多，已锁定
                                handler.removeCallbacksAndMessages(null);
                                customDialog.setTitleVisibilColor(getResources().getString(R.string.m06_finger_setting_error));
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        customDialog.dismiss();
                                        UserConfigManager.getInstance().saveUserConfigFingerprintPwd(false);
                                        UserSettingModule.getInstance().setNeedUserTimeout(true);
                                    }
                                }, 2000);
                            } else {
                                // Other errors close the dialog only if it is still showing, so an
                                // error that arrives after the user closed it does nothing more.
                                if (customDialog.isShowing()) {
                                    //关闭指纹识别并且关闭弹窗
                                    mCancellationSignal.cancel();
                                    customDialog.dismiss();
                                }
                            }
                        }

                        @Override
                        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                        }

                        @Override
                        public void onAuthenticationSucceeded(
                                FingerprintManagerCompat.AuthenticationResult result) {
                            // Pending failure-text runnables are cleared so the success image
                            // stays; the 1000 ms delay keeps it visible before the dialog closes.
                            handler.removeCallbacksAndMessages(null);
                            customDialog.setImageView(getResources().getString(R.string.m06_finger_success));
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    customDialog.dismiss();
                                    UserConfigManager.getInstance().saveUserConfigFingerprintPwd(true);
                                }
                            }, 1000);
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            // Shows two texts in turn: the check-in text now and the fail text 500
                            // ms later.
                            customDialog.setTitleVisibilColor(getResources().getString(R.string.m06_finger_check_in));
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    customDialog.setTitleVisibilColor(getResources().getString(R.string.m06_finger_fail));
                                }
                            }, 500);
                        }
                    }, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // Several ids are read from another package's R class; they resolve because the build
        // merges library resources into one table, so the views must exist in the
        // dialog_user_no_action layout.
        icon = (ImageView) findViewById(com.jrmf360.rplib.R.id.ablum_icon_line);//用户头像
        root = (FrameLayout) findViewById(com.jrmf360.rplib.R.id.c1);
        // With no gesture password to check, the gesture area is hidden and only the password
        // dialog is used.
        if (noGesturePasswordButNeedCheck) {
            root.setVisibility(View.GONE);
        }

        mGestureContainer = (FrameLayout) findViewById(R.id.verify_gesture_container);//手势密码
        mForgetPassword = (TextView) findViewById(R.id.verify_forget_password);//忘记密码
        mFingerUnlock = (TextView) findViewById(com.jrmf360.rplib.R.id.catalog_name);// 指纹解锁
        mLine = findViewById(com.jrmf360.rplib.R.id.iv_avatar);//下划线
        mVerifyTextTip = (TextView) findViewById(R.id.verify_text_tip);//提示文字

        ActivityManager.getInstance().addForeGroundObserver(this); // 注册前后台监听者

        // 指纹按钮
        if (isFingerprint && mFingerprintManager.hasEnrolledFingerprints()) {
            mFingerUnlock.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
        } else {
            mFingerUnlock.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
        }
    }
    /*
       * 显示当前用户基本信息
       */
    private void initData() {
        int uerId = com.lorretec.easymi.portal.user.UserModule.getInstance().getCurrUserID();
        PersonInfo personInfo=ContactModule.getInstance().getPerson(uerId);
        // A userID of 0 counts as no person; the portrait is set only for a known person with a
        // non-empty name, otherwise the layout's image stays.
        if (personInfo != null && personInfo.userID != 0) {
            if (!StringUtil.isEmpty(personInfo.userName)) {
                Bitmap portrait = ContactModule.getInstance().getPersonIcon(personInfo.userID, personInfo.userName);
                icon.setImageBitmap(portrait);
            }
        }

        mVerifyTextTip.setText(getResources().getString(R.string.set_gesture_pattern));
        // The block runs while holding lockObj; in this code that lock is taken nowhere else.
        synchronized (lockObj) {
            String gesturePassword =  UserSettingModule.getInstance().getGesturePwd();
            // The view receives the stored gesture password and reports each drawn pattern through
            // checkedSuccess or checkedFail.
            mGestureContentView = new GestureContentView(this, true, gesturePassword, new GestureDrawline.GestureCallBack() {

                @Override
                public void checkedSuccess() {
                    // On success the pattern is cleared with delay 0, against 1300 on failure,
                    // where the wrong pattern stays up a while before it clears.
                    mGestureContentView.clearDrawlineState(0L);
                    TimerDetectedModule.getInstance().reset();
                    TimerDetectedModule.getInstance().updateUserTime(System.currentTimeMillis());
                    UserSettingModule.getInstance().setGestureUnlockFailedCount(GESTURE_UNLOCK_COUNT);// 输入正确以后,重新初始化输入次数
                    finish();
                }

                @Override
                public void checkedFail() {
                    mGestureContentView.clearDrawlineState(1300L);
                    failedTextTip();
                    // Example: with 4 allowed and 1 left, failedTextTip drops count to 0 and the
                    // logout tip follows.
                    if (count <= 0) {
                        failedLogout();
                    }
                }

                @Override
                public void onGestureCodeInput(String inputCode) {
                }
            });
            mGestureContentView.setParentView(mGestureContainer);
            isShowed = true;
            mForgetPassword.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same flag decides whether the custom-keyboard panel or the
                    // system-keyboard dialog asks for the login password.
                    if (ConfigManager.getInstance().getGlobalBooleanConfig("kk_mobile_custom_keyboard", false)) {
                        showPwdKeyBoardEditDialog();
                    } else {
                        showPwdEditDialog();
                    }
                }
            });

            mFingerUnlock.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startFingerPrint();
                }
            });
        }
    }

    private void initPassView() {
        // Builds a new settingView each call; callers remove the old one from settingContainer
        // first, so only one panel is attached.
        passSetting = (FrameLayout) findViewById(com.jrmf360.rplib.R.id.pad_already_todo_iv);
        settingContainer = (LinearLayout) findViewById(R.id.setting_container);
        // 屏蔽背景
        View containerDialog = findViewById(com.jrmf360.rplib.R.id.containor);
        // Swallows clicks on the background so they do not reach the gesture view beneath.
        containerDialog.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {//不做任何事情  屏蔽背景
            }
        });
        settingView = View.inflate(context, R.layout.check_pwd_populayout, null);
        etPWD = (EditText) settingView.findViewById(com.jrmf360.rplib.R.id.phone_line);
        editLne = (LinearLayout) settingView.findViewById(com.jrmf360.rplib.R.id.multiMsgLine);
        btnConfirm = (Button) settingView.findViewById(R.id.sure);
        btnCancel = (Button) settingView.findViewById(com.jrmf360.rplib.R.id.chatmsg_content_zoom_in);
        passHint = (TextView) settingView.findViewById(androidx.emoji.R.id.title);
        passHint.setText(getResources().getString(R.string.m05_input_login_pwd));

        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel hides the panel and rebuilds it empty, and clears the error state so the
                // next confirm checks a password again.
                passSetting.setVisibility(View.GONE);
                settingContainer.removeView(settingView);
                initPassView();
                isShowError = false;
            }
        });

        final User curUser = UserManager.getInstance().getCurrUser();
        // Read once, when the panel is built, and reused by every confirm click.
        final boolean isShowToast = super.getIsShowToast();
        /**
         * 确认登录密码
         */
        btnConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("ADC", "isShowError:" + isShowError);
                // In the error state the confirm button works as a retry: it restores the prompt,
                // disables itself, clears the field and reopens the keyboard.
                if (isShowError) {
                    passHint.setText(getResources().getString(R.string.m05_input_login_pwd));
                    btnConfirm.setTextColor(context.getResources().getColor(R.color.skin_btn_color_disable));
                    btnConfirm.setEnabled(false);
                    etPWD.setText("");
                    isShowError = false;
                    showPwdKeyBoardEditDialog();
                } else {
                    // The network block applies only when isShowToast is true; otherwise the
                    // password is checked even when offline.
                    if (!NetworkUtil.CheckNetWork(context) && isShowToast) {
                        showTips("网络无法连接");
                        passSetting.setVisibility(View.GONE);
                    } else {
                        // The entered text is trimmed before it is checked against the current
                        // user's password.
                        if (UserManager.getInstance().checkUserPassword(curUser.getUserName(), etPWD.getText().toString().trim())) {
                            hideKeyBroad();
                            passSetting.setVisibility(View.GONE);
                            TimerDetectedModule.getInstance().reset();
                            TimerDetectedModule.getInstance().updateUserTime(System.currentTimeMillis());
                            UserSettingModule.getInstance().setGestureUnlockFailedCount(GESTURE_UNLOCK_COUNT);
                            finish();
                        } else {
                            failedTextTip();
                            // Attempts are used up: the logout tip is shown and the panel is
                            // hidden and detached.
                            if (count <= 0) {
                                failedLogout();
                                passSetting.setVisibility(View.GONE);
                                hideKeyBroad();
                                settingContainer.removeView(settingView);
                            } else {
                                // The panel is rebuilt to show the error hint without the input
                                // line, with confirm enabled as a retry button and isShowError
                                // set.
                                settingContainer.removeView(settingView);
                                initPassView();
                                passHint.setText(getResources().getString(R.string.m05_error_login_pwd));
                                editLne.setVisibility(View.GONE);
                                btnConfirm.setEnabled(true);
                                btnConfirm.setTextColor(context.getResources().getColorStateList(R.drawable.btn_orange_border_color));
                                isShowError = true;
                                hideKeyBroad();
                            }
                        }
                    }
                }
            }
        });

        etPWD.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("BaseActivity", " -- " + s.length());
                if (TextUtils.isEmpty(s)) {
                    btnConfirm.setTextColor(context.getResources().getColor(R.color.skin_btn_color_disable));
                    btnConfirm.setEnabled(false);
                } else {
                    btnConfirm.setEnabled(true);
                    btnConfirm.setTextColor(context.getResources().getColorStateList(R.drawable.btn_orange_border_color));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Fixes the panel at 300 by 160 dp; the focus listener later adds a bottom margin.
        LinearLayout.LayoutParams mRelParams = new LinearLayout.LayoutParams(AndroidUtil.dip2px(context, 300), AndroidUtil.dip2px(context, 160));
        settingView.setLayoutParams(mRelParams);
        settingContainer.addView(settingView);
    }

    /**
     * 剩余可尝试次数
     */
    private int count = 0;

    /**
     * Takes one attempt off, saves it and shows it in red with a shake; for example, count 3
     * becomes 2 and the message is formatted with 2. Cancelling the logout tip leaves count at 0
     * or below, so the next failure makes it -1 and shows the tip again.
     */
    private void failedTextTip() {
        count = count - 1;
        UserSettingModule.getInstance().setGestureUnlockFailedCount(count);
        mVerifyTextTip.setVisibility(View.VISIBLE);
        String warning = String.format(getResources().getString(R.string.m05_error_gesture_nubmer), count);
        SpannableStringBuilder style = new SpannableStringBuilder(warning);
        style.setSpan(new ForegroundColorSpan(Color.RED), 0, warning.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mVerifyTextTip.setText(style);
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context.getApplicationContext(), com.jrmf360.rplib.R.anim.shake);
        mVerifyTextTip.startAnimation(hyperspaceJumpAnimation);// 每次输入错误的时候,提示信息文字会有一个抖动的效果
    }

    /**
     * 输入错误次数过多，退出登录
     */
    public void failedLogout() {
        mVerifyTextTip.setVisibility(View.GONE);
        CenterWindowTips tips = new CenterWindowTips(this);
        tips.setContentStr(String.format(getResources().getString(R.string.set_gesture_input_pwd_too_many_new), UserSettingModule.getInstance().getGestureConfigUnlockTime()));
        tips.show();
        tips.setClickListener(new com.lorretec.eweixin.portalUI.setting.CenterWindowTips.OnClickListener() {

            @Override
            public void onSureClick() {
                UserSettingModule.getInstance().getlockUserPrx();
                UserManager.getInstance().logout(new DEngineCallBack() {
                    @Override
                    public void callBack(int status, Object arg) {
                        // Resets both the in-memory and the stored counters, so the next login
                        // starts with the full allowance.
                        GestureCheckPwdActivity.this.count = GestureCheckPwdActivity.this.GESTURE_UNLOCK_COUNT;//重置次数
                        UserSettingModule.getInstance().setGestureUnlockFailedCount(GESTURE_UNLOCK_COUNT);
                        UserSettingModule.getInstance().setNeedUserTimeout(false);
                        finish();
                        TimerDetectedModule.getInstance().stop();
                        // The timer stops and the activity stack returns to its root after this
                        // activity finishes.
                        ActivityManager.getInstance().backToRoot();
                    }
                });
            }

            @Override
            public void onCancelClick() {
            }
        });
    }

    // 安全键盘
    KeyboardUtil keyBoardUtil;

    /**
     * Both touch and focus send input to the custom keyboard after hiding the system keyboard.
     */
    private void setEditTextTouchEvent(final EditText editTxt) {
        // 密码输入框
        editTxt.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // 隐藏系统键盘
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                keyBoardUtil.showKeyboard();
                keyBoardUtil.setEditText((EditText) v);
                // Returning false lets the EditText still handle the touch, so it gains focus and
                // places the cursor.
                return false;
            }
        });

        editTxt.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.e("ADC", "LLLLLLLL onFocusChange+" + hasFocus);
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // 隐藏软键盘
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    keyBoardUtil.showKeyboard();
                    keyBoardUtil.setEditText((EditText) v);
                    // The 160 dp bottom margin lifts the panel above the custom keyboard once the
                    // field has focus.
                    LinearLayout.LayoutParams mRelParams = new LinearLayout.LayoutParams(AndroidUtil.dip2px(context, 300), AndroidUtil.dip2px(context, 160));
                    mRelParams.setMargins(0, 0, 0, AndroidUtil.dip2px(context, 160));
                    settingView.setLayoutParams(mRelParams);
                } else {
                    if (keyBoardUtil != null) {
                        keyBoardUtil.hideKeyboard();
                    }
                }
            }
        });
    }

    private void hideKeyBroad() {
        // Any exception, for example when no view has focus, is caught and ignored, so callers
        // never fail here.
        try {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            hideSoftInputKeyboard();
            if (keyBoardUtil != null) {
                keyBoardUtil.hideKeyboard();
            }
        } catch (Exception e) {
        }
    }

    private WindowDialog dialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the popup before the activity is gone and drops the reference.
        if (dialog != null) {
            dialog.hidePopupWindow();
            dialog = null;
        }
        ActivityManager.getInstance().removeForeGroundObserver(this);
        screenListener.unregisterListener();
    }

    @Override
    public void onBackPressed() {
        System.out.println("按下了back键   onBackPressed()");
    }

    @Override
    public void notifyForeGround(boolean isForegound) {
        // Any foreground change closes and clears the popup.
        if (dialog != null) {
            dialog.hidePopupWindow();
            dialog = null;
        }
        if (!TimerDetectedModule.getInstance().isCurrUserTimeout()) {
        }
    }

    /**
     * 指纹验证弹窗
     **/
    public void verifiFinerDialog(String title) {
        // A new dialog is built on each call; Mayi tips are added only when getGestureStatus
        // returns 3 and a Mayi fingerprint exists.
        customDialog = new CustomFingerDialog(this, R.style.FingerDialog);
        //蚂蚁验证提示文案
        String mayiFingerTips = "";
        if (mFingerprintManager.getGestureStatus() == 3 && mFingerprintManager.hasMayiFingerPring()) {
            mayiFingerTips = getString(R.string.m06_finger_use_mayi_tips);
        }
        customDialog.setOnCancelListener(title, mayiFingerTips, new CustomFingerDialog.OnCloseListener() {
            @Override
            public void onCancel() {
                // Cancelling stops the restart on screen unlock and the manager's request; the
                // compat signal and need-timeout flag are touched only while the one-time offer is
                // pending.
                com.lorretec.common.log.Log.debug("FingerprintManager", "GestureCheckPwdActivity customDialog onCancel");
                isCancel = false;
                mFingerprintManager.cancelRequest();
                if (!setupflag) {
                    UserSettingModule.getInstance().setNeedUserTimeout(true);
                    if (mCancellationSignal != null) {
                        mCancellationSignal.cancel();
                    }
                }
                customDialog.dismiss();
            }

            @Override
            public void onOpen() {
                String tempStr = getResources().getString(R.string.m06_finger_tip);
                customDialog.setBottomVisibil(tempStr, false);
            }
        });
        // The dialog is shown before the setup prompt is set below.
        customDialog.show();

        // While the one-time offer is pending, the bottom area shows the enable prompt instead of
        // the default tip.
        if (!setupflag) {
            String tempStr = getResources().getString(R.string.m06_finger_isenabled);
            customDialog.setBottomVisibil(tempStr, true);
        }

        customDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed here, so it only closes the dialog, stops its request and the
                // screen-unlock restart.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    com.lorretec.common.log.Log.debug("FingerprintManager", "GestureCheckPwdActivity customDialog KEYCODE_BACK");
                    if (customDialog != null && customDialog.isShowing()) {
                        customDialog.dismiss();
                    }
                    mFingerprintManager.cancelRequest();
                    if (mCancellationSignal != null) {
                        mCancellationSignal.cancel();
                    }
                    isCancel = false;
                    return true;
                }
                return false;
            }
        });
    }

    private void showTips(String content) {
        // Shows the text alone, with no buttons, and closes it after 2000 ms.
        new CheckPassWordDialog(this).setTitleStr(content).dismissTimer(2000).hideButtonLine().show();
    }

    /**
     * Requires initPassView to have run; it makes a new KeyboardUtil each time and hooks it to
     * etPWD.
     */
    private void showPwdKeyBoardEditDialog() {
        passSetting.setVisibility(View.VISIBLE);
        editLne.setVisibility(View.VISIBLE);
        Log.e("ADC", "安全键盘 " + ConfigManager.getInstance().getGlobalBooleanConfig("kk_mobile_custom_keyboard", false));
        keyBoardUtil = new KeyboardUtil(GestureCheckPwdActivity.this, GestureCheckPwdActivity.this);
        setEditTextTouchEvent(etPWD);
        // Whether the key layout is shuffled comes from the global random-keyboard setting.
        keyBoardUtil.setKeyboardRandom(ConfigManager.getInstance().getGlobalBooleanConfig("kk_config_mobile_keyboard_random", false));
        etPWD.setFocusable(true);
        etPWD.setFocusableInTouchMode(true);
        // Taking focus fires the focus listener set just above, which hides the system keyboard
        // and shows the custom one.
        etPWD.requestFocus();
    }

    private void showPwdEditDialog() {
        final User userInfo = UserManager.getInstance().getCurrUser();
        final boolean isShowToast = super.getIsShowToast();
        final CheckPassWordDialog checkPassWordDialog = new CheckPassWordDialog(this);
        checkPassWordDialog
                .setTitleStr(getResources().getString(R.string.m05_input_login_pwd))
                .setShowEdit(true)
                .showSoftInputFromWindow().setClickListener(new OnPopuClickListener() {

            @Override
            public void onSureClick(CheckPassWordDialog dialog, String pwd) {
                if (!NetworkUtil.CheckNetWork(context) && isShowToast) {
                    showTips("网络无法连接");
                    dialog.dismiss();
                } else {
                    if (UserManager.getInstance().checkUserPassword(userInfo.getUserName(), pwd)) {
                        dialog.dismiss();
                        // Unlike the gesture and panel paths, this success path also sets the
                        // need-timeout flag to true.
                        UserSettingModule.getInstance().setNeedUserTimeout(true);
                        TimerDetectedModule.getInstance().reset();
                        TimerDetectedModule.getInstance().updateUserTime(System.currentTimeMillis());
                        UserSettingModule.getInstance().setGestureUnlockFailedCount(GESTURE_UNLOCK_COUNT);
                        finish();
                    } else {
                        failedTextTip();
                        if (count <= 0) {
                            // Attempts are used up: both keyboards and the input dialog are closed
                            // before the logout tip appears.
                            dialog.dismiss();
                            hideKeyBroad();
                            hideSoftInputKeyboard();
                            failedLogout();
                        } else {
                            // Otherwise an error dialog showing the remaining count opens over the
                            // input dialog, whose text is cleared.
                            String warning = String.format(getResources().getString(R.string.m05_error_gesture_nubmer), count);
                            showErrorDialog(warning, dialog);
                            dialog.clearText();
                        }
                    }
                }
            }

            @Override
            public void onCancelClick() {
            }
        }).show();
        // The positive button is hidden only in the forced-check mode without a gesture password.
        if (noGesturePasswordButNeedCheck) {
            checkPassWordDialog.hidePositiveBtn();
        }
    }

    /**
     * Its confirm closes the error and reopens soft input on the input dialog; its cancel closes
     * the input dialog as well.
     */
    private void showErrorDialog(String title, final CheckPassWordDialog Check) {
        CheckPassWordDialog dialog = new CheckPassWordDialog(GestureCheckPwdActivity.this);
        dialog
                .setTitleStr(title)
                .setShowEdit(false)
                .setClickListener(new OnPopuClickListener() {
                    @Override
                    public void onSureClick(CheckPassWordDialog dialog, String pwd) {
                        dialog.dismiss();
                        Check.showSoftInputFromWindow();
                    }

                    @Override
                    public void onCancelClick() {
                        Check.dismiss();
                    }
                }).show();
        if (noGesturePasswordButNeedCheck) {
            dialog.hidePositiveBtn();
        }
    }

    /**
     * Built while the activity is constructed, so it posts to the main thread;
     * removeCallbacksAndMessages(null) clears every pending runnable on it, including those from
     * the factory callback.
     */
    Handler handler = new Handler();
    /**
     * True while the password panel shows the wrong-password state and confirm means retry.
     */
    boolean isShowError = false;

}
