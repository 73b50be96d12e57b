package com.lorretec.easymi.engine.modal.location;

/** Locating for the app screens, done by the engine's one location client. */
public class AMapLocationManager {

    private static AMapLocationManager instance = new AMapLocationManager();

    public static AMapLocationManager getInstance() {
        return instance;
    }

    public void destroyLocation() {
        LocationManager.getInstance().destroyLocation();
    }
}
