/*
 * Draws one meeting participant as a tile: avatar, name, microphone icon, call-state text with an
 * optional loading animation, and a video surface. changeItemType resizes and restyles the tile
 * for three uses: a strip entry, the full-screen view and the small overlay. It can be called
 * again to move a tile between these uses. The setMeetingInfo and update methods refresh identity,
 * state, audio and video separately, so callers can change one without the others.
 */
package com.lorretec.eweixin.portal.rtc.xiaoyu;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.sdk.otf.VideoInfo;
import com.jrmf360.rplib.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.rtc.RtcRoomMember;
import com.lorretec.eweixin.portalUI.chat.gif.GifView;

class MeetingInfoItem extends RelativeLayout {
    public static class ItemType {
        public static final int ITEM_TYPE_LIST = 0;
        public static final int ITEM_TYPE_MAIN = 1;
        public static final int ITEM_TYPE_SUB = 2;
    }

    /**
     * init must inflate the child views before changeItemType, which reads them.
     */
    public MeetingInfoItem(Context context, int type) {
        super(context);
        mContext = context;
        init();
        changeItemType(type);
    }

    private View mic_name_layout, itemRoot, selectedLayout, loadingLayout;
    private ImageView headImg, micMute;
    private GifView loadingImage;
    private TextView userName, meetingState;
    private XyVideoView surfaceView;
    private Context mContext;
    /**
     * -1 matches no type, so the constructor's first changeItemType call always applies.
     */
    private int mItemType = -1;
    /**
     * Kept so that a later switch back to the list type restores the selection overlay.
     */
    private boolean isSelect = false;

    public void changeItemType(int type) {
        if (mItemType == type) return;
        mItemType = type;
        // The root's params are edited in place and set again below so the change takes effect in
        // layout.
        RelativeLayout.LayoutParams rootParam = (LayoutParams) itemRoot.getLayoutParams();
        RelativeLayout.LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int margin = AndroidUtil.dip2px(mContext, 5);
        param.setMargins(margin, margin, margin, margin);
        // Starts at 0 by 0, so a type other than the three constants leaves the tile with zero
        // size.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(0, 0);
        ViewGroup.LayoutParams micParam = micMute.getLayoutParams();
        if (type == ItemType.ITEM_TYPE_LIST) {
            // List entries are fixed 104 dp squares with 5 dp margins, while the main and overlay
            // types fill their container.
            layoutParams.width = layoutParams.height = AndroidUtil.dip2px(mContext, 104);
            rootParam.setMargins(margin, margin, margin, margin);
            selectedLayout.setVisibility(isSelect ? VISIBLE : INVISIBLE);
            micParam.width = micParam.height = AndroidUtil.dip2px(mContext, 12);
            meetingState.setVisibility(VISIBLE);
            userName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            param.addRule(ALIGN_PARENT_BOTTOM);
        } else if (type == ItemType.ITEM_TYPE_MAIN) {
            layoutParams.height = layoutParams.width = LayoutParams.MATCH_PARENT;
            rootParam.setMargins(0, 0, 0, 0);
            selectedLayout.setVisibility(GONE);
            micParam.width = micParam.height = AndroidUtil.dip2px(mContext, 16);
            meetingState.setVisibility(GONE);
            userName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            param.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Centers the mic and name row and places it below the avatar view, which init found
            // as R.id.no_msg.
            param.addRule(RelativeLayout.BELOW, R.id.no_msg);
        } else if (type == ItemType.ITEM_TYPE_SUB) {
            layoutParams.height = layoutParams.width = LayoutParams.MATCH_PARENT;
            rootParam.setMargins(0, 0, 0, 0);
            selectedLayout.setVisibility(GONE);
            micParam.width = micParam.height = AndroidUtil.dip2px(mContext, 12);
            meetingState.setVisibility(VISIBLE);
            userName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            param.addRule(ALIGN_PARENT_BOTTOM);
        }

        this.setLayoutParams(layoutParams);
        itemRoot.setLayoutParams(rootParam);
        micMute.setLayoutParams(micParam);
        mic_name_layout.setLayoutParams(param);
    }

    private void init() {
        inflate(mContext, com.selnotix.kkplus.R.layout.meeting_info_item, this);
        itemRoot = findViewById(R.id.btn_next_step1);
        selectedLayout = findViewById(R.id.btn_stickers);
        mic_name_layout = findViewById(R.id.online_visit);
        headImg = findViewById(R.id.no_msg);
        userName = findViewById(com.selnotix.kkplus.R.id.username);
        micMute = findViewById(R.id.from_string);
        meetingState = findViewById(R.id.tv_pen_bg);
        loadingLayout = findViewById(R.id.submenu3);
        loadingImage = findViewById(R.id.menu_text3);
        surfaceView = findViewById(com.selnotix.kkplus.R.id.surface_view);
    }

