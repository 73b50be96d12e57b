package com.lorretec.eweixin.portal.mettingBizConf;

import com.lorretec.eweixin.portal.messageStack.Req;

public class BizConfCallBackReq extends Req {
    public String serviceId;

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void addHeader(String arg0, String arg1) {
        // GEN
    }
}
