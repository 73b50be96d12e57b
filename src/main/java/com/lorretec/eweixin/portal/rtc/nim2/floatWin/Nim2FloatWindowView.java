/*
 * Builds the floating call window for the "nim2" RTC path and keeps it in step with the call state
 * that Nim2RtcController reports. The constructor reads the current room from RtcModule and
 * registers this view with the controller. It then inflates the layout and shows either the audio
 * panel (audio calls and multi-party rooms) or the one-to-one video panel. Controller callbacks
 * such as onUserJoined, onVideoOn/onVideoOff, refreshSubStream and notifyTimer update the remote
 * canvas, the mute icon and the tips line. destroy and onUserLeave end in removeWindow, which
 * releases the camera, returns to the call screen or releases the room, and asks
 * RtcFloatWindowManager to drop the window.
 */
package com.lorretec.eweixin.portal.rtc.nim2.floatWin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.eweixin.commonUI.CameraPreviewManager;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.rtc.RtcModule;
import com.lorretec.eweixin.portal.rtc.RtcRoom;
import com.lorretec.eweixin.portal.rtc.RtcRoomMember;
import com.lorretec.eweixin.portal.rtc.nim2.Nim2RtcController;
import com.lorretec.eweixin.portalUI.utils.ShadowLayout;
import com.netease.lava.api.IVideoRender;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;

import java.util.Map;

public class Nim2FloatWindowView extends FloatWindowView implements Nim2RtcController.NimContainer {


    /**
     * Kept for string lookups and toasts, and passed to RtcFloatWindowManager.removeWindow when
     * the window closes.
     */
    private final Context mContext;
    /**
     * Captured once at construction; every layout branch tests this room's media and room type, so
     * a later room change is not followed.
     */
    private final RtcRoom currRoom;
    private final Nim2RtcController mRoomManager;
    /**
     * Main-looper handler; destroy and notifyTimer post through it so their view updates run on
     * the UI thread whichever thread calls them.
     */
    private Handler innerHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only by onUserJoined in a P2P room; destroy reads it to show the "call over" tip and
     * toast only when the other side had joined.
     */
    private boolean p2pUserJoined = false;

    private View p2p_video_foreground;//1V1前景背景
    private NERtcVideoView p2p_video_surface_l;//画面1 大
    private NERtcVideoView p2p_video_surface_s;
    private ImageView p2p_video_mute_icon_l;//画面1静音状态显示
    private ImageView audioHead;
    private TextView audioName,audioTips;
    private SurfaceView p2p_camera_preview;

    /**
     * Account currently bound to the large surface; notifyVideoLiveChanged ignores events for any
     * other account.
     */
    private String surfaceAccount;

    /**
     * Nim容器，当前用以提供窗口属性用，供Nim控制类使用
     *
     * @param mContext
     */
    public Nim2FloatWindowView(Context mContext) {
        super(mContext);
        this.mContext = mContext;

        currRoom = RtcModule.getInstance().getCurrentRoom();
        mRoomManager = Nim2RtcController.getInstance();

        //向Manager注册
        mRoomManager.registerNimContainer(mContext, this);

        View view = LayoutInflater.from(mContext).inflate(R.layout.nim2_float_window_layout, this);

        View twoSymbol = view.findViewById(R.id.symbol_row_one_8);

        // Multi-party rooms get the audio panel even for video calls; only P2P video gets the
        // video panel, and any other combination makes neither panel visible.
        if(currRoom.getMediaType() == RtcRoom.ROOM_MEDIA_TYPE.AUDIO||currRoom.getRoomType()== RtcRoom.ROOM_TYPE.MULTI){
            //音频界面
            initAudioLayout(view);
        }else if(currRoom.getMediaType() == RtcRoom.ROOM_MEDIA_TYPE.VIDEO &&
                currRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P){
            //1 V 1 视频界面
            initVideoLayout(view);

        }

        // Re-applies the speaker mode the controller already holds once the window's views exist.
        mRoomManager.setSpeaker(mRoomManager.getSpeakerMode());

        // The window size is taken from this view's layout params; RtcFloatWindowManager copies
        // viewWidth and viewHeight into the overlay's LayoutParams.
        viewWidth = twoSymbol.getLayoutParams().width;
        viewHeight = twoSymbol.getLayoutParams().height;

    }

