/*
 * Builds a full-screen popup that shows menu entries as a grid of four columns below the status
 * bar and title bar, with a dimmed area under it. addMenu must be called before show, since show
 * does nothing while no popup exists; each addMenu call builds a new popup from the given list.
 * Tapping a filled cell, tapping outside the grid or pressing back dismisses it through hide. Only
 * a cell tap also reports its index to the OnItemClickListener.
 */
package com.lorretec.eweixin.portal.file;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jrmf360.rplib.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.eweixin.portalUI.utils.topmenu.MenuBean;

import java.util.ArrayList;

public class TopMenuGridPopuwindow {
    private Activity context;
    private PopupWindow popupWindow;
    private LinearLayout popLayout;
    private int screenWidth;
    private int screenHeight;
    /**
     * Gap in pixels above each grid row, and also below each row when there are exactly two rows.
     */
    private int VerticalSpacing;//上下间距
    /**
     * Height in pixels of the transparent strip at the top: the status bar plus the title bar
     * height passed in, so the grid starts just below the title bar.
     */
    private int viewHeight;

    LinearLayout ll_parent;
    /**
     * Horizontal padding on each side of the grid, computed once in the constructor from the
     * screen width.
     */
    private int leftSpacing;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * @param context：activity
     * @param linearHeight：标题栏高度
     */
    public TopMenuGridPopuwindow(Activity context, int linearHeight) {
        this.context = context;
        popLayout = new LinearLayout(context);
        popLayout.setOrientation(LinearLayout.VERTICAL);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        VerticalSpacing = AndroidUtil.dip2px(context,7f);
        // Spreads the width not used by four 50dp icons over five gaps and halves it. If
        // screenWidth is 1080 and 50dp converts to 150, then (1080 - 600) / 5 / 2 = 48 pixels.
        leftSpacing = (screenWidth - AndroidUtil.dip2px(context,50f) * 4) / 5 / 2;
        viewHeight = getStatusBarHeight()+linearHeight;
        Log.e("ADC","VerticalSpacing:"+VerticalSpacing);
        Log.e("ADC","linearHeight:"+linearHeight + "getStatusBarHeight"+getStatusBarHeight());
        Log.e("ADC","viewHeight:"+AndroidUtil.dip2px(context,viewHeight));
    }

