package com.lorretec.easymi.was.plugin.weixin;

import com.lorretec.common.json.JSONParser;
import com.lorretec.eweixin.portal.messageStack.Req;

import java.util.HashMap;
import java.util.Map;

public class QueryWechatInvoiceReq extends Req{
    public QueryWechatInvoiceReq() {
        url = "invoice/queryWechatInvoice.ajax";
        rspClass = QueryWechatInvoiceRsp.class;
    }

    /**
     * Only the first element is replaced with a map of cardId and encryptCode; any others are sent
     * unchanged. Returns false when the list cannot be read.
     */
    public boolean setInvoiceListParams(String param){
        try {
        final Object[] invoice = (Object[])JSONParser.parse2(param);

        Map invoiceMap = (Map) invoice[0];

        String cardId = (String) invoiceMap.get("card_id");
        String encryptCode = (String) invoiceMap.get("encrypt_code");

        Map cardMap  = new HashMap();
        cardMap.put("cardId",cardId);
        cardMap.put("encryptCode",encryptCode);

        invoice[0] = cardMap;
        setParam("invoiceList",invoice);
        }catch (Exception e){

            e.printStackTrace();
            return false;

        }
        return true;
    }

}
