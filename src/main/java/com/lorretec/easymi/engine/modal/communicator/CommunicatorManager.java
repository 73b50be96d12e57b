/*
 * Manages the client's ICE links to the server: a long-lived command connection, an on-demand
 * active connection, and short-lived index connections used to pull corp info, corp URLs and corp
 * config. init must run before start and before any connection method, because they all use the
 * context and command connection that init creates. After start, connectivity broadcasts,
 * device-state broadcasts and an optional global-VPN callback drive startConnection, which checks
 * device auth, network and VPN, signs the device identity and hands session parameters to the
 * command connection. Index sync results are written through DeviceManager and ConfigManager, so
 * later endpoint lookups read whatever the last successful sync saved.
 */
package com.lorretec.easymi.engine.modal.communicator;

import Ice.ObjectPrx;
import Ice.StringHolder;

import KK.CorpUrl;
import KK.EProtocolType;
import KK.EServerType;
import KK.GetCorpInfoNewRequest;
import KK.GetCorpInfoNewResponse;
import KK.GetCorpInfoNewResponseHolder;
import KK.GetCorpUrlRequest;
import KK.GetCorpUrlResponse;
import KK.GetCorpUrlResponseHolder;
import KK.GetSystemConfigRequest;
import KK.GetSystemConfigResponse;
import KK.GetSystemConfigResponseHolder;
import KK.SystemRouterPrx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.lorretec.common.log.Log;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.DeviceManagerInterface;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.device.DeviceInfo;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.safe.SafeTool;
import com.lorretec.easymi.portal.device.DeviceModule;
import com.lorretec.eweixin.portal.vpn.VPNModule;
import com.lorretec.eweixin.util.DeviceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/*******************************************************************************
*
*用户会话通道管理对象<br>
*管理与服务器之间的ICE连接（COMMAND、ACTIVE、INDEX）<br>
*
*******************************************************************************/
public class CommunicatorManager implements CommunicatorManagerInterface
{
	/**
	 * Eager singleton; created at class load, so getInstance never returns null, but the instance
	 * is unusable until init supplies a context.
	 */
	private static CommunicatorManager instance = new CommunicatorManager();
	public static final String TAG = "ICE";
	/**
	 * Sentinel for "no network type recorded", used as the initial value and whenever the receiver
	 * resets the remembered network.
	 */
	private static final int DEFAULT_NETTYPE = -999;
	
	private BroadcastReceiver receiver;
	private BroadcastReceiver receiver2;
	private Context mContext;
	private CmdConnection commandConn;
	private ActiveConnection activeConn;
	private ServerCallback serverCallback;
	/**
	 * Connectivity state seen by the previous connectivity broadcast; the receiver compares each
	 * new state with it to detect transitions.
	 */
	private boolean mLastNetState = false;
	
	//上次网络类型
	private int mLastNetType = DEFAULT_NETTYPE;
	
	//上次wifi SSID
	private String mLastWifiSSID = null;
	
	//是否强制重新登录
	private boolean forceLogout = false;
	
	//是否正在接收消息flag
	private boolean receivingFlag = true;
	
	/**
	 * Guards the read-compare-write of lastCallTime in closeAndTry so two concurrent callers
	 * cannot both pass the throttle.
	 */
	Object multiCallLock = new Object();
	
	/**
	 * Time in milliseconds of the last accepted closeAndTry; starting at 0 lets the first call
	 * through.
	 */
	volatile long lastCallTime = 0;
	
	private CommunicatorManager(){
	}
	
	public static CommunicatorManager getInstance() {
		return instance;
	}
	
	/**
	 * 初始化
	 * 
	 * @param context
	 * 				Android RootContext
	 */
	public void init(Context context){
		this.mContext = context;
		serverCallback = new ServerCallback();
		// The command connection is created and wired to its observer and callback before its own
		// init runs, so both are in place for anything init triggers.
		commandConn = new CmdConnection("COMMAND");
		commandConn.setConnectedObserver(new InnerConnectedObserver());
		commandConn.setServerCallback(serverCallback);
		
		commandConn.init(context);
	}
	
	public void destroy() {
		if(receiver != null){
			mContext.unregisterReceiver(receiver);
		}
		
		if(receiver2 != null){
			mContext.unregisterReceiver(receiver2);
		}
	}
	
	public ServerCallback getServerCallback() {
		return serverCallback;
	}

	/**
	 * Any state other than CONNECTED or CONNECTING is reported as UN_CONNECT.
	 */
	@Override
	public ConnState getCmdConnectState(){
		if(commandConn.state == ICEConnection.ConnectionState.CONNECTED){
			return ConnState.CONNECT;
		}
		if(commandConn.state == ICEConnection.ConnectionState.CONNECTING){
			return ConnState.CONNECTING;
		}
		
		return ConnState.UN_CONNECT;
	}
	
	/**
	 * There is no separate data link; the data state is the command connection's state.
	 */
	@Override
	public ConnState getDataConnectState(){
		return getCmdConnectState();
	}