    /**
     * For a P2P call, t starts empty, so a contact missing from ContactModule gets the default
     * avatar and a blank name; multi rooms show a fixed group icon and hide the name.
     */
    private void initAudioLayout(View view) {
        PersonInfo p;
        Bitmap bit;
        String t = "";
        ShadowLayout audioLayout = (ShadowLayout) view.findViewById(R.id.window_audio_layout);
        audioLayout.setVisibility(View.VISIBLE);

        audioHead = (ImageView) view.findViewById(R.id.window_audio_head);
        audioName = (TextView) view.findViewById(R.id.window_audio_name);
        audioTips = (TextView) view.findViewById(R.id.window_audio_timer);

        // Touches on the panel go to this view's inherited touch handling.
        audioLayout.setOnTouchListener(this);

        if (currRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P) {
            // 1V1 音频
            p = ContactModule.getInstance().getPerson(currRoom.otherSideUserId);

            if (p == null) {
                bit = BitmapFactory.decodeResource(getResources(), R.drawable.eweixin_contactor_default);

            } else {
                bit = ContactModule.getInstance().getPersonIcon(p.userID, p.getNameN18i());
                t = p.getNameN18i();
            }

            audioHead.setImageBitmap(bit);
            audioName.setText(t);
        } else {
            audioName.setVisibility(View.GONE);
            audioHead.setImageResource(R.drawable.nim_float_window_multi_icon);
        }


        // Before joining, no timer callback arrives, so the tips line shows "calling" until
        // onJoinSuccess or notifyTimer replace it.
        if (!mRoomManager.isInNimRoom()) {
            //未加入无数据回调，需要那这个标志位进行判断，显示等待+拨打
            audioTips.setText(R.string.m02_rtc_float_window_calling);
        }
    }

    /**
     * Before joining, the panel shows the local camera preview under a translucent grey
     * foreground; once in the room, it binds the other side's stream straight away from the
     * account and live flag stored on the controller.
     */
    private void initVideoLayout(View view) {
        //1V1 视频

        FrameLayout surfaceLayout = (FrameLayout) view.findViewById(R.id.window_video_layout);
        surfaceLayout.setVisibility(View.VISIBLE);

        p2p_video_foreground = view.findViewById(R.id.user_name_layout);
        p2p_camera_preview = (SurfaceView) view.findViewById(R.id.find_password_layout);
        p2p_video_surface_l = (NERtcVideoView) view.findViewById(R.id.user_password_layout);
        p2p_video_mute_icon_l = (ImageView) view.findViewById(R.id.video_mute_icon_l);

        surfaceLayout.setOnTouchListener(this);
        p2p_video_foreground.setOnTouchListener(this);

        if (!mRoomManager.isInNimRoom()) {
            //未加入无数据回调，需要那这个标志位进行判断，显示等待+拨打
            p2p_camera_preview.setVisibility(View.VISIBLE);
            // ARGB colour: alpha 0xb3 (179 of 255, about 70% opaque) over dark grey, so the
            // preview shows through.
            p2p_video_foreground.setBackgroundColor(Color.parseColor("#b3333333"));
            //拨打中，先显示本地camera
            Activity context = ActivityManager.getInstance().getCurrActivity();
            // The preview uses the current top activity from ActivityManager, not mContext, as its
            // context.
            CameraPreviewManager.getInstance().startPreView(1,context,p2p_camera_preview,-1,-1);
        } else {
            //已在房间中，直接显示对方画面
            String otherSideAccount = mRoomManager.getP2pOtherSideAccount();
            updateOnUserJoined(otherSideAccount);
            notifyVideoLiveChanged(otherSideAccount, mRoomManager.isMainSurfaceLive());
        }
    }

