/*
 * Builds a full-screen popup whose dimmed area frames a bottom panel of menu icons laid out four
 * per row plus a cancel strip, and reports the chosen index to the caller. The constructor
 * measures the screen and derives the spacing. addMenu builds the view tree and a new PopupWindow
 * from a MenuBean list, and show then places it at the bottom of the activity's decor view; show
 * only logs if addMenu has not run. Picking an item closes the window through hide and reports its
 * index, while tapping the backdrop or pressing back goes through exit, which also notifies
 * OnCancelListener. A second build path makes the same panel with a GridView fed by
 * MenuGridAdapter, whose clicks arrive through this class's onItemClick.
 */
package com.lorretec.eweixin.portalUI.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jrmf360.rplib.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.portal.setting.SettingModule;
import com.lorretec.eweixin.portalUI.utils.topmenu.MenuBean;

import java.util.ArrayList;

/**底部弹出的四列网格菜单*/
public class BottonMenuGridPopuwindow implements AdapterView.OnItemClickListener {
    private PopupWindow popupWindow;
    private Activity context;
    private int screenWidth;
    private int screenHeight;
    /**
     * Static, so each new instance's constructor overwrites it for all instances; it sets the
     * height of the cancel strip.
     */
    private static int ITEM_BUTTON_HEIGHT; //底部的取消按钮的高度
    /**
     * Filled by setFontSize from the font style setting read in the constructor.
     */
    private int textSize; //字体大小
    private LinearLayout popLayout;
    private int VerticalSpacing;  //item之间的垂直间距
    /**
     * Side padding of the grid panel, derived in the constructor from the screen width.
     */
    private int leftSpacing; //左右边距
    private OnCancelListener onCancelListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public BottonMenuGridPopuwindow(Activity context){
        this.context=context;
        popLayout=new LinearLayout(context);
        popLayout.setOrientation(LinearLayout.VERTICAL);
        screenWidth=context.getResources().getDisplayMetrics().widthPixels;
        screenHeight=context.getResources().getDisplayMetrics().heightPixels;
        ITEM_BUTTON_HEIGHT = AndroidUtil.dip2px(context,44);
        VerticalSpacing= AndroidUtil.dip2px(context,20);
        // Spreads the width left beside four 50dp icons over five gaps and halves it; for example,
        // on a 1080px screen where dip2px returns 150 for 50, (1080 - 600) / 5 / 2 gives 48px per
        // side.
        leftSpacing=(screenWidth-AndroidUtil.dip2px(context,50)*4)/5/2;
        setFontSize();
    }

