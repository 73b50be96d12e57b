package com.lorretec.eweixin.portalUI.collection;

import com.lorretec.eweixin.portal.messageStack.Rsp;

/**
 * Answer to AddCollectionReq: only errorCode and errMsg are read.
 */
public class AddCollectionRsp extends Rsp {
}
