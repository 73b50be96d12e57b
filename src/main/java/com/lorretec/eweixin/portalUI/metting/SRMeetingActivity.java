/*
 * Drives the call screen for a real-time video meeting, either as the invited party or as the
 * caller. childOnCreate registers this screen as an SDK meeting listener and sets up the video
 * plugin. initView then binds the views and registers a receiver for invite-result broadcasts.
 * initData chooses the mode from the intent: invited mode shows answer and decline buttons, while
 * caller mode starts the meeting on a background thread. The screen closes on cancel, on some
 * broadcast results, or on two meeting-state codes. onDestroy unregisters the receiver and the
 * listener, resets the lock timer and clears the module's held invite.
 */
package com.lorretec.eweixin.portalUI.metting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jrmf360.rplib.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.activity.TimerDetectedModule;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.metting.InviteResultEntity;
import com.lorretec.eweixin.portal.metting.InvitedPersonEntity;
import com.lorretec.eweixin.portal.metting.SRMeetingModule;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.main.KKMainActivity;
import com.lorretec.eweixin.portalUI.setting.gesture.FingerprintManager;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.fenratia.srpaas.video.passsdk.manages.HuiJianSDKEvent;
import com.fenratia.srpaas.video.passsdk.manages.MeetingListener;
import com.fenratia.srpaas.video.passsdk.manages.TermInfo;
import com.fenratia.srpaas.video.passsdk.manages.impl.HuiJianSdk;
import com.fenratia.srpaas.video.third.plug.VideoConfiguration;
import com.fenratia.srpaas.video.third.plug.VideoPlugManage;

import org.fenratia.srpaas.entry.SRError;

/**
 * Description: [接收会议邀请界面]
 */

public class SRMeetingActivity extends TitleManageActivity implements MeetingListener {

    private ImageView personIcon;
    private TextView personName;
    private TextView personDept;
    private TextView personWait;
    private ImageView mAnswer;
    private ImageView mCancel;
    private TextView mCancelTv;


    /**
     * Contact ID of the other party. In invited mode it is the initiator's ID; in caller mode it
     * comes from the "pID" extra, defaulting to 0. The contact lookup for the icon and name uses
     * it.
     */
    protected int pID;

    private PersonInfo personInfo;
    private LinearLayout linearAnswer;

    private InnerBroadcastReceiver innerBroadcastReceiver;
    private RecyclerView mRecyclerView;
    /**
     * Set to true only when the intent carries an invitedPerson entity. It suppresses the refuse
     * and no-answer toasts, which only the caller sees.
     */
    private boolean isInvited = false;
    /**
     * In invited mode this comes from the entity. In caller mode the background thread writes it
     * when initSRuiSDK returns, so it stays null until that call returns. Cancel and the no-answer
     * branch both read it.
     */
    private String confId;
    /**
     * Read from the "offline_logine" extra. OfflineLoginKKMain uses it to decide whether closing
     * this screen opens the main screen.
     */
    private boolean offlineLogin = false;

    /**
     * Together with gesturePwd, read once in initData. If either lock is set, the lock timer is
     * stopped for the call, and resetGestureFingerPwd later resets it under the same test.
     */
    private boolean isFingerPring = false; //锁
    private String gesturePwd;


    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        Log.e("ADC", "SRMeetingActivity  childOnCreate");
        setContentView(R.layout.sr_metting_activity);
        // Registered before any meeting starts so that state callbacks reach onMeetingState.
        // onDestroy removes it.
        HuiJianSDKEvent.getInstance().addMeetingListener(this);

