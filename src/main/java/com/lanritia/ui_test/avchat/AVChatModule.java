package com.lanritia.ui_test.avchat;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Process-wide singleton, created when the class loads. The constructor is private, so getInstance
 * is the only way to reach it.
 */
public class AVChatModule {

    private static AVChatModule instance = new AVChatModule();

    public static AVChatModule getInstance() {
        return instance;
    }

    private AVChatModule() {

    }

    public void startMeeting(Context context) {
        context.startActivity(new Intent(context, TeamAVChatActivity.class));
    }

    private Thread thread = new Thread() {
        @Override
        public void run() {
            long dt = 0;
            long now = System.currentTimeMillis();

            while (true) {
                long now_dt = now - System.currentTimeMillis() / 1000;
                if (now_dt == dt) {

                    continue;
                } else {
                    dt = now_dt;
                }

            }
        }
    };

    /**
     * Starts the shared thread. A Thread can be started only once, so later calls on this
     * singleton leave the already-started thread as it is.
     */
    public synchronized void setView(View view) {
        if (thread.getState() == Thread.State.NEW) {
            thread.start();
        }
    }
}
