/*
 * Runs the NERtc call screen for a two-party (P2P) or multi-party room that arrives in the
 * launching intent, in either audio or video mode. On create it registers itself as the
 * controller's container and shows the P2P or the multi layout. If the controller is already in a
 * room it rebinds the video canvases; otherwise it checks login and asks the controller to start
 * RTC with the join token. The controller then calls back through the NimContainer methods (join
 * result, users joining and leaving, video on and off, timer text, sub-stream changes), which bind
 * remote or local canvases and refresh adapter rows by account index. A screen-share sub-stream
 * can be shown full screen in landscape, and onDestroy releases the room unless the call was moved
 * into the floating window.
 */
package com.lorretec.eweixin.portal.rtc.nim2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jrmf360.rplib.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.activity.TimerDetectedModule;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.rtc.RtcModule;
import com.lorretec.eweixin.portal.rtc.RtcRoom;
import com.lorretec.eweixin.portal.rtc.RtcRoomMember;
import com.lorretec.eweixin.portal.rtc.nim2.adapter.Nim2MultiAdapter;
import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.netease.lava.api.IVideoRender;
import com.netease.lava.nertc.sdk.NERtc;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;
import com.syvalio.avchat.common.imageview.HeadImageView;

import java.util.List;
import java.util.Map;

public class Nim2RtcActivity extends EWeixinManagedActivity implements Nim2RtcController.NimContainer {
    /**
     * Tag for every log line this activity writes.
     */
    private static String TAG = "Nim2_Activity";
    /**
     * Holds this activity, set in childOnCreate; it is the context for toasts and the permission
     * dialog.
     */
    private Activity mContext;
    /**
     * Set only by showWindow before it calls finish; onDestroy reads it and skips releasing the
     * room so the call can continue in the floating window.
     */
    private boolean isChangeFloat = false;
    /**
     * Exactly one of p2pLayout and multiLayout is made visible by showCallingLayout, chosen by the
     * room type.
     */
    private View p2pLayout;
    private View multiLayout;
    /**
     * Looked up only in the P2P branch of showCallingLayout, so it stays null in multi rooms; each
     * use of it sits behind a P2P check.
     */
    private View p2pConsole;

    /**
     * Read from the intent extra "room" and also handed to RtcModule as its current room; every
     * later branch calls getRoomType on it, so the extra must be present.
     */
    private RtcRoom currentRoom; //当前的房间数据

    /**
     * Fetched from the controller for the room's accounts; startLocalPreview reads its order, and
     * the multi adapter and the 45-second timer share the same list.
     */
    private List<Nim2RtcItem> roomData; //多人会议房间数据

    /**
     * Compared with item accounts to tell the user's own row from the other members' rows.
     */
    private String currAccount; //当前的pid

    //总的时间显示
    private TextView timerText;
    /**
     * Found only for multi rooms; it hosts the member grid built by initRecyclerView.
     */
    private RecyclerView recyclerView;

    //    粗粒度
    private OrientationEventListener mOrientationListener;

    /**
     * Also serves as the view that posts the delayed floating-window switch after finish.
     */
    private View p2p_float_window; //p2p 悬浮窗按钮

    private Nim2MultiAdapter adapter;

    /**
     * The _s view shows the local camera and the _l view shows the other side; both are looked up
     * only for P2P video rooms and stay null otherwise.
     */
    private NERtcVideoView p2p_video_surface_s;
    private NERtcVideoView p2p_video_surface_l;

    /**
     * Each mute icon is shown in place of its surface while that side's video is off, so the two
     * always carry opposite visibility.
     */
    private ImageView p2p_video_mute_icon_s;
    private ImageView p2p_video_mute_icon_l;

    /**
     * Shown only while the other side plays a sub-stream; it is looked up only for P2P rooms,
     * hence the null checks.
     */
    private View p2p_full_screen;

    /**
     * True while the status area and console are shown; only switchStateAndConsole flips it.
     */
    private boolean showStateAndConsole = true;
    /**
     * In P2P video calls the console auto-hides 8000 ms after the last tap on a control.
     */
    private final static int TIMEOUT_DISMISS = 8000;

    /**
     * Checked only for P2P hangups; it is set true when a user joins, in refreshOtherUserState,
     * and 3000 ms after join success.
     */
    private boolean quitBtnEnabled = true; // 是否允许挂断

    /**
     * fullScreenLayout, subStreamSurface and fullScreenClose form the overlay that shows a
     * sub-stream full screen; isFullScreen records whether that overlay is up.
     */
    private View fullScreenLayout;
    private View fullScreenClose;

    private NERtcVideoView subStreamSurface;
    private boolean isFullScreen;


    /**
     * Account whose sub-stream fills the overlay; it is empty whenever no overlay is up and is
     * cleared at the end of closeFullScreen.
     */
    private String fullScreenAccount = "";

    /**
     * 隐藏状态栏和控制台的处理
     */
    private Runnable showStateAndConsoleTask = new Runnable() {
        @Override
        public void run() {
            switchStateAndConsole();
        }
    };

    /**
     * Handed to startRtc only when the controller is not yet in a room.
     */
    private String joinToken; // 加入房间使用的 token

