/*
 * Lets the user pick members of one chat group and remove them. The group id comes from the
 * launching intent. getSortedData loads that group's members, puts departments before people and
 * drops the current user. SelectedAdapter renders the members with checkboxes and keeps the picked
 * ones in its selectedData list; row clicks and checkbox changes both edit that list and call
 * checkButton. Either action view starts a background thread that passes the picked list to
 * ChatGroupModule, and hander receives the result code, closing the screen on success and showing
 * a prompt otherwise.
 */
package com.lorretec.eweixin.portalUI.chat.group;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupPerson;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.util.ArrayList;
import java.util.List;

public class DeleteGroupMemberActivity extends TitleManageActivity
{
    private static final int      UNBIND_REQUEST_NO_NET  = 101;
    /**
     * Group whose members are listed and removed; stays 0 when the intent carries no "group_id"
     * extra.
     */
    private int                   groupId                = 0;
    public static final String    TAG                    = "DeleteGroupMemberActivity";
    /**
     * Title-bar action view; it starts GONE and checkButton switches it between VISIBLE and
     * INVISIBLE depending on the selection.
     */
    private TextView              mPlusIcon;
    /**
     * Second removal trigger, found by id R.id.timeHint; its click runs the same removal sequence
     * as mPlusIcon.
     */
    private TextView              remove;
    private ListView              listView;
    private SelectedAdapter       adapter;
    /**
     * Message code on hander that carries the removal result from the worker thread back to the
     * handler.
     */
    public static final int       REMOVE_MEMBER = 1;
    /**
     * Created in childOnCreate with the no-argument Handler constructor, so it binds to the Looper
     * of the creating thread and handleMessage runs there, which lets the worker's result touch
     * dialogs and finish the activity.
     */
    Handler                       hander;

