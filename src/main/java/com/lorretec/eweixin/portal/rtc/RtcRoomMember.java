/*
 * One member of an RTC room: ids, account, login name, role, invite and state values, and a
 * display name in several languages. The setters and getters copy fields directly, except for the
 * name. setName_i18n replaces name_i18n with a new String_i18n built from nameCN, nameEN and
 * nameTW, and getName returns whatever that object's value() selects.
 */
package com.lorretec.eweixin.portal.rtc;

import com.lorretec.eweixin.portal.language.String_i18n;


public class RtcRoomMember implements java.io.Serializable {
    public int roomId;
    public int userId;
    public String rtcAccount;
    public String loginName;
    public int role;
    public int invited;
    public int state;
    public long stateLastUpdate;
    /**
     * Initialised here so that getName has an object to call before setName_i18n runs.
     */
    public String_i18n name_i18n = new String_i18n();

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setRtcAccount(String rtcAccount) {
        this.rtcAccount = rtcAccount;
    }

    public void setName_i18n(String nameCN, String nameEN, String nameTW) {
        this.name_i18n = String_i18n.newN18(nameCN, nameEN, nameTW);
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setInvited(int invited) {
        this.invited = invited;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStateLastUpdate(long stateLastUpdate) {
        this.stateLastUpdate = stateLastUpdate;
    }

    public int getState() {
        return state;
    }

    public int getUserId() {
        return userId;
    }

    public String getRtcAccount() {
        return rtcAccount;
    }

    public long getStateLastUpdate() {
        return stateLastUpdate;
    }

    /**
     * The language is chosen inside String_i18n.value(); this class stores no locale.
     */
    public String getName() {
        return name_i18n.value();
    }

    public int getRole() {
        return role;
    }
}
