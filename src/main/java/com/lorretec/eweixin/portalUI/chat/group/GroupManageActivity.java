/*
 * Screen for managing one chat group: it reads the group ID from the launching intent, loads that
 * group's info from ChatGroupModule, and fills the two switches from it. Each switch change is
 * sent on a background thread, and the result comes back to handler on the UI thread as one of
 * four message codes. Ownership transfer opens the member list with the ID of a callback
 * registered in CallbackCenter. The selection in that list leads to a confirmation dialog, then a
 * background transfer whose result mHandler receives; on success it closes both screens. The
 * callback registered at creation is unregistered on back and again in onDestroy.
 */
package com.lorretec.eweixin.portalUI.chat.group;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.eweixin.commonUI.callback.CallbackCenter;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.commonUI.util.OptionDialog;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.chatGroup.ChatGroupMemberListActivity;
import com.lorretec.eweixin.portalUI.chatGroup.ChatgroupAdminListActivity;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.util.List;

/**
 * 群管理页面
 */
public class GroupManageActivity extends TitleManageActivity {
    /**
     * Log tag, used when the transfer selection arrives.
     */
    private static final String TAG = "GroupManageActivity";

    private CheckBox mPrivateSettingBtn;     //私密群开关
    private CheckBox mVldSettingBtn;     //邀请确认开关
    /**
     * Row holding the invite-confirmation switch; hidden for groups whose sub type is 1.
     */
    private LinearLayout mVldItemInfo_ll;
    /**
     * Message code for mHandler only; it is a different handler from the one that receives codes
     * 356 to 359.
     */
    private static final int TRANSFER_GROUP_RESULT = 1;

    /**
     * Falls back to 0 when the intent carries no "groupID" extra.
     */
    private int groupID;
    /**
     * May be null if the module has no info for the ID; both switches then start unchecked.
     */
    private ChatGroup chatGroupInfo;
    /**
     * ID returned by CallbackCenter for selectCallback; it is sent to the member list screen so
     * that screen can report the chosen members.
     */
    private String selectCallbackID;      //选择群主回调ID
    private GroupTransferSelectCallback selectCallback;
    /**
     * True only while handler puts a switch back after a failed request, so the listeners skip
     * that change.
     */
    private boolean mRestoringSwitch;     //回退开关时不发请求

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        // The Activity becomes the context field inherited from the base class.
        context = this;
        setContentView(R.layout.activity_chat_group_manage);

