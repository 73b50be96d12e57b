/*
 * Request to user/getNickName for one target's nickname, whose reply is parsed as GetNickNameRsp.
 */
package com.lorretec.eweixin.portal.contact;

import com.lorretec.eweixin.portal.messageStack.Req;

public class GetNickNameReq extends Req {
    public GetNickNameReq() {
        url = "user/getNickName";
        rspClass = GetNickNameRsp.class;
    }

    public void setTargetId(int targetId) {
        setParam("targetId", targetId);
    }
}
