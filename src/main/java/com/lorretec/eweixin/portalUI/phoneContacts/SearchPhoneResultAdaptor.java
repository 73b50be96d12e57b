package com.lorretec.eweixin.portalUI.phoneContacts;

import android.content.Context;

import java.util.List;

/**
 * Phone contacts matching a search, one row per number, without index letters.
 */
public class SearchPhoneResultAdaptor extends ContactSortAdapter {

    public SearchPhoneResultAdaptor(Context context, List<ContactInfoModle> data, CheckBoxCallBack callBack) {
        super(context, data, callBack);
        showLetters = false;
    }
}
