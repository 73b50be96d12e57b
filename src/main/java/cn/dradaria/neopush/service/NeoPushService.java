/*
 * Android service that ties the push connection to its own lifetime. Each start command asks the
 * socket manager to connect, destroying the service disconnects, and binding is not offered.
 */
package cn.dradaria.neopush.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.dradaria.neopush.commons.NeoPushSocketManager;

/**
 * Keeps the push connection open while it runs.
 */
public class NeoPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NeoPushSocketManager.INSTANCE.connectControlToServer(this);
        // START_STICKY has the system recreate the service after it is killed; the intent is not
        // read, so a recreated start connects the same way.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        NeoPushSocketManager.INSTANCE.disConnect();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
