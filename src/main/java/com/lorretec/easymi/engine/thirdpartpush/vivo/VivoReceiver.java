/*
 * Receives vivo push callbacks. A new registration id is logged and rebroadcast through
 * BroadcastSender, while notification clicks and pass-through messages are left to the base
 * receiver.
 */
package com.lorretec.easymi.engine.thirdpartpush.vivo;

import android.content.Context;
import android.util.Log;

import com.lorretec.easymi.engine.broadcast.BroadcastSender;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoReceiver extends OpenClientPushMessageReceiver{

    public static final String TAG = "VivoPush";

    @Override
    public void onReceiveRegId(Context context, String regId) {
        Log.d(TAG, " onReceiveRegId= " + regId);
        // The same broadcast is also sent from VivoController's state listener, so one id may
        // arrive more than once.
        BroadcastSender.getInstance().sendReceivePushTokenBC(regId);
    }

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        super.onNotificationMessageClicked(context,msg);
    }

    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage msg) {
        super.onTransmissionMessage(context,msg);
    }

}
