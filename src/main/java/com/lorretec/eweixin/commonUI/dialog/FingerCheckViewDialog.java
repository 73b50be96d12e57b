/*
 * Shows a lock-screen dialog that asks the current user to verify with a fingerprint, with the
 * login password as a fallback. On creation it inflates the layout and loads the configured
 * attempt limit and the stored remaining count. It then wires the views, starts fingerprint
 * authentication and registers a screen listener. Tapping the fingerprint image restarts
 * authentication. The password link opens an input dialog where each wrong answer lowers a
 * persisted counter; at zero a logout prompt appears. A correct password, or any dismissal, writes
 * the configured limit back as the stored count, and dismissal also unregisters the screen
 * listener.
 */
package com.lorretec.eweixin.commonUI.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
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
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.setting.gesture.CheckPassWordDialog;
import com.lorretec.eweixin.portalUI.setting.gesture.FingerCallBackFactory;
import com.lorretec.eweixin.portalUI.setting.gesture.FingerprintManager;
import com.lorretec.eweixin.portalUI.setting.gesture.ScreenListener;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

public class FingerCheckViewDialog extends PerpetualBaseDialog {

    /**
     * Kept as the Activity passed to the constructor, so the later casts to Activity for the
     * callback factory and the centre tip always hold.
     */
    private Context context;

    private static final String TAG = FingerCheckViewDialog.class.getSimpleName();

    View view;
    private ImageView mIcon;
    private ImageView mImageFinger;
    private TextView mVerifyTextTip;
    private TextView mTextCheckPwd;
    private FingerprintManager mFingerprintManager;
    /**
     * Created during construction, so it is bound to the Looper of the thread that builds the
     * dialog; it is handed to the fingerprint callback factory.
     */
    private Handler handler = new Handler();
    /**
     * Replaced with a new instance each time verification starts, so the screen listener and key
     * handler always act on the most recent fingerprint dialog.
     */
    private CustomFingerDialog customDialog; // 指纹识别弹窗
    /**
     * True from the moment authentication is started until the user cancels or presses back; the
     * screen listener only intervenes while it is true.
     */
    private boolean isCancel; // 判定是否取消验证
    private ScreenListener screenListener; // 屏幕解锁回调监听
    /**
     * Time of the last tap on the fingerprint image, used to ignore taps that come less than 300
     * ms apart.
     */
    long startClickTime = 0;
    /**
     * Remaining password attempts, loaded from settings and lowered on each wrong password; it is
     * persisted after every change so it survives the dialog being recreated.
     */
    public int count = 4;
    // 设置输错几次退出
    public int GESTURE_UNLOCK_COUNT = 4;// 手势的解锁次数
    
