/*
 * Maps integer search type codes to row layouts and view holders for the search result list. A
 * caller first calls getSearchUnitView with a code to inflate a row. It then passes that view and
 * the same code to getSearchUnitHolder (codes 0–9) or getSearchLocalUnitHolder (codes 10 and 11)
 * to wrap it. Codes 0–9 share one layout and 10–11 share another. Each holder call constructs a
 * new holder, and nothing is cached apart from the factory's own singleton.
 */
package com.lorretec.eweixin.portalUI.search.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portalUI.search.holder.SearchAppUnitHolder;
import com.lorretec.eweixin.portalUI.search.holder.SearchCollectionUnitHolder;
import com.lorretec.eweixin.portalUI.search.holder.SearchContactsUnitHolder;
import com.lorretec.eweixin.portalUI.search.holder.SearchDeptInfoUnitHolder;
import com.lorretec.eweixin.portalUI.search.holder.SearchFileHolder;
import com.lorretec.eweixin.portalUI.search.holder.SearchGroupChatUnitHolder;
import com.lorretec.eweixin.portalUI.search.holder.SearchGroupsUnitHolder;
import com.lorretec.eweixin.portalUI.search.holder.SearchLocalFileHolder;
import com.lorretec.eweixin.portalUI.search.holder.SearchLocalMessageHolder;
import com.lorretec.eweixin.portalUI.search.holder.SearchLocalUnitHolder;
import com.lorretec.eweixin.portalUI.search.holder.SearchMaybeContactsUnitHolder;
import com.lorretec.eweixin.portalUI.search.holder.SearchMessageHolder;
import com.lorretec.eweixin.portalUI.search.holder.SearchPublicUnitHolder;
import com.lorretec.eweixin.portalUI.search.holder.SearchUnitHolder;

/**
 * 搜索工厂类
 */
public class SearchUnitHolderFactory {
    /**
     * These codes are compared against the type carried by each search bean. The view switch and
     * both holder switches depend on them, so they must stay distinct.
     */
    public static final int INDEX_TYPE_MAYBECONTACTS = 0;
    public static final int INDEX_TYPE_CONTACTS = 1;
    public static final int INDEX_TYPE_GROUPS = 2;
    public static final int INDEX_TYPE_MSG = 3;
    public static final int INDEX_TYPE_FILES = 4;
    public static final int INDEX_TYPE_DEPTINFO = 5;
    public static final int INDEX_TYPE_PUBLIC = 6;
    public static final int INDEX_TYPE_APP = 7;
    public static final int INDEX_TYPE_COLLECTION = 8;
    public static final int INDEX_TYPE_GROUPCHAT = 9;
    /**
     * 聊天历史
     */
    public static final int INDEX_TYPE_LOCAL_MSG = 10;
    /**
     * 文件
     */
    public static final int INDEX_TYPE_LOCAL_FILE = 11;


    /**
     * Set lazily by getInstance; the private constructor makes that the only way to obtain the
     * factory.
     */
    private static SearchUnitHolderFactory mInstance;

    public static SearchUnitHolderFactory getInstance() {
        if (mInstance == null) {
            mInstance = new SearchUnitHolderFactory();
        }
        return mInstance;
    }

    private SearchUnitHolderFactory() {
    }

    /**
     * The parent only supplies layout parameters (attachToRoot is false), so the caller gets the
     * bare row to return. For example, code 3 gives item_multi_search_unit, 11 gives
     * item_multi_search_local_unit, and any code outside 0–11 gives null.
     */
    public View getSearchUnitView(LayoutInflater inflater, ViewGroup parent, int type) {
        View convertView = null;
        switch (type) {
            case INDEX_TYPE_CONTACTS:
            case INDEX_TYPE_GROUPS:
            case INDEX_TYPE_MSG:
            case INDEX_TYPE_FILES:
            case INDEX_TYPE_DEPTINFO:
            case INDEX_TYPE_PUBLIC:
            case INDEX_TYPE_APP:
            case INDEX_TYPE_COLLECTION:
            case INDEX_TYPE_MAYBECONTACTS:
            case INDEX_TYPE_GROUPCHAT:
                convertView = inflater.inflate(R.layout.item_multi_search_unit, parent, false);
                break;
            case INDEX_TYPE_LOCAL_MSG:
            case INDEX_TYPE_LOCAL_FILE:
                convertView = inflater.inflate(R.layout.item_multi_search_local_unit, parent, false);
                break;

        }

        return convertView;
    }

