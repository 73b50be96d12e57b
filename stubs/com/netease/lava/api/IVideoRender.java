// Stand-in for the NetEase RTC video render interface.
package com.netease.lava.api;

public interface IVideoRender {
    enum ScalingType {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED
    }

    void setScalingType(ScalingType scalingType);
}