    @Override
    protected void childOnCreate() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕开启
        }

        // Paired with the EXIT_NOT_TIMEOUT_VIEW broadcast in onDestroy, using the same tag string,
        // so the two events bracket this screen's lifetime.
        ActivityManager.sendActivityEventBC(this, ActivityManager.ActivityEvent.ENTER_NOT_TIMEOUT_VIEW, "RTC_NIM2_VIEW");

        setContentView(com.selnotix.kkplus.R.layout.nim2_rtc_activity);
        mContext = this;
        // Registering makes this activity the target of the controller's NimContainer callbacks,
        // which the join started in showView will fire.
        Nim2RtcController.getInstance().registerNimContainer(this, this);

        currentRoom = (RtcRoom) getIntent().getSerializableExtra("room");
        joinToken = getIntent().getStringExtra("joinToken");

        RtcModule.getInstance().setCurrentRoom(currentRoom);
        currAccount = RtcModule.getInstance().getCurrentAccount().getRtcAccount();

        initUI();
        showView();

        // Used only while the sub-stream overlay is up; openFullScreen enables it and
        // closeFullScreen and onDestroy disable it. Rotation near 90 degrees requests reverse
        // landscape and rotation near 270 requests landscape, while the portrait bands change
        // nothing, so the last landscape choice stays.
        mOrientationListener = new OrientationEventListener(this,
                SensorManager.SENSOR_DELAY_NORMAL) {

            @Override
            public void onOrientationChanged(int rotation) {
                // ORIENTATION_UNKNOWN is reported when the device lies flat; such readings are
                // skipped.
                if (rotation == ORIENTATION_UNKNOWN) {
                    return;
                }
                //设置竖屏
                android.util.Log.i("orientation", "orientation" + rotation);
                // Example: a reading of 95 falls in 80..100 and requests reverse landscape, 270
                // falls in 260..280 and requests landscape, and 5 or 345 hits the portrait band
                // and keeps the current orientation.
                if (((rotation >= 0) && (rotation <= 10)) || (rotation <= 350) && (rotation >= 340)) {
                    //设置竖屏
                } else if ((rotation > 80) && (rotation < 100)) {
                    //设置横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else if ((rotation > 170) && (rotation < 190)) {
                    //反向竖屏
                } else if ((rotation > 260) && (rotation < 280)) {
                    //反向横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                }
            }
        };
        // Disabled right away so device rotation has no effect until a sub-stream goes full
        // screen.
        mOrientationListener.disable();
    }

    /**
     * 初始化界面
     */
    private void initUI() {
        //布局相关
        p2pLayout = findViewById(R.id.app_sort_more);
        multiLayout = findViewById(R.id.app_sort_name);

        View view = p2pLayout.findViewById(com.selnotix.kkplus.R.id.state_bar);
        ViewGroup.LayoutParams linearParams = view.getLayoutParams();
        // FLAG_TRANSLUCENT_STATUS lets content draw under the status bar, so the spacer is sized
        // to the status bar height to keep the title row below it.
        linearParams.height = AndroidUtil.getStatusBarHeight(this);
        view.setLayoutParams(linearParams);

        View view2 = multiLayout.findViewById(com.selnotix.kkplus.R.id.state_bar);
        ViewGroup.LayoutParams linearParams2 = view2.getLayoutParams();
        linearParams2.height = AndroidUtil.getStatusBarHeight(this);
        view2.setLayoutParams(linearParams2);

        p2p_float_window = p2pLayout.findViewById(R.id.linear_title);
        View multi_float_window = multiLayout.findViewById(R.id.layout_wallet);

        // Both buttons reach the layout_wallet / linear_title case of the shared listener, which
        // opens the floating window.
        p2p_float_window.setOnClickListener(settingBtnClickListener);
        multi_float_window.setOnClickListener(settingBtnClickListener);
    }

    /**
     * 根据场景的类型来显示对应的页面布局，初始化房间数据
     */
    private void showView() {
        if (Nim2RtcController.getInstance().isInNimRoom()) {
            showCallingLayout();
            // The rebinding runs 500 ms later on innerHandler instead of inline; onDestroy clears
            // it if the activity ends first.
            innerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyVideoStream();
                }
            }, 500);
            // The mute, speaker and video flags of a running room live in the controller, so the
            // icons and local fields are restored from there.
            refreshBtnState();
        } else {
            showCallingLayout();
            Nim2RtcController.getInstance().checkNimLoginState(new Nim2RtcManager.NimLoginCallBack() {
                @Override
                public void loginSuccess() {
                    Nim2RtcController.getInstance().startRtc(joinToken);
                }

                @Override
                public void loginFailed(int errCode, String errMsg) {
                    // On login failure the activity logs and shows a toast, leaves the
                    // conversation in RtcModule, and destroy(1) finishes it after the 1800 ms exit
                    // delay.
                    Log.error(TAG, "nim2 login failed! code = " + errCode + " ,errMsg :" + errMsg);
                    showToast(mContext, getString(com.selnotix.kkplus.R.string.m02_rtc_error_tip_900));
                    RtcModule.getInstance().leaveConversation(currentRoom.getRoomId());
                    destroy(1);
                }
            });
        }
    }

    /**
     * Replays the join callbacks for a room already running: the user's own entry reruns
     * onJoinRoomSuccess (local preview, timers, speaker), and every other entry rebinds its remote
     * canvas. The P2P video step then syncs the large view with the controller's live flag;
     * passing a null account is fine there because the P2P branch ignores it.
     */
    private void notifyVideoStream() {
        for (Nim2RtcItem item : roomData) {
            if (item.account.equals(currAccount)) {
                onJoinRoomSuccess();
            } else {
                refreshOtherUserState(item.account);
            }
        }

        if (currentRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P && currentRoom.getMediaType() == RtcRoom.ROOM_MEDIA_TYPE.VIDEO) {
            notifyVideoLiveChanged(null, Nim2RtcController.getInstance().isMainSurfaceLive());
        }
    }

    /**
     * Chooses the view and the uid to bind; uid -1 means no binding is done. P2P audio leaves the
     * view null, so only the hangup flag changes. In multi rooms only items in state 1 get a
     * surface, but the row is refreshed whatever the state.
     */
    private void refreshOtherUserState(String account) {
        int uid = -1;
        IVideoRender otherSideView = null;

        if (currentRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P) {
            if (currentRoom.getMediaType() == RtcRoom.ROOM_MEDIA_TYPE.VIDEO) {
                p2p_video_surface_l.setVisibility(View.VISIBLE);
                otherSideView = p2p_video_surface_l;
                Nim2RtcController.getInstance().setP2pOtherSideAccount(account);
                // The other side's userId, used as the SDK uid, comes from roomMembers keyed by
                // account; an unknown account leaves uid at -1.
                RtcRoomMember otherSideInfo = currentRoom.roomMembers.get(account);
                if (otherSideInfo != null) {
                    uid = otherSideInfo.getUserId();
                }
            }
            quitBtnEnabled = true;
        } else if (currentRoom.getRoomType() == RtcRoom.ROOM_TYPE.MULTI) {
            Nim2RtcItem itemData = Nim2RtcController.getInstance().getItemData(account);
            if (itemData != null) {
                // Items in any state other than 1 get no canvas.
                if(itemData.state == 1)
                    otherSideView = adapter.getViewHolderSurfaceView(itemData);
                notifyDataChanged(account);
                uid = itemData.pid;
            }
        }

        // Both a target view and a known uid are required before any SDK canvas call is made.
        if (otherSideView != null && uid != -1) {
            try {
                // A user sharing a sub-stream is rendered aspect-fit on the sub-stream canvas and
                // reveals the full-screen button. A user with no sub-stream is rendered
                // aspect-fill on the main canvas.
                if (Nim2RtcController.getInstance().isUserPlaySubStream(account)) {
                    if (p2p_full_screen != null) {
                        p2p_full_screen.setVisibility(View.VISIBLE);
                    }
                    otherSideView.setScalingType(IVideoRender.ScalingType.SCALE_ASPECT_FIT);
                    NERtcEx.getInstance_2().setupRemoteSubStreamVideoCanvas(otherSideView, uid);
                } else {  //正常的渲染
                    otherSideView.setScalingType(IVideoRender.ScalingType.SCALE_ASPECT_FILL);
                    NERtc.getInstance().setupRemoteVideoCanvas(otherSideView, uid);
                }
            } catch (Exception e) {
                Log.error(TAG, "", e);
            }
        }

        Log.info(TAG, "refreshOtherUserState, account=" + account + " ; uid= " + uid);
    }

    /**
     * 刷新按钮状态
     */
    private void refreshBtnState() {
        speakerMode = Nim2RtcController.getInstance().getSpeakerMode();
        microphoneMute = Nim2RtcController.getInstance().getMuteLocalAudio();
        videoMute = Nim2RtcController.getInstance().getMuteLocalVideo();

        if (currentRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P) {
            p2pConsole.findViewById(R.id.search_left).setBackgroundResource(microphoneMute ? com.selnotix.kkplus.R.drawable.nim_avchat_mute_icon_checked : com.selnotix.kkplus.R.drawable.nim_avchat_mute_icon_normal);

            View resetBtn = p2pConsole.findViewById(R.id.symbol_row_one_4);
            if (currentRoom.getMediaType() == RtcRoom.ROOM_MEDIA_TYPE.AUDIO) {
                resetBtn.setBackgroundResource(speakerMode ? com.selnotix.kkplus.R.drawable.nim_avchat_speaker_icon_checked : com.selnotix.kkplus.R.drawable.nim_avchat_speaker_icon_normal);
            } else {
                resetBtn.setBackgroundResource(videoMute ? com.selnotix.kkplus.R.drawable.nim_avchat_camera_icon_checked : com.selnotix.kkplus.R.drawable.nim_avchat_camera_icon_normal);
                // Passes the inverse of the mute flag, so a muted camera hides the self view and
                // shows its mute icon.
                updateSelfItemVideoState(!videoMute);
            }
        } else {
            // Multi rooms use three separate buttons with their own ids for mute, speaker and
            // camera, each with its own icon set.
            multiLayout.findViewById(R.id.restart_preview).setBackgroundResource(microphoneMute ? com.selnotix.kkplus.R.drawable.nim_multi_mute_icon_checked : com.selnotix.kkplus.R.drawable.nim_multi_mute_icon_normal);
            multiLayout.findViewById(R.id.symbol_row_one_3).setBackgroundResource(speakerMode ? com.selnotix.kkplus.R.drawable.nim_multi_speaker_icon_checked : com.selnotix.kkplus.R.drawable.nim_multi_speaker_icon_normal);
            multiLayout.findViewById(R.id.return_scan_result).setBackgroundResource(videoMute ? com.selnotix.kkplus.R.drawable.nim_multi_camera_icon_checked : com.selnotix.kkplus.R.drawable.nim_multi_camera_icon_normal);
        }
    }

    /**
     * Loads roomData, shows the layout that matches the room type and wires its buttons. It ends
     * with initSubView, which needs p2pLayout or the adapter, so initRecyclerView has to run first
     * in the multi branch.
     */
    private void showCallingLayout() {
        // The room's account list is handed to the controller, which returns the item list the
        // activity and the adapter share.
        roomData = Nim2RtcController.getInstance().getRoomData(currentRoom.accounts);
        //显示页面
        if (currentRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P) {
            p2pLayout.setVisibility(View.VISIBLE);

            //初始化控制台
            p2pConsole = p2pLayout.findViewById(R.id.setting_over);
            // The hangup, mute and camera-or-speaker buttons all go to settingBtnClickListener and
            // are told apart there by view id.
            ImageView hangupView = (ImageView) p2pConsole.findViewById(R.id.savesetting);
            TextView hangupTextView = (TextView) p2pConsole.findViewById(R.id.symbol_row_one_5);
            TextView hangupText = (TextView) p2pConsole.findViewById(R.id.scrollView1);
            ImageView muteView = (ImageView) p2pConsole.findViewById(R.id.search_left);
            ImageView cameraView = (ImageView) p2pConsole.findViewById(R.id.symbol_row_one_4);
            muteView.setOnClickListener(settingBtnClickListener);
            cameraView.setOnClickListener(settingBtnClickListener);
            hangupView.setOnClickListener(settingBtnClickListener);
            hangupText.setText(getResources().getText(com.selnotix.kkplus.R.string.m02_rtc_hangup));

            // timerText is set in both branches, so notifyTimer can write to it in either room
            // type.
            timerText = (TextView) p2pLayout.findViewById(R.id.pad_password);
            timerText.setVisibility(View.VISIBLE);

            // This view is made visible by destroy during the exit delay; its click listener does
            // nothing, so it swallows taps on the controls under it. It exists only in P2P rooms,
            // which is why destroy checks it for null.
            enableView = p2pLayout.findViewById(R.id.text);
            enableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.debug(TAG, "都不能点击了");
                }
            });
            //显示头像和通话时间
            if (currentRoom.getMediaType() == RtcRoom.ROOM_MEDIA_TYPE.AUDIO) {
                HeadImageView headImageView = (HeadImageView) p2pLayout.findViewById(R.id.myslipswitch_pull_note_layout);
                TextView nickNameTextView = (TextView) p2pLayout.findViewById(R.id.progress_tv);
                setOtherSideIconAndName(currentRoom.otherSideUserId, headImageView, nickNameTextView);
            } else {
                View v = p2pLayout.findViewById(R.id.icon_user_name);
                v.setVisibility(View.VISIBLE);
                cameraView.setBackgroundResource(com.selnotix.kkplus.R.drawable.nim_avchat_camera_icon_normal);
                // In video rooms the label under symbol_row_one_4 reads camera, matching that
                // button's video-room role in the click handler.
                hangupTextView.setText(getResources().getString(com.selnotix.kkplus.R.string.m02_rtc_btn_camera));
                //创建视频容器
                p2p_video_surface_l = (NERtcVideoView) p2pLayout.findViewById(R.id.user_password_layout);
                p2p_video_surface_s = (NERtcVideoView) p2pLayout.findViewById(R.id.icon_password);
                p2p_video_mute_icon_l = (ImageView) p2pLayout.findViewById(com.selnotix.kkplus.R.id.video_mute_icon_l);
                p2p_video_mute_icon_s = (ImageView) p2pLayout.findViewById(com.selnotix.kkplus.R.id.video_mute_icon_s);
                View cameraSwitch = p2pLayout.findViewById(R.id.pad_more_btn);
                cameraSwitch.setOnClickListener(settingBtnClickListener);
                View.OnClickListener onClickToHideStateAndConsole = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchStateAndConsole();
                    }
                };
                // Tapping the large video or the icon_user_name view shows or hides the console.
                p2p_video_surface_l.setOnClickListener(onClickToHideStateAndConsole);
                v.setOnClickListener(onClickToHideStateAndConsole);
                //隐藏状态栏和控制台
                innerHandler.postDelayed(showStateAndConsoleTask, TIMEOUT_DISMISS);
            }
        } else {
            multiLayout.setVisibility(View.VISIBLE);
            recyclerView = (RecyclerView) multiLayout.findViewById(R.id.todo);
            timerText = (TextView) multiLayout.findViewById(com.selnotix.kkplus.R.id.timer_text);
            TextView rl_total = (TextView) multiLayout.findViewById(R.id.rlTotle);
            initRecyclerView();
            rl_total.setOnClickListener(settingBtnClickListener);

            // Each LinearLayout in the multi control bar that has exactly two children is taken as
            // a button plus its label, and the first child gets the shared listener. The rows
            // holding the camera-switch and camera buttons are hidden in audio rooms.
            ViewGroup group = (ViewGroup) multiLayout.findViewById(R.id.symbol_row_one_1);
            int size = group.getChildCount();
            for (int index = 0; index < size; index++) {
                View child = group.getChildAt(index);
                if (child instanceof LinearLayout) {
                    LinearLayout childGroup = (LinearLayout) child;
                    if (childGroup.getChildCount() == 2) {
                        View targetView = childGroup.getChildAt(0);
                        targetView.setOnClickListener(settingBtnClickListener);
                        if (targetView.getId() == R.id.symbol_row_one_7 || targetView.getId() == R.id.return_scan_result) {
                            // The whole row, label included, is hidden, not only the button.
                            child.setVisibility(currentRoom.getMediaType() == RtcRoom.ROOM_MEDIA_TYPE.VIDEO ? View.VISIBLE : View.GONE);
                        }
                    }
                }
            }
        }
        // Wires the full-screen button in P2P rooms or the adapter item clicks in multi rooms,
        // plus the overlay's close button.
        initSubView();
    }

    /**
     * 初始化视图
     */
    private void initRecyclerView() {
        if (adapter != null) {
            return;
        }
        int spanCount = roomData.size() > 4 ? 3 : 2;

        adapter = new Nim2MultiAdapter(recyclerView, roomData);
        GridLayoutManager manager = new GridLayoutManager(this, spanCount);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * An unknown contact gets the default drawable and an empty name. A known contact gets the
     * icon from ContactModule and its localized name, which is also returned.
     */
    private String setOtherSideIconAndName(int userID, ImageView headImageView, TextView textView) {
        PersonInfo oppositePerson = ContactModule.getInstance().getPerson(userID);
        Bitmap icon;
        String nickName;
        if (oppositePerson == null) {
            icon = BitmapFactory.decodeResource(
                    getResources(), com.selnotix.kkplus.R.drawable.eweixin_contactor_default);
            nickName = "";
        } else {
            icon = ContactModule.getInstance().getPersonIcon(oppositePerson.userID, oppositePerson.getNameN18i());
            nickName = oppositePerson.getNameN18i();
        }
        headImageView.setImageBitmap(icon);
        textView.setText(nickName);
        return nickName;
    }

    /**
     * Local toggle state flipped by clicks; refreshBtnState overwrites it with the controller's
     * values.
     */
    boolean videoMute = false;
    boolean microphoneMute = false;
    boolean speakerMode = false;

    /**
     * 按钮点击处理
     */

    private View.OnClickListener settingBtnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_wallet:
                case R.id.linear_title:
                    // On Android M and later, drawing over other apps needs the overlay
                    // permission; without it a dialog offers the system settings page and the call
                    // stays on this screen. Earlier versions open the floating window directly.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        if (Settings.canDrawOverlays(getApplicationContext())) {
                            showWindow();
                        } else {
                            CenterWindowTips closeEmojiTips = new CenterWindowTips(mContext);
                            closeEmojiTips.setTitleStr(mContext.getResources().getString(com.selnotix.kkplus.R.string.m01_str_common_alert_window_permission_title));
                            closeEmojiTips.setTitleGravity(Gravity.CENTER);
                            closeEmojiTips.setContentStr(mContext.getResources().getString(com.selnotix.kkplus.R.string.m01_str_common_alert_window_permission_content));
                            closeEmojiTips.setType(2);
                            closeEmojiTips.setsureButtonStr(mContext.getResources().getString(com.selnotix.kkplus.R.string.m01_str_common_sure));
                            closeEmojiTips.setCancelButtonStr(mContext.getResources().getString(com.selnotix.kkplus.R.string.m01_str_common_cancel));

                            closeEmojiTips.setClickListener(new CenterWindowTips.OnClickListener() {
                                @Override
                                public void onSureClick() {
                                    // Started from the application context, which is not an
                                    // activity, so FLAG_ACTIVITY_NEW_TASK is required.
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    getApplicationContext().startActivity(intent);
                                }

                                @Override
                                public void onCancelClick() {
                                }
                            });
                            closeEmojiTips.show();
                        }
                    } else {
                        showWindow();
                    }
                    break;
                // restart_preview is the multi mute button and search_left is the P2P one; the new
                // flag goes to the controller and the icon set follows the room type.
                case R.id.restart_preview:
                case R.id.search_left:
                    microphoneMute = !microphoneMute;
                    Nim2RtcController.getInstance().muteLocalAudio(microphoneMute);
                    if (currentRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P) {
                        v.setBackgroundResource(microphoneMute ? com.selnotix.kkplus.R.drawable.nim_avchat_mute_icon_checked : com.selnotix.kkplus.R.drawable.nim_avchat_mute_icon_normal);
                    } else {
                        v.setBackgroundResource(microphoneMute ? com.selnotix.kkplus.R.drawable.nim_multi_mute_icon_checked : com.selnotix.kkplus.R.drawable.nim_multi_mute_icon_normal);
                    }
                    String tip = microphoneMute ? getResources().getString(com.selnotix.kkplus.R.string.m02_rtc_close_mic) : getResources().getString(com.selnotix.kkplus.R.string.m02_rtc_open_mic);
                    showToast(mContext, tip);
                    break;
                // symbol_row_one_4 toggles the speaker in audio rooms and the local camera in
                // video rooms.
                case R.id.symbol_row_one_4:
                    if (currentRoom.getMediaType() == RtcRoom.ROOM_MEDIA_TYPE.AUDIO) {
                        speakerMode = !speakerMode;
                        setSpeaker(speakerMode, v, true);
                    } else {
                        videoMute = !videoMute;
                        Nim2RtcController.getInstance().muteLocalVideo(videoMute);
                        v.setBackgroundResource(videoMute ? com.selnotix.kkplus.R.drawable.nim_avchat_camera_icon_checked : com.selnotix.kkplus.R.drawable.nim_avchat_camera_icon_normal);
                        updateSelfItemVideoState(!videoMute);
                        String downTip = videoMute ? getString(com.selnotix.kkplus.R.string.m02_rtc_close_camera) : getString(com.selnotix.kkplus.R.string.m02_rtc_open_camera);
                        showToast(mContext, downTip);
                    }
                    break;
                // Speaker button of the multi layout.
                case R.id.symbol_row_one_3:
                    speakerMode = !speakerMode;
                    setSpeaker(speakerMode, v, true);
                    break;
                // symbol_row_one_7 (multi) and pad_more_btn (P2P) both switch between front and
                // back camera through the controller.
                case R.id.symbol_row_one_7:
                case R.id.pad_more_btn:
                    Nim2RtcController.getInstance().switchCamera();
                    break;
                // Hangup: in P2P rooms it only works while quitBtnEnabled is true, while in multi
                // rooms it always quits.
                case R.id.savesetting:
                case R.id.rlTotle:
                    if (currentRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P) {
                        if (quitBtnEnabled) {
                            quit();
                        }
                    } else {
                        quit();
                    }
                    break;
                // Camera toggle of the multi layout; it also updates the user's own tile through
                // updateSelfItemVideoState.
                case R.id.return_scan_result:
                    videoMute = !videoMute;
                    Nim2RtcController.getInstance().muteLocalVideo(videoMute);
                    v.setBackgroundResource(videoMute ? com.selnotix.kkplus.R.drawable.nim_multi_camera_icon_checked : com.selnotix.kkplus.R.drawable.nim_multi_camera_icon_normal);
                    updateSelfItemVideoState(!videoMute);
                    String multiTip = videoMute ? getString(com.selnotix.kkplus.R.string.m02_rtc_close_camera) : getString(com.selnotix.kkplus.R.string.m02_rtc_open_camera);
                    showToast(mContext, multiTip);
                default:
                    break;
            }
            // Restarts the 8-second auto-hide countdown after any click in a P2P video call.
            if (currentRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P && currentRoom.getMediaType() == RtcRoom.ROOM_MEDIA_TYPE.VIDEO) {
                innerHandler.removeCallbacks(showStateAndConsoleTask);
                innerHandler.postDelayed(showStateAndConsoleTask, TIMEOUT_DISMISS);
            }
        }
    };

    /**
     * 展示隐藏状态控制
     */
    private void switchStateAndConsole() {
        if (!Nim2RtcController.getInstance().isInNimRoom()) {
            return;
        }
        innerHandler.removeCallbacks(showStateAndConsoleTask);
        showStateAndConsole = !showStateAndConsole;
        p2pConsole.setVisibility(showStateAndConsole ? View.VISIBLE : View.GONE);
        p2pLayout.findViewById(R.id.settingicon).setVisibility(showStateAndConsole ? View.VISIBLE : View.GONE);
        p2pLayout.findViewById(R.id.settingbutton).setVisibility(showStateAndConsole ? View.VISIBLE : View.GONE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            if (showStateAndConsole) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            p2pLayout.requestLayout();
        }
        // A second requestLayout 20 ms later lets the layout settle after the fullscreen flag
        // changes; any exception from it is ignored.
        p2pLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    p2pLayout.requestLayout();
                } catch (Exception e) {
                }
            }
        }, 20);
        if(showStateAndConsole) {
            innerHandler.postDelayed(showStateAndConsoleTask, TIMEOUT_DISMISS);
        }
    }

    /**
     * The flag is set before finish so onDestroy keeps the room alive. The controller's switch to
     * the floating window runs 500 ms later, posted on a view of the finishing activity.
     */
    private void showWindow() {
        isChangeFloat = true;
        finish();
        p2p_float_window.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.debug(TAG, "showWindow");
                Nim2RtcController.getInstance().switchFloatWindow();
            }
        }, 500);
    }

    /**
     * 扬声器切换
     */
    private void setSpeaker(boolean mode, View userAction, boolean showFlag) {
        speakerMode = mode;
        Nim2RtcController.getInstance().setSpeaker(mode);
        if (currentRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P) {
            userAction.setBackgroundResource(mode ? com.selnotix.kkplus.R.drawable.nim_avchat_speaker_icon_checked : com.selnotix.kkplus.R.drawable.nim_avchat_speaker_icon_normal);
        } else {
            userAction.setBackgroundResource(mode ? com.selnotix.kkplus.R.drawable.nim_multi_speaker_icon_checked : com.selnotix.kkplus.R.drawable.nim_multi_speaker_icon_normal);
        }
        if (showFlag) {
            String tip = mode ? getResources().getString(com.selnotix.kkplus.R.string.m02_rtc_open_speaker) : getResources().getString(com.selnotix.kkplus.R.string.m02_rtc_close_speaker);
            showToast(mContext, tip);
        }
    }

    /**
     * Long toast centered horizontally and shifted 110 dp from the screen center.
     */
    private void showToast(Context context, String content) {
        Toast toast = Toast.makeText(context, content, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, AndroidUtil.dip2px(this, 110));
        toast.show();
    }

    /**
     * enableView 在退出过程中显示以拦截点击，quitBtnEnabled 控制是否允许挂断
     */
    private static final int TIMER_NET_INIT = 3000;
    public final int HANDLE_DESTROY = 101;
    public final int HANDLE_JOIN_SUCCESS = 102;
    public final int HANDLE_JOIN_FAILED = 103;
    public final int HANDLE_USER_JOINED = 104;
    public final int HANDLE_USER_LEAVE = 105;
    public final int HANDLE_AUDIO_VOLUME = 106;
    public final int HANDLE_VIDEO_ON = 107;
    public final int HANDLE_VIDEO_OFF = 108;
    public final int HANDLE_NOTIFY_TIMER = 109;

    /**
     * Main-looper handler used to post every delayed runnable of this screen; onDestroy removes
     * all of them.
     */
    private Handler innerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    private View enableView;

    /*NimContainer 回调*/

    /**
     * 房间信息回调
     */

    @Override
    public void onJoinSuccess() {
        onJoinRoomSuccess();
    }

    @Override
    public void onJoinFailed(int failedCode, Throwable e) {
        // The in-room flag is cleared first, so switchStateAndConsole and showView treat the room
        // as not joined.
        Nim2RtcController.getInstance().setInNimRoom(false);
        onJoinRoomFailed(failedCode, e);
    }

    @Override
    public void destroy(int code) {
        Nim2RtcController.getInstance().cancelTimerTask();
        if (code > 0) {
            if (enableView != null) {
                enableView.setVisibility(View.VISIBLE);
            }
            innerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1800L);
        } else {
            finish();
        }
    }

    /**
     * 用户信息回调
     */
    @Override
    public void onUserJoined(String account) {
        // Only P2P calls show a toast when the other side joins.
        if (currentRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P) {
            showToast(this, getResources().getString(com.selnotix.kkplus.R.string.m02_rtc_joined));
        }
        onAVChatUserJoined(account);
    }

    @Override
    public void onUserLeave(String account) {
        onAVChatUserLeave(account);
    }

    @Override
    public void onVideoOn(String account) {
        onVideoLiveOn(account);
    }

    @Override
    public void onVideoOff(String account) {
        onVideoLiveOff(account);
    }

    @Override
    public void notifyTimer(final String time) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Nim2RtcActivity.this.timerText.setText(time);
            }
        });
    }

    @Override
    public void onAudioVolume(Map<String, Integer> speaker) {
    }

    @Override
    public void networkQuality(int pid, int txPercent, int rxPercent) {
        if(txPercent > 2 || rxPercent > 2) {
            showToast(mContext, mContext.getString(com.selnotix.kkplus.R.string.m02_rtc_network_bad));

            RtcRoomMember member = RtcModule.getInstance().getCurrentRoom().roomMembersByUserId.get(pid);
            String account = member != null ? member.getRtcAccount() : "";
            RtcModule.getInstance().getCurrentAccount().getRtcAccount().equals(account);
        }
    }

    @Override
    public void refreshSubStream(String account, boolean isPlaying) {
        if (p2p_full_screen != null) {
            p2p_full_screen.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
        }
        if (!isPlaying && isFullScreen) {
            closeFullScreen();
        }
        refreshUserSubStream(account, isPlaying);
    }

    /**
     * 数据处理
     */
    private void onJoinRoomSuccess() {
        RtcRoom.ROOM_MEDIA_TYPE mediaType = currentRoom.getMediaType();
        if (mediaType == RtcRoom.ROOM_MEDIA_TYPE.VIDEO) {
            startLocalPreview();
        }
        //通话研启动
        if (currentRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P) {
            ViewGroup callTime = (ViewGroup) p2pConsole.findViewById(R.id.news_detail_scrollview_newszuozhe1);
            ViewGroup audioGroup = (ViewGroup)p2pConsole.findViewById(R.id.quit);
            callTime.setVisibility(View.VISIBLE);
            audioGroup.setVisibility(View.VISIBLE);
            if (mediaType == RtcRoom.ROOM_MEDIA_TYPE.VIDEO) {
                HeadImageView headImageView = (HeadImageView) p2pLayout.findViewById(R.id.myslipswitch_pull_note_layout);
                TextView nickNameTextView = (TextView) p2pLayout.findViewById(R.id.progress_tv);
                headImageView.setVisibility(View.INVISIBLE);
                nickNameTextView.setVisibility(View.INVISIBLE);
                p2pLayout.findViewById(R.id.pad_more_btn).setVisibility(View.VISIBLE);
                Nim2RtcController.getInstance().setSpeaker(true);
            } else {
                setSpeaker(false, p2pConsole.findViewById(R.id.symbol_row_one_4), false);
            }
            innerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    quitBtnEnabled = true;
                }
            }, TIMER_NET_INIT);
        } else {
            startTimerForCheckReceivedCall();
            setSpeaker(true, multiLayout.findViewById(R.id.symbol_row_one_3), false);
        }
        Log.info(TAG, "team avchat running..., roomName=" + currentRoom.getRoomUUID());
    }

    /**
     * The error code is appended in parentheses, so code 408 gives the error tip followed by
     * "(408)". The conversation state is reset, and destroy(1) finishes after the exit delay.
     */
    private void onJoinRoomFailed(int code, Throwable e) {
        Log.error(TAG, "join room failed, code=" + code + ", " + "e=" + (e == null ? "" : e.getMessage()));
        String errorCode = "(" + code + ")";
        CustemToast.showToast(mContext, getResources().getString(com.selnotix.kkplus.R.string.m02_rtc_error_tip_900) + errorCode);
        RtcModule.getInstance().resetConversationState(currentRoom.getRoomId());
        destroy(1);
    }

    /**
     * Binds the local camera only when roomData has more than one entry and the user's own account
     * is the last one. For example, with [A, B] and the current account B the canvas is bound,
     * while with the current account A nothing happens.
     */
    private void startLocalPreview() {

        if (roomData.size() > 1 && currAccount.equals(roomData.get(roomData.size() - 1).account)) {
            IVideoRender surfaceView = null;
            if (currentRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P) {
                surfaceView = p2p_video_surface_s;
                p2pConsole.setVisibility(View.VISIBLE);
            } else {
                Nim2RtcItem itemData = Nim2RtcController.getInstance().getItemData(currAccount);
                surfaceView = adapter.getViewHolderSurfaceView(itemData);
                notifyDataChanged(currAccount);
            }
            if (surfaceView != null) {
                if (currentRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P) {
                    ((NERtcVideoView) surfaceView).mVideoView.setZOrderOnTop(true);
                }
                surfaceView.setScalingType(IVideoRender.ScalingType.SCALE_ASPECT_FILL);
                NERtc.getInstance().setupLocalVideoCanvas(surfaceView);
                NERtcVideoView nertcVideoView = (NERtcVideoView) surfaceView;
                // The GONE then VISIBLE toggle runs the view's visibility change again after the
                // local canvas has been attached.
                nertcVideoView.setVisibility(View.GONE);
                nertcVideoView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * In P2P audio no surface is chosen, so only the hangup flag changes. An unknown P2P member
     * gives uid -1 and no binding. Multi rooms take the uid from the item's pid. This path always
     * binds the main stream aspect-fill, unlike refreshOtherUserState, which checks for a
     * sub-stream.
     */
    public void onAVChatUserJoined(String account) {
        int uid = 0;
        IVideoRender surfaceView = null;
        if (currentRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P) {
            if (currentRoom.getMediaType() == RtcRoom.ROOM_MEDIA_TYPE.VIDEO) {
                p2p_video_surface_l.setVisibility(View.VISIBLE);
                surfaceView = p2p_video_surface_l;
                Nim2RtcController.getInstance().setP2pOtherSideAccount(account);
            }
            RtcRoomMember opposition = currentRoom.roomMembers.get(account);
            if (opposition != null) {
                uid = opposition.getUserId();
            } else {
                uid = -1;
            }
            quitBtnEnabled = true;
        } else if (currentRoom.getRoomType() == RtcRoom.ROOM_TYPE.MULTI) {
            Nim2RtcItem itemData = Nim2RtcController.getInstance().getItemData(account);
            if (itemData != null) {
                surfaceView = adapter.getViewHolderSurfaceView(itemData);
                if (surfaceView != null) {
                    notifyDataChanged(account);
                }
                uid = itemData.pid;
            }

        }
        if (surfaceView != null && uid != -1) {
            surfaceView.setScalingType(IVideoRender.ScalingType.SCALE_ASPECT_FILL);
            NERtcEx.getInstance_2().setupRemoteVideoCanvas(surfaceView, uid);
            Log.info(TAG, "on user joined, account=" + account);
        }
    }


    /**
     * The overlay views are shared by both room types. P2P opens full screen from its dedicated
     * button, and multi rooms open it by tapping a member tile.
     */
    private void initSubView() {
        fullScreenLayout = findViewById(R.id.ly_root);
        subStreamSurface = (NERtcVideoView) findViewById(com.selnotix.kkplus.R.id.sub_stream_video_surface);
        fullScreenClose = findViewById(R.id.signature_text);

        if (currentRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P) {
            p2p_full_screen = p2pLayout.findViewById(R.id.negativeButton);
            p2p_full_screen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The other side's account is the one stored through setP2pOtherSideAccount
                    // when that user joined or was refreshed.
                    String openSideAccount = Nim2RtcController.getInstance().getP2pOtherSideAccount();
                    RtcRoomMember roomMember = currentRoom.roomMembers.get(openSideAccount);
                    int uid = roomMember != null ? roomMember.getUserId() : -1;
                    openFullScreen(openSideAccount, uid);
                }
            });
        } else {
            adapter.setOnItemClickListener(new Nim2MultiAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(Nim2RtcItem item) {
                    openFullScreen(item.account, item.pid);
                }
            });
        }
        fullScreenClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFullScreen();
            }
        });
    }

    /**
     * Returns unless the account is playing a sub-stream. P2P hides both video surfaces, and multi
     * marks every item as not live and refreshes its row. The sub-stream is then bound aspect-fit
     * to the overlay, the screen is forced to landscape and the rotation listener is enabled.
     */
    private void openFullScreen(String account, int pid) {
        if (!Nim2RtcController.getInstance().isUserPlaySubStream(account)) {
            return;
        }
        //隐藏小窗的画面和视频静音状态
        if (currentRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P) {
            if (currentRoom.getMediaType() == RtcRoom.ROOM_MEDIA_TYPE.VIDEO) {
                p2p_video_surface_l.setVisibility(View.GONE);
                p2p_video_surface_s.setVisibility(View.GONE);
            }
        } else if(currentRoom.getRoomType() == RtcRoom.ROOM_TYPE.MULTI) {
            // Uses the controller's item list obtained with a null argument rather than the local
            // roomData field.
            List<Nim2RtcItem> roomData =  Nim2RtcController.getInstance().getRoomData(null);
            for(Nim2RtcItem item : roomData) {
                if(item != null) {
                    item.videoLive = false;
                    notifyDataChanged(item.account);
                }
            }
        }
        //页面切换为大窗口
        fullScreenLayout.setVisibility(View.VISIBLE);
        subStreamSurface.setVisibility(View.VISIBLE);
        subStreamSurface.setScalingType(IVideoRender.ScalingType.SCALE_ASPECT_FIT);
        NERtcEx.getInstance_2().setupRemoteSubStreamVideoCanvas(subStreamSurface, pid);
        //更改屏幕方向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        mOrientationListener.enable();
        fullScreenAccount = account;
        isFullScreen = true;
    }

    /**
     * Undoes openFullScreen: it hides and clears the overlay, returns to portrait and disables
     * rotation. It then rebinds the full-screen account's sub-stream aspect-fit to its normal
     * view, the large surface in P2P or that member's tile in multi rooms.
     */
    private void closeFullScreen() {
        fullScreenLayout.setVisibility(View.GONE);
        subStreamSurface.setVisibility(View.GONE);
        subStreamSurface.clearImage();
        mOrientationListener.disable();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        isFullScreen = false;
        int uid = 0;
        NERtcVideoView surfaceView = null;
        if (currentRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P) {
            if (currentRoom.getMediaType() == RtcRoom.ROOM_MEDIA_TYPE.VIDEO) {
                p2p_video_surface_l.setVisibility(View.VISIBLE);
                p2p_video_surface_s.setVisibility(View.VISIBLE);
                surfaceView = p2p_video_surface_l;
            }
            RtcRoomMember opposition = currentRoom.roomMembers.get(fullScreenAccount);
            if (opposition != null) {
                uid = opposition.getUserId();
            } else {
                uid = -1;
            }
        } else if (currentRoom.getRoomType() == RtcRoom.ROOM_TYPE.MULTI) {
            // Every item is set live again, and only the item whose account matches
            // fullScreenAccount supplies the surface and uid to rebind.
            List<Nim2RtcItem> roomData = Nim2RtcController.getInstance().getRoomData(null);
            for(Nim2RtcItem item : roomData) {
                if(item != null) {
                    item.videoLive = true;
                    if (fullScreenAccount.equals(item.account)) {
                        surfaceView = (NERtcVideoView) adapter.getViewHolderSurfaceView(item);
                        uid = item.pid;
                    }
                    notifyDataChanged(item.account);
                }
            }
        }
        if (surfaceView != null && uid != -1) {
            Log.debug(TAG, "closeFullScreen -- ");
            surfaceView.clearImage();
            surfaceView.setScalingType(IVideoRender.ScalingType.SCALE_ASPECT_FIT);
            NERtcEx.getInstance_2().setupRemoteSubStreamVideoCanvas(surfaceView, uid);
        }
        // Cleared only after the lookups above have used it.
        fullScreenAccount = "";
    }

    /**
     * A playing sub-stream goes aspect-fit on the sub-stream canvas; a stopped one returns the
     * view to the main stream aspect-fill, and multi tiles lose their click listener. In P2P video
     * the large surface is hidden while no sub-stream plays.
     */
    public void refreshUserSubStream(String account, boolean isPlaying) {
        int uid = 0;
        NERtcVideoView surfaceView = null;
        if (currentRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P) {
            if (currentRoom.getMediaType() == RtcRoom.ROOM_MEDIA_TYPE.VIDEO) {
                p2p_video_surface_l.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
                surfaceView = p2p_video_surface_l;
            }
            RtcRoomMember opposition = currentRoom.roomMembers.get(account);
            if (opposition != null) {
                uid = opposition.getUserId();
            } else {
                uid = -1;
            }
        } else if (currentRoom.getRoomType() == RtcRoom.ROOM_TYPE.MULTI) {
            Nim2RtcItem itemData = Nim2RtcController.getInstance().getItemData(account);
            if (itemData != null) {
                itemData.videoLive = isPlaying;
                surfaceView = (NERtcVideoView) adapter.getViewHolderSurfaceView(itemData);
                if (surfaceView != null) {
                    notifyDataChanged(account);
                }
                uid = itemData.pid;
            }
        }
        if (surfaceView != null && uid != -1) {
            Log.info(TAG, "on user SubStream = " + isPlaying + ", account=" + account);
            if (isPlaying) {
                surfaceView.setScalingType(IVideoRender.ScalingType.SCALE_ASPECT_FIT);
                NERtcEx.getInstance_2().setupRemoteSubStreamVideoCanvas(surfaceView, uid);
            } else {
                surfaceView.setScalingType(IVideoRender.ScalingType.SCALE_ASPECT_FILL);
                NERtcEx.getInstance_2().setupRemoteVideoCanvas(surfaceView, uid);
                if (currentRoom.getRoomType() == RtcRoom.ROOM_TYPE.MULTI) {
                    surfaceView.setOnClickListener(null);
                }
            }
        }
    }


    /**
     * In multi rooms a leaving user only refreshes that row. In P2P the account string "cancel"
     * means the call went unanswered, which ends the screen with a no-answer toast; any other
     * account ends the call through quit.
     */
    public void onAVChatUserLeave(String account) {
        if (currentRoom.getRoomType() == RtcRoom.ROOM_TYPE.MULTI) {
            notifyDataChanged(account);
        } else {
            if ("cancel".equals(account)) {
                destroy(1);
                showToast(mContext, getResources().getString(com.selnotix.kkplus.R.string.m02_rtc_p2p_msg_no_answer));
            } else {
                quit();
            }
        }
        Log.info(TAG, "on user leave, account=" + account);
    }

    /**
     * P2P swaps the small self view and its mute icon. Multi rooms find the user's own index, set
     * its live flag, refresh that row and hand roomData back to the controller; a negative index
     * skips all of this.
     */
    private void updateSelfItemVideoState(boolean videoLive) {
        int position;
        if (currentRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P) {
            p2p_video_surface_s.setVisibility(videoLive ? View.VISIBLE : View.GONE);
            p2p_video_mute_icon_s.setVisibility(videoLive ? View.GONE : View.VISIBLE);
        } else {
            position = Nim2RtcController.getInstance().getItemIndex(currAccount);
            if (position >= 0) {
                Nim2RtcController.getInstance().getItemData(currAccount).videoLive = videoLive;
                adapter.notifyItemChanged(position);
                Nim2RtcController.getInstance().updateRoomData(roomData);
            }
        }
    }

    /**
     * P2P rooms have no adapter, so this returns at once; otherwise the row index comes from the
     * controller's item order.
     */
    private void notifyDataChanged(String account) {
        if (adapter == null) {
            return;
        }
        int i = Nim2RtcController.getInstance().getItemIndex(account);
        adapter.notifyItemChanged(i);
    }

    /**
     * Events for the user's own account are skipped, since the local preview is managed by
     * startLocalPreview and the camera buttons.
     */
    private void onVideoLiveOn(String account) {
        if (account.equals(currAccount)) {
            return;
        }
        notifyVideoLiveChanged(account, true);
    }

    private void onVideoLiveOff(String account) {
        if (account.equals(currAccount)) {
            return;
        }
        notifyVideoLiveChanged(account, false);
    }

    /**
     * P2P ignores the account and swaps the large surface with its mute icon; multi rooms refresh
     * the account's row.
     */
    private void notifyVideoLiveChanged(String account, boolean notify) {
        if (currentRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P) {
            p2p_video_surface_l.setVisibility(notify ? View.VISIBLE : View.GONE);
            p2p_video_mute_icon_l.setVisibility(notify ? View.GONE : View.VISIBLE);
        } else {
            notifyDataChanged(account);
        }
    }

    /**
     * Leaves the conversation, then finishes after the exit delay while the call-over toast is
     * shown.
     */
    private void quit() {
        RtcModule.getInstance().leaveConversation(currentRoom.getRoomId());
        destroy(1);
        showToast(mContext, getResources().getString(com.selnotix.kkplus.R.string.m02_rtc_over));
    }

    /**
     * The back key does nothing, so only hangup or the floating-window button leave this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Records the user activity time, sends the exit broadcast, drops every pending runnable and
     * disables rotation. The room is released only if the call was not moved into the floating
     * window.
     */
    @Override
    protected void onDestroy() {
        Log.debug(TAG, "Nim2 Activity onDestroy");
        super.onDestroy();
        TimerDetectedModule.getInstance().updateUserTime(System.currentTimeMillis());
        ActivityManager.sendActivityEventBC(this, ActivityManager.ActivityEvent.EXIT_NOT_TIMEOUT_VIEW, "RTC_NIM2_VIEW");
        innerHandler.removeCallbacksAndMessages(null);
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        if (!isChangeFloat) {
            Nim2RtcController.getInstance().releaseRoom(currentRoom);
        }
    }

    /**
     * After 45000 ms, each item with type 1 still in state 0 is set to state 2 and its row
     * refreshed. For example, an invited member who has not answered in 45 seconds moves from 0 to
     * 2. onDestroy removes this check if the screen closes first.
     */
    public void startTimerForCheckReceivedCall() {
        innerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (Nim2RtcItem item : roomData) {
                    //房间中的用户，连接状态为未有回复状态(包括未连接，正在连接状态)
                    if (item.type == 1 && item.state == 0) {
                        item.state = 2;
                        notifyDataChanged(item.account);
                    }
                }
            }
        }, 45000L);
    }
}
