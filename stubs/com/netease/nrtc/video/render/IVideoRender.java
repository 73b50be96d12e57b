// Stand-in for the old NetEase RTC video render interface.
package com.netease.nrtc.video.render;

public interface IVideoRender {
}
