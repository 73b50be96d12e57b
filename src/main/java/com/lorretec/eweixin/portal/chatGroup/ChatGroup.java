/*
 * Group or discussion record with public fields plus getters and setters; type defaults to GROUP.
 * In config each switch is stored as 1 or 0, and a missing key, an empty or null config, or text
 * that won't parse reads as off.
 */
package com.lorretec.eweixin.portal.chatGroup;

import org.json.JSONObject;

/**
 * A chat group or discussion. config holds the group switches as a JSON object, built by
 * genrateConfigString and read back by getValidate, getPrivate and getAllowNewMemberHistory.
 */
public class ChatGroup {
    public static enum ChatGroupType {
        GROUP, DISCUSS
    }

    public int id;
    public String name;
    public int createrID;
    public String createName;
    public ChatGroupType type = ChatGroupType.GROUP;
    public int groupSubType;
    public ChatGroupBizInfo bizInfo;
    public int fromServerSessionId;
    public String config;
    public String bulletin;
    public int state;
    public String descs;
    public int userLimit;
    public long updateTime;
    public int sessionID;
    public long memberUpdateTime;
    public long personUpdateTime;

    /**
     * Writes each switch as 1 or 0: (true, false, true) gives
     * {"validate":1,"private":0,"newMemberHistory":1}. On any exception it falls back to {}, which
     * reads as all switches off.
     */
    public static String genrateConfigString(boolean validate, boolean isPrivate, boolean allowNewMemberHistory) {
        try {
            JSONObject o = new JSONObject();
            o.put("validate", validate ? 1 : 0);
            o.put("private", isPrivate ? 1 : 0);
            o.put("newMemberHistory", allowNewMemberHistory ? 1 : 0);
            return o.toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    /**
     * The value must read as the integer 1; optInt also accepts the string "1", while 0, true, a
     * missing key or a non-number give false.
     */
    private boolean configFlag(String key) {
        if (config == null || config.length() == 0) {
            return false;
        }
        try {
            // config is parsed again on every call, so a new setConfig value counts at once.
            return new JSONObject(config).optInt(key, 0) == 1;
        } catch (Exception e) {
            // Malformed JSON reads as off instead of throwing.
            return false;
        }
    }

    public boolean getValidate() {
        return configFlag("validate");
    }

    public boolean getPrivate() {
        return configFlag("private");
    }

    public boolean getAllowNewMemberHistory() {
        return configFlag("newMemberHistory");
    }

    /**
     * state, userLimit, updateTime and sessionID have setters only, memberUpdateTime and
     * personUpdateTime getters only, fromServerSessionId neither.
     */
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getCreaterID() { return createrID; }
    public void setCreaterID(int createrID) { this.createrID = createrID; }
    public String getCreateName() { return createName; }
    public void setCreateName(String createName) { this.createName = createName; }
    public ChatGroupType getType() { return type; }
    public void setType(ChatGroupType type) { this.type = type; }
    public int getGroupSubType() { return groupSubType; }
    public void setGroupSubType(int groupSubType) { this.groupSubType = groupSubType; }
    public ChatGroupBizInfo getBizInfo() { return bizInfo; }
    public void setBizInfo(ChatGroupBizInfo bizInfo) { this.bizInfo = bizInfo; }
    public String getConfig() { return config; }
    public void setConfig(String config) { this.config = config; }
    public String getBulletin() { return bulletin; }
    public void setBulletin(String bulletin) { this.bulletin = bulletin; }
    public void setState(int state) { this.state = state; }
    public String getDescs() { return descs; }
    public void setDescs(String descs) { this.descs = descs; }
    public void setUserLimit(int userLimit) { this.userLimit = userLimit; }
    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
    public void setSessionID(int sessionID) { this.sessionID = sessionID; }
    public long getMemberUpdateTime() { return memberUpdateTime; }
    public long getPersonUpdateTime() { return personUpdateTime; }
}
