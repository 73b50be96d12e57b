/*
 * Shows local chat-message search results for one keyword in a list, and keeps the full result
 * list aside so a tap on the load-more row can swap it in. The base setData passes the list to
 * setDataAction. setDataAction records the keyword and the full list, sets the more flag, caps the
 * shown list at 201 entries and hands it to the adapter. A row tap opens the chat screen of the
 * message's session.
 */
package com.lorretec.eweixin.portalUI.search.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;
import com.lorretec.eweixin.portalUI.search.adapter.SearchLocalMessageAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchLocalMessageHolder extends SearchLocalUnitHolder<ChatSessionMessage>{

	private String keyWord = "";//关键字
	private SearchLocalMessageAdapter mAdapter;
	private List<ChatSessionMessage> mList = new ArrayList<ChatSessionMessage>();
	/**
	 * Full, untrimmed result list from the last setDataAction call; onMoreClickAction shows it in
	 * place of the capped list.
	 */
	private List<ChatSessionMessage> mRealList = new ArrayList<ChatSessionMessage>();

	private boolean isMoreClicked = false;
	private String sessionId = "";

	public SearchLocalMessageHolder(Context context, View contentView) {
		super(context, contentView);
	}

	public SearchLocalMessageHolder(Context context, View contentView, String keyWord) {
		super(context, contentView);
		this.keyWord = keyWord;
	}

	@Override
	protected BaseAdapter getAdapter() {
		// Built on first call, which comes from the base constructor; the same adapter is then
		// reused by setDataAction and the click handlers.
		if(mAdapter == null){
			mAdapter = new SearchLocalMessageAdapter(mContext, mList, keyWord);
		}
		return mAdapter;
	}

	@Override
	protected void setResultUI(boolean state) {
		if(state){//有数据
			mBlankLl.setVisibility(View.GONE);
			mSearchCotentList.setVisibility(View.VISIBLE);
			mLoadMoreTv.setText(mContext.getString(R.string.str_search_more2));
		}else{//没有数据
			isAllDismiss = true;
		}
	}

	public void setKeyWord(String mKeyWord) {
		keyWord = mKeyWord;
	}

	@Override
	protected void setDataAction(List<ChatSessionMessage> list, String keyWord, String sessionId) {
		this.keyWord = keyWord;
		this.sessionId = sessionId;
		this.mRealList = list;
		// Example: 150 results set the flag to true and all 150 are shown; 300 results set it to
		// false and the next step keeps the first 201. A null or empty list leaves the flag
		// unchanged.
		if(list != null && list.size() > 0 && list.size() <= 201){
			isMoreDismiss = true;
		}else if(list != null && list.size() > 3){
			isMoreDismiss = false;
		}
		List<ChatSessionMessage> tempList;
		if(!isMoreDismiss && list != null && list.size() > 201){//结果过多时只显示前201条
			tempList = list.subList(0, 201);
		}else{
			tempList = list;
		}
		mAdapter.setDatas(tempList, keyWord);

	}

	@Override
	protected void onItemClickAction(AdapterView<?> parent, View view,
			int position, long id) {
		ChatSessionMessage bean = (ChatSessionMessage) mAdapter.getItem(position);
		if(bean == null){
			return;
		}
		//开启聊天页面
		ChatSession session = ChatModule.getInstance().getChatSessionByServerSessionId(bean.serverSessionId);
		Intent intent = new Intent(mContext, KKChatMessageActivity.class);//跳转到聊天页面
		// The local session id is rebuilt from the found session's type and type id, and the
		// message index is sent along with it.
		intent.putExtra("sessionID", ChatModule.getInstance().getLocalSessionId(session.sessionType, session.typeId));

		intent.putExtra("isfromnewsearch", true);
		intent.putExtra("msgIndex", bean.msgIndex);
		mContext.startActivity(intent);
	}

	@Override
	protected void onMoreClickAction(View view) {
		isMoreClicked = true;
		mLoadMoreRl.setVisibility(View.GONE);
		// Shows every stored result, including those past the 201 cap, and hides the load-more row
		// for good.
		mAdapter.setDatas(mRealList, keyWord);
	}

	@Override
	protected int getLimitNum() {
		// A non-positive value means the base setData trims nothing, so the cap is applied here in
		// setDataAction instead.
		return -1;
	}

	

}
