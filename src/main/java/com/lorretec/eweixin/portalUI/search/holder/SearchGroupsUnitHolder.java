/*
 * Shows group search results and opens the matching chat on tap. The tapped entry's id is looked
 * up in the group module to learn whether it is a regular group or a discussion. That kind picks
 * both the chat session type and the recent-search type, and the entry is recorded under that
 * type. A session started through the chat module is then opened in the chat screen by its local
 * id. The more link opens the full group search with the keyword, and getAdapter must run before
 * setDataAction.
 */
package com.lorretec.eweixin.portalUI.search.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupSearchVO;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;
import com.lorretec.eweixin.portalUI.search.SearchGroupActivity;
import com.lorretec.eweixin.portalUI.search.adapter.SearchGroupAdapter;
import com.lorretec.eweixin.portalUI.search.searchDao.SearchLateBean;
import com.lorretec.eweixin.portalUI.search.searchDao.SearchLateDAO;

import java.util.ArrayList;
import java.util.List;

public class SearchGroupsUnitHolder extends SearchUnitHolder<ChatGroupSearchVO> {

    /**
     * This field is protected, unlike the keyword fields of the other holders, so subclasses can
     * read or replace the keyword that the more link sends.
     */
    protected String keyWord="";
    private SearchGroupAdapter mAdapter;
    private List<ChatGroupSearchVO> mList=new ArrayList<>();

    protected BaseAdapter getAdapter() {
        if(mAdapter==null)
            mAdapter=new SearchGroupAdapter(mContext,mList,keyWord);

        return mAdapter;
    }

    public SearchGroupsUnitHolder(Context context, View view) {
        super(context, view);
    }

    public SearchGroupsUnitHolder(Context context, View view, String keyWord) {
        super(context, view);
        this.keyWord=keyWord;
    }

    public void setKeyWord(String keyWord){
        this.keyWord=keyWord;
    }

    protected void setDataAction(List<ChatGroupSearchVO> list, String keyWord) {
        this.keyWord=keyWord;

        mAdapter.setDatas(list,keyWord);
    }

    protected void onItemClickAction(AdapterView<?> parent, View view, int position, long id) {
        ChatGroupSearchVO groupSearchVO = (ChatGroupSearchVO) mAdapter.getItem(position);
        if(groupSearchVO==null)
            return;
        ChatGroup group = ChatGroupModule.getInstance().getChatGroupInfo(groupSearchVO.getGroupID());
        // An entry whose group the module cannot find is ignored: nothing is recorded and no chat
        // opens.
        if(group==null)
            return;
        // The defaults apply to every group type except DISCUSS; a discussion entry, for example,
        // becomes a Discuss session recorded as DISCUSS.
        EMessageSessionType type = EMessageSessionType.Group;

        SearchLateBean.SearchType searchType= SearchLateBean.SearchType.GROUP;
        if(group.type == ChatGroup.ChatGroupType.DISCUSS) {
            type = EMessageSessionType.Discuss;
            searchType= SearchLateBean.SearchType.DISCUSS;
        }
        SearchLateDAO.setSearchLateBenGroup(groupSearchVO,searchType);

        ChatSession session = ChatModule.getInstance().startChatSession(type, groupSearchVO.getGroupID(), groupSearchVO.getGroupName(), false);

        Intent intent = new Intent(mContext, KKChatMessageActivity.class);
        intent.putExtra("sessionID", session.localSessionId);
        intent.putExtra("fromContact",true);

        intent.putExtra("isfromsearch_normalmode",true);

        mContext.startActivity(intent);
    }

    protected void onMoreClickAction(View view) {

        Intent intent=new Intent(mContext, SearchGroupActivity.class);
        intent.putExtra("keyWord",keyWord);

        mContext.startActivity(intent);
    }

    @Override
    protected int getLimitNum() {
        return 3;
    }

}
