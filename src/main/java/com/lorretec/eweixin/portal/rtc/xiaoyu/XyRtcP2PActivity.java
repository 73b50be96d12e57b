/*
 * Runs a one-to-one audio or video call screen driven by XyRtcController, which it registers with
 * as the container that receives call callbacks. On create it reads the call number and room id
 * from the intent, binds the views, restores mute and speaker state, then requests camera and
 * microphone permission. Whatever the permission result, showView either rebinds to a call the
 * controller already holds or checks login and starts the call. Controller callbacks are posted to
 * the UI thread, where remote video goes to the large surface, local video to the small one and
 * shared content to a landscape full-screen view. The room is released in onDestroy unless the
 * call moved to a floating window.
 */
package com.lorretec.eweixin.portal.rtc.xiaoyu;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvirex.module.call.data.RemoteUri;
import com.valvirex.sdk.otf.NemoSDK;
import com.valvirex.sdk.otf.VideoInfo;
import com.jrmf360.rplib.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.activity.TimerDetectedModule;
import com.lorretec.common.log.Log;
import com.lorretec.common.statusbar.StatusBarUtils;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.rtc.RtcModule;
import com.lorretec.eweixin.portal.rtc.RtcRoom;
import com.lorretec.eweixin.portal.rtc.RtcRoomMember;
import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;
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
 * P2P 点对点的通话 activity
 */
public class XyRtcP2PActivity extends EWeixinManagedActivity implements XyRtcController.RtcContainer{
    /**
     * Tag used for every log line in this activity.
     */
    private static  String TAG = "XiaoYu_P2PRtcActivity";
    /**
     * Links the MPermission request in checkPermission to the methods annotated with the same
     * code; changing it here without the annotations breaks the dispatch.
     */
    private final static int BASIC_PERMISSION_REQUEST_CODE = 0x101;
    private Activity mContext;
    /**
     * True while the console and top bars are shown. It starts true, so the first toggle in
     * switchStateAndConsole hides them.
     */
    private boolean showStateAndConsole = true;
    /**
     * Gate checked before the hang-up button may call quit.
     */
    private boolean quitBtnEnabled = true;
    private TextView timerText;
    private View p2pConsole;
    private View switchCamera;
    private View p2pLayout;
    private View p2p_float_window;
    private View fullScreenLayout;
    /**
     * Large surface that shows the remote side's stream.
     */
    private XyVideoView p2p_video_surface_l;
    /**
     * Small surface that shows the local camera preview.
     */
    private XyVideoView p2p_video_surface_s;
    /**
     * Surface inside the full-screen layout that shows the remote content stream.
     */
    private XyVideoView subStreamSurface;
    /**
     * Overlay made visible by destroy while the finish is delayed; its own click listener swallows
     * taps so the controls beneath cannot be used.
     */
    private View enableView;
    private ImageView p2p_video_mute_icon_l;
    private ImageView p2p_video_mute_icon_s;
    private View switchOrientation;
    private String callNumber;
    private int roomId;
    private RtcRoom.ROOM_MEDIA_TYPE mediaType;
    /**
     * Member list copied from the controller in showCallingLayout. Later code reads index 0 and 1,
     * so it must be set before notifyVideoStream, startLocalPreview or onVideoDataSourceChange
     * run.
     */
    private List<RtcRoomMember> roomData;
    private int currUserId;
    /**
     * Set by showWindow so onDestroy keeps the room alive for the floating window instead of
     * releasing it.
     */
    private boolean isChangeFloat = false;

    /**---------状态记录-------**/
    private VideoInfo  localVideoInfo;
    /**
     * Local mirrors of the controller's audio, video and speaker state, flipped by the console
     * buttons and pushed back through muteAudio, muteVideo and setSpeaker.
     */
    boolean videoMute=false;
    boolean audioMute=false;
    boolean speakerMode=false;
    /**
     * Flipped on each switch-camera tap, and the flipped value is passed to the controller.
     */
    private boolean defaultCameraFront=true ;
    /**
     * Toggles the console when run. It is always posted with an 8000 ms delay and removed before
     * each repost, so the console hides after 8 seconds without a tap.
     */
    private Runnable showStateAndConsoleTask=new Runnable() {
        @Override
        public void run() {
            switchStateAndConsole();
        }
    };

