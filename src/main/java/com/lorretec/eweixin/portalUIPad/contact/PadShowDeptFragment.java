/*
 * Shows a department hierarchy inside a pad child fragment. getViewLayout inflates the root, then
 * initCustomView reads the fragment arguments, builds a PadDeptLayerView and adds it to a frame in
 * that root. Clicks on a person or an address open the matching detail activity.
 * removeNesseryEventListener releases the layer view.
 */
package com.lorretec.eweixin.portalUIPad.contact;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portalUI.chat.map.ShowMapDetailActivity;
import com.lorretec.eweixin.portalUI.contact.ShowPersonDetailActivity;
import com.lorretec.eweixin.portalUIPad.base.ChildBaseFragment;
import com.lorretec.eweixin.portalUIPad.base.ChildUIController;

/**
 * 部门信息展示
 */
public class PadShowDeptFragment extends ChildBaseFragment implements ChildUIController {
    public static final String TAG = "ShowDeptFragment";

    private float textSize = 17;

    private View childRootView;

    private PadDeptLayerView deptLayerView;

    /**
     * Stays -1 unless the root_dept argument is supplied.
     */
    private int rootDept = -1;

    @Override
    public View getViewLayout() {
        // The root is kept in childRootView because initCustomView looks up the frame inside it,
        // so this must run before initCustomView.
        childRootView = View.inflate(context, R.layout.pad_show_dept_layout, null);

        return childRootView;
    }

    @Override
    public void initCustomView() {
        // getArguments() is used without a null check, so a fragment created without arguments
        // fails on the first get call. Missing keys fall back to 0, false and -1.
        Bundle bundle = getArguments();
        int initDeptId = bundle.getInt("init_deptId", 0);
        boolean toMyDept = bundle.getBoolean("toMyDept",false);
        rootDept = bundle.getInt("root_dept", -1);
        String categoryID = bundle.getString("categoryID");
        String companyName = bundle.getString("categoryName");

        deptLayerView = new PadDeptLayerView(context);
        // The listener only turns clicks into activity launches; the user id or the coordinate
        // strings and address pass through unchanged as extras.
        deptLayerView.setItemClickListener(new PadDeptLayerView.OnItemClickListener() {

            @Override
            public void onPersonClick(int userId) {
                Intent intent = new Intent(context, ShowPersonDetailActivity.class);
                intent.putExtra("userID", userId);
                context.startActivity(intent);
            }

            @Override
            public void onAddressClick(String longitude, String latitude, String address) {
                Intent intent = new Intent(context, ShowMapDetailActivity.class);
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                intent.putExtra("targetAddress", address);
                context.startActivity(intent);
            }
        });
        // showView is called before the layer view is attached to the frame. initDeptId is 0 when
        // the argument is absent.
        deptLayerView.showView(toMyDept,initDeptId);
        FrameLayout layout = (FrameLayout) childRootView.findViewById(R.id.just_tv_tips);
        layout.addView(deptLayerView);
    }

    @Override
    public void removeNesseryEventListener() {
        // The null check covers the case where initCustomView never ran and deptLayerView was
        // never set.
        if (deptLayerView != null)
            deptLayerView.release();
    }

    @Override
    public void addNesseryEventListener() {

    }

    @Override
    public void onChildBack() {
        onClickBack();
    }

    @Override
    public android.os.Handler.Callback getUIHandlerCallBack() {
        return null;
    }
}
