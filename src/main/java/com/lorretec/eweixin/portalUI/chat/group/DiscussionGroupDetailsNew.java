/*
 * Shows and edits the settings of one discussion group chat: the member grid, creator name, member
 * count and group name, plus switches for group mute, session notifications off, pin-to-top,
 * saving to contacts, message reporting and new-member history, and actions to exit the group or
 * remove members. Setup reads the group ID and local session ID from the launching intent and
 * loads cached group, person and session data from ChatGroupModule and ChatModule. It then binds
 * the views in initView, which onResume runs again. Each server request runs on a new worker
 * Thread that posts a Message; its what code picks a branch of mHandler, which applies the result
 * on the main thread, usually ending the waiting dialog and either keeping the new state or
 * flipping the checkbox back. Broadcast receivers and a member-removal callback feed the same
 * reload paths, and mChatGroup, members and mSession are reassigned by all of them.
 */
package com.lorretec.eweixin.portalUI.chat.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.View;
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
import com.lorretec.easymi.Constants;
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
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupPerson;
import com.lorretec.eweixin.portal.file.DownloadRecordManager;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.chat.chatinfo.ChatMediaClassifyActivity;
import com.lorretec.eweixin.portalUI.chat.search.ChatSearchActivity;
import com.lorretec.eweixin.portalUI.chatGroup.ChatGroupMemberListActivity;
import com.lorretec.eweixin.portalUI.contact.ShowPersonDetailActivity;
import com.lorretec.eweixin.portalUI.file.ShowSessionFilesActivity;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.setting.PersonEditActivity;
import com.lorretec.eweixin.portalUI.setting.gesture.CheckPassWordDialog;
import com.lorretec.eweixin.portalUI.utils.AlertDialogs;
import com.lorretec.eweixin.portalUI.utils.BundleExtra;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.util.ArrayList;
import java.util.List;

public class DiscussionGroupDetailsNew extends TitleManageActivity {
    /**
     * Message what code, public like the others, so the same handler space is shared. Its value
     * 0x8 sits between DELETE_ICON and ADD_FINISH, so every code in this list stays distinct; a
     * clash would route one result into another branch.
     */
    public static final int IS_SHOW_MUTE_BTN = 0x8;

    private final static String TAG = "DiscussionGroupDetails";
    private final static int REQUEST_SEARCH_RESULT = 1;

    /**
     * What codes for mHandler. Worker threads put one of these in Message.what, and handleMessage
     * switches on it. Some branches read the result from msg.obj as an Integer and others from
     * msg.arg1, so a sender must use the slot its branch expects.
     */
    public static final int SHOW_DIALOG = 0x01;
    public static final int DIMISS_DIALOG = 0x02;
    public static final int NEW_MSG_HINT = 0x03;
    public static final int SHOW_IN_CONTACTS = 0x04;
    public static final int EXIT_GROUP = 0x05;
    public static final int MODIFY_GROUPNAME = 0x06;
    public static final int DELETE_ICON = 0x07;

    public static final int ADD_FINISH = 0x09;
    public static final int SYNC_GROUP_MEMBER_OVER = 0x0a;
    public static final int SET_SESSION_TOP_RESULT = 0x0b;
    public static final int SET_SESSION_MSG_REPORT_FLAG = 0x0c;
    public static final int SYNC_GROUP_PERSON_OVER = 0x0d;
    public static final int REMOVE_MEMBER_RESULT = 0x0e;
    public static final int MODIFY_NEWMEMBER_HISTORY = 0x0f;
    public static final int REFRESH_MUTE_STATE = 0x10;

    private GridView mGroupFriendIconGrid;
    private CheckBox mNewMsgHint;
    private CheckBox mShowInContacts;
    private TextView mGroupNameTV;
    private LinearLayout mGetmember_Hint;
    private LinearLayout mGetmember_fail;
    private TextView retry;
    private LinearLayout mDiscussFile;

    private LinearLayout groupname_linearlayout;
    private LinearLayout chatsearchlog_linearlayout;
    private TextView discussiongroup_create_name;

    /**
     * Rebuilt from scratch, not updated in place, on most reloads, and then set on the grid again.
     * The handler is handed to each adapter built here.
     */
    private DiscussDetailsAdapter mChatGroupIConAdapter;
    private TextView mDeleteExitBtn;
    /**
     * Cached group record from ChatGroupModule.getChatGroupInfo. It can become null after a
     * reload, and code that reads its fields (refreshDetails, updataGroupName, the exit dialog)
     * only runs after a null check has passed.
     */
    private ChatGroup mChatGroup;
    /**
     * Session record for sessionID. It is read on worker threads for localSessionId,
     * serverSessionId and setSessionTopTime, and replaced after pin-to-top or report-flag changes
     * and on session-change broadcasts.
     */
    private ChatSession mSession;
    
    private ScrollView mScrollLayout;
    private CheckBox mChatSetTop;

    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * One instance is registered twice, once with the local broadcast manager and once with the
     * context, and both are undone in onDestroy.
     */
    AddGroupMemberReceiver receiver;

    /**
     * Read from the intent extra "isfromnewsearch". When true, initView hides the chat-history
     * search row.
     */
    private boolean isfromSearch; // 判断是否搜索进来的
    private LinearLayout createperson_linearlayout,discussmember_linearlayout;
    private TextView mGroupNameTitle;
    private ImageView mDiscussIcon;
    private TextView mMemberCount;
    private CheckBox messageReportBox;
    /**
     * Stays null until onMemberRemoveClick first registers a MemberSelectCallback; after that the
     * same ID is reused for every later removal screen.
     */
    private String selectCallbackID;//回调id

    /**
     * Defaults to 0 when the intent carries no "groupID" extra.
     */
    private int groupID;
    /**
     * Current user's ID, read once in childOnCreate, before any admin check through hasAdminPower.
     */
    private int userID;
    /**
     * Person list shared by the admin checks, the creator-row click and refreshMute. It is
     * refilled in childOnCreate, on SYNC_GROUP_PERSON_OVER and on group-info or contact-icon
     * broadcasts, so those checks use whichever fill came last.
     */
    private List<ChatGroupPerson> members;
    private String localSessionID;
    private boolean isFavorites;
    /**
     * Local session ID taken from the intent extra "localSessionID"; it keys every ChatModule
     * lookup and the session-change broadcast filter.
     */
    private String sessionID;

    private LinearLayout mNewMemerRecentLl;
    private CheckBox mNewMemerRecentCb;
    private TextView mNewMemerRecentTv;

    private TextView groupMuteState;
    private CheckBox muteControl;
    private TextView muteBtn;
    private View titleContent;
    private LinearLayout titleBar;
    private LinearLayout chat_image_layout;
    private LinearLayout chat_video_layout;
    Context context;
    private TextView back;

