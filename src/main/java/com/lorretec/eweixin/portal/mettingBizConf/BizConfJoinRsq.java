/*
 * Response to the join request. It adds nothing to Rsp, so only errorCode and errMsg are filled.
 */
package com.lorretec.eweixin.portal.mettingBizConf;

import com.lorretec.eweixin.portal.messageStack.Rsp;

public class BizConfJoinRsq extends Rsp {
}
