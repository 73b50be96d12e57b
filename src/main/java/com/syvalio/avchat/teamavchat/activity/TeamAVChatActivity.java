/*
 * Drives the whole screen of a one-to-one (P2P) or group (MULTI) audio or video call: the caller's
 * ringing view, the callee's accept/reject view, and the in-call view with its controls. The
 * intent extras set the room and media type. The room state lives in AVChatModule and its
 * RoomManager; this activity registers itself as the module's NimContainer and redraws its views
 * when those callbacks arrive. A call starts in onCreate, which reads the intent, finds the three
 * layouts, checks permissions and picks a view in showViews. Leaving goes through destroy, which
 * finishes the activity after a short delay, or through showWindow, which hands the live room to a
 * floating window instead of releasing it.
 */
package com.syvalio.avchat.teamavchat.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jrmf360.rplib.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.activity.TimerDetectedModule;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.eweixin.commonUI.CameraPreviewManager;
import com.lorretec.eweixin.portal.avchat.AVChatMember;
import com.lorretec.eweixin.portal.avchat.AVChatModule;
import com.lorretec.eweixin.portal.avchat.AVChatRoom;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.video.AVChatTextureViewRenderer;
import com.netease.nrtc.video.render.IVideoRender;
import com.syvalio.avchat.AVChatKit;
import com.syvalio.avchat.TeamAVChatProfile;
import com.syvalio.avchat.common.imageview.HeadImageView;
import com.syvalio.avchat.common.permission.MPermission;
import com.syvalio.avchat.common.permission.annotation.OnMPermissionDenied;
import com.syvalio.avchat.common.permission.annotation.OnMPermissionGranted;
import com.syvalio.avchat.common.permission.annotation.OnMPermissionNeverAskAgain;
import com.syvalio.avchat.controll.AVChatSoundPlayer;
import com.syvalio.avchat.teamavchat.TeamAVChatNotification;
import com.syvalio.avchat.teamavchat.TeamAVChatVoiceMuteDialog;
import com.syvalio.avchat.teamavchat.adapter.TeamAVChatAdapter;
import com.syvalio.avchat.teamavchat.module.TeamAVChatItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 音视频（群）：全程通话界面
 */
public class TeamAVChatActivity extends EWeixinManagedActivity implements AVChatModule.NimContainer {
    private static final String TAG = "TeamAVChat";

    /**
     * Cleared by startActivity and set again in onDestroy. An instance the system creates without
     * going through startActivity (for example after process death) sees true and finishes at once
     * in onCreate, so a dead call screen is never shown again.
     */
    private static boolean needFinish = true;

    private static final String KEY_CALL = "call";
    private static final String KEY_ROOM_ID = "roomId";
    private static final String KEY_ROOM_TYPE = "roomType";
    private static final String KEY_MEDIA_TYPE = "mediaType";
    private static final String KEY_ROOM_NAME = "roomName";
    private static final String KEY_ACCOUNTS = "accounts";
    private static final String KEY_TNAME = "teamName";

    //主动拨打用到
    private boolean receivedCall;
    /**
     * Media and room type both come from the intent in onIntent. Almost every branch below tests
     * them: roomType picks between the P2P layout and the grid layout, and mediaType decides
     * whether preview and renderers are set up.
     */
    private AVChatRoom.ROOM_MEDIA_TYPE mediaType;
    private AVChatRoom.ROOM_TYPE roomType;
    private String roomName;
    /**
     * Member accounts passed by the starter; initRoomData hands them to RoomManager.getRoomData to
     * build the item list shown in the grid.
     */
    private ArrayList<String> accounts;
    private int roomId; //房间ID
    private int userID; //用户ID

    private static final int MAX_SUPPORT_ROOM_USERS_COUNT = 9; //最大支持（群）音视频的人数

    // view field
    private TextView notifyTV; // 状态变化的文字

    // video field
    private TeamAVChatAdapter adapter;
    /**
     * Per-member items from RoomManager, filled by initRoomData. Code that loops over it
     * (notifyVideoStream, notifyTips) runs only after showCallingLayout or startLocalPreview has
     * filled it.
     */
    private List<TeamAVChatItem> data;

    private boolean otherUserJoin = false;
    /**
     * The room held by AVChatModule when onCreate ran. onDestroy releases it unless isChangeFloat
     * is set, and the received-call layout reads its members and accounts.
     */
    private AVChatRoom currRoom;
    private AVChatModule.RoomManager mRoomManager;
    private Activity mContext;
    private TeamAVChatNotification notifier;
    /**
     * Set only by showWindow. It tells onDestroy to keep the room alive because the floating
     * window takes it over.
     */
    private boolean isChangeFloat = false;

    /**
     * Runs on the main looper, so the delayed UI tasks posted here (console auto-hide, stream
     * refresh, enabling quit, floating-window switch, delayed finish) touch views on the UI
     * thread.
     */
    private Handler innrHandler = new Handler(Looper.getMainLooper());

    // 默认没有隐藏退出按钮
    private boolean quitBtnEnabled = true;

    //p2p 视频时使用
    private AVChatTextureViewRenderer p2p_video_surface_l;
    /**
     * Renderers for the P2P video call. The large one shows the other side and the small one shows
     * the local camera; both are looked up in showCallingLayout, so P2P audio calls never set
     * them.
     */
    private AVChatTextureViewRenderer p2p_video_surface_s;
    private ImageView p2p_video_mute_icon_l;
    private ImageView p2p_video_mute_icon_s;

    // views
    private View p2pCallLayout;
    private View receiveLayout;
    private SurfaceView cameraPreview;
    private View surfaceLayout;
    /**
     * The bottom button bar inside the P2P layout. It is hidden while the callee's video preview
     * is showing and toggled by switchStateAndConsole during a P2P video call.
     */
    private View callingConsole; // 底部的控制按钮栏
    private TextView btnReceive;
    private TextView btnReject;
    private ImageView hangup;

    private RecyclerView recyclerView;
    private TextView timerText;

    private View voiceMuteButton;
    private View enableView;

    // data
    private long chatId;
    private boolean destroyRTC;

    // control
    boolean videoMute = false;
    boolean microphoneMute = false;
    boolean speakerMode = false;

    // 视频通话中状态栏与控制栏是否显示
    private boolean showStateAndConsole = true;
    // 超时切换状态栏与控制栏
    private Runnable showStateAndConsoleTask = new Runnable() {
        @Override
        public void run() {
            switchStateAndConsole();
        }
    };

    public TeamAVChatActivity() {
    }

