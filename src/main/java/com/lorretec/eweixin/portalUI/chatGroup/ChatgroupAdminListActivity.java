/*
 * Shows the administrators of one chat group and lets the user add or remove them. The list comes
 * from ChatGroupModule plus one placeholder row with person id -9999 at the end; tapping it opens
 * ChatGroupMemberListActivity, whose choice comes back through a callback registered in
 * CallbackCenter. Each add or delete is confirmed in an OptionDialog, sent to ChatGroupModule on a
 * new thread, and its error code is reported by mHandler on the main thread. The list is rebuilt
 * only when the receiver gets one of its three broadcast actions.
 */
package com.lorretec.eweixin.portalUI.chatGroup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selnotix.kkplus.R;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.eweixin.commonUI.callback.CallbackCenter;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.commonUI.swipe.SwipeLayout;
import com.lorretec.eweixin.commonUI.swipe.adapters.BaseSwipeAdapter;
import com.lorretec.eweixin.commonUI.util.OptionDialog;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupPerson;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.contact.ShowPersonDetailActivity;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.util.List;

/**
 * Expects the "groupID" int extra; every admin query and change uses that group.
 */
public class ChatgroupAdminListActivity extends TitleManageActivity {
    private ListView memberListView;
    private MemberAdaptor adaptor;
    /**
     * Stays 0 if the launching intent has no "groupID" extra, and that 0 is then passed to every
     * ChatGroupModule call.
     */
    private int groupID = 0;
    private GroupMemberReceiver receiver;
    private LocalBroadcastManager mLocalBroadcastManager;

    /**
     * Null until the placeholder row is first tapped; after that the same callback id is reused
     * for every later picker launch and released in onDestroy.
     */
    private String selectCallbackID;

    /**
     * Values of Message.what that tell mHandler which operation a background thread finished.
     */
    private static final int GROUP_ADD_ADMIN_RESULT = 1;
    private static final int GROUP_DEL_ADMIN_RESULT = 2;

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        context = this;

        Intent input = getIntent();
        groupID = input.getIntExtra("groupID", 0);

        setContentView(R.layout.im_group_admin_list_activity);

        //注册本地广播监听器
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        // The same receiver is registered twice: once for in-app local broadcasts and once for
        // system broadcasts, where only senders holding Constants.KK_BC_SECURE are delivered.
        // onDestroy must undo both registrations.
        receiver = new GroupMemberReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("EWeixin.KK.contactorSyncFinish");
        filter.addAction("kk.chatGroup.person.change");
        filter.addAction("EWeixin.KK.eweixin.contactorIconChange");
        mLocalBroadcastManager.registerReceiver(receiver, filter);
        // 增加外部接收的安全广播，需要谨慎校验安全广播发送者的签名
        registerReceiver(receiver, filter, Constants.KK_BC_SECURE, null);

