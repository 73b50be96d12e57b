/*
 * Request to api/bizconf/bizConfCallBack, answered by a BizConfCallBackRsq. Its only body value is
 * serviceId.
 */
package com.lorretec.eweixin.portal.mettingBizConf;

import com.lorretec.eweixin.portal.messageStack.Req;

public class BizConfCallBackReq extends Req {
    public BizConfCallBackReq() {
        url = "api/bizconf/bizConfCallBack";
        rspClass = BizConfCallBackRsq.class;
    }

    public void setServiceId(String serviceId) {
        setParam("serviceId", serviceId);
    }
}
