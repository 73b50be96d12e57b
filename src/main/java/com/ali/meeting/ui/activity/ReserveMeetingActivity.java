/*
 * Lets the user reserve a new meeting or edit an existing one: name, start time, duration,
 * invitees, description, and camera and microphone defaults. All form state lives in meetingInfo,
 * plus meetingDuration and the invitee lists, and every change is pushed back to the views by
 * refreshUI. Server work (fetching the meeting, then creating or modifying it) runs on the meeting
 * thread pool. Results come back as messages on innerHandler, whose callback updates the screen or
 * closes it on the main thread. Deleting invitees and editing the description are done in other
 * activities, whose results arrive through onActivityResult.
 */
package com.ali.meeting.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.ali.meeting.ui.MeetingUtil;
import com.ali.meeting.ui.base.TitleManageActivity;
import com.ali.meeting.ui.widget.CustomToast;
import com.ali.meeting.ui.widget.PickDateTime.DatePickDialog;
import com.ali.meeting.ui.widget.PickDateTime.OnSureListener;
import com.ali.meeting.ui.widget.PickDateTime.bean.DateType;
import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.ui.WaittingDialog;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.UiUtil;
import com.lorretec.easymi.engine.broadcast.BroadcastSender;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portalUI.contact.ChooseUtil;
import com.lorretec.eweixin.util.TimeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ReserveMeetingActivity extends TitleManageActivity implements View.OnClickListener {

    private static final String TAG = "ReserveMeetingActivity";

    /**
     * 30 * 60 * 1000 = 1,800,000 ms. The product is computed in int and then widened, which fits
     * easily.
     */
    private static final long DEFAULT_MEETING_DURATION = 30 * 60 * 1000;//默认半个小时会议时长
    /**默认会议开始时间：从当前时间算起，增加15分钟*/
    private static final long DEFAULT_START_TIME_GAP = 15 * 60 * 1000;
    /**
     * Filled by IocContainer.inject in onCreate under the key "meeting_manager". It is called only
     * from pool threads.
     */
    @Inject("meeting_manager")
    IMeetingManager meetingManager;
    /**
     * The single meeting being edited. It comes from the intent, a server fetch or the defaults in
     * initData, and every listener and picker writes into it.
     */
    private MeetingInfo meetingInfo;

    /**
     * Kept apart from the end time so that a new start time keeps the chosen length; the end time
     * is always recomputed as start plus this value.
     */
    private long meetingDuration;

    private EditText meeting_name_et;//会议名称:15字
    private TextView start_time_tv;//会议时间
    private TextView duration_tv;//会议时长
    private TextView meeting_member_tv;//参会人文字描述
    private LinearLayout memberContainer;//参会人显示
    private TextView meeting_desc_tv;//会议描述
    private CheckBox btn_open_camera;//打开摄像头
    private CheckBox btn_open_mic;//开麦

    /**
     * Number of invited members after filtering, not the number of avatars shown. For example, 7
     * invitees give 7 here but only 4 avatar slots.
     */
    private int memberCount;//参会人数量
    /**
     * At most 4 members followed by the add placeholder and, when present, the delete placeholder:
     * at most 6 entries, matching the 6 slots drawn in buildMembersShow.
     */
    private List<MeetingMember> memberListForShow;//用于展示的参会人数据
    /**
     * Shared list that dealMembers clears and refills. It is the list sent on submit and handed to
     * the member-list and delete screens.
     */
    private List<MeetingMember> inviteMemberList;//被邀请的参会人列表
    private int screenWidth;//屏幕宽度
    /**
     * Used only as the denominator of the member count label.
     */
    private static final int MEETING_MEMBER_MAX_COUNT = 300;//参会人员最大数量
    /**
     * Negative sentinel user ids mark the placeholder entries, so buildMembersShow can tell them
     * apart from real members.
     */
    private static final int ADD_ID = -8;
    private static final int DEL_ID = -9;
    private static final int EDIT_MEETING_DESC_REQUEST_CODE = 2001;
    private static final int DEL_MEETING_MEMBER_REQUEST_CODE = 2002;
    private static final int MEETING_NAME_MAX_LENGTH = 15;//会议名字限制最大字符
    /**
     * Read from the "isModify" extra. It chooses the title, the button text, and whether submit
     * calls modifyMeeting or createMeeting.
     */
    private boolean isModify = false;//是否是修改会议
    private boolean isOpenCamera = false;//是否打开摄像头
    private boolean isOpenMic = true;//是否开麦
    /**时间格式*/
    private static final String START_TIME_FORMAT = "yyyy-MM-dd  HH:mm";

    /**
     * Created in onCreate on the main thread, so every message posted from pool threads is handled
     * on the main thread, where views may be touched.
     */
    private Handler innerHandler;
    private static final int HANDLER_REFRESH_MEETING_INFO = 1001;
    private static final int HANDLER_REFRESH_UI = 1002;
    private static final int HANDLER_CREATE_RESERVE_MEETING_FINISH = 1003;
    private static final int HANDLER_MODIFY_MEETING_FINISH = 1004;
    /**
     * For each result message, arg1 carries the manager's return code, and 0 is the only value
     * treated as success.
     */
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_REFRESH_MEETING_INFO:
                    WaittingDialog.endWaittingDialog();
                    // On success the fetched meeting replaces the current one, and initData
                    // recomputes duration, members and flags from it.
                    if (msg.arg1 == 0) {
                        meetingInfo = (MeetingInfo) msg.obj;
                        initData();
                    } else {
                        CustomToast.showToast(context, getString(R.string.m_meeting_get_meeting_info_failed));
                    }
                    break;
                case HANDLER_REFRESH_UI:
                    refreshUI();
                    break;
                case HANDLER_CREATE_RESERVE_MEETING_FINISH:
                    //创建预定会议
                    WaittingDialog.endWaittingDialog();
                    int createRetCode = msg.arg1;
                    if (createRetCode == 0) {
                        CustomToast.showToast(context, getString(R.string.m_meeting_reserve_create_success));
                        // Tells meeting lists elsewhere to reload before this screen closes, so
                        // the new meeting shows up.
                        BroadcastSender.getInstance().sendRefreshMeetingListData();
                        finish();
                    } else {
                        CustomToast.showToast(context, getString(R.string.m_meeting_reserve_create_failed));
                        Log.error(TAG, "create error code = " + createRetCode);
                    }
                    break;
                case HANDLER_MODIFY_MEETING_FINISH:
                    //修改预定会议
                    WaittingDialog.endWaittingDialog();
                    int modifyRetCode = msg.arg1;
                    // A successful modify closes the screen without a toast, unlike create.
                    if (modifyRetCode == 0) {
                        BroadcastSender.getInstance().sendRefreshMeetingListData();
                        finish();
                    } else {
                        CustomToast.showToast(context, getString(R.string.m_meeting_reserve_modify_failed));
                        Log.error(TAG, "modify error code = " + modifyRetCode);
                    }

                    break;

            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_meeting_activity_reserve);
        IocContainer.getInstance().inject(this);
        // The handler must exist before syncMeetingInfo queues work that posts to it.
        innerHandler = new Handler(callback);
        screenWidth = AndroidUtil.getScreenWidth(context);
        memberListForShow = new ArrayList<>();
        inviteMemberList = new ArrayList<>();
        isModify = getIntent().getBooleanExtra("isModify", false);
        int meetingId = getIntent().getIntExtra("meeting_id", 0);
        meetingInfo = (MeetingInfo) getIntent().getSerializableExtra("meeting_info");
        /*修改了会议信息，需要更新会议信息*/
        if (meetingInfo != null) {
            syncMeetingInfo(meetingInfo.getMeetingId());
        }
        // initUI must come first because initData ends in refreshUI, which writes to the views
        // found here.
        initUI();
        initData();
        //会议名称长度限制
        meeting_name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The stored name is trimmed, so leading and trailing spaces never reach
                // meetingInfo even while the field still shows them.
                String content = s.toString().trim();
                int length = content.length();
                // Example: an 18-character name is cut to its first 15 characters. setText
                // re-enters this method with 15 characters, which passes the check, so there is no
                // further recursion. The cursor is then moved to the end.
                if (length > MEETING_NAME_MAX_LENGTH) {
                    content = content.substring(0, MEETING_NAME_MAX_LENGTH);
                    length = content.length();
                    meeting_name_et.setText(content);
                    meeting_name_et.setSelection(length);
                }
                meetingInfo.setMeetingName(content);
            }
        });
    }

    /**
     * 同步会议信息
     * @param meetingId 会议id
     */
    private void syncMeetingInfo(final int meetingId) {
        // An id of 0 means there is nothing to fetch, and the intent's copy is used as is.
        if (meetingId == 0) {
            return;
        }
        // The waiting dialog is dismissed in the HANDLER_REFRESH_MEETING_INFO case, whether the
        // fetch succeeds or fails.
        WaittingDialog.initWaittingDialog(context, "");
        AliMeetingThreadPool.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                ResultObj ro = meetingManager.getMeetingInfo(meetingId, "");
                // The return code goes in arg1 and the fetched meeting in obj; arg2 is unused.
                Message message = innerHandler.obtainMessage(HANDLER_REFRESH_MEETING_INFO, ro.retCode, 0, ro.object);
                innerHandler.sendMessage(message);
            }
        });
    }

    /**
     * Finds the form views and wires the four tappable rows to onClick. The two check boxes mirror
     * their state into both the flag fields and meetingInfo.
     */
    private void initUI() {
        meeting_name_et = (EditText) findViewById(com.jrmf360.rplib.R.id.main_image);
        findViewById(R.id.start_time_line).setOnClickListener(this);
        start_time_tv = (TextView) findViewById(R.id.start_time_tv);
        findViewById(com.jrmf360.rplib.R.id.ai_selector_container).setOnClickListener(this);
        duration_tv = (TextView) findViewById(com.jrmf360.rplib.R.id.layout_choice_environment);
        findViewById(com.jrmf360.rplib.R.id.edit_image_sticker).setOnClickListener(this);
        meeting_member_tv = (TextView) findViewById(com.jrmf360.rplib.R.id.text_in_image);
        memberContainer = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.bottom_gallery);
        findViewById(com.jrmf360.rplib.R.id.bandname).setOnClickListener(this);
        meeting_desc_tv = (TextView) findViewById(com.jrmf360.rplib.R.id.device_check_info);
        btn_open_camera = (CheckBox) findViewById(com.jrmf360.rplib.R.id.MULTI);
        btn_open_mic = (CheckBox) findViewById(com.jrmf360.rplib.R.id.NONE);
        // Also fires when refreshUI calls setChecked with a changed value, so programmatic updates
        // reach meetingInfo too.
        btn_open_camera.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isOpenCamera = isChecked;
                meetingInfo.setOpenCamera(isOpenCamera);
            }
        });
        btn_open_mic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isOpenMic = isChecked;
                meetingInfo.setOpenMic(isOpenMic);
            }
        });
    }

    /**
     * Fills meetingInfo with defaults for a new reservation, or derives duration, invitees and
     * flags from an existing one, then redraws. It runs again each time a fetched meeting arrives.
     */
    private void initData() {
        setTitleName(getString(isModify ? R.string.m_meeting_modify_title : R.string.m_meeting_reserve_title));
        setPlusIconText(getString(isModify ? R.string.m_meeting_modify_btn_save : R.string.m_meeting_reserve_btn_complete));
        User user = UserManager.getInstance().getCurrUser();
        String userName = user.getUserRealName();
        if (meetingInfo == null) {//默认创建预定会议数据
            meetingInfo = new MeetingInfo();
            meetingInfo.setMeetingType(2);
            meetingInfo.setCreateUserName(userName);
            meetingInfo.setCreateUserId(user.getUserId());
            //会议名称
            String meetingName = String.format(getString(R.string.m_meeting_reserve_meeting_name), userName);
            meetingInfo.setMeetingName(meetingName);
            //会议时间，从当前创建时起15分钟后开始
            long startTime = System.currentTimeMillis() + DEFAULT_START_TIME_GAP;
            meetingInfo.setScheduleStartTime(startTime);
            //会议时长30分钟
            meetingDuration = DEFAULT_MEETING_DURATION;
            //结束时间自动生成
            meetingInfo.setScheduleEndTime(startTime + DEFAULT_MEETING_DURATION);
            //默认参会人：创建者主持人
            List<MeetingMember> memberList = new ArrayList<>();
            // The creator is the only default member and is marked invited (1), the value
            // dealMembers keeps.
            MeetingMember user_host = new MeetingMember();
            user_host.setUserId(user.getUserId());
            user_host.setUserName(user.getUserRealName());
            user_host.setRole(2);
            user_host.setInvited(1);
            memberList.add(user_host);
            // Must be set before buildMemberListForShow, which adds the add and delete
            // placeholders only when meetingInfo has a member list.
            meetingInfo.setMeetingMembers(memberList);
            buildMemberListForShow(memberList);

            //默认会议描述：空
            meetingInfo.setMeetingInfo("");
            //默认不开启摄像头，开启麦克风
            isOpenCamera = false;
            meetingInfo.setOpenCamera(isOpenCamera);
            isOpenMic = true;
            meetingInfo.setOpenMic(isOpenMic);
        } else {
            //修改会议
            meetingDuration = meetingInfo.getScheduleEndTime() - meetingInfo.getScheduleStartTime();//会议持续时间，单位：毫秒
            List<MeetingMember> memberList = meetingInfo.getMeetingMembers();
            // With a null list, memberListForShow and memberCount keep their earlier values, and
            // no placeholders are added.
            if (memberList != null) {
                buildMemberListForShow(memberList);
            }
            // Only the string "1" turns a flag on; any other value, including null, means off.
            isOpenCamera = "1".equals(meetingInfo.getCameraFlag());
            isOpenMic = "1".equals(meetingInfo.getMicFlag());
        }
        refreshUI();
    }

    /**
     * Copies meetingInfo and the flag fields into the views and rebuilds the member row. setText
     * on the name and setChecked on the boxes re-enter the listeners registered earlier.
     */
    private void refreshUI() {
        meeting_name_et.setText(meetingInfo.getMeetingName());
        // Puts the cursor after the name; the name must be non-null here.
        meeting_name_et.setSelection(meetingInfo.getMeetingName().length());
        start_time_tv.setText(TimeUtil.getTimeStr(START_TIME_FORMAT, meetingInfo.getScheduleStartTime()));
        duration_tv.setText(TimeUtil.getElapseTimeForShow(context, meetingDuration));
        // Example: 3 invitees give "(3/300)".
        meeting_member_tv.setText("(" + memberCount + "/" + MEETING_MEMBER_MAX_COUNT + ")");
        if (!TextUtils.isEmpty(meetingInfo.getMeetingInfo())) {
            meeting_desc_tv.setText(meetingInfo.getMeetingInfo());
        }
        btn_open_camera.setChecked(isOpenCamera);
        btn_open_mic.setChecked(isOpenMic);
        buildMembersShow();
    }

    /**
     * 构建用于展示参会人的数据列表，先是参会人显示（最多4个），然后是添加按钮,最后是减少按钮
     */
    private void buildMemberListForShow(List<MeetingMember> memberList) {
        // memberCount is taken from the filtered list, so uninvited entries are never counted or
        // shown.
        List<MeetingMember> dealResultList = dealMembers(memberList);
        memberCount = dealResultList.size();
        int length = dealResultList.size() <=4 ? dealResultList.size() : 4;
        // subList is a view of inviteMemberList. It is copied into memberListForShow before
        // anything else clears that list.
        List<MeetingMember> dealList = dealResultList.subList(0, length);
        memberListForShow.clear();
        memberListForShow.addAll(dealList);
        //添加、减少按钮
        if (meetingInfo.getMeetingMembers() != null) {
            MeetingMember addMember = new MeetingMember();
            addMember.setUserId(ADD_ID);
            addMember.setUserName(getString(R.string.m_meeting_reserve_add_member));
            memberListForShow.add(addMember);
            // Counting the add entry, a size above 2 means at least two members, so delete appears
            // only then. Examples: 1 member gives [member, add]; 6 members give 4 members, add and
            // delete.
            if (memberListForShow.size() > 2) {
                MeetingMember delMember = new MeetingMember();
                delMember.setUserId(DEL_ID);
                delMember.setUserName(getString(R.string.m_meeting_reserve_del_member));
                memberListForShow.add(delMember);
            }
        }
    }

    /**
     * 处理参会人数据，剔除未被邀请的数据
     */
    private List<MeetingMember> dealMembers(List<MeetingMember> originList) {
        // Returns the shared field itself rather than a new list. Only members whose invited value
        // is 1 are kept, in their original order.
        inviteMemberList.clear();
        for (MeetingMember member : originList) {
            if (member.getInvited() == 1) {
                inviteMemberList.add(member);
            }
        }
        return inviteMemberList;
    }

    /**
     * 构建参会人显示信息
     */
    private void buildMembersShow() {
        // Draws six equal slots across the screen and fills the first ones from memberListForShow.
        // Leftover slots stay as empty layouts that keep the spacing.
        memberContainer.removeAllViews();
        // Example: a 1080 px wide screen gives 180 px per slot. One LayoutParams object is shared
        // by all six slots.
        int itemWidth = screenWidth / 6;//按最多6个进行平均分配
        LinearLayout.LayoutParams itemLP = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < 6; i ++) {
            LinearLayout itemView = new LinearLayout(context);
            itemView.setOrientation(LinearLayout.VERTICAL);
            itemView.setGravity(Gravity.CENTER);
            itemView.setLayoutParams(itemLP);
            if (i < memberListForShow.size()) {
                //用户头像
                MeetingMember meetingMember = memberListForShow.get(i);
                ImageView iconView = new ImageView(context);
                int iconWidth = AndroidUtil.dip2px(context, 40);
                LinearLayout.LayoutParams iconViewLP = new LinearLayout.LayoutParams(iconWidth, iconWidth);
                iconViewLP.bottomMargin = AndroidUtil.dip2px(context, 5);
                iconView.setLayoutParams(iconViewLP);
                //用户昵称
                TextView userNameView = new TextView(context);
                userNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                userNameView.setTextColor(getResources().getColor(R.color.text_color_gray));
                userNameView.setText(meetingMember.getUserName());
                userNameView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // An icon is looked up for every entry, placeholders included; the placeholder
                // ones are replaced just below.
                Bitmap headIcon = ContactModule.getInstance().getPersonIcon(meetingMember.getUserId(), meetingMember.getUserName());
                //如果是“加号节点”，则添加“+”头像
                if (meetingMember.getUserId() == ADD_ID) {
                    headIcon = BitmapFactory.decodeResource(getResources(), R.drawable.m_meeting_icon_add_member);
                    iconView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //添加本地用户
                            addLocalMeetingMember();
                        }
                    });
                } else if (meetingMember.getUserId() == DEL_ID) {//如果是“减号节点”，则添加“-”头像
                    headIcon = BitmapFactory.decodeResource(getResources(), R.drawable.m_meeting_icon_del_member);
                    iconView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Guards against a rapid double tap opening the delete screen twice.
                            if (UiUtil.getInstance().isContinuousClick()) {
                                return;
                            }
                            delLocalMeetingMember();
                        }
                    });
                }
                iconView.setImageBitmap(headIcon);
                itemView.addView(iconView);

                itemView.addView(userNameView);
            }
            memberContainer.addView(itemView);
        }
    }

    /**
     * 添加本地成员到参会人列表中
     */
    private void addLocalMeetingMember() {
        // Converts the current invitees into the chooser's preselection. The chooser result
        // arrives through the callback registered next.
        ArrayList<ChatGroupMember> selectedList = (ArrayList<ChatGroupMember>) MeetingUtil.meetingMemberToSelectList(inviteMemberList);
        String title = getString(R.string.m_meeting_choose_meeting_member_title);
        ChooseUtil.getInstance().choose(this, null, selectedList, false, false, false);
        ChooseUtil.getInstance().addCallback(new ChooseUtil.ChooseCallback() {
            @Override
            public void onChooseResult(final List<ChatGroupMember> result) {
                //选择回调
                ChooseUtil.getInstance().removeCallBack(this);
                // An empty selection leaves the invitee list untouched.
                if (result.isEmpty()) {
                    return;
                }
                AliMeetingThreadPool.getInstance().addTask(new Runnable() {
                    @Override
                    public void run() {
                        // The conversion runs on a pool thread and uses meeting id 0 when there is
                        // no meeting.
                        final MeetingMember[] resultList = MeetingUtil.selectToMeetingMember(meetingInfo == null ? 0 : meetingInfo.getMeetingId(), result);
                        // The selection is added to a fresh copy because buildMemberListForShow,
                        // through dealMembers, clears inviteMemberList before reading its
                        // argument; passing that field directly would empty it first.
                        // The lists and views are rebuilt on the main thread through innerHandler
                        // rather than from this pool thread.
                        innerHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                List<MeetingMember> originList = new ArrayList<>();
                                originList.addAll(inviteMemberList);
                                originList.addAll(Arrays.asList(resultList));
                                buildMemberListForShow(originList);
                                refreshUI();
                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * 进入删除用户页面
     */
    private void delLocalMeetingMember() {
        // Opens the delete screen with the current invitees. The remaining list comes back under
        // "del_result_list" and is handled in onActivityResult.
        Intent intent = new Intent();
        intent.setClassName(context, "com.ali.meeting.ui.activity.DeleteMemberActivity");
        intent.putExtra("title_name", getString(R.string.m_meeting_delete_member_title));
        // inviteMemberList is created as an ArrayList in onCreate, so this cast holds.
        ArrayList<MeetingMember> inviteList = (ArrayList<MeetingMember>) inviteMemberList;
        intent.putExtra("member_list", inviteList);
        startActivityForResult(intent, DEL_MEETING_MEMBER_REQUEST_CODE);
    }

    @Override
    public void onClick(View v) {
        // Repeated taps within the helper's interval are ignored for every row.
        if (UiUtil.getInstance().isContinuousClick()) {
            return;
        }
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.start_time_line:
                //时间选择控件:会议时间
                pickTime(DateType.TYPE_YMDHM, meetingInfo.getScheduleStartTime(), 0);
                break;
            case com.jrmf360.rplib.R.id.ai_selector_container:
                //时长选择器
                pickTime(DateType.TYPE_DURATION, 0, meetingDuration);
                break;
            case com.jrmf360.rplib.R.id.edit_image_sticker:
                //查看参会人
                intent.setClassName(context, "com.ali.meeting.ui.activity.MeetingMemberListActivity");
                intent.putExtra("memberList", (Serializable) inviteMemberList);
                intent.putExtra("title", getString(R.string.m_meeting_finish_detail_meeting_member_cancel_list_hint));
                startActivity(intent);
                break;
            case com.jrmf360.rplib.R.id.bandname:
                //填写会议描述
                intent.setClassName(context, "com.ali.meeting.ui.activity.TextEditActivity");
                intent.putExtra("title_text", getString(R.string.m_meeting_reserve_desc));
                intent.putExtra("edit_content", meetingInfo.getMeetingInfo());
                // The description editor is limited to 300 characters. The text comes back as
                // "result_content" with EDIT_MEETING_DESC_REQUEST_CODE.
                intent.putExtra("max_length", 300);
                startActivityForResult(intent, EDIT_MEETING_DESC_REQUEST_CODE);
                break;
        }
    }

    /**
     * 时间选择
     */
    private void pickTime(DateType dateType, long minDate, long duration) {
        // One dialog serves both modes, and its listener handles both kinds of result. The dialog
        // is limited to five years.
        DatePickDialog dialog = new DatePickDialog(context);
        dialog.setThemeColor(getResources().getColor(R.color.kk6_main_app_color));
        dialog.setType(dateType);
        dialog.setYearLimit(5);
        String title = getString(R.string.m_common_pick_time_dialog_title);
        if (dateType == DateType.TYPE_DURATION) {
            //设置当前时长
            dialog.setDuration(duration);
            // Durations are offered in 5-minute steps.
            dialog.setMinuteGap(5);
            title = getString(R.string.m_common_pick_duration_dialog_title);
        } else {
            //设置起始时间
            Date startDate = new Date(minDate);
            dialog.setStartDate(startDate);
            dialog.setMessageFormat("yyyy-MM-dd HH:mm");
        }
        dialog.setTitle(title);
        dialog.setOnSureListener(new OnSureListener() {
            @Override
            public void onSelectDate(Date date) {
                //会议开始时间
                long selectTime = date.getTime();
                Log.debug(TAG, "pick date = " + selectTime);
                // A new start keeps the current length. Example: picking 14:00 with 30 minutes
                // sets the end to 14:30.
                meetingInfo.setScheduleStartTime(selectTime);
                meetingInfo.setScheduleEndTime(selectTime + meetingDuration);
                refreshUI();
            }

            @Override
            public void onSelectDuration(long duration) {
                //会议时长
                Log.debug(TAG, "pick duration = " + duration);
                meetingDuration = duration;
                //更新会议结束时间
                meetingInfo.setScheduleEndTime(meetingInfo.getScheduleStartTime() + duration);
                refreshUI();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from either screen change nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == EDIT_MEETING_DESC_REQUEST_CODE) {
            //更新会议描述
            String newContent = data != null ? data.getStringExtra("result_content") : "";
            meetingInfo.setMeetingInfo(newContent);
            refreshUI();
        } else if (requestCode == DEL_MEETING_MEMBER_REQUEST_CODE) {
            //删除会议参会人
            ArrayList<MeetingMember> memberList = (ArrayList<MeetingMember>) data.getSerializableExtra("del_result_list");
            // The returned list replaces the meeting's members outright and is then filtered again
            // for display. The redraw is posted as a message, so it runs after this callback
            // returns.
            meetingInfo.setMeetingMembers(memberList);
            buildMemberListForShow(memberList);
            innerHandler.sendEmptyMessage(HANDLER_REFRESH_UI);
        }
    }

    @Override
    protected void onClickPlusIcon() {
        super.onClickPlusIcon();
        // Checks the name and start time, then creates or modifies the meeting on a pool thread.
        // The outcome is reported to innerHandler.
        Log.debug(TAG, meetingInfo.toString());
        //判断逻辑：预定会议名称不能为空;预定时间不能是已过时间
        if (TextUtils.isEmpty(meetingInfo.getMeetingName())) {
            CustomToast.showToast(context, getString(R.string.m_meeting_reserve_meeting_name_not_null));
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Checked at submit time: a default start of now + 15 minutes is rejected if the user
        // waits more than 15 minutes before tapping.
        if (meetingInfo.getScheduleStartTime() < currentTime) {
            CustomToast.showToast(context, getString(R.string.m_meeting_reserve_start_time_illegal));
            return;
        }
        /*请求创建会议*/
        meetingInfo.setMeetingMembers(inviteMemberList);
        WaittingDialog.initWaittingDialog(context, "");
        AliMeetingThreadPool.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                int retCode = -1;
                int what = 0;
                if (isModify) {
                    //修改会议
                    retCode = meetingManager.modifyMeeting(meetingInfo);
                    what = HANDLER_MODIFY_MEETING_FINISH;
                } else {
                    //创建会议
                    retCode = meetingManager.createMeeting(meetingInfo);
                    what = HANDLER_CREATE_RESERVE_MEETING_FINISH;
                }
                // arg1 carries the return code, and what selects the create or modify branch of
                // the callback. Both branches dismiss the waiting dialog.
                Message message = innerHandler.obtainMessage(what, retCode, 0);
                innerHandler.sendMessage(message);
            }
        });
    }

    @Override
    protected void onClickBack() {
        super.onClickBack();
        // Closes the screen without saving any changes.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through onClickBack too, so both ways out share the same
        // handling.
        super.onBackPressed();
        onClickBack();
    }
}
