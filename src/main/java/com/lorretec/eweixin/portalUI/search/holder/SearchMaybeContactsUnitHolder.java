/*
 * Fills the possible-contacts section of the search results, showing matching people through a
 * contacts adapter. In multi-search mode the base setData cuts the list to three people and shows
 * the load-more row. A row tap records the chosen person through SearchLateDAO and opens that
 * person's detail screen. A tap on the blank area opens the full contact search with the current
 * keyword.
 */
package com.lorretec.eweixin.portalUI.search.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portalUI.contact.ShowPersonDetailActivity;
import com.lorretec.eweixin.portalUI.search.SearchContactsActivity;
import com.lorretec.eweixin.portalUI.search.adapter.SearchContactsAdapter;
import com.lorretec.eweixin.portalUI.search.searchDao.SearchLateDAO;

import java.util.ArrayList;
import java.util.List;

public class SearchMaybeContactsUnitHolder extends SearchUnitHolder<PersonInfo>{

	private String keyWord = "";//关键字
	private SearchContactsAdapter mAdapter;
	private List<PersonInfo> mInfoList = new ArrayList<PersonInfo>();
	
	public SearchMaybeContactsUnitHolder(Context context, View contentView) {
		super(context, contentView);
	}

	public SearchMaybeContactsUnitHolder(Context context, View contentView, String keyWord) {
		super(context, contentView);
		this.keyWord = keyWord;
	}

	@Override
	protected BaseAdapter getAdapter() {
		// Built on first call, which comes from the base constructor.
		if(mAdapter == null){
			mAdapter = new SearchContactsAdapter(mContext, mInfoList, keyWord);
		}
		return mAdapter;
	}

	public void setKeyWord(String mKeyWord) {
		keyWord = mKeyWord;
	}
	
	@Override
	protected void setDataAction(List<PersonInfo> list, String keyWord) {
		this.keyWord = keyWord;
		// The more flag is set on every call whatever the size; only a null or empty list marks
		// the whole section as dismissed.
		isMoreDismiss = true;
		if(list == null || list.size() == 0){
			isAllDismiss = true;
		}
		mAdapter.setDatas(list, keyWord);
	}

	@Override
	protected void onItemClickAction(AdapterView<?> parent, View view,
			int position, long id) {
		PersonInfo bean = (PersonInfo) mAdapter.getItem(position);
		if(bean == null){
			return;
		}
		/*************************记录点击过的条目**********************************/
		SearchLateDAO.setSearchLateBen(bean);
		/***到个人信息界面**/
		Intent intent = new Intent(mContext, ShowPersonDetailActivity.class);
		// The detail screen receives only the user id.
		intent.putExtra("userID", bean.userID);
		mContext.startActivity(intent);
	}

	@Override
	protected void onMoreClickAction(View view) {
		/*******************更多 ->联系人搜索页面**********************************/
		Intent intent = new Intent(mContext, SearchContactsActivity.class);
		// Uses the keyword from the most recent setDataAction or setKeyWord call.
		intent.putExtra("keyWord", keyWord);
		mContext.startActivity(intent);
	}

	@Override
	protected int getLimitNum() {
		// The base setData applies this only in multi-search mode; single-list mode caps at 201
		// instead.
		return 3;
	}
	
}
