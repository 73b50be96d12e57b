/*
 * A FrameLayout that can hand its touch stream to an outside EventProcesser.
 * setReceiveTouchEvent(true) arms it. From then on, each event that reaches this view's
 * onTouchEvent is forwarded and consumed until ACTION_UP or ACTION_CANCEL disarms it. When it is
 * unarmed or has no processor, events fall through to normal FrameLayout handling.
 */
package com.lorretec.eweixin.portalUIPad.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class RootContainer extends FrameLayout {
    public static final String TAG="RootContainer";
    private EventProcesser eventProcesser;
    /**
     * Forwarding flag; it starts off, setReceiveTouchEvent turns it on, and UP or CANCEL turn it
     * back off.
     */
    private boolean receiveTouchEvent=false;
    public RootContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEventProcesser(EventProcesser eventProcesser) {
        this.eventProcesser = eventProcesser;
    }

    public void setReceiveTouchEvent(boolean receiveTouchEvent) {
        this.receiveTouchEvent = receiveTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                Log.i(TAG, "ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                Log.i(TAG, "ACTION_MOVE");
                break;
            case MotionEvent.ACTION_UP:
                Log.i(TAG, "ACTION_UP");
                break;
            case MotionEvent.ACTION_CANCEL:
                Log.i(TAG, "ACTION_CANCEL");
                // Cancel clears the flag before the check below, so a cancelled gesture is never
                // forwarded and gets the default handling.
                receiveTouchEvent=false;
                break;
        }
        if(receiveTouchEvent){
            if(eventProcesser!=null){
                eventProcesser.onTouchEvent(event);

                // The UP event itself is still forwarded and consumed; only afterwards does
                // forwarding stop. The processor's return value is ignored.
                if(event.getAction() == MotionEvent.ACTION_UP)
                    receiveTouchEvent=false;

                return true;
            }
        }

        return super.onTouchEvent(event);
    }

    public interface EventProcesser{
        public boolean onTouchEvent(MotionEvent event);
    }
}
