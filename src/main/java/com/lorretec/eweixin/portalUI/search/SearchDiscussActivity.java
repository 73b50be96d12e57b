/*
 * Searches discussion groups on the server and shows them through a SearchGroupChatAdapter. A tap
 * saves the group as a recent search tagged DISCUSS and asks the chat module for a Discuss chat
 * session by the group's id and name. It then launches the chat screen with that session's local
 * id.
 */
package com.lorretec.eweixin.portalUI.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupSearchVO;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;
import com.lorretec.eweixin.portalUI.search.adapter.SearchGroupChatAdapter;
import com.lorretec.eweixin.portalUI.search.searchDao.SearchLateBean;
import com.lorretec.eweixin.portalUI.search.searchDao.SearchLateDAO;

import java.util.List;

/**
 * 搜索讨论组
 *
 */
public class SearchDiscussActivity extends SearchSingleTypeBaseActivity<ChatGroupSearchVO> {
    @Override
    protected SearchBaseAdapterImpl getNewAdapter(List<ChatGroupSearchVO> dataL, final String keyword) {
        return new SearchGroupChatAdapter(this, dataL, keyword);
    }

    @Override
    protected void OrderData(List<ChatGroupSearchVO> dataL) {

    }

    @Override
    protected List<ChatGroupSearchVO> getData(String keyword, int index) {
        if (!isSearchLocal) {
            // The server search gets the inherited keyWord field, not the keyword parameter,
            // together with the page index.
            return ChatGroupModule.getInstance().searchGroupServer(keyWord, index);
        } else {
            //TODO:离线搜索群组
            return null;
        }
    }

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
    }

    @Override
    protected String getSearchTitleName() {
        return getString(R.string.m07_search_categray_title_discuss_text);
    }

    @Override
    protected void initChildItemClickAction(final AdapterView parent, final View view, final int pos, final long id) {
        // The record is tagged DISCUSS; the group search screen stores the same ChatGroupSearchVO
        // type under GROUP.
        ChatGroupSearchVO chatGroupSearchVO = (ChatGroupSearchVO)adaptor.getItem(pos);
        //保存搜索记录
        SearchLateDAO.setSearchLateBenGroup(chatGroupSearchVO,SearchLateBean.SearchType.DISCUSS);
        // The Discuss session type pairs with the DISCUSS record; the group id and name come from
        // the tapped row.
        ChatSession chatSession = ChatModule.getInstance().startChatSession(EMessageSessionType.Discuss,chatGroupSearchVO.getGroupID(),chatGroupSearchVO.getGroupName(),false);

        Intent intent = new Intent(this, KKChatMessageActivity.class);
        // The chat screen is given the session's local id rather than the group id. The two flags
        // mark the launch as coming from contacts and from normal-mode search.
        intent.putExtra("sessionID", chatSession.localSessionId);
        intent.putExtra("fromContact", true);
        intent.putExtra("isfromsearch_normalmode", true);
        startActivity(intent);
    }

}
