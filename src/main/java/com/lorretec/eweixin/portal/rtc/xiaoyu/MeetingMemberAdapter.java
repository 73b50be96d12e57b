/*
 * Feeds the multi-member list of the meeting view. Each row is a list-style tile bound to one
 * member and to that member's video info, matched by user id. The adapter keeps its own copy of
 * the members, highlights the member whose id equals selectUid, and reports taps through the
 * listener, which then redraws the list. Row 0 is the local user and shows only its mute state
 * until startLocalPreview is called.
 */
package com.lorretec.eweixin.portal.rtc.xiaoyu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.sdk.otf.VideoInfo;
import com.lorretec.eweixin.portal.rtc.RtcRoomMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MeetingMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final List<RtcRoomMember> mData;
    /**
     * Maps user id to video info; a member with no matching info has no entry.
     */
    private Map<Integer, VideoInfo> map;
    private int selectUid;
    private boolean localPreviewStarted = false;

    public MeetingMemberAdapter(Context context, List<RtcRoomMember> data, List<VideoInfo> videoInfos, int position) {
        mContext = context;
        mData = new ArrayList<>();
        mData.addAll(data);
        map = new HashMap<Integer, VideoInfo>();
        buildVideoInfoMap(data, videoInfos);
        // position must index the copied list; the selection is kept by user id, so the highlight
        // follows the member when the list order changes.
        selectUid = mData.get(position).getUserId();
    }

    private void buildVideoInfoMap(List<RtcRoomMember> data, List<VideoInfo> videoInfos) {
        for (RtcRoomMember member : data) {
            for (VideoInfo info : videoInfos) {
                // The ext user id must be a numeric string, or parseInt throws
                // NumberFormatException.
                int uid = Integer.parseInt(info.getExtUserId());
                if (member.getUserId() == uid) {
                    map.put(uid, info);
                    break;
                }
            }
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        MeetingInfoItem item = new MeetingInfoItem(mContext, MeetingInfoItem.ItemType.ITEM_TYPE_LIST);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        final RtcRoomMember member = mData.get(position);
        final VideoInfo videoInfo = map.get(member.getUserId());
        // Before the local preview starts, row 0 gets only the local mute flag.
        if (position == 0 && !localPreviewStarted)
            holder.item.setMeetingInfo(member, videoInfo.isAudioMute());
        else
            holder.item.setMeetingInfo(member, videoInfo);
        holder.item.setSelect(member.getUserId() == selectUid);
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // only members currently in the meeting can be selected
                if (mListener != null && member.getState() == 2) {
                    // selectUid changes here without a redraw; the listener in the group view
                    // calls notifyDataSetChanged.
                    selectUid = member.getUserId();
                    mListener.OnItemClick(position, member, videoInfo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void notifyVideoInfo(List<RtcRoomMember> data, List<VideoInfo> videoInfos) {
        mData.clear();
        mData.addAll(data);
        map.clear();
        // The map is rebuilt from the new members and infos, which drops the entries of members
        // who left.
        buildVideoInfoMap(data, videoInfos);
        notifyDataSetChanged();
    }

    /**
     * Only the members change here: the old map stays, so a newly added member has no info until
     * the two-argument overload runs.
     */
    public void notifyVideoInfo(List<RtcRoomMember> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void startLocalPreview() {
        localPreviewStarted = true;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        MeetingInfoItem item;

        public ViewHolder(MeetingInfoItem view) {
            super(view);
            item = view;
        }
    }

    /**
     * Each adapter instance holds the listener set on it.
     */
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void OnItemClick(int position, RtcRoomMember member, VideoInfo videoInfo);
    }
}
