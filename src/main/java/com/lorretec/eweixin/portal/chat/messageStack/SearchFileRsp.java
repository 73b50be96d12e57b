/*
 * Converts a file search reply into KKFile objects. Each result map gives the file's id, sender,
 * name, type, url, editor, size and times. The owning chat session is then found by server session
 * id, first through ChatModule's local lookup and then by asking the server. That session supplies
 * the source id, the local session id and whether the file came from a person, group or
 * discussion.
 */
package com.lorretec.eweixin.portal.chat.messageStack;

import com.lorretec.common.json.JSONParser;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.file.KKFile;
import com.lorretec.eweixin.portal.messageStack.Rsp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchFileRsp extends Rsp{

    public List<KKFile> fileList;
    
    @Override
    public void parseData(Object rspData) {
        List<KKFile> chatList = new ArrayList<>();
        Object[] chatArr = (Object[]) rspData;
        for(Object ob:chatArr){
            Map sessionMap = (Map)ob;
            KKFile kkVO = new KKFile();
            // Unboxed into an int, so a result with no "sessionId" throws NullPointerException
            // here.
            int serverSessionId = (Integer)sessionMap.get("sessionId");
            kkVO.file_id = (Integer)sessionMap.get("fileID");
            kkVO.subFromValue = (Integer)sessionMap.get("sender");
            kkVO.name =(String)sessionMap.get("fileName");
            kkVO.fileType = (Integer)sessionMap.get("type");
            // Only entries of type 1 keep the "dir" value, stored in rawContent; other types leave
            // it unset.
            if(kkVO.fileType==1){
                kkVO.rawContent = (String)sessionMap.get("dir");
            }
            kkVO.url = (String)sessionMap.get("url");
            kkVO.lastEditor = (Integer)sessionMap.get("editor");
            kkVO.size = JSONParser.getComppatLong(sessionMap.get("size"));
            kkVO.lastModifyTime = JSONParser.getComppatLong(sessionMap.get("lastUpdate"));
            kkVO.createTime = JSONParser.getComppatLong(sessionMap.get("sendTime"));
            
            // If the session is not known locally, the server is asked for this single id and the
            // first session returned is used.
            ChatSession session = ChatModule.getInstance().getChatSessionByServerSessionId(serverSessionId);
            if(session==null){
                ArrayList<ChatSession> chatSessionListFromServer = ChatModule.getInstance().getSessionInfoFromServer(new int[]{serverSessionId});
                if(chatSessionListFromServer!=null&&chatSessionListFromServer.size()>0){
                    session = chatSessionListFromServer.get(0);
                }else{
                    session=null;
                }
            }

            // With no session found, fromValue, localSessionId and formType stay at their
            // defaults. A session type other than P2P, Group or Discuss also leaves formType
            // unset.
            if(session!=null){
                kkVO.fromValue = session.typeId;
                kkVO.localSessionId = session.localSessionId;
                if(session.sessionType== EMessageSessionType.P2P){
                    kkVO.formType = KKFile.FROM_TYPE.PERSON;
                }else if(session.sessionType==EMessageSessionType.Group){
                    kkVO.formType = KKFile.FROM_TYPE.GROUP;
                }else if(session.sessionType==EMessageSessionType.Discuss){
                    kkVO.formType = KKFile.FROM_TYPE.DISCUSS;
                }
            }
            // The mime type is derived from the file name after removing the <highlineld> and
            // </highlineld> markers, so they cannot affect the extension check.
            kkVO.mineType = KKFile.getMineTypeFromName(kkVO.name.replace("<highlineld>","").replace("</highlineld>",""));
            chatList.add(kkVO);
        }
        this.fileList = chatList;
    }
}
