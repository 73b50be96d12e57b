package com.lorretec.eweixin.portal.scanCodeLogin;


public class ScanCodeLoginModule {
    private static ScanCodeLoginModule instance = new ScanCodeLoginModule();

    public static ScanCodeLoginModule getInstance() {
        return instance;
    }

    public ScanCodeRsp getScanCodeResult(String arg0) {
        return null;
    }
}