    /**
     * Built with no explicit Looper during field setup, so it binds to the looper of the thread
     * that constructs the activity, the main thread. Worker threads can therefore post results
     * here and have the views changed on the main thread.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Both dialog codes only close the waiting dialog.
                case SHOW_DIALOG:
                    WaittingDialog.endWaittingDialog();
                    break;
                case DIMISS_DIALOG:
                    WaittingDialog.endWaittingDialog();
                    break;
                // msg.obj is the Integer result of setSessionMsgNotifyOff. A non-zero value flips
                // the checkbox back; that setChecked call does not start a new request, because
                // the listener ignores changes that are not pressed.
                case NEW_MSG_HINT:
                    if (!((Integer) msg.obj).equals(0)) {
                        mNewMsgHint.setChecked(!mNewMsgHint.isChecked());
                        CustemToast.showToast(DiscussionGroupDetailsNew.this,
                                DiscussionGroupDetailsNew.this.getResources().getString(R.string.m02_str_chat_group_saving_fail));
                    }
                    WaittingDialog.endWaittingDialog();
                    break;
                // msg.obj is the result of setChatGroupSave2Cantacts. On success, the toast
                // depends on the checkbox's current state: saved when checked, moved out when
                // unchecked.
                case SHOW_IN_CONTACTS:
                    if (!((Integer) msg.obj).equals(0)) {
                        mShowInContacts.setChecked(!mShowInContacts.isChecked());
                        CustemToast.showToast(DiscussionGroupDetailsNew.this,
                                DiscussionGroupDetailsNew.this.getResources().getString(R.string.m02_str_chat_group_saving_fail));
                    } else {
                        if (mShowInContacts.isChecked()) {
                            CustemToast.showToast(
                                    DiscussionGroupDetailsNew.this,
                                    DiscussionGroupDetailsNew.this
                                            .getResources()
                                            .getString(R.string.m02_str_chat_discuss_saving_succ));
                        } else {
                            CustemToast.showToast(
                                    DiscussionGroupDetailsNew.this,
                                    DiscussionGroupDetailsNew.this
                                            .getResources()
                                            .getString(R.string.m02_str_chat_discuss_moved));
                        }
                    }
                    WaittingDialog.endWaittingDialog();
                    break;
                // msg.obj is the quitChatGroup result. 0 shows the success toast and calls
                // ActivityManager.backToSecond; 301 and 305 each show their own message; any other
                // code shows the generic exit failure.
                case EXIT_GROUP:
                    if (((Integer) msg.obj) == 0) {
                        CustemToast.showToast(
                                DiscussionGroupDetailsNew.this,
                                DiscussionGroupDetailsNew.this
                                        .getResources()
                                        .getString(R.string.m02_str_chat_discussion_group_exit_succ));
                        ActivityManager.getInstance().backToSecond();
                    } else if (((Integer) msg.obj) == 301) {
                        CustemToast.showToast(
                                DiscussionGroupDetailsNew.this,
                                DiscussionGroupDetailsNew.this
                                        .getResources()
                                        .getString(R.string.m02_str_chat_group_cannot_exit));
                    } else if (((Integer) msg.obj) == 305) {
                        CustemToast.showToast(
                                DiscussionGroupDetailsNew.this,
                                DiscussionGroupDetailsNew.this
                                        .getResources()
                                        .getString(R.string.m02_str_chat_group_exist_in_dept));
                    } else {
                        CustemToast.showToast(
                                DiscussionGroupDetailsNew.this,
                                DiscussionGroupDetailsNew.this
                                        .getResources()
                                        .getString(R.string.m02_str_chat_discussion_group_exit_fail));
                    }

                    WaittingDialog.endWaittingDialog();
                    break;
                // Shows mChatGroup.name again through FaceModule.convertStringNew on success. The
                // group record is not reloaded here, so the displayed name is whatever mChatGroup
                // holds at this moment.
                case MODIFY_GROUPNAME:
                    if (((Integer) msg.obj) == 0) {
                        SpannableString ss = FaceModule.convertStringNew(DiscussionGroupDetailsNew.this, mChatGroup.name);
                        mGroupNameTV.setText(ss);
                        mGroupNameTitle.setText(ss);
                    } else {
                        CustemToast.showToast(
                                DiscussionGroupDetailsNew.this,
                                DiscussionGroupDetailsNew.this
                                        .getResources()
                                        .getString(R.string.m02_str_chat_discuss_modify_name_fail));
                    }
                    WaittingDialog.endWaittingDialog();
                    break;
                // On success, reads the member list fresh from ChatGroupModule, puts its size into
                // the title format string (for example 5 gives the m02_chat_info text formatted
                // with 5), pushes the list into the existing adapter and then refreshes the icon
                // and count row.
                case DELETE_ICON:
                    if (((Integer) msg.obj) == 0) {
                        List<ChatGroupMember> members = ChatGroupModule
                                .getInstance().getChatGroupMember(
                                        mChatGroup.id);
                        int member_count = members.size();
                        setTitleName(String.format(getResources().getString(R.string.m02_chat_info), new Object[]{member_count}));
                        mChatGroupIConAdapter.setDataChange(members);
                        updataIconAndCount();
                    } else {
                        CustemToast
                                .showToast(
                                        DiscussionGroupDetailsNew.this,
                                        DiscussionGroupDetailsNew.this
                                                .getResources()
                                                .getString(
                                                        R.string.m02_str_chat_discuss_move_member_fail));
                    }

                    WaittingDialog.endWaittingDialog();
                    break;
                // msg.obj carries the isChecked value sent after a successful notification change;
                // this branch only reads it.
                case IS_SHOW_MUTE_BTN:
                    boolean is_mute_btn_show = (Boolean) msg.obj;
                    break;
                // msg.arg1 is the add result. 0 reloads the group and replaces the grid adapter;
                // 323 shows its own member-limit message; any other code is appended to the error
                // text, for example "...error" + 7.
                case ADD_FINISH:
                    WaittingDialog.endWaittingDialog();
                    int result = msg.arg1;
                    if (result == 0) {
                        getChatGroup(groupID);
                        mChatGroupIConAdapter = new DiscussDetailsAdapter(
                                DiscussionGroupDetailsNew.this, mChatGroup,
                                mHandler);
                        mGroupFriendIconGrid.setAdapter(mChatGroupIConAdapter);
                        updataIconAndCount();

                    } else if (result == 323) {
                        CustemToast
                                .showToast(
                                        DiscussionGroupDetailsNew.this,
                                        DiscussionGroupDetailsNew.this
                                                .getResources()
                                                .getString(
                                                        R.string.m01_str_chat_discuss_group_member_over));
                    } else {
                        CustemToast
                                .showToast(
                                        DiscussionGroupDetailsNew.this,
                                        DiscussionGroupDetailsNew.this
                                                .getResources()
                                                .getString(
                                                        R.string.m02_str_chat_creat_discuss_group_error)
                                                + result);
                    }
                    break;
                // Sent by synChatGroupMember after the person sync. The branch reloads the group
                // and closes the screen if the group is gone. It then decides what to show from
                // the reloaded local person list, not from msg.obj: a non-empty list shows the
                // grid and the creator name, and an empty list shows the failure panel with its
                // retry button.
                case SYNC_GROUP_PERSON_OVER:
                    getChatGroup(groupID);
                    if (mChatGroup == null) {
                        finish();
                        return;
                    }
                    refreshDetails();

                    // Reassigns the shared members field, so the refreshDetails call above still
                    // judged admin power with the previous list.
                    members = ChatGroupModule.getInstance()
                            .getChatGroupAllPersons(groupID);

                    if (members.size() > 0) {
                        mGetmember_Hint.setVisibility(View.GONE);
                        mGetmember_fail.setVisibility(View.GONE);
                        mGroupFriendIconGrid.setVisibility(View.VISIBLE);
                        if (mChatGroup == null) {
                            finish();
                            return;
                        }
                        mChatGroupIConAdapter = new DiscussDetailsAdapter(
                                DiscussionGroupDetailsNew.this, mChatGroup, mHandler);
                        mGroupFriendIconGrid.setAdapter(mChatGroupIConAdapter);
                        updataIconAndCount();

                        setChatGroupAdimn(members);
                    } else {
                        mGetmember_Hint.setVisibility(View.GONE);
                        mGroupFriendIconGrid.setVisibility(View.GONE);

                        mGetmember_fail.setVisibility(View.VISIBLE);
                    }
                    break;

                // msg.arg1 is the set or cancel pin result. On success the session is re-read and
                // the checkbox and toast follow its setSessionTopTime: 0 means not pinned, any
                // other value means pinned. On failure the checkbox is flipped back, and the code
                // is shown in the toast.
                case SET_SESSION_TOP_RESULT:
                    WaittingDialog.endWaittingDialog();
                    int ret_set_top = msg.arg1;
                    if (ret_set_top == 0) {
                        mSession = ChatModule.getInstance().getChatSession(sessionID);
                        mChatSetTop.setChecked(mSession.setSessionTopTime == 0 ? false : true);
                        String setTopText = mSession.setSessionTopTime == 0 ?
                                getResources().getString(R.string.m02_str_already_unset_top) :
                                getResources().getString(R.string.m02_str_already_set_top);
                        Toast.makeText(context, setTopText, Toast.LENGTH_SHORT).show();
                    } else {
                        mChatSetTop.setChecked(!mChatSetTop.isChecked());
                        Toast.makeText(context, getResources().getString(R.string.m02_communicate_failed) + " retCode : " + ret_set_top, Toast.LENGTH_SHORT).show();
                    }
                    break;
                // On failure the checkbox is reset from getMessageReportState. Because mSession
                // was not replaced, that returns the old state, and the box's listener returns
                // early when the state already matches, so no second request starts.
                case SET_SESSION_MSG_REPORT_FLAG:
                    WaittingDialog.endWaittingDialog();
                    int retCode_remoteReport = msg.arg1;
                    if (retCode_remoteReport == 0) {
                        mSession = ChatModule.getInstance().getChatSession(sessionID);
                        Log.error(TAG, mSession.getReport_flag().name() + " after setting...");
                    } else {
                        messageReportBox.setChecked(getMessageReportState());
                        Toast.makeText(context, getResources().getString(R.string.m02_communicate_failed) + " retCode : " + retCode_remoteReport, Toast.LENGTH_SHORT).show();
                    }
                    break;
                // msg.obj is the ChatGroupMemberListActivity passed in by MemberSelectCallback.
                // Success closes that screen through notifyClose and resyncs members. A failure
                // shows a one-button tip on that screen: -1 picks one message and every other code
                // picks another.
                case REMOVE_MEMBER_RESULT:
                    ChatGroupMemberListActivity listActivity = (ChatGroupMemberListActivity) msg.obj;
                    int retCode = msg.arg1;
                    WaittingDialog.endWaittingDialog();
                    if (retCode == 0) {
                        listActivity.notifyClose();
                        synChatGroupMember();
                    } else {
                        String tips;
                        if (retCode == -1) {
                            Log.error(TAG, "删除群组成员失败  retCode >> " + retCode);
                            tips = listActivity.getResources().getString(R.string.m01_login_result_n1);
                        } else {
                            tips = listActivity.getResources().getString(R.string.m01_str_system_scan_bind_error);
                        }
                        CenterWindowTips tip = new CenterWindowTips(listActivity);
                        tip.setTitleStr(getResources().getString(R.string.m02_kk_file_prompt));
                        tip.setContentStr(tips);
                        tip.setsureButtonStr(getResources().getString(R.string.m02_chat_msg_btn_sure));
                        tip.setType(1);
                        tip.setClickListener(new CenterWindowTips.OnClickListener() {
                            @Override
                            public void onCancelClick() {
                            }

                            @Override
                            public void onSureClick() {
                            }
                        });
                        tip.show();
                    }
                    break;
                // arg1 is already mapped by sendNewMemerRecentValue to 1 for success and 0 for
                // failure, and arg2 is the requested value as 1 or 0. On failure the box returns
                // to !is_set; the isPressed guard on its listener keeps that from sending again.
                case MODIFY_NEWMEMBER_HISTORY:
                    int resultCode = msg.arg1;
                    boolean is_set = msg.arg2 == 1;

                    if (resultCode == 1) {
                        CustemToast.showLongToast(context, getResources().getString(R.string.m02_l_group_set_suc),
                                CustemToast.AlertType.IMAGE_SUCCESS);
                    } else {
                        CustemToast.showLongToast(context, getResources().getString(R.string.m02_l_group_set_fail),
                                CustemToast.AlertType.IMAGE_FILE);
                        mNewMemerRecentCb.setChecked(!is_set);
                    }

                    WaittingDialog.endWaittingDialog();
                    break;
                // msg.arg1 is a mute state: 2 muted, 0 not muted, or -1 when the state could not
                // be read.
                case REFRESH_MUTE_STATE:
                    WaittingDialog.endWaittingDialog();
                    int group_mute_state = msg.arg1;
                    refreshMute(group_mute_state);
                    break;
            }

        }

    };

    /**
     * Sets context and userID before initView, because initView's admin checks and toasts depend
     * on them.
     */
    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        context = this;
        userID = UserManager.getInstance().getCurrUserID();
        setContentView(R.layout.activity_chat_discussiongroup_info_new);
        isfromSearch = getIntent().getBooleanExtra("isfromnewsearch", false);

