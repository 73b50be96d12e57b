/*
 * Shows a member list made of title rows and member rows, each given as a map. The Integer under
 * item_title picks the row kind, -2 for a title and -3 for a member. The object under item_content
 * is the payload: a MeetingMember for member rows, or any value shown as text for title rows. The
 * constructor and setSelected copy the caller's maps into the adapter's own list, and getView
 * builds each row from that list.
 */
package com.ali.meeting.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.meeting.module.entity.MeetingMember;
import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.contact.ContactModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 会议成员列表的adapter
 */

public class MeetingMemberListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Row kind markers stored under ITEM_TITLE and returned unchanged as view types.
     */
    private final int INT_ITEM_TITLE = -2;
    private final int INT_ITEM_CONTENT = -3;
    private final String ITEM_TITLE = "item_title";
    private final String ITEM_CONTENT = "item_content";
    /**
     * Holds its own list, so later adds or removals on the caller's list do not show until
     * setSelected is called.
     */
    private final List<HashMap<String, Object>> infoList = new ArrayList<>();

    public MeetingMemberListAdapter(Context context, List<HashMap<String, Object>> list) {
        this.mContext = context;
        infoList.addAll(list);
    }

    public void setSelected(List<HashMap<String, Object>> list) {
        infoList.clear();
        infoList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Unboxes the marker, so a row map without an Integer under item_title throws here.
        return (Integer) infoList.get(position).get(ITEM_TITLE);
    }

    @Override
    public int getCount() {
        return infoList.size();
    }

    @Override
    public Object getItem(int position) {
        return infoList.get(position).get(ITEM_CONTENT);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ContentViewHolder contentViewHolder = null;
        TitleViewHolder titleViewHolder = null;
        int type = getItemViewType(position);
        View cellView = view;
        if (type == INT_ITEM_CONTENT) {
            // A recycled view may come from a title row, whose tag is a TitleViewHolder, so it is
            // reused only when its tag is a ContentViewHolder.
            if (view == null || !(view.getTag() instanceof ContentViewHolder)) {
                cellView = View.inflate(mContext, R.layout.m_meeting_item_meeting_member_layout, null);
                contentViewHolder = new ContentViewHolder();
                contentViewHolder.contentLine = (LinearLayout) cellView.findViewById(com.jrmf360.rplib.R.id.iv_attachment);
                contentViewHolder.head_pic = (ImageView) cellView.findViewById(com.jrmf360.rplib.R.id.scan_icon);
                contentViewHolder.displayName = (TextView) cellView.findViewById(com.jrmf360.rplib.R.id.vpn_username);
                contentViewHolder.delete_icon = (ImageView) cellView.findViewById(com.jrmf360.rplib.R.id.tv_pay_title);
                contentViewHolder.item_divider = cellView.findViewById(com.jrmf360.rplib.R.id.tv_bottom_tip);
                contentViewHolder.catalog_name = (TextView) cellView.findViewById(com.jrmf360.rplib.R.id.search_btn);
                cellView.setTag(contentViewHolder);
            } else {
                contentViewHolder = (ContentViewHolder) view.getTag();
                cellView = view;
            }
            // Member rows must carry a MeetingMember as their content, or this cast throws.
            MeetingMember meetingMember = (MeetingMember) getItem(position);
            // The avatar and divider are made visible on every bind, so a reused row shows them
            // whatever it showed before.
            contentViewHolder.head_pic.setVisibility(View.VISIBLE);
            Bitmap drawableBitmap = ContactModule.getInstance().getPersonIcon(
                    meetingMember.getUserId(), meetingMember.getUserName());
            contentViewHolder.head_pic.setImageBitmap(drawableBitmap);
            contentViewHolder.displayName.setText(meetingMember.getUserName());
            contentViewHolder.item_divider.setVisibility(View.VISIBLE);
        }
        else if (type == INT_ITEM_TITLE) {
            // Title rows are inflated fresh on every call and never reuse the passed-in view.
            cellView = View.inflate(mContext, R.layout.m_meeting_item_meeting_member_title, null);
            titleViewHolder = new TitleViewHolder();
            titleViewHolder.itemActualTitle = (TextView) cellView.findViewById(R.id.tv_actual_title);
            cellView.setTag(titleViewHolder);
            // String concatenation turns a null payload into the text null.
            titleViewHolder.itemActualTitle.setText("" + getItem(position));
        }
        return cellView;
    }

    class TitleViewHolder {
        TextView itemActualTitle;
    }

    class ContentViewHolder {
        LinearLayout contentLine;
        ImageView delete_icon;
        ImageView head_pic;
        View item_divider;
        TextView displayName;
        TextView catalog_name;
    }

}
