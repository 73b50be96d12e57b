/*
 * Flattens a list of page sets into one run of pager positions. The total count adds up each set's
 * page count, and a position maps back to a set's page by subtracting counts set by set. Each page
 * builds its own view once, and that view is also the pager's item object, so the pager matches
 * views by identity and removes them on destroy.
 */
package sj.keyboard.adpater;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.data.PageSetEntity;

/**
 * Pages of all sets one after another, for the emoticon pager.
 */
public class PageSetAdapter extends PagerAdapter {
    private final ArrayList<PageSetEntity> mPageSetEntityList = new ArrayList<>();

    public ArrayList<PageSetEntity> getPageSetEntityList() {
        return mPageSetEntityList;
    }

    public void add(PageSetEntity pageSetEntity) {
        if (pageSetEntity != null) mPageSetEntityList.add(pageSetEntity);
    }

    /** Position in the pager of the first page of the set. */
    public int getPageSetStartPosition(PageSetEntity pageSetEntity) {
        int start = 0;
        for (PageSetEntity set : mPageSetEntityList) {
            if (set == pageSetEntity) return start;
            start += set.getPageCount();
        }
        return 0;
    }

    /**
     * Example: with sets of 3 and 2 pages, position 4 skips the first set (4 - 3 = 1) and returns
     * index 1 of the second; a position past the end gives null.
     */
    EmoticonPageEntity getPageEntity(int position) {
        for (PageSetEntity set : mPageSetEntityList) {
            if (position < set.getPageCount()) return (EmoticonPageEntity) set.getPageEntityList().get(position);
            position -= set.getPageCount();
        }
        return null;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (PageSetEntity set : mPageSetEntityList) count += set.getPageCount();
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        EmoticonPageEntity page = getPageEntity(position);
        View view = page == null ? null : page.instantiateItem(container, position);
        // An empty View stands in when there is no page or the page made no view, so the pager
        // always gets a view back.
        if (view == null) view = new View(container.getContext());
        // Adding only an unattached view avoids the exception Android throws when a child that
        // already has a parent is added again.
        if (view.getParent() == null) container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
