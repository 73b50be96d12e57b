/*
 * Base holder for one section of a local search result. It binds the title, list, "more" row and
 * empty-state views found in the given content view. List taps go to onItemClickAction, and taps
 * on the "more" row or the empty area go to onMoreClickAction. Callers hand data in through
 * setData, which sets the title, switches between the result and empty UI, and trims the list to
 * getLimitNum. It then calls the subclass's setDataAction with the list, keyword and session id.
 * Subclasses supply the adapter, the click handling and the limit.
 */
package com.lorretec.eweixin.portalUI.search.holder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.emoji.R;

import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portalUI.search.bean.SearchUnitBean;
import com.lorretec.eweixin.portalUI.search.widget.InnerListView;

import java.util.List;

/**
 * 搜索 单项
 *
 */
public abstract class SearchLocalUnitHolder<T> {
	protected TextView mTitleTv;//标题
	protected LinearLayout mTitleLayout;//整个标题布局
	public RelativeLayout mLoadMoreRl;//显示更多
	protected TextView mLoadMoreTv;//显示更多
	protected RelativeLayout mBlankLl;//空白部分
	protected TextView mBlankTv;//空白处理的提示文字
	protected InnerListView mSearchCotentList;//内容列表
	protected Context mContext;//上下文
	protected View mContentView;//该单项视图对应的 内容View
	public boolean isAllDismiss = false;//数据都没有的情况下，设置该单项消失
	public boolean isMoreDismiss = false;//显示更多的box消失
	protected int limitNum = -1;//默认限制的数量
	/**
	 * 默认构造函数--所有的结果放在同一个list中
	 * @param context
	 * @param contentView
	 */
	public SearchLocalUnitHolder(Context context, View contentView){
		mContext = context;
		mContentView = contentView;
		mTitleTv = (TextView) contentView.findViewById(R.id.title);
		mTitleLayout = (LinearLayout) contentView.findViewById(com.selnotix.kkplus.R.id.title_layout);
		mLoadMoreTv = (TextView) contentView.findViewById(com.jrmf360.rplib.R.id.submenu1);
		mBlankLl = (RelativeLayout) contentView.findViewById(com.jrmf360.rplib.R.id.tvItemIcons);
		mBlankTv = (TextView) contentView.findViewById(com.jrmf360.rplib.R.id.tvItemPhoto);
		mSearchCotentList = (InnerListView) contentView.findViewById(com.selnotix.kkplus.R.id.search_content_rv);
		mLoadMoreRl = (RelativeLayout) contentView.findViewById(com.jrmf360.rplib.R.id.menu_text1);
		// getAdapter runs here, inside the base constructor, before any subclass field
		// initializers have run, so every subclass field with an initializer still holds its
		// default value at this point.
		mSearchCotentList.setAdapter(getAdapter());
		new TextSizeStrategy(18,20,24).refreshSelf(mLoadMoreTv);
		mSearchCotentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				onItemClickAction(parent, view, position, id);
			}
		});
		// The "more" row and the empty area share one handler, so a subclass sees both as the same
		// action and can tell them apart only by the view passed in.
		mLoadMoreRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onMoreClickAction(v);
			}
		});
		mBlankLl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onMoreClickAction(v);
			}
		});
	}
	/**
	 * 获取适配器
	 * @return
	 */
	protected abstract BaseAdapter getAdapter();

	/**
	 * 数据处理
	 * @param list
	 */
	protected abstract void setDataAction(List<T> list, String keyWord, String sessionId);

	/**
	 * 条目点击的处理
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	protected abstract void onItemClickAction(AdapterView<?> parent, View view,
			int position, long id);

	/**
	 * 点击显示更多时，的处理
	 * @param view
	 */
	protected abstract void onMoreClickAction(View view);
	
	/**
	 * 该条目限制显示的条目数量
	 * @return
	 */
	protected abstract int getLimitNum();
	
	/**
	 * 有结果或者没结果的ＵＩ操作，都在这里设置
	 * @param state true表示有结果，false表示无结果
	 */
	protected void setResultUI(boolean state){
		String title0 = mContext.getString(com.selnotix.kkplus.R.string.str_search_no_result_local);
		String title1 = mContext.getString(com.selnotix.kkplus.R.string.str_search_no_result_local_more);
		String title2 = mContext.getString(com.selnotix.kkplus.R.string.str_search_more2);
		// Only the second string is underlined, because the span starts at title0's length and
		// ends at the full length. For example, a 6-char title0 and a 4-char title1 give a span
		// over indices 6 to 10.
		SpannableString spString = new SpannableString(title0+title1);
		spString.setSpan(new UnderlineSpan(), title0.length(), spString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// With results, only the "more" row's text is set and its visibility is left as it was;
		// without results, it is hidden along with the list.
		if(state){//有数据
			mBlankLl.setVisibility(View.GONE);
			mSearchCotentList.setVisibility(View.VISIBLE);
			mLoadMoreTv.setText(title2);
		}else{//无数据
			mBlankTv.setText(spString);
			mBlankLl.setVisibility(View.VISIBLE);
			mSearchCotentList.setVisibility(View.GONE);
			mLoadMoreRl.setVisibility(View.GONE);
		}
	}
	/**
	 * 设置标题和内容以及显示状态
	 * @param bean ->封装了和数据状态
	 * @param keyWord
	 */
	public void setData(SearchUnitBean<T> bean, String keyWord, String sessionId , boolean isMultiSearch){
		mTitleTv.setText(bean.getTitle());
		List<T> list = bean.getData();
		// A null list and an empty list both count as no results.
		boolean state = list != null && list.size() != 0;
		setResultUI(state);
		
		// A limit of zero or less means no trimming. With a limit of 3 and 5 items, only the first
		// 3 reach setDataAction; subList gives a view backed by the bean's own list, not a copy.
		if(getLimitNum()>0 && list != null && list.size() > getLimitNum()){
			list = list.subList(0, getLimitNum());
		}
		
		// Single-list mode hides the title and the "more" row regardless of what setResultUI set
		// above, so this block has to come after that call.
		if(isMultiSearch){
			mTitleLayout.setVisibility(View.VISIBLE);
		}else{
			mTitleLayout.setVisibility(View.GONE);
			mLoadMoreRl.setVisibility(View.GONE);
		}
		
		//设置listview是否自动测量宽度
		mSearchCotentList.setRemeasure(isMultiSearch);
		
		// The subclass gets the trimmed list last, after all visibility has been settled.
		setDataAction(list, keyWord, sessionId);
	}
}
