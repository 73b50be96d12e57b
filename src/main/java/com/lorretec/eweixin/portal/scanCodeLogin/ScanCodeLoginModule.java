package com.lorretec.eweixin.portal.scanCodeLogin;

import com.lorretec.eweixin.portal.messageStack.MessageStack;
import com.lorretec.eweixin.portal.messageStack.Req;

/** Trades the text of a scanned login QR code for a login name and token, before login. */
public class ScanCodeLoginModule {
    private static ScanCodeLoginModule instance = new ScanCodeLoginModule();

    public static ScanCodeLoginModule getInstance() {
        return instance;
    }

    public ScanCodeRsp getScanCodeResult(String codeInfo) {
        Req req = new Req() {
            {
                url = "user/scanCodeLogin";
                rspClass = ScanCodeRsp.class;
                type = MSG_TYPE.BEFORELOGIN;
            }
        };
        req.setParam("codeInfo", codeInfo);
        return (ScanCodeRsp) MessageStack.getInstance().send(req);
    }
}