	/**
	 * 启动ICE连接管理器
	 */
	public void start(){
		Log.info(TAG, "start()");
		
		// Connectivity changes go to InnerBroadcastReceiver, which decides between connecting,
		// closing and closeAndTry.
		receiver = new InnerBroadcastReceiver();
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		mContext.registerReceiver(receiver, filter);
		
		receiver2 = new InnerBroadcastReceiver2();
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("EWeixin.KK.easyMI.deviceStateChange");
		filter2.addAction("EWeixin.KK.eweixin.receivingMsgStateChange");
		// Registered with Constants.KK_BC_SECURE as broadcast permission, so only senders holding
		// that permission reach InnerBroadcastReceiver2.
		mContext.registerReceiver(receiver2, filter2, Constants.KK_BC_SECURE, null);
		
		// The VPN callback is installed only if global VPN is on when start runs; the connectivity
		// receiver leaves the connected-VPN case to this callback.
		if (VPNModule.getInstance().isGlobalVPN()) {
			VPNModule.getInstance().setGlobalVPNStateChangeCallBack(new VPNModule.GlobalVPNStateChangeCallBack() {
				@Override
				public void onGlobleVPNStateChange(int nVPNStatus) {
					Log.info(TAG,"onGlobleVPNStateChange vpnState >> "+nVPNStatus);
					// Status 0 counts as connected here, matching the check in startConnection;
					// dealNetworkStateChange(true) then connects without the network spin wait.
					if (nVPNStatus == 0) {
						//VPN连通后，开始尝试连接
						dealNetworkStateChange(true);
					} else {
						// VPN未连通，已连接时发一次心跳侦测一把
						if (commandConn != null && commandConn.state == ICEConnection.ConnectionState.CONNECTED) {
				   			commandConn.notifyToHeartbeat();
				   		}
					}
				}
			});
		}
	}
	
	/**
	 * 启动连接
	 * 
	 * @param forceLogout
	 * 			是否强制重新登录
	 */
	public void start(boolean forceLogout){
		// The flag is stored before start so it is already set when the receivers are registered.
		this.forceLogout = forceLogout;
		start();
	}
	
	/**
	 * 关闭后重连
	 */
	public void closeAndTry(){
			
		// Throttle: a call within 2000 ms of the last accepted one is dropped. With lastCallTime
		// 10000, a call at 11500 is rejected (1500 < 2000); a call at 12000 passes and becomes the
		// new lastCallTime.
		synchronized (multiCallLock) {
			long currTime = System.currentTimeMillis();
			if(currTime - lastCallTime < 2000){
				Log.info(TAG, "调用间隔太短，拒绝调用closeAndTry");
				return ;
			}
			// The timestamp is updated before the context check, so a call made before init still
			// uses up the 2-second window.
			lastCallTime = currTime;
		}
		
		if (mContext == null){
			return;
		}
		
		// The command link is closed first so tryConnect starts from a closed connection instead
		// of an active one.
		commandConn.close();
		startConnection();
	}

