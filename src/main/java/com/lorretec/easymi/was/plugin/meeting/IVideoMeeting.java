/*
 * The contract for one video meeting backend: it receives a context, sets up its SDK, joins a
 * meeting, invites people through a handler and reports in-meeting status.
 */
package com.lorretec.easymi.was.plugin.meeting;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.util.Map;

/**
 * 视频会议的实现（各会议SDK各有一个）
 */
public interface IVideoMeeting {
    void setContext(Context context);

    /** 初始化（认证）会议SDK */
    void initSDK(Map<String, String> params);

    /** 加入会议 */
    void joinMeet(Map<String, String> params);

    /** 会议中邀请人员：选人后把结果经mHandle交给界面 */
    void inviteDataInfo(Handler mHandle, Activity activity);

    /** 查询会议中的状态 */
    void inMeetingStatus();
}
