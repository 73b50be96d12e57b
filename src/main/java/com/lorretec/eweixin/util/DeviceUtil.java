package com.lorretec.eweixin.util;


public class DeviceUtil {
    public static boolean isPadVersion() {
        return false;
    }
}
