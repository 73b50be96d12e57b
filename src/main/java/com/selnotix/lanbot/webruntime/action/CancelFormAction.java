/*
 * Sends a cancel command for the current message's uid through the presenter, then reports an
 * empty success result.
 */
package com.selnotix.lanbot.webruntime.action;

import com.lorretec.common.log.Log;

import java.util.Map;

public class CancelFormAction extends LanBotAction {

	@Override
	public void dooo(Map<String, String> params) {
		Log.debug(TAG, "CancelFormAction.dooo....");
		
		presenter.sendCancelCommand(msg.getUid());
		
		sendResult();
	}

}
