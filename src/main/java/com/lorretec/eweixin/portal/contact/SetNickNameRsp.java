package com.lorretec.eweixin.portal.contact;

import com.lorretec.eweixin.portal.messageStack.Rsp;

public class SetNickNameRsp extends Rsp {
    public String retCode;

}
