package com.lorretec.eweixin.portalUI.login;

public class DeviceAuthorization {
}