    /**
     * Acts only in P2P video: it hides the waiting foreground and preview and frees the camera
     * before the SDK renders the remote stream. A user playing a sub stream is bound with aspect
     * fit so the whole frame shows; the main stream uses aspect fill.
     */
    private void updateOnUserJoined(String account) {

        if (currRoom.getMediaType() == RtcRoom.ROOM_MEDIA_TYPE.VIDEO &&
                currRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P) {

            p2p_video_foreground.setVisibility(View.GONE);
            p2p_camera_preview.setVisibility(View.GONE);
            //释放本地camera占用
            CameraPreviewManager.getInstance().release();

            if (p2p_video_surface_l != null) {
                surfaceAccount = account;

                // The SDK canvas takes the member's user id, so the account must already be a key
                // in roomMembers.
                RtcRoomMember member = currRoom.roomMembers.get(account);

                if(Nim2RtcController.getInstance().isUserPlaySubStream(account)){
                    p2p_video_surface_l.setScalingType(IVideoRender.ScalingType.SCALE_ASPECT_FIT);
                    NERtcEx.getInstance_2().setupRemoteSubStreamVideoCanvas(p2p_video_surface_l, member.getUserId());
                }else{
                    p2p_video_surface_l.setScalingType(IVideoRender.ScalingType.SCALE_ASPECT_FILL);
                    NERtcEx.getInstance_2().setupRemoteVideoCanvas(p2p_video_surface_l, member.getUserId());
                }
                p2p_video_surface_l.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Rebinds the large surface when the other side's sub stream starts or stops: live binds the
     * sub stream with aspect fit, otherwise the main stream with fill while the surface is hidden.
     * surfaceAccount is left unchanged.
     */
    private void refreshOnUserSubStream(String account, boolean live) {

        if (currRoom.getMediaType() == RtcRoom.ROOM_MEDIA_TYPE.VIDEO &&
                currRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P) {
            p2p_video_foreground.setVisibility(View.GONE);
            p2p_camera_preview.setVisibility(View.GONE);
            if (p2p_video_surface_l != null) {

                RtcRoomMember member = currRoom.roomMembers.get(account);

                p2p_video_surface_l.setVisibility(live ? View.VISIBLE : View.GONE);
                if (live) {
                    p2p_video_surface_l.setScalingType(IVideoRender.ScalingType.SCALE_ASPECT_FIT);
                    NERtcEx.getInstance_2().setupRemoteSubStreamVideoCanvas(p2p_video_surface_l, member.getUserId());
                }
                else{
                    p2p_video_surface_l.setScalingType(IVideoRender.ScalingType.SCALE_ASPECT_FILL);
                    NERtcEx.getInstance_2().setupRemoteVideoCanvas(p2p_video_surface_l, member.getUserId());
                }
            }
        }
    }

    private void notifyVideoLiveChanged(String account, boolean live) {
        if (currRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P) {
            // In a P2P audio room surfaceAccount stays null, so this test is false and nothing
            // changes; otherwise the surface and mute icon always show opposite states.
            if (account.equals(surfaceAccount)) {
                p2p_video_surface_l.setVisibility(live ? View.VISIBLE : View.GONE);
                p2p_video_mute_icon_l.setVisibility(live ? View.GONE : View.VISIBLE);
            }
        }
    }

    public void updateWindowTips(String tips) {

        // audioTips is set only by initAudioLayout, so tips are dropped silently in the video
        // panel.
        if (audioTips!=null) {
            audioTips.setText(tips);
        }

    }

    /**
     * toChatActivity true keeps the call alive and switches back to its activity; false tears the
     * room down. The camera is released first either way.
     */
    @Override
    protected void removeWindow(boolean toChatActivity) {
        super.removeWindow(toChatActivity);

        CameraPreviewManager.getInstance().release();

        if (toChatActivity) {
            //返回我的页面
            mRoomManager.switchActivity();
        } else {
            //关闭连接
            mRoomManager.releaseRoom(currRoom);
        }

        p2p_video_surface_l = null;

        RtcFloatWindowManager.removeWindow(mContext);
    }

    public void join() {
        innerHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * 关闭窗口
     *
     * @param closeType 大于0时延时1800ms后移除窗口，否则立即移除窗口
     */
    @Override
    public void destroy(int closeType) {
        innerHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main looper, so the final tip and toast appear before any delayed
                // removal.
                if(p2pUserJoined){
                    updateWindowTips(mContext.getResources().getString(R.string.m02_rtc_over));
                    Toast.makeText(mContext,mContext.getResources().getString(R.string.m02_rtc_over),Toast.LENGTH_LONG).show();
                }

                // Stops the controller's timer task before the window goes away.
                mRoomManager.cancelTimerTask();

                // Cleared at once, before the 1800 ms delay when closeType > 0.
                windowEnabled = false;
                if (closeType > 0) {
                    //延时1800ms
                    innerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            removeWindow(false);
                        }
                    }, 1800);
                } else {
                    removeWindow(false);
                }
            }
        });
    }

    @Override
    public void onJoinSuccess() {
        // Starts the displayed duration at zero; notifyTimer replaces it on each tick.
        updateWindowTips("00:00:00");
    }

    @Override
    public void onJoinFailed(int reason, Throwable e) {

    }

    @Override
    public void onUserJoined(String account) {

        // Storing the account on the controller lets a window built later bind this user in
        // initVideoLayout's in-room branch.
        if(currRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P && currRoom.getMediaType() == RtcRoom.ROOM_MEDIA_TYPE.VIDEO){
            mRoomManager.setP2pOtherSideAccount(account);
        }

        updateOnUserJoined(account);

        if(currRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P){
            p2pUserJoined = true;
        }
    }

    public void notifyTips(String title, String tips) {

    }

    @Override
    public void onUserLeave(String account) {

        if(currRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P) {
            // The literal "cancel" in place of an account means the call ended unanswered and
            // shows the no-answer tip and toast. Any other account means the other side left, so
            // the conversation is left and "over" is shown. Both paths close with a delay; multi
            // rooms ignore this callback.
            if ("cancel".equals(account)) {
                updateWindowTips(getResources().getString(R.string.m02_rtc_p2p_msg_no_answer));
                Toast.makeText(mContext,mContext.getResources().getString(R.string.m02_rtc_p2p_msg_no_answer),Toast.LENGTH_LONG).show();
            } else {
                RtcModule.getInstance().leaveConversation(currRoom.getRoomId());
                updateWindowTips(mContext.getResources().getString(R.string.m02_rtc_over));
            }

            destroy(1);
        }
    }

    @Override
    public void onVideoOn(String account) {
        notifyVideoLiveChanged(account,true);
    }

    @Override
    public void onVideoOff(String reason) {
        // The value passed as reason is used as the account whose video went off.
        notifyVideoLiveChanged(reason,false);
    }

    @Override
    public void onAudioVolume(Map<String, Integer> speakers) {

    }

    @Override
    public void notifyTimer(final String time) {
        // Posted to the main looper, as the controller may call this off the UI thread.
        innerHandler.post(new Runnable() {
            @Override
            public void run() {
                updateWindowTips(time);
            }
        });
    }

    @Override
    public void networkQuality(int userId, int downQuality, int upQuality) {

    }

    @Override
    public void refreshSubStream(String account, boolean live) {
        refreshOnUserSubStream(account,live);
    }

}