	/**
	 * Runs on the caller's thread in a fixed order: auth gate, optional network wait, global-VPN
	 * gate, session parameters, endpoint check, tryConnect. Any gate that fails returns silently,
	 * and the network wait can block the caller for about 2 seconds.
	 */
	void startConnection(boolean skipNetCheck) {
		Log.info(TAG, "startConnection()");
		Log.info("connection_test", "startConnection");
		// isDeviceAuthed is read twice; only DEVICE_AUTHED or BAD_DEVICE_ENV lets the attempt
		// continue.
		if(DeviceManager.getInstance().isDeviceAuthed() != DeviceManagerInterface.DeviceAuthedFlag.DEVICE_AUTHED 
				&& DeviceManager.getInstance().isDeviceAuthed() != DeviceManagerInterface.DeviceAuthedFlag.BAD_DEVICE_ENV){//只有已认证或BAD_DEVICE_ENV时才继续
			return;
		}
		if (!skipNetCheck) {
			//检查网络，如果网络不通，自旋等待2秒看网络是否通了，如果通了才继续工作；否则，放弃这次连接尝试
			boolean noNet = !NetworkUtil.CheckNetWork2(mContext);
			if(noNet){
				Log.error(TAG, "当前没有可用的物理网络");
				Log.info("connection_test", "当前没有可用的物理网络");
				
				// 40 polls of 50 ms each give the 2-second wait window.
				int reWaitCount = 40;
				
				//反复自旋等待2秒
				while(reWaitCount > 0){
					try {
						//每次等待前，检查一下是否可用网络
						if(!NetworkUtil.CheckNetWork2(mContext)){
							//等待50毫秒
							Thread.sleep(50);
							reWaitCount--;
							continue;
						}
						//一旦出现可以网络，就停止自旋
						Log.info(TAG, "自旋等待中发现有网了，立即通过");
					} catch (InterruptedException e) {
						e.printStackTrace();
						continue;
					}
					break;
				}
				
				//再次检查一下有网没
				noNet = !NetworkUtil.CheckNetWork2(mContext);
				// The network is checked once more after the loop, so the loop running out and the
				// network appearing at the last moment are handled the same way.
				if(noNet){
					Log.info(TAG, "2秒自旋等待过去了，还是没网,说明真就没网，不用尝试了");
					return;
				}
			}
		}
		

		if (Log.isDebugEnabled()) {
			Log.debug(TAG, "device and network are all ready,begin to work!!!");
		}
		
		/*
		 * 如果当前启用了全局VPN，在尝试连接服务器之前要先判断VPN是否连接成功<br/>
		 * 如果当前是全局VPN并且VPN没有连接成功，这时要阻止对服务器连接的尝试
		 */
	    if(VPNModule.getInstance().isGlobalVPN()){
			// Any VPN status other than 0 counts as not connected and stops the attempt even
			// though a physical network exists.
			if(VPNModule.getInstance().getVPNConnectStatus() != 0){//没有连通，则放弃连接
				Log.error(TAG,"全局VPN ，发现可用物理网络，但是VPN还没连通，放弃尝试连接");
				return;
			}
		}
		
		//获取服务器Endpoint
		String serverEndPoint = DeviceManager.getInstance().getServerEndPoint();
		

		int deviceID = DeviceManager.getInstance().getDeviceID();
		int corpID = DeviceManager.getInstance().getCorpID();
		String macAddr = DeviceInfo.getMacAddrFromCert();
		// The signed text is the decimal device ID followed by the MAC from the certificate, e.g.
		// ID 123 and MAC "AA" give "123AA", encoded as UTF-8.
		String sigSrc = String.valueOf(deviceID) + macAddr;
		String sigResult=null;
		try{
			byte[] bytes=sigSrc.getBytes("utf-8");
			sigResult=SafeTool.signWithPrivateKey(bytes);
		}catch (Exception e) {
			// If signing throws, sigResult stays null and that null is still put under
			// "Signature".
			Log.error(TAG,"signWithPrivateKey failed!",e);
		}
		Map<String, String> sessionParm = new HashMap<String, String>();
		sessionParm.put("SesseionType", "command");
		sessionParm.put("DeviceID", String.valueOf(deviceID));
		sessionParm.put("CorpID", String.valueOf(corpID));
		// Corp info and corp config versions are sent as Long.MAX_VALUE; only the corp URL version
		// comes from the stored last-update value.
		sessionParm.put("CorpInfoVersion", String.valueOf(Long.MAX_VALUE));
		sessionParm.put("CorpUrlVersion", String.valueOf(DeviceManager.getInstance().getCorpUrlLastUpdate()));
		sessionParm.put("CorpConfigVersion", String.valueOf(Long.MAX_VALUE));
		sessionParm.put("Signature", sigResult);
		sessionParm.put("VerString", DeviceInfo.getMosseVersion());
		// "4" is sent when DeviceUtil reports a pad build, otherwise "3".
		sessionParm.put("ClientType", DeviceUtil.isPadVersion() ? "4":"3");
		sessionParm.put("OSVersion", DeviceInfo.getOsVersion());

		Log.error(TAG, "===========================================================");
		Log.error(TAG, "CorpInfoVersion:"+sessionParm.get("CorpInfoVersion"));
		Log.error(TAG, "CorpUrlVersion:"+sessionParm.get("CorpUrlVersion"));
		Log.error(TAG, "CorpConfigVersion:"+sessionParm.get("CorpConfigVersion"));
		
		// The parameters are built and logged even without an endpoint; a null endpoint ends the
		// attempt before tryConnect.
		if (serverEndPoint == null) {
			Log.info(TAG, "SCServerEndPoint >> " + serverEndPoint);
			return;
		}
		commandConn.tryConnect(deviceID, serverEndPoint, sessionParm);
	}
	
	void startConnection() {
		startConnection(false); //默认做网络检查
	}
	
	/**
	 * Returns null unless the command link is CONNECTED; otherwise the proxy map lookup, which is
	 * also null for a service ID not in the map.
	 */
	public ObjectPrx getCmdIceProxy(String strServiceID){
		if(commandConn.state != ICEConnection.ConnectionState.CONNECTED){
			return null;
		}
		
		return commandConn.proxyObjMap.get(strServiceID);
	}
	
	public ObjectPrx getDataIceProxy(String strServiceID){
		return getCmdIceProxy(strServiceID);
	}

	/**
	 * Setting the field to null makes the next getActiveIceProxy build a fresh ActiveConnection.
	 */
	public void closeActiveConnection(){
		if(activeConn != null){
			activeConn.close();
			activeConn = null;
		}
	}
	
