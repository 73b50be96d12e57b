/*
 * Receives native-mode outcomes: a result map with hint text, or an error code and message.
 */
package com.selnotix.lanbot.webruntime.action;

import java.util.Map;

public interface LanBotCallback {
	void onResult(Map<String,Object> resultMap,String hintMsg);
	
	void onError(int code,String errMsg);
}
