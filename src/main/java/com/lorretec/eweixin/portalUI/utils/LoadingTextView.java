/*
 * Animates trailing dots after a TextView's text. A Timer task posts a message every 500 ms to a
 * Handler bound to the thread that creates the view, and the Handler cycles the suffix through
 * one, two and three dots. startLoading records the base text, endLoading cancels the timer, and
 * detaching from the window stops a running animation and flags it to resume on the next attach.
 */
package com.lorretec.eweixin.portalUI.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class LoadingTextView extends TextView {

    Timer timer;
    private boolean resumeOnAttach;
    private String srcString = "";
    int dotIndex = 0;
    String[] dotStates = { ".", "..", "..."};
    /**
     * The Timer thread only sends a message, so setText always runs on the Handler's thread.
     */
    Handler handler = new Handler() {
       @Override
        public void handleMessage(Message msg) {

            // dotIndex points at the state to show next. The wrap happens before the array read,
            // so the index stays within dotStates.
            if(dotIndex >=3){
                dotIndex = 0;
            }
            LoadingTextView.this.setText(srcString + dotStates[ dotIndex ] );
            dotIndex++;
        }
    };


    public LoadingTextView(Context context) {
        this(context,null);
    }

    public LoadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLoading(){
        // The current text, without the dots left by the last run, becomes the base for the dots.
        // Each call schedules another task on the timer.
        String current = getText().toString();
        if(dotIndex == 0 || !current.equals(srcString + dotStates[ dotIndex - 1 ])){
            srcString = current;
        }
        if(timer==null){
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                handler.sendEmptyMessage(0);
            }
        },0,500);

    }

    public void endLoading(){
        if(timer!=null){
            timer.cancel();
        }
        timer = null;
        resumeOnAttach = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(resumeOnAttach){
            resumeOnAttach = false;
            startLoading();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if(timer!=null){
            endLoading();
            // This is set after endLoading, which clears the flag, so the animation restarts on
            // the next attach.
            resumeOnAttach = true;
        }
        super.onDetachedFromWindow();
    }



}
