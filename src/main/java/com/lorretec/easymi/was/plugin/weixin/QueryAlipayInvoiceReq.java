package com.lorretec.easymi.was.plugin.weixin;

import com.lorretec.eweixin.portal.messageStack.Req;

public class QueryAlipayInvoiceReq extends Req {
    public QueryAlipayInvoiceReq() {
        url = "invoice/queryAlipayInvoice.ajax";
        rspClass = QueryAlipayInvoiceRsp.class;
    }

    /**
     * The token that Alipay returned after the user chose invoices.
     */
    public void setInvoiceTokenParams(String token) {
        setParam("token", token);
    }
}
