package com.lorretec.eweixin.portal.mettingBizConf;

import com.lorretec.eweixin.portal.messageStack.Req;

public class BizConfGetInfoReq extends Req {
    public String confId;

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public void addHeader(String arg0, String arg1) {
        // GEN
    }
}
