/*
 * A bound service that gives each binding a new OfficeEventListenerImpl tied to this service.
 */
package com.lorretec.easymi.was.plugin.wps;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * WPS绑定的客户端服务：向WPS提供文档事件监听（保存、权限控制等）
 */
public class MOfficeClientService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return new OfficeEventListenerImpl(this);
	}
}
