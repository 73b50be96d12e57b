/*
 * Builds fingerprint-authentication callbacks that turn status and result codes into updates on a
 * CustomFingerDialog. Each callback moves onto the activity's UI thread and switches on the code.
 * It then sets the dialog's title or image and uses the caller's Handler to schedule follow-ups: a
 * 500 ms title swap, a dismissal 2000 ms after too many attempts, or a closing sequence 200 ms
 * after success. The closing sequence sends message 16, dismisses the dialog and updates the timer
 * and user-setting modules, then either finishes the activity or closes a perpetual dialog,
 * depending on the overload. Each callback keeps its own auth_reg flag, and
 * removeCallbacksAndMessages(null) cancels pending follow-ups before certain states are shown.
 */
package com.lorretec.eweixin.portalUI.setting.gesture;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.TimerDetectedModule;
import com.lorretec.easymi.was.plugin.crypto.CustomFingerDialog;
import com.lorretec.eweixin.commonUI.dialog.PerpetualBaseDialog;
import com.lorretec.eweixin.commonUI.dialog.PerpetualDialogManager;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

/**
 * Holds no instance fields; all per-flow state lives in the callbacks it returns.
 */
public class FingerCallBackFactory {
    /**
     * Lazily created shared instance; stays null until the first getInstance call.
     */
    private static FingerCallBackFactory mInstance = null;
    /**
     * Uses the fully qualified class name as the log tag, not the simple name.
     */
    private static final String TAG = FingerCallBackFactory.class.getName();

