/*
 * Parses a combined search reply holding optional "message", "group" and "file" arrays. Messages
 * become ChatSessionSearchMsgVO entries in msgList. Groups become ChatGroupSearchVO objects, added
 * both to groupListFromServer and to groupMap keyed by group id. Files become KKFile objects in
 * fileListFromServer. Each file's source is resolved through ChatModule: the local session lookup
 * first, then the server.
 */
package com.lorretec.eweixin.portal.chat.messageStack;

import com.lorretec.common.json.JSONParser;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionSearchVO;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupSearchVO;
import com.lorretec.eweixin.portal.file.KKFile;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.messageStack.Rsp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SearchMultiRsp extends Rsp{

    public List<ChatSessionSearchVO.ChatSessionSearchMsgVO> msgList;
    public Map<Integer,ChatGroupSearchVO> groupMap;
    public List<ChatGroupSearchVO> groupListFromServer;
    public List<KKFile> fileListFromServer;
    
    @Override
    public void parseData(Object rspData) {
        // All four collections are replaced at the start, so a section missing from this reply
        // leaves an empty collection, not results from an earlier parse.
        groupMap = new HashMap<>();
        msgList = new ArrayList<>();
        groupListFromServer = new ArrayList<>();
        fileListFromServer = new ArrayList<>();
        
        Map dataMap = (Map)rspData;
        //消息处理
        Object messageObj = dataMap.get("message");
        // Each section is optional. A null value skips it, but a present value must be an Object[]
        // of Maps.
        if(messageObj!=null){
            Object[] msgArr = (Object[]) messageObj;
            for(Object ob:msgArr){
                Map map = (Map)ob;
                ChatSessionSearchVO.ChatSessionSearchMsgVO scVO = new ChatSessionSearchVO.ChatSessionSearchMsgVO();
                scVO.serverSessionID = (Integer)map.get("sessionId");
                scVO.msgID = (Integer)map.get("msgId");
                scVO.msgSender =  (Integer)map.get("sender");
                scVO.senderName = (String)map.get("senderName");
                scVO.sendTime = (Integer)map.get("sendTime");
                scVO.rawContent = (String)map.get("content");
                scVO.content = (String)map.get("contentText");
                // contentType is sent as a string and parsed. A missing or non-numeric value
                // throws NumberFormatException and stops the whole parse.
                scVO.contentType = Integer.parseInt((String)map.get("contentType"));
                scVO.msgIndex = (Integer)map.get("msgIdx");
                msgList.add(scVO);
            }

        }
        //群处理;
        Object groupObj = dataMap.get("group");
        if(groupObj!=null){
            Object[] groupArr = (Object[]) groupObj;
            for(Object ob:groupArr){
                Map map = (Map)ob;
                ChatGroupSearchVO csV = new ChatGroupSearchVO();
                csV.setGroupID((Integer) map.get("groupId"));
                csV.setGroupName((String) map.get("groupName"));

                // Matching member names are read from the key for the current language: "userName"
                // for zh_cn, "userNameTc" for zh_hk and "userNameEn" for en. For any other
                // language memberNameObj stays null and no member name is set.
                LanguageManager.Language curLanguage = LanguageManager.getInstance().getCurrLanguage();
                StringBuffer stringBuffer = new StringBuffer();
                Object memberNameObj = null;
                if(curLanguage== LanguageManager.Language.zh_cn){
                    memberNameObj = map.get("userName");
                }else if(curLanguage== LanguageManager.Language.zh_hk){
                    memberNameObj = map.get("userNameTc");
                }else if(curLanguage== LanguageManager.Language.en){
                    memberNameObj = map.get("userNameEn");
                }
                // A JSON null comes through as JSONObject.NULL rather than Java null, so both are
                // checked before the cast to Object[].
                if(memberNameObj!=null&&memberNameObj!= JSONObject.NULL){
                    Object[] obArr = (Object[]) memberNameObj;
                    for (Object obArrItem : obArr) {
                        stringBuffer.append((String)obArrItem);
                        stringBuffer.append(",");
                    }
                    String matchMemberName = stringBuffer.toString();
                    // Each name was followed by a comma, so the last character is dropped. For
                    // example, ["Ann","Bo"] builds "Ann,Bo," and ends as "Ann,Bo". An empty array
                    // gives "", which is left as is.
                    if(matchMemberName.length()>1){
                        matchMemberName = matchMemberName.substring(0,matchMemberName.length()-1);
                    }
                    csV.setMatchMemberName(matchMemberName);
                }
                // Only groupType "G" marks the group name itself as the match; any other type
                // leaves the flag at its default.
                if("G".equals((String) map.get("groupType"))){
                    csV.setMatchGroupName(true);
                }

                csV.setServerSessionId((Integer) map.get("sessionId"));
                // A repeated groupId replaces the earlier entry in groupMap, while
                // groupListFromServer keeps both.
                groupMap.put(new Integer(csV.getGroupID()), csV);
                groupListFromServer.add(csV);
            }
        }
        //文件处理
        Object fileObj = dataMap.get("file");
        if(fileObj!=null){
            Object[] fArr = (Object[]) fileObj;
            for(Object ob:fArr){
                Map map = (Map)ob;
                KKFile kkFile = new KKFile();
                // Unboxed into an int, so a file result with no "sessionId" throws
                // NullPointerException.
                int serverSessionid = (Integer)map.get("sessionId");
                kkFile.file_id = (Integer) map.get("fileID");
                kkFile.subFromValue = (Integer) map.get("sender");
                kkFile.name = (String) map.get("fileName");
                kkFile.fileType = (Integer) map.get("type");
                if(kkFile.fileType==1){
                    kkFile.rawContent = (String) map.get("dir");
                }
                kkFile.url = (String) map.get("url");
                kkFile.lastEditor = (Integer) map.get("editor");
                kkFile.size = JSONParser.getComppatLong(map.get("size"));
                kkFile.lastModifyTime = JSONParser.getComppatLong(map.get("lastUpdate"));
                kkFile.createTime = JSONParser.getComppatLong(map.get("sendTime"));
                // The same resolution as SearchFileRsp is used here. If the session is not cached
                // locally, it is fetched from the server by this single id. If neither finds it,
                // the source fields stay unset.
                ChatSession session = ChatModule.getInstance().getChatSessionByServerSessionId(serverSessionid);
                if(session==null){
                    ArrayList<ChatSession> chatSessionListFromServer = ChatModule.getInstance().getSessionInfoFromServer(new int[]{serverSessionid});
                    if(chatSessionListFromServer!=null&&chatSessionListFromServer.size()>0){
                        session = chatSessionListFromServer.get(0);
                    }else{
                        session=null;
                    }
                }
                if(session!=null){
                    kkFile.fromValue = session.typeId;
                    kkFile.localSessionId = session.localSessionId;
                    if(session.sessionType== EMessageSessionType.P2P){
                        kkFile.formType = KKFile.FROM_TYPE.PERSON;
                    }else if(session.sessionType==EMessageSessionType.Group){
                        kkFile.formType = KKFile.FROM_TYPE.GROUP;
                    }else if(session.sessionType==EMessageSessionType.Discuss){
                        kkFile.formType = KKFile.FROM_TYPE.DISCUSS;
                    }
                }
                // The <highlineld> and </highlineld> markers are stripped from the name before the
                // mime type is derived from it; the stored name keeps them.
                kkFile.mineType = KKFile.getMineTypeFromName(kkFile.name.replace("<highlineld>","").replace("</highlineld>",""));
                fileListFromServer.add(kkFile);
            }
        }

    }
}
