/*
 * Keeps the command channel to the server over Ice: it connects with retries, builds the service
 * proxies, registers a callback servant, and sends a keep-alive every interval. tryConnect starts
 * a ConnectThread, which calls the inherited doConnect until it succeeds or is killed. The
 * overrides getProxyObjs and afterCreate then fill the shared proxyObjMap, query device state and
 * sync corporate data, broadcast CONNECT and start a HeartbeatThread. Each keep-alive is watched
 * by a CheckHeartbeatThread, and both threads coordinate through lastHeartBeatStartTime. close and
 * afterClose broadcast UN_CONNECT and kill whichever threads are running.
 */
package com.lorretec.easymi.engine.modal.communicator;

import Ice.Identity;
import Ice.ObjectAdapter;

import KK.AppManagerPrx;
import KK.AppManagerPrxHelper;
import KK.AppMessageManagerPrx;
import KK.AppMessageManagerPrxHelper;
import KK.BroadcastMessagePrx;
import KK.BroadcastMessagePrxHelper;
import KK.DepartmentManagerPrx;
import KK.DepartmentManagerPrxHelper;
import KK.DeviceCallbackPrx;
import KK.DeviceCallbackPrxHelper;
import KK.DeviceManagerPrx;
import KK.DeviceManagerPrxHelper;
import KK.DeviceSessionPrx;
import KK.DeviceSessionPrxHelper;
import KK.GetDeviceState6Request;
import KK.GetDeviceState6Response;
import KK.GetDeviceState6ResponseHolder;
import KK.GetDeviceTokenRequest;
import KK.GetDeviceTokenResponse;
import KK.GetDeviceTokenResponseHolder;
import KK.GroupMessagePrx;
import KK.GroupMessagePrxHelper;
import KK.KanPrx;
import KK.KanPrxHelper;
import KK.KeepAliveRequest;
import KK.KeepAliveResponseHolder;
import KK.MessageSessionPrx;
import KK.MessageSessionPrxHelper;
import KK.P2PMessagePrx;
import KK.P2PMessagePrxHelper;
import KK.PublicServicePrx;
import KK.PublicServicePrxHelper;
import KK.ResourceTransferPrx;
import KK.ResourceTransferPrxHelper;
import KK.SystemRouterPrx;
import KK.SystemRouterPrxHelper;
import KK.SystemStatPrx;
import KK.SystemStatPrxHelper;
import KK.UserManagerPrx;
import KK.UserManagerPrxHelper;
import KK.VersionManagerPrx;
import KK.VersionManagerPrxHelper;

import android.content.Context;

import com.lorretec.common.config.Config;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.broadcast.BroadcastSender;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.device.DeviceManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * CmdConnection(命令通道链路)<br/>
 * 命令链接主要进行所有指令类操作的向服务端的请求，并负责心跳。
 */
public class CmdConnection extends ICEConnection
{
	/**
	 * Ice identity strings: getProxyObjs turns each one into a proxy with
	 * communicator.stringToProxy and also uses it as that proxy's key in proxyObjMap.
	 */
	public static final String PROXY_OBJ_NAME_USERMANAGER = "KK.UserManager.ID";
	public static final String PROXY_OBJ_NAME_APPMANAGER = "KK.AppManager.ID";
	public static final String PROXY_OBJ_NAME_DEVICEMANAGER = "KK.DeviceManager.ID";
	public static final String PROXY_OBJ_NAME_RESOURCETRANSFER = "KK.ResourceTransfer.ID";
	public static final String PROXY_OBJ_NAME_VERSIONMANAGER = "KK.VersionManager.ID";
	public static final String PROXY_OBJ_NAME_SESSIONMANAGER = "KK.MessageSession.ID";
	public static final String PROXY_OBJ_NAME_P2PMESSAGEMANAGER = "KK.P2PMessage.ID";
	public static final String PROXY_OBJ_NAME_GROUPMESSAGEMANAGER = "KK.GroupMessage.ID";
	public static final String PROXY_OBJ_NAME_APPMESSAGEMANAGER = "KK.AppMessage.ID";
	public static final String PROXY_OBJ_NAME_DEPARTMENTMANAGER = "KK.DepartmentManager.ID";
	public static final String PROXY_OBJ_NAME_PUBLICSERVMANAGER = "KK.PublicService.ID";
	public static final String PROXY_OBJ_NAME_APPBROADCASTMESSAGEMANAGER = "KK.BroadcastMessage.ID";
	public static final String PROXY_OBJ_NAME_SYSTEMSTAT = "KK.SystemStat.ID";
	public static final String PROXY_OBJ_NAME_ROUTER = "KK.SystemRouter.ID";
	public static final String PROXY_OBJ_NAME_KANMANAGER = "KK.KanManager.ID";

