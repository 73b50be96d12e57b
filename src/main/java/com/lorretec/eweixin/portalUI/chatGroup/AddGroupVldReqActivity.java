/*
 * Lets the user write an application message to join a group that needs validation, and sends it.
 * Group name, id and owner come in as intent extras. The current user's PersonInfo is loaded
 * before the UI is built so the message can be pre-filled with their department and name. The send
 * (plus) icon is enabled only while the text is non-empty. Sending calls applyJoinGroup on a
 * worker thread and passes the result code through mHandler to AddGroupEntryUtil.handleRsp.
 */
package com.lorretec.eweixin.portalUI.chatGroup;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.common.util.StringUtil;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.contact.ContactDAO;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

public class AddGroupVldReqActivity extends TitleManageActivity {
    private EditText mContent_et;
    private String groupname;
    private String groupid;
    private String groupownername;
    private int ownerId;
    /**
     * The current user's contact record, used only to pre-fill the message. It is null when there
     * is no current user or no contact entry for them.
     */
    PersonInfo info;

    /**
     * Created on the main thread during construction. It puts the group fields back into an intent
     * so handleRsp can forward them, for example to the direct screen on code 623.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Intent data = new Intent();
            data.putExtra("groupname", groupname);
            data.putExtra("groupid", groupid);
            data.putExtra("groupownername", groupownername);
            data.putExtra("ownerid", ownerId);
            AddGroupEntryUtil.handleRsp(AddGroupVldReqActivity.this, msg.what, groupid, data);
        }
    };

    @Override
    protected void childOnCreate() {
        setContentView(R.layout.activity_add_group_vld);

        // Loaded before initUI because initUI reads info to build the default message.
        User currUser = UserManager.getInstance().getCurrUser();
        if (currUser != null) {
            info = ContactModule.getInstance().getPerson(currUser.getUserId());
        }

        initUI();
        setTitleName(getString(R.string.m03_add_group_request));
    }

    private void initUI() {
        mContent_et = (EditText) findViewById(com.jrmf360.rplib.R.id.tv_device_1);
        mContent_et.setHint(getString(R.string.m03_search_add_join_vld_default_text));
        Intent data = getIntent();
        if (data != null) {
            groupname = data.getStringExtra("groupname");
            groupid = data.getStringExtra("groupid");
            groupownername = data.getStringExtra("groupownername");
            if (groupownername == null) {
                groupownername = "";
            }
            ownerId = data.getIntExtra("ownerid", -1);
            setPlusIconText(getString(R.string.m03_add_group_join_send));
            // The icon starts disabled. The TextWatcher below enables it, and the pre-filled
            // setText later also fires that watcher.
            getPlusIcon().setEnabled(false);

            // The watcher is attached before the pre-fill, so setText triggers afterTextChanged
            // and the icon is enabled when a default message exists.
            mContent_et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (StringUtil.isEmpty(s.toString())) {
                        getPlusIcon().setEnabled(false);
                    } else {
                        getPlusIcon().setEnabled(true);
                    }

                }
            });
            //用当前用户的部门和姓名预填申请内容
            if (info != null) {
                // The pre-fill needs both the user's record and their department. If either is
                // missing, the field stays empty with only the hint, and sending stays disabled.
                DeptInfo dept = ContactDAO.getDeptInfoById(info.departmentID);
                if (dept != null) {
                    String deptname = dept.getDepartmentName();
                    // The format string takes the department first and the name second, in that
                    // order.
                    String content = String.format(getString(R.string.m03_search_add_join_vld_hint), deptname, info.getNameN18i());
                    mContent_et.setText(content);
                    // Moves the cursor to the end of the pre-filled text so the user can append to
                    // it.
                    mContent_et.setSelection(mContent_et.getText().toString().length());
                }
            }
        }
    }

    @Override
    protected void onClickPlusIcon() {
        super.onClickPlusIcon();
        final String content = mContent_et.getText().toString();
        // An empty message does nothing and gives no feedback. The disabled icon normally prevents
        // this case.
        if (StringUtil.isEmpty(content)) {
            return;
        }
        // Length is measured with countRealLengthByEmojiString instead of String.length(), and
        // anything over 100 by that measure is refused with a toast.
        if (StringUtil.countRealLengthByEmojiString(content) > 100) {
            CustemToast.showLongToast(this, getString(R.string.m03_search_add_group_limit_char), CustemToast.AlertType.IMAGE_FILE);
            return;
        }
        // The request is sent only when the device network is up and the command connection state
        // is CONNECT.
        if (!NetworkUtil.CheckNetWork2(context) || CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT) {
            CustemToast.showLongToast(context, context.getString(R.string.m03_add_group_no_network), CustemToast.AlertType.DEFAULT_NOTHING);
            return;
        }
        WaittingDialog.initWaittingDialog(context, "");
        new Thread() {
            @Override
            public void run() {
                // The application text is captured in the final local content before the thread
                // starts. The result code goes to the handler as msg.what, and handleRsp closes
                // the waiting dialog opened just before.
                int result = ChatGroupModule.getInstance().applyJoinGroup(Integer.valueOf(groupid), content, null);
                mHandler.sendEmptyMessage(result);
            }
        }.start();
    }

    @Override
    protected void onClickBack() {
        super.onClickBack();
        finish();
    }
}
