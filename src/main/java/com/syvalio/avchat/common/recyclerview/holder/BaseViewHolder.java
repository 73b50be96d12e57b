/*
 * Row holder that caches child views by id, so findViewById runs once per id that is found.
 */
package com.syvalio.avchat.common.recyclerview.holder;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a BaseMultiItemFetchLoadAdapter; getView finds a child once and keeps it.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<View>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // An id that is not found is stored as null, so it is searched for again the next
            // time; the cast to V is unchecked.
            views.put(viewId, view);
        }
        return (V) view;
    }
}
