package com.lorretec.eweixin.portalUI.collection;

import com.lorretec.eweixin.portal.messageStack.Rsp;

/**
 * Answer to DeleteCollectionReq: only errorCode and errMsg are read.
 */
public class DeleteCollectionRsp extends Rsp {
}
