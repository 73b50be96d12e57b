package com.lorretec.eweixin.portalUI.search.searchDao;

import com.lorretec.eweixin.portal.chat.EMessageSessionType;

/**
 * One recent-search entry of the user_search table. Type and session type are stored as their
 * ordinals, so the order of SearchType must not change.
 */
public class SearchLateBean {

    public enum SearchType { P2P, GROUP, DISCUSS, MESSAGES }

    private String searchId;
    private String name;
    private long updateTime;
    private SearchType type;
    public EMessageSessionType sessionType;

    public String getSearchId() { return searchId; }
    public void setSearchId(String searchId) { this.searchId = searchId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public long getUpdateTime() { return updateTime; }
    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
    public SearchType getType() { return type; }
    public void setType(SearchType type) { this.type = type; }

    public void sessionType(EMessageSessionType sessionType) {
        this.sessionType = sessionType;
    }
}
