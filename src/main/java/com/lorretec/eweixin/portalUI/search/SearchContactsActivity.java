/*
 * Searches people on the server or in the local contact store, sorts each result list by full
 * spelling, and shows it through a SearchContactsAdapter. childOnCreate registers a person-info
 * receiver and onDestroy unregisters it. While it is registered, each broadcast of updated person
 * names makes the adapter redraw its rows. Tapping a person records them as a recent search and
 * opens their detail page.
 */
package com.lorretec.eweixin.portalUI.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.chat.PersonNameManager;
import com.lorretec.eweixin.portal.chat.SimplePersonReceiver;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portalUI.contact.ShowPersonDetailActivity;
import com.lorretec.eweixin.portalUI.search.adapter.SearchContactsAdapter;
import com.lorretec.eweixin.portalUI.search.searchDao.SearchLateDAO;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 联系人搜索
 *
 */
public class SearchContactsActivity extends SearchSingleTypeBaseActivity<PersonInfo> {
    /**
     * Kept in a field so that onDestroy can unregister the same receiver that childOnCreate
     * registered.
     */
    private SimplePersonReceiver personReceiver;

    @Override
    protected SearchBaseAdapterImpl getNewAdapter(List<PersonInfo> dataL, final String keyword) {
        return new SearchContactsAdapter(this, dataL, keyword);
    }

    @Override
    protected List<PersonInfo> getData(String keyword, int index) {
        // Uses the server search when isSearchLocal is false and the local search otherwise; both
        // receive the keyword parameter and the page index.
        if(!isSearchLocal)
            return ContactModule.getInstance().searchPersonServer2(keyword,index);
        else
            return ContactModule.getInstance().searchPersonLocal(keyword,index);
    }

    @Override
    protected void OrderData(List<PersonInfo> dataL) {
        Collections.sort(dataL, new Comparator<PersonInfo>() {
            public int compare(PersonInfo o1, PersonInfo o2) {
                // Plain String.compareTo orders by UTF-16 code units and is case-sensitive. For
                // example, "Wang" sorts before "li" because 'W' is 87 and 'l' is 108.
                return o1.fullSpell.compareTo(o2.fullSpell);
            }
        });
    }

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        personReceiver = new SimplePersonReceiver(new SimplePersonReceiver.onReceiveListener() {
            @Override
            public void onReceiveAction(List<PersonNameManager.SimplePersonInfo> simplePersonInfos) {
                // The receiver can fire before any search has built an adapter, so the null check
                // skips the redraw in that case.
                if(adaptor != null) {
                    adaptor.notifyDataSetChanged();
                }
            }
        });
        personReceiver.register(this);
    }

    @Override
    protected String getSearchTitleName() {
        return getString(R.string.m07_search_categray_title_contact_text);
    }

    @Override
    protected void initChildItemClickAction(final AdapterView parent, final View view, final int pos, final long id) {
        PersonInfo personInfo=(PersonInfo) adaptor.getItem(pos);
        // The person is saved as a recent search before the detail screen starts.
        SearchLateDAO.setSearchLateBen(personInfo);
        Intent intent=new Intent(this,ShowPersonDetailActivity.class);
        // Only the userID is passed to the detail screen.
        intent.putExtra("userID", personInfo.userID);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(personReceiver != null) {
            personReceiver.unregisterReceiver(this);
        }
    }
}
