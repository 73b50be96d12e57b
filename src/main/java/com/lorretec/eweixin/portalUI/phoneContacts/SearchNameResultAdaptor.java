package com.lorretec.eweixin.portalUI.phoneContacts;

import android.content.Context;

import java.util.List;

/**
 * Phone contacts matching a search, one row per person, without index letters.
 */
public class SearchNameResultAdaptor extends ContactSortNameAdapter {

    public SearchNameResultAdaptor(Context context, List<ContactInfoModle> data, CheckBoxCallBack callBack) {
        super(context, data, callBack);
        showLetters = false;
    }
}
