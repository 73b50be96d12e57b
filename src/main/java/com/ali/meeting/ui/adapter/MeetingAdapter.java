/*
 * Backs a list of meetings with two row layouts chosen from each MeetingInfo's state. State 2 rows
 * show the creator's name and avatar, while state 1 rows show header and date visibility, a time
 * range and a next-day marker. Callers fill the list with setData or appendData and register
 * listeners, which getView attaches to each row's join button and content area. getItemViewType
 * maps the state to a recycle type and getView turns the type back into the state, so the two must
 * agree. Rows with any other state become empty placeholder views, and a state 1 row's header and
 * date depend on the row before it.
 */
package com.ali.meeting.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.meeting.module.entity.MeetingInfo;
import com.selnotix.kkplus.R;
import com.lorretec.common.util.UiUtil;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议列表的adapter：1、预约会议的cell 2、进行中会议的cell
 */

public class MeetingAdapter extends BaseAdapter {
    /**
     * The adapter's own copy of the rows; setData replaces its contents and appendData adds to the
     * end, and both then refresh the list.
     */
    private ArrayList<MeetingInfo> list = new ArrayList<MeetingInfo>();
    private final Context mContext;

    public MeetingAdapter(Context context) {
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

    public interface OnJoinMeetingClickListener {
        public void onClickJoin(MeetingInfo meetingInfo);
    }

    public interface OnItemClickListener {
        public void onClickItem(Adapter adapter, int position);
    }

    private OnJoinMeetingClickListener listener;
    private OnItemClickListener itemClickListener;

    public void setOnJoinMeetingClickListener(OnJoinMeetingClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        MeetingInfo info = getItem(position);
        int meetingState = info.getMeetingState();
        // The view type is the meeting state minus one, so state 1 becomes type 0 and state 2
        // becomes type 1, and getView adds the one back. The value must stay within 0 to
        // getViewTypeCount()-1 for the list to recycle rows by type; other states are ignored
        // for recycling.
        return (meetingState == 1 || meetingState == 2) ? meetingState - 1 : Adapter.IGNORE_ITEM_VIEW_TYPE;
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
        ViewHolder viewHolder = null;

        final MeetingInfo meetingInfo = getItem(position);
        int type = getItemViewType(position);
        // Undoes the minus one in getItemViewType; the ignored type, -1, gives state 0 and so
        // falls to the placeholder branch.
        int meetingState = type + 1;
        View itemView = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            itemView = null;
            // Both layouts fill item_content, meeting_name, meeting_code and meeting_join because
            // the shared binding below uses them for either state; meeting_join is the only one of
            // these looked up under a different id per layout.
            if (meetingState == 2) {
                itemView = View.inflate(mContext, R.layout.m_meeting_item_meeting_info, null);
                viewHolder.item_content = (ViewGroup) itemView.findViewById(com.jrmf360.rplib.R.id.veiw_all_content);
                viewHolder.meeting_catalog_layout = (LinearLayout) itemView.findViewById(com.jrmf360.rplib.R.id.tv_net_tip);
                viewHolder.meeting_name = (TextView) itemView.findViewById(com.jrmf360.rplib.R.id.sticker_panel);
                viewHolder.create_name = (TextView) itemView.findViewById(com.jrmf360.rplib.R.id.I_login_user_icon);
                viewHolder.head_pic = (ImageView) itemView.findViewById(com.jrmf360.rplib.R.id.bindtime);
                viewHolder.meeting_join = (TextView) itemView.findViewById(com.jrmf360.rplib.R.id.btn_sign);
                viewHolder.meeting_code = (TextView) itemView.findViewById(com.jrmf360.rplib.R.id.device_list);
            } else if (meetingState == 1) {
                itemView = View.inflate(mContext, R.layout.m_meeting_item_reserve_info, null);
                viewHolder.meeting_catalog_layout = (LinearLayout) itemView.findViewById(com.jrmf360.rplib.R.id.collection_msg_listview);
                viewHolder.meeting_date_catalog = (RelativeLayout) itemView.findViewById(com.jrmf360.rplib.R.id.own_device);
                viewHolder.meeting_month = (TextView) itemView.findViewById(com.jrmf360.rplib.R.id.work_space);
                viewHolder.meeting_day = (TextView) itemView.findViewById(com.jrmf360.rplib.R.id.unbind);
                viewHolder.item_content = (ViewGroup) itemView.findViewById(com.jrmf360.rplib.R.id.veiw_all_content);
                viewHolder.meeting_name = (TextView) itemView.findViewById(com.jrmf360.rplib.R.id.sticker_panel);
                viewHolder.meeting_join = (TextView) itemView.findViewById(com.jrmf360.rplib.R.id.pen_layout);
                viewHolder.meeting_period = (TextView) itemView.findViewById(com.jrmf360.rplib.R.id.choice);
                viewHolder.meeting_next_day = (TextView) itemView.findViewById(com.jrmf360.rplib.R.id.crop_panel);
                viewHolder.meeting_code = (TextView) itemView.findViewById(com.jrmf360.rplib.R.id.device_list);
            } else {
                // Any other state gets a bare View with no holder and skips all binding.
                itemView = new View(mContext);
                return itemView;
            }

            itemView.setTag(viewHolder);
        } else {
            // A recycled view carries the holder for its own layout, because the list reuses a row
            // only for a position of the same view type.
            viewHolder = (ViewHolder) view.getTag();
            itemView = view;
        }
        String createUser = meetingInfo.getCreateUserName();
        String meetingName = meetingInfo.getMeetingName();
        // The avatar is fetched for every row but only shown for state 2.
        Bitmap drawableBitmap = ContactModule.getInstance().getPersonIcon(meetingInfo.getCreateUserId(), meetingInfo.getCreateUserName());
        String meetingCode = meetingInfo.getMeetingCode();
        viewHolder.meeting_name.setText(meetingName);
        viewHolder.meeting_code.setText(meetingCode);
        // Listeners are set again on every bind because a recycled row may now show a different
        // meeting; the clicks report the meetingInfo and position captured in this call.
        // isContinuousClick drops rapid repeated taps.
        viewHolder.meeting_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UiUtil.getInstance().isContinuousClick()) {
                    return;
                }
                if (listener != null) {
                    listener.onClickJoin(meetingInfo);
                }
            }
        });
        viewHolder.item_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UiUtil.getInstance().isContinuousClick()) {
                    return;
                }
                if (itemClickListener != null) {
                    itemClickListener.onClickItem(MeetingAdapter.this, position);
                }
            }
        });

        if (meetingState == 2) {
            // The section header appears only on the first row.
            viewHolder.meeting_catalog_layout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            viewHolder.create_name.setText(createUser);
            viewHolder.head_pic.setImageBitmap(drawableBitmap);
        } else if (meetingState == 1) {
            // The previous row's meeting state (1, 2, or 0 for any other state), or -1 when this
            // is the first row.
            int previousItemType = position == 0 ? -1 : getItemViewType(position - 1) + 1;
            // The header shows at the top of the list or right after a state 2 row; for rows with
            // states 2, 2, 1, 1 it appears on the third row only.
            boolean isShowCatalog = position == 0 || previousItemType == 2;
            viewHolder.meeting_catalog_layout.setVisibility(isShowCatalog ? View.VISIBLE : View.GONE);

            long startTime = meetingInfo.getScheduleStartTime();
            long endTime = meetingInfo.getScheduleEndTime();

            // 与上一条预约会议同一天时不再显示日期
            boolean isShowDate = !isShowCatalog && (previousItemType != 1 || TimeUtil.sameDay(startTime, getItem(position - 1).getScheduleStartTime())) ? false : true;
            // Because && binds before ?:, isShowDate is true when the header shows, or when the
            // previous row is state 1 and starts on another day. A row after a state 0 row without
            // a header hides the date. sameDay is reached only when previousItemType is 1, so
            // position - 1 is then a valid row.
            viewHolder.meeting_date_catalog.setVisibility(isShowDate ? View.VISIBLE : View.GONE);
            viewHolder.meeting_day.setText(TimeUtil.getDay(startTime));
            // The month text is a slash, the month, two spaces, then the getTodayOrTomorrow label,
            // shown beside the getDay text set above.
            String mouth = "/" + TimeUtil.getMonth(startTime) + "  " + TimeUtil.getTodayOrTomorrow(mContext, startTime);
            viewHolder.meeting_month.setText(mouth);
            // Start and end times as HH:mm, such as 09:30-11:00.
            String periodStr = TimeUtil.getTimeStr("HH:mm", startTime) + "-" + TimeUtil.getTimeStr("HH:mm", endTime);
            viewHolder.meeting_period.setText(periodStr);
            // The next-day marker shows when the meeting ends on a different day from its start,
            // as with 23:00-01:00.
            viewHolder.meeting_next_day.setVisibility(TimeUtil.sameDay(startTime, endTime) ? View.GONE : View.VISIBLE);
        }
        return itemView;
    }

    /**
     * Views of one row; which fields are set depends on the layout: create_name and head_pic only
     * for state 2, and the month, day, date header, period and next-day views only for state 1.
     */
    class ViewHolder {
        LinearLayout meeting_catalog_layout;
        TextView meeting_month;
        RelativeLayout meeting_date_catalog;
        TextView meeting_day;
        TextView meeting_name;
        TextView meeting_join;
        TextView meeting_code;
        TextView meeting_period;
        TextView create_name;
        ImageView head_pic;
        TextView meeting_next_day;

        ViewGroup item_content;
    }

}
