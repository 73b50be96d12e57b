/*
 * Sends a message body to a url for an app, either with an HTTP method and app headers or with a
 * message type and cookies, and returns the response.
 */
package com.lorretec.easymi.engine.interfaceLayer;

import com.lorretec.easymi.engine.interfaceLayer.bean.message.SendMessageResp;
import com.lorretec.eweixin.portal.messageStack.Req;

import java.util.Map;

public interface MessageManagerInterface {

    SendMessageResp sendMessage(String url, byte[] content, String httpMehod, String appId, Map<String, String> appHeaders);

    SendMessageResp sendMessage(String url, byte[] content, String appId, Req.MSG_TYPE type, Map<String, String> cookies);
}
