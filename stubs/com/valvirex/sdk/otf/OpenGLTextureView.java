// Stand-in for the video-meeting engine SDK (native media engine), not rebuilt here.
package com.valvirex.sdk.otf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/** Shows one video source; without the media engine there are no frames, so a render only redraws. */
public class OpenGLTextureView extends TextureView {
    private final boolean useForLocalVideo;
    private String sourceID;

    public OpenGLTextureView(Context context) {
        this(context, false);
    }

    public OpenGLTextureView(Context context, boolean isUseForLocalVideo) {
        super(context);
        useForLocalVideo = isUseForLocalVideo;
    }

    public OpenGLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        useForLocalVideo = false;
    }

    public void setSourceID(String sourceID) {
        this.sourceID = sourceID;
        requestRender();
    }

    public String getSourceID() {
        return sourceID;
    }

    public void requestRender() {
        invalidate();
    }
}