    /**
     * Order matters: the controller registration comes before the UI is built so callbacks reach
     * this activity, and checkPermission comes last because its result leads to showView, which
     * needs the bound views.
     */
    @Override
    protected void childOnCreate() {
        StatusBarUtils.setStatusBarTextStyle(this,false);
        // Marks this screen as exempt from the idle timeout; onDestroy sends the matching exit
        // event with the same tag.
        ActivityManager.sendActivityEventBC(this, ActivityManager.ActivityEvent.ENTER_NOT_TIMEOUT_VIEW,"RTC_XY_VIEW");
        setContentView(com.selnotix.kkplus.R.layout.xy_rtc_p2p_activity);
        mContext = this;
        XyRtcController.getInstance().registerXyContainer(this,this);
        callNumber=getIntent().getStringExtra("callNumber");
        // Defaults to 0 when the extra is missing. The id is passed back to RtcModule on leave or
        // reset.
        roomId = getIntent().getIntExtra("roomId", 0);
        this.currUserId= UserManager.getInstance().getCurrUserID();
        // Media type decides the audio and video branches throughout the activity. This line
        // assumes the current room is non-null.
        this.mediaType= RtcModule.getInstance().getCurrentRoom().getMediaType();
        initUI();
        refreshBtnState();
        checkPermission();
        // Used only in full screen to flip between the two landscape orientations; it stays
        // disabled until openFullScreen enables it.
        mOrientationListener = new OrientationEventListener(this,
                SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // The sensor reports ORIENTATION_UNKNOWN when the device lies flat, and such
                // readings are ignored.
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                android.util.Log.i("orientation","orientation"+orientation);
                // Readings within ±10 degrees of 0, 90, 180 and 270 are checked, but only the 90
                // and 270 bands act. For example, 85 selects reverse landscape, 265 selects
                // landscape, and 5 or 175 does nothing, so portrait returns only through
                // closeFullScreen.
                if(orientation>350 || orientation<10){
                } else if(orientation>80 && orientation<100){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else if(orientation>170 && orientation<190){
                } else if(orientation>260 && orientation<280){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        };
        mOrientationListener.disable();
    }

    /**
     * Main-looper handler used only for delayed runnables; handleMessage does nothing. onDestroy
     * clears all of its pending posts.
     */
    private Handler innerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

        }
    };


    /**
     * Reached on grant and on denial alike, so the call proceeds either way.
     */
    private void onPermissionChecked(){
        showView();
    }

