/*
 * Shows public-service accounts as one section of the search page, feeding them to a
 * SearchPublicAdapter. The base holder calls setDataAction with each new result list; this class
 * records the keyword, sets isMoreDismiss from the count and updates the adapter. Tapping an item
 * starts a chat session and opens the account's chat screen. A tap on the base's empty area opens
 * SearchPublicActivity with the current keyword.
 */
package com.lorretec.eweixin.portalUI.search.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.publicservice.PublicServiceModule;
import com.lorretec.eweixin.portal.publicservice.PublicSrv;
import com.lorretec.eweixin.portalUI.publicservice.KKPublicChatActivity;
import com.lorretec.eweixin.portalUI.search.SearchPublicActivity;
import com.lorretec.eweixin.portalUI.search.adapter.SearchPublicAdapter;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

import java.util.ArrayList;
import java.util.List;

/**
 * getLimitNum returns 0, so in multi-search the base never trims and never shows its "more" row.
 * This holder trims multi-search results to 3 itself.
 */
public class SearchPublicUnitHolder extends SearchUnitHolder<PublicSrv>{

	private String keyWord = "";//关键字
	/**
	 * Has no field initializer, so the adapter that getAdapter assigns during the base constructor
	 * is kept; an initializer would run after super() returns and overwrite it.
	 */
	private SearchPublicAdapter mAdapter;
	private List<PublicSrv> mList = new ArrayList<PublicSrv>();

	public SearchPublicUnitHolder(Context context, View contentView) {
		super(context, contentView);
	}

	public SearchPublicUnitHolder(Context context, View contentView, String keyWord) {
		super(context, contentView);
		// Set after super() returns, so the adapter already exists by then; the keyword reaches it
		// through setDatas on the next setDataAction.
		this.keyWord = keyWord;
	}

	@Override
	protected BaseAdapter getAdapter() {
		// Built once; later calls return the same instance, which the base installed on the list.
		if(mAdapter == null){
			mAdapter = new SearchPublicAdapter(mContext, mList, keyWord);
		}
		return mAdapter;
	}

	public void setKeyWord(String mKeyWord) {
		keyWord = mKeyWord;
	}

	@Override
	protected void setDataAction(List<PublicSrv> list, String keyWord) {
		// Overwrites the keyword from the constructor or setKeyWord, so the "more" screen opens
		// with the keyword of the latest result set.
		this.keyWord = keyWord;
		// One to three items hide the "more" box and more than three show it; a null or empty list
		// leaves isMoreDismiss as it was. For example, 5 items give false and 2 give true.
		if(list != null && list.size() > 0 && list.size() <= 3){
			isMoreDismiss = true;
		}else if(list != null && list.size() > 3){
			isMoreDismiss = false;
		}
		// The cut to 3 applies in multi-search only; the single-list view shows every result
		// that the base passes on.
		List<PublicSrv> tempList = (list != null && list.size() > 0) ? 
					(mIsMultiSearch && list.size() > 3 ? list.subList(0, 3) : list)
					: list;//item数量超过限定值，进行裁剪
		
		mAdapter.setDatas(tempList, keyWord);

	}

	@Override
	protected void onItemClickAction(AdapterView<?> parent, View view,
			int position, long id) {
		PublicSrv bean = (PublicSrv) mAdapter.getItem(position);
		if(bean == null){
			return;
		}
		// The session id comes from the tapped item's account id, before the account itself is
		// looked up again in the module.
		String sessionId = ChatModule.getInstance().getLocalSessionId(EMessageSessionType.Service, bean.sid);
		/***公众号对话界面**/
		Intent intent = new Intent(mContext, KKPublicChatActivity.class);
		intent.putExtra("sessionID", sessionId);
		PublicSrv realBean = PublicServiceModule.getInstance().getPublicSrv(bean.sid);
		// If the module has no account for this id, a toast shows the id and neither the chat
		// session nor the activity is started.
		if(realBean == null){
			CustemToast.showToast(mContext, "会话对应的工作号不存在 公众号 id : "+bean.sid);
			return;
		}
		// The session is started with the looked-up account's id and name rather than the adapter
		// item's.
		ChatModule.getInstance().startChatSession(EMessageSessionType.Service, realBean.sid, realBean.name, false);
		intent.putExtra("SID", realBean.sid);
		intent.putExtra("NAME", realBean.name);
		intent.putExtra("DESCS", realBean.descs);
		intent.putExtra("sessionType", 3);
		intent.putExtra("typeId", realBean.sid);
		intent.putExtra("is_from_search", true);
		mContext.startActivity(intent);
	}

	@Override
	protected void onMoreClickAction(View view) {
		/*******************更多 ->订阅号页面**********************************/
		Intent intent = new Intent(mContext, SearchPublicActivity.class);
		// Uses the keyword last stored by setDataAction, setKeyWord or the constructor.
		intent.putExtra("keyWord", keyWord);
		mContext.startActivity(intent);
	}

	@Override
	protected int getLimitNum() {
		return 0;
	}

}
