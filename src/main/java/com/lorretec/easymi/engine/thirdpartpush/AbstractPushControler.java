/*
 * Drives push-token registration for device-specific push services. registerPush registers a
 * permission-guarded broadcast receiver for the token-delivery action, then calls the subclass's
 * concreteRegisterPush to start the SDK. When a token broadcast arrives, the receiver removes
 * itself and passes the token to onToken, which stores it only after a successful server
 * registration. Subclasses supply unregistering and notification clearing.
 */
package com.lorretec.easymi.engine.thirdpartpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.modal.device.DeviceManager;

public abstract class AbstractPushControler {
    public static final String TAG = "ThirdPartyPush";
    protected Context context;


    /**
     * Handles one token delivery: after the first matching broadcast it unregisters itself, and
     * any exception from unregistering, such as when it is no longer registered, is swallowed.
     */
    BroadcastReceiver tokenGetter = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals("EWeixin.KK.easymi.receivePushToken")){
                String token = intent.getStringExtra("EWeixin.KK.easymi.thirdPartyPushToken");
                onToken(token);
                try{
                    context.unregisterReceiver(tokenGetter);
                }catch (Exception e){}
            }
        }
    };

    public AbstractPushControler(Context context){
        this.context = context;
    }

    public abstract boolean concreteRegisterPush();

    public abstract boolean unregisterPush();

    public abstract void clearNotification(Context context);

    public boolean registerPush(){
        IntentFilter intent = new IntentFilter();
        intent.addAction("EWeixin.KK.easymi.receivePushToken");
        // The receiver is registered before concreteRegisterPush starts the SDK so a token
        // broadcast sent right away is not missed; only senders holding Constants.KK_BC_SECURE can
        // deliver it.
        context.registerReceiver(tokenGetter,intent, Constants.KK_BC_SECURE,null);
        return concreteRegisterPush();
    }

    /**
     * Runs on a new thread so onReceive returns at once. An equal stored token skips the server;
     * otherwise the stored token is replaced only on return code 0, so a failed registration keeps
     * the old one.
     */
    private void onToken(final String token){
        new Thread(){
            public void run(){
                String localToken = DeviceManager.getInstance().getPushToken();
                if(localToken != null && localToken.equals(token)){
                    Log.error(TAG,"已经在本地存在，并且请求到的token和本地的一样，就不去服务端注册了");
                    Log.error(TAG,"token : " + localToken);
                    return;
                }

                int retCode = DeviceManager.getInstance().registerPushToken(token);
                Log.error(TAG,"registerPushToken retCode >> " + retCode);
                if(retCode == 0){
                    Log.error(TAG,"服务端注册token成功,保存token到本地 token : " + token);
                    DeviceManager.getInstance().clearPushToken();
                    DeviceManager.getInstance().savePushToken(token);
                }
            }
        }.start();
    }
}