        TextView titleText = (TextView) findViewById(androidx.emoji.R.id.title); //获取标题
        titleText.setText(getResources().getString(R.string.m02_group_set_admin));
        TextView backButton = (TextView) findViewById(R.id.symbol_row_one_9);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatgroupAdminListActivity.this.finish();
            }
        });

        memberListView = (ListView) findViewById(R.id.digit_dig_6);

        // The adapter is filled once here; later changes arrive only through GroupMemberReceiver.
        List<ChatGroupPerson> infoList = getData();
        adaptor = new MemberAdaptor();
        adaptor.setData(infoList);
        memberListView.setAdapter(adaptor);
        memberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChatGroupPerson item = (ChatGroupPerson) adaptor.getItem(position);

                // The -9999 id marks the placeholder "add admin" row, not a real person, so it
                // opens the member picker instead of a profile.
                if (item.getPersonId() == -9999) {
                    if (selectCallbackID == null) {
                        MemberSelectCallback memberSelectCallback = new MemberSelectCallback();
                        selectCallbackID = CallbackCenter.getInstance().register(null, memberSelectCallback);
                    }

                    Intent memberListIntent = new Intent(ChatgroupAdminListActivity.this, ChatGroupMemberListActivity.class);
                    memberListIntent.putExtra("groupID", groupID);
                    memberListIntent.putExtra("title", getResources().getString(R.string.m02_group_add_admin));
                    memberListIntent.putExtra("canChooseOwner", false);
                    memberListIntent.putExtra("canChooseAdmin", false);
                    memberListIntent.putExtra("excludeDepartment", true);
                    // The picker is told to hide the owner, the current admins and departments, so
                    // only ordinary members can be picked.
                    memberListIntent.putExtra("chooseMode", 1);
                    memberListIntent.putExtra("callbackID", selectCallbackID);
                    startActivity(memberListIntent);
                } else {
                    // A real admin row opens that person's detail page by user id.
                    Intent intent = new Intent(context, ShowPersonDetailActivity.class);
                    intent.putExtra("userID", item.getPersonId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Appends the placeholder after the admins, so it is always the last row and the list is never
     * empty. For example, two admins give three rows, the third with id -9999. The placeholder is
     * added to the list object the module returns.
     */
    private List<ChatGroupPerson> getData() {
        List<ChatGroupPerson> groupList = ChatGroupModule.getInstance().getChatGroupAdmins(groupID);
        ChatGroupPerson fakeAdmin = new ChatGroupPerson();
        fakeAdmin.setPersonId(-9999);
        groupList.add(fakeAdmin);
        return groupList;
    }

    /**
     * Both receiver registrations made in childOnCreate are undone here, and the picker callback
     * is unregistered so CallbackCenter no longer holds it.
     */
    @Override
    protected void onDestroy() {
        Log.e("==", "ChatGroupMemberListActivity.onDestroy()");
        super.onDestroy();
        if (receiver != null) {
            mLocalBroadcastManager.unregisterReceiver(receiver);
            unregisterReceiver(receiver);
        }
        CallbackCenter.getInstance().unregister(selectCallbackID);
    }

    /**
     * Binds the admin rows and the placeholder row. Each row is a SwipeLayout whose swipe reveals
     * a delete button.
     */
    class MemberAdaptor extends BaseSwipeAdapter {
        List<ChatGroupPerson> infoList;

        public MemberAdaptor() {
            super();
        }

        /**
         * Replaces the whole list reference rather than merging, then redraws.
         */
        public void setData(List<ChatGroupPerson> infoList) {
            this.infoList = infoList;
            notifyDataSetChanged();
        }

        /**
         * 刷新头像
         */
        public void refreshContactorIcon() {
            notifyDataSetChanged();
        }

        /**
         * Type 0 is the placeholder and 1 a person, so the ListView only recycles a row into a row
         * of the same layout.
         */
        @Override
        public int getItemViewType(int position) {
            // Must agree with the -9999 tests in generateView and fillValues, or a recycled row
            // would have the wrong layout.
            return infoList.get(position).getPersonId() == -9999 ? 0 : 1;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getCount() {
            return infoList.size();
        }

        @Override
        public Object getItem(int position) {
            return infoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so ids change whenever the list is rebuilt.
            return position;
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            return R.id.swipe; //点击侧滑的部分
        }

        /**
         * Chooses the layout by the same -9999 test as getItemViewType; fillValues then binds
         * values into it.
         */
        @Override
        public View generateView(int position, ViewGroup parent) {
            if (infoList.get(position).getPersonId() == -9999) {
                return View.inflate(context, R.layout.im_group_admin_list_activity_listfake, null);
            } else {
                return View.inflate(context, R.layout.im_group_admin_list_activity_listitem, null);
            }
        }

        /**
         * Runs for every row shown, including recycled views, so every setting that differs
         * between row kinds is set again here.
         */
        @Override
        public void fillValues(int position, View convertView) {
            final ChatGroupPerson person = infoList.get(position);
            SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
            if (person.getPersonId() == -9999) {
                ImageView icon = (ImageView) convertView.findViewById(androidx.emoji.R.id.icon);
                TextView name = (TextView) convertView.findViewById(R.id.ln_login_name);
                LinearLayout ln = (LinearLayout) convertView.findViewById(R.id.iv_attachment);
                // The placeholder cannot be swiped, so no delete button can be revealed on it.
                swipeLayout.setSwipeEnabled(false);

                // Both row kinds get the same text, icon and layout sizes through the size
                // strategies.
                new TextSizeStrategy(17).refreshSelf(name);
                new ImageSizeStrategy(46).refreshSelf(icon);
                new LayoutSizeStrategy(0, 65, 67, 69).refreshSelf(ln);
            } else {
                ImageView icon = (ImageView) convertView.findViewById(androidx.emoji.R.id.icon);
                TextView name = (TextView) convertView.findViewById(R.id.ln_login_name);
                LinearLayout ln = (LinearLayout) convertView.findViewById(R.id.iv_attachment);

                // The localized name is used both as the label and as input to ContactModule's
                // icon for that person.
                String displayName = person.getName_i18n().value();
                icon.setBackgroundDrawable(new BitmapDrawable(ContactModule.getInstance().getPersonIcon(person.getPersonId(), displayName)));
                name.setText(displayName);
                // Swiping has to be re-enabled because a recycled view may have been bound as the
                // placeholder before.
                swipeLayout.setSwipeEnabled(true);

                // 侧滑触发的删除按钮
                final Button del = (Button) convertView.findViewById(R.id.layout_sound_notify);
                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes any open swipe row before the confirm dialog appears.
                        closeAllItems();
                        Log.e("===", "delete:"  + person.getName() + "," + person.getPersonId());

                        OptionDialog dialog = new OptionDialog(context);
                        dialog.showOption(false, true);
                        String hintString = context.getResources().getString(R.string.m02_group_del_admin_hint);
                        dialog.setTitleStr(context.getResources().getString(R.string.m02_group_del_admin));
                        dialog.setButton1Text(context.getResources().getString(R.string.m07_record_action_dialog_button_cancel));
                        dialog.setButton2Text(context.getResources().getString(R.string.m07_record_action_dialog_button_sure));
                        dialog.setMessage(hintString);
                        dialog.setClickListener(new OptionDialog.OnPopuClickListener() {
                            @Override
                            public void onCancelClick() {
                            }

                            @Override
                            public void onSureClick(boolean isError) {
                                // Cancel does nothing; only confirming starts the removal.
                                delGroupAdmin(person);
                            }
                        });
                        dialog.show();
                    }
                });

                new TextSizeStrategy(17).refreshSelf(name);
                new ImageSizeStrategy(46).refreshSelf(icon);
                new LayoutSizeStrategy(0, 65, 67, 69).refreshSelf(ln);
            }
        }
    }

    /*为activity接收本地广播的Receiver*/
    public class GroupMemberReceiver extends BroadcastReceiver {

        /**
         * All three actions do the same thing: re-query the admins, add the placeholder again and
         * redraw, so contact sync, member changes and icon changes all show up.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // 同步联系人结束，刷新页面
            if ("EWeixin.KK.contactorSyncFinish".equals(intent
                    .getAction())) {
                List<ChatGroupPerson> info = getData();
                adaptor.setData(info);
            } else if ("kk.chatGroup.person.change".equals(intent
                    .getAction())) {
                List<ChatGroupPerson> info = getData();
                adaptor.setData(info);
            } else if ("EWeixin.KK.eweixin.contactorIconChange".equals(intent
                    .getAction())) {
                List<ChatGroupPerson> info = getData();
                adaptor.setData(info);
            }
        }
    }

    /**
     * The context passed in is the picker activity; it goes to the waiting dialog and travels in
     * msg.obj so mHandler can close the picker on success.
     */
    private void addGroupAdmin(Context context, ChatGroupMember admin) {
        WaittingDialog.initWaittingDialog(context, getResources().getString(R.string.m06_in_process));
        new Thread() {
            @Override
            public void run() {
                // addChatGroupAdmin runs off the main thread; only its int error code is returned
                // through the Message.
                int errorCode = ChatGroupModule.getInstance().addChatGroupAdmin(groupID, admin.memberID);
                Message msg = new Message();
                msg.what = GROUP_ADD_ADMIN_RESULT;
                // msg.obj holds the picker activity, which is why the GROUP_ADD_ADMIN_RESULT
                // branch casts it to ChatGroupMemberListActivity.
                msg.obj = context;
                msg.arg1 = errorCode;
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Removes one admin by person id on a background thread and posts the error code to mHandler
     * as GROUP_DEL_ADMIN_RESULT.
     */
    private void delGroupAdmin(final ChatGroupPerson admin) {
        WaittingDialog.initWaittingDialog(context, getResources().getString(R.string.m06_in_process));
        new Thread() {
            @Override
            public void run() {
                int errorCode = ChatGroupModule.getInstance().cancelChatGroupAdmin(groupID, admin.getPersonId());
                Message msg = new Message();
                msg.what = GROUP_DEL_ADMIN_RESULT;
                // Here the object is this activity's context, and the delete branch of mHandler
                // does not read it.
                msg.obj = context;
                msg.arg1 = errorCode;
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Runs on the thread that created the activity, so the waiting dialog and toasts are shown
     * from there. Error code 0 means success, 301 means the person is not in the group, and any
     * other value means a general failure.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GROUP_ADD_ADMIN_RESULT: {
                    int errorCode = msg.arg1;
                    // For an add, the toast goes to the picker because that screen is still in
                    // front.
                    ChatGroupMemberListActivity sourceActivity = (ChatGroupMemberListActivity) msg.obj;
                    WaittingDialog.endWaittingDialog();
                    if (errorCode == 0) {
                        // The picker is closed only on success, so after a failure the user stays
                        // there and can pick again.
                        sourceActivity.finish();
                        CustemToast.showToast(sourceActivity, getResources().getString(R.string.m02_group_add_admin_succ));
                    } else {
                        if (errorCode == 301)
                            CustemToast.showToast(sourceActivity, getResources().getString(R.string.m02_str_chat_group_member_manage_error_not_in_group));
                        else
                            CustemToast.showToast(sourceActivity, getResources().getString(R.string.m02_group_add_admin_fail));
                    }
                }
                break;
                case GROUP_DEL_ADMIN_RESULT: {
                    int errorCode = msg.arg1;
                    WaittingDialog.endWaittingDialog();
                    // A successful delete only shows a toast here; the admin list is not rebuilt
                    // in this branch.
                    if (errorCode == 0) {
                        CustemToast.showToast(ChatgroupAdminListActivity.this, getResources().getString(R.string.m02_group_del_admin_succ));
                    } else {
                        if (errorCode == 301)
                            CustemToast.showToast(ChatgroupAdminListActivity.this, getResources().getString(R.string.m02_str_chat_group_member_manage_error_not_in_group));
                        else
                            CustemToast.showToast(ChatgroupAdminListActivity.this, getResources().getString(R.string.m02_group_del_admin_fail));
                    }
                }
                break;
            }
        }
    };

    /**
     * Gets the picker's choice while the picker is still in front, so its dialog and toasts use
     * the picker as context.
     */
    private class MemberSelectCallback implements ChatGroupMemberListActivity.SelectCallback {
        @Override
        public void onChooseResult(ChatGroupMemberListActivity context, String requestFromTable, final List<ChatGroupMember> memberList, List<ChatGroupMember> selectList) {
            // An empty selection closes nothing and does nothing.
            if (selectList.size() == 0) {
                return;
            }

            // 提前检查网络连接状态
            if (CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT) {
                // Without a command connection the user is told there is no network, and no dialog
                // or request follows.
                CustemToast.showToast(context, getResources().getString(R.string.m02_kk_chat_non_network));
                return;
            }

            // Only the first selected member is used, even if more were chosen.
            final ChatGroupMember admin = selectList.get(0);

            OptionDialog dialog = new OptionDialog(context);
            dialog.showOption(false, true);
            // The "___" marker in the hint text is replaced by the chosen member's localized name.
            String hintString = context.getResources().getString(R.string.m02_group_add_admin_hint).replace("___", admin.getNameN18i());
            dialog.setTitleStr(context.getResources().getString(R.string.m02_group_add_admin));
            dialog.setButton1Text(context.getResources().getString(R.string.m07_record_action_dialog_button_cancel));
            dialog.setButton2Text(context.getResources().getString(R.string.m07_record_action_dialog_button_sure));
            dialog.setMessage(hintString);
            dialog.setClickListener(new OptionDialog.OnPopuClickListener() {
                @Override
                public void onCancelClick() {
                }

                @Override
                public void onSureClick(boolean isError) {
                    // The request starts only after confirming, with the picker as context, so
                    // mHandler can finish that picker when the add succeeds.
                    addGroupAdmin(context, admin);
                }
            });
            dialog.show();
        }
    }
}
