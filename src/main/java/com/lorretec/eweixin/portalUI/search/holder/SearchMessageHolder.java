/*
 * Fills the chat-message section of the combined search results with message hits, showing up to
 * three of them in multi-search mode through the base setData. setDataAction passes the list
 * straight to the adapter. A row tap opens the chat screen for the message's session, and a tap on
 * the blank area opens the message-record search screen with the current keyword.
 */
package com.lorretec.eweixin.portalUI.search.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionSearchVO;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;
import com.lorretec.eweixin.portalUI.search.SearchMessageRecordActivity;
import com.lorretec.eweixin.portalUI.search.adapter.SearchMessageAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchMessageHolder extends SearchUnitHolder<ChatSessionSearchVO.ChatSessionSearchMsgVO>{

	private String keyWord = "";//关键字
	private SearchMessageAdapter mAdapter;
	private List<ChatSessionSearchVO.ChatSessionSearchMsgVO> mList = new ArrayList<ChatSessionSearchVO.ChatSessionSearchMsgVO>();
	
	public SearchMessageHolder(Context context, View contentView) {
		super(context, contentView);
	}

	public SearchMessageHolder(Context context, View contentView, String keyWord) {
		super(context, contentView);
		this.keyWord = keyWord;
	}

	@Override
	protected BaseAdapter getAdapter() {
		if(mAdapter == null){
			mAdapter = new SearchMessageAdapter(mContext, mList, keyWord);
		}
		return mAdapter;
	}

	public void setKeyWord(String mKeyWord) {
		keyWord = mKeyWord;
	}

	@Override
	protected void setDataAction(List<ChatSessionSearchVO.ChatSessionSearchMsgVO> list,
			String keyWord) {
		this.keyWord = keyWord;
		// No trimming or flag changes happen here; the base setData has already capped the list
		// and set isAllDismiss.
		mAdapter.setDatas(list, keyWord);
	}

	@Override
	protected void onItemClickAction(AdapterView<?> parent, View view,
			int position, long id) {
		ChatSessionSearchVO.ChatSessionSearchMsgVO bean = (ChatSessionSearchVO.ChatSessionSearchMsgVO) mAdapter.getItem(position);
		if(bean == null){
			return;
		}
		Intent intent = new Intent(mContext, KKChatMessageActivity.class);
		// The server session id is mapped to a locally known session. If none is found, the
		// sessionID extra is left out, but the chat screen still starts with the send time and
		// message index.
		ChatSession session = ChatModule.getInstance().getChatSessionByServerSessionId(bean.serverSessionID);
		if (session != null) {
			intent.putExtra("sessionID", session.localSessionId);
		}
		intent.putExtra("msgSendTime", bean.sendTime);
		intent.putExtra("isfromnewsearch", true);
		intent.putExtra("msgIndex", bean.msgIndex);
		mContext.startActivity(intent);
	}

	@Override
	protected void onMoreClickAction(View view) {
		/*******************更多 ->消息记录搜索页面**********************************/
		Intent intent = new Intent(mContext, SearchMessageRecordActivity.class);
		// Uses the keyword from the last setDataAction or setKeyWord call.
		intent.putExtra("keyWord", keyWord);
		mContext.startActivity(intent);
	}

	@Override
	protected int getLimitNum() {
		// In multi-search mode, lists longer than three are cut to three and the load-more row is
		// shown.
		return 3;
	}

}