        // The group ID is read before loading group info, registering the callback and building
        // views, because all three depend on it.
        groupID = getIntent().getIntExtra("groupID",0);
        chatGroupInfo = ChatGroupModule.getInstance().getChatGroupInfo(groupID);
        // Registers the transfer callback before initView, which builds the click listener that
        // hands out selectCallbackID.
        initCallback();
        initView();
    }

    @Override
    protected void onDestroy() {
        Log.error("===","GroupManageActivity.onDestroy()");
        super.onDestroy();
        // Also runs when the screen is left by the back text, which has already unregistered the
        // same ID.
        CallbackCenter.getInstance().unregister(selectCallbackID);
    }

    private void initCallback(){
        selectCallback = new GroupTransferSelectCallback();
        selectCallbackID = CallbackCenter.getInstance().register(null,selectCallback);
    }

    private void initView(){
        TextView titleTV = findViewById(R.id.title);
        titleTV.setText(getResources().getString(R.string.m02_l_manage_group));

        TextView backText = findViewById(R.id.symbol_row_one_9);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unregisters before finishing so the member list can no longer reach this
                // screen's callback.
                CallbackCenter.getInstance().unregister(selectCallbackID);
                finish();
            }
        });
        // 指定群管理员
        LinearLayout setAdminBtn = findViewById(R.id.tv_subBankName);
        setAdminBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The admin list screen gets only the group ID.
                Intent intent = new Intent(GroupManageActivity.this, ChatgroupAdminListActivity.class);
                intent.putExtra("groupID",groupID);
                startActivity(intent);
            }
        });
        // 群转让
        LinearLayout groupTransferBtn = findViewById(R.id.tv_limit);
        groupTransferBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Extras read by the member list screen; the callback ID ties its selection back
                // to selectCallback.onChooseResult.
                Intent intent = new Intent(GroupManageActivity.this, ChatGroupMemberListActivity.class);
                intent.putExtra("groupID",groupID);
                intent.putExtra("title",getResources().getString(R.string.m02_l_group_oper_transfer));
                intent.putExtra("canChooseOwner",false);
                intent.putExtra("excludeDepartment",true);
                intent.putExtra("chooseMode",1);
                intent.putExtra("callbackID",selectCallbackID);
                startActivity(intent);
            }
        });
        mVldItemInfo_ll = findViewById(R.id.tv_over_tip);
        mPrivateSettingBtn = findViewById(R.id.qr_icon_height);
        // The listener is attached after this call, so setting the starting value sends no
        // request.
        mPrivateSettingBtn.setChecked(chatGroupInfo != null && chatGroupInfo.getPrivate());
        mPrivateSettingBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean b) {
                // Ignores the change made by handler when it restores the switch.
                if (mRestoringSwitch) {
                    return;
                }
                // The device must have a network and the command connection must be CONNECT;
                // otherwise the switch is put back and no request is sent.
                if (!NetworkUtil.CheckNetWork2(GroupManageActivity.this)
                        || CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT) {
                    CustemToast.showLongToast(GroupManageActivity.this,getString(R.string.m01_error_network), CustemToast.AlertType.DEFAULT_NOTHING);
                    mPrivateSettingBtn.setChecked(!b);
                    return;
                }
                // The waiting dialog stays up until handler receives the result message.
                WaittingDialog.initWaittingDialog(GroupManageActivity.this, getResources().getString(R.string.m02_l_manage_modifying));
                // The module call runs off the UI thread; its outcome reaches the UI only through
                // handler.
                new Thread() {
                    public void run() {
                        Message msg = Message.obtain();
                        // Only a return of 0 counts as success; any other value takes the failure
                        // path.
                        int res = -1;
                        if(b) {
                            res = ChatGroupModule.getInstance().modifyChatGroupPrivate(groupID,true);
                        }else{
                            res = ChatGroupModule.getInstance().modifyChatGroupPrivate(groupID, false);
                        }
                        if (0 == res) {
                            msg.what = MODITY_PRIVATE_SUC;
                            // arg1 carries the state the user asked for, not the outcome; handler
                            // uses it to choose the toast text and the value to restore.
                            msg.arg1 = b ? 1 : 0;
                            handler.sendMessage(msg);
                        } else {
                            msg.what = MODITY_PRIVATE_FAIL;
                            msg.arg1 = b ? 1 : 0;
                            handler.sendMessage(msg);
                        }
                    }
                }.start();
            }
        });

        mVldSettingBtn = findViewById(R.id.vld_switch_btn);
        // 群子类型为1时隐藏邀请确认项
        if(chatGroupInfo!=null && chatGroupInfo.groupSubType  ==  1) {
            mVldItemInfo_ll.setVisibility(View.GONE);
        }
        // Same as the private switch: a null group info leaves it unchecked, and no request is
        // sent.
        mVldSettingBtn.setChecked(chatGroupInfo != null && chatGroupInfo.getValidate());
        mVldSettingBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean b) {
                // Skips the change made by handler when it restores this switch after a failure.
                if (mRestoringSwitch) {
                    return;
                }
                // Same connection check as the private switch, with the same restore on failure.
                if (!NetworkUtil.CheckNetWork2(GroupManageActivity.this)
                        || CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT) {
                    CustemToast.showLongToast(GroupManageActivity.this,getString(R.string.m01_error_network), CustemToast.AlertType.DEFAULT_NOTHING);
                    mVldSettingBtn.setChecked(!b);
                    return;
                }
                WaittingDialog.initWaittingDialog(GroupManageActivity.this, getResources().getString(R.string.m02_l_manage_modifying));
                new Thread() {
                    public void run() {
                        Message msg = Message.obtain();
                        int res = -1;
                        if (b) {
                            // Runs on the background thread; the result code is mapped to
                            // MODITY_VLD_SUC or MODITY_VLD_FAIL below.
                            res = ChatGroupModule.getInstance().modifyChatGroupVerification(groupID, true);
                        } else {
                            res = ChatGroupModule.getInstance().modifyChatGroupVerification(groupID, false);
                        }
                        if (0 == res) {
                            msg.what = MODITY_VLD_SUC;
                            msg.arg1 = b ? 1 : 0;
                            handler.sendMessage(msg);
                        } else {
                            msg.what = MODITY_VLD_FAIL;
                            msg.arg1 = b ? 1 : 0;
                            handler.sendMessage(msg);
                        }
                    }
                }.start();
            }
        });
    }

    /**
     * Message codes for handler: a success and a failure code for each of the two switches.
     */
    private static final int MODITY_VLD_SUC = 356;
    private static final int MODITY_VLD_FAIL = 357;
    private static final int MODITY_PRIVATE_SUC = 358;
    private static final int MODITY_PRIVATE_FAIL = 359;


    /**
     * Created while the Activity is built, so it is bound to the UI thread's looper; background
     * threads post switch results to it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // isSuccess is true when the requested state was on. For example, turning the
            // validation switch on sends arg1 = 1, so success shows the "open" toast and failure
            // restores the switch to false.
            boolean isSuccess = msg.arg1 == 1 ? true : false;
            // Every message, success or failure, ends the waiting dialog first.
            WaittingDialog.endWaittingDialog();
            switch (msg.what) {
                case MODITY_VLD_SUC:
                    if (isSuccess) {
                        CustemToast.showLongToast(GroupManageActivity.this,getString(R.string.m02_l_manage_private_validate_open_success), CustemToast.AlertType.IMAGE_SUCCESS);
                    } else {
                        CustemToast.showLongToast(GroupManageActivity.this,getString(R.string.m02_l_manage_private_validate_close_success), CustemToast.AlertType.IMAGE_SUCCESS);
                    }
                    break;
                case MODITY_VLD_FAIL:
                    CustemToast.showLongToast(GroupManageActivity.this,getString(R.string.m02_l_manage_private_validate_fail), CustemToast.AlertType.DEFAULT_NOTHING);
                    // A failed change puts the switch back to where it was before the tap. This
                    // call is made outside the listener, so the switch listener runs again with
                    // the restored value, but returns at once without sending a request.
                    mRestoringSwitch = true;
                    mVldSettingBtn.setChecked(!isSuccess);
                    mRestoringSwitch = false;
                    break;
                // The private switch uses the same open/close success texts as the validation
                // switch.
                case MODITY_PRIVATE_SUC:
                    if (isSuccess) {
                        CustemToast.showLongToast(GroupManageActivity.this,getString(R.string.m02_l_manage_private_validate_open_success), CustemToast.AlertType.IMAGE_SUCCESS);
                    } else {
                        CustemToast.showLongToast(GroupManageActivity.this,getString(R.string.m02_l_manage_private_validate_close_success), CustemToast.AlertType.IMAGE_SUCCESS);
                    }
                    break;
                case MODITY_PRIVATE_FAIL:
                    CustemToast.showLongToast(GroupManageActivity.this,getString(R.string.m02_l_manage_private_validate_fail), CustemToast.AlertType.DEFAULT_NOTHING);
                    // Same guarded restore as the validation switch, here for the private switch.
                    mRestoringSwitch = true;
                    mPrivateSettingBtn.setChecked(!isSuccess);
                    mRestoringSwitch = false;
                    break;
            }
        }
    };

    /**
     * Called by the member list screen with itself as context, so the dialog and toasts below
     * appear on that screen.
     */
    private class GroupTransferSelectCallback implements ChatGroupMemberListActivity.SelectCallback{

        @Override
        public void onChooseResult(final ChatGroupMemberListActivity context, String callbackId, List<ChatGroupMember> startGroupMemberList, List<ChatGroupMember> selectList) {
            Log.error(TAG,"onChooseResult...");
            // An empty selection does nothing; otherwise only the first selected member is used.
            if(selectList.size()==0){
                return;
            }
            // Only the command connection is checked here, not the device network.
            if(CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT){
                CustemToast.showToast(context,getResources().getString(R.string.m02_kk_chat_non_network));
                return;
            }
            final ChatGroupMember transferTo = selectList.get(0);

            // Built on the member list screen's context so the confirmation shows over that
            // screen.
            OptionDialog dialog = new OptionDialog(context);
            dialog.showOption(false, true);
            String msgStr = context.getResources().getString(R.string.m02_group_transfer_owner_hint);
            // The "___" placeholder in the hint text is replaced with the chosen member's display
            // name. Both the placeholder and the name are taken literally.
            msgStr = msgStr.replace("___",transferTo.getNameN18i());
            dialog.setTitleStr(context.getResources().getString(R.string.m02_l_group_oper_transfer));
            dialog.setButton1Text(context.getResources().getString(R.string.m07_record_action_dialog_button_cancel));
            dialog.setButton2Text(context.getResources().getString(R.string.m07_record_action_dialog_button_sure));
            dialog.setMessage(msgStr);
            dialog.setClickListener(new OptionDialog.OnPopuClickListener() {
                @Override
                public void onSureClick(boolean b) {
                    // Checks again because the connection may drop while the dialog is open.
                    if(CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT){
                        CustemToast.showToast(context,getResources().getString(R.string.m02_kk_chat_non_network));
                        return;
                    }

                    // The member list screen is passed on so it can be closed after a successful
                    // transfer.
                    transferGroupOwner(context, transferTo);
                }

                @Override
                public void onCancelClick() {

                }
            });
            dialog.show();
        }
    }

    /**
     * Shows a waiting dialog, runs the transfer on a new thread, and posts the module's result
     * code with the given context to mHandler.
     */
    private void transferGroupOwner(Context context, final ChatGroupMember transferTo) {
        WaittingDialog.initWaittingDialog(context, getResources().getString(R.string.m06_in_process));
        new Thread() {
            @Override
            public void run() {
                // Blocking module call; the selected member's memberID becomes the new owner.
                int res = ChatGroupModule.getInstance().transferGroupOwner(groupID, transferTo.memberID);

                Message message = new Message();
                message.what = TRANSFER_GROUP_RESULT;
                // The context travels in obj; mHandler casts it back to
                // ChatGroupMemberListActivity.
                message.obj = context;
                // The raw result code goes to mHandler, which maps 0, 301 and other values to
                // different outcomes.
                message.arg1 = res;
                mHandler.sendMessage(message);
            }
        }.start();
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message message) {
            // Messages with any other code are ignored.
            if(message.what == TRANSFER_GROUP_RESULT){
                int res = message.arg1;
                // The only caller passes the member list screen from onSureClick, so the cast
                // holds.
                ChatGroupMemberListActivity context = (ChatGroupMemberListActivity) message.obj;

                WaittingDialog.endWaittingDialog();

                // 0 means the transfer succeeded; both the member list and this screen are closed.
                if(res == 0){
                    // 群转让成功后关闭群成员列表页面
                    context.finish();
                    GroupManageActivity.this.finish();
                }else if(res == 301){
                    CustemToast.showToast(context,getResources().getString(R.string.m02_str_chat_group_member_manage_error_not_in_group));
                }else {
                    CustemToast.showToast(context, getResources().getString(R.string.m02_str_chat_file_operate_fail));
                }
            }
        }
    };

    /**
     * Adds text-size strategies (17 for two views, 16 for two) and one shared layout-size strategy
     * for four rows to the inherited viewRefresher.
     */
    @Override
    protected void addRefreshStrategy() {
        super.addRefreshStrategy();
        TextSizeStrategy textStrategy = new TextSizeStrategy(17);
        viewRefresher.addStrategy(R.id.set_admin_title,textStrategy);  // 文字
        viewRefresher.addStrategy(R.id.head_icon,textStrategy);
        // The variable is reused, and each strategy object is shared by the views it is added to.
        textStrategy = new TextSizeStrategy(16);
        viewRefresher.addStrategy(R.id.vld_setting_text,textStrategy);
        viewRefresher.addStrategy(R.id.qr_icon_bg,textStrategy);

        // One instance is shared by all four rows below, including the admin, transfer and
        // validation rows used in initView.
        LayoutSizeStrategy strategy = new LayoutSizeStrategy(0, 45, 47, 49);
        viewRefresher.addStrategy(R.id.tv_subBankName,strategy);
        viewRefresher.addStrategy(R.id.tv_limit,strategy);
        viewRefresher.addStrategy(R.id.tv_over_tip,strategy);
        viewRefresher.addStrategy(R.id.tv_all_money,strategy);
    }


}
