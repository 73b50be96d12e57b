/*
 * Presents a verification screen that asks for a fingerprint and falls back to the login password.
 * On creation it reads the configured attempt limit and the stored remaining count, builds the
 * views, then opens a fingerprint dialog whose callback comes from FingerCallBackFactory. Tapping
 * the finger image reopens that dialog, and tapping the password text opens a password prompt. A
 * correct password resets the timer module, restores the stored count to the limit and finishes;
 * each wrong one decrements and stores the count, and at zero a forced logout is offered. Back is
 * swallowed at activity level, so these are the ways off the screen.
 */
package com.lorretec.eweixin.portalUI.setting.gesture;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.TimerDetectedModule;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.engine.interfaceLayer.DEngineCallBack;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.user.UserModule;
import com.lorretec.easymi.was.plugin.crypto.CustomFingerDialog;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

public class FingerCheckView extends TitleManageActivity {

    private static final String TAG = FingerCheckView.class.getSimpleName();
    private ImageView mIcon;
    private TextView mTextCheckPwd;
    private ImageView mImageFinger;
    /**
     * Shared FingerprintManager singleton; every mode check below is recomputed by it on each
     * call.
     */
    private FingerprintManager mFingerprintManager;
    /**
     * Set true once the dialog and authentication have started, cleared when the dialog is
     * cancelled or closed with back; the screen listener only acts while it is true.
     */
    private boolean isCancel;
    private TextView mVerifyTextTip;
    /**
     * Created on the thread that constructs the activity and handed to the fingerprint callback
     * factory.
     */
    private Handler handler = new Handler();
    private CustomFingerDialog customDialog;
    private ScreenListener screenListener;

