// Stand-in for the Longmai USB key device lookup (no key and no driver here): no device is ever found.
package com.longmai.security.plugin;

public class SOF_DeviceLib {
    public static SOF_AppLib SOF_GetInstance(String keyName) {
        return null;
    }
}