    /**
     * @param receivedCall 来电显示
     * @param roomId 房间ID
     * @param roomType 房间类型
     * @param mediaType 聊天类别【音频、视频】
     * @param accounts 房间成员
     */
    public static void startActivity(Context context, boolean receivedCall,
                                     int roomId, String roomName,
                                     AVChatRoom.ROOM_TYPE roomType,
                                     AVChatRoom.ROOM_MEDIA_TYPE mediaType,
                                     ArrayList<String> accounts,
                                     int userId) {
        // Clearing the flag before the launch lets the new instance pass the check in onCreate.
        needFinish = false;
        Intent intent = new Intent();
        // NEW_TASK is needed because the context may not be an Activity (for example a service
        // receiving the call). SINGLE_TOP reuses an instance that is already on top instead of
        // stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(context, TeamAVChatActivity.class);
        intent.putExtra(KEY_CALL, receivedCall);
        intent.putExtra(KEY_ROOM_TYPE, roomType);
        intent.putExtra(KEY_MEDIA_TYPE, mediaType);
        intent.putExtra(KEY_ROOM_NAME, roomName);
        intent.putExtra(KEY_ROOM_ID, roomId);
        intent.putExtra(KEY_ACCOUNTS, accounts);
        // The user id is stored under KEY_TNAME; onIntent reads it back from the same key with 0
        // as the default and keeps it as userID.
        intent.putExtra(KEY_TNAME, userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops an instance the system recreated; only a launch through startActivity clears
        // needFinish.
        if (needFinish) {
            finish();
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A translucent status bar lets the layouts draw under it. findLayouts then sizes the
            // state_bar spacer views to the status bar height so content is not covered.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        mContext = this;
        // 通话界面保持界面不锁屏
        ActivityManager.sendActivityEventBC(this,
                ActivityManager.ActivityEvent.ENTER_NOT_TIMEOUT_VIEW,
                "NIM_TeamAVChat");
        // Registering as the NimContainer makes this activity the target of the join, leave,
        // video, timer and tip callbacks further down.
        AVChatModule.getInstance().registerNimContainer(this);
        mRoomManager = AVChatModule.getInstance().getRoomManager();
        currRoom = AVChatModule.getInstance().getCurrNimRoom();

        Log.info(TAG, "TeamAVChatActivity onCreate, savedInstanceState=" + savedInstanceState);

        dismissKeyguard();

        // Window features must be requested before setContentView, so this line cannot move below
        // the next one.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(com.selnotix.kkplus.R.layout.nim_team_avchat_activity);

        // Order matters here: onIntent sets roomType, mediaType and receivedCall, which
        // findLayouts, showViews and checkPermission all read; findLayouts must run before
        // showViews because the show methods use the views it finds.
        onInit();
        onIntent();
        initNotification();

        findLayouts();

        setChatting(true);

        // A caller shows its view at once. A callee waits until checkPermission reaches
        // onPermissionChecked, which shows the accept/reject view whether the permissions were
        // granted or not.
        if (!receivedCall) {
            showViews();
        }

        checkPermission();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pre-call camera preview is paused while the screen is not in front and restarted in
        // onResume.
        CameraPreviewManager.getInstance().stopPreview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The in-call notification is turned off while the screen is visible and turned on again
        // from onStop.
        activeCallingNotifier(false);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, //KEEP_SCREEN_ON 防锁屏
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        CameraPreviewManager.getInstance().restartPreview();
    }

    @Override
    protected void onStop() {
        super.onStop();
        activeCallingNotifier(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.info(TAG, "TeamAVChatActivity onDestroy");
        ActivityManager.sendActivityEventBC(this,
                ActivityManager.ActivityEvent.EXIT_NOT_TIMEOUT_VIEW,
                "NIM_TeamAVChat");
        //结束时，更新时间，避免自动锁屏
        TimerDetectedModule.getInstance().updateUserTime(System.currentTimeMillis());
        // Removes the pending auto-hide task so it cannot run against views of a finished
        // activity.
        innrHandler.removeCallbacks(showStateAndConsoleTask);

        // When switching to the floating window the room must survive, so it is released only on a
        // normal exit.
        if (!isChangeFloat && mRoomManager != null) {
            mRoomManager.releaseRoom(currRoom);
        }

        CameraPreviewManager.getInstance().release();

        cameraPreview = null;
        // Re-arms the guard so any later system recreation of this activity finishes at once.
        needFinish = true;
        activeCallingNotifier(false);
        setChatting(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.info(TAG, "TeamAVChatActivity onSaveInstanceState");
    }


    // 以下是onCreate时使用
    private void dismissKeyguard() {
        // Lets an incoming call appear over the lock screen, dismisses a non-secure keyguard,
        // wakes the screen and keeps it on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD //解锁屏
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED           //锁屏前显示
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void onInit() {
    }

    /**
     * Reads every launch extra. roomId falls back to -1 and userID to 0 when they are missing.
     */
    private void onIntent() {
        Intent intent = getIntent();
        receivedCall = intent.getBooleanExtra(KEY_CALL, false);
        roomType = (AVChatRoom.ROOM_TYPE) intent.getSerializableExtra(KEY_ROOM_TYPE);
        mediaType = (AVChatRoom.ROOM_MEDIA_TYPE) intent.getSerializableExtra(KEY_MEDIA_TYPE);
        roomName = intent.getStringExtra(KEY_ROOM_NAME);
        roomId = intent.getIntExtra(KEY_ROOM_ID, -1);
        accounts = (ArrayList<String>) intent.getSerializableExtra(KEY_ACCOUNTS);
        userID = intent.getIntExtra(KEY_TNAME, 0);
        Log.info(TAG, "onIntent, roomName=" + roomName + ", roomId=" + roomId + ", roomType=" + roomType
                + ", mediaType" + mediaType + ", receivedCall=" + receivedCall + ", accounts=" + accounts.size() + ", userID = " + userID);

        /**
         * P2P 通话接通前不允许结束通话
         */
        if (roomType == AVChatRoom.ROOM_TYPE.P2P) {
            // In a P2P call the end button stays locked until the other side joins or the join
            // settles (see onJoinRoomSuccess).
            quitBtnEnabled = false;
        }
    }

    /**
     * Looks up the three top-level layouts (P2P, receive, group surface), sizes their status-bar
     * spacers, and wires the buttons shared by both call views; the views found here must exist in
     * nim_team_avchat_activity.
     */
    private void findLayouts() {
        // 这3个View不能为空
        p2pCallLayout = findViewById(com.selnotix.kkplus.R.id.team_avchat_p2p_layout);
        receiveLayout = findViewById(com.selnotix.kkplus.R.id.team_avchat_receive_layout);
        surfaceLayout = findViewById(com.selnotix.kkplus.R.id.team_avchat_surface_layout);
        voiceMuteButton = findViewById(R.id.symbol_row_one_2);

        //状态栏占位 view 的高度设为状态栏高度
        View pullView = p2pCallLayout.findViewById(com.selnotix.kkplus.R.id.state_bar);
        ViewGroup.LayoutParams layoutParams = pullView.getLayoutParams();
        layoutParams.height = AndroidUtil.getStatusBarHeight(this);
        pullView.setLayoutParams(layoutParams);
        View receiveView = receiveLayout.findViewById(com.selnotix.kkplus.R.id.state_bar);
        // The receive layout's spacer reuses the LayoutParams object of the P2P spacer, so both
        // get the height set just above.
        receiveView.setLayoutParams(layoutParams);
        View fastscanner_part = surfaceLayout.findViewById(com.selnotix.kkplus.R.id.state_bar);
        ViewGroup.LayoutParams surfaceLayoutParams = fastscanner_part.getLayoutParams();
        surfaceLayoutParams.height = AndroidUtil.getStatusBarHeight(this);
        fastscanner_part.setLayoutParams(surfaceLayoutParams);

        callingConsole = p2pCallLayout.findViewById(R.id.search_editText);
        View roomname_textview =  p2pCallLayout.findViewById(R.id.message_record);
        View mselfqrcode =  surfaceLayout.findViewById(R.id.main_menu);
        View back =  receiveLayout.findViewById(R.id.edit_image_sticker);

        // These three views open the floating window; they are routed to the
        // main_menu/message_record/edit_image_sticker case of settingBtnClickListener.
        roomname_textview.setOnClickListener(settingBtnClickListener);
        mselfqrcode.setOnClickListener(settingBtnClickListener);
        back.setOnClickListener(settingBtnClickListener);

        //----可接听
        btnReceive = (TextView) receiveLayout.findViewById(R.id.pb_update_progress);
        setReceiveBtnDrawable(btnReceive, com.selnotix.kkplus.R.drawable.nim_avchat_icon_accept_selector);

        //----挂断
        btnReject = (TextView) receiveLayout.findViewById(R.id.progressreflesh);
        setReceiveBtnDrawable(btnReject, com.selnotix.kkplus.R.drawable.nim_avchat_icon_hangup_selector);

        //----------主要操作页面
        hangup = (ImageView) callingConsole.findViewById(R.id.return_scan_result);
    }

    /**
     * setCompoundDrawables draws nothing unless the drawable has bounds, so the icon is sized to
     * 65 dp square first and placed above the button text.
     */
    private void setReceiveBtnDrawable(TextView btn, int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(new Rect(0, 0, AndroidUtil.dip2px(mContext, 65), AndroidUtil.dip2px(mContext, 65)));
        btn.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * One listener serves the P2P console and the group control bar; each case lists the view ids
     * from both layouts that do the same action. Every click in a P2P video call also restarts the
     * 8-second auto-hide of the bars.
     */
    private View.OnClickListener settingBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.search_button:        // 静音
                case R.id.rectangleProgressBar_header:
                    // Toggles the local microphone through RoomManager and swaps the icon set that
                    // matches the current layout, then shows a toast with the new state.
                    microphoneMute = !microphoneMute;
                    mRoomManager.muteLocalAudio(microphoneMute);
                    if (roomType == AVChatRoom.ROOM_TYPE.P2P) {
                        v.setBackgroundResource(microphoneMute ? com.selnotix.kkplus.R.drawable.nim_avchat_mute_icon_checked : com.selnotix.kkplus.R.drawable.nim_avchat_mute_icon_normal);
                    } else {
                        v.setBackgroundResource(microphoneMute ? com.selnotix.kkplus.R.drawable.nim_multi_mute_icon_checked : com.selnotix.kkplus.R.drawable.nim_multi_mute_icon_normal);
                    }
                    showToast(mContext,getResources().getString(microphoneMute ? com.selnotix.kkplus.R.string.m02_nim_close_mic : com.selnotix.kkplus.R.string.m02_nim_open_mic));
                    break;

                case R.id.symbol_row_one_8:     // 翻转摄像头
                case R.id.user_bind:
                    mRoomManager.switchCamera();
                    break;
                case R.id.restart_preview:       // [P2P,结束]
                case R.id.return_scan_result:      // [P2P,结束]
                    // In a P2P call the end button does nothing until quitBtnEnabled is set, and
                    // then it releases the room before quitting. A group call quits at once.
                    if (roomType == AVChatRoom.ROOM_TYPE.P2P) {
                        if (quitBtnEnabled) {
                            mRoomManager.releaseRoom(currRoom);
                            quit();
                        }
                    } else {
                        quit();
                    }
                    break;
                case R.id.symbol_row_one_3:     // 扬声器
                    setSpeaker(speakerMode = !speakerMode, v, true);
                    break;
                case R.id.symbol_row_one_4:     // 扬声器/摄像头开关(visible/gone)
                    // In an audio call this button toggles the speaker; in a video call the same
                    // button toggles the local camera and updates the self tile or small surface.
                    if (mediaType == AVChatRoom.ROOM_MEDIA_TYPE.AUDIO) {
                        setSpeaker(speakerMode = !speakerMode, v, true);
                    } else {
                        videoMute = !videoMute;
                        mRoomManager.muteLocalVideo(videoMute);
                        v.setBackgroundResource(videoMute ? com.selnotix.kkplus.R.drawable.nim_avchat_camera_icon_checked : com.selnotix.kkplus.R.drawable.nim_avchat_camera_icon_normal);
                        updateSelfItemVideoState(!videoMute);
                        String text = videoMute
                                ? getString(com.selnotix.kkplus.R.string.m02_nim_close_camera)
                                : getString(com.selnotix.kkplus.R.string.m02_nim_open_camera);
                        showToast(mContext, text);
                    }
                    break;
                // The group layout's camera toggle: it mutes or unmutes local video, swaps the
                // icon and updates the self grid item.
                case R.id.resetLockLl:
                    videoMute = !videoMute;
                    mRoomManager.muteLocalVideo(videoMute);
                    v.setBackgroundResource(videoMute ? com.selnotix.kkplus.R.drawable.nim_multi_camera_icon_checked : com.selnotix.kkplus.R.drawable.nim_multi_camera_icon_normal);
                    updateSelfItemVideoState(!videoMute);
                    String text = videoMute
                            ? TeamAVChatActivity.this.getString(com.selnotix.kkplus.R.string.m02_nim_close_camera)
                            : TeamAVChatActivity.this.getString(com.selnotix.kkplus.R.string.m02_nim_open_camera);
                    showToast(mContext, text);
                    break;
                case R.id.main_menu:
                case R.id.message_record:
                case R.id.edit_image_sticker:
                    // From Android 6.0 (API 23, M) a floating window needs the overlay permission;
                    // without it the user is sent to the dialog that explains how to grant it.
                    // Older versions go straight to showWindow.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (Settings.canDrawOverlays(TeamAVChatActivity.this.getApplicationContext())) {
                            showWindow();
                        } else {
                            showAlertWindowPermissionDialog();
                        }
                    } else {
                        showWindow();
                    }
                    break;
                default:
                    break;
            }
            // Restarts the 8-second timer on every console click so the bars stay visible while
            // the user is using them.
            if (roomType == AVChatRoom.ROOM_TYPE.P2P && mediaType == AVChatRoom.ROOM_MEDIA_TYPE.VIDEO) {
                innrHandler.removeCallbacks(showStateAndConsoleTask);
                //开始超时8s
                innrHandler.postDelayed(showStateAndConsoleTask, 8000);
            }
        }
    };

    /**
     * 没有悬浮框权限时，提示去设置中允许显示出来覆盖其他应用
     */
    private void showAlertWindowPermissionDialog(){

        // Builds a two-button dialog. Confirm opens the system overlay-permission screen; cancel
        // only closes the dialog. Nothing re-checks afterwards, so the user taps the
        // floating-window button again after granting.
        final CenterWindowTips tips = new CenterWindowTips(mContext);
        String title = mContext.getResources().getString(com.selnotix.kkplus.R.string.m01_str_common_alert_window_permission_title);
        tips.setTitleStr(title);
        tips.setTitleGravity(Gravity.CENTER);
        String content = mContext.getResources().getString(com.selnotix.kkplus.R.string.m01_str_common_alert_window_permission_content);
        tips.setContentStr(content);
        tips.setType(2);
        String sureStr = mContext.getResources().getString(com.selnotix.kkplus.R.string.btn_sure);
        String cancelStr = mContext.getResources().getString(com.selnotix.kkplus.R.string.btn_cancel);
        tips.setsureButtonStr(sureStr);
        tips.setCancelButtonStr(cancelStr);
        tips.setClickListener(new CenterWindowTips.OnClickListener() {
            @Override
            public void onSureClick() {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                // Started from the application context, so NEW_TASK is needed for startActivity to
                // be allowed.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(intent);
            }

            @Override
            public void onCancelClick() {
            }
        });
        tips.show();
    }

    /**
     * Both the grant and the deny callback land here, so a callee always gets the accept/reject
     * view; the caller's views were already shown in onCreate.
     */
    private void onPermissionChecked() {
        if (receivedCall) {
            showViews();
        }
    }

    /**
     * Picks the first view. If the module is already in a room (the user is coming back from the
     * floating window), the in-call view is rebuilt. Otherwise a callee gets the accept/reject
     * view, a P2P caller gets the ringing view, and a group caller joins the room at once with no
     * ringing step.
     */
    private void showViews() {
        if (AVChatModule.getInstance().isInNimRoom()) {
            showCallingLayout();
            //500毫秒后刷新视频流
            innrHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyVideoStream();
                }
            }, 500);
            // 悬浮框恢复
            refreshBtnState();
        } else {
            if (receivedCall) {
                showReceivedCallLayout();   //显示 被叫【接听、挂断】
            } else {
                if (roomType == AVChatRoom.ROOM_TYPE.P2P) {
                    showP2PCallLayout();
                } else {
                    AVChatModule.getInstance().joinNimCall(roomId);
                }
            }
        }
    }

    /**
     * Rebinds every member's video after a return to the screen. The own item goes through
     * onJoinRoomSuccess again, which restarts the local preview and UI; every other account is
     * rebound through refreshOtherUserState. For P2P video, the large window's visibility is then
     * restored from RoomManager.isMainSurfaceLive.
     */
    private void notifyVideoStream() {
        for (TeamAVChatItem item : data) {
            if (item.account.equals(AVChatKit.getAccount())) {
                onJoinRoomSuccess();
                continue;
            }
            refreshOtherUserState(item.account);
        }

        // 恢复对方的大小视频窗
        if (roomType == AVChatRoom.ROOM_TYPE.P2P) {
            if (mediaType == AVChatRoom.ROOM_MEDIA_TYPE.VIDEO) {
                notifyVideoLiveChanged(null, mRoomManager.isMainSurfaceLive());
            }
        }
    }

    /**
     * Rebinds one remote member. In P2P video the large renderer is used and the account is stored
     * as the other side; a P2P call of any media type also unlocks the end button. In a group call
     * a tile surface is bound only when the item's state is 1, while the tile is refreshed in any
     * case.
     */
    private void refreshOtherUserState(String account) {
        otherUserJoin = true;

        IVideoRender surfaceView = null;
        if (roomType == AVChatRoom.ROOM_TYPE.P2P) {
            if (mediaType == AVChatRoom.ROOM_MEDIA_TYPE.VIDEO) {
                surfaceView = p2p_video_surface_l;
                p2p_video_surface_l.setVisibility(View.VISIBLE);
                mRoomManager.setP2pOtherSideAccount(account);
            }
            quitBtnEnabled = true;
        } else if (roomType == AVChatRoom.ROOM_TYPE.MULTI) {
            TeamAVChatItem item = mRoomManager.getItemData(account);
            if (item != null) {
                if (item.state == 1) {
                    surfaceView = adapter.getViewHolderSurfaceView(item);
                }

                notifyDataChanged(account);
            }
        }

        if (surfaceView != null) {
            try {
                // Clearing the old binding first and then attaching the new surface rebinds the
                // account even when a binding from the earlier screen instance still exists; SDK
                // errors are logged and not thrown.
                AVChatManager.getInstance().setupRemoteVideoRender(account, null, false, 0);
                AVChatManager.getInstance().setupRemoteVideoRender(account, surfaceView, false, 0);
            } catch (Exception e) {
                Log.error(TAG, "", e);
            }
        }
        Log.info(TAG, "refreshOtherUserState, account=" + account);
    }

    /**
     * Publishes through TeamAVChatProfile whether a call screen is active; onCreate sets it and
     * onDestroy clears it.
     */
    private void setChatting(boolean chatting) {
        TeamAVChatProfile.sharedInstance().setTeamAVChatting(chatting);
    }

    // 主叫 P2P 呼叫界面
    private void showP2PCallLayout() {
        p2pCallLayout.setVisibility(View.VISIBLE);
        //设置 - 手机的铃声 >播放
        //指定铃声为来电声音
        AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);


        HeadImageView selfHead = (HeadImageView) p2pCallLayout.findViewById(R.id.main_myslipswitch_remember_pass);
        TextView myNickName = (TextView) p2pCallLayout.findViewById(R.id.myslipswitch_pull_note_layout);
        notifyTV = (TextView) p2pCallLayout.findViewById(R.id.news_detail_scrollview_newszuozhe1);

        //音频、视频
        String mdStr = getResources().getString(com.selnotix.kkplus.R.string.m02_nim_media_type_audio);
        if(mediaType == AVChatRoom.ROOM_MEDIA_TYPE.VIDEO) {
            mdStr = getResources().getString(com.selnotix.kkplus.R.string.m02_nim_media_type_video);
            //构建surface并预览
            cameraPreview = (SurfaceView) p2pCallLayout.findViewById(R.id.text_in_image);
            RelativeLayout constainer = (RelativeLayout) p2pCallLayout.findViewById(R.id.work_space);
            constainer.setBackgroundColor(Color.parseColor("#4c333333"));
            cameraPreview.setVisibility(View.VISIBLE);
            //开启预览
            CameraPreviewManager.getInstance().startPreView(1,this, cameraPreview, -1, -1);
        }

        String sessionName = mRoomManager.getCallerState();
        // RoomManager's caller-state text wins when it is non-empty; otherwise the calling text is
        // formatted with the audio or video label.
        sessionName = TextUtils.isEmpty(sessionName) ? String.format(getResources().getString(com.selnotix.kkplus.R.string.m02_nim_calling), mdStr) : sessionName;
        notifyTV.setText(sessionName);
        setOtherSideIconAndName(userID,selfHead,myNickName);

        // Before the call connects, the end button cancels the auto-reject timer and hangs up.
        // showCallingLayout later replaces this listener with settingBtnClickListener.
        hangup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRoomManager.cancelAutoRejectTask();
                hangup();
            }
        });

        // Tests the room object from AVChatModule rather than the intent's roomType.
        if (currRoom.roomType == AVChatRoom.ROOM_TYPE.P2P) {
            mRoomManager.startAutoRejectTask(receivedCall,roomId);
        }
    }

    /**
     * Fills an image and a label with a contact's icon and name. An unknown pid gets the default
     * contact image and an empty name. The name is also returned, though the callers here ignore
     * it.
     */
    private String setOtherSideIconAndName(int pid,ImageView selfHead,TextView myNickName) {
        PersonInfo personInfo = ContactModule.getInstance().getPerson(pid);
        String name = "";
        Bitmap bm = null;
        if (personInfo == null) {
            bm = BitmapFactory.decodeResource(getResources(), com.selnotix.kkplus.R.drawable.eweixin_contactor_default);
        } else {
            bm = ContactModule.getInstance().getPersonIcon(personInfo.userID, personInfo.getNameN18i());
           name = personInfo.getNameN18i();
        }
        selfHead.setImageBitmap(bm);
        myNickName.setText(name);
        return  name;
    }

    // 显示被叫【接听、挂断】
    private void showReceivedCallLayout() {
        receiveLayout.setVisibility(View.VISIBLE);

        ImageView selfHead = (ImageView) receiveLayout.findViewById(R.id.pad_containor);
        TextView myNickName = (android.widget.TextView) receiveLayout.findViewById(R.id.pad_app_webview_containor);
        TextView notifyTips = (TextView) receiveLayout.findViewById(R.id.finish_layout);
        notifyTV = notifyTips;

        //音频、视频
        String mdStr = getResources().getString(com.selnotix.kkplus.R.string.m02_nim_media_type_audio);
        if (mediaType == AVChatRoom.ROOM_MEDIA_TYPE.VIDEO) {
            mdStr = getResources().getString(com.selnotix.kkplus.R.string.m02_nim_media_type_video);
            setReceiveBtnDrawable(btnReceive, com.selnotix.kkplus.R.drawable.nim_avchat_icon_video_accept_selector);
        }

        //设置【图片、名称】等情况
        String title = "";
        setOtherSideIconAndName(userID,selfHead,myNickName);
        title = String.format(getResources().getString(com.selnotix.kkplus.R.string.m02_nim_received_tips), mdStr);

        //P2P-------------------
        if (roomType == AVChatRoom.ROOM_TYPE.P2P) {

            notifyTips.setText(title);

            // p2p视频，显示本地摄像头预览
            if (mediaType == AVChatRoom.ROOM_MEDIA_TYPE.VIDEO) {
                p2pCallLayout.setVisibility(View.VISIBLE);
                // The P2P layout sits behind the receive layout so its camera preview shows
                // through. The receive background is set to 0, a fully transparent colour, and the
                // in-call console is hidden until the call is joined.
                callingConsole.setVisibility(View.INVISIBLE);
                receiveLayout.setBackgroundColor(0);

                //构建surface并预览
                cameraPreview = (SurfaceView) p2pCallLayout.findViewById(R.id.text_in_image);
                RelativeLayout constainer = (RelativeLayout) p2pCallLayout.findViewById(R.id.work_space);
                constainer.setBackgroundColor(Color.parseColor("#b3333333"));
                cameraPreview.setVisibility(View.VISIBLE);
                //开启预览
                CameraPreviewManager.getInstance().startPreView(1,this,cameraPreview, -1, -1);
            }
        }
        //多人--------------------
        else {
            LinearLayout sliswitch1 = (LinearLayout) receiveLayout.findViewById(R.id.search_book_contents_succeeded);
            TextView name = (TextView) receiveLayout.findViewById(R.id.worksapace_week);
            TextView welcome_search_logo = (TextView) receiveLayout.findViewById(R.id.ad_and_date_contain);

            // For group calls the status text is the title view, so later tips through notifyTips
            // land there.
            notifyTV = name;

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) selfHead.getLayoutParams();
            layoutParams.topMargin = AndroidUtil.dip2px(mContext, 35);
            selfHead.setLayoutParams(layoutParams);

            notifyTips.setVisibility(View.GONE);
            sliswitch1.setVisibility(View.VISIBLE);
            name.setText(title);
            welcome_search_logo.setText(String.format(getResources().getString(com.selnotix.kkplus.R.string.m02_nim_received_members), currRoom.roomMembers.size()));
            addMultiMemberIcon(sliswitch1, currRoom.roomMembers.size());

            // The group buttons show only their icons: the text is emptied and its size set to 0.
            btnReceive.setText("");
            btnReceive.setTextSize(0);
            btnReject.setText("");
            btnReject.setTextSize(0);

        }

        //指定铃声为来电声音
        AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);
        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejecting stops the ring, cancels the auto-reject timer, tells the module, and
                // closes the screen after destroy's delay.
                AVChatSoundPlayer.instance().stop();

                mRoomManager.cancelAutoRejectTask();
                AVChatModule.getInstance().rejectNimCall(roomId);
                destroy(1);
            }
        });
        btnReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting moves the status text to the P2P layout and shows the joining text
                // with the caller's head and name, then asks the module to join the room.
                notifyTips.setVisibility(View.GONE);
                notifyTV = (TextView) p2pCallLayout.findViewById(R.id.news_detail_scrollview_newszuozhe1);
                notifyTV.setText(getResources().getString(com.selnotix.kkplus.R.string.m02_nim_joining));

                //显示对方的头像与名称
                HeadImageView selfHead = (HeadImageView) p2pCallLayout.findViewById(R.id.main_myslipswitch_remember_pass);
                TextView myNickName = (TextView) p2pCallLayout.findViewById(R.id.myslipswitch_pull_note_layout);
                setOtherSideIconAndName(userID,selfHead,myNickName);
                AVChatModule.getInstance().joinNimCall(roomId);
            }
        });

        mRoomManager.startAutoRejectTask(receivedCall,roomId);
    }

    /**
     * Lays the member heads out in rows: up to 5 members fit in one row, more are split into rows
     * of ceil(size/2). With 7 members lineCount is 4, so if self sits at index 0 the first row
     * holds self plus accounts 1 to 3 and the second holds accounts 4 to 6. The loop reads
     * currRoom.accounts by index up to size, so accounts must have at least as many entries as
     * roomMembers.
     */
    private void addMultiMemberIcon(LinearLayout tv, int size) {
        Log.debug(TAG, "members String = " + currRoom.membersToString());

        int row = size <= 5 ? 1 : 2;
        int lineCount = size <= 5 ? size
                : (int) Math.ceil((1.0f * size) / 2);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.bottomMargin = AndroidUtil.dip2px(mContext, 10);
        layout.setLayoutParams(llp);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                AndroidUtil.dip2px(this, 55),
                AndroidUtil.dip2px(this, 55));
        lp.leftMargin = lp.rightMargin = AndroidUtil.dip2px(this, 5);

        // 自己
        AVChatMember me = currRoom.roomMembers.get(AVChatKit.getAccount());
        ImageView headView1 = new ImageView(this);
        headView1.setLayoutParams(lp);
        TextView mLevelTextView1 = new TextView(this);
        // The TextView is never added to the layout; it only receives the name so
        // setOtherSideIconAndName can be reused for the icon.
        setOtherSideIconAndName(me.getUserId(),headView1,mLevelTextView1);
        layout.addView(headView1);

        for (int i = 0; i < size; i++) {
            String account = currRoom.accounts.get(i);
            // Self is skipped because it was already placed. If self is the last account, the row
            // being built is flushed here, since the flush at the end of the loop is never
            // reached.
            if (account.equals(AVChatKit.getAccount())) {
                if (i == size - 1)
                    tv.addView(layout);
                continue;
            }

            AVChatMember avChatMember = currRoom.roomMembers.get(account);

            ImageView headView = new ImageView(this);
            headView.setLayoutParams(lp);

            TextView mLevelTextView = new TextView(this);
            setOtherSideIconAndName(avChatMember.getUserId(),headView,mLevelTextView);

            layout.addView(headView);

            // A row is flushed once it holds lineCount heads or the last account has been placed.
            // The next row reuses the same LayoutParams object, so every row keeps the 10 dp
            // bottom margin.
            if (layout.getChildCount() >= lineCount || i == size - 1) {
                tv.addView(layout);
                layout = new LinearLayout(this);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setLayoutParams(llp);
            }
        }

        Log.debug(TAG, "members size = " + size + " ; row = " + row + " ; lineCount = " + lineCount);
    }

    /**
     * Builds the in-call view. It loads the room data first so the grid adapter has items. P2P
     * shows the console with mute, speaker/camera and end buttons, the timer, the click-blocking
     * overlay and, for video, the two renderers with tap-to-toggle bars. Group calls show the grid
     * and wire the control bar found by scanning its rows.
     */
    private void showCallingLayout() {
        initRoomData();

        // 点对点
        if (roomType == AVChatRoom.ROOM_TYPE.P2P) {
            p2pCallLayout.setVisibility(View.VISIBLE);
            receiveLayout.setVisibility(View.GONE);

            TextView scanQR = (TextView)callingConsole.findViewById(R.id.symbol_row_one_5);
            TextView myselfName = (TextView) callingConsole.findViewById(R.id.rlTotle);
            btnMuteAudio = (ImageView) callingConsole.findViewById(R.id.search_button);
            btnSpeakerCamera = (ImageView) callingConsole.findViewById(R.id.symbol_row_one_4);

            // set button click listener
            btnMuteAudio.setOnClickListener(settingBtnClickListener);
            btnSpeakerCamera.setOnClickListener(settingBtnClickListener);
            // From now on the end button goes through settingBtnClickListener, so it respects
            // quitBtnEnabled.
            hangup.setOnClickListener(settingBtnClickListener);

            myselfName.setText(getResources().getText(com.selnotix.kkplus.R.string.nim_avchat_hangup));

            timerText = (TextView) p2pCallLayout.findViewById(R.id.field_find_password);
            timerText.setVisibility(View.VISIBLE);

            // 遮罩 view，显示时拦截所有点击
            enableView = p2pCallLayout.findViewById(R.id.person_count);
            enableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.debug(TAG, "都不能点击了");
                }
            });

            // control view
            if (mediaType == AVChatRoom.ROOM_MEDIA_TYPE.AUDIO) {
                HeadImageView selfHead = (HeadImageView) p2pCallLayout.findViewById(R.id.main_myslipswitch_remember_pass);
                TextView myNickName = (TextView) p2pCallLayout.findViewById(R.id.myslipswitch_pull_note_layout);
                setOtherSideIconAndName(userID,selfHead,myNickName);
            } else {
                if(cameraPreview != null) {
                    cameraPreview.setBackgroundResource(com.selnotix.kkplus.R.drawable.nim_avchat_call_bg);
                }

                View principal = p2pCallLayout.findViewById(R.id.pic);
                principal.setVisibility(View.VISIBLE);

                btnSpeakerCamera.setBackgroundResource(com.selnotix.kkplus.R.drawable.nim_avchat_camera_icon_normal);

                scanQR.setText(getResources().getString(com.selnotix.kkplus.R.string.m02_nim_btn_camera));

                p2p_video_surface_l = (AVChatTextureViewRenderer) p2pCallLayout.findViewById(R.id.my_setting_layout);
                p2p_video_surface_s = (AVChatTextureViewRenderer) p2pCallLayout.findViewById(R.id.chart);
                p2p_video_mute_icon_l = (ImageView) p2pCallLayout.findViewById(com.selnotix.kkplus.R.id.video_mute_icon_l);
                p2p_video_mute_icon_s = (ImageView) p2pCallLayout.findViewById(com.selnotix.kkplus.R.id.video_mute_icon_s);

                View user_identify = p2pCallLayout.findViewById(R.id.user_bind);
                user_identify.setOnClickListener(settingBtnClickListener);

                View.OnClickListener viewClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchStateAndConsole();
                    }
                };
                // Tapping the remote video or the principal view toggles the status bar and the
                // console.
                p2p_video_surface_l.setOnClickListener(viewClick);
                principal.setOnClickListener(viewClick);

                //开始超时8s
                innrHandler.postDelayed(showStateAndConsoleTask, 8000);
            }
        } else {
            p2pCallLayout.setVisibility(View.GONE);
            surfaceLayout.setVisibility(View.VISIBLE);

            recyclerView = (RecyclerView) surfaceLayout.findViewById(R.id.display_name);
            timerText = (TextView) surfaceLayout.findViewById(com.selnotix.kkplus.R.id.timer_text);
            TextView againPre = (TextView) surfaceLayout.findViewById(R.id.restart_preview);

            initRecyclerView();

            againPre.setOnClickListener(settingBtnClickListener);

            // control view
            ViewGroup controlLayout = (ViewGroup) surfaceLayout.findViewById(R.id.symbol_row_one_1);
            // Each control is a LinearLayout with exactly two children, the button first and its
            // label second; only such rows get the listener. The camera-switch and camera-toggle
            // rows are hidden in audio calls.
            for (int i = 0; i < controlLayout.getChildCount(); i++) {
                View linear = controlLayout.getChildAt(i);
                if (linear instanceof LinearLayout) {
                    ViewGroup vg = (ViewGroup) linear;
                    if (vg.getChildCount() == 2) {
                        View button = vg.getChildAt(0);
                        button.setOnClickListener(settingBtnClickListener);
                        if (button.getId() == R.id.symbol_row_one_8 || button.getId() == R.id.resetLockLl) {
                            linear.setVisibility(mediaType == AVChatRoom.ROOM_MEDIA_TYPE.VIDEO ? View.VISIBLE : View.GONE);
                        }
                    }
                }
            }
        }
    }

    private ImageView btnMuteAudio;
    private ImageView btnSpeakerCamera;
    /**
     * Only works inside a room. It flips the bar state, shows or hides the console and two header
     * views, and sets or clears full screen on KitKat and later. A second requestLayout 20 ms
     * later re-measures after the window flag change has taken effect. Only when the bars become
     * visible is the 8-second hide scheduled again.
     */
    private void switchStateAndConsole() {
        if (!AVChatModule.getInstance().isInNimRoom()) {
            return;
        }

        innrHandler.removeCallbacks(showStateAndConsoleTask);

        showStateAndConsole = !showStateAndConsole;

        callingConsole.setVisibility(showStateAndConsole ? View.VISIBLE : View.GONE);
        p2pCallLayout.findViewById(R.id.searchimage).setVisibility(showStateAndConsole ? View.VISIBLE : View.GONE);
        p2pCallLayout.findViewById(R.id.search_left).setVisibility(showStateAndConsole ? View.VISIBLE : View.GONE);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if(showStateAndConsole) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN );
                p2pCallLayout.requestLayout();
            }
            else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                p2pCallLayout.requestLayout();
            }
        }
        p2pCallLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    p2pCallLayout.requestLayout();
                }catch (Exception e) {}
            }
        }, 20);
        if (showStateAndConsole) {
            //=> startTime
            innrHandler.postDelayed(showStateAndConsoleTask, 8000);
        }
    }

    /**
     * Builds the grid once: more than 4 members use 3 columns, otherwise 2, so 4 members fill a
     * 2x2 grid and 5 use 3 columns. A later call returns early, so the column count does not
     * change during the call.
     */
    private void initRecyclerView() {
        if (adapter != null) {
            return;
        }

        int span = data.size() > 4 ? 3 : 2;
        adapter = new TeamAVChatAdapter(this.recyclerView, data);
        GridLayoutManager manager = new GridLayoutManager(this, span);
        this.recyclerView.setLayoutManager(manager);
        this.recyclerView.setAdapter(adapter);
    }

    /**
     * Rebuilt from RoomManager each time; startLocalPreview calls it again so the list is current
     * when it checks the last item.
     */
    private void initRoomData() {
        data = mRoomManager.getRoomData(accounts);
    }

    /**
     * ***************************************** 事件接收处理 *******************************************
     */

    // 处理加入房间结果
    private void onJoinRoomSuccess() {
        // viewHolder surface view
        if (mediaType == AVChatRoom.ROOM_MEDIA_TYPE.VIDEO) {
            startLocalPreview();
        }

        // ui
        if (roomType == AVChatRoom.ROOM_TYPE.P2P) {//【1对1拨打、或是加入的】
            // The two console groups become visible once the call is live, and the calling text is
            // hidden.
            ViewGroup mainSort = (ViewGroup) callingConsole.findViewById(R.id.mainsortlinearlayout);
            ViewGroup address = (ViewGroup) callingConsole.findViewById(R.id.pull_to_refresh_progress);

            mainSort.setVisibility(View.VISIBLE);
            address.setVisibility(View.VISIBLE);

            // 隐藏状态提示文字
            notifyTV = (TextView) p2pCallLayout.findViewById(R.id.news_detail_scrollview_newszuozhe1);
            notifyTV.setVisibility(View.INVISIBLE);

            // VIDEO
            if (mediaType == AVChatRoom.ROOM_MEDIA_TYPE.VIDEO) {
                HeadImageView selfHead = (HeadImageView) p2pCallLayout.findViewById(R.id.main_myslipswitch_remember_pass);
                TextView myNickName = (TextView) p2pCallLayout.findViewById(R.id.myslipswitch_pull_note_layout);
                //隐藏【头像、名称】，显示切换摄像头按钮
                selfHead.setVisibility(View.INVISIBLE);
                myNickName.setVisibility(View.INVISIBLE);

                p2pCallLayout.findViewById(R.id.user_bind).setVisibility(View.VISIBLE);
                //视频默认打开扬声器
                mRoomManager.setSpeaker(true);
            } else {
                // Audio P2P calls start on the earpiece, and the speaker button's icon is updated
                // without a toast.
                setSpeaker(false, callingConsole.findViewById(R.id.symbol_row_one_4), false);
            }

            // 延时允许结束通话
            innrHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    quitBtnEnabled = true;
                }
            }, 3000);
        }
        else {
            // Group calls start RoomManager's check timer and turn the loudspeaker on, updating
            // the group speaker button without a toast.
            mRoomManager.startTimerForCheckReceivedCall();
            //群聊，扬声器默认是开的
            setSpeaker(true, surfaceLayout.findViewById(R.id.symbol_row_one_3), false);
        }

        Log.info(TAG, "team avchat running..., roomName=" + roomName);
    }

    private void onJoinRoomFailed(int code, Throwable e) {
        Log.error(TAG, "join room failed, code=" + code + ", e=" + (e == null ? "" : e.getMessage()));

        // The failure code is appended in parentheses to the failure text; code 7 would show the
        // text followed by (7).
        String error = "(" + code + ")";
        CustemToast.showToast(mContext, getResources().getString(com.selnotix.kkplus.R.string.m02_nim_avchat_tip_failed) + error);
        //异常离开房间，状态还原
        AVChatModule.getInstance().resetNimCallOngoingState(0);
        destroy(1);
    }

    /**
     * Binds a newly joined member. P2P video uses the large renderer and records the other side's
     * account, and a P2P call of any media type unlocks the end button. In a group call the
     * member's tile surface is used, and the tile is refreshed only when that surface exists.
     * Unlike refreshOtherUserState, the render is set up directly without clearing an earlier
     * binding.
     */
    public void onAVChatUserJoined(String account) {
        otherUserJoin = true;
        //初始化相应的account
        IVideoRender surfaceView = null;
        if (roomType == AVChatRoom.ROOM_TYPE.P2P) {
            if (mediaType == AVChatRoom.ROOM_MEDIA_TYPE.VIDEO) {
                p2p_video_surface_l.setVisibility(View.VISIBLE);
                surfaceView = p2p_video_surface_l;
                mRoomManager.setP2pOtherSideAccount(account);
            }
            quitBtnEnabled = true;
        } else if (roomType == AVChatRoom.ROOM_TYPE.MULTI) {
            TeamAVChatItem item = mRoomManager.getItemData(account);
            if (item != null) {
                surfaceView = adapter.getViewHolderSurfaceView(item);
                if (surfaceView != null) {
                    notifyDataChanged(account);
                }
            }
        }

        AVChatManager.getInstance().setupRemoteVideoRender(account, surfaceView, false, 0);

        Log.info(TAG, "on user joined, account=" + account);
    }

    /**
     * In a group call only the leaving member's tile is refreshed; in a P2P call the other side
     * leaving ends the call for this side too.
     */
    public void onAVChatUserLeave(String account) {
        if (roomType == AVChatRoom.ROOM_TYPE.MULTI) {
            notifyDataChanged(account);
        }
        //1:1离开群
        else {
            showToast(this,getResources().getString(com.selnotix.kkplus.R.string.m02_nim_avchat_over));
            AVChatModule.getInstance().quitNimCall(roomId);
            destroy(1);
        }
        Log.info(TAG, "on user leave, account=" + account);
    }

    // 开始预览(取值render,再次做映射)
    private void startLocalPreview() {
        initRoomData();
        //判断一个是否适合进行render
        if(data.size() <= 1 || !AVChatKit.getAccount().equals(data.get(data.size() - 1).account)) {
            return;
        }

        IVideoRender surfaceView;
        //设置本地预览画布
        if (roomType == AVChatRoom.ROOM_TYPE.P2P) {
            //1 对 1
            surfaceView = p2p_video_surface_s;

            //p2p surface回收
            if(cameraPreview != null) {
                RelativeLayout constainer = (RelativeLayout) p2pCallLayout.findViewById(R.id.work_space);
                constainer.setBackgroundColor(Color.TRANSPARENT);
                cameraPreview.setVisibility(View.GONE);
                CameraPreviewManager.getInstance().release();
                cameraPreview = null;
                callingConsole.setVisibility(View.VISIBLE);
            }

        } else {
            TeamAVChatItem selfItem = mRoomManager.getItemData(AVChatKit.getAccount());
            surfaceView = adapter.getViewHolderSurfaceView(selfItem);
            notifyDataChanged(AVChatKit.getAccount());
        }


        if (surfaceView != null) {
            // Clears any old local binding, binds the new surface, and only then starts the SDK's
            // video preview.
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
            AVChatManager.getInstance().setupLocalVideoRender(surfaceView, false, 0);
            AVChatManager.getInstance().startVideoPreview();
        }
    }

    // 处理视频通道change
    private void onVideoLive(String account) {
        // Changes to the own video are handled by updateSelfItemVideoState, so callbacks for self
        // are ignored here.
        if (account.equals(AVChatKit.getAccount())) {
            return;
        }

        notifyVideoLiveChanged(account, true);
    }

    private void onVideoLiveEnd(String account) {
        if (account.equals(AVChatKit.getAccount())) {
            return;
        }

        notifyVideoLiveChanged(account, false);
    }

    /**
     * P2P shows either the large remote renderer or its mute icon. peerAccount is not used for
     * P2P, which lets notifyVideoStream pass null. Group calls refresh the peer's tile.
     */
    private void notifyVideoLiveChanged(String peerAccount, boolean peerVideoLive) {
        if (roomType == AVChatRoom.ROOM_TYPE.P2P) {
            p2p_video_surface_l.setVisibility(peerVideoLive ? View.VISIBLE : View.GONE);
            p2p_video_mute_icon_l.setVisibility(peerVideoLive ? View.GONE : View.VISIBLE);
        } else {
            notifyDataChanged(peerAccount);
        }
    }

    /**
     * P2P shows either the small local renderer or its mute icon. Group calls set videoLive on
     * self's item, refresh that row and write the data back through RoomManager.updateRoomData.
     * Nothing happens when self has no index (below 0).
     */
    private void updateSelfItemVideoState(boolean isVideoLive) {
        if (roomType == AVChatRoom.ROOM_TYPE.P2P) {
            p2p_video_surface_s.setVisibility(isVideoLive ? View.VISIBLE : View.GONE);
            p2p_video_mute_icon_s.setVisibility(isVideoLive ? View.GONE : View.VISIBLE);
        } else {
            int index = mRoomManager.getItemIndex(AVChatKit.getAccount());
            if (index >= 0) {
                TeamAVChatItem item = mRoomManager.getItemData(AVChatKit.getAccount());
                item.videoLive = isVideoLive;
                adapter.notifyItemChanged(index);
                mRoomManager.updateRoomData(data);
            }
        }
    }


    // 检查其他成员是否都已挂断
    private void checkAllHangUp() {
        for (TeamAVChatItem item : data) {
            if (item != null && !AVChatKit.getAccount().equals(item.account) && item.state != 2) {
                return;
            }
        }
    }

    private void activeCallingNotifier(boolean active) {
        if (notifier != null) {
            if (destroyRTC) {
                notifier.activeCallingNotification(false);
            } else {
                notifier.activeCallingNotification(active);
            }
        }
    }

    /**
     * Restores speaker, microphone and camera flags from RoomManager and repaints the matching
     * buttons. In P2P audio the shared button shows the speaker state; in P2P video it shows the
     * camera state and also updates the small renderer.
     */
    private void refreshBtnState() {
        //恢复页面状态
        speakerMode = mRoomManager.getSpeakerMode();
        microphoneMute = mRoomManager.getMuteLocalAudio();
        videoMute = mRoomManager.getMuteLocalVideo();

        if (roomType == AVChatRoom.ROOM_TYPE.P2P) {
            callingConsole.findViewById(R.id.search_button).setBackgroundResource(microphoneMute ? com.selnotix.kkplus.R.drawable.nim_avchat_mute_icon_checked : com.selnotix.kkplus.R.drawable.nim_avchat_mute_icon_normal);
            View selectView = null;
            selectView = callingConsole.findViewById(R.id.symbol_row_one_4);
            if (mediaType == AVChatRoom.ROOM_MEDIA_TYPE.AUDIO) {
                selectView.setBackgroundResource(speakerMode ? com.selnotix.kkplus.R.drawable.nim_avchat_speaker_icon_checked : com.selnotix.kkplus.R.drawable.nim_avchat_speaker_icon_normal);
            } else {
                selectView.setBackgroundResource(videoMute ? com.selnotix.kkplus.R.drawable.nim_avchat_camera_icon_checked : com.selnotix.kkplus.R.drawable.nim_avchat_camera_icon_normal);
                updateSelfItemVideoState(!videoMute);
            }
        } else {
            surfaceLayout.findViewById(R.id.rectangleProgressBar_header).setBackgroundResource(microphoneMute ? com.selnotix.kkplus.R.drawable.nim_multi_mute_icon_checked : com.selnotix.kkplus.R.drawable.nim_multi_mute_icon_normal);
            surfaceLayout.findViewById(R.id.symbol_row_one_3).setBackgroundResource(speakerMode ? com.selnotix.kkplus.R.drawable.nim_multi_speaker_icon_checked : com.selnotix.kkplus.R.drawable.nim_multi_speaker_icon_normal);
            surfaceLayout.findViewById(R.id.resetLockLl).setBackgroundResource(videoMute ? com.selnotix.kkplus.R.drawable.nim_multi_camera_icon_checked : com.selnotix.kkplus.R.drawable.nim_multi_camera_icon_normal);
        }
    }

    /**
     * Keeps speakerMode, RoomManager and the button icon in step. The toast is shown only for user
     * clicks, not for the defaults set when joining.
     */
    private void setSpeaker(boolean mode, View control, boolean showToast) {
        speakerMode = mode;
        mRoomManager.setSpeaker(mode);
        control.setBackgroundResource(mode ? com.selnotix.kkplus.R.drawable.nim_avchat_speaker_icon_checked : com.selnotix.kkplus.R.drawable.nim_avchat_speaker_icon_normal);

        if (showToast) {
            String tip = mode ? getResources().getString(com.selnotix.kkplus.R.string.m02_nim_open_speaker) : getResources().getString(com.selnotix.kkplus.R.string.m02_nim_close_speaker);
            showToast(mContext, tip);
        }
    }

    /**
     * isChangeFloat is set before finish so onDestroy keeps the room; the floating window is
     * opened 500 ms later, after this screen has started closing.
     */
    private void showWindow() {
        isChangeFloat = true;
        finish();
        //延时500ms切换到悬浮窗
        innrHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRoomManager.switchFloatWindow();
            }
        }, 500);
    }

    private void updateAudioMuteButtonState() {
        boolean audioMuteEnable = false;
        for (TeamAVChatItem item : data) {
            if (item.state == 1 && !AVChatKit.getAccount().equals(item.account)) {
                audioMuteEnable = true;
                break;
            }
        }

        voiceMuteButton.setEnabled(audioMuteEnable);
        voiceMuteButton.invalidate();
    }

    /**
     * 会议对单独的对方进行语音屏蔽
     */
    private void disableUserAudio() {
        List<Pair<String, Boolean>> multiMicMuteList = new ArrayList<>();

        for (TeamAVChatItem item : data) {
            if (item.state == 1 && !AVChatKit.getAccount().equals(item.account)) {
                multiMicMuteList.add(new Pair<>(String.valueOf(item.pid), AVChatManager.getInstance().isRemoteAudioMuted(String.valueOf(item.pid))));
            }
        }

        TeamAVChatVoiceMuteDialog dialog = new TeamAVChatVoiceMuteDialog(this, roomId, multiMicMuteList);
        dialog.setTeamVoiceMuteListener(new TeamAVChatVoiceMuteDialog.TeamVoiceMuteListener() {
            @Override
            public void onVoiceMuteChange(List<Pair<String, Boolean>> list) {
                if (list != null) {
                    for (Pair<String, Boolean> pair : list) {
                        AVChatManager.getInstance().muteRemoteAudio(pair.first, pair.second);
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Request code 0x100 (256) ties the MPermission request to the annotated result methods below.
     */
    private static final int BASIC_PERMISSION_REQUEST_CODE = 0x100;
    private void checkPermission() {
        // Audio calls do not need the camera, so CAMERA is dropped from the missing list. If
        // nothing is missing, the success path runs right away; otherwise the missing permissions
        // go to MPermission.
        List<String> lackPermissions = AVChatManager.getInstance().checkPermission(mContext);

        //音频通话不需要摄像头权限
        if(mediaType == AVChatRoom.ROOM_MEDIA_TYPE.AUDIO) {
            if(lackPermissions.contains(Manifest.permission.CAMERA)) {
                lackPermissions.remove(Manifest.permission.CAMERA);
            }
        }

        if (lackPermissions.isEmpty()) {
            // 权限都已经有了，无需再提示请求
            onBasicPermissionSuccess();
        } else {
            // 至少一个权限没有获取到
            String[] permissions = new String[lackPermissions.size()];
            for (int i = 0; i < lackPermissions.size(); i++) {
                permissions[i] = lackPermissions.get(i);
            }
            MPermission.with(mContext)
                    .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                    .permissions(permissions)
                    .request();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Hands the system result to MPermission, which calls the method annotated for the request
        // code: onBasicPermissionSuccess or onBasicPermissionFailed.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess(){
        onPermissionChecked();
    }
    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed(){
        onPermissionChecked();
    }

	/*
	 * to disable back key 
	 */
    @Override
    public void onBackPressed() {
    }
	
	
/*
 *   居中偏下显示的长 Toast
 */
    private void showToast(Context mContext,String showText) {
        // A long toast, centred and pushed 110 dp down from the middle.
        Toast mk = Toast.makeText(mContext, showText, Toast.LENGTH_LONG);
        mk.setGravity(Gravity.CENTER, 0, AndroidUtil.dip2px(this, 110));
        mk.show();
    }

    /**
     * Used by the caller before the call connects: hangs up, shows the cancel tip in the status
     * text, and closes the screen after destroy's delay so the tip can be read.
     */
    private void hangup() {
        AVChatModule.getInstance().hangupNimCall(roomId);
        notifyTips(getString(com.selnotix.kkplus.R.string.m02_nim_avchat_p2p_msg_cancel), null);
        destroy(1);
    }

    /**
     * Ends a live call: toast, leave the room in the module, then close after destroy's delay.
     */
    private void quit() {
        showToast(mContext, getResources().getString(com.selnotix.kkplus.R.string.m02_nim_avchat_over));
        AVChatModule.getInstance().quitNimCall(roomId);
        destroy(1);
    }

    /**
     * ***************************************** notifier *******************************************
     */
    private void initNotification() {
    }


    @Override
    public void putChatId(long chatId) {
        this.chatId = chatId;
    }

    /**
     * Nim 回调
     **/
    @Override
    public void join() {
        // Sent when the call is joined. It cancels the auto-reject timer, stops the ring, swaps to
        // the in-call view and starts real-time media; everything runs on the UI thread because it
        // changes views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRoomManager.cancelAutoRejectTask();
                AVChatSoundPlayer.instance().stop();
                showCallingLayout();
                mRoomManager.startRtc();
            }
        });
    }

    @Override
    public void userReceived() {
        // The text goes to whichever view notifyTV currently points at, which the show methods
        // switch as the layout changes.
        Log.error(TAG, "userReceived...");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyTV.setText(getResources().getString(com.selnotix.kkplus.R.string.m02_nim_waiting_receiver));
            }
        });
    }

    @Override
    public void destroy(int check) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AVChatSoundPlayer.instance().stop();
                if(mRoomManager != null) {
                    mRoomManager.cancelAutoRejectTask();
                }

                if(check > 0) {
                    //屏蔽3个按钮，让用户知道已退出界面
                    btnReceive.setEnabled(false);
                    btnReject.setEnabled(false);
                    hangup.setEnabled(false);

                    //显示禁用按钮，让用户不要再点击了
                    if (enableView != null) {
                        enableView.setVisibility(View.VISIBLE);
                    }
                    innrHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1800);
                }
                else {
                    finish();
                }
            }
        });

    }

    @Override
    public void onJoinSuccess() {
        // Runs the shared join setup and then confirms with a toast.
        onJoinRoomSuccess();
        showToast(this,getResources().getString(com.selnotix.kkplus.R.string.m02_nim_joined));
    }

    @Override
    public void onJoinFailed(int code, Throwable e) {
        //异常离开房间，通话状态不需要保存了
        AVChatModule.getInstance().setInNimRoom(false);
        onJoinRoomFailed(code, e);
    }

    @Override
    public void onUserJoined(String account) {
        onAVChatUserJoined(account);
    }

    @Override
    public void onUserLeave(String account) {
        onAVChatUserLeave(account);
    }

    @Override
    public void onVideoOn(String account) {
        onVideoLive(account);
    }

    @Override
    public void onVideoOff(String account) {
        onVideoLiveEnd(account);
    }

    @Override
    public void notifyTimer(String timer) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // timerText is set in showCallingLayout, so timer ticks are expected only after
                // the in-call view exists.
                timerText.setText(timer);
            }
        });
    }

    // account 为空，更新所有状态为挂断的状态
    @Override
    public void notifyTips(String tips, String account) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // P2P calls and a callee not yet in the room show the tip as text. Group calls in
                // progress refresh tiles instead: an empty account refreshes every item whose type
                // is 1 and state is 2, otherwise only that account's tile.
                if (roomType == AVChatRoom.ROOM_TYPE.P2P || (receivedCall && !AVChatModule.getInstance().isInNimRoom())) {
                    notifyTV.setText(tips);
                } else {
                    if (roomType == AVChatRoom.ROOM_TYPE.MULTI) {
                        if (TextUtils.isEmpty(account)) {
                            for (TeamAVChatItem item : data) {
                                if (item.type == 1
                                        && item.state == 2) {
                                    notifyDataChanged(item.account);
                                }
                            }
                        } else {
                            notifyDataChanged(account);
                        }
                    }
                }
            }
        });
    }

    /**
     * Does nothing before the grid adapter exists, which always holds in P2P calls. Otherwise it
     * looks up the account's row in RoomManager and redraws only that row.
     */
    private void notifyDataChanged(String account) {
        if (adapter == null) {
            return;
        }

        int index = mRoomManager.getItemIndex(account);
        adapter.notifyItemChanged(index);
    }

    /**
     * 暂无使用
     *
     * @param volumeMap 多路语音振幅
     */
    @Override
    public void onAudioVolume(Map<String, Integer> volumeMap) {

    }
}
