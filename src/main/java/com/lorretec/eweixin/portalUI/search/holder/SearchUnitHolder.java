/*
 * Base holder for one search-page section that shows either as a short block in a multi-search
 * page or as a full single list. setData records the mode, shows or hides the title, trims the
 * list and sets the "more" row. It then passes the list to the subclass's setDataAction and keeps
 * the bean, so a tap on the "more" row can hand it to an outside OnMoreClickListener. List item
 * taps go to onItemClickAction after a repeated-click check, and taps on the empty area go to
 * onMoreClickAction. Subclasses supply the adapter, the click handling and the multi-search limit.
 */
package com.lorretec.eweixin.portalUI.search.holder;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.emoji.R;

import com.lorretec.common.util.UiUtil;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portalUI.search.adapter.SearchUnitAdapter;
import com.lorretec.eweixin.portalUI.search.bean.SearchUnitBean;
import com.lorretec.eweixin.portalUI.search.widget.InnerListView;

import java.util.List;

/**
 * 搜索 单项
 *
 */
public abstract class SearchUnitHolder<T> {
	protected TextView mTitleTv;//标题
	protected RelativeLayout mTitleLayout;//整个标题布局
	protected TextView mLoadMoreTv;//显示更多
	public RelativeLayout mLoadMoreRl;//显示更多，需要具体提供开放 设置可见性
	protected RelativeLayout mBlankLl;//空白部分
	protected TextView mBlankTv;//空白处理的提示文字
	protected InnerListView mSearchCotentList;//内容列表
	protected Context mContext;//上下文
	protected View mContentView;//该单项视图对应的 内容View
	public boolean isAllDismiss = false;//数据都没有的情况下，设置该单项消失
	public boolean isMoreDismiss = false;//显示更多的box消失
	/**
	 * Set at the start of each setData and read by setResultUI and by subclasses in setDataAction,
	 * so both see the mode of the current call.
	 */
	protected boolean mIsMultiSearch;
	protected int limitNum = -1 ;//默认限制的数量
	/**
	 * Null until the first setData, so a "more" tap before then passes null to the listener.
	 */
	private SearchUnitBean<T> mBean ;
	private View mFooterView;//单项列表模式的底部视图，只添加一次
	/**
	 * 默认构造函数--所有的结果放在同一个list中
	 * @param context
	 * @param contentView
	 */
	public SearchUnitHolder(Context context, View contentView){
		mContext = context;
		mContentView = contentView;
		mTitleTv = (TextView) contentView.findViewById(R.id.title);
		mTitleLayout = (RelativeLayout) contentView.findViewById(com.selnotix.kkplus.R.id.title_layout);
		mLoadMoreRl = (RelativeLayout) contentView.findViewById(com.jrmf360.rplib.R.id.menu_text1);
		mLoadMoreTv = (TextView) contentView.findViewById(com.jrmf360.rplib.R.id.submenu1);
		mBlankLl = (RelativeLayout) contentView.findViewById(com.jrmf360.rplib.R.id.tvItemIcons);
		mBlankTv = (TextView) contentView.findViewById(com.jrmf360.rplib.R.id.tvItemPhoto);
		mSearchCotentList = (InnerListView) contentView.findViewById(com.selnotix.kkplus.R.id.search_content_rv);
		// getAdapter runs inside the base constructor, before subclass field initializers, so
		// every subclass field with an initializer still holds its default value here.
		mSearchCotentList.setAdapter(getAdapter());
		new TextSizeStrategy(13).refreshSelf(mLoadMoreTv);
		mSearchCotentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Repeated taps reported by UiUtil are dropped before they reach the subclass.
				if(UiUtil.getInstance().isContinuousClick()){
					return;
				}
				onItemClickAction(parent, view, position, id);
			}
		});
		mLoadMoreRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no listener set, taps on the "more" row do nothing; onMoreClickAction is
				// not called from this handler.
				if(onMoreClickListener!=null){
					onMoreClickListener.onMoreClick(mBean);//将更多点击事件回调给外部监听
				}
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
	protected abstract void setDataAction(List<T> list, String keyWord);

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
		// The list is made visible whether or not there are results; the empty area's visibility
		// is not changed here.
		mSearchCotentList.setVisibility(View.VISIBLE);
		// This class sets isAllDismiss only to true and never back to false, so one empty
		// multi-search result keeps the section flagged.
		if(!state && mIsMultiSearch){//该项数据没有的情况下，在多项搜索页面，则隐藏 该项
			isAllDismiss = true;
		}
		// Runs on every setData; in single-list mode the footer is added only on the first call.
		if(!mIsMultiSearch && mFooterView == null){
			mFooterView = View.inflate(mContext, com.selnotix.kkplus.R.layout.search_list_footer, null);
			mSearchCotentList.addFooterView(mFooterView);
		}
	}
	/**
	 * 设置标题和内容以及显示状态
	 * @param bean ->封装了和数据状态
	 * @param keyWord
	 */
	public void setData(SearchUnitBean<T> bean, String keyWord , boolean isMultiSearch){
		mIsMultiSearch = isMultiSearch ;
		// The "more" row starts hidden on every call and is shown below only when the list gets
		// trimmed.
		mLoadMoreRl.setVisibility(View.GONE);
		mTitleTv.setText(bean.getTitle());
		mLoadMoreTv.setText(mContext.getString(com.selnotix.kkplus.R.string.str_search_more)+bean.getTitle());
		List<T> list = bean.getData();
		boolean state = list != null && list.size() != 0;//根据有无内容 决定标题等内容的可见性
		setResultUI(state);
		// Multi-search uses the subclass limit, while the single list is capped at 201. For
		// example, a limit of 3 with 5 items gives 3 items and a visible "more" row, and a limit
		// of 0 never trims.
		int num = mIsMultiSearch ? getLimitNum() : 201 ;//单个列表查看时 最多展示201项
		if(num>0 && list != null && list.size() > num){
			list = list.subList(0, num);
			mLoadMoreRl.setVisibility(View.VISIBLE);
		}
		
		//多项搜索模式 显示标题；单项列表模式 隐藏标题和更多
		if(mIsMultiSearch){
			mTitleLayout.setVisibility(View.VISIBLE);
		}else{
			mTitleLayout.setVisibility(View.GONE);
			// In single-list mode the "more" row is hidden again even if trimming at 201 has just
			// shown it.
			mLoadMoreRl.setVisibility(View.GONE);
		}
		
		//设置(会话沟通)listview是否自动测量宽度
		mSearchCotentList.setRemeasure(mIsMultiSearch);
		
		// Subclasses receive the trimmed list, which is a subList view of the bean's data when
		// trimming happened.
		setDataAction(list, keyWord);
		
		// Stored after setDataAction, so a "more" tap reports the bean from the latest setData.
		this.mBean = bean;//记录该 bean，供更多点击回调使用

	}
	
	/**
	 * Package-private, so classes in this package can also assign it directly without the setter.
	 */
	SearchUnitAdapter.OnMoreClickListener onMoreClickListener;
	public void setOnMoreClickListener(SearchUnitAdapter.OnMoreClickListener onMoreClickListener) {
		this.onMoreClickListener = onMoreClickListener;
	}
}