    /**
     * With a null info only the muted microphone icon is set, and the video surface keeps its
     * previous source. When video is muted the surface is hidden, and in the main type the name
     * row is shown in its place so the tile is not blank.
     */
    public void setMeetingInfo(RtcRoomMember member, VideoInfo info) {
        headImg.setImageBitmap(ContactModule.getInstance().getPersonIcon(member.getUserId(), member.getName()));
        userName.setText(member.getName());
        setItemState(member.getState());

        if (info != null) {
            micMute.setImageResource(info.isAudioMute() ? com.selnotix.kkplus.R.drawable.ic_audio_mute : com.selnotix.kkplus.R.drawable.ic_audio_on);
            if (mItemType == ItemType.ITEM_TYPE_MAIN)
                mic_name_layout.setVisibility(info.isVideoMute() ? VISIBLE : GONE);
            surfaceView.setSourceID(info.getDataSourceID());
            surfaceView.setContent(info.isContent());
            surfaceView.setVisibility(info.isVideoMute() ? GONE : VISIBLE);
        } else
            micMute.setImageResource(com.selnotix.kkplus.R.drawable.ic_audio_mute);
    }

    /**
     * Binds identity, state and mute flag only and leaves the video surface unbound; the local
     * tile uses it before its preview starts.
     */
    public void setMeetingInfo(RtcRoomMember member, boolean isMute) {
        headImg.setImageBitmap(ContactModule.getInstance().getPersonIcon(member.getUserId(), member.getName()));
        userName.setText(member.getName());
        micMute.setImageResource(isMute ? com.selnotix.kkplus.R.drawable.ic_audio_mute : com.selnotix.kkplus.R.drawable.ic_audio_on);
        setItemState(member.getState());
    }

    /**
     * Binds only the video surface; the mic icon and name row are left as they are.
     */
    public void startLocalPreview(VideoInfo info) {
        surfaceView.setSourceID(info.getDataSourceID());
        surfaceView.setContent(info.isContent());
        surfaceView.setVisibility(info.isVideoMute() ? GONE : VISIBLE);
    }

    /**
     * Works like the VideoInfo overload of setMeetingInfo but leaves name and state alone; info
     * must be non-null.
     */
    public void updateVideoInfo(VideoInfo info) {
        surfaceView.setSourceID(info.getDataSourceID());
        surfaceView.setContent(info.isContent());
        surfaceView.setVisibility(info.isVideoMute() ? GONE : VISIBLE);
        if (mItemType == ItemType.ITEM_TYPE_MAIN)
            mic_name_layout.setVisibility(info.isVideoMute() ? VISIBLE : GONE);
        micMute.setImageResource(info.isAudioMute() ? com.selnotix.kkplus.R.drawable.ic_audio_mute : com.selnotix.kkplus.R.drawable.ic_audio_on);
    }

    /**
     * Refreshes identity and call state only; audio and video stay as they were bound.
     */
    public void updateMeetingInfo(RtcRoomMember member) {
        headImg.setImageBitmap(ContactModule.getInstance().getPersonIcon(member.getUserId(), member.getName()));
        userName.setText(member.getName());
        setItemState(member.getState());
    }

    public void setSelect(boolean select) {
        isSelect = select;
        selectedLayout.setVisibility(select ? VISIBLE : INVISIBLE);
    }

    /**
     * Maps the member's state code to its label, and unknown codes clear the label. Only code 4
     * shows the loading animation; every other code hides it and releases the GIF.
     */
    private void setItemState(int state) {
        String stateText = "";
        boolean loading = false;
        switch (state) {
            case 1:// 未接通
                stateText = "未接通";
                break;
            case 2:// 会议中
                stateText = "会议中";
                break;
            case 3:// 已离开
                stateText = "已离开";
                break;
            case 4:// 呼叫中
                loading = true;
                stateText = "呼叫中";
                break;
            case 5:// 已拒接
                stateText = "已拒接";
                break;
            default:
                break;
        }

        if (loading) {
            loadingLayout.setVisibility(VISIBLE);
            loadingImage.setGifImageType(GifView.GifImageType.SYNC_DECODER);
            loadingImage.setGifImage(com.selnotix.kkplus.R.drawable.nim_t_avchat_loading);
        } else {
            loadingLayout.setVisibility(GONE);
            loadingImage.release();
        }
        meetingState.setText(stateText);
    }

    /**
     * Stops the surface's rendering; the group view calls this when it drops the remote tile.
     */
    public void stop() {
        surfaceView.stopRender();
    }
}
