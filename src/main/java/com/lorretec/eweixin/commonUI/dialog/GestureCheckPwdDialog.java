/*
 * Locks the app behind a gesture-pattern check, with a fingerprint prompt and an account-password
 * entry as alternatives. onCreateView reads the allowed attempt count and the saved remaining
 * count, then builds the views and the gesture widget, the optional custom-keyboard password
 * panel, the fingerprint prompt and a screen-unlock listener, in that order. A successful gesture
 * or password check resets TimerDetectedModule, saves the full attempt count and dismisses the
 * dialog. A failed gesture or password goes through failedTextTip, which lowers the shared count,
 * and once the count reaches zero failedLogout offers a logout. onDismiss closes the fingerprint
 * request and unregisters the foreground observer and the screen listener that creation set up.
 */
package com.lorretec.eweixin.commonUI.dialog;

import android.app.Activity;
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import com.lorretec.common.util.DeviceUtil;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.common.util.StringUtil;
import com.lorretec.easymi.EasyMIApplication;
import com.lorretec.easymi.engine.interfaceLayer.DEngineCallBack;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.user.UserConfigManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.user.UserModule;
import com.lorretec.easymi.was.plugin.crypto.CustomFingerDialog;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.setting.gesture.CheckPassWordDialog;
import com.lorretec.eweixin.portalUI.setting.gesture.FingerCallBackFactory;
import com.lorretec.eweixin.portalUI.setting.gesture.FingerprintManager;
import com.lorretec.eweixin.portalUI.setting.gesture.GestureContentView;
import com.lorretec.eweixin.portalUI.setting.gesture.GestureDrawline;
import com.lorretec.eweixin.portalUI.setting.gesture.ScreenListener;
import com.lorretec.eweixin.portalUI.setting.gesture.WindowDialog;
import com.lorretec.eweixin.util.KeyboardUtil;

/**
 * 验证手势
 */
public class GestureCheckPwdDialog extends PerpetualBaseDialog implements ActivityManager.ForeGroundObserver {
    private static final String TAG="GestureCheckPwdDialog";
    /**
     * Attempts allowed per lock. onCreateView overwrites the default from user settings, and every
     * success or logout saves this value back as the remaining failure count.
     */
    public int GESTURE_UNLOCK_COUNT=4;
    private View view;
    /**
     * Only initData's synchronized block uses this monitor, while it reads the stored pattern and
     * builds the gesture widget.
     */
    private Object lockObj=new Object();
    private FrameLayout mGestureContainer;
    private GestureContentView mGestureContentView;
    private TextView mForgetPassword;
    private TextView mVerifyTextTip;
    private TextView mFingerUnlock; // 指纹解锁
    private View mLine; // 分割线
    /**
     * Remaining attempts, shared by gesture and password checks. It is loaded from the saved value
     * in onCreateView, lowered by failedTextTip, and any value of zero or below leads to
     * failedLogout.
     */
    private int count = 0;
    private boolean isFingerprint; //开启了指纹
    /**
     * Read in onCreateView before the stored flag is set to true, so it stays false for the whole
     * life of the dialog that first offers fingerprint setup. The prompt's cancel handler and its
     * bottom notice depend on it.
     */
    private boolean setupflag;
    /**
     * The current fingerprint prompt. Each verifiFinerDialog call replaces it with a new instance,
     * and the callbacks here and the factory callback act on whichever one is current.
     */
    private CustomFingerDialog customDialog;
    private boolean isShowed;    // 展示解锁页
    private FrameLayout root;
    /**
     * This popup is only ever hidden and cleared, in onDismiss and notifyForeGround.
     */
    private WindowDialog dialog;
    /**
     * Bound to the thread that creates the dialog. The fingerprint callbacks post their delayed
     * title changes here, and removeCallbacksAndMessages(null) drops every pending post on it,
     * including posts from the factory callback that gets the same handler.
     */
    Handler handler = new Handler();
    /**
     * True while the keyboard panel is showing the wrong-password message. The next confirm press
     * then resets the panel instead of checking a password.
     */
    boolean isShowError=false;// 是否展示错误确认密码对话框
    /**
     * Created only by setupFingerPrint. Every other path leaves it null, which is why each use
     * checks for null first.
     */
    private CancellationSignal mCancellationSignal;
    private FingerprintManager mFingerprintManager;
    /**
     * The keyboard-panel fields from here to etPWD are bound only by initPassView, so they stay
     * null unless the custom-keyboard setting is on.
     */
    private FrameLayout passSetting; //密码输入控件
    private Button btnCancel;
    private Button btnConfirm;
    private LinearLayout editLne;
    private LinearLayout settingContainer; // 承载EditText的容器元素
    private TextView passHint;
    private View settingView;
    private EditText etPWD;
    private Context context;
    /**
     * 用户输入
     */
    KeyboardUtil keyBoardUtil;
    private ImageView icon;
    private ScreenListener screenListener;
    /**
     * Set true after fingerPrintCallback starts authentication, and false when the user cancels or
     * presses back. onUserPresent restarts authentication only while it is true.
     */
    private boolean isCancel;
    /**
     * True when the global setting equals "2" and no gesture pattern is stored. In that case the
     * gesture area is hidden and the password dialog opens at once, without its positive button.
     */
    private boolean noGesturePasswordButNeedCheck;