	/**
	 * 获取SC远程服务代理
	 * 
	 * @param serviceName
	 * 				远程服务名
	 * @param retCodeHolder
	 * 				错误码holder
	 * 				-1:连接服务器失败
	 * 				-2:服务器连接正在进行中
	 * 				-3:从index获取服务端地址异常
	 * 				-5:index地址未设置
	 * @return ObjectPrx
	 * 				
	 */
	public ObjectPrx getActiveIceProxy(String serviceName, RetCodeHolder retCodeHolder){
		
		// Creates the active connection lazily. When CONNECTED it returns the cached proxy with
		// code 0, when CONNECTING it returns null with -2, and otherwise it connects
		// synchronously, first asking the index server for an endpoint if none is stored.
		Log.info(TAG, "getActiveIceProxy("+serviceName+")");
		
		if(activeConn == null){
			activeConn = new ActiveConnection("ACTIVE");
		}
		
		Log.debug(TAG, "activeConn.state=" + activeConn.state.name());
		if(activeConn.state == ICEConnection.ConnectionState.CONNECTED){
			retCodeHolder.retCode = 0;
			return activeConn.proxyObjMap.get(serviceName);
		}else if(activeConn.state == ICEConnection.ConnectionState.CONNECTING){
			retCodeHolder.retCode = -2;
			return null;
		}else{
			//获取SC服务端地址
			String endPoint = DeviceManager.getInstance().getServerEndPoint();
			// An empty stored endpoint is treated like a missing one.
			if(endPoint == null || "".equals(endPoint)){
				//再次从Index获取SC服务端访问地址
				endPoint = getSCServerEndPointFromIndex(retCodeHolder);
				// getSCServerEndPointFromIndex has already put the failure code into
				// retCodeHolder, so nothing is set here.
				if(endPoint == null){
					return null;
				}
				//保存SC服务端访问地址
				DeviceManager.getInstance().saveServerEndPoint(endPoint);
			}
			
			//获取单位Code
			String corpCode = DeviceManager.getInstance().getCorpCode();
			
			Map<String, String> sessionParm = new HashMap<String, String>();
			sessionParm.put("CorpCode", corpCode);
			sessionParm.put("SesseionType", "active");
			// The active session passes 0 as the device ID and identifies itself only by corp
			// code.
			boolean result = activeConn.connect(0, endPoint, sessionParm);
			if(!result){
				retCodeHolder.retCode = -1;
				return null;
			}
			retCodeHolder.retCode = 0;
			// A successful connect still yields null if serviceName is not in the proxy map, while
			// retCode stays 0.
			return activeConn.proxyObjMap.get(serviceName);
		}
		
	}
	
	/**
	 * Opens a temporary index connection and runs three syncs in order: corp info, corp URL, corp
	 * config, stopping at the first nonzero code. The order matters because syncCorpUrl and
	 * syncCorpConfig read the corp ID that syncCorpInfo stores. The finally block closes the index
	 * connection on every path.
	 */
	private String getSCServerEndPointFromIndex(RetCodeHolder retCodeHolder) {
		IndexConnection indexConn = new IndexConnection("INDEX");
		
		Map<String, String> sessionParm = new HashMap<String, String>();
		sessionParm.put("SesseionType", "index");
		
		boolean result;
		try {
			String indexEndPoint = DeviceManager.getInstance().getIndexEndPoint();
			if (indexEndPoint == null) {
				Log.info(TAG, "Index endpoint not set!");
				retCodeHolder.retCode = -5;
				return null;
			}
			result = indexConn.connect(0, indexEndPoint, sessionParm);
			if (!result) {
				Log.info(TAG, "Connect to index failed!");
				retCodeHolder.retCode = -1;
				return null;
			}
			
			//从index服务器获取单位信息
			int code = syncCorpInfo(indexConn);
			if(code != 0){
				retCodeHolder.retCode = code;
				return null;
			}
			
			//从index服务器获取单位对外服务点
			code = syncCorpUrl(indexConn, null);
			if(code != 0){
				retCodeHolder.retCode = code;
				return null;
			}
			
			//从index服务器同步单位配置
			code = syncCorpConfig(indexConn);
			if(code != 0){
				retCodeHolder.retCode = code;
				return null;
			}
			
			// The endpoint is read back from DeviceManager, where syncCorpUrl saved it.
			return DeviceManager.getInstance().getServerEndPoint();
		} catch (Exception e) {
			Log.error(TAG, "Connect to index and getServerProxy String failed!", e);
			// Any exception from connecting or syncing maps to -3, the same code the sync methods
			// use for their own exceptions.
			retCodeHolder.retCode = -3;
			return null;
		} finally {
			try {
				indexConn.close();
			} catch (Exception e) {
				Log.error(TAG, "close index connection failed!", e);
			}
		}
	}
	
	/**
	 * Mutable out-parameter so getActiveIceProxy can return a proxy and an error code together.
	 */
	public static class RetCodeHolder{
		public int retCode;
	}
	
	/**
	 * 网络连通状态改变消息处理方法
	 * 
	 * @param isNetworkOK
	 * 					当前连通状态，true,连通；false,不通
	 */
	private void dealNetworkStateChange(boolean isNetworkOK){
		Log.info(TAG, "dealNetworkStateChange("+isNetworkOK+")");
		// Network up connects with the spin wait skipped, since the caller has already seen the
		// network. Network down closes the command link, and the active link too unless the device
		// is authed.
		if(isNetworkOK){
			startConnection(isNetworkOK);
		}else{//网络不通了
			commandConn.close();
			// Auth is checked through DeviceModule here, while startConnection asks DeviceManager.
			if(DeviceModule.getInstance().checkDeviceAuthed() != DeviceManagerInterface.DeviceAuthedFlag.DEVICE_AUTHED){//设备未认证成功，关闭ACTIVE连接
				closeActiveConnection();
			}
		}
	}
	