    /**
     * Binds the views and wires their click handlers. The state bar placeholder is sized to the
     * real status bar height so the content starts below it.
     */
    private void initUI() {
        p2pLayout = findViewById(com.selnotix.kkplus.R.id.xy_p2p_layout);
        View stateBar = p2pLayout.findViewById(com.selnotix.kkplus.R.id.state_bar);
        ViewGroup.LayoutParams lp = stateBar.getLayoutParams();
        lp.height = AndroidUtil.getStatusBarHeight(this);
        stateBar.setLayoutParams(lp);

        // Call duration text, written by notifyTimer.
        timerText = p2pLayout.findViewById(R.id.pad_password);
        timerText.setVisibility(View.VISIBLE);

        p2pConsole = p2pLayout.findViewById(com.selnotix.kkplus.R.id.rtc_p2p_console);
        // Hang-up, mic and float-window buttons share settingBtnClickListener, which dispatches by
        // view id.
        p2pConsole.findViewById(R.id.savesetting).setOnClickListener(settingBtnClickListener);
        ((TextView)p2pConsole.findViewById(R.id.scrollView1)).setText(getResources().getText(com.selnotix.kkplus.R.string.m02_rtc_hangup));
        p2pConsole.findViewById(R.id.search_left).setOnClickListener(settingBtnClickListener);
        p2p_float_window = p2pLayout.findViewById(R.id.linear_title);
        p2p_float_window.setOnClickListener(settingBtnClickListener);

        enableView = p2pLayout.findViewById(R.id.text);
        // The listener exists so taps on the overlay stop there instead of reaching the views
        // behind it.
        enableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.debug(TAG,"都不能点击了");
            }
        });

        p2p_video_surface_l = (XyVideoView) p2pLayout.findViewById(R.id.user_password_layout);
        p2p_video_surface_s = (XyVideoView) p2pLayout.findViewById(R.id.icon_password) ;
        p2p_video_mute_icon_l = (ImageView) p2pLayout.findViewById(com.selnotix.kkplus.R.id.video_mute_icon_l);
        p2p_video_mute_icon_s = (ImageView) p2pLayout.findViewById(com.selnotix.kkplus.R.id.video_mute_icon_s);

        switchCamera = p2pLayout.findViewById(R.id.pad_more_btn);
        switchCamera.setOnClickListener(settingBtnClickListener);
        fullScreenLayout = findViewById(R.id.ly_root);
        subStreamSurface = findViewById(com.selnotix.kkplus.R.id.sub_stream_video_surface);
        switchOrientation = p2pLayout.findViewById(R.id.negativeButton);
        // Opens full screen on entry 1 of the controller's video list, the remote side. This needs
        // at least two entries; the button is shown only when onVideoDataSourceChange reports
        // content.
        switchOrientation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<VideoInfo> videoInfoList = XyRtcController.getInstance().getVideoInfoList();
                openFullScreen(videoInfoList.get(1));
            }
        });
        // Leaves full screen.
        findViewById(R.id.signature_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFullScreen();
            }
        });
    }



    /**
     * 进入小鱼视频 还没加入房间，直接检查登录状态，登录成功后直接加入房间
     */
    private void showView() {
        // When the controller already reports an active room, no new call is started.
        // notifyVideoStream runs after a 500 ms delay to rebind the existing streams, and the
        // button state is refreshed.
        if (XyRtcController.getInstance().isInRtcRoom()){
            showCallingLayout();
            innerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyVideoStream();
                }
            },500);
            refreshBtnState();
        }else {
            // showCallingLayout runs in both branches, so roomData and localVideoInfo are set
            // before any stream callback reads them.
            showCallingLayout();
            // After login succeeds, startRtc dials callNumber. The join result comes back later
            // through onJoinSuccess or onJoinFailed.
            XyRtcController.getInstance().checkXyLoginState(new XyRtcController.RtcLoginCallBack() {
                @Override
                public void loginSuccess() {
                    XyRtcController.getInstance().startRtc(callNumber);
                }

                @Override
                public void loginFailed(String errMsg) {
                    Log.error(TAG,"Xy login failed! code =  ,errMsg :"+errMsg);
                    showToast(mContext,getString(com.selnotix.kkplus.R.string.m02_rtc_error_tip_900));
                    // On login failure the conversation is left, and destroy(1) keeps the error
                    // toast visible for 1800 ms before finishing.
                    RtcModule.getInstance().leaveConversation(roomId);
                    destroy(1);
                }
            });
        }
    }



    /**
     * Walks roomData. The member matching the current user runs the join-success setup, and every
     * other member rebinds the remote view. In a two-member room each path runs once.
     */
    private void notifyVideoStream(){
        for (RtcRoomMember rtcRoomMember :roomData){
            if(rtcRoomMember.getUserId() == currUserId ){
                onJoinRoomSuccess();
            }else{
                refreshOtherUserState(rtcRoomMember.getUserId());
            }
        }
    }

    /**
     * Binds the remote stream only in a video call with at least two video entries, where entry 1
     * is the remote side. In every case it re-enables the quit button.
     */
    private void refreshOtherUserState(int uid) {
        List<VideoInfo> videoInfoList = XyRtcController.getInstance().getVideoInfoList();
        if(mediaType== RtcRoom.ROOM_MEDIA_TYPE.VIDEO && videoInfoList.size()>1){
            VideoInfo videoInfo = videoInfoList.get(1);
            // setting full screen surfaceview
            p2p_video_surface_l.setSourceID(videoInfo.getDataSourceID());
            p2p_video_surface_l.setContent(videoInfo.isContent());
            p2p_video_surface_l.setVisibility(View.VISIBLE);
            notifyVideoLiveChanged(videoInfo.isVideoMute());
            // Records the remote uid in the controller.
            XyRtcController.getInstance().setP2pOtherSideUid(uid);
        }
        quitBtnEnabled = true;
        Log.info(TAG,"refreshOtherUserState  uid= "+uid);
    }



    /**
     * 刷新视频会议状态
     */
    private void refreshBtnState() {
        // Starts from the controller's state; intent extras, when present, override the mute
        // flags.
        this.audioMute= XyRtcController.getInstance().getMuteLocalAudio();
        this.videoMute= XyRtcController.getInstance().getMuteLocalVideo();
        if(getIntent().hasExtra("muteAudio")){
            this.audioMute = getIntent().getBooleanExtra("muteAudio",audioMute);
        }
        if(getIntent().hasExtra("muteVideo")){
            this.videoMute = getIntent().getBooleanExtra("muteVideo",videoMute);
        }
        this.speakerMode =XyRtcController.getInstance().getSpeakerMode();
        // Applying with showTips false avoids startup toasts. These calls also push each value
        // back to the controller.
        muteAudio(audioMute,false);
        muteVideo(videoMute,false);
        setSpeaker(speakerMode,false);
    }

    /**
     * Refreshes roomData and the local VideoInfo, then shows the layout. An audio call shows the
     * other side's avatar and name. A video call turns the speaker button into a camera button,
     * lets taps on the video or name toggle the console, and starts the 8-second auto-hide.
     */
    private void showCallingLayout() {
        roomData = XyRtcController.getInstance().getRoomData();
        buildLocalVideoInfo();
        p2pLayout.setVisibility(View.VISIBLE);
        // 基本操作
        TextView onOff = p2pConsole.findViewById(R.id.symbol_row_one_5);
        // 切换扬声器
        ImageView speakerSwitch = p2pConsole.findViewById(R.id.symbol_row_one_4);
        speakerSwitch.setOnClickListener(settingBtnClickListener);
        if(mediaType== RtcRoom.ROOM_MEDIA_TYPE.AUDIO){
            ImageView ico = p2pLayout.findViewById(R.id.option_button);
            TextView name = p2pLayout.findViewById(R.id.show_content);
            setOtherSideIconAndName(RtcModule.getInstance().getCurrentRoom().otherSideUserId, ico, name);
        }else{
            View userName = p2pLayout.findViewById(R.id.icon_user_name);
            userName.setVisibility(View.VISIBLE);
            // In a video call this button toggles the camera instead of the speaker; see case
            // symbol_row_one_4 in the listener.
            speakerSwitch.setBackgroundResource(com.selnotix.kkplus.R.drawable.nim_avchat_camera_icon_normal);
            onOff.setText(getResources().getString(com.selnotix.kkplus.R.string.m02_rtc_btn_camera));
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchStateAndConsole();
                }
            };
            p2p_video_surface_l.setOnClickListener(listener);
            userName.setOnClickListener(listener);
            innerHandler.postDelayed(showStateAndConsoleTask, 8000);
        }
    }

    /**
     * Describes the local stream with the SDK's local stream id and user details, and stores it in
     * localVideoInfo for startLocalPreview. The mute flags are copied from the fields as they are
     * at call time.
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
        videoInfo.setParticipantId((int) NemoSDK.getInstance().getUserId());
        videoInfo.setRemoteID(RemoteUri.generateUri(String.valueOf(NemoSDK.getInstance().getUserId()), "SOFT"));
        localVideoInfo=videoInfo;
        return  videoInfo;
    }

    /**
     * An unknown user id falls back to the default contact drawable and an empty name.
     */
    private void setOtherSideIconAndName(int userId,ImageView ico, TextView name){
        PersonInfo user = ContactModule.getInstance().getPerson(userId);
        Bitmap userIcon;
        String userName;
        if(user==null){
            userIcon = BitmapFactory.decodeResource(getResources(), com.selnotix.kkplus.R.drawable.eweixin_contactor_default);
            userName = "";
        }else{
            userIcon = ContactModule.getInstance().getPersonIcon(user.userID, user.getNameN18i());
            userName = user.getNameN18i();
        }
        ico.setImageBitmap(userIcon);
        name.setText(userName);
    }

    /**
     * Does nothing outside a room. It cancels the pending auto-hide, flips the console and both
     * top bars together, and reschedules the hide only when they become visible, so hidden
     * controls stay hidden until the next tap.
     */
    private void switchStateAndConsole() {
        if(!XyRtcController.getInstance().isInRtcRoom()){
            return;
        }
        innerHandler.removeCallbacks(showStateAndConsoleTask);
        showStateAndConsole = !showStateAndConsole;
        p2pConsole.setVisibility(showStateAndConsole ? View.VISIBLE : View.GONE);
        p2pLayout.findViewById(com.selnotix.kkplus.R.id.rtc_p2p_top_control)
                .setVisibility(showStateAndConsole ? View.VISIBLE : View.GONE);
        p2pLayout.findViewById(com.selnotix.kkplus.R.id.rtc_p2p_top_bg)
                .setVisibility(showStateAndConsole ? View.VISIBLE : View.GONE);
        if (showStateAndConsole) {
            innerHandler.postDelayed(showStateAndConsoleTask, 8000);
        }
    }

    /**
     * One listener for all console buttons. After any click in a video call the 8-second auto-hide
     * restarts, so active use keeps the console up.
     */
    private View.OnClickListener settingBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
           switch (v.getId()){
               case R.id.savesetting: {
                   if (quitBtnEnabled) {
                       quit();
                   }
                   break;
               }
               case R.id.search_left: {
                   // The assignment inside the argument flips the field first, and the flipped
                   // value is passed on.
                   muteAudio(audioMute = !audioMute, true);
                   break;
               }
               case R.id.symbol_row_one_4: {
                   // The same button controls the speaker in audio calls and the camera in video
                   // calls.
                   if(mediaType== RtcRoom.ROOM_MEDIA_TYPE.AUDIO){
                       speakerMode = !speakerMode;
                       setSpeaker(speakerMode, true);
                   }else{
                       videoMute= !videoMute;
                       muteVideo(videoMute, true);
                   }
                   break;
               }
               case R.id.linear_title: {
                   // From Android M, a floating window needs overlay permission. Without it a
                   // dialog is shown and the break skips showWindow, so the call stays on this
                   // screen.
                   if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                       if (!Settings.canDrawOverlays(getApplicationContext())) {
                           CenterWindowTips tips = new CenterWindowTips(mContext);
                           tips.setTitleStr(mContext.getResources().getString(com.selnotix.kkplus.R.string.m01_str_common_alert_window_permission_title));
                           tips.setTitleGravity(Gravity.CENTER);
                           tips.setContentStr(mContext.getResources().getString(com.selnotix.kkplus.R.string.m01_str_common_alert_window_permission_content));
                           tips.setType(2);
                           tips.setsureButtonStr(mContext.getResources().getString(com.selnotix.kkplus.R.string.m01_str_common_sure));
                           tips.setCancelButtonStr(mContext.getResources().getString(com.selnotix.kkplus.R.string.m01_str_common_cancel));
                           tips.setClickListener(new CenterWindowTips.OnClickListener() {
                               @Override
                               public void onSureClick() {
                                   Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                                   // The settings screen is started from the application context,
                                   // which is not an activity, so FLAG_ACTIVITY_NEW_TASK is
                                   // required.
                                   intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                   getApplicationContext().startActivity(intent);
                               }

                               @Override
                               public void onCancelClick() {

                               }
                           });
                           tips.show();
                           break;
                       }
                   }

                   showWindow();
                   break;
               }
               case R.id.pad_more_btn: {
                   // Flips the flag and passes the new value to the controller.
                   XyRtcController.getInstance().switchCamera(defaultCameraFront=!defaultCameraFront);
               }break;
           }
           if(mediaType== RtcRoom.ROOM_MEDIA_TYPE.VIDEO)  {
               innerHandler.removeCallbacks(showStateAndConsoleTask);
               innerHandler.postDelayed(showStateAndConsoleTask, 8000);
           }
        }


    };

    /**
     * isChangeFloat must be set before finish so onDestroy skips releaseRoom. The switch to the
     * floating window is posted 500 ms later on a view of this finishing activity.
     */
    private void showWindow(){
        isChangeFloat = true;
        finish();
        p2p_float_window.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.debug(TAG,"showWindow");
                XyRtcController.getInstance().switchFloatWindow();
            }
        },500);

    }

    /**
     * Applies video mute to the controller, sets the camera icon, and updates the small surface
     * and mute icon. It toasts only when asked, and hides the switch-camera button while muted.
     */
    private void muteVideo(boolean mute ,boolean showTips) {
        XyRtcController.getInstance().muteLocalVideo(mute);
        p2pConsole.findViewById(R.id.symbol_row_one_4).setBackgroundResource(
                mute? com.selnotix.kkplus.R.drawable.nim_avchat_camera_icon_checked
                        : com.selnotix.kkplus.R.drawable.nim_avchat_camera_icon_normal);
        updateSelfItemVideoState(mute);
        if (showTips) {
            String string = getString(mute ? com.selnotix.kkplus.R.string.m02_rtc_close_camera : com.selnotix.kkplus.R.string.m02_rtc_open_camera);
            showToast(mContext, string);
        }
        switchCamera.setVisibility(mute?View.GONE:View.VISIBLE);
    }

    /**
     * Applies mic mute to the controller, sets the mic icon, and toasts only when asked.
     */
    private void muteAudio(boolean mute,boolean showTips) {
        XyRtcController.getInstance().muteLocalAudio(mute);
        ImageView audioView = (ImageView)p2pConsole.findViewById(R.id.search_left);
        audioView.setBackgroundResource(
                mute ? com.selnotix.kkplus.R.drawable.nim_avchat_mute_icon_checked : com.selnotix.kkplus.R.drawable.nim_avchat_mute_icon_normal);
        if (showTips) {
            String string = getResources().getString(mute ? com.selnotix.kkplus.R.string.m02_rtc_close_mic : com.selnotix.kkplus.R.string.m02_rtc_open_mic);
            showToast(mContext,string);
        }
    }

    /**
     * The parameter is the speaker-on flag. It is stored in speakerMode and sent to the
     * controller; the icon changes only in audio calls, where the button is a speaker toggle.
     */
    private void setSpeaker(boolean mute ,boolean showTips) {
        speakerMode=mute;
        XyRtcController.getInstance().setSpeaker(speakerMode);
        if(mediaType== RtcRoom.ROOM_MEDIA_TYPE.AUDIO){
            View speakerView = p2pConsole.findViewById(R.id.symbol_row_one_4);
            speakerView.setBackgroundResource(
                    speakerMode ? com.selnotix.kkplus.R.drawable.nim_avchat_speaker_icon_checked :
                            com.selnotix.kkplus.R.drawable.nim_avchat_speaker_icon_normal);
        }
        if(showTips){
            showToast(mContext, getResources().getString(speakerMode? com.selnotix.kkplus.R.string.m02_rtc_open_speaker:com.selnotix.kkplus.R.string.m02_rtc_close_speaker));
        }
    }

    /**
     * Long toast, centred and shifted 110 dp, converted to pixels, from the centre.
     */
    private void showToast(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, AndroidUtil.dip2px(this, 110.0F));
        toast.show();
    }

    /**
     * Runs once the local user is in the room. It sets the speaker layout builder. A video call
     * starts the local preview, hides the avatar and name, shows switch-camera and turns the
     * speaker on through the controller without changing speakerMode. An audio call turns the
     * speaker off. The quit button is re-enabled after 3 seconds.
     */
    private void onJoinRoomSuccess() {
        // 设置演讲者视图
        NemoSDK.getInstance().setLayoutBuilder(new SpeakerLayoutBuilder());
        if(mediaType== RtcRoom.ROOM_MEDIA_TYPE.VIDEO){
            startLocalPreview();
        }
        ViewGroup layout = (ViewGroup) p2pConsole.findViewById(R.id.news_detail_scrollview_newszuozhe1);
        ViewGroup cameraLayout = (ViewGroup) p2pConsole.findViewById(R.id.quit);
        layout.setVisibility(View.VISIBLE) ;
        cameraLayout.setVisibility(View.VISIBLE);
        if (mediaType== RtcRoom.ROOM_MEDIA_TYPE.VIDEO) {
            ImageView ico = p2pLayout.findViewById(R.id.option_button);
            TextView name = p2pLayout.findViewById(R.id.show_content);
            ico.setVisibility(View.INVISIBLE);
            name.setVisibility(View.INVISIBLE);
            // 基本操作
            p2pLayout.findViewById(R.id.pad_more_btn).setVisibility(View.VISIBLE);
            XyRtcController.getInstance().setSpeaker(true);
        }else{
            setSpeaker(false, false);
        }
        innerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                quitBtnEnabled = true;
            }
        }, 3000);
        Log.info(TAG,"team avchat running..., roomName=");
    }

    /**
     * Unlike the login failure path, this resets the conversation state instead of leaving it,
     * then finishes after the toast delay.
     */
    private void onJoinRoomFailed(String code, Throwable e) {
        Log.error(TAG,"join room failed, code=" + code + ", e=" + (e == null ? "" : e.getMessage()));
        String error = "(" + code +")";
        CustemToast.showToast(mContext, getResources().getString(com.selnotix.kkplus.R.string.m02_rtc_error_tip_900) + error);
        RtcModule.getInstance().resetConversationState(roomId);
        destroy(1);
    }



    /**
     * Shows the local preview only with at least two members and only when the current user is
     * member 0. The small surface ends hidden while video is muted.
     */
    private void startLocalPreview() {
        if(roomData.size()>1){
            //是自己
            if(this.currUserId == roomData.get(0).getUserId()){
                p2pConsole.setVisibility(View.VISIBLE);
                p2p_video_surface_s.setSourceID(localVideoInfo.getDataSourceID());
                p2p_video_surface_s.setContent(localVideoInfo.isContent());
                p2p_video_surface_s.setVisibility(View.GONE);
                p2p_video_surface_s.setVisibility(videoMute ? View.GONE : View.VISIBLE);
            }
        }

    }

    /**
     * In a video call, binds the remote stream to the large surface, applies its mute state and
     * records the remote uid. The quit button is re-enabled in every case.
     */
    public void notifyVideoDataChange(RtcRoomMember rtcRoomMember,VideoInfo videoInfo){
        if(mediaType == RtcRoom.ROOM_MEDIA_TYPE.VIDEO){
            // setting full screen surfaceview
            p2p_video_surface_l.setSourceID(videoInfo.getDataSourceID());
            p2p_video_surface_l.setContent(videoInfo.isContent());
            p2p_video_surface_l.setVisibility(View.VISIBLE);
            notifyVideoLiveChanged(videoInfo.isVideoMute());
            Log.info(TAG, "on user joined, uid=" + rtcRoomMember.getUserId());
            XyRtcController.getInstance().setP2pOtherSideUid(rtcRoomMember.getUserId());
        }
        quitBtnEnabled = true;
    }
    /**
     * Read by onVideoDataSourceChange to close full screen when content disappears.
     */
    private boolean isFullScreen;

    /**
     * Hides both call surfaces in a video call, shows the content stream, forces landscape and
     * enables the listener that can flip to reverse landscape.
     */
    private void openFullScreen(VideoInfo videoInfo) {
        if(mediaType== RtcRoom.ROOM_MEDIA_TYPE.VIDEO) {
            p2p_video_surface_l.setVisibility(View.GONE);
            p2p_video_surface_s.setVisibility(View.GONE);
        }
        fullScreenLayout.setVisibility(View.VISIBLE);
        subStreamSurface.setSourceID(videoInfo.getDataSourceID());
        subStreamSurface.setContent(videoInfo.isContent());
        subStreamSurface.setVisibility(View.VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        mOrientationListener.enable();
        isFullScreen = true;
    }

    /**
     * Undoes openFullScreen: it hides the content view, disables the listener and returns to
     * portrait. In a video call both call surfaces are made visible again.
     */
    private void closeFullScreen() {
        Log.debug(TAG,"closeFullScreen -- ");
        fullScreenLayout.setVisibility(View.GONE);
        subStreamSurface.setVisibility(View.GONE);
        mOrientationListener.disable();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        isFullScreen = false;
        if(mediaType== RtcRoom.ROOM_MEDIA_TYPE.VIDEO){
            p2p_video_surface_l.setVisibility(View.VISIBLE);
            p2p_video_surface_s.setVisibility(View.VISIBLE);
        }
    }


    /**
     * For uid -123 the activity finishes without leaving the conversation. Any other uid goes
     * through quit, which leaves it.
     */
    public void onAVChatUserLeave(int uid) {
        Log.info(TAG, "on user leave, uid=" + uid);
        // -123: the other side did not answer
        if (uid == -123) {
            destroy(1);
            showToast(mContext,getResources().getString(com.selnotix.kkplus.R.string.m02_rtc_p2p_msg_no_answer));
        } else {
            quit();
        }
    }

    /**
     * True hides the small surface and shows its mute icon; false does the reverse.
     */
    private void updateSelfItemVideoState(boolean isVideoLive) {
        p2p_video_surface_s.setVisibility(isVideoLive? View.GONE: View.VISIBLE);
        p2p_video_mute_icon_s.setVisibility(isVideoLive? View.VISIBLE: View.GONE);
    }

    /**
     * Same rule as updateSelfItemVideoState, applied to the large remote surface and its mute
     * icon.
     */
    private void notifyVideoLiveChanged(boolean isVideoLive){
        p2p_video_surface_l.setVisibility( isVideoLive? View.GONE: View.VISIBLE);
        p2p_video_mute_icon_l.setVisibility( isVideoLive? View.VISIBLE: View.GONE);
    }
    /**
     * Leaves the conversation, finishes after the toast delay and shows the call-over toast.
     */
    private void quit() {
        RtcModule.getInstance().leaveConversation(roomId);
        destroy(1);
        showToast(mContext,getResources().getString(com.selnotix.kkplus.R.string.m02_rtc_over));
    }


    /**
     * Setting the destroy flag first makes late stream callbacks return early. The idle timer is
     * reset, the exit broadcast pairs with the enter sent in childOnCreate, and pending posts are
     * cleared. The room is released unless the call went to the floating window.
     */
    @Override
    protected void onDestroy() {
        destroy=true;
        Log.debug(TAG, "Nim2 Activity onDestroy");
        super.onDestroy();
        TimerDetectedModule.getInstance().updateUserTime(System.currentTimeMillis());
        ActivityManager.sendActivityEventBC(this, ActivityManager.ActivityEvent.EXIT_NOT_TIMEOUT_VIEW,"RTC_XY_VIEW");
        innerHandler.removeCallbacksAndMessages(null);
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        if(!isChangeFloat){
            XyRtcController.getInstance().releaseRoom();
        }
    }

    /**
     * Set by both destroy and onDestroy; onVideoDataSourceChange checks it before posting work.
     */
    private boolean destroy;
    @Override
    public void destroy(int errorCode) {
        destroy=true;
        XyRtcController.getInstance().cancelTimerTask();
        if (errorCode>0) {
            if(enableView!=null){
                enableView.setVisibility(View.VISIBLE);
            }
            innerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1800);
        } else {
            finish();
        }
    }

    /**
     * Controller callbacks touch views, so each is posted to the UI thread.
     */
    @Override
    public void onJoinSuccess(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onJoinRoomSuccess();
            }
        });
    }

    @Override
    public void onJoinFailed(final String code,String reason, final Throwable e) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clears the in-room flag before handling the failure, so switchStateAndConsole
                // ignores taps during the delayed finish.
                XyRtcController.getInstance().setInRtcRoom(false);
                onJoinRoomFailed(code, e);
            }
        });
    }

    @Override
    public void onAddMemberSuccess(){

    }

    /**
     * Returns early after destroy. On the UI thread it ignores lists with fewer than two entries,
     * binds entry 1 as the remote side with roomData member 1, shows the full-screen button only
     * when content exists, and closes full screen when content goes away.
     */
    @Override
    public void onVideoDataSourceChange(final List<VideoInfo> videoInfos, final boolean hasVideoContent) {
        if(destroy){
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(videoInfos.size()<2){
                    return;
                }
                notifyVideoDataChange(roomData.get(1),videoInfos.get(1));
                //全屏时的视频处理
                switchOrientation.setVisibility(hasVideoContent?View.VISIBLE:View.GONE);
                if(!hasVideoContent && isFullScreen){
                    closeFullScreen();
                }
            }
        });
    }

    /**
     * Only shows a joined toast; no view binding happens here.
     */
    @Override
    public void onUserJoined(int uid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(mContext,getResources().getString(com.selnotix.kkplus.R.string.m02_rtc_joined));
            }
        });
    }

    @Override
    public void onUserLeave(final int uid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onAVChatUserLeave(uid);
            }
        });
    }
    /**
     * The volume, video on/off and network quality callbacks do nothing.
     */
    @Override
    public void onAudioVolume(Map<String, Integer> volumeMap) {
    }

    @Override
    public void onVideoOn(String videoView){

    }

    @Override
    public void onVideoOff(String videoView){

    }
    @Override
    public void networkQuality(int quality){

    }

    /**
     * Created in childOnCreate; onDestroy null-checks it before disabling.
     */
    private OrientationEventListener mOrientationListener;
    /**
     * Empty, so Back cannot leave the call; the user must hang up or switch to the floating
     * window.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Timer text comes from the controller and is posted to the UI thread.
     */
    @Override
    public void notifyTimer(final String time) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                timerText.setText(time);
            }
        });
    }

    /**
     * Requests camera and microphone through MPermission with BASIC_PERMISSION_REQUEST_CODE. The
     * list is built non-empty, so the request branch is the one taken.
     */
    private void checkPermission() {
        List<String> needPermissions = new ArrayList<>();
        needPermissions.add(Manifest.permission.CAMERA);
        needPermissions.add(Manifest.permission.RECORD_AUDIO);
        if (needPermissions.isEmpty()) {
            onBasicPermissionSuccess();
        } else {
            String[] array = new String[needPermissions.size()];
            for (int i = 0; i < needPermissions.size(); i++) {
                array[i] = needPermissions.get(i);
            }
            MPermission.with(this).setRequestCode(BASIC_PERMISSION_REQUEST_CODE).permissions(array).request();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to MPermission, which calls the method annotated with the
        // matching request code and outcome.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Grant leads to showView.
     */
    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {
        onPermissionChecked();
    }

    /**
     * Denial and never-ask-again also lead to showView, so the call continues without the
     * permissions.
     */
    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
        onPermissionChecked();
    }
}