    /**
     * The context must be an Activity, because several methods cast it to one.
     */
    public GestureCheckPwdDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreateView() {
        // The setup order matters. The attempt counts are read before initData, whose callbacks
        // use them, and noGesturePasswordButNeedCheck and isFingerprint are set before initView,
        // which reads both.
        view  = LayoutInflater.from(context).inflate(R.layout.dialog_user_no_action, null);
        setContentView(view);
        // The default of 4 gives way to the configured unlock count, and count resumes from the
        // saved remaining value, so reopening the lock does not restore used attempts.
        GESTURE_UNLOCK_COUNT=UserSettingModule.getInstance().getGestureConfigUnlockCount();
        count=UserSettingModule.getInstance().getGestureUnlockFailedCount();
        Log.e("GestureCheckPwdDialog", "kk_config_user_lock_count: "+GESTURE_UNLOCK_COUNT+" count:"+count);
        isFingerprint= FingerprintManager.getInstance(context).isFingerPring();
        mFingerprintManager=FingerprintManager.getInstance(context);

        // The setting defaults to "0", so the forced-password path runs only when it is explicitly
        // "2" and the stored pattern is empty.
        noGesturePasswordButNeedCheck = "2".equals(ConfigManager.getInstance().getGlobalConfig("kk_config_force_gesture_pwd", "0"))
                && TextUtils.isEmpty(UserSettingModule.getInstance().getGesturePwd());

        // initView must run first, because initData writes into the avatar, tip and container
        // views that initView binds.
        initView();
        initData();
        // The panel is built only under this setting. The forgot-password click checks the same
        // setting, so it never opens the panel when the panel was not built.
        if(ConfigManager.getInstance().getGlobalBooleanConfig("kk_mobile_custom_keyboard",false)) {  //  启用安全键盘
            initPassView(view);
        }

        setupflag = ConfigManager.getInstance().getFingerTips(); // 是否已弹出过指纹框
        Log.e("ADC","finger:"+isFingerprint+" updateflag:"+setupflag);
        // With fingerprint already on, the prompt starts at once. Otherwise setup is offered once
        // ever, and the stored flag is set right after the first offer.
        if (isFingerprint) {//已开启指纹
            initFinger();
        }else {
            if (!setupflag){ // 第一次启动指纹才进入流程
                setupFingerPrint();
                ConfigManager.getInstance().setFingerTips(true);;
            }
        }
        initScreenListener(); // 初始化屏锁监听
        // Opened last, once the views and listeners exist. The gesture root is already hidden in
        // this case.
        if(noGesturePasswordButNeedCheck){
            showPwdEditDialog();
        }

    }

