/*
 * Synchronizes department members on a single background thread that works through a queue of
 * department IDs. addTask() appends an ID that is not already queued and wakes the thread through
 * lock. run() reads IDs from the head, calls ContactNetAccess.syncDepartmentMember() for each,
 * then sleeps on lock while the queue is empty. Before draining, run() waits on stateLock while
 * the user is not online-logged-in or the command connection is not connected; the inner receiver
 * wakes both locks when a broadcast reports login or a data connection. kill() ends the loop,
 * after which the thread clears the queue and unregisters the receiver.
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
 * 同步部门成员线程
 */
class SyncDepartmentMemberThread extends Thread{
	public static final String TAG = "SyncDepartmentMemberThread";
	private volatile boolean runFlag = true;
	private Object lock = new Object(); 
	private Object stateLock = new Object();
	/**
	 * Guarded by synchronizing on the list itself; the head entry stays in the list while its
	 * department is being synced.
	 */
	public List<Integer> deptIdList = new ArrayList<Integer>();
	private Context context;
	private InnerReceiver innerReceiver = new InnerReceiver();
	
	public SyncDepartmentMemberThread(Context context) {
		this.context=context;
		IntentFilter filter = new IntentFilter();
		filter.addAction("EWeixin.KK.easyMI.userStateChange");
		filter.addAction("EWeixin.KK.easyMI.dataConnStateChange");
		context.registerReceiver(innerReceiver, filter,
				Constants.KK_BC_SECURE,null);
	}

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
	 * 添加部门下载
	 */
	public void addTask(int deptId){
		synchronized(deptIdList){
			// contains() compares boxed values with equals, so each ID is queued at most once. The
			// department in progress is removed only after its sync returns, so adding that same
			// ID mid-sync is dropped: with [5] syncing, addTask(5) leaves the list as [5], and 5
			// is synced once.
			if(!deptIdList.contains(deptId)){
				deptIdList.add(deptId);
			}
		}
		// The wake-up is sent even when the ID was already queued.
		synchronized (lock) {
			lock.notifyAll();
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
						// Checked again while holding stateLock, so a login, reconnect or kill()
						// after the outer check skips the wait, since those notifications also
						// need stateLock.
						if (runFlag && (UserManager.getInstance().getUserState() != User.UserState.ONLINE_LOGIN
								|| CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT)) {
							Log.debug(TAG, "NetState Or UserState Illegal ...Wait");
							stateLock.wait();
							Log.debug(TAG, "Release StateLock!");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			while (true) {
				int deptId;
				synchronized(deptIdList){
					if (deptIdList.isEmpty()) {
						break;
					}
					// The head is read but not removed, so the sync runs without holding the list
					// lock.
					deptId = deptIdList.get(0);
				}
				ContactNetAccess.getInstance().syncDepartmentMember(deptId, 0);
				synchronized(deptIdList){
					// Here 0 is an int, so remove(int) drops the head by index rather than an
					// Integer equal to 0. The head is still deptId, because only this thread
					// removes entries and addTask() appends at the tail.
					deptIdList.remove(0);
				}
			}
			
			synchronized(lock){
				try {
					boolean empty;
					// The list lock is taken inside lock here, while addTask() takes the two locks
					// one after the other, never nested, so the two cannot deadlock.
					synchronized(deptIdList){
						empty = deptIdList.isEmpty();
					}
					if (runFlag && empty) {
						lock.wait();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		deptIdList.clear();
		if(innerReceiver!=null){
			context.unregisterReceiver(innerReceiver);
		}
	}
	
	
	class InnerReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"EWeixin.KK.easyMI.dataConnStateChange")) {
				CommunicatorManagerInterface.ConnState dataConnState = (CommunicatorManagerInterface.ConnState) intent
						.getSerializableExtra("easyMI.dataConnState");
				// A disconnect or logout broadcast wakes nothing; run() sees that state from the
				// managers at the top of its next pass.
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
