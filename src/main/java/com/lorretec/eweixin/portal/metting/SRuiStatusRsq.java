/*
 * Parses the reply to a meeting status report. It reads only the result code and error message,
 * never reads the data key, and parseData does nothing.
 */
package com.lorretec.eweixin.portal.metting;

import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.portal.messageStack.Rsp;

import java.util.Map;

/**
 * Description: [实时会议状态结果回应]
 */

public class SRuiStatusRsq extends Rsp {

    static final String TAG = "SRuiStatusRsq";

    @Override
    public void parse(String content) throws Exception {
        Log.error(TAG, "待办数据返回的json串 = " + content);
        Map<String, Object> mapData = JSONParser.parse(content);
        // As in the other meeting replies, this cast throws if retCode is not an Integer.
        errorCode = (Integer) mapData.get("retCode");
        errMsg = (String) mapData.get("error");
    }

    @Override
    public void parseData(Object data) {
    }
}
