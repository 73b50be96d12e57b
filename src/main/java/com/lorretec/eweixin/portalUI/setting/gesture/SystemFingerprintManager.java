/*
 * Checks whether fingerprint unlock is available on the device and runs a single fingerprint
 * authentication, using the support-library fingerprint API and the keyguard service that the
 * constructor looks up. authenticate turns the system callbacks into codes on a
 * FingerprintManager.onFingerCallback, and keeps its cancellation signal in a field so that
 * cancel() can stop the most recent attempt.
 */
package com.lorretec.eweixin.portalUI.setting.gesture;

import android.app.KeyguardManager;
import android.content.Context;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;

import com.lorretec.common.util.NetworkUtil;

public class SystemFingerprintManager {
    Context mContext;
    private FingerprintManagerCompat mManagerCompat;
    private KeyguardManager mKeyManager;
    private CancellationSignal mCancellationSignal;

    public SystemFingerprintManager(Context context){
        mContext=context;
        mManagerCompat=FingerprintManagerCompat.from(mContext);
        mKeyManager=(KeyguardManager)mContext.getSystemService(Context.KEYGUARD_SERVICE);
    }
    public boolean isHardwareDetected(){
        return mManagerCompat.isHardwareDetected();
    };

    public boolean isEnableSystemFingerprints(){
        // Both must hold: a secure lock screen and at least one enrolled fingerprint.
        return (mKeyManager.isKeyguardSecure()&&mManagerCompat.hasEnrolledFingerprints());
    }

    public boolean isKeyguardSecure(){
        return mKeyManager.isKeyguardSecure();
    }
    public boolean hasEnrolledFingerprints(){
        return mManagerCompat.hasEnrolledFingerprints();
    }
    public void cancel(){
        // The signal stays null until an authenticate call gets past the network check, so calling
        // cancel before that does nothing.
        if(mCancellationSignal != null){
            mCancellationSignal.cancel();
        }
    }
    public void authenticate(final FingerprintManager.onFingerCallback callback){
        // With no network, NO_NETWORK goes to onStatus and the sensor is never asked, so
        // mCancellationSignal keeps any earlier signal.
        if(!NetworkUtil.CheckNetWork(mContext)){
            callback.onStatus(FingerprintManager.NO_NETWORK,"无网络");
            return;
        }

        final CancellationSignal signal=new CancellationSignal();
        FingerprintManagerCompat.AuthenticationCallback callbackCompat=new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                // A lockout is reported without cancelling the signal; any other error first
                // cancels the signal and then reports a failed match.
                if(errMsgId == android.hardware.fingerprint.FingerprintManager.FINGERPRINT_ERROR_LOCKOUT){
                    callback.onResult(FingerprintManager.ERROR_LIMIT_TIMES,"错误次数太多，系统锁");
                }
                else {
                    signal.cancel();
                    callback.onResult(FingerprintManager.ERROR_NO_MATCH,"验证失败");
                }
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                callback.onResult(FingerprintManager.HELPING,helpString);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                // Success goes first to onStatus and then, after a 500 ms sleep on the callback's
                // thread, to onResult with the same code.
                callback.onStatus(FingerprintManager.RESULT_SUC,"验证成功");
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                callback.onResult(FingerprintManager.RESULT_SUC,"验证成功");
            }

            @Override
            public void onAuthenticationFailed() {
                // A finger that does not match is reported, but the signal is not cancelled, so
                // the attempt keeps running.
                callback.onResult(FingerprintManager.ERROR_NO_MATCH,"验证失败");
            }
        };
        mCancellationSignal=signal;
        // No crypto object is passed, so a success shows only that the finger was recognised.
        mManagerCompat.authenticate(null,0,mCancellationSignal,callbackCompat,null);
    }
}
