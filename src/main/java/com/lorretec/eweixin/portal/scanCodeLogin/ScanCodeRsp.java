/*
 * Reads the scan-code login reply. Each field stays null when data is not a map or lacks the key.
 */
package com.lorretec.eweixin.portal.scanCodeLogin;

import com.lorretec.eweixin.portal.messageStack.Rsp;

import java.util.Map;

/** The account a scanned login code stands for. */
public class ScanCodeRsp extends Rsp {
    public String loginName;
    public String authToken;
    public String expireTime;

    @Override
    public void parseData(Object data) {
        if (data instanceof Map) {
            Map map = (Map) data;
            loginName = (String) map.get("loginName");
            authToken = (String) map.get("authToken");
            // expireTime may arrive as a number or as text, and String.valueOf keeps either as
            // text. A missing value stays null instead of becoming "null".
            Object expire = map.get("expireTime");
            expireTime = expire == null ? null : String.valueOf(expire);
        }
    }
}
