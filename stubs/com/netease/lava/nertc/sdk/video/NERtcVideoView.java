// Stand-in for the NetEase RTC video view (the vendor's native renderer is not available): a plain surface that shows no video.
package com.netease.lava.nertc.sdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.netease.lava.api.IVideoRender;

public class NERtcVideoView extends FrameLayout implements IVideoRender {
    public final SurfaceView mVideoView;
    private ScalingType scalingType = ScalingType.SCALE_ASPECT_BALANCED;

    public NERtcVideoView(Context context) {
        this(context, null);
    }

    public NERtcVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new SurfaceView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setScalingType(ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    public void clearImage() {
        mVideoView.invalidate();
    }
}
