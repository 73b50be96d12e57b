/*
 * Creates the video meeting implementation chosen by the request parameters, given a context.
 */
package com.lorretec.easymi.was.plugin.meeting;

import android.content.Context;

import java.util.Map;

/**
 * 按参数impl创建视频会议实现
 */
public interface IVideoMeetFactory {
    IVideoMeeting createVideoMeeting(Map<String, String> params, Context context);
}
