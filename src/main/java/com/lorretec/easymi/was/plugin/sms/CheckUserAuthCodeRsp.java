/*
 * Parses a JSON reply: its retCode becomes errorCode, and only when that is 0 is the userIDList
 * array converted, element by element, into an int array.
 */
package com.lorretec.easymi.was.plugin.sms;

import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.portal.messageStack.Rsp;

import java.util.Map;

public class CheckUserAuthCodeRsp extends Rsp {
    static final String TAG = "GetSmsCheckNumRsp";
    public int[] userIDList;
    @Override
    public void parse(String dataMsg) throws Exception {
        Log.error(TAG, "待办数据返回的json串 = "+ dataMsg);
        Map<String,Object> map = JSONParser.parse(dataMsg);
        errorCode = (Integer)map.get("retCode");
        if(errorCode==0){
            Object[] array = (Object[])map.get("userIDList");
            userIDList = new int[array.length];
            for(int i=0; i<array.length;i++){
                // String.valueOf lets each element be a number or a numeric string; any other
                // value throws NumberFormatException out of parse.
                userIDList[i] = Integer.parseInt(String.valueOf(array[i]));
            }
        }
    }

    @Override
    public void parseData(Object data) {

    }
}
