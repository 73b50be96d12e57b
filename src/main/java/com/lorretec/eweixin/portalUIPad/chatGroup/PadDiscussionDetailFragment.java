/*
 * Shows and edits the settings of one discussion group on a pad layout: the member grid, creator,
 * name, member count, the notification, pin-to-top, contacts, message report, mute and new-member
 * history switches, and the exit and member removal actions. initCustomView reads groupID and
 * localSessionID from the arguments and loads the session and persons. initView then binds the
 * views, registers the listeners and starts background syncs. Each network action runs on a new
 * Thread that posts a Message with one of the what codes below to mHandler, which updates the
 * views and ends the waiting dialog. AddGroupMemberReceiver refreshes the page when group, session
 * or contact broadcasts arrive, and removeNesseryEventListener undoes both receiver registrations
 * and the member-selection callback.
 */
package com.lorretec.eweixin.portalUIPad.chatGroup;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.common.util.UiUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.commonUI.callback.CallbackCenter;
import com.lorretec.eweixin.portal.chat.ChatConfig;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupPerson;
import com.lorretec.eweixin.portal.file.DownloadRecordManager;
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
import com.lorretec.eweixin.portalUIPad.base.ChildBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 讨论组详情页，包括成员管理,群信息修改
 */
public class PadDiscussionDetailFragment extends ChildBaseFragment {


    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment. The worker threads below only post messages here, and all view
     * changes happen in handleMessage. Some what codes carry their result in msg.obj and others in
     * msg.arg1, and each case reads the slot its sender fills.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_DIALOG:
                    WaittingDialog.endWaittingDialog();
                    break;
                case DIMISS_DIALOG:
                    WaittingDialog.endWaittingDialog();
                    break;
                case NEW_MSG_HINT:
                    // obj holds the code from setSessionMsgNotifyOff. Any non-zero code flips the
                    // box back, because the box had already changed with the tap before the
                    // request went out.
                    if (!((Integer) msg.obj).equals(0)) {
                        mNewMsgHint.setChecked(!mNewMsgHint.isChecked());
                        CustemToast.showToast(context, context.getString(R.string.m02_str_chat_group_saving_fail));
                    }
                    WaittingDialog.endWaittingDialog();
                    break;
                case SHOW_IN_CONTACTS:
                    // A non-zero code from setChatGroupSave2Cantacts undoes the tap. On 0 the
                    // toast follows the box's final state: checked shows the saved text and
                    // unchecked shows the moved text.
                    if (!((Integer) msg.obj).equals(0)) {
                        mShowInContacts.setChecked(!mShowInContacts.isChecked());
                        CustemToast.showToast(context, context
                                .getString(R.string.m02_str_chat_group_saving_fail));
                    } else {
                        if (mShowInContacts.isChecked()) {
                            CustemToast.showToast(context
                                    , context
                                            .getString(R.string.m02_str_chat_discuss_saving_succ));
                        } else {
                            CustemToast
                                    .showToast(context, context.getString(R.string.m02_str_chat_discuss_moved));
                        }
                    }
                    WaittingDialog.endWaittingDialog();
                    break;
                case EXIT_GROUP:
                    // obj is the boxed code from quitChatGroup. Only 0 leaves the page through
                    // backToSecond. Codes 301 and 305 each get their own toast, and every other
                    // code gets the generic exit failure toast while the page stays open.
                    int retCode = (int) msg.obj;
                    if (retCode == 0) {
                        CustemToast.showToast(context
                                , context.getString(R.string.m02_str_chat_discussion_group_exit_succ));
                        ActivityManager.getInstance().backToSecond();
                    } else if (retCode == 301) {
                        CustemToast.showToast(context, context.getString(R.string.m02_str_chat_group_cannot_exit));
                    } else if (retCode == 305) {
                        CustemToast
                                .showToast(context, context.getString(R.string.m02_str_chat_group_exist_in_dept));
                    } else {
                        CustemToast.showToast(context, context.getString(R.string.m02_str_chat_discussion_group_exit_fail));
                    }
                    WaittingDialog.endWaittingDialog();
                    break;
                case MODIFY_GROUPNAME:
                    // Nothing is reread here: the name already held in mChatGroup is shown, so
                    // mChatGroup has to be current and non-null when this message arrives.
                    if ((Integer) msg.obj == 0) {
                        SpannableString value = FaceModule.convertStringNew(context, mChatGroup.name);
                        mGroupNameTV.setText(value);
                        mGroupNameTitle.setText(value);
                    } else {
                        CustemToast.showToast(context, context.getString(R.string.m02_str_chat_discuss_modify_name_fail));
                    }

                    WaittingDialog.endWaittingDialog();
                    break;
                case IS_SHOW_MUTE_BTN:
                    boolean isAddGroup = (boolean) msg.obj;
                    break;
                case ADD_FINISH:
                    WaittingDialog.endWaittingDialog();
                    // Unlike the obj-based cases, the result is in arg1. On 0 the group is
                    // refetched and a fresh adapter is built from it. Code 323 has its own toast,
                    // and other codes are appended to the error text, so code 7 shows the message
                    // followed by 7.
                    int addRetcode = msg.arg1;
                    if (addRetcode == 0) {
                        getChatGroup(groupID);
                        mChatGroupIConAdapter = new PadDiscussDetailsAdapter(context, mChatGroup, mHandler);
                        mGroupFriendIconGrid.setAdapter(mChatGroupIConAdapter);

                        updataIconAndCount();
                    } else if (addRetcode == 323) {
                        CustemToast.showToast(context
                                , context.getString(R.string.m01_str_chat_discuss_group_member_over));
                    } else {
                        CustemToast.showToast(context
                                , context.getString(R.string.m02_str_chat_creat_discuss_group_error) + addRetcode);
                    }
                    break;

                case SET_SESSION_TOP_RESULT:
                    WaittingDialog.endWaittingDialog();
                    int result = msg.arg1;
                    if (result == 0) {
                        // Success rereads the session, and the box follows setSessionTopTime
                        // rather than the tap. A non-zero time means pinned, so the box and the
                        // toast match the stored state.
                        mSession = ChatModule.getInstance().getChatSession(sessionID);
                        mChatSetTop.setChecked(mSession.setSessionTopTime == 0 ? false : true);

                        String toastmsg = mSession.setSessionTopTime == 0 ?
                                context.getString(R.string.m02_str_already_unset_top) :
                                context.getString(R.string.m02_str_already_set_top);
                        Toast.makeText(context, toastmsg, Toast.LENGTH_SHORT).show();
                    } else {
                        // On failure the tap is undone by flipping the box back. The isPressed
                        // guard in the listener keeps this setChecked from sending another
                        // request.
                        mChatSetTop.setChecked(!mChatSetTop.isChecked());
                        Toast.makeText(context, context
                                .getString(R.string.m02_communicate_failed)
                                + " retCode : " + result, Toast.LENGTH_SHORT).show();
                    }
                    break;

