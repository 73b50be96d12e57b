package com.lorretec.eweixin.portalUI.phoneContacts;

public class ContactSortAdapter {
}
