/*
 * Handles callbacks from the Tencent XG push SDK; only the registration and notification-shown
 * callbacks do anything, and the rest are empty. A successful registration reads the device token
 * and passes it to the BroadcastSender singleton, while a failed one only logs the error code.
 */
package com.lorretec.easymi.engine.thirdpartpush.xg;

import android.content.Context;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.broadcast.BroadcastSender;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

public class XGReceiver extends XGPushBaseReceiver {

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult message) {
        Log.debug("XGPush","onNotifactionShowedResult");
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {}

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {}

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {}

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {}

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {}

    @Override
    public void onRegisterResult(Context context, int errorCode,XGPushRegisterResult message) {
    	Log.debug("XGPush","errorCode "+errorCode);
        // With no context or no result there is no token to read, so the method stops after
        // logging the error code.
        if (context == null || message == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = message + "注册成功";
            //拿到token
            String deviceToken = message.getToken();
            // A broadcast goes out only on SUCCESS, so listeners never get a token from a failed
            // registration.
            BroadcastSender.getInstance().sendReceivePushTokenBC(deviceToken);
        } else {
            text = message + "注册失败错误码：" + errorCode;
        }
        Log.debug("XGPush",text);
    }
}
