/*
 * Defines call and conference event methods with empty bodies, so a subclass overrides only the
 * events it cares about. The two nested enums name the call states and dual-stream states that the
 * state methods receive.
 */
package com.valvirex.sdk.otf;

import com.valvirex.sdk.model.AICaptionInfo;
import com.valvirex.sdk.model.AIParam;
import com.valvirex.sdk.model.ConfMgmtState;
import com.valvirex.sdk.model.InOutMeetingInfo;

import java.util.List;

public class SimpleNemoSDkListener {

    /**
     *  呼叫状态
     */
    public enum CallState {
        /**
         * Both onCallInvite and onCallStateChange take this enum as their first argument.
         */
        CONNECTING, CONNECTED, DISCONNECTED
    }

    /**
     * 双流状态
     */
    public enum NemoDualState {
        /**
         * onDualStreamStateChange takes this enum as its first argument, together with a display
         * name and a call type.
         */
        NEMO_DUAL_STAT_IDLE,
        NEMO_DUAL_STATE_RECEIVING,
        NEMO_DUAL_STATE_UNKNOWN,
        NEMO_DUAL_STATE_NOBANDWIDTH,
    }

    /**
     * 接收到呼叫请求
     */
    public void onCallReceive(String displayName, String uri, final int callDirect) {
    }

    /**
     * 主动呼叫远端
     */
    public void onCallInvite(CallState state, final int callId, String displayName, String uri) {

    }

    /**
     * Reports a new state with a cause string and, unlike onCallInvite, carries no call id,
     * display name or uri.
     */
    public void onCallStateChange(CallState state, String cause) {
    }

    /**
     * 双流状态改变
     */
    public void onDualStreamStateChange(NemoDualState state, String displayName, final int callType) {
    }


    /**
     * 视频数据状态改变
     */
    public void onVideoDataSourceChange(List<VideoInfo> videoInfoList, boolean isMainVideoChange) {
    }

    /**
     * 被踢出房间
     */
    public void onKickOut(int type, final int code) {
    }

    /**
     * 与服务器同步会议锁定状态
     */
    public void onMeetingLocked(String confId, boolean isLocked) {

    }

    /**
     * get the runtime information about GPU
     */
    public void onGpuInfoResult(List<String> gpuinfo) {

    }
    /**
     * Receives a notification as a numeric type plus data and title strings.
     */
    public void onIMNotification(int type, String data, String title) {
    }

    /**
     * participants list changed
     */
    public void onRosterChange(RosterWrapper participates) {
    }

    /**
     * @param listSpeaker list of speaking participants
     */
    public void onSpeakerChanged(List<Speaker> listSpeaker) {

    }

    /**
     * video status changed
     */
    public void onVideoStatusChange(int state) {
    }

    /**
     * trap when network indicator should display
     */
    public void onNetworkIndicatorLevel(final int level) {
    }

    /**
     * record status changed
     * @param path path of record file
     */
    public void onRecordStatusNotification(final int type, boolean error, String path) {
    }

    /**
     * Delivers one caption with its text, original text, type and source, and with start, end and
     * duration passed as strings rather than numbers, so a handler must parse any timing it needs.
     */
    public void onCaptionNotification(String localPath, String videoSessionId, String caption, String original, String type, String source,
                                      String start, String end, String duration) {

    }

    /**
     * Receives a list of in/out entries, each with a type and an external user id.
     */
    public void onInOutReminder(List<InOutMeetingInfo> infos) {
    }

    /**
     * Receives face state plus an error flag; AIParam declares no fields.
     */
    public void onAiFace(AIParam state, boolean error) {
    }

    public void onAiCaption(AICaptionInfo captionInfo) {
    }

    /**
     * Receives the operation and muteIsDisabled strings held in ConfMgmtState.
     */
    public void onConfMgmtStateChanged(ConfMgmtState state) {
    }

    /**
     * callback when the howling occured
     */
    public void onHowlingDetected(boolean howling) {

    }

    /**
     * Receives stream details; VideoStreamInfo declares no members.
     */
    public void onVideoStreamInfo(VideoStreamInfo info) {

    }

}
