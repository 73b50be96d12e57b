package com.lorretec.eweixin.portal.chat;


/** The resource of a custom-emoji message: the stored file as a MessageRes, plus the emoji's own data. */
public class MessageResEmoticon extends MessageRes {
    public String identify;
    public int emoticonType;
    public int width;
    public int height;
    public String timestamp;

}
