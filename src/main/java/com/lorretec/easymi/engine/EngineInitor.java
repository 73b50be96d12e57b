/*
 * Brings up the engine once per process. It opens the engine entity database, initialises the
 * broadcast sender and each manager, and starts the clock. It then hands the managers to
 * DEngineInterface and registers the device, user and message managers as server callbacks. If the
 * stored device user resolves to a known user, it also opens that user's database. An exception
 * anywhere in this chain is logged and skips the remaining steps, but the engine-ready broadcast
 * is still attempted afterwards.
 */
package com.lorretec.easymi.engine;

import android.content.Context;

import com.lorretec.common.db.DBHelper;
import com.lorretec.common.db.DBPathBuilder;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.DBManager;
import com.lorretec.easymi.engine.broadcast.BroadcastSender;
import com.lorretec.easymi.engine.interfaceLayer.DEngineInterface;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.app.AppManager;
import com.lorretec.easymi.engine.modal.clientUpdate.ClientVersionManager;
import com.lorretec.easymi.engine.modal.clock.Clock;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.communicator.ServerCallback;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.location.LocationManager;
import com.lorretec.easymi.engine.modal.message.MessageManager;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.device.DeviceModule;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;
import com.lorretec.eweixin.portal.notification.NotificationModule;

public class EngineInitor {
	private static final String TAG = "System";
	
	/**
	 * Created eagerly when the class loads, so getInstance never returns null, and the private
	 * constructor keeps this the only instance.
	 */
	private static EngineInitor instance = new EngineInitor();

	public static EngineInitor getInstance(){
		return instance;
	}
	private EngineInitor(){}
	
	public void init(Context context){
		Log.info(TAG,"EngineInitor.init() >> " +android.os.Process.myPid());
		try{
			//初始化实体库
			DBHelper.getInstance().initDB("engine", 3, new MyDBPathBuilder());
			
			// The sender is set up before the managers because the ready broadcast at the end of
			// init goes through it.
			BroadcastSender.getInstance().init(context);
			
			//初始化各Manager
			CommunicatorManager.getInstance().init(context);
			DeviceManager.getInstance().init(context);
			UserManager.getInstance().init(context);
			AppManager.getInstance().init(context);
			MessageManager.getInstance().init(context);
			TransferManager.getInstance().init(context);
			LocationManager.getInstance().init(context);
			
			//启动时钟
			Clock.getInstance().start();
			
			//初始化引擎接口
			DEngineInterface engineInstance = DEngineInterface.getInstance();
			engineInstance.setCommunicatorManager(CommunicatorManager.getInstance());
			engineInstance.setUserManager(UserManager.getInstance());
			engineInstance.setDeviceManager(DeviceManager.getInstance());
			engineInstance.setAppManager(AppManager.getInstance());
			engineInstance.setMessageManager(MessageManager.getInstance());
			engineInstance.setTransferManager(TransferManager.getInstance());
			engineInstance.setClientVersionManager(ClientVersionManager.getInstance());
			engineInstance.setLocationManager(LocationManager.getInstance());

			//初始化CommunicatorManager的回调函数
			ServerCallback serverCallback = CommunicatorManager.getInstance().getServerCallback();
			serverCallback.setDeviceServerCallback(DeviceManager.getInstance());
			serverCallback.setUserServerCallback(UserManager.getInstance());
			serverCallback.setMessageServerCallback(MessageManager.getInstance());
			
			//初始化engine
			String userName = DeviceManager.getInstance().getDeviceUserId();
			// A null device user id means no one is stored, so no user database is opened.
			if(userName != null){
				int userId = -1;
				try{
					// The stored id may be a numeric user id such as "42", which parses straight
					// to 42; a non-numeric value such as "abc" throws, and is then looked up as a
					// user name instead.
					userId = Integer.parseInt(userName);
				}catch(Exception exception){
					User tempUser = UserManager.getInstance().getUserByUserName(userName);
					if(tempUser != null)
						userId = tempUser.getUserId();
				}
				// The user id stays at -1 when the name lookup finds no user, so only positive ids
				// lead to a database lookup.
				if(userId > 0){
					User user = UserManager.getInstance().getUserByID(userId);
					if(user != null){
						//登录用户信息
						DBManager.getInstance().initUserDB(user.getUserId(),context);
					}
				}
			}
			
			//通知模块初始化
			NotificationModule.getInstance().init(context);
			
			
			DeviceModule.getInstance().init(context);
			
			//初始化表情模块
			FaceModule.init(context);
			
			Log.info(TAG,"EngineInitor.init() end.");
		}catch (Exception e) {
			// Any failure above skips every later step, including the notification, device and
			// emoji modules.
			Log.error(TAG,"EngineInitor.init failed!!!",e);
		}

		// Kept in its own try so the ready broadcast is still attempted even when init failed.
		try{
			//广播引擎初始化完成消息
			BroadcastSender.getInstance().sendEngineReadyBC();
		}catch (Exception e) {
			Log.error(TAG,"EngineInitor sendEngineReadyBC failed!!!",e);
		}
	}
	
	/**
	 * 引擎释放
	 */
	public void release(Context context){
		// Only the user manager and device module are torn down here; the other managers and the
		// clock are left running.
		UserManager.getInstance().destroy(context);
		
		DeviceModule.getInstance().release();
	}
	
	/**
	 * Empty hook; calling it has no effect.
	 */
	public void afterLoginInit(Context context){

	}
	
	public void afterLogoutRealse(Context context){

	}
	
	
	public static class MyDBPathBuilder implements DBPathBuilder{

		@Override
		public String getDBPath(String dbName) {
			// The directory is created before the path is returned, and dbName is ignored, so
			// every name maps to the same engine.db file.
			FileUtil.checkAndCreateDirs(Constants.DBDIR);
			return Constants.DBDIR + "engine.db";
		}
	}
}
