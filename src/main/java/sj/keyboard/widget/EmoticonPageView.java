/*
 * Builds an emoticon page as a layout holding one full-size grid with no selector highlight, no
 * vertical scroll bar and columns stretched to fill the width. The constructor runs initView,
 * which subclasses may override to build other grids.
 */
package sj.keyboard.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.RelativeLayout;

/**
 * One emoticon page: a grid of cells. Subclasses lay out their own grids in initView.
 */
public class EmoticonPageView extends RelativeLayout {
    protected LayoutInflater inflater;
    private GridView mGvEmotion;

    public EmoticonPageView(Context context) {
        this(context, null);
    }

    public EmoticonPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set before initView runs, so an overriding initView can already use it to inflate
        // layouts.
        inflater = LayoutInflater.from(context);
        initView();
    }

    protected void initView() {
        mGvEmotion = new GridView(getContext());
        addView(mGvEmotion, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initGridView(mGvEmotion);
    }

    protected void initGridView(GridView gridView) {
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setGravity(android.view.Gravity.CENTER);
    }

    public GridView getEmoticonsGridView() {
        return mGvEmotion;
    }

    /**
     * Relies on the grid that the base initView creates.
     */
    public void setNumColumns(int numColumns) {
        mGvEmotion.setNumColumns(numColumns);
    }
}
