/*
 * Sends the text parameter to the presenter as keyboard input, then reports an empty success
 * result.
 */
package com.selnotix.lanbot.webruntime.action;

import com.selnotix.lanbot.innerbean.InputType;
import com.lorretec.common.log.Log;

import java.util.Map;

public class SubmitInputAction extends LanBotAction {

	@Override
	public void dooo(Map<String, String> params) {
		Log.debug(TAG, "SubmitInputAction.dooo....");
		String fieldName=params.get("fieldName");
		String submitFieldName=params.get("text");
		// A missing text parameter is passed on as null.
		presenter.sendMsg(InputType.KEYBOARD, submitFieldName);
		
		sendResult();
	}

}
