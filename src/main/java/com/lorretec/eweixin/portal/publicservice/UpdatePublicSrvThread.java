package com.lorretec.eweixin.portal.publicservice;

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

/**
 * Worker that fetches the details of queued public services one at a time, and only while the user is
 * logged in online and the command connection is up.
 */
public class UpdatePublicSrvThread extends Thread {
	public static final String TAG = "UpdatePublicSrvThread";
	/**
	 * Volatile so that closeThread, called from another thread, is seen by the loop.
	 */
	public volatile boolean exeFlag = false;
	private Object lock = new Object();
	
	private Object stateLock = new Object();
	
	private Context context;
	
	private InnerReceiver innerReceiver = new InnerReceiver();
	
	public UpdatePublicSrvThread(Context context){
		exeFlag = true;
		
		this.context = context;
		
		IntentFilter intentFilter = new IntentFilter();
    	
    	intentFilter.addAction("EWeixin.KK.easyMI.userStateChange");
    	intentFilter.addAction("EWeixin.KK.easyMI.dataConnStateChange");
    	
    	// The receiver is unregistered only after run() leaves its loop.
    	context.registerReceiver(innerReceiver,intentFilter,Constants.KK_BC_SECURE, null);
	}
	
	/**
	 * Clears the flag first, then wakes both waits so the loop sees the flag and exits.
	 */
	public void closeThread(){
		exeFlag = false;
		synchronized(lock){
			lock.notifyAll();
		}
		
		synchronized(stateLock){
			stateLock.notifyAll();
		}
	}
	
	/**
	 * Call after queuing a download so a thread idling on an empty queue looks again.
	 */
	public void addTask(){
		synchronized(lock){
			lock.notifyAll();
		}
	}
	
	@Override
	public void run(){
		while(exeFlag){
		 	// If either check fails, the thread parks until a state broadcast or closeThread wakes
		 	// it.
		 	try {
				synchronized(stateLock){
				 	if(exeFlag && (   UserManager.getInstance().getUserState() != User.UserState.ONLINE_LOGIN
				 		||CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT)){
						Log.debug(TAG, "NetState Or UserState Illegal ...Wait");
						stateLock.wait();
						Log.debug(TAG, "Release StateLock!");
						continue;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			NeedPublicSrv task;
			synchronized(lock){
				if(!exeFlag){
					break;
				}
				task = PublicServiceDAO.getLastNeedPublicSrv();
				if(task == null){
					try {
						Log.debug(TAG, "Get A Null NeedPublicSrv...Wait");
						lock.wait();
						Log.debug(TAG, "Release Lock!");
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Loop again so the user and connection state is checked before the next task.
					continue;
				}
			}
			
			
			PublicServiceNetAccess.getInstance().syncPublicServeDetail(task.sid);
			
			//delete completed task
			PublicServiceDAO.deleteNeedPublicSrv(task.sid);
			
		}
		
		if(innerReceiver != null){
			//注销广播接收器
			context.unregisterReceiver(innerReceiver);
		}
		Log.info(TAG, "UpdateContactorThread End..");
	}
	
	 class InnerReceiver extends BroadcastReceiver{
	    	public void onReceive(Context context, Intent intent) {
	    		if(intent.getAction().equals("EWeixin.KK.easyMI.dataConnStateChange")){
	    			Log.debug(TAG,"收到了连接状态变化的广播");
	    			
	    			CommunicatorManagerInterface.ConnState state = (CommunicatorManagerInterface.ConnState)intent.getSerializableExtra("easyMI.dataConnState");
	    			
	    			Log.debug(TAG,"当前网络状态为 :" + state);
	    			
	    			// Only a change to CONNECT wakes the worker, and both monitors are notified
	    			// because it may be parked on either.
	    			if(state == CommunicatorManagerInterface.ConnState.CONNECT){
	    				synchronized(lock){
	    					lock.notifyAll();
	    				}
	    				synchronized(stateLock){
	    					stateLock.notifyAll();
	    				}
	    			}
	    		}else if(intent.getAction().equals("EWeixin.KK.easyMI.userStateChange")){
	    			Log.debug(TAG,"收到用户状态变化的广播");
	    			User.UserState state = (User.UserState)intent.getSerializableExtra("easyMI.userState");
	    			Log.debug(TAG,"当前用户状态 : " + state);
	    			if(state == User.UserState.ONLINE_LOGIN){
	    				synchronized(lock){
	    					lock.notifyAll();
	    				}
	    				synchronized(stateLock){
	    					stateLock.notifyAll();
	    				}
	    			}
	    		}
	    	}
	    }
}
