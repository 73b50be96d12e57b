/*
 * Holds one set's pages, its icon uri, whether its page dots show, and a random id made per
 * instance that tool bar icons carry as their tag.
 */
package sj.keyboard.data;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A set of emoticon pages, shown together under one tool bar icon.
 */
public class PageSetEntity<T extends EmoticonPageEntity> {
    private final String uuid = UUID.randomUUID().toString();
    private final ArrayList<T> pageEntityList;
    private final String iconUri;
    private final boolean showIndicator;

    public PageSetEntity(List<T> pageEntityList, String iconUri, boolean showIndicator) {
        // The caller's list is copied, so later changes to it leave this set alone; changes made
        // through getPageEntityList do alter the page count.
        this.pageEntityList = pageEntityList == null ? new ArrayList<T>() : new ArrayList<T>(pageEntityList);
        this.iconUri = iconUri;
        this.showIndicator = showIndicator;
    }

    public String getUuid() {
        return uuid;
    }

    public ArrayList<T> getPageEntityList() {
        return pageEntityList;
    }

    public int getPageCount() {
        return pageEntityList.size();
    }

    public String getIconUri() {
        return iconUri;
    }

    public boolean isShowIndicator() {
        return showIndicator;
    }
}
