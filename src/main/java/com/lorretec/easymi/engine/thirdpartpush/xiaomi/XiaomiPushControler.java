/*
 * Starts and stops Xiaomi push. Registration hands the app id and key to MiPushClient, and the
 * token arrives later in MiPushReceiver; unregistration clears the DeviceManager token before
 * unregistering the client.
 */
package com.lorretec.easymi.engine.thirdpartpush.xiaomi;

import android.content.Context;

import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.thirdpartpush.AbstractPushControler;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 小米推送控制器
 */
public class XiaomiPushControler extends AbstractPushControler {
    public static final String APP_ID = "YOUR_MIPUSH_APP_ID";
    public static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";


    public XiaomiPushControler(Context context) {
        super(context);
    }

    public boolean registerPush(){
        MiPushClient.registerPush(context, APP_ID, APP_KEY);
        // Always true, because the outcome is only known when the register command result comes
        // back.
        return true;
    }

    public boolean unregisterPush(){
        int retCode = DeviceManager.getInstance().registerPushToken("");
        DeviceManager.getInstance().clearPushToken();
        MiPushClient.unregisterPush(context);
        // Only DeviceManager's return code decides the result, with 0 counting as success.
        if(retCode==0){
            return true;
        }else{
            return false;
        }
    }
}
