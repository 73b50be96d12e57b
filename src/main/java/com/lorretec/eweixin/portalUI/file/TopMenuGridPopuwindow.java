/*
 * Builds and shows a full-screen popup that lays out file-category menu items in a grid of four
 * columns, with a transparent strip on top and a dimmed area below. The constructor only measures
 * sizes: the status bar height plus the given top bar height, and the side padding. A PopupWindow
 * exists only after addMenu or initDefault builds the view tree, so one of them must run before
 * show does anything. Tapping an item hides the popup and passes that item's MenuBean to the
 * registered listener. Tapping the strip or the dimmed area, or pressing back, only hides it.
 */
package com.lorretec.eweixin.portalUI.file;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.eweixin.portal.file.KKFile;
import com.lorretec.eweixin.portalUI.utils.topmenu.MenuBean;

import java.util.ArrayList;

public class TopMenuGridPopuwindow {
    private Activity context;
    private LinearLayout popLayout;
    private PopupWindow popupWindow;
    private int screenWidth;
    private int screenHeight;
    /**
     * Gap in pixels above every grid row, and also below each row when there are exactly two rows.
     */
    private int VerticalSpacing;
    private int leftSpacing;

    //菜单上方留白的高度
    private int viewHeight;

    /**
     * Optional callback. It stays null until set, and item clicks check for null before calling
     * it.
     */
    private TopMenuGridPopuwindow.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(TopMenuGridPopuwindow.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(MenuBean menuBean);
    }

    LinearLayout ll_parent;
    /**
     * @param topHeight topBar 的高度
     */
    public TopMenuGridPopuwindow(final Activity context, int topHeight) {
        // Only sizes are computed here. No views are attached to a window until initPopWindow
        // runs.
        this.context = context;
        popLayout = new LinearLayout(context);
        popLayout.setOrientation(LinearLayout.VERTICAL);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        VerticalSpacing = AndroidUtil.dip2px(context,7);
        // Side padding for the grid, found with integer division. For a 1080 px wide screen where
        // dip2px(50) gives 150, this is (1080 - 600) / 5 / 2 = 48.
        leftSpacing = (screenWidth-AndroidUtil.dip2px(context,50)*4)/5/2;
        // Covers both the status bar and the top bar, because the popup is shown at (0,0) over the
        // whole decor view.
        viewHeight  = topHeight+getStatusBarHeight();
    }

    /**
     * 初始化默认标签
     */
    public void initDefault(){
        // Builds the seven default categories, which take two grid rows of four. The last cell
        // stays empty.
        final ArrayList<MenuBean> list = new ArrayList<>();
        MenuBean menuBean1 = new MenuBean();
        // The ids are enum ordinals, so reordering KKFile.MIME_TYPE changes the id each item
        // reports to the listener.
        menuBean1.menuId = KKFile.MIME_TYPE.IMAGE.ordinal();
        menuBean1.menuName = context.getResources().getString(R.string.m07_sort_image);
        menuBean1.normal_icon_res = R.drawable.m07_menu_image;
        menuBean1.selected_icon_res = R.drawable.m07_menu_image_pressed;
        list.add(menuBean1);
        MenuBean menuBean2 = new MenuBean();
        menuBean2.menuId = KKFile.MIME_TYPE.TEXT.ordinal();
        menuBean2.menuName = context.getResources().getString(R.string.m07_sort_text);
        menuBean2.normal_icon_res = R.drawable.m07_menu_doucment;
        menuBean2.selected_icon_res = R.drawable.m07_menu_doucment_pressed;
        list.add(menuBean2);

        MenuBean menuBean3 = new MenuBean();
        menuBean3.menuId = KKFile.MIME_TYPE.VIDEO.ordinal();
        menuBean3.menuName = context.getResources().getString(R.string.m07_sort_video);
        menuBean3.normal_icon_res = R.drawable.m07_menu_video;
        menuBean3.selected_icon_res = R.drawable.m07_menu_video_pressed;
        list.add(menuBean3);

        MenuBean menuBean4 = new MenuBean();
        menuBean4.menuId = KKFile.MIME_TYPE.AUDIO.ordinal();
        menuBean4.menuName = context.getResources().getString(R.string.m07_sort_audio);
        menuBean4.normal_icon_res = R.drawable.m07_menu_music;
        menuBean4.selected_icon_res = R.drawable.m07_menu_music_pressed;
        list.add(menuBean4);

        MenuBean menuBean5 = new MenuBean();
        menuBean5.menuId = KKFile.MIME_TYPE.ZIP.ordinal();
        menuBean5.menuName = context.getResources().getString(R.string.m07_sort_zip);
        menuBean5.normal_icon_res = R.drawable.m07_menu_comress;
        menuBean5.selected_icon_res = R.drawable.m07_menu_compress_pressed;
        list.add(menuBean5);

        MenuBean menuBean6 = new MenuBean();
        menuBean6.menuId = KKFile.MIME_TYPE.APPLICATION.ordinal();
        menuBean6.menuName = context.getResources().getString(R.string.m07_sort_application);
        menuBean6.normal_icon_res = R.drawable.m07_menu_application;
        menuBean6.selected_icon_res = R.drawable.m07_menu_application_pressed;
        list.add(menuBean6);
        
        MenuBean menuBean7 = new MenuBean();
        menuBean7.menuId = KKFile.MIME_TYPE.OTHER.ordinal();
        menuBean7.menuName = context.getResources().getString(R.string.m07_sort_other);
        menuBean7.normal_icon_res = R.drawable.m07_menu_other;
        menuBean7.selected_icon_res = R.drawable.m07_menu_other_pressed;
        list.add(menuBean7);
        addMenu(list);
    }

