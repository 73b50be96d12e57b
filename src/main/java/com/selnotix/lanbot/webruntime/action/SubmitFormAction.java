/*
 * Sends a submit command for the current message's uid, then reports an empty success result.
 */
package com.selnotix.lanbot.webruntime.action;

import com.lorretec.common.log.Log;

import java.util.Map;

public class SubmitFormAction extends LanBotAction {
	

	@Override
	public void dooo(Map<String, String> params) {
		Log.debug(TAG, "SubmitFormAction.dooo....");
		presenter.sendSubmitCommand(msg.getUid());
		
		sendResult();
	}

}
