/*
 * Adds a self-repeating render loop to the SDK's OpenGL texture view. While the view is visible, a
 * posted runnable triggers a redraw and reposts itself after a delay set by the frame rate.
 * Visibility changes start or stop the loop.
 */
package com.lorretec.eweixin.portal.rtc.xiaoyu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.valvirex.sdk.otf.OpenGLTextureView;

public class XyVideoView extends OpenGLTextureView {

    private int frameRate = 15;
    /** A shared-content stream renders at a lower rate than camera video. */
    private boolean isContent;

    public XyVideoView(Context context) {
        super(context);
    }

    public XyVideoView(Context context, boolean isUseForLocalVideo) {
        super(context, isUseForLocalVideo);
    }

    public XyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(boolean content) {
        this.isContent = content;
        // Content drops the rate to 5 fps, a 200 ms delay; camera video uses 15 fps, which is
        // 1000/15 = 66 ms in integer division.
        frameRate = content ? 5 : 15;
    }

    public boolean isContent() {
        return isContent;
    }

    public void startRender() {
        requestRender(true);
    }

    public void stopRender() {
        requestRender(false);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if(visibility == View.VISIBLE){
            startRender();
        }else{
            stopRender();
        }
    }

    private void requestRender(boolean enable) {
        // Removing any pending runnable first keeps at most one frame scheduled, so repeated start
        // calls don't stack.
        removeCallbacks(mRenderRunnabler);
        if(enable && getVisibility()==View.VISIBLE){
            postDelayed(mRenderRunnabler, 1000/frameRate);
        }
    }

    private Runnable mRenderRunnabler = new Runnable() {
        @Override
        public void run() {
            // The no-argument requestRender is the inherited redraw; the boolean overload then
            // schedules the next frame.
            requestRender();
            requestRender(true);
        }
    };

}