	/**
	 * Used both as the elapsed-time limit in checkLastHeartBeatIsExpired and as the wait of
	 * CheckHeartbeatThread, so the two agree on when a keep-alive counts as stuck.
	 */
	private static final int HEART_BEAT_TIMEOUT = 60 * 1000;// 心跳超时时间，60s
	/**
	 * Zero means no keep-alive is in flight. The heartbeat thread sets it just before keepAlive
	 * and resets it to 0 when the call returns, fails or the thread is killed; other threads read
	 * it.
	 */
	private volatile long lastHeartBeatStartTime;// 最后一次心跳执行的时间（用于判断最后一次心跳是否超时，如果超时则重新连接）

	/**
	 * 检测心跳是否超时
	 * 
	 * @return true 超时，false
	 *         未超时
	 */
	private boolean checkLastHeartBeatIsExpired()
	{
		// Logs only while a keep-alive is in flight; zero is the idle value.
		if (lastHeartBeatStartTime > 0)
		{
			Log.info("ICE",
					"checkLastHeartBeatIsExpired(" + lastHeartBeatStartTime + ")");
		}
		// Example: a keep-alive started at 1,000,000 ms counts as expired at 1,060,001 (60,001 >
		// 60,000) but not at exactly 1,060,000; a value of 0 never expires.
		if (lastHeartBeatStartTime != 0
				&& System.currentTimeMillis() - lastHeartBeatStartTime > HEART_BEAT_TIMEOUT)
		{
			// 超时
			Log.error("ICE", "lastHeartBeat ["
					+ lastHeartBeatStartTime + "] timeouted!");
			return true;
		}
		return false;
	}

	public static final String ACTION_HEART_BEAT = "heartBeat";

	/**
	 * Replaced on every tryConnect and cleared in afterClose.
	 */
	private ConnectThread connectThread;// 连接进程
	/**
	 * Created in afterCreate and cleared in afterClose; null means no keep-alive loop runs and
	 * notifyToHeartbeat does nothing.
	 */
	private HeartbeatThread heartbeatThread;// 心跳进程
	private ConnectedObserver observer;// 连接成功后通知的观察者
	/**
	 * Set by tryConnect and read by ConnectThread, the keep-alive request and the device-token
	 * request.
	 */
	private int deviceID;// 当前连接的设备ID
	/**
	 * Must be set before getProxyObjs runs, because it is the servant added to the callback
	 * adapter there.
	 */
	private ServerCallback serverCallback;// 服务端回调

	/**
	 * 
	 * @param connectionName
	 *            连接名称
	 */
	public CmdConnection(String connectionName)
	{
		super(connectionName);
	}

	/**
	 * set server callback<br>
	 * ICE(server call client)
	 * 
	 * @param serverCallback
	 */
	public void setServerCallback(ServerCallback serverCallback)
	{
		this.serverCallback = serverCallback;
	}

	/**
	 * 设置连接成功后通知的观察者
	 * 
	 * @param observer
	 */
	public void setConnectedObserver(ConnectedObserver observer)
	{
		this.observer = observer;
	}

	/**
	 * 通知发送心跳。<br/>
	 * 如果上次心跳已超时则关闭并重连，否则唤醒heartbeatThread中的等待。
	 */
	public void notifyToHeartbeat()
	{
		// A keep-alive stuck past the timeout triggers a full close and reconnect instead of
		// another keep-alive; otherwise the heartbeat thread's wait is cut short so the next
		// keep-alive goes out now.
		if (checkLastHeartBeatIsExpired())
		{
			CommunicatorManager.getInstance().closeAndTry();
		}
		else
		{
			if (heartbeatThread != null)
			{
				heartbeatThread.notifyToHeartbeat();
			}
		}

	}

