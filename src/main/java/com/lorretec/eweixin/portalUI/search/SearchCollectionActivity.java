/*
 * Searches the user's saved collection items, in local storage or on the server depending on the
 * inherited isSearchLocal flag, and shows them through a SearchCollectionAdapter. Tapping a row
 * opens a detail screen only for picture, text and picture-with-text items. Other content types do
 * nothing on tap.
 */
package com.lorretec.eweixin.portalUI.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.collect.CollectModule;
import com.lorretec.eweixin.portalUI.collection.CollectionMsg;
import com.lorretec.eweixin.portalUI.search.adapter.SearchCollectionAdapter;
import com.lorretec.eweixin.portalUI.setting.MyCollectionCommonDetail;

import java.util.List;

/**
 * 搜索收藏
 *
 */
public class SearchCollectionActivity extends SearchSingleTypeBaseActivity<CollectionMsg> {
    @Override
    protected SearchBaseAdapterImpl getNewAdapter(List<CollectionMsg> dataL, final String keyword) {
        return new SearchCollectionAdapter(this, dataL, keyword);
    }

    @Override
    protected void OrderData(List<CollectionMsg> dataL) {

    }

    @Override
    protected List<CollectionMsg> getData(String keyword, int index) {
        // isSearchLocal picks the source. Both branches pass the inherited keyWord field and the
        // same page index, so paging works the same way for either source.
        if(isSearchLocal) {
            return CollectModule.getInstance().searchMyCollectLocal(keyWord, index);
        }
        else {
            return CollectModule.getInstance().searchMyCollectServer(keyWord, index);
        }
    }

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
    }

    @Override
    protected String getSearchTitleName() {
        return getString(R.string.m07_search_categray_title_collection_text);
    }

    @Override
    protected void initChildItemClickAction(final AdapterView parent, final View view, final int pos, final long id) {

        CollectionMsg object=(CollectionMsg) adaptor.getItem(pos);
        EContentType eContentType=object.getContentType();
        // Only these three content types have a detail screen here; any other type falls through
        // without starting anything.
        if((eContentType == EContentType.PicText)||(eContentType == EContentType.Picture)||(eContentType == EContentType.Text)){
            // The detail screen gets only the message id, plus a flag marking the launch as coming
            // from search. Request code 0 lets this activity receive that screen's result.
            Intent intent=new Intent(this, MyCollectionCommonDetail.class);
            intent.putExtra("msg_id", object.getMsgId());
            intent.putExtra("isfromsearch", true);
            startActivityForResult(intent, 0);
        }
    }



}
