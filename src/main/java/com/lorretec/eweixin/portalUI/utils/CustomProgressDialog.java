/*
 * Wraps a PopupWindow around a LoadingCircleLayout to show a full-window loading indicator with
 * hint text, anchored at the bottom center of the activity's decor view. show sets the text,
 * displays the popup if it is not already up and starts the rolling animation; hide stops rolling
 * and dismisses the popup if it is visible.
 */
package com.lorretec.eweixin.portalUI.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lorretec.common.log.Log;

public class CustomProgressDialog {
    Activity				context;
    private LoadingCircleLayout    popView;
    private PopupWindow pop;

    public CustomProgressDialog(Activity context) {
        this.context = context;
        init();
    }

    private void init() {
        popView = new LoadingCircleLayout(context);

        // The final true argument makes the popup focusable, but the next line turns focus back
        // off before it is ever shown.
        pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setFocusable(false); //不要获取焦点
    }

    public void show(String msg) {
        Log.debug("ZHD", "show");
        this.popView.setHintString(msg);
        if(!this.pop.isShowing()){
            this.pop.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        // Rolling starts on every show call, even when the popup was already visible and only the
        // hint changed.
        popView.startRolling();
    }

    public void hide(){
        if(pop == null){
            Log.debug("popWindow", "pop = null");
            return;
        }
        popView.stopRolling();
        if(this.pop.isShowing()){
            Log.debug("popWindow", "isShowing");
            this.pop.dismiss();
        }
    }

    public boolean isShowing() {
        return this.pop.isShowing();
    }
}
