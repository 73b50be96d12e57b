/*
 * Feeds a list widget with grouped search results. setdata stores the key word and multi-search
 * flag, reorders the groups so those with results come first, and triggers a redraw. For each row,
 * getView asks the shared SearchUnitHolderFactory for a new layout and holder chosen by the bean's
 * type. It then binds the bean, key word, flag and more-click listener to the holder. Depending on
 * flags the holder exposes, it hides the load-more area or swaps the whole row for an empty
 * layout.
 */
package com.lorretec.eweixin.portalUI.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portalUI.search.bean.SearchUnitBean;
import com.lorretec.eweixin.portalUI.search.factory.SearchUnitHolderFactory;
import com.lorretec.eweixin.portalUI.search.holder.SearchUnitHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchUnitAdapter extends BaseAdapter {
    private static final String TAG = "SearchUnitAdapter";
    private Context mContext;
    private List<SearchUnitBean> mDatas;
    private LayoutInflater mInflater;
    /**
     * 数据类型的所见工厂类
     */
    private SearchUnitHolderFactory mFactory;
    /**
     * 索引词
     */
    private String keyWord = "";

    /**
     * 是否是多项搜索
     */
    private boolean isMultiSearch;

    public SearchUnitAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mDatas = new ArrayList<>();
        mFactory = SearchUnitHolderFactory.getInstance();
    }

    @Override
    public int getCount() {
        // mDatas can be null after setdata, because splitSearchDatalistByData returns null for
        // null or empty input; the count is then 0.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchUnitBean itemBean = mDatas.get(position);
        int type = itemBean.getType();

        // The recycled convertView is not reused: a new row view and a new holder are built on
        // every call, and the bean's type code picks both.
        convertView = mFactory.getSearchUnitView(mInflater, parent, type);
        SearchUnitHolder holder = mFactory.getSearchUnitHolder(mContext, type, convertView);
        holder.setData(itemBean, keyWord, isMultiSearch);
        holder.setOnMoreClickListener(onMoreClickListener);
        // Both dismiss flags are read only after setData and the listener have been applied to the
        // holder.
        if (holder.isMoreDismiss) {
            holder.mLoadMoreRl.setVisibility(View.GONE);
        }

        if (holder.isAllDismiss) {
            // The empty layout replaces the bound view, so nothing of the holder's content is
            // shown for this row.
            convertView = View.inflate(mContext, R.layout.item_empty_view, null);
        }

        return convertView;
    }

    public void setdata(List<SearchUnitBean> datas, String keyWord, boolean isMultiSearch) {
        this.mDatas = datas;
        this.keyWord = keyWord;
        this.isMultiSearch = isMultiSearch;
        // mDatas briefly holds the raw list and is then overwritten by the reordered copy; the key
        // word and flag take effect on the getView calls that follow notifyDataSetChanged.
        this.mDatas = splitSearchDatalistByData(datas);
        notifyDataSetChanged();
    }

    /**
     * 将带有数据的搜索类型Bean提到前面，没有数据的放到后面
     */
    private List<SearchUnitBean> splitSearchDatalistByData(List<SearchUnitBean> list) {
        // Null or empty input yields null rather than an empty list, which getCount treats as zero
        // rows.
        if (list == null || list.size() == 0) {
            return null;
        }

        List<SearchUnitBean> newList = new ArrayList<>();
        List<SearchUnitBean> hasData = new ArrayList<>();
        List<SearchUnitBean> noData = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            SearchUnitBean itemBean = list.get(i);
            // Null beans are dropped. For example, [A with no data, B with 2 items, null, C with 1
            // item] gives hasData [B, C] and noData [A], so the result is B and C in sorted order,
            // then A.
            if (itemBean != null) {
                if (itemBean.getData() != null && itemBean.getData().size() != 0) {
                    hasData.add(itemBean);
                } else {
                    noData.add(itemBean);
                }
            }
        }

        // Each part is sorted by the bean's natural ordering on its own, so no bean without data
        // ever comes before one with data.
        Collections.sort(hasData);
        Collections.sort(noData);

        newList.addAll(hasData);
        newList.addAll(noData);

        return newList;
    }

    /**
     * Handed to every holder in getView; stays null until setOnMoreClickListener is called.
     */
    OnMoreClickListener onMoreClickListener;

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    public interface OnMoreClickListener {
        void onMoreClick(SearchUnitBean bean);
    }
}
