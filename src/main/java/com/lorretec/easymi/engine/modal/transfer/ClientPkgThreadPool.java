/*
 * Runs client-package tasks on a thread pool whose size the caller picks, reusing the base pool's
 * dispatch loop with three changes. After each task is handed to a worker, the main loop pauses
 * for three seconds. The main loop waits only when every worker is busy and does not look at the
 * data connection state. Connection and user-state broadcasts go to two separate receivers, and
 * either one wakes the main loop from both of its waits.
 */
package com.lorretec.easymi.engine.modal.transfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;

public class ClientPkgThreadPool extends ThreadPool {
    /**
     * The value given here is read only by beginExecute, which starts that many workers, so it
     * must be set before the pool is started.
     */
    public ClientPkgThreadPool(int threadCount){
        super("ClientPkgThreadPool");

        THREAD_COUNT = threadCount;
    }


    @Override
    protected void doWaitIfNeeded() {
        try {
            // This runs on the main loop thread after each dispatch, so tasks go out at most about
            // one every three seconds. An interrupt only cuts the pause short and the loop goes
            // on.
            Thread.sleep(3000);
            Log.debug(TAG,"client pool sleep 3 secends...");
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void register() {
        receiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("EWeixin.KK.easyMI.dataConnStateChange");
        // Each receiver listens for one action and is kept in its own field; stopExecute
        // unregisters both because both fields are non-null once this has run.
        context.registerReceiver(receiver, intentFilter, Constants.KK_BC_SECURE, null);

        receiver2 = new MyReceiver2();
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("EWeixin.KK.easyMI.userStateChange");
        context.registerReceiver(receiver2, intentFilter2, Constants.KK_BC_SECURE, null);
    }



    @Override
    protected void main_checkWait() {


        TaskThread freeThread = getAvailableThread();
        if (freeThread != null) {
            System.out.println("freeThread " + freeThread.getId());
        }

        // The null result alone decides the wait here. The main loop stays parked until a worker
        // finishes a task, a broadcast arrives, notifyNewTask is called or the pool is stopped.
        if (freeThread == null) {
            synchronized (threadLock) {
                try {

                    Log.error(TAG, "=======================================================no free thread");
                    threadLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //    数据连接状态广播接收器
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("EWeixin.KK.easyMI.dataConnStateChange")) {
                Log.debug(TAG, "收到了连接状态变化的广播");
                CommunicatorManagerInterface.ConnState state = (CommunicatorManagerInterface.ConnState) intent.getSerializableExtra("easyMI.dataConnState");
                Log.debug(TAG, "当前网络状态为 :" + state);
                // Only the CONNECT state wakes anything. Both locks are notified because the main
                // loop may be parked in either the task wait or the thread wait.
                if (state == CommunicatorManagerInterface.ConnState.CONNECT) {
                    synchronized (taskLock) {
                        taskLock.notify();
                    }
                    synchronized (threadLock) {
                        threadLock.notify();
                    }
                }
            }
        }
    }

    class MyReceiver2 extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("EWeixin.KK.easyMI.userStateChange")) {
                Log.debug(TAG, "received ACTION_USERSTATE broadCast!!!!");
                User.UserState state = (User.UserState) intent.getSerializableExtra("easyMI.userState");
                Log.debug(TAG, "Userstate is " + state);
                // Only ONLINE_LOGIN wakes the loop; any other user state is logged and ignored.
                if (state == User.UserState.ONLINE_LOGIN) {
                    synchronized (taskLock) {
                        taskLock.notify();
                    }
                    synchronized (threadLock) {
                        threadLock.notify();
                    }
                }
            }
        }
    }
}