	/**
	 * 设备状态改变消息处理方法
	 * 
	 * @param deviceState
	 * 					当前设备认证状态
	 */
	private void dealDeviceStateChange(DeviceManagerInterface.DeviceAuthedFlag deviceState){
		Log.info(TAG, "dealDeviceStateChange("+deviceState+")");
		// On DEVICE_AUTHED the active link is dropped before the command link is started; any
		// other state, including a null one from the intent, closes the command link.
		if(deviceState == DeviceManagerInterface.DeviceAuthedFlag.DEVICE_AUTHED){
			//关闭ACTIVE连接
			if(activeConn != null){
				activeConn.close();
				activeConn = null;
			}
			//启动连接
			startConnection();
		}else{//设备未认证成功，关闭COMMAND连接
			commandConn.close();
		}
	}

	private void dealCmdConnected(){
	}
	
	/**
	 * 获取Assets目录下cert文件输入流
	 * 
	 * @return InputStream
	 * @throws IOException
	 */
	InputStream getCAFileStream() throws IOException{
		// Needs init to have set mContext; each call opens a new asset stream that the caller must
		// close.
		AssetManager am = mContext.getAssets();
		return am.open("easymica.der");
	}
	
	/**
	 * 通知commandConn服务器通信失败
	 */
	public void notifyCommToServerFailed(){
		// A connected link is first probed with a heartbeat; then, if a network exists and the
		// link reads DISCONNECTED, a reconnect runs without the network wait. The two state checks
		// read the state separately.
		if ( commandConn == null )
			return;
		
		if(commandConn.state == ICEConnection.ConnectionState.CONNECTED){
			commandConn.notifyToHeartbeat();
		}
		
		if (NetworkUtil.CheckNetWork2(mContext) && commandConn.state == ICEConnection.ConnectionState.DISCONNECTED) {
			dealNetworkStateChange(true);
		}
		
	}
	
	/**
	 * 重连KK.ICE连接
	 * @param isNetRestart	
	 * 			true,有物理网络时强制重连
	 * 			false,有物理网络时，未连接则重连，否则发一次心跳
	 */
	public void fixConnection(boolean isNetRestart) throws Throwable {
		//重新恢复连接，并登陆
		Log.error(TAG, "fixConnection");
		
		// With no physical network this method does nothing.
		boolean isNetworkAvailable = NetworkUtil.CheckNetWork2(mContext);
		Log.error(TAG,"当前是否存在可用物理网络  >> "+isNetworkAvailable);
		Log.error(TAG,"当前CMD链路的连接状态   >> "+commandConn.state.toString());
		if(isNetworkAvailable){
			if (isNetRestart) {
				Log.error(TAG,"强制重连，不管那么多");
				// Forced reconnect goes through closeAndTry and is still subject to its 2-second
				// throttle.
				closeAndTry();
			} else {
				/*
				 * 物理链路OK，CMD链路却未连接上，这时重来一次closeAndTry()
				 */
				if(commandConn.state == ICEConnection.ConnectionState.DISCONNECTED){
					Log.error(TAG,"有物理网络，状态未连接。重来一次试试吧");
					closeAndTry();
				}else{
					Log.error(TAG,"有物理网络，状态正常，跳上一跳");
					//有物理网，链路未断开，不用主动连了，发一次心跳试试连通性就可以
					commandConn.notifyToHeartbeat();
				}
			}
		}
	}
	
	/**
	 * 获取当前设备是否正在接收消息状态<br/>
	 * 此状态由 eweixin 消息服务通过广播来维护，<code>eweixin</code>服务使用此状态来确定是否需要保持
	 * 与<code>KK.ICE</code>的连接。
	 * 
	 * @return	true,当前设备此时处于时刻准备接收服务器推送消息状态; false,当前设备此时不需要连接服务器
	 */
	@Override
	public boolean getReceivingState(){
		// Starts as true and changes only when the receivingMsgStateChange broadcast arrives.
		return receivingFlag;
	}
	
	/**
	 * Asks the index server's SystemRouter for corp info newer than the stored lastUpdate, with an
	 * empty corp code. On retCode 0 it saves ID, code, names, auth type, lastUpdate and logo. It
	 * returns the server's retCode, or -3 on any exception, including a missing proxy, which ends
	 * in a NullPointerException.
	 */
	int syncCorpInfo(ICEConnection indexConn) {
		Log.info(TAG, "syncCorpInfo()");
		try {
			SystemRouterPrx systemRouter = (SystemRouterPrx) indexConn.proxyObjMap.get("KK.SystemRouter.ID");
			
			GetCorpInfoNewRequest request = new GetCorpInfoNewRequest();
			request.corpCode = "";
			request.lastUpdate = DeviceManager.getInstance().getCorpInfoLastUpdate();
			
			Log.debug(TAG, "local lastUpdate:"+request.lastUpdate);
			
			GetCorpInfoNewResponseHolder holder = new GetCorpInfoNewResponseHolder();
			systemRouter.getCorpInfoNew(request, holder);
			
			GetCorpInfoNewResponse response = holder.value;
			if (response.retCode == 0) {
				Log.debug(TAG, "corp:" + response.corp.corpID + "," + response.corp.corpCode
						+ "," + response.corp.corpName + "," + response.corp.authType.name());
				Log.debug(TAG, "lastUpdate:"+response.corp.lastUpdate);
				Log.debug(TAG, "corpUrlVersion:"+response.corp.corpUrlVersion);
				Log.debug(TAG, "corpConfigVersion:"+response.corp.corpConfigVersion);
				
				DeviceManager.getInstance().saveCorpID(response.corp.corpID);
				DeviceManager.getInstance().saveCorpCode(response.corp.corpCode);
				DeviceManager.getInstance().saveCorpName(response.corp.corpName);
				DeviceManager.getInstance().saveCorpNameEn(response.corp.corpNameEN);
				DeviceManager.getInstance().saveAuthMode(response.corp.authType);
				DeviceManager.getInstance().saveCorpInfoLastUpdate(response.corp.lastUpdate);
				DeviceManager.getInstance().saveCorpLogo(response.corp.logo);
			} else {
				Log.info(TAG, "GetCorpInfoResponse retCode:" + response.retCode);
			}
			return response.retCode;
		} catch (Exception e) {
			Log.error(TAG,"syncCorpInfo failed!",e);
			return -3;
		}
	}
	
