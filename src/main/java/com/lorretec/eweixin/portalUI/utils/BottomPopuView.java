/*
 * Builds and shows a full-screen popup that dims the screen behind an inflated bottom panel with a
 * confirm control, a cancel control and a close-only area. Callers set the optional title, button
 * text and listeners, then call show with any view attached to the target window. show builds a
 * fresh PopupWindow on each call and returns it. The confirm and cancel clicks report to the
 * OnButtonListenter before dismissing, and any dismissal of the window ends in the
 * OnCancelListener through its dismiss listener.
 */
package com.lorretec.eweixin.portalUI.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;

/**底部弹出的确认框，可设置标题和确认按钮文字*/
public class BottomPopuView {
    /**
     * Reassigned by every show call; the click and key handlers read this field when they run, not
     * when they are created.
     */
    private PopupWindow popuWindow;
    private Context context;
    private String title;
    private String buttonString;
    private OnButtonListenter onbuttonListenter;
    private OnCancelListener onCancelListener;

    public BottomPopuView(Context context) {
        this.context=context;
    }

   public void setTitle(String s){
        this.title=s;
   }

    public void setButtonString(String s){
        this.buttonString=s;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public PopupWindow show(View view){
        RelativeLayout rootLayout=new RelativeLayout(context);
        // Translucent dark backdrop covering the whole window behind the inflated panel.
        rootLayout.setBackgroundColor(Color.parseColor("#88000000"));
        RelativeLayout.LayoutParams params3=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(params3);


        LinearLayout container= (LinearLayout) View.inflate(context,R.layout.bottom_popuwindow_layout,null);
        TextView button= (TextView) container.findViewById(R.id.sure_delte_button);
        TextView scrollLayout= (TextView) container.findViewById(com.jrmf360.rplib.R.id.scroll_layout);
        TextView titleTv= (TextView) container.findViewById(com.jrmf360.rplib.R.id.download_kk_version);
        LinearLayout tvSearch= (LinearLayout) container.findViewById(com.jrmf360.rplib.R.id.tv_search);
        LinearLayout backLayout= (LinearLayout) container.findViewById(com.jrmf360.rplib.R.id.top_layout);
        // Null or empty title and button text are skipped, so the texts already in
        // bottom_popuwindow_layout stay.
        if (!TextUtils.isEmpty(title)){
            titleTv.setText(title);
        }
        if (!TextUtils.isEmpty(buttonString)){
            button.setText(buttonString);
        }

        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0,0,0,0);
        params.addRule(RelativeLayout.ALIGN_BOTTOM);
        container.setLayoutParams(params);
        rootLayout.addView(container);
        // -1 is MATCH_PARENT for width and height, so the dim backdrop fills the screen; true
        // makes the window focusable so it can receive key events such as back.
        popuWindow=new PopupWindow(rootLayout,-1,-1,true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onbuttonListenter!=null) {
                    onbuttonListenter.onSureClick();
                }
                // Dismissing also fires the dismiss listener set below, so OnCancelListener runs
                // right after onSureClick as well.
                popuWindow.dismiss();

            }
        });
        scrollLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onbuttonListenter!=null) {
                    onbuttonListenter.oncancelClick();
                }
                popuWindow.dismiss();
            }
        });

        // This area only closes the window, with no OnButtonListenter callback; OnCancelListener
        // still runs through the dismiss listener.
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popuWindow.dismiss();
            }
        });
        popuWindow.setAnimationStyle(R.style.AnimationFade);
        if(!popuWindow.isShowing()){
            popuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
        }
        // Made focusable so it can hold focus and receive the back key; the listener returns
        // false, so the event is not consumed and other handlers still see it.
        tvSearch.setFocusable(true);
        tvSearch.setFocusableInTouchMode(true);
        tvSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if(keyCode == KeyEvent.KEYCODE_BACK){
                        popuWindow.dismiss();
                    }
                }
                return false;
            }
        });
        // Every way the window closes funnels here, so OnCancelListener is the one notification
        // that the popup is gone.
        popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onCancelListener!=null){
                    onCancelListener.onCancel();
                }
            }
        });
        return popuWindow;
    }

    public interface OnCancelListener{
        void onCancel();
    }
    /**
     * Registers the receiver for both confirm and cancel clicks; it can be set before or after
     * show, since the handlers read the field only when clicked.
     */
    public  void setOnSureListenner(OnButtonListenter onButtonListenter){
        this.onbuttonListenter=onButtonListenter;
    }
    // 暴露的接口供调用者实现
    public interface OnButtonListenter {
        public void onSureClick();
        public void oncancelClick();
    }

}
