package com.lorretec.eweixin.portal.avchat.ali.msg;

import com.lorretec.eweixin.portal.messageStack.Rsp;

public class ValidateAliStateRsp extends Rsp {
    public int state;

}
