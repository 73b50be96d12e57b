/*
 * Shows one ended meeting, passed in the launching Intent under "meetingInfo". The header fields
 * are filled at once on the main thread. The member list is fetched on the meeting thread pool and
 * handed back to the main thread. dealMembers sorts the members into the field lists by invited
 * flag and join state, writes the group counts, and has showMembers fill up to five icon and name
 * slots per group. The goto handlers pass those same field lists to the member list screen, so
 * they send whatever dealMembers has collected when they are tapped.
 */
package com.ali.meeting.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.meeting.module.AliMeetingThreadPool;
import com.ali.meeting.module.di.Inject;
import com.ali.meeting.module.di.IocContainer;
import com.ali.meeting.module.entity.MeetingInfo;
import com.ali.meeting.module.entity.MeetingMember;
import com.lorretec.eweixin.portal.rtc.ResultObj;
import com.ali.meeting.module.manager.IMeetingManager;
import com.ali.meeting.ui.base.TitleManageActivity;
import com.ali.meeting.ui.widget.CustomToast;
import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.portal.contact.ContactModule;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class FinishedMeetingDetail extends TitleManageActivity {

    ImageView createrIconImageView;
    TextView createrNameTextView;
    TextView meetingNameTextView;
    TextView meetingTimeSpanTextView;
    TextView allMemberCountTextView;
    LinearLayout membersContainerLayout; //完成的会议显示  取消成员会议不显示

    //取消时间
    LinearLayout cancelTimeLayout;
    TextView cancelTimeTextView;
    //取消列表
    LinearLayout cancelMembersLayout;

    //成员布局
    LinearLayout unJoinMemberLayout;// 指定人员未参加
    LinearLayout employMemberLayout;// 公司员工
    LinearLayout anonymousMemberLayout;//匿名人员

    //计数
    TextView unJoinMemberListCountTextView;
    TextView realMemberListCountTextView;
    TextView emplMemberListCountTextView;
    TextView anomynousMemberListCountTextView;
    TextView cancelMemberListCountTextView;


    //显示更多
    Button unJoinMemeberMore;//未参加
    Button employMemberMore;
    Button anonymousMemberMore;

    TextView meetingStateTextView;
    /**
     * The single space in this pattern is what setTimeSpan splits on: part 0 of the formatted text
     * is the month and day, part 1 the hour and minute.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Filled by IocContainer.inject in childOnCreate; it must be set before initData, whose
     * background task calls it.
     */
    @Inject("meeting_manager")
    IMeetingManager meetingManager;

    // 全部会议成员
    List<MeetingMember> allMemberList = new ArrayList<>();
    // 实际到会成员数
    List<MeetingMember> realMemberList = new ArrayList<>();
    // 公司员工
    List<MeetingMember> employMemberList = new ArrayList<>();
    // 匿名与会人员
    List<MeetingMember> anonymousMemberList = new ArrayList<>();
    // 未参会成员
    List<MeetingMember> unJoinList = new ArrayList<>();



    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        // Injection comes before initData because the member fetch started there uses
        // meetingManager.
        IocContainer.getInstance().inject(this);
        // initView sets the content view and looks up every view that initData and dealMembers
        // write to, so it has to run first.
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.m_meeting_activity_finished_detail);
        employMemberLayout = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.tv_confirm);
        employMemberMore = (Button) findViewById(com.jrmf360.rplib.R.id.tv_redenvelope_name);
        anonymousMemberLayout = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.iv_get_arrow);
        anonymousMemberMore = (Button) findViewById(com.jrmf360.rplib.R.id.btn_next_step2);
        unJoinMemberLayout = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.line1);
        unJoinMemeberMore = (Button) findViewById(com.jrmf360.rplib.R.id.et_amount);

        meetingNameTextView = (TextView) findViewById(R.id.tv_meeting_name);
        meetingStateTextView = (TextView) findViewById(R.id.tv_meeting_state);
        createrIconImageView = (ImageView) findViewById(com.jrmf360.rplib.R.id.rootLayout);
        createrNameTextView = (TextView) findViewById(R.id.tv_creater_name);
        meetingTimeSpanTextView = (TextView) findViewById(R.id.tv_meeting_time_span);
        allMemberCountTextView = (TextView) findViewById(R.id.tv_members_count);
        cancelTimeTextView = (TextView) findViewById(R.id.tv_cancel_time);
        cancelTimeLayout = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.ll_input_sub_bank);
        membersContainerLayout = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.rl_new_card);
        cancelMembersLayout = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.tv_sub_bank);

        realMemberListCountTextView = (TextView) findViewById(R.id.tv_real_member_list_count);
        emplMemberListCountTextView = (TextView) findViewById(R.id.tv_empl_member_list_count);
        anomynousMemberListCountTextView = (TextView) findViewById(R.id.tv_anonymous_member_list_count);
        unJoinMemberListCountTextView = (TextView) findViewById(R.id.tv_unjoin_member_list_count);
        cancelMemberListCountTextView = (TextView) findViewById(R.id.tv_cancel_member_list_count);

    }

    private void initData() {
        // When the extra is missing, only the title is set: the views keep their layout defaults
        // and no member fetch starts.
        final MeetingInfo meetingInfo = (MeetingInfo) getIntent().getSerializableExtra("meetingInfo");
        setTitleName(getString(R.string.m_meeting_finish_detail_title));
        if (meetingInfo == null) {
            return;
        }

        meetingNameTextView.setText(meetingInfo.getMeetingName());
        createrNameTextView.setText(meetingInfo.getCreateUserName());
        createrIconImageView.setImageBitmap(ContactModule.getInstance().getPersonIcon(meetingInfo.getCreateUserId(), meetingInfo.getCreateUserName()));
        // State 3 picks the finished text; any other state, not only 4, picks the cancel text.
        meetingStateTextView.setText(meetingInfo.getMeetingState() == 3 ? getString(R.string.m_meeting_finish_detail_meeting_state_finish) :
                getString(R.string.m_meeting_finish_detail_meeting_state_cancel));

        setTimeSpan(meetingInfo);

        cancelTimeLayout.setVisibility(meetingInfo.getMeetingState() == 4 ? View.VISIBLE : View.GONE);
        // The end time is formatted into the cancel time text for every state, even when its
        // layout is hidden.
        cancelTimeTextView.setText(sdf.format(meetingInfo.getEndTime()));

        // State 3 shows the member groups and state 4 shows the cancel member row; any other state
        // hides both.
        membersContainerLayout.setVisibility(meetingInfo.getMeetingState() == 3 ? View.VISIBLE : View.GONE);
        cancelMembersLayout.setVisibility(meetingInfo.getMeetingState() == 4 ? View.VISIBLE : View.GONE);

        // The member fetch runs off the main thread, and its result is posted back with
        // runOnUiThread because dealMembers and the toast touch views.
        AliMeetingThreadPool.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                final ResultObj resultObj = meetingManager.getMeetingMembers(meetingInfo.getMeetingId());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The result object is read as the member list, but it is used only when
                        // retCode is 0; any other code only shows the failure toast.
                        final ArrayList<MeetingMember> memberList = (ArrayList<MeetingMember>) resultObj.object;
                        if (resultObj.retCode == 0) {
                            dealMembers(memberList);
                        } else {
                            CustomToast.showToast(context, "获取会议成员失败");
                        }
                    }
                });
            }
        });
    }

    /**
     * Meeting type 1 shows the actual start and end times; any other type shows the scheduled
     * ones. A formatting exception is logged and leaves the time span text unchanged.
     */
    void setTimeSpan(MeetingInfo info) {
        long startTime = 0;
        long endTime = 0;
        if (info.getMeetingType() == 1) {
            startTime = info.getStartTime();
            endTime = info.getEndTime();
        } else {
            startTime = info.getScheduleStartTime();
            endTime = info.getScheduleEndTime();
        }
        try {
            String st = sdf.format(startTime);
            String et = sdf.format(endTime);
            String timeSpan = "";
            // Same month and day prints the end time alone. For example, 03-05 09:00 to 03-05
            // 10:30 gives "03-05 09:00-10:30", while an end of 03-06 01:00 gives "03-05 09:00 --
            // 03-06 01:00".
            if (st.split(" ")[0].equals(et.split(" ")[0])) {
                timeSpan = st + "-" + et.split(" ")[1];
            } else {
                timeSpan = st + " -- " + et;
            }

            meetingTimeSpanTextView.setText(timeSpan);
        } catch (Exception e) {
            Log.error("AppCompat.BaseActivity", "", e);
        }
    }

    /**
     * Each member goes to allMemberList. Join state 2 or 3 also puts them in realMemberList. An
     * invited member (flag 1) goes to unJoinList when the join state is 1, otherwise to
     * employMemberList. A member who is not invited goes to anonymousMemberList only with join
     * state 2 or 3. For example, invited 1 with join state 2 lands in the real, employee and all
     * lists. Invited 0 with join state 1 lands only in the all list. The lists are only appended
     * to here.
     */
    private void dealMembers(ArrayList<MeetingMember> memberList) {
        allMemberCountTextView.setText(String.valueOf(memberList.size()) + "人");

        for (MeetingMember m : memberList) {
            int isInvited = m.getInvited();
            int joinState = m.getJoinState();
            if (joinState == 2 || joinState == 3) {
                realMemberList.add(m);
            }

            if (isInvited == 1) {// 是指定人员
                if (joinState == 1) {//未参加
                    unJoinList.add(m);
                } else { //公司员工
                    employMemberList.add(m);
                }
            } else {//其他匿名参会人员
                if (joinState == 2 || joinState == 3) {
                    anonymousMemberList.add(m);
                }
            }
            allMemberList.add(m);
        }

        realMemberListCountTextView.setText(getString(R.string.m_meeting_finish_detail_meeting_member_real_list_hint) + "(" + realMemberList.size() + ")");
        emplMemberListCountTextView.setText(getString(R.string.m_meeting_finish_detail_meeting_member_emp_list_hint) + "(" + employMemberList.size() + ")");
        anomynousMemberListCountTextView.setText(getString(R.string.m_meeting_finish_detail_meeting_member_anomy_list_hint) + "(" + anonymousMemberList.size() + ")");
        unJoinMemberListCountTextView.setText(getString(R.string.m_meeting_finish_detail_meeting_member_unjoin_list_hint) + "(" + unJoinList.size() + ")");
        // The cancel count is the full member list, the same list gotoCancelMemberList sends.
        cancelMemberListCountTextView.setText(getString(R.string.m_meeting_finish_detail_meeting_member_cancel_list_hint) + "(" + allMemberList.size() + ")");

        // Only these three groups get icon rows; the real and cancel groups are shown as counts
        // only.
        showMembers(unJoinMemberLayout, unJoinMemeberMore, unJoinList);
        showMembers(employMemberLayout, employMemberMore, employMemberList);
        showMembers(anonymousMemberLayout, anonymousMemberMore, anonymousMemberList);


    }

    /**
     * fetchViews collects the layout's image and text slots and hides them. The first min(size, 5)
     * members then fill slots by index, so the layout must hold at least that many of each. With 7
     * members, five slots are filled and the more button shows. With 3 members, slots four and
     * five stay invisible and the button is hidden. Exactly 5 members fills all slots and still
     * shows the button.
     */
    void showMembers(LinearLayout layout, Button moreTextView, List<MeetingMember> mList) {
        layout.setVisibility(mList.size() == 0 ? View.GONE : View.VISIBLE);
        List<ImageView> imageViewList = new ArrayList<>();
        List<TextView> textViewList = new ArrayList<>();
        fetchViews(layout, imageViewList, textViewList);
        int showNum = mList.size() >= 5 ? 5 : mList.size();
        for (int i = 0; i < showNum; i++) {
            MeetingMember m = mList.get(i);
            ImageView iconView = imageViewList.get(i);
            iconView.setVisibility(View.VISIBLE);
            TextView nameView = textViewList.get(i);
            nameView.setVisibility(View.VISIBLE);
            iconView.setImageBitmap(ContactModule.getInstance().getPersonIcon(m.getUserId(), m.getUserName()));
            nameView.setText(m.getUserName());
        }
        moreTextView.setVisibility(mList.size() >= 5 ? View.VISIBLE : View.GONE);
    }

    /**
     * Walks the tree depth first, recursing into child groups, so the lists follow layout order.
     * The i-th image is paired with the i-th text only by that order. Every collected view is set
     * INVISIBLE so that showMembers can reveal just the used slots.
     */
    private void fetchViews(ViewGroup parentLayout, List<ImageView> imageViewList, List<TextView> textViewList) {
        int sonCount = parentLayout.getChildCount();

        for (int i = 0; i < sonCount; i++) {
            View view = parentLayout.getChildAt(i);
            if (view instanceof ImageView) {
                imageViewList.add((ImageView) view);
                view.setVisibility(View.INVISIBLE);
            } else if (view instanceof TextView) {
                textViewList.add((TextView) view);
                view.setVisibility(View.INVISIBLE);
            } else if (view instanceof Button) {
                // 按钮不处理
            } else if (view instanceof ViewGroup) {
                fetchViews((ViewGroup) view, imageViewList, textViewList);
            }
        }
    }

    /**
     * Sends the employee and anonymous lists as two separate extras with "actual" set, rather than
     * a single memberList. Before the fetch finishes, both lists are still empty.
     */
    public void gotoDetailMemberList(View view) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.ali.meeting.ui.activity.MeetingMemberListActivity");
        intent.putExtra("actual", true);
        intent.putExtra("title", getString(R.string.m_meeting_finish_detail_meeting_member_real_list_hint));
        intent.putExtra("companyMember", (Serializable) employMemberList);
        intent.putExtra("anonymousMember", (Serializable) anonymousMemberList);
        startActivity(intent);
    }

    /**
     * Opens the list screen with only the anonymous attendees under "memberList".
     */
    public void gotoAnomyDetailMemberList(View view) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.ali.meeting.ui.activity.MeetingMemberListActivity");
        intent.putExtra("title", getString(R.string.m_meeting_finish_detail_meeting_member_anomy_list_hint));
        intent.putExtra("memberList", (Serializable) anonymousMemberList);
        startActivity(intent);
    }

    /**
     * Opens the list screen with the invited members who did not have join state 1.
     */
    public void gotoEmpDetailMemberList(View view) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.ali.meeting.ui.activity.MeetingMemberListActivity");
        intent.putExtra("title", getString(R.string.m_meeting_finish_detail_meeting_member_emp_list_hint));
        intent.putExtra("memberList", (Serializable) employMemberList);
        startActivity(intent);
    }

    /**
     * Opens the list screen with the invited members whose join state is 1.
     */
    public void gotoUnjoinDetailMemberList(View view) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.ali.meeting.ui.activity.MeetingMemberListActivity");
        intent.putExtra("memberList", (Serializable) unJoinList);
        intent.putExtra("title", getString(R.string.m_meeting_finish_detail_meeting_member_unjoin_list_hint));
        startActivity(intent);
    }

    /**
     * Opens the list screen with every fetched member, titled with the cancel list text.
     */
    public void gotoCancelMemberList(View view) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.ali.meeting.ui.activity.MeetingMemberListActivity");
        intent.putExtra("memberList", (Serializable) allMemberList);
        intent.putExtra("title", getString(R.string.m_meeting_finish_detail_meeting_member_cancel_list_hint));
        startActivity(intent);
    }
}