	/***
	 * 尝试进行与服务器连接创建，并将创建的连接保存在父类的Map中。
	 * 
	 */
	@Override
	public void tryConnect(int deviceID, String disServEndPoint,
			Map<String, String> ctx)
	{
		Log.info("ICE",
				"CmdConnection.tryConnect()");
		// Stored before the thread starts because ConnectThread reads it from the outer instance.
		this.deviceID = deviceID;

		// 启动连接线程
		if (connectThread != null)
		{
			// kill only clears the flag and wakes the retry wait, so an old thread still inside
			// doConnect stops at its next loop check; this keeps a single retry loop active.
			connectThread.kill();
			connectThread = null;
		}
		connectThread = new ConnectThread(disServEndPoint, ctx);
		connectThread.start();
	}

	/**
	 * 在Connection与server建立后，<br/>
	 * 进行系列连接工作：<br/>
	 * 1.获取设备状态并同步企业信息/配置。<br/>
	 * 2.通知观察者并发送连接状态广播。<br/>
	 * 3.启动heartbeatThread进行心跳，并获取设备令牌。
	 * 
	 */
	@Override
	protected void afterCreate()
	{
		Log.info("ICE",
				"CmdConnection.afterCreate()");

		// Read from the map filled by getProxyObjs; if it is missing, the calls below throw and
		// are caught by the matching catch blocks.
		DeviceManagerPrx deviceManager = (DeviceManagerPrx)
				proxyObjMap.get(PROXY_OBJ_NAME_DEVICEMANAGER);
		// Stays 0 when the state query fails or returns a nonzero retCode, and the CONNECT
		// broadcast below still carries it.
		int tempSessionUserID = 0;// 服务端返回的会话内用户ID
		try
		{
			GetDeviceState6Request getDeviceState6Request = new
					GetDeviceState6Request();
			// Uses the ID held by DeviceManager, while keepAlive and getDeviceToken use the
			// deviceID field given to tryConnect.
			getDeviceState6Request.deviceID =
					DeviceManager.getInstance().getDeviceID();

			GetDeviceState6ResponseHolder getDeviceState6ResponseHolder = new
					GetDeviceState6ResponseHolder();

			deviceManager.getDeviceState6(getDeviceState6Request,
					getDeviceState6ResponseHolder);

			GetDeviceState6Response getDeviceState6Response =
					getDeviceState6ResponseHolder.value;

			if (getDeviceState6Response.retCode == 0)
			{
				tempSessionUserID = getDeviceState6Response.userID;
				//对device进行锁定或非锁定处理，如果为L则锁定设备！
				String deviceState = getDeviceState6Response.deviceState;
				// For "L", a separate thread waits 3 s, locks the device, then reports
				// communication failure three times 500 ms apart. Running it on its own thread
				// lets afterCreate finish first.
				if("L".equals(deviceState)){
					//Thread.sleep 3秒，执行模拟超时，停止心跳及重连！再执行锁定动作
					new Thread(){
						public void run() {
							try {
								sleep(3000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							DeviceManager.getInstance().deviceLocked();
							for (int i = 0; i < 3; i++) {
								CommunicatorManager.getInstance().notifyCommToServerFailed();
								try {
									Thread.sleep(500);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						};
					}.start();

				}else if("N".equals(deviceState)){
					// "N" unlocks, "I" clears device data, and any other state leaves the device
					// as it is.
					DeviceManager.getInstance().deviceUnLocked();
				}else if("I".equals(deviceState)){
					DeviceManager.getInstance().deviceDataClear();
				}

				if(getDeviceState6Response.ext.containsKey("CorpInfoVersion")){
					String strVersion = getDeviceState6Response.ext.get("CorpInfoVersion");
					// Versions arrive as strings and are compared as numbers: server "1700"
					// against local 1650 starts a sync, while equal values do not. A non-numeric
					// value throws NumberFormatException, which the catch below takes, so the
					// config check is skipped as well.
					if(Long.parseLong(strVersion) > DeviceManager.getInstance().getCorpInfoLastUpdate()){
						CommunicatorManager.getInstance().syncCorpInfo(this);
					}
				}

				// Same rule as the corp-info version, against the local config timestamp.
				if(getDeviceState6Response.ext.containsKey("CorpConfigVersion")){
					String strCorpConfigVersion = getDeviceState6Response.ext.get("CorpConfigVersion");
					long corpConfigVersion_server = Long.parseLong(strCorpConfigVersion);
					Log.info("ICE","corpConfigVersion_server >> "+ corpConfigVersion_server);
					long localCofigVersion = DeviceManager.getInstance().getCorpConfigLastUpdate();
					Log.info("ICE","localCofigVersion >> "+ localCofigVersion);
					if(corpConfigVersion_server > localCofigVersion){
						CommunicatorManager.getInstance().syncCorpConfig(this);
					}
				}

			}
		}
		catch (Exception e)
		{
			// A failed state query is only logged; the observer, broadcasts, heartbeat and token
			// steps still run.
			Log.error("ICE",
					"get lockedState and sessionUserID from server failed!)", e);
		}

		// 获取自己的IP
		DeviceManager.getInstance().getClientIpFromHttp();

		// 通知观察者连接成功
		if (observer != null)
			observer.notifyConnected();

		// 发送本地广播通知
		BroadcastSender.getInstance().sendCommandConnectionStateChangeBC(
				CommunicatorManagerInterface.ConnState.CONNECT, tempSessionUserID);

		// 发送本地广播通知
		BroadcastSender.getInstance().sendDataConnectionStateChangeBC(
				CommunicatorManagerInterface.ConnState.CONNECT);

		// 启动心跳进程
		if (heartbeatThread != null)
		{
			// An existing thread here means afterCreate ran again without afterClose; the old loop
			// is killed so only one sends keep-alives.
			Log.error("ICE",
					"CmdConnection heartbeatThread alread exists!!! MUST BE a BUG!!!");
			heartbeatThread.kill();
		}
		// The new thread sends its first keep-alive right away, then waits the configured
		// interval.
		heartbeatThread = new HeartbeatThread();
		heartbeatThread.start();

		//每次连接成功时，检测设备证书是否更新，如果更新则更新到本地
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Runs on its own thread so the certificate check does not delay the token
				// request.
				DeviceManager.getInstance().checkAndUpdateDeviceCert();

			}
		}).start();

		// 获取设备令牌
		try
		{
			// The token is stored only when retCode is 0; each later keep-alive sends whatever
			// DeviceManager then holds as "DeviceToken".
			GetDeviceTokenRequest getRequest = new GetDeviceTokenRequest();
			getRequest.deviceID = deviceID;
			getRequest.timestamp = String.valueOf(System.currentTimeMillis());
			getRequest.sign = "";
			getRequest.ver = "";
			GetDeviceTokenResponseHolder getResponseHolder = new GetDeviceTokenResponseHolder();
			deviceManager.getDeviceToken(getRequest, getResponseHolder);
			GetDeviceTokenResponse getResponse = getResponseHolder.value;
			if (getResponse.retCode == 0)
			{
				Log.debug("ICE", "deviceToken="
						+ getResponse.deviceToken);
				DeviceManager.getInstance().setDeviceToken(
						getResponse.deviceToken);
			}
			else
			{
				Log.error("ICE",
						"getDeviceToken error >>" + getResponse.retCode);
			}
		}
		catch (Exception ex)
		{
			Log.error("ICE", "getDeviceToken error!",
					ex);
		}

	}

	/**
	 * 关闭会话链路，如果当前链路为IDLE、STOP等等待状态，则<br/>
	 * 直接退出
	 */
	@Override
	public void close()
	{
		Log.info("ICE", name + ".close(),WorkState="
				+ workState);

		// Returning early makes a second close harmless. A connection still in TRYING is not
		// excluded, so it goes through cleanup too.
		if (workState == WorkState.IDLE || workState == WorkState.STOP)
		{
			// 当前连接已断开，直接退出
			return;
		}

		// While cleanup runs the state reads STOP, which ConnectThread treats as a stop signal.
		workState = WorkState.STOP;

		// 删除资源
		cleanup();

		workState = WorkState.IDLE;

		// Reached only when the link was neither IDLE nor STOP on entry, so the UN_CONNECT
		// broadcasts are sent once per real close.
		afterClose();
	}

	/**
	 * 当链路关闭后<br/>
	 * 会进行<br/>
	 * 1.发送本地广播事件通知当前链路状态为UN_CONNECT<br/>
	 * 2.中断ConnectThread<br/>
	 * 3.中断HeartbeatThread
	 * 
	 */
	@Override
	protected void afterClose()
	{
		Log.info("ICE", "CmdConnection.afterClose()");
		// 发送本地广播通知
		BroadcastSender.getInstance().sendCommandConnectionStateChangeBC(
				CommunicatorManagerInterface.ConnState.UN_CONNECT);

		// 发送本地广播通知
		BroadcastSender.getInstance().sendDataConnectionStateChangeBC(
				CommunicatorManagerInterface.ConnState.UN_CONNECT);

		if (connectThread != null)
		{
			// Killing the heartbeat thread also resets lastHeartBeatStartTime to 0, so a pending
			// CheckHeartbeatThread finds nothing expired and does not reconnect.
			connectThread.kill();
			connectThread = null;
		}
		if (heartbeatThread != null)
		{
			heartbeatThread.kill();
			heartbeatThread = null;
		}
	}

	/**
	 * 根据在communicator中已获取的初始化代理对象<br/>
	 * 来获取各个服务端的代理对象<br/>
	 * 
	 */
	@Override
	protected void getProxyObjs()
	{
		Log.info("ICE", "get "
				+ "usermanager proxy obj...");
		// uncheckedCast makes no remote call, so every proxy is built without contacting the
		// server; a wrong identity only shows up on that proxy's first invocation.
		UserManagerPrx admin = UserManagerPrxHelper.uncheckedCast(communicator
				.stringToProxy(PROXY_OBJ_NAME_USERMANAGER));
		proxyObjMap.put(PROXY_OBJ_NAME_USERMANAGER, admin);

		Log.info("ICE", "get "
				+ "appmanager proxy obj...");
		AppManagerPrx appMgr = AppManagerPrxHelper.uncheckedCast(communicator
				.stringToProxy(PROXY_OBJ_NAME_APPMANAGER));
		proxyObjMap.put(PROXY_OBJ_NAME_APPMANAGER, appMgr);

		Log.info("ICE", "get "
				+ "devicemanager proxy obj...");
		DeviceManagerPrx deviceMgr = DeviceManagerPrxHelper
				.uncheckedCast(communicator
						.stringToProxy(PROXY_OBJ_NAME_DEVICEMANAGER));
		proxyObjMap.put(PROXY_OBJ_NAME_DEVICEMANAGER, deviceMgr);

		Log.info("ICE", "get "
				+ "resourcetransfer proxy obj...");
		ResourceTransferPrx resourceTransfer = ResourceTransferPrxHelper
				.uncheckedCast(communicator
						.stringToProxy(PROXY_OBJ_NAME_RESOURCETRANSFER));
		proxyObjMap.put(PROXY_OBJ_NAME_RESOURCETRANSFER, resourceTransfer);

		Log.info("ICE", "get "
				+ "VersionManager proxy obj...");
		VersionManagerPrx versionMgr = VersionManagerPrxHelper
				.uncheckedCast(communicator
						.stringToProxy(PROXY_OBJ_NAME_VERSIONMANAGER));
		proxyObjMap.put(PROXY_OBJ_NAME_VERSIONMANAGER, versionMgr);

		Log.info("ICE", "get "
				+ "MessageSession proxy obj...");
		MessageSessionPrx messageSession = MessageSessionPrxHelper
				.uncheckedCast(communicator
						.stringToProxy(PROXY_OBJ_NAME_SESSIONMANAGER));
		proxyObjMap.put(PROXY_OBJ_NAME_SESSIONMANAGER, messageSession);

		Log.info("ICE", "get "
				+ "p2pMessageManager proxy obj...");
		P2PMessagePrx p2pMessage = P2PMessagePrxHelper
				.uncheckedCast(communicator
						.stringToProxy(PROXY_OBJ_NAME_P2PMESSAGEMANAGER));
		proxyObjMap.put(PROXY_OBJ_NAME_P2PMESSAGEMANAGER, p2pMessage);

		Log.info("ICE", "get "
				+ "GroupMessagePrx proxy obj...");
		GroupMessagePrx groupMessage = GroupMessagePrxHelper
				.uncheckedCast(communicator
						.stringToProxy(PROXY_OBJ_NAME_GROUPMESSAGEMANAGER));
		proxyObjMap.put(PROXY_OBJ_NAME_GROUPMESSAGEMANAGER, groupMessage);

		Log.info("ICE", "get "
				+ "appMessageManager proxy obj...");
		AppMessageManagerPrx appMessage = AppMessageManagerPrxHelper
				.uncheckedCast(communicator
						.stringToProxy(PROXY_OBJ_NAME_APPMESSAGEMANAGER));
		proxyObjMap.put(PROXY_OBJ_NAME_APPMESSAGEMANAGER, appMessage);

		Log.info("ICE", "get "
				+ "DepartmentManager proxy obj...");
		DepartmentManagerPrx departmentMgr = DepartmentManagerPrxHelper
				.uncheckedCast(communicator
						.stringToProxy(PROXY_OBJ_NAME_DEPARTMENTMANAGER));
		proxyObjMap.put(PROXY_OBJ_NAME_DEPARTMENTMANAGER, departmentMgr);

		Log.info("ICE", "get "
				+ "PublicServ proxy obj...");
		PublicServicePrx publicServ = PublicServicePrxHelper
				.uncheckedCast(communicator
						.stringToProxy(PROXY_OBJ_NAME_PUBLICSERVMANAGER));
		proxyObjMap.put(PROXY_OBJ_NAME_PUBLICSERVMANAGER, publicServ);

		Log.info("ICE", "get "
				+ "broadCast proxy obj...");
		BroadcastMessagePrx broadCast = BroadcastMessagePrxHelper
				.uncheckedCast(communicator
						.stringToProxy(PROXY_OBJ_NAME_APPBROADCASTMESSAGEMANAGER));
		proxyObjMap.put(PROXY_OBJ_NAME_APPBROADCASTMESSAGEMANAGER, broadCast);

		Log.info("ICE", "get "
				+ "SystemStat proxy obj...");
		SystemStatPrx systemStat = SystemStatPrxHelper
				.uncheckedCast(communicator
						.stringToProxy(PROXY_OBJ_NAME_SYSTEMSTAT));
		proxyObjMap.put(PROXY_OBJ_NAME_SYSTEMSTAT, systemStat);

		Log.info("ICE", "get "
				+ "SystemRouter proxy obj...");
		SystemRouterPrx systemRouter = SystemRouterPrxHelper
				.uncheckedCast(communicator
						.stringToProxy(PROXY_OBJ_NAME_ROUTER));
		proxyObjMap.put(PROXY_OBJ_NAME_ROUTER, systemRouter);

		Log.info("ICE", "get "
				+ "kan proxy obj...");
		KanPrx kanMgr = KanPrxHelper.uncheckedCast(
				communicator.stringToProxy(PROXY_OBJ_NAME_KANMANAGER));
		proxyObjMap.put(PROXY_OBJ_NAME_KANMANAGER, kanMgr);

		// 以随机UUID注册服务端回调(Ice反向调用机制)
		try
		{

			// An adapter created with the router lets the server reach the callback back through
			// the router connection instead of needing an inbound port on the device.
			ObjectAdapter callBackAdapter = communicator
					.createObjectAdapterWithRouter("DeviceCallback", routerPrx);
			callBackAdapter.activate();

			Identity id = new Identity();
			id.name = UUID.randomUUID().toString();
			// The router only forwards calls to identities in this client's category; the random
			// UUID name keeps each registration distinct.
			id.category = routerPrx.getCategoryForClient();
			Log.info("ICE", "set ServerCallback["
					+ id.name + "] to Server...");

			// checkedCast contacts the object to confirm its type, and setCallback then hands the
			// server this proxy through the device session.
			DeviceCallbackPrx deviceCallback = DeviceCallbackPrxHelper
					.checkedCast(callBackAdapter.add(serverCallback, id));

			DeviceSessionPrx deviceSessionPrx = DeviceSessionPrxHelper
					.checkedCast(sessionPrx);

			deviceSessionPrx.setCallback(deviceCallback);
		}
		catch (Exception e)
		{
			// Unlike errors in afterCreate, a failed callback registration is rethrown, so it
			// propagates out of getProxyObjs.
			throw new RuntimeException(
					"set ServerCallback on Cmd Connection failed!", e);
		}

	}

	public void init(Context ctx)
	{

	}

	/**
	 * 
	 * 心跳线程
	 * 
	 * 
	 */
	private class HeartbeatThread extends Thread
	{
		/**
		 * Cleared by kill, or by the failure path in run so the loop ends after one reconnect
		 * request.
		 */
		private volatile boolean runFlag = true;

		/**
		 * Waits and notifies on the thread object itself, because run waits on this; the notify
		 * makes the thread exit now instead of after the remaining interval.
		 */
		public void kill()
		{
			Log.info("HeartBeat", "CmdConnection "
					+ "heartBeat[" + getId() + "] killed...");
			runFlag = false;
			lastHeartBeatStartTime = 0;
			synchronized (this)
			{
				notifyAll();
			}
		}

		/**
		 * If the thread is inside keepAlive rather than waiting, the notify has no effect and the
		 * next wait runs its full interval.
		 */
		public void notifyToHeartbeat()
		{
			Log.info("HeartBeat", "CmdConnection "
					+ "notifyToHeartbeat..." + ",ThreadState:" + getState());
			synchronized (this)
			{
				notifyAll();
			}
		}

		@Override
		public void run()
		{
			// 读取心跳间隔
			int heartBeatInterval = Config
					.getInstance()
					.getMoudle("Engine")
					.getIntItem("server.heartBeatInterval", 30);// 单位:S

			while (runFlag)
			{
				Log.info("HeartBeat", "CmdConnection "
						+ "heartBeat[" + getId() + "] ......");
				// A fresh checker for each round, because a Thread can be started only once.
				CheckHeartbeatThread checkHeartbeatThread = new CheckHeartbeatThread();
				try
				{

					// 判断上次的心跳是否还未返回
					if (checkLastHeartBeatIsExpired())
					{
						CommunicatorManager.getInstance().closeAndTry();
						return;
					}
					else
					{
						// Set before the checker starts so the checker sees a keep-alive in
						// flight.
						lastHeartBeatStartTime = System.currentTimeMillis();
						checkHeartbeatThread.start();
					}

					DeviceManagerPrx deviceMgr = (DeviceManagerPrx) proxyObjMap
							.get(PROXY_OBJ_NAME_DEVICEMANAGER);
					KeepAliveRequest request = new KeepAliveRequest();
					request.deviceID = deviceID;

					Map<String,String> ext=new HashMap<String,String>();
					ext.put("DeviceToken", DeviceManager.getInstance().getDeviceToken());

					KeepAliveResponseHolder responseHolder = new KeepAliveResponseHolder();
					// Blocks until the server replies; the response is not examined, and only an
					// exception counts as failure.
					deviceMgr.keepAlive(request, responseHolder,ext);

					// Reset before killing the checker, so a checker waking at the same moment
					// finds nothing expired.
					lastHeartBeatStartTime = 0;

					checkHeartbeatThread.kill();

					Log.info("HeartBeat", "CmdConnection "
							+ "heartBeat[" + getId() + "] end.");

				}
				catch (Exception e)
				{
					Log.error("HeartBeat", "CmdConnection "
							+ "heartBeat[" + getId() + "] failed!", e);

					// On failure the same reset happens, and closeAndTry is requested only if the
					// loop was not already killed, so a close started elsewhere does not cause a
					// second reconnect.
					lastHeartBeatStartTime = 0;
					checkHeartbeatThread.kill();
					// 上次心跳失败了，所以关闭连接并重连
					if (runFlag)
					{
						runFlag = false;
						CommunicatorManager.getInstance().closeAndTry();
					}

				}

				if (runFlag)
				{
					synchronized (this)
					{
						// 等待下次心跳，将配置从秒转换为毫秒
						long newTimeout = heartBeatInterval * 1000;
						try
						{
							wait(newTimeout);
						}
						catch (InterruptedException e)
						{
							Log.debug("HeartBeat", "", e);
						}
					}
				}
			}
		}

	}

	/**
	 * 
	 * 心跳超时检测线程：超时未被kill时关闭连接并重连
	 * 
	 * 
	 */
	private class CheckHeartbeatThread extends Thread
	{
		/**
		 * Set when the keep-alive being watched has finished.
		 */
		private volatile boolean killFlag = false;

		public void kill()
		{
			killFlag = true;
			synchronized (this)
			{
				notifyAll();
			}
		}

		public void run()
		{
			synchronized (this)
			{
				// 心跳超时时间
				try
				{
					// Example: if keepAlive returns after 2 s, kill wakes this wait and the thread
					// exits without acting. If the full 60 s pass, the shared timestamp is
					// re-checked, since a wait can also end by notify or a spurious wakeup.
					wait(CmdConnection.HEART_BEAT_TIMEOUT);
				}
				catch (InterruptedException e)
				{
					Log.debug("HeartBeat", "", e);
				}

			}
			if (!killFlag)
			{
				if (checkLastHeartBeatIsExpired())
				{
					CommunicatorManager.getInstance().closeAndTry();
				}
			}
		}
	}

	/**
	 * 
	 * Connect<br/>
	 * 链接尝试线程.
	 * 
	 * 
	 */
	private class ConnectThread extends Thread
	{
		/**
		 * Can be replaced between attempts by an "endpoint" entry left in ctx.
		 */
		private String endpoint;

		private Map<String, String> ctx;

		private volatile boolean runFlag;

		/**
		 * A separate monitor for the retry wait, so kill can wake it.
		 */
		private Object mLockObj = new Object();

		public ConnectThread(String endpoint, Map<String, String> ctx)
		{
			this.endpoint = endpoint;
			this.ctx = ctx;
			runFlag = true;
		}

		public void kill()
		{
			runFlag = false;
			synchronized (mLockObj)
			{
				mLockObj.notify();
			}
		}

		public void run()
		{

			// TRYING stays set while the loop retries; a close during this time sees TRYING and
			// runs cleanup.
			workState = WorkState.TRYING;

			int tryTimes = 0;
			while (runFlag)
			{
				// Counts attempts and sets the retry delay below.
				tryTimes++;
				// 正在尝试连接
				BroadcastSender.getInstance()
						.sendCommandConnectionStateChangeBC(
								CommunicatorManagerInterface.ConnState.CONNECTING, 0);
				try
				{
					if (workState == WorkState.STOP)
					{
						workState = WorkState.IDLE;
						// 连接已终止
						return;
					}

					Log.info("ICE",
							"CmdConnection tryTimes:" + tryTimes);

					// 尝试建立会话
					if (!doConnect(deviceID, endpoint, ctx))
					{
						if (ctx.containsKey("endpoint"))
						{
							// 下次尝试使用上下文中返回的端点
							endpoint = ctx.remove("endpoint");
						}

						if (workState == WorkState.STOP)
						{
							workState = WorkState.IDLE;
							// 连接已终止
							return;
						}

						BroadcastSender.getInstance()
								.sendCommandConnectionStateChangeBC(
										CommunicatorManagerInterface.ConnState.UN_CONNECT, 0);

						// 会话未建立，等待继续尝试
						try
						{
							synchronized (mLockObj)
							{
								// Attempts 1 to 5 wait 3 s and later attempts wait 10 s; kill ends
								// the wait early.
								int waitSecond = tryTimes <= 5 ? 3 : 10;
								mLockObj.wait(waitSecond * 1000);
							}
						}
						catch (InterruptedException e)
						{
							Log.debug("ICE", "", e);
						}
						continue;
					}

					// The thread ends after the first successful doConnect.
					workState = WorkState.CONNECT;
					// 连接已建立
					return;
				}
				catch (Exception e)
				{
					// An exception is logged and broadcast as UN_CONNECT, and the loop retries at
					// once without the backoff wait.
					Log.error("ICE",
							"Create cmd conn failed!", e);

					BroadcastSender.getInstance()
							.sendCommandConnectionStateChangeBC(
									CommunicatorManagerInterface.ConnState.UN_CONNECT, 0);
				}
			}
		}
	}

	/**
	 * Notified from afterCreate once the device-state step has finished, before the CONNECT
	 * broadcasts are sent.
	 */
	public interface ConnectedObserver
	{
		public void notifyConnected();
	}
}
