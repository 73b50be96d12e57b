/*
 * Starts and stops Huawei push: registration asks Huawei for a token that arrives later through
 * the receiver callback, while unregistration clears the token held by DeviceManager and
 * deregisters it with Huawei.
 */
package com.lorretec.easymi.engine.thirdpartpush.huawei;

import android.content.Context;

import com.huawei.android.pushagent.api.PushManager;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.thirdpartpush.AbstractPushControler;

/**
 * 华为推送控制器
 */
public class HuaweiPushControler extends AbstractPushControler{

    public HuaweiPushControler(Context context) {
        super(context);
    }

    /**注册Push，Token通过异步回调返回*/
    public boolean registerPush(){
        PushManager.requestToken(context);
        // Always true, because the token only arrives later through onToken.
        return true;
    }

    public boolean unregisterPush(){
        int retCode = DeviceManager.getInstance().registerPushToken("");
        DeviceManager.getInstance().clearPushToken();
        String currentToken = DeviceManager.getInstance().getPushToken();
        if(currentToken!=null){
            // Huawei deregistration runs only when DeviceManager still returns a token after
            // clearing.
            PushManager.deregisterToken(context,currentToken);
        }
        // Only the DeviceManager return code decides the result, with 0 counting as success.
        if(retCode==0){
            return true;
        }else{
            return false;
        }
    }

}
