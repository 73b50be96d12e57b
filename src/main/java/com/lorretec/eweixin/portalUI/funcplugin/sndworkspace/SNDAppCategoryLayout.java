/*
 * Lays out one category from a list whose element 0 is the header and whose elements 1 to n are
 * the apps. Callers set the icon size, title size, spacing, new-app ids and position, then call
 * buildCategoryLayout with a cache shared across layouts. Through that cache an app's view is
 * moved into this layout instead of being created again. The header's arrow reports this layout
 * and its position to an OnSortClickListener, and it is hidden at position 0. hasChange checks
 * only the app views built in the most recent build.
 */
package com.lorretec.eweixin.portalUI.funcplugin.sndworkspace;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.portal.app.App;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One category of the favourite-apps manager: a header (the first App of the data, whose name is
 * the category's) with a "move up" control, then the category's apps in rows.
 */
public class SNDAppCategoryLayout extends LinearLayout {

    public interface OnSortClickListener {
        /**
         * index is the categoryPosition at the time of the click, which is always greater than 0.
         */
        void onSortClick(SNDAppCategoryLayout layout, int index);
    }

    private final ArrayList<App> datas;
    private final Handler handler;
    private final List<SNDAppIconAndTitle> appViews = new ArrayList<SNDAppIconAndTitle>();
    /**
     * Never null, because the setter replaces null with an empty set.
     */
    private Set<String> newApps = new HashSet<String>();
    /**
     * In dp, converted with dip2px both here and in the icon view.
     */
    private int appIconSize = 44;
    private int appTitleSize;
    /**
     * Compared in raw pixels with 16dp converted to pixels, and the larger of the two is used as
     * the spacing between icons.
     */
    private int minHorizontalSpace;
    /**
     * Position among the categories. 0 is the top one, which cannot move up.
     */
    private int categoryPosition;
    private OnSortClickListener sortClickListener;
    /**
     * Null until buildCategoryLayout runs, so setCategoryPosition must check it before use.
     */
    private TextView sortView;

    public SNDAppCategoryLayout(Context context, ArrayList<App> datas, Handler handler) {
        super(context);
        this.datas = datas;
        this.handler = handler;
        setOrientation(VERTICAL);
    }

    public void setNewApps(Set<String> newApps) {
        this.newApps = newApps == null ? new HashSet<String>() : newApps;
    }

    public void setAppIconSize(int size) {
        this.appIconSize = size;
    }

    public void setAppTitleSize(int size) {
        this.appTitleSize = size;
    }

    public void setMinHorizontalSpace(int space) {
        this.minHorizontalSpace = space;
    }

    public void setCategoryPosition(int position) {
        this.categoryPosition = position;
        if (sortView != null) {
            // The arrow shows only when there is a category above this one to swap with.
            sortView.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void setOnSortClickListener(OnSortClickListener l) {
        this.sortClickListener = l;
    }

    public String getCategoryId() {
        // Returns null for empty data. Otherwise the id is read from the header element at index
        // 0.
        return datas.isEmpty() ? null : datas.get(0).getCategoryID();
    }

    /**
     * True when an app of this category was added to or removed from the favourites.
     */
    public boolean hasChange() {
        // appViews is cleared at the start of each build, so only the views of the latest build
        // are asked.
        for (SNDAppIconAndTitle v : appViews) {
            if (v.hasChange()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the header and the app rows, reusing the app views kept in the cache by app id.
     */
    public void buildCategoryLayout(Map<String, SNDAppIconAndTitle> cache) {
        // Clears the old header, the rows and the list of views so that a rebuild does not add
        // them twice.
        removeAllViews();
        appViews.clear();
        // With no data there is no header element, so nothing is drawn.
        if (datas.isEmpty()) {
            return;
        }
        LinearLayout header = new LinearLayout(getContext());
        TextView name = new TextView(getContext());
        name.setText(datas.get(0).getAppName());
        // A weight of 1 lets the name take the remaining width and pushes the arrow to the right
        // end.
        header.addView(name, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        sortView = new TextView(getContext());
        sortView.setText("\u2191");
        sortView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sortClickListener != null && categoryPosition > 0) {
                    sortClickListener.onSortClick(SNDAppCategoryLayout.this, categoryPosition);
                }
            }
        });
        header.addView(sortView);
        addView(header);
        // Applies the arrow's visibility now, because setCategoryPosition may have been called
        // before this sortView existed.
        setCategoryPosition(categoryPosition);

        int screen = getResources().getDisplayMetrics().widthPixels;
        // Example at density 2: a 44dp icon is 88px, 16dp is 32px, and a minHorizontalSpace of 20
        // gives max(20, 32) = 32. The cell is 120px, so a 1080px screen fits 9 columns.
        int cellWidth = AndroidUtil.dip2px(getContext(), appIconSize) + Math.max(minHorizontalSpace, AndroidUtil.dip2px(getContext(), 16));
        // At least one column, even when one cell is wider than the screen.
        int columns = Math.max(1, screen / cellWidth);
        LinearLayout row = null;
        // Starts at 1 because element 0 is the header.
        for (int i = 1; i < datas.size(); i++) {
            App app = datas.get(i);
            // Opens a new row once the current one holds as many views as there are columns.
            if (row == null || row.getChildCount() == columns) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            // One view per app id across every layout that shares the cache. A new view is stored
            // before it is used.
            SNDAppIconAndTitle view = cache.get(app.getAppId());
            if (view == null) {
                view = new SNDAppIconAndTitle(getContext());
                cache.put(app.getAppId(), view);
            }
            // A View can have only one parent, and addView would throw IllegalStateException if
            // this view were still attached to its old row.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // bind also resets the favourite baseline, so hasChange counts changes only from this
            // build onward.
            view.bind(app, appIconSize, appTitleSize, newApps.contains(app.getAppId()));
            // Each cell is screen / columns wide, for example 1080 / 9 = 120px.
            row.addView(view, new LayoutParams(screen / columns, ViewGroup.LayoutParams.WRAP_CONTENT));
            appViews.add(view);
        }
    }
}
