/*
 * Parses the reply to the Alipay invoice query. parse reads retCode, error and userId from the
 * top-level map and passes the data value to parseData, which requires an array and turns it back
 * into a JSON string in invoice_element_list for the plugin to return.
 */
package com.lorretec.easymi.was.plugin.weixin;

import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.portal.messageStack.Rsp;

import java.util.Map;

public class QueryAlipayInvoiceRsp extends Rsp{

    private static final String TAG = "QueryWechatInvoiceRsp";
    public String userId = null;

    public String invoice_element_list = null;

    @Override
    public void parseData(Object obj) {
         invoice_element_list = JSONParser.toJSONString((Object[])obj);
        Log.error(TAG, "invoice_element_list  : "+ invoice_element_list);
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
