/*
 * Parses the real-time meeting login reply. parse reads retCode and error into the inherited
 * fields, then passes the data object to parseData, which keeps it as a map for later readers.
 */
package com.lorretec.eweixin.portal.metting;

import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.portal.messageStack.Rsp;

import java.util.Map;

/**
 * Description: [实时会议登录回应]
 */

public class SRuiLoginRsq extends Rsp {
    /**
     * Holds the login reply's data object. It stays null until parse runs, and it is null when the
     * reply has no data key.
     */
    public Map<String, Object> loginMsgMap;

    static final String TAG = "SRuiLoginRsq";
    @Override
    public void parse(String content) throws Exception {
        Log.error(TAG, "待办数据返回的json串 = " + content);
        Map<String, Object> mapData = JSONParser.parse(content);
        errorCode = (Integer) mapData.get("retCode");
        errMsg = (String) mapData.get("error");
        Object dataContent = mapData.get("data");
        parseData(dataContent);
    }

    @Override
    public void parseData(Object data) {
        // This cast is unchecked. A data value that is not a map throws ClassCastException here,
        // and parse passes it on.
        loginMsgMap = (Map<String, Object>) data;
    }
}
