/*
 * Lays out a meeting's video tiles by member count. One member fills the main surface; two members
 * put the remote user on the main surface and the local user in a small sub surface that swaps
 * them on tap; three or more show a main surface above a foldable horizontal member list.
 * setMemberData must run first, because it creates the local tile and picks the layout that the
 * other public methods read. Members and video infos are kept as lists whose index 0 is the local
 * user, and tiles are found through a map keyed by user id. In the multi layout the local tile
 * stays on the main surface and is rebound to whichever member is picked in the list.
 */
package com.lorretec.eweixin.portal.rtc.xiaoyu;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.sdk.otf.VideoInfo;
import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.ListUtil;
import com.lorretec.eweixin.portal.rtc.RtcRoomMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MeetingGroupView extends FrameLayout {
    String TAG = "XiaoYu";
    private static String SUBTAG = "MeetingGroupView_";
    /**
     * Each constant equals the member count it serves, which lets updateMembers compare the
     * current count with layoutType directly; 0 means no layout has been chosen yet.
     */
    private final static int LAYOUT_TYPE_ONE_MEMBER = 1, LAYOUT_TYPE_TWO_MEMBER = 2, LAYOUT_TYPE_MULTI_MEMBER = 3;
    private Context mContext;
    private MeetingInfoItem remoteItem, selfItem;

    private List<VideoInfo> videoInfoList;
    private List<RtcRoomMember> mData;
    private VideoInfo mLocalVideoInfo;

    private RelativeLayout mainSurfaceLayout, membersLayout, subSurfaceLayout;
    private RecyclerView recyclerView;
    private MeetingMemberAdapter memberAdapter;

    /**
     * mainSurfacePos starts at -1 so the first pushMainScreen call never takes its early return.
     */
    private int mainSurfacePos = -1, layoutType = 0;
    private boolean localPreviewStarted = false;

    /**
     * Keyed by user id; it holds only the local tile and, in the two-member layout, the remote
     * tile.
     */
    private HashMap<Integer, MeetingInfoItem> viewMap;

    public MeetingGroupView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public MeetingGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        videoInfoList = new ArrayList<>();
        mData = new ArrayList<>();
        viewMap = new HashMap<>();
        inflate(mContext, R.layout.meeting_group_layout, this);
        mainSurfaceLayout = findViewById(com.jrmf360.rplib.R.id.identify);
        subSurfaceLayout = findViewById(R.id.sub_surface_layout);
        membersLayout = findViewById(com.jrmf360.rplib.R.id.main_menu);
        recyclerView = findViewById(com.jrmf360.rplib.R.id.todo);
        ImageView btnFold = findViewById(com.jrmf360.rplib.R.id.fountainpen);
        subSurfaceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps tiles in the two-member layout: position 0 becomes 1 and 1 becomes 0. The
                // old main tile is re-added only after pushMainScreen, because that call empties
                // both layouts.
                MeetingInfoItem item = getItem(mainSurfacePos);
                item.changeItemType(MeetingInfoItem.ItemType.ITEM_TYPE_SUB);
                final int subScreenPos = mainSurfacePos == 0 ? 1 : 0;
                pushMainScreen(subScreenPos);
                subSurfaceLayout.addView(item);
            }
        });

        btnFold.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.setVisibility(recyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                btnFold.setImageResource(recyclerView.getVisibility() == View.VISIBLE ? R.drawable.ic_meeting_members_fold : R.drawable.ic_meeting_members_open);
            }
        });
    }


    /**
     * Maps a list position to its tile through the member's user id, giving null for a member with
     * no registered tile.
     */
    private MeetingInfoItem getItem(int position) {
        RtcRoomMember member = mData.get(position);
        return viewMap.get(member.getUserId());
    }

    /**
     * Expects a non-empty list. localVideoInfo is placed at index 0 of videoInfoList.
     */
    public void setMemberData(List<RtcRoomMember> data, VideoInfo localVideoInfo) {
        mData.clear();
        mData.addAll(data);
        mLocalVideoInfo = localVideoInfo;
        if (videoInfoList.isEmpty()) videoInfoList.add(localVideoInfo);
        else videoInfoList.set(0, localVideoInfo);
        // The local tile is created once, from the first member and only the mute flag of the
        // local info; later calls keep it.
        if (selfItem == null) {
            selfItem = new MeetingInfoItem(mContext, MeetingInfoItem.ItemType.ITEM_TYPE_MAIN);
            selfItem.setMeetingInfo(mData.get(0), videoInfoList.get(0).isAudioMute());
            viewMap.put(mData.get(0).getUserId(), selfItem);
        }
        // Example: a list of 2 members picks the two-member layout, and a list of 3 or more picks
        // the multi layout.
        if (data.size() == 1) {
            layoutType = LAYOUT_TYPE_ONE_MEMBER;
            membersLayout.setVisibility(View.GONE);
            subSurfaceLayout.setVisibility(View.GONE);
            pushMainScreen(0);
        } else if (data.size() == 2) {
            layoutType = LAYOUT_TYPE_TWO_MEMBER;
            membersLayout.setVisibility(View.GONE);
            subSurfaceLayout.setVisibility(View.VISIBLE);
            // A new remote tile is built on each two-member call and replaces the viewMap entry
            // for that user id.
            remoteItem = new MeetingInfoItem(mContext, MeetingInfoItem.ItemType.ITEM_TYPE_MAIN);
            remoteItem.setMeetingInfo(mData.get(1), null);
            viewMap.put(mData.get(1).getUserId(), remoteItem);
            pushMainScreen(1);
            // pushMainScreen has just cleared the sub surface, so the local tile is added to it
            // afterwards.
            selfItem.changeItemType(MeetingInfoItem.ItemType.ITEM_TYPE_SUB);
            subSurfaceLayout.addView(selfItem);
        } else {
            layoutType = LAYOUT_TYPE_MULTI_MEMBER;
            subSurfaceLayout.setVisibility(View.GONE);
            membersLayout.setVisibility(View.VISIBLE);
            // The multi layout has no separate remote tile, so a leftover one is stopped and
            // dropped.
            if (remoteItem != null) {
                remoteItem.stop();
                remoteItem = null;
            }
            pushMainScreen(0);
            initRecyclerView();
        }
        Log.debug(TAG, SUBTAG + "layoutType = " + layoutType);
    }

    private void initRecyclerView() {
        // The adapter is built once; later member changes reach it through notifyVideoInfo.
        if (memberAdapter != null) return;
        memberAdapter = new MeetingMemberAdapter(mContext, mData, videoInfoList, mainSurfacePos);
        // Replays a local preview that started before the adapter existed.
        if (localPreviewStarted)
            memberAdapter.startLocalPreview();
        recyclerView.setAdapter(memberAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        memberAdapter.setOnItemClickListener(new MeetingMemberAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position, RtcRoomMember member, VideoInfo videoInfo) {
                // The main-surface tile is rebound to the picked member instead of swapping tiles,
                // and notifyDataSetChanged redraws the selection highlight that the adapter set.
                selfItem.setMeetingInfo(member, videoInfo);
                mainSurfacePos = position;
                memberAdapter.notifyDataSetChanged();
            }
        });
    }

    public void startLocalPreview() {
        localPreviewStarted = true;
        // Needs setMemberData to have run, since it reads index 0 and selfItem; it binds the full
        // local video info instead of only the mute flag.
        VideoInfo localVideoInfo = videoInfoList.get(0);
        selfItem.setMeetingInfo(mData.get(0), localVideoInfo);
        if (memberAdapter != null) {
            memberAdapter.startLocalPreview();
        }
    }

    public void updateMembers(List<RtcRoomMember> data) {
        Log.debug(TAG, SUBTAG + "updateMembers(" + data.size() + ")");
        mData.clear();
        mData.addAll(data);
        // In the multi layout only the members are refreshed; the adapter keeps its earlier video
        // info map.
        if (layoutType == LAYOUT_TYPE_MULTI_MEMBER)
            memberAdapter.notifyVideoInfo(mData);
        else {
            // A count above the current layout, such as 3 members in the two-member layout,
            // rebuilds through setMemberData. An equal or smaller count keeps the layout and
            // updates the tiles in place.
            if (mData.size() > layoutType) {
                setMemberData(data, mLocalVideoInfo);
            } else if (mData.size() <= 2) {
                selfItem.updateMeetingInfo(mData.get(0));
                if (mData.size() > 1)
                    remoteItem.updateMeetingInfo(mData.get(1));
            }
        }
    }

    public void setVideoDataSourceChange(List<VideoInfo> dataList, boolean updateContent) {

        videoInfoList.clear();
        videoInfoList.addAll(dataList);

        mData.clear();
        // Members are reloaded from the controller so that their indices line up with the new
        // video list.
        mData.addAll(XyRtcController.getInstance().getRoomData());
        if (layoutType == LAYOUT_TYPE_TWO_MEMBER) {
            // The remote member and its info are paired by index 1, so both lists need at least
            // two entries.
            if (videoInfoList.size() < 2) return;
            RtcRoomMember member = mData.get(1);
            VideoInfo info = videoInfoList.get(1);
            remoteItem.setMeetingInfo(member, info);
        } else if (layoutType == LAYOUT_TYPE_MULTI_MEMBER) {
            memberAdapter.notifyVideoInfo(mData, videoInfoList);
        }
    }

    private void pushMainScreen(int position) {
        // The position is already on the main surface, so nothing is cleared or re-added.
        if (position == mainSurfacePos) return;
        Log.debug(TAG, SUBTAG + "pushMainScreen(" + position + ")");
        mainSurfacePos = position;
        mainSurfaceLayout.removeAllViews();
        subSurfaceLayout.removeAllViews();
        if (mData.size() > position) {
            MeetingInfoItem item = getItem(position);
            item.changeItemType(MeetingInfoItem.ItemType.ITEM_TYPE_MAIN);
            mainSurfaceLayout.addView(item);
        }
    }

    public void updateLocalVideoInfo(VideoInfo videoInfo) {
        if (ListUtil.isEmpty(videoInfoList)) return;
        mLocalVideoInfo = videoInfo;
        // Index 0 holds the local info; replacing only it leaves the other entries where they are.
        videoInfoList.remove(0);
        videoInfoList.add(0, videoInfo);
        // In the multi layout selfItem may be showing another member, so it takes the local info
        // only while position 0 is on the main surface.
        if (layoutType != LAYOUT_TYPE_MULTI_MEMBER || mainSurfacePos == 0) {
            selfItem.updateVideoInfo(videoInfo);
        }
        if (memberAdapter != null)
            memberAdapter.notifyVideoInfo(mData, videoInfoList);
    }

    public void setScreenOrientation(int mode) {
        // Portrait shows only the side area of the current layout, and landscape hides both so the
        // main surface stands alone.
        if (mode == Configuration.ORIENTATION_PORTRAIT) {
            subSurfaceLayout.setVisibility(GONE);
            membersLayout.setVisibility(GONE);
            if (layoutType == LAYOUT_TYPE_TWO_MEMBER)
                subSurfaceLayout.setVisibility(VISIBLE);
            else if (layoutType == LAYOUT_TYPE_MULTI_MEMBER)
                membersLayout.setVisibility(VISIBLE);
        } else {
            subSurfaceLayout.setVisibility(GONE);
            membersLayout.setVisibility(GONE);
        }
    }

}
