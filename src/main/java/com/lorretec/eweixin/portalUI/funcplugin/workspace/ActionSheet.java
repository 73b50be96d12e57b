/*
 * Builds a bottom-anchored popup menu of tappable text rows over an Activity. addMenu turns each
 * label into a TextView row and then calls initPopWindow to build the layout and a new
 * PopupWindow, so setTitle and setTextColor only take effect if called before addMenu, and show
 * only works after it. initPopWindow picks one of two layouts: a dimmed, bottom-aligned panel when
 * all rows fit in the usable screen height, otherwise a scrolling list. A row click reports its
 * index and hides the popup. A tap on the dimmed area or the back key goes through exit, which
 * notifies the cancel listener before hiding.
 */
package com.lorretec.eweixin.portalUI.funcplugin.workspace;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jrmf360.rplib.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.portal.setting.SettingModule;

import java.util.ArrayList;

public class ActionSheet {

    private ArrayList<TextView> buttonList = new ArrayList<TextView>();
    private Activity context;
    private OnItemClickListener onItemClickListener;
    private OnCancelListener onCancelListener;
    /**
     * Static, so every instance shares it, and each constructor overwrites it with 44dp in pixels.
     * It sets the row height and drives the fit check in initPopWindow.
     */
    private static int ITEM_BUTTON_HEIGHT = 88;
    private LinearLayout popLayout;
    private PopupWindow popupWindow;
    private String title = "";
    /**
     * Zero means no custom color, so the first row keeps the default text color.
     */
    private int textColor = 0;
    /**
     * In sp, set once by setFontSize at construction. For a font style other than 0, 1 or 2 it
     * keeps its default of zero.
     */
    private int textSize;
    /**
     * Usable height in pixels: the real screen height minus the status bar, read once at
     * construction.
     */
    private int screenHeight;


    public ActionSheet(Activity context){
        this.context = context;
        popLayout = new LinearLayout(context);
        popLayout.setOrientation(LinearLayout.VERTICAL);
        screenHeight = AndroidUtil.getRealScreenHeight(context)
                - AndroidUtil.getStatusBarHeight(context);
        ITEM_BUTTON_HEIGHT = AndroidUtil.dip2px(context,44);
        setFontSize();
    }


    public static interface OnItemClickListener{
        public void onItemClick(int index);
    }

    /**
     *
     * 取消按钮被点击事件
     *
     */
    public static interface OnCancelListener{
        public void onCancel();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }

    public void setOnCancelListener(OnCancelListener listener){
        this.onCancelListener = listener;
    }

    /**
     * Rebuilds the whole view tree from buttonList and the current title and replaces popupWindow
     * with a new instance.
     */
    private void initPopWindow(){
        LinearLayout mainLayout = new LinearLayout(this.context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, 0);
        mainLayout.setLayoutParams(linearParams);
        //按钮上方的透明占位层
        LinearLayout translucentLayer = new LinearLayout(this.context);
        translucentLayer.setBackgroundColor(0x00000000);
        LinearLayout.LayoutParams layerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                0);
        // Weight 1 with zero height lets this empty layer take whatever vertical space the content
        // below leaves free.
        layerParams.weight = 1;
        translucentLayer.setLayoutParams(layerParams);
        mainLayout.addView(translucentLayer);

