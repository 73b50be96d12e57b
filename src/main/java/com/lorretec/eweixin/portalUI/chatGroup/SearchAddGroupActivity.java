/*
 * Searches the server for joinable groups by keyword and lists the results with
 * SearchAddGroupAdapter. Tapping a row opens the add-group entry for that group. getData converts
 * the server's GroupSummary array into a list and shows the result count in the title. The
 * remaining base-class hooks are left empty or only clear the title.
 */
package com.lorretec.eweixin.portalUI.chatGroup;

import KK.GroupSummary;

import android.view.View;
import android.widget.AdapterView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portalUI.search.SearchNormalBaseActivity;
import com.lorretec.eweixin.portalUI.search.SearchSingleTypeBaseActivity;
import com.lorretec.eweixin.portalUI.search.adapter.SearchAddGroupAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchAddGroupActivity extends SearchNormalBaseActivity<GroupSummary> {


    @Override
    protected SearchSingleTypeBaseActivity.SearchBaseAdapterImpl getNewAdapter(List dataALL, String searchKey) {
        return new SearchAddGroupAdapter(this,dataALL,searchKey);
    }

    /**
     * The page argument is ignored, so each call returns the whole server result for val. A null
     * array gives an empty list and a count of 0.
     */
    @Override
    protected List getData(String val, int page) {
        List<GroupSummary> result = new ArrayList<>();
        GroupSummary[] groups = ChatGroupModule.getInstance().searchAddGroupServer(val);
        if(groups != null)
        {
            for(GroupSummary group: groups)
            {
                result.add(group);
            }
        }
        // The tip string is formatted with the result count, for example 3 when three groups come
        // back.
        final String tipsetStr = String.format(getString(R.string.str_search_add_group_tips),result.size());
        // Posting to titleMsg runs setTitleMsg on the view's UI thread, whichever thread getData
        // is called on.
        titleMsg.post(new Runnable() {
            @Override
            public void run() {
                setTitleMsg(tipsetStr);
            }
        });
        return result;
    }

    @Override
    protected void OrderData(List dataALL) {

    }

    @Override
    protected String getSearchTitleName() {
        return "";
    }

    @Override
    protected void afterInitData() {

    }


    @Override
    protected void afterInitView() {

        // The title stays blank until a search reports its count.
        setTitleMsg("");
    }

    @Override
    protected void afterInitListener() {

    }



    @Override
    protected void afterOnCreate() {

    }

    @Override
    protected void initChildItemClickAction(AdapterView parent, View view, int position, long id) {
        // sessionList is the base class's row data. The group ID and owner ID are turned into
        // strings by concatenation before being passed to AddGroupEntryUtil.
        GroupSummary group = sessionList.get(position);
        if(group != null)
            AddGroupEntryUtil.entryAddGroupActiviy(SearchAddGroupActivity.this, group.groupID+"", group.ownerId+"");
    }

}
