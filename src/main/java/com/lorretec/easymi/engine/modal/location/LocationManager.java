/*
 * Wraps a single map-SDK LocationClient that init creates, letting callers start and stop fixes
 * with a listener. It also reads the platform's last known position directly. Every method except
 * destroyLocation needs init to have run first, since each one uses the client or the stored
 * context.
 */
package com.lorretec.easymi.engine.modal.location;

import android.content.Context;
import android.location.Location;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lorretec.common.log.Log;

/** Locates the device through the map SDK's client, for the plugins that ask. */
public class LocationManager {

    private static final String TAG = "Engine.LocationManager";
    private static LocationManager instance = new LocationManager();
    private Context context;
    private LocationClient client;

    public static LocationManager getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The client is created only on the first init; later calls update the context but keep
        // the existing client and its options.
        if (client == null) {
            client = new LocationClient(this.context);
            client.setLocOption(new LocationClientOption());
        }
    }

    /** Starts locating; the listener hears each fix until stopLocatonClient. */
    public synchronized void getLocation(BDLocationListener listener) {
        client.registerLocationListener(listener);
        client.start();
    }

    /** scanSpan: milliseconds between fixes, 0 for a single fix. */
    public synchronized void getLocation(BDLocationListener listener, int scanSpan) {
        LocationClientOption option = new LocationClientOption();
        option.setScanSpan(scanSpan);
        // The new option replaces the one on the shared client, so it applies to every registered
        // listener and stays in force for later one-argument getLocation calls.
        client.setLocOption(option);
        getLocation(listener);
    }

    /** Stops locating for every listener. */
    public synchronized void destroyLocation() {
        // Guarded for null so it can run before init; it does not unregister any listener.
        if (client != null) client.stop();
    }

    public synchronized void stopLocatonClient(BDLocationListener listener) {
        client.unRegisterLocationListener(listener);
        client.stop();
    }

    /** The last known position as {longitude, latitude}, {0, 0} when there is none. */
    public Double[] getLocationAtOnce() {
        Location best = null;
        try {
            android.location.LocationManager lm = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                // Keeps the newest fix by its time across the enabled providers, whichever
                // provider it came from.
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
        } catch (SecurityException e) {
            Log.error(TAG, "no location permission", e);
        }
        return best == null ? new Double[]{0d, 0d} : new Double[]{best.getLongitude(), best.getLatitude()};
    }
}
