/*
 * A singleton that shows a floating view at phone-window level while an incoming call is ringing,
 * and removes it once the call is answered or ends. init stores the context, builds the window
 * parameters and the view, registers a broadcast receiver for outgoing-call and phone-state
 * actions, and gives that receiver the handler. When a phone-state broadcast does not follow an
 * outgoing-call broadcast, the receiver subscribes its listener to call-state changes. The
 * listener posts message 1 on ringing and message 2 on idle or off-hook, and the handler adds or
 * removes the view to match. release reads the stored context, so init must run before it.
 */
package com.lanritia.ui_test;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.jrmf360.rplib.R;

public class PhoneCallModule {
    private static final String TAG = "PhoneCallModule";

    /**
     * Created lazily by getInstance and never cleared, so after release the same object is handed
     * out again for a later init.
     */
    private static PhoneCallModule instance;

    private Context context;
    //加载布局的inflater
    private LayoutInflater inflate;
    //wIndow的层
    private WindowManager wm;
    //悬浮窗对象的参数
    private WindowManager.LayoutParams params;
    //要显示的布局
    private View phoneView;
    //拨打电话 和 接听电话广播监听
    private PhoneReceiver receiver;

    /**
     * True from a handled show message until the next handled close; it keeps closeWin from
     * running when a hang-up or answer arrives without an earlier ring.
     */
    private boolean isShow;

    public static PhoneCallModule getInstance() {
        if (instance == null) {
            instance = new PhoneCallModule();
        }
        return instance;
    }

    /**
     * Each call builds a new receiver, view and window parameters and registers the new receiver
     * with the given context.
     */
    public void init(Context context) {
        Log.d(TAG, "init");
        this.context = context;
        initArg();
        //接听拨打电话广播监听
        receiver = new PhoneReceiver();
        //增加动作
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CALL);
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        //注册广播
        this.context.registerReceiver(receiver, filter);
        receiver.setHandle(handler);
    }

    private void initArg() {
        //加载布局
        inflate = LayoutInflater.from(context);
        //获得系统的wm
        wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_PHONE; // 电话层级的悬浮窗
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL; // 不能抢占聚焦点
        params.gravity = Gravity.CENTER;
        // Fixed pixel size of 750 by 600, centred on the screen, whatever the display density.
        params.width = 750;
        params.height = 600;
        params.format = 1;
        phoneView = inflate.inflate(R.style.PopupAnimation, null);
    }

    /**
     * A Handler built without a Looper binds to the looper of the thread that constructs this
     * singleton, so getInstance must first run on a thread that has one; messages from the
     * call-state listener are handled there in order.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showWin();
                    isShow = true;
                    break;
                case 2:
                    if (isShow) {
                        closeWin();
                        isShow = false;
                    }
                    break;
            }
        }
    };

    private void showWin() {
        Log.e(TAG, "phoneView " + phoneView.hashCode() + " wm " + wm.hashCode());
        try {
            // IllegalStateException from addView, for example when the view is already attached,
            // is logged and swallowed.
            wm.addView(phoneView, params);
        } catch (IllegalStateException e) {
            Log.e(TAG, "", e);
        }
    }

    private void closeWin() {
        Log.e(TAG, "phoneView " + phoneView.hashCode() + " wm " + wm.hashCode());
        try {
            wm.removeView(phoneView);
        } catch (IllegalStateException e) {
            Log.e(TAG, "", e);
        }
    }

    /**
     * Drops the receiver, its call-state listener and the context. The handler, view and window
     * parameters stay, so init must run again before reuse.
     */
    public void release() {
        if (receiver != null) {
            // Passing the same listener instance with LISTEN_NONE stops its call-state callbacks
            // before the receiver is unregistered.
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            manager.listen(receiver.listener, PhoneStateListener.LISTEN_NONE);
            context.unregisterReceiver(receiver);
        }
        context = null;
    }

    class PhoneReceiver extends BroadcastReceiver {
        private LayoutInflater inflate;
        private Context mcontext;
        /**
         * Set by an outgoing-call broadcast so that the next phone-state broadcast belongs to that
         * call and is skipped. For example, dialling out sets it to true, and the first
         * ACTION_PHONE_STATE_CHANGED that follows resets it to false without subscribing the
         * listener.
         */
        private boolean isCallout = false;
        private Handler handle;

        public PhoneReceiver() {
        }

        public void setHandle(Handler handle) {
            this.handle = handle;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            this.mcontext = context;
            Log.d(TAG, "action" + intent.getAction());
            Log.d(TAG, "this " + this.hashCode());
            if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
                Log.e(TAG, "拨出");
                isCallout = true;
            } else if (intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
                Log.e(TAG, "来电");
                if (!isCallout) {
                    TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // Once subscribed, TelephonyManager reports the current call state and each
                    // later change to the listener.
                    manager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
                } else {
                    isCallout = false;
                }
            } else if (intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
                Log.e(TAG, "来电  --- ACTION_PHONE_STATE_CHANGED");
                if (!isCallout) {
                    TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    manager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
                } else {
                    isCallout = false;
                }
            }
        }

        /**
         * Kept as a field so that subscribing and release both use the same instance.
         */
        private PhoneStateListener listener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                Log.d(TAG, "onCallStateChanged");
                super.onCallStateChanged(state, incomingNumber);
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        Log.e(TAG, "挂断");
                        // A delay of 0 just queues message 2 on the handler, which removes the
                        // view only if it is showing.
                        handle.sendEmptyMessageDelayed(2, 0);
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        Log.e(TAG, "响铃");
                        Log.e(TAG, "响铃:来电号码" + incomingNumber);
                        Log.e(TAG, "响铃:======" + Thread.currentThread().getName());

                        if (incomingNumber != null && incomingNumber.equals("")) {
                        }
                        // Message 1 adds the overlay and marks it as shown.
                        handle.sendEmptyMessageDelayed(1, 0);

                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        //如果流程是：挂断 --》 响铃  --》接听，那只会遍历这三Part
                        Log.e(TAG, "接听");
                        // Answering removes the overlay just as hanging up does, so the view stays
                        // up only while the phone rings.
                        handle.sendEmptyMessage(2);
                        break;
                }
            }

        };
    }
}
