/*
 * Span that draws link text in a fixed blue and, on a tap, opens URL links through the default
 * app's web runtime. The constructor normalizes the link with FaceModule.fitWWW. onClick first
 * checks the widget's tag, where "1" cancels the tap that follows a long press, and clears any
 * tag. updateDrawState styles sender and receiver text differently.
 */
package com.lorretec.eweixin.portal.chat.emoji;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.was.webruntime.Was;

/**
 * 链接span
 *
 */
public class MyClickSpan extends ClickableSpan {
    public boolean isSender = false;

    /**
     * Only TYPE_URL triggers an action in onClick; telephone and email spans do nothing when
     * tapped.
     */
    private int type = 1; // 默认1 表示网址 2 电话 3 邮件
    private String content = "";
    public static final int TYPE_URL = 1;
    public static final int TYPE_TEL = 2;
    public static final int TYPE_EMAIL = 3;
    /**
     * When true, URL taps are ignored.
     */
    private boolean isformPulg=false;

    public MyClickSpan(int type, String url, boolean isformPulg) {
        super();
        this.type = type;
        content = FaceModule.fitWWW(url);
        this.isformPulg=isformPulg;
    }

    @Override
    public void onClick(View widget) {
        boolean isClick = true;
        if (widget.getTag() != null) {
            widget.clearFocus();
            widget.invalidate();
            // A tag of "1" swallows this tap; clearing the tag below lets the next tap through.
            if (((String) widget.getTag()).equals("1")) {
                isClick = false;
            }
            widget.setTag(null);
        }
        if (!isClick) {
            // 达到解决点击长按冲突的效果
            return;
        }

        if (type == TYPE_URL) { // 超链接
            if(isformPulg)
                return;
            // The link content is passed with the default app ID so the runtime loads it.
            String sysCoreAppID = AppModule.getInstance().getDefaultAppID2();
            Was.getInstance().loadApp(sysCoreAppID, content);
        }

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Both branches use the same colour; only the underline differs, shown for received text
        // and hidden for sender text.
        if (isSender) {
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#4285F4"));
        } else {
            ds.setUnderlineText(true);
            ds.setColor(Color.parseColor("#4285F4"));
        }

    }

    public void setSenderStyle() {
        isSender = true;
    }

}
