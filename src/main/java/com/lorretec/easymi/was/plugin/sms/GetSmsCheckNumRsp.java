package com.lorretec.easymi.was.plugin.sms;

import com.lorretec.eweixin.portal.messageStack.Rsp;

public class GetSmsCheckNumRsp extends Rsp {
    /** true when the server has sent the check code (retCode 0) */
    public boolean isSendCheckNum;

    @Override
    public void parse(String content) throws Exception {
        super.parse(content);
        isSendCheckNum = errorCode == 0;
    }
}
