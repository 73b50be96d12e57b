/*
 * Request to user/setNickName that sets the nickname for a target id; setParams adds both
 * parameters and the reply is parsed as SetNickNameRsp.
 */
package com.lorretec.eweixin.portal.contact;

import com.lorretec.eweixin.portal.messageStack.Req;

public class SetNickNameReq extends Req {
    public SetNickNameReq() {
        url = "user/setNickName";
        rspClass = SetNickNameRsp.class;
    }

    public void setParams(int targetId, String nickName) {
        setParam("targetId", targetId);
        setParam("nickName", nickName);
    }
}
