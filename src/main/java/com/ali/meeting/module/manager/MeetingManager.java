package com.ali.meeting.module.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.ali.meeting.module.AliMeetingThreadPool;
import com.ali.meeting.module.entity.MeetingInfo;
import com.ali.meeting.module.entity.MeetingMember;
import com.ali.meeting.module.request.CreateMeetingRsp;
import com.ali.meeting.module.request.GetFinishedMeetingRsp;
import com.ali.meeting.module.request.GetMeetingMembersRsp;
import com.ali.meeting.module.request.GetProcessingMeetingRsp;
import com.ali.meeting.module.request.JoinMeetingRsp;
import com.alibaba.alimeeting.uisdk.AliMeetingDetailConfig;
import com.alibaba.alimeeting.uisdk.AliMeetingJoinConfig;
import com.alibaba.alimeeting.uisdk.AliMeetingUIManager;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.avchat.ali.AliAVChatModule;
import com.lorretec.eweixin.portal.messageStack.MessageStack;
import com.lorretec.eweixin.portal.messageStack.Req;
import com.lorretec.eweixin.portal.messageStack.Rsp;
import com.lorretec.eweixin.portal.rtc.ResultObj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Calls the meeting service through the message stack and opens joined meetings in the Ali meeting
 * screens. Registered in IocContainer as "meeting_manager".
 */
public class MeetingManager implements IMeetingManager {
    private static final String TAG = "MeetingManager";
    private static final String PREFS = "ali_meeting_config";
    /** The meeting state of a meeting that is still running. */
    private static final int STATE_PROCESSING = 2;

    private final Context context;
    private volatile MeetingInfo currMeeting;
    private int pendingMeetingId = -1;
    private String pendingMeetingCode;

    private static class MeetingReq extends Req {
        MeetingReq(String url, Class<? extends Rsp> rspClass) {
            this.url = url;
            this.rspClass = rspClass;
        }
    }

    /** meeting/info's reply: the whole meeting, as a list reads it, with its members as meeting/members reads them. */
    public static class MeetingInfoRsp extends Rsp {
        public MeetingInfo meetingInfo;

        @Override
        public void parseData(Object data) {
            meetingInfo = MeetingInfo.parseMeetingData((Map<String, Object>) data);
            GetMeetingMembersRsp members = new GetMeetingMembersRsp();
            members.parseData(data);
            meetingInfo.setMeetingMembers(members.meetingMembers);
        }
    }

    public MeetingManager(Context context) {
        this.context = context;
    }

    @Override
    public void checkAliAccount() {
        AliAVChatModule.getInstance().checkAliLoginState(new AliAVChatModule.AliLoginCallBack() {
            @Override
            public void loginSuccess() {
                Log.debug(TAG, "ali account ready");
            }

            @Override
            public void loginFailed(int code, String errorMessage) {
                Log.error(TAG, "ali account failed: " + code + " " + errorMessage);
            }
        });
    }

    @Override
    public boolean inMeeting() {
        return currMeeting != null;
    }

    @Override
    public boolean getMeetingConfig(String key) {
        // The camera starts off and the microphone on, as for a new reservation.
        return prefs().getBoolean(key, key.endsWith("mic"));
    }

