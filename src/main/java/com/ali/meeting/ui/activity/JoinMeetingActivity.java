/*
 * Lets the user join a meeting by code. The join button is enabled only while the code field holds
 * text. A tap reads the camera and microphone check boxes on the main thread and calls joinMeeting
 * on the meeting thread pool. Back on the main thread it closes the waiting dialog, passes the
 * result to MeetingUtil.getErrorMessage, and closes the screen when the result is 0. The check
 * boxes start from the stored meeting configuration, and the name field starts from the current
 * user's real name.
 */
package com.ali.meeting.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ali.meeting.module.AliMeetingThreadPool;
import com.ali.meeting.module.di.Inject;
import com.ali.meeting.module.di.IocContainer;
import com.ali.meeting.module.manager.IMeetingManager;
import com.ali.meeting.ui.MeetingUtil;
import com.ali.meeting.ui.base.TitleManageActivity;
import com.selnotix.kkplus.R;
import com.lorretec.common.ui.WaittingDialog;
import com.lorretec.easymi.engine.modal.user.UserManager;

public class JoinMeetingActivity extends TitleManageActivity {

    private EditText inputMeetingCode;
    private EditText inputMeetingName;
    private CheckBox btnOpenCamera;
    private CheckBox btnOpenMic;

    private Button joinButton;

    @Inject("meeting_manager")
    private IMeetingManager meetingManager;

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.m_meeting_activity_join_meeting);
        // Injection runs before initUI and initData because the join task and initData both call
        // meetingManager.
        IocContainer.getInstance().inject(this);
        initUI();
        initData();
    }

    private void initUI() {
        setTitleName("");
        setBackText(getString(R.string.m_meeting_join_meeting_title));

        inputMeetingCode = (EditText) findViewById(com.jrmf360.rplib.R.id.btn_cancle);
        inputMeetingCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an exactly empty string counts as empty here. A code of only spaces enables
                // the button, but it is trimmed to an empty code before joinMeeting.
                joinButton.setBackgroundResource(s.toString().equals("") ? R.drawable.m_common_btn_bg_off : R.drawable.m_common_selector_btn_blue);
                joinButton.setEnabled(!s.toString().equals(""));
            }
        });
        inputMeetingName = (EditText) findViewById(com.jrmf360.rplib.R.id.bottomCenterLine);
        btnOpenCamera = (CheckBox) findViewById(com.jrmf360.rplib.R.id.MULTI);
        btnOpenMic = (CheckBox) findViewById(com.jrmf360.rplib.R.id.NONE);
        joinButton = (Button) findViewById(com.jrmf360.rplib.R.id.tv_amount);
        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WaittingDialog.initWaittingDialog(context, "");
                // The check box states are read on the main thread and captured for the background
                // task.
                final boolean openCamera = btnOpenCamera.isChecked();
                final boolean openMic = btnOpenMic.isChecked();
                AliMeetingThreadPool.getInstance().addTask(new Runnable() {
                    @Override
                    public void run() {
                        String meetingCode = inputMeetingCode.getText().toString().trim();
                        // The name field is not passed; only the trimmed code and the two switches
                        // are.
                        final int code = meetingManager.joinMeeting(0, meetingCode, openCamera, openMic);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                WaittingDialog.endWaittingDialog();
                                // getErrorMessage is called for every result, including 0. On any
                                // other result the screen stays open so the user can try again.
                                MeetingUtil.getErrorMessage(context, code);
                                if (code == 0) {
                                    finish();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    private void initData() {
        String userName = UserManager.getInstance().getCurrUser().getUserRealName();
        inputMeetingName.setText(userName);

        // The stored camera and microphone settings only set the starting check states; the user
        // can change them before joining.
        boolean config_camera = meetingManager.getMeetingConfig("meeting.config.camera");
        boolean config_mic = meetingManager.getMeetingConfig("meeting.config.mic");
        btnOpenCamera.setChecked(config_camera);
        btnOpenMic.setChecked(config_mic);
    }

    @Override
    protected void onClickBack() {
        finish();
    }
}