        // Two registrations of one receiver: the group-info and session changes arrive through
        // LocalBroadcastManager inside this process, and the two contact broadcasts arrive as
        // ordinary broadcasts that Android delivers only from senders holding the
        // Constants.KK_BC_SECURE permission.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        receiver = new AddGroupMemberReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter
                .addAction("kk.chatGroup.info.change");
        intentFilter.addAction("kk.session.change");
        mLocalBroadcastManager.registerReceiver(receiver, intentFilter);

        IntentFilter intentFilterStatic = new IntentFilter();
        intentFilterStatic.addAction("EWeixin.KK.onlyfequentContactorChange");
        intentFilterStatic.addAction("EWeixin.KK.eweixin.contactorIconChange");
        registerReceiver(receiver, intentFilterStatic, Constants.KK_BC_SECURE, null);

        // groupID and members must be set before initView, which reads groupID and passes members
        // to refreshDetails.
        groupID = getIntent().getIntExtra("groupID", 0);
        members = ChatGroupModule.getInstance()
                .getChatGroupAllPersons(groupID);

        // getMessageReportState and the checkbox setup in initView read fields of mSession, so the
        // session looked up here has to exist.
        sessionID = getIntent().getStringExtra("localSessionID");
        mSession = ChatModule.getInstance().getChatSession(sessionID);

