/*
 * Adapter over the search categories, resolved once from the given ShowType list through
 * SearchCategoryFactory and fixed afterwards. getData hands out that same list, so a click
 * position maps straight to its category. Each cell is a plain centered TextView with the
 * category's icon drawn above its name.
 */
package com.lorretec.eweixin.portalUI.search.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorretec.eweixin.portalUI.search.SearchMultiActivity;
import com.lorretec.eweixin.portalUI.search.factory.SearchCategoryFactory;

import java.util.List;

/**
 * The search categories offered before a search (contacts, groups, messages, ...): each with
 * its icon over its name.
 */
public class CategoryAdapter extends BaseAdapter {
    private final Context context;
    private final List<SearchCategoryFactory.CategoryInfo> data;

    public CategoryAdapter(Context context, List<SearchMultiActivity.ShowType> types) {
        this.context = context;
        // Resolved once; the adapter does not react to later changes of the types list.
        this.data = SearchCategoryFactory.getInstance().getCategoryInfoListByType(types);
    }

    public List<SearchCategoryFactory.CategoryInfo> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as id since categories carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; otherwise a new cell is made.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        SearchCategoryFactory.CategoryInfo info = data.get(position);
        cell.setGravity(Gravity.CENTER);
        cell.setText(info.nameId);
        // Arguments are left, top, right, bottom, so srcId is drawn above the text.
        cell.setCompoundDrawablesWithIntrinsicBounds(0, info.srcId, 0, 0);
        return cell;
    }
}
