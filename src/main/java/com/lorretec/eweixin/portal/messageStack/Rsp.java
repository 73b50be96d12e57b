package com.lorretec.eweixin.portal.messageStack;

import com.lorretec.common.json.JSONParser;

import java.util.Map;

/**
 * A portal response: errorCode 0 is success; parse reads retCode, error and data from the body.
 */
public class Rsp {
    public int errorCode = -1;
    public String errMsg;

    public void parse(String content) throws Exception {
        Map<String, Object> map = JSONParser.parse(content);
        Object code = map.get("retCode");
        errorCode = code == null ? 0 : ((Number) code).intValue();
        errMsg = (String) map.get("error");
        if (errorCode == 0) {
            parseData(map.get("data"));
        }
    }

    public void parseData(Object data) {
    }
}
