/*
 * Shows and edits one chat group's details in a tablet child fragment: name, id, owner, a grid of
 * member icons, and switches for notifications, pinning, message reporting, new-member history and
 * mute. initCustomView reads the group id and local session id from the arguments, then binds
 * views, attaches listeners and loads cached data before starting a background member sync. Each
 * server request runs on a new thread and posts a message, tagged with one of the constants below,
 * to mHandler, which updates the views and closes the waiting dialog. Local broadcasts about
 * group, person, icon and session changes re-read the cache; removeNesseryEventListener
 * unregisters those receivers.
 */
package com.lorretec.eweixin.portalUIPad.chatGroup;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.common.util.UiUtil;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.commonUI.callback.CallbackCenter;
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
import com.lorretec.eweixin.portalUI.chat.chatinfo.ChatMediaClassifyActivity;
import com.lorretec.eweixin.portalUI.chat.group.GroupManageActivity;
import com.lorretec.eweixin.portalUI.chat.group.GroupQRActivity;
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
import com.lorretec.eweixin.portalUIPad.base.ChildBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Expects getViewLayout to have run before initCustomView, because initView and setChatGroupOwner
 * look up every view inside childRootView, which only getViewLayout assigns.
 */
public class PadGroupDetailFragment extends ChildBaseFragment {

    /**
     * Cached group record, re-read from ChatGroupModule by refreshGroupDetails and initData; when
     * the module has no entry for groupID it is null and refreshGroupDetails leaves the panel
     * untouched.
     */
    private ChatGroup mChatGroup;
    /**
     * mGroup_new_msg_hint mirrors the session's mobileMsgNotifyOff flag; mChatSetTop is checked
     * whenever the session's setSessionTopTime is nonzero.
     */
    private CheckBox mGroup_new_msg_hint, mChatSetTop;
    /**
     * Hidden or shown by the IS_SHOW_MUTE_BTN message after a notification change is saved.
     */
    private TextView muteBtn;
    /**
     * Registered on the context itself rather than through LocalBroadcastManager, so it is
     * unregistered with context.unregisterReceiver.
     */
    private SimplePersonReceiver mPersonReceiver;

    /**
     * mGetmember_Hint is the loading panel and mGetmember_fail the failure panel holding the retry
     * button; every place that shows one of them hides the other.
     */
    private LinearLayout mGetmember_fail, mGetmember_Hint, chatsearchlog_linearlayout;

    private View childRootView;
    private ImageView groupIcon;
    /**
     * mGroupId shows the numeric group id in parentheses; the member count text comes from
     * getChatGroupPersonCount, not from the grid.
     */
    private TextView mGroup_members_count, mGroupName, retry, mGroupOwner, mGroupId, groupNameTitle, groupMuteState;
    /**
     * Displays only a preview of members built by GroupDetailsAdapter.createShowList, not the full
     * list.
     */
    private GridView mGroupFriendIconGrid;
    private LinearLayout mGroupBulletin, mGroupQRcode, mGroupFile, chat_image_layout, chat_video_layout, group_name_linearlayout,
            group_manage_linearlayout,group_member_count_linearlayout,mNewMemerRecentLl;
    private ImageView nextImage, group_name_more;
    /**
     * muteControl is the admin mute switch; groupMuteState is the read-only text shown to
     * non-admins instead.
     */
    private CheckBox messageReportBox, mNewMemerRecentCb,muteControl;
    /**
     * True when the current user has admin power at the last refresh; forwarded to the bulletin
     * screen as the isGroupBulletin extra.
     */
    private boolean isGroupBulletin;
    /**
     * From the "groupID" argument, 0 when absent; every module call and the info-change broadcast
     * filter use it.
     */
    private int groupID;
    /**
     * Local session id from "localSessionID"; kk.session.change broadcasts are matched against it.
     */
    private String sessionID;
    /**
     * Re-fetched after successful pin and report-flag changes and on kk.session.change, so the
     * switch handlers read the stored values rather than the taps.
     */
    private ChatSession mSession;
    /**
     * Members from the local cache, assigned only by refreshGroupDetails; all admin and owner
     * checks pass this list, so their answers follow the last refresh.
     */
    private List<ChatGroupPerson> groupPersons;
    /**
     * Listens for the four local actions registered in registerListenter.
     */
    private AddGroupMemberReceiver receiver;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * The logged-in user, captured once at init and compared against groupPersons for admin and
     * owner power.
     */
    private int userID;
    /**
     * Declared but the add and remove controls are the last two grid tiles built by the adapter.
     */
    private ImageView addGroupMember, removeGroupMember;
    /**
     * Created in initView, before initData first fills it; oReceiveListener checks it for null
     * before redrawing.
     */
    private GroupDetailsAdapter adapter;
    private TextView exitButton, mNewMemerRecentTv;
    /**
     * Set from the "isfromnewsearch" argument; when true, the chat-history search entry is hidden.
     */
    private boolean isfromSearch;
    /**
     * Id returned by CallbackCenter for MemberSelectCallback; registered lazily on the first
     * remove tap and unregistered in removeNesseryEventListener.
     */
    private String selectCallbackID;
    /**
     * 是否显示屏蔽消息按钮
     */
    public static final int IS_SHOW_MUTE_BTN = 1;
    /**
     * 标识是否开启新消息提示
     */
    public static final int NEW_MSG_HINT = 2;
    /**
     * 退出群聊
     */
    public static final int EXIT_GROUP = 3;
    /**
     * 同步群聊成员
     */
    public static final int SYNC_GROUP_MEMBER_OVER = 4;
    /**
     * 消息置顶设置
     */
    public static final int SET_SESSION_TOP_RESULT = 5;
    /**
     * 添加群成员
     */
    public static final int ADD_GROUP_MEMBER = 6;
    /**
     * 删除群成员
     */
    public static final int REMOVE_GROUP_MEMBER = 7;
    /**
     * 同步群聊成员完成
     */
    public static final int SYNC_GROUP_PERSON_OVER = 8;
    /**
     * 修改群名
     */
    public static final int MODIFY_GROUPNAME = 9;
    /**
     * 设为重要消息
     */
    public static final int SET_SESSION_MSG_REPORT_FLAG = 10;
    /**
     * 删除群聊人员完成
     */
    public static final int REMOVE_MEMBER_RESULT = 11;
    /**
     * 设置新同事是否可以看群历史消息
     **/
    public static final int MODIFY_NEWMEMBER_HISTORY = 12;
    /**
     * 刷新禁言状态
     */
    public static final int REFRESH_MUTE_STATE = 13;

