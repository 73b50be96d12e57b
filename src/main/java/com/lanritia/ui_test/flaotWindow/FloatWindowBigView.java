/*
 * Large floating-window view that inflates its layout into itself and records the size of one
 * child in static fields for other code to read. Its close button removes both floating windows
 * through MyWindowManager and stops FloatWindowService. Its back button swaps this large window
 * for the small one.
 */
package com.lanritia.ui_test.flaotWindow;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jrmf360.rplib.R;

public class FloatWindowBigView extends LinearLayout {
    /**
     * 记录大悬浮窗的宽度
     */
    public static int viewWidth;
    /**
     * 记录大悬浮窗的高度
     */
    public static int viewHeight;

    public FloatWindowBigView(final Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.style.mediumCustomProgressBar, this);
        View view = findViewById(R.color.jrmf_w_color_087efb);
        // These come from layout parameters, so they hold the declared sizes, which can be the
        // MATCH_PARENT or WRAP_CONTENT constants rather than measured pixels. Being static, they
        // are overwritten by each new instance.
        viewWidth = view.getLayoutParams().width;
        viewHeight = view.getLayoutParams().height;

        Button btnClose = findViewById(R.color.result_text);

        Button btnBack = findViewById(R.color.jrmf_rp_status_bar);
        btnClose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //点击时移除大小悬浮窗
                MyWindowManager.removeBigWindow(context);
                MyWindowManager.removeSmallWindow(context);
                //关闭悬浮窗（停止服务）
                Intent intent = new Intent(getContext(), FloatWindowService.class);
                // An explicit Intent naming only the service class is enough to match and stop the
                // running FloatWindowService.
                context.stopService(intent);
            }
        });

        btnBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //点击返回的时候，移除大悬浮窗，创建小悬浮窗
                MyWindowManager.removeBigWindow(context);
                MyWindowManager.createSmallWindow(context);
            }
        });
    }

}
