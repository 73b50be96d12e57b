/*
 * Shows a caller-information alert for phone calls whose number belongs to a known contact. A
 * receiver registered in onCreate turns outgoing-call and phone-state broadcasts into messages for
 * a main-thread Handler. The handler looks up the person by number, confirms that one of the
 * person's stored numbers matches, checks the visibility rules and asks CallAlert to show or close
 * the alert. incomingFlag, set by the receiver and read by the handler, decides whether the alert
 * is shown as incoming or outgoing. The service is sticky and starts itself again when destroyed.
 */
package com.lorretec.eweixin;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lorretec.common.log.Log;
import com.lorretec.common.util.StringUtil;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portalUI.utils.CallAlert;

import java.util.List;

public class CallAlertService extends Service {

    private static final String TAG = "CallAlertService";

    // 来电/去电，携带号码
    private static final int PHONE_MSG = 1111;
    // 通话结束
    private static final int CALL_EXIT = 1112;
    // 挂断电话
    private static final int CANCEL_MSG = 1113;
    // 显示接听界面
    private static final int ANSWER_MSG = 1114;
    // 提示框类型：去电
    private static final int OUTCOMEING_ALERT = 1115;
    // 提示框类型：来电
    private static final int INCOMEING_ALERT = 1116;


    private CallAlertReceiver receiver;//广播接受者

    private TelephonyManager telephonyManager;

    /**
     * True from a ringing state until the call goes idle or a new outgoing call is dialed; the
     * OFFHOOK branch uses it to tell an answered incoming call from an outgoing one.
     */
    private boolean incomingFlag = false;

    /**
     * Starts at CALL_EXIT and is overwritten with every handled message code, including a
     * PHONE_MSG whose alert was not shown.
     */
    private int alertState = CALL_EXIT;

