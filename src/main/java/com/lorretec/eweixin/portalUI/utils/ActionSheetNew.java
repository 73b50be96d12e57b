/*
 * Builds a bottom "action sheet" of tappable text rows inside a full-screen PopupWindow and
 * reports which row was chosen. The title, text colour and font setting must be in place before
 * addMenu, because addMenu turns the strings into TextViews and immediately calls initPopWindow,
 * which bakes the title and rows into the view tree. initPopWindow picks one of two layouts from
 * the total row height: a plain scrolling list when the rows would not fit the screen, or rows
 * pinned to the bottom over a translucent backdrop. show only works after that build; row taps
 * call hide, while backdrop taps and Back call exit, which also fires the cancel callback.
 */
package com.lorretec.eweixin.portalUI.utils;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.portal.setting.SettingModule;

import java.util.ArrayList;

/**
 * IOS风格的actionSheet列表
 */
public class ActionSheetNew {
    private Activity context;
    private PopupWindow popupWindow;
    /**
     * One TextView per menu string, in addMenu order; a row's index here is the position passed to
     * onItemClick.
     */
    private ArrayList<TextView> buttonList = new ArrayList<TextView>();
    private LinearLayout popLayout;
    /**
     * Screen height in pixels, read once in the constructor and compared against the total row
     * height to choose the scrolling layout.
     */
    private int screenHeight;
    /**
     * Static, so it is shared by every instance, and each constructor overwrites it with 50dp in
     * pixels (for example 150px at density 3).
     */
    private static int ITEM_BUTTON_HEIGHT = 88;
    private String title = "";
    /**
     * Zero means "not set", so the first row keeps the default black; any non-zero colour applies
     * to the first row only.
     */
    private int textColor = 0;
    /**
     * Sp size for row text, set from the app font setting by setFontSize.
     */
    private int textSize;
    /**
     * Optional icon resources matched to rows by index; rows past the end of the array, or every
     * row when it is null, get no icon.
     */
    private Integer[] iconResArr = null;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public interface OnCancelListener {
        void onCancel();
    }

    private OnItemClickListener onItemClickListener;
    private OnCancelListener onCancelListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    /**
     * Reads the screen height, fixes the row height at 50dp and picks the font size here, so these
     * values come from the Activity at construction time and not at show time.
     */
    public ActionSheetNew(Activity context) {
        this.context = context;
        this.popLayout = new LinearLayout(context);
        this.popLayout.setOrientation(LinearLayout.VERTICAL);
        screenHeight = AndroidUtil.getScreenHeight(context);
        ITEM_BUTTON_HEIGHT = AndroidUtil.dip2px(context, 50);
        this.setFontSize();
    }


