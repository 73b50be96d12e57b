/*
 * Plugs chat-message search into the shared search screen: rows come from ChatModule's local
 * message search, keep the order they are returned in, and are shown through SearchMessageAdapter
 * under the message-category title. A tapped row is first recorded through SearchLateDAO under the
 * MESSAGES type. It then opens either a list of that session's matching messages or the chat
 * screen positioned on its single match.
 */
package com.lorretec.eweixin.portalUI.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionSearchVO;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;
import com.lorretec.eweixin.portalUI.search.adapter.SearchMessageAdapter;
import com.lorretec.eweixin.portalUI.search.searchDao.SearchLateBean;
import com.lorretec.eweixin.portalUI.search.searchDao.SearchLateDAO;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：搜索聊天记录
 */

public class SearchMessageRecordActivity extends SearchSingleTypeBaseActivity<ChatSessionSearchVO> {
    @Override
    protected SearchBaseAdapterImpl getNewAdapter(List<ChatSessionSearchVO> sessionList, String keyWord) {
        return new SearchMessageAdapter(this,sessionList,keyWord);
    }

    @Override
    protected List<ChatSessionSearchVO> getData(String keyWord, int count) {
        // Chat records are searched in the local store only, in both of the base class's modes
        // (the word handed in at start and the keyboard's search key run the remote mode).
        return ChatModule.getInstance().searchMsgLocal(this.keyWord, count);
    }

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
    }
    /**
     * Left empty so rows keep the order searchMsgLocal returned them in.
     */
    @Override
    protected void OrderData(List<ChatSessionSearchVO> sessionList){
        //不排序
    }
    @Override
    protected String getSearchTitleName() {
        return getString(R.string.m07_search_categray_title_Message_text);
    }

    @Override
    protected void initChildItemClickAction(AdapterView<?> parent, View view, int position, long id) {
        ChatSessionSearchVO chatSessionSearchVO = (ChatSessionSearchVO) adaptor.getItem(position);
        SearchLateDAO.setSearchLateBenGroup(chatSessionSearchVO, SearchLateBean.SearchType.MESSAGES);
        // A session with more than one matching message goes to SessionSearchMsgListActivity,
        // which receives the message list, the current keyword and the session row packed into a
        // Bundle stored under the extra "bundle". The cast to Serializable throws
        // ClassCastException if the list's runtime class does not implement it.
        if(chatSessionSearchVO.msgList.size()>1) {

            Intent intent = new Intent(this, SessionSearchMsgListActivity.class);
            Bundle params = new Bundle();
            params.putSerializable("list", (Serializable) chatSessionSearchVO.msgList);
            params.putString("keyWord", this.keyWord);
            params.putSerializable("chatSessionVo", chatSessionSearchVO);
            intent.putExtra("bundle", params);
            startActivity(intent);
        }else{
            // A single match opens the chat itself; this branch reads msgList.get(0), so it relies
            // on the list holding at least one message, since an empty list would throw
            // IndexOutOfBoundsException there.
            Intent intent = new Intent(this,KKChatMessageActivity.class);
            String sessionId = ChatModule.getInstance().getLocalSessionId(chatSessionSearchVO.sessionType, chatSessionSearchVO.typeID);
            intent.putExtra("sessionID", sessionId);
            //如果没有会话 自动创建单个会话
            if(ChatModule.getInstance().getSessionInfo(sessionId)==null){
                // The extra set above is overwritten with the localSessionId of the newly started
                // session, so the chat screen gets an id that now has a session behind it.
                sessionId = ChatModule.getInstance().startChatSession(chatSessionSearchVO.sessionType,
                        chatSessionSearchVO.typeID,chatSessionSearchVO.typeName,false).localSessionId;
                intent.putExtra("sessionID", sessionId);
            }
            //定位到具体的msgIndex
            intent.putExtra("isfromnewsearch",true);
            intent.putExtra("msgIndex",chatSessionSearchVO.msgList.get(0).msgIndex);
            startActivity(intent);

        }
    }
}
