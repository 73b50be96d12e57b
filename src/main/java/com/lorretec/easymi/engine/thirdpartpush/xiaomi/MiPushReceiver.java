/*
 * Handles Xiaomi push callbacks, mainly registration results. When a register command succeeds,
 * the token it carries is logged and rebroadcast through BroadcastSender; notification arrivals
 * are only logged and passed on to the default handling.
 */
package com.lorretec.easymi.engine.thirdpartpush.xiaomi;

import android.content.Context;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.broadcast.BroadcastSender;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiPushReceiver extends PushMessageReceiver {
    public static final String TAG = "MiPush";

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.info(TAG,"onNotificationMessageArrived");
        super.onNotificationMessageArrived(context, message);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The arguments may be null or short, so each slot falls back to null instead of throwing;
        // for a successful register, the first argument holds the token.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // Result code 0 marks success. Failures only reach the result-code log below, and
            // commands other than register are ignored.
            if (message.getResultCode() == 0L) {
                Log.info(TAG, "MiPush Token >> " + cmdArg1);
                BroadcastSender.getInstance().sendReceivePushTokenBC(cmdArg1);
            }
            Log.info(TAG,"ResultCode() >> "+message.getResultCode());
        }
    }
}
