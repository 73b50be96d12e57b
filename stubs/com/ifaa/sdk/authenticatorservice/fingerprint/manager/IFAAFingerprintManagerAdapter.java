// Stand-in for the IFAA fingerprint manager (the device's IFAA trusted application is not available here): no hardware, no enrolment, no device id.
package com.ifaa.sdk.authenticatorservice.fingerprint.manager;

import android.content.Context;

public class IFAAFingerprintManagerAdapter {
    /** User status reported for every token: the trusted application cannot be asked. */
    public static final int USER_STATUS_UNAVAILABLE = 2;
    private static IFAAFingerprintManagerAdapter instance;

    public static synchronized IFAAFingerprintManagerAdapter getInstance(Context context) {
        if (instance == null) {
            instance = new IFAAFingerprintManagerAdapter();
        }
        return instance;
    }

    public boolean isHardwareDetected() {
        return false;
    }

    public boolean hasEnrolledFingerprints() {
        return false;
    }

    public String getDeviceID() {
        return null;
    }

    public String getDeviceModel() {
        return "";
    }

    public int getUserStatus(String keyId) {
        return USER_STATUS_UNAVAILABLE;
    }

    public void cancel() {
    }

    public void startFingerprintManager() {
    }
}