    /**
     * Receives results from worker threads. Built without a Looper argument, it dispatches on the
     * thread that constructed the fragment, where views may be touched. Some cases read their code
     * from obj and others from arg1, matching how each sender fills the message.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case IS_SHOW_MUTE_BTN: { // 是否显示屏蔽消息按钮
                    // obj is the isChecked value from mNewMsgHintChecked: turning notifications
                    // off (true) hides muteBtn, turning them on shows it.
                    boolean isShow = (Boolean) msg.obj;
                    if (isShow) {
                        muteBtn.setVisibility(View.GONE);
                    } else {
                        muteBtn.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                case NEW_MSG_HINT: {// 标识是否开启新消息提示
                    Integer retCode = (Integer) msg.obj;
                    // Any nonzero code flips the box back to undo the tap; code 0 keeps the new
                    // state. The dialog closes in both cases.
                    if (!retCode.equals(0)) {
                        mGroup_new_msg_hint.setChecked(!mGroup_new_msg_hint.isChecked());
                        CustemToast.showToast(context, context.getString(R.string.m02_str_chat_group_saving_fail));
                    }
                    WaittingDialog.endWaittingDialog();
                    break;
                }
                case EXIT_GROUP: { // 退出群聊
                    // obj is the code from dismissChatGroup or quitChatGroup; owner status is
                    // checked again against groupPersons to choose owner or member wording.
                    int retCode = (Integer) msg.obj;
                    boolean isGroupOwner = hasOwnerPower(groupPersons);
                    if (retCode == 0) {
                        if (isGroupOwner) {
                            CustemToast.showToast(context, context.getString(R.string.m02_str_chat_group_admin_exit_succ));
                        } else {
                            CustemToast.showToast(context, context.getString(R.string.m02_str_chat_group_exit_succ));
                        }
                        // On success the activity stack goes back via backToSecond, leaving this
                        // detail screen.
                        ActivityManager.getInstance().backToSecond();
                    } else if (retCode == 301) {
                        CustemToast.showToast(context, context.getString(R.string.m02_str_chat_group_cannot_exit));
                    } else if (retCode == 305) {
                        CustemToast.showToast(context, context.getString(R.string.m02_str_chat_group_exist_in_dept));
                    } else {
                        if (isGroupOwner) {
                            CustemToast.showToast(context, context.getString(R.string.m02_str_chat_group_admin_exit_fail));
                        } else {
                            CustemToast.showToast(context, context.getString(R.string.m02_str_chat_group_exit_fail));
                        }
                    }
                    WaittingDialog.endWaittingDialog();
                    break;
                }
                // Posted after every member sync with its code in obj (-1 when the sync threw). It
                // redraws from the local cache, shows the failure panel when the sync failed and no
                // members are cached, and then queries the mute state.
                case SYNC_GROUP_MEMBER_OVER:
                    int syncCode = (Integer) msg.obj;
                    refreshGroupDetails();
                    if (syncCode != 0 && (groupPersons == null || groupPersons.size() == 0)) {
                        mGetmember_Hint.setVisibility(View.GONE);
                        mGetmember_fail.setVisibility(View.VISIBLE);
                    }
                    // The mute query is started only from here, so the mute views keep their
                    // layout state until the first member sync ends, and the admin check in
                    // refreshMute uses the list just refreshed above.
                    syncMuteState();
                    break;
                case SET_SESSION_TOP_RESULT: { // 设置回话置顶
                    WaittingDialog.endWaittingDialog();
                    // arg1 carries the code from setSessionTop or cancelSessionTop.
                    int result = msg.arg1;
                    if (result == 0) {
                        // On success the session is reloaded and the box follows the stored top
                        // time rather than the tap; for example a top time of 0 leaves the box
                        // unchecked and shows the unset message.
                        mSession = ChatModule.getInstance().getChatSession(sessionID);
                        mChatSetTop.setChecked((mSession.setSessionTopTime == 0 ? false : true));
                        String tip = mSession.setSessionTopTime == 0 ? context.getString(R.string.m02_str_already_unset_top)
                                : context.getString(R.string.m02_str_already_set_top);
                        Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
                    } else {
                        // On failure the box is flipped back, because the tap had already toggled
                        // it before the request was sent.
                        mChatSetTop.setChecked(!mChatSetTop.isChecked());
                        Toast.makeText(context, context.getString(R.string.m02_communicate_failed) + " retCode : " + result, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case ADD_GROUP_MEMBER: { // 添加群成员
                    WaittingDialog.endWaittingDialog();
                    // Code 0 redraws the grid from the current groupPersons; the new members
                    // appear once the sync started by addGroupMember posts SYNC_GROUP_MEMBER_OVER
                    // and refreshGroupDetails runs.
                    int errorCode = msg.arg1;
                    if (errorCode == 0) {
                        adapter.setDataChange(groupPersons);
                    } else if (errorCode == 323) {
                        CustemToast.showToast(context, context.getString(R.string.m01_str_chat_group_member_over));
                    } else {
                        CustemToast.showToast(context, context.getString(R.string.m02_str_chat_creat_discuss_group_error) + errorCode);
                    }
                    break;
                }
                case MODIFY_GROUPNAME: { // 修改群名
                    // obj is unboxed to int, so the sender must put an Integer there; the group
                    // name is converted to a SpannableString by FaceModule and shown in both the
                    // title and the name row.
                    int result = (int) msg.obj;
                    if (result == 0) {
                        SpannableString spannableString = FaceModule.convertStringNew(context, mChatGroup.name);
                        mGroupName.setText(spannableString);
                        groupNameTitle.setText(spannableString);
                    } else {
                        CustemToast.showToast(context, context.getString(R.string.m02_str_chat_discuss_modify_name_fail));
                    }
                    WaittingDialog.endWaittingDialog();
                    break;
                }
                case SET_SESSION_MSG_REPORT_FLAG: {//设为重要消息
                    WaittingDialog.endWaittingDialog();
                    // arg1 is the code from setSessionMessageReportFlag.
                    int result = msg.arg1;
                    if (result == 0) {
                        mSession = ChatModule.getInstance().getChatSession(sessionID);
                        Log.error("===", mSession.getReport_flag().name() + " after setting...");
                    } else {
                        // The reset reads the unchanged session flag; this setChecked re-enters
                        // the box's listener, which returns at once because the checked value now
                        // equals getMessageReportState.
                        messageReportBox.setChecked(getMessageReportState());
                        Toast.makeText(context, context.getString(R.string.m02_communicate_failed) + " retCode : " + result, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case REMOVE_MEMBER_RESULT: {
                    // obj is the member-list activity that made the selection, so the close call
                    // and any error dialog target that window.
                    ChatGroupMemberListActivity currActivity = (ChatGroupMemberListActivity) msg.obj;
                    int result = msg.arg1;
                    WaittingDialog.endWaittingDialog();
                    if (result == 0) {
                        // Success closes the picker and resyncs members so the grid and count drop
                        // the removed people.
                        currActivity.notifyClose();
                        syncChatGroupPerson();
                    } else {
                        String msgStr = "";
                        // Code -1 and every other nonzero code choose between two message strings,
                        // shown in a one-button dialog whose buttons take no further action.
                        if (result == -1) {
                            Log.error("ChildBaseFragment", "删除群组成员失败  retCode >> " + result);
                            msgStr = context.getString(R.string.m01_login_result_n1);
                        } else {
                            msgStr = context.getString(R.string.m01_str_system_scan_bind_error);
                        }
                        CenterWindowTips dialog = new CenterWindowTips(currActivity);
                        dialog.setTitleStr(context.getString(R.string.m02_kk_file_prompt));
                        dialog.setContentStr(msgStr);
                        dialog.setsureButtonStr(context.getString(R.string.m02_chat_msg_btn_sure));
                        dialog.setType(1);
                        dialog.setClickListener(new CenterWindowTips.OnClickListener() {

                            @Override
                            public void onSureClick() {
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        });
                        dialog.show();
                    }
                    break;
                }
                case MODIFY_NEWMEMBER_HISTORY: {
                    // arg1 is 1 for success and 0 for failure, as mapped in
                    // sendNewMemerRecentValue; arg2 is the requested value.
                    int opState = msg.arg1;
                    boolean nNeedReport = (msg.arg2 == 1);
                    if (opState == 1) {
                        CustemToast.showLongToast(context, context.getString(R.string.m02_l_group_set_suc), CustemToast.AlertType.IMAGE_SUCCESS);
                    } else {
                        CustemToast.showLongToast(context, context.getString(R.string.m02_l_group_set_fail), CustemToast.AlertType.IMAGE_FILE);
                        // On failure the box is set to the opposite of the requested value, which
                        // is where it was before the tap.
                        mNewMemerRecentCb.setChecked(!nNeedReport);
                    }
                    WaittingDialog.endWaittingDialog();
                    break;
                }
                case REFRESH_MUTE_STATE:{
                    WaittingDialog.endWaittingDialog();
                    // arg1 is a mute state from syncMuteState or setGroupMute; negative values
                    // hide both mute views.
                    int state = msg.arg1;
                    refreshMute(state);
                    break;
                }
            }
        }
    };

    @Override
    public View getViewLayout() {
        // Inflated with no parent and kept in childRootView for the later view lookups.
        childRootView = View.inflate(context, R.layout.pad_chat_group_info_layout, null);
        return childRootView;
    }

    @Override
    public void initCustomView() {
        // The bundle is read without a null check, so arguments must be set; groupID defaults to 0
        // and isfromnewsearch to false.
        Bundle bundle = this.getArguments();
        groupID = bundle.getInt("groupID", 0);
        sessionID = bundle.getString("localSessionID");
        // The session is looked up once here; initData and most listeners dereference mSession
        // directly.
        mSession = ChatModule.getInstance().getChatSession(sessionID);

        userID = UserManager.getInstance().getCurrUserID();
        isfromSearch = bundle.getBoolean("isfromnewsearch", false);
        // Order matters: views are bound first, then listeners attach to them, then initData sets
        // values. The listeners ignore those programmatic changes through isPressed checks or, for
        // the report box, a comparison with the stored state.
        initView();
        registerListenter();
        initData();
    }

    /**
     * Binds every view field from childRootView and installs the grid adapter; all these fields
     * stay null until this runs.
     */
    private void initView() {
        group_member_count_linearlayout = (LinearLayout) childRootView.findViewById(R.id.grid_tools_item_layout);
        chatsearchlog_linearlayout = (LinearLayout) childRootView.findViewById(R.id.go_to_message_icon);
        if(isfromSearch){
            chatsearchlog_linearlayout.setVisibility(View.GONE);
        }
        group_name_linearlayout = (LinearLayout) childRootView.findViewById(R.id.web_back);
        mGroup_new_msg_hint = (CheckBox) childRootView.findViewById(R.id.send_window);
        mChatSetTop = (CheckBox) childRootView.findViewById(R.id.position_line);
        muteBtn = (TextView) childRootView.findViewById(R.id.image_info2);
        messageReportBox = (CheckBox) childRootView.findViewById(R.id.filemanager_group_icon);
        mGetmember_Hint = (LinearLayout) childRootView.findViewById(R.id.app_img_frm);
        mGetmember_fail = (LinearLayout) childRootView.findViewById(R.id.app_new_icon);
        retry = (TextView) childRootView.findViewById(R.id.tv_addpic);
        groupIcon = (ImageView) childRootView.findViewById(R.id.modify_gestureentry_linearlayout);
        groupNameTitle = (TextView) childRootView.findViewById(R.id.my_progress);
        mGroupBulletin = (LinearLayout) childRootView.findViewById(R.id.tv_save);
        mGroupQRcode = (LinearLayout) childRootView.findViewById(R.id.anxin_divider);
        mGroupFile = (LinearLayout) childRootView.findViewById(R.id.person_detail_top_phone);
        chat_image_layout = (LinearLayout) childRootView.findViewById(R.id.contact_information_layout);
        chat_video_layout = (LinearLayout) childRootView.findViewById(R.id.invalid_layout);
        nextImage = (ImageView) childRootView.findViewById(R.id.low_char_row_three_5);
        group_name_more = (ImageView) childRootView.findViewById(R.id.more_icon);
        mGroupName = (TextView) childRootView.findViewById(R.id.group_member);
        mGroupOwner = (TextView) childRootView.findViewById(R.id.iv_pic);
        mGroup_members_count = (TextView) childRootView.findViewById(R.id.tv_tools_name);
        exitButton = (TextView) childRootView.findViewById(R.id.gestureentry_setting_text);
        mGroupFriendIconGrid = (GridView) childRootView.findViewById(R.id.notification_space);
        group_manage_linearlayout = (LinearLayout) childRootView.findViewById(R.id.wheelView);
        mGroupId = (TextView) childRootView.findViewById(R.id.modify_gestureentry_setting_text);
        mNewMemerRecentCb = (CheckBox) childRootView.findViewById(R.id.china_languageName);
        mNewMemerRecentLl = (LinearLayout) childRootView.findViewById(R.id.en_layout);
        mNewMemerRecentTv = (TextView) childRootView.findViewById(R.id.en_languageName);
        muteControl = (CheckBox) childRootView.findViewById(R.id.about_name);
        groupMuteState = (TextView) childRootView.findViewById(R.id.rotate_bar);
        // The adapter starts empty and is filled by setDataChange from refreshGroupDetails or the
        // add result.
        adapter = new GroupDetailsAdapter();
        mGroupFriendIconGrid.setAdapter(adapter);
    }

