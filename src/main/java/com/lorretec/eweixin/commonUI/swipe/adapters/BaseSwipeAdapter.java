package com.lorretec.eweixin.commonUI.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorretec.eweixin.commonUI.swipe.implments.SwipeItemMangerImpl;

/**
 * An adapter whose rows hold a SwipeLayout: subclasses build a row in generateView, fill it in
 * fillValues and name the SwipeLayout's id; open rows are tracked here.
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {
    protected SwipeItemMangerImpl mItemManger = new SwipeItemMangerImpl();

    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = generateView(position, parent);
        }
        mItemManger.bind(v, getSwipeLayoutResourceId(position), position);
        fillValues(position, v);
        return v;
    }

    public boolean isOpen(int position) {
        return mItemManger.isOpen(position);
    }

    public void closeAllItems() {
        mItemManger.closeAllItems();
    }

    public void setMode(SwipeItemMangerImpl.Mode mode) {
        mItemManger.setMode(mode);
    }

    public SwipeItemMangerImpl.Mode getMode() {
        return mItemManger.getMode();
    }
}
