/*
 * Parses the real-time meeting detail reply in the same way as the login reply. The result code
 * and error message go into the inherited fields, and parseData stores the data object as a map in
 * sRuiMeetingDetailMsg.
 */
package com.lorretec.eweixin.portal.metting;

import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.portal.messageStack.Rsp;

import java.util.Map;

/**
 * Description: [实时会议详情回应]
 */

public class SRuiMeetingDetailRsq extends Rsp {
    public Map<String,Object> sRuiMeetingDetailMsg;
    static final String TAG = "SRuiMeetingDetailRsq";

    @Override
    public void parse(String content) throws Exception {
        Log.error(TAG, "待办数据返回的json串 = " + content);
        // Logs the raw reply a second time through the platform logger, under the ADC tag the
        // meeting screen also uses.
        android.util.Log.e("ADC:","会议详情content:"+content);
        Map<String, Object> mapData = JSONParser.parse(content);
        errorCode = (Integer) mapData.get("retCode");
        errMsg = (String) mapData.get("error");
        Object dataContent = mapData.get("data");
        parseData(dataContent);
    }

    @Override
    public void parseData(Object data) {
        // Null data leaves the field null. A data value that is not a map throws
        // ClassCastException out of parse.
        sRuiMeetingDetailMsg = (Map<String,Object> )data;
    }
}
