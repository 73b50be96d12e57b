/*
 * Generic RecyclerView adapter that keeps binding separate from the row views. Subclasses register
 * a layout and a RecyclerViewHolder class per view type with addItemType, and they say how an item
 * maps to a view type and a key. Rows are plain BaseViewHolders inflated from the layout. On bind,
 * the item's key picks a binding object, which is made by reflection the first time and reused
 * after that, so getViewHolder can later reach the binding object of a given item.
 */
package com.syvalio.avchat.common.recyclerview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvalio.avchat.common.recyclerview.holder.BaseViewHolder;
import com.syvalio.avchat.common.recyclerview.holder.RecyclerViewHolder;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A RecyclerView adapter with several item types: each view type has a layout and a
 * RecyclerViewHolder class, and one holder object is kept per item key and view type.
 */
public abstract class BaseMultiItemFetchLoadAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private final RecyclerView recyclerView;
    private final List<T> data;
    private final Map<Integer, Integer> layouts = new HashMap<Integer, Integer>();
    private final Map<Integer, Class<? extends RecyclerViewHolder>> holderClasses = new HashMap<Integer, Class<? extends RecyclerViewHolder>>();
    /**
     * Binding objects are kept by view type and then by item key; an inner map is filled in
     * onBindViewHolder and is replaced if addItemType registers that type again.
     */
    private final Map<Integer, Map<String, RecyclerViewHolder>> holders = new HashMap<Integer, Map<String, RecyclerViewHolder>>();

    public BaseMultiItemFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        this.recyclerView = recyclerView;
        this.data = data;
    }

    /**
     * Must run before the first bind of that type; otherwise the lookups in onCreateViewHolder and
     * onBindViewHolder find no entry and fail.
     */
    protected void addItemType(int viewType, int layoutResId, Class<? extends RecyclerViewHolder> holderClass) {
        layouts.put(viewType, layoutResId);
        holderClasses.put(viewType, holderClass);
        holders.put(viewType, new HashMap<String, RecyclerViewHolder>());
    }

    protected abstract int getViewType(T item);

    /**
     * Items with equal keys share one binding object, so the key must tell items apart.
     */
    protected abstract String getItemKey(T item);

    /**
     * The holder bound to the item of that key, or null before the item was shown.
     */
    public RecyclerViewHolder getViewHolder(int viewType, String key) {
        Map<String, RecyclerViewHolder> map = holders.get(viewType);
        return map == null ? null : map.get(key);
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(data.get(position));
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(recyclerView.getContext()).inflate(layouts.get(viewType), parent, false);
        // The row is always a BaseViewHolder, whatever K the subclass names.
        return (K) new BaseViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(K holder, int position) {
        T item = data.get(position);
        int viewType = getViewType(item);
        Map<String, RecyclerViewHolder> map = holders.get(viewType);
        String key = getItemKey(item);
        RecyclerViewHolder itemHolder = map.get(key);
        if (itemHolder == null) {
            try {
                // The holder class needs a constructor taking exactly
                // BaseMultiItemFetchLoadAdapter. Any reflection failure is rethrown as
                // IllegalStateException.
                Constructor<? extends RecyclerViewHolder> c = holderClasses.get(viewType).getDeclaredConstructor(BaseMultiItemFetchLoadAdapter.class);
                c.setAccessible(true);
                itemHolder = c.newInstance(this);
            } catch (Exception e) {
                throw new IllegalStateException("cannot create holder for view type " + viewType, e);
            }
            map.put(key, itemHolder);
        }
        // The last argument is true while the list is being dragged or is settling.
        itemHolder.convert(holder, item, position, recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE);
    }
}
