/*
 * Serializable record of a message resource: server URL, save path, state, size, content type and
 * owning message.
 */
package com.lorretec.eweixin.portal.chat;


public class MessageRes implements java.io.Serializable {
    public String serverURL;
    public String savePath;
    public ResState resState;
    public long dataSize;
    public EContentType resType;
    public String localSessionId;
    public int localMsgid;
    public int resId;
    public String mimeType;

}
