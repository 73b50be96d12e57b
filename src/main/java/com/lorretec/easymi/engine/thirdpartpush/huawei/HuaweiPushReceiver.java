/*
 * Receives Huawei push callbacks. A new token is logged and rebroadcast through BroadcastSender so
 * other parts of the app get it, while push payloads are only logged before the default handling.
 */
package com.lorretec.easymi.engine.thirdpartpush.huawei;

import android.content.Context;
import android.os.Bundle;

import com.huawei.android.pushagent.api.PushEventReceiver;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.broadcast.BroadcastSender;

/**
 * 华为推送接受器，<br>
 * Token获取异步接口 可通过注册此回调来进行通知
 */
public class HuaweiPushReceiver extends PushEventReceiver {
    public static final String TAG = "HWPush";

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        String belongId = extras.getString("belongId");
        String content = "获取token和belongId成功，token = " + token + ",belongId = " + belongId;
        Log.info(TAG,"onToken "+content);
        // Only the token is broadcast; belongId appears just in the log line.
        BroadcastSender.getInstance().sendReceivePushTokenBC(token);
    }


    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        Log.info(TAG,"onPushMsg");
        // A decoding failure is ignored, so the message still reaches the default handling below.
        try {
            String content = "收到一条Push消息： " + new String(msg, "UTF-8");
            Log.info(TAG,"内容   >> "+content);
        } catch (Exception e) {

        }
        return super.onPushMsg(context, msg, bundle);
    }

}
