/*
 * Response to rtc/resetOngoing; parseData reads nothing from the reply body.
 */
package com.lorretec.eweixin.portal.rtc;

import com.lorretec.eweixin.portal.messageStack.Rsp;

public class RtcResetOnGoingRsp extends Rsp {

	@Override
	public void parseData(Object respObj) {
		
	}
}
