/*
 * Registers and unregisters this device for push through the HMS agent. Registering only requests
 * a token. Unregistering first clears the token on the server by registering an empty one, then
 * reads and clears the locally stored token, and asks HMS to delete it when one was stored. Every
 * HMS callback here just logs its return code.
 */
package com.lorretec.easymi.engine.thirdpartpush.hw;

import android.content.Context;

import com.huawei.hms.agent.HMSAgent;
import com.huawei.hms.agent.push.handler.DeleteTokenHandler;
import com.huawei.hms.agent.push.handler.GetPushStateHandler;
import com.huawei.hms.agent.push.handler.GetTokenHandler;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.thirdpartpush.AbstractPushControler;

public class HWControler extends AbstractPushControler {
    public HWControler(Context context) {
        super(context);
    }

    @Override
    public boolean concreteRegisterPush() {
        // The handler gets only a return code, not the token, and the method returns false without
        // waiting for it.
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int rtnCode) {
                Log.debug(TAG, "get token: end" + " code=" + rtnCode);
            }
        });
        return false;
    }

    @Override
    public boolean unregisterPush() {
        //服务端先取消注册token
        int retCode = DeviceManager.getInstance().registerPushToken("");
        // The HMS token is deleted only if one was stored.
        String token = DeviceManager.getInstance().getPushToken();
        //再清除本地的token
        DeviceManager.getInstance().clearPushToken();
        // The token was read before the local clear, so it is still available here.
        if(token != null){
            HMSAgent.Push.deleteToken(token, new DeleteTokenHandler() {
                @Override
                public void onResult(int rtnCode) {
                    Log.debug(TAG, "deleteToken:end" + " code=" + rtnCode);
                }
            });
        }
        // Only the server code decides the result: 0 gives true, and the HMS delete result never
        // affects it.
        return retCode == 0 ? true : false;
    }

    private void getPushStatus() {
        Log.debug(TAG, "getPushState:begin");
        HMSAgent.Push.getPushState(new GetPushStateHandler() {
            @Override
            public void onResult(int rtnCode) {
                Log.debug(TAG, "getPushState:end" + " code=" + rtnCode);
            }
        });
    }

    @Override
    public void clearNotification(Context context) {
        return;
    }
}
