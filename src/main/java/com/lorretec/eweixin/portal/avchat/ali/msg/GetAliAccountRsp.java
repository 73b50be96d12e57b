/*
 * Reads aliAccount from a reply map, or takes a bare reply value as the account text, so 1001
 * becomes "1001". Null data leaves the account null.
 */
package com.lorretec.eweixin.portal.avchat.ali.msg;

import com.lorretec.eweixin.portal.messageStack.Rsp;

import java.util.Map;

public class GetAliAccountRsp extends Rsp {
    public String aliAccount;

    @Override
    public void parseData(Object data) {
        aliAccount = data instanceof Map ? (String) ((Map) data).get("aliAccount") : data == null ? null : String.valueOf(data);
    }
}
