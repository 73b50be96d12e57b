package com.lanritia.ui_test.flaotWindow;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Shows the small floating window while it runs and takes both windows down when stopped.
 */
public class FloatWindowService extends Service {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!MyWindowManager.isWindowShowing()) MyWindowManager.createSmallWindow(FloatWindowService.this);
            }
        });
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        MyWindowManager.removeSmallWindow(this);
        MyWindowManager.removeBigWindow(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
