package com.lorretec.eweixin.portal.contact;

import com.lorretec.eweixin.portal.messageStack.Rsp;

public class GetNickNameRsp extends Rsp {
    public String retCode;
    public String nickName;

}