    /**
     * Rebuilds the panel from the local cache: name and id, member count and grid, owner row, exit
     * or dismiss wording, and the new-member-history control. It returns without changes when the
     * group is not cached. It runs after each member sync and on person and icon broadcasts,
     * replacing the history listeners each time.
     */
    private void refreshGroupDetails() {
        mChatGroup = ChatGroupModule.getInstance().getChatGroupInfo(groupID);
        if (mChatGroup == null) {
            return;
        }
        groupPersons = ChatGroupModule.getInstance().getChatGroupAllPersons(mChatGroup.id);
        groupNameTitle.setText(mChatGroup.name);
        mGroupName.setText(mChatGroup.name);
        mGroupId.setText("(" + mChatGroup.id + ")");
        // Admins may edit the name and bulletin; for others the name row is disabled and its arrow
        // hidden.
        if (hasAdminPower(groupPersons)) {
            group_name_linearlayout.setEnabled(true);
            group_name_more.setVisibility(View.VISIBLE);
            isGroupBulletin = true;
        } else {
            group_name_linearlayout.setEnabled(false);
            group_name_more.setVisibility(View.GONE);
            isGroupBulletin = false;
        }

        // A non-empty cache shows the count and grid and hides both loading panels; an empty one
        // shows the loading panel until a sync result arrives.
        if (groupPersons.size() > 0) {
            mGroup_members_count.setVisibility(View.VISIBLE);
            nextImage.setVisibility(View.VISIBLE);
            mGroupFriendIconGrid.setVisibility(View.VISIBLE);
            mGetmember_fail.setVisibility(View.GONE);
            mGetmember_Hint.setVisibility(View.GONE);
            // The count comes from the module rather than the list size, so it can exceed the
            // handful of icons the grid previews.
            int count = ChatGroupModule.getInstance().getChatGroupPersonCount(groupID);
            mGroup_members_count.setText(count + " " + context.getString(R.string.m02_str_chat_group_person));
            // Fills the owner row from members with the OWNER role.
            setChatGroupOwner(groupPersons);
            adapter.setDataChange(groupPersons);
        } else {
            // 群成员信息尚未同步时，显示正在同步
            mGroup_members_count.setVisibility(View.GONE);
            nextImage.setVisibility(View.GONE);
            mGroupFriendIconGrid.setVisibility(View.GONE);
            mGetmember_fail.setVisibility(View.GONE);
            mGetmember_Hint.setVisibility(View.VISIBLE);
        }

        // The owner sees the dismiss label and the management row; exitGroup later chooses dismiss
        // or quit from the same check.
        if (hasOwnerPower(groupPersons)) {
            exitButton.setText(context.getString(R.string.m02_str_chat_group_dismiss));
            group_manage_linearlayout.setVisibility(View.VISIBLE);
        } else {
            exitButton.setText(context.getString(R.string.m02_str_chat_group_exit));
            group_manage_linearlayout.setVisibility(View.GONE);
        }

        // The kk_config_group_message_history config decides whether the history switch can be
        // changed. When it is on, admins get a checkbox bound to the group's stored flag and
        // others see opened or closed text.
        if (getCanGetHistoryCorpConfig() == true) {
            boolean vNewMemberHistory = mChatGroup.getAllowNewMemberHistory();
            if (hasAdminPower(groupPersons)) {
                mNewMemerRecentCb.setVisibility(View.VISIBLE);
                mNewMemerRecentTv.setVisibility(View.GONE);
                mNewMemerRecentCb.setChecked(vNewMemberHistory);
                mNewMemerRecentCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Ignores changes not made by touch, such as the setChecked just above or
                        // a revert after a failed request.
                        if (buttonView.isPressed() == false) {
                            return;
                        }
                        sendNewMemerRecentValue(isChecked);
                    }
                });
            } else {
                mNewMemerRecentCb.setVisibility(View.GONE);
                mNewMemerRecentTv.setVisibility(View.VISIBLE);
                if (vNewMemberHistory) {
                    mNewMemerRecentTv.setText(context.getString(R.string.m02_l_group_opened));
                } else {
                    mNewMemerRecentTv.setText(context.getString(R.string.m02_l_group_closed));
                }
            }
        } else {
            // With the config off, admins still see an unchecked box, but any change forces it
            // back to unchecked and opens an explanation dialog without a positive button.
            if (hasAdminPower(groupPersons)) {
                mNewMemerRecentCb.setVisibility(View.VISIBLE);
                mNewMemerRecentTv.setVisibility(View.GONE);
                mNewMemerRecentCb.setChecked(false);
                mNewMemerRecentCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        mNewMemerRecentCb.setChecked(false);
                        final CheckPassWordDialog dialog = new CheckPassWordDialog(context, R.style.check_dialog, 0);
                        dialog.setTitleStr(context.getString(R.string.m02_l_group_set_new_member_recent_scan_unable_title))
                        .setMessage(context.getString(R.string.m02_l_group_set_new_member_recent_scan_unable))
                        .setShowEdit(false).hidePositiveBtn().setClickListener(new CheckPassWordDialog.OnPopuClickListener() {
                            @Override
                            public void onSureClick(CheckPassWordDialog dialog, String inputPsw) {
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
                mNewMemerRecentCb.setVisibility(View.GONE);
                mNewMemerRecentTv.setVisibility(View.VISIBLE);
                mNewMemerRecentTv.setText(context.getString(R.string.m02_l_group_closed));
                // Non-admins get fixed closed text with any click listener removed.
                mNewMemerRecentTv.setOnClickListener(null);
            }
        }
    }

    /**
     * Loads cached state into the views and starts a member sync. It also runs again on
     * kk.session.change for this session, so each such broadcast restarts the sync and resets the
     * switches from the reloaded session.
     */
    private void initData() {
        // The report box listener is already attached; it returns because the new checked value
        // equals getMessageReportState.
        messageReportBox.setChecked(getMessageReportState());
        mChatGroup = ChatGroupModule.getInstance().getChatGroupInfo(groupID);
        if (mChatGroup != null) {
            // When the group is not cached yet, the panels keep their layout state until the sync
            // below posts its result.
            refreshGroupDetails();
        }
        // The sync runs whether or not the group was cached, so a first visit can fill the cache.
        syncChatGroupPerson();
        mGroup_new_msg_hint.setChecked(mSession.mobileMsgNotifyOff);
        mChatSetTop.setChecked((mSession.setSessionTopTime == 0 ? false : true));
        Bitmap bm = null;
        // Groups with groupSubType 1 use a bundled drawable; every other group, and an uncached
        // one, takes its icon from ChatGroupModule.
        if (mChatGroup != null && mChatGroup.groupSubType == 1) {
            bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.biz_group_icon);
        } else {
            bm = ChatGroupModule.getInstance().getChatGroupIcon(groupID, ChatGroup.ChatGroupType.GROUP);
        }
        groupIcon.setImageBitmap(bm);
    }

    /**
     * Registers both receivers and attaches the click and check listeners to views bound in
     * initView, so it must follow initView; removeNesseryEventListener undoes the registrations.
     */
    public void registerListenter() {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
        receiver = new AddGroupMemberReceiver();
        IntentFilter inf = new IntentFilter();
        // These four actions are delivered only through LocalBroadcastManager, not as system
        // broadcasts, and are dispatched in AddGroupMemberReceiver.
        inf.addAction("kk.chatGroup.person.change");
        inf.addAction("kk.chatGroup.info.change");
        inf.addAction("EWeixin.KK.eweixin.contactorIconChange");
        inf.addAction("kk.session.change");
        mLocalBroadcastManager.registerReceiver(receiver, inf);

        // Any person-info update only redraws the grid through oReceiveListener.
        mPersonReceiver = new SimplePersonReceiver(oReceiveListener);
        mPersonReceiver.register(context);

        retry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry switches back to the loading panel before starting another sync; the
                // outcome arrives through SYNC_GROUP_MEMBER_OVER.
                mGetmember_Hint.setVisibility(View.VISIBLE);
                mGroup_members_count.setVisibility(View.GONE);
                mGetmember_fail.setVisibility(View.GONE);
                mGroupFriendIconGrid.setVisibility(View.GONE);
                nextImage.setVisibility(View.GONE);
                syncChatGroupPerson();
            }
        });

        // Notification, pin and mute switches share one pattern: skip non-touch changes, then hand
        // off to a method that sends the request on a worker thread.
        mGroup_new_msg_hint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                if (buttonView.isPressed() == false) {
                    return;
                }

                mNewMsgHintChecked(buttonView, isChecked);
            }
        });

        mChatSetTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed() == false) {
                    return;
                }
                mChatSetTopChecked(buttonView, isChecked);
            }
        });

        muteControl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) {
                    return;
                }
                setGroupMute(isChecked);
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Owners get the dismiss prompt. A non-owner for whom isGroupUser reports true
                // gets a notice that closes itself after 2000 ms, and no exit is offered. Everyone
                // else gets the ordinary exit prompt.
                AlertDialogs alert = new AlertDialogs(context);
                alert.setTitle("");
                if (hasOwnerPower(groupPersons)) { // 群主
                    alert.setMessage(context.getString(R.string.m02_str_chat_group_admin_exit_prompt));
                } else {
                    boolean isDepartGroup = ChatGroupModule.getInstance().isGroupUser(groupPersons, userID);
                    if (isDepartGroup) {
                        AutoCloseDialog autoaler = new AutoCloseDialog(context);
                        autoaler.setDialogMessage(context.getString(R.string.m02_str_chat_group_depart_exit_prompt));
                        autoaler.show(2000);
                        return;
                    } else {
                        alert.setMessage(context.getString(R.string.m02_str_chat_group_exit_prompt));
                    }
                }
                // The group name fills the dialog's edit text; the text handed back to
                // onSureListener is ignored.
                alert.setEditText(mChatGroup.name);
                alert.setOnSureListenner(new AlertDialogs.OnButtonListenner() {
                    @Override
                    public void onSureListener(String text) {
                        exitGroup();
                    }

                    @Override
                    public void onCancleListener() {

                    }
                });
                // context is cast to Activity, so this fragment must sit in an Activity whose
                // decor view anchors the dialog.
                alert.show(((Activity) context).getWindow().getDecorView(), false, false);
            }
        });

        messageReportBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                Log.error("===", mSession.getReport_flag().name() + ",isChecked:" + isChecked);
                // There is no isPressed check here: this comparison drops changes that only mirror
                // the stored state, including the resets below, so only a real difference goes on.
                if (getMessageReportState() == isChecked) {
                    return;
                }
                // With reporting forced, getMessageReportState is true, so the box is put back on.
                if (ChatConfig.isForceMsgReport()) {
                    messageReportBox.setChecked(getMessageReportState());
                    Toast.makeText(context, context.getString(R.string.m02_str_msgreport_forced), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only UN_CONNECT blocks the request; any other connection state proceeds.
                if (CommunicatorManager.getInstance().getCmdConnectState() == CommunicatorManagerInterface.ConnState.UN_CONNECT) {
                    messageReportBox.setChecked(getMessageReportState());
                    Toast.makeText(context, context.getString(R.string.m02_str_net_connect_err), Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.error("===", "onCheckedChanged");
                // The new flag is the opposite of the session's current flag, not derived from
                // isChecked; for example NEED_REPORT becomes NO_NEED_REPORT.
                final ChatSession.E_REPORT_FLAG flag = mSession.getReport_flag() == ChatSession.E_REPORT_FLAG.NEED_REPORT ?
                        ChatSession.E_REPORT_FLAG.NO_NEED_REPORT : ChatSession.E_REPORT_FLAG.NEED_REPORT;
                WaittingDialog.initWaittingDialog(context, "");
                new Thread() {
                    public void run() {
                        int result = ChatModule.getInstance().setSessionMessageReportFlag(mSession.localSessionId, mSession.serverSessionId,
                                flag);

                        Message msg = mHandler.obtainMessage();
                        msg.what = SET_SESSION_MSG_REPORT_FLAG;
                        msg.arg1 = result;
                        mHandler.sendMessage(msg);
                    }
                }.start();
            }
        });

        mGroupBulletin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShowGroupBulletinActivity.class);
                // These entries read mChatGroup on tap, so the group must be cached by then.
                intent.putExtra("bulletin", mChatGroup.bulletin);
                intent.putExtra("isGroupBulletin", isGroupBulletin);
                intent.putExtra("groupID", groupID);
                context.startActivity(intent);
            }
        });

        group_member_count_linearlayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(context, ChatGroupMemberListActivity.class);
                intent.putExtra("groupID", groupID);
                // chooseMode 0 opens the list with the show-members title; deleteGroupMember opens
                // the same activity with chooseMode 2 and a callback id.
                intent.putExtra("chooseMode", 0);
                intent.putExtra("title", context.getString(R.string.m02_show_group_mebs));
                context.startActivity(intent);
            }
        });

        chatsearchlog_linearlayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChatSearchActivity.class);
                intent.putExtra(BundleExtra.localSessionId, sessionID);
                context.startActivity(intent);
            }
        });
        // The row is enabled only for admins by refreshGroupDetails, so non-admin taps do not
        // reach this listener.
        group_name_linearlayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonEditActivity.class);
                intent.putExtra("isGroupName", true);
                intent.putExtra("groupID", groupID);
                context.startActivity(intent);
            }
        });
        // The management row is visible only to the owner.
        group_manage_linearlayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GroupManageActivity.class);
                intent.putExtra("groupID", groupID);
                context.startActivity(intent);
            }
        });

        mGroupQRcode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GroupQRActivity.class);
                intent.putExtra("groupname", mChatGroup.name);
                // The id is sent as a String, while createrID is passed with its own type.
                intent.putExtra("groupid", "" + mChatGroup.id);
                intent.putExtra("groupownername", mChatGroup.createName);
                intent.putExtra("groupownerid", mChatGroup.createrID);
                context.startActivity(intent);
            }
        });

        mGroupFile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ShowSessionFilesActivity.class);
                // Both the server and local session ids are passed, since the file screen receives
                // them as separate extras.
                i.putExtra("sessionID", mSession.serverSessionId);
                i.putExtra("localSessionID", mSession.localSessionId);
                i.putExtra("type", DownloadRecordManager.VISIT_TYPE.FILE_BROWSER);
                context.startActivity(i);
            }
        });

        chat_image_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps that UiUtil reports as continuous are dropped before the media screen
                // opens.
                if (UiUtil.getInstance().isContinuousClick()) {
                    return;
                }
                Intent intent = new Intent(context, ChatMediaClassifyActivity.class);
                intent.putExtra("localSessionID", mSession.localSessionId);
                // Images and videos open the same activity, differing only in the isVideo extra.
                intent.putExtra("isVideo", false);
                context.startActivity(intent);
            }
        });

        chat_video_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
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

    @Override
    public void addNesseryEventListener() {

    }
    /**
     * Counterpart of registerListenter: each receiver is unregistered the way it was registered,
     * and the member-selection callback is removed from CallbackCenter.
     */
    @Override
    public void removeNesseryEventListener() {
        if (receiver != null) {
            mLocalBroadcastManager.unregisterReceiver(receiver);
        }

        if (mPersonReceiver != null) {
            context.unregisterReceiver(mPersonReceiver);
        }

        CallbackCenter.getInstance().unregister(selectCallbackID);
    }


    /**
     * Returns null because results go through this fragment's own mHandler.
     */
    @Override
    public Handler.Callback getUIHandlerCallBack() {
        return null;
    }

    /**
     * Refreshes group info and then members on a worker thread. The result message is posted right
     * after the member sync. Person details are synced afterwards, and only if that sync returned
     * 0. An exception posts the result message with code -1.
     */
    private void syncChatGroupPerson() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    ChatGroupModule.getInstance().syncSingleGroupInfo(groupID);
                    ChatGroupModule.getInstance().getChatGroupInfo(groupID);
                    int errorCode = ChatGroupModule.getInstance().syncChatGroupMember(groupID);

                    Message msg = mHandler.obtainMessage();
                    msg.what = SYNC_GROUP_MEMBER_OVER;
                    msg.obj = errorCode;
                    mHandler.sendMessage(msg);

                    if (errorCode == 0) {
                        ChatGroupModule.getInstance().syncChatGroupPerson(groupID);
                    }
                } catch (Exception e) {
                    Log.error("ChildBaseFragment", "syncChatGroupPerson failed >> " + e);
                    Message msg = mHandler.obtainMessage();
                    msg.what = SYNC_GROUP_MEMBER_OVER;
                    msg.obj = -1;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Scans every member; for each OWNER it sets the owner name and makes the owner row open that
     * person's details. With several owners the last one wins; with none the row keeps its
     * previous text and listener.
     */
    private void setChatGroupOwner(List<ChatGroupPerson> personList) {
        for (ChatGroupPerson chatGroupPerson : personList) {
            if (chatGroupPerson.getRole() == ChatGroupMember.ChatGroupMemberRole.OWNER) {
                mGroupOwner.setText(chatGroupPerson.getName_i18n().value());
                final int ownerID = chatGroupPerson.getPersonId();
                // The listener captures ownerID as a final copy, so later list changes do not
                // alter the target until the next refresh.
                LinearLayout personInfoItem = (LinearLayout) childRootView.findViewById(R.id.btn_no);
                personInfoItem.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(context, ShowPersonDetailActivity.class);
                        i.putExtra("userID", ownerID);
                        context.startActivity(i);
                    }
                });
            }
        }
    }

    /**
     * Opens the contact chooser prefilled with the current members, then adds the chosen people on
     * a worker thread. A null or empty choice does nothing.
     */
    private void addGroupMember() {
        List<ChatGroupMember> checkUserList = ChatGroupModule.getInstance().getChatGroupMember(mChatGroup.id);
        ArrayList<ChatGroupMember> checkedList = new ArrayList<>();
        // Copied into an ArrayList because the chooser takes that type.
        checkedList.addAll(checkUserList);
        ChooseUtil.getInstance().choose((Activity) context, checkedList, true, false, true);
        ChooseUtil.getInstance().addCallback(new ChooseUtil.ChooseCallback() {

            @Override
            public void onChooseResult(final List<ChatGroupMember> result) {
                // The callback removes itself first, so one choice sends one add request.
                ChooseUtil.getInstance().removeCallBack(this);
                if (result == null || result.size() == 0) {
                    return;
                }
                WaittingDialog.initWaittingDialog(context, context.getString(R.string.m02_str_chat_add_discuss_member));
                new Thread() {
                    public void run() {
                        // On success a member sync is started from this worker, so the grid is
                        // refreshed again when that sync finishes.
                        int errorCode = ChatGroupModule.getInstance().addChatGroupMember(mChatGroup.id, result);
                        if (errorCode == 0) {
                            syncChatGroupPerson();
                        } else {
                            Log.error("ChildBaseFragment", "添加群成员失败  errorCode >> " + errorCode);
                        }

                        // Posted after the sync thread starts, so ADD_GROUP_MEMBER and
                        // SYNC_GROUP_MEMBER_OVER may reach the handler in either order.
                        Message msg = mHandler.obtainMessage();
                        msg.what = ADD_GROUP_MEMBER;
                        msg.arg1 = errorCode;
                        mHandler.sendMessage(msg);
                    };
                }.start();
            }
        });
    }

    /**
     * Registers MemberSelectCallback once and passes its id so the list activity can report the
     * selection back through CallbackCenter.
     */
    private void deleteGroupMember() {
        if (selectCallbackID == null) {
            MemberSelectCallback selectCallback = new MemberSelectCallback();
            selectCallbackID = CallbackCenter.getInstance().register(null, selectCallback);
        }
        Intent intent = new Intent(context, ChatGroupMemberListActivity.class);
        intent.putExtra("groupID", groupID);
        intent.putExtra("title", context.getString(R.string.m02_delete_group_title));
        intent.putExtra("canChooseOwner", false);
        // The owner can never be selected; non-owners also cannot select admins.
        if (!hasOwnerPower(groupPersons)) {
            intent.putExtra("canChooseAdmin", false);
        }
        intent.putExtra("expandDepartment", false);
        // chooseMode 2 is the removal mode paired with the callback id below.
        intent.putExtra("chooseMode", 2);
        intent.putExtra("callbackID", selectCallbackID);
        context.startActivity(intent);
    }

    /**
     * Receives selected people and departments from the member list activity; its context
     * parameter is that activity, so toasts, dialogs and the result message all target it.
     */
    private class MemberSelectCallback implements ChatGroupMemberListActivity.SelectCallback {
        @Override
        public void onChooseResult(final ChatGroupMemberListActivity context, String title, List<ChatGroupMember> deptList, final List<ChatGroupMember> personList) {
            // Nothing happens when both lists are empty.
            if (personList.size() == 0 && deptList.size() == 0) {
                return;
            }
            // Requires the state to be exactly CONNECT, stricter than the pin and report switches.
            if (CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT) {
                CustemToast.showToast(context, context.getString(R.string.m02_kk_chat_non_network));
                return;
            }
            WaittingDialog.initWaittingDialog(context, context.getString(R.string.m02_delete_group_removing_member));
            new Thread() {
                public void run() {
                    // People and departments are merged and removed in one request.
                    List<ChatGroupMember> tempList = new ArrayList<ChatGroupMember>();
                    tempList.addAll(personList);
                    tempList.addAll(deptList);
                    int errorCode = ChatGroupModule.getInstance().removeChatGroupMember(groupID, tempList);
                    Message msg = mHandler.obtainMessage();
                    msg.what = REMOVE_MEMBER_RESULT;
                    // The activity travels in obj so the handler can close it or show an error
                    // dialog on it.
                    msg.obj = context;
                    msg.arg1 = errorCode;
                    mHandler.sendMessage(msg);
                };
            }.start();
        }
    }

    /**
     * Saves the session's notification-off flag. Offline, the box is flipped back at once.
     * Otherwise a worker saves it; on success it broadcasts EWEIXIN_GROUP_MESSAGE_NOTIFICATION and
     * posts IS_SHOW_MUTE_BTN, and in every case it then posts NEW_MSG_HINT, which reverts the box
     * on error and closes the dialog.
     */
    private void mNewMsgHintChecked(final CompoundButton buttonView, final boolean isChecked) {
        if (CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT) {
            buttonView.setChecked(!isChecked);
            CustemToast.showToast(context, context.getString(R.string.m02_kk_chat_non_network));
        } else {
            WaittingDialog.initWaittingDialog(context, context.getString(R.string.m02_str_chat_group_saving));
            new Thread() {
                public void run() {
                    int errorCode = ChatModule.getInstance().setSessionMsgNotifyOff(mSession.localSessionId, mSession.serverSessionId, isChecked);
                    if (errorCode == 0) {
                        Intent intent = new Intent("EWEIXIN_GROUP_MESSAGE_NOTIFICATION");
                        intent.putExtra("IS_SHOW_GROUP_MESSAGE_NOTIFICATION", isChecked);
                        // context.sendBroadcast sends a system broadcast, unlike the local ones
                        // this fragment receives.
                        context.sendBroadcast(intent);

                        Message msg = mHandler.obtainMessage();
                        msg.what = IS_SHOW_MUTE_BTN;
                        msg.obj = isChecked;
                        mHandler.sendMessage(msg);
                    } else {
                        Log.info("ChildBaseFragment", "modifyGroupMessageNotification flag >> " + errorCode);
                    }

                    // A new Message instead of obtainMessage; sendMessage sets mHandler as its
                    // target either way.
                    Message msg = new Message();
                    msg.what = NEW_MSG_HINT;
                    msg.obj = errorCode;
                    mHandler.sendMessage(msg);
                };
            }.start();
        }
    }

    /**
     * Pins the session when setSessionTopTime is 0 and unpins it otherwise; the choice reads
     * mSession, not isChecked. Only UN_CONNECT blocks the request.
     */
    private void mChatSetTopChecked(CompoundButton buttonView, boolean isChecked) {
        if (CommunicatorManager.getInstance().getCmdConnectState() == CommunicatorManagerInterface.ConnState.UN_CONNECT) {
            buttonView.setChecked(!isChecked);
            Toast.makeText(context, context.getString(R.string.m02_str_net_connect_err), Toast.LENGTH_SHORT).show();
            return;
        }
        String setTopTxt = context.getString(R.string.m02_str_seting_top);
        String unSetTxt = context.getString(R.string.m02_str_unseting_top);
        // The dialog text follows the same test: a top time of 0 shows the setting-top message.
        String tip = mSession.setSessionTopTime == 0 ? setTopTxt : unSetTxt;
        WaittingDialog.initWaittingDialog(context, tip);
        new Thread() {
            public void run() {
                int result;
                if (mSession.setSessionTopTime == 0) {
                    result = ChatModule.getInstance().setSessionTop(mSession.localSessionId, mSession.serverSessionId);

                } else {
                    result = ChatModule.getInstance().cancelSessionTop(mSession.localSessionId, mSession.serverSessionId);
                }

                Message msg = mHandler.obtainMessage();
                msg.what = SET_SESSION_TOP_RESULT;
                msg.arg1 = result;
                mHandler.sendMessage(msg);
            }

            ;
        }.start();
    }

    /**
     * The owner dismisses the group; anyone else quits it. Owner status is read once here and
     * carried into the worker as isAdmin, and the EXIT_GROUP handler checks it again for the
     * result text.
     */
    private void exitGroup() {
        if (CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT) {
            CustemToast.showToast(context, context.getString(R.string.m02_kk_chat_non_network));
        } else {
            // Offline, only a toast is shown and no dialog opens.
            final boolean isAdmin = hasOwnerPower(groupPersons);
            if (isAdmin) {
                WaittingDialog.initWaittingDialog(context, context.getString(R.string.m02_str_chat_group_admin_exiting));
            } else {
                WaittingDialog.initWaittingDialog(context, context.getString(R.string.m02_str_chat_group_exiting));
            }
            new Thread() {
                public void run() {
                    int errorCode;
                    if (isAdmin) { // 群主解散群
                        errorCode = ChatGroupModule.getInstance().dismissChatGroup(groupID);
                    } else { // 群成员退出群
                        errorCode = ChatGroupModule.getInstance().quitChatGroup(groupID);
                    }
                    if (errorCode != 0) {
                        Log.info("ChildBaseFragment", "quitGroup errorCode >> " + errorCode);
                    }

                    // The code is posted whether or not it is 0; the handler picks the message and
                    // closes the dialog.
                    Message msg = new Message();
                    msg.what = EXIT_GROUP;
                    msg.obj = errorCode;
                    mHandler.sendMessage(msg);
                }
            }.start();
        }
    }

    /**
     * Grid adapter showing a preview of members plus, for admins, add and remove tiles. It copies
     * the given list, so later changes to groupPersons reach the grid only through another
     * setDataChange call.
     */
    class GroupDetailsAdapter extends BaseAdapter {
        private List<ChatGroupPerson> showList = new ArrayList<ChatGroupPerson>();
        private LayoutInflater inflater;
        /**
         * Negative ids mark the add and remove tiles; getView and the click handler use them to
         * tell tiles from members.
         */
        private static final int MEMBER_ID_ADD = -1000;
        private static final int MEMBER_ID_DEL = -1001;

        public GroupDetailsAdapter() {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Admins see up to four members plus the two tiles, at most six cells; others see up to
         * six members. For example an admin with 10 members gets members 0 to 3, add, remove. The
         * admin check reads the fragment's groupPersons, not allList.
         */
        private void createShowList(List<ChatGroupPerson> allList) {
            showList.clear();
            if (hasAdminPower(groupPersons)) {
                ChatGroupPerson addPerson = new ChatGroupPerson();
                addPerson.setPersonId(MEMBER_ID_ADD);// 表示添加按钮

                ChatGroupPerson delPerson = new ChatGroupPerson();
                delPerson.setPersonId(MEMBER_ID_DEL);// 表示删除成员
                List<ChatGroupPerson> partMembers;
                // subList returns a view, but addAll below copies its elements, so showList does
                // not depend on allList afterwards.
                if (allList.size() > 4) {
                    partMembers = allList.subList(0, 4);
                } else {
                    partMembers = allList;
                }
                showList.addAll(partMembers);
                showList.add(addPerson);
                showList.add(delPerson);
            } else {
                List<ChatGroupPerson> partMembers;
                if (allList.size() > 6) {
                    partMembers = allList.subList(0, 6);
                } else {
                    partMembers = allList;
                }
                showList.addAll(partMembers);
            }
        }

        /**
         * The input must be non-null, since ArrayList.addAll throws on null.
         */
        public void setDataChange(List<ChatGroupPerson> groupPersonList) {
            List<ChatGroupPerson> memberList = new ArrayList<ChatGroupPerson>();
            memberList.clear();
            memberList.addAll(groupPersonList);
            createShowList(memberList);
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
         * Reuses cells through ViewHolder; each bind resets the icon, click listener and name, so
         * a recycled cell never keeps a previous tile's action.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ChatGroupPerson person = showList.get(position);
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.chat_discusssgroup_info_grid_item, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.read_status);
                holder.name = (TextView) convertView.findViewById(R.id.tv_bankname);
                holder.del = (ImageView) convertView.findViewById(R.id.more_msg_parent);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.icon.setVisibility(View.VISIBLE);
            Log.error("TAG", "position :" + position);
            // Tiles are recognised by their sentinel ids and given fixed images, labels and
            // actions.
            if (person.getPersonId() == MEMBER_ID_ADD) {// 添加按钮
                holder.icon.setImageResource(R.color.navpage);
                holder.icon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        addGroupMember();
                    }
                });
                holder.name.setVisibility(View.VISIBLE);
                holder.name.setText(context.getString(R.string.m02_str_chat_discuss_add_member));
            } else if (person.getPersonId() == MEMBER_ID_DEL) {// 删除按钮
                holder.icon.setImageResource(R.drawable.delete_group_members);
                holder.icon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        deleteGroupMember();
                    }
                });
                holder.name.setText(context.getString(R.string.m02_str_chat_del));
                holder.name.setVisibility(View.VISIBLE);
            } else {

                // The member icon is fetched from ContactModule on each bind, keyed by person id
                // and display name, so person updates show after a redraw.
                Bitmap icon = ContactModule.getInstance().getPersonIcon(person.getPersonId(), person.getName_i18n().value());
                BitmapDrawable drawable = new BitmapDrawable(icon);
                holder.icon.setImageDrawable(drawable);
                // The delete badge is never made visible in this adapter.
                holder.del.setVisibility(View.GONE);
                holder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The item is read from showList by position when tapped, so it reflects
                        // the list at click time; the tile check skips cells that now hold a tile.
                        ChatGroupPerson chatGroupPerson = showList.get(position);
                        if (chatGroupPerson.getPersonId() == MEMBER_ID_ADD || chatGroupPerson.getPersonId() == MEMBER_ID_DEL) {
                            return;
                        }
                        Intent intent = new Intent(context, ShowPersonDetailActivity.class);
                        intent.putExtra("userID", chatGroupPerson.getPersonId());
                        context.startActivity(intent);
                    }
                });
                holder.name.setVisibility(View.VISIBLE);
                holder.name.setText(person.getName_i18n().value());
            }

            return convertView;
        }

        class ViewHolder {
            ImageView icon, del;
            TextView name;
        }
    }

    /**
     * 查看是不是管理员以上权限
     */
    private boolean hasAdminPower(List<ChatGroupPerson> chatGroupPersonlist) {
        // Delegates to ChatGroupModule with userID; the answer depends on the list passed in.
        return ChatGroupModule.getInstance().hasGroupAdminPower(chatGroupPersonlist, userID);
    }

    /**
     * 查看是不是群主权限
     */
    private boolean hasOwnerPower(List<ChatGroupPerson> chatGroupPersonlist) {
        // Delegates to ChatGroupModule with userID; used for exit wording, the management row and
        // remove permissions.
        return ChatGroupModule.getInstance().hasGroupOwnerPower(chatGroupPersonlist, userID);
    }


    /**
     * Info changes for this group trigger a full sync when the group is still cached; person and
     * icon changes only redraw from the cache; a change to this session reloads it and reruns
     * initData.
     */
    public class AddGroupMemberReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("kk.chatGroup.info.change".equals(intent.getAction())) {
                Log.error("ChildBaseFragment", "ACTION_CHATGROUP_INFO_CHANGE");
                int groupId = intent.getIntExtra("kk.chatGroup.groupID", 0);
                // Broadcasts for other groups, or lacking the groupID extra (default 0), are
                // ignored unless groupID is also 0.
                if (groupId != groupID) {
                    return;
                }
                // If the group is no longer in the cache, nothing is synced.
                if (ChatGroupModule.getInstance().getChatGroupInfo(groupID) == null) {
                    return;
                }
                syncChatGroupPerson();
            } else if ("kk.chatGroup.person.change".equals(intent.getAction())) {
                // Person changes redraw from the cache without contacting the server.
                refreshGroupDetails();
            } else if ("EWeixin.KK.eweixin.contactorIconChange".equals(intent.getAction())) {
                Log.info("ChildBaseFragment", "ACTION_CONTACTOR_ICON_CHANGE");
                refreshGroupDetails();
            } else if ("kk.session.change".equals(intent.getAction())) {
                String localSessionID = intent.getStringExtra("kk.session.change.localSessionID");
                // Calling equals on sessionID keeps a missing extra from matching.
                if (sessionID.equals(localSessionID)) {
                    // Uses getSessionInfo here, while other places use getChatSession.
                    mSession = ChatModule.getInstance().getSessionInfo(localSessionID);
                    initData();
                }
            }
        }
    }

    /**
     * Only redraws cells: getView re-reads names and icons, but the member list itself is not
     * rebuilt.
     */
    private SimplePersonReceiver.onReceiveListener oReceiveListener = new SimplePersonReceiver.onReceiveListener() {
        @Override
        public void onReceiveAction(List<PersonNameManager.SimplePersonInfo> infoList) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Forced reporting makes the state true whatever the session flag; otherwise it is true only
     * for NEED_REPORT.
     */
    private boolean getMessageReportState() {
        if (ChatConfig.isForceMsgReport()) {
            return true;
        } else {
            return mSession.getReport_flag() == ChatSession.E_REPORT_FLAG.NEED_REPORT;
        }
    }

    /**
     * Global boolean config, false when unset.
     */
    private boolean getCanGetHistoryCorpConfig() {
        boolean hasPower = ConfigManager.getInstance().getGlobalBooleanConfig
                ("kk_config_group_message_history", false);
        return hasPower;
    }

    /**
     * Needs both a network check and a CONNECT command link; otherwise the box is reverted at once
     * and no request is sent.
     */
    private void sendNewMemerRecentValue(final boolean nNeedReport) {
        if (NetworkUtil.CheckNetWork2(context) && CommunicatorManager.getInstance().getCmdConnectState() == CommunicatorManagerInterface.ConnState.CONNECT) {
            WaittingDialog.initWaittingDialog(context, context.getString(R.string.m02_l_manage_modifying));
            new Thread() {
                public void run() {
                    Message msg1 = Message.obtain();
                    int errorCode = ChatGroupModule.getInstance().modifyChatGroupNewMemberHistory(groupID, nNeedReport);
                    msg1.what = MODIFY_NEWMEMBER_HISTORY;
                    // Code 0 becomes arg1 1 and any other code becomes 0; arg2 carries the
                    // requested value so the handler can revert.
                    msg1.arg1 = (errorCode == 0 ? 1 : 0);
                    msg1.arg2 = nNeedReport ? 1 : 0;
                    mHandler.sendMessage(msg1);
                }

                ;
            }.start();
        } else {
            CustemToast.showLongToast(context, context.getString(R.string.m01_error_network), CustemToast.AlertType.DEFAULT_NOTHING);
            mNewMemerRecentCb.setChecked(!nNeedReport);
        }
    }

    /**
     * Negative states hide both views; otherwise admins get the switch and others the text. Only
     * state 2 counts as on; for example 0 unchecks the switch and shows closed text. Values are
     * set even while hidden.
     */
    private void refreshMute(int muteState) {
        if (muteControl == null || groupMuteState == null) {
            return;
        }
        if (muteState<0){
            muteControl.setVisibility(View.GONE);
            groupMuteState.setVisibility(View.GONE);
        }else {
            // The admin check uses groupPersons from the last refresh.
            muteControl.setVisibility(hasAdminPower(groupPersons)?View.VISIBLE:View.GONE);
            groupMuteState.setVisibility(hasAdminPower(groupPersons)?View.GONE:View.VISIBLE);
        }
        muteControl.setChecked(muteState == 2);
        groupMuteState.setText(muteState == 2 ? context.getString(R.string.m02_l_group_opened) : context.getString(R.string.m02_l_group_closed));
    }

    /**
     * Queries the group's mute state on a worker and posts it as REFRESH_MUTE_STATE, which also
     * closes any waiting dialog.
     */
    private void syncMuteState() {
        new Thread(){
            @Override
            public void run() {
                ChatGroupModule.GetGroupRsp rsp = ChatGroupModule.getInstance().getGroupMute(groupID);
                Message msg = mHandler.obtainMessage();
                msg.what = REFRESH_MUTE_STATE;
                if (rsp != null) {
                    msg.arg1 = rsp.state;
                }
                // A missing response or a nonzero result code gives -1, so refreshMute hides
                // both mute views.
                if (rsp == null || rsp.resultCode != 0) {
                    msg.arg1 = -1;
                }
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Sends 2 to turn muting on and 0 to turn it off, without checking the connection first. The
     * result is posted as REFRESH_MUTE_STATE so the switch, text and dialog update together.
     */
    private void setGroupMute(final boolean isGroupMute){
        WaittingDialog.initWaittingDialog(context,"");
        new Thread(){
            @Override
            public void run() {
                int result = ChatGroupModule.getInstance().setGroupMute(groupID, isGroupMute?2:0,null);
                Message msg = mHandler.obtainMessage();
                msg.what = REFRESH_MUTE_STATE;
                // On failure the opposite state is posted, returning the switch to where it was;
                // for example a failed attempt to turn muting on posts 0, which unchecks it.
                if (result != 0){
                    msg.arg1 = isGroupMute?0:2;
                }else {
                    msg.arg1 = isGroupMute?2:0;
                }
                mHandler.sendMessage(msg);
            }
        }.start();
    }

}
