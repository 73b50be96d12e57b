/*
 * Builds a vertical list popup on top of an Android PopupWindow. The constructor creates the
 * window with a vertical LinearLayout as its content, addView inflates one row into that layout
 * per call, and the show methods display the window. The line color and icon flag are read as each
 * row is added, so their setters must run before the rows they should affect. Every show method
 * hides the last child of the last row, so at least one row must exist before showing.
 */
package com.lorretec.eweixin.portalUI.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;

public class RightTopPopwindow{
    private Context     					context;
    private PopupWindow innerPopupWindow;
    private int itemTextcolor = 0;
    /**
     * Zero means no line color. addView colors the line and hides the icon only when this is
     * nonzero.
     */
    private int itemlineColor= 0;
    private int paddingLeft = 0;
    /**
     * Read by addView for each new row, so changing it later leaves rows already added as they
     * are.
     */
    boolean mIsShowIcon=false;
    /**
     * Saved from the constructor for getShowOffSet. setOutsideTouchNotCancle changes the window
     * width but not this value.
     */
    private int popWindowWidth =0;
    /**
     * Points at the text view of the most recently added row and stays null until addView runs.
     */
    private TextView itemNameTex;
    public boolean isIsShowIcon() {
        return mIsShowIcon;
    }
    public void setIsShowIcon(boolean mIsShowIcon) {
        this.mIsShowIcon = mIsShowIcon;
    }

    private LinearLayout popContent;

    @SuppressWarnings("deprecation")
    public RightTopPopwindow(Context context,int width){
        this.context = context;
        // The height wraps the rows while the width is a fixed pixel value chosen by the caller.
        innerPopupWindow = new PopupWindow(context);
        innerPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        innerPopupWindow.setWidth(width);
        popWindowWidth =width;
        popContent = new LinearLayout(context);
        popContent.setOrientation(LinearLayout.VERTICAL);
        LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        params.gravity= Gravity.CENTER;
        popContent.setLayoutParams(params);
        popContent.setGravity(Gravity.CENTER);
        innerPopupWindow.setContentView(popContent);
        // Being both focusable and outside-touchable lets a touch outside the popup dismiss it.
        innerPopupWindow.setOutsideTouchable(true);
        innerPopupWindow.setFocusable(true);
    }

    public void setBackGround(Drawable d){
        if (d!=null){
            innerPopupWindow.setBackgroundDrawable(d);
        }else {
            // A null drawable falls back to a fixed color drawable, so the window keeps a
            // background either way.
            innerPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33333333")));
        }
    }

    public void setItemTextColor(int textcorlor){
        itemTextcolor = textcorlor;

    }

    public void setItemlineColor(int lineColor){
        itemlineColor = lineColor;

    }