    /**
     * Builds a new view tree and PopupWindow each time it is called, replacing the popupWindow
     * reference.
     */
    private void initPopWindow(final ArrayList<MenuBean> list){
        LinearLayout popRooyView = new LinearLayout(context);
        popRooyView.setOrientation(LinearLayout.VERTICAL);
        popRooyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        LinearLayout headLayout = new LinearLayout(context);
        // headLayout holds the strip, the grid and the dimmed area. Its click listener hides the
        // popup when a tap is not handled by a child view.
        headLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        headLayout.setOrientation(LinearLayout.VERTICAL);
        headLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        popRooyView.addView(headLayout);
        // The root view must be focusable in touch mode to receive the back key in the key
        // listener below.
        popRooyView.setFocusable(true);
        popRooyView.setFocusableInTouchMode(true);
        popRooyView.setBackgroundDrawable(new BitmapDrawable());
        popRooyView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if( event.getAction() == KeyEvent.ACTION_DOWN ) {
                    switch( keyCode ) {
                        case KeyEvent.KEYCODE_BACK:
                            hide();
                            break;
                        default:
                            break;
                    }
                }
                // Returning false leaves the key event unconsumed, even after back has hidden the
                // popup.
                return false;
            }
        });

        //填充目标视图上面部分的空白

        TextView topView = new TextView(context);
        // The transparent strip is as tall as the status bar plus the top bar. It does not handle
        // clicks, so a tap on it reaches headLayout and hides the popup.
        topView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewHeight));
        topView.setBackgroundColor(Color.parseColor("#00000000"));

        headLayout.addView(topView);


        final LinearLayout tag_layout = new LinearLayout(context);
        // The grid area has a fixed height of 180 dp, whatever the number of rows.
        tag_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AndroidUtil.dip2px(context,180)));
        tag_layout.setPadding(leftSpacing,0,leftSpacing,0);
        tag_layout.setOrientation(LinearLayout.VERTICAL);
        tag_layout.setGravity(Gravity.CENTER);
        tag_layout.setBackgroundColor(context.getResources().getColor(com.jrmf360.rplib.R.dimen.text_size_14));
        // Setting a click listener makes tag_layout clickable even though the listener is null. A
        // tap in the gaps between items is then taken here and does not reach headLayout's hide
        // listener.
        tag_layout.setOnClickListener(null);
        /**
         * 获取最大添加的行数
         */
        int rows = (int) Math.ceil(list.size()*1.0f / 4);
        // Rows are rounded up. For example, 7 items give ceil(7 / 4.0) = 2 rows, and 0 items give
        // 0 rows, which leaves an empty grid area.
        for(int j=0;j<rows;j++){
            LinearLayout rowLayout = new LinearLayout(context);

            // 添加每一行
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams rowLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rowLP.topMargin = VerticalSpacing;
            // With exactly two rows, each row gets a margin both above and below. With any other
            // row count, rows only get the top margin.
            if(rows==2){
                rowLP.bottomMargin = VerticalSpacing;
            }
            rowLayout.setLayoutParams(rowLP);
            for(int i=0;i<4;i++){
                // The cell's position in the list, counted row by row. For example, row 1, column
                // 3 gives 1*4+3 = 7.
                final int index = j*4+i;
                LinearLayout item_parent = new LinearLayout(context);
                item_parent.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams item_parent_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each cell weighs 1, so the four columns share the row width equally, even when
                // some cells are empty.
                item_parent_lp.weight = 1;
                item_parent.setLayoutParams(item_parent_lp);
                ImageView tag_img = new ImageView(context);
                LinearLayout.LayoutParams tag_img_lp = new LinearLayout.LayoutParams(AndroidUtil.dip2px(context,40),AndroidUtil.dip2px(context,40));
                tag_img_lp.bottomMargin = AndroidUtil.dip2px(context,5);
                tag_img_lp.gravity = Gravity.CENTER_HORIZONTAL;
                tag_img.setLayoutParams(tag_img_lp);
                item_parent.addView(tag_img);

                final TextView tv_tag_name = new TextView(context);
                LinearLayout.LayoutParams lp_tag_name = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp_tag_name.gravity = Gravity.CENTER_HORIZONTAL;
                tv_tag_name.setLayoutParams(lp_tag_name);
                tv_tag_name.setGravity(Gravity.CENTER_HORIZONTAL);
                tv_tag_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tv_tag_name.setTextColor(context.getResources().getColor(R.color.text_color_black));
                tv_tag_name.setMaxWidth(AndroidUtil.dip2px(context,60));
                item_parent.addView(tv_tag_name);
                // Cells past the end of the list keep their place in the row but get no text, icon
                // or click listener.
                if(index < list.size()){
                    final MenuBean menuBean = list.get(index);
                    tv_tag_name.setText(menuBean.menuName);
                    tag_img.setBackgroundResource(menuBean.normal_icon_res);
                    item_parent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The popup hides before the callback runs, so a listener that opens
                            // something else does not do so under a showing popup.
                            hide();
                            if(onItemClickListener!=null){
                                onItemClickListener.onItemClick(menuBean);
                            }
                        }
                    });
                }
                rowLayout.addView(item_parent);
            }
            tag_layout.addView(rowLayout);
        }
        headLayout.addView(tag_layout);


        final TextView bottomView = new TextView(context);
        // The dimmed area fills the space left below the grid. It does not handle clicks, so a tap
        // on it reaches headLayout and hides the popup.
        bottomView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        bottomView.setBackgroundColor(Color.parseColor("#88000000"));
        headLayout.addView(bottomView);
        //全屏显示
        this.popupWindow = new PopupWindow(popRooyView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        this.popupWindow.setOutsideTouchable(true);
    }

    /**
     * Any list works here. Items are placed four to a row in list order.
     */
    public void addMenu(ArrayList<MenuBean> list){
        initPopWindow(list);
    }
    public void show() {
        // This returns silently when the popup has not been built yet.
        if (this.popupWindow == null) return;
        // The popup is placed at the top-left corner of the activity's decor view. This is why the
        // strip height has to include the status bar.
        this.popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }

    public void hide(){
        // Calling hide before the popup is built, or while it is not showing, does nothing.
        if(null != popupWindow && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    /**
     * 状态栏高度
     */
    private int getStatusBarHeight(){
        int result = 0;
        // getIdentifier returns 0 when the system does not define this dimension. In that case the
        // status bar height is taken as 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height","dimen","android");
        if(resourceId > 0){
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
