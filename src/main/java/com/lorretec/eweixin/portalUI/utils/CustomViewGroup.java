/*
 * FrameLayout subclass holding a Handler that, given a MotionEvent as the message object, replays
 * it to the first child five times while shifting its location. Even passes move it 20 px left and
 * 2 px up, odd passes 20 px right and 2 px down, each from the previous position, with a 15 ms
 * pause between passes.
 */
package com.lorretec.eweixin.portalUI.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.lorretec.common.log.Log;

/**
 *  自定义的viewgroup
 */
public class CustomViewGroup extends FrameLayout {
    public CustomViewGroup(Context context) {
        super(context);
    }

    public CustomViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            // Because setLocation changes the same event object each time, a touch starting at x
            // lands at x-20, x, x-20, x, x-20 across the five passes.
            for(int i = 0 ; i <5 ; i++){

                MotionEvent event = (MotionEvent) msg.obj;
                boolean odd = i%2 == 1;
                event.setLocation(odd ? event.getX() +20 : event.getX() -20, odd? event.getY()+2: event.getY() -2);
                Log.debug("===","callback  action = " + event.getAction());
                getChildAt(0).onTouchEvent(event);
                try {
                    // The sleep blocks the thread whose looper this Handler was created on, since
                    // the no-argument constructor binds it to the thread that built this view.
                    Thread.sleep(15);
                } catch (InterruptedException e) {
                    // ignored
                }
            }


        }
    };

}
