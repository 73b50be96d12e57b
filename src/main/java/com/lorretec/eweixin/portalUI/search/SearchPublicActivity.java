/*
 * Searches the user's own public service accounts and opens the chat with the one tapped. Results
 * from PublicServiceModule are shown in the order returned through SearchPublicAdapter. A tap
 * looks the account up again by sid and stops with a toast if it is gone; otherwise it starts a
 * Service chat session and opens the public chat screen with the account's id, name, description
 * and search flags.
 */
package com.lorretec.eweixin.portalUI.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.publicservice.PublicServiceModule;
import com.lorretec.eweixin.portal.publicservice.PublicSrv;
import com.lorretec.eweixin.portalUI.publicservice.KKPublicChatActivity;
import com.lorretec.eweixin.portalUI.search.adapter.SearchPublicAdapter;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

import java.util.List;

/**
 * 搜索工号
 */
public class SearchPublicActivity extends SearchSingleTypeBaseActivity<PublicSrv> {

    @Override
    protected SearchBaseAdapterImpl getNewAdapter(List<PublicSrv> sessionList, String keyWord) {
        return new SearchPublicAdapter(this,sessionList,keyWord);
    }

    @Override
    protected List<PublicSrv> getData(String keyWord, int count) {
        // Uses the activity's keyWord field and returns at most count accounts.
        return PublicServiceModule.getInstance().searchMyPublicSrv(this.keyWord, count);
    }

    @Override
    protected String getSearchTitleName() {
        return getString(R.string.m07_search_categray_title_public_text);
    }

    @Override
    protected void OrderData(List<PublicSrv> sessionList){
        //不排序
    }

    protected void initChildItemClickAction(AdapterView<?> parent, View view, int position, long id){
        PublicSrv publicSrv = (PublicSrv) adaptor.getItem(position);
        // The local session id is derived from the list item's sid before the account is checked.
        String localID = ChatModule.getInstance().getLocalSessionId(EMessageSessionType.Service,publicSrv.sid);
        Intent intent = new Intent(this,KKPublicChatActivity.class);
        intent.putExtra("sessionID", localID);
        // Reloads the account by sid, so a click on an entry that has since disappeared is caught
        // here.
        PublicSrv publicsrv = PublicServiceModule.getInstance().getPublicSrv(publicSrv.sid);
        if(publicsrv==null){
            CustemToast.showToast(this, "会话对应的工作号不存在 公众号 id : "+publicSrv.sid);
            return;
        }
        // The call's result is discarded; the sessionID extra keeps the id computed earlier from
        // the same type and sid.
        ChatModule.getInstance().startChatSession(EMessageSessionType.Service, publicsrv.sid, publicsrv.name, false);
        intent.putExtra("SID", publicsrv.sid);
        intent.putExtra("NAME", publicsrv.name);
        intent.putExtra("DESCS", publicsrv.descs);
        intent.putExtra("sessionType", 3);
        intent.putExtra("typeId", publicsrv.sid);
        intent.putExtra("is_from_search",true);
        startActivity(intent);
    }

}
