package com.lorretec.eweixin.portalUI.phoneContacts;

import android.content.Context;

import java.util.List;

/**
 * Phone contacts, one row per person (by shown name), under their index letter. A contact is
 * selected when ChooseData holds it under name plus id.
 */
public class ContactSortNameAdapter extends ContactSortAdapter {

    public ContactSortNameAdapter(Context context, List<ContactInfoModle> data, CheckBoxCallBack callBack) {
        super(context, data, callBack);
    }

    @Override
    protected String keyOf(ContactInfoModle m) {
        return m.getName() + m.getId();
    }

    @Override
    protected String detailOf(ContactInfoModle m) {
        return null;
    }
}
