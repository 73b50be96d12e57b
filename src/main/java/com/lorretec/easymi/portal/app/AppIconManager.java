/*
 * Downloads app logos on one background thread that drains a queue of AppIconDownloadTask. The
 * queue is also stored through AppDAO, and init reloads the pending tasks. A broadcast receiver
 * keeps `connected` true only while the data connection is up and the user is logged in online,
 * and wakes the worker when either comes back. downloadAppIcon is ignored until init has run, and
 * destroy stops the thread and unregisters the receiver. A result of 0 stores the logo through
 * AppModule and deletes the task; -1 or -3 requeue it; any other code deletes it.
 */
package com.lorretec.easymi.portal.app;

import KK.GetAppLogoResponse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.DEngineInterface;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;

import java.util.LinkedList;
import java.util.List;

/**
 * 用来处理应用logo下载的
 */
public class AppIconManager {
	private static final String TAG="Portal.App";
	private InnerBroadcastReceiver receiver;
	/**
	 * Written by the receiver and read by the worker thread, so it is volatile.
	 */
	private volatile boolean connected = false;
	private WorkThread workThread;
	
	public void init(Context ctx){
		connected = checkIsConnected();
		receiver = new InnerBroadcastReceiver();
		IntentFilter iff = new IntentFilter();
		iff.addAction("EWeixin.KK.easyMI.dataConnStateChange");
		iff.addAction("EWeixin.KK.easyMI.userStateChange");
		ctx.registerReceiver(receiver, iff, Constants.KK_BC_SECURE, null);
		workThread = new WorkThread();
		List<AppIconDownloadTask> list = AppDAO.getInstance().getAppIconTaskList();
		// Filled without the lock because this runs before start(), so no other thread can touch
		// the list yet.
		workThread.buildTaskListFrom(list);
		workThread.start();
	}
	
	public void destroy(Context ctx) {
		if (workThread != null) {
			workThread.stopWork();
			workThread = null;
		}
		ctx.unregisterReceiver(receiver);
	}
	
	/**
	 * Asks the engine directly instead of trusting broadcast extras, so every broadcast refreshes
	 * the state.
	 */
	private boolean checkIsConnected() {
		CommunicatorManagerInterface.ConnState state = DEngineInterface
				.getInstance().getCommunicatorManager().getDataConnectState();
		User.UserState userState = DEngineInterface.getInstance().getUserManager().getUserState();

		return state == CommunicatorManagerInterface.ConnState.CONNECT && userState == User.UserState.ONLINE_LOGIN;
	}
	
	public void downloadAppIcon(AppIconDownloadTask task){
		Log.info(TAG, "downloadAppIcon("+task.appID+")");
		if(workThread!=null){
			workThread.addTask(task);
		}
	}
	
	public class InnerBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.info(TAG, "receive broadcast:" + action);
			// Refreshed on every broadcast, including ones that do not wake the worker.
			connected =  checkIsConnected();
			
			boolean wakup = false;
			if(action.equals("EWeixin.KK.easyMI.userStateChange")){
                User.UserState state = (User.UserState)intent.getSerializableExtra("easyMI.userState");
                wakup = state==User.UserState.ONLINE_LOGIN;
            } 
			else if(action.equals("EWeixin.KK.easyMI.dataConnStateChange")){
				CommunicatorManagerInterface.ConnState state = (CommunicatorManagerInterface.ConnState)intent.getSerializableExtra("easyMI.dataConnState");
				wakup = state==CommunicatorManagerInterface.ConnState.CONNECT;
            } 
			
			// The worker is woken only when the extra reports the state coming up and the combined
			// check also holds.
			if(wakup){
				if(connected&&(workThread != null)){
					workThread.startWork();
				}
			}
		}
	}
	
	private class WorkThread extends Thread {
		/**
		 * New tasks go to the front and run() takes from the back, so tasks run oldest first; a
		 * retried task goes back to the back and is therefore taken next.
		 */
		private LinkedList<AppIconDownloadTask> taskList = new LinkedList<AppIconDownloadTask>();
		private Object lock = new Object();
		private volatile boolean executeFlag = true;
		
		public WorkThread(){
			
		}
		
		/**
		 * The flag is cleared before notifying, so a worker waiting on an empty queue wakes, loops
		 * back and exits.
		 */
		public void stopWork(){
			executeFlag = false;
			synchronized (lock) {
				taskList.clear();
				lock.notify();
			}
		}
		
		/**
		 * Only notifies the lock and changes no state; a worker waiting on an empty queue just
		 * waits again.
		 */
		public void startWork(){
			synchronized (lock) {
				lock.notify();
			}
		}
		
		public void buildTaskListFrom(List<AppIconDownloadTask> list){
			taskList.addAll(list);
		}
		
		public void addTask(AppIconDownloadTask task){
			synchronized (lock) {
				try {
					// Stored before it is queued; if storing throws, the task is not queued, but
					// the notify still runs.
					AppDAO.getInstance().addAppIconTask(task);
					taskList.addFirst(task);
				} catch (Exception e) {
					Log.error(TAG, "",e);
				}
				lock.notify();
			}
		}
		
		@Override
		public void run() {
			while(executeFlag){
				try {
					AppIconDownloadTask task = null;
					synchronized (lock) {
						if(taskList.size()<=0){
							Log.debug(TAG, "no task,wait...");
							lock.wait();
							continue;
						}
						task = taskList.removeLast();
                        Log.debug(TAG, "get a task:"+task.appID);
						// The task is already taken off the queue; after being notified the worker
						// goes on to download it whatever `connected` is at that moment.
						if (connected==false) {
							Log.debug(TAG, "Data Connection is NOT connected,wait...");
							lock.wait();
						}
					}
					Log.info(TAG, "download icon for app:" + task.appID);
					GetAppLogoResponse res = DEngineInterface.getInstance()
							.getAppManager().getAppIcon(task.appID);
					// -1 and -3 are retried after a short wait
					if(res.retCode==-1||res.retCode==-3){
						synchronized (lock) {
							taskList.addLast(task);
							// Releases the lock for up to 3000 ms; addTask or startWork can wake
							// it sooner.
							lock.wait(3000);
						}
						continue;
					}
					
					// On success the stored task is deleted and the middle-sized logo is handed
					// over with the task's server logo version.
					if(res.retCode==0){
						AppDAO.getInstance().deleteAppIconTask(String.valueOf(task.appID));
						AppModule.getInstance().updateAppIcon(String.valueOf(task.appID),res.logoInfo.middleLogo,task.logoServerVersion);
						continue;
					}
					// Any other code deletes the stored task, so that logo is not tried again
					// unless a new task is added.
					AppDAO.getInstance().deleteAppIconTask(String.valueOf(task.appID));
					
				} catch (Exception e) {
					Log.error(TAG, "",e);
				}
			}
			Log.info(TAG, "AppIconManager.WorkThread died...");
		}
	}
}
