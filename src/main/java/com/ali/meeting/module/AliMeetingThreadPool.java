/*
 * Process-wide holder of one fixed pool of three threads for the meeting module's tasks. The pool
 * is created on the first init or addTask, under the object lock, so only one is ever made.
 */
package com.ali.meeting.module;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the meeting module's server calls off the main thread.
 */
public class AliMeetingThreadPool {
    private static final AliMeetingThreadPool instance = new AliMeetingThreadPool();
    private ExecutorService executor;

    public static AliMeetingThreadPool getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(3);
        }
    }

    public void addTask(Runnable task) {
        // addTask runs init itself, so tasks can be queued before any explicit init; tasks beyond
        // three wait in the pool's queue.
        init(null);
        executor.execute(task);
    }
}
