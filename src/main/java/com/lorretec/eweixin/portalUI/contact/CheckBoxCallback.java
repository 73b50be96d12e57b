package com.lorretec.eweixin.portalUI.contact;

import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;

/**
 * Told when a member's check box in a select list is ticked or cleared.
 */
public interface CheckBoxCallback {
    void onCheckedChanged(ChatGroupMember member, boolean isChecked);
}
