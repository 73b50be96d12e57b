/*
 * Shows the waiting screen for an audio or video call, either as the caller or as the callee,
 * chosen by the "incoming" intent extra and the RtcRoom passed as "room". childOnCreate reads
 * both, builds the views, registers the activity as the conversation-event observer and then asks
 * for permissions. The caller screen is shown at once; the callee screen appears only after a
 * permission callback. Showing a screen starts the ring tone and a timeout: a once-per-second
 * Timer task for the caller, or a 45-second delayed Runnable for the callee. Buttons, observer
 * events and timeouts all end through close, which finishes the activity after a delay; onDestroy
 * stops sound, timers and camera and unregisters the observer.
 */
package com.lorretec.eweixin.portal.rtc.ui;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.AVChatSoundPlayer;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.eweixin.commonUI.CameraPreviewManager;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.rtc.RtcAccount;
import com.lorretec.eweixin.portal.rtc.RtcModule;
import com.lorretec.eweixin.portal.rtc.RtcRoom;
import com.lorretec.eweixin.portal.rtc.RtcRoomMember;
import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;
import com.syvalio.avchat.common.imageview.HeadImageView;
import com.syvalio.avchat.common.permission.MPermission;
import com.syvalio.avchat.common.permission.annotation.OnMPermissionDenied;
import com.syvalio.avchat.common.permission.annotation.OnMPermissionGranted;
import com.syvalio.avchat.common.permission.annotation.OnMPermissionNeverAskAgain;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 音视频聊天等待界面
 * 来电者
 * 被叫者
 */
public class RtcConfirmActivity extends EWeixinManagedActivity implements RtcModule.RtcConversationEventObserver {

    /**
     * Tag used by the debug logging in addMultiMemberIcon.
     */
    private final String TAG = "RTCModule";
    private final String SUBTAG = "ConfirmActivity_";

    /**
     * Set to the activity itself in childOnCreate; the timer thread also uses it to read string
     * resources.
     */
    private Context mContext;

    // 基本权限管理
    private static final int BASIC_PERMISSION_REQUEST_CODE = 0x100;

    /**
     * Comes from the "incoming" extra and defaults to false, meaning caller; it picks both the
     * layout and the kind of timeout.
     */
    private boolean receivedCall; // 是否被叫端

    /**
     * Must be non-null, or childOnCreate finishes before any view or observer work is done.
     */
    private RtcRoom currRoom; // 房间信息
    /**
     * Cached room id, passed to hangUp, reject and the caller-side timeout task.
     */
    private int roomId; //当前房间Id
    /**
     * Used only to find and place the user's own icon first in the multi-member row.
     */
    private RtcAccount currAccount; //当前帐号信息
    /**
     * Used for the other side's icon and name and as the target of every cancel call.
     */
    private int otherSideUserId; // 对方userId

    // 提示文字
    private TextView notifyTV;

    /**
     * Lives inside callingConsole, so hiding the console also hides this button.
     */
    private ImageView hangup; //挂断按钮icon
    private TextView btnReject; // 拒绝按钮
    private TextView btnReceive; // 接听按钮

    /**
     * Also reused by the callee in a P2P video call as the container of the camera preview.
     */
    private View callOutLayout; // 来电者的界面,被叫下打开, 表示发起端；
    private View receiveLayout; // 被叫端的界面
    /**
     * A child of callOutLayout, found through it in initUI.
     */
    private View callingConsole; // 等待和挂断操作

    // 小窗口
    private SurfaceView cameraPreview;

    /**
     * Created with the activity, so its posts run on the UI thread; it runs the callee timeout and
     * the delayed finish in close.
     */
    private Handler innerHandler = new Handler();

    // 自动挂断线程
    private Runnable autoRejectTask;

    // 被叫端响铃45秒后自动结束
    private boolean isStartAutoRejectTask;
    /**
     * Callee timeout in milliseconds, 45 seconds.
     */
    private static final int AUTO_REJECT_CALL_TIMEOUT = 45000;