    /**
     * 初始化屏锁监听
     */
    private void initScreenListener() {
        // The listener started here is stopped by unregisterListener in onDismiss.
        screenListener=new ScreenListener(context);
        screenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onUserPresent() {  //解锁后重新开启指纹验证
                // After the device is unlocked, authentication restarts only if a request was
                // running and the user had not cancelled it.
                if(isCancel&&isFingerprint){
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

    //初始化指纹
    private void initFinger() {
        // Fingerprint needs hardware, a secure keyguard and enrolled fingers. If any is missing,
        // both fingerprint options are switched off and no prompt appears.
        if (!mFingerprintManager.isHardwareDetected() || !mFingerprintManager.isKeyguardSecure()  // 硬件支持
                || !mFingerprintManager.hasEnrolledFingerprints()) { // 未录入指纹
            mFingerprintManager.closeSystemFinger();
            mFingerprintManager.closeMayiFinger();
            return;
        }
        startFingerPrint(); // 开启验证
    }

    /**
     * 启动指纹验证
     */
    private void startFingerPrint() {
        // The prompt must exist before the callback is built, because fingerPrintCallback passes
        // customDialog to the factory.
        verifiFinerDialog(context.getResources().getString(R.string.m06_finger_tip));
        fingerPrintCallback();
    }

    /**
     * 指纹回调方法
     */
    private void fingerPrintCallback() {
        try {
            // Casts the context to Activity. Any exception, including a failed cast or a failed
            // authenticate, is only printed, and isCancel then keeps its earlier value.
            FingerprintManager.onFingerCallback standFingerCallback = FingerCallBackFactory.getInstance().getStandFingerCallback((Activity) context, handler,
                    customDialog, true, this);
            mFingerprintManager.authenticate(standFingerCallback);
            // Set only after authenticate returns without throwing.
            isCancel=true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证指纹
     */
    private void setupFingerPrint() {
        // This is the first-run setup flow. It uses the same hardware checks as initFinger, but
        // success only saves the fingerprint preference and does not unlock the dialog.
        if (!mFingerprintManager.isHardwareDetected() || !mFingerprintManager.isKeyguardSecure()  // 硬件支持
                || !mFingerprintManager.hasEnrolledFingerprints()) { // 未录入指纹
            mFingerprintManager.closeSystemFinger();
            mFingerprintManager.closeMayiFinger();
            return;
        }
        // A fresh signal lets onDismiss, the back key and the prompt's cancel stop this request.
        mCancellationSignal = new CancellationSignal();
        verifiFinerDialog(context.getResources().getString(R.string.m06_finger_tip));
        try {
            FingerprintManagerCompat.from(EasyMIApplication.getInstance()).authenticate(null, 0,
                    mCancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {
                        //认证发生错误将会回调该函数，其中 errString 中会存储错误信息
                        @Override
                        public void onAuthenticationError(int errMsgId, CharSequence errString) {
                            if (errMsgId == 7) { //多次指纹密码验证错误，进入不可用状态，要求用户使用其它验证方式。
                                // Pending title resets are cleared first, so the delayed failure
                                // text cannot overwrite the error message. After 2000 ms the
                                // prompt closes, the preference is saved as off and a user timeout
                                // is requested.
                                handler.removeCallbacksAndMessages(null);
                                customDialog.setTitleVisibilColor(context.getResources().getString(R.string.m06_finger_setting_error));
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        customDialog.dismiss();
                                        //标识关闭指纹验证
                                        UserConfigManager.getInstance().saveUserConfigFingerprintPwd(false);
                                        UserSettingModule.getInstance().setNeedUserTimeout(true);
                                    }
                                }, 2 * 1000);
                            } else {
                                // Any other error closes the prompt only if it is still showing,
                                // and cancels the request along with it.
                                if (customDialog.isShowing()) {
                                    mCancellationSignal.cancel();
                                    customDialog.dismiss();
                                }
                            }
                        }

                        @Override
                        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {

                        }

                        //表示用户指纹与匹配库中存储的指纹没有匹配成功，用户需要继续尝试。
                        @Override
                        public void onAuthenticationFailed() {
                            // Shows the check-in text right away, then switches to the failure
                            // text after 500 ms. Authentication keeps running so the user can try
                            // again.
                            customDialog.setTitleVisibilColor(context.getResources().getString(R.string.m06_finger_check_in));
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    customDialog.setTitleVisibilColor(context.getResources().getString(R.string.m06_finger_fail));
                                }
                            }, 500);
                        }

                        //表示用户指纹已经成功的与指纹库中的数据匹配上了
                        @Override
                        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                            //消除所有post delay
                            handler.removeCallbacksAndMessages(null);
                            // Success is shown in the prompt, which closes after 1000 ms while the
                            // preference is saved as on. The lock dialog itself stays open.
                            customDialog.setImageView(context.getResources().getString(R.string.m06_finger_success));
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    customDialog.dismiss();
                                    //标识开启指纹验证
                                    UserConfigManager.getInstance().saveUserConfigFingerprintPwd(true);
                                }
                            }, 1000);
                        }
                    }, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 表单元素
    private void initView() {
        // Binds the views. The forced-password case hides the whole gesture root.
        icon=(ImageView)view.findViewById(R.id.ablum_icon_line);
        root=(FrameLayout) view.findViewById(R.id.c1);
        if(noGesturePasswordButNeedCheck){
            root.setVisibility(View.GONE);
        }
        // 手势控件
        mGestureContainer = (FrameLayout) view.findViewById(R.id.verify_gesture_container);
        mForgetPassword = (TextView) view.findViewById(R.id.verify_forget_password);
        mFingerUnlock = (TextView) view.findViewById(R.id.catalog_name);// 指纹解锁
        mLine = view.findViewById(R.id.iv_avatar);// 指纹分割线
        mVerifyTextTip = (TextView) view.findViewById(R.id.verify_text_tip);// 手势顶部提示
        // Registered here and removed in onDismiss.
        ActivityManager.getInstance().addForeGroundObserver(this);
        // The fingerprint link and its divider show only when fingerprint is on and fingers are
        // still enrolled.
        if (isFingerprint && mFingerprintManager.hasEnrolledFingerprints()) { // 指纹开启 显示指纹解锁
            mFingerUnlock.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);

        } else {//否则隐藏
            mFingerUnlock.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);

        }
    }

    //  初始数据
    private void initData() {
        //初始化用户头像
        int currUserID= UserModule.getInstance().getCurrUserID();
        // The avatar is replaced only for a known person with a nonzero id and a non-empty name.
        // Otherwise the layout's image stays.
        PersonInfo person = ContactModule.getInstance().getPerson(currUserID);
        if(person!=null&&person.userID!=0&& !StringUtil.isEmpty(person.userName)){
            Bitmap icon_b=ContactModule.getInstance().getPersonIcon(person.userID,person.userName);
            icon.setImageBitmap(icon_b);
        }
        // 修改手势文字提示
        mVerifyTextTip.setText(context.getResources().getString(R.string.set_gesture_pattern));
        synchronized (lockObj) {
            String gestureStr = UserSettingModule.getInstance().getGesturePwd();
            // Built with the stored pattern. The widget reports each attempt through the three
            // callbacks below.
            mGestureContentView = new GestureContentView(context, true, gestureStr, new GestureDrawline.GestureCallBack() {
                //密码判断相匹配
                @Override
                public void checkedSuccess() {
                    // Reset with 0 on a match, while a mismatch passes 1300.
                    mGestureContentView.clearDrawlineState(0L); // 立即重置控件
                    TimerDetectedModule.getInstance().reset();
                    TimerDetectedModule.getInstance().updateUserTime(System.currentTimeMillis());
                    // Saving the full count means the next lock starts with every attempt
                    // available again.
                    UserSettingModule.getInstance().setGestureUnlockFailedCount(GESTURE_UNLOCK_COUNT);
                    dismiss();
                }

                //密码判断不匹配
                @Override
                public void checkedFail() {
                    mGestureContentView.clearDrawlineState(1300L);
                    failedTextTip();
                    // For example, with 4 attempts and none used, the fourth wrong pattern takes
                    // count from 1 to 0, and failedLogout runs.
                    if (count<=0) {
                        failedLogout();
                    }
                }
                @Override
                public void onGestureCodeInput(String inputCode) {
                }
            });

            // 设置手势解锁显示到界面
            mGestureContentView.setParentView(mGestureContainer);
            isShowed=true;

            // The same setting as in onCreateView picks between the in-layout keyboard panel and
            // the stand-alone password dialog.
            mForgetPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(ConfigManager.getInstance().getGlobalBooleanConfig("kk_mobile_custom_keyboard",false)) {  //  启用安全键盘
                        showPwdKeyBoardEditDialog();
                    }else{
                        showPwdEditDialog();
                    }
                }
            });

            // Each click opens a new prompt and starts a new authentication request.
            mFingerUnlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startFingerPrint();// 开启指纹验证
                } 
            });
        }
    }

    /**
     * 输入密码页面  editLne
     *
     */
    private void initPassView(View cancelView) {
        // Builds the password panel fresh. Cancel and a wrong password both call this again with
        // the same root, so each call inflates a new settingView and rebinds the fields and
        // listeners to it.
        passSetting = cancelView.findViewById(R.id.pad_already_todo_iv);
        settingContainer = cancelView.findViewById(R.id.setting_container);

        View containor = cancelView.findViewById(R.id.containor);

        //拦截点击事件
        containor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        settingView = View.inflate(context, R.layout.check_pwd_populayout, null);

        etPWD = settingView.findViewById(R.id.phone_line);
        editLne = settingView.findViewById(R.id.multiMsgLine);
        btnConfirm = settingView.findViewById(R.id.sure) ;
        btnCancel = settingView.findViewById(R.id.chatmsg_content_zoom_in) ;
        passHint = settingView.findViewById(R.id.title);
        passHint.setText(context.getResources().getString(R.string.m05_input_login_pwd));

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is hidden and rebuilt, so it opens empty next time and the error state
                // is cleared.
                passSetting.setVisibility(View.GONE);
                settingContainer.removeView(settingView);
                initPassView(cancelView);
                isShowError = false;
            }
        });

        // The user is captured when the panel is built, and every later confirm checks against
        // this user's name.
        final User user = UserManager.getInstance().getCurrUser();
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("ADC","isShowError:"+isShowError);
                // After a wrong password, the confirm button acts as a retry: it clears the text,
                // disables itself and reopens the keyboard.
                if (isShowError) { // 验证框无变化  输入错误
                    passHint.setText(context.getResources().getString(R.string.m05_input_login_pwd));
                    btnConfirm.setTextColor(context.getResources().getColor(R.color.skin_btn_color_disable));
                    btnConfirm.setEnabled(false);
                    etPWD.setText("");
                    isShowError = false;
                    showPwdKeyBoardEditDialog();
                    return;
                }
                // Being offline hides the panel and does not use up an attempt.
                if (!NetworkUtil.CheckNetWork(context)) {
                    showTips("网络无法连接");
                    passSetting.setVisibility(View.GONE);
                    return;
                }
                // The check uses the typed text trimmed of surrounding whitespace.
                if(UserManager.getInstance().checkUserPassword( user.getUserName(),
                        etPWD.getText().toString().trim())){
                    hideKeyBroad();
                    passSetting.setVisibility(View.GONE);
                    TimerDetectedModule.getInstance().reset();
                    TimerDetectedModule.getInstance().updateUserTime(System.currentTimeMillis());
                    UserSettingModule.getInstance().setGestureUnlockFailedCount(GESTURE_UNLOCK_COUNT);
                    dismiss();
                } else{ // 失败
                    // A wrong password uses up one of the same attempts as a wrong gesture.
                    failedTextTip();
                    if (count<=0) {
                        failedLogout();
                        passSetting.setVisibility(View.GONE);
                        hideKeyBroad();
                        settingContainer.removeView(settingView);
                        return;
                    }
                    // The panel is rebuilt and then set to its error state: the input line is
                    // hidden and confirm is enabled, so the next press takes the isShowError
                    // branch.
                    settingContainer.removeView(settingView);
                    initPassView(cancelView);
                    passHint.setText(context.getResources().getString(R.string.m05_error_login_pwd));
                    editLne.setVisibility(View.GONE);
                    btnConfirm.setEnabled(true);
                    btnConfirm .setTextColor(context.getResources().getColorStateList(R.drawable.btn_orange_border_color));
                    isShowError = true;
                    hideKeyBroad();
                }
            }
        });

        // Confirm is enabled only while the field holds text.
        etPWD.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d(TAG, " -- " + (s == null ? 0 : s.length()));
                if (TextUtils.isEmpty(s)){
                    //button不能点击，字变为灰色
                    btnConfirm.setTextColor(context.getResources().getColor(R.color.skin_btn_color_disable));
                    btnConfirm.setEnabled(false);
                }else{
                    btnConfirm.setEnabled(true);
                    btnConfirm .setTextColor(context.getResources().getColorStateList(R.drawable.btn_orange_border_color));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        /**
         * 代码 设置控件大小 dip转pix
         */
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AndroidUtil.dip2px(context, 300), AndroidUtil.dip2px(context, 160));
        // The panel is fixed at 300 by 160 dp. When the field gains focus, the focus listener
        // replaces these params with ones that add a 160 dp bottom margin.
        settingView.setLayoutParams(params);
        settingContainer.addView(settingView);
    }

    //提示手势密码输入失败多少次
    private void failedTextTip() {
        // The new count is saved at once, so closing and reopening the dialog resumes from it. For
        // example, count 3 becomes 2, and the tip is formatted with 2, coloured red across its
        // whole length and shaken.
        count--;
        UserSettingModule.getInstance().setGestureUnlockFailedCount(count);
        mVerifyTextTip.setVisibility(View.VISIBLE);
        String leftCountInfo=String.format(context.getResources().getString(R.string.m05_error_gesture_nubmer),count);
        SpannableStringBuilder builder = new SpannableStringBuilder(leftCountInfo);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        builder.setSpan(redSpan, 0, leftCountInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mVerifyTextTip.setText(builder);
        Animation shakeAnimation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.shake);
        mVerifyTextTip.startAnimation(shakeAnimation);
    }

    //切换登录账号
    public void failedLogout(){
        // Hides the attempt tip and shows a notice formatted with the configured unlock time. The
        // cancel choice does nothing.
        mVerifyTextTip.setVisibility(View.GONE);
        final CenterWindowTips dw = new CenterWindowTips((Activity) context);
        dw.setContentStr(String.format(context.getResources().getString(R.string.set_gesture_input_pwd_too_many_new),
                UserSettingModule.getInstance().getGestureConfigUnlockTime()));
        dw.show(view);
        dw.setClickListener(new CenterWindowTips.OnClickListener() {
            @Override
            public void onSureClick() {
                // getlockUserPrx runs before logout. Only in logout's callback are both counts
                // reset to full, the timeout flag cleared, the dialog dismissed, the timer stopped
                // and the app sent back to its root.
                UserSettingModule.getInstance().getlockUserPrx();
                UserManager.getInstance().logout(new DEngineCallBack() {
                    @Override
                    public void callBack(int i, Object o) {
                        //结束本界面
                        count=GESTURE_UNLOCK_COUNT;
                        UserSettingModule.getInstance().setGestureUnlockFailedCount(GESTURE_UNLOCK_COUNT);
                        UserSettingModule.getInstance().setNeedUserTimeout(false);
                        dismiss();
                        TimerDetectedModule.getInstance().stop(); //停止定时器
                        ActivityManager.getInstance().backToRoot();
                    }
                });
            }
            @Override
            public void onCancelClick() {}
        });
    }

    /**
     * keyBoardUtil must already be set, as it is when showPwdKeyBoardEditDialog calls this. A
     * touch hides the system keyboard, shows the custom one and attaches it to the field, then
     * returns false so the field still handles the touch.
     */
    private void setEditTextTouchEvent(EditText et) {
        et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                keyBoardUtil.showKeyboard();
                keyBoardUtil.setEditText((EditText)v);
                return false;
            }
        });

        /**
         * 输入焦点事件  注意
         */
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.e("ADC","LLLLLLLL onFocusChange+"+hasFocus);
                // Losing focus hides the custom keyboard. Gaining focus does the same work as a
                // touch and gives the panel a 160 dp bottom margin.
                if (!hasFocus) {
                    //关闭安全键盘
                    if (keyBoardUtil!=null){
                        keyBoardUtil.hideKeyboard();
                    }
                } else {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    keyBoardUtil.showKeyboard();
                    keyBoardUtil.setEditText((EditText)v);
                    //显示虚拟键盘
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AndroidUtil.dip2px(context, 300), AndroidUtil.dip2px(context, 160));
                    params.setMargins(0, 0, 0, AndroidUtil.dip2px(context, 160));
                    settingView.setLayoutParams(params);
                }
            }
        });
    }

    /* 隐藏键盘*/
    private void hideKeyBroad() {
        // Hides the system keyboard for the focused view, then for the window, then the custom
        // keyboard. Any exception stops the rest and is ignored, including the one thrown when no
        // view has focus.
        try {
            Activity actvity = (Activity) context;
            InputMethodManager manager = ((InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE));
            manager.hideSoftInputFromWindow(actvity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            hideSoftInputKeyboard();
            if (keyBoardUtil != null) {
                keyBoardUtil.hideKeyboard();
            }
        } catch (Exception e) {
        }
    }
    @Override
    protected void onDismiss() {
        // Undoes what creation set up: the fingerprint request is cancelled whether or not one is
        // running, the setup signal is cancelled if it exists, and the observer and screen
        // listener are removed.
        super.onDismiss();
        Log.e("Ges", " gestureCheck onDismiss ");
        if (dialog!=null) {
            dialog.hidePopupWindow();
            dialog=null;
        }
        // The fingerprint prompt opened for this lock closes with it, and its request stops.
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        mFingerprintManager.cancelRequest();
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
        }
        ActivityManager.getInstance().removeForeGroundObserver(this);
        screenListener.unregisterListener(); // 注销屏锁监听
    }

    /**
     * 前台监听
     * @param isForeground
     */
    @Override
    public void notifyForeGround(boolean isForeground) {
        // Every foreground change closes the popup. The hijack check runs only when the current
        // user has timed out and the app has moved to the background.
        if (dialog!=null) {
            dialog.hidePopupWindow();
            dialog=null;
        }

        if(!TimerDetectedModule.getInstance().isCurrUserTimeout()){
            return;
        }

        if(isForeground){
            return;
        }

        DeviceUtil.checkHijack((Activity)context, new Handler());
    }

    /**
     * 指纹密码对话框
     */
    public  void verifiFinerDialog(String title) {
        // Creates a new prompt on each call. The extra tip text is set only when both conditions
        // below hold, and is otherwise empty.
        customDialog = new CustomFingerDialog(context, R.style.FingerDialog);
        String mayiTip="";
        if(mFingerprintManager.getGestureStatus()==3&&mFingerprintManager.hasMayiFingerPring()){
            mayiTip=context.getString(R.string.m06_finger_use_mayi_tips);
        }
        customDialog.setOnCancelListener(title, mayiTip, new CustomFingerDialog.OnCloseListener(){
            @Override
            public void onCancel() {
                com.lorretec.common.log.Log.debug("FingerprintManager","GestureCheckPwdActivity customDialog onCancel");
                // Clearing isCancel keeps a later screen unlock from restarting authentication.
                isCancel=false;
                mFingerprintManager.cancelRequest();
                // During the first-run setup flow, cancelling also requests a user timeout and
                // stops the setup request.
                if (!setupflag){ // 第一次验证
                    UserSettingModule.getInstance().setNeedUserTimeout(true);
                    if(mCancellationSignal!=null){
                        mCancellationSignal.cancel();
                    }
                }
                customDialog.dismiss();
            }
            @Override
            public void onOpen() {
                customDialog.setBottomVisibil(context.getResources().getString(R.string.m06_finger_tip), false);
            }
        });
        customDialog.show();
        // Only the first-run prompt shows the enable notice, and onOpen later replaces it with the
        // plain tip.
        if (!setupflag){
            customDialog.setBottomVisibil(context.getResources().getString(R.string.m06_finger_isenabled), true);
        }
        customDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean isDismiss = false;
                // Only the back key is consumed, by returning true. It closes the prompt, stops its
                // request and clears isCancel. Other keys get the default handling.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        com.lorretec.common.log.Log.debug("FingerprintManager","GestureCheckPwdActivity customDialog KEYCODE_BACK");
                        if(customDialog!=null && customDialog.isShowing()){
                            customDialog.dismiss();
                        }
                        mFingerprintManager.cancelRequest();
                        if(mCancellationSignal!=null){
                            mCancellationSignal.cancel();
                        }
                        isDismiss = true;
                        isCancel=false;
                        break;
                }
                return isDismiss;
            }
        });

    }

    /**
     * 信息提示
     *
     * @param title
     */
    private void showTips(String title){
        // A passing notice that is given 2000 for its dismiss timer and shows no buttons.
        new CheckPassWordDialog(context)
                .setTitleStr(title)
                .dismissTimer(2000)
                .hideButtonLine()
                .show();
    }

    // 安全键盘输入密码
    private void showPwdKeyBoardEditDialog() {
        // Needs the panel that initPassView built. Each call creates a new KeyboardUtil, applies
        // the random-layout setting, and requests focus so the focus listener shows the keyboard.
        passSetting.setVisibility(View.VISIBLE);
        editLne.setVisibility(View.VISIBLE);
        Log.e("ADC","安全键盘 "+ConfigManager.getInstance().getGlobalBooleanConfig("kk_mobile_custom_keyboard",false));
        keyBoardUtil = new KeyboardUtil(view, context);
        setEditTextTouchEvent(etPWD);
        keyBoardUtil.setKeyboardRandom(ConfigManager.getInstance().getGlobalBooleanConfig("kk_config_mobile_keyboard_random", false));
        etPWD.setFocusable(true);
        etPWD.setFocusableInTouchMode(true);
        etPWD.requestFocus();
    }

    // 输入密码对话框
    private void showPwdEditDialog() {
        // Builds a new dialog on each call. The user is read once, before the dialog is shown.
        final User user = UserManager.getInstance().getCurrUser();
        CheckPassWordDialog dialog = new CheckPassWordDialog(context);
        dialog.setTitleStr(context.getResources().getString(R.string.m05_input_login_pwd))
                .setShowEdit(true)
                .showSoftInputFromWindow()
                .setClickListener(new CheckPassWordDialog.OnPopuClickListener() {
                    @Override
                    public void onSureClick(CheckPassWordDialog dialog, String content) {
                        // Being offline closes the dialog and does not use up an attempt.
                        if (!NetworkUtil.CheckNetWork(context)) {
                            showTips("网络无法连接");
                            dialog.dismiss();
                            return;
                        }

                        if(UserManager.getInstance().checkUserPassword( user.getUserName(),content)){
                            dialog.dismiss();
                            // Unlike the other success paths, this one also requests a user
                            // timeout before resetting the timer and the attempt count.
                            UserSettingModule.getInstance().setNeedUserTimeout(true);
                            TimerDetectedModule.getInstance().reset();
                            TimerDetectedModule.getInstance().updateUserTime(System.currentTimeMillis());
                            UserSettingModule.getInstance().setGestureUnlockFailedCount(GESTURE_UNLOCK_COUNT);
                            dismiss();
                        } else {
                            // Uses up an attempt. At zero, the dialog and keyboards close and the
                            // logout notice appears. Otherwise an error notice shows the remaining
                            // count and the input is cleared.
                            failedTextTip();
                            if (count<=0) {
                                //切换账号登入
                                dialog.dismiss();
                                hideKeyBroad();
                                hideSoftInputKeyboard();
                                failedLogout();
                                return;
                            }
                            String leftCountInfo=String.format(context.getResources().getString(R.string.m05_error_gesture_nubmer),count);
                            showErrorDialog(leftCountInfo, dialog);
                            dialog.clearText();
                        }
                    }

                    @Override
                    public void onCancelClick() {
                    }

                }).show();

        // In the forced-password case, the dialog is shown without its positive button.
        if(noGesturePasswordButNeedCheck){
            dialog.hidePositiveBtn();
        }
    }

    /**
     * 提示框
     *
     * @param title
     * @param conformationDialog:密码校验的确认框
     */
    private void showErrorDialog(String title, final CheckPassWordDialog conformationDialog){
        // Confirming the notice closes it and brings the keyboard back to the password dialog.
        // Cancelling the notice closes the password dialog as well.
        CheckPassWordDialog errorDialog = new CheckPassWordDialog(context);
        errorDialog
                .setTitleStr(title)
                .setShowEdit(false)  //不显示输入框
                .setClickListener(new CheckPassWordDialog.OnPopuClickListener() {
                    @Override
                    public void onSureClick(CheckPassWordDialog dialog,String content) {
                        dialog.dismiss();
                        conformationDialog.showSoftInputFromWindow();
                    }

                    @Override
                    public void onCancelClick() { // 提示框去点击取消后 确认弹框取消
                        conformationDialog.dismiss();
                    }
                })
                .show();

        if(noGesturePasswordButNeedCheck){
            errorDialog.hidePositiveBtn();
        }
    }

    // 关闭键盘
    public void hideSoftInputKeyboard() {
        // Uses the decor view's token, so it works even when no view has focus. The context must
        // be an Activity.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(),
                0);
    }

    @Override
    public String getDialogId() {
        // The tag string doubles as this dialog's id.
        return TAG;
    }

    @Override
    public int getSerialId() {
        return 5;
    }
}
