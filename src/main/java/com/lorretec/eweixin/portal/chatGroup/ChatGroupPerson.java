/*
 * Holds a person's entry in a group, with department, spellings, role and update time, as saved
 * and loaded by ChatGroupPersonDAO. Name and first letter are kept as multi-language values. They
 * start out empty, so getName and getFirstLetter do not see a null unless a setter stores one.
 */
package com.lorretec.eweixin.portal.chatGroup;

import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember.ChatGroupMemberRole;
import com.lorretec.eweixin.portal.language.String_i18n;

/** A person in a group, as synchronised from the group's person list. */
public class ChatGroupPerson {
    public int personId;
    public int groupId;
    public int deptId;
    public String fullSpell;
    public String shortSpell;
    public long lastUpdate;
    public ChatGroupMemberRole role = ChatGroupMemberRole.USER;
    public String_i18n name_i18n = new String_i18n();
    public String_i18n firstLetter_i18n = new String_i18n();

    public int getPersonId() { return personId; }
    public void setPersonId(int personId) { this.personId = personId; }
    public int getGroupId() { return groupId; }
    public void setGroupId(int groupId) { this.groupId = groupId; }
    public int getDeptId() { return deptId; }
    public void setDeptId(int deptId) { this.deptId = deptId; }
    public void setFullSpell(String fullSpell) { this.fullSpell = fullSpell; }
    public void setShortSpell(String shortSpell) { this.shortSpell = shortSpell; }
    public void setLastUpdate(long lastUpdate) { this.lastUpdate = lastUpdate; }
    public ChatGroupMemberRole getRole() { return role; }
    public void setRole(ChatGroupMemberRole role) { this.role = role; }
    public String_i18n getName_i18n() { return name_i18n; }
    /**
     * Replaces the whole i18n object rather than setting one language.
     */
    public void setName(String_i18n name) { this.name_i18n = name; }
    public String getName() { return name_i18n.value(); }
    public String_i18n getFirstLetter_i18n() { return firstLetter_i18n; }
    public void setFirstLetter(String_i18n firstLetter) { this.firstLetter_i18n = firstLetter; }
    public String getFirstLetter() { return firstLetter_i18n.value(); }
}
