/*
 * Parses the reply to a real-time meeting join request. It keeps only the result code and error
 * message from the JSON, and parseData does nothing.
 */
package com.lorretec.eweixin.portal.metting;

import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.portal.messageStack.Rsp;

import java.util.Map;

/**
 * Description: [实时会议加入回应]
 */

public class SRuiJoinRsq extends Rsp {

    static final String TAG = "SRuiJoinRsq";

    @Override
    public void parse(String content) throws Exception {
        Log.error(TAG, "待办数据返回的json串 = " + content);
        Map<String, Object> mapData = JSONParser.parse(content);

        // These casts throw ClassCastException if retCode is not an Integer or error is not a
        // String. Because parse declares Exception, the caller receives that exception.
        errorCode = (Integer) mapData.get("retCode");
        errMsg = (String) mapData.get("error");
        Object dataContent = mapData.get("data");
    }

    @Override
    public void parseData(Object data) {
    }
}
