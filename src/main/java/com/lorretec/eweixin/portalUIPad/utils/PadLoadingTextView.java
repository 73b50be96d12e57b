/*
 * A TextView that animates trailing dots after its text. startLoading records the current text as
 * the base. A timer then posts to a Handler every 500 ms, which sets the base plus ".", ".." or
 * "..." in turn. endLoading, which also runs on detach, cancels the timer.
 */
package com.lorretec.eweixin.portalUIPad.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class PadLoadingTextView extends TextView {
    private String srcString = "";

    public PadLoadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PadLoadingTextView(Context context) {
        this(context, null);
    }

    int index = 0;
    String[] dotSuffixes = new String[]{".", "..", "..."};


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Wraps the index after the third suffix, so "Wait" shows "Wait.", "Wait..", "Wait..."
            // and then "Wait." again.
            if (index >= 3) {
                index = 0;
            }
            setText(srcString+dotSuffixes[index]);
            index++;
        }
    };

    Timer timer = new Timer();

    public void startLoading() {
        srcString=getText().toString();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 0, 500);

    }

    @Override
    protected void onDetachedFromWindow() {
        // A dialog dismissed without hide() takes its view away while the timer still runs.
        endLoading();
        super.onDetachedFromWindow();
    }

    public void endLoading() {

        if (timer != null) {
            timer.cancel();
        }
        timer = null;

    }
}
