/*
 * Holds client package upgrade tasks in the shared taskList and hands them out to worker threads.
 * addTask skips duplicates by task ID, saves new tasks through TransferDAO and wakes the thread
 * pool. getTaskWithRules returns the first task not yet running and marks it running. All list
 * access happens under a lock on taskList, so finding an idle task and setting its execute flag
 * happen as one step.
 */
package com.lorretec.easymi.engine.modal.transfer.taskpool;

import android.content.Context;

import com.lorretec.common.log.Log;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.engine.Constants;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.easymi.engine.interfaceLayer.bean.transfer.ClientPkgTaskInfo;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.transfer.TransferDAO;
import com.lorretec.easymi.engine.modal.transfer.task.BaseTask;
import com.lorretec.easymi.engine.modal.transfer.task.ClientPkgTask;
import com.lorretec.easymi.engine.modal.user.UserManager;

import java.util.Iterator;

/**
 * 实现客户端应用程序升级任务队列
 * 
 */
public class ClientPkgTaskPool extends BaseTaskPool{
	public static final String TAG = "Engine.ClientPkgTaskPool";
	
	/**
	 * getTaskWithRules uses this context to look up the connected network.
	 */
	public ClientPkgTaskPool (Context context) {
		this.context = context;
	}
	
	@Override
	public BaseTask getTaskWithRules() {
		Log.info(TAG, "getTaskWithRules()");
		// 添加线程锁
 		synchronized(taskList){
 			// 0.用户非登录状态 或 无网络连接 返回null
 			if(UserManager.getInstance().getUserState() != User.UserState.ONLINE_LOGIN||
 					NetworkUtil.getConnectedNetWork(context) == null ){
 				// Nothing is handed out while the user is not logged in online or no network is
 				// connected, whatever the queue holds.
 				Log.debug(TAG, "not onLine! or Not Connected!");
				return null;
 			}
 			// 1.得到任务链表的迭代器遍历taskList
 			Iterator<BaseTask> iterator = taskList.iterator();
 			while(iterator.hasNext()){
 				BaseTask task = iterator.next();

 				System.out.println(task.toString());
 				Log.debug(TAG, "task "+task.toString());
 				if(!task.isExecuteFlag()){
 					// 获取该任务文件
 					ClientPkgTaskInfo clientPkgTaskInfo = (ClientPkgTaskInfo)((ClientPkgTask)task).getTaskInfo();
 					System.out.println("get task : the task version is >>"+clientPkgTaskInfo.getVersion());
 					// Marking the task inside the lock keeps another caller from taking the same
 					// task.
 					task.setExecuteFlag(true);
 					return task;
 				}
 			}
 			return null;
 		}
	}
	@Override
	public AddTaskResult addTask(BaseTask task) {
		Log.info(TAG, "addTask("+task+")");
		ClientPkgTask clientPkgTask = (ClientPkgTask) task;
		ClientPkgTaskInfo taskInfo = (ClientPkgTaskInfo) clientPkgTask.getTaskInfo();
		String taskId = taskInfo.getTaskId();
		synchronized(taskList){
			Iterator<BaseTask> iterator = taskList.iterator();
			// 遍历任务队列判断该升级包是否在队列中
			while(iterator.hasNext()){
				BaseTask nextTask = iterator.next();
				ClientPkgTask	cliPkgTask1 = (ClientPkgTask) nextTask;
				ClientPkgTaskInfo taskInfo1 = (ClientPkgTaskInfo)cliPkgTask1.getTaskInfo();
				Log.debug(TAG, "new task>>>"+taskInfo.getTaskId());
				Log.debug(TAG, "exist task>>>"+taskInfo1.getTaskId());
				// A duplicate task ID never adds a second task. If the new request has a callback
				// and the stored task state is 0, that callback gets onFinish at once with the
				// .apk path built from the version, and the pool is not woken. Otherwise the
				// callback is attached to the queued task.
				if(taskInfo1.getTaskId().equals(taskId)){
					if(task.getCallBack() != null){
						int taskState = TransferDAO.getInstance().getTaskState(taskId);
						if(taskState == 0){
							task.getCallBack().onFinish(taskId, Constants.PKG_DIR+taskInfo.getVersion()+".apk");
							return AddTaskResult.TASK_EXIST;
						}
						cliPkgTask1.addCallBack(task.getCallBack());
					}
					// The pool is woken even though the task already exists, so an idle queued
					// task can be picked up.
					threadPool.notifyNewTask();
					return AddTaskResult.TASK_EXIST;
				}
			}
			Log.debug(TAG, "taskList : add  a new Task");
			// The record is written to the database before the task enters the queue, and the
			// thread pool is notified after the lock is released.
			TransferDAO.getInstance().insertClientPkgTask(taskInfo);
			taskList.add(task);
		}
		threadPool.notifyNewTask();
		return AddTaskResult.SUCCESS;
	}
	/**
	 * 移除taskId对应任务上的回调对象
	 */
	public void removeCallBack(String taskId,TransferCallBack listener){
		synchronized(taskList){
			Iterator<BaseTask> iterator = taskList.iterator();
			while(iterator.hasNext()){
				BaseTask next = iterator.next();
				ClientPkgTask cliPkgTask = (ClientPkgTask) next;
				ClientPkgTaskInfo taskInfo = (ClientPkgTaskInfo) cliPkgTask.getTaskInfo();
				// Every entry is checked, not just the first match, and a null listener leaves
				// callbacks unchanged.
				if(taskInfo.getTaskId().equals(taskId)){
					if(listener != null)
						cliPkgTask.removeCallBack(listener);
				}
			}
		}
	}
	/**
	 * 判断taskId对应的任务是否存在 若存在返回该任务对象 反之返回null
	 */
	public ClientPkgTask isTaskExist(String taskId) {
		synchronized(taskList){
			Iterator<BaseTask> iterator = taskList.iterator();
			while(iterator.hasNext()){
				BaseTask next = iterator.next();
				ClientPkgTask cliPkgTask = (ClientPkgTask) next;
				ClientPkgTaskInfo taskInfo = (ClientPkgTaskInfo) cliPkgTask.getTaskInfo();
				if(taskInfo.getTaskId().equals(taskId)){
					return cliPkgTask;
				}
			}
			return null;
		}
	}
}
