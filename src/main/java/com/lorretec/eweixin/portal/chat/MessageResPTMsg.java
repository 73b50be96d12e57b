/*
 * Serializable pair of a type number and text, with a MessageRes.
 */
package com.lorretec.eweixin.portal.chat;


public class MessageResPTMsg implements java.io.Serializable {
    public int type;
    public String content;
    public MessageRes res;

}
