package com.lorretec.eweixin.portal.contact;

import com.lorretec.eweixin.portal.messageStack.Req;

public class SetNickNameReq extends Req {
    public void setParams(int arg0, String arg1) {
        // GEN
    }
}