	private int syncCorpUrl(IndexConnection indexConn,StringHolder endPointHolder){
		Log.info(TAG, "syncCorpUrl()");
		try {
			SystemRouterPrx systemRouter = (SystemRouterPrx) indexConn.proxyObjMap.get("KK.SystemRouter.ID");
			GetCorpUrlRequest request = new GetCorpUrlRequest();
			request.corpID = DeviceManager.getInstance().getCorpID();
			request.routerKey = "a";
			
			GetCorpUrlResponseHolder holder = new GetCorpUrlResponseHolder();
			systemRouter.getCorpUrl(request, holder);
			GetCorpUrlResponse response = holder.value;
			if (response.retCode == 0) {
				String serverEndPoint = "";
				StringBuffer routerKey = new StringBuffer("/router");
				for(int i=0;i<response.corpUrl.length;i++){
					CorpUrl url = response.corpUrl[i];
					Log.debug(TAG, url.serverType+","+url.serverIP+","+url.port+","+url.serverProtocol.name()+","+url.instanceName);
					
					if(url.serverType == EServerType.ChannelServer){
						if(url.serverProtocol == EProtocolType.TCP){
							routerKey.append(":tcp");
						}else if(url.serverProtocol == EProtocolType.SSL){
							routerKey.append(":ssl");
						}else{
							continue;
						}
						
						serverEndPoint = url.instanceName;
						
						routerKey.append(" -p ").append(url.port).append(" -h ").append(url.serverIP);
					}
				}
				serverEndPoint += routerKey.toString();
				Log.info(TAG, "Corp serverEndPoint:"+serverEndPoint);
				Log.info(TAG, "corpUrlVersion:"+response.corpUrlVersion);
				
				// The endpoint and URL version are saved on every retCode 0, before the optional
				// holder is filled.
				DeviceManager.getInstance().saveServerEndPoint(serverEndPoint);
				DeviceManager.getInstance().saveCorpUrlLastUpdate(response.corpUrlVersion);
				
				// The holder is optional; changeServerAddress passes one to learn the endpoint,
				// the other callers pass null.
				if (endPointHolder != null) {
					endPointHolder.value = serverEndPoint;
				}
			} else {
				Log.info(TAG, "GetCorpUrlResponse retCode:" + response.retCode);
			}
			return response.retCode;
		} catch (Exception e) {
			Log.error(TAG,"syncCorpUrl failed!",e);
			return -3;
		}
	}
	
	/**
	 * Requests system config newer than the stored config version for the stored corp ID. On
	 * retCode 0 the config goes to ConfigManager before the new version is saved. It returns the
	 * server code, or -3 on exception.
	 */
	int syncCorpConfig(ICEConnection indexConn) {
		Log.info(TAG, "syncCorpConfig()");
		try {
			SystemRouterPrx systemRouter = (SystemRouterPrx) indexConn.proxyObjMap.get("KK.SystemRouter.ID");
			GetSystemConfigRequest request = new GetSystemConfigRequest();
			request.corpID = DeviceManager.getInstance().getCorpID();
			request.corpConfigVersion = DeviceManager.getInstance().getCorpConfigLastUpdate();
			
			GetSystemConfigResponseHolder holder = new GetSystemConfigResponseHolder();
			systemRouter.getSystemConfig(request, holder);
			GetSystemConfigResponse response = holder.value;
			if (response.retCode == 0) {
				Log.info(TAG, "corpConfigVersion:"+response.corpConfigVersion);
				
				ConfigManager.getInstance().saveCorpConfig(response.systemConfig);
				
				DeviceManager.getInstance().saveCorpConfigLastUpdate(response.corpConfigVersion);
			} else {
				Log.info(TAG, "GetSystemConfigResponse retCode:" + response.retCode);
			}
			return response.retCode;
		} catch (Exception e) {
			Log.error(TAG,"syncCorpConfig failed!",e);
			return -3;
		}
	}
	
