/*
 * Request to api/bizconf/bizConfGetInfo for one conference, named by the confId body value. It is
 * answered by a BizConfGetInfoRsq.
 */
package com.lorretec.eweixin.portal.mettingBizConf;

import com.lorretec.eweixin.portal.messageStack.Req;

public class BizConfGetInfoReq extends Req {
    public BizConfGetInfoReq() {
        url = "api/bizconf/bizConfGetInfo";
        rspClass = BizConfGetInfoRsq.class;
    }

    public void setConfId(String confId) {
        setParam("confId", confId);
    }
}
