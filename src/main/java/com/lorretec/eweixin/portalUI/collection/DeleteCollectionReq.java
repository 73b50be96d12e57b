package com.lorretec.eweixin.portalUI.collection;

import com.lorretec.eweixin.portal.messageStack.Req;

/**
 * Deletes collections on the portal by their server ids.
 */
public class DeleteCollectionReq extends Req {

    public DeleteCollectionReq() {
        url = "collection/delete";
        rspClass = DeleteCollectionRsp.class;
    }

    public void setIdsParams(int[] ids) {
        setParam("ids", ids);
    }
}