    /**
     * Double-checked lazy creation: the outer null test skips locking once the instance exists,
     * and the second test under the class lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static FingerCallBackFactory getInstance() {
        if(mInstance == null){
            synchronized (FingerCallBackFactory.class){
                if(mInstance == null){
                    mInstance = new FingerCallBackFactory();
                }
            }
        }
        return mInstance;
    }

    /**
     * The activity, handler and dialog are captured and used on every event, so none may be null;
     * a successful result ends with activity.finish().
     */
    public FingerprintManager.onFingerCallback getStandFingerCallback(final Activity activity , final Handler handler ,
                                                                      final CustomFingerDialog customDialog , final boolean needResult){
        // A fresh anonymous callback per call, so each authentication flow gets its own auth_reg
        // flag.
        return new FingerprintManager.onFingerCallback(){
            // Set only by an AUTH_REG status and never cleared here; once true, every later
            // RESULT_SUC status shows the success image and locks the back key.
            boolean auth_reg = false;

            // statusMsgId values are the status codes reported by FingerprintManager
            @Override
            public void onStatus(int statusMsgId , final CharSequence statusString){
                // Reports may arrive off the main thread, so all dialog work is moved onto the
                // activity's UI thread, where events run one after another in arrival order.
                activity.runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        Log.d(TAG , "onStatus statusMsgId:" + statusMsgId + "  statusString:" +
                            String.valueOf(statusString));
                        switch(statusMsgId){
                        // Success seen as a status: the timer module is stopped and RESULT_OK set
                        // right away, but the dialog is neither dismissed nor the activity
                        // finished; onResult does that.
                        case FingerprintManager.RESULT_SUC:
                            TimerDetectedModule.getInstance().stop();
                            activity.setResult(Activity.RESULT_OK);
                            // Only after an earlier AUTH_REG status does success change the dialog
                            // here.
                            if(auth_reg){
                                customDialog.setImageView(activity.getResources()
                                    .getString(R.string.m06_finger_success));
                                customDialog.setOnKeyListener(new DialogInterface.OnKeyListener(){

                                    @Override
                                    public boolean onKey(DialogInterface dialog , int keyCode ,
                                                         KeyEvent event){
                                        // Returning true consumes the back key so the dialog
                                        // cannot be closed with it; every other key returns false
                                        // and is handled normally.
                                        if(keyCode == KeyEvent.KEYCODE_BACK){
                                            return true;
                                        }
                                        return false;
                                    }
                                });
                            }
                            // 捕获成功状态

                            break;

                        // Help hint in two steps: the check-in text at once, then, 500 ms later,
                        // the text that came with the status.
                        case FingerprintManager.HELPING:

                            customDialog.setTitleVisibilColor(activity.getResources()
                                .getString(R.string.m06_finger_check_in));

                            // This runnable and the others posted here touch the dialog, so the
                            // handler passed in must run on the main looper; a
                            // removeCallbacksAndMessages call within the 500 ms drops the swap.
                            handler.postDelayed(new Runnable(){
                                @Override
                                public void run(){
                                    // statusString is dereferenced here, so a HELPING status must
                                    // carry non-null text; String.valueOf in the log line
                                    // tolerates null, but this line does not.
                                    customDialog.setTitleColor(statusString.toString());
                                }
                            } , 500);

                            break;

                        // Nothing is cancelled here, so a swap still pending from an earlier
                        // HELPING or ERROR_NO_MATCH event can replace this title when its delay
                        // runs out.
                        case FingerprintManager.NO_NETWORK:

                            customDialog.setTitleVisibilColor(activity.getResources()
                                .getString(R.string.m06_finger_no_network));

                            break;
                        // Mismatch: a mismatch at t=0 shows the check-in text until t=500 ms, then
                        // the failure text.
                        case FingerprintManager.ERROR_NO_MATCH:

                            customDialog.setTitleVisibilColor(activity.getResources()
                                .getString(R.string.m06_finger_check_in));

                            handler.postDelayed(new Runnable(){
                                @Override
                                public void run(){
                                    customDialog.setTitleVisibilColor(activity.getResources()
                                        .getString(R.string.m06_finger_fail));
                                }
                            } , 500);
                            break;

                        // Clears every pending callback and message on the handler first, so an
                        // older delayed title cannot land on top of the tip; messages other code
                        // queued on the same handler are dropped too.
                        case FingerprintManager.INIT:

                            handler.removeCallbacksAndMessages(null);
                            customDialog.setTitleVisibilColor(activity.getResources()
                                .getString(R.string.m06_finger_tip));

                            break;

                        // Only records the flag; the dialog does not change until a RESULT_SUC
                        // status arrives.
                        case FingerprintManager.AUTH_REG:
                            auth_reg = true;
                            break;
                        // Too many attempts: pending work is dropped, the error text is shown and
                        // the dialog is dismissed 2000 ms later; unlike the onResult branch, no
                        // message is sent.
                        case FingerprintManager.ERROR_LIMIT_TIMES:

                            handler.removeCallbacksAndMessages(null);
                            customDialog.setTitleVisibilColor(activity.getResources()
                                .getString(R.string.m06_finger_error));
                            handler.postDelayed(new Runnable(){
                                @Override
                                public void run(){
                                    customDialog.dismiss();
                                }
                            } , 2000);
                            break;
                        // Unlisted codes are logged as errors and leave the dialog untouched.
                        default:
                            Log.e(TAG , "onFingerCallback onStatus miss statusMsgId " +
                                statusMsgId + " statusString " + String.valueOf(statusString));
                        }
                    }
                });
            }

            // Shares the UI-thread hop and the handler with onStatus, so its
            // removeCallbacksAndMessages calls also cancel follow-ups that onStatus scheduled.
            @Override
            public void onResult(int statusMsgId , final CharSequence statusString){
                activity.runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        Log.d(TAG , "onStatus statusMsgId:" + statusMsgId + "  statusString:" +
                            String.valueOf(statusString));
                        // There is no INIT or AUTH_REG case here, and RESULT_SUC does not look at
                        // auth_reg.
                        switch(statusMsgId){
                        // Success: cancels pending work, shows the success image, then runs the
                        // closing sequence 200 ms later so the image is visible before the dialog
                        // goes.
                        case FingerprintManager.RESULT_SUC:
                            handler.removeCallbacksAndMessages(null);
                            customDialog.setImageView(activity.getResources()
                                .getString(R.string.m06_finger_success));
                            handler.postDelayed(new Runnable(){
                                @Override
                                public void run(){
                                    // Queued from inside a runnable on this same handler, so
                                    // message 16 is handled only after this runnable returns, by
                                    // which point the dialog is dismissed and finish has been
                                    // called.
                                    handler.sendEmptyMessage(16);
                                    customDialog.dismiss();
                                    // The timer module is reset first and then given the current
                                    // wall-clock time in milliseconds.
                                    TimerDetectedModule.getInstance().reset();
                                    TimerDetectedModule.getInstance().updateUserTime(System.currentTimeMillis());
                                    Log.e(TAG, " FingerprintManager.RESULT_SUC:16");
                                    // Copies the configured count into the failed count; for
                                    // example, a configured 5 sets the failed count to 5.
                                    UserSettingModule.getInstance().setGestureUnlockFailedCount(UserSettingModule.getInstance().getGestureConfigUnlockCount());
                                    // RESULT_OK is already set at this point only if a RESULT_SUC
                                    // status came through onStatus earlier.
                                    activity.finish();
                                }
                            }, 200);
                            // 验证成功
                            break;

                        // Cancels pending swaps so this failure text stays; the dialog is left
                        // open.
                        case FingerprintManager.NO_CONNECTED_USER:

                            handler.removeCallbacksAndMessages(null);
                            customDialog.setTitleVisibilColor(activity.getResources()
                                .getString(R.string.m06_finger_fail_kk_sign));
                            // 验证失败
                            break;

                        // Same as the status branch, except that message 33 is also sent after
                        // dismissing.
                        case FingerprintManager.ERROR_LIMIT_TIMES:

                            handler.removeCallbacksAndMessages(null);
                            customDialog.setTitleVisibilColor(activity.getResources()
                                .getString(R.string.m06_finger_error));
                            handler.postDelayed(new Runnable(){
                                @Override
                                public void run(){
                                    customDialog.dismiss();
                                    // Sent after dismiss from within the handler's own runnable,
                                    // so it is handled after the dialog has closed.
                                    handler.sendEmptyMessage(33);
                                }
                            } , 2000);

                            break;

                        // No enrolled fingerprint: both the dialog title and a toast tell the
                        // user; the dialog stays open.
                        case FingerprintManager.ERROR_NO_REG_FINGER:

                            handler.removeCallbacksAndMessages(null);
                            customDialog.setTitleVisibilColor(activity.getResources()
                                .getString(R.string.m06_finger_no_reg));
                            CustemToast.showToast(activity , activity.getResources()
                                .getString(R.string.m06_finger_no_reg_tip));
                            // 没有录入指纹

                            break;
                        // No cancel here, so a swap from an earlier event may still fire; this
                        // result's own swap shows the failure text after 500 ms.
                        case FingerprintManager.ERROR_NO_MATCH:
                            customDialog.setTitleVisibilColor(activity.getResources()
                                .getString(R.string.m06_finger_check_in));

                            handler.postDelayed(new Runnable(){
                                @Override
                                public void run(){
                                    customDialog.setTitleVisibilColor(activity.getResources()
                                        .getString(R.string.m06_finger_fail));
                                }
                            } , 500);
                            // 验证失败
                            break;

                        // Shown at once, with no cancel and no follow-up.
                        case FingerprintManager.NO_NETWORK :
                            customDialog.setTitleVisibilColor(activity.getResources()
                                .getString(R.string.m06_finger_no_network));
                            break;

                        // No UI change, and any pending handler work is left in place.
                        case FingerprintManager.CANCEL:
                            // ignored, nothing to show
                            break;

                        // Same two-step title as the HELPING status branch.
                        case FingerprintManager.HELPING:
                            customDialog.setTitleVisibilColor(activity.getResources()
                                .getString(R.string.m06_finger_check_in));

                            handler.postDelayed(new Runnable(){
                                @Override
                                public void run(){
                                    // statusString must be non-null here, as in the status branch.
                                    customDialog.setTitleColor(statusString.toString());
                                }
                            } , 500);
                            break;

                        // Unknown result codes, INIT and AUTH_REG among them, are only logged.
                        default:
                            Log.e(TAG , "onFingerCallback onStatus miss statusMsgId " +
                                statusMsgId + " statusString " + String.valueOf(statusString));
                        }
                    }
                });

            }
        };
    }

    /**
     * Same as the callback above, but on success closes the given perpetual dialog
     * instead of finishing the activity.
     */
    public FingerprintManager.onFingerCallback getStandFingerCallback(final Activity activity , final Handler handler ,
                                                                      final CustomFingerDialog customDialog , final boolean needResult, final PerpetualBaseDialog perpetualBaseDialog){
        // Status and result handling match the first callback; only the last step of the success
        // sequence differs.
        return new FingerprintManager.onFingerCallback(){
            // Separate flag, independent of callbacks built by the other overload.
            boolean auth_reg = false;

            @Override
            public void onStatus(int statusMsgId , final CharSequence statusString){
                // Same move onto the activity's UI thread before touching the dialog.
                activity.runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        Log.d(TAG , "onStatus statusMsgId:" + statusMsgId + "  statusString:" +
                            String.valueOf(statusString));
                        switch(statusMsgId){
                            // Still stops the timer and sets RESULT_OK on the activity, although
                            // this variant never finishes the activity.
                            case FingerprintManager.RESULT_SUC:
                                TimerDetectedModule.getInstance().stop();
                                activity.setResult(Activity.RESULT_OK);
                                if(auth_reg){
                                    customDialog.setImageView(activity.getResources()
                                            .getString(R.string.m06_finger_success));
                                    customDialog.setOnKeyListener(new DialogInterface.OnKeyListener(){

                                        @Override
                                        public boolean onKey(DialogInterface dialog , int keyCode ,
                                                             KeyEvent event){
                                            // Back key consumed, other keys passed on.
                                            if(keyCode == KeyEvent.KEYCODE_BACK){
                                                return true;
                                            }
                                            return false;
                                        }
                                    });
                                }
                                // 捕获成功状态

                                break;

                            // Check-in text now, then the status text after 500 ms.
                            case FingerprintManager.HELPING:

                                customDialog.setTitleVisibilColor(activity.getResources()
                                        .getString(R.string.m06_finger_check_in));

                                handler.postDelayed(new Runnable(){
                                    @Override
                                    public void run(){
                                        customDialog.setTitleColor(statusString.toString());
                                    }
                                } , 500);

                                break;

                            // Shown at once; pending swaps are not cancelled.
                            case FingerprintManager.NO_NETWORK:

                                customDialog.setTitleVisibilColor(activity.getResources()
                                        .getString(R.string.m06_finger_no_network));

                                break;
                            // Check-in text now, then the failure text after 500 ms.
                            case FingerprintManager.ERROR_NO_MATCH:

                                customDialog.setTitleVisibilColor(activity.getResources()
                                        .getString(R.string.m06_finger_check_in));

                                handler.postDelayed(new Runnable(){
                                    @Override
                                    public void run(){
                                        customDialog.setTitleVisibilColor(activity.getResources()
                                                .getString(R.string.m06_finger_fail));
                                    }
                                } , 500);
                                break;

                            // Clears all pending handler work before showing the tip.
                            case FingerprintManager.INIT:

                                handler.removeCallbacksAndMessages(null);
                                customDialog.setTitleVisibilColor(activity.getResources()
                                        .getString(R.string.m06_finger_tip));

                                break;

                            // Records the flag only.
                            case FingerprintManager.AUTH_REG:
                                auth_reg = true;
                                break;
                            // Dismisses after 2000 ms without sending any handler message.
                            case FingerprintManager.ERROR_LIMIT_TIMES:

                                handler.removeCallbacksAndMessages(null);
                                customDialog.setTitleVisibilColor(activity.getResources()
                                        .getString(R.string.m06_finger_error));
                                handler.postDelayed(new Runnable(){
                                    @Override
                                    public void run(){
                                        customDialog.dismiss();
                                    }
                                } , 2000);
                                break;
                            // Unlisted status codes are only logged.
                            default:
                                Log.e(TAG , "onFingerCallback onStatus miss statusMsgId " +
                                        statusMsgId + " statusString " + String.valueOf(statusString));
                        }
                    }
                });
            }

            @Override
            public void onResult(int statusMsgId , final CharSequence statusString){
                activity.runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        // The fixed suffix is appended to every result log, whatever the code.
                        Log.d(TAG , "onStatus statusMsgId:" + statusMsgId + "  statusString:" +
                                String.valueOf(statusString)+"FingerprintManager.RESULT_SUC:16");
                        switch(statusMsgId){
                            // Cancels pending work, shows the success image and runs the closing
                            // sequence after 200 ms, in the same order as the first callback up to
                            // its last step.
                            case FingerprintManager.RESULT_SUC:
                                handler.removeCallbacksAndMessages(null);
                                customDialog.setImageView(activity.getResources()
                                        .getString(R.string.m06_finger_success));
                                handler.postDelayed(new Runnable(){
                                    @Override
                                    public void run(){
                                        // Handled after this runnable returns, since it is queued
                                        // on the same handler.
                                        handler.sendEmptyMessage(16);
                                        customDialog.dismiss();
                                        TimerDetectedModule.getInstance().reset();
                                        TimerDetectedModule.getInstance().updateUserTime(System.currentTimeMillis());
                                        Log.e(TAG, " FingerprintManager.RESULT_SUC:16");
                                        UserSettingModule.getInstance().setGestureUnlockFailedCount(UserSettingModule.getInstance().getGestureConfigUnlockCount());
                                        // Closes the perpetual dialog through its manager instead
                                        // of finishing the activity, so the activity stays open.
                                        PerpetualDialogManager.getInstance().close(perpetualBaseDialog);
                                    }
                                }, 200);
                                // 验证成功
                                break;

                            // Cancels pending swaps and leaves the dialog open with the failure
                            // text.
                            case FingerprintManager.NO_CONNECTED_USER:

                                handler.removeCallbacksAndMessages(null);
                                customDialog.setTitleVisibilColor(activity.getResources()
                                        .getString(R.string.m06_finger_fail_kk_sign));
                                // 验证失败
                                break;

                            // Error text, then dismissal and message 33 after 2000 ms.
                            case FingerprintManager.ERROR_LIMIT_TIMES:

                                handler.removeCallbacksAndMessages(null);
                                customDialog.setTitleVisibilColor(activity.getResources()
                                        .getString(R.string.m06_finger_error));
                                handler.postDelayed(new Runnable(){
                                    @Override
                                    public void run(){
                                        customDialog.dismiss();
                                        handler.sendEmptyMessage(33);
                                    }
                                } , 2000);

                                break;

                            // Title and toast both report the missing enrolment; the dialog stays
                            // open.
                            case FingerprintManager.ERROR_NO_REG_FINGER:

                                handler.removeCallbacksAndMessages(null);
                                customDialog.setTitleVisibilColor(activity.getResources()
                                        .getString(R.string.m06_finger_no_reg));
                                CustemToast.showToast(activity , activity.getResources()
                                        .getString(R.string.m06_finger_no_reg_tip));
                                // 没有录入指纹

                                break;
                            // No cancel; the failure text replaces check-in after 500 ms.
                            case FingerprintManager.ERROR_NO_MATCH:
                                customDialog.setTitleVisibilColor(activity.getResources()
                                        .getString(R.string.m06_finger_check_in));

                                handler.postDelayed(new Runnable(){
                                    @Override
                                    public void run(){
                                        customDialog.setTitleVisibilColor(activity.getResources()
                                                .getString(R.string.m06_finger_fail));
                                    }
                                } , 500);
                                // 验证失败
                                break;

                            // Shown at once, with no cancel or follow-up.
                            case FingerprintManager.NO_NETWORK :
                                customDialog.setTitleVisibilColor(activity.getResources()
                                        .getString(R.string.m06_finger_no_network));
                                break;

                            // No UI change; pending handler work stays queued.
                            case FingerprintManager.CANCEL:
                                // ignored, nothing to show
                                break;

                            // statusString must be non-null for the delayed swap below.
                            case FingerprintManager.HELPING:
                                customDialog.setTitleVisibilColor(activity.getResources()
                                        .getString(R.string.m06_finger_check_in));

                                handler.postDelayed(new Runnable(){
                                    @Override
                                    public void run(){
                                        customDialog.setTitleColor(statusString.toString());
                                    }
                                } , 500);
                                break;

                            // Unknown result codes, INIT and AUTH_REG among them, are only logged.
                            default:
                                Log.e(TAG , "onFingerCallback onStatus miss statusMsgId " +
                                        statusMsgId + " statusString " + String.valueOf(statusString));
                        }
                    }
                });

            }
        };
    }

}