	/**
	 * Runs a single sync on a fresh index connection; CorpInfo and any other value fall through to
	 * syncCorpInfo. A failed connect gives -1, an exception -3, and the connection is closed in
	 * finally.
	 */
	int reloadCorpDataFromServer(CorpDataType corpDataType){
		Log.info(TAG, "reloadCorpDataFromServer("+corpDataType.name()+")");
		
		IndexConnection indexConn = new IndexConnection("INDEX");
		
		Map<String, String> sessionParm = new HashMap<String, String>();
		sessionParm.put("SesseionType", "index");
		
		boolean result;
		try {
			result = indexConn.connect(0, DeviceManager.getInstance().getIndexEndPoint(), sessionParm);
			if(!result){
				return -1;
			}
			
			if(corpDataType == CorpDataType.CorpUrl){
				return syncCorpUrl(indexConn, null);
			}else if(corpDataType == CorpDataType.CorpConfig){
				return syncCorpConfig(indexConn);
			}else{
				return syncCorpInfo(indexConn);
			}
		}catch (Exception e) {
			Log.error(TAG, "",e);
			return -3;
		}finally{
			try{
				indexConn.close();
			}catch(Exception e){
				Log.error(TAG, "close index connection failed!", e);
			}
		}
	}
	
	public static enum CorpDataType {CorpInfo, CorpUrl, CorpConfig};
	
	/**
	 * 修改服务器地址
	 * 
	 * @param serverIP
	 * 			服务器地址
	 * @param serverPort
	 * 			服务器端口
	 * @return int
	 * 			0,修改成功
	 * 			其他,设备认证返回的错误码
	 */

	public int setServerAddress(String serverIP, String serverPort) {
		
		// For a device that is not authed, old corp data and the active link are cleared before
		// the new index endpoint is saved and auth is requested. A nonzero auth code clears corp
		// data again and is returned unchanged.
		if (DeviceModule.getInstance().checkDeviceAuthed() != DeviceManagerInterface.DeviceAuthedFlag.DEVICE_AUTHED) {
			DeviceManager.getInstance().clearCorpData();
			
			//关闭ACTIVE连接
			closeActiveConnection();
		}
		
		String indexEndPoint = computeEndpoint(serverIP, serverPort);
		DeviceManager.getInstance().saveIndexEndPoint(indexEndPoint);
		
		int retCode = DeviceManager.getInstance().requestDeviceAuth();
		if (retCode != 0) {
			DeviceManager.getInstance().clearCorpData();
		}
		return retCode;
	}
	
	/**
	 * 
	 * 认证时 切换服务器
	 * 验证是否能够从新的服务取到公司信息 如果能修改EndPoint
	 * @param serverIP
	 * @param serverPort
	 * @return
	 */
	public int changeServerAddress(String serverIP, String serverPort) {
		
		// Tests the new server before adopting it. Only when syncCorpUrl returns 0 are the index
		// and server endpoints saved and the command link restarted through closeAndTry. On any
		// failure the stored endpoints stay as they were, because syncCorpUrl saves nothing unless
		// it gets retCode 0.
		String indexEndPoint = computeEndpoint(serverIP, serverPort);
		
		IndexConnection indexConn = new IndexConnection("INDEX");
		Map<String, String> sessionParm = new HashMap<String, String>();
		sessionParm.put("SesseionType", "index");
		
		try {
			boolean result = indexConn.connect(0, indexEndPoint, sessionParm);
			if (!result) {
				Log.info(TAG, "Connect to index failed!");
				return -1;
			}
			
			//从index服务器获取单位对外服务点
			StringHolder endPointHolder = new StringHolder();
			int code = syncCorpUrl(indexConn, endPointHolder);
			if (code == 0) {
				DeviceManager.getInstance().saveIndexEndPoint(indexEndPoint);
				DeviceManager.getInstance().saveServerEndPoint(endPointHolder.value);
				
				closeAndTry();
			}
			
			return code;
		} catch (Exception e) {
			Log.error(TAG, "Connect to index and getServerProxy String failed!", e);
			return -3;
		} finally {
			try {
				indexConn.close();
			} catch (Exception e) {
				Log.error(TAG, "close index connection failed!", e);
			}
		}
	}
	
	/**
	 * 
	 * 登录界面 切换服务器
	 * @param serverIP
	 * @param serverPort
	 */
	public void clearAndchangeServerAddress(String serverIP, String serverPort) {
		// Device data is cleared first so the new index endpoint saved next is kept.
		DeviceManager.getInstance().deviceDataClear();
		
		String indexEndPoint = computeEndpoint(serverIP, serverPort);
		DeviceManager.getInstance().saveIndexEndPoint(indexEndPoint);
	}
	
	public String computeEndpoint(String serverIP, String serverPort){
		StringBuffer buf = new StringBuffer();
		buf.append("Glacier2-SSL/router");
		buf.append(":ssl").append(" -p ").append(serverPort).append(" -h ").append(serverIP);
		return buf.toString();
	}
	
