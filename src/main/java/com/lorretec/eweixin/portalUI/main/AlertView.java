/*
 * Builds a full-screen modal dialog as a PopupWindow. The constructor inflates the card and wires
 * both buttons once; setters then change the texts, the button count and the listener; show()
 * places the window over the anchor or the activity's decor view. Each button press first notifies
 * the listener, if one is set, and then dismisses the window. Because every view is created in the
 * constructor, the setters can be called at any time after construction.
 */
package com.lorretec.eweixin.portalUI.main;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;

public class AlertView {
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_DOUBLE = 2;


    private Activity context;
    private View anchorView;
    Button sureButton;
    Button cancelButton;
    TextView title;
    TextView content;
    OnClickListener clickListener;

    private PopupWindow popupWindow;

    /**
     * Starts as TYPE_SINGLE, so the window built in the constructor hides the cancel button until
     * setType picks another type.
     */
    private int type = TYPE_SINGLE;

    public AlertView(Activity context) {
        this.context = context;
        initPopWindow();
    }

    public void setAnchorView(View view) {
        anchorView = view;
    }

    public void setType(int type){
        this.type = type;
        // Only TYPE_SINGLE hides the cancel button; any other number, such as 0 or 3, falls to the
        // else branch and shows it.
        if(type == TYPE_SINGLE){
            cancelButton.setVisibility(View.GONE);
        }else{
            cancelButton.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleStr(String title){
        this.title.setText(title);
    }

    public void setContentStr(String content){
        this.content.setText(content);
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void initPopWindow(){
        RelativeLayout container = new RelativeLayout(context);
        // The semi-transparent black fill covers the whole screen and dims the activity behind the
        // dialog; in this color string the alpha byte comes first.
        container.setBackgroundColor(Color.parseColor("#aa000000"));
        container.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout popView = (LinearLayout) LinearLayout.inflate(context, R.layout.pop_layout, null);
        // The card is 200dp tall with 20dp side margins, each converted to pixels for the current
        // screen density, and it is centered in the dimmed container.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtil.dip2px(context,200));
        layoutParams.setMargins(AndroidUtil.dip2px(context,20),0,AndroidUtil.dip2px(context,20),0);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        popView.setLayoutParams(layoutParams);
        title = popView.findViewById(androidx.emoji.R.id.title);
        content = popView.findViewById(com.jrmf360.rplib.R.id.iv_attachment);
        sureButton = popView.findViewById(R.id.sure);
        cancelButton = popView.findViewById(com.jrmf360.rplib.R.id.chatmsg_content_zoom_in);

        if(type == TYPE_SINGLE){
            cancelButton.setVisibility(View.GONE);
        }else{
            cancelButton.setVisibility(View.VISIBLE);
        }

        // The listener runs before hide(), so it sees the click while the popup is still up; with
        // no listener the press only dismisses the window.
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    clickListener.onSureClick();
                }
                hide();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    clickListener.onCancelClick();
                }
                hide();
            }
        });

        container.addView(popView);
        // The last argument makes the window focusable, so it takes touches and key events from
        // the activity while it is shown.
        popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
    }

    public void show(){
        if (popupWindow == null) {
            Log.d("ActionSheet", "can not show ActionSheet before setProp <buttons>");
            return;
        }
        try {
            // Without an anchor, the activity's decor view supplies the window to attach to; the
            // full-size content fills the screen either way.
            View view = anchorView==null?context.getWindow().getDecorView():anchorView;
            // Any exception raised while showing is caught and ignored, so show() then returns
            // without displaying anything.
            popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }catch (Exception e){

        }
    }

    public void hide(){
        try{
            if(popupWindow != null){
                popupWindow.dismiss();
            }
        }catch (Exception e){

        }
    }

    public interface OnClickListener {
        public void onSureClick();
        public void onCancelClick();
    }

    public void setsureButtonStr(String title){
        sureButton.setText(title);
    }

    public void setCancelButtonStr(String title){
        cancelButton.setText(title);
    }
}
