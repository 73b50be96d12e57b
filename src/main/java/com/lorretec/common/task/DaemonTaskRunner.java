package com.lorretec.common.task;

import com.lorretec.common.log.Log;

import java.util.concurrent.LinkedBlockingQueue;

/** Runs the added tasks one after another on one daemon thread, in the order they came. */
public class DaemonTaskRunner {

    private static final String TAG = "DaemonTaskRunner";
    private final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
    private volatile boolean running;
    private Thread thread;

    public synchronized void init() {
        if (running) return;
        running = true;
        thread = new Thread("DaemonTaskRunner") {
            @Override
            public void run() {
                while (running) {
                    try {
                        queue.take().run();
                    } catch (InterruptedException e) {
                        return;
                    } catch (Exception e) {
                        Log.error(TAG, "task failed", e);
                    }
                }
            }
        };
        thread.setDaemon(true);
        thread.start();
    }

    public void addTask(Runnable task) {
        queue.offer(task);
    }

    /** Stops after the task now running; queued tasks are dropped. */
    public synchronized void finish() {
        running = false;
        queue.clear();
        if (thread != null) thread.interrupt();
    }
}
