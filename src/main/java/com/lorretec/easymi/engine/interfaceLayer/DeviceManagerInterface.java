/*
 * Declares the device checks the engine offers: authorizing the device, applying for an activation
 * code for a staff number and using it, and reading whether the device is authorized or locked.
 */
package com.lorretec.easymi.engine.interfaceLayer;

import com.lorretec.easymi.engine.interfaceLayer.bean.device.ApplyActiveCodeResponseInfo;

public interface DeviceManagerInterface {

    enum DeviceAuthedFlag {
        DEVICE_AUTHED, DEVICE_NOT_AUTHED, DEVICE_RESETED, DEVICE_DATA_CLEARED, DEVICE_CERT_INVALID, BAD_DEVICE_ENV
    }

    int requestDeviceAuth();

    ApplyActiveCodeResponseInfo applyActiveCode(String staffNO);

    int requestDeviceExpAuth(String activeCode, String staffNO);

    DeviceAuthedFlag isDeviceAuthed();

    boolean isDeviceLocked();
}
