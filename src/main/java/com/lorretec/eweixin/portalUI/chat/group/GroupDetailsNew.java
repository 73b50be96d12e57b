/*
 * Runs the Android screen that shows one chat group's details and settings, tied to the chat
 * session given in the launching intent. childOnCreate reads the group and session IDs, binds the
 * views, attaches listeners and registers broadcast receivers. Every onResume reloads the local
 * group, session and icon data and starts a background sync of group info and members. Network
 * actions such as exit or dismiss, notify-off, pinning, message reporting, member add and remove,
 * new-member history and mute each run on a new thread and post a result code to mHandler, which
 * updates views on the UI thread and closes the waiting dialog. hasAdminPower and hasOwnerPower,
 * checked against groupPersons, decide which controls appear, and GroupDetailsAdapter fills the
 * member icon grid.
 */
package com.lorretec.eweixin.portalUI.chat.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.common.util.UiUtil;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.commonUI.callback.CallbackCenter;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.chat.ChatConfig;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.PersonNameManager;
import com.lorretec.eweixin.portal.chat.SimplePersonReceiver;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupPerson;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.file.DownloadRecordManager;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.chat.chatinfo.ChatMediaClassifyActivity;
import com.lorretec.eweixin.portalUI.chat.search.ChatSearchActivity;
import com.lorretec.eweixin.portalUI.chatGroup.ChatGroupMemberListActivity;
import com.lorretec.eweixin.portalUI.chatGroup.ShowGroupBulletinActivity;
import com.lorretec.eweixin.portalUI.contact.ChooseUtil;
import com.lorretec.eweixin.portalUI.contact.ShowPersonDetailActivity;
import com.lorretec.eweixin.portalUI.file.ShowSessionFilesActivity;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.setting.PersonEditActivity;
import com.lorretec.eweixin.portalUI.setting.gesture.CheckPassWordDialog;
import com.lorretec.eweixin.portalUI.utils.AlertDialogs;
import com.lorretec.eweixin.portalUI.utils.AutoCloseDialog;
import com.lorretec.eweixin.portalUI.utils.BundleExtra;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailsNew extends TitleManageActivity {

    private static final String TAG = "GroupDetails";
    private TextView mGroupId;

    /**
     * Read from the "groupID" intent extra, which defaults to 0 when absent. Broadcasts are
     * matched against it, and every module call on this screen uses it.
     */
    private int groupID;


    private TextView mGroupOwner;
    private TextView mGroupName;//chat_info_group name
    private TextView mGroup_members_count;//chat_info_group_members_about_count

    private CheckBox mGroup_new_msg_hint;//chat_info_group mobile new msg notify off check box
    private CheckBox mChatSetTop;// set top check box

    private LinearLayout group_name_linearlayout;//change group's name
    private LinearLayout group_manage_linearlayout;
    private LinearLayout group_member_count_linearlayout;
    private ImageView group_name_more;
    private ImageView groupIcon;
    private TextView groupNameTitle;
    private TextView retry;
    private LinearLayout mGroupFile; //to check chat group files
    private LinearLayout chat_image_layout;//chat_image_layout
    private LinearLayout chat_video_layout;
    private LinearLayout mGetmember_Hint;//group member get hint
    private LinearLayout mGetmember_fail;
    private LinearLayout mGroupBulletin;

    private ImageView nextImage;
    /**
     * Set in refreshGroupDetails to whether the current user has admin power, then passed to the
     * bulletin screen as its "isGroupBulletin" extra.
     */
    private boolean isGroupBulletin;
    private LinearLayout chatsearchlog_linearlayout;
	/**
	 * When true, initView hides the chat-search row, so it must be read before initView runs.
	 */
	private boolean isfromSearch;


    /**
     * The last member list loaded from the local module by refreshGroupDetails. It stays null
     * until the first successful load. Role checks, the exit flow and the grid adapter all read
     * this shared list.
     */
    private List<ChatGroupPerson> groupPersons;

    private ImageView addGroupMember, removeGroupMember;

    private TextView exitButton;

    /**
     * Looked up by local session ID in childOnCreate. It is replaced after a successful pin or
     * report-flag change and on a matching session-change broadcast, so later reads see the
     * server-confirmed flags.
     */
    private ChatSession mSession;


    private CheckBox messageReportBox;
    /**
     * Assigned to this at the start of childOnCreate, before initView builds the adapter, whose
     * constructor takes its LayoutInflater from this field.
     */
    Context context;
    private LinearLayout mGroupQRcode;

    private AddGroupMemberReceiver receiver;
    private LocalBroadcastManager mLocalBroadcastManager;

    private String sessionID;
    /**
     * The local group record, or null when the module has none for groupID. The bulletin, QR,
     * exit-dialog and add-member handlers read its fields directly.
     */
    private ChatGroup mChatGroup;
    private ScrollView mScrollLayout;

    // Group friends image
    private GridView mGroupFriendIconGrid;

    /**
     * Created empty in initView and filled by refreshGroupDetails through setDataChange.
     */
    private GroupDetailsAdapter adapter;

    /**
     * The signed-in user's ID, compared against group roles by hasAdminPower, hasOwnerPower and
     * isGroupUser.
     */
    private int userID;

    /**
     * Values of Message.what that workers send to mHandler. Each value selects one branch of the
     * handler's switch.
     */
    public static final int IS_SHOW_MUTE_BTN = 1;
    public static final int NEW_MSG_HINT = 2;
    public static final int EXIT_GROUP = 3;
    public static final int SYNC_GROUP_MEMBER_OVER = 4;
    public static final int SET_SESSION_TOP_RESULT = 5;
    public static final int ADD_GROUP_MEMBER = 6;
    public static final int REMOVE_GROUP_MEMBER = 7;
    public static final int SYNC_GROUP_PERSON_OVER = 8;
    public static final int MODIFY_GROUPNAME = 9;
    public static final int SET_SESSION_MSG_REPORT_FLAG = 10;
    public static final int REMOVE_MEMBER_RESULT = 11;
    public static final int MODIFY_NEWMEMBER_HISTORY = 12;
    public static final int REFRESH_MUTE_STATE = 13;

    /**
     * Registered in registerListenter and unregistered in onDestroy. It forwards name updates to
     * oReceiveListener.
     */
    private SimplePersonReceiver mPersonReceiver;
    private LinearLayout mNewMemerRecentLl;
    private CheckBox mNewMemerRecentCb;
    private TextView mNewMemerRecentTv;
    private TextView muteBtn;
    private CheckBox muteControl;
    private TextView groupMuteState;
    /**
     * Null until deleteGroupMember first registers a MemberSelectCallback. The same ID is then
     * reused on every later delete and released in onDestroy.
     */
    private String selectCallbackID;

    /**
     * Redraws the member grid whenever person name info arrives, so tiles that drew before a name
     * was known pick it up on the next getView.
     */
    private SimplePersonReceiver.onReceiveListener oReceiveListener = new SimplePersonReceiver.onReceiveListener() {
        @Override
        public void onReceiveAction(List<PersonNameManager.SimplePersonInfo> simplePersonInfos) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };
    private LinearLayout titleBar;
    private View titleContent;
    /**
     * Zero or negative: the distance, in pixels, that the title content is shifted when the screen
     * opens, at most 68dp. setTitleScrollListener sets it, and the scroll listener uses it as the
     * lower bound for the title's scrollY.
     */
    private int titleScrollOffset;

    /**
     * The steps run in a fixed order. The layout must be set before initView looks up views.
     * isfromSearch must be read before initView hides the search row. Listeners are attached only
     * after the views exist, and the title scroll setup needs titleBar, titleContent and
     * mScrollLayout from initView.
     */
    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        context = this;
        // set the view layout
        setContentView(R.layout.activity_chat_group_info_new);
        groupID = getIntent().getIntExtra("groupID", 0);
        sessionID = getIntent().getStringExtra("localSessionID");

        // Looked up before any view binds. Later handlers read flags from this session without
        // rechecking it.
        mSession = ChatModule.getInstance().getChatSession(sessionID);

        userID = UserManager.getInstance().getCurrUserID();
		isfromSearch=getIntent().getBooleanExtra("isfromnewsearch", false);
        initView();

        registerListenter();


        setTitleScrollListener();
    }

    /**
     * Gives the title a collapsing effect. After layout it shifts the title content by up to 68dp,
     * depending on how much the scroll content overflows the screen below the title bar. As the
     * user scrolls, it moves the title back toward its natural position. Example: screen 1920px,
     * title bar 150px, content 1900px gives 1900 - 1770 = 130px of excess. At 3x density 68dp is
     * 204px, so 130 stays and titleScrollOffset becomes -130. Content of 1700px gives -70, which
     * is clamped to 0, so nothing shifts.
     */
    private void setTitleScrollListener() {
        // The following listener is only supported when API version >=23
        View scrollContent= findViewById(R.id.scroll_content);

        // View.setOnScrollChangeListener exists only from API 23. Below that, the title is never
        // shifted and no scroll listener is attached.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // Posted so the code runs after layout. Before layout, titleBar.getHeight and
        // scrollContent.getHeight would both return 0.
        titleContent.post(new Runnable() {
            @Override
            public void run() {
                int screenHeight = AndroidUtil.getScreenHeight(context);
                int titleBarHeight = titleBar.getHeight();
                int useableScreenHeight = screenHeight - titleBarHeight;
                int contentHeight = scrollContent.getHeight();
                int useableHeight = contentHeight - useableScreenHeight;
                int TITLE_MAX_SCROLL = AndroidUtil.dip2px(context, 68);
                // Caps the shift at 68dp. The check below raises a negative excess, meaning the
                // content fits on screen, to 0.
                if(useableHeight!=0){
                    if(useableHeight > TITLE_MAX_SCROLL){
                        useableHeight = TITLE_MAX_SCROLL;
                    }
                }
                if(useableHeight < 0){
                    useableHeight = 0;
                }
                titleScrollOffset = 0-useableHeight;

                // A negative y in scrollBy moves the drawn title content down inside its view by
                // that many pixels.
                titleContent.scrollBy(0,titleScrollOffset);
            }
        });
        // Works in three bands of scrollY. At 0 it puts the title back at the full offset. Within
        // the offset distance it moves the title by the scroll delta, clamped to keep its scrollY
        // between titleScrollOffset and 0. Beyond that it returns the title to 0. Example with
        // offset -130: scrolling 0 to 40 gives delta 40 and the title goes -130 to -90. Scrolling
        // back 40 to 10 gives delta -30, and the room left is 130 - 90 = 40, so the title goes to
        // -120.
        mScrollLayout.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int absTitleScrollOffset = Math.abs(titleScrollOffset);
                if(scrollY==0){
                    int titleScrollY = titleContent.getScrollY();
                    // Scrolling by offset minus the current value lands scrollY exactly on
                    // titleScrollOffset, even if fast flings skipped intermediate steps.
                    titleContent.scrollBy(0,titleScrollOffset-titleScrollY);
                }else if(scrollY<=absTitleScrollOffset){
                    int divValue = scrollY - oldScrollY;

                    int y = titleContent.getScrollY();
                    int absY = Math.abs(y);
                    if(divValue>0){
                        //如果变化值大于自身,则直接归为0
                        if(divValue>absY){
                            divValue = absY;
                        }
                    }else{
                        int absDivValue = Math.abs(divValue);
                        // The room left before the title would pass its full offset. A larger
                        // backward delta is cut to that room, so scrollY never drops below
                        // titleScrollOffset.
                        int newIntY = absTitleScrollOffset - absY;
                        if(absDivValue>newIntY){
                            divValue = 0-newIntY;
                        }
                    }
                    titleContent.scrollBy(0,divValue);
                }else{
                    // Past the offset band the title is at or below 0, so scrolling by the
                    // absolute value of y brings it exactly back to 0.
                    int y = titleContent.getScrollY();
                    y = Math.abs(y);
                    titleContent.scrollBy(0,y);
                }


            }
        });
    }

    /**
     * Runs initData on every resume. Returning from the rename, bulletin, manage, member-list or
     * chooser screens therefore redraws from local data and starts a fresh member sync.
     */
    @Override
	protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Only binds views and creates the grid adapter. Click and check listeners are attached later
     * in registerListenter, and data arrives in initData.
     */
    private void initView() {
        titleBar = (LinearLayout)findViewById(R.id.title_layout);
        titleContent = findViewById(R.id.title_content);
        setTitleName(getResources().getString(R.string.m02_l_group_name));
        mScrollLayout = (ScrollView) findViewById(R.id.scroll_layout);
        group_member_count_linearlayout = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.grid_tools_item_layout);

        chatsearchlog_linearlayout = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.go_to_message_icon);
        
		// Depends on isfromSearch having been read in childOnCreate before initView was called.
		if(isfromSearch)
		{
			chatsearchlog_linearlayout.setVisibility(View.GONE);
		}

        group_name_linearlayout = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.web_back);
        //switch   new_msg_hint
        mGroup_new_msg_hint = (CheckBox) findViewById(com.jrmf360.rplib.R.id.send_window);
        mChatSetTop = (CheckBox) findViewById(com.jrmf360.rplib.R.id.position_line);
        muteBtn = (TextView) findViewById(com.jrmf360.rplib.R.id.image_info2);
        messageReportBox = (CheckBox) findViewById(com.jrmf360.rplib.R.id.filemanager_group_icon);

        mGetmember_Hint = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.app_img_frm);
        mGetmember_fail = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.app_new_icon);
        retry = (TextView) findViewById(com.jrmf360.rplib.R.id.tv_addpic);//点击重试
        groupIcon = (ImageView) findViewById(com.jrmf360.rplib.R.id.modify_gestureentry_linearlayout);
        groupNameTitle = (TextView) findViewById(com.jrmf360.rplib.R.id.my_progress);
        mGroupBulletin = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.tv_save);
        //群聊二维码
        mGroupQRcode = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.anxin_divider);
        //click file manage
        mGroupFile = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.person_detail_top_phone);
        chat_image_layout = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.contact_information_layout);
        chat_video_layout = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.invalid_layout);

        nextImage = (ImageView) findViewById(com.jrmf360.rplib.R.id.low_char_row_three_5);
        group_name_more = (ImageView) findViewById(com.jrmf360.rplib.R.id.more_icon);
        mGroupName = (TextView) findViewById(com.jrmf360.rplib.R.id.group_member);//chat_info_groupname
        mGroupOwner = (TextView) findViewById(com.jrmf360.rplib.R.id.iv_pic);//chat_info_groupowner

        mGroup_members_count = (TextView) findViewById(com.jrmf360.rplib.R.id.tv_tools_name);

        exitButton = (TextView) findViewById(com.jrmf360.rplib.R.id.gestureentry_setting_text); // exit group
        // Group friends image

        mGroupFriendIconGrid = (GridView) findViewById(com.jrmf360.rplib.R.id.notification_space);

        group_manage_linearlayout = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.wheelView);

        mGroupId = (TextView) findViewById(com.jrmf360.rplib.R.id.modify_gestureentry_setting_text);
        mNewMemerRecentCb = (CheckBox) findViewById(com.jrmf360.rplib.R.id.china_languageName);
        mNewMemerRecentLl = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.en_layout);
        mNewMemerRecentTv = (TextView) findViewById(com.jrmf360.rplib.R.id.en_languageName);
        muteControl = (CheckBox) findViewById(com.jrmf360.rplib.R.id.about_name);
        groupMuteState = (TextView) findViewById(com.jrmf360.rplib.R.id.rotate_bar);

        adapter = new GroupDetailsAdapter();
        mGroupFriendIconGrid.setAdapter(adapter);
    }

    /**
     * Rebuilds the visible group state from the local module without any network call. It returns
     * early, leaving every view and groupPersons unchanged, when the group is missing locally.
     * Admins get an enabled rename row and bulletin editing. The owner gets dismiss wording and
     * the manage row. A non-empty member list shows the count, the owner and the grid, while an
     * empty one shows the syncing hint. It ends by setting up the new-member-history controls from
     * a corporate config flag.
     */
    private void refreshGroupDetails() {
        // Assigns mChatGroup and null-checks it in one step, so a failed lookup also clears the
        // field for the click handlers.
        if (null == (mChatGroup = ChatGroupModule.getInstance().getChatGroupInfo(groupID))) {
            return;
        }
        groupPersons = ChatGroupModule.getInstance().getChatGroupAllPersons(mChatGroup.id);

        groupNameTitle.setText(mChatGroup.name);
        mGroupName.setText(mChatGroup.name);
        mGroupId.setText("(" + mChatGroup.id +")");
        if (hasAdminPower(groupPersons)) {
            group_name_linearlayout.setEnabled(true);
            group_name_more.setVisibility(View.VISIBLE);
            isGroupBulletin = true;
        } else {
            group_name_linearlayout.setEnabled(false);
            group_name_more.setVisibility(View.GONE);
            isGroupBulletin = false;
        }
        // An empty list is treated as "not synced yet" and shows the hint. The
        // SYNC_GROUP_MEMBER_OVER branch switches it to the failure panel when the sync also
        // failed.
        if (groupPersons.size() > 0) {
            mGroup_members_count.setVisibility(View.VISIBLE);
            nextImage.setVisibility(View.VISIBLE);
            mGroupFriendIconGrid.setVisibility(View.VISIBLE);
            mGetmember_fail.setVisibility(View.GONE);
            mGetmember_Hint.setVisibility(View.GONE);

            // The shown count comes from a separate module query, not from groupPersons.size().
            int groupMemberCount = ChatGroupModule.getInstance().getChatGroupPersonCount(groupID);
            mGroup_members_count.setText(groupMemberCount + " "
                    + getResources().getString(R.string.m02_str_chat_group_person));

            setChatGroupOwner(groupPersons);

            adapter.setDataChange(groupPersons);
        } else {
            mGroup_members_count.setVisibility(View.GONE);
            nextImage.setVisibility(View.GONE);
            mGroupFriendIconGrid.setVisibility(View.GONE);
            mGetmember_fail.setVisibility(View.GONE);
            mGetmember_Hint.setVisibility(View.VISIBLE);
        }

        // Owner status controls both the exit button wording and the manage row. Ownership is
        // checked separately from admin power.
        if (this.hasOwnerPower(groupPersons)) {
            exitButton.setText(getResources().getString(R.string.m02_str_chat_group_dismiss));
            group_manage_linearlayout.setVisibility(View.VISIBLE);
        } else {
            exitButton.setText(getResources().getString(R.string.m02_str_chat_group_exit));
            group_manage_linearlayout.setVisibility(View.GONE);
        }

        // When the corporate config allows history for new members, admins get a live switch and
        // other users get a read-only label showing the group's current value.
        boolean b = getCanGetHistoryCorpConfig();
        if (b == true) {
            boolean allowNewMemberHistory = mChatGroup.getAllowNewMemberHistory();
            if (hasAdminPower(groupPersons)) {
                mNewMemerRecentCb.setVisibility(View.VISIBLE);
                mNewMemerRecentTv.setVisibility(View.GONE);
                mNewMemerRecentCb.setChecked(allowNewMemberHistory);
                // A new listener replaces the old one on each refresh. The isPressed guard skips
                // the setChecked call just above and the rollback in MODIFY_NEWMEMBER_HISTORY, so
                // only a real tap sends a request.
                mNewMemerRecentCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        //判断是否是手动点击
                        if (!buttonView.isPressed()) {
                            return;
                        }
                        sendNewMemerRecentValue(isChecked);
                    }
                });
            } else {
                mNewMemerRecentCb.setVisibility(View.GONE);
                mNewMemerRecentTv.setVisibility(View.VISIBLE);
                if (allowNewMemberHistory) {
                    mNewMemerRecentTv.setText(getResources().getString(R.string.m02_l_group_opened));
                } else {
                    mNewMemerRecentTv.setText(getResources().getString(R.string.m02_l_group_closed));
                }
            }
        }else{
            // When the config disallows history, admins still see the switch but it stays
            // unchecked. Any change is reset to false and answered with an informational dialog
            // that has no confirm button, and no request is sent.
            if(hasAdminPower(groupPersons)){
                mNewMemerRecentCb.setVisibility(View.VISIBLE);
                mNewMemerRecentTv.setVisibility(View.GONE);
                mNewMemerRecentCb.setChecked(false);
                mNewMemerRecentCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                        // Resetting here keeps the switch unchecked whatever the user tapped.
                        mNewMemerRecentCb.setChecked(false);
                        final CheckPassWordDialog dialog = new CheckPassWordDialog(context, R.style.check_dialog, 0);
                        dialog.setTitleStr(getResources().getString(R.string.m02_l_group_set_new_member_recent_scan_unable_title))
                                .setMessage(getResources().getString(R.string.m02_l_group_set_new_member_recent_scan_unable))
                                .setShowEdit(false).hidePositiveBtn().setClickListener(new CheckPassWordDialog.OnPopuClickListener() {
                            @Override
                            public void onSureClick(CheckPassWordDialog dialogIn, String pwd) {
                                dialogIn.dismiss();
                            }

                            @Override
                            public void onCancelClick() {
                                dialog.dismiss();
                            }
                        }).show();
                    }
                });
            }else{
                // Without the config flag, non-admins always see the closed label, whatever the
                // group's own setting is.
                mNewMemerRecentCb.setVisibility(View.GONE);
                mNewMemerRecentTv.setVisibility(View.VISIBLE);
                mNewMemerRecentTv.setText(getResources().getString(R.string.m02_l_group_closed));
                mNewMemerRecentTv.setOnClickListener(null);
            }
        }
    }


    /**
     * Sets the report checkbox first. Its listener returns early because the new state equals
     * getMessageReportState. The group details refresh only when the group exists locally, but a
     * sync always starts so a missing group can still be fetched. Pin state comes from
     * setSessionTopTime, where 0 means not pinned. For groupSubType 1 a bundled drawable replaces
     * the module-generated icon.
     */
    private void initData() {
        messageReportBox.setChecked(getMessageReportState());
        mChatGroup = ChatGroupModule.getInstance().getChatGroupInfo(groupID);
        if (mChatGroup != null) {
            refreshGroupDetails();
        }
        // Starts a background thread. Its result comes back later as SYNC_GROUP_MEMBER_OVER, after
        // the rest of initData has already drawn the local state.
        syncChatGroupPerson();

        mGroup_new_msg_hint.setChecked(mSession.mobileMsgNotifyOff);
        mChatSetTop.setChecked((mSession.setSessionTopTime == 0 ? false : true));

        Bitmap bb;
        if(mChatGroup != null && mChatGroup.groupSubType == 1) {
            bb = BitmapFactory.decodeResource(context.getResources(), R.drawable.biz_group_icon);
        }else {
            bb = ChatGroupModule.getInstance().getChatGroupIcon(groupID, ChatGroup.ChatGroupType.GROUP);
        }
        groupIcon.setImageBitmap(bb);
    }

    /**
     * Listens on the local broadcast manager for group info, member, contact icon and session
     * changes, and registers the person-name receiver with the Context. It attaches every click
     * and check listener here, once, after initView.
     */
    private void registerListenter() {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        receiver = new AddGroupMemberReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("kk.chatGroup.person.change");
        filter.addAction("kk.chatGroup.info.change");
        filter.addAction("EWeixin.KK.eweixin.contactorIconChange");
        filter.addAction("kk.session.change");
        mLocalBroadcastManager.registerReceiver(receiver, filter);
        mPersonReceiver = new SimplePersonReceiver(oReceiveListener);
        mPersonReceiver.register(this);
        // Puts the screen back into the syncing-hint state before retrying, so a second failure
        // can switch the hint to the failure panel again.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGetmember_Hint.setVisibility(View.VISIBLE);
                mGroup_members_count.setVisibility(View.GONE);
                mGetmember_fail.setVisibility(View.GONE);
                mGroupFriendIconGrid.setVisibility(View.GONE);
                nextImage.setVisibility(View.GONE);
                syncChatGroupPerson();
            }
        });

        // Only reachable for admins, because refreshGroupDetails disables this row for other
        // users.
        group_name_linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent groupNameIntent = new Intent(GroupDetailsNew.this, PersonEditActivity.class);
                groupNameIntent.putExtra("isGroupName", true);
                groupNameIntent.putExtra("groupID", groupID);
                startActivity(groupNameIntent);
            }
        });

        // The isPressed guard matters because the NEW_MSG_HINT rollback and initData both set this
        // box in code.
        mGroup_new_msg_hint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //判断是否是手动点击
                if (!buttonView.isPressed()) {
                    return;
                }
                mNewMsgHintChecked(buttonView, isChecked);
            }
        });
        mChatSetTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //判断是否是手动点击
                if (!buttonView.isPressed()) {
                    return;
                }
                mChatSetTopChecked(buttonView, isChecked);
            }
        });
        // The switch is visible only to admins, as set in refreshMute. Non-admins see the
        // groupMuteState label instead.
        muteControl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!buttonView.isPressed()){
                    return;
                }
                setGroupMute(isChecked);
            }
        });

        //exit group click
        exitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialogs dialogs = new AlertDialogs(GroupDetailsNew.this);
                dialogs.setTitle("");

                if (hasOwnerPower(groupPersons)) {
                    dialogs.setMessage(getResources().getString(R.string.m02_str_chat_group_admin_exit_prompt));
                } else {
                    boolean isLocalGroupUser = ChatGroupModule.getInstance().isGroupUser(groupPersons, userID);
                    if (isLocalGroupUser) {
                        AutoCloseDialog dialog = new AutoCloseDialog(GroupDetailsNew.this);
                        dialog.setDialogMessage(getResources().getString(
                                R.string.m02_str_chat_group_depart_exit_prompt));
                        dialog.show(2 * 1000);
                        return;
                    } else {
                        dialogs.setMessage(getResources().getString(R.string.m02_str_chat_group_exit_prompt));
                    }
                }

                // Reads mChatGroup.name, so this handler relies on the group having been found
                // locally.
                dialogs.setEditText(mChatGroup.name);
                dialogs.setOnSureListenner(new AlertDialogs.OnButtonListenner() {
                    @Override
                    public void onSureListener(String text) {
                        exitGroup();
                    }

                    @Override
                    public void onCancleListener() {
                    }
                });

                dialogs.show(getWindow().getDecorView(), false, false);
            }
        });
        // setting messages need to report or not....
        messageReportBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.error("===", mSession.getReport_flag().name() + ",isChecked:" + isChecked);

                if (getMessageReportState() == isChecked) {
                    return;
                } else {
                    if (ChatConfig.isForceMsgReport()) {
                        messageReportBox.setChecked(getMessageReportState());
                        Toast.makeText(context, getResources().getString(R.string.m02_str_msgreport_forced), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only the UN_CONNECT state blocks the request here. Any other connection
                    // state lets it go ahead.
                    if (CommunicatorManager.getInstance().getCmdConnectState() == CommunicatorManagerInterface.ConnState.UN_CONNECT) {
                        messageReportBox.setChecked(getMessageReportState());
                        Toast.makeText(context, getResources().getString(R.string.m02_str_net_connect_err), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Log.error("===", "onCheckedChanged");
                    // The target flag is derived from the session's current flag, not from
                    // isChecked, so the request always flips whatever the server last confirmed.
                    final ChatSession.E_REPORT_FLAG toFlag = (mSession.getReport_flag() ==
                            ChatSession.E_REPORT_FLAG.NEED_REPORT ? ChatSession.E_REPORT_FLAG.NO_NEED_REPORT : ChatSession.E_REPORT_FLAG.NEED_REPORT);

                    WaittingDialog.initWaittingDialog(context, "");

                    new Thread() {
                        @Override
                        public void run() {
                            int rst = ChatModule.getInstance().setSessionMessageReportFlag(mSession.localSessionId, mSession.serverSessionId, toFlag);
                            Message msg = mHandler.obtainMessage();
                            msg.what = SET_SESSION_MSG_REPORT_FLAG;
                            msg.arg1 = rst;
                            mHandler.sendMessage(msg);
                        }
                    }.start();
                }
            }
        });


        mGroupBulletin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent chatGroupAnnouncementIntent = new Intent(GroupDetailsNew.this,
                        ShowGroupBulletinActivity.class);
                // Passes the cached bulletin text and the admin flag computed in
                // refreshGroupDetails.
                chatGroupAnnouncementIntent.putExtra("bulletin", mChatGroup.bulletin);
                chatGroupAnnouncementIntent.putExtra("isGroupBulletin", isGroupBulletin);
                chatGroupAnnouncementIntent.putExtra("groupID", groupID);
                startActivity(chatGroupAnnouncementIntent);
            }
        });
        group_member_count_linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(GroupDetailsNew.this, ChatGroupMemberListActivity.class);
                i.putExtra("groupID", groupID);
                i.putExtra("chooseMode", 0);
                i.putExtra("title", getResources().getString(R.string.m02_show_group_mebs));
                startActivity(i);
            }
        });
        chatsearchlog_linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupDetailsNew.this, ChatSearchActivity.class);
                intent.putExtra(BundleExtra.localSessionId, sessionID);
                startActivity(intent);
            }
        });
        group_manage_linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, GroupManageActivity.class);
                i.putExtra("groupID", groupID);
                startActivity(i);
            }
        });
        mGroupQRcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, GroupQRActivity.class);
                i.putExtra("groupname", mChatGroup.name);
                // The group ID is sent as a String, by concatenating it with an empty string.
                i.putExtra("groupid", "" + mChatGroup.id);
                i.putExtra("groupownername", mChatGroup.createName);
                i.putExtra("groupownerid", mChatGroup.createrID);
                startActivity(i);
            }
        });
        //click file
        mGroupFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击文件管理进入文件列表界面
                Intent i = new Intent(context, ShowSessionFilesActivity.class);
                // ShowSessionFilesActivity receives the server session ID under "sessionID" and
                // the local one under "localSessionID".
                i.putExtra("sessionID", mSession.serverSessionId);
                i.putExtra("localSessionID", mSession.localSessionId);
                i.putExtra("type", DownloadRecordManager.VISIT_TYPE.FILE_BROWSER);
                startActivity(i);
            }
        });

        //click image
        chat_image_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores the tap when UiUtil reports a continuous click, so rapid double taps
                // open only one media screen.
                if(UiUtil.getInstance().isContinuousClick()){
                    return;
                }
                //点击图片进入图片列表界面
                Intent i = new Intent(context, ChatMediaClassifyActivity.class);
                i.putExtra("localSessionID", mSession.localSessionId);
                i.putExtra("isVideo", false);
                startActivity(i);

            }
        });
        //click video
        chat_video_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UiUtil.getInstance().isContinuousClick()){
                    return;
                }
                Intent intent = new Intent(context, ChatMediaClassifyActivity.class);
                intent.putExtra("localSessionID", mSession.localSessionId);
                intent.putExtra("isVideo", true);
                startActivity(intent);

            }
        });


    }

    /**
     * Scans every person with the OWNER role, shows that person's name, and makes the owner row
     * open their profile. If several match, the last one wins. If none match, the text and
     * listener keep whatever the previous refresh set.
     */
    private void setChatGroupOwner(List<ChatGroupPerson> list) {
        for (ChatGroupPerson person : list) {
            if (person.getRole() == ChatGroupMember.ChatGroupMemberRole.OWNER) {
                mGroupOwner.setText(person.getName_i18n().value());
                final int ownerID = person.getPersonId();
                LinearLayout chat_group_info_groupowner_linearlayout = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.btn_no);
                chat_group_info_groupowner_linearlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ShowPersonDetailActivity.class);
                        intent.putExtra("userID", ownerID);
                        context.startActivity(intent);

                    }
                });
            }
        }
    }

    /**
     * Feeds the member icon grid at most six tiles. Admins see the first four members followed by
     * an add tile and a remove tile. Others see the first six members. The two negative IDs mark
     * the action tiles, so getView and the click handlers can tell them apart from real members.
     */
    class GroupDetailsAdapter extends BaseAdapter {
        private static final int MEMBER_ID_ADD = -1000;
        private static final int MEMBER_ID_DEL = -1001;

        private List<ChatGroupPerson> showList;
        private LayoutInflater inflater;

        public GroupDetailsAdapter() {
            showList = new ArrayList<ChatGroupPerson>();
            inflater = LayoutInflater.from(context);
        }

        // create ShowList from personList
        private void createShowList(List<ChatGroupPerson> list) {
            showList.clear();

            if (hasAdminPower(groupPersons)) {// show add & remove
                ChatGroupPerson p1 = new ChatGroupPerson();
                p1.setPersonId(MEMBER_ID_ADD);
                ChatGroupPerson p2 = new ChatGroupPerson();
                p2.setPersonId(MEMBER_ID_DEL);
                List<ChatGroupPerson> list2;
                if (list.size() > 4) {
                    // subList is a view of the list, and addAll then copies those elements into
                    // showList.
                    list2 = list.subList(0, 4);
                } else {
                    list2 = list;
                }
                showList.addAll(list2);
                showList.add(p1);
                showList.add(p2);
            } else {// show members only
                List<ChatGroupPerson> list2;
                if (list.size() > 6) {
                    list2 = list.subList(0, 6);
                } else {
                    list2 = list;
                }
                showList.addAll(list2);
            }

        }

        /**
         * Copies the caller's list first, so the subList taken in createShowList reads from this
         * private copy rather than from groupPersons.
         */
        public void setDataChange(List<ChatGroupPerson> list) {
            List<ChatGroupPerson> pl = new ArrayList<ChatGroupPerson>();
            pl.clear();
            pl.addAll(list);
            createShowList(pl);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return showList.size();
        }

        @Override
        public Object getItem(int position) {
            return showList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Uses a ViewHolder stored in the view's tag to reuse cells. Every branch resets the
         * image, click listener and name, because a recycled cell may last have shown a different
         * kind of tile.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            final ChatGroupPerson person = showList.get(position);
            View tmpView;
            if (convertView == null) {
                holder = new ViewHolder();
                tmpView = inflater.inflate(R.layout.chat_discusssgroup_info_grid_item, null);
                holder.icon = (ImageView) tmpView.findViewById(com.jrmf360.rplib.R.id.read_status);
                holder.name = (TextView) tmpView.findViewById(com.jrmf360.rplib.R.id.tv_bankname);
                holder.del = (ImageView) tmpView.findViewById(com.jrmf360.rplib.R.id.more_msg_parent);
                tmpView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                tmpView = convertView;
            }
            holder.icon.setVisibility(View.VISIBLE);
            Log.error("TAG", "position :" + position);
            if (person.getPersonId() == MEMBER_ID_ADD) {
                holder.icon.setImageResource(com.jrmf360.rplib.R.color.navpage);
                holder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addGroupMember();
                    }
                });
                holder.name.setVisibility(View.VISIBLE);
                holder.name.setText(context.getResources().getString(R.string.m02_str_chat_discuss_add_member));
            } else if (person.getPersonId() == MEMBER_ID_DEL) {
                holder.icon.setImageResource(R.drawable.delete_group_members);
                holder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteGroupMember();
                    }
                });
                holder.name.setText(context.getResources().getString(R.string.m02_str_chat_del));
                holder.name.setVisibility(View.VISIBLE);
            } else {
                // The member's picture comes from ContactModule, keyed by person ID and display
                // name.
                Bitmap bitmap = ContactModule.getInstance().getPersonIcon(person.getPersonId(),
                        person.getName_i18n().value());
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                holder.icon.setImageDrawable(drawable);
                holder.del.setVisibility(View.GONE);
                holder.icon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Reads the person again by position when the tile is clicked, and skips
                        // the action IDs in case the cell now shows one.
                        ChatGroupPerson person = showList.get(position);
                        if (person.getPersonId() == MEMBER_ID_ADD || person.getPersonId() == MEMBER_ID_DEL) {
                            return;
                        }
                        Intent intent = new Intent(context, ShowPersonDetailActivity.class);
                        intent.putExtra("userID", person.getPersonId());
                        context.startActivity(intent);
                    }
                });
                holder.name.setVisibility(View.VISIBLE);
                holder.name.setText(person.getName_i18n().value());
            }

            return tmpView;
        }

        class ViewHolder {
            ImageView icon;
            TextView name;
            ImageView del;
        }
    }

    /**
     * Created with the no-argument constructor while the activity is built, so it runs on the main
     * looper. Worker threads send their results here, and all view changes and waiting-dialog
     * dismissals happen on the UI thread.
     */
    @SuppressWarnings({"unchecked"})
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case IS_SHOW_MUTE_BTN:
                    // obj is the new notify-off value. When notifications are turned off, muteBtn
                    // is hidden.
                    boolean status = (Boolean) msg.obj;
                    if (status) {
                        muteBtn.setVisibility(View.GONE);
                    } else {
                        muteBtn.setVisibility(View.VISIBLE);
                    }
                    break;
                case MODIFY_GROUPNAME: {
                    // obj is an Integer error code. Only 0 re-renders the name, as a
                    // SpannableString built by FaceModule from mChatGroup.name.
                    int errorCode = (Integer) msg.obj;
                    if (errorCode == 0) {
                        SpannableString nick = FaceModule.convertStringNew(GroupDetailsNew.this, mChatGroup.name);
                        mGroupName.setText(nick);
                        groupNameTitle.setText(nick);
                    } else {
                        CustemToast.showToast(GroupDetailsNew.this, getResources().getString(R.string.m02_str_chat_discuss_modify_name_fail));
                    }
                    WaittingDialog.endWaittingDialog();
                    break;
                }
                case NEW_MSG_HINT:
                    // obj holds the boxed result code, and equals(0) compares it with a boxed
                    // Integer 0. Any other code flips the box back to its state before the tap.
                    if (!msg.obj.equals(0)) {
                        mGroup_new_msg_hint.setChecked(!mGroup_new_msg_hint.isChecked());
                        CustemToast.showToast(GroupDetailsNew.this, getResources().getString(R.string.m02_str_chat_group_saving_fail));
                    }
                    WaittingDialog.endWaittingDialog();
                    break;
                case EXIT_GROUP:
                    // The owner check is repeated when the result arrives, so the toast wording
                    // matches the role at that moment. Success calls ActivityManager.backToSecond.
                    // Codes 301 and 305 have their own messages, and any other code gets a failure
                    // message for the user's role.
                    int result = (Integer) msg.obj;
                    boolean isAdmin = hasOwnerPower(groupPersons);
                    if (result == 0) {
                        if (isAdmin) {
                            CustemToast.showToast(GroupDetailsNew.this,getResources()
                                    .getString(R.string.m02_str_chat_group_admin_exit_succ));
                        } else {
                            CustemToast.showToast(GroupDetailsNew.this, getResources()
                                    .getString(R.string.m02_str_chat_group_exit_succ));
                        }
                        ActivityManager.getInstance().backToSecond();
                    } else if (result == 301) {
                        CustemToast.showToast(GroupDetailsNew.this,getResources()
                                .getString(R.string.m02_str_chat_group_cannot_exit));
                    } else if (result == 305){//组织架构群，不予退群
                        CustemToast.showToast(GroupDetailsNew.this,getResources()
                                .getString(R.string.m02_str_chat_group_exist_in_dept));
                    } else {
                        if (isAdmin) {
                            CustemToast.showToast(GroupDetailsNew.this,getResources()
                                    .getString(R.string.m02_str_chat_group_admin_exit_fail));
                        } else {
                            CustemToast.showToast(GroupDetailsNew.this, getResources()
                                    .getString(R.string.m02_str_chat_group_exit_fail));
                        }
                    }
                    WaittingDialog.endWaittingDialog();
                    break;
                case SYNC_GROUP_MEMBER_OVER:
                    // msg.obj carries the sync error code. The screen refreshes from local data and
                    // re-queries the mute state; a failed sync with no cached members shows the
                    // failure panel instead of the syncing hint.
                    refreshGroupDetails();
                    if ((Integer) msg.obj != 0 && (groupPersons == null || groupPersons.size() == 0)) {
                        mGetmember_Hint.setVisibility(View.GONE);
                        mGetmember_fail.setVisibility(View.VISIBLE);
                    }
                    // The mute state is queried again after every member sync, so the mute row's
                    // visibility follows the admin power just computed from the refreshed
                    // groupPersons.
                    syncMuteState();
                    break;
                case SET_SESSION_TOP_RESULT:
                    WaittingDialog.endWaittingDialog();
                    // arg1 is the pin or unpin result code. On success the session is reloaded and
                    // the box follows its setSessionTopTime. On failure the box is flipped back,
                    // because the user's tap had already changed it, and the toast includes the
                    // code.
                    int errorCode = msg.arg1;
                    if (errorCode == 0) {
                        mSession = ChatModule.getInstance().getChatSession(sessionID);
                        mChatSetTop.setChecked((mSession.setSessionTopTime == 0 ? false : true));
                        String toastInfo = (mSession.setSessionTopTime == 0 ? getResources().getString(
                                R.string.m02_str_already_unset_top) : getResources().getString(
                                R.string.m02_str_already_set_top));
                        Toast.makeText(context, toastInfo, Toast.LENGTH_SHORT).show();
                    } else {
                        mChatSetTop.setChecked(!mChatSetTop.isChecked());
                        Toast.makeText(context,
                                getResources().getString(R.string.m02_communicate_failed) + " retCode : " + errorCode,
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                case ADD_GROUP_MEMBER:
                    WaittingDialog.endWaittingDialog();
                    // On success the grid is redrawn from groupPersons as last loaded. The new
                    // members arrive through the SYNC_GROUP_MEMBER_OVER message from the sync that
                    // the worker started.
                    int errCode = msg.arg1;
                    if (errCode == 0) {
                        adapter.setDataChange(groupPersons);
                    } else {
                        // member limit reached
                        if (errCode == 323) {
                            CustemToast.showToast(GroupDetailsNew.this, getResources().getString(
                                    R.string.m01_str_chat_group_member_over));
                        } else {
                            CustemToast.showToast(GroupDetailsNew.this,
                                    getResources().getString(R.string.m02_str_chat_creat_discuss_group_error)
                                            + errCode);
                        }
                    }

                    break;
                case REMOVE_GROUP_MEMBER:
                    break;
                case SET_SESSION_MSG_REPORT_FLAG:
                    WaittingDialog.endWaittingDialog();
                    // On success only the session is reloaded, since the box already shows the new
                    // value. On failure the box is reset from the stored state and the toast
                    // includes the code.
                    int errCode2 = msg.arg1;
                    if (errCode2 == 0) {
                        mSession = ChatModule.getInstance().getChatSession(sessionID);
                        Log.error("===", mSession.getReport_flag().name() + " after setting...");
                    } else {
                        messageReportBox.setChecked(getMessageReportState());
                        Toast.makeText(context,
                                getResources().getString(R.string.m02_communicate_failed) + " retCode : " + errCode2,
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                case REMOVE_MEMBER_RESULT: {
                    // obj is the member-list activity that delivered the selection, and the error
                    // dialog appears on it. Success closes that activity and resyncs this screen.
                    // A code of -1 and any other failure code show different messages.
                    ChatGroupMemberListActivity activity = (ChatGroupMemberListActivity) msg.obj;
                    int retCode = msg.arg1;
                    WaittingDialog.endWaittingDialog();
                    if (retCode == 0) {
                        activity.notifyClose();
                        syncChatGroupPerson();
                    } else {
                        String errmsg;
                        if (retCode == -1) {
                            Log.error(TAG, "删除群组成员失败 " + " retCode >> " + retCode);
                            errmsg = activity.getResources().getString(R.string.m01_login_result_n1);
                        } else {
                            errmsg = activity.getResources().getString(R.string.m01_str_system_scan_bind_error);
                        }
                        CenterWindowTips centerWindowTips = new CenterWindowTips(activity);
                        centerWindowTips.setTitleStr(getResources().getString(R.string.m02_kk_file_prompt));
                        centerWindowTips.setContentStr(errmsg);
                        centerWindowTips.setsureButtonStr(getResources().getString(R.string.m02_chat_msg_btn_sure));
                        centerWindowTips.setType(1);
                        centerWindowTips.setClickListener(new CenterWindowTips.OnClickListener() {
                            @Override
                            public void onSureClick() {


                            }

                            @Override
                            public void onCancelClick() {
                            }
                        });
                        centerWindowTips.show();
                    }
                    break;
                }
                case MODIFY_NEWMEMBER_HISTORY: {
                    // arg1 is 1 for success, because sendNewMemerRecentValue maps the module's 0
                    // to 1. arg2 carries the requested value. On failure the switch returns to the
                    // opposite of the requested value, and the switch's isPressed guard ignores
                    // that change.
                    int modifyResult = msg.arg1;
                    boolean choiceOption = msg.arg2 == 1 ? true : false;
                    if (modifyResult == 1) {
                        CustemToast.showLongToast(GroupDetailsNew.this,
                                getResources().getString(R.string.m02_l_group_set_suc), CustemToast.AlertType.IMAGE_SUCCESS);
                    } else {
                        CustemToast.showLongToast(GroupDetailsNew.this,
                                getResources().getString(R.string.m02_l_group_set_fail), CustemToast.AlertType.IMAGE_FILE);
                        mNewMemerRecentCb.setChecked(!choiceOption);
                    }
                    WaittingDialog.endWaittingDialog();
                }
                break;
                case REFRESH_MUTE_STATE: {
                    WaittingDialog.endWaittingDialog();
                    // arg1 is the mute state sent by either syncMuteState or setGroupMute, and
                    // refreshMute treats a negative value as failure.
                    int state = msg.arg1;
                    refreshMute(state);
                    break;
                }
            }
        }
    };

    /**
     * Opens the contact chooser with the current members preselected, then registers a one-shot
     * callback for the result. A null or empty result does nothing. Otherwise a worker sends the
     * add request and, on success, starts a member sync. It then posts ADD_GROUP_MEMBER with the
     * code. It reads mChatGroup.id, so it needs the group to have been loaded.
     */
    private void addGroupMember() {

        List<ChatGroupMember> list = ChatGroupModule.getInstance().getChatGroupMember(mChatGroup.id);
        ArrayList<ChatGroupMember> initSelectedData = new ArrayList<>();
        initSelectedData.addAll(list);

        ChooseUtil.getInstance().choose(GroupDetailsNew.this, initSelectedData, true, false, true);
        ChooseUtil.getInstance().addCallback(new ChooseUtil.ChooseCallback() {
            @Override
            public void onChooseResult(final List<ChatGroupMember> result) {
                // The callback removes itself on its first result, so callbacks from repeated taps
                // on the add tile do not pile up in ChooseUtil.
                ChooseUtil.getInstance().removeCallBack(this);
                if (result == null || result.size() == 0) {
                    return;
                }

                WaittingDialog.initWaittingDialog(context,context.getResources()
                        .getString(R.string.m02_str_chat_add_discuss_member));
                new Thread() {
                    @Override
                    public void run() {
                        int errCode = ChatGroupModule.getInstance().addChatGroupMember(mChatGroup.id, result);
                        if (errCode == 0) {
                            // syncChatGroupPerson starts its own thread, so this worker goes on to
                            // post its result without waiting for the sync.
                            syncChatGroupPerson();
                        } else {
                            Log.error(TAG, "添加群成员失败  errorCode >> " + errCode);
                        }
                        Message msg = mHandler.obtainMessage();
                        msg.what = ADD_GROUP_MEMBER;
                        msg.arg1 = errCode;
                        mHandler.sendMessage(msg);
                    }
                }.start();
            }
        });
    }

    /**
     * Registers a single MemberSelectCallback with CallbackCenter the first time, then sends its
     * ID to ChatGroupMemberListActivity, which uses it to hand back the selection. The owner can
     * never be chosen. "canChooseAdmin" is set to false only when the current user is not the
     * owner; otherwise the extra is left out.
     */
    private void deleteGroupMember() {
        if(selectCallbackID==null) {
            MemberSelectCallback selectResultCallback = new MemberSelectCallback();
            selectCallbackID = CallbackCenter.getInstance().register(null,selectResultCallback);
        }
        Intent deleteGroupIntent = new Intent(GroupDetailsNew.this, ChatGroupMemberListActivity.class);
        deleteGroupIntent.putExtra("groupID", groupID);
        deleteGroupIntent.putExtra("title", getResources().getString(R.string.m02_delete_group_title));
        deleteGroupIntent.putExtra("canChooseOwner", false);
        if(!hasOwnerPower(groupPersons)){
            deleteGroupIntent.putExtra("canChooseAdmin", false);
        }
        deleteGroupIntent.putExtra("expandDepartment", false);
        deleteGroupIntent.putExtra("chooseMode", 2);
        deleteGroupIntent.putExtra("callbackID", selectCallbackID);
        startActivity(deleteGroupIntent);
    }

    /**
     * Called by the member-list activity with itself as the first argument. That parameter is
     * named context and hides the outer field, so the toast and waiting dialog appear on the list
     * activity. An empty selection or a missing command connection stops here. Otherwise people
     * and departments are merged into one removal request, and the activity goes back through
     * REMOVE_MEMBER_RESULT.
     */
    private class MemberSelectCallback implements ChatGroupMemberListActivity.SelectCallback{

        @Override
        public void onChooseResult(final ChatGroupMemberListActivity context, String groupID,
                                   final List<ChatGroupMember> deptList, final List<ChatGroupMember> personList) {
            if(personList.size() == 0 && deptList.size()==0) {
                return;
            }

            if (CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT) {
                CustemToast.showToast(context, getResources().getString(R.string.m02_kk_chat_non_network));
                return;
            }
            WaittingDialog.initWaittingDialog(
                    context, getResources().getString(R.string.m02_delete_group_removing_member));
            new Thread() {
                @Override
                public void run() {
                    List<ChatGroupMember> selectedGroupMembers = new ArrayList<>();
                    selectedGroupMembers.addAll(personList);
                    selectedGroupMembers.addAll(deptList);
                    // Uses GroupDetailsNew.this.groupID because the String parameter named groupID
                    // hides the int field.
                    int retCode = ChatGroupModule.getInstance().removeChatGroupMember(
                            GroupDetailsNew.this.groupID, selectedGroupMembers);
                    Message msg = mHandler.obtainMessage();
                    msg.what = REMOVE_MEMBER_RESULT;
                    msg.obj = context;
                    msg.arg1 = retCode;
                    mHandler.sendMessage(msg);
                }
            }.start();
        }
    }

    /**
     * Needs a live command connection. Otherwise it reverts the box, and the listener's isPressed
     * guard ignores that change. On success it broadcasts the new flag, then posts
     * IS_SHOW_MUTE_BTN followed by NEW_MSG_HINT with code 0. On failure only NEW_MSG_HINT is
     * posted, and its branch reverts the box.
     */
    private void mNewMsgHintChecked(final CompoundButton buttonView, final boolean isChecked) {
        if (CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT) {
            buttonView.setChecked(!isChecked);
            CustemToast.showToast(GroupDetailsNew.this, getResources().getString(R.string.m02_kk_chat_non_network));
            return;
        }
        WaittingDialog.initWaittingDialog(this, getResources().getString(R.string.m02_str_chat_group_saving));

        new Thread() {
            public void run() {
                int ret = ChatModule.getInstance().setSessionMsgNotifyOff(mSession.localSessionId,
                        mSession.serverSessionId, isChecked);
                if (ret == 0) {
                    // Sent with Context.sendBroadcast, not through the LocalBroadcastManager this
                    // screen listens on, so only receivers registered with a Context get it.
                    Intent intent = new Intent("EWEIXIN_GROUP_MESSAGE_NOTIFICATION");
                    intent.putExtra("IS_SHOW_GROUP_MESSAGE_NOTIFICATION", isChecked);
                    sendBroadcast(intent);
                    Message msg = mHandler.obtainMessage();
                    msg.what = IS_SHOW_MUTE_BTN;
                    msg.obj = isChecked;
                    mHandler.sendMessage(msg);
                } else {
                    Log.info(TAG, "modifyGroupMessageNotification flag >> " + ret);
                }
                Message msg = new Message();
                msg.what = NEW_MSG_HINT;
                msg.obj = ret;
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Chooses pin or unpin from the session's setSessionTopTime, not from isChecked, and the
     * waiting message follows the same rule. Only the UN_CONNECT state blocks the request, and the
     * box is then reverted with a toast. Example: a session with setSessionTopTime 0 shows the
     * "setting top" text and calls setSessionTop.
     */
    private void mChatSetTopChecked(final CompoundButton buttonView, final boolean isChecked) {
        if (CommunicatorManager.getInstance().getCmdConnectState() == CommunicatorManagerInterface.ConnState.UN_CONNECT) {
            buttonView.setChecked(!isChecked);
            Toast.makeText(context, getResources().getString(R.string.m02_str_net_connect_err),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        String settingTop = getResources().getString(R.string.m02_str_seting_top);
        String unsetTop = getResources().getString(R.string.m02_str_unseting_top);
        String showMessage = mSession.setSessionTopTime != 0 ? unsetTop : settingTop;
        WaittingDialog.initWaittingDialog(context, showMessage);
        new Thread() {
            @Override
            public void run() {
                // Reads mSession again on the worker. The request matches the waiting message
                // unless the session was replaced between the two reads.
                int retCode = mSession.setSessionTopTime == 0 ? ChatModule.getInstance().setSessionTop(mSession.localSessionId, mSession.serverSessionId)
                        : ChatModule.getInstance().cancelSessionTop(mSession.localSessionId, mSession.serverSessionId);
                Message msg = mHandler.obtainMessage();
                msg.what = SET_SESSION_TOP_RESULT;
                msg.arg1 = retCode;
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Needs a live command connection. isAdmin is captured once, so the waiting text and the
     * request agree: the owner dismisses the group, everyone else quits it. The result code always
     * reaches the EXIT_GROUP branch.
     */
    private void exitGroup() {
        // send msg to server for quit current group
        if (CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT) {
            CustemToast.showToast(GroupDetailsNew.this,
                    getResources().getString(R.string.m02_kk_chat_non_network));
            return;
        }
        final boolean isAdmin = hasOwnerPower(groupPersons);
        if (isAdmin) {
            WaittingDialog.initWaittingDialog(GroupDetailsNew.this,
                    getResources().getString(R.string.m02_str_chat_group_admin_exiting));
        } else {
            WaittingDialog.initWaittingDialog(GroupDetailsNew.this,
                    getResources().getString(R.string.m02_str_chat_group_exiting));
        }
        new Thread() {
            @Override
            public void run() {
                int result;
                if (isAdmin) {
                    result = ChatGroupModule.getInstance().dismissChatGroup(groupID);
                } else {
                    result = ChatGroupModule.getInstance().quitChatGroup(groupID);
                }

                if (result != 0) {
                    Log.info(TAG, "quitGroup errorCode >> " + result);
                }
                Message msg = new Message();
                msg.what = EXIT_GROUP;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }.start();
        return;

    }

    /**
     * Releases what registerListenter and deleteGroupMember registered. The group receiver goes
     * through the local broadcast manager and the person receiver through the Context.
     * selectCallbackID is still null if the delete screen was never opened.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();

        if (receiver != null) {
            mLocalBroadcastManager.unregisterReceiver(receiver);
        }
        if(mPersonReceiver!=null){
            unregisterReceiver(mPersonReceiver);
        }
        CallbackCenter.getInstance().unregister(selectCallbackID);
    }

    /**
     * Reacts to four local actions. A group-info change for another group is ignored. For this
     * group it closes the screen when the group is gone locally, and otherwise resyncs. Member and
     * contact-icon changes redraw from local data only. A session change for this screen's session
     * reloads the session and reruns initData, which also starts another sync.
     */
    public class AddGroupMemberReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("kk.chatGroup.info.change".equals(intent.getAction())) {
                Log.error(TAG, "ACTION_CHATGROUP_INFO_CHANGE");

                // A broadcast without the group extra reads as 0, so it only matches when groupID
                // is also 0.
                int groupId = intent.getIntExtra("kk.chatGroup.groupID", 0);
                if (groupId != groupID) {
                    return;
                }
                ChatGroup group = ChatGroupModule.getInstance().getChatGroupInfo(groupID);
                if (group == null) {
                    GroupDetailsNew.this.finish();
                    return;
                }
                syncChatGroupPerson();
            }
            else if ("kk.chatGroup.person.change".equals(intent.getAction())) {
                refreshGroupDetails();
            }
            else if ("EWeixin.KK.eweixin.contactorIconChange".equals(intent.getAction())) {
                Log.info(TAG, "ACTION_CONTACTOR_ICON_CHANGE");
                refreshGroupDetails();
            }else if("kk.session.change".equals(intent.getAction())){
				String localSessionID =  intent.getStringExtra("kk.session.change.localSessionID");
				// sessionID comes from the launching intent and is compared against the session
				// extra carried by the broadcast.
				if(sessionID.equals(localSessionID)){
					GroupDetailsNew.this.mSession = ChatModule.getInstance().getSessionInfo(localSessionID);
					initData();
				}
            }

        }

    }

    /**
     * On a background thread it syncs the group's own info, then its members, and posts
     * SYNC_GROUP_MEMBER_OVER with the member-sync code. The person sync runs only after that
     * message is sent and only when the code is 0, so the refresh in the handler reads local
     * person data as it was before that last step. An exception switches the syncing hint to the
     * failure panel, but only while the hint is showing, so a grid already on screen stays
     * visible.
     */
    private void syncChatGroupPerson() {

        new Thread(new Runnable() {
            public void run() {
                try {
                    ChatGroupModule.getInstance().syncSingleGroupInfo(groupID);
                    ChatGroupModule.getInstance().getChatGroupInfo(groupID);
                    int errorCode = ChatGroupModule.getInstance().syncChatGroupMember(groupID);
                    Message msg = mHandler.obtainMessage();
                    msg.what = SYNC_GROUP_MEMBER_OVER;
                    msg.obj = errorCode;
                    mHandler.sendMessage(msg);

                    if(errorCode == 0){
                    	ChatGroupModule.getInstance().syncChatGroupPerson(groupID);
                    	
                    }

                } catch (Exception e) {
                    Log.error(TAG, "syncChatGroupPerson error >> " + e);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mGetmember_Hint.getVisibility() == View.VISIBLE) {
                                mGetmember_Hint.setVisibility(View.GONE);
                                mGetmember_fail.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        }).start();

    }

    @Override
    protected void onClickBack() {
        super.onClickBack();
        finish();
    }

    /**
     * Delegates to ChatGroupModule with the current user. The answer depends on the list passed
     * in, which here is always groupPersons as last loaded.
     */
    private boolean hasAdminPower(List<ChatGroupPerson> list) {
        return ChatGroupModule.getInstance().hasGroupAdminPower(list, userID);
    }

    private boolean hasOwnerPower(List<ChatGroupPerson> list) {
        return ChatGroupModule.getInstance().hasGroupOwnerPower(list, userID);
    }

    /**
     * Any returning activity result triggers a member sync, whatever the request or result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        syncChatGroupPerson();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Forced reporting overrides the session and always yields true. Otherwise the result is true
     * only when the session's flag is NEED_REPORT. The message-report listener compares taps
     * against this value, so it must match what the checkbox is expected to show.
     */
    private boolean getMessageReportState(){
        boolean needReport = true;
        if(ChatConfig.isForceMsgReport()){
            //强制上报，勾选，不可修改；
            needReport = true;
        }else{
            if(mSession.getReport_flag() == ChatSession.E_REPORT_FLAG.NEED_REPORT){
                needReport = true;
            }else{
                needReport = false;
            }
        }
        return needReport;
    }

    /**
     * Registers text-size and layout-size strategies with viewRefresher by view ID. One strategy
     * instance is shared by several IDs, and the numbers are passed to the strategy constructors
     * unchanged.
     */
    @Override
    protected void addRefreshStrategy() {
        super.addRefreshStrategy();
        TextSizeStrategy s17 = new TextSizeStrategy(17);
        TextSizeStrategy s15 = new TextSizeStrategy(15);

        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.webContainer,s17); //生成名称
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.group_member,s15); //群名称
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.et_viewpoint,s17); //群二维码
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.iv_pic,s15); //群主
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.iv_tools_image,s17); //群成员
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.tv_tools_name,s15); //xx人
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.china_check,s17); //群管理
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.en_languageName,s15); //已打开
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.selectTextView,s17); //消息免打扰
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.position_text,s17); //标记该会话
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.filemanager_group_item,s17); //文件管理
        viewRefresher.addStrategy(R.id.roup_message_no_notice,s17); //查看消息免打扫
        viewRefresher.addStrategy(R.id.search_history,s17);   //聊天内容搜索
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.message_at_me_txt,s15);  // GroupMember
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.gestureentry_setting_text,s17); //退群


        TextSizeStrategy s12 = new TextSizeStrategy(12);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.china_checkIcon,s12);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.anxin_kk_state,s12);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.iv_shuffle,s12);

        LayoutSizeStrategy layoutSizeStrategy = new LayoutSizeStrategy(0,50,52,54);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.web_back,layoutSizeStrategy);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.btn_no,layoutSizeStrategy);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.en_layout,layoutSizeStrategy);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.wheelView,layoutSizeStrategy);
        viewRefresher.addStrategy(R.id.set_top_layout,layoutSizeStrategy);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.filemanager_group_name,layoutSizeStrategy);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.function_more,layoutSizeStrategy);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.go_to_message_icon,layoutSizeStrategy);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.gestureenty_switch_btn,layoutSizeStrategy);

    }
	/**
	 * Reads the global "kk_config_group_message_history" flag, which is false when it is not
	 * configured. refreshGroupDetails uses it to decide whether the history switch can be turned
	 * on.
	 */
	private boolean getCanGetHistoryCorpConfig() {
        return ConfigManager.getInstance().getGlobalBooleanConfig("kk_config_group_message_history", false);
    }


    /**
     * Needs both NetworkUtil.CheckNetWork2 and a CONNECT command state. If either fails, a toast
     * is shown and the switch returns to the opposite of the requested value. Otherwise a worker
     * sends the request and posts MODIFY_NEWMEMBER_HISTORY.
     */
    private void sendNewMemerRecentValue(final boolean choiceOption) {
        if (NetworkUtil.CheckNetWork2(context)) {
            if (CommunicatorManager.getInstance().getCmdConnectState() == CommunicatorManagerInterface.ConnState.CONNECT) {
                //发送请求
                WaittingDialog.initWaittingDialog(context, getResources().getString(R.string.m02_l_manage_modifying));
                new Thread() {
                    @Override
                    public void run() {
                        Message msg = Message.obtain();
                        int ret = ChatGroupModule.getInstance().modifyChatGroupNewMemberHistory(groupID, choiceOption);
                        msg.what = MODIFY_NEWMEMBER_HISTORY;
                        // Inverts the module's convention: a return of 0 becomes 1 in arg1, and
                        // the handler treats 1 as success.
                        msg.arg1 = ret == 0 ? 1 : 0;
                        msg.arg2 = choiceOption ? 1 : 0;
                        mHandler.sendMessage(msg);
                    }
                }.start();
            } else {
                CustemToast.showLongToast(context, getResources().getString(R.string.m01_error_network), CustemToast.AlertType
                        .DEFAULT_NOTHING);
                mNewMemerRecentCb.setChecked(!choiceOption);
            }
        } else {
            CustemToast.showLongToast(context, getResources().getString(R.string.m01_error_network), CustemToast.AlertType
                    .DEFAULT_NOTHING);
            mNewMemerRecentCb.setChecked(!choiceOption);
        }
    }

    /**
     * A negative state hides both the switch and the label. Otherwise admins see the switch and
     * other users see the label. Checked state and label text both follow state == 2. Example:
     * state 2 for a non-admin shows the label with the opened text, and state 0 for an admin shows
     * the switch unchecked.
     */
    private void refreshMute(int state){
        if(muteControl!=null&&groupMuteState!=null){
            //state: 0: 解除禁言（关闭），2禁言（打开）,-1失败
            if(state<0){
                muteControl.setVisibility(View.GONE);
                groupMuteState.setVisibility(View.GONE);
            }else {
                boolean hasPermission = hasAdminPower(groupPersons);
                int controlVisibility = hasPermission ? View.VISIBLE : View.GONE;
                int stateVisibility = !hasPermission ? View.VISIBLE : View.GONE;
                muteControl.setVisibility(controlVisibility);
                groupMuteState.setVisibility(stateVisibility);
            }
            //显示状态
            boolean opened = (state==2);
            muteControl.setChecked(opened);
            groupMuteState.setText(opened ? getResources().getString(R.string.m02_l_group_opened) : getResources().getString(R.string.m02_l_group_closed));
        }
    }

    /**
     * Reports -1 when the module returns no response or a non-zero resultCode, and otherwise the
     * response's state. refreshMute hides the mute controls for -1.
     */
    private void syncMuteState(){
        new Thread(){
            @Override
            public void run() {
                ChatGroupModule.GetGroupRsp rsp = ChatGroupModule.getInstance().getGroupMute(groupID);
                Message msg = mHandler.obtainMessage();
                msg.what = REFRESH_MUTE_STATE;
                msg.arg1 = -1;
                if(rsp != null){
                    msg.arg1 = rsp.state;
                    if(rsp.resultCode !=0){
                        msg.arg1 = -1;
                    }
                }
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Requests state 2 to mute and 0 to unmute. On failure it reports the state from before the
     * tap, so refreshMute puts the switch back. Example: turning mute on fails, arg1 becomes 0,
     * and the switch shows unchecked again.
     */
    private void setGroupMute(final boolean isGroupMute){
        WaittingDialog.initWaittingDialog(context,"");
        new Thread(){
            @Override
            public void run() {
                int errCode = ChatGroupModule.getInstance().setGroupMute(groupID, (isGroupMute ? 2 : 0), null);
                Message msg = mHandler.obtainMessage();
                msg.what = REFRESH_MUTE_STATE;

                if(errCode!=0){
                    msg.arg1 = isGroupMute ? 0 : 2;
                }else{
                    msg.arg1 = isGroupMute ? 2 : 0;
                }
                mHandler.sendMessage(msg);
            }
        }.start();

    }
}
