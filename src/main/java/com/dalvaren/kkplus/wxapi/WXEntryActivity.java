/*
 * Relays WeChat SDK callbacks: on creation and on each new intent it passes the intent to an
 * IWXAPI built from the configured app id. When a response arrives, it broadcasts the response's
 * error code and closes the activity; requests are only logged.
 */
package com.dalvaren.kkplus.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lorretec.common.activity.TimerDetectedModule;
import com.lorretec.easymi.portal.ThirdPartyConfigModule;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private String appId = "";
	   private int result = -2;
	
	private IWXAPI api;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TimerDetectedModule.getInstance().setThirdAppFlag(true);
		appId = ThirdPartyConfigModule.getThirdPartyConfig("WX_APP_ID");
		// The app id is read from third-party config under "WX_APP_ID", and the true argument has
		// the SDK check the app signature.
		api = WXAPIFactory.createWXAPI(this, appId, true);
        api.handleIntent(this.getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls return it instead of the launch
        // intent; api must already exist from onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }
	@Override
	public void onReq(BaseReq req) {
		Log.e("onResp", "onResp");
	}
	
	@Override
	public void onResp(BaseResp resp) {
		Log.e("onResp", "resp.errCode >> "+ resp.errCode);
	   	// result holds -2 until a response overwrites it with the SDK's errCode.
	   	result = resp.errCode;
		
		EWeixinBroadcastSender.getInstance().sendWXShareResult(result);
		// Finishing right after the broadcast means each launch relays a single response.
		WXEntryActivity.this.finish();
	}
}
