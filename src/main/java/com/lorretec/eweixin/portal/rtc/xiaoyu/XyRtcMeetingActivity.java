/*
 * Runs the full-screen video meeting screen and acts as the container that XyRtcController calls
 * back into. On creation it registers itself with the controller, reads the call number and room
 * id from the intent, and binds the buttons. It then syncs the button state and asks for camera
 * and microphone access. Once that request is answered it either redraws an already running
 * meeting or logs in and starts the call. The controller reports the join result, video sources,
 * timer ticks and network quality through the container callbacks, which move the work onto the UI
 * thread before touching views. Leaving, ending the meeting or switching to the floating window
 * all close the screen through destroy() or finish().
 */
package com.lorretec.eweixin.portal.rtc.xiaoyu;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvirex.module.call.data.RemoteUri;
import com.valvirex.sdk.otf.NemoSDK;
import com.valvirex.sdk.otf.VideoInfo;
import com.jrmf360.rplib.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.activity.TimerDetectedModule;
import com.lorretec.common.statusbar.StatusBarUtils;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.rtc.RtcModule;
import com.lorretec.eweixin.portal.rtc.RtcRoom;
import com.lorretec.eweixin.portal.rtc.RtcRoomMember;
import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;
import com.lorretec.eweixin.portalUI.contact.ChooseUtil;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.ActionSheet;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.syvalio.avchat.common.permission.MPermission;
import com.syvalio.avchat.common.permission.annotation.OnMPermissionDenied;
import com.syvalio.avchat.common.permission.annotation.OnMPermissionGranted;
import com.syvalio.avchat.common.permission.annotation.OnMPermissionNeverAskAgain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 小鱼视频会议界面
 */

public class XyRtcMeetingActivity extends EWeixinManagedActivity implements XyRtcController.RtcContainer{
    private static String TAG="XiaoYu";
    private static String SUBTAG = "MeetingActivity_";

    /**
     * Links the permission request to the annotated result methods at the bottom of the class,
     * which MPermission picks by this code.
     */
    private static final int BASIC_PERMISSION_REQUEST_CODE = 0x101;

    private Activity mContext;
    private View meetingLayout;
    private MeetingGroupView meetingGroupView;
    private OrientationEventListener mOrientationListener;

    private TextView timerText;
    private TextView tv_camera;
    private TextView tv_speaker;
    private TextView tv_mic;
    private TextView tv_members;
    private ImageView iv_camera;
    private ImageView iv_speaker;
    private ImageView iv_mic;

    /**
     * The two fields below and isChangeFloat are instance flags. isChangeFloat is set only by
     * showWindow and tells onDestroy to keep the room alive for the floating window.
     */
    private boolean showStateAndConsole = true;
    private View enableView;
    private boolean quitBtnEnabled = true;
    private boolean isChangeFloat = false;

    /**
     * Local media flags. The button handlers flip them in place before passing them on, and
     * refreshBtnState reloads them from the controller and the intent.
     */
    boolean videoMute = false;
    boolean audioMute = true;
    boolean speakerMode = true;
    private boolean defaultCameraFront=true;

    private ActionSheet actionSheet;
    /**
     * Set from the current user's role in showCallingLayout; it decides whether the leave button
     * opens the leave/end sheet or quits at once.
     */
    private boolean isOwner;

    private String callNumber;
    private int roomId;
    private int currUserId;

    private VideoInfo localVideoInfo ;

    private ImageView switchCamera;
    private ImageView switchOrientation;

