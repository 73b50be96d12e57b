package com.lorretec.eweixin.portalUI.login;

/**
 * Where the login's device authentication stands: whether it is used, whether it has finished,
 * how it ended, whether the "YH" mode applies and whether the device still has to be bound.
 */
public class DeviceAuthResult {
    public boolean isUseDeviceAuth = false;
    public boolean isDeviceAuthFinish = false;
    public boolean isSuccess = false;
    public boolean isYH = false;
    public boolean isNeedBind = false;
}