        //初始化视频插件配置
        VideoConfiguration videoConfiguration = new VideoConfiguration.VideoConfigBuilder(this)
                .setSREndMeetingDialog(false)
                .setInvite(true)
                .build();
        // The plugin is configured before initData runs, because initData may start a meeting at
        // once or join one when the user answers.
        VideoPlugManage.getManager().init(videoConfiguration);
        initView();
        initData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.e("ADC", "SRMeetingActivity  onResume");
    }

    private void initView() {
        // On KitKat and later the status bar becomes translucent. The divider below is then sized
        // to the status bar height so the content starts under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        TextView divider=(TextView)findViewById(R.id.divider);
        android.widget.LinearLayout.LayoutParams param=(LinearLayout.LayoutParams)divider.getLayoutParams();
        int height= AndroidUtil.getStatusBarHeight(this);
        param.height= height;
        divider.setLayoutParams(param);

        personIcon = (ImageView) findViewById(R.id.sr_person_photo);
        personName = (TextView) findViewById(R.id.sr_person_name);
        personDept = (TextView) findViewById(R.id.sr_person_dept);
        personWait = (TextView) findViewById(R.id.sr_wait);
        mAnswer = (ImageView) findViewById(R.id.sr_answer_iv);
        mCancel = (ImageView) findViewById(R.id.sr_cancel_iv);
        mCancelTv = (TextView) findViewById(R.id.sr_cancel_tv);
        linearAnswer = (LinearLayout) findViewById(R.id.linear_answer);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyview);
        // The Handler is created here with no looper argument, so it binds to the thread running
        // childOnCreate. The receiver posts its work through it to that thread.
        innerBroadcastReceiver = new InnerBroadcastReceiver(new Handler());
        // This action string must match the check in onReceive; broadcasts with any other action
        // are ignored there.
        IntentFilter intentFilter = new IntentFilter("EWeixin.KK.easyMI.srMettingResult");
        // From API 33 the receiver takes an export flag; RECEIVER_NOT_EXPORTED keeps broadcasts
        // from other apps out. Below it, only senders holding Constants.KK_BC_SECURE reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(innerBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(innerBroadcastReceiver, intentFilter, com.lorretec.easymi.Constants.KK_BC_SECURE, null);
        }
    }

    private void initData() {
        // The same key, with this spelling, is set again on the intent for KKMainActivity in
        // OfflineLoginKKMain.
        offlineLogin = getIntent().getBooleanExtra("offline_logine", false);

        isFingerPring = FingerprintManager.getInstance(context).isFingerPring();
        gesturePwd = UserSettingModule.getInstance().getGesturePwd();
        // Stops the lock timer only when a fingerprint or gesture lock is set.
        // resetGestureFingerPwd repeats this test so that only a stopped timer is reset.
        if (isFingerPring || !TextUtils.isEmpty(gesturePwd)) {
            TimerDetectedModule.getInstance().stop();
        }


        // A non-null entity means this device was invited and shows answer and decline buttons.
        // Null means this device is calling pID and shows only an end button.
        final InvitedPersonEntity invitedPersonEntity = getIntent().getParcelableExtra("invitedPerson");
        if (invitedPersonEntity != null) {
            isInvited = true;
            // With two or more invitees, for example three, the single name is hidden and a
            // horizontal list of all of them is shown. With one invitee the name view stays
            // visible.
            if (invitedPersonEntity.getInvitedPersonList().size() > 1) {
                personName.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRecyclerView.setLayoutManager(linearLayoutManager);
                SRInvitedAdapter srInvitedAdapter = new SRInvitedAdapter(this, invitedPersonEntity.getInvitedPersonList());
                mRecyclerView.setAdapter(srInvitedAdapter);
            }
            personWait.setVisibility(View.GONE);
            linearAnswer.setVisibility(View.VISIBLE);
            Log.e("ADC:", "群组会议pid2：invitedPersonEntity.getInitiatorID() " + invitedPersonEntity.getInitiatorID());
            // The initiator's ID becomes pID, so the icon and name lookup at the end of initData
            // shows the initiator.
            pID = invitedPersonEntity.getInitiatorID();
            confId = invitedPersonEntity.getConfId();
            String initiatorName = invitedPersonEntity.getInitiatorName();
            String meeting = getResources().getString(R.string.m02_str_chat_phone_meeting_invite);
            personDept.setText(initiatorName + meeting);
            mCancelTv.setText(getResources().getString(R.string.m02_str_chat_phone_meeting_decline));
            mAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //接受邀请加入会议
                    SRMeetingModule.getInstance().loginJoinSDK(context, invitedPersonEntity.getConfId());
                    // Status "1" reports that the invite was answered. The cancel button reports
                    // "2".
                    SRMeetingModule.getInstance().statusResult(confId, "1");
                    ActivityManager.sendActivityEventBC(SRMeetingActivity.this, ActivityManager.ActivityEvent.ENTER_NOT_TIMEOUT_VIEW, "CameraActivity");
                }
            });
        } else {
            pID = getIntent().getIntExtra("pID", 0);
            // initSRuiSDK runs off the main thread, and its returned ID is written to confId from
            // that thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //开启邀请人会议
                    confId = SRMeetingModule.getInstance().initSRuiSDK(context, pID, null,true);
                }
            }).start();
            personInfo = ContactModule.getInstance().getPerson(pID);
            // For an unknown contact the department text is left unset.
            // A departmentID of 0 is treated as having no department.
            if (personInfo == null) {
                Log.e("ADC:", "personInfo is null, pID：" + pID);
            } else if (personInfo.departmentID == 0) {
                personDept.setText("暂无部门信息");
            } else {
                // If no department is found for the ID, the department text stays unset.
                DeptInfo department = ContactModule.getInstance().getDepartment(personInfo.departmentID);
                if (department != null) {
                    personDept.setText(department.departmentName);
                }
            }
            // In caller mode the cancel button is labelled as ending the call rather than
            // declining it.
            mCancelTv.setText(getResources().getString(R.string.m02_str_chat_phone_meeting_end));
        }

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("ADC:", "取消会议 confId：" + confId);
                // In both modes, cancel reports status "2" with whatever confId holds at that
                // moment, closes the screen, and then opens the main screen if offlineLogin is
                // set.
                SRMeetingModule.getInstance().statusResult(confId, "2");
                finish();
                OfflineLoginKKMain();
            }
        });
        // Looked up again here for both modes. For an unknown pID the layout's default icon and
        // name remain.
        personInfo = ContactModule.getInstance().getPerson(pID);

        if (personInfo != null) {
            personIcon.setImageBitmap(ContactModule.getInstance().getPersonIcon(personInfo.userID, personInfo.name_i18n.value()));
            personName.setText(personInfo.name_i18n.value());
        }

    }

    @Override
    public void onTermLeaveCallBack(String s, TermInfo termInfo, SRError srError) {
        // Only logs; a terminal leaving causes no change on this screen.
        Log.e("BaseActivity", "onTermLeaveCallBack 离开...." + "会议()..s:" + s + "termInfo:" + termInfo + "srError:" + srError);
    }


    @Override
    public void onNewTermJoinCallBack(String s, TermInfo termInfo) {

    }

    @Override
    public void onMeetingState(String s, int i, String s1) {
        Log.e("ADC", "onMeetingState...." + "()..s:" + s + "i:" + i + "s1:" + s1);
        // Either of these two state codes closes the screen in the same way as cancel, but without
        // reporting a status.
        if (i == 10021 || i == 10022) {
            finish();
            OfflineLoginKKMain();
        }
    }


    @Override
    protected void onDestroy() {
        // Undoes what childOnCreate and initData set up: lock timer, receiver, SDK listener, and
        // the invite held by the module.
        super.onDestroy();
        resetGestureFingerPwd();
        unregisterReceiver(innerBroadcastReceiver);
        // Pairs with addMeetingListener in childOnCreate, so the SDK keeps no closed screen.
        HuiJianSDKEvent.getInstance().removeMeetingListener(this);
        // Clears the invite the module holds once this screen is gone.
        SRMeetingModule.getInstance().invitedPerson = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The back key is consumed. The screen can only be left by cancel, an invite result or a
        // meeting state code.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //点击回退键不做任何处理
                return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Receives invite results for the current call. It keeps the Handler so that the UI work runs
     * on the Handler's thread and not in the broadcast callback.
     */
    public class InnerBroadcastReceiver extends BroadcastReceiver {
        public Handler handler;

        public InnerBroadcastReceiver(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void onReceive(final Context context, Intent intent) {
            if (intent.getAction().equals("EWeixin.KK.easyMI.srMettingResult")) {
                // The entity uses a separate extra key. If it is missing, the broadcast does
                // nothing.
                final InviteResultEntity inviteResultEntity = intent.getParcelableExtra("EWeixin.KK.eweixin.srMettingResult");
                if (inviteResultEntity != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Result codes: 1 joins the conference named in the result, 2 closes
                            // the screen as refused, 3 closes it as unanswered, and 4 ends the SDK
                            // meeting. Any other value is ignored.
                            if (inviteResultEntity.getResult() == 1) {//允许加入会议
                                SRMeetingModule.getInstance().loginJoinSDK(context, inviteResultEntity.getConfId());
                            } else if (inviteResultEntity.getResult() == 2) {//拒绝
                                if (!isInvited) {
                                    CustemToast.showToast(context, getResources().getString(R.string.m02_str_chat_phone_meeting_refuse));
                                }
                                finish();
                                OfflineLoginKKMain();
                            } else if (inviteResultEntity.getResult() == 3) {//对方无应答
                                // A no-answer result for a different conference is ignored. For
                                // example, a result for conference B leaves a screen on conference
                                // A open.
                                if (confId.equals(inviteResultEntity.getConfId())) {
                                    if (!isInvited) {
                                        CustemToast.showToast(context, getResources().getString(R.string.m02_str_chat_phone_meeting_no_answer));
                                    }
                                    finish();
                                    OfflineLoginKKMain();
                                }
                            } else if (inviteResultEntity.getResult() == 4) {
                                // Ends the meeting in the SDK but does not finish this screen
                                // here.
                                HuiJianSdk.getInstance().endMeeting(context);
                            }
                        }
                    });
                }
            }
        }
    }

    /***
     * 实时会议结束或者取消后需要把指纹或者手势密码 置为未锁屏
     */
    public void resetGestureFingerPwd() {
        // Uses the same test as initData, so the timer is reset only in the cases where it was
        // stopped.
        if (isFingerPring || !TextUtils.isEmpty(gesturePwd)) {
            com.lorretec.common.log.Log.error("TimerDetectedModule", "结束视频重置isFingerPring :" + isFingerPring + " gesturePwd " + gesturePwd);
            TimerDetectedModule.getInstance().reset();
        }
    }

    /***
     * 离线登录进入时跳转到主页
     */
    public void OfflineLoginKKMain() {
        // Opens the main screen, marked as an offline login, only when this screen was itself
        // opened from an offline login. Otherwise it only logs.
        if (offlineLogin) {
            Intent intent = new Intent(this, KKMainActivity.class);
            intent.putExtra("offline_logine", true);
            startActivity(intent);
        }
        Log.e("ADC:", "广告 OfflineLoginKKMain：" + offlineLogin);
    }


}
