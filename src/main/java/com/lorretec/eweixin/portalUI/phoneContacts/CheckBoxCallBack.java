package com.lorretec.eweixin.portalUI.phoneContacts;

/**
 * Told when a phone contact's check box is ticked or cleared.
 */
public interface CheckBoxCallBack {
    void onCheckedChanged(ContactInfoModle contactInfoModle, boolean isChecked);
}
