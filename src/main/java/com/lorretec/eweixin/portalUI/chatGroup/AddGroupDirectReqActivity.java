/*
 * Shows the join screen for a group that accepts members without validation, and sends the join
 * request. The group name, id, owner name and owner id arrive as intent extras. The owner's
 * department is looked up from local contacts. The send button checks connectivity, then calls
 * userJoinGroup on a worker thread. The integer result goes through mHandler to
 * AddGroupEntryUtil.handleRsp, which picks the toast and the next screen.
 */
package com.lorretec.eweixin.portalUI.chatGroup;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.common.util.StringUtil;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

public class AddGroupDirectReqActivity extends TitleManageActivity {
    private ImageView mGroupIcon;
    private TextView mGroupNameTv;
    private TextView mGroupNameID;
    private TextView mGroupOwner;
    private Button mSendBtn;
    private String groupname;
    private String groupid;
    private String groupownername;
    private int ownerId;

    /**
     * Created during construction, so on the main thread. Worker results come back here as
     * msg.what. The extras are rebuilt from the fields so handleRsp can forward the same group
     * data to a follow-up screen, for example when code 625 reroutes to the validation screen.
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
            AddGroupEntryUtil.handleRsp(AddGroupDirectReqActivity.this, msg.what, groupid, data);
        }
    };

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.activity_add_group_direct);
        initUI();
        setTitleName(getString(R.string.m03_add_group_request));
        Intent data = getIntent();
        if (data != null && data.getBooleanExtra(AddGroupEntryUtil.AUTO_ENTER, false)) {
            mSendBtn.performClick();
        }
    }

    private void initUI() {
        mSendBtn = (Button) findViewById(R.id.send_btn);
        mGroupNameTv = (TextView) findViewById(com.jrmf360.rplib.R.id.group_member);
        mGroupNameID = (TextView) findViewById(com.jrmf360.rplib.R.id.modify_gestureentry_setting_text);
        mGroupOwner = (TextView) findViewById(com.jrmf360.rplib.R.id.iv_pic);
        mGroupIcon = (ImageView) findViewById(com.jrmf360.rplib.R.id.modify_gestureentry_linearlayout);

        Intent data = getIntent();
        if (data != null) {
            groupname = data.getStringExtra("groupname");
            groupid = data.getStringExtra("groupid");
            groupownername = data.getStringExtra("groupownername");
            // A missing owner name becomes "" so the owner label below never shows the text
            // "null".
            if (groupownername == null) {
                groupownername = "";
            }
            // -1 marks an unknown owner. The entry screen omits the owner extras when it could not
            // resolve the owner, and then the department lookup is skipped.
            ownerId = data.getIntExtra("ownerid", -1);
            mGroupNameTv.setText(groupname);
            mGroupNameID.setText(getString(R.string.m03_add_group_number) + groupid);

            String deptname = "";
            if (ownerId != -1) {
                PersonInfo ownerPerson = ContactModule.getInstance().getPerson(ownerId);
                if (ownerPerson != null) {
                    DeptInfo dept = ContactModule.getInstance().getDepartment(ownerPerson.departmentID);
                    if (dept != null) {
                        deptname = dept.getDepartmentName();
                    }
                }
            }
            // The department is added in parentheses only when it was found. For example, prefix +
            // "A" + "(B)" with department "B", or prefix + "A" with no department.
            String ownerText = getString(R.string.str_search_group_owner) + groupownername + (StringUtil.isEmpty(deptname) ? "" : ("(" + deptname + ")"));
            mGroupOwner.setText(ownerText);
            // Integer.valueOf throws NumberFormatException for a non-numeric id. AddGroupEntryUtil
            // always passes group.id + "", so the id is numeric on that path.
            mGroupIcon.setImageBitmap(ChatGroupModule.getInstance().getChatGroupIcon(Integer.valueOf(groupid), ChatGroup.ChatGroupType.GROUP));

            mSendBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same check is used by the entry util and the validation screen: the
                    // device network must be up and the command connection state must be CONNECT.
                    if (!NetworkUtil.CheckNetWork2(context) || CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT) {
                        CustemToast.showLongToast(context, AddGroupDirectReqActivity.this.context.getString(R.string.m03_add_group_no_network), CustemToast.AlertType.DEFAULT_NOTHING);
                        return;
                    }
                    // The waiting dialog stays open until handleRsp ends it, after the worker has
                    // posted its result.
                    WaittingDialog.initWaittingDialog(context, "");
                    new Thread() {
                        @Override
                        public void run() {
                            // The join call runs off the main thread. The result code, such as 0,
                            // 621, 622, 623, 624 or 625, is passed unchanged as the message's what
                            // field.
                            int result = ChatGroupModule.getInstance().userJoinGroup(Integer.valueOf(groupid), null);
                            mHandler.sendEmptyMessage(result);
                        }
                    }.start();

                }
            });

        }
    }

    @Override
    protected void onClickBack() {
        super.onClickBack();
        finish();
    }
}
