package com.lorretec.eweixin.portalUI.search.bean;

import java.util.List;

/**
 * One group of search results: its category type, the title shown over it and its rows. Groups
 * sort by their type, so the categories keep a fixed order.
 */
public class SearchUnitBean<T> implements Comparable<SearchUnitBean> {
    private int type;
    private String title;
    private List<T> data;

    public SearchUnitBean(int type, String title, List<T> data) {
        this.type = type;
        this.title = title;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int compareTo(SearchUnitBean another) {
        return type < another.type ? -1 : (type == another.type ? 0 : 1);
    }
}
