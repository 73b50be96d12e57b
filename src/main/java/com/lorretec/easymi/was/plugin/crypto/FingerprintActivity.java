/*
 * Runs fingerprint verification for a caller and reports failures through the activity result,
 * using RESULT_CANCELED with an "isError" code. Half a second after creation, it checks for
 * hardware, a secure lock screen and enrolled fingerprints, and finishes at the first one missing.
 * Otherwise it shows CustomFingerDialog and starts authentication with a callback from
 * FingerCallBackFactory, which is given this activity, the handler and the dialog. The handler
 * treats message 16 as a recognised fingerprint and 33 as too many attempts. The dialog's cancel
 * button and the back key both finish with CODE_CANCEL.
 */
package com.lorretec.easymi.was.plugin.crypto;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.TimerDetectedModule;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.modal.user.UserConfigManager;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.setting.gesture.FingerCallBackFactory;
import com.lorretec.eweixin.portalUI.setting.gesture.FingerprintManager;

public class FingerprintActivity extends TitleManageActivity {

    private Context mContext;
    private FingerprintManager mFingerprintManager;
    private CustomFingerDialog customDialog;

    /**
     * Values placed in the "isError" extra of the result intent so the caller can tell why
     * verification ended.
     */
    private final int CODE_NONSUPPORT = 1;
    private final int CODE_NOPASSWORD = 2;
    private final int CODE_NOFINGERPRINTS = 3;
    private final int CODE_CANCEL = 4;
    private final int CODE_LIMIT_TIMES = 6;
    private final int CODE_UNKNOWERROR = 9;

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        mContext = this;
        mFingerprintManager = FingerprintManager.getInstance(FingerprintActivity.this);
        // initFinger runs 500 ms later on this activity's handler rather than directly inside
        // childOnCreate.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initFinger();
            }
        }, 500);
    }

    private void initFinger(){
        Intent intent = new Intent();
        // The checks are ordered, and only the first failing one is reported. For example, a
        // device with no enrolled fingerprints but no secure lock screen returns CODE_NOPASSWORD
        // (2).
        if (!mFingerprintManager.isHardwareDetected()) {
            intent.putExtra("isError", CODE_NONSUPPORT);
            setResult(RESULT_CANCELED, intent);
            finish();
        } else if (!mFingerprintManager.isKeyguardSecure()) {
            intent.putExtra("isError", CODE_NOPASSWORD);
            setResult(RESULT_CANCELED, intent);
            finish();
        } else if (!mFingerprintManager.hasEnrolledFingerprints()) {
            intent.putExtra("isError", CODE_NOFINGERPRINTS);
            setResult(RESULT_CANCELED, intent);
            finish();
        } else 
        {
        	// The dialog must be created first, because customDialog is passed to the callback
        	// factory. Reversing these steps would hand it null.
        	verifyFingerDialog();
            	FingerprintManager.onFingerCallback fingerCallback = FingerCallBackFactory.getInstance().
                		getStandFingerCallback(FingerprintActivity.this, handler, customDialog, false);
            	mFingerprintManager.authenticateByOtherApp(fingerCallback);
        }


    }

    public void verifyFingerDialog() {
        customDialog = new CustomFingerDialog(FingerprintActivity.this, R.style.FingerDialog);
        // Stays empty unless the lock type is the Mayi fingerprint lock and such a fingerprint
        // exists. The dialog then shows no tips line.
        String tips = "";
        // gesture status 3: Mayi fingerprint lock
        if(mFingerprintManager.getGestureStatus() == 3 && mFingerprintManager.hasMayiFingerPring()){
            tips = getString(R.string.m06_finger_use_mayi_tips);
        }


        customDialog.setOnCancelListener(getResources().getString(R.string.m06_finger_tip), tips, new CustomFingerDialog.OnCloseListener() {
            @Override
            public void onOpen() {

            }

            @Override
            public void onCancel() {
                Log.debug("FingerprintManager", "FingerprintActivity customDialog onCancel");

                Intent intent = new Intent();
                intent.putExtra("isError", CODE_CANCEL);
                setResult(RESULT_CANCELED, intent);
                // Stops the pending authentication before the activity finishes.
                mFingerprintManager.cancelRequest();
                customDialog.dismiss();
                finish();
            }
        });
        // show() runs the dialog's onCreate, which builds the views from the text set just above.
        customDialog.show();
        customDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed (true) so the dialog closes only through this path, which also
                // sets CODE_CANCEL. Other keys are left to default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Log.debug("FingerprintManager", "FingerprintActivity customDialog KEYCODE_BACK");
                    if (customDialog != null && customDialog.isShowing()){
                        customDialog.dismiss();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("isError", CODE_CANCEL);
                    setResult(RESULT_CANCELED, intent);
                    FingerprintActivity.this.finish();
                    return true;
                }
                return false;
            }
        });


    }

    /**
     * Created with no looper argument, so it runs on the thread that constructs the activity. The
     * fingerprint callback receives it and the activity reuses it for the delayed start.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent();
            switch (msg.what) {
                // fingerprint recognised
                case 16:
                	// Marks the user as active: timeout tracking is turned on and the inactivity
                	// timer is reset to the current time.
                	UserSettingModule.getInstance().setNeedUserTimeout(true);
                	TimerDetectedModule.getInstance().reset();
                    long millis  = System.currentTimeMillis();
                    TimerDetectedModule.getInstance().updateUserTime(millis);
                    // The lock type decides which setting is saved as enabled: 2 for the
                    // fingerprint lock, 3 for the Mayi fingerprint lock. Any other status saves
                    // nothing.
                    int status = mFingerprintManager.getGestureStatus();
                    switch (status){
                        // fingerprint lock
                        case 2 :
                            UserConfigManager.getInstance().saveUserConfigFingerprintPwd(true);
                            break;
                        // Mayi fingerprint lock
                        case 3 :
                            UserConfigManager.getInstance().saveUserConfigMayiFingerprintPwd(true);
                            break;
                        default:
                            break;
                    }
                    break;

                // too many attempts, request cancelled
                case 33:

                    // Ends verification with CODE_LIMIT_TIMES (6).
                    intent.putExtra("isError", CODE_LIMIT_TIMES);
                    setResult(RESULT_CANCELED, intent);
                    finish();
                    break;
            }
        }
    };

}