    /**
     * The orientation chosen with the toggle button, which starts in portrait. It is kept apart
     * from what the sensor listener requests.
     */
    private int currScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    /**
     * One shared listener for every meeting button; it branches on the clicked view's id.
     */
    private View.OnClickListener settingBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                // 移动悬浮窗
                case R.id.other_line:{
                    // From Android 6.0 on, drawing over other apps needs a runtime grant. Without
                    // it the user sees a dialog that opens the overlay settings page instead of
                    // the floating window.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        if(Settings.canDrawOverlays(getApplicationContext())){
                            showWindow();

                        }else{
                            CenterWindowTips permissionTips = new CenterWindowTips(mContext);
                            permissionTips.setTitleStr(mContext.getResources().getString(com.selnotix.kkplus.R.string.m01_str_common_alert_window_permission_title));
                            permissionTips.setTitleGravity(Gravity.CENTER);
                            permissionTips.setContentStr(mContext.getResources().getString(com.selnotix.kkplus.R.string.m01_str_common_alert_window_permission_content));
                            permissionTips.setType(2);
                            permissionTips.setsureButtonStr(mContext.getResources().getString(com.selnotix.kkplus.R.string.m01_str_common_sure));
                            permissionTips.setCancelButtonStr(mContext.getResources().getString(com.selnotix.kkplus.R.string.m01_str_common_cancel));
                            permissionTips.setClickListener(new CenterWindowTips.OnClickListener() {
                                @Override
                                public void onSureClick() {
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                    // The start uses the application context, not the activity, so
                                    // the new-task flag is needed.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    getApplicationContext().startActivity(intent);
                                }

                                @Override
                                public void onCancelClick() {
                                }
                            });
                            permissionTips.show();

                        }
                    }else{
                        showWindow();
                    }
                    break;
                }
                // 离开或者结束会议
                case R.id.other_in_line: {
                    // Only the owner can end the meeting for everyone, so only the owner gets the
                    // choice sheet; other users leave straight away.
                    if (isOwner){
                        actionSheet.show();
                    }else {
                        quit();
                    }

                    break;
                }
                // 开关摄像头
                case R.id.xlistview_header_arrow: {
                    // The assignment inside the call flips the stored flag first, so the new state
                    // goes to muteVideo and stays for the next click. The two cases below work the
                    // same way.
                    muteVideo(videoMute = !videoMute, true);
                    break;
                }
                case R.id.top:{
                    muteAudio(audioMute = !audioMute, true);
                    break;
                }
                case R.id.list_parent:{
                    setSpeaker(speakerMode =!speakerMode, true);
                    break;
                }
                case R.id.xlistview_footer_progressbar:{
                    // 增加会议成员
                    ArrayList<ChatGroupMember> selList = new ArrayList<>();
                    // Current room members are passed as already selected, so the picker shows who
                    // is in the meeting; the cap comes from RtcModule.
                    for (RtcRoomMember rtcRoomMember : roomData){
                        ChatGroupMember member = new ChatGroupMember();
                        member.type = ChatGroupMember.ChatGroupMemberType.PERSON;
                        member.memberID = rtcRoomMember.getUserId();
                        selList.add(member);
                    }
                    int chooseCount = RtcModule.getInstance().getRtcMaxMemberCount();
                    ChooseUtil.getInstance().choose(mContext, chooseCount ,null, selList, false, false, false);
                    ChooseUtil.getInstance().addCallback(new ChooseUtil.ChooseCallback() {
                        @Override
                        public void onChooseResult(List<ChatGroupMember> list) {
                            // The callback removes itself first, so it runs for one pick only and
                            // does not stack up over repeated opens.
                            ChooseUtil.getInstance().removeCallBack(this);
                            //用户可能没有选择成员。
                            if (list.isEmpty()) return;
                            // Each id is prefixed with a comma and the first character is then
                            // dropped. For ids 12 and 34 this builds ",12,34", which becomes
                            // "12,34". The empty-list return above keeps substring(1) from running
                            // on an empty builder.
                            StringBuilder sb = new StringBuilder();
                            for (ChatGroupMember member : list){
                                sb.append(",");
                                sb.append(member.memberID);
                            }
                            String userIdStr = sb.substring(1);
                            RtcModule.getInstance().addMeetingMember(roomId, userIdStr);

                        }
                    });
                    break;
                }
                // 复制会议号码
                case R.id.root:{
                    ClipboardManager mClipboardManager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("label", callNumber);
                    mClipboardManager.setPrimaryClip(mClipData);
                    showToast(mContext, "复制成功");
                    break;
                }

                // 切换摄像头
                case R.id.btn_pen_size:{
                    // The front/back flag is flipped in place, so each tap alternates the camera.
                    XyRtcController.getInstance().switchCamera((defaultCameraFront=!defaultCameraFront));
                    break;
                }
                // 切换横竖屏
                case R.id.color_layout:{
                    // Toggles between portrait and landscape only. From portrait it goes to
                    // landscape, and from either landscape it returns to portrait.
                    int screenOrientation = currScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    setScreenOrientation(screenOrientation);
                }
            }
        }
    };

    /**
     * The handler has no message handling and is used only to post the delayed finish in
     * destroy(); onDestroy clears it.
     */
    private Handler innerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

        }
    };
    @Override
    protected void childOnCreate() {
        StatusBarUtils.setStatusBarTextStyle(this, false);
        // Tells the app-wide activity tracking that this screen is a no-timeout view. onDestroy
        // sends the matching exit event with the same tag.
        ActivityManager.sendActivityEventBC(this, ActivityManager.ActivityEvent.ENTER_NOT_TIMEOUT_VIEW,
                "RTC_XY_VIEW");
        setContentView(com.selnotix.kkplus.R.layout.xy_rtc_meeting_activity);
        mContext = this;
        // Registration comes before anything else so controller callbacks reach this activity.
        // Every later callback depends on it.
        XyRtcController.getInstance().registerXyContainer(this, this);
        callNumber = this.getIntent().getStringExtra("callNumber");
        // If the extra is missing, roomId is 0, and that is the value later passed to RtcModule
        // leave, finish and add-member calls.
        roomId = this.getIntent().getIntExtra("roomId",0);
        currUserId = UserManager.getInstance().getCurrUserID();
        initUI();
        // Runs before the permission check so the buttons show the controller's current media
        // state at once; no toasts are shown because isSelf is false.
        refreshBtnState();
        checkPermission();
        // 手机旋转分辨函数
        mOrientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL){
            @Override
            public void onOrientationChanged(int orientation) {
                // Maps the device angle to an orientation. Only angles in narrow windows act: 90
                // (between 80 and 100) requests reverse landscape and 270 (between 260 and 280)
                // requests landscape. Near 0 or 180 it does nothing, so the sensor never turns the
                // screen back to portrait.
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                Log.i("orientation", "orientation" + orientation);
                if ((orientation > 350 || orientation < 10)) {// 竖屏
                } else if (orientation > 80 && orientation < 100) {// 左横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else if (orientation > 170 && orientation < 190) {// 反向竖屏
                } else if (orientation > 260 && orientation < 280) {// 右横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        };
        // The listener starts disabled; setScreenOrientation turns it on only while landscape is
        // chosen.
        mOrientationListener.disable();

    }


    /**
     * Reached whether permission is granted or denied, so the meeting goes ahead even without
     * camera or microphone access.
     */
    private void onPermissionChecked(){
        showView();
    }

    private void initUI(){
        meetingLayout = findViewById(R.id.flipper);
        meetingGroupView = meetingLayout.findViewById(R.id.device_linear);

        TextView callInfo = meetingLayout.findViewById(R.id.rotate_panel);
        // The meeting number from the intent is put into a localized format string for the header.
        callInfo.setText(String.format(getString(com.selnotix.kkplus.R.string.m02_rtc_meeting_number),callNumber));

        timerText = meetingLayout.findViewById(com.selnotix.kkplus.R.id.timer_text);

        // Sizes the spacer view to the real status bar height so the content sits below the status
        // bar.
        View stateBar = meetingLayout.findViewById(com.selnotix.kkplus.R.id.state_bar);
        ViewGroup.LayoutParams stateLayoutParams = stateBar.getLayoutParams();
        int statusBarHeight = AndroidUtil.getStatusBarHeight(this);
        stateLayoutParams.height = statusBarHeight;
        stateBar.setLayoutParams(stateLayoutParams);

        //离开或者结束会议、悬浮窗
        ((TextView)meetingLayout.findViewById(R.id.other_in_line)).setOnClickListener(settingBtnClickListener);
        meetingLayout.findViewById(R.id.other_line).setOnClickListener(settingBtnClickListener);
        
        // 复制会议号码
        ((ImageView)meetingLayout.findViewById(R.id.root)).setOnClickListener(settingBtnClickListener);
        
        switchCamera = meetingLayout.findViewById(R.id.btn_pen_size);
        switchCamera.setOnClickListener(settingBtnClickListener);
        
        switchOrientation = meetingLayout.findViewById(R.id.color_layout);
        switchOrientation.setOnClickListener(settingBtnClickListener);

        iv_mic = meetingLayout.findViewById(R.id.et_identity);
        iv_camera = meetingLayout.findViewById(R.id.en_webview);
        iv_speaker = meetingLayout.findViewById(R.id.tv_peak_type);
        tv_mic = meetingLayout.findViewById(com.selnotix.kkplus.R.id.tv_mic);
        tv_camera = meetingLayout.findViewById(com.selnotix.kkplus.R.id.tv_camera);
        tv_speaker = meetingLayout.findViewById(com.selnotix.kkplus.R.id.tv_speaker);
        tv_members = meetingLayout.findViewById(com.selnotix.kkplus.R.id.tv_add_member);

        // Each FrameLayout child of the button band holds its clickable button as its first child,
        // and that view gets the shared listener. Any other kind of child is skipped.
        ViewGroup btnBand = meetingLayout.findViewById(R.id.band);
        for (int i = 0 ;i < btnBand.getChildCount() ;i ++){
            View child = btnBand.getChildAt(i);
            if(!(child instanceof FrameLayout)){
                continue;
            }
            View btnRoot = ((FrameLayout)child).getChildAt(0);
            btnRoot.setOnClickListener(settingBtnClickListener);
        }

    }

    /**
     * Both branches draw the member layout first. If the controller is already in a room, for
     * example when coming back from the floating window, the join-success setup is only rerun when
     * the current user appears in the room data. Otherwise the login is checked and the call is
     * started, and the join result arrives later through onJoinSuccess or onJoinFailed.
     */
    private void showView(){
        // 判断会议状态
        if(XyRtcController.getInstance().isInRtcRoom()){    
            showCallingLayout();
            for (RtcRoomMember rtcRoomMember : roomData){
                if(rtcRoomMember.getUserId() == currUserId){
                    onJoinRoomSuccess();
                }
            }
            refreshBtnState();
        }else{
            showCallingLayout();
            XyRtcController.getInstance().checkXyLoginState(new XyRtcController.RtcLoginCallBack() {
                @Override
                public void loginSuccess() {
                    XyRtcController.getInstance().startRtc(callNumber);
                }

                @Override
                public void loginFailed(String errMsg) {
                    // A failed login leaves the conversation in RtcModule and closes the screen
                    // after the delay in destroy().
                    com.lorretec.common.log.Log.error(TAG,SUBTAG+"Xy login failed! code =  ,errMsg :"+errMsg);
                    showToast(mContext, getString(com.selnotix.kkplus.R.string.m02_rtc_error_tip_900));
                    RtcModule.getInstance().leaveConversation(roomId);
                    destroy(1);
                }
            });

        }
    }

    /**
     * The controller's state is the base value, and mute extras in the launching intent override
     * it when present. Then all three settings are pushed back to the controller and the buttons
     * are redrawn.
     */
    private void refreshBtnState(){
        audioMute = XyRtcController.getInstance().getMuteLocalAudio();
        videoMute = XyRtcController.getInstance().getMuteLocalVideo();
        // 本地设置优先
        if(getIntent().hasExtra("muteAudio")){
            audioMute = getIntent().getBooleanExtra("muteAudio",audioMute);
        }
        if(getIntent().hasExtra("muteVideo")){
            videoMute = getIntent().getBooleanExtra("muteVideo",videoMute);
        }
        speakerMode = XyRtcController.getInstance().getSpeakerMode();

        muteAudio(audioMute, false);
        muteVideo(videoMute, false);
        setSpeaker(speakerMode, false);
    }

    /**
     * Reloads the room data from the controller and rebuilds the local tile before handing both to
     * the group view. The member label shows the room data size.
     */
    private void showCallingLayout(){
        roomData = XyRtcController.getInstance().getRoomData();
        buildLocalVideoInfo();

        meetingGroupView.setMemberData(roomData, localVideoInfo);
        tv_members.setText(String.format(getString(com.selnotix.kkplus.R.string.m02_rtc_add_members),roomData.size()));

        // 求本地用户是不是管理员
        for (RtcRoomMember rtcRoomMember : roomData){
            if(rtcRoomMember.getUserId() == currUserId){
                isOwner = rtcRoomMember.getRole() == 1; // role等于1为会议管理员
                actionSheet = new ActionSheet(mContext);
                actionSheet.setTitle("如果离开会议，仅自己挂断；结束会议，所有参会成员将被挂断");
                actionSheet.setTextColor(0xFFFF4D4D);
                String[] menuItems = {"离开会议","结束会议","取消"};
                actionSheet.addMenu(menuItems,2);
                actionSheet.setOnItemClickListener(new ActionSheet.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Position 0 leaves only this user and position 1 ends the meeting for
                        // all; any other position, such as cancel at 2, just closes the sheet.
                        if(position==0){
                            quit();
                        }else if(position==1){
                            endMeeting();
                        }
                    }
                });
            }
        }

    }

    /**
     * Builds the tile data for the local user from the SDK identity and the current mute flags. It
     * both stores the result in localVideoInfo and returns it, so each mute change gets a fresh
     * snapshot.
     */
    private VideoInfo buildLocalVideoInfo() {
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.setLayoutVideoState("kLayoutStateReceived");
        videoInfo.setDataSourceID(NemoSDK.getLocalVideoStreamID());
        videoInfo.setVideoMuteReason("MuteByUser");
        videoInfo.setAudioMute(audioMute);
        videoInfo.setVideoMute(videoMute);
        videoInfo.setExtUserId(""+UserManager.getInstance().getCurrUserID());
        videoInfo.setRemoteName(NemoSDK.getInstance().getUserName());
        videoInfo.setParticipantId((int)NemoSDK.getInstance().getUserId());
        videoInfo.setRemoteID(RemoteUri.generateUri(String.valueOf(NemoSDK.getInstance().getUserId()), "SOFT"));
        localVideoInfo = videoInfo;
        return videoInfo;

    }

    // 设置竖屏或者横屏
    private void setScreenOrientation(int screenOrientation){
        // The group view is told about the new orientation as well so it can re-lay the tiles. In
        // landscape the sensor listener is enabled so it can flip between the two landscape sides.
        currScreenOrientation = screenOrientation;
        setRequestedOrientation(screenOrientation);
        meetingGroupView.setScreenOrientation(screenOrientation);

        if(currScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            mOrientationListener.disable();
            switchOrientation.setImageResource(com.selnotix.kkplus.R.drawable.ic_switch_screen_horizontal);
        }else{
            mOrientationListener.enable();
            switchOrientation.setImageResource(com.selnotix.kkplus.R.drawable.ic_switch_screen_vertical);
        }

    }

    /**
     * Filled by showCallingLayout from the controller. It is read by the add-member and showView
     * loops, so those loops depend on showCallingLayout having run first.
     */
    private List<RtcRoomMember> roomData;

    /**
     * The flag is set before finish() so onDestroy skips releaseRoom and the call keeps running.
     * The controller opens the floating window 500 ms later, posted through a view of this screen.
     */
    private void showWindow(){
        isChangeFloat = true;
        finish();
        meetingLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                com.lorretec.common.log.Log.debug(TAG, SUBTAG+"showWindow");
                XyRtcController.getInstance().switchFloatWindow();
            }
        }, 500);
    }

    /**
     * Sends the mute to the controller, updates the icon and label, and pushes a rebuilt local
     * tile. A toast is shown only for user taps. The switch-camera button is hidden while video is
     * muted.
     */
    private void muteVideo(boolean muteVideo,boolean isSelf){
       XyRtcController.getInstance().muteLocalVideo(muteVideo);
       iv_camera.setImageResource(muteVideo ? com.selnotix.kkplus.R.drawable.ic_video_mute : com.selnotix.kkplus.R.drawable.ic_video_on);
        String sourceTitle = getString(com.selnotix.kkplus.R.string.m02_rtc_btn_camera);
        String state = getString(muteVideo ? com.selnotix.kkplus.R.string.m02_rtc_on : com.selnotix.kkplus.R.string.m02_rtc_off);
        tv_camera.setText(state + sourceTitle);
        meetingGroupView.updateLocalVideoInfo(buildLocalVideoInfo());
        if(isSelf){
            String text = getString(muteVideo ?com.selnotix.kkplus.R.string.m02_rtc_close_camera : com.selnotix.kkplus.R.string.m02_rtc_open_camera);
            showToast(mContext, text);
        }
        switchCamera.setVisibility(muteVideo ? View.GONE: View.VISIBLE);
    }

    /**
     * Same flow as muteVideo for the microphone, except that the label is a whole string resource
     * and no camera button depends on it.
     */
    private void muteAudio(boolean muteAudio,boolean isSelf){
        XyRtcController.getInstance().muteLocalAudio(muteAudio);
        iv_mic.setImageResource(muteAudio ? com.selnotix.kkplus.R.drawable.ic_audio_mute : com.selnotix.kkplus.R.drawable.ic_audio_on);
        tv_mic.setText(muteAudio ? com.selnotix.kkplus.R.string.m02_rtc_btn_mute_off : com.selnotix.kkplus.R.string.m02_rtc_btn_mute_mic);
        meetingGroupView.updateLocalVideoInfo(buildLocalVideoInfo());
        if(isSelf){
            String text = getResources().getString(muteAudio ? com.selnotix.kkplus.R.string.m02_rtc_close_mic : com.selnotix.kkplus.R.string.m02_rtc_open_mic);
            showToast(mContext, text);
        }
    }

    private void setSpeaker(boolean speakerMode,boolean isSelf){
        // Also stores the value in the field, because onJoinRoomSuccess calls this directly with
        // true, and the next click must flip from that value.
        this.speakerMode = speakerMode;
        XyRtcController.getInstance().setSpeaker(speakerMode);
        iv_speaker.setImageResource(speakerMode ? com.selnotix.kkplus.R.drawable.ic_speaker_on : com.selnotix.kkplus.R.drawable.ic_speaker_off);
        String sourceTitle = getString(com.selnotix.kkplus.R.string.m02_rtc_btn_speaker);
        String state = getString(speakerMode ?  com.selnotix.kkplus.R.string.m02_rtc_off : com.selnotix.kkplus.R.string.m02_rtc_on);
        tv_speaker.setText(state + sourceTitle);
        if(isSelf){
            String text = getResources().getString(speakerMode ? com.selnotix.kkplus.R.string.m02_rtc_open_speaker : com.selnotix.kkplus.R.string.m02_rtc_close_speaker);
            showToast(mContext, text);
        }
    }

    private void showToast(Context context, String msg){
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        // Centers the toast and moves it down by 110 dp, converted to pixels for the screen
        // density.
        toast.setGravity(Gravity.CENTER, 0, AndroidUtil.dip2px(this, 110));
        toast.show();
    }


    private void onJoinRoomSuccess(){
        // Runs on join and again when an existing room is redisplayed. It installs the speaker
        // layout builder and turns on local preview only for video rooms, then forces the
        // loudspeaker on without a toast.
        NemoSDK.getInstance().setLayoutBuilder(new SpeakerLayoutBuilder());
        RtcRoom rtcRoom = RtcModule.getInstance().getCurrentRoom();
        if( rtcRoom.getMediaType() == RtcRoom.ROOM_MEDIA_TYPE.VIDEO){
            // 打开摄像头
            meetingGroupView.startLocalPreview();
        }
        startTimerForCheckReceivedCall();
        setSpeaker(true,false);
        com.lorretec.common.log.Log.info(TAG, SUBTAG + "team meeting running..., roomName="+rtcRoom.getRoomUUID());
    }

    
    private void onJoinRoomFailed(String code, String errMsg, Throwable e){
        com.lorretec.common.log.Log.error(TAG, SUBTAG + "join room failed, code=" + code + " -- " + errMsg);
        // The failure code is added in parentheses to the localized error text. The conversation
        // state is reset rather than left, and the screen closes after the delay.
        String ErrorCode = "("+code+")";
        CustemToast.showToast(mContext, getResources().getString(com.selnotix.kkplus.R.string.m02_rtc_error_tip_900)+ErrorCode);
        RtcModule.getInstance().resetConversationState(roomId);
        destroy(1);
    }

    private void onVideoLiveOn(String strConfId){
        notifyVideoLiveChanged(strConfId, true);
    }

    private void onVideoLiveOff(String strConfId){
        notifyVideoLiveChanged(strConfId, false);
    }

    /**
     * Video on/off changes only write a log line here; no view is updated.
     */
    private void notifyVideoLiveChanged(String strConfId, boolean online){
        com.lorretec.common.log.Log.debug(TAG, SUBTAG+"uid = " + strConfId+" -- video live = "+online);

    }

    /**
     * The toast is shown after destroy() is called, which works because destroy(1) only queues
     * finish() 1800 ms later.
     */
    private void quit() {
        RtcModule.getInstance().leaveConversation(roomId);
        destroy(1);
        showToast(mContext, getResources().getString(com.selnotix.kkplus.R.string.m02_rtc_over));
    }

    /**
     * Same as quit except that RtcModule is asked to finish the meeting for everyone instead of
     * leaving it.
     */
    private void endMeeting(){
        RtcModule.getInstance().finishMeeting(roomId);
        destroy(1);
        showToast(mContext, getResources().getString(com.selnotix.kkplus.R.string.m02_rtc_over));
    }


    @Override
    protected void onDestroy() {
        // Marks the screen as torn down so later video-source callbacks are dropped.
        destroy = true;
        com.lorretec.common.log.Log.debug(TAG, SUBTAG+"meeting Activity onDestroy");
        super.onDestroy();
        // Records the current time with the timeout tracker when the screen closes.
        TimerDetectedModule.getInstance().updateUserTime(System.currentTimeMillis());
        ActivityManager.sendActivityEventBC(this, ActivityManager.ActivityEvent.EXIT_NOT_TIMEOUT_VIEW,
                "RTC_XY_VIEW");
        // Drops a pending delayed finish and any other queued runnables on the inner handler.
        innerHandler.removeCallbacksAndMessages(null);
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        // The room is released unless the screen closed to become the floating window.
        if(!isChangeFloat){
           XyRtcController.getInstance().releaseRoom();
        }
    }

    private boolean destroy;
    /**
     * Back presses are ignored so the meeting can only be left through its own buttons.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Also called through the container interface. It stops the controller's timer task and then
     * finishes either at once or, for any positive delay, after 1800 ms, whatever the exact value.
     * The delay gives queued toasts time to show.
     */
    @Override
    public void destroy(int delay) {
        destroy = true;
        XyRtcController.getInstance().cancelTimerTask();
        if(delay > 0){
            if(enableView != null){
                enableView.setVisibility(View.VISIBLE);
            }
            innerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1800);
        }else{
            finish();
        }
    }

    /**
     * Empty in this class; onJoinRoomSuccess calls it after starting the preview.
     */
    public void startTimerForCheckReceivedCall() {

    }


    /**
     * The controller may call back from another thread, so this and the callbacks below move their
     * work onto the UI thread before touching views.
     */
    @Override
    public void onJoinSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onJoinRoomSuccess();
            }
        });
    }

    @Override
    public void onJoinFailed(final String code, final String errMsg, final Throwable e) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clears the in-room flag before handling the failure, so a later showView takes
                // the login-and-start path instead of treating the room as joined.
                XyRtcController.getInstance().setInRtcRoom(false);
                onJoinRoomFailed(code, errMsg, e);
            }
        });
    }

    @Override
    public void onAudioVolume(Map<String, Integer> speakersLevel) {

    }

    @Override
    public void onUserJoined(int participantID) {
        com.lorretec.common.log.Log.info(TAG, SUBTAG+"on user join, uid="+participantID);
    }

    @Override
    public void onUserLeave(int participantID) {
        com.lorretec.common.log.Log.info(TAG, SUBTAG+"on user leave, uid="+participantID);
    }

    @Override
    public void onVideoOn(final String strParticipantID) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onVideoLiveOn(strParticipantID);
            }
        });

    }

    @Override
    public void onVideoOff(final String strParticipantID) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onVideoLiveOff(strParticipantID);
            }
        });
    }

    @Override
    public void onVideoDataSourceChange(final List<VideoInfo> list, final boolean isSharing) {
        // Checked before posting, so a change that arrives after teardown starts does not touch
        // the views.
        if(destroy) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                meetingGroupView.setVideoDataSourceChange(list, isSharing);
                // The orientation toggle is visible only while content is being shared.
                switchOrientation.setVisibility(isSharing ? View.VISIBLE:View.GONE);
            }
        });
    }

    @Override
    public void notifyTimer(final String timeStr) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                timerText.setText(timeStr);
            }
        });
    }

    /**
     * Refreshes the member tiles from the controller's room data once added members are confirmed.
     */
    @Override
    public void onAddMemberSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                meetingGroupView.updateMembers(XyRtcController.getInstance().getRoomData());
            }
        });
    }

    @Override
    public void networkQuality(int quality) {
        // Quality codes 1 to 5 each show a fixed warning, and any other value shows nothing.
        // Unlike the other callbacks, this one calls showToast directly without moving to the UI
        // thread.
        if(quality == 0){
            showToast(this, "");
        }else if(quality ==1){
            showToast(this, "本地网络不稳定");
        }else if(quality ==2){
            showToast(this, "系统忙，视频质量降低");
        }else if(quality ==3){
            showToast(this, "对方网络不稳定");
        }else if(quality ==4){
            showToast(this, "网络不稳定，请稍后");
        }else if(quality ==5){
            showToast(this, "WIFI信号不稳定");
        }
    }



    private void checkPermission(){
        List<String> basicPermission = new ArrayList<>();
        basicPermission.add(Manifest.permission.CAMERA);
        basicPermission.add(Manifest.permission.RECORD_AUDIO);
        if(basicPermission.isEmpty()){
            // 基础权限通过
            onBasicPermissionSuccess();
        }else{
            // Copies the list into the array form MPermission takes and tags the request with
            // BASIC_PERMISSION_REQUEST_CODE.
            String[] permissions = new String[basicPermission.size()];
            for(int i=0; i<basicPermission.size(); i++){
                permissions[i] = basicPermission.get(i);
            }
            MPermission.with(this)
                    .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                    .permissions(permissions)
                    .request();
        }
    }


    /**
     * Passes the system result to MPermission, which calls the method annotated for this request
     * code and outcome.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess(){
        onPermissionChecked();
    }
    /**
     * Denied and never-ask-again both use this one method, and it continues exactly as the granted
     * path does.
     */
    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed(){
        onPermissionChecked();
    }
}
