/*
 * Response to rtc/reject; parseData reads nothing from the reply body.
 */
package com.lorretec.eweixin.portal.rtc;

import com.lorretec.eweixin.portal.messageStack.Rsp;

public class RtcRejectRsp extends Rsp {

	@Override
	public void parseData(Object respObj) {
		
	}
	
}