    /**
     * Builds root > buttonsLayout (full screen, dimmed) > spacer, grid panel and cancel strip,
     * then wraps it in a new PopupWindow that replaces any earlier one.
     */
    private void initPopWindow(ArrayList<MenuBean> menuList){
        LinearLayout rootLayout=new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));

        LinearLayout buttonsLayout=new LinearLayout(context);
        buttonsLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        buttonsLayout.setOrientation(LinearLayout.VERTICAL);
        // A tap on the dimmed area that no child consumes, including the spacer above the panel,
        // lands here and closes through exit.
        buttonsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        buttonsLayout.setBackgroundColor(Color.parseColor("#88000000"));
        rootLayout.addView(buttonsLayout);

        rootLayout.setFocusable(true);
        rootLayout.setFocusableInTouchMode(true);
        rootLayout.setBackgroundDrawable(new BitmapDrawable());
        // Back on key-down closes through exit so OnCancelListener is told; rootLayout was made
        // focusable above so it can get key events, and returning false leaves the event
        // unconsumed.
        rootLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if(keyCode == KeyEvent.KEYCODE_BACK){
                        exit();
                    }
                }
                return false;
            }
        });
        // Empty spacer with weight 1 takes all the height the panel and cancel strip leave,
        // pushing them to the bottom of the screen.
        TextView text=new TextView(context);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0);
        layoutParams.weight=1f;
        text.setLayoutParams(layoutParams);
        buttonsLayout.addView(text);

        LinearLayout containerLayout=new LinearLayout(context);
        containerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        containerLayout.setPadding(leftSpacing,0,leftSpacing,20);
        containerLayout.setOrientation(LinearLayout.VERTICAL);
        containerLayout.setBackgroundColor(context.getResources().getColor(R.dimen.search_main_grid_category_rl_height));
        // setOnClickListener marks the view clickable even with a null listener, so taps in the
        // gaps between items stop here instead of reaching buttonsLayout's exit.
        containerLayout.setOnClickListener(null);    // 防止子View穿透


        int col_count=4;
        // Rounds up to whole rows of four: 6 items give ceil(1.5) = 2 rows with 8 cells, and an
        // empty list gives 0 rows, leaving only the cancel strip.
        int rows=(int)Math.ceil((menuList.size())/(col_count*1.0f));

        for (int y=0;y<rows;y++){
            LinearLayout rowLayout=new LinearLayout(context);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams rowLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            rowLayoutParams.topMargin=VerticalSpacing;
            rowLayout.setLayoutParams(rowLayoutParams);
            for(int x=0;x<col_count;x++){ //四列
                // Row-major position matching the menuList index; row 1, column 2 gives 1 * 4 + 2
                // = 6.
                final int index=y*col_count+x;

                LinearLayout itemLayout=new LinearLayout(context);
                itemLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams itemLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                // Equal weights share each row's spare width evenly among the four cells,
                // including empty ones.
                itemLayoutParams.weight=1f;
                itemLayout.setLayoutParams(itemLayoutParams);

                ImageView imageView=new ImageView(context);
                LinearLayout.LayoutParams linearLayoutParams=new LinearLayout.LayoutParams(AndroidUtil.dip2px(context,50),AndroidUtil.dip2px(context,50));
                linearLayoutParams.bottomMargin=AndroidUtil.dip2px(context,6);
                linearLayoutParams.gravity=Gravity.CENTER_HORIZONTAL;
                imageView.setLayoutParams(linearLayoutParams);
                itemLayout.addView(imageView);

                TextView textView=new TextView(context);
                LinearLayout.LayoutParams thirdParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                thirdParams.gravity=Gravity.CENTER_HORIZONTAL;
                textView.setLayoutParams(thirdParams);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
                textView.setTextColor(context.getResources().getColor(com.selnotix.kkplus.R.color.text_color_gray));
                textView.setMaxWidth(AndroidUtil.dip2px(context,60));
                itemLayout.addView(textView);


                // Cells past the end of the list are still added with an empty icon and label to
                // keep four cells per row, but get no text, image or click handler.
                if(index<menuList.size()) {
                    final MenuBean actionSheetButton = menuList.get(index);
                    textView.setText(actionSheetButton.menuName);
                    imageView.setBackgroundResource(actionSheetButton.normal_icon_res);
                    itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closes with hide, not exit, so OnCancelListener is not called when
                            // an item is chosen; index is final, so each handler keeps its own
                            // cell's position.
                            hide();
                            if (onItemClickListener!=null) {
                                onItemClickListener.onItemClick(index);
                            }
                        }
                    });
                }
                rowLayout.addView(itemLayout);
            }

            containerLayout.addView(rowLayout);
        }

        buttonsLayout.addView(containerLayout);

        // The strip has no click listener of its own, so a tap on it falls through to
        // buttonsLayout and closes through exit.
        TextView cancelButton=new TextView(context);
        LinearLayout.LayoutParams cancelButtonParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ITEM_BUTTON_HEIGHT);
        cancelButtonParams.gravity=Gravity.CENTER;
        cancelButton.setLayoutParams(cancelButtonParams);    // 不应该匹配内容的宽度
        cancelButton.setBackgroundColor(context.getResources().getColor(R.dimen.text_size_14));
        cancelButton.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        cancelButton.setText(context.getResources().getString(com.selnotix.kkplus.R.string.m04_cancel));
        cancelButton.setTextColor(context.getResources().getColor(com.selnotix.kkplus.R.color.text_color_black));
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
        cancelButton.setBackground( context.getResources().getDrawable(com.selnotix.kkplus.R.drawable.btn_white));
        buttonsLayout.addView(cancelButton);

        // -1 by -1 fills the screen, and focusable true lets the window take the back key that
        // rootLayout listens for.
        popupWindow=new PopupWindow(rootLayout,-1,-1,true);
        popupWindow.setAnimationStyle(com.selnotix.kkplus.R.style.AnimationFade);

    }

    /**
     * Must be called before show; calling it again rebuilds the whole panel for the new list.
     */
    public void addMenu(ArrayList<MenuBean> menuList) {
        initPopWindow(menuList);
    }

    /**
     * 显示actionsheet
     */
    public void show() {
        // addMenu has not built the window yet, so there is nothing to place.
        if (popupWindow == null) {
            Log.error("ActionSheet", "can not show ActionSheet before setProp <buttons>");
            return;
        }
        // Anchors on the activity's decor view, so the activity window must be attached, and
        // offsets the window by the height from getStatusBarHeight.
        popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, getStatusBarHeight());
    }


    /**
     * Dismisses without notifying OnCancelListener; does nothing before addMenu, while the window
     * is still null.
     */
    public void hide() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Notifies OnCancelListener first, then dismisses; reached from backdrop taps and the back
     * key.
     */
    public void exit(){
        if (onCancelListener!=null){
            onCancelListener.onCancel();
        }
        hide();
    }

    /**
     * Maps font style 0, 1 and 2 to sizes 17, 19 and 21; any other value leaves textSize as it
     * was, 0 for a new instance.
     */
    private void setFontSize() {
        //获取字体的大小
        int style = SettingModule.getInstance().getFontStyle();
        switch (style){
            case 0:textSize=17;
                break;
            case 1:textSize=19;
                break;
            case 2:textSize=21;
                break;
        }
    }


    /**
     * Holds one grid cell's views in the cell's tag, so recycled cells skip the findViewById
     * lookups.
     */
    static class ViewHolder{
        public ImageView mToolImage;
        public TextView mToolNameTV;
    }

    /**
     * Reads the platform's status_bar_height dimension in pixels and returns 0 when that resource
     * id is not found.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            return 0;
        }
        return result;
    }



    /**
     * Receives clicks from the GridView build path; i is the adapter position, which equals the
     * menuList index.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        hide();
        if (onItemClickListener!=null) {
            onItemClickListener.onItemClick(i);
        }
    }

    /**
     * Adapter for the GridView build path, one cell per MenuBean, reading from the list it was
     * given.
     */
    class MenuGridAdapter extends BaseAdapter{

        /** 上下文 */
        private Context context;

        ArrayList<MenuBean> menuItemList=new ArrayList<MenuBean>();

        public MenuGridAdapter(Context context,ArrayList<MenuBean> menuItemList) {
            this.context = context;
            this.menuItemList=menuItemList;
        }

        @Override
        public int getCount() {
            return menuItemList.size();
        }

        @Override
        public Object getItem(int position) {
            return menuItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates grid_tools only when there is no view to recycle, then rebinds every field on
         * each call, since a recycled cell still shows its previous item.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder;
            if(convertView==null){
                convertView=View.inflate(context, com.selnotix.kkplus.R.layout.grid_tools,null);
                mHolder=new ViewHolder();
                mHolder.mToolNameTV= (TextView) convertView.findViewById(com.selnotix.kkplus.R.id.tv_tools_name);
                mHolder.mToolImage= (ImageView) convertView.findViewById(R.id.tv_amount_for_show);
                convertView.setTag(mHolder);
            }else{
                mHolder= (ViewHolder) convertView.getTag();
            }

            // Looked up on every call instead of being kept in ViewHolder, and hidden each time.
            View moveToolItemLine = convertView.findViewById(com.selnotix.kkplus.R.id.toolline);
            moveToolItemLine.setVisibility(View.GONE);

            MenuBean menuItem=menuItemList.get(position);

            // The casts require the icon and name views in grid_tools to sit directly in a
            // RelativeLayout; any other parent type throws ClassCastException.
            RelativeLayout.LayoutParams imageLayoutParams= (RelativeLayout.LayoutParams) mHolder.mToolImage.getLayoutParams();
            imageLayoutParams.height=AndroidUtil.dip2px(context,50);
            // Square 50dp icon, the same size the row-based layout uses.
            imageLayoutParams.width=imageLayoutParams.height;

            RelativeLayout.LayoutParams mLayoutParams= (RelativeLayout.LayoutParams) mHolder.mToolNameTV.getLayoutParams();
            mLayoutParams.topMargin=AndroidUtil.dip2px(context,6);
            mLayoutParams.bottomMargin=0;
            mHolder.mToolNameTV.setMaxWidth(AndroidUtil.dip2px(context,60));

            mHolder.mToolImage.setImageDrawable(context.getResources().getDrawable(menuItem.normal_icon_res));
            mHolder.mToolNameTV.setText(menuItem.menuName);
            return convertView;
        }
    }

    // 暴露的接口供调用者实现
    public interface OnCancelListener {
        public void onCancel();
    }

    // 暴露的接口供调用者实现
    public interface OnItemClickListener {
        public void onItemClick(int index);
    }


    /**
     * 使用GridView实现的菜单布局
     */
    private void initPopWindow2(ArrayList<MenuBean> menuList){
        LinearLayout rootLayout=new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));

        LinearLayout.LayoutParams secondParams=new LinearLayout.LayoutParams(0,0);
        LinearLayout buttonsLayout=new LinearLayout(context);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        buttonsLayout.setLayoutParams(params);
        buttonsLayout.setOrientation(LinearLayout.VERTICAL);
        buttonsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        buttonsLayout.setBackgroundColor(Color.parseColor("#88000000"));
        rootLayout.addView(buttonsLayout);

        rootLayout.setFocusable(true);
        rootLayout.setFocusableInTouchMode(true);
        rootLayout.setBackgroundDrawable(new BitmapDrawable());
        rootLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if(keyCode == KeyEvent.KEYCODE_BACK){
                        exit();
                    }
                }
                return false;
            }
        });
        TextView text=new TextView(context);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0);
        layoutParams.weight=1f;
        text.setLayoutParams(layoutParams);
        buttonsLayout.addView(text);

        LinearLayout containerLayout=new LinearLayout(context);
        containerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        containerLayout.setOrientation(LinearLayout.VERTICAL);
        containerLayout.setBackgroundColor(context.getResources().getColor(R.dimen.search_main_grid_category_rl_height));

        GridView gridview=new GridView(context);
        LinearLayout.LayoutParams layoutParams1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.topMargin=VerticalSpacing;
        // Subtracts 20 raw pixels from the dp-derived spacing; if dip2px returns 60 for 20, the
        // bottom margin is 40px.
        layoutParams1.bottomMargin=VerticalSpacing-20;
        layoutParams1.leftMargin=layoutParams1.rightMargin=leftSpacing;
        gridview.setLayoutParams(layoutParams1);
        gridview.setCacheColorHint(context.getResources().getColor(com.selnotix.kkplus.R.color.transparency));
        gridview.setNumColumns(4);
        gridview.setVerticalSpacing(VerticalSpacing);
        // Empty drawable as selector, so the GridView draws no pressed highlight.
        gridview.setSelector(new BitmapDrawable());

        //设置用户的点击事件
        gridview.setAdapter(new MenuGridAdapter(context, menuList));
        // Routes clicks to onItemClick, which hides the window and reports the position.
        gridview.setOnItemClickListener(this);
        containerLayout.addView(gridview);

        TextView cancelButton=new TextView(context);
        LinearLayout.LayoutParams cancelButtonParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ITEM_BUTTON_HEIGHT);
        cancelButtonParams.gravity=Gravity.CENTER;
        cancelButton.setLayoutParams(cancelButtonParams);    // 不应该匹配内容的宽度
        cancelButton.setBackgroundColor(context.getResources().getColor(R.dimen.text_size_14));
        cancelButton.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        cancelButton.setText(context.getResources().getString(com.selnotix.kkplus.R.string.m04_cancel));
        cancelButton.setTextColor(context.getResources().getColor(com.selnotix.kkplus.R.color.text_color_black));
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
        cancelButton.setBackground( context.getResources().getDrawable(com.selnotix.kkplus.R.drawable.btn_corner_white_selector));
        containerLayout.addView(cancelButton);
        buttonsLayout.addView(containerLayout);

        popupWindow=new PopupWindow(rootLayout,-1,-1,true);
        popupWindow.setAnimationStyle(com.selnotix.kkplus.R.style.AnimationFade);
    }

}
