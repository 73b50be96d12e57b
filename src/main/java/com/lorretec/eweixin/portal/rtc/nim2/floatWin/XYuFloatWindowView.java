/*
 * Shows a small floating call window for the current RTC room run by XyRtcController. It has an
 * audio form (avatar, name and a status or timer text) and a peer-to-peer video form (a local
 * camera preview before the call connects, then the remote video). The constructor registers this
 * view as the controller's container, so controller callbacks reach it and most of them are
 * reposted to the main-thread innerHandler before any view is touched. The layout is chosen once,
 * from the room's media and room type. Ending goes through destroy or onUserLeave to removeWindow,
 * which releases the camera preview, then either switches to the call activity or releases the
 * room, and finally asks RtcFloatWindowManager to drop the window.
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

import com.valvirex.sdk.otf.VideoInfo;
import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.eweixin.commonUI.CameraPreviewManager;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.rtc.RtcModule;
import com.lorretec.eweixin.portal.rtc.RtcRoom;
import com.lorretec.eweixin.portal.rtc.RtcRoomMember;
import com.lorretec.eweixin.portal.rtc.xiaoyu.XyRtcController;
import com.lorretec.eweixin.portal.rtc.xiaoyu.XyVideoView;
import com.lorretec.eweixin.portalUI.utils.ShadowLayout;

import java.util.List;
import java.util.Map;

public class XYuFloatWindowView extends FloatWindowView implements com.lorretec.eweixin.portal.rtc.xiaoyu.XyRtcController.RtcContainer {

    /**
     * User id of the member whose video is bound to the large surface; it stays 0 until
     * updateOnUserJoined sets it, and notifyVideoLiveChanged ignores any other uid.
     */
    private int surfaceUid;

    private XyVideoView p2p_video_surface_l;  //远端用户

    private XyVideoView p2p_video_surface_s;  //远端共享用户

    private View p2p_video_foreground; //预览视图遮挡层

    private SurfaceView p2p_camera_preview; //相机预览

    private ImageView p2p_video_mute_icon_l;



    private final Context mContext;

    private TextView audioTips;
    private TextView audioName;
    private ImageView audioHead;

    /**
     * Room captured once at construction; every layout and callback branch tests this object, not
     * a freshly fetched room.
     */
    private final RtcRoom currRoom;

    private final com.lorretec.eweixin.portal.rtc.xiaoyu.XyRtcController mRoomManager;


    /**
     * Main-looper handler: callbacks post view work here, and destroy also uses it for the delayed
     * removal.
     */
    private Handler innerHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only in P2P rooms once the other side has joined; destroy shows the "call over" tip and
     * toast only when it is true.
     */
    private boolean p2pUserJoined = false;

    public XYuFloatWindowView(Context context) {
        super(context);
        mContext = context;
        currRoom = RtcModule.getInstance().getCurrentRoom();
        mRoomManager = com.lorretec.eweixin.portal.rtc.xiaoyu.XyRtcController.getInstance();
        mRoomManager.registerXyContainer(context,this);
        View root = LayoutInflater.from(context).inflate(R.layout.xy_float_window_layout,
                this);
        View mainLayout = root.findViewById(R.id.rtc_window_layout);
        // Every multi-party room gets the audio layout, even a video one; only P2P video gets the
        // video layout. Any other combination inflates neither, so the audio views stay null and
        // updateWindowTips does nothing.
        if(currRoom.getMediaType() == RtcRoom.ROOM_MEDIA_TYPE.AUDIO
                || currRoom.getRoomType() == RtcRoom.ROOM_TYPE.MULTI){
            initAudioLayout(root);
        }else if(currRoom.getMediaType() == RtcRoom.ROOM_MEDIA_TYPE.VIDEO
                && currRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P){
            initVideoLayout(root);
        }
        // Re-applies the controller's current speaker mode now that the call has moved into the
        // window.
        mRoomManager.setSpeaker(mRoomManager.getSpeakerMode());
        // The inherited window size is read from the fixed layout params declared on the root
        // layout, not from a measured size.
        viewWidth = mainLayout.getLayoutParams().width;
        viewHeight = mainLayout.getLayoutParams().height;
    }

    private void initAudioLayout(View root){
        ShadowLayout audioLayout = root.findViewById(R.id.window_audio_layout);
        audioLayout.setVisibility(VISIBLE);
        audioHead = root.findViewById(R.id.window_audio_head);
        audioName = root.findViewById(R.id.window_audio_name);
        audioTips = root.findViewById(R.id.window_audio_timer);

        // Touches on the card go to this view's own listener.
        audioLayout.setOnTouchListener(this);
        if (currRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P) {
            PersonInfo p = ContactModule.getInstance().getPerson(currRoom.otherSideUserId);
            Bitmap avatar;
            String userName = "";
            // An unknown contact falls back to the default avatar and an empty name.
            if (p == null) {
                avatar = BitmapFactory.decodeResource(getResources(), R.drawable.eweixin_contactor_default);
            } else {
                avatar = ContactModule.getInstance().getPersonIcon(p.userID, p.getNameN18i());
                userName = p.getNameN18i();
            }
            audioHead.setImageBitmap(avatar);
            audioName.setText(userName);
        }else{
            audioName.setVisibility(GONE);
            audioHead.setImageResource(R.drawable.nim_float_window_multi_icon);
        }
        // Before joining, the tip reads "calling"; onJoinSuccess and notifyTimer overwrite it
        // later.
        if(!mRoomManager.isInRtcRoom()){
            audioTips.setText(R.string.m02_rtc_float_window_calling);
        }

    }

    private void initVideoLayout(View root){
        FrameLayout videoLayout = root.findViewById(R.id.window_video_layout);
        videoLayout.setVisibility(VISIBLE);
        p2p_video_foreground = root.findViewById(com.jrmf360.rplib.R.id.user_name_layout);
        p2p_camera_preview = root.findViewById(com.jrmf360.rplib.R.id.find_password_layout);
        p2p_video_surface_l = root.findViewById(com.jrmf360.rplib.R.id.user_password_layout);
        p2p_video_mute_icon_l = root.findViewById(R.id.video_mute_icon_l);

        // Both the container and the foreground layer forward touches, so the window can be
        // handled through either one.
        videoLayout.setOnTouchListener(this);
        p2p_video_foreground.setOnTouchListener(this);

        // Not yet in the room: the local camera preview is shown under the tinted foreground layer
        // until the remote video arrives.
        if(!mRoomManager.isInRtcRoom()){
            p2p_camera_preview.setVisibility(VISIBLE);
            p2p_video_foreground.setBackgroundColor(Color.parseColor("#b3333333"));
            final Activity cxt = ActivityManager.getInstance().getCurrActivity();

            CameraPreviewManager.getInstance().startPreView(1, cxt, p2p_camera_preview, -1, -1);
        }else{
            mRoomManager.getP2pOtherSideUid();
            List<RtcRoomMember> data = XyRtcController.getInstance().getRoomData();
            List<VideoInfo> infoList = XyRtcController.getInstance().getVideoInfoList();
            // Entry 1 of the video list, paired with entry 1 of the room data, is treated as the
            // other side; with fewer than two entries nothing is bound yet.
            if(infoList.size()>1){
                updateOnUserJoined(data.get(1),infoList.get(1));
            }

        }


    }

	/**
	 * Switches from local preview to remote video: hides the overlay and preview, releases the
	 * camera, binds the remote data source to the large surface, then applies its mute state. The
	 * media-type guard matters because the video views exist only in the video layout.
	 */
	private void updateOnUserJoined(final RtcRoomMember member, final VideoInfo info) {
        if (currRoom.getMediaType() == RtcRoom.ROOM_MEDIA_TYPE.VIDEO
                && currRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P) {

            p2p_video_foreground.setVisibility(GONE);
            p2p_camera_preview.setVisibility(GONE);

            CameraPreviewManager.getInstance().release();
            // removeWindow nulls this surface, so a late callback after removal skips the binding.
            if(p2p_video_surface_l!=null) {

                surfaceUid = member.getUserId();

                p2p_video_surface_l.setSourceID(info.getDataSourceID());
				p2p_video_surface_l.setContent(info.isContent());
                p2p_video_surface_l.setVisibility(VISIBLE);

               	// Runs right after setVisibility(VISIBLE), so a muted source ends up hidden with
               	// the mute icon shown instead.
               	notifyVideoLiveChanged(surfaceUid, info.isVideoMute());
            }
        }
    }

    private void notifyVideoLiveChanged(int uid, boolean isMute) {
        // Shows either the video surface or the mute icon, never both.
        if (currRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P && uid == surfaceUid) {
            p2p_video_surface_l.setVisibility(isMute?GONE:VISIBLE);
            p2p_video_mute_icon_l.setVisibility(isMute?VISIBLE:GONE);
        }
    }

    public void updateWindowTips(String tips) {
        // Null in the video layout, where tips are dropped.
        if(audioTips!=null){
            audioTips.setText(tips);
        }
    }


    @Override
    protected void removeWindow(boolean switched) {
        // When switched is true the call is handed to the activity; otherwise the room is
        // released.
        super.removeWindow(switched);
        CameraPreviewManager.getInstance().release();
        if(switched){
            mRoomManager.switchActivity();
        }else{
            mRoomManager.releaseRoom();
        }
        p2p_video_surface_l = null;
        RtcFloatWindowManager.removeWindow(mContext);
    }

    /**
     * Posted to the main thread because callers may be on SDK threads. windowEnabled is cleared at
     * once. Any positive delayRemove waits a fixed 1800 ms before removal so the tip and toast can
     * be seen; the actual value is not used.
     */
    @Override
    public void destroy(int delayRemove) {
        innerHandler.post(new Runnable() {
            @Override
            public void run() {
                if(p2pUserJoined) {
                    updateWindowTips(mContext.getResources().getString(R.string.m02_rtc_over));
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.m02_rtc_over), Toast.LENGTH_LONG).show();
                }
                // The call timer is cancelled before removal so notifyTimer stops updating the
                // tip.
                mRoomManager.cancelTimerTask();
                windowEnabled = false;
                if(delayRemove>0) {
                    innerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            removeWindow(false);
                        }
                    }, 1800);
                }else{
                    removeWindow(false);
                }
            }
        });

    }


    @Override
    public void onJoinSuccess() {
        innerHandler.post(new Runnable() {
            @Override
            public void run() {
                // Resets the tip to a zero timer as soon as the join succeeds.
                updateWindowTips("00:00:00");
            }
        });
    }

    @Override
    public void onJoinFailed(String action, String description, Throwable throwable) {

    }

    @Override
    public void onUserJoined(final int uid) {
        // The flag is set on the calling thread, not posted, so it is already true for any destroy
        // posted after this call.
        if(currRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P){
            p2pUserJoined = true;
        }
        if(currRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P
                && currRoom.getMediaType() == RtcRoom.ROOM_MEDIA_TYPE.VIDEO){
            // In P2P video calls the controller records the joined uid as the other side.
            mRoomManager.setP2pOtherSideUid(uid);
        }
        innerHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onUserLeave(final int uid) {
        innerHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only P2P rooms react; a member leaving a multi-party room changes nothing here.
                if(currRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P){
                    if(uid==-123){ //对方未应答
                        updateWindowTips(getResources().getString(R.string.m02_rtc_p2p_msg_no_answer));
                        Toast.makeText(mContext, mContext.getResources()
                                .getString(R.string.m02_rtc_p2p_msg_no_answer), Toast.LENGTH_LONG).show();
                    }else {

                        // A real hang-up also leaves the conversation in RtcModule, while a
                        // no-answer only shows its message. Both paths then call destroy(1), which
                        // takes the delayed-removal branch.
                        RtcModule.getInstance().leaveConversation(currRoom.getRoomId());
                        updateWindowTips(mContext.getResources().getString(R.string.m02_rtc_over));
                    }
                    destroy(1);
                }
            }
        });

    }

	@Override
    public void onVideoOn(String s) {

    }

    @Override
    public void onVideoOff(String s) {

    }

    @Override
    public void onAudioVolume(Map<String, Integer> map) {

    }

    @Override
    public void onAddMemberSuccess() {

    }


    @Override
    public void onVideoDataSourceChange(final List<VideoInfo> videoInfos, boolean b) {
        innerHandler.post(new Runnable() {
            @Override
            public void run() {
                // Fewer than two sources means there is no remote source to bind yet; otherwise
                // the remote video is rebound on each change, and the boolean is ignored.
                if(videoInfos.size()<2){
                    return;
                }
                List<RtcRoomMember> data = XyRtcController.getInstance().getRoomData();
                updateOnUserJoined(data.get(1),videoInfos.get(1));
            }
        });
    }

    @Override
    public void notifyTimer(final String time) {
        innerHandler.post(new Runnable() {
            @Override
            public void run() {
                // The time string from the controller's timer is shown exactly as given.
                updateWindowTips(time);
            }
        });
    }

    @Override
    public void networkQuality(int level) {

    }
}