    /**
     * Builds parent, then linearLayout holding from top to bottom the transparent spacer, the
     * grid, and the dimmed filler that takes the remaining height.
     */
    private void initPopWindow(ArrayList<MenuBean> menuList) {
        //主布局
        LinearLayout parent = new LinearLayout(context);
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // A tap anywhere on the container that no child handles, such as the spacer or the dimmed
        // area, closes the popup.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        parent.addView(linearLayout);
        parent.setFocusable(true);
        parent.setFocusableInTouchMode(true);
        parent.setBackgroundDrawable(new BitmapDrawable());
        // Back on key down closes the popup; returning false leaves the event unconsumed for other
        // handlers.
        parent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
                    //当点击了返回键
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        hide();
                    }

                }
                return false;
            }
        });
        //模拟标志栏高度
        TextView tv_top = new TextView(context);
        // Sized to viewHeight and transparent, so the screen's own title bar shows through, and a
        // tap on it closes the popup.
        tv_top.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                viewHeight)
        );

        tv_top.setBackgroundColor(Color.parseColor("#00000000"));
        linearLayout.addView(tv_top);
        //列表整体布局
        LinearLayout linear_content = new LinearLayout(context);
        // The grid area has a fixed height of 180dp whatever the row count, with its rows centred
        // in it.
        linear_content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                AndroidUtil.dip2px(context,180f)));
        linear_content.setPadding(leftSpacing,0,leftSpacing,0);
        linear_content.setOrientation(LinearLayout.VERTICAL);
        linear_content.setGravity(Gravity.CENTER);
        linear_content.setBackgroundColor(context.getResources().getColor(R.dimen.text_size_14));
        // Setting a listener, even null, makes the view clickable, so taps on empty grid space are
        // consumed here and do not reach the container's hide listener.
        linear_content.setOnClickListener(null);

        // Rows round up: 5 entries give ceil(1.25) = 2 rows and 8 give 2, while an empty list
        // gives 0 rows and an empty grid.
        int rowNum = (int) (Math.ceil((menuList.size() * 1.0f) / 4 * 1.0f));//行数 向上取整
        for(int i = 0 ;i < rowNum; i++){//控制行数的循环
            LinearLayout linear_row = new LinearLayout(context);
            linear_row.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams params_rows = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params_rows.topMargin = VerticalSpacing;
            if(rowNum==2){
                params_rows.bottomMargin = VerticalSpacing;
            }
            linear_row.setLayoutParams(params_rows);
            // Every row gets four cells of weight 1, so the columns line up even in a short last
            // row.
            for(int j = 0;j < 4 ; j++){//控制列数的循环
                // Position in menuList for this cell; for example, row 1, column 2 gives 6. The
                // same value is passed to onItemClick.
                int index = i * 4+j;
                LinearLayout linear_one = new LinearLayout(context);
                linear_one.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams params_one = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params_one.weight = 1.0f;
                linear_one.setLayoutParams(params_one);
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams params_Image = new LinearLayout.LayoutParams(AndroidUtil.dip2px(context,40f),
                        AndroidUtil.dip2px(context,40f));
                params_Image.bottomMargin = AndroidUtil.dip2px(context,5f);
                params_Image.gravity = Gravity.CENTER_HORIZONTAL;
                imageView.setLayoutParams(params_Image);
                linear_one.addView(imageView);
                TextView textView = new TextView(context);
                LinearLayout.LayoutParams params_title = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params_title.gravity = Gravity.CENTER_HORIZONTAL;
                textView.setLayoutParams(params_title);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                textView.setTextColor(context.getResources().getColor(com.selnotix.kkplus.R.color.text_color_black));
                textView.setMaxWidth(AndroidUtil.dip2px(context,60f));
                linear_one.addView(textView);
                // Cells past the end of the list stay blank, with no text, icon or listener.
                if(index < menuList.size()){
                    MenuBean menuBean = menuList.get(index);
                    textView.setText(menuBean.menuName);
                    imageView.setBackgroundResource(menuBean.normal_icon_res);
                    linear_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The popup is dismissed before the listener runs, so whatever the
                            // listener opens appears with the menu already gone.
                            hide();
                            if (onItemClickListener != null)
                                onItemClickListener.onItemClick(index);
                        }
                    });
                }


                linear_row.addView(linear_one);
            }
            linear_content.addView(linear_row);
        }

        linearLayout.addView(linear_content);

        TextView tv_botom = new TextView(context);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        tv_botom.setLayoutParams(params1);
        tv_botom.setBackgroundColor(Color.parseColor("#88000000"));
        linearLayout.addView(tv_botom);



        // The focusable flag lets the popup receive key events, which the back-key listener on
        // parent depends on.
        popupWindow = new PopupWindow(parent, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);

        // 允许窗口外部触摸
        popupWindow.setOutsideTouchable(true);
        // 允许窗口超出屏幕边界
        popupWindow.setClippingEnabled(false);
    }
    public void addMenu(ArrayList<MenuBean> popId){
        initPopWindow(popId);
    }

    public void show() {
        if(popupWindow==null){
            return;
        }
        // Anchored at 0,0 of the activity's decor view and sized to the full screen, so the spacer
        // height lines up with the real status bar and title bar.
        popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }

    public void hide() {

        // Does nothing before addMenu or when the popup is already dismissed.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                Log.i("ADC", "hide");
                // 不显示窗口
                popupWindow.dismiss();
            }

        }
    }
    //这里为获取状态栏高度
    private int getStatusBarHeight() {
        int result = 0;
        //获取状态栏高度的资源id
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        Log.i("ADC", "result:" + result);
        return result;
    }



}