                case SET_SESSION_MSG_REPORT_FLAG:
                    WaittingDialog.endWaittingDialog();
                    result = msg.arg1;
                    if (result == 0) {
                        mSession = ChatModule.getInstance().getChatSession(sessionID);
                        Log.error(TAG, mSession.getReport_flag().name()
                                + " after setting...");
                    } else {
                        // Resetting the box from getMessageReportState makes it equal to the
                        // stored flag, so the listener's early equality check returns and no
                        // second request is sent.
                        messageReportBox.setChecked(getMessageReportState());
                        Toast.makeText(context, context
                                .getString(R.string.m02_communicate_failed)
                                + " retCode : " + result, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case SYNC_GROUP_PERSON_OVER:
                    // Group, details and person list are refreshed after the person sync. A null
                    // group skips the details and stops at the check below, after the loading hint
                    // has already been hidden.
                    getChatGroup(groupID);
                    if (mChatGroup != null) {
                        refreshDetails();
                    }
                    // members is replaced here. hasAdminPower, refreshMute and the creator click
                    // all read this field, so they use the synced list from now on; refreshDetails
                    // above still ran with the previous list.
                    members = ChatGroupModule.getInstance().getChatGroupAllPersons(groupID);
                    if (members.size() > 0) {
                        mGetmember_Hint.setVisibility(View.GONE);
                        mGetmember_fail.setVisibility(View.GONE);
                        mGroupFriendIconGrid.setVisibility(View.VISIBLE);
                        if (mChatGroup == null) {
                            return;
                        }
                        mChatGroupIConAdapter = new PadDiscussDetailsAdapter(context, mChatGroup, mHandler);
                        mGroupFriendIconGrid.setAdapter(mChatGroupIConAdapter);
                        updataIconAndCount();
                        setChatGroupAdimn(members);
                    } else {
                        mGetmember_Hint.setVisibility(View.GONE);
                        mGroupFriendIconGrid.setVisibility(View.GONE);
                        mGetmember_fail.setVisibility(View.VISIBLE);
                    }
                    break;
                case REMOVE_MEMBER_RESULT:
                    // obj is the member list activity passed in by MemberSelectCallback, so
                    // notifyClose and the error dialog both target that screen rather than this
                    // fragment.
                    ChatGroupMemberListActivity activity = (ChatGroupMemberListActivity) msg.obj;
                    retCode = msg.arg1;
                    WaittingDialog.endWaittingDialog();
                    if (retCode == 0) {
                        activity.notifyClose();
                        // After a successful removal the full sync runs again. It ends in
                        // SYNC_GROUP_PERSON_OVER, which rebuilds the grid and the count.
                        synChatGroupMember();
                    } else {
                        String tips;
                        // -1 gets its own text and a log line, and every other non-zero code
                        // shares one fallback text.
                        if (retCode == -1) {
                            tips = context.getString(R.string.m01_login_result_n1);
                            Log.error(TAG, "删除群组成员失败  retCode >> " + retCode);
                        } else {
                            tips = context.getString(R.string.m01_str_system_scan_bind_error);
                        }
                        CenterWindowTips CenterwindowTips = new CenterWindowTips(activity);
                        CenterwindowTips.setTitleStr(context
                                .getString(R.string.m02_kk_file_prompt));
                        CenterwindowTips.setContentStr(tips);
                        CenterwindowTips.setsureButtonStr(context
                                .getString(R.string.m02_chat_msg_btn_sure));
                        CenterwindowTips.setType(1);
                        CenterwindowTips.setClickListener(new CenterWindowTips.OnClickListener() {

                            @Override
                            public void onSureClick() {

                            }

                            @Override
                            public void onCancelClick() {

                            }

                        });
                        CenterwindowTips.show();
                    }
                    break;
                case MODIFY_NEWMEMBER_HISTORY:
                    retCode = msg.arg1;
                    // arg2 carries the requested state, with 1 meaning open, so that a failure can
                    // put the box back to the opposite state.
                    boolean state = msg.arg2 == 1;

                    // Here arg1 is already a success flag, not a server code:
                    // sendNewMemerRecentValue maps code 0 to 1 and anything else to 0. A server
                    // code of 0 therefore arrives as 1.
                    if (retCode == 1) {
                        // 成功
                        CustemToast.showLongToast(context
                                , context.getString(R.string.m02_l_group_set_suc),
                                CustemToast.AlertType.IMAGE_SUCCESS);
                    } else {
                        CustemToast.showLongToast(context
                                , context.getString(R.string.m02_l_group_set_fail),
                                CustemToast.AlertType.IMAGE_FILE);
                        // This revert does not start a new request, because the checkbox
                        // listener's isPressed check ignores programmatic changes.
                        mNewMemerRecentCb.setChecked(!state);
                    }

                    WaittingDialog.endWaittingDialog();
                    break;

                case REFRESH_MUTE_STATE:
                    WaittingDialog.endWaittingDialog();
                    // arg1 is the mute state to show, or -1 when the state is unknown;
                    // syncMuteState and setGroupMute both fill it.
                    int muteState = msg.arg1;
                    refreshMute(muteState);
                    break;

            }
        }

