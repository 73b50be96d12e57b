/*
 * Builds a bottom menu in a full-screen PopupWindow where all items but the last form one rounded
 * card and the last item sits alone in a second card below it. addMenu creates one clickable
 * TextView per label, colours one chosen index red and then builds the popup; show needs that to
 * have run first. Item taps report their index and dismiss; taps on the dimmed area and the Back
 * key go through exit, which can be switched off with focusable(true). When the rows would not
 * fit, they are listed in a scroll view instead.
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

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.portal.setting.SettingModule;

import java.util.ArrayList;

public class RoundActionSheet {

    private ArrayList<TextView> buttonList = new ArrayList<TextView>();
    private Activity context;
    private OnItemClickListener onItemClickListener;
    private OnCancelListener onCancelListener;
    /**
     * Static and overwritten with 50dp converted to pixels by every constructor, so all instances
     * share the most recently computed height.
     */
    private static int ITEM_BUTTON_HEIGHT = 100;
    private LinearLayout popLayout;
    private PopupWindow popupWindow;
    private String title = "";
    /**
     * Set to the text_blue colour in the constructor; used for every item not picked by colorIndx
     * and for the title in the scrolling layout.
     */
    private int textColor;
    private int textSize;
    /**
     * Display-metrics height, compared with the total row height to choose between the card layout
     * and the scroll layout.
     */
    private int screenHeight;
    /**
     * When true, exit does nothing, so outside taps and Back neither cancel nor dismiss; item taps
     * still dismiss because they call hide directly.
     */
    private boolean isFocusable = false;


    public RoundActionSheet(Activity context){
        this.context = context;
        popLayout = new LinearLayout(context);
        popLayout.setOrientation(LinearLayout.VERTICAL);
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        ITEM_BUTTON_HEIGHT = AndroidUtil.dip2px(context,50);
        textColor = context.getResources().getColor(R.color.text_blue);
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

    private void initPopWindow(){
        LinearLayout mainLayout = new LinearLayout(this.context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, 0);
        mainLayout.setLayoutParams(linearParams);
        LinearLayout translucentLayer = new LinearLayout(this.context);
        translucentLayer.setBackgroundColor(0x00000000);
        LinearLayout.LayoutParams layerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                0);
        layerParams.weight = 1;
        translucentLayer.setLayoutParams(layerParams);
        mainLayout.addView(translucentLayer);

        // For example, if 50dp converts to 100 px, six items need 600 px and get the card layout
        // only when screenHeight is at least 655; the title and the card margins are not counted.
        int totalButtonHeight = buttonList.size()*ITEM_BUTTON_HEIGHT;
        int screenHeight = this.screenHeight;

        if(totalButtonHeight <= (screenHeight - 55)){
            buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            LinearLayout content = new LinearLayout(this.context);
            content.setLayoutParams(buttonParams);
            content.setOrientation(LinearLayout.VERTICAL);
            // The dimmed layer fills the popup behind the cards, so taps anywhere not on an item
            // reach this listener and go through exit.
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exit();
                }
            });

            content.setBackgroundColor(Color.parseColor("#88000000"));
            mainLayout.addView(content);

            // Focus in touch mode lets the root receive the Back key handled below; false is
            // returned so the key is not marked as consumed.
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

                    return false;
                }
            });


            // Weighted spacer that takes the leftover height so both cards end up at the bottom.
            TextView topSpan = new TextView(this.context);
            LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0);
            topParams.weight = 1;
            topSpan.setLayoutParams(topParams);
            content.addView(topSpan);

            LinearLayout bottomLayout = new LinearLayout(this.context);
            bottomLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams bottomLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels, not dp: 20 on each side and 16 below.
            bottomLayoutParams.setMargins(20, 0, 20, 16);
            bottomLayout.setLayoutParams(bottomLayoutParams);

            // Walks every item except the last; in this card layout the title is not shown at all.
            for(int i =0;i<buttonList.size()-1;i++){
                LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, ITEM_BUTTON_HEIGHT);
                btnParams.gravity = Gravity.CENTER;
                TextView span = new TextView(this.context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 2);

                span.setBackgroundColor(context.getResources().getColor(R.color.divider_color));
                bottomLayout.addView(span, params);

                TextView tmpBtn = buttonList.get(i);
                tmpBtn.setGravity(Gravity.CENTER);
                tmpBtn.setLayoutParams(btnParams);

                // Backgrounds give the card rounded ends: with four items, index 0 gets the
                // top-rounded shape, 1 the plain one, 2 the bottom-rounded one, and 3 goes to the
                // separate card; the first row's divider is hidden so the card does not start with
                // a line.
                if (i == 0) {
                    span.setVisibility(View.GONE);

                    //这里就应该是上面的图片
                    tmpBtn.setBackground(context.getResources().getDrawable(R.drawable.btn_corner_top_selector));

                    //查看是否只有一个选项
                    if (buttonList.size() == 2) {
                        // With exactly two items the first is alone in this card, so it takes the
                        // fully rounded shape instead of the top-only one; the bottom-rounded
                        // branch is never reached for it because the i == 0 test comes first.
                        tmpBtn.setBackground(context.getResources().getDrawable(R.drawable.btn_corner_white_selector));
                    }
                } else if (i == buttonList.size() - 2) {
                    //这里的是下面的图片
                    tmpBtn.setBackground(context.getResources().getDrawable(R.drawable.btn_corner_bottom_selector));
                } else {
                    tmpBtn.setBackground(context.getResources().getDrawable(R.drawable.btn_white));
                }

                bottomLayout.addView(tmpBtn);
            }

            content.addView(bottomLayout);


            LinearLayout bottomLayout2 = new LinearLayout(this.context);
            bottomLayout2.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams bottomLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            bottomLayoutParams2.setMargins(20, 0, 20, 16);
            bottomLayout2.setLayoutParams(bottomLayoutParams2);

            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, ITEM_BUTTON_HEIGHT);
            btnParams.gravity = Gravity.CENTER;

            // The last item always gets its own fully rounded card with the same margins, placed
            // below the first card.
            TextView tmpBtn = buttonList.get(buttonList.size() - 1);
            tmpBtn.setGravity(Gravity.CENTER);
            tmpBtn.setLayoutParams(btnParams);
            tmpBtn.setBackground(context.getResources().getDrawable(R.drawable.btn_corner_white_selector));
            bottomLayout2.addView(tmpBtn);

            content.addView(bottomLayout2);
        }else{
            // Scrolling layout: the weighted spacer and dimmed layer are dropped, the title is
            // always added in textColor, and rows are 10 px shorter with raw 20 and 5 px margins.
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
            tvTitle.setText(this.title);
            LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tvParams.setMargins(20, 5, 20, 5);
            tvParams.gravity = Gravity.CENTER;

            tvTitle.setLayoutParams(tvParams);
            tvTitle.setTextColor(this.textColor);
            parentLayout.addView(tvTitle);

            LinearLayout.LayoutParams paramsBT = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, ITEM_BUTTON_HEIGHT - 10);
            paramsBT.setMargins(20, 5, 20, 5);
            for(TextView tmpBtn : buttonList){
                tmpBtn.setLayoutParams(paramsBT);
                parentLayout.addView(tmpBtn);
            }
        }


        // The popup covers the whole window and is focusable, so the dimmed layer can catch
        // outside taps.
        popupWindow = new PopupWindow(mainLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,true);
        popupWindow.setAnimationStyle(R.style.AnimationFade);
    }

    /**
     * Each call appends to buttonList and rebuilds the popup from the full list. The item whose
     * index equals colorIndx is drawn red: colorIndx 1 with labels A, B, C makes B red, and a
     * value outside the range colours none.
     */
    public void addMenu(String[] list,int colorIndx){
        for(int i=0;i<list.length;i++){
            TextView bt = new TextView(this.context);
            bt.setText(list[i]);
            bt.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

            if(i == colorIndx){
                bt.setTextColor(Color.RED);
            }else{
                bt.setTextColor(this.textColor);
            }

            // Final copy of i so each click handler reports its own row index, which is also its
            // position in buttonList.
            final int index = i;
            bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener!=null){
                        onItemClickListener.onItemClick(index);
                    }
                    hide();
                }
            });
            buttonList.add(bt);
        }

        initPopWindow();
    }

    public void focusable(boolean b){
        this.isFocusable = b;
    }

    public void show(){
        // The popup exists only after addMenu, so an earlier call logs an error and returns.
        if(popupWindow==null){
            Log.e("ActionSheet", "can not show ActionSheet before setProp <buttons>");
            return;
        }
        int h=getStatusBarHeight();
        // Anchored bottom-centre on the activity's decor view, with the status-bar height as the y
        // offset.
        popupWindow.showAtLocation(context.getWindow().getDecorView(),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, h);
    }

    public void hide(){
        // Dismisses only a popup that is showing, so repeated calls do nothing.
        if(popupWindow!=null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    public void exit(){
        // Checked before the cancel listener, so with focusable(true) no cancel is reported
        // either.
        if(isFocusable){
            return;
        }
        if(onCancelListener!=null){
            onCancelListener.onCancel();
        }
        this.hide();
    }

    /**
     * 根据系统设置更改字体大小
     */
    private void setFontSize(){
        // Styles 0, 1 and 2 give 17, 19 and 21 sp; addMenu reads textSize, so the setting is
        // captured when the sheet is constructed.
        switch (SettingModule.getInstance().getFontStyle()){
            case 0 :
                textSize = 17;
                break;
            case 1 :
                textSize = 19;
                break;
            case 2 :
                textSize = 21;
                break;
        }
    }

    private int getStatusBarHeight() {
        int result = 0;
        // Resolves the platform status_bar_height dimension by name; a missing resource gives id 0
        // and a height of 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
