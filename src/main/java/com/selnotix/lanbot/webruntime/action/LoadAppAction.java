/*
 * Opens an app through Was when given an appCode, a startUrl or both, and reports success after
 * the load call.
 */
package com.selnotix.lanbot.webruntime.action;

import android.text.TextUtils;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.was.webruntime.Was;

import java.util.Map;

public class LoadAppAction extends LanBotAction {

	@Override
	public void dooo(Map<String, String> params) {
		Log.debug(TAG, "LoadAppAction.dooo....");
		
		String appCode=params.get("appCode");
		String url=params.get("startUrl");
		// Both empty gives error 991. With only a URL, the code falls back to KK_InnerApp_Default,
		// and an unknown code gives error 2.
		if(TextUtils.isEmpty(appCode) && TextUtils.isEmpty(url)){
			sendError(991, "invalid parameters.");
		}else{
			if(TextUtils.isEmpty(appCode)){
				appCode="KK_InnerApp_Default";
			}
			App app= AppModule.getInstance().getAppByCode(appCode);
			if(app==null){
				sendError(2, "there is no appInfo with the code named "+appCode);
			}else{
				if(TextUtils.isEmpty(url)){
					Was.getInstance().loadApp(app.getAppId());
				}else{
					Was.getInstance().loadApp(app.getAppId(),url);
				}
				
				sendResult();
			}
		}
	}

}