        ;

    };

    @Override
    public View getViewLayout() {
        // The layout is inflated without a parent. initView looks up every child view through
        // childRootView, so this root has to exist before initView runs.
        childRootView = View.inflate(context, R.layout.pad_chat_discussiongroup_info_layout, null);
        return childRootView;
    }

    @Override
    public void initCustomView() {
        // The arguments must be present. A missing groupID reads as 0 and a missing
        // isfromnewsearch as false. The session, persons and favorite flag are loaded before
        // initView, which reads all of them.
        Bundle bundle = getArguments();
        groupID = bundle.getInt("groupID", 0);
        sessionID = bundle.getString("localSessionID");
        userID = UserManager.getInstance().getCurrUserID();
        isfromSearch = bundle.getBoolean("isfromnewsearch", false);
        mSession = ChatModule.getInstance().getChatSession(sessionID);
        members = ChatGroupModule.getInstance().getChatGroupAllPersons(groupID);
        isFavorites = ChatGroupModule.getInstance().isFavoriteChatGroup(groupID);

        initView();
        registerListenter();
    }

    public void registerListenter() {
        // One receiver object goes into two registrations: the local manager for in-process group
        // and session changes, and the context for the contact broadcasts.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
        receiver = new AddGroupMemberReceiver();
        IntentFilter localFilter = new IntentFilter();
        localFilter.addAction("kk.chatGroup.info.change");
        localFilter.addAction("kk.session.change");
        mLocalBroadcastManager.registerReceiver(receiver, localFilter);

        // 联系人变更广播需要权限
        IntentFilter contactorFilter = new IntentFilter();
        contactorFilter.addAction("EWeixin.KK.onlyfequentContactorChange");
        contactorFilter.addAction("EWeixin.KK.eweixin.contactorIconChange");
        // The permission argument means that only senders holding Constants.KK_BC_SECURE can
        // deliver these two actions to the receiver.
        context.registerReceiver(receiver, contactorFilter, Constants.KK_BC_SECURE, null);
    }

    @Override
    public void addNesseryEventListener() {

    }


    @Override
    public void removeNesseryEventListener() {

        // Both registrations made in registerListenter are removed, because the one receiver sits
        // in both the local manager and the context.
        if (receiver != null) {
            mLocalBroadcastManager.unregisterReceiver(receiver);
            context.unregisterReceiver(receiver);
        }

        // selectCallbackID stays null until onMemberRemoveClick registers a callback, so this can
        // run with a null ID.
        CallbackCenter.getInstance().unregister(selectCallbackID);
    }


    @Override
    public Handler.Callback getUIHandlerCallBack() {
        return null;
    }

    /**
     * what codes posted to mHandler by the worker threads and the receiver in this class. Each
     * value is distinct so the switch can tell the results apart.
     */
    public static final int SHOW_DIALOG = 1;
    public static final int DIMISS_DIALOG = 2;
    public static final int NEW_MSG_HINT = 3;
    public static final int SHOW_IN_CONTACTS = 4;
    public static final int EXIT_GROUP = 5;
    public static final int MODIFY_GROUPNAME = 6;
    public static final int DELETE_ICON = 7;
    public static final int IS_SHOW_MUTE_BTN = 8;
    public static final int ADD_FINISH = 9;
    public static final int SYNC_GROUP_MEMBER_OVER = 10;
    public static final int SET_SESSION_TOP_RESULT = 11;
    public static final int SET_SESSION_MSG_REPORT_FLAG = 12;
    public static final int SYNC_GROUP_PERSON_OVER = 13;
    public static final int REMOVE_MEMBER_RESULT = 14;
    public static final int MODIFY_NEWMEMBER_HISTORY = 15;
    public static final int REFRESH_MUTE_STATE = 16;
    private static final String TAG = "PadDiscussionDetailFragment";

    private LocalBroadcastManager mLocalBroadcastManager;
    AddGroupMemberReceiver receiver;

    /**
     * The group id and the local session id come from the fragment arguments. The receiver
     * compares incoming ids against them to ignore other groups and sessions.
     */
    private int groupID;
    private String sessionID;
    private ChatSession mSession;
    /**
     * Null when ChatGroupModule has no info for groupID. initView and the SYNC_GROUP_PERSON_OVER
     * case check for null before touching its fields.
     */
    private ChatGroup mChatGroup;
    private int userID;
    private boolean isFavorites;

    private CheckBox mNewMsgHint, mShowInContacts, messageReportBox, mChatSetTop, mNewMemerRecentCb,
            muteControl;
    private LinearLayout mGetmember_Hint, mGetmember_fail, mDiscussFile, mNewMemerRecentLl,
            createperson_linearlayout,
            discussmember_linearlayout, chat_image_layout, chat_video_layout;
    private TextView mDeleteExitBtn, retry, discussiongroup_create_name, mGroupNameTitle,
            mMemberCount, mNewMemerRecentTv,
            groupMuteState, muteBtn;
    private LinearLayout groupname_linearlayout, chatsearchlog_linearlayout;
    private GridView mGroupFriendIconGrid;
    private PadDiscussDetailsAdapter mChatGroupIConAdapter;
    //群名字
    private TextView mGroupNameTV, mGroupTitleName, back;
    private ImageView mDiscussIcon;

    /**
     * Person list cached from ChatGroupModule. The admin checks and the creator lookup read it,
     * and it is reloaded after syncs and on contact broadcasts.
     */
    private List<ChatGroupPerson> members;
    /* 是否从搜索进入 */
    private boolean isfromSearch;
    private View childRootView;

    private void initView() {


        // The grid, hint and failure views are looked up first, because the member display below
        // runs before the rest of the views are found.
        mGroupFriendIconGrid = (GridView) childRootView
                .findViewById(R.id.notification_space);
        mGetmember_Hint = (LinearLayout) childRootView
                .findViewById(R.id.app_img_frm);
        mGetmember_fail = (LinearLayout) childRootView
                .findViewById(R.id.app_new_icon);
        retry = (TextView) childRootView
                .findViewById(R.id.tv_addpic);
        groupname_linearlayout = (LinearLayout) childRootView
                .findViewById(R.id.hint);

        chatsearchlog_linearlayout = (LinearLayout) childRootView
                .findViewById(R.id.go_to_message_icon);
        // 如果从搜索页面进入，不允许跳转到搜索
        if (isfromSearch) {
            chatsearchlog_linearlayout.setVisibility(View.GONE);
        }
        discussiongroup_create_name = (TextView) childRootView
                .findViewById(R.id.username_line);
        // getChatGroup fills mChatGroup. When it is null, the member area is skipped here and the
        // return further down stops the rest of the setup.
        getChatGroup(groupID);
        if (mChatGroup != null) {
            List<ChatGroupPerson> chatGroupAllPersons = ChatGroupModule
                    .getInstance().getChatGroupAllPersons(mChatGroup.id);
            ChatGroupModule.getInstance()
                    .getChatGroupAllPersons(mChatGroup.id);
            // The local list picks the visible view: the grid when it has entries, otherwise the
            // loading hint. The failure view is hidden in both cases until a sync reports back.
            if (chatGroupAllPersons.size() > 0) {
                mGroupFriendIconGrid.setVisibility(View.VISIBLE);
                mGetmember_fail.setVisibility(View.GONE);
                mGetmember_Hint.setVisibility(View.GONE);
                mChatGroupIConAdapter = new PadDiscussDetailsAdapter(context,
                        mChatGroup, mHandler);
                mGroupFriendIconGrid.setAdapter(mChatGroupIConAdapter);
                // The creator name is filled from the same list through setChatGroupAdimn.
                setChatGroupAdimn(chatGroupAllPersons);
            } else {
                mGroupFriendIconGrid.setVisibility(View.GONE);
                mGetmember_fail.setVisibility(View.GONE);
                mGetmember_Hint.setVisibility(View.VISIBLE);
            }

        }

        mGroupNameTV = (TextView) childRootView.findViewById(R.id.group_member);
        mNewMsgHint = (CheckBox) childRootView.findViewById(R.id.en_checkIcon);
        mChatSetTop = (CheckBox) childRootView.findViewById(R.id.position_line);
        mShowInContacts = (CheckBox) childRootView.findViewById(R.id.show_in_contacts);
        mDeleteExitBtn = (TextView) childRootView.findViewById(R.id.gestureentry_setting_text);

        // These three switches take their state from the session and the favorite flag, so
        // mSession must be non-null even when the group is missing.
        mNewMsgHint.setChecked(mSession.mobileMsgNotifyOff);
        mChatSetTop.setChecked(mSession.setSessionTopTime == 0 ? false : true);
        mShowInContacts.setChecked(isFavorites);

        messageReportBox = (CheckBox) childRootView
                .findViewById(R.id.filemanager_group_icon);
        // The report box shows the forced or stored report state from getMessageReportState.
        messageReportBox.setChecked(getMessageReportState());

        createperson_linearlayout = (LinearLayout) childRootView
                .findViewById(R.id.user_layout);
        discussmember_linearlayout = (LinearLayout) childRootView
                .findViewById(R.id.vpn_ip);
        mDiscussIcon = (ImageView) childRootView
                .findViewById(R.id.ad_webview);
        mGroupNameTitle = (TextView) childRootView
                .findViewById(R.id.my_progress);
        mMemberCount = (TextView) childRootView.findViewById(R.id.backgroud);

        mNewMemerRecentCb = (CheckBox) childRootView
                .findViewById(R.id.china_languageName);
        mNewMemerRecentLl = (LinearLayout) childRootView
                .findViewById(R.id.en_layout);
        mNewMemerRecentTv = (TextView) childRootView
                .findViewById(R.id.en_languageName);
        groupMuteState = (TextView) childRootView
                .findViewById(R.id.rotate_bar);
        muteControl = (CheckBox) childRootView
                .findViewById(R.id.about_name);

        mDiscussFile = (LinearLayout) childRootView
                .findViewById(R.id.person_detail_top_phone);
        chat_image_layout = (LinearLayout) childRootView
                .findViewById(R.id.contact_information_layout);
        chat_video_layout = (LinearLayout) childRootView.findViewById(R.id.invalid_layout);

        // Without group info, the name and count updates, the listeners, the syncs and
        // refreshDetails are all skipped. The switches show their state but have no change
        // handlers.
        if (mChatGroup == null) {
            return;
        }

        updataGroupName();
        updataIconAndCount();
        registListener();

        // Both syncs run on their own threads and report back through mHandler, so the views
        // filled so far show local data until the results arrive.
        synChatGroupMember();
        syncMuteState();

        muteBtn = (TextView) childRootView.findViewById(R.id.image_info2);
        // muteBtn is hidden right after lookup; muteControl and groupMuteState carry the mute
        // state instead.
        muteBtn.setVisibility(View.INVISIBLE);

        // refreshDetails runs last because it needs mChatGroup and members, which are both set by
        // now.
        refreshDetails();
    }

    private void syncMuteState() {
        // Reads the mute state off the UI thread and posts REFRESH_MUTE_STATE. arg1 is the state
        // on success, and -1 when there is no response or the result code is non-zero. refreshMute
        // turns -1 into hiding both mute views.
        Thread syncThread = new Thread() {
            public void run() {
                ChatGroupModule.GetGroupRsp rsp = ChatGroupModule.getInstance().getGroupMute(groupID);

                Message msg = mHandler.obtainMessage();
                msg.what = REFRESH_MUTE_STATE;
                msg.arg1 = rsp != null ? rsp.state : -1;

                // A missing response already gives -1 above; a non-zero result code does too.
                if (rsp != null && rsp.resultCode != 0) {
                    msg.arg1 = -1;
                }
                mHandler.sendMessage(msg);
            }
        };

        syncThread.start();
    }

    /**
     * Shows a waiting dialog and sends the new mute state on a worker thread. The posted arg1 is
     * the state the box should show: the requested one on success and the opposite one on failure.
     * For example, mute true with code 5 posts 0, so refreshMute unchecks the box again.
     */
    private void setGroupMute(boolean mute) {
        WaittingDialog.initWaittingDialog(context, "");
        Thread syncThread = new Thread() {
            public void run() {
                // 禁言状态: 2 为禁言, 0 为正常
                int retCode = ChatGroupModule.getInstance().setGroupMute(groupID, mute ? 2 : 0, null);

                Message msg = mHandler.obtainMessage();
                msg.what = REFRESH_MUTE_STATE;

                if (retCode != 0) {
                    msg.arg1 = mute ? 0 : 2;
                } else {
                    msg.arg1 = mute ? 2 : 0;
                }
                mHandler.sendMessage(msg);
            }
        };

        syncThread.start();
    }

    private void refreshDetails() {
        // Two inputs pick the view: the global config read by getCanGetHistoryCorpConfig, and
        // whether the current user has admin power in members. Admins get the checkbox and
        // everyone else gets a read-only text.
        if (getCanGetHistoryCorpConfig()) {
            // The group's stored setting is shown only while the config allows history. When the
            // config is off, the feature shows as closed whatever the group says.
            final boolean isOpenNewMemberRecent = mChatGroup.getAllowNewMemberHistory();
            // 是否是管理员
            if (hasAdminPower(members)) {
                // 管理员可以打开，他人无法打开
                mNewMemerRecentCb.setVisibility(View.VISIBLE);
                mNewMemerRecentTv.setVisibility(View.GONE);
                mNewMemerRecentCb.setChecked(isOpenNewMemberRecent);
                mNewMemerRecentCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // Only real taps reach sendNewMemerRecentValue. The box then shows the new
                        // state until MODIFY_NEWMEMBER_HISTORY confirms it or reverts it.
                        if (!compoundButton.isPressed()) {
                            // 这个主要是主动调用系统设置某状态（列如setChecked）时候的触发
                            return;
                        }
                        // 发送状态变更
                        sendNewMemerRecentValue(isChecked);
                    }
                });
            } else {
                // 显示文字, 提醒
                mNewMemerRecentCb.setVisibility(View.GONE);
                mNewMemerRecentTv.setVisibility(View.VISIBLE);
                // Non-admins only see the opened or closed text, taken from the group's setting.
                if (isOpenNewMemberRecent) {
                    mNewMemerRecentTv.setText(context.getString(R.string.m02_l_group_opened));
                } else {
                    mNewMemerRecentTv.setText(context.getString(R.string.m02_l_group_closed));
                }

            }
        } else {
            // 关闭
            if (hasAdminPower(members)) {
                // With the config off, an admin still sees the box, but it is held at false.
                mNewMemerRecentCb.setVisibility(View.VISIBLE);
                mNewMemerRecentTv.setVisibility(View.GONE);
                mNewMemerRecentCb.setChecked(false);
                mNewMemerRecentCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // This listener has no isPressed check. A change is pushed back to false,
                        // and a dialog that only offers dismissal explains that the feature is
                        // unavailable.
                        mNewMemerRecentCb.setChecked(false);
                        // 撤销
                        final CheckPassWordDialog dialog = new CheckPassWordDialog(context, R.style.check_dialog, 0);
                        dialog.setTitleStr(context.getString(R.string.m02_l_group_set_new_member_recent_scan_unable_title))
                                .setMessage(context.getString(R.string.m02_l_group_set_new_member_recent_scan_unable))
                                .setShowEdit(false)
                                .hidePositiveBtn()
                                .setClickListener(new CheckPassWordDialog.OnPopuClickListener() {

                                    @Override
                                    public void onSureClick(CheckPassWordDialog dialog, String content) {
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
                // 显示文字, 提醒
                mNewMemerRecentCb.setVisibility(View.GONE);
                mNewMemerRecentTv.setVisibility(View.VISIBLE);
                mNewMemerRecentTv.setText(context.getString(R.string.m02_l_group_closed));
                // Clearing the click listener leaves the text purely informational.
                mNewMemerRecentTv.setOnClickListener(null);
            }
        }//if-else
    }

    /**
     * 是否存在管理员权限 群主+管理员
     *
     * @param memList
     * @return
     */
    private boolean hasAdminPower(List<ChatGroupPerson> memList) {
        // Uses the cached members and the current user id, so the answer follows the most recently
        // loaded list.
        return ChatGroupModule.getInstance().hasGroupAdminPower(memList, userID);
    }

    private boolean getCanGetHistoryCorpConfig() {
        // This global switch defaults to false when unset, which selects the closed branch of
        // refreshDetails.
        return ConfigManager.getInstance().getGlobalBooleanConfig("kk_config_group_message_history", false);
    }

    /**
     * Needs both a usable network from CheckNetWork2 and a connected command channel. If either
     * check fails, the network toast is shown and the box reverts to !isOpen. Otherwise the
     * request runs on a worker thread behind a waiting dialog, which the handler ends.
     */
    private void sendNewMemerRecentValue(final boolean isOpen) {
        // 网络判断
        if (NetworkUtil.CheckNetWork2(context)) {
            // 是否联网
            if (CommunicatorManager.getInstance().getCmdConnectState() == CommunicatorManagerInterface.ConnState.CONNECT) {
                WaittingDialog.initWaittingDialog(context, context.getString(R.string.m02_l_manage_modifying));
                Thread modifyThread = new Thread() {
                    public void run() {
                        Message message = Message.obtain();
                        int retCode = ChatGroupModule.getInstance().modifyChatGroupNewMemberHistory(groupID, isOpen);
                        message.what = MODIFY_NEWMEMBER_HISTORY;
                        // Converts the server code into a success flag: 0 becomes 1 and any other
                        // code becomes 0, so the handler tests for arg1 == 1.
                        message.arg1 = (retCode == 0) ? 1 : 0;
                        message.arg2 = isOpen ? 1 : 0;
                        mHandler.sendMessage(message);
                    }
                };
                modifyThread.start();
            } else {
                CustemToast.showLongToast(context, context.getString(R.string.m01_error_network),
                        CustemToast.AlertType.DEFAULT_NOTHING);
                // 网络无连接,所以回退状态
                mNewMemerRecentCb.setChecked(!isOpen);
            }
        } else {
            // 不可用
            CustemToast.showLongToast(context, context.getString(R.string.m01_error_network),
                    CustemToast.AlertType.DEFAULT_NOTHING);
            // 网络无连接,所以回退状态
            mNewMemerRecentCb.setChecked(!isOpen);
        }
    }


    private void setChatGroupAdimn(List<ChatGroupPerson> chatGroup) {
        // Loops over every person, so when several have the ADMIN role the last one's name is
        // shown. With none, the text keeps its current value.
        for (ChatGroupPerson person : chatGroup) {
            if (person.getRole() == ChatGroupMember.ChatGroupMemberRole.ADMIN) {
                discussiongroup_create_name.setText(person.getName());
            }
        }
    }

    private void updataGroupName() {
        // A name that is empty after trim shows the unnamed string, and mChatGroup and its name
        // must be non-null. Other names go through FaceModule.convertStringNew, and the same
        // spannable feeds both the field and the title.
        if (!mChatGroup.name.trim().isEmpty()) {
            SpannableString value = FaceModule.convertStringNew(context, mChatGroup.name);
            mGroupNameTV.setText(value);
            mGroupNameTitle.setText(value);
        } else {
            mGroupNameTV.setText(context.getString(R.string.m02_str_chat_unnamed));
            mGroupNameTitle.setText(context.getString(R.string.m02_str_chat_unnamed));
        }
    }


    private void updataIconAndCount() {
        // The icon and the count both come from ChatGroupModule by groupID, not from members. A
        // count of 5 is shown as 5, a space, then the person label.
        Bitmap chatGroupIcon = ChatGroupModule.getInstance().getChatGroupIcon(groupID, ChatGroup.ChatGroupType.DISCUSS);
        mDiscussIcon.setImageBitmap(chatGroupIcon);
        int count = ChatGroupModule.getInstance().getChatGroupPersonCount(groupID);
        mMemberCount.setText(count + " " + context.getString(R.string.m02_str_chat_group_person));
    }

    /**
     * 同步群组人列表
     */
    private void synChatGroupMember() {
        // Refreshes the group info and then the members, and posts SYNC_GROUP_MEMBER_OVER with the
        // member code. The person sync runs, and SYNC_GROUP_PERSON_OVER is posted, only when that
        // code is 0. A non-zero member code therefore leaves the grid as it was.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ChatGroupModule.getInstance().syncSingleGroupInfo(groupID);
                    int head = ChatGroupModule.getInstance().syncChatGroupMember(groupID);
                    Message msg = mHandler.obtainMessage();
                    msg.what = SYNC_GROUP_MEMBER_OVER;
                    msg.obj = head;
                    mHandler.sendMessage(msg);
                    if (head == 0) {
                        int sructer = ChatGroupModule
                                .getInstance().syncChatGroupPerson(groupID);
                        msg = mHandler.obtainMessage();
                        msg.what = SYNC_GROUP_PERSON_OVER;
                        msg.obj = sructer;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                }
            }
        }).start();
    }

    private void registListener() {
        // There is no isPressed check here. Instead, a change that already matches
        // getMessageReportState is dropped, which also absorbs the programmatic resets below.
        messageReportBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 final boolean isChecked) {
                        Log.error(TAG, mSession.getReport_flag().name()
                                + ",isChecked:" + isChecked);
                        if (getMessageReportState() == isChecked) {
                            return;
                        }
                        // When ChatConfig forces reporting, the box is snapped back to the forced
                        // value and a toast explains why.
                        if (ChatConfig.isForceMsgReport()) {
                            messageReportBox
                                    .setChecked(getMessageReportState());
                            Toast.makeText(
                                    context,
                                    context.getString(R.string.m02_str_msgreport_forced),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Only UN_CONNECT blocks the request here, and the box is snapped back to
                        // the stored flag.
                        if (CommunicatorManager.getInstance().getCmdConnectState() == CommunicatorManagerInterface.ConnState.UN_CONNECT) {
                            messageReportBox
                                    .setChecked(getMessageReportState());
                            Toast.makeText(
                                    context,
                                    context.getString(R.string.m02_str_net_connect_err),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Log.error(TAG, "onCheckedChanged");
                        // The target flag is the opposite of the session's current flag, not
                        // isChecked. The two agree because the equality check above has already
                        // returned for a matching state.
                        final ChatSession.E_REPORT_FLAG toFlag = mSession.getReport_flag() == ChatSession.E_REPORT_FLAG.NEED_REPORT ? ChatSession.E_REPORT_FLAG.NO_NEED_REPORT
                                : ChatSession.E_REPORT_FLAG.NEED_REPORT;
                        WaittingDialog.initWaittingDialog(context, "");
                        // The SET_SESSION_MSG_REPORT_FLAG case rereads the session on 0, or resets
                        // the box on failure.
                        Thread setThread = new Thread() {
                            public void run() {
                                int ret = ChatModule.getInstance()
                                        .setSessionMessageReportFlag(
                                                mSession.localSessionId,
                                                mSession.serverSessionId,
                                                toFlag);

                                Message msg = mHandler.obtainMessage();
                                msg.what = SET_SESSION_MSG_REPORT_FLAG;
                                msg.arg1 = ret;
                                mHandler.sendMessage(msg);
                            }
                        };
                        setThread.start();
                    }
                });
        retry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry shows the loading hint and hides the grid and the failure view before
                // syncing. SYNC_GROUP_PERSON_OVER later chooses between the grid and the failure
                // view.
                mGetmember_Hint.setVisibility(View.VISIBLE);
                mGroupFriendIconGrid.setVisibility(View.GONE);
                mGetmember_fail.setVisibility(View.GONE);
                synChatGroupMember();
            }
        });

        mDeleteExitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final AlertDialogs alertDialogs = new AlertDialogs(context);
                alertDialogs.setTitle("");
                alertDialogs.setMessage(context.getString(R.string.m02_str_chat_exit_prompt));
                // The group name is read from mChatGroup at click time.
                alertDialogs.setEditText(mChatGroup.name);

                alertDialogs
                        .setOnSureListenner(new AlertDialogs.OnButtonListenner() {
                            @Override
                            public void onSureListener(String content) {
                                // Only the sure button leads to exitGroup; cancel does nothing.
                                exitGroup();
                            }

                            @Override
                            public void onCancleListener() {

                            }
                        });

                // context is cast to Activity to anchor the dialog on its window's decor view, so
                // this fragment must be attached to an Activity context.
                alertDialogs.show(((Activity) context).getWindow().getDecorView(), false, false);
            }
        });

        groupname_linearlayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The name is edited in PersonEditActivity with isGroupName set. This page
                // refreshes its name when kk.chatGroup.info.change arrives for the same group.
                Intent groupName_intent = new Intent(context, PersonEditActivity.class);
                groupName_intent.putExtra("isGroupName", true);
                groupName_intent.putExtra("groupID", groupID);
                context.startActivity(groupName_intent);

            }
        });

        mNewMsgHint
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (!buttonView.isPressed()) {
                            // 这个主要是主动调用系统设置某状态（列如setChecked）时候的触发
                            return;
                        }
                        // The box is passed along so mNewMsgHintChecked can undo the tap when
                        // offline.
                        mNewMsgHintChecked(buttonView, isChecked);
                    }
                });

        mChatSetTop
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (!buttonView.isPressed()) {
                            // 这个主要是主动调用系统设置某状态（列如setChecked）时候的触发
                            return;
                        }
                        mChatSetTopChecked(buttonView, isChecked);
                    }
                });

        mShowInContacts
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (!buttonView.isPressed()) {
                            // 这个主要是主动调用系统设置某状态（列如setChecked）时候的触发
                            return;
                        }
                        mShowInContactsChecked(buttonView, isChecked);
                    }
                });
        muteControl
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (!compoundButton.isPressed()) {
                            // 这个主要是主动调用系统设置某状态（列如setChecked）时候的触发
                            return;
                        }
                        // The box already shows the tapped state. REFRESH_MUTE_STATE from
                        // setGroupMute either confirms it or restores the old state.
                        setGroupMute(isChecked);
                    }
                });
        chatsearchlog_linearlayout
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Search opens for this local session; the row is hidden when the page was
                        // opened from search.
                        Intent intent = new Intent(
                                context,
                                ChatSearchActivity.class);
                        intent.putExtra(BundleExtra.localSessionId,
                                sessionID);
                        context.startActivity(intent);

                    }
                });

        // 创建人跳转到个人详情
        createperson_linearlayout
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // -1 means no ADMIN was found, and then the click does nothing. With
                        // several ADMIN entries the last one's id is used, the same one
                        // setChatGroupAdimn shows.
                        int ownerID = -1;
                        for (ChatGroupPerson person : members) {
                            if (person.getRole() == ChatGroupMember.ChatGroupMemberRole.ADMIN) {
                                ownerID = person.getPersonId();
                            }
                        }
                        if (ownerID != -1) {
                            Intent intent = new Intent(context,
                                    ShowPersonDetailActivity.class);
                            intent.putExtra("userID", ownerID);
                            context.startActivity(intent);
                        }
                    }
                });

        discussmember_linearlayout
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens the member list for this group with the discussion-members title
                        // and no callback, so it is view-only from here.
                        Intent intent = new Intent(context,
                                ChatGroupMemberListActivity.class);
                        intent.putExtra("groupID", groupID);
                        intent.putExtra("title",
                                context.getString(R.string.m02_show_discuss_group_mebs));
                        context.startActivity(intent);

                    }
                });

        mDiscussFile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Files are listed by the server and local session ids in file-browser mode.
                Intent filesIntent = new Intent(context,
                        ShowSessionFilesActivity.class);
                filesIntent.putExtra("sessionID",
                        mSession.serverSessionId);
                filesIntent.putExtra("localSessionID",
                        mSession.localSessionId);
                filesIntent
                        .putExtra("type", DownloadRecordManager.VISIT_TYPE.FILE_BROWSER);
                context.startActivity(filesIntent);

            }
        });

        chat_image_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isContinuousClick filters rapid repeat taps so that only one media screen opens.
                if (UiUtil.getInstance().isContinuousClick()) {
                    return;
                }
                // The image and video rows open the same activity; only the isVideo extra differs.
                Intent intent = new Intent(context, ChatMediaClassifyActivity.class);
                intent.putExtra("localSessionID", mSession.localSessionId);
                intent.putExtra("isVideo", false);
                context.startActivity(intent);
            }
        });

        chat_video_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UiUtil.getInstance().isContinuousClick()) {
                    return;
                }
                Intent intent = new Intent(context, ChatMediaClassifyActivity.class);
                intent.putExtra("localSessionID", mSession.localSessionId);
                intent.putExtra("isVideo", true);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Needs a connected command channel; otherwise only a toast is shown. The quit runs on a
     * worker thread and its code goes to the EXIT_GROUP case in obj. Codes 0 and 305 are not
     * logged here.
     */
    private void exitGroup() {
        if (CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT) {
            CustemToast.showToast(context,
                    context.getString(R.string.m02_kk_chat_non_network));
        } else {
            WaittingDialog.initWaittingDialog(context,
                    context.getString(R.string.m02_str_chat_discussion_group_exiting));
            Thread exitGroupThread = new Thread() {
                public void run() {
                    int retCode = ChatGroupModule
                            .getInstance().quitChatGroup(groupID);
                    if (retCode != 0 && retCode != 305) {
                        Log.info(TAG, "quitGroup errorCode >> " + retCode);
                    }
                    Message msg = new Message();
                    msg.what = EXIT_GROUP;
                    msg.obj = retCode;
                    mHandler.sendMessage(msg);
                }
            };
            exitGroupThread.start();
        }
    }

    /**
     * Any state other than CONNECT undoes the tap at once with setChecked(!isChecked), and the
     * isPressed guard keeps that from looping. When connected, the requested state is saved on a
     * worker thread and SHOW_IN_CONTACTS receives the code.
     */
    private void mShowInContactsChecked(CompoundButton buttonView,
                                        final boolean isChecked) {
        if (CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT) {
            buttonView.setChecked(!isChecked);
            CustemToast.showToast(context,
                    context.getString(R.string.m02_kk_chat_non_network));
        } else {
            WaittingDialog.initWaittingDialog(context,
                    context.getString(R.string.m02_str_chat_discuss_saving));
            Thread showContactThread = new Thread() {
                public void run() {
                    int shoFlag = ChatGroupModule
                            .getInstance().setChatGroupSave2Cantacts(groupID,
                                    isChecked);
                    if (shoFlag != 0) {
                        Log.info(TAG, "modifyGroupInContactsFlag flag >> "
                                + shoFlag);
                    }
                    Message msg = new Message();
                    msg.what = SHOW_IN_CONTACTS;
                    msg.obj = shoFlag;
                    mHandler.sendMessage(msg);
                }

                ;
            };
            showContactThread.start();

        }
    }

    /**
     * Uses the same offline handling as the contacts switch. On code 0 it also broadcasts
     * EWEIXIN_GROUP_MESSAGE_NOTIFICATION with the new state and posts IS_SHOW_MUTE_BTN.
     * NEW_MSG_HINT then follows with the code either way, and that case ends the dialog.
     */
    private void mNewMsgHintChecked(CompoundButton buttonView,
                                    final boolean isChecked) {
        if (CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT) {
            buttonView.setChecked(!isChecked);
            CustemToast.showToast(context,
                    context.getString(R.string.m02_kk_chat_non_network));
        } else {
            WaittingDialog.initWaittingDialog(context,
                    context.getString(R.string.m02_str_chat_discuss_saving));
            Thread newMsgThread = new Thread() {
                public void run() {
                    int setOff = ChatModule
                            .getInstance()
                            .setSessionMsgNotifyOff(
                                    mSession.localSessionId,
                                    mSession.serverSessionId, isChecked);
                    if (setOff == 0) {
                        Intent intent = new Intent(
                                "EWEIXIN_GROUP_MESSAGE_NOTIFICATION");
                        intent.putExtra("IS_SHOW_GROUP_MESSAGE_NOTIFICATION",
                                isChecked);
                        context.sendBroadcast(intent);

                        Message msg = mHandler.obtainMessage();
                        msg.what = IS_SHOW_MUTE_BTN;
                        msg.obj = isChecked;
                        mHandler.sendMessage(msg);
                    } else {
                        Log.info(TAG, "modifyGroupMessageNotification flag >> "
                                + setOff);
                    }
                    Message msg = new Message();
                    msg.what = NEW_MSG_HINT;
                    msg.obj = setOff;
                    mHandler.sendMessage(msg);
                }

                ;
            };
            newMsgThread.start();
        }
    }

    /**
     * Only UN_CONNECT counts as offline here. Pinning or unpinning is decided from
     * mSession.setSessionTopTime, not from isChecked: 0 means not pinned, so setSessionTop is
     * called, and otherwise cancelSessionTop is. The dialog text is chosen the same way.
     */
    private void mChatSetTopChecked(CompoundButton buttonView,
                                    final boolean isChecked) {
        if (CommunicatorManager.getInstance().getCmdConnectState() == CommunicatorManagerInterface.ConnState.UN_CONNECT) {
            buttonView.setChecked(!isChecked);
            Toast.makeText(context,
                    context.getString(R.string.m02_str_net_connect_err), Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        String dialogMsg;
        String dialogMsgSet = context.getString(R.string.m02_str_seting_top);
        String dialogMsgUnset = context
                .getString(R.string.m02_str_unseting_top);
        dialogMsg = mSession.setSessionTopTime != 0 ? dialogMsgUnset
                : dialogMsgSet;
        WaittingDialog.initWaittingDialog(context, dialogMsg);
        Thread setOff = new Thread() {

            public void run() {
                int result = 0;
                if (mSession.setSessionTopTime == 0) {
                    result = ChatModule.getInstance().setSessionTop(
                            mSession.localSessionId,
                            mSession.serverSessionId);
                } else {
                    result = ChatModule
                            .getInstance()
                            .cancelSessionTop(mSession.localSessionId,
                                    mSession.serverSessionId);
                }
                Message msg = mHandler.obtainMessage();
                msg.what = SET_SESSION_TOP_RESULT;
                msg.arg1 = result;
                mHandler.sendMessage(msg);
            }
        };
        setOff.start();
    }

    /**
     * 刷新禁言状态
     *
     * @param state
     */
    private void refreshMute(int state) {
        // Guards against a call before initView has found the two views. A negative state hides
        // both. Otherwise admins get the switch and everyone else gets the read-only text. State 2
        // counts as muted and any other value as not muted, so 0 shows the box unchecked and the
        // closed text.
        if (muteControl != null && groupMuteState != null) {

            if (state < 0) {
                // 请求失败
                muteControl.setVisibility(View.GONE);
                groupMuteState.setVisibility(View.GONE);
            } else {
                muteControl.setVisibility(hasAdminPower(members) ? View.VISIBLE : View.GONE);
                groupMuteState.setVisibility(hasAdminPower(members) ? View.GONE : View.VISIBLE);
            }
            muteControl.setChecked(state == 2 ? true : false);
            groupMuteState.setText(state == 2 ? context.getString(R.string.m02_l_group_opened)
                    :context.getString(R.string.m02_l_group_closed));
        }
    }

    private void getChatGroup(int groupID) {
        // Overwrites mChatGroup, which becomes null when the module has no info for the id.
        mChatGroup = ChatGroupModule.getInstance().getChatGroupInfo(groupID);
    }

    /*********************
     * 移出群成员
     ***********************/

    public void onMemberRemoveClick() {
        // Registers the callback only once and reuses its ID on later clicks. The member list
        // opens with owner and admins not selectable and departments collapsed. callbackID lets
        // that screen reach MemberSelectCallback.
        if (selectCallbackID == null) {
            MemberSelectCallback memberSelectCallback = new MemberSelectCallback();
            selectCallbackID = CallbackCenter.getInstance().register(null, memberSelectCallback);
        }
        Intent intent = new Intent(context, ChatGroupMemberListActivity.class);
        intent.putExtra("groupID", groupID);
        intent.putExtra("title", context.getString(R.string.m02_delete_group_title));
        intent.putExtra("canChooseOwner",false);
        intent.putExtra("canChooseAdmin",false);
        intent.putExtra("expandDepartment",false);
        intent.putExtra("chooseMode", 2);
        intent.putExtra("callbackID", selectCallbackID);
        context.startActivity(intent);
    }

    /**
     * Null until the first removal click; removeNesseryEventListener unregisters it.
     */
    private String selectCallbackID;

    /**
     * Receives the members picked for removal. Its context parameter is the member list activity
     * and shadows the fragment's context, so the toasts and the waiting dialog appear on that
     * screen. The activity is also passed on to REMOVE_MEMBER_RESULT.
     */
    private class MemberSelectCallback implements ChatGroupMemberListActivity.SelectCallback {

        @Override
        public void onChooseResult(final ChatGroupMemberListActivity context, String title, final List<ChatGroupMember> departments,
                                   final List<ChatGroupMember> persons) {
            // If both lists are empty, it returns without a request or a dialog.
            if (persons.size() == 0 && departments.size() == 0) return;

            if (CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT) {
                CustemToast.showToast(context,
                        context.getString(R.string.m02_kk_chat_non_network));
                return;
            }

            WaittingDialog.initWaittingDialog(context, context.getString(R.string.m02_delete_group_removing_member));
            Thread removeMemberThread = new Thread() {
                @Override
                public void run() {
                    // Persons and departments are merged into one list, persons first, and removed
                    // in a single call.
                    List<ChatGroupMember> removeMemberList = new ArrayList<>();
                    removeMemberList.addAll(persons);
                    removeMemberList.addAll(departments);
                    int retCode = ChatGroupModule.getInstance().removeChatGroupMember(groupID, removeMemberList);
                    Message msg = mHandler.obtainMessage();
                    msg.what = REMOVE_MEMBER_RESULT;
                    msg.obj = context;
                    msg.arg1 = retCode;
                    mHandler.sendMessage(msg);
                }
            };
            removeMemberThread.start();
        }
    }


    /**
     * A forced ChatConfig always gives true. Otherwise only NEED_REPORT gives true, so any other
     * flag value shows the box unchecked.
     */
    private boolean getMessageReportState() {
        if (ChatConfig.isForceMsgReport()) {
            return true;
        }
        return mSession.getReport_flag() != ChatSession.E_REPORT_FLAG.NEED_REPORT ? false
                : true;
    }


    /**
     * Handles the two local actions and the two contact actions registered in registerListenter.
     * The context parameter of onReceive shadows the fragment's context, so adapters built here
     * get the receiver's context.
     */
    public class AddGroupMemberReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if ("kk.chatGroup.info.change".equals(intent.getAction())) {
                Log.error(TAG, "ACTION_CHATGROUP_INFO_CHANGE");
                int tempGroupID = intent.getIntExtra("kk.chatGroup.groupID", 0);
                String operateType = intent.getStringExtra("kk.chatGroup.operateType");
                // Changes to other groups are ignored.
                if (tempGroupID != groupID) {
                    return;
                }
                // 若标题发生改变的时候，需要重新获取群组，获取群组成员
                mChatGroup = ChatGroupModule.getInstance().getChatGroupInfo(tempGroupID);
                if (mChatGroup == null) {
                    return;
                }
                // A full sync is started, and the grid is also rebuilt from the local list right
                // away, so the page shows cached data while the sync runs.
                synChatGroupMember();
                members = ChatGroupModule.getInstance().getChatGroupAllPersons(tempGroupID);
                if (members.size() > 0) {
                    mGetmember_Hint.setVisibility(View.GONE);
                    mGetmember_fail.setVisibility(View.GONE);
                    mGroupFriendIconGrid.setVisibility(View.VISIBLE);
                    mChatGroupIConAdapter = new PadDiscussDetailsAdapter(context, mChatGroup, mHandler);
                    mGroupFriendIconGrid.setAdapter(mChatGroupIConAdapter);
                } else {
                    mGetmember_Hint.setVisibility(View.GONE);
                    mGroupFriendIconGrid.setVisibility(View.GONE);
                    mGetmember_fail.setVisibility(View.VISIBLE);
                }
                // 重命名后，刷新名字
                updataGroupName();
            } else if ("EWeixin.KK.onlyfequentContactorChange".equals(intent.getAction())) {
                // Posts SYNC_GROUP_MEMBER_OVER with code 0, the same what value synChatGroupMember
                // posts after its member sync.
                Message msg = mHandler.obtainMessage();
                msg.what = SYNC_GROUP_MEMBER_OVER;
                msg.obj = 0;
                mHandler.sendMessage(msg);
            } else if ("EWeixin.KK.eweixin.contactorIconChange".equals(intent.getAction())) {
                Log.info(TAG, "ACTION_CONTACTOR_ICON_CHANGE");
                // Only the person list is reloaded and the grid rebuilt so new icons show;
                // mChatGroup is reused as it is.
                members = ChatGroupModule.getInstance().getChatGroupAllPersons(groupID);
                if (members.size() > 0) {
                    mGetmember_Hint.setVisibility(View.GONE);
                    mGetmember_fail.setVisibility(View.GONE);
                    mGroupFriendIconGrid.setVisibility(View.VISIBLE);
                    mChatGroupIConAdapter = new PadDiscussDetailsAdapter(context, mChatGroup, mHandler);
                    mGroupFriendIconGrid.setAdapter(mChatGroupIConAdapter);
                } else {
                    mGetmember_Hint.setVisibility(View.GONE);
                    mGroupFriendIconGrid.setVisibility(View.GONE);
                    mGetmember_fail.setVisibility(View.VISIBLE);
                }
            } else if ("kk.session.change".equals(intent.getAction())) {
                String localSessionID = intent.getStringExtra("kk.session.change.localSessionID");
                // 如果当前群组的session change，则获取session
                if (sessionID.equals(localSessionID)) {
                    mSession = ChatModule.getInstance().getSessionInfo(localSessionID);
                    // initView runs again: the views are looked up again, the switches are reset
                    // from the new session, the listeners are replaced and both syncs restart.
                    initView();
                }
            }

        }
    }

}
