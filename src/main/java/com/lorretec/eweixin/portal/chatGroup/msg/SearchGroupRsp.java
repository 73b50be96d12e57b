/*
 * Turns a group-search reply into ChatGroupSearchVO objects and keeps them both as a list in reply
 * order and as a map keyed by group id. parseData expects an array of maps, one per group. From
 * each map it builds a value object with the id, name, session id and group-type flag, plus a
 * comma-joined string of matching member names taken from the field that fits the current UI
 * language. Both collections are created again on each call, so results from an earlier call are
 * dropped.
 */
package com.lorretec.eweixin.portal.chatGroup.msg;

import com.lorretec.eweixin.portal.chatGroup.ChatGroupSearchVO;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.messageStack.Rsp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 搜索群组 回包
 */
public class SearchGroupRsp extends Rsp
{
    /**
     * Null until parseData runs, then filled in the order the server sent the groups.
     */
    public List<ChatGroupSearchVO> groupListFromServer;
    
    
    /**
     * 存放群组数据（Key： groupId ,value： 群组数据 ） key 格式：Integer  value格式 ：ChatGroupSearchVO
     */
    public Map<Integer, ChatGroupSearchVO> groupMap;
    
    @Override
    public void parseData(Object data)
    {
        groupMap = new HashMap<Integer, ChatGroupSearchVO>();
        groupListFromServer = new ArrayList<ChatGroupSearchVO>();
        Object[] groupArr = (Object[])data;
        int count = groupArr.length;
        for(int i=0;i < count;i++)
        {
            @SuppressWarnings("unchecked")
            Map<String,Object> groupMapData = (Map<String,Object>)groupArr[i];
            ChatGroupSearchVO group = new ChatGroupSearchVO();
            
            group.setGroupID((Integer)groupMapData.get("groupId"));// 组Id
            group.setGroupName((String)groupMapData.get("groupName"));// 组名称
            LanguageManager.Language currLanguage = LanguageManager.getInstance().getCurrLanguage();
            StringBuffer breaf = new StringBuffer();
            Object namesObj = null;
            // Only these three languages pick a name field; for any other language namesObj stays
            // null and no member names are set.
            if(currLanguage == LanguageManager.Language.zh_cn)
            {
                namesObj = groupMapData.get("userName");// 成员名称列表
            }
            else if(currLanguage == LanguageManager.Language.zh_hk)
            {
                namesObj = groupMapData.get("userNameTc");// 成员名称繁体列表
            }
            else if(currLanguage == LanguageManager.Language.en)
            {
                namesObj = groupMapData.get("userNameEn");// 成员名称英文列表
            }
            // JSONObject.NULL stands for a field sent as JSON null, so it has to be skipped before
            // the cast to an array, just like a missing key.
            if(namesObj != null && namesObj != JSONObject.NULL)
            {
                Object[] names = (Object[])namesObj;
                for(Object n:names)
                {
                    breaf.append((String)n);
                    breaf.append(",");
                }
                String matchNames = breaf.toString();
                // This drops the trailing comma: ["Ann","Bo"] builds "Ann,Bo," and becomes
                // "Ann,Bo". An empty array gives "", which is kept and still set.
                if(matchNames.length() > 1)
                {
                    matchNames = matchNames.substring(0,matchNames.length()-1);
                }
                group.setMatchMemberName(matchNames);
            }
            // Only a type of "G" sets the flag; any other type, or none, leaves the default from
            // the value object.
            if("G".equals((String)groupMapData.get("groupType")))
            {
                group.setMatchGroupName(true);// 是否匹配群名
            }
            
            group.setServerSessionId((Integer)groupMapData.get("sessionId"));// 会话Id
            // A repeated group id overwrites the earlier map entry, while the list below keeps
            // both.
            groupMap.put(new Integer(group.getGroupID()), group);
            groupListFromServer.add(group);
        }
    }
}
