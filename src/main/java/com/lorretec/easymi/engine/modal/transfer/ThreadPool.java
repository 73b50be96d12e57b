/*
 * Runs tasks from a BaseTaskPool on a fixed set of worker threads that are fed by one dispatch
 * thread. The dispatch thread waits on threadLock until some worker is free and the data
 * connection is not UN_CONNECT. It then waits on taskLock until the pool yields a task, and hands
 * that task to the free worker, which wakes from its own lockObject. A finished worker marks
 * itself free and notifies threadLock. Connection and login broadcasts, notifyNewTask and
 * stopExecute notify both locks. setTaskPool and a non-null context must come before beginExecute.
 */
package com.lorretec.easymi.engine.modal.transfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.bean.transfer.ClientPkgTaskInfo;
import com.lorretec.easymi.engine.interfaceLayer.bean.transfer.FileTaskInfo;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.transfer.task.BaseTask;
import com.lorretec.easymi.engine.modal.transfer.taskpool.BaseTaskPool;

import java.util.ArrayList;
import java.util.List;

/**
 * 线程池类
 */
public class ThreadPool {
	public static final String TAG="Engine.ThreadPool";
	/**
	 * Read only when beginExecute creates the workers, so subclasses change it in their
	 * constructor.
	 */
	protected int THREAD_COUNT = 5;// 线程池内线程数
	protected List<TaskThread> threadList;// 线程池集合
	/**
	 * Only the dispatch thread waits on these two locks, so a single notify is enough. threadLock
	 * is notified by finishing workers, the receivers, notifyNewTask and stopExecute; taskLock by
	 * the same callers except the workers.
	 */
	protected Object threadLock = new Object();//线程锁，用来挂起启动主线程
	protected Object taskLock=new Object();//任务锁， 用来挂起当前执行主线程
	protected boolean mainLoop;
	protected Context context;
	protected String name;
	protected BroadcastReceiver receiver;
	protected BroadcastReceiver receiver2;
	protected Thread workThread;
	protected BaseTaskPool taskPool;

	public ThreadPool(String name){
		this.name=name;
	}

	public BaseTaskPool getTaskPool() {
		return taskPool;
	}


	public void setTaskPool(BaseTaskPool taskPool) {
		this.taskPool = taskPool;
	}

	/**
	 * The workers start first and only become free once each reaches its own wait. The context is
	 * stored before register because register uses it. taskPool must already be set, since the
	 * dispatch loop calls getTaskWithRules on it.
	 */
	public void beginExecute(Context context){
		threadList=new ArrayList<>();
		for (int i = 0; i < THREAD_COUNT; i++) {
			TaskThread fThread = new TaskThread();
			threadList.add(fThread);
			fThread.start();
		}

		this.context = context;
		register();


		mainLoop = true;

		workThread = new Thread() {
			public void run() {
				while (mainLoop) {
					Log.debug(TAG, name+"：线程池总线程循环..");
					main_checkWait();//挂起主线程

					// Returning from main_checkWait does not mean a worker is free, because
					// broadcasts also wake it. The thread is looked up again, and when there is
					// none the loop goes back to waiting.
					TaskThread freeThread=getAvailableThread();
					if (freeThread==null){
						continue;
					}
					Log.debug(TAG, name+"：将要执行任务的空闲线程为 :"+freeThread.getId());


					//选好执行线程，等待任务
                    BaseTask task = task_checkWait();
                    // task_checkWait returns null when it had to wait, so the pool is asked once
                    // more after the wake-up.
                    if (task==null){
						task=taskPool.getTaskWithRules();
					}
                    if (task ==null){
                        Log.debug(TAG,name+"：主执行线程 任务锁解除后，再次得到了空任务..");
                        continue;
                    }

					//找到可执行的任务
					//为线程设置要出路的任务
					freeThread.isFree=false;
					Log.debug(TAG,name+"：这个空闲线程 " + freeThread.getId() + " 现在将要执行任务"+task);
					freeThread.setTask(task);//处理任务
					doWaitIfNeeded();
				}
			}

		};

		workThread.start();
	}

	protected void register() {
		this.receiver = new DataStateReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("EWeixin.KK.easyMI.dataConnStateChange");
		intentFilter.addAction("EWeixin.KK.easyMI.userStateChange");
		context.registerReceiver(receiver, intentFilter, Constants.KK_BC_SECURE, null);
	}

