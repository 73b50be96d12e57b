/*
 * Serializable record of an app message: title, summary, content, app code, link and an untyped
 * parameter map.
 */
package com.lorretec.eweixin.portal.chat;

import java.util.Map;

public class MessageResApp implements java.io.Serializable {
    public int localMsgid;
    public String localSessionId;
    public String title;
    public String summary;
    public String content;
    public String appCode;
    public String linkUrl;
    public Map params;

}
