/*
 * Shows matching collected messages as a search section. Results and the keyword go straight to
 * the adapter, a tap opens a detail screen for some content types, and the more link opens the
 * full collection search with the keyword. Only getAdapter creates the adapter, so it must run
 * before setDataAction uses it.
 */
package com.lorretec.eweixin.portalUI.search.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portalUI.collection.CollectionMsg;
import com.lorretec.eweixin.portalUI.search.SearchCollectionActivity;
import com.lorretec.eweixin.portalUI.search.adapter.SearchCollectionAdapter;
import com.lorretec.eweixin.portalUI.setting.MyCollectionCommonDetail;

import java.util.ArrayList;
import java.util.List;

public class SearchCollectionUnitHolder extends SearchUnitHolder<CollectionMsg> {

    private String keyWord="";
    private SearchCollectionAdapter mAdapter;
    private List<CollectionMsg> mInfoList=new ArrayList<>();

    protected BaseAdapter getAdapter() {
        if(mAdapter==null)
            mAdapter=new SearchCollectionAdapter(mContext,mInfoList,keyWord);

        return mAdapter;
    }

    public SearchCollectionUnitHolder(Context context, View view) {
        super(context, view);
    }

    public SearchCollectionUnitHolder(Context context, View view, String keyWord) {
        super(context, view);
        this.keyWord=keyWord;
    }

    public void setKeyWord(String keyWord){
        this.keyWord=keyWord;
    }

    /**
     * The list is passed on untrimmed, and the stored keyword is what the more link later sends.
     */
    protected void setDataAction(List<CollectionMsg> list, String keyWord) {
        this.keyWord=keyWord;

        mAdapter.setDatas(list,keyWord);
    }

    protected void onItemClickAction(AdapterView<?> parent, View view, int position, long id) {
        CollectionMsg collectionMsg=(CollectionMsg)mAdapter.getItem(position);
        if(collectionMsg==null)
            return;
        EContentType contentType=collectionMsg.getContentType();
        // Only PicText, Picture and Text items open the detail view. A tap on any other content
        // type opens no screen.
        if(contentType==EContentType.PicText||contentType==EContentType.Picture||contentType==EContentType.Text){

            Intent intent=new Intent(mContext, MyCollectionCommonDetail.class);
            intent.putExtra("msg_id",collectionMsg.getMsgId());

            // The detail screen receives the message id and a flag marking the launch as coming
            // from search.
            intent.putExtra("isfromsearch",true);


            mContext.startActivity(intent);
        }

    }

    protected void onMoreClickAction(View view) {
        Intent intent=new Intent(mContext, SearchCollectionActivity.class);
        intent.putExtra("keyWord",keyWord);

        mContext.startActivity(intent);
    }

    @Override
    protected int getLimitNum() {
        return 3;
    }

}
