/*
 * Adapter for a list of local search result groups. setdata stores the keyword, session id and
 * multi-search flag, reorders the beans so groups with results come before empty ones, and
 * refreshes the list. getView asks the shared holder factory for a row view and a holder by the
 * bean's type, binds the bean with the stored values, and may swap in an empty placeholder view.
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
import com.lorretec.eweixin.portalUI.search.holder.SearchLocalUnitHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchLocalUnitAdapter extends BaseAdapter {
	private final static String TAG = "SearchUnitAdapter";
    private List<SearchUnitBean> mDatas;
    private LayoutInflater mInflater;
    private Context mContext;
    private SearchUnitHolderFactory mFactory;
    private String keyWord = "";
    private boolean isMultiSearch;
    private String sessionid = "";
    
	public SearchLocalUnitAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mDatas = new ArrayList<SearchUnitBean>();
        mFactory = SearchUnitHolderFactory.getInstance();
	}

	@Override
	public int getCount() {
		// mDatas becomes null when setdata receives a null or empty list, so the count falls back
		// to 0 and getItem and getView are not reached.
		return mDatas == null ? 0: mDatas.size();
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
		SearchUnitBean bean = mDatas.get(position);
        int type = bean.getType();
    	// convertView is not reused; each call builds a fresh view and holder for the bean's type
    	// through the factory.
    	View view = mFactory.getSearchUnitView(mInflater, parent, type);
    	SearchLocalUnitHolder holder = mFactory.getSearchLocalUnitHolder(mContext, type, view);
    	holder.setData(bean, keyWord, sessionid,isMultiSearch);
    	if (holder.isMoreDismiss) {
    		holder.mLoadMoreRl.setVisibility(View.GONE);
		}
    	// When the holder reports everything dismissed, a blank item_empty_view is returned in
    	// place of the bound row.
    	if (holder.isAllDismiss) {
    		return View.inflate(mContext,R.layout.item_empty_view, null);
		}
    	return view;
	}
	
    public void setdata(List<SearchUnitBean> list,String keyWord,String sessionid,boolean isMultiSearch){
    	mDatas = list;
    	this.keyWord = keyWord;
    	this.sessionid = sessionid;
        this.isMultiSearch = isMultiSearch;
        // This overwrites the assignment above; a null or empty list leaves mDatas null, which
        // getCount reports as 0.
        this.mDatas = splitSearchDatalistByData(list);
        notifyDataSetChanged();
    }
    
    /**
     * 对有结果和无结果按顺序重新排序
     */
    private List<SearchUnitBean> splitSearchDatalistByData(List<SearchUnitBean> list) {
    	// Null or empty input gives null rather than an empty list.
    	if (list == null || list.size() == 0) {
    		return null;
    	}
        List<SearchUnitBean> orderList = new ArrayList<SearchUnitBean>();
    	List<SearchUnitBean> searchOkList = new ArrayList<SearchUnitBean>();
    	List<SearchUnitBean> nooList = new ArrayList<SearchUnitBean>();
    	
    	for (int i = 0;i < list.size(); i++) {
    		SearchUnitBean bean = list.get(i);
    		// Null beans are dropped; a bean whose getData is null or empty goes to the no-result
    		// group.
    		if (bean != null) {
    			if (bean.getData() == null || bean.getData().size() == 0) {
        			nooList.add(bean);
        		}else {
        			searchOkList.add(bean);
        		}
			}
    	}
    	// Each group is sorted by SearchUnitBean's natural ordering, then the result group goes
    	// first: for example [A(empty), B(3 items), C(empty)] becomes [B, A, C] when A sorts
    	// before C.
    	Collections.sort(searchOkList);
    	Collections.sort(nooList);
    	orderList.addAll(searchOkList);
    	orderList.addAll(nooList);
    	return orderList;
	}

}
