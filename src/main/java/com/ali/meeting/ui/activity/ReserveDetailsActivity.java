package com.ali.meeting.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.ali.meeting.module.AliMeetingThreadPool;
import com.ali.meeting.module.di.Inject;
import com.ali.meeting.module.di.IocContainer;
import com.ali.meeting.module.entity.MeetingInfo;
import com.ali.meeting.module.manager.IMeetingManager;
import com.ali.meeting.ui.base.TitleManageActivity;
import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.portal.rtc.ResultObj;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Details of a reserved meeting (state 1), opened from the meeting list with the "meetingInfo"
 * extra. The plus icon opens the reservation screen in modify mode for this meeting.
 */
public class ReserveDetailsActivity extends TitleManageActivity {
    private static final String TAG = "ReserveDetailsActivity";

    TextView meetingNameTextView;
    TextView createrNameTextView;
    TextView meetingTimeSpanTextView;
    TextView allMemberCountTextView;
    TextView meetingDescTextView;

    MeetingInfo meetingInfo;

    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");

    @Inject("meeting_manager")
    IMeetingManager meetingManager;

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        IocContainer.getInstance().inject(this);
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.m_meeting_activity_reserve_details);
        meetingNameTextView = (TextView) findViewById(R.id.tv_meeting_name);
        createrNameTextView = (TextView) findViewById(R.id.tv_creater_name);
        meetingTimeSpanTextView = (TextView) findViewById(R.id.tv_meeting_time_span);
        allMemberCountTextView = (TextView) findViewById(R.id.tv_members_count);
        meetingDescTextView = (TextView) findViewById(R.id.tv_meeting_desc);
    }

    private void initData() {
        meetingInfo = (MeetingInfo) getIntent().getSerializableExtra("meetingInfo");
        setTitleName(getString(R.string.m_meeting_reserve_title));
        if (meetingInfo == null) {
            return;
        }
        setPlusIconText(getString(R.string.m_meeting_modify_title));
        meetingNameTextView.setText(meetingInfo.getMeetingName());
        createrNameTextView.setText(meetingInfo.getCreateUserName());
        setTimeSpan(meetingInfo);
        // A list row carries no members: they are asked of the service, as the finished meeting's details do.
        AliMeetingThreadPool.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                final ResultObj ro = meetingManager.getMeetingMembers(meetingInfo.getMeetingId());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ro.retCode == 0) {
                            allMemberCountTextView.setText(String.valueOf(((List) ro.object).size()));
                        }
                    }
                });
            }
        });
        meetingDescTextView.setText(meetingInfo.getMeetingInfo());
    }

    /**
     * A reserved meeting has not run yet, so its scheduled times are shown.
     */
    void setTimeSpan(MeetingInfo info) {
        try {
            String st = sdf.format(info.getScheduleStartTime());
            String et = sdf.format(info.getScheduleEndTime());
            String timeSpan;
            if (st.split(" ")[0].equals(et.split(" ")[0])) {
                timeSpan = st + "-" + et.split(" ")[1];
            } else {
                timeSpan = st + " -- " + et;
            }
            meetingTimeSpanTextView.setText(timeSpan);
        } catch (Exception e) {
            Log.error(TAG, "setTimeSpan", e);
        }
    }

    @Override
    protected void onClickPlusIcon() {
        if (meetingInfo == null) {
            return;
        }
        Intent intent = new Intent(this, ReserveMeetingActivity.class);
        intent.putExtra("isModify", true);
        intent.putExtra("meeting_id", meetingInfo.getMeetingId());
        intent.putExtra("meeting_info", meetingInfo);
        startActivity(intent);
        finish();
    }
}
