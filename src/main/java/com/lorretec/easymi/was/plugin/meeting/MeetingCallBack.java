/*
 * Receives the status codes that a meeting SDK reports.
 */
package com.lorretec.easymi.was.plugin.meeting;

/**
 * 会议SDK事件回调：code为SDK的状态码（如1007 认证成功）
 */
public interface MeetingCallBack {
    void loadCode(int code);
}
