/*
 * Queues file transfer tasks in taskList and controls them through the user action stored in
 * TransferDAO. addTask either attaches a new callback to a queued task with the same ID and
 * restarts it, or saves and queues a new task. getTaskWithRules hands out only idle tasks whose
 * stored action is START. The pause methods clear each matching task's callback flag and write
 * PAUSE, so getTaskWithRules skips those tasks until addTask sets the action back to START. Every
 * method locks taskList while scanning it.
 */
package com.lorretec.easymi.engine.modal.transfer.taskpool;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.bean.transfer.FileTaskInfo;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.transfer.TransferDAO;
import com.lorretec.easymi.engine.modal.transfer.task.BaseTask;
import com.lorretec.easymi.engine.modal.transfer.task.FileTask;
import com.lorretec.easymi.engine.modal.user.UserManager;

import java.util.Iterator;

/**
 * 实现文件任务的队列
 * 
 * 
 */
public class FileTaskPool extends BaseTaskPool {
	public static final String TAG = "Engine.FileTaskPool";

	@Override
	public AddTaskResult addTask(BaseTask task) {
		Log.info(TAG, "addTask()");
		FileTask fileTask = (FileTask) task;
		FileTaskInfo taskInfo = (FileTaskInfo) fileTask.getTaskInfo();
		Log.debug(TAG, "taskId " + taskInfo.getTaskId());
		String taskId = taskInfo.getTaskId();
		synchronized (taskList) {
			Iterator<BaseTask> iterator = taskList.iterator();
			// 遍历任务队列判断该文件是否在队列中
			while (iterator.hasNext()) {
				BaseTask nextTask = iterator.next();
				FileTask fileTask1 = (FileTask) nextTask;
				FileTaskInfo taskInfo1 = (FileTaskInfo) fileTask1.getTaskInfo();
				// For an existing task, a request with a callback replaces the old callback, sets
				// the action to START, turns the callback flag on and wakes the pool; a request
				// without one changes nothing.
				if (taskInfo1.getTaskId().equals(taskId)) {
					// 判断该任务是否有回调监听对象
					if (task.getCallBack() != null) {
						// 替换为新的回调对象
						Log.debug(TAG, "change callback..");
						nextTask.setCallBack(task.getCallBack());
						// 设置任务的用户操作为开始
						TransferDAO.getInstance().updateFileTaskUserAction(
								taskId, FileTaskInfo.TranferUserAction.START);
						fileTask1.setCallbackFlag(true);
						threadPool.notifyNewTask();
					}
					Log.info(TAG, "task has already exist !");
					return AddTaskResult.TASK_EXIST;
				}
			}
			Log.info(TAG, "add a new file task");
			// 先向数据库添加该任务再加入队列
			TransferDAO.getInstance().insertFileTask(taskInfo);
			taskList.add(task);
		}
		// The pool is woken after the lock is released.
		threadPool.notifyNewTask();
		return AddTaskResult.SUCCESS;
	}

	@Override
	public BaseTask getTaskWithRules() {
		Log.info(TAG, "getTaskWithRules()");
		// 添加线程锁
		synchronized (taskList) {
			// 0.用户非登录状态 或 未连接 返回null
			if (UserManager.getInstance().getUserState() != User.UserState.ONLINE_LOGIN
					|| CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT) {
				Log.debug(TAG, "user offline or unconnected..");
				return null;
			}
			// 1.得到任务链表的迭代器遍历taskList
			Iterator<BaseTask> iterator = taskList.iterator();
			// A task qualifies only if it is not running and its stored user action is START;
			// paused or stopped tasks stay queued but are skipped.
			while (iterator.hasNext()) {
				BaseTask task = iterator.next();
				FileTask fileTask = (FileTask) task;
				FileTaskInfo taskInfo = (FileTaskInfo) fileTask.getTaskInfo();
				if (!task.isExecuteFlag()) {
					// 找到了合适的task
					if (TransferDAO.getInstance().getUserAction(
							taskInfo.getTaskId()) == FileTaskInfo.TranferUserAction.START) {
						Log.debug(TAG, "find a task " + taskInfo.getTaskId());
						// Setting the flag under the lock keeps another caller from taking the
						// same task.
						task.setExecuteFlag(true);
						return task;
					}
				}
			}
			return null;
		}
	}

	/**
	 * Returns the first task with this ID, or null if there is none.
	 */
	public FileTask isTaskExist(String taskId) {
		synchronized (taskList) {
			Iterator<BaseTask> iterator = taskList.iterator();
			while (iterator.hasNext()) {
				BaseTask next = iterator.next();
				FileTask task = (FileTask) next;
				FileTaskInfo taskInfo = (FileTaskInfo) task.getTaskInfo();
				if (taskInfo.getTaskId().equals(taskId)) {
					return task;
				}
			}
			return null;
		}
	}

	/**
	 * 暂停指定应用的文件任务
	 */
	public boolean pauseFileTaskByAppID(String appId) {
		synchronized (taskList) {
			Iterator<BaseTask> iterator = taskList.iterator();
			while (iterator.hasNext()) {
				BaseTask task = iterator.next();
				FileTask fileTask = (FileTask) task;
				FileTaskInfo taskInfo = (FileTaskInfo) fileTask.getTaskInfo();
				if (taskInfo.getAppId().equals(appId)) {
					// Every task of the app is matched, not just the first. IMPORTANT tasks lose
					// the callback flag but keep their stored action, so getTaskWithRules treats
					// them as before. Returns true even when no task matches.
					fileTask.setCallbackFlag(false);
					// 重要任务不去修改用户操作 其他任务更改数据库任务的用户操作为用户暂停
					if (taskInfo.getFileTaskType() != FileTaskInfo.ExecuteTaskType.IMPORTANT)
						TransferDAO.getInstance().updateFileTaskUserAction(
								taskInfo.getTaskId(),
								FileTaskInfo.TranferUserAction.PAUSE);
				}
			}
			return true;
		}
	}

	/**
	 * Unlike pauseFileTaskByAppID, this pauses IMPORTANT tasks too, and it always returns true.
	 */
	public boolean pauseAllFileTask() {
		synchronized (taskList) {
			Iterator<BaseTask> iterator = taskList.iterator();
			while (iterator.hasNext()) {
				BaseTask task = iterator.next();
				FileTask fileTask = (FileTask) task;
				FileTaskInfo taskInfo = (FileTaskInfo) fileTask.getTaskInfo();
				fileTask.setCallbackFlag(false);
				TransferDAO.getInstance().updateFileTaskUserAction(
						taskInfo.getTaskId(), FileTaskInfo.TranferUserAction.PAUSE);
			}
			return true;
		}
	}

	/**
	 * Same lookup as isTaskExist, but the result is typed as BaseTask.
	 */
	public BaseTask getFileTask(String taskId) {
		synchronized (taskList) {
			Iterator<BaseTask> iterator = taskList.iterator();
			while (iterator.hasNext()) {
				BaseTask next = iterator.next();
				FileTask task = (FileTask) next;
				FileTaskInfo taskInfo = (FileTaskInfo) task.getTaskInfo();
				if (taskInfo.getTaskId().equals(taskId)) {
					return task;
				}
			}
			return null;
		}
	}

	/**
	 * Removes only from the in-memory queue; the database record is not touched here.
	 */
	public void removeFileTask(String taskId) {
		BaseTask task = getFileTask(taskId);
		synchronized (taskList) {
			taskList.remove(task);
		}
	}

	public void removeFileTask(FileTask task) {
		synchronized (taskList) {
			taskList.remove(task);
		}
	}
}
