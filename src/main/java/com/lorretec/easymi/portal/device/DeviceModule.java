/*
 * Exposes the device state to the portal as a process-wide singleton that forwards both checks to
 * the engine's DeviceManager. init and release only store and clear a Context, and neither check
 * reads it, so both give the same answers whether or not init has run.
 */
package com.lorretec.easymi.portal.device;

import android.content.Context;

import com.lorretec.easymi.engine.interfaceLayer.DeviceManagerInterface;
import com.lorretec.easymi.engine.modal.device.DeviceManager;

/** The portal's view of the device: whether it is authorised and whether it is locked. */
public class DeviceModule {

    private static DeviceModule instance = new DeviceModule();
    private Context context;

    public static DeviceModule getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void release() {
        context = null;
    }

    /**
     * Returns the engine's flag as it is, not a boolean, so callers must test the flag's value
     * themselves.
     */
    public DeviceManagerInterface.DeviceAuthedFlag checkDeviceAuthed() {
        return DeviceManager.getInstance().isDeviceAuthed();
    }

    public boolean isDeviceLocked() {
        return DeviceManager.getInstance().isDeviceLocked();
    }
}
