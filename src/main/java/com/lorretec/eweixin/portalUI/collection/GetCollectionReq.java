package com.lorretec.eweixin.portalUI.collection;

import com.lorretec.eweixin.portal.messageStack.Req;

/**
 * Fetches one page of the user's collections; the answer is a GetCollectionRsp.
 */
public class GetCollectionReq extends Req {

    public GetCollectionReq() {
        url = "collection/list";
        rspClass = GetCollectionRsp.class;
    }

    public void setPageNoAndSizeParams(int pageNo, int pageSize) {
        setParam("pageNo", pageNo);
        setParam("pageSize", pageSize);
    }
}
