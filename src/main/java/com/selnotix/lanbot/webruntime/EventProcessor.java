/*
 * Turns lifecycle and back-key events into JavaScript calls on the webview, and for pause, exit
 * and back blocks the calling thread until script reports a result or a timeout passes. fireEvent
 * takes an ID from a rolling counter, registers a lock object under it in lockMap, sends the event
 * through LBWebView.sendEvent and waits on that lock. notifyEventResult, called from script with
 * the same ID, stores the result in eventConsumeMap and wakes the waiter. Both maps are guarded by
 * lockMap's monitor, and each waiter removes its entries afterwards, so replies for expired IDs
 * are dropped.
 */
package com.selnotix.lanbot.webruntime;

import com.lorretec.common.log.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 这一部分代码可以作为 该工具对Was 事件处理的公共部分
 * 
 *
 */
class EventProcessor {
	
	static final String EVENT_ON_BACK_KEY_PRESS = "onBack";
	
	static final String EVENT_ONRESUME = "onResume";
	static final String EVENT_ONPAUSE = "onPause";
	static final String EVENT_ONCREATE = "onCreate";
	static final String EVENT_ONEXIT = "onExit";
	

	private Object eventIDLockObj = new Object();
	/**
	 * Next event ID; IDs cycle through 60000..69999, while -1 marks events that nobody waits for.
	 */
	private int eventIDIDX = 60000;
	private HashMap<Integer, Object> lockMap = new HashMap<Integer, Object>();//eventID锁对象
	/**
	 * Holds a reply only while its ID is still registered in lockMap.
	 */
	private HashMap<Integer, Boolean> eventConsumeMap = new HashMap<Integer, Boolean>();
	
	private LBWebView webview;
	private static final String TAG = "LanBot";
	
	public EventProcessor(LBWebView webview){
		this.webview = webview;
	}


	/**
	 * 触发事件
	 * @param eventName
	 * @param eventData
	 * @return
	 */
	public boolean fireEvent(String eventName, Map<String, String> eventData) {
		Log.debug(TAG, "fireEvent("+eventName+")");
		boolean parentNeedProcess = true;
				
		if(EventProcessor.EVENT_ONPAUSE.equals(eventName)
				|| EventProcessor.EVENT_ONEXIT.equals(eventName)){
			// Pause and exit wait at most 50 ms, and any reply is discarded, so they always return
			// true.
			int eventID = genEventID();
			Object lockObj = new Object();
			synchronized (lockMap) {
				lockMap.put(eventID, lockObj);
			}
			Log.debug(TAG,"event:"+eventID+" begin to wait...");
			// Sending while holding lockObj means notifyEventResult cannot call notifyAll until
			// wait releases the monitor, so a fast reply is not lost between send and wait.
			synchronized (lockObj) {
				webview.sendEvent(eventName,eventID, eventData);
				try {
					lockObj.wait(50);
				} catch (Exception e) {}
			}
			Log.debug(TAG,"event:"+eventID+" wait finished...");
			synchronized (lockMap) {
				lockMap.remove(eventID);
				eventConsumeMap.remove(eventID);
			}
		}else if(EVENT_ON_BACK_KEY_PRESS.equals(eventName)){
			int eventID = genEventID();
			Object lockObj = new Object();
			synchronized (lockMap) {
				lockMap.put(eventID, lockObj);
			}
			Log.debug(TAG,"back event:"+eventID+" begin to wait...");
			synchronized (lockObj) {
				webview.sendEvent(eventName,eventID, eventData);
				try {
					// The back key waits up to 3000 ms for script to decide.
					lockObj.wait(3000);
				} catch (Exception e) {}
			}
			Log.debug(TAG,"back event:"+eventID+" wait finished...");
			Object obj;
			synchronized (lockMap) {
				lockMap.remove(eventID);
				obj = eventConsumeMap.remove(eventID);
			}
			// No reply before the timeout means the parent handles the back key itself.
			if(obj == null){
				parentNeedProcess = true;
			}else {
				parentNeedProcess = (Boolean)obj;
			}
			
		}else{
			webview.sendEvent(eventName,-1, eventData);
			synchronized (lockMap) {
				eventConsumeMap.remove(-1);
			}
		}

		return parentNeedProcess;
	}



	/**
	 * javascript通知事件结果
	 * @param eventID
	 * @param parentNeedProcess
	 */
	public void notifyEventResult(int eventID,boolean parentNeedProcess){
		Object lockObj = null;
		synchronized (lockMap) {
			lockObj = lockMap.get(eventID);
			// Only records a result while a waiter is still registered for the ID.
			if(lockObj != null){
				eventConsumeMap.put(eventID, parentNeedProcess);
			}
		}
		if(lockObj != null){
			Log.debug(TAG,"event:"+eventID+" notify recieve...");
			synchronized (lockObj) {
				lockObj.notifyAll();
			}
		}
	}
	
	
	/**
	 * 生成唯一eventID
	 * @return
	 */
	private int genEventID(){
		synchronized (eventIDLockObj) {
			// Wraps around: after 69999 is handed out, the next ID is 60000.
			if(eventIDIDX >= 70000){
				eventIDIDX = 60000;
			}
			return eventIDIDX ++;
		}
	}


}
