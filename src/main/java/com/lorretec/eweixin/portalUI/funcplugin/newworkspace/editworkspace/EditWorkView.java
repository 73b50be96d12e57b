/*
 * Wraps an inflated layout holding an anchor label, a grid of apps and an empty-state panel, and
 * lets the owner switch between the grid and the empty panel. The owner supplies the grid's
 * adapter and app list through setContentTxt, and grid taps are passed on, with the tapped
 * position, that list and an edit-type code, to whatever listener is registered at tap time.
 */
package com.lorretec.eweixin.portalUI.funcplugin.newworkspace.editworkspace;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.easymi.portal.app.App;

import java.util.List;

/**
 * 编辑工作台视图
 */


public class EditWorkView extends LinearLayout {

    private TextView tvAnchor;
    private GridView gridContent;
    private LinearLayout viewEmpty;
    GridViewOnItemClickListener gridViewOnItemClickListener;

    public EditWorkView(Context context) {
        this(context, null);
    }

    public EditWorkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditWorkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    /**
     * Inflating with attachToRoot true adds the layout's children to this view, so the lookups
     * below search this view's own hierarchy; every constructor chains here, so the three fields
     * are set before any public method can run.
     */
    private void init(Context context) {
        LayoutInflater lyout = LayoutInflater.from(context);
        View view = lyout.inflate(R.layout.view_edit_work, this, true);
        tvAnchor = (TextView) view.findViewById(R.id.tv_anchor);
        gridContent = (GridView) view.findViewById(com.jrmf360.rplib.R.id.forget_sure);
        viewEmpty = (LinearLayout) view.findViewById(R.id.view_empty);
    }

    public void setAnchorTxt(String txt) {
        tvAnchor.setText(txt);
    }

    public void setVisibilityAnchorTxt() {
        tvAnchor.setVisibility(GONE);
    }

    /**
     * The two visibility methods mirror each other: after either call exactly one of the grid and
     * the empty panel is visible.
     */
    public void setVisibilityEmpty() {
        gridContent.setVisibility(GONE);
        viewEmpty.setVisibility(VISIBLE);
    }

    public void setVisibilityGridContent() {
        gridContent.setVisibility(VISIBLE);
        viewEmpty.setVisibility(GONE);
    }

    public void setGridViewOnItemClickListener(GridViewOnItemClickListener gridViewOnItemClickListener) {
        this.gridViewOnItemClickListener = gridViewOnItemClickListener;
    }

    /**
     * The listener field is read when a tap happens, not here, so setGridViewOnItemClickListener
     * may be called before or after this, and taps with no listener set are ignored; appList and
     * editType are captured per call, so calling again replaces them along with the adapter.
     */
    public void setContentTxt(EditWorkAdapter editWorkAdapter, List<App> appList, int editType) {
        gridContent.setAdapter(editWorkAdapter);
        gridContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (gridViewOnItemClickListener != null) {
                    gridViewOnItemClickListener.onItemClickListener(position, appList, editType);
                }
            }
        });

    }

    interface GridViewOnItemClickListener {
        /**
         *
         * @param position 当前索引，编辑常用工作台
         * @param appList 应用列表
         * @param type 区分编辑常用，管理工作台，
         */
        void onItemClickListener(int position, List<App> appList, int type);
    }
}
