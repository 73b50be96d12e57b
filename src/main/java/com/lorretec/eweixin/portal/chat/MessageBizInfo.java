/*
 * Plain holder of a business message: link, title, content, summary items and one attachment's
 * details.
 */
package com.lorretec.eweixin.portal.chat;


public class MessageBizInfo {
    public int bizType;
    public String linkUrl;
    public String title;
    public String content;
    public Object[] summary;
    public int attachmentType;
    public String attachmentName;
    public String attachmentUrl;
    public String attachmentSize;

}
