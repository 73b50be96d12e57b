package com.lorretec.eweixin.portalUI.utils.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.portal.setting.SettingModule;

/**
 * The pull-down part over the workspace list that holds the row of frequently used apps. Its
 * full height (getListSize) follows the font style; while it is pulled it fades in.
 */
public class ExtendListHeader extends LinearLayout {
    private final RecyclerView recyclerView;
    private int listSize;

    public ExtendListHeader(Context context) {
        this(context, null);
    }

    public ExtendListHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layoutSize();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** Sets the height of the app row from the font style: 90, 100 or 110 dp. */
    public void layoutSize() {
        int style = SettingModule.getInstance().getFontStyle();
        int dp = style == 2 ? 110 : style == 1 ? 100 : 90;
        listSize = AndroidUtil.dip2px(getContext(), dp);
        LayoutParams lp = (LayoutParams) recyclerView.getLayoutParams();
        lp.height = listSize;
        recyclerView.setLayoutParams(lp);
    }

    public int getListSize() {
        return listSize;
    }

    /** The header is pulled open by this many pixels. */
    public void onPull(int frame) {
        setAlpha(listSize == 0 ? 1f : Math.min(1f, Math.max(0f, frame / (float) listSize)));
    }

    public void onArrivedListHeight() {
        setAlpha(1f);
    }

    public void onReset() {
        setAlpha(0f);
    }
}
