/*
 * Opens an Ice connection that fetches the device manager and app message proxies into the shared
 * proxy map, then keeps its router session alive from a background thread. The thread refreshes
 * the session at half the session timeout and closes the connection on any failure. afterClose
 * stops the thread.
 */
package com.lorretec.easymi.engine.modal.communicator;

import KK.AppMessageManagerPrx;
import KK.AppMessageManagerPrxHelper;
import KK.DeviceManagerPrx;
import KK.DeviceManagerPrxHelper;

import com.lorretec.common.log.Log;

public class ActiveConnection extends ICEConnection {
	public static final String PROXY_OBJ_NAME_DEVICEMANAGER = "KK.DeviceManager.ID";
	public static final String PROXY_OBJ_NAME_APPMESSAGEMANAGER = "KK.AppMessage.ID";

	private HeartbeatThread heartbeatThread;

	public ActiveConnection(String connID) {
		super(connID);
	}

	@Override
	protected void getProxyObjs() {
		DeviceManagerPrx deviceManagerPrx;
		AppMessageManagerPrx appMessageManagerPrx;

		Log.info("ICE", "get devicemanager proxy obj...");
		// checkedCast asks the server to confirm the type, and a null result is stored in the map
		// as is.
		deviceManagerPrx = DeviceManagerPrxHelper.checkedCast(communicator.stringToProxy(PROXY_OBJ_NAME_DEVICEMANAGER));
		proxyObjMap.put(PROXY_OBJ_NAME_DEVICEMANAGER, deviceManagerPrx);

		Log.info("ICE", "get appMessageManager proxy obj...");
		appMessageManagerPrx = AppMessageManagerPrxHelper.checkedCast(communicator.stringToProxy(PROXY_OBJ_NAME_APPMESSAGEMANAGER));
		proxyObjMap.put(PROXY_OBJ_NAME_APPMESSAGEMANAGER, appMessageManagerPrx);
	}

	@Override
	protected void afterCreate() {
		heartbeatThread = new HeartbeatThread();
		heartbeatThread.start();
	}

	@Override
	protected void afterClose() {
		if (heartbeatThread != null) {
			heartbeatThread.kill();
			heartbeatThread = null;
		}
	}

	/**
	 * 主动链接类型为了维护链接会定期调用RouterPRX的方法
	 */
	private class HeartbeatThread extends Thread {
		/**
		 * Volatile so that a kill() from another thread is seen by the loop without locking.
		 */
		private volatile boolean runFlag = true;
		private Object lockObj = new Object();

		public void kill() {
			Log.info("HeartBeat", "ActiveConnection heartBeat killed...");
			runFlag = false;
			// The notify wakes a thread sleeping in wait, so it stops at once rather than after a
			// full interval.
			synchronized (lockObj) {
				lockObj.notifyAll();
			}
		}

		@Override
		public void run() {
			int heartBeatInterval = 0;

			while (runFlag) {
				Log.info("HeartBeat", "ActiveConnection heartBeat......");
				try {
					// 调用RoutePRX刷连接，避免session超时
					heartBeatInterval = (int) routerPrx.getSessionTimeout() / 2;
					routerPrx.refreshSession();
				} catch (Throwable e) {
					// 发生任何异常被认为是链接立即不可用
					Log.error("HeartBeat", "ActiveConnection heartBeat failed!", e);
					close();
					runFlag = false;
				}

				if (runFlag == false)
					break;

				// 等待下次心跳
				synchronized (lockObj) {
					try {
						// An interrupt is only logged, and the loop sends another heartbeat if
						// runFlag is still set.
						lockObj.wait(heartBeatInterval * 1000);
					} catch (InterruptedException e) {
						Log.debug("HeartBeat", "", e);
					}
				}
			}
		}

	}

}
