/*
 * Reply to user/setNickName; retCode is -1 until parse copies the base class's errorCode.
 */
package com.lorretec.eweixin.portal.contact;

import com.lorretec.eweixin.portal.messageStack.Rsp;

public class SetNickNameRsp extends Rsp {
    public int retCode = -1;

    @Override
    public void parse(String content) throws Exception {
        super.parse(content);
        retCode = errorCode;
    }
}
