/*
 * Response to rtc/hangup; parseData reads nothing from the reply body.
 */
package com.lorretec.eweixin.portal.rtc;

import com.lorretec.eweixin.portal.messageStack.Rsp;

public class RtcHangUpRsp extends Rsp {

	@Override
	public void parseData(Object respObj) {
		
	}
	
}