	public class InnerBroadcastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent){
			Log.info(TAG, "CommunicatorManager.InnerBroadcastReceiver.onReceive:" + intent.getAction());
			
			if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
				
				NetworkInfo netInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
				NetworkInfo otherNetworkInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);
				
				boolean isFailover = intent.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER,false);
				boolean noConn = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY,false);
				
				if (Log.isDebugEnabled()) {
					Log.debug(TAG, "=============================");
					Log.debug(TAG, "currNetwork:" + netInfo);
					Log.debug(TAG, "otherNetworkInfo:"+otherNetworkInfo);
					Log.debug(TAG, "isFailover:"+isFailover+",noConn:"+noConn);
				}
				
				int currNetType = DEFAULT_NETTYPE;
				
				boolean currNetState = false;
				
				String currWifiSSID = null;
				
				// Broadcast info about another network counts as a network switch: every link is
				// closed and the remembered state and type are reset, while the remembered SSID is
				// kept.
				if(otherNetworkInfo != null){//已经连接上另一种网络，则清空关闭所有的当前的网络
					if (Log.isDebugEnabled()) {
						Log.info(TAG, "otherNetworkInfo existed ,so close all Connection!!!!");
					}
					
					dealNetworkStateChange(false);
					
					//最后保存网络状态
					mLastNetState = false;
					mLastNetType = DEFAULT_NETTYPE;
					
				}else{
					
					if(netInfo != null){
						currNetState = netInfo.isConnected();
						currNetType = netInfo.getType();
						
						// SSID is read only on Wi-Fi, so any other network type leaves
						// currWifiSSID null.
						if(netInfo.getType() == ConnectivityManager.TYPE_WIFI){
							
							//获取wifi ssid
							WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
							WifiInfo wifiInfo = manager.getConnectionInfo();
							if(wifiInfo != null){
								currWifiSSID = wifiInfo.getSSID();
							}
						}
						
					}
					
					
					if (Log.isDebugEnabled()){
						Log.info(TAG, "[mLastNetState="+mLastNetState+";mLastNetType="+mLastNetType+";mLastWifiSSID="+mLastWifiSSID+"],"
								+ "[currNetState="+currNetState+";currNetType="+currNetType+";currWifiSSID="+currWifiSSID+"]");
					}
					
					/*
					 * 网络状态(网络可访问、网络不可访问)改变了：
					 * 需要注意：网络不通了，网络通了，均需要处理
					 */
					if(currNetState != mLastNetState){
						Log.info(TAG,"network state change,dealNetworkStateChange("+currNetState+")");
						
						//全局VPN下VPN连通的情况，不在这里处理，由VPN状态回调去连接
						if(!VPNModule.getInstance().isGlobalVPN() || netInfo == null
								|| !netInfo.getTypeName().equals("VPN") || !currNetState){
							dealNetworkStateChange(currNetState);
						}
					}else {
						/*
						 * 网络状态未变，但网络类型为17且未连接时，非全局VPN下主动尝试连接
						 */
						if(netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_VPN && !currNetState){
							if(!VPNModule.getInstance().isGlobalVPN()){
								dealNetworkStateChange(true);
							}
						}else {
							/*
							 * 网络状态正常，但是网络类型变更，或者WIFI的ssid变更了，也需要重新连接网络
							 */
							if(mLastNetState){//之前某个时刻网络已经通了的情况。如果中间一直没通，也就只有网络连通后，去一次连
								if(currNetType != mLastNetType){
									Log.info(TAG,"network state NOT change,but network TYPE change.closeAndTry()");
									closeAndTry();//无法使用 dealNetworkStateChange() 这种直接参数定式，因为这种情况下 currNetState == true  && mLastNetState == true，函数内部无法完成重连
								}else{
									// A Wi-Fi-to-null SSID change counts, but two nulls do not;
									// e.g. "A" then "B" restarts the link, "A" then "A" does not.
									if((currWifiSSID==null && mLastWifiSSID != null)
											|| (currWifiSSID != null && !currWifiSSID.equals(mLastWifiSSID))
											){
										Log.info(TAG,"network state NOT change,but WFIF SSID change.closeAndTry()");
										closeAndTry();//同上
									}
								}
							}
						}
					}
					
					
					//最后保存网络状态
					mLastNetState = currNetState;
					mLastNetType = currNetType;
					mLastWifiSSID = currWifiSSID;
					
				}
				
			}
			
		}
	}
	
	public class InnerConnectedObserver implements CmdConnection.ConnectedObserver{

		@Override
		public void notifyConnected() {
			dealCmdConnected();
		}
		
	}
	
	public class InnerBroadcastReceiver2 extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent){
			if(intent.getAction().equals("EWeixin.KK.easyMI.deviceStateChange")){
				// The state arrives as a serializable extra; a missing extra gives null, which
				// dealDeviceStateChange treats as not authed.
				DeviceManagerInterface.DeviceAuthedFlag deviceState = (DeviceManagerInterface.DeviceAuthedFlag)intent.getSerializableExtra("easyMI.deviceState");
				dealDeviceStateChange(deviceState);
			}else if(intent.getAction().equals("EWeixin.KK.eweixin.receivingMsgStateChange")){//接受 eweixin 消息服务 正在接受消息的消息状态通知（用于管理是否主动维护与KK.ICE的连接）
				boolean receivingState = intent.getBooleanExtra("eweixin.receivingMsgState", false);
				// Only stored here; getReceivingState reports it, and nothing in this class
				// reconnects or closes because of it.
				receivingFlag = receivingState;
			}
		}
	}

	/**
	 * 获取服务端session对应的userID，当前始终返回null。
	 * 
	 * @return
	 */
	public String getServerSessionUserID() {
		return null;
	}
}
