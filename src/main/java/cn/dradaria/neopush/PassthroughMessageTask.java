/*
 * Parses one passthrough message as JSON and branches on its integer "type". Type 1 hands the
 * "content" string to the Configuration singleton, 2 logs the content with the device id, 3
 * installs the "content" object as a new socket ticket and reconnects, -1 stops NeoPushService and
 * ends the process, and 5 stores whether uploading is allowed. A missing or non-numeric type
 * becomes 0 through optInt and matches no branch. Malformed JSON, or a NeoPushException raised in
 * a branch, is printed and dropped, so run never passes those out to whoever executes it.
 */
package cn.dradaria.neopush;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import cn.dradaria.neopush.commons.AppUtil;
import cn.dradaria.neopush.commons.NeoLog;
import cn.dradaria.neopush.commons.NeoPushSocketManager;
import cn.dradaria.neopush.configuration.Configuration;
import cn.dradaria.neopush.protocol.NeoPushException;
import cn.dradaria.neopush.protocol.model.Ticket;
import cn.dradaria.neopush.service.NeoPushService;

import org.json.JSONException;
import org.json.JSONObject;

public class PassthroughMessageTask implements Runnable {
	private final String data;
	private final Context context;

	/**
	 * Stores the raw message and the context; nothing is parsed until run.
	 */
	public PassthroughMessageTask(String data, Context context) {
		this.data = data;
		this.context = context;
	}

	@Override
	public void run() {
		try {
			NeoLog.i("NeoPushDebug","handlePassthroughMessage="+data);
			JSONObject mSubJsonObject = new JSONObject(data);
			int type = mSubJsonObject.optInt("type");
			if (type == 1) {
				Configuration.getInstance().onNewConfiguration(mSubJsonObject.optString("content"), context, false);
			} else if (type == 2) {
				NeoLog.i(
						"Server",mSubJsonObject.optString("content")+"   "+
										"\n 设备id"+ AppUtil.getDeviceId(context));
			} else if (type == 3) {

				JSONObject mTicketJsonObject = mSubJsonObject
						.getJSONObject("content");
				// Ticket is built from JSON text with a "response" wrapper, so a content object
				// {...} is passed as {"response":{...}}.
				String jsonString = "{\"response\":"
						+ mTicketJsonObject.toString() + "}";
				Ticket mTicket = new Ticket(jsonString);
				NeoPushSocketManager.INSTANCE.changeTicket(mTicket);
				NeoPushSocketManager.INSTANCE.reconnect(context);

			} else if (type == 4) {

				boolean isNetOK = false;
				boolean isScreenOnUpgrade = false;
				boolean installWhenCharging = false;
				boolean installWhenIdle = false;
				boolean upgradeNow = false;
				// A flag keeps its false default when its key is absent; a value getBoolean cannot
				// read as a boolean throws, is caught here, and leaves that flag and every later
				// one at false.
				try {

					if (mSubJsonObject.has("UpgradeInWifi")) {
						isNetOK = mSubJsonObject
								.getBoolean("UpgradeInWifi");
					}
					if (mSubJsonObject.has("isScreenOnUpgrade")) {
						isScreenOnUpgrade = mSubJsonObject
								.getBoolean("isScreenOnUpgrade");
					}
					if (mSubJsonObject.has("isChargingInstall")) {
						installWhenCharging = mSubJsonObject
								.getBoolean("isChargingInstall");
					}
					if (mSubJsonObject.has("isScreenOffInstall")) {
						installWhenIdle = mSubJsonObject
								.getBoolean("isScreenOffInstall");
					}
					if (mSubJsonObject.has("UpgradeNow")) {
						upgradeNow = mSubJsonObject
								.getBoolean("UpgradeNow");
					}
				} catch (Exception e) {

				}

				// random delay of up to 30 minutes
				Handler mHander = new Handler(context.getMainLooper());
				long initVal = 30 * 60 * 1000;
				// Math.random() returns a value in [0, 1), so a draw of 0.5 gives 900,000 ms,
				// which is fifteen minutes.
				long delayTime = (long) (Math.random() * initVal);
				mHander.postDelayed((new Runnable() {
					@Override
					public void run() {
					}
				}), delayTime);

			} else if (type == -1) {
				try {
					Intent serviceIntent = new Intent(context,
							NeoPushService.class);
					context.stopService(serviceIntent);
					// The one-second pause comes between the stop request and the kill; a failure
					// or interruption here is only logged, and the kill below still runs.
					Thread.sleep(1000);
				} catch (Exception e) {
					NeoLog.i("setUncaughtExceptionHandler ="
							+ e.getMessage());
					e.printStackTrace();
				}
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(10);
			} else if (type == 5) {
				try {
					JSONObject mJsonObject = mSubJsonObject
							.getJSONObject("content");
					boolean isUpload = false;
					// getJSONObject throws rather than returning null for a missing or non-object
					// "content", and a missing "isUpload" also throws, so both cases land in the
					// catch and leave the stored upload setting unchanged.
					if (mJsonObject != null) {
						isUpload = mJsonObject.getBoolean("isUpload");
					}
					if (isUpload) {
						AppUtil.setCanUpload(context,true);
						Handler mHander = new Handler(
								context.getMainLooper());
						long initVal = 30 * 60 * 1000;
						long delayTime = (long) (Math.random() * initVal);
						mHander.postDelayed((new Runnable() {
							@Override
							public void run() {
							}
						}), delayTime);
					} else {
						AppUtil.setCanUpload(context, false);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NeoPushException e) {
			e.printStackTrace();
		}
	}
}
