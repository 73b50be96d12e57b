/*
 * Response to rtc/quit; parseData reads nothing from the reply body.
 */
package com.lorretec.eweixin.portal.rtc;

import com.lorretec.eweixin.portal.messageStack.Rsp;

public class RtcQuitRsp extends Rsp {

	@Override
	public void parseData(Object respObj) {
		
	}
	
}
