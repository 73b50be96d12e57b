package com.lorretec.easymi.engine.modal.communicator;

import KK.SystemRouterPrx;
import KK.SystemRouterPrxHelper;

import com.lorretec.common.log.Log;

/** A short connection to the index server, which tells the corporation's info, urls and config. */
public class IndexConnection extends ICEConnection {
	public static final String PROXY_OBJ_NAME_SYSTEMROUTER = "KK.SystemRouter.ID";

	public IndexConnection(String connID) {
		super(connID);
	}

	@Override
	protected void getProxyObjs() {
		Log.info("ICE", "get systemRouter proxy obj...");
		SystemRouterPrx systemRouterPrx = SystemRouterPrxHelper.checkedCast(communicator.stringToProxy(PROXY_OBJ_NAME_SYSTEMROUTER));
		proxyObjMap.put(PROXY_OBJ_NAME_SYSTEMROUTER, systemRouterPrx);
	}
}