    @Override
    public void setMeetingConfig(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS + "_" + UserManager.getInstance().getCurrUserID(), Context.MODE_PRIVATE);
    }

    @Override
    public int createMeeting(int meetingType, MeetingMember[] members) {
        MeetingInfo info = new MeetingInfo();
        info.setMeetingType(meetingType);
        List<MeetingMember> list = new ArrayList<>();
        if (members != null) {
            for (MeetingMember m : members) {
                list.add(m);
            }
        }
        info.setMeetingMembers(list);
        info.setOpenCamera(getMeetingConfig("meeting.config.camera"));
        info.setOpenMic(getMeetingConfig("meeting.config.mic"));
        return createMeeting(info);
    }

    @Override
    public int createMeeting(MeetingInfo meetingInfo) {
        MeetingReq req = new MeetingReq("meeting/create", CreateMeetingRsp.class);
        setMeetingParams(req, meetingInfo);
        CreateMeetingRsp rsp = (CreateMeetingRsp) MessageStack.getInstance().send(req);
        // An instant meeting is entered as soon as it exists; a reserved one waits for its time.
        if (rsp.errorCode == 0 && meetingInfo.getMeetingType() == 1) {
            return joinMeeting(rsp.meetingInfo.getMeetingId(), rsp.meetingInfo.getMeetingCode(),
                    "1".equals(meetingInfo.getCameraFlag()), "1".equals(meetingInfo.getMicFlag()));
        }
        return rsp.errorCode;
    }

    @Override
    public int modifyMeeting(MeetingInfo meetingInfo) {
        MeetingReq req = new MeetingReq("meeting/modify", Rsp.class);
        req.setParam("meetingId", meetingInfo.getMeetingId());
        setMeetingParams(req, meetingInfo);
        return MessageStack.getInstance().send(req).errorCode;
    }

    private void setMeetingParams(Req req, MeetingInfo info) {
        req.setParam("meetingType", info.getMeetingType());
        req.setParam("meetingName", info.getMeetingName());
        req.setParam("meetingInfo", info.getMeetingInfo());
        req.setParam("scheduleStartTime", info.getScheduleStartTime());
        req.setParam("scheduleEndTime", info.getScheduleEndTime());
        req.setParam("cameraFlag", info.getCameraFlag());
        req.setParam("micFlag", info.getMicFlag());
        List<Integer> userIds = new ArrayList<>();
        if (info.getMeetingMembers() != null) {
            for (MeetingMember m : info.getMeetingMembers()) {
                userIds.add(m.getUserId());
            }
        }
        req.setParam("members", userIds);
    }

    @Override
    public int joinMeeting(MeetingInfo meetingInfo) {
        return joinMeeting(meetingInfo.getMeetingId(), meetingInfo.getMeetingCode(),
                getMeetingConfig("meeting.config.camera"), getMeetingConfig("meeting.config.mic"));
    }

    @Override
    public int joinMeeting(int meetingId, String meetingCode, boolean openCamera, boolean openMic) {
        MeetingReq req = new MeetingReq("meeting/join", JoinMeetingRsp.class);
        req.setParam("meetingId", meetingId);
        req.setParam("meetingCode", meetingCode == null ? "" : meetingCode);
        req.setParam("aliAccount", AliAVChatModule.getInstance().getCurrAliAccount());
        JoinMeetingRsp rsp = (JoinMeetingRsp) MessageStack.getInstance().send(req);
        if (rsp.errorCode != 0) {
            return rsp.errorCode;
        }
        final MeetingInfo info = rsp.meetingInfo;
        currMeeting = info;
        Activity activity = ActivityManager.getInstance().getCurrActivity();
        AliMeetingDetailConfig config = new AliMeetingDetailConfig(info.getClientAppId(), info.getMeetingToken(),
                info.getMeetingDomain(), info.getMeetingCode(), info.getMeetingUUID(), info.getMeetingMemberID(), "");
        AliMeetingUIManager.joinMeeting(activity, new AliMeetingJoinConfig.Builder()
                .userId(AliAVChatModule.getInstance().getCurrAliAccount())
                .meetingCode(info.getMeetingCode())
                .meetingDetailConfig(config)
                .muteAudioDefault(!openMic)
                .openSpeakerDefault(true)
                .openCameraDefault(openCamera)
                .builder());
        return 0;
    }

    @Override
    public ResultObj getMeetingInfo(int meetingId, String meetingCode) {
        MeetingReq req = new MeetingReq("meeting/info", MeetingInfoRsp.class);
        req.setParam("meetingId", meetingId);
        req.setParam("meetingCode", meetingCode);
        MeetingInfoRsp rsp = (MeetingInfoRsp) MessageStack.getInstance().send(req);
        return result(rsp.errorCode, rsp.meetingInfo);
    }

    @Override
    public ResultObj getMeetingMembers(int meetingId) {
        MeetingReq req = new MeetingReq("meeting/members", GetMeetingMembersRsp.class);
        req.setParam("meetingId", meetingId);
        GetMeetingMembersRsp rsp = (GetMeetingMembersRsp) MessageStack.getInstance().send(req);
        return result(rsp.errorCode, rsp.meetingMembers);
    }

    @Override
    public ResultObj getProcessingMeetingList(int startNo, int count) {
        MeetingReq req = new MeetingReq("meeting/list/processing", GetProcessingMeetingRsp.class);
        req.setParam("startNo", startNo);
        req.setParam("count", count);
        GetProcessingMeetingRsp rsp = (GetProcessingMeetingRsp) MessageStack.getInstance().send(req);
        return result(rsp.errorCode, rsp.meetingInfoList);
    }

    @Override
    public ResultObj getFinishedMeetingList(int startNo, int count) {
        MeetingReq req = new MeetingReq("meeting/list/finished", GetFinishedMeetingRsp.class);
        req.setParam("startNo", startNo);
        req.setParam("count", count);
        GetFinishedMeetingRsp rsp = (GetFinishedMeetingRsp) MessageStack.getInstance().send(req);
        return result(rsp.errorCode, rsp.meetingInfoList);
    }

    private static ResultObj result(int retCode, Object object) {
        ResultObj<Object> ro = new ResultObj<Object>();
        ro.retCode = retCode;
        ro.object = retCode == 0 ? object : null;
        return ro;
    }

    /**
     * Asks the service whether the meeting last joined still runs, and forgets it once it ended.
     */
    public void testFinishMeeting() {
        MeetingInfo meeting = currMeeting;
        if (meeting == null) {
            return;
        }
        ResultObj ro = getMeetingInfo(meeting.getMeetingId(), meeting.getMeetingCode());
        if (ro.retCode == 0 && ro.object != null && ((MeetingInfo) ro.object).getMeetingState() != STATE_PROCESSING) {
            currMeeting = null;
        }
    }

    /**
     * Keeps a meeting to join once a user is logged in.
     */
    public synchronized void savePendingMeeting(int meetingId, String meetingCode) {
        pendingMeetingId = meetingId;
        pendingMeetingCode = meetingCode;
    }

    public synchronized void joinPendingMeeting() {
        if (pendingMeetingId < 0) {
            return;
        }
        final int meetingId = pendingMeetingId;
        final String meetingCode = pendingMeetingCode;
        pendingMeetingId = -1;
        pendingMeetingCode = null;
        AliMeetingThreadPool.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                int code = joinMeeting(meetingId, meetingCode, getMeetingConfig("meeting.config.camera"),
                        getMeetingConfig("meeting.config.mic"));
                Log.debug(TAG, "join pending meeting " + meetingId + " -> " + code);
            }
        });
    }
}