    /**
     * Builds rootLayout and wraps it in a focusable full-screen PopupWindow, replacing any window
     * built earlier.
     */
    private void initPopWindow() {
        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, 0);
        LinearLayout clickDismissBtn = new LinearLayout(context);
        clickDismissBtn.setBackgroundColor(Color.TRANSPARENT);
        lp = new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, 0);
        lp.weight = 1;
        clickDismissBtn.setLayoutParams(lp);
        rootLayout.addView(clickDismissBtn);
        //当item过多时，弹出的item占满屏幕,使其可滚动
        int nHeight = screenHeight;
        // Scroll test in pixels, for example at density 3 on a 1920px screen: 13 rows × 150 = 1950
        // > 1865, so the list scrolls, while 12 rows (1800) use the bottom-sheet layout.
        if (buttonList.size() * ITEM_BUTTON_HEIGHT > nHeight - 55) {
            // The weighted spacer is dropped so the ScrollView gets the whole height; this layout
            // has no backdrop and no Back-key handler, so only a row tap (or the window's own
            // dismissal) closes it.
            rootLayout.removeView(clickDismissBtn);
            ScrollView scroller = new ScrollView(context);
            scroller.setBackgroundColor(Color.DKGRAY);
            LinearLayout.LayoutParams scrollLayoutParams = new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            scroller.setLayoutParams(scrollLayoutParams);
            rootLayout.addView(scroller);

            LinearLayout innerContainer = new LinearLayout(context);
            innerContainer.setLayoutParams(scrollLayoutParams);
            innerContainer.setOrientation(LinearLayout.VERTICAL);
            scroller.addView(innerContainer);

            // This layout always adds the title TextView, even when the title is empty.
            TextView title_text = new TextView(context);
            title_text.setText(title);
            LinearLayout.LayoutParams titleTextLp = new LinearLayout.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
            titleTextLp.setMargins(20, 5, 20, 5);
            titleTextLp.gravity = Gravity.CENTER;
            title_text.setLayoutParams(titleTextLp);
            title_text.setTextColor(Color.BLACK);
            innerContainer.addView(title_text);
            //每个选项按钮样式
            LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ITEM_BUTTON_HEIGHT - 10);
            buttonLp.setMargins(20, 5, 20, 5);
            for (TextView rb : buttonList) {
                rb.setLayoutParams(buttonLp);
                // indexOf finds this TextView's own slot, because TextView compares by identity,
                // so it gives the same position as a loop counter.
                final int position = buttonList.indexOf(rb);
                rb.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position);
                        }
                        // Selection closes the sheet through hide, not exit, so onCancel is not
                        // fired when a row is chosen.
                        hide();
                    }
                });
                innerContainer.addView(rb);
            }

        } else {//item数目较少，直接显示
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            LinearLayout downArea = new LinearLayout(context);
            downArea.setLayoutParams(layoutParams);
            downArea.setOrientation(LinearLayout.VERTICAL);
            // Taps on the translucent area outside the rows count as a cancel; taps on a row are
            // taken by that row's container and never reach here.
            downArea.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    exit();
                }
            });
            downArea.setBackgroundColor(Color.parseColor("#88000000"));
            rootLayout.addView(downArea);

            rootLayout.setFocusable(true);
            rootLayout.setFocusableInTouchMode(true);
            rootLayout.setBackgroundDrawable(new BitmapDrawable());
            // Back cancels the sheet like a backdrop tap; returning false lets the key event
            // continue to other handlers.
            rootLayout.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode){
                            case KeyEvent.KEYCODE_BACK:
                                exit();
                                break;}
                    }
                    return false;
                }
            });

            // This zero-height, weight-1 filler takes all free space above the rows, which pushes
            // rb_area to the bottom of the screen.
            TextView emptyArea = new TextView(context);
            lp = new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, 0);
            lp.weight = 1;
            emptyArea.setLayoutParams(lp);
            downArea.addView(emptyArea);

            LinearLayout rb_area = new LinearLayout(context);
            rb_area.setBackgroundColor(Color.TRANSPARENT);
            rb_area.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams rbLayoutParams = new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
            rb_area.setLayoutParams(rbLayoutParams);
            // The title row is shown only for a non-empty title; it is disabled and not clickable,
            // so it acts as a header.
            if (!"".equals(title)) {
                TextView titleItem = new TextView(context);
                titleItem.setText(title);
                titleItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                titleItem.setPadding(AndroidUtil.dip2px(context, 20), AndroidUtil.dip2px(context, 5), AndroidUtil.dip2px(context, 20), AndroidUtil.dip2px(context, 5));
                int strColor = Color.GRAY;
                titleItem.setTextColor(strColor);
                titleItem.setGravity(Gravity.CENTER);
                titleItem.setBackgroundResource(R.drawable.btn_corner_top_normal);
                titleItem.setEnabled(false);
                titleItem.setClickable(false);
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtil.dip2px(context, 48));
                lp.gravity = Gravity.CENTER;
                titleItem.setLayoutParams(lp);
                rb_area.addView(titleItem);
            }
            for (int i = 0; i < buttonList.size(); i++) {
                LinearLayout.LayoutParams buttonCotainerLp = new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ITEM_BUTTON_HEIGHT);
                LinearLayout button_cotainer = new LinearLayout(context);
                button_cotainer.setOrientation(LinearLayout.VERTICAL);
                button_cotainer.setBackground(context.getResources().getDrawable(R.drawable.btn_white));
                final int position = i;
                // The listener is on the whole row container, so a tap on the icon, the text or
                // the divider selects the row.
                button_cotainer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position);
                        }
                        hide();
                    }
                });
                button_cotainer.setLayoutParams(buttonCotainerLp);
                // The last row is made 8dp taller and starts with an 8dp divider, which sets it
                // apart from the rows above; it also gets a 10px bottom margin.
                if (i == buttonList.size() - 1) {
                    LinearLayout.LayoutParams buttonContainerLp1 = new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ITEM_BUTTON_HEIGHT + AndroidUtil.dip2px(context, 8));
                    buttonContainerLp1.bottomMargin = 10;
                    button_cotainer.setLayoutParams(buttonContainerLp1);

                    TextView buttonDivier = new TextView(context);
                    LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, AndroidUtil.dip2px(context, 8));
                    buttonDivier.setBackgroundColor(context.getResources().getColor(com.jrmf360.rplib.R.dimen.search_main_grid_category_rl_height));
                    button_cotainer.addView(buttonDivier, dividerLp);
                } else {
                    // Other rows start with a 2px divider line, full width on the first row and
                    // indented 55dp on the rest.
                    TextView buttonDivier = new TextView(context);
                    LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, 2);
                    dividerLp.leftMargin = (i == 0) ? 0 : AndroidUtil.dip2px(context, 55);
                    buttonDivier.setBackgroundColor(context.getResources().getColor(R.color.divider_color));
                    button_cotainer.addView(buttonDivier, dividerLp);
                }
                LinearLayout.LayoutParams row_contain_lp = new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ITEM_BUTTON_HEIGHT);
                LinearLayout row_contain = new LinearLayout(context);
                row_contain.setOrientation(LinearLayout.HORIZONTAL);
                row_contain.setLayoutParams(row_contain_lp);
                row_contain.setGravity(Gravity.CENTER_VERTICAL);

                ImageView icon = new ImageView(context);
                LinearLayout.LayoutParams ivLp = new LinearLayout.LayoutParams(AndroidUtil.dip2px(context, 25), AndroidUtil.dip2px(context, 25));
                ivLp.leftMargin = AndroidUtil.dip2px(context, 18);
                ivLp.rightMargin = AndroidUtil.dip2px(context, 12);
                icon.setLayoutParams(ivLp);

                // A row with no icon, marked by -1 from getMenuIcon, gets a GONE ImageView, so its
                // text starts at the left edge.
                int iconResId = this.getMenuIcon(i);
                if (iconResId != -1) {
                    icon.setImageResource(iconResId);
                }
                int visible = (iconResId == -1) ? View.GONE : View.VISIBLE;
                icon.setVisibility(visible);
                row_contain.addView(icon);

                TextView item = buttonList.get(i);
                LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(0, ITEM_BUTTON_HEIGHT);
                itemLp.weight = 1;
                // Only the last row's text is centred; the others stay left-aligned next to their
                // icon.
                int buttonGravity = (i == buttonList.size() - 1) ? Gravity.CENTER : Gravity.CENTER_VERTICAL;
                item.setGravity(buttonGravity);
                item.setLayoutParams(itemLp);
                row_contain.addView(item);

                button_cotainer.addView(row_contain);
                rb_area.addView(button_cotainer);
            }
            downArea.addView(rb_area);
        }
        popupWindow = new PopupWindow(rootLayout, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationFade);
    }

    /**
     * Returns -1 when there is no icon array or the index runs past its end; initPopWindow treats
     * -1 as "no icon".
     */
    private int getMenuIcon(int index) {
        if (iconResArr != null && index < iconResArr.length) {
            return iconResArr[index];
        } else {
            return -1;
        }
    }

    /**
     * Each call appends to buttonList and rebuilds the window, so setTitle and setTextColor must
     * come before it to take effect. Text colour and size come from the fields set earlier.
     */
    public void addMenu(String[] item, Integer[] iconResArr, int textColor) {
        for (int i = 0; i < item.length; i++) {
            TextView btn = new TextView(this.context);
            btn.setText(item[i]);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize);
            btn.setTextColor(this.context.getResources().getColor(R.color.text_color_black));
            if (i == 0 && this.textColor != 0) {
                btn.setTextColor(this.textColor);
            }
            this.buttonList.add(btn);
        }
        this.iconResArr = iconResArr;
        this.initPopWindow();
    }

    public void addMenu(String[] item, int textColor) {
        this.addMenu(item, null, textColor);
    }

    /**
     * With no window yet, meaning addMenu was never called, the call only logs an error and
     * returns.
     */
    public void show() {
        if (popupWindow == null) {
            Log.e("ActionSheet", "can not show ActionSheet before setProp <buttons>");
            return;
        }
        // The sheet is anchored bottom-centre on the Activity's decor view, offset by the status
        // bar height in pixels.
        popupWindow.showAtLocation(
                context.getWindow().getDecorView(),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, getStatusBarHeight());
    }

    public void hide() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Fires the cancel callback before dismissing; hide alone dismisses without any callback.
     */
    public void exit() {
        if (onCancelListener != null) {
            onCancelListener.onCancel();
        }
        this.hide();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    ///////////////////////////以下为屏幕适配

    private void setFontSize() {
        // Font style 0, 1 or 2 maps to 17, 19 or 23sp; any other value leaves textSize at 0.
        int setttingFontSize = SettingModule.getInstance().getFontStyle();
        switch (setttingFontSize) {
            case 0:
                textSize = 17;
                break;
            case 2:
                textSize = 23;
                break;
            case 1:
                textSize = 19;
                break;
        }
    }

    /**
     * Looks up the platform status_bar_height dimension; if the resource is not found the result
     * stays 0, so the sheet is placed with no offset.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
