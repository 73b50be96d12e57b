/*
 * Serializable public service message entry: title, picture URL, link, content and time text, plus
 * its MessageRes.
 */
package com.lorretec.eweixin.portal.chat;


public class MessageResPublicSrvMsg implements java.io.Serializable {
    public String localSessionId;
    public int localMsgid;
    public String title;
    public String picUrl;
    public String url;
    public String content;
    public String time;
    public MessageRes res;

}
