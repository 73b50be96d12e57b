/*
 * Lists people found by a search and turns a tap into a one-to-one chat. The contact module first
 * checks the tapped person. If the check passes, the person is recorded as a recent search, the
 * chat module starts a P2P session, and the chat screen opens on that session's local id. The more
 * link opens the full contact search with the current keyword, and getAdapter must run before
 * setDataAction because only it creates the adapter.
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
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;
import com.lorretec.eweixin.portalUI.search.SearchContactsActivity;
import com.lorretec.eweixin.portalUI.search.adapter.SearchContactsAdapter;
import com.lorretec.eweixin.portalUI.search.searchDao.SearchLateDAO;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

import java.util.ArrayList;
import java.util.List;

public class SearchContactsUnitHolder extends SearchUnitHolder<PersonInfo> {

    private String keyWord="";
    private SearchContactsAdapter mAdapter;
    private List<PersonInfo> mInfoList=new ArrayList<>();

    protected BaseAdapter getAdapter() {
        if(mAdapter==null)
            mAdapter=new SearchContactsAdapter(mContext,mInfoList,keyWord);

        return mAdapter;
    }

    public SearchContactsUnitHolder(Context context, View view) {
        super(context, view);
    }

    public SearchContactsUnitHolder(Context context, View view, String keyWord) {
        super(context, view);
        this.keyWord=keyWord;
    }

    public void setKeyWord(String keyWord){
        this.keyWord=keyWord;
    }

    protected void setDataAction(List<PersonInfo> list, String keyWord) {
        this.keyWord=keyWord;

        mAdapter.setDatas(list,keyWord);
    }

    protected void onItemClickAction(AdapterView<?> parent, View view, int position, long id) {
        PersonInfo info = (PersonInfo)mAdapter.getItem(position);
        if(info == null)
            return;
        // The check runs before anything is recorded, so a person it rejects never enters the
        // recent-search records and gets no session.
        if(!ContactModule.getInstance().isContactFuncVisible(info, 4)) {
            CustemToast.showToast(mContext, mContext.getResources().getString(R.string.m02_user_level_forbid_im));//弹框提示用户没有权限
            return;
        }

        // Recording happens before the session is started, so the person is saved as a recent
        // search even if a later step throws.
        SearchLateDAO.setSearchLateBen(info);
        ChatSession session = ChatModule.getInstance().startChatSession(EMessageSessionType.P2P,info.userID, info.userName, false);
        Intent intent = new Intent(mContext, KKChatMessageActivity.class);
        // The chat screen finds the conversation by the session's local id, not the user id. The
        // two flags mark it as opened from contacts and from normal-mode search.
        intent.putExtra("sessionID", session.localSessionId);
        intent.putExtra("fromContact",true);

        intent.putExtra("isfromsearch_normalmode",true);

        mContext.startActivity(intent);

    }

    protected void onMoreClickAction(View view) {
        Intent intent=new Intent(mContext,SearchContactsActivity.class);
        intent.putExtra("keyWord",keyWord);

        mContext.startActivity(intent);
    }

    @Override
    protected int getLimitNum() {
        return 3;
    }

}
