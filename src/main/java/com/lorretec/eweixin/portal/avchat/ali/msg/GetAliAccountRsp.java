package com.lorretec.eweixin.portal.avchat.ali.msg;

import com.lorretec.eweixin.portal.messageStack.Rsp;

public class GetAliAccountRsp extends Rsp {
    public String aliAccount;

}
