/*
 * Builds and shows a full-screen popup menu: a tinted backdrop, a centred rounded panel, an
 * optional title row and one clickable row per name passed to generateMenu. The constructor takes
 * a default title from a string resource and fixes the text size from the font-style setting, so
 * setTitle must come before generateMenu to affect the header. Each generateMenu call builds a new
 * PopupWindow into alertWindow, and the backdrop and row handlers dismiss whichever popup is
 * stored there when they run. A row tap reports its index to the listener once and then clears it,
 * so the listener must be set again before the next menu is used.
 */
package com.lorretec.eweixin.portalUI.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.portal.setting.SettingModule;

/**
 * 屏幕中间菜单
 */
public class CenterMenu {

    /**
     * An Activity rather than a plain Context is required because the popup is anchored to this
     * activity's window decor view.
     */
    private Activity context;

    private OnItemClickListener onItemClickListener;

    /**
     * Header text; it starts as the string resource read in the constructor, and null hides the
     * header row.
     */
    private String titleName;//title
    // 字体大小
    private int textSize;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CenterMenu(Activity context) {
        this.context = context;
        this.titleName = context.getResources().getString(
                R.string.m01_login_login_prompt);
        // Text size is read only here, so a font setting changed later does not reach an existing
        // instance.
        setFontSize();
    }

    public void setTitle(String titleName) {
        this.titleName = titleName;
    }

    /**
     * 生成自定义菜单
     */
    public void generateMenu(String[] menuNames) {

        RelativeLayout rl = new RelativeLayout(context);
        rl.setBackgroundColor(Color.parseColor("#aa000000"));
        rl.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        // Taps on the backdrop, or on any part of the panel that does not handle clicks itself,
        // close the menu without calling the listener.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertWindow.dismiss();
            }
        });
        // The panel width is the pixel value AndroidUtil.dip2px returns for 290. Its height
        // follows its rows, and the panel is centred in the backdrop.
        RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(
                AndroidUtil.dip2px(context, 290), LayoutParams.WRAP_CONTENT);
        rlLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        DisplayMetrics dMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = dMetrics.widthPixels;

        LinearLayout ll = new LinearLayout(context);

        ll.setBackground(context.getResources().getDrawable(R.drawable.white_round_background));
        ll.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.leftMargin = AndroidUtil.dip2px(context, 17);
        titleLayoutParams.topMargin = AndroidUtil.dip2px(context, 5);
        titleLayoutParams.bottomMargin = AndroidUtil.dip2px(context, 5);

        titleLayoutParams.gravity = Gravity.CENTER_VERTICAL;

        TextView tv = new TextView(context);
        tv.setLayoutParams(titleLayoutParams);
        // A null title hides the title row, on every generateMenu until setTitle changes it.
        String shownTitle = titleName;
        if (shownTitle == null) {
            shownTitle = "";
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
        }
        tv.setText(shownTitle);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        tv.setTextColor(context.getResources().getColor(R.color.main_app_color));
        tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        titleLayout.addView(tv);
        ll.addView(titleLayout);

        TextView tvTitleDivider = new TextView(context);
        tvTitleDivider.setBackgroundColor(context.getResources().getColor(R.color.divider_color));

        // A one-pixel-high divider across the full panel width, under the title row.
        ll.addView(tvTitleDivider, LayoutParams.MATCH_PARENT, 1);

        // Each entry in menuNames becomes a row. An empty array leaves only the title row and its
        // divider.
        for (int i = 0; i < menuNames.length; i++) {
            LinearLayout menuItemLayout = new LinearLayout(context);
            menuItemLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams mItemLLayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            mItemLLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            menuItemLayout.setLayoutParams(mItemLLayoutParams);
            LinearLayout.LayoutParams tvLImLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tvLImLayoutParams.setMargins(AndroidUtil.dip2px(context, 17), AndroidUtil.dip2px(context, 15),
                    AndroidUtil.dip2px(context, 15), AndroidUtil.dip2px(context, 15));
            TextView mtv = new TextView(context);
            mtv.setText(menuNames[i]);
            mtv.setLayoutParams(tvLImLayoutParams);
            mtv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            mtv.setTextColor(Color.parseColor("#000000"));
            mtv.setGravity(Gravity.CENTER);
            menuItemLayout.addView(mtv);
            // The click handler captures a copy of the loop index, so position equals the array
            // index. Tapping the third name reports 2.
            final int position = i;
            menuItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When no listener is set, a row tap does nothing and the menu stays open.
                    // After the first reported tap the listener is nulled, so further taps on the
                    // closing popup report nothing.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                        onItemClickListener = null;
                        alertWindow.dismiss();
                    }
                }
            });
            ll.addView(menuItemLayout);

            TextView tvDivider = new TextView(context);
            tvDivider.setBackgroundColor(context.getResources().getColor(R.color.divider_color));

            // Dividers go only between rows. For three names, two dividers are added, and the
            // divider built for the last row is discarded.
            if (i < menuNames.length - 1) {
                ll.addView(tvDivider, LayoutParams.MATCH_PARENT, 1);
            }
        }

        ll.setLayoutParams(rlLayoutParams);
        rl.addView(ll);

        // The popup fills the whole window with the backdrop layout. The transparent background
        // drawable lets only the backdrop colour show.
        alertWindow = new PopupWindow(rl, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, true);
        alertWindow.setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        alertWindow.setFocusable(true);
        alertWindow.setOutsideTouchable(true);
        // alertWindow was created just above, so isShowing is false here. The popup is shown on
        // the activity's decor view, and any exception from showAtLocation is caught and ignored,
        // leaving the menu unshown.
        if (!alertWindow.isShowing()) {
            try {
                alertWindow.showAtLocation(context.getWindow().getDecorView(),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } catch (Exception e) {
            }
        }
    }

    /**
     * item点击事件
     */
    public interface OnItemClickListener {
        /**
         * position is the zero-based index into the menuNames array given to generateMenu.
         */
        public void onItemClick(int position);
    }

    /**
     * This holds the popup from the latest generateMenu call. It stays null until the first call.
     */
    private PopupWindow alertWindow;

    /**
     * 设置字体大小
     */
    private void setFontSize() {
        // Font style 0, 1 and 2 map to 16, 18 and 20 dp. Any other value leaves textSize at its
        // default of 0.
        int fontStyle = SettingModule.getInstance().getFontStyle();
        // 最小号
        if (0 == fontStyle) {
            textSize = 16;
        } // 较小号
        else if (1 == fontStyle) {
            textSize = 18;
        }// 大号
        else if (2 == fontStyle) {
            textSize = 20;
        }
    }

}