    public FingerCheckViewDialog(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreateView() {
        view = LayoutInflater.from(context).inflate(R.layout.activity_finger_check, null);
        setContentView(view);

        mFingerprintManager = FingerprintManager.getInstance(context);

        // The configured limit is read first because both success and dismissal restore the stored
        // count to this value.
        GESTURE_UNLOCK_COUNT = UserSettingModule.getInstance().getGestureConfigUnlockCount();
        count = UserSettingModule.getInstance().getGestureUnlockFailedCount();
        android.util.Log.e(TAG, "kk_config_user_lock_count: "+GESTURE_UNLOCK_COUNT + " count:"+count);

        // initUI must run before initFiner, since initFiner posts its delayed retry through mIcon.
        initUI();

        initFiner();
        
        initScreenListener();
    }

    private void initUI() {
        mIcon = (ImageView) view.findViewById(com.jrmf360.rplib.R.id.ablum_icon_line);
        mImageFinger = (ImageView) view.findViewById(com.jrmf360.rplib.R.id.deptCount);
        mTextCheckPwd = (TextView) view.findViewById(R.id.text_check_password);
        mVerifyTextTip = (TextView) view.findViewById(R.id.text_tip);
        mVerifyTextTip.setVisibility(View.GONE);
        int currUserID = UserModule.getInstance().getCurrUserID();
        PersonInfo person = ContactModule.getInstance().getPerson(currUserID);
        if (person != null) {
            mIcon.setImageBitmap(ContactModule.getInstance().getPersonIcon(person.userID, person.userName));
        }

        mImageFinger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap updates startClickTime, so a burst of taps each under 300 ms apart
                // starts authentication at most once, on the first tap.
                if(System.currentTimeMillis() - startClickTime > 300) {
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
        screenListener = new ScreenListener(context);
        screenListener.begin(new ScreenListener.ScreenStateListener() {

            @Override
            public void onUserPresent() {
                com.lorretec.common.log.Log.debug(TAG, "onUserPresent");
                // 场景手动解锁检查是否有指纹识别弹窗，有则关闭防止与手动解锁冲突
                if (isCancel && customDialog != null && customDialog.isShowing()) {
                    FingerprintManager.getInstance(context).cancelRequest();
                    customDialog.setTitleVisibilColor(context.getResources().getString(R.string.m06_finger_time_out));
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

    private void initFiner() {
        // When the status is 3, hasMayiFingerPring is true and verifyKKServerAvailable is false,
        // authentication is held back. A waiting dialog shows for 3000 ms, then availability is
        // checked again.
        if (mFingerprintManager.getGestureStatus() == 3 && mFingerprintManager.hasMayiFingerPring() && !mFingerprintManager.verifyKKServerAvailable()) {
            WaittingDialog.initWaittingDialog(context,context.getString(R.string.m01_str_common_load_link_wait),false);
            mIcon.postDelayed(new Runnable() {
                @Override
                public void run() {
                    WaittingDialog.endWaittingDialog();
                    // After the wait the check is made once more: if still unavailable a toast is
                    // shown and nothing else happens; otherwise initFiner runs again and, with the
                    // server now available, takes the else branch.
                    if (!mFingerprintManager.verifyKKServerAvailable()) {
                        CustemToast.showToast(context, context.getString(R.string.m06_finger_fail_kk_sign));
                    } else {
                        initFiner();
                    }
                }
            },3000);
        } else {
            // The fingerprint dialog is built before the callback, because fingerPrintCallback
            // passes the current customDialog to the callback factory.
            verifiFinerDialog(context.getResources().getString(R.string.m06_finger_tip));
            fingerPrintCallback();
            isCancel = true;
        }
    }

    private void fingerPrintCallback() {
        // The standard callback gets this dialog, the handler and the fingerprint dialog, and
        // authenticate starts listening with it.
        FingerprintManager.onFingerCallback fingerCallBack = FingerCallBackFactory.getInstance().getStandFingerCallback((Activity)context, handler, customDialog, true, this);
        mFingerprintManager.authenticate(fingerCallBack);
    }

    /**
     * Builds and shows a fresh fingerprint dialog with the given title. The subtitle stays empty
     * unless the same status-3 and hasMayiFingerPring condition as in initFiner holds.
     */
    public void verifiFinerDialog(String content) {

        customDialog = new CustomFingerDialog(context, R.style.FingerDialog);
        String subTitle = "";
        if (mFingerprintManager.getGestureStatus() == 3 && mFingerprintManager.hasMayiFingerPring()) {
            subTitle = context.getString(R.string.m06_finger_use_mayi_tips);
        }
        customDialog.setOnCancelListener(content, subTitle, new CustomFingerDialog.OnCloseListener() {
            @Override
            public void onOpen() {
            }

            @Override
            public void onCancel() {
                com.lorretec.common.log.Log.debug("FingerprintManager", "FingerCheckView customDialog onCancel");

                customDialog.dismiss();
                //如果取消，再次进入应用需重新开启认证
                mFingerprintManager.cancelRequest();
                isCancel = false;
            }
        });
        customDialog.show();
        customDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                boolean isKeyBack = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    com.lorretec.common.log.Log.debug("FingerprintManager", "FingerCheckView customDialog KEYCODE_BACK");
                    if (customDialog != null && customDialog.isShowing()) {
                        customDialog.dismiss();
                    }
                    mFingerprintManager.cancelRequest();
                    isCancel = false;
                    isKeyBack = true;
                }
                // Only the back key is consumed; it closes the fingerprint dialog and cancels the
                // request like onCancel does, and every other key passes through.
                return isKeyBack;
            }
        });

    }

    /**
     * Shows a message-only dialog with no button line that closes itself after 2000 ms.
     */
    private void showTips(String tip) {

        new CheckPassWordDialog(context)
                .setTitleStr(tip)
                .dismissTimer(2000)
                .hideButtonLine().show();

    }

    /**
     * 显示登录密码输入界面
     */
    private void showPwdEditDialog() {
        final User currUser = UserManager.getInstance().getCurrUser();

        final CheckPassWordDialog checkDialog = new CheckPassWordDialog(context);
        checkDialog.setTitleStr(context.getResources().getString(R.string.m05_input_login_pwd))
                .setShowEdit(true)
                .setClickListener(new CheckPassWordDialog.OnPopuClickListener() {
                    @Override
                    public void onSureClick(CheckPassWordDialog dialog, String content) {
                        // With no network the tip is shown and the input dialog closed before the
                        // password is checked, so no attempt is used up.
                        if (!NetworkUtil.CheckNetWork(context)) {
                            showTips("网络无法连接");
                            dialog.dismiss();
                            return;
                        }

                        // A correct password resets the inactivity timer and records the current
                        // time. It also restores the stored count to the configured limit, then
                        // closes the whole lock dialog.
                        if (UserManager.getInstance().checkUserPassword(currUser.getUserName(), content)) {
                            dialog.dismiss();
                            TimerDetectedModule.getInstance().reset();
                            TimerDetectedModule.getInstance().updateUserTime(System.currentTimeMillis());
                            UserSettingModule.getInstance().setGestureUnlockFailedCount(GESTURE_UNLOCK_COUNT);
                            FingerCheckViewDialog.this.dismiss();
                        } else {
                            // Example: with a limit of 4 and nothing used, the fourth wrong
                            // password brings count from 1 to 0, and the logout prompt replaces
                            // the error dialog.
                            failedTextTip();
                            if (count <= 0) {
                                failedLogout();
                                checkDialog.dismiss();
                            } else {
                                showErrorDialog(context.getResources().getString(R.string.m05_error_login_pwd), dialog);
                                dialog.clearText();
                            }
                        }
                    }

                    @Override
                    public void onCancelClick() {
                    }
                })
                .show();
    }

    /**
     * The confirm button closes only the error dialog, so the password dialog stays up for another
     * try; the cancel button closes the parent password dialog.
     */
    private void showErrorDialog(String errorTip, final CheckPassWordDialog parent) {
        new CheckPassWordDialog(context)
                .setTitleStr(errorTip)
                .setShowEdit(false)
                .setClickListener(new CheckPassWordDialog.OnPopuClickListener() {
                    @Override
                    public void onSureClick(CheckPassWordDialog dialog, String content) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick() {
                        parent.dismiss();
                    }
                })
                .show();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (screenListener != null) {
            screenListener.unregisterListener();
        }

        // Dismissal by any path restores the stored count to the configured limit.
        UserSettingModule.getInstance().setGestureUnlockFailedCount(GESTURE_UNLOCK_COUNT);
    }

    /**
     * Lowers and saves the remaining count, then shows the new number in red across the whole text
     * with a shake animation.
     */
    private void failedTextTip() {
        count--;
        UserSettingModule.getInstance().setGestureUnlockFailedCount(count);
        mVerifyTextTip.setVisibility(View.VISIBLE);
        String error = String.format(context.getResources().getString(R.string.m05_error_gesture_nubmer), count);
        SpannableStringBuilder builder = new SpannableStringBuilder(error);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        builder.setSpan(redSpan, 0, error.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mVerifyTextTip.setText(builder);
        //设置一个动画
        Animation shakeAnimation = AnimationUtils.loadAnimation(context.getApplicationContext(), com.jrmf360.rplib.R.anim.shake);
        mVerifyTextTip.startAnimation(shakeAnimation);
    }

    /**
     * Hides the attempt tip and shows a centre window, anchored on the dialog view, holding the
     * configured lock time.
     */
    public void failedLogout() {
        mVerifyTextTip.setVisibility(View.GONE);
        CenterWindowTips tips = new CenterWindowTips((Activity) context);
        int lockTime = UserSettingModule.getInstance().getGestureConfigUnlockTime();
        tips.setContentStr(String.format(context.getResources().getString(R.string.set_gesture_input_pwd_too_many_new), lockTime));
        tips.show(view);

        tips.setClickListener(new CenterWindowTips.OnClickListener() {
            @Override
            public void onSureClick() {
                UserSettingModule.getInstance().getlockUserPrx();
                // The logout callback ignores its id and message, so the steps below run whatever
                // the logout result. They switch off the user timeout, stop the timer module,
                // return to the root activity and close this dialog.
                UserManager.getInstance().logout(new DEngineCallBack() {

                    @Override
                    public void callBack(int callBackId, Object msg) {
                        UserSettingModule.getInstance().setNeedUserTimeout(false);
                        TimerDetectedModule.getInstance().stop();
                        ActivityManager.getInstance().backToRoot();
                        FingerCheckViewDialog.this.dismiss();
                    }
                });
            }

            // Cancelling the logout prompt does nothing.
            @Override
            public void onCancelClick() {

            }
        });
    }

    @Override
    public String getDialogId() {
        return "FingerCheckViewDialog";
    }

    /**
     * Returns the fixed value 6, which does not depend on any state.
     */
    @Override
    public int getSerialId() {
        return 6;
    }
    
}
