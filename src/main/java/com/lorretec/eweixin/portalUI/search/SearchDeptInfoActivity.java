/*
 * Searches departments by path name in the local contact data and shows them through a
 * SearchDeptInfoAdapter. Tapping a row opens that department's screen by its id.
 */
package com.lorretec.eweixin.portalUI.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.contact.ContactDAO;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portalUI.contact.ShowDeptActivity;
import com.lorretec.eweixin.portalUI.search.adapter.SearchDeptInfoAdapter;

import java.util.List;

/**
 * 搜索部门
 *
 */
public class SearchDeptInfoActivity extends SearchSingleTypeBaseActivity<DeptInfo> {
    @Override
    protected SearchBaseAdapterImpl getNewAdapter(List<DeptInfo> dataL, final String keyword) {
        return new SearchDeptInfoAdapter(this, dataL, keyword);
    }

    @Override
    protected void OrderData(List<DeptInfo> dataL) {
    }

    @Override
    protected List<DeptInfo> getData(String keyword, int index) {
        // The page index is ignored: the whole result comes from one call that takes only the
        // keyword, whatever page the base class asks for.
        List<DeptInfo> data = ContactDAO.getDeptListByPathName(keyword);

        // 重置Adapter控制参数
        if(adaptor != null) {
            adaptor.showControl = null;
            // The adapter keeps one show flag per row. A fresh array sized to the new result, with
            // every entry false, stops old flags from carrying over to different rows; for
            // example, 5 results give 5 false entries.
            adaptor.showControl = new boolean[data.size()];
        }
        return data;
    }

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
    }

    @Override
    protected String getSearchTitleName() {
        return getString(R.string.m07_search_categray_title_deptinfo_text);
    }

    @Override
    protected void initChildItemClickAction(final AdapterView parent, final View view, final int pos, final long id) {
        DeptInfo deptInfo=(DeptInfo) adaptor.getItem(pos);
        Intent intent=new Intent(this,ShowDeptActivity.class);
        // The department screen receives the id under the init_deptId key.
        intent.putExtra("init_deptId", deptInfo.departmentID);
        startActivity(intent);
    }



}
