/*
 * Shows a modal loading overlay over an Activity. The overlay is a translucent full-window layer
 * with a centered white card that holds a spinning PadLoadingBall and a PadLoadingTextView whose
 * dots cycle. Each show builds a new view tree and PopupWindow after hiding the previous one, and
 * hide stops both animations before dismissing.
 */
package com.lorretec.eweixin.portalUIPad.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.engine.modal.device.DeviceInfo;

public class PadCustomProgressDialog {
    Activity context;
    PadLoadingTextView loadingTextView;
    private Handler mHandle;
    private Runnable r;
    private PopupWindow popWindow;
    private PadLoadingBall ball;
    private PadLoadingProgress pgbar;

    public PadCustomProgressDialog(Activity context) {
        this.context = context;
        mHandle = new Handler();
    }

    public void show() {
        // The no-argument form passes "..." as the base text, so the animated label reads "....",
        // "....." and "......".
        show("...");
    }

    public void show(String feedBack) {
        Log.error("ZHD", "show");
        // Dismisses any overlay from an earlier call and cancels its views' timers before the
        // fields point at new views. Otherwise the old popup would stay on screen with no
        // reference left to close it.
        hide();
        int sw = DeviceInfo.getScreenWidth();
        int sh = DeviceInfo.getScreenHeight();

        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;

        RelativeLayout rl = new RelativeLayout(context);
        rl.setBackgroundColor(Color.parseColor("#88000000"));
        LayoutParams lps = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        rl.setLayoutParams(lps);

        // The card is a fixed 151 dp square, converted to pixels for this device and centered in
        // the overlay.
        RelativeLayout.LayoutParams rlps = new RelativeLayout.LayoutParams(
                AndroidUtil.dip2px(context, 151), AndroidUtil.dip2px(context, 151));
        rlps.addRule(RelativeLayout.CENTER_IN_PARENT);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);


        ball = new PadLoadingBall(context);
        LayoutParams bp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bp.gravity = Gravity.CENTER;
        bp.topMargin = 60;
        content.addView(ball, bp);



        loadingTextView = new PadLoadingTextView(context);
        loadingTextView.setText(feedBack);
        loadingTextView.setTextSize(11f);
        loadingTextView.setMaxLines(3);
        loadingTextView.setTextColor(context.getResources().getColor(
                R.color.main_app_color));
        LayoutParams tp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tp.gravity = Gravity.CENTER;
        tp.topMargin = 30;
        tp.bottomMargin = 10;
        content.addView(loadingTextView, tp);
        content.setBackgroundResource(R.drawable.shape);
        // The cast needs R.drawable.shape to inflate as a GradientDrawable. Its fill is then set
        // to white so the card is opaque on the dim layer.
        GradientDrawable myGradientDrawable = (GradientDrawable) content.getBackground();
        myGradientDrawable.setColor(Color.parseColor("#ffffffff"));


        rl.addView(content, rlps);

        // The popup covers the whole display in pixels, and the true argument makes it focusable
        // so it takes input while shown.
        popWindow = new PopupWindow(rl, width, height, true);
        if (!popWindow.isShowing()) {
            popWindow.showAtLocation(context.getWindow().getDecorView(),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }


        loadingTextView.startLoading();
        ball.startRolling();
    }

    public void hide() {
        // Nothing has been shown yet, so there are no views to stop.
        if (popWindow == null) {
            return;
        }
        ball.endRolling();
        loadingTextView.endLoading();
        if (popWindow.isShowing()) {
            popWindow.dismiss();
        }

    }


}