    /**
     * Handles only codes 0–9 and wraps the given view in a new holder each time. For example, code
     * 4 gives a SearchFileHolder. Codes 10, 11 and unknown codes return null, so local codes must
     * go through getSearchLocalUnitHolder.
     */
    public SearchUnitHolder getSearchUnitHolder(Context context, int type, View view) {
        SearchUnitHolder holder = null;
        switch (type) {
            case INDEX_TYPE_MAYBECONTACTS:
                holder = getSearchMaybeContactsUnitHolder(context, view);
                break;
            case INDEX_TYPE_CONTACTS:
                holder = getSearchContactsUnitHolder(context, view);
                break;
            case INDEX_TYPE_GROUPS:
                holder = getSearchGroupsUnitHolder(context, view);
                break;
            case INDEX_TYPE_MSG:
                holder = getSearchMsgUnitHolder(context, view);
                break;
            case INDEX_TYPE_FILES:
                holder = getSearchFileHolder(context, view);
                break;
            case INDEX_TYPE_DEPTINFO:
                holder = getSearchDeptInfoHolder(context, view);
                break;
            case INDEX_TYPE_PUBLIC:
                holder = getSearchPublicUnitHolder(context, view);
                break;
            case INDEX_TYPE_APP:
                holder = getSearchAPPsUnitHolder(context, view);
                break;
            case INDEX_TYPE_COLLECTION:
                holder = getSearchCollectionUnitHolder(context, view);
                break;
            case INDEX_TYPE_GROUPCHAT:
                holder = getSearchGroupChatUnitHolder(context, view);
                break;


        }
        return holder;
    }

    /**
     * The counterpart for codes 10 and 11, whose views come from the local layout branch of
     * getSearchUnitView. Every other code returns null.
     */
    public SearchLocalUnitHolder getSearchLocalUnitHolder(Context context, int type, View view) {
        SearchLocalUnitHolder holder = null;
        switch (type) {
            case INDEX_TYPE_LOCAL_MSG:
                holder = getSearchLocalMsgUnitHolder(context, view);
                break;
            case INDEX_TYPE_LOCAL_FILE:
                holder = getSearchLocalFileHolder(context, view);
                break;
        }
        return holder;
    }

    /**
     * Each private helper wraps one holder constructor, passing the context and the inflated view;
     * the public switches pick which helper runs.
     */
    private SearchUnitHolder getSearchContactsUnitHolder(Context context, View view) {
        return new SearchContactsUnitHolder(context, view);
    }

    private SearchUnitHolder getSearchGroupsUnitHolder(Context context, View view) {
        return new SearchGroupsUnitHolder(context, view);
    }

    private SearchUnitHolder getSearchMsgUnitHolder(Context context, View view) {
        return new SearchMessageHolder(context, view);
    }

    private SearchUnitHolder getSearchFileHolder(Context context, View view) {
        return new SearchFileHolder(context, view);
    }

    private SearchUnitHolder getSearchDeptInfoHolder(Context context, View view) {
        return new SearchDeptInfoUnitHolder(context, view);
    }

    private SearchUnitHolder getSearchAPPsUnitHolder(Context context, View view) {
        return new SearchAppUnitHolder(context, view);
    }

    private SearchUnitHolder getSearchPublicUnitHolder(Context context, View view) {
        return new SearchPublicUnitHolder(context, view);
    }

    private SearchUnitHolder getSearchCollectionUnitHolder(Context context, View view) {
        return new SearchCollectionUnitHolder(context, view);
    }

    /**
     * The two local helpers return SearchLocalUnitHolder so that their results fit
     * getSearchLocalUnitHolder's return type.
     */
    private SearchLocalUnitHolder getSearchLocalMsgUnitHolder(Context context, View view) {
        return new SearchLocalMessageHolder(context, view);
    }

    private SearchLocalUnitHolder getSearchLocalFileHolder(Context context, View view) {
        return new SearchLocalFileHolder(context, view);
    }

    /**
     * Serves code 0, the first code in getSearchUnitHolder's switch; it uses the same shared
     * layout as codes 1–9.
     */
    private SearchUnitHolder getSearchMaybeContactsUnitHolder(Context context, View view) {
        return new SearchMaybeContactsUnitHolder(context, view);
    }

    private SearchUnitHolder getSearchGroupChatUnitHolder(Context context, View view) {
        return new SearchGroupChatUnitHolder(context, view);
    }




}
