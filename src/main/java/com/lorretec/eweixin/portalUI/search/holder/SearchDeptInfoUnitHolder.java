/*
 * Shows departments that match a search, and a tap opens the department view with that
 * department's id. The more link opens the full department search with the keyword. After handing
 * results to the adapter, setDataAction replaces the adapter's showControl array with a new one
 * that holds one flag per result.
 */
package com.lorretec.eweixin.portalUI.search.holder;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portalUI.contact.ShowDeptActivity;
import com.lorretec.eweixin.portalUI.search.SearchDeptInfoActivity;
import com.lorretec.eweixin.portalUI.search.adapter.SearchDeptInfoAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchDeptInfoUnitHolder extends SearchUnitHolder<DeptInfo> {

    private String keyWord="";
    private SearchDeptInfoAdapter mAdapter;
    private List<DeptInfo> mInfoList=new ArrayList<>();

    protected BaseAdapter getAdapter() {
        if(mAdapter==null)
            mAdapter=new SearchDeptInfoAdapter(mContext,mInfoList,keyWord);

        return mAdapter;
    }

    public SearchDeptInfoUnitHolder(Context context, View view) {
        super(context, view);
    }

    public SearchDeptInfoUnitHolder(Context context, View view, String keyWord) {
        super(context, view);
        this.keyWord=keyWord;
    }

    public void setKeyWord(String keyWord){
        this.keyWord=keyWord;
    }

    protected void setDataAction(List<DeptInfo> list, String keyWord) {
        this.keyWord=keyWord;

        mAdapter.setDatas(list,keyWord);
        // A new boolean array starts with every entry false, so row state kept in the old array is
        // dropped; three results give three false flags. The list's size is read here, so the list
        // must be non-null.
        mAdapter.showControl=new boolean[list.size()];
        Log.e("ADC" , "----------SearchDeptInfoAdapter-searchResultList:" + list);
    }

    protected void onItemClickAction(AdapterView<?> parent, View view, int position, long id) {
        DeptInfo deptInfo = (DeptInfo) mAdapter.getItem(position);
        if(deptInfo == null)
            return;
        Intent intent = new Intent(mContext, ShowDeptActivity.class);
        // The department view starts from the key init_deptId, which holds the tapped department's
        // id.
        intent.putExtra("init_deptId",deptInfo.departmentID);
        mContext.startActivity(intent);
    }

    protected void onMoreClickAction(View view) {
        Intent intent=new Intent(mContext, SearchDeptInfoActivity.class);
        intent.putExtra("keyWord",keyWord);

        mContext.startActivity(intent);
    }

    @Override
    protected int getLimitNum() {
        return 3;
    }

}
