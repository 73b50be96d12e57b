/*
 * Reply to user/getNickName that keeps the result code and the nickname taken from the data.
 */
package com.lorretec.eweixin.portal.contact;

import com.lorretec.eweixin.portal.messageStack.Rsp;

import java.util.Map;

public class GetNickNameRsp extends Rsp {
    public int retCode = -1;
    public String nickName;

    @Override
    public void parse(String content) throws Exception {
        super.parse(content);
        // retCode stays -1 until parse copies errorCode after the base parse.
        retCode = errorCode;
    }

    @Override
    public void parseData(Object data) {
        // The data may be a map holding nickName or the name itself.
        nickName = data instanceof Map ? (String) ((Map) data).get("nickName") : (String) data;
    }
}
