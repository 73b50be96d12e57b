/*
 * Holds one group search hit, filled by ChatGroupDAO.searchGroupByName, which sets matchGroupName,
 * and by searchGroup, which sets matchMemberName to the zh_cn name of the matching member.
 */
package com.lorretec.eweixin.portal.chatGroup;


public class ChatGroupSearchVO {
    public Integer groupID;
    public String groupName;
    public String matchMemberName;
    public boolean matchGroupName;
    public Integer serverSessionId;

    public void setGroupID(Integer groupID) {
        this.groupID = groupID;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setMatchMemberName(String matchMemberName) {
        this.matchMemberName = matchMemberName;
    }

    public void setMatchGroupName(boolean matchGroupName) {
        this.matchGroupName = matchGroupName;
    }

    public void setServerSessionId(Integer serverSessionId) {
        this.serverSessionId = serverSessionId;
    }

    public Integer getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }
}