    public void setPaddingLeft(int left ,int top,int right,int bottom){
        Log.e("PopWIndow","setPaddingLeft(left:"+left+",top:"+top+",right:"+right+",bottom:"+bottom+")");
        // Precondition: addView has run at least once, since this reads itemNameTex, and only the
        // last row's text gets centered. The content switches to full height with bottom gravity,
        // so the rows sit at the bottom above the fixed bottom padding. The left value is used for
        // both side paddings.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) popContent.getLayoutParams();
        layoutParams.height=LayoutParams.MATCH_PARENT;
        layoutParams.width=LayoutParams.WRAP_CONTENT;
        popContent.setGravity(Gravity.BOTTOM);
        itemNameTex.setGravity(Gravity.CENTER);

        popContent.setLayoutParams(layoutParams);
        float scale = context.getResources().getDisplayMetrics().density;
        // Converts 60dp to pixels with the display density; for example, density 3 gives 180px.
        int dp60Yu =(int)(60*scale);
        popContent.setPadding(left,top,left,dp60Yu);

    }
    public void setOutsideTouchNotCancle(){
        // Turns the popup into a full-screen, opaque, non-focusable panel that stays open on
        // outside touches. Call it before showing.
        innerPopupWindow.setWidth(LayoutParams.MATCH_PARENT);
        innerPopupWindow.setHeight(LayoutParams.MATCH_PARENT);
        innerPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        innerPopupWindow.setOutsideTouchable(false);
        innerPopupWindow.setFocusable(false);
    }
    public View addView(int resid,String itemName){
        // The view is inflated with a null parent, so the row gets its layout params when
        // popContent.addView attaches it.
        View itemLayout = LayoutInflater.from(context).inflate(R.layout.main_pop_item, null);

        itemLayout.setFocusable(true);
        itemLayout.setFocusableInTouchMode(true);
        ImageView icon =(ImageView)itemLayout.findViewById(R.id.linear_info3);
        icon.setBackgroundResource(resid);
        if(mIsShowIcon){
            icon.setVisibility(View.VISIBLE);
        }else{
            icon.setVisibility(View.GONE);
        }
        itemNameTex = (TextView)itemLayout.findViewById(R.id.text_size_info3);
        View ivDelete = itemLayout.findViewById(R.id.iv_delete);


        itemNameTex.setGravity(Gravity.LEFT);

        itemNameTex.setPadding(20, 0, 20, 0);

        itemNameTex.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        itemNameTex.setTextColor(Color.BLACK);

        // Gray is used while pressed, and the empty state set is the fallback. The fallback is
        // added last because a StateListDrawable uses the first entry that matches.
        StateListDrawable sd = new StateListDrawable();
        sd.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.GRAY));
        sd.addState(new int[]{ }, new ColorDrawable(Color.parseColor("#f5f5f5")));
        ivDelete.setClickable(true);
        ivDelete.setBackgroundDrawable(sd);


        itemNameTex.setText(itemName);
        // Rows without an icon resource (resid 0 or less) get an 8dp left margin on the text.
        if (resid<=0){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemNameTex.getLayoutParams();
            layoutParams.leftMargin = AndroidUtil.dip2px(context,8);
        }
        ImageView line =(ImageView)itemLayout.findViewById(R.id.txtUserName);
        // A nonzero line color overrides the icon flag: the icon is hidden, the row gets 5px side
        // padding and the line view is tinted.
        if (itemlineColor!=0){
            icon.setVisibility(View.GONE);
            itemLayout.setPadding(5, 0, 5, 0);
            line.setBackgroundColor(itemlineColor);
        }
        popContent.addView(itemLayout);

        // Returns the row's clickable delete view, so the caller can attach a click handler for
        // this item.
        return ivDelete;
    }

    /**
     * 显示弹出窗口
     */
    @SuppressWarnings("deprecation")
    public PopupWindow showPopWindow(View parent, int xOffset, int yOffset){
        // Requires at least one row. With none, getChildAt(-1) returns null and the next call
        // throws.
        LinearLayout childAt = (LinearLayout) popContent.getChildAt(popContent.getChildCount()-1);
        childAt.getChildAt(childAt.getChildCount()-1).setVisibility(View.GONE);
        innerPopupWindow.showAsDropDown(parent, xOffset, yOffset);
        return innerPopupWindow;
    }

    public PopupWindow showAtLocation(View parent, int x, int y){
        LinearLayout childAt = (LinearLayout) popContent.getChildAt(popContent.getChildCount()-1);
        childAt.getChildAt(childAt.getChildCount()-1).setVisibility(View.GONE);
        // With BOTTOM|LEFT gravity, x and y are offsets from the parent window's bottom-left
        // corner.
        innerPopupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.LEFT, x, y);
        return innerPopupWindow;
    }

    public PopupWindow showAtLocation(View parent, int gravity, int x, int y){
        LinearLayout childAt = (LinearLayout) popContent.getChildAt(popContent.getChildCount()-1);
        childAt.getChildAt(childAt.getChildCount()-1).setVisibility(View.GONE);
        innerPopupWindow.showAtLocation(parent, gravity, x, y);
        return innerPopupWindow;
    }

    public void disMissPopWindow(){
        // Exceptions from isShowing or dismiss are swallowed, so this can be called whether or not
        // the popup is up.
        try{
            if(innerPopupWindow.isShowing()){
                innerPopupWindow.dismiss();
            }
        }catch(Exception ex){

        }
    }
    /**
     * 针对用定位 ，请在click中使用
     */
    public int getShowOffSet(View v){
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Example: a screen width of 1080, the view's left edge at 900 and the 16dp margin as 48px
        // give rightDis 180. With a popup width of 400, xOff is -(400 - (180 - 48)) = -268. That
        // moves the popup left so its right edge ends at 1032, which is 48px inside the screen
        // edge.
        int rightDis = AndroidUtil.getScreenWidth(context) - location[0];
        int xOff = 0 - (this.popWindowWidth - (rightDis - AndroidUtil.dip2px(context, 16)));
        return xOff ;
    }
}
