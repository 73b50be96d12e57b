// Stand-in for the Baidu location client (vendor service not available): start() reports one fix, the device's newest last known
// location from Android's LocationManager (coordinates as Android gives them), or one of type TypeCriteriaException, as the vendor
// does when it finds no location.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static boolean agreePrivacy;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Context context;

    public LocationClient(Context context) {
        this.context = context;
    }

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = new BDLocation();
                Location fix = lastKnown();
                if (fix != null) {
                    location.setLocType(LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                            ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
                    location.setLatitude(fix.getLatitude());
                    location.setLongitude(fix.getLongitude());
                    location.setRadius(fix.getAccuracy());
                }
                for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }

    /** The newest last known location of the enabled providers, null when there is none or no permission. */
    private Location lastKnown() {
        Location best = null;
        try {
            LocationManager lm = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    public void stop() {
        started = false;
    }
}