    @Override
    protected void childOnCreate()
    {
        super.childOnCreate();
        Intent intent = getIntent();
        groupId = intent.getIntExtra("group_id", 0);
        setContentView(R.layout.m02_seleced_detail_activity);
        hander = new Handler(){
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                switch(msg.what){
                    case REMOVE_MEMBER:
                        // The waiting dialog opened by the click is closed before the code is
                        // examined, so it is dismissed on success and failure alike.
                        WaittingDialog.endWaittingDialog();
                        int retCode = msg.arg1;
                        String msgStr = "";
                        // Result codes: 0 closes the screen with no prompt; -1 is logged and shown
                        // with one message; any other code shows a different message, both through
                        // the same one-button prompt.
                        if(retCode==0)
                        {
                            finish();
                            break;
                        }
                        else if (retCode == -1) {
                            Log.error(TAG, "删除群组成员失败 " + " retCode >> " + retCode);
                            msgStr = getResources().getString(R.string.m01_login_result_n1);
                        } else {
                            msgStr = getResources().getString(R.string.m01_str_system_scan_bind_error);
                        }
                        CenterWindowTips tips = new CenterWindowTips(DeleteGroupMemberActivity.this);
                        tips.setTitleStr(getResources().getString(R.string.m02_kk_file_prompt));
                        tips.setContentStr(msgStr);
                        tips.setsureButtonStr(getResources().getString(R.string.m02_chat_msg_btn_sure));
                        tips.setType(1);
                        tips.setClickListener(new CenterWindowTips.OnClickListener() {
                            @Override
                            public void onSureClick() {

                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
                        tips.show();
                        break;
                }
            }
        };

        setTitleName(getResources().getString(R.string.m02_delete_group_title));
        mPlusIcon = (TextView) findViewById(R.id.image_info2);
        mPlusIcon.setTextColor(getResources().getColor(R.color.skin_titlebar_delete_btn_color));
        setPlusIconText(getResources().getString(R.string.m02_delete_group_action));
        // Stays hidden until the first selection change reaches checkButton.
        mPlusIcon.setVisibility(View.GONE);

        listView = (ListView) findViewById(R.id.tv_bc_split);
        adapter = new SelectedAdapter();
        // The adapter keeps this list as its data, so positions reported by the list view index
        // directly into it.
        List<ChatGroupMember> groupMemberBeans = getSortedData();
        adapter.setData(groupMemberBeans);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // A row click toggles that member in the selection: the first click adds it and a
                // second removes it. checkButton then updates the action views for the new count.
                ChatGroupMember bean = (ChatGroupMember)adapter.getItem(position);
                adapter.setSelectItem(bean);
                checkButton();
            }

        });
        remove = (TextView) findViewById(R.id.timeHint);
        remove.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The dialog opens on the UI thread before the worker starts; the REMOVE_MEMBER
                // branch of hander closes it.
                WaittingDialog.initWaittingDialog(DeleteGroupMemberActivity.this,getResources().getString(R.string.m02_delete_group_removing_member));
                Thread thread = new Thread()
                {
                    @Override
                    public void run()
                    {
                        // The worker reads the adapter's live selection list, and the blocking
                        // removal call runs on this thread instead of the UI thread.
                        List<ChatGroupMember> data = adapter.getSelectedDatas();
                        int retCode = ChatGroupModule.getInstance().removeChatGroupMember(groupId, data);
                        Message msg = hander.obtainMessage();
                        msg.what = REMOVE_MEMBER;
                        // arg1 carries the module's return code to hander, where 0 is treated as
                        // success.
                        msg.arg1 = retCode;
                        msg.sendToTarget();
                    }
                };
                thread.start();
            }
        });
        // Starts with the gray background, which matches checkButton's empty-selection state.
        remove.setText(getResources().getString(R.string.m02_delete_group_action));
        remove.setBackgroundResource(R.drawable.btn_gray);
        remove.setVisibility(View.GONE);
        mPlusIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                WaittingDialog.initWaittingDialog(DeleteGroupMemberActivity.this,getResources().getString(R.string.m02_delete_group_removing_member));
                Thread thread = new Thread()
                {
                    @Override
                    public void run()
                    {
                        // Same sequence as the remove view: read the selection, call
                        // removeChatGroupMember with groupId, and post the code as REMOVE_MEMBER.
                        List<ChatGroupMember> data = adapter.getSelectedDatas();
                        int retCode = ChatGroupModule.getInstance().removeChatGroupMember(groupId, data);
                        Message msg = hander.obtainMessage();
                        msg.what = REMOVE_MEMBER;
                        msg.arg1 = retCode;
                        msg.sendToTarget();
                    }
                };
                thread.start();
            }
        });

    }

    /**
     * Syncs both action views with the selection size. An empty list makes mPlusIcon INVISIBLE,
     * keeping its layout space, and disables remove with the gray background. One or more picked
     * members show the icon and enable remove with the red background.
     */
    void checkButton()
    {
        if (adapter.getSelectedDatas().size()==0){
            mPlusIcon.setVisibility(View.INVISIBLE);

            remove.setEnabled(false);
            remove.setBackground(getResources().getDrawable(R.drawable.btn_gray));
        }else {
            mPlusIcon.setVisibility(View.VISIBLE);

            remove.setEnabled(true);
            remove.setBackground(getResources().getDrawable(R.drawable.red_button));

        }
    }
    /**
     * Returns departments first, then people, each bucket in the order the module returned it, and
     * leaves out the current user. For example [person Ann, department Sales, self, person Bob]
     * becomes [Sales, Ann, Bob]. Only non-department entries are compared with the current user
     * id.
     */
    private List<ChatGroupMember> getSortedData()
    {
        // 部门在前，人员在后
        List<ChatGroupMember> membersBeans = ChatGroupModule.getInstance().getChatGroupMember(groupId);
        List<ChatGroupMember> data = new ArrayList<ChatGroupMember>();
        List<ChatGroupMember> deptArr = new ArrayList<ChatGroupMember>();
        List<ChatGroupMember> memArr = new ArrayList<ChatGroupMember>();
        for (ChatGroupMember bean : membersBeans)
        {
            if (bean.type == ChatGroupMember.ChatGroupMemberType.DEPARTMENT)
            {
                deptArr.add(bean);
            }
            else
            {
                if (bean.memberID == UserManager.getInstance().getCurrUserID())//过滤掉自己
                {
                    continue;
                }
                memArr.add(bean);
            }
        }
        // Appending the buckets in this order is what places departments above people.
        data.addAll(deptArr);
        data.addAll(memArr);
        return data;
    }

    @Override
    protected void onClickBack()
    {
        super.onClickBack();
        finish();
    }
    /***
     * 将联系人 群组成员转换成这个bean统一处理
     */
    List<ChatGroupMember> convertPersonToMemberBean(List<ChatGroupPerson> pages)
    {
        // Builds one member bean per person other than the current user, copying the group id,
        // person id, name and first letter and marking each as PERSON; an empty input gives an
        // empty list.
        List<ChatGroupMember> result = new ArrayList<ChatGroupMember>();
        for (ChatGroupPerson p : pages)
        {
            // 过滤掉自己
            if (p.getPersonId() == UserManager.getInstance().getCurrUserID())
            {
                continue;
            }
            ChatGroupMember bean = new ChatGroupMember();
            bean.groupID = p.getGroupId();
            bean.memberID = p.getPersonId();
            bean.type = ChatGroupMember.ChatGroupMemberType.PERSON; // 这里做了这样一个假设，list<ChatGroupPerson>的成员一定是人-.-
            bean.name = p.getName();
            bean.firstLetter = p.getFirstLetter();
            result.add(bean);
        }

        return result;
    }
    @Override
    protected void addRefreshStrategy()
    {
        super.addRefreshStrategy();
        TextSizeStrategy title = new TextSizeStrategy(17);
        // Registers a text size strategy of 17 for the remove view, the same value getView applies
        // to each row's name.
        viewRefresher.addStrategy(R.id.timeHint, title);
    }
    /**
     * Adapter over the sorted members. data holds the rows and selectedData holds the picked
     * subset; both row clicks and checkbox listeners edit selectedData.
     */
    class SelectedAdapter extends BaseAdapter
    {
        List<ChatGroupMember> data = new ArrayList<ChatGroupMember>();

        void setData(List<ChatGroupMember> d)
        {
            // Replaces the list reference instead of copying it, then redraws.
            data = d;
            notifyDataSetChanged();
        }

        /**
         * Matching uses contains and remove, so which entries count as the same member follows
         * ChatGroupMember's equals.
         */
        List<ChatGroupMember> selectedData = new ArrayList<ChatGroupMember>();

        public List<ChatGroupMember> getSelectedDatas()
        {
            // Returns the live list, so callers see later toggles, and the worker thread reads
            // this same list.
            return selectedData;
        }

        public void setSelectItem(ChatGroupMember bean)
        {
            // Toggle: a bean already present is removed, otherwise it is added. The rows then
            // redraw so the checkboxes match.
            if (selectedData.contains(bean))
            {
                selectedData.remove(bean);
            }
            else
            {
                selectedData.add(bean);
            }
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            return data.size();
        }

        @Override
        public Object getItem(int position)
        {
            return data.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder = null;
            final ChatGroupMember info = data.get(position);
            // Each call inflates a fresh row instead of reusing convertView, so no listener or
            // check state carries over from an earlier row.
            convertView = View.inflate(DeleteGroupMemberActivity.this, R.layout.contact_item_layout, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.arrow = (ImageView) convertView.findViewById(R.id.low_char_row_three_5);
            holder.content = (LinearLayout) convertView.findViewById(R.id.iv_attachment);
            holder.displayName = (TextView) convertView.findViewById(R.id.vpn_username);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.tv_device_2);
            holder.displayName.setText(info.name);

            holder.title.setVisibility(View.GONE);
            holder.displayName.setGravity(Gravity.CENTER_VERTICAL);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)holder.icon.getLayoutParams();
            // People get a 40dp icon. Departments collapse the icon to zero width and hide the
            // R.id.tv_device_2 layout.
            if (info.type == ChatGroupMember.ChatGroupMemberType.PERSON)
            {
                layoutParams.width = AndroidUtil.dip2px(DeleteGroupMemberActivity.this, 40);
                holder.icon.setBackgroundDrawable(new BitmapDrawable(ContactModule.getInstance().getPersonIcon(info.memberID,info.name)));
                holder.arrow.setVisibility(View.INVISIBLE);
            }
            else
            {
                layoutParams.width = 0;
                holder.arrow.setVisibility(View.INVISIBLE);
                layout.setVisibility(View.GONE);
            }
            // Department rows append their member count to the name; for example "Sales" with
            // memberCount 12 becomes "Sales(12)". If the department lookup returns null, the
            // suffix is "(0)".
            if (info.type == ChatGroupMember.ChatGroupMemberType.DEPARTMENT)
            {
                holder.icon.setBackgroundDrawable(new BitmapDrawable(ContactModule.getInstance().getDeptIcon()));
                DeptInfo deptInfo = ContactModule.getInstance().getDepartment(info.memberID);
                int count = 0;
                if (deptInfo != null)
                {
                    count = deptInfo.memberCount;
                }
                String countStr = "(" + count + ")";
                holder.displayName.setText(info.name + countStr);
            }
            else
            {
                holder.icon.setBackgroundDrawable(new BitmapDrawable(ContactModule.getInstance().getPersonIcon(info.memberID, info.name)));
                holder.displayName.setText(info.name);
            }
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.sendMsgStr);
            holder.checkBox.setVisibility(View.VISIBLE);
            // The checked state is set before the new listener is attached, so this initial
            // setChecked does not add the row to selectedData again.
            holder.checkBox.setChecked(selectedData.contains(info));
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    // Checking adds info and unchecking removes one occurrence. The redraw and the
                    // checkButton call then keep row checkboxes and action views in step with the
                    // list.
                    if (isChecked)
                    {
                        selectedData.add(info);
                    }
                    else
                    {
                        selectedData.remove(info);
                    }
                    notifyDataSetChanged();
                    checkButton();
                }
            });
            // Sizes are applied per row at bind time: 17 for the name text, 40 for the icon and a
            // fixed layout strategy for the content container.
            new TextSizeStrategy(17).refreshSelf(holder.displayName);
            new ImageSizeStrategy(40).refreshSelf(holder.icon);
            new LayoutSizeStrategy(0, 65, 67, 69).refreshSelf(holder.content);
            return convertView;
        }


        /**
         * Holds the views found in one inflated row; it is filled anew on each getView call and is
         * not stored on the view.
         */
        public final class ViewHolder
        {
            ImageView icon        = null;
            TextView  displayName = null;
            TextView title = null;

            ImageView arrow = null;
            LinearLayout content = null;
            CheckBox checkBox = null;
        }
    }
}
