/*
 * Carries one search hit in Serializable form: a session together with its matching messages. Each
 * matching message can be turned into a ChatSessionMessage so search results can go through
 * ordinary message handling.
 */
package com.lorretec.eweixin.portal.chat;

import java.io.Serializable;
import java.util.List;

public class ChatSessionSearchVO implements Serializable {

    public int serverSessionID;
    public int typeID;
    public String typeName;
    public EMessageSessionType sessionType;
    public List<ChatSessionSearchMsgVO> msgList;
    
    public static class ChatSessionSearchMsgVO implements Serializable {
        
        public int serverSessionID;
        public int msgID;
        public float msgIndex;
        public int msgSender;
        public String senderName;
        public long sendTime;
        public int contentType;
        public String rawContent;
        public String content;

        /**
         * Copies the IDs, index, sender and time. An unknown contentType code becomes UnSupported,
         * rawContent fills both content and data3, and the parsed content string goes into
         * contentObjList. Every other field keeps its ChatSessionMessage default.
         */
        public ChatSessionMessage convertIMFileToKKFile()
        {
            ChatSessionMessage fakeKKFileObj = new ChatSessionMessage();
            fakeKKFileObj.serverSessionId = this.serverSessionID;
            fakeKKFileObj.msgID = this.msgID;
            fakeKKFileObj.msgIndex = this.msgIndex;
            fakeKKFileObj.senderId = this.msgSender;
            fakeKKFileObj.senderName = this.senderName;
            fakeKKFileObj.sendTime = this.sendTime;
            fakeKKFileObj.contentType = EContentType.valueOf(this.contentType);
            fakeKKFileObj.content = this.rawContent;
            fakeKKFileObj.data3 = this.rawContent;
            fakeKKFileObj.contentObjList = this.content;
            return fakeKKFileObj;
        }
    }


}
