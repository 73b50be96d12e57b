package com.lorretec.eweixin.portal.chat;


public class MessageResEmoticon implements java.io.Serializable {
    public String localSessionId;
    public int localMsgid;
    public String serverURL;
    public String identify;
    public int emoticonType;
    public int width;
    public int height;
    public long dataSize;
    public String savePath;
    public int resId;
    public EContentType resType;
    public ResState resState;
    public String mimeType;
    public String timestamp;

}