    // 主叫端定时检查被叫方状态
    private Timer timer;
    /**
     * Only created on the caller side; onOtherSideReceivedCallingRequest dereferences it without a
     * null check.
     */
    private P2PCallStateTask p2pCallStateTask;
    /**
     * Tick counter shared with P2PCallStateTask; reset when the other side first receives the call
     * and when the task is cancelled.
     */
    private int seconds;

    /**
     * Back is ignored so the screen can only end through a button, an observer event or a timeout.
     */
    @Override
    public void onBackPressed() {
        // 来电界面不处理返回事件
    }

    @Override
    protected void childOnCreate() {
        // 状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // These flags are only added on KitKat and later; with a translucent status bar the
            // content reaches under it, which initUI offsets with the state_bar views.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        setContentView(R.layout.nim2_confirm_activity);

        mContext = this;

        // 是否被呼叫
        receivedCall = getIntent().getBooleanExtra("incoming", false);
        // With no room there is nothing to show, so the activity finishes and returns before
        // registering as observer.
        currRoom = (RtcRoom)getIntent().getSerializableExtra("room");
        if (currRoom == null) {
            finish();
            return;
        }

        roomId = currRoom.getRoomId();
        currAccount = RtcModule.getInstance().getCurrentAccount();
        otherSideUserId = currRoom.otherSideUserId;

        // 初始化UI
        initUI();

        // Registered before the permission request so call events still arrive while the
        // permission dialog is open.
        RtcModule.getInstance().registerRtcConversationEventObserver(this);

        // The caller screen is shown without waiting for permissions; the callee screen waits for
        // onPermissionChecked, which skips the caller so it is not shown twice.
        if (!receivedCall) {
            showViews();
        }

        checkPermission();
    }

    private void initUI() {
        callOutLayout = findViewById(R.id.person_dept);
        receiveLayout = findViewById(R.id.layout_app_sort);
        callingConsole = callOutLayout.findViewById(R.id.setting_over);

        // 适配4.4
        View stateBar = callOutLayout.findViewById(R.id.state_bar);
        // One LayoutParams instance is set on both state bars, so the status-bar height written
        // here applies to both layouts.
        ViewGroup.LayoutParams l = stateBar.getLayoutParams();
        l.height = AndroidUtil.getStatusBarHeight(RtcConfirmActivity.this);
        stateBar.setLayoutParams(l);

        receiveLayout.findViewById(R.id.state_bar).setLayoutParams(l);

        btnReceive = (TextView)findViewById(R.id.pull_to_refresh_image);
        // Default accept icon; showReceivedCallLayout swaps it for the video-accept icon in video
        // rooms.
        setReceiveBtnDrawable(btnReceive, R.drawable.nim_avchat_icon_accept_selector);


        btnReject = (TextView)findViewById(R.id.pull_to_refresh_updated_at);
        setReceiveBtnDrawable(btnReject, R.drawable.nim_avchat_icon_hangup_selector);


        hangup = (ImageView)callingConsole.findViewById(R.id.savesetting);

    }


    private void setReceiveBtnDrawable(TextView tv, int drawRes) {
        Drawable drawable = getResources().getDrawable(drawRes);
        // setCompoundDrawables uses these explicit bounds, so every button icon is drawn 65dp
        // square above its text.
        drawable.setBounds(new Rect(0, 0, AndroidUtil.dip2px(mContext,65), AndroidUtil.dip2px(mContext,65)));
        tv.setCompoundDrawables(null, drawable, null, null);
    }
    /**
     * ***************************************** 权限处理 *****************************************
     */

    private void onPermissionChecked() {
        // Granted, denied and never-ask-again all lead here, so the callee screen is shown even if
        // permissions were refused.
        if (receivedCall) {
            showViews(); // 显示界面
        }
    }

    /**
     * 来电界面初始化
     */
    private void showViews() {
        // 呼叫声音
        AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);


        if (receivedCall) { // 来电显示
            showReceivedCallLayout();
        } else {
            showP2PCallLayout();
        }

