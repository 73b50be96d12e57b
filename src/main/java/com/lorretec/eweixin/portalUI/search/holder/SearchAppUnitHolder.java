/*
 * Shows app search results as one section of the search screen. A tap on a result opens that app
 * by its id, and the more link opens the full app search with the current keyword. getAdapter
 * builds the adapter over an empty list, and setDataAction then pushes results and the keyword
 * into it, so getAdapter must have run before any data arrives.
 */
package com.lorretec.eweixin.portalUI.search.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.portalUI.search.SearchAppActivity;
import com.lorretec.eweixin.portalUI.search.adapter.SearchAppAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchAppUnitHolder extends SearchUnitHolder<App> {

    private String keyWord=""   ;
    private SearchAppAdapter mAdapter;
    private List<App> mList=new ArrayList<>();

    /**
     * The adapter is created once, on the first call, with the keyword held at that moment; later
     * keywords reach it only through setDataAction.
     */
    protected BaseAdapter getAdapter() {
        if(mAdapter==null)
            mAdapter=new SearchAppAdapter(mContext,mList,keyWord);

        return mAdapter;
    }

    public SearchAppUnitHolder(Context context, View view) {
        super(context, view);
    }

    public SearchAppUnitHolder(Context context, View view, String keyWord) {
        super(context, view);
        this.keyWord=keyWord;
    }

    public void setKeyWord(String keyWord){
        this.keyWord=keyWord;
    }

    protected void setDataAction(List<App> list, String keyWord) {
        this.keyWord=keyWord;

        // Five results set isMoreDismiss to false and leave the first three for display. Two
        // results set it to true and both are shown. A null or empty list leaves the flag as it
        // was.
        if(list!=null&&list.size()>0&&list.size()<=3){
            isMoreDismiss=true;
        }else if(list!=null&&list.size()>3){
            isMoreDismiss=false;
        }
        // only the first three results are shown here
        if(list!=null&&list.size()>0&&list.size()>3){
            list=list.subList(0,3);
        }
        mAdapter.setDatas(list,keyWord);
    }

    protected void onItemClickAction(AdapterView<?> parent, View view, int position, long id) {
        App sdAppBean = (App) mAdapter.getItem(position);
        if(sdAppBean==null)
            return;
        Was.getInstance().loadApp(sdAppBean.getAppId());
    }

    protected void onMoreClickAction(View view) {

        Intent intent=new Intent(mContext, SearchAppActivity.class);
        intent.putExtra("keyWord",keyWord);

        mContext.startActivity(intent);
    }

    @Override
    protected int getLimitNum() {
        return 0;
    }

}
