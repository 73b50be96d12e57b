/*
 * Displays a list of meeting members passed in through the Intent, in one of two shapes chosen by
 * the "actual" extra. In grouped mode it builds a company section and then an anonymous section,
 * each with a header row, and in flat mode it lists the "memberList" members with no headers. Each
 * row is a map whose ITEM_TITLE value marks it as a header or a member and whose ITEM_CONTENT
 * holds the header text or the MeetingMember, and MeetingMemberListAdapter renders these maps.
 */
package com.ali.meeting.ui.activity;

import android.content.Intent;
import android.widget.ListView;

import com.ali.meeting.module.entity.MeetingMember;
import com.ali.meeting.ui.adapter.MeetingMemberListAdapter;
import com.ali.meeting.ui.base.TitleManageActivity;
import com.selnotix.kkplus.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MeetingMemberListActivity extends TitleManageActivity {
    private static final String ITEM_TITLE = "item_title";
    private static final String ITEM_CONTENT = "item_content";

    /**
     * The two markers are stored under the ITEM_TITLE key: -2 marks a header row, where
     * ITEM_CONTENT is a String, and -3 marks a member row, where ITEM_CONTENT is a MeetingMember.
     */
    private static final int INT_ITEM_TITLE = -2;
    private static final int INT_ITEM_CONTENT = -3;

    private List<MeetingMember> meetingMemberList;
    private List<MeetingMember> companyMemberList;
    private List<MeetingMember> anonymousMemberList;
    private MeetingMemberListAdapter memberListAdapter;

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.m_meeting_memberlist_activity);

        ListView memberListView = (ListView) findViewById(R.id.tv_space);

        // Defaults to false, so callers that omit the extra get the flat list.
        boolean isActual = getIntent().getBooleanExtra("actual", false);

        //设置标题
        String title = getIntent().getStringExtra("title");
        // A missing title becomes an empty string.
        setTitleName(title == null ? "" : title);

        List<HashMap<String, Object>> mList = new ArrayList<HashMap<String, Object>>();

        if (isActual) {
            companyMemberList = (List<MeetingMember>) getIntent().getSerializableExtra("companyMember");
            anonymousMemberList = (List<MeetingMember>) getIntent().getSerializableExtra("anonymousMember");

            String[] title_list = new String[2];
            // The section size is passed as a string into each resource format string to build the
            // header text.
            title_list[0] = String.format(getResources().getString(R.string.m_meeting_member_company_title), companyMemberList.size() + "");
            title_list[1] = String.format(getResources().getString(R.string.m_meeting_member_anonymous_title), anonymousMemberList.size() + "");

            // A header is added only when its section has members. Example: 3 company and 0
            // anonymous members give 1 header plus 3 rows, 4 entries in all.
            if (companyMemberList.size() > 0) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put(ITEM_TITLE, INT_ITEM_TITLE);
                map.put(ITEM_CONTENT, title_list[0]);
                mList.add(map);
            }

            for (int i = 0; i < companyMemberList.size(); i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put(ITEM_TITLE, INT_ITEM_CONTENT);
                map.put(ITEM_CONTENT, companyMemberList.get(i));
                mList.add(map);
            }

            if (anonymousMemberList.size() > 0) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put(ITEM_TITLE, INT_ITEM_TITLE);
                map.put(ITEM_CONTENT, title_list[1]);
                mList.add(map);
            }

            for (int i = 0; i < anonymousMemberList.size(); i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put(ITEM_TITLE, INT_ITEM_CONTENT);
                map.put(ITEM_CONTENT, anonymousMemberList.get(i));
                mList.add(map);
            }

            // context is inherited from the base activity.
            memberListAdapter = new MeetingMemberListAdapter(context, mList);
            memberListView.setAdapter(memberListAdapter);
        } else {
            // Flat mode adds only member rows, so the adapter receives no header entries.
            meetingMemberList = (List<MeetingMember>) getIntent().getSerializableExtra("memberList");
            for (int i = 0; i < meetingMemberList.size(); i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put(ITEM_TITLE, INT_ITEM_CONTENT);
                map.put(ITEM_CONTENT, meetingMemberList.get(i));
                mList.add(map);
            }
            memberListAdapter = new MeetingMemberListAdapter(context, mList);
            memberListView.setAdapter(memberListAdapter);
        }
    }

    @Override
    protected void onClickBack() {
        // The base back handling runs first, then the screen closes.
        super.onClickBack();
        finish();
    }
}