	/**
	 * 停止线程池，关闭主循环，和所有内部线程
	 */
	public void stopExecute(){
		Log.debug(TAG,"stopExecute()");
		// The flag is cleared before the notifies, so the woken dispatch thread leaves its while
		// loop. task_checkWait's mainLoop check also stops it from starting a new wait.
		mainLoop=false;
		synchronized (taskLock){
			taskLock.notify();
		}
		synchronized (threadLock){
			threadLock.notify();
		}

		if (receiver!=null){
			context.unregisterReceiver(receiver);
		}
		// receiver2 is assigned only by subclasses that register a second receiver.
		if (receiver2!=null){
			context.unregisterReceiver(receiver2);
		}

		// Each worker's loop flag is cleared and its running task told to stop, and then its
		// lockObject is notified. This lets an idle worker leave checkWait and end its loop.
		for (TaskThread tt : threadList) {
			// stopCurrentTask clears the execute flag of the running task. The worker reads
			// loopFlag at the top of its loop and before it parks.
			tt.loopFlag=false;
			tt.stopCurrentTask();
			synchronized (tt.lockObject) {
				tt.lockObject.notifyAll();
			}
		}
		threadList.clear();
	}

	/**
	 * 任务的获取判断等待
	 */
	protected BaseTask task_checkWait(){
		BaseTask task = this.taskPool.getTaskWithRules();
		Log.debug(TAG,"得到一个任务 :"+task);
		// The pool is asked again while taskLock is held. A task added and notified between the
		// first check and taking the lock is then seen, instead of its notify being lost before
		// the wait.
		if (task==null) {
			synchronized (taskLock) {
				task = this.taskPool.getTaskWithRules();
				try {
					if (task==null && mainLoop) {
						Log.debug(TAG,"没有找到要执行的任务，主执行进程挂起..");
						taskLock.wait();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		return task;
	}

	/**
	 * 主线程，检查是否有空闲线程，判断是否需要挂起休眠
	 */
	protected void main_checkWait(){
		TaskThread freeThread=getAvailableThread();
		if (freeThread!=null){
			Log.debug(TAG,"得到一个空闲线程 : "+freeThread.getId());
		}
		// The thread waits when no worker is free or the connection is UN_CONNECT. It stays parked
		// until a worker finishes, a qualifying broadcast arrives, notifyNewTask is called or the
		// pool is stopped.
		if (freeThread==null
				||(CommunicatorManager.getInstance().getDataConnectState()== CommunicatorManagerInterface.ConnState.UN_CONNECT))
		{
			synchronized (threadLock) {
				try {
					if (CommunicatorManager.getInstance().getDataConnectState() == CommunicatorManagerInterface.ConnState.UN_CONNECT) {
						Log.debug(TAG, "当前网络没连接");
					}else{
						Log.debug(TAG, "没有找到空闲线程");
					}
					threadLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 唤醒主线程。（唤醒主线程，从等待新的空闲线程状态，改变为寻找任务状态）
	 */
	public void notifyNewTask(){
		Log.debug(TAG,"解除任务锁..");
		synchronized (taskLock) {
			taskLock.notify();
		}
		synchronized (threadLock) {
			threadLock.notify();
		}

	}

	/**
	 * 获取空闲的任务工作线程
	 */
	protected TaskThread getAvailableThread() {
		Log.debug(TAG,name+".getAvailableThread()");
		synchronized (threadList) {
			for (TaskThread tt : threadList) {
				Log.error(TAG,name+"：check task["+tt.getId()+"],isFree:"+tt.isFree);
				if (tt.isFree) {
					return tt;
				}
			}
			return null;
		}
	}


	/**
	 * Hook run on the dispatch thread after each task is handed out; the base version returns at
	 * once.
	 */
	protected void doWaitIfNeeded(){

	}




    //接收线程池需要循环读取任务的网络状态和用户登陆状态
	class DataStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {


			if (intent.getAction().equals("EWeixin.KK.easyMI.dataConnStateChange")){
				Log.debug(TAG,"收到了连接状态变化的广播");
				CommunicatorManagerInterface.ConnState state=(CommunicatorManagerInterface.ConnState)intent.getSerializableExtra("easyMI.dataConnState");
				Log.debug(TAG,"当前网络状态为 :"+state);
				// Only CONNECT, or ONLINE_LOGIN below, wakes the dispatch thread; other states are
				// only logged.
				if(state== CommunicatorManagerInterface.ConnState.CONNECT){
					synchronized (taskLock){
						taskLock.notify();
					}
					synchronized (threadLock){
						threadLock.notify();
					}
				}
			}
			else if (intent.getAction().equals("EWeixin.KK.easyMI.userStateChange")){
				Log.debug(TAG,"收到用户状态变化的广播");
				User.UserState state=(User.UserState)intent.getSerializableExtra("easyMI.userState");
				Log.debug(TAG,"当前用户状态 : "+state);
				if (state== User.UserState.ONLINE_LOGIN){
					synchronized (taskLock){
						taskLock.notify();
					}
					synchronized (threadLock){
						threadLock.notify();
					}
				}
			}

		}

	}



	// 内部任务线程类
	class TaskThread extends Thread {
		private BaseTask task;//任务
		boolean loopFlag=true;
		/**
		 * Read by the dispatch thread and written by this worker, so it is volatile.
		 */
		volatile boolean isFree;// 标记该线程是否处于空闲状态
		Object lockObject = new Object();//线程锁，用来挂起工作线程，唤醒工作线程

		public void stopCurrentTask(){
			Log.debug(TAG,"stopCurrentTask()");
			if (task!=null) {
				task.setExecuteFlag(false);
			}
		}

		// 通过标记位控制线程的执行
		@Override
		public void run() {
			while (loopFlag) {
				Log.debug(TAG, "工作线程 :"+getId()+" 执行中...");
				checkWait();

				if (task!=null) {
					if (task.getTaskInfo() instanceof FileTaskInfo) {
						Log.debug(TAG, "工作线程 :" + getId() + " 当前执行的任务是 >>" + ((FileTaskInfo) task.getTaskInfo()).getTaskId());
					}else if (task.getTaskInfo() instanceof ClientPkgTaskInfo) {
						Log.debug(TAG, "===========> do ClientPkgTaskInfo:" + task.getTaskInfo());
					}
				}

				try {
					// 查看需要执行的任务，是否被挂起后，再去执行..
					if (task != null) {
						// 该线程不再处于空闲状态
						isFree = false;
						task.doTask();
					} else {
						Log.debug(TAG, "工作线程 : " + this.getId() + " 被唤醒后，居然没找到可执行的任务!");
					}
				} catch (Exception e) {
					Log.error(TAG, "执行任务出错", e);
					e.printStackTrace();
				}

				Log.debug(TAG, "工作线程"+getId() + " 执行任务结束");

				// The task is cleared before the thread is marked free, so the next checkWait
				// parks until setTask supplies a new one. The threadLock notify then tells the
				// dispatch thread that a worker is available.
				task=null;

				// 执行完成后，将该线程标志为空闲，可以再接受下一个任务
				isFree = true;

				synchronized (threadLock){
					threadLock.notify();
				}

			}
			Log.debug(TAG,"工作线程 "+getId()+" 已经停止");
		}

		// 检查是否需要等待，直到真的有新的任务才能执行
		private void checkWait(){
			synchronized (lockObject) {
				// The check runs under the same lock that setTask notifies on. A task set before
				// the worker gets here is run at once rather than missed.
				if (task==null && loopFlag) {//如果没有可执行的任务，则休眠挂起
					try {
						Log.debug(TAG, "工作线程 :"+getId()+" 没有可执行的任务，挂起!");
						isFree=true;
						lockObject.wait();//无任务，线程挂起
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}

		//设置任务给工作线程，并唤醒工作线程
		public void setTask(BaseTask task) {
			// The task is stored before the notify, so the woken worker finds it non-null.
			this.task = task;
			if(task.getTaskInfo() instanceof FileTaskInfo) {
				Log.debug(TAG, "工作线程 :" + getId() + ", 设置一个任务 :" + ((FileTaskInfo) task.getTaskInfo()).getTaskId());
			}
			// 唤醒等待进程
			synchronized (lockObject) {
				lockObject.notifyAll();
			}
		}

	}
}
