/*
 * Asks the remote version service, through an Ice proxy, whether a client update is available and
 * copies the answer into a ClientVersion. The request carries the corp, user and device IDs. A
 * brand context is added according to the configured apk type. Package details are copied only on
 * a zero retCode. Local failures are reported as -1 when no proxy is available and -3 when the
 * call throws.
 */
package com.lorretec.easymi.engine.modal.clientUpdate;

import KK.CheckVersionNewRequest;
import KK.CheckVersionNewResponse;
import KK.CheckVersionNewResponseHolder;
import KK.VersionManagerPrx;

import com.lorretec.common.config.Config;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.interfaceLayer.ClientVersionManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.bean.version.ClientVersion;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.user.UserManager;

import java.util.HashMap;
import java.util.Map;

public class ClientVersionManager implements ClientVersionManagerInterface {
	public static final String TAG = "Engine.ClientUpdate";

	/**
	 * Eager singleton, built when the class loads, so getInstance never returns null.
	 */
	private static ClientVersionManager instance = new ClientVersionManager();

	public static ClientVersionManager getInstance() {
		return instance;
	}

	@Override
	public ClientVersion checkVersion(String osType) {
		Log.debug(TAG, "checkVersion()");

		ClientVersion cVersion = new ClientVersion();
		VersionManagerPrx vmPrx = (VersionManagerPrx) CommunicatorManager.getInstance()
				.getCmdIceProxy("KK.VersionManager.ID");
		// When no proxy is available under this ID, the service is never called and the caller
		// only gets retCode -1.
		if (vmPrx == null) {
			cVersion.retCode = -1;
			return cVersion;
		}

		CheckVersionNewRequest request = new CheckVersionNewRequest();
		request.corpID = DeviceManager.getInstance().getCorpID();
		request.userID = UserManager.getInstance().getCurrUserID();
		request.deviceID = DeviceManager.getInstance().getDeviceID();

		// 不同的客户端在此处区分
		String apkType = Config.getInstance().getMoudle("Engine")
				.getStringItem("apkType", "selnotix");
		Map<String, String> context = new HashMap<>();
		// Only apkType "oppo" adds client_brand=OPPO; the default "selnotix" and any other value
		// send an empty context map.
		if ("oppo".equals(apkType)) {
			context.put("client_brand", "OPPO");
		}

		CheckVersionNewResponseHolder holder = new CheckVersionNewResponseHolder();
		try {
			vmPrx.checkVersionNew2(request, holder, context);
			// The holder is an Ice out-parameter, so value is filled by the call rather than
			// returned.
			CheckVersionNewResponse response = holder.value;
			cVersion.retCode = response.retCode;
			Log.info(TAG, "CheckVersionResponse.retCode:" + response.retCode);
			// On a non-zero server code, that code is returned as is and every package field keeps
			// its default.
			if (response.retCode == 0) {

				cVersion.code = response.packageInfo.packageVersion;
				cVersion.visibleVersion = response.packageInfo.visibleVersion;
				cVersion.packageSize = response.packageInfo.packageSize;
				cVersion.innerCode = response.packageInfo.packageID;
				// Only the exact string "1" means forced; "0", "true" or null give false.
				cVersion.isForceUpdate = "1".equals(response.packageInfo.forceFlag);
				cVersion.digest = response.packageInfo.packageURL;
				cVersion.descs = response.packageInfo.packageDesc;
				cVersion.packageDescType = response.packageInfo.packageDescType;

				Log.info(TAG, "cVersion.packageDescType:" + cVersion.packageDescType);
				Log.info(TAG, "cVersion.code:" + cVersion.code);
				Log.info(TAG, "cVersion.visibleVersion:" + cVersion.visibleVersion);
				Log.info(TAG, "cVersion.innerCode:" + cVersion.innerCode);
				Log.info(TAG, "cVersion.isForceUpdate:" + cVersion.isForceUpdate);
			}

		} catch (Exception e) {
			Log.error(TAG, "getVersion failed!", e);
			// This also overwrites a retCode already copied from the response, e.g. when
			// packageInfo is null and reading it throws.
			cVersion.retCode = -3;
		}

		return cVersion;
	}

}
