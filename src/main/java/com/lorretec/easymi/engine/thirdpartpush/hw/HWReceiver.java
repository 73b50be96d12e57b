/*
 * Receives HMS push SDK callbacks. A new token is rebroadcast through BroadcastSender so the base
 * controller's receiver can register it with the server. Pass-through messages and connection
 * state changes are only logged.
 */
package com.lorretec.easymi.engine.thirdpartpush.hw;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.broadcast.BroadcastSender;

public class HWReceiver extends PushReceiver{
    public static final String TAG = "HWReceiver";

    @Override
    public void onToken(Context context, String tokenstr, Bundle bundle) {
        // The bundle is dereferenced directly; belongId is used only for logging.
        String belongId = bundle.getString("belongId");
        String content = "获取token和belongId成功，token = " + tokenstr + ",belongId = " + belongId;
        Log.info(TAG, "onToken " + content);
        BroadcastSender.getInstance().sendReceivePushTokenBC(tokenstr);
        Log.info(TAG, "belongId is:" + belongId + " Token is:" + tokenstr);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            // A null msg or unsupported charset throws here and is caught below, so any decoding
            // failure is only logged.
            String content = new String(msg, "UTF-8");
            Log.info(TAG, "Receive a push pass message with the message:" + content);
        } catch (Exception e) {
            Log.info(TAG, "Receive push pass message, exception:", e);
        }
        return false;
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        Log.info(TAG, "The Push connection status is:" + pushState);
    }
}
