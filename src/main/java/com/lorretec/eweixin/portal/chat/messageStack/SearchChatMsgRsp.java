/*
 * Turns the reply to a message search into a list of ChatSessionSearchMsgVO, one per match,
 * copying the session, message, sender, time and content fields out of each result map.
 */
package com.lorretec.eweixin.portal.chat.messageStack;

import com.lorretec.eweixin.portal.chat.ChatSessionSearchVO;
import com.lorretec.eweixin.portal.messageStack.Rsp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchChatMsgRsp extends Rsp{

    public List<ChatSessionSearchVO.ChatSessionSearchMsgVO> sessionList;
    
    @Override
    public void parseData(Object rspData) {
        List<ChatSessionSearchVO.ChatSessionSearchMsgVO> chatList = new ArrayList<>();
        // The reply must be an Object[] whose entries are Maps; any other shape fails the casts
        // with ClassCastException.
        Object[] chatArr = (Object[]) rspData;
        for(Object ob:chatArr){
            Map sessionMap = (Map)ob;
            ChatSessionSearchVO.ChatSessionSearchMsgVO csVO = new ChatSessionSearchVO.ChatSessionSearchMsgVO();
            csVO.serverSessionID = (Integer)sessionMap.get("sessionId");
            csVO.msgID = (Integer)sessionMap.get("msgId");
            csVO.msgSender = (Integer)sessionMap.get("sender");
            csVO.senderName = (String)sessionMap.get("senderName");
            csVO.sendTime = (Integer)sessionMap.get("sendTime");
            csVO.rawContent = (String)sessionMap.get("content");
            csVO.content = (String)sessionMap.get("contentText");
            // contentType arrives as a string, so it is parsed; a missing or non-numeric value
            // throws NumberFormatException.
            csVO.contentType = Integer.parseInt((String)sessionMap.get("contentType"));
            csVO.msgIndex = (Integer)sessionMap.get("msgIdx");
            chatList.add(csVO);
        }
        // The field is assigned only after every entry parses, so a failure part way leaves the
        // previous sessionList in place.
        this.sessionList = chatList;
    }
  
   
   
}