        // Example: five rows at 44dp on a density-2 screen give 5 × 88 = 440px. That fits whenever
        // screenHeight is at least 495px, since 55 raw pixels are reserved.
        int totalButtonHeight = buttonList.size()*ITEM_BUTTON_HEIGHT;
        int screenHeight = this.screenHeight;
        // Only this branch dims the background and wires tap-to-cancel and the back key. The else
        // branch builds a plain scrolling list without either.
        if(totalButtonHeight <= (screenHeight - 55)){
            buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

            LinearLayout content = new LinearLayout(this.context);
            content.setLayoutParams(buttonParams);
            content.setOrientation(LinearLayout.VERTICAL);
            // Row clicks are handled by each row's own listener, so this only fires for taps on
            // the dimmed area around the panel.
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exit();
                }
            });
            // A semi-transparent black fill dims the Activity behind the panel.
            content.setBackgroundColor(Color.parseColor("#88000000"));
            mainLayout.addView(content);
            // The layout must be focusable in touch mode for the key listener below to receive the
            // back key.
            mainLayout.setFocusable(true);
            mainLayout.setFocusableInTouchMode(true);
            mainLayout.setBackgroundDrawable(new BitmapDrawable());
            mainLayout.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    switch( keyCode ) {
                        case KeyEvent.KEYCODE_BACK:
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                exit();
                            }
                            break;
                        default:
                            break;
                    }

                    // Returns false even after handling back, so the key event is not marked as
                    // consumed.
                    return false;
                }
            });

            //用于模仿顶部填充的按钮
            TextView topSpan = new TextView(this.context);
            LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0);
            // The weight-1 spacer takes the free height above the panel, pushing the white button
            // panel to the bottom of content.
            topParams.weight = 1;
            topSpan.setLayoutParams(topParams);
            content.addView(topSpan);
            LinearLayout mainButtonLayout = new LinearLayout(this.context);
            mainButtonLayout.setBackgroundColor(Color.WHITE);
            mainButtonLayout.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mainButtonLayout.setLayoutParams(mainParams);
            // The title row is added only for a non-empty title. A null title still adds a row,
            // because "".equals(null) is false.
            if(!"".equals(this.title)){
                TextView tvTitle = new TextView(this.context);
                tvTitle.setText(title);
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
                LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, ITEM_BUTTON_HEIGHT);
                tvParams.setMargins(AndroidUtil.dip2px(context,20), AndroidUtil.dip2px(context,5), AndroidUtil.dip2px(context,20), AndroidUtil.dip2px(context,5));
                tvParams.gravity = Gravity.CENTER;
                tvTitle.setLayoutParams(tvParams);
                tvTitle.setTextColor(Color.GRAY);
                tvTitle.setGravity(Gravity.CENTER);
                mainButtonLayout.addView(tvTitle);
            }

            for(int i=0; i<buttonList.size(); i++){
                LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, ITEM_BUTTON_HEIGHT);
                btnParams.gravity = Gravity.CENTER;
                // The last row is preceded by an 8dp band and gets a 10dp bottom margin. Every
                // other row is preceded by a 2px divider, so with one item only the band appears.
                if(i==buttonList.size()-1){
                    TextView spanBottom = new TextView(this.context);
                    LinearLayout.LayoutParams buttomParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, AndroidUtil.dip2px(context,8));
                    spanBottom.setBackgroundColor(context.getResources().getColor(R.dimen.search_main_grid_category_rl_height));
                    mainButtonLayout.addView(spanBottom,buttomParams);
                    btnParams.setMargins(AndroidUtil.dip2px(context,15),	0,	AndroidUtil.dip2px(context,15),	AndroidUtil.dip2px(context,10));
                }else{
                    TextView span = new TextView(this.context);
                    LinearLayout.LayoutParams mainParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 2);
                    span.setBackgroundColor(context.getResources().getColor(com.selnotix.kkplus.R.color.divider_color));
                    mainButtonLayout.addView(span,mainParams1);
                    btnParams.setMargins(AndroidUtil.dip2px(context,15),	0,	AndroidUtil.dip2px(context,15),	0);
                }
                // Rows are fresh TextViews created by the latest addMenu, so none is already
                // attached to an older layout.
                TextView tmpBtn = buttonList.get(i);
                tmpBtn.setGravity(Gravity.CENTER);
                tmpBtn.setLayoutParams(btnParams);
                mainButtonLayout.addView(tmpBtn);
            }
            content.addView(mainButtonLayout);
        }else{
            // The scrolling list fills the window, so the transparent filler layer is dropped.
            mainLayout.removeView(translucentLayer);
            ScrollView scrollLayout = new ScrollView(this.context);
            scrollLayout.setBackgroundColor(Color.DKGRAY);
            LinearLayout.LayoutParams scrollParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            scrollLayout.setLayoutParams(scrollParam);
            mainLayout.addView(scrollLayout);

            LinearLayout parentLayout = new LinearLayout(this.context);
            parentLayout.setLayoutParams(scrollParam);
            parentLayout.setOrientation(LinearLayout.VERTICAL);

            scrollLayout.addView(parentLayout);
            TextView tvTitle = new TextView(this.context);
            // Unlike the fitting branch, the title row is added here even when the title is empty.
            // Its margins are raw pixels, not dp.
            tvTitle.setText(title);
            LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tvParams.setMargins(20, 5, 20, 5);
            tvParams.gravity = Gravity.CENTER;

            tvTitle.setLayoutParams(tvParams);
            tvTitle.setTextColor(Color.BLACK);
            parentLayout.addView(tvTitle);

            // Each row is 10 pixels shorter than ITEM_BUTTON_HEIGHT, and the single params object
            // is shared by all rows.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, ITEM_BUTTON_HEIGHT - 10);
            params1.setMargins(20, 5, 20, 5);
            for(TextView tmpBtn : buttonList){
                tmpBtn.setLayoutParams(params1);
                parentLayout.addView(tmpBtn);
            }
        }

        // Full-screen and focusable, so the popup takes input focus and covers the Activity.
        popupWindow = new PopupWindow(mainLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,true);
        popupWindow.setAnimationStyle(com.selnotix.kkplus.R.style.AnimationFade);
    }

    /**
     * Indices reported to the listener are positions in this call's array, whose entries replace
     * any earlier call's. Only the first entry takes the custom color, and only when that color is
     * non-zero.
     */
    public void addMenu(String[] list,int colorIndx){
        // Clearing first means the array passed here fully defines the menu and its indices.
        buttonList.clear();
        for(int i=0;i<list.length;i++){
            TextView bt = new TextView(this.context);
            bt.setText(list[i]);
            // Uses the sp size chosen by setFontSize.
            bt.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            bt.setTextColor(context.getResources().getColor(com.selnotix.kkplus.R.color.text_color_black));
            if(i == 0){
                if(this.textColor!=0){
                    bt.setTextColor(this.textColor);
                }
            }
            // A final copy of the loop index lets each click listener report its own position.
            final int index = i;
            bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener!=null){
                        onItemClickListener.onItemClick(index);
                    }
                    // An item selection hides the popup without calling the cancel listener. Only
                    // exit does that.
                    hide();
                }
            });
            buttonList.add(bt);
        }
        // Every call rebuilds the popup, picking up the title set so far.
        initPopWindow();
    }

    /**
     * 显示上拉菜单
     */
    public void show(){
        // popupWindow exists only after addMenu, so an earlier call logs an error and shows
        // nothing.
        if(popupWindow==null){
            Log.e("ActionSheet", "can not show ActionSheet before setProp <buttons>");
            return;
        }
        // The status bar height becomes the y offset, measured from the bottom edge because of the
        // BOTTOM gravity.
        int h=getStatusBarHeight();

        popupWindow.showAtLocation(context.getWindow().getDecorView(),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, h);
    }

    public void hide(){
        if(popupWindow!=null){
            popupWindow.dismiss();
        }
    }

    /**
     * Notifies the cancel listener first, then hides. hide alone dismisses silently.
     */
    public void exit(){
        if(onCancelListener!=null){
            onCancelListener.onCancel();
        }
        this.hide();
    }

    public void setTitle(String title){
        this.title = title;
    }

    /**
     * 根据系统设置更改字体大小
     */
    private void setFontSize(){
        // Maps font style 0, 1 and 2 to 17, 19 and 23 sp.
        switch (SettingModule.getInstance().getFontStyle()){
            case 0 :
                textSize = 17;
                break;
            case 1 :
                textSize = 19;
                break;
            case 2 :
                textSize = 23;
                break;
        }
    }

    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name.
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        // If the platform does not define the resource, the id is 0 and the height stays 0.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Read only in addMenu and applied to the first row only, so it must be set before addMenu.
     */
    public void setTextColor(int color){
        this.textColor = color;
    }
}
