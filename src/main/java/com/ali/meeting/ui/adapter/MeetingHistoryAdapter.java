/*
 * Shows past meetings in a single row layout, dating each one by its end time rather than its
 * scheduled start. setData replaces the items, appendData adds to them, and both redraw the list.
 * getView reuses recycled rows through the stored ViewHolder and sets a top margin based on
 * position. It fills in the name, creator and icon, the end day, month and time, and a finished or
 * canceled label taken from the meeting state.
 */
package com.ali.meeting.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.meeting.module.entity.MeetingInfo;
import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史会议列表的adapter
 */

public class MeetingHistoryAdapter extends BaseAdapter {
    /**
     * Owned by the adapter; the list passed to setData and appendData is copied in rather than
     * kept.
     */
    private ArrayList<MeetingInfo> list = new ArrayList<MeetingInfo>();
    private final Context mContext;

    public MeetingHistoryAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<MeetingInfo> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void appendData(List<MeetingInfo> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MeetingInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        MeetingInfo room = getItem(position);
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(mContext, R.layout.m_meeting_item_history_info, null);
            viewHolder.item_content = (ViewGroup) view.findViewById(com.jrmf360.rplib.R.id.veiw_all_content);
            viewHolder.meeting_name = (TextView) view.findViewById(com.jrmf360.rplib.R.id.sticker_panel);
            viewHolder.create_name = (TextView) view.findViewById(com.jrmf360.rplib.R.id.I_login_user_icon);
            viewHolder.head_pic = (ImageView) view.findViewById(com.jrmf360.rplib.R.id.bindtime);
            viewHolder.meeting_state = (TextView) view.findViewById(com.jrmf360.rplib.R.id.tv_pen);
            viewHolder.meeting_time = (TextView) view.findViewById(com.jrmf360.rplib.R.id.btn_pen_color);
            viewHolder.meeting_date = (TextView) view.findViewById(com.jrmf360.rplib.R.id.work_space);
            viewHolder.meeting_day = (TextView) view.findViewById(com.jrmf360.rplib.R.id.unbind);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The cast requires item_content to sit inside a FrameLayout, or it throws
        // ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.item_content.getLayoutParams();
        // The first row gets a 15dp top margin and every other row 7dp. It is set on every bind
        // because a recycled view may have been the first row before.
        layoutParams.topMargin = position == 0 ? AndroidUtil.dip2px(mContext, 15) : AndroidUtil.dip2px(mContext, 7);
        viewHolder.item_content.setLayoutParams(layoutParams);
        String meetingName = room.getMeetingName();
        viewHolder.meeting_name.setText(meetingName);
        viewHolder.create_name.setText(room.getCreateUserName());
        Bitmap drawableIcon = ContactModule.getInstance().getPersonIcon(room.getCreateUserId(), room.getCreateUserName());
        viewHolder.head_pic.setImageBitmap(drawableIcon);
        // Day, month and time all come from the actual end time.
        long endTime = room.getEndTime();
        viewHolder.meeting_day.setText(TimeUtil.getDay(endTime));
        viewHolder.meeting_date.setText("/" + TimeUtil.getMonth(endTime));
        viewHolder.meeting_time.setText(TimeUtil.getTimeStr("HH:mm", endTime));
        // State 3 shows the finished label and state 4 the canceled label; no other state changes
        // the text.
        if (room.getMeetingState() == 3) {
            viewHolder.meeting_state.setText(R.string.m_meeting_history_state_finished);
        } else if (room.getMeetingState() == 4) {
            viewHolder.meeting_state.setText(R.string.m_meeting_history_state_canceled);
        }
        return view;
    }

    class ViewHolder {
        ViewGroup item_content;
        TextView meeting_name;
        TextView create_name;
        ImageView head_pic;
        TextView meeting_state;
        TextView meeting_time;
        TextView meeting_date;
        TextView meeting_day;
    }

}
