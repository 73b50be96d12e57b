/*
 * Forwards the id and flowId parameters to the presenter's start request; no result or error is
 * sent back.
 */
package com.selnotix.lanbot.webruntime.action;

import java.util.Map;

public class StartBusinessAction extends LanBotAction {

	@Override
	public void dooo(Map<String, String> params) {
		final String flowId = params.get("flowId");
        final String id = params.get("id");
        presenter.sendStartCommandRequest(id, flowId);
	}

}
