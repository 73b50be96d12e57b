/*
 * Vertical tab container that takes over a sideways drag from its children and reports a slide
 * when the finger is lifted. onInterceptTouchEvent records where the press started and claims the
 * gesture once the finger has moved more than 80 px left or right of it. onTouchEvent then handles
 * the rest of the gesture and, on ACTION_UP, calls the registered OnSlideListener, but only after
 * setIsCanSlide(true).
 */
package com.lorretec.eweixin.portalUIPad.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * tab容器，可以响应左右滑动
 */

public class TabLayout extends LinearLayout {
    float lastX,downX;
    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);

    }
    OnSlideListener onSlideListener;
    public void setOnSlideListener(OnSlideListener onSlideListener){
        this.onSlideListener = onSlideListener;
    }
    public interface  OnSlideListener{
        void onSlide();
    }

    boolean isCanSlide = false;
    public void setIsCanSlide(boolean b){
        isCanSlide = b;
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            downX = ev.getX();
        }
        if(ev.getAction() == MotionEvent.ACTION_MOVE){
            // Returning true here sends ACTION_CANCEL to the child that held the touch, and later
            // events come to onTouchEvent.
            if(Math.abs(downX-ev.getX())>80){
                return true;
            }
            return super.onInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        lastX = event.getX();
        // The listener fires on any release that reaches this view, whatever the distance or
        // direction.
        if(event.getAction() == MotionEvent.ACTION_UP){
            if(isCanSlide){
                checkSlide();
            }

        }

        return super.onTouchEvent(event);
    }
    void checkSlide(){
        if(onSlideListener!=null){
            onSlideListener.onSlide();
        }
    }
}
