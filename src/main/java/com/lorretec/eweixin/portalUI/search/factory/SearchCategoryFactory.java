/*
 * Turns search category types into display info: a string resource id for the name and a drawable
 * id for the icon. The static getCategoryInfoByType builds one new CategoryInfo per call from a
 * switch over the type. The instance method getCategoryInfoListByType, reached through the lazily
 * created singleton, applies it to each element of a list and keeps the order.
 */
package com.lorretec.eweixin.portalUI.search.factory;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portalUI.search.SearchMultiActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchCategoryFactory {
    private static SearchCategoryFactory mInstance;

    /**
     * Created on the first call and cached in the static field; later calls return the same
     * object.
     */
    public static SearchCategoryFactory getInstance() {
        if (mInstance == null) {
            mInstance = new SearchCategoryFactory();
        }
        return mInstance;
    }

    /**
     * 获取搜索项信息
     */
    public static CategoryInfo getCategoryInfoByType(SearchMultiActivity.ShowType type) {
        // A null type yields null instead of a CategoryInfo.
        if (null == type) {
            return null;
        }
        CategoryInfo info = new CategoryInfo();
        info.type = type;
        // A type with no case here keeps nameId and srcId at their int default of 0.
        switch (type) {
            case CONTACTS:
                info.nameId = R.string.str_search_contacts;
                info.srcId = R.drawable.icon_search_contacts;
                break;
            case GROUPS:
                info.nameId = R.string.str_search_group;
                info.srcId = R.drawable.icon_search_groups;
                break;
            case MESSAGES:
                info.nameId = R.string.str_search_chat_history;
                info.srcId = R.drawable.icon_search_messages;
                break;
            case FILES:
                info.nameId = R.string.str_search_files;
                info.srcId = R.drawable.icon_search_files;
                break;
            case DEPARTMENT:
                info.nameId = R.string.m07_search_categray_title_deptinfo_text;
                info.srcId = R.drawable.icon_search_dept;
                break;
            case OFFICIAL:
                info.nameId = R.string.str_search_official_accounts;
                info.srcId = R.drawable.icon_search_official_accounts;
                break;
            case APP:
                info.nameId = R.string.str_search_apps;
                info.srcId = R.drawable.icon_search_appliaction;
                break;
            case COLLECTION:
                info.nameId = R.string.str_search_favorite;
                info.srcId = R.drawable.icon_search_collection;
                break;
            case GROUPCHAT:
                // GROUPCHAT sets only the name, so its srcId stays 0.
                info.nameId = R.string.str_search_disscussion_group;
                break;
        }
        return info;
    }

    /**
     * 获取搜索项信息列表
     */
    public List<CategoryInfo> getCategoryInfoListByType(List<SearchMultiActivity.ShowType> types) {
        // A null list yields null. Null elements inside the list give null entries, so the result
        // always has one entry per input, in the same order.
        if (null == types) {
            return null;
        }

        List<CategoryInfo> infoList = new ArrayList<>();
        for (int i = 0; i < types.size(); i++) {
            infoList.add(getCategoryInfoByType(types.get(i)));
        }
        return infoList;
    }

    /**
     * 类目类型信息
     */
    public static class CategoryInfo {
        /**
         * 搜索类型
         */
        public SearchMultiActivity.ShowType type;
        /**
         * 名称
         */
        public int nameId;
        /**
         * 图片
         */
        public int srcId;
    }
}