    /**
     * Time in milliseconds of the last tap on the finger image, used to debounce taps.
     */
    long startClickTime = 0;

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.activity_finger_check);
        // context must be set before getInstance and before any listener below uses it.
        context = this;
        mFingerprintManager = FingerprintManager.getInstance(context);
        // GESTURE_UNLOCK_COUNT is the full limit; count is the stored number of attempts left,
        // which onDestroy keeps only across a configuration change, so a recreated instance after
        // rotation continues from it.
        GESTURE_UNLOCK_COUNT = UserSettingModule.getInstance().getGestureConfigUnlockCount();
        count = UserSettingModule.getInstance().getGestureUnlockFailedCount();
        android.util.Log.e(TAG,"kk_config_user_lock_count: "+GESTURE_UNLOCK_COUNT+" count:"+count);

        // initUI must run first: initFiner posts on mIcon and uses mVerifyTextTip-free state only
        // after the views exist.
        initUI();
        initFiner();

        initScreenListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

        com.lorretec.common.log.Log.debug(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        needCheckHijack = true;
        super.onPause();
    }

    private void initUI() {
        mIcon = (ImageView) findViewById(com.jrmf360.rplib.R.id.ablum_icon_line);
        mImageFinger = (ImageView) findViewById(com.jrmf360.rplib.R.id.deptCount);
        mTextCheckPwd = (TextView) findViewById(R.id.text_check_password);

        mVerifyTextTip = (TextView) findViewById(R.id.text_tip);
        // The tip stays hidden until the first wrong password.
        mVerifyTextTip.setVisibility(View.GONE);

        //设置头像
        int id = UserModule.getInstance().getCurrUserID();
        // Holds the current user's contact entry; when it is null the layout's default icon stays.
        PersonInfo scheduleInfo = ContactModule.getInstance().getPerson(id);
        if (scheduleInfo != null)
            mIcon.setImageBitmap(ContactModule.getInstance().getPersonIcon(scheduleInfo.userID, scheduleInfo.userName));

        mImageFinger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap within 300 ms of the previous one is ignored, but the time is updated on
                // every tap; with taps at 1000, 1200 and 1400 ms only the first starts
                // verification, since each later gap is 200 ms.
                if (System.currentTimeMillis()-startClickTime > 300) {
                    initFiner();
                }
                startClickTime = System.currentTimeMillis();
            }
        });
        mTextCheckPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPwdEditDialog();
            }
        });
    }

    private void initScreenListener() {
        screenListener = new ScreenListener(this);
        screenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onUserPresent() {

                com.lorretec.common.log.Log.debug(TAG, "onUserPresent");

                // When the device is unlocked while a verification is marked active and its dialog
                // is still up, the pending request is cancelled and the dialog switches to a
                // time-out message; isCancel stays true.
                if (isCancel && customDialog != null && customDialog.isShowing()) {
                    FingerprintManager.getInstance(context).cancelRequest();
                    customDialog.setTitleVisibilColor(getResources().getString(R.string.m06_finger_time_out));
                }
            }

            @Override
            public void onScreenOff() {

            }

            @Override
            public void onScreenOn() {

            }
        });
    }

    private void initFiner() {
        // Only in Mayi mode with the Mayi fingerprint switched on is server availability checked;
        // every other case goes straight to the dialog.
        if (mFingerprintManager.getGestureStatus() == FingerprintManager.ENABLE_MAYI_GESTURE && mFingerprintManager.hasMayiFingerPring()) {
            if (!mFingerprintManager.verifyKKServerAvailable()) {
                // Shows a waiting dialog and checks again after 3000 ms; success calls initFiner
                // again, which rechecks, while failure only shows a toast and opens no fingerprint
                // dialog.
                WaittingDialog.initWaittingDialog(context, getString(R.string.m01_str_common_load_link_wait), false);
                mIcon.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WaittingDialog.endWaittingDialog();
                        if (!mFingerprintManager.verifyKKServerAvailable()) {
                            CustemToast.showToast(context, getString(R.string.m06_finger_fail_kk_sign));
                        } else {
                            initFiner();
                        }
                    }
                }, 3000);
                return;
            }
        }

        // The dialog must be created before fingerPrintCallback, because the factory receives
        // customDialog; reversed, the callback would get the previous dialog or null.
        verifiFinerDialog(getResources().getString(R.string.m06_finger_tip));
        fingerPrintCallback();
        isCancel = true;
    }

    private void fingerPrintCallback() {
        // FingerprintManager.authenticate cancels any pending request and sends INIT to this
        // callback before starting a new scan.
        FingerprintManager.onFingerCallback fingerCallback = FingerCallBackFactory.getInstance().getStandFingerCallback(this, handler, customDialog, true);
        mFingerprintManager.authenticate(fingerCallback);
    }

    public void verifiFinerDialog(String tips) {

        // A new dialog is built on each call and replaces the reference used by the listeners and
        // the callback factory.
        customDialog = new CustomFingerDialog(this, R.style.FingerDialog);
        String extraTip = "";
        // The extra tip is added only in Mayi mode with the Mayi fingerprint switched on;
        // otherwise it is empty.
        if (mFingerprintManager.getGestureStatus() == FingerprintManager.ENABLE_MAYI_GESTURE && mFingerprintManager.hasMayiFingerPring()) {
            extraTip = getString(R.string.m06_finger_use_mayi_tips);
        }
        customDialog.setOnCancelListener(tips
                , extraTip
                , new CustomFingerDialog.OnCloseListener() {
                    @Override
                    public void onCancel() {
                        com.lorretec.common.log.Log.debug("FingerprintManager", "FingerCheckView customDialog onCancel");
                        // Closing the dialog also stops the scan and clears isCancel, so the
                        // screen listener will not touch the dismissed dialog.
                        customDialog.dismiss();
                        mFingerprintManager.cancelRequest();
                        isCancel = false;
                    }

                    @Override
                    public void onOpen() {
                    }
                });
        customDialog.show();

        // Back closes only the dialog, stops its request and clears isCancel; the activity stays open.
        customDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only back is consumed; any other key returns false and keeps the dialog's
                // default handling.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK: {//back
                        com.lorretec.common.log.Log.debug("FingerprintManager", "FingerCheckView customDialog KEYCODE_BACK");
                        if (customDialog != null && customDialog.isShowing()){
                            customDialog.dismiss();
                        }
                        mFingerprintManager.cancelRequest();
                        isCancel = false;
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Left empty so the system back key cannot leave this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Label-only dialog without buttons that closes itself after 2000 ms.
     */
    private void showTips(String tips){
        new CheckPassWordDialog(this)
                .setTitleStr(tips)
                .dismissTimer(2000)
                .hideButtonLine()
                .show();
    }

    private void showPwdEditDialog() {
        // User and toast setting are captured when the prompt is built and used when the user
        // confirms.
        final User user = UserManager.getInstance().getCurrUser();
        final boolean isShowToast = super.getIsShowToast();
        final CheckPassWordDialog checkDialog = new CheckPassWordDialog(this);
        checkDialog.setTitleStr(getResources().getString(R.string.m05_input_login_pwd))
                .setShowEdit(true)
                .setClickListener(new CheckPassWordDialog.OnPopuClickListener() {

                    @Override
                    public void onSureClick(CheckPassWordDialog dialog, String etString) {
                        // With no network and toasts enabled, a tip is shown and the prompt closes
                        // without checking; with toasts disabled it falls through to the password
                        // check.
                        if (!NetworkUtil.CheckNetWork(context)){
                            if(isShowToast){
                                showTips("网络无法连接");
                                dialog.dismiss();
                                return;
                            }
                        }
                        // Checks the entered text against the current user's password.
                        boolean checkSuc = UserManager.getInstance().checkUserPassword(user.getUserName(), etString);
                        if (checkSuc) {
                            dialog.dismiss();
                            // Success resets the timer module, records now as the user's time and
                            // restores the stored count to the full limit before finishing.
                            TimerDetectedModule.getInstance().reset();
                            TimerDetectedModule.getInstance().updateUserTime(System.currentTimeMillis());
                            UserSettingModule.getInstance().setGestureUnlockFailedCount(GESTURE_UNLOCK_COUNT);
                            finish();
                        } else {
                            // failedTextTip decrements first, so with a limit of 4 the wrong
                            // passwords leave 3, 2, 1, 0 and the fourth goes to logout instead of
                            // the error dialog.
                            failedTextTip();
                            if(count<=0){
                                failedLogout();
                                checkDialog.dismiss();
                                return;
                            }
                            showErrorDialog(getResources().getString(R.string.m05_error_login_pwd), dialog);
                            // Clearing the text keeps the prompt open for another attempt.
                            dialog.clearText();
                        }
                    }

                    @Override
                    public void onCancelClick() {
                    }
                }).show();
    }

    /**
     * Both buttons dismiss this error dialog itself, since the listener's dialog parameter shadows
     * the method's; the password prompt underneath stays up.
     */
    private void showErrorDialog(String errorMessage, CheckPassWordDialog dialog) {
        CheckPassWordDialog checkDialog = new CheckPassWordDialog(this);
        checkDialog.setTitleStr(errorMessage)
                .setShowEdit(false)//单独显示label
                .setClickListener(new CheckPassWordDialog.OnPopuClickListener() {

                    @Override
                    public void onSureClick(CheckPassWordDialog dialog, String etString) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick() {
                        dialog.dismiss();
                    }
                }).show();
    }


    /**
     * Any exit from this screen, except a configuration change such as rotation, restores the
     * stored failed count to the full limit, so remaining attempts do not carry over to the next instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops screen-state callbacks so none arrive after destruction.
        if (screenListener != null) {
            screenListener.unregisterListener();
        }

        /******** 以下是手势密码 *********/
        if (!isChangingConfigurations()) {
            UserSettingModule.getInstance().setGestureUnlockFailedCount(GESTURE_UNLOCK_COUNT);
        }
    }


    /**
     * Defaults of 4 are overwritten from UserSettingModule in childOnCreate.
     */
    public int count = 4;
    public int GESTURE_UNLOCK_COUNT = 4;
    private void failedTextTip() {
        // The new count is stored at once, so a recreated instance starts from it.
        count--;
        UserSettingModule.getInstance().setGestureUnlockFailedCount(count);

        mVerifyTextTip.setVisibility(View.VISIBLE);
        // Formats the remaining count into the message; at zero the logout dialog follows
        // immediately.
        String string = String.format(getResources().getString(R.string.m05_error_gesture_nubmer), count);
        SpannableStringBuilder builder = new SpannableStringBuilder(string);
        // The span covers the whole message, colouring it all red.
        builder.setSpan(new ForegroundColorSpan(Color.RED), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mVerifyTextTip.setText(builder);

        // 加载动画
        Animation shakeAnimation = AnimationUtils.loadAnimation(context.getApplicationContext(), com.jrmf360.rplib.R.anim.shake);
        mVerifyTextTip.startAnimation(shakeAnimation);
    }

    public void failedLogout() {
        // Hides the count tip and shows the configured lock time in the logout message.
        mVerifyTextTip.setVisibility(View.GONE);
        final CenterWindowTips mainCenterWindowTips = new CenterWindowTips(this);
        mainCenterWindowTips.setContentStr(String.format(getResources().getString(R.string.set_gesture_input_pwd_too_many_new), UserSettingModule.getInstance().getGestureConfigUnlockTime()));
        mainCenterWindowTips.show();
        mainCenterWindowTips.setClickListener(new CenterWindowTips.OnClickListener() {
            @Override
            public void onSureClick() {

                UserSettingModule.getInstance().getlockUserPrx();
                UserManager.getInstance().logout(new DEngineCallBack() {
                    @Override
                    public void callBack(int resultCode, Object resultObject) {
                        // Runs whatever resultCode logout reports: switches the timeout check off,
                        // finishes, stops the timer module and returns to the root activity.
                        UserSettingModule.getInstance().setNeedUserTimeout(false);
                        finish();
                        TimerDetectedModule.getInstance().stop();
                        com.lorretec.common.activity.ActivityManager.getInstance().backToRoot();
                    }
                });
            }
            @Override
            public void onCancelClick() {

            }
        });
    }
}
