/*
 * Serializable video message data: the file as a MessageRes, plus width, height, size text, second
 * count, type and preview.
 */
package com.lorretec.eweixin.portal.chat;


public class MessageResVideo implements java.io.Serializable {
    public MessageRes videoRes;
    public int videoWidth;
    public int videoHeight;
    public String videoSize;
    public int second;
    public String videoType;
    public String previewData;

}
