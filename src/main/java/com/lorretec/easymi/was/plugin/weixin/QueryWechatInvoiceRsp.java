/*
 * Parses the reply to the WeChat invoice query. parse takes retCode, error and userId from the
 * top-level map, then parseData casts data to an array and re-serializes it into item_listResult,
 * which the plugin returns as item_list.
 */
package com.lorretec.easymi.was.plugin.weixin;

import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.portal.messageStack.Rsp;

import java.util.Map;

public class QueryWechatInvoiceRsp extends Rsp{

    private static final String TAG = "QueryWechatInvoiceRsp";
    public String userId = null;

    public String item_listResult = null;

    @Override
    public void parseData(Object obj) {
         item_listResult = JSONParser.toJSONString((Object[])obj);

    }

    @Override
    public void parse(String jsonStr) throws Exception {
        Log.error(TAG,"QueryWechatInvoiceRsp 数据返回的json串 = "+jsonStr );
        Map<String,Object> map = JSONParser.parse(jsonStr);
        errorCode = (Integer)map.get("retCode");
        errMsg = (String)map.get("error");

        userId = (String)map.get("userId");
        parseData(map.get("data"));

    }
}
