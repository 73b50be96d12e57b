/*
 * Pager adapter over a fixed list of ready-made page views. The same View objects are handed back
 * on every instantiation instead of being recreated.
 */
package com.lorretec.eweixin.portalUI.chat;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of the emoji panel: one prepared view (a grid of faces) per page.
 */
public class FaceAdapter extends PagerAdapter {
    private final List<View> pageViews;

    public FaceAdapter(List<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = pageViews.get(position);
        // A page view can still be attached when the pager asks for it again. Adding a view that
        // already has a parent throws, so it is added only when it has none.
        if (v.getParent() == null) {
            container.addView(v);
        }
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
