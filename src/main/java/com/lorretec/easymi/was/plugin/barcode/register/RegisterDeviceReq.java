package com.lorretec.easymi.was.plugin.barcode.register;

import com.lorretec.eweixin.portal.messageStack.Req;

/**
 * Registers this device with the user whose QR code was scanned.
 */
public class RegisterDeviceReq extends Req {
    public RegisterDeviceReq() {
        url = "device/registerDevice.ajax";
        rspClass = RegisterDeviceRsp.class;
        type = MSG_TYPE.BEFORELOGIN;
    }

    public void setQRCodeStr(String qrCode) {
        setParam("qrCode", qrCode);
    }
}
