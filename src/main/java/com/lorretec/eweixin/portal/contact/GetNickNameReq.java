package com.lorretec.eweixin.portal.contact;

import com.lorretec.eweixin.portal.messageStack.Req;

public class GetNickNameReq extends Req {
    public int targetId;

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }
}
