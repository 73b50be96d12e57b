/*
 * Controller for MiPushClient. Registration reads the app ID and key from third-party
 * configuration, passes them to the SDK and returns true as soon as the call is made.
 * Unregistering clears the token on the server and locally before unregistering from the SDK, and
 * notification clearing is delegated to the SDK.
 */
package com.lorretec.easymi.engine.thirdpartpush.xm;

import android.content.Context;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.thirdpartpush.AbstractPushControler;
import com.lorretec.easymi.portal.ThirdPartyConfigModule;
import com.xiaomi.mipush.sdk.MiPushClient;

public class XMControler extends AbstractPushControler {
    public static final String TAG = "MiPush";

    /**
     * Keys looked up in ThirdPartyConfigModule, not the credential values themselves.
     */
    public static final String APP_ID_STR = "XM_APP_ID";
    public static final String APP_KEY_STR = "XM_APP_KEY";

    public XMControler(Context context) {
        super(context);
    }

    @Override
    public boolean concreteRegisterPush() {
        String appID = ThirdPartyConfigModule.getThirdPartyConfig(APP_ID_STR);
        String AppKey = ThirdPartyConfigModule.getThirdPartyConfig(APP_KEY_STR);
        Log.info(TAG, "before registerPush appID "
                + appID + " APPKey " + AppKey);
        MiPushClient.registerPush(context, appID, AppKey);
        Log.info(TAG, "after registerPush");
        return true;
    }

    @Override
    public boolean unregisterPush() {
        //服务端先取消注册token
        int retCode = DeviceManager.getInstance().registerPushToken("");
        //再清除本地的token
        DeviceManager.getInstance().clearPushToken();
        MiPushClient.unregisterPush(context);
        // Only the server return code decides the result, with 0 giving true.
        return retCode == 0 ? true : false;
    }

    @Override
    public void clearNotification(Context context) {
        MiPushClient.clearNotification(context);
    }
}
