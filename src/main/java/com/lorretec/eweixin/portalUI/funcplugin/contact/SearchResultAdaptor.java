/*
 * Makes the phone contact search list by handing every constructor argument straight to
 * PadSearchResultAdaptor, so all row building and check-box handling happen in that superclass.
 */
package com.lorretec.eweixin.portalUI.funcplugin.contact;

import android.content.Context;

import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portalUI.contact.CheckBoxCallback;
import com.lorretec.eweixin.portalUIPad.padfuncpligin.contacts.PadSearchResultAdaptor;

import java.util.List;

/**
 * Rows of people found by a contact search, with or without check boxes; the same list the
 * tablet contacts use.
 */
public class SearchResultAdaptor extends PadSearchResultAdaptor {

    /**
     * Variant for a search list; the check-box callback and the isFromContactFragment flag go to
     * the superclass unchanged.
     */
    public SearchResultAdaptor(Context context, List<PersonInfo> infoList, CheckBoxCallback checkBoxCallback, boolean isFromContactFragment) {
        super(context, infoList, checkBoxCallback, isFromContactFragment);
    }

    /**
     * Variant for choosing group members; the two ChatGroupMember lists and isCreateDiscuss go to
     * the superclass unchanged.
     */
    public SearchResultAdaptor(Context context, List<PersonInfo> infoList, boolean isCreateDiscuss, List<ChatGroupMember> stickFlagList,
                               List<ChatGroupMember> checkFlagList, CheckBoxCallback checkBoxCallback) {
        super(context, infoList, isCreateDiscuss, stickFlagList, checkFlagList, checkBoxCallback);
    }
}
