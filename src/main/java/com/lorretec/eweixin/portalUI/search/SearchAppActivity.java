/*
 * Lets the user search their own apps inside the shared single-type search screen. The base class
 * asks this subclass for matching App records page by page and wraps them in a SearchAppAdapter
 * that also receives the keyword. Row taps are routed back here.
 */
package com.lorretec.eweixin.portalUI.search;

import android.view.View;
import android.widget.AdapterView;

import com.selnotix.kkplus.R;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.portalUI.search.adapter.SearchAppAdapter;

import java.util.List;

/**
 * 搜索应用
 *
 */
public class SearchAppActivity extends SearchSingleTypeBaseActivity<App> {
    @Override
    protected SearchBaseAdapterImpl getNewAdapter(List<App> dataL, final String keyword) {
        return new SearchAppAdapter(this, dataL, keyword);
    }

    @Override
    protected void OrderData(List<App> dataL) {

    }

    @Override
    protected List<App> getData(String keyword, int index) {
        // Queries the app module with the inherited keyWord field and the page index that the base
        // class supplies.
        return AppModule.getInstance().searchMyApp(keyWord,index);
    }

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
    }

    @Override
    protected String getSearchTitleName() {
        return getString(R.string.m07_search_categray_title_app_text);
    }

    @Override
    protected void initChildItemClickAction(final AdapterView parent, final View view, final int pos, final long id) {

        App app=(App) adaptor.getItem(pos);
        // A tap opens the app by handing only its id to the web runtime; the App object itself is
        // not passed on.
        Was.getInstance().loadApp(app.getAppId());
    }



}