    /**
     * Created with no Looper argument, so it binds to the thread that constructs the service, the
     * main thread; messages posted from the receiver are handled after onReceive returns, on that
     * same thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            alertState = msg.what;
            switch (msg.what) {

                case PHONE_MSG:// 显示来电/去电提示框
                    String number = (String) msg.obj;
                    //是否显示提示框要考虑开关 以及权限
                    if (!TextUtils.isEmpty(number)) {
                        PersonInfo info = ContactModule.getInstance().getPersonByPhoneNum(number);
                        // 先匹配号码是否一致（因为考虑到归属地的原因），然后判断权限显示符合的人员信息
                        if (info != null && matchPhoneNum(info, number)) {
                            //需要判断开关是否打开 以及权限是否开通
                            if (!checkUserVisibility(info)) {
                                Log.debug(TAG, "User cant Visibility!");
                                // Returning here skips the alert entirely; an alert already open
                                // from an earlier message stays until CALL_EXIT arrives.
                                return;
                            }
                            // The flag is read when the message is handled, not when it was sent.
                            int msgType = incomingFlag ? INCOMEING_ALERT : OUTCOMEING_ALERT;

                            CallAlert.getInstance().showAlert(msgType, info);
                        } else
                            Log.error(TAG, "Not find Person by phoneNum !");
                    }

                    break;

                case ANSWER_MSG:// 显示接听界面
                    CallAlert.getInstance().showAlert();
                    break;

                case CALL_EXIT:// 通话结束
                case CANCEL_MSG:// 挂断电话
                    CallAlert.getInstance().closeAlert();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Only started use is supported; any bind attempt throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.error(TAG, "onCreate ");

        receiver = new CallAlertReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        filter.addAction("android.intent.action.PHONE_STATE");
        // Registered without a scheduler Handler, so onReceive also runs on the main thread; the
        // registration is removed in onDestroy.
        registerReceiver(receiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.error(TAG, "onStartCommand ");
        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent, which this method ignores.
        return START_STICKY;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.error(TAG, "onStart ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.error(TAG, "onDestroy ");
        // Unregistering first matters because the restarted instance registers its own receiver in
        // onCreate; otherwise two receivers would post duplicate messages.
        unregisterReceiver(receiver);

        // 手动再开启
        try {
            // Starting a new instance from onDestroy keeps the service alive after it is stopped;
            // any exception from startService is logged rather than thrown.
            Intent startIntent = new Intent(getApplicationContext(), CallAlertService.class);
            startService(startIntent);
        }catch (Exception e){
            Log.error(TAG,"",e);
        }
    }

    private class CallAlertReceiver extends BroadcastReceiver {
        private Context mcontext;

        public CallAlertReceiver(Context context) {
            this.mcontext = context;
            // The TelephonyManager is fetched when the receiver is built in onCreate, so it is set
            // before any broadcast arrives.
            telephonyManager = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            this.mcontext = context;
            Log.error(TAG, "action" + intent.getAction());
            // Every action other than the outgoing-call one, in practice PHONE_STATE from the
            // filter, takes the else branch.
            if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {// 监测 去电
                // 去电没有状态 ，一旦拨出我们就认为它用户接听了
                incomingFlag = false;
                String phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
                Log.error(TAG, "OUTGOING_CALL >> " + phoneNumber);
                Message m = handler.obtainMessage(PHONE_MSG, phoneNumber);
                handler.sendMessage(m);
            } else {// 监测 来电

                // The state comes from TelephonyManager at delivery time rather than from the
                // broadcast's state extra.
                switch (telephonyManager.getCallState()) {

                    case TelephonyManager.CALL_STATE_RINGING:// 等待接电话(来电)
                        Log.error(TAG, "CALL_STATE_RINGING");

                        // Set before the message is sent so that the handler shows this call as
                        // incoming.
                        incomingFlag = true;// 标识 来电
                        String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);// 获取来电号码

                        Log.error(TAG, "来电 RINGING :" + number);
                        Message msg = handler.obtainMessage(PHONE_MSG, number);
                        handler.sendMessage(msg);

                        break;

                    case TelephonyManager.CALL_STATE_IDLE:// 电话挂断
                        Log.error(TAG, "CALL_STATE_IDLE");
                        incomingFlag = false;
                        // CALL_EXIT closes the alert whichever direction the call had.
                        handler.sendEmptyMessage(CALL_EXIT);
                        break;

                    case TelephonyManager.CALL_STATE_OFFHOOK:// 通话中...
                        Log.error(TAG, "CALL_STATE_OFFHOOK");
                        // An answered incoming call already got its alert while ringing, so
                        // nothing is sent here.
                        if (incomingFlag) {
                            Log.error(TAG, "incoming :");
                        } else {// 去电
                            // For an outgoing call the number is read from the same extra key that
                            // incoming calls use; if the broadcast lacks it, the handler's empty
                            // check drops the null, and otherwise the alert from NEW_OUTGOING_CALL
                            // is shown again.
                            String outgoingNumber = intent.getStringExtra("incoming_number");
                            Log.error(TAG, "去电 number :" + outgoingNumber);
                            Message inmsg = handler.obtainMessage(PHONE_MSG, outgoingNumber);
                            handler.sendMessage(inmsg);
                        }

                        break;

                    default:
                        break;
                }
            }
        }
    }

    PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            Log.error(TAG, "PhoneStateListener state >> " + state);
            Log.error(TAG, "PhoneStateListener number >> " + incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    // 手机挂断
                    Log.error(TAG, "挂断");
                    handler.sendEmptyMessage(CALL_EXIT);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // 手机摘机
                    Log.error(TAG, "摘机");
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    // 手机响铃
                    Log.error(TAG, "响铃: " + incomingNumber);
                    Message m = handler.obtainMessage(PHONE_MSG, incomingNumber);
                    handler.sendMessage(m);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 判断用户是否可见
     */
    private boolean checkUserVisibility(PersonInfo person) {
        // 未启用来电识别规则时，所有人员都可见
        if (!ConfigManager.getInstance().getGlobalBooleanConfig("kk_config_client_caller_iden_Rules", true)) {
            return true;
        }

        // 判断权限
        // 名片查看-看<自己>的名片信息 > 部门
        boolean isDeptVisible = ContactModule.getInstance().checkDeptVisibility(person);
        Log.debug(TAG, "isDeptVisible = " + isDeptVisible);
        if (isDeptVisible) {
            boolean contactFuncVisible = ContactModule.getInstance().isContactFuncVisible(person, 1);
            // 名片查看-看<自己>的名片信息 = 设置
            Log.debug(TAG, "contactFuncVisible = " + contactFuncVisible);
            if (contactFuncVisible) {
                return true;
            }
        }
        return false;
    }


    private boolean matchPhoneNum(PersonInfo person, String phoneNum) {
        boolean flag = false;
        // Only the incoming number is normalized, and the stored numbers are compared as they are,
        // so phone_arr entries must already be in the formatted form for the exact equals to
        // succeed.
        phoneNum = StringUtil.formatPhoneNum(phoneNum);
        for (String num : person.phone_arr) {
            if (num.equals(phoneNum)) {
                flag = true;
                break;
            }
        }
        return flag;
    }


    /**
     * 定时检测当前前台应用
     */
    private void startCheck() {
        new Thread() {
            @Override
            public void run() {
                while (true) {
                    // 有电话来，然后电话 接听中
                    if (alertState != CALL_EXIT) {
                        String actname = getRunningActivityName();
                        Log.error(TAG, "actname " + actname);
                        Log.error(TAG, " -------------------------------------------------- ");
                        "com.android.dialer".equals(actname);
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();

    }

    /**
     * 获取当前栈顶应用的包名
     */
    private String getRunningActivityName() {
        String pkgName = "";
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> apps = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : apps) {
            Log.error(TAG, " >>  pkgName = " + info.processName + " ,importance = " + info.importance);
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                pkgName = info.processName;
                break;
            }
        }

        return pkgName;
    }

}
