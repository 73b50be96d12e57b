/*
 * Downloads contact icons on a single background thread that works through a queue of pending
 * requests. addTask() appends a request and wakes the thread through lock. run() drains the queue
 * by calling ContactNetAccess.syncPersonIcon() for each item, then sleeps on lock until more work
 * arrives. Before draining, run() parks on stateLock while the user is not online-logged-in or the
 * command connection is not connected; the inner receiver wakes both locks when a broadcast
 * reports login or a data connection. kill() ends the loop, after which the thread clears the
 * queue and unregisters the receiver itself.
 */
package com.lorretec.eweixin.portal.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.user.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载人员头像线程
 */
class DownloadPersonIconThread extends Thread{
	public static final String TAG = "DownloadPersonIconThread";
	/**
	 * Volatile so that the loop sees the value set by kill() on another thread without holding a
	 * lock.
	 */
	private volatile boolean runFlag = true;
	/**
	 * Monitor for the idle wait on an empty queue; stateLock is a separate monitor for waiting out
	 * a logged-out or disconnected state.
	 */
	private Object lock = new Object(); 
	private Object stateLock = new Object();
	/**
	 * Guarded by synchronizing on the list itself; items are appended and taken from the head, so
	 * requests run in the order added.
	 */
	public List<PersonIconItem> personIconList = new ArrayList<PersonIconItem>();
	private Context context;
	private InnerReceiver innerReceiver = new InnerReceiver();
	

	
	public DownloadPersonIconThread(Context context) {
		this.context=context;
		IntentFilter filter = new IntentFilter();
		filter.addAction("EWeixin.KK.easyMI.userStateChange");
		filter.addAction("EWeixin.KK.easyMI.dataConnStateChange");
		// The receiver stays registered for the thread's life and is unregistered at the end of
		// run(), on the worker thread.
		context.registerReceiver(innerReceiver, filter,
				Constants.KK_BC_SECURE,null);
	}

	/**
	 * The flag alone would not stop a thread parked in lock.wait() or stateLock.wait(), so both
	 * locks are notified to let it see the flag.
	 */
	public void kill() {
		runFlag = false;
		synchronized (lock) {
			lock.notifyAll();
		}
		synchronized (stateLock) {
			stateLock.notifyAll();
		}
	}
	
	/**
	 * 添加人员头像下载
	 * @param userId 人员ID
	 */
	public void addTask(int userId,String iconUrl,long iconLastUpdate,String userSavePath){
		synchronized(personIconList){
			// Duplicates are matched on userID only: a second request for a user still queued is
			// dropped even if its URL or save path differs. Once an item has been taken off the
			// queue, the same user can be queued again.
			boolean inList = false;
			for(PersonIconItem iteamP:personIconList){
				if(userId == iteamP.userID){
					inList = true;
					break;
				}
			}
			if(!inList){
				PersonIconItem personIcon = new PersonIconItem();
				personIcon.userID = userId;
				personIcon.lastUpdate = iconLastUpdate;
				personIcon.iconUrl = iconUrl;
				personIcon.savePath = userSavePath;
				personIconList.add(personIcon);
				// Only a newly queued item wakes the thread; a dropped duplicate does not.
				synchronized(lock){
					lock.notifyAll();
				}
			}
		}
	}
	
	@Override
	public void run() {
		while (runFlag) {
			// 用户未在线登录,或网络未连接
			if( UserManager.getInstance().getUserState() != User.UserState.ONLINE_LOGIN
					|| CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT){
				try {
					synchronized (stateLock) {
						Log.debug(TAG, "NetState Or UserState Illegal ...Wait");
						// The state and runFlag are checked again while holding stateLock, so a
						// login, reconnect or kill() after the outer check skips the wait. Those
						// notifications also need stateLock, so none can land between this check
						// and wait().
						if (runFlag && (UserManager.getInstance().getUserState() != User.UserState.ONLINE_LOGIN
								|| CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT))
							stateLock.wait();
						Log.debug(TAG, "Release StateLock!");
					}
				} catch (Exception e) {
					// After any wake-up, including an interrupt caught here, the queue is drained
					// without checking the state again.
					e.printStackTrace();
				}
			}
			while (true) {
				
				PersonIconItem personIcon = null;
				synchronized(personIconList){
					if(!personIconList.isEmpty()){
						// The item is removed before its download starts, so syncPersonIcon() runs
						// outside the list lock and addTask() callers are not held up by network
						// work.
						personIcon = personIconList.remove(0);
					}else{
						break;
					}
				}
				if(personIcon == null)
					continue;
				ContactNetAccess.getInstance().syncPersonIcon(personIcon.userID, personIcon.iconUrl, personIcon.savePath, personIcon.lastUpdate);
			}
			
			synchronized(lock){
				try {
					// After kill() the flag is false, so the wait is skipped and the outer loop
					// ends. Items still queued at that point were already handed to
					// syncPersonIcon() by the drain above.
					if (runFlag && personIconList.isEmpty())
						lock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		personIconList.clear();//清除
		if(innerReceiver!=null){
			context.unregisterReceiver(innerReceiver);
		}
	}
	
	public class PersonIconItem{
		public int userID;
		public long lastUpdate;
		public String iconUrl;
		public String savePath;
	}
	
	
	class InnerReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only changes into the usable state wake the thread; logout or disconnect broadcasts
			// are ignored, and run() picks them up from the managers at the top of each pass.
			if (intent.getAction().equals(
					"EWeixin.KK.easyMI.dataConnStateChange")) {
				CommunicatorManagerInterface.ConnState dataConnState = (CommunicatorManagerInterface.ConnState) intent
						.getSerializableExtra("easyMI.dataConnState");
				if (dataConnState == CommunicatorManagerInterface.ConnState.CONNECT) {
					synchronized (lock) {
						lock.notifyAll();
					}
					synchronized (stateLock) {
						stateLock.notifyAll();
					}
				}
			}else if(intent.getAction().equals("EWeixin.KK.easyMI.userStateChange")){
				User.UserState state = (User.UserState)intent.getSerializableExtra("easyMI.userState");
				if(state == User.UserState.ONLINE_LOGIN){
					synchronized (lock) {
						lock.notifyAll();
					}
					synchronized (stateLock) {
						stateLock.notifyAll();
					}
				}
			}
		}
	}
}
