/*
 * Registers this device with the vivo push client and reports its registration id through a
 * broadcast. Registration initializes the client, logs whether push is supported and checks the
 * manifest, and any exception there makes it return false. It then turns push on and returns true
 * at once, while the listener broadcasts the current regId on each state change. Unregistering
 * clears the token on the server by registering an empty one, clears the local copy, and turns
 * push off only if a stored token is still read afterwards.
 */
package com.lorretec.easymi.engine.thirdpartpush.vivo;

import android.content.Context;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.broadcast.BroadcastSender;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.thirdpartpush.AbstractPushControler;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

public class VivoController  extends AbstractPushControler {

    public static final String TAG = "VivoPush";

    public VivoController(Context context) {
        super(context);
    }

    @Override
    public boolean concreteRegisterPush() {
        try {
            // Initialization uses the application context, while the later calls pass the
            // controller's own context.
            PushClient.getInstance(context.getApplicationContext()).initialize();
            boolean isSupport = PushClient.getInstance(context).isSupport();
            Log.error(TAG," issupport vivo push >> " + isSupport);
            PushClient.getInstance(context).checkManifest();
        }catch (Exception e){
            Log.error(TAG," init vivo push failed >> " + e.getStackTrace());
            return false;
        }


        Log.info(TAG, "turnOnPush");
        // Every state change broadcasts the current regId, whatever the state code is.
        PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                String regID = PushClient.getInstance(context).getRegId();
                String msg = "state >> " + state  + "  regId >> " + regID;
                Log.info(TAG, "onStateChanged >> " + msg);
                BroadcastSender.getInstance().sendReceivePushTokenBC(regID);
            }
        });
        // True only means turnOnPush was requested, and the regId arrives later through the
        // listener.
        return true;
    }

    @Override
    public boolean unregisterPush() {
        //服务端先取消注册token
        int retCode = DeviceManager.getInstance().registerPushToken("");
        //再清除本地的token
        DeviceManager.getInstance().clearPushToken();
        String token = DeviceManager.getInstance().getPushToken();
        if(token != null){
            PushClient.getInstance(context).turnOffPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {

                }
            });
        }
        // Success depends only on the server returning 0.
        return retCode == 0 ? true : false;
    }

    @Override
    public void clearNotification(Context context) {
        return;
    }
}
