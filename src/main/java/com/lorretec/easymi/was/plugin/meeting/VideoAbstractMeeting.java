/*
 * A base for meeting backends that stores the context passed to setContext for subclasses to use.
 */
package com.lorretec.easymi.was.plugin.meeting;

import android.content.Context;

/**
 * 视频会议实现的基类，持有界面环境
 */
public abstract class VideoAbstractMeeting implements IVideoMeeting {
    protected Context context;

    @Override
    public void setContext(Context context) {
        this.context = context;
    }
}