        // Started after the layout is built, so on the caller side getCallerState still returns
        // null during showP2PCallLayout.
        startAutoRejectTask(receivedCall, currRoom.getRoomId());
    }


    // 呼叫端提示界面
    private void showP2PCallLayout() {
        callOutLayout.setVisibility(View.VISIBLE);

        HeadImageView headImageView = (HeadImageView)callOutLayout.findViewById(R.id.myslipswitch_pull_note_layout);
        TextView nicknameTextView = (TextView)callOutLayout.findViewById(R.id.progress_tv);
        notifyTV = (TextView)callOutLayout.findViewById(R.id.progressreflesh);

        String mediaTypeDes = getResources().getString(R.string.m02_rtc_media_type_audio);
        String callingDes;

        // A video call also starts a front-camera preview in the small window.
        if (currRoom.getMediaType() == RtcRoom.ROOM_MEDIA_TYPE.VIDEO) {
            mediaTypeDes = getResources().getString(R.string.m02_rtc_media_type_video);

            // 小窗口初始化
            cameraPreview = (SurfaceView)callOutLayout.findViewById(R.id.wallet_more);
            RelativeLayout bgLayout = (RelativeLayout)callOutLayout.findViewById(R.id.setting_space);
            // The caller and callee video flows set different background colours on this layout;
            // onDestroy resets it to transparent.
            bgLayout.setBackgroundColor(Color.parseColor("#4c333333"));

            cameraPreview.setVisibility(View.VISIBLE);
            // 启动预览
            CameraPreviewManager.getInstance().startPreView(Camera.CameraInfo.CAMERA_FACING_FRONT, this,  cameraPreview,
                    -1, -1);
        }

        // 提示语
        String callerState = getCallerState();
        // The state text from the timer task wins when present; on the first show the task does
        // not exist yet, so the formatted calling text is used.
        if (TextUtils.isEmpty(callerState)){
            // The media type description, audio or video, is inserted into the calling text.
            callingDes = String.format(getResources().getString(R.string.m02_rtc_calling), mediaTypeDes);
        } else {
            callingDes = callerState;
        }


        notifyTV.setText(callingDes);

        setOtherSideIconAndName(otherSideUserId, headImageView, nicknameTextView);

        hangup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hangup();
            }
        });
    }



    // 被呼叫端显示
    private void showReceivedCallLayout(){
        receiveLayout.setVisibility(View.VISIBLE);

        ImageView headImageView = (ImageView)receiveLayout.findViewById(R.id.gestureentry_navigation);
        TextView nicknameTextView = (TextView)receiveLayout.findViewById(R.id.modify_gestureenty_switch_btn);

        String mediaTypeDes = getResources().getString(R.string.m02_rtc_media_type_audio);

        if (currRoom.getMediaType() == RtcRoom.ROOM_MEDIA_TYPE.VIDEO) {
            mediaTypeDes = getResources().getString(R.string.m02_rtc_media_type_video);
            // Video calls get a video-accept icon on the receive button.
            setReceiveBtnDrawable(btnReceive, R.drawable.nim_avchat_icon_video_accept_selector);
        }

        setOtherSideIconAndName(otherSideUserId, headImageView, nicknameTextView);

        String resString = String.format(getResources().getString(R.string.m02_rtc_received_tips), mediaTypeDes);

        // One-to-one calls show a single tip text; other room types show a member count and, up to
        // nine members, the member icons.
        if (currRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P) { // 1.1音视频聊天
            notifyTV = (TextView)receiveLayout.findViewById(R.id.location_layer);
            notifyTV.setVisibility(View.VISIBLE);

            notifyTV.setText(resString);

            // 视频聊天添加预览小窗
            if (currRoom.getMediaType() == RtcRoom.ROOM_MEDIA_TYPE.VIDEO) {
                // The caller layout is made visible to host the preview, but its console is made
                // invisible so its hangup button cannot be used by the callee.
                callOutLayout.setVisibility(View.VISIBLE);
                callingConsole.setVisibility(View.INVISIBLE);
                receiveLayout.setBackgroundColor(Color.TRANSPARENT);

                // 创建视频预览窗口
                cameraPreview = (SurfaceView)callOutLayout.findViewById(R.id.wallet_more);
                RelativeLayout bgLayout = (RelativeLayout)callOutLayout.findViewById(R.id.setting_space);
                bgLayout.setBackgroundColor(Color.parseColor("#b3333333"));

                cameraPreview.setVisibility(View.VISIBLE);
                // 启动预览
                CameraPreviewManager.getInstance().startPreView(Camera.CameraInfo.CAMERA_FACING_FRONT, this,  cameraPreview,
                        -1,-1);
            }

        } else { // 多人音视频
            LinearLayout multiMemberContainer = (LinearLayout)receiveLayout.findViewById(R.id.search_editText);
            notifyTV = (TextView)receiveLayout.findViewById(R.id.ll_my_ecard);
            notifyTV.setText(resString);
            TextView multiLabel = (TextView)receiveLayout.findViewById(R.id.show_list);
            // The count comes from roomMembers.size().
            multiLabel.setText(String.format(getResources().getString(R.string.m02_rtc_received_members),
                    currRoom.roomMembers.size()));

            // 显示多人icon
            multiMemberContainer.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams headParams = (LinearLayout.LayoutParams)headImageView.getLayoutParams();
            // Moves the caller's head image 35dp down in the multi-member layout.
            headParams.topMargin = AndroidUtil.dip2px(mContext, 35);
            headImageView.setLayoutParams(headParams);

            // Rooms with more than nine members show only the count label, no icons.
            if (currRoom.roomMembers.size() <= 9)
                addMultiMemberIcon(multiMemberContainer, currRoom.roomMembers.size());

            // 拒绝/接听按钮
            btnReceive.setText("");
            // Text is cleared and its size set to zero so the buttons show only their icons.
            btnReceive.setTextSize(0);

            btnReject.setText("");
            btnReject.setTextSize(0);
        }


        // 接听/拒绝按钮事件
        btnReject.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reject();
            }
        });

        btnReceive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                accept();
            }
        });
    }

    // 多人音视频参与者icon和名称
    private void addMultiMemberIcon(LinearLayout container, int membersSize) {

        Log.debug(TAG, "members String = " + currRoom.membersToString());

        LinearLayout rowLayout = null;
        // Up to five members use one row with lineCount equal to the member count; more than five
        // use two rows with lineCount = ceil(n / 2), e.g. 7 members give 4 per row.
        int row = 1;
        int lineCount = membersSize; // 每行显示的数量
        if (membersSize > 5) {
            row = 2;
            lineCount = (int)Math.ceil(membersSize*(1.0)/row);
        }

        // The first row; further rows are created after each full row is added.
        rowLayout = new LinearLayout(this); // 每行
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rowParams.bottomMargin=AndroidUtil.dip2px(mContext, 10);
        rowLayout.setLayoutParams(rowParams);

        // 创建iconView

        LinearLayout.LayoutParams l  = new LinearLayout.LayoutParams(AndroidUtil.dip2px(this, 55) , AndroidUtil.dip2px(this, 55));
        // All icons share this one 55dp square LayoutParams with 5dp side margins.
        l.leftMargin=AndroidUtil.dip2px(this,5);
        l.rightMargin=AndroidUtil.dip2px(this,5);

        // 先将自己加入到第一个icon位置
        RtcRoomMember currMember = currRoom.roomMembers.get(currAccount.getRtcAccount());
        ImageView selfHeaderView = new ImageView(this);
        selfHeaderView.setLayoutParams(l);

        TextView selfNameView = new TextView(this);
        // Only the icon is added to the row; the name is written into a view that is not added.
        setOtherSideIconAndName(currMember.getUserId(), selfHeaderView, selfNameView);

        rowLayout.addView(selfHeaderView);

        // Walks accounts by index up to roomMembers.size(), so accounts must hold at least that
        // many entries.
        for (int i=0; i<membersSize; i++) {
            String receiver = currRoom.accounts.get(i);
            if (receiver.equals(currAccount.getRtcAccount())) {
                // When the user's own account is the last one, the current row would never be
                // attached, so it is added here before skipping.
                if (i == membersSize - 1) {
                    container.addView(rowLayout);
                }
                continue;
            }

            RtcRoomMember member = currRoom.roomMembers.get(receiver);

            ImageView headView = new ImageView(this);
            headView.setLayoutParams(l);

            TextView nameView = new TextView(this);

            setOtherSideIconAndName(member.getUserId(), headView, nameView);

            rowLayout.addView(headView);

            // A row is attached when it reaches lineCount children or at the last index; with 7
            // members the user plus three others fill row one and the remaining three form row
            // two.
            if (rowLayout.getChildCount() >= lineCount || i == membersSize -1 ) {
                container.addView(rowLayout);

                rowLayout = new LinearLayout(this); // 每行
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                // Every new row reuses the same rowParams with a 10dp bottom margin.
                rowLayout.setLayoutParams(rowParams);
            }

        }

        Log.debug(TAG, "members size = " + membersSize + " ; row = " + row + " ; lineCount = " + lineCount);
    }

    // 设置对方icon、名称
    private String setOtherSideIconAndName(int userId, ImageView iconView, TextView nameView) {
        // Unknown contacts get the default icon and an empty name; the returned name is not used
        // by any caller here.
        String name = "";
        Bitmap icon = null;

        PersonInfo personInfo =
                ContactModule.getInstance().getPerson(userId);
        if (personInfo == null) {// 对方不在联系人中
            icon = BitmapFactory.decodeResource(getResources(), R.drawable.eweixin_contactor_default);
        } else {
            // Known contacts get the icon and name from the contact module.
            icon = ContactModule.getInstance().getPersonIcon(personInfo.userID, personInfo.getNameN18i());
            name = personInfo.getNameN18i();
        }

        iconView.setImageBitmap(icon);

        nameView.setText(name);

        return name;
    }

    /**
     * ***************************************** 点击事件 *****************************************
     */

    // 挂断
    private void hangup() {
        // Ring stops first; the room is then hung up toward its receiver and the screen closes,
        // releasing the room.
        AVChatSoundPlayer.instance().stop();
        RtcModule.getInstance().hangUp(roomId, currRoom.getReceiver());

        close(true);
    }

    // 拒接
    private void reject() {
        // 取消铃声
        AVChatSoundPlayer.instance().stop();

        // The callee rejects by room id only, then closes and releases the room like hangup.
        RtcModule.getInstance().reject(roomId);

        close(true);
    }

    // 接听
    private void accept() {
        AVChatSoundPlayer.instance().stop();

        // Cancelled so the 45-second callee timeout cannot cancel a call that has already been
        // answered; this method itself does not close the screen.
        cancelAutoRejectTask();

        RtcModule.getInstance().joinConversation(currRoom);
    }

    // 更新提示文字
    private void notifyTips(final String notifyContent) {
        // Called from the Timer thread as well as observer callbacks, so the text is set on the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // notifyTV is null until a screen has been shown; a caller in a multi-member room
                // keeps its text unchanged.
                if (notifyTV != null && (currRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P || receivedCall)) {
                    notifyTV.setText(notifyContent);
                }
            }
        });
    }

    /**
     * ***************************************** handler *****************************************
     */

    @Override
    protected void onDestroy() {
        // Cleanup runs on every exit, including finish from close.
        super.onDestroy();

        // 注销铃声
        AVChatSoundPlayer.instance().stop();
        // 取消自动挂断或拒绝线程
        cancelAutoRejectTask();

        // 注销摄像头
        if (cameraPreview != null) {
            // Only when a preview was started; the background set for it is reset and the preview
            // view hidden.
            RelativeLayout bgLayout = (RelativeLayout)callOutLayout.findViewById(R.id.setting_space);
            bgLayout.setBackgroundColor(Color.TRANSPARENT);
            cameraPreview.setVisibility(View.GONE);
            cameraPreview = null;
        }
        // ----- 释放Camera资源 ------
        CameraPreviewManager.getInstance().release();


        // Passing null replaces this activity as the registered observer.
        RtcModule.getInstance().registerRtcConversationEventObserver(null);
    }

    /**
     * Every end path calls this, often from the Timer thread, so it works in two steps: disable
     * the buttons, then finish later.
     */
    @Override
    public void close(final boolean releaseRoom) {
        // 界面不可操作
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // All three views exist after initUI, so this is safe even if no screen was shown.
                btnReceive.setEnabled(false);
                btnReject.setEnabled(false);
                hangup.setEnabled(false);
            }
        });

        // 关闭页面前反馈
        innerHandler.postDelayed(new Runnable() {
            // The 1800 ms delay leaves tip text such as the reject message visible before the
            // screen finishes.
            @Override
            public void run() {
                // 释放room
                if (releaseRoom) {
                    // Every call to close in this class passes true, so the room is always
                    // released.
                    RtcModule.getInstance().releaseRoom();
                }

                finish();
            }
        }, 1800);
    }

    /**
     * ***************************************** observer *****************************************
     */

    @Override
    public void onReject() {
        // Each observer event shows its tip where notifyTips allows it, then closes.
        notifyTips(mContext.getResources().getString(R.string.m02_rtc_receiver_reject));
        close(true);
    }


    @Override
    public void onCancel() {
        // Cancel closes without a tip.
        close(true);
    }


    @Override
    public void onOtherDeviceJoin() {
        notifyTips(mContext.getResources().getString(R.string.m02_rtc_other_device_join));
        close(true);
    }


    @Override
    public void onOtherDeviceReject() {
        notifyTips(mContext.getResources().getString(R.string.m02_rtc_other_device_reject));
        close(true);
    }


    // 主叫方挂断后关闭此页面
    @Override
    public void onCallerHangup() {
        // The caller hung up, so the callee screen closes.
        close(true);
    }

    @Override
    public void onOtherSideReceivedCallingRequest() {
        // 被呼叫方已收到请求
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 之前没有收到
                if(!p2pCallStateTask.isReceived()){
                    notifyTV.setText(getResources().getString(R.string.m02_rtc_waiting_receiver));
                    p2pCallStateTask.setReceived(true);
                }
            }
        });
    }

    /**
     * 启动超时任务
     */
    public void startAutoRejectTask(boolean receivedCall , final int roomId) {
        // Prevents scheduling twice; cancelAutoRejectTask clears the flag.
        if (isStartAutoRejectTask) {
            return;
        }

        // 开启定时器
        isStartAutoRejectTask = true;

        if (!receivedCall) {
            // 主叫端处理方式
            if(timer == null ){
                // An existing timer is reused; cancelAutoRejectTask nulls it so a later start
                // creates a new one.
                timer = new Timer();
            }
            p2pCallStateTask = new P2PCallStateTask(roomId);
            // First run has no delay and then repeats every second, so seconds is 1 at the start
            // and 18 about 17 seconds later.
            timer.schedule(p2pCallStateTask, 0 , 1000);

        } else {
            // 被叫端处理方式
            if (autoRejectTask == null) {
                // Built once and reused; it keeps the roomId from the call that created it.
                autoRejectTask = new Runnable() {
                    @Override
                    public void run() {
                        // On timeout the callee cancels toward the other side and closes,
                        // releasing the room.
                        RtcModule.getInstance().cancel(roomId, otherSideUserId);
                        close(true);
                    }
                };
            }
            innerHandler.postDelayed(autoRejectTask, AUTO_REJECT_CALL_TIMEOUT);
        }
    }

    // 主叫端呼叫状态任务
    class P2PCallStateTask extends  TimerTask{

        /**
         * Set once the other side has received the request; it chooses which set of thresholds run
         * uses.
         */
        private boolean received;
        /**
         * Last tip text written by run, read through getCallerState.
         */
        private String state;
        private int roomId;

        P2PCallStateTask( int roomId) {
            this.roomId = roomId;
        }

        /**
         * The count restarts only on the first change from not received, so the received
         * thresholds count from the moment of receipt; synchronized with run so the reset cannot
         * interleave with a tick.
         */
        synchronized void setReceived(boolean received) {
            if(!this.received ){
                seconds = 0;
            }
            this.received = received;
        }

        synchronized boolean isReceived() {
            return this.received;

        }

        String getCallerState() {
            return  state;
        }

        @Override
        public synchronized void run() {
            // Exact matches make each step fire once per count even though the timer keeps ticking
            // until onDestroy cancels it after close.
            seconds++;
            // 对方未收到呼叫请求
            if(!received){
                // Not received: tip at 18 ticks, then at 30 the call is cancelled and closed.
                if(seconds == 18){
                    state = mContext.getResources().getString(R.string.m02_rtc_receiver_offline);
                    notifyTips(state);

                } else if(seconds == 30){ // 取消通话请求(挂断)
                    state = mContext.getResources().getString(R.string.m02_rtc_receiver_can_not_connect);
                    notifyTips(state);

                    RtcModule.getInstance().cancel(roomId, otherSideUserId);
                    close(true);
                }
            } else { // 对方已收到呼叫请求
                // Received: tips at 10 and 30 ticks after receipt, and at 40 the call is cancelled
                // and closed as missed.
                if(seconds == 10){
                    state = mContext.getResources().getString(R.string.m02_rtc_keep_calling);
                    notifyTips(state);

                }  else if(seconds == 30){
                    state = mContext.getResources().getString(R.string.m02_rtc_try_again_later);
                    notifyTips(state);

                } else if(seconds == 40){
                    // 挂断
                    state = mContext.getResources().getString(R.string.m02_rtc_receiver_missed);
                    notifyTips(state);

                    RtcModule.getInstance().cancel(roomId, otherSideUserId);
                    close(true);
                }
            }
        }
    }

    /**
     * 取消超时任务
     */
    public void cancelAutoRejectTask() {

        // Cleared first so the timeout can be started again.
        isStartAutoRejectTask = false;

        if (autoRejectTask != null) {
            innerHandler.removeCallbacks(autoRejectTask);
        }


        if (p2pCallStateTask != null) {
            // Cancelling the task and resetting seconds means a restarted task counts from zero.
            p2pCallStateTask.cancel();
            p2pCallStateTask = null;
            seconds = 0;
        }

        if (timer != null) {
            // Stops the timer thread; a later start creates a new Timer.
            timer.cancel();
            timer = null;
        }
    }

    // 获取主叫端状态
    public String getCallerState() {
        // Null on the callee side and before the caller task exists.
        if (p2pCallStateTask != null){
            return p2pCallStateTask.getCallerState();
        } else {
            return null;
        }
    }

    /**
     * ***************************************** 权限管理 *****************************************
     */

    /**
     * 基本权限管理
     */
    private void checkPermission() {

        // Camera and microphone are requested; camera is dropped for audio-only rooms.
        List<String> needCheckPermissions = new ArrayList<>();
        needCheckPermissions.add(Manifest.permission.CAMERA);
        needCheckPermissions.add(Manifest.permission.RECORD_AUDIO);

        if (currRoom.getMediaType() == RtcRoom.ROOM_MEDIA_TYPE.AUDIO &&
                needCheckPermissions.contains(Manifest.permission.CAMERA)) {
            needCheckPermissions.remove(Manifest.permission.CAMERA);
        }


        if (needCheckPermissions.isEmpty()) { // 都允许
            onBasicPermissionSuccess();
        } else { // 申请权限
            // Copies the list into the array form MPermission takes.
            String[] permissions = new String[needCheckPermissions.size()];
            for (int i=0; i<needCheckPermissions.size(); i++) {
                permissions[i] = needCheckPermissions.get(i);
            }

            // The result comes back through onRequestPermissionsResult to the annotated methods
            // below.
            MPermission.with(this).setRequestCode(BASIC_PERMISSION_REQUEST_CODE).permissions(permissions).request();
        }



    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the platform result to MPermission so it can call the method annotated with the
        // matching request code.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess(){
        onPermissionChecked();
    }

    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed(){
        // A refusal takes the same path as success, so the call screen still appears.
        onPermissionChecked();
    }
}