        isFavorites = ChatGroupModule.getInstance().isFavoriteChatGroup(groupID);
        initView();
        // Runs after initView, because initView assigns titleContent, titleBar and mScrollLayout,
        // which the listener uses.
        setTitleScrollListener();
    }

    /**
     * Pixel offset applied to the title content at first layout. It is negative when the content
     * is taller than the visible area, and its absolute value is the scroll range over which the
     * title moves.
     */
    private int titleScrollOffset;

    private void setTitleScrollListener(){
        View contentTitle = findViewById(R.id.scroll_content);
        // View.setOnScrollChangeListener needs API 23, so below Android M neither the first offset
        // nor the listener is set up.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
            return;
        }

        // Posted so that the heights are read after layout has measured the views. Example: screen
        // 2000 px, title bar 150 px, content 2100 px gives 2100 - 1850 = 250. With a 68 dp cap of
        // 204 px at density 3, the offset becomes -204 and the title content starts shifted by
        // -204.
        titleContent.post(new Runnable() {
            @Override
            public void run() {
                int screenHeight = AndroidUtil.getScreenHeight(context);
                int titleBarHeight  = titleBar.getHeight();
                screenHeight = screenHeight - titleBarHeight;

                // Content taller than the screen by more than the 68 dp cap is clamped to the cap.
                // If the content fits, height is negative and the offset becomes positive.
                int height = contentTitle.getHeight() - screenHeight;
                int topOff = AndroidUtil.dip2px(context,68);
                if(height>topOff){
                    height=topOff;
                }
                titleScrollOffset = 0 - height;
                Log.debug("===","0  height = "+titleScrollOffset);
                titleContent.scrollBy(0,titleScrollOffset);
                int scrollY = titleContent.getScrollY();
                Log.debug("===","0  scrollY = "+scrollY);
            }
        });

        // Moves the title content with the page over the first |titleScrollOffset| pixels of
        // scroll and keeps its own scrollY between titleScrollOffset and 0.
        mScrollLayout.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.debug("===", "scrollY = " + scrollY + " ; oldScrollY = " + oldScrollY);
                int titleScrollOffsetPx = Math.abs(titleScrollOffset);
                // At the top, scrolls by the difference so the title content lands back on
                // titleScrollOffset. For example, from -50 with offset -204 it scrolls by -154.
                if (scrollY == 0) {//滚动到顶
                    int viewScrollY = titleContent.getScrollY();
                    titleContent.scrollBy(0, titleScrollOffset - viewScrollY);
                    Log.debug("===", "1 viewScrollY = " + titleContent.getScrollY());
                } else if (scrollY <= titleScrollOffsetPx) {//在 滚动最大offset 内
                    int offset = scrollY - oldScrollY;
                    int titleOffset = Math.abs(titleContent.getScrollY());
                    if (offset > 0) {
                        if (offset > titleOffset) {
                            offset = titleOffset;
                        }
                    } else {
                        int remaining  = titleScrollOffsetPx - titleOffset;
                        if(Math.abs(offset)> remaining){
                            offset = 0-remaining;
                        }
                    }
                    titleContent.scrollBy(0, offset);
                    Log.debug("===", "2 viewScrollY = " + titleContent.getScrollY());
                } else {
                    int viewScrollY = titleContent.getScrollY();
                    titleContent.scrollBy(0, Math.abs(viewScrollY));
                    Log.debug("===", "3 viewScrollY = " + titleContent.getScrollY());
                }
            }
        });
    }

    /**
     * Re-runs initView on every return to the screen, for example after editing the name in
     * PersonEditActivity. That re-reads cached data, rebuilds the adapter, re-attaches listeners
     * and starts new member and mute sync threads each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
       initView();
    }

    /**
     * Finds views, fills the member grid and switches from cached data, and, only if the group
     * exists, wires listeners and starts the syncs. The checkbox setup in the middle runs even
     * when mChatGroup is null, so mSession must not be null when this runs.
     */
    private void initView() {
        titleBar = (LinearLayout) findViewById(R.id.title_layout);
        titleContent = findViewById(R.id.title_content);
        setTitleName(getResources().getString(R.string.m02_chat_info));

        mGroupFriendIconGrid = (GridView) findViewById(R.id.notification_space);
        mGetmember_Hint = (LinearLayout) findViewById(R.id.app_img_frm);
        mGetmember_fail = (LinearLayout) findViewById(R.id.app_new_icon);
        retry = (TextView) findViewById(R.id.tv_addpic);

        groupname_linearlayout= (LinearLayout) findViewById(R.id.hint);
        chatsearchlog_linearlayout= (LinearLayout) findViewById(R.id.go_to_message_icon);
        // Hides the chat-history search row when the screen was opened from search.
        if (isfromSearch) {
            chatsearchlog_linearlayout.setVisibility(View.GONE);
        }
        discussiongroup_create_name= (TextView) findViewById(R.id.username_line);
        getChatGroup(groupID);
        if(mChatGroup!=null) {
            List<ChatGroupPerson> chatgrouppersonList = ChatGroupModule.getInstance().getChatGroupAllPersons(mChatGroup.id);
            ChatGroupModule.getInstance().getChatGroupAllPersons(mChatGroup.id);
            // With cached persons the grid shows at once; otherwise the loading hint stays until
            // SYNC_GROUP_PERSON_OVER or the error path of synChatGroupMember replaces it.
            if (chatgrouppersonList.size() > 0) {
                mGroupFriendIconGrid.setVisibility(View.VISIBLE);
                mGetmember_fail.setVisibility(View.GONE);
                mGetmember_Hint.setVisibility(View.GONE);
                mChatGroupIConAdapter = new DiscussDetailsAdapter(
                        DiscussionGroupDetailsNew.this, mChatGroup,
                        mHandler);
                mGroupFriendIconGrid.setAdapter(mChatGroupIConAdapter);
                setChatGroupAdimn(chatgrouppersonList);
            } else {
                mGroupFriendIconGrid.setVisibility(View.GONE);
                mGetmember_fail.setVisibility(View.GONE);
                mGetmember_Hint.setVisibility(View.VISIBLE);
            }
        }
        mScrollLayout = (ScrollView) findViewById(R.id.scroll_layout);
        mGroupNameTV = (TextView) findViewById(R.id.group_member);
        mNewMsgHint = (CheckBox) findViewById(R.id.en_checkIcon);
        mChatSetTop = (CheckBox) findViewById(R.id.position_line);
        mShowInContacts = (CheckBox) findViewById(R.id.show_in_contacts);
        mDeleteExitBtn = (TextView) findViewById(R.id.gestureentry_setting_text);
        // The switches start from the session and the favourite flag. These calls do not send
        // requests: the listeners are attached later in registListener, and those listeners also
        // ignore changes that are not pressed.
        mNewMsgHint.setChecked(mSession.mobileMsgNotifyOff);
        mChatSetTop.setChecked(mSession.setSessionTopTime == 0 ? false : true);
        mShowInContacts.setChecked(isFavorites);
        messageReportBox = (CheckBox) findViewById(R.id.filemanager_group_icon);
        messageReportBox.setChecked(getMessageReportState());

        createperson_linearlayout = (LinearLayout) findViewById(R.id.user_layout);
        discussmember_linearlayout = (LinearLayout) findViewById(R.id.vpn_ip);
        mDiscussIcon = (ImageView) findViewById(R.id.ad_webview);
        mGroupNameTitle = (TextView) findViewById(R.id.my_progress);
        mMemberCount = (TextView) findViewById(R.id.backgroud);
        mNewMemerRecentCb = (CheckBox) findViewById(R.id.china_languageName);
        mNewMemerRecentLl = (LinearLayout) findViewById(R.id.en_layout);
        mNewMemerRecentTv = (TextView) findViewById(R.id.en_languageName);
        groupMuteState = (TextView)findViewById(R.id.rotate_bar);
        muteControl = (CheckBox)findViewById(R.id.about_name);
        mDiscussFile = (LinearLayout) findViewById(R.id.person_detail_top_phone);
        chat_image_layout = (LinearLayout) findViewById(R.id.contact_information_layout);
        chat_video_layout = (LinearLayout) findViewById(R.id.invalid_layout);

        // Without a group record, listeners, name and syncs are all skipped, so the switches bound
        // above stay inert.
        if(mChatGroup == null) return;

        updataGroupName();
        updataIconAndCount();

        registListener();
        synChatGroupMember();

        // The mute result comes back as REFRESH_MUTE_STATE on the main thread after this method
        // returns. refreshMute also returns early if the mute views are null.
        syncMuteState();
        muteBtn = (TextView)findViewById(R.id.image_info2);
        muteBtn.setVisibility(View.INVISIBLE);
        refreshDetails();
    }


    /**
     * 同步群组禁言状态
     */
    private void syncMuteState(){
        new Thread(){
            @Override
            public void run() {
                // arg1 becomes the server's state, or -1 when there is no response or resultCode
                // is non-zero; refreshMute hides both mute views for -1.
                ChatGroupModule.GetGroupRsp resp = ChatGroupModule.getInstance().getGroupMute(groupID);
                Message msg = mHandler.obtainMessage();
                msg.what = REFRESH_MUTE_STATE;
                msg.arg1 = resp == null ? -1 : resp.state;
                if(resp!=null && resp.resultCode!=0){
                    msg.arg1 = -1;
                }
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Sends the requested mute state and reports a state back through REFRESH_MUTE_STATE either
     * way. On failure arg1 is the state from before the toggle, so refreshMute puts the checkbox
     * and text back. For example, turning mute on with a non-zero result sends 0.
     */
    private void setGroupMute(final boolean isGroupMute){
        WaittingDialog.initWaittingDialog(context,"");
        new Thread(){
            @Override
            public void run() {
                // 2: muted, 0: not muted
                int r = ChatGroupModule.getInstance().setGroupMute(groupID,isGroupMute?2:0,null);

                Message msg = mHandler.obtainMessage();
                msg.what = REFRESH_MUTE_STATE;
                if(r!=0){
                    msg.arg1 = isGroupMute?0:2;
                }else{
                    msg.arg1 = isGroupMute?2:0;
                }
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Shows the new-member history setting in one of four ways: the corp-wide config switch
     * "kk_config_group_message_history" and the user's admin power over the shared members list
     * each split the outcome in two. It reads mChatGroup without a null check, and every caller
     * has already checked it.
     */
    private void refreshDetails() {
        // With the config on, an admin gets a live checkbox that sends changes, and others get
        // read-only opened or closed text.
        if (getCanGetHistoryCorpConfig()) {
            boolean isNewMemberRecent = mChatGroup.getAllowNewMemberHistory();
            if (hasAdminPower(members)) {
                mNewMemerRecentCb.setVisibility(View.VISIBLE);
                mNewMemerRecentTv.setVisibility(View.GONE);

                mNewMemerRecentCb.setChecked(isNewMemberRecent);
                mNewMemerRecentCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // isPressed filters out the programmatic setChecked calls, such as the
                        // failure revert in MODIFY_NEWMEMBER_HISTORY, so only a user tap sends a
                        // request.
                        if (!compoundButton.isPressed()) return;
                        sendNewMemerRecentValue(b);
                    }
                });
            } else {
                mNewMemerRecentCb.setVisibility(View.GONE);
                mNewMemerRecentTv.setVisibility(View.VISIBLE);
                if (isNewMemberRecent) {
                    mNewMemerRecentTv.setText(getResources().getString(R.string.m02_l_group_opened));
                } else {
                    mNewMemerRecentTv.setText(getResources().getString(R.string.m02_l_group_closed));
                }
            }
        } else {
            // With the config off, an admin sees an unchecked box that snaps back to false on any
            // change and opens a dialog that explains the setting is unavailable. The dialog has
            // its positive button hidden, and both callbacks only dismiss it.
            if (hasAdminPower(members)) {
                mNewMemerRecentCb.setVisibility(View.VISIBLE);
                mNewMemerRecentTv.setVisibility(View.GONE);
                mNewMemerRecentCb.setChecked(false);
                mNewMemerRecentCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        mNewMemerRecentCb.setChecked(false);
                        final CheckPassWordDialog dialog = new CheckPassWordDialog(context, R.style.check_dialog, 0);
                        dialog.setTitleStr(getResources().getString(R.string.m02_l_group_set_new_member_recent_scan_unable_title))
                                .setMessage(getResources().getString(R.string.m02_l_group_set_new_member_recent_scan_unable)).setShowEdit(false)
                                .hidePositiveBtn()
                                .setClickListener(new CheckPassWordDialog.OnPopuClickListener() {
                                    @Override
                                    public void onSureClick(CheckPassWordDialog dialog, String password) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onCancelClick() {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                });
            } else {
                // A non-admin with the config off always sees the closed text, and any click
                // listener on that text is removed.
                mNewMemerRecentCb.setVisibility(View.GONE);
                mNewMemerRecentTv.setVisibility(View.VISIBLE);
                mNewMemerRecentTv.setText(getResources().getString(R.string.m02_l_group_closed));
                mNewMemerRecentTv.setOnClickListener(null);
            }
        }
    }

    /**
     * Delegates to ChatGroupModule with the user ID saved in childOnCreate; the answer depends on
     * which members list is passed.
     */
    private boolean hasAdminPower(List<ChatGroupPerson> members) {
        boolean have_power = ChatGroupModule.getInstance().hasGroupAdminPower(members, userID);
        return have_power;
    }

    /**
     * Corp-wide boolean config, false when it is not set.
     */
    private boolean getCanGetHistoryCorpConfig() {
        boolean can_get_history = ConfigManager.getInstance().getGlobalBooleanConfig("kk_config_group_message_history", false);
        return can_get_history;
    }

    /**
     * Needs both a device network connection from NetworkUtil and a CONNECT command connection;
     * otherwise the box returns to !set and nothing is sent.
     */
    private void sendNewMemerRecentValue(final boolean set) {
        if (!NetworkUtil.CheckNetWork2(context) || CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT) {
            CustemToast.showLongToast(context, getResources().getString(R.string.m01_error_network), CustemToast.AlertType.DEFAULT_NOTHING);
            mNewMemerRecentCb.setChecked(!set);
            return;
        }
        WaittingDialog.initWaittingDialog(context, getResources().getString(R.string.m02_l_manage_modifying));
        new Thread() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                int resultCode = ChatGroupModule.getInstance().modifyChatGroupNewMemberHistory(groupID, set);
                msg.what = MODIFY_NEWMEMBER_HISTORY;
                // Turns the module's result into a success flag for the handler: 0 becomes 1 and
                // any other code becomes 0.
                msg.arg1 = resultCode == 0 ? 1 : 0;
                msg.arg2 = set ? 1 : 0;
                mHandler.sendMessage(msg);
            }
        }.start();
    }


    /**
     * 显示群组负责人的名字
     *
     * @param members
     */
    private void setChatGroupAdimn(List<ChatGroupPerson> members) {
        // Every ADMIN person overwrites the text, so the last one in list order is shown; with no
        // ADMIN the text keeps its previous value.
        for (ChatGroupPerson groups : members) {
            if (groups.getRole() == ChatGroupMember.ChatGroupMemberRole.ADMIN) {
                discussiongroup_create_name.setText(groups.getName());
            }
        }
    }



    private void updataGroupName() {
        // A name that is blank after trim shows the unnamed string in both the row and the header.
        // The name itself must not be null here.
        if(!mChatGroup.name.trim().isEmpty()){
            SpannableString ss = FaceModule.convertStringNew(this,mChatGroup.name);
            mGroupNameTV.setText(ss);
            mGroupNameTitle.setText(ss);
        } else {
            mGroupNameTV.setText(getResources().getString(R.string.m02_str_chat_unnamed));
            mGroupNameTitle.setText(getResources().getString(R.string.m02_str_chat_unnamed));
        }
    }

    private void updataIconAndCount() {
        // Both values are read from ChatGroupModule by groupID; the count text is the number, a
        // space and the person string, for example "12 " followed by that string.
        Bitmap iconBitmap = ChatGroupModule.getInstance().getChatGroupIcon(groupID, ChatGroup.ChatGroupType.DISCUSS);
        mDiscussIcon.setImageBitmap(iconBitmap);
        int count = ChatGroupModule.getInstance().getChatGroupPersonCount(groupID);
        mMemberCount.setText(count + " " + getResources().getString(R.string.m02_str_chat_group_person));
    }

    /**
     * Runs in order: group info, then members, then persons, but persons only when the member sync
     * returned 0. The persons result rebuilds the grid. If an exception is thrown while the
     * loading hint shows, the failure panel replaces it.
     */
    private void synChatGroupMember() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Each call blocks this worker thread. SYNC_GROUP_MEMBER_OVER is posted before
                    // the person sync starts, so the handler can see that code before
                    // SYNC_GROUP_PERSON_OVER.
                    ChatGroupModule.getInstance().syncSingleGroupInfo(groupID);
                    int code = ChatGroupModule.getInstance()
                            .syncChatGroupMember(groupID);
                    Message msg = mHandler.obtainMessage();
                    msg.what = SYNC_GROUP_MEMBER_OVER;
                    msg.obj = code;
                    mHandler.sendMessage(msg);
                    if (code == 0) {
                        int personCode = ChatGroupModule.getInstance()
                                .syncChatGroupPerson(groupID);
                        Message personSyncMsg = mHandler.obtainMessage();
                        personSyncMsg.what = SYNC_GROUP_PERSON_OVER;
                        personSyncMsg.obj = personCode;
                        mHandler.sendMessage(personSyncMsg);
                    }
                } catch (Exception e) {
                    // Posted to the handler so that the views are changed on the main thread. The
                    // failure panel replaces only a visible loading hint, so a grid already
                    // showing stays as it is.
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

    private void registListener() {
        // No isPressed guard here. Instead it returns when the new state matches
        // getMessageReportState, which also ends the callback that the handler's failure reset
        // causes.
        messageReportBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Log.error(TAG, mSession.getReport_flag().name() + ",isChecked:" + isChecked);
                if (getMessageReportState() == isChecked) {
                    return;
                }
                // When reporting is forced by config, the box is put back to checked, since
                // getMessageReportState returns true, and a toast explains why.
                if (ChatConfig.isForceMsgReport()) {
                    messageReportBox.setChecked(getMessageReportState());
                    Toast.makeText(context, getResources().getString(R.string.m02_str_msgreport_forced), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the UN_CONNECT state blocks this request, while the exit, contacts and
                // notification switches require CONNECT.
                if (CommunicatorManager.getInstance().getCmdConnectState() == CommunicatorManagerInterface.ConnState.UN_CONNECT) {
                    messageReportBox.setChecked(getMessageReportState());
                    Toast.makeText(context, getResources().getString(R.string.m02_str_net_connect_err), Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.error(TAG, "onCheckedChanged");
                // The flag sent is the opposite of the session's current flag, not taken from
                // isChecked; mSession is re-read only after success.
                ChatSession.E_REPORT_FLAG flag = mSession.getReport_flag() == ChatSession.E_REPORT_FLAG.NEED_REPORT ? ChatSession.E_REPORT_FLAG.NO_NEED_REPORT : ChatSession.E_REPORT_FLAG.NEED_REPORT;
                WaittingDialog.initWaittingDialog(context, "");
                final ChatSession.E_REPORT_FLAG toFlag = flag;
                new Thread() {
                    @Override
                    public void run() {
                        int retCode = ChatModule.getInstance().setSessionMessageReportFlag(mSession.localSessionId, mSession.serverSessionId, toFlag);
                        android.os.Message msg = mHandler.obtainMessage();
                        msg.what = SET_SESSION_MSG_REPORT_FLAG;
                        msg.arg1 = retCode;
                        mHandler.sendMessage(msg);
                    }
                }.start();

            }
        });
        // Shows the loading hint again and hides grid and failure panel before resyncing, so a
        // second failure can switch the hint back to the failure panel.
        retry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mGetmember_Hint.setVisibility(View.VISIBLE);
                mGroupFriendIconGrid.setVisibility(View.GONE);
                mGetmember_fail.setVisibility(View.GONE);
                synChatGroupMember();

            }
        });

        // The confirm dialog is filled with the group name and the exit message; confirming calls
        // exitGroup, and the text passed to onSureListener is not used.
        mDeleteExitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AlertDialogs dialog = new AlertDialogs(
                        DiscussionGroupDetailsNew.this);
                dialog.setTitle("");
                dialog.setMessage(getResources().getString(
                        R.string.m02_str_chat_exit_prompt));
                dialog.setEditText(mChatGroup.name);
                dialog.setOnSureListenner(new AlertDialogs.OnButtonListenner() {

                    @Override
                    public void onSureListener(String strInfo) {
                        exitGroup();
                    }

                    @Override
                    public void onCancleListener() {
                    }
                });

                dialog.show(getWindow().getDecorView(), false, false);
            }
        });

        // Opens PersonEditActivity in group-name mode; the new name appears when onResume re-runs
        // initView.
        groupname_linearlayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,
                        PersonEditActivity.class);
                intent.putExtra("isGroupName", true);
                intent.putExtra("groupID", groupID);
                startActivity(intent);

            }
        });
        mNewMsgHint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // The isPressed guard makes a programmatic revert after a failed request not send
                // the request again; this guard is repeated on the pin-to-top, contacts and mute
                // boxes below.
                if (!buttonView.isPressed())
                    return;
                mNewMsgHintChecked(buttonView, isChecked);
            }
        });

        mChatSetTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!compoundButton.isPressed()) return;
                mChatSetTopChecked(compoundButton, b);
            }
        });

        mShowInContacts
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (!buttonView.isPressed())
                            return;
                        mShowInContactsChecked(buttonView, isChecked);
                    }
                });
        muteControl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!compoundButton.isPressed()) return;
                setGroupMute(b);
            }
        });
        //查询聊天 记录
        chatsearchlog_linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(DiscussionGroupDetailsNew.this, ChatSearchActivity.class);
                intent.putExtra(BundleExtra.localSessionId, sessionID);
                startActivity(intent);

            }
        });
        // Opens the detail screen of the last ADMIN in the shared members list; with no ADMIN,
        // userId stays -1 and the tap does nothing.
        createperson_linearlayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int userId = -1;
                for (ChatGroupPerson chatgroupperson : members) {
                    if (chatgroupperson.getRole() == ChatGroupMember.ChatGroupMemberRole.ADMIN) {
                        userId = chatgroupperson.getPersonId();
                    }
                }
                if (userId != -1) {
                    Intent intent = new Intent(DiscussionGroupDetailsNew.this.context, ShowPersonDetailActivity.class);
                    intent.putExtra("userID", userId);
                    DiscussionGroupDetailsNew.this.context.startActivity(intent);
                }
            }
        });

        //查看群成员

        discussmember_linearlayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DiscussionGroupDetailsNew.this, ChatGroupMemberListActivity.class);
                intent.putExtra("groupID",groupID);
                intent.putExtra("title",DiscussionGroupDetailsNew.this.getResources().getString(R.string.m02_show_discuss_group_mebs));
                startActivity(intent);

            }
        });

        mDiscussFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DiscussionGroupDetailsNew.this.context, ShowSessionFilesActivity.class);
                // Passes both the server and local session IDs from mSession, with
                // VISIT_TYPE.FILE_BROWSER as the type.
                intent.putExtra("sessionID", mSession.serverSessionId);
                intent.putExtra("localSessionID", mSession.localSessionId);
                intent.putExtra("type", DownloadRecordManager.VISIT_TYPE.FILE_BROWSER);
                DiscussionGroupDetailsNew.this.startActivity(intent);
            }
        });

        //群图片
        chat_image_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeat taps are dropped by UiUtil.isContinuousClick, so one tap opens one
                // media screen; the video row below uses the same guard.
                if (UiUtil.getInstance().isContinuousClick()) {
                    return;
                }
                Intent intent = new Intent(DiscussionGroupDetailsNew.this.context, ChatMediaClassifyActivity.class);
                intent.putExtra("localSessionID", mSession.localSessionId);
                intent.putExtra("isVideo", false);
                DiscussionGroupDetailsNew.this.startActivity(intent);
            }
        });
        //群视频
        chat_video_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UiUtil.getInstance().isContinuousClick()) {
                    return;
                }
                Intent intent = new Intent(DiscussionGroupDetailsNew.this.context, ChatMediaClassifyActivity.class);
                intent.putExtra("localSessionID", mSession.localSessionId);
                intent.putExtra("isVideo", true);
                DiscussionGroupDetailsNew.this.startActivity(intent);
            }
        });
    }


    @Override
    protected void onClickBack() {

        super.onClickBack();
        finish();
    }
    /**
     * 退出讨论组
     */
    private void exitGroup() {
        // Requires a CONNECT command connection; otherwise only a toast is shown and no dialog or
        // thread starts.
        if (CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT) {
            CustemToast.showToast(this, getResources().getString(R.string.m02_kk_chat_non_network));
        } else {
            WaittingDialog.initWaittingDialog(DiscussionGroupDetailsNew.this,
                    getResources().getString(
                            R.string.m02_str_chat_discussion_group_exiting));

            new Thread() {
                public void run() {
                    int errorCode = ChatGroupModule.getInstance()
                            .quitChatGroup(groupID);
                    // Non-zero codes are logged except 305, which the handler reports with its own
                    // message.
                    if (errorCode != 0) {
                        if (errorCode != 305) {
                            Log.info(TAG, "quitGroup errorCode >> " + errorCode);
                        }
                    }
                    // The raw code goes in msg.obj, and the EXIT_GROUP branch picks the toast and
                    // navigation from it.
                    android.os.Message msg = new android.os.Message();
                    msg.what = EXIT_GROUP;
                    msg.obj = errorCode;
                    mHandler.sendMessage(msg);
                }
            }.start();

        }
    }

    /**
     * 是否在通讯录保存
     *
     * @param buttonView
     * @param isChecked
     */
    private void mShowInContactsChecked(CompoundButton buttonView,
                                        final boolean isChecked) {
        // Offline, the box is flipped back to its old state at once. The listener ignores that
        // setChecked, because it is not a press.
        if (CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT) {
            buttonView.setChecked(!isChecked);
            CustemToast.showToast(this, getResources().getString(R.string.m02_kk_chat_non_network));
        } else {
            WaittingDialog.initWaittingDialog(DiscussionGroupDetailsNew.this,
                    getResources().getString(
                            R.string.m02_str_chat_discuss_saving));
            new Thread() {
                @Override
                public void run() {
                    // Saves the group to contacts or removes it, as the box now shows; the result
                    // is sent as msg.obj in a SHOW_IN_CONTACTS message, whose branch either
                    // confirms or flips the box back.
                    int flag = ChatGroupModule.getInstance()
                            .setChatGroupSave2Cantacts(groupID, isChecked);
                    if (flag != 0) {
                        Log.info(TAG, "modifyGroupInContactsFlag flag >> "
                                + flag);
                    }
                    android.os.Message msg = new android.os.Message();
                    msg.what = SHOW_IN_CONTACTS;
                    msg.obj = flag;
                    mHandler.sendMessage(msg);
                }
            }.start();
        }
    }

    /**
     * 是否开启消息免提醒
     *
     * @param buttonView
     * @param isChecked
     */
    private void mNewMsgHintChecked(CompoundButton buttonView,
                                    final boolean isChecked) {
        // Offline, the box is reverted at once and a toast is shown, so no request starts.
        if (CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT) {
            buttonView.setChecked(!isChecked);
            CustemToast.showToast(this, getResources().getString(R.string.m02_kk_chat_non_network));
        } else {
            WaittingDialog.initWaittingDialog(DiscussionGroupDetailsNew.this,
                    getResources().getString(
                            R.string.m02_str_chat_discuss_saving));
            new Thread() {
                @Override
                public void run() {
                    int flag = ChatModule.getInstance()
                            .setSessionMsgNotifyOff(mSession.localSessionId, mSession.serverSessionId, isChecked);
                    // On success, a global broadcast (sendBroadcast, not the local manager)
                    // carries the new value in IS_SHOW_GROUP_MESSAGE_NOTIFICATION, and
                    // IS_SHOW_MUTE_BTN is posted before NEW_MSG_HINT. The handler processes the
                    // two in that order.
                    if (flag == 0) {
                        Intent intent = new Intent("EWEIXIN_GROUP_MESSAGE_NOTIFICATION");
                        intent.putExtra("IS_SHOW_GROUP_MESSAGE_NOTIFICATION", isChecked);
                        sendBroadcast(intent);
                        android.os.Message msgMute = mHandler.obtainMessage();
                        msgMute.what = IS_SHOW_MUTE_BTN;
                        msgMute.obj = isChecked;
                        mHandler.sendMessage(msgMute);
                    } else {
                        Log.info(TAG, "modifyGroupMessageNotification flag >> "
                                + flag);
                    }
                    android.os.Message msg = new android.os.Message();
                    msg.what = NEW_MSG_HINT;
                    msg.obj = flag;
                    mHandler.sendMessage(msg);
                }
            }.start();
        }
    }

    private void mChatSetTopChecked(CompoundButton buttonView, final boolean b) {
        // Only the UN_CONNECT state blocks this request, as with the report box.
        if (CommunicatorManager.getInstance().getCmdConnectState() == CommunicatorManagerInterface.ConnState.UN_CONNECT) {
            buttonView.setChecked(!b);
            Toast.makeText(context, getResources().getString(R.string.m02_str_net_connect_err), Toast.LENGTH_SHORT).show();
            return;
        }
        String msgSet = getResources().getString(R.string.m02_str_seting_top);
        String msgUnset = getResources().getString(R.string.m02_str_unseting_top);
        // The dialog text and the choice between setting and cancelling both come from the
        // session's current setSessionTopTime: 0 means pin, any other value means unpin. The new
        // checkbox value b does not decide the action.
        WaittingDialog.initWaittingDialog(context, mSession.setSessionTopTime == 0 ? msgSet : msgUnset);

        new Thread() {
            @Override
            public void run() {
                int retCode;
                if (mSession.setSessionTopTime == 0) {
                    retCode = ChatModule.getInstance().setSessionTop(mSession.localSessionId, mSession.serverSessionId);
                } else {
                    retCode = ChatModule.getInstance().cancelSessionTop(mSession.localSessionId, mSession.serverSessionId);
                }
                android.os.Message msg = mHandler.obtainMessage();
                msg.what = SET_SESSION_TOP_RESULT;
                msg.arg1 = retCode;
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * -1 hides both views. Any other state shows the checkbox to admins and the text to everyone
     * else. Both views are then set from state == 2, so 2 reads as checked and opened, and 0 as
     * unchecked and closed.
     */
    private void refreshMute(int state){
        if(muteControl==null || groupMuteState==null) return;
        if(state<0){
            muteControl.setVisibility(View.GONE);
            groupMuteState.setVisibility(View.GONE);
        }else{
            muteControl.setVisibility(hasAdminPower(members)?View.VISIBLE:View.GONE);
            groupMuteState.setVisibility(hasAdminPower(members)?View.GONE:View.VISIBLE);
        }
        muteControl.setChecked(state==2);
        groupMuteState.setText(state==2?
                getResources().getString(R.string.m02_l_group_opened):getResources().getString(R.string.m02_l_group_closed));
    }

    /**
     * Replaces mChatGroup with the module's record, which can be null; callers check for null
     * before they use it.
     */
    private void getChatGroup(int chatGroupID) {
        mChatGroup = ChatGroupModule.getInstance().getChatGroupInfo(
                chatGroupID);
    }

    /**
     * Runs onReceive on the main thread for both the local and the context registration, so it can
     * change views directly.
     */
    public class AddGroupMemberReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Broadcasts for other groups are ignored; for this group mChatGroup is reloaded. If
            // it cannot be loaded, the screen closes.
            if ("kk.chatGroup.info.change".equals(intent
                    .getAction())) {
                Log.error(TAG, "ACTION_CHATGROUP_INFO_CHANGE");
                int changedGroupID = intent.getIntExtra(
                        "kk.chatGroup.groupID", 0);
                String operateType = intent
                        .getStringExtra("kk.chatGroup.operateType");
                if (changedGroupID != groupID) {
                    return;
                }
                mChatGroup = ChatGroupModule.getInstance().getChatGroupInfo(
                        changedGroupID);
                if (mChatGroup == null) {
                    finish();
                    return;
                }

                // A full resync is started, while the grid is rebuilt right away from the cached
                // persons; SYNC_GROUP_PERSON_OVER rebuilds it again once the sync ends.
                synChatGroupMember();
                members = ChatGroupModule.getInstance()
                        .getChatGroupAllPersons(changedGroupID);
                if (members.size() > 0) {
                    mGetmember_Hint.setVisibility(View.GONE);
                    mGetmember_fail.setVisibility(View.GONE);
                    mGroupFriendIconGrid.setVisibility(View.VISIBLE);
                    DiscussDetailsAdapter temp = mChatGroupIConAdapter;
                    mChatGroupIConAdapter = new DiscussDetailsAdapter(
                            DiscussionGroupDetailsNew.this, mChatGroup,
                            mHandler);
                    mGroupFriendIconGrid.setAdapter(mChatGroupIConAdapter);
                } else {

                    mGetmember_Hint.setVisibility(View.GONE);
                    mGroupFriendIconGrid.setVisibility(View.GONE);

                    mGetmember_fail.setVisibility(View.VISIBLE);

                }
                updataGroupName();

            } else if ("EWeixin.KK.onlyfequentContactorChange"
                    .equals(intent.getAction())) {
                // This broadcast only posts SYNC_GROUP_MEMBER_OVER with a result of 0.
                android.os.Message msg = mHandler.obtainMessage();
                msg.what = DiscussionGroupDetailsNew.SYNC_GROUP_MEMBER_OVER;
                msg.obj = 0;
                mHandler.sendMessage(msg);
            } else if ("EWeixin.KK.eweixin.contactorIconChange"
                    .equals(intent.getAction())) {
                Log.info(TAG, "ACTION_CONTACTOR_ICON_CHANGE");
                // Rebuilds the grid from the cached persons with the current mChatGroup so that
                // new contact icons show; no sync is started.
                members = ChatGroupModule.getInstance()
                        .getChatGroupAllPersons(groupID);
                if (members.size() > 0) {
                    mGetmember_Hint.setVisibility(View.GONE);
                    mGetmember_fail.setVisibility(View.GONE);
                    mGroupFriendIconGrid.setVisibility(View.VISIBLE);

                    mChatGroupIConAdapter = new DiscussDetailsAdapter(
                            DiscussionGroupDetailsNew.this, mChatGroup,
                            mHandler);
                    mGroupFriendIconGrid.setAdapter(mChatGroupIConAdapter);
                } else {

                    mGetmember_Hint.setVisibility(View.GONE);
                    mGroupFriendIconGrid.setVisibility(View.GONE);

                    mGetmember_fail.setVisibility(View.VISIBLE);

                }
            } else if ("kk.session.change".equals(intent.getAction())) {
                String changedSessionID = intent.getStringExtra("kk.session.change.localSessionID");

                // Only changes to this screen's session count; sessionID must not be null here.
                // The session is re-read with getSessionInfo, and initView then rebinds every
                // switch from it.
                if (sessionID.equals(changedSessionID)) {
                    mSession = ChatModule.getInstance().getSessionInfo(changedSessionID);
                    initView();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes both registrations of the one receiver, and the callback ID that
        // onMemberRemoveClick may have registered.
        super.onDestroy();
        if (receiver != null) {
            mLocalBroadcastManager.unregisterReceiver(receiver);
            unregisterReceiver(receiver);
        }
        CallbackCenter.getInstance().unregister(selectCallbackID);
    }

    /**
     * Opens the member list in chooseMode 2 with owner and admin choice disabled and departments
     * collapsed. The chosen members come back through the registered MemberSelectCallback, found
     * by callbackID.
     */
    public void onMemberRemoveClick(){
        if(selectCallbackID==null){
            MemberSelectCallback callback = new MemberSelectCallback();
            selectCallbackID = CallbackCenter.getInstance().register(null,callback);
        }
        Intent intent = new Intent(this,ChatGroupMemberListActivity.class);
        intent.putExtra("groupID",groupID);
        intent.putExtra("title",getResources().getString(R.string.m02_delete_group_title));
        intent.putExtra("canChooseOwner",false);
        intent.putExtra("canChooseAdmin",false);
        intent.putExtra("expandDepartment",false);
        intent.putExtra("chooseMode",2);
        intent.putExtra("callbackID",selectCallbackID);

        startActivity(intent);
    }

    /**
     * 踢出群组成员回调
     */
    private class MemberSelectCallback implements ChatGroupMemberListActivity.SelectCallback{
        @Override
        public void onChooseResult(final ChatGroupMemberListActivity context, String callbackID, final List<ChatGroupMember> deptList, final List<ChatGroupMember> personList) {
            // An empty selection is ignored without a network check or a message.
            if (personList.size()==0 && deptList.size() == 0) {
                return;
            }
            // Offline, the toast is shown on the list screen passed in as context, and that screen
            // stays open.
            if(CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT){
                CustemToast.showToast(context,getResources().getString(R.string.m02_kk_chat_non_network));
            }else {
                WaittingDialog.initWaittingDialog(context, getResources().getString(R.string.m02_delete_group_removing_member));
                new Thread() {
                    @Override
                    public void run() {
                        // Persons are added first and departments after, and the combined list
                        // goes out in one removeChatGroupMember call.
                        List<ChatGroupMember> modelList = new ArrayList<ChatGroupMember>();
                        modelList.addAll(personList);
                        modelList.addAll(deptList);
                        int retCode = ChatGroupModule.getInstance().removeChatGroupMember(groupID, modelList);
                        android.os.Message msg = mHandler.obtainMessage();
                        msg.what = REMOVE_MEMBER_RESULT;
                        // The list screen goes in msg.obj so that REMOVE_MEMBER_RESULT can close
                        // it or show its tip there.
                        msg.obj = context;
                        msg.arg1 = retCode;
                        mHandler.sendMessage(msg);
                    }
                }.start();
            }
        }
    }

    @Override
    protected void addRefreshStrategy() {
        super.addRefreshStrategy();
        // Registers text-size strategies by view ID on viewRefresher after the parent's
        // strategies. Views with the same size share one strategy instance.
        TextSizeStrategy strategy17 = new TextSizeStrategy(17);
        TextSizeStrategy strategy15 = new TextSizeStrategy(15);
        viewRefresher.addStrategy(R.id.my_progress, strategy17);
        viewRefresher.addStrategy(R.id.layout_vpn, strategy17);
        viewRefresher.addStrategy(R.id.group_member, strategy15);
        viewRefresher.addStrategy(R.id.input_linearlo, strategy17);
        viewRefresher.addStrategy(R.id.username_line, strategy15);
        viewRefresher.addStrategy(R.id.ip_line, strategy17);
        viewRefresher.addStrategy(R.id.backgroud, strategy15);
        viewRefresher.addStrategy(R.id.state, strategy17);
        viewRefresher.addStrategy(R.id.vpn_port, strategy17);
        viewRefresher.addStrategy(R.id.filemanager_group_item, strategy17);
        viewRefresher.addStrategy(R.id.status_line, strategy17);
        viewRefresher.addStrategy(R.id.search_history, strategy17);
        viewRefresher.addStrategy(R.id.background_login, strategy15);
        viewRefresher.addStrategy(R.id.gestureentry_setting_text, strategy17);
        viewRefresher.addStrategy(R.id.china_check, strategy17);
        viewRefresher.addStrategy(R.id.en_languageName, strategy15);
        TextSizeStrategy strategy12 = new TextSizeStrategy(12);
        viewRefresher.addStrategy(R.id.china_checkIcon, strategy12);
        // One LayoutSizeStrategy instance is shared by every row ID registered below.
        LayoutSizeStrategy strategy = new LayoutSizeStrategy(0,50,52,54);
        viewRefresher.addStrategy(R.id.hint,strategy);
        viewRefresher.addStrategy(R.id.user_layout,strategy);
        viewRefresher.addStrategy(R.id.en_layout,strategy);
        viewRefresher.addStrategy(R.id.set_top_layout,strategy);
        viewRefresher.addStrategy(R.id.filemanager_group_name,strategy);
        viewRefresher.addStrategy(R.id.function_more,strategy);
        viewRefresher.addStrategy(R.id.save_contact_layout,strategy);
        viewRefresher.addStrategy(R.id.go_to_message_icon,strategy);
        viewRefresher.addStrategy(R.id.gestureenty_switch_btn,strategy);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result, whatever its request code or result code, starts a new member
        // sync.
        synChatGroupMember();
    }

    /**
     * Forced reporting by config always counts as on; otherwise the state is on only when the
     * session's flag is NEED_REPORT.
     */
    private boolean getMessageReportState() {
        boolean isForceReport = ChatConfig.isForceMsgReport();
        if (isForceReport) {
            return true;
        }
        return mSession.getReport_flag() == ChatSession.E_REPORT_FLAG.NEED_REPORT;
    }
}
