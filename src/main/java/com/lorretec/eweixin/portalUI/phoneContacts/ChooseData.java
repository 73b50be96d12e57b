package com.lorretec.eweixin.portalUI.phoneContacts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The phone contacts picked so far, kept while the picker is open: the selection by key (phone
 * or name, plus the contact id) and the last search results.
 */
public class ChooseData {
    private static final ChooseData instance = new ChooseData();
    private final List<ContactInfoModle> selectList = new ArrayList<ContactInfoModle>();
    private final List<ContactInfoModle> searchResultList = new ArrayList<ContactInfoModle>();
    private final HashMap<String, ContactInfoModle> selectMap = new HashMap<String, ContactInfoModle>();

    private ChooseData() {
    }

    public static ChooseData getInstance() {
        return instance;
    }

    public List<ContactInfoModle> getSelectList() {
        return selectList;
    }

    public List<ContactInfoModle> getSearch_result_list() {
        return searchResultList;
    }

    public HashMap<String, ContactInfoModle> getselectMap() {
        return selectMap;
    }
}
