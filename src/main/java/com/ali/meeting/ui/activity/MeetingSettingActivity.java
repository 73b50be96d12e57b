/*
 * Lets the user turn the camera and microphone defaults on or off as two checkboxes bound to
 * meetingManager config keys. Both boxes are loaded from the stored values when the screen opens,
 * and each change is written back at once; back navigation simply closes the screen.
 */
package com.ali.meeting.ui.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ali.meeting.module.di.Inject;
import com.ali.meeting.module.di.IocContainer;
import com.ali.meeting.module.manager.IMeetingManager;
import com.ali.meeting.ui.base.TitleManageActivity;
import com.selnotix.kkplus.R;

/**
 * Meeting设置界面
 */
public class MeetingSettingActivity extends TitleManageActivity {
    @Inject("meeting_manager")
    private IMeetingManager meetingManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager must be injected before the config reads below.
        IocContainer.getInstance().inject(this);
        setContentView(R.layout.m_meeting_activity_setup);
        this.setTitleName(getString(R.string.m_meeting_setup_title));

        final CheckBox cbOpenCamera = (CheckBox) findViewById(R.id.loading_frame);
        final CheckBox cbOpenMic = (CheckBox) findViewById(R.id.loading);
        // "meeting.config.camera" and "meeting.config.mic" are the keys used for both reading and
        // writing, so they must match the setters in the listeners.
        boolean isOpenCamera = meetingManager.getMeetingConfig("meeting.config.camera");
        boolean isOpenMic = meetingManager.getMeetingConfig("meeting.config.mic");
        cbOpenCamera.setChecked(isOpenCamera);
        cbOpenMic.setChecked(isOpenMic);

        cbOpenCamera.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Setting the state it already has does not fire the listener again, so only the
                // config write below has an effect.
                cbOpenCamera.setChecked(isChecked);
                meetingManager.setMeetingConfig("meeting.config.camera", isChecked);
            }
        });

        cbOpenMic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cbOpenMic.setChecked(isChecked);
                meetingManager.setMeetingConfig("meeting.config.mic", isChecked);
            }
        });
    }

    @Override
    protected void onClickBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        this.onClickBack();
    }
}
