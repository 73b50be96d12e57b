/*
 * Lets the user pick people from one chat group, shown as an indexed, checkable contact list with
 * a separate search list. childOnCreate reads the group ID and type, then initContentView starts a
 * background thread that syncs group members and then group persons. Each sync result is posted to
 * the handler, which runs on the thread that created it, so the adapters are only touched there; a
 * zero person-sync result reloads the content list. The current selection lives in ChooseUtil's
 * shared select list, and a separate sticky list holds members that are shown checked and cannot
 * be toggled. Both adapters read and change these same lists, so a change made in one view shows
 * in the other after setAdapterData.
 */
package com.lorretec.eweixin.portalUI.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupPerson;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.ContactUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 选择群成员界面
 *
 */
public class SelectGroupMemberActivity extends BaseSearchListActivity {

    public static final String TAG = "SelectGroupMemberActivity";

    /**
     * Message codes for the handler; the offsets keep the three codes distinct from each other.
     */
    public static final int HANDLE_MASK              = 40000;
    public static final int SYNC_GROUP_MEMBER_OVER   = HANDLE_MASK + 2;
    public static final int REFRESH_CONTACTOR_ICON   = HANDLE_MASK + 3; // 刷新头像
    public static final int SYNC_GROUP_PERSON_OVER   = HANDLE_MASK + 4;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so
     * handleMessage runs on the UI thread and can call notifyDataSetChanged even when the message
     * was sent from the sync thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SYNC_GROUP_MEMBER_OVER) {

                // 群组类型不在此处刷新成员列表
                if(type == ChatGroup.ChatGroupType.GROUP){
                    return;
                }
            }
            else if(msg.what == REFRESH_CONTACTOR_ICON){
                if (contentAdapter != null) {
                    contentAdapter.notifyDataSetChanged();
                }
                if (searchAdapter != null) {
                    searchAdapter.notifyDataSetChanged();
                }
            }
            else if(msg.what == SYNC_GROUP_PERSON_OVER) {
                // msg.obj is the boxed int returned by syncChatGroupPerson; any non-zero value
                // leaves the current list as it is.
                if((Integer) msg.obj != 0) {
                    return ;
                }
                // Reloads persons from the module after a successful sync and replaces the content
                // adapter's rows; the current user is filtered out during conversion.
                List<ChatGroupMember> personList = getChatGroupPersons(groupID);
                contentAdapter.setData(personList);
            }
        }
    };

    /**
     * Kept so onDestroy can unregister exactly the receiver registered in childOnCreate.
     */
    private InnerReceiver receiver;
    /**
     * Read by getContentData, getSearchData and the sync thread, so it is set first in
     * childOnCreate; it is 0 when the intent has no "groupId" extra.
     */
    private int groupID;
    /**
     * Group type looked up once at creation; the handler reads it when the member sync finishes.
     */
    private ChatGroup.ChatGroupType type;

    @Override
    protected void childOnCreate() {
        groupID = getIntent().getIntExtra("groupId", 0);

        type = ChatGroupModule.getInstance().getChatGroupInfo(groupID).type;

        super.childOnCreate();

        // Listens for the icon-change action; the permission argument means only senders holding
        // Constants.KK_BC_SECURE can deliver to this receiver.
        receiver = new InnerReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("EWeixin.KK.eweixin.contactorIconChange");
        registerReceiver(receiver, filter, Constants.KK_BC_SECURE, null);

        initContentView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaches the base class's floating text view from the window manager so it is not left
        // attached after the activity is gone.
        mWindowManager.removeView(mDialogText);

        if(receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * 初始化界面内容
     */
    private void initContentView(){
        String title = "";

        if(ChooseUtil.getInstance().getSelectOperatorSort() == ChooseUtil.SelectOperatorSort.ATME){
            title = getResources().getString(R.string.m03_select_alert_person);
            setTitleName(title);
        }else{
            title = getResources().getString(R.string.m03_select_alert_person);
            setTitleName(title);
        }

        // The sync runs on its own thread, so changeNumber below runs before any sync result
        // arrives and shows the count of the selection as it stands now.
        syncChatGroupMember();

        // 初始化 右上角 文字说明
        changeNumber();
    }

    /**
     * 同步网络
     */
    private void syncChatGroupMember() {

        // Both syncs run one after the other on this thread; if either one throws, the catch ends
        // the run and no later message is posted.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // 同步群成员
                    int ret = ChatGroupModule.getInstance().syncChatGroupMember(groupID);
                    // The member-sync result is posted before the person sync starts, so the
                    // handler always sees SYNC_GROUP_MEMBER_OVER before SYNC_GROUP_PERSON_OVER
                    // from the same run.
                    Message msg = handler.obtainMessage();
                    msg.what = SYNC_GROUP_MEMBER_OVER;
                    msg.obj = ret;
                    handler.sendMessage(msg);

                    // 同步群人员
                    int syncRet = ChatGroupModule.getInstance().syncChatGroupPerson(groupID);
                    // A fresh Message is obtained because the first one now belongs to the
                    // handler's queue and must not be reused.
                    msg = handler.obtainMessage();
                    msg.what = SYNC_GROUP_PERSON_OVER;
                    msg.obj = syncRet;
                    handler.sendMessage(msg);
                }catch (Exception e){
                }
            }
        });
        thread.start();
    }

    /**
     * 群成员
     */
    public List<ChatGroupMember> getChatGroupMember(int groupId) {
        // Returns the module's member list, dropping the current user only when the select sort is
        // ATME.
        List<ChatGroupMember> memberList = ChatGroupModule.getInstance().getChatGroupMember(groupId);

        if(ChooseUtil.getInstance().getSelectOperatorSort() == ChooseUtil.SelectOperatorSort.ATME){
            ChatGroupMember tempMember = null;

            // Only the first entry with the current user's ID is removed; the loop breaks before
            // remove so the for-each iterator is not used after the list changes.
            for(ChatGroupMember member : memberList){
                if(member.memberID == UserManager.getInstance().getCurrUserID()){
                    tempMember = member;
                    break;
                }
            }

            if(tempMember != null){
                memberList.remove(tempMember);
            }
        }
        return memberList;
    }

    /**
     * 群成员
     */
    public List<ChatGroupMember> getChatGroupPersons(int groupId){
        // Loads every person of the group and converts them into member rows for the adapters.
        List<ChatGroupPerson> personList = ChatGroupModule.getInstance().getChatGroupAllPersons(groupId);
        List<ChatGroupMember> memberList = convertPersonToMemberBean(personList);

        return memberList;
    }

    /**
     * 人员对象转化为群成员对象
     */
    List<ChatGroupMember> convertPersonToMemberBean(List<ChatGroupPerson> personList) {

        // Builds a new list, so an empty person list gives an empty result and the input list is
        // never changed.
        List<ChatGroupMember> memberList = new ArrayList<ChatGroupMember>();
        for (ChatGroupPerson person : personList) {
            // The current user is skipped so they can never be selected from this screen.
            if(person.getPersonId() == UserManager.getInstance().getCurrUserID()) {
                continue;
            }
            // Every converted row is typed PERSON, so the department branches in the adapters do
            // not apply to rows built here.
            ChatGroupMember person_tmp = new ChatGroupMember();
            person_tmp.groupID = person.getGroupId();
            person_tmp.memberID = person.getPersonId();
            person_tmp.type = ChatGroupMember.ChatGroupMemberType.PERSON;
            person_tmp.name = person.getName();
            person_tmp.firstLetter = person.getFirstLetter();
            person_tmp.setName_i18n(person.getName_i18n());
            memberList.add(person_tmp);
        }
        return memberList;
    }

    @Override
    protected void onClickBack() {
        super.onClickBack();
        finish();
    }

    @Override
    DataSourceAdapter getContentAdapter() {
        // One adapter for the full indexed list; its rows come from getContentData.
        return new GroupMemberAdaptor(context);
    }

    @Override
    DataSourceAdapter getSearchAdapter() {
        return new SearchAdaptor();
    }

    @Override
    Object getContentData() {

        // The full list is the group's persons without the current user, the same data the handler
        // loads after a sync.
        return getChatGroupPersons(groupID);
    }

    @Override
    Object getSearchData(String keyword) {

        // Searches the group's persons by keyword and converts the matches with the same
        // current-user filter used by the full list.
        List<ChatGroupPerson> personList = ChatGroupModule.getInstance().searchChatGroupMember(groupID, keyword);
        List<ChatGroupMember> gList = convertPersonToMemberBean(personList);

        ChatGroupMember temp = null;
        // Drops at most one remaining entry whose ID matches the current user, breaking right
        // after the match so the list is not changed during iteration.
        for(ChatGroupMember member : gList){
            if(member.memberID == UserManager.getInstance().getCurrUserID()){
                temp = member;
                break;
            }
        }

        if(temp != null){
            gList.remove(temp);
        }

        return gList;
    }

    @Override
    void onContentItemClick(Object item) {

        ChatGroupMember member = (ChatGroupMember) item;

        // Department rows ignore clicks; only person-type rows change the selection.
        if (member.type != ChatGroupMember.ChatGroupMemberType.DEPARTMENT) {

            // Sticky members stay selected and a click on them does nothing.
            if(ContactUtil.isChatGroupMemberListContainsMember(ChooseUtil.getInstance().getStickyList(), member)){
                    return;
            }

            ArrayList<ChatGroupMember> list = ChooseUtil.getInstance().getSelectList();

            // Toggles by memberID alone: a present member is removed, otherwise the clicked member
            // is added.
            if(ContactUtil.isChatGroupMemberListContainsMember(list, member)){
                // remove is called inside the for-each, which is safe only because the loop breaks
                // at once afterwards.
                for(ChatGroupMember info : list){
                    if(info.memberID == member.memberID){
                        list.remove(info);
                        break;
                    }
                }
            }
            else {
                list.add(member);
            }

            // Pushes the changed select list to both adapters so their checkboxes redraw.
            setAdapterData();
        }
    }

    @Override
    boolean onSearchItemClick(Object item) {
        // ret is never reassigned, so this method returns false in every case.
        boolean ret = false;

        ChatGroupMember member = (ChatGroupMember) item;

        ArrayList<ChatGroupMember> list = ChooseUtil.getInstance().getSelectList();
        ArrayList<ChatGroupMember> sList = ChooseUtil.getInstance().getStickyList();
        // A member found in either the select list or the sticky list is removed from the select
        // list; for a sticky member not in the select list the loop finds nothing and the list is
        // unchanged.
        if(ContactUtil.isChatGroupMemberListContainsMember(list, member)
                ||ContactUtil.isChatGroupMemberListContainsMember(sList, member)){
            for(ChatGroupMember info : list){
                if(info.memberID == member.memberID){
                    list.remove(info);
                    break;
                }
            }
        }
        else {
            list.add(member);
        }
        setAdapterData();

        return ret;
    }


    @Override
    protected void setAdapterData() {
        // Both adapters get the same list object, so their checkFlagList fields share ChooseUtil's
        // select list and later edits to it show on the next redraw.
        ArrayList<ChatGroupMember> list = ChooseUtil.getInstance().getSelectList();

        if(contentAdapter != null) ((GroupMemberAdaptor)contentAdapter).setSelected(list);
        if(searchAdapter != null) ((SearchAdaptor)searchAdapter).setSelected(list);
    }

    @Override
    void onSearchAdapterShow() {
        // Resyncs the search adapter's checkmarks with the shared selection each time the search
        // list is shown.
        ArrayList<ChatGroupMember> list = ChooseUtil.getInstance().getSelectList();

        SearchAdaptor adapter = (SearchAdaptor) searchAdapter;
        adapter.setSelected(list);
    }

    /**
     * 选联系人使用的adapter
     *
     */
    class GroupMemberAdaptor extends DataSourceAdapter implements SectionIndexer {
        /**
         * Rows shown by this adapter; setData copies into it, so callers' lists are not shared
         * with it.
         */
        List<ChatGroupMember> gList = new ArrayList<ChatGroupMember>();
        /**
         * Members drawn as checked; after setSelected it is the shared select list itself.
         */
        List<ChatGroupMember> checkFlagList= new ArrayList<ChatGroupMember>();

        Context context;

        public GroupMemberAdaptor(Context context) {
            this.context = context;
        }

        /**
         * This constructor keeps the passed list as gList directly instead of copying it, so later
         * setData calls clear and refill the caller's list.
         */
        public GroupMemberAdaptor(Context context, List<ChatGroupMember> list) {
            this.context = context;
            this.gList = list;
        }

        /**
         * @Description: 拿到要显示（勾选）的成员
         */
        public void setSelected(ArrayList<ChatGroupMember> selecteds) {

            // Stores the reference and redraws every row so each checkbox is set again from the
            // new list.
            checkFlagList = selecteds;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return gList.size();
        }

        @Override
        public Object getItem(int position) {
            return gList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Rows are recycled, so every view below is reset on each call instead of only when a
            // new row is inflated.
            if (convertView == null) {
                convertView = View.inflate(SelectGroupMemberActivity.this,
                        R.layout.contact_item_layout, null);
            }

            // The header block starts visible; the check at the end hides it when this row's
            // letter matches the row above.
            final ChatGroupMember person = gList.get(position);
            LinearLayout xuanfu = (LinearLayout) convertView
                    .findViewById(com.jrmf360.rplib.R.id.chat_gif_emoticon);
            xuanfu.setVisibility(View.VISIBLE);

            ImageView icon = (ImageView) convertView.findViewById(androidx.emoji.R.id.icon);
            TextView name = (TextView) convertView.findViewById(com.jrmf360.rplib.R.id.vpn_username);
            TextView duty_title = (TextView) convertView.findViewById(androidx.emoji.R.id.title);
            TextView ftv_username = (TextView) convertView.findViewById(com.jrmf360.rplib.R.id.ftv_username);
            CheckBox sendMsgStr = (CheckBox) convertView.findViewById(com.jrmf360.rplib.R.id.sendMsgStr);

            duty_title.setVisibility(View.GONE);
            sendMsgStr.setVisibility(View.VISIBLE);

            // Sticky members are drawn checked and dimmed; the listener is cleared first so
            // setChecked(true) on a recycled row does not run another person's handler.
            if(ContactUtil.isChatGroupMemberListContainsMember(ChooseUtil.getInstance().getStickyList(), person)){
                //disable and select state
                sendMsgStr.setOnCheckedChangeListener(null);
                sendMsgStr.setEnabled(false);
                sendMsgStr.setChecked(true);
                sendMsgStr.setAlpha(0.4f);
            }
            else {
                sendMsgStr.setEnabled(true);
                sendMsgStr.setAlpha(1.0f);
                // Clearing the old listener before setChecked matters on recycled rows: if a row
                // used for A is reused for B, setChecked with B's state would otherwise fire A's
                // listener and add or remove A from the selection.
                sendMsgStr.setOnCheckedChangeListener(null);
                sendMsgStr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        // Edits the shared select list directly, so the other adapter and the
                        // click handlers see the change too.
                        ArrayList<ChatGroupMember> list = ChooseUtil.getInstance().getSelectList();

                        // Unchecking removes the entry with the same memberID and type; the break
                        // right after remove keeps the iterator from being used on the changed
                        // list.
                        if (!isChecked) {
                            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                                ChatGroupMember info = (ChatGroupMember) iterator.next();
                                if (info.memberID == person.memberID && info.type == person.type) {
                                    list.remove(info);
                                    break;
                                }
                            }
                        } else {
                            // Checking adds the person only when the list does not already hold
                            // them, so repeated check events do not add duplicates.
                            if (ContactUtil.isChatGroupMemberListContainsMember(list, person)) {
                                // 已包含则不重复添加
                            } else list.add(person);
                        }

                        // 为什么选一个人 所有项目都重新生成？
                        GroupMemberAdaptor.this.setSelected(list);
                        // Updates the base screen's selection count after every toggle.
                        changeNumber();
                    }
                });

                // Set after the new listener is attached, so when this changes the box state it
                // goes through this row's listener, whose check for an existing entry keeps the
                // list free of duplicates.
                sendMsgStr.setChecked(ContactUtil.isChatGroupMemberListContainsMember(checkFlagList, person));
            }

            name.setText(person.name);
            name.setGravity(Gravity.CENTER_VERTICAL);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) icon.getLayoutParams();
            // Persons get a 40dp icon and a checkbox; other types get a zero-width icon, no
            // checkbox and the ftv_username view shown instead.
            if (person.type == ChatGroupMember.ChatGroupMemberType.PERSON) {
                lp.width = AndroidUtil.dip2px(SelectGroupMemberActivity.this, 40);

                icon.setBackgroundDrawable(new BitmapDrawable(ContactModule.getInstance().
                        getPersonIcon(person.memberID, person.name)));
                sendMsgStr.setVisibility(View.VISIBLE);
                ftv_username.setVisibility(View.GONE);
            } else {
                lp.width = 0;

                sendMsgStr.setVisibility(View.GONE);
                ftv_username.setVisibility(View.VISIBLE);

                icon.setBackgroundDrawable(new BitmapDrawable(ContactModule.getInstance().getDeptIcon()));
            }
            icon.setLayoutParams(lp);

            TextView catalog = (TextView) convertView.findViewById(com.jrmf360.rplib.R.id.load_image);
            catalog.setText(person.firstLetter);

            // Row 0 always shows its letter header; later rows hide it when the letter matches the
            // row above, ignoring case. For letters "A", "a", "B" headers show at rows 0 and 2.
            if (position >= 1) {
                String lastCatalog = gList.get(position - 1).firstLetter;
                String firstCatalog = person.firstLetter;

                // This compares against the previous row only, so the list must already be grouped
                // by first letter for each letter to get a single header.
                if (firstCatalog.equalsIgnoreCase(lastCatalog)) {
                    xuanfu.setVisibility(View.GONE);
                } else {
                    xuanfu.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            // Scans rows in order and returns the first one whose upper-cased first letter has the
            // char code sectionIndex; for sectionIndex 66 ('B') a row with "b" or "B" matches.
            for (int i = 0; i < gList.size(); i++) {
                String l = gList.get(i).firstLetter;
                if (!TextUtils.isEmpty(l)) {
                    // Rows with an empty or null first letter are skipped and can never be a
                    // section start.
                    char firstChar = l.toUpperCase(Locale.getDefault()).charAt(0);
                    if (firstChar == sectionIndex) {
                        return i;
                    }
                }
            }
            // -1 means no row starts with the requested letter.
            return -1;
        }

        @Override
        public int getSectionForPosition(int position) {
            return 1;
        }

        @Override
        public Object[] getSections() {
            return null;
        }

        @Override
        public void setData(Object data) {
            // Copies the given rows into gList instead of keeping the caller's list, then redraws.
            List<ChatGroupMember> list = (List<ChatGroupMember>) data;

            gList.clear();
            gList.addAll(list);

            notifyDataSetChanged();
        }
    }

    /**
     * 模糊查询联系人使用的listAdapter
     *
     */
    class SearchAdaptor extends DataSourceAdapter {
        /**
         * Search results shown by this adapter; filled by setData in the same way as the content
         * adapter.
         */
        List<ChatGroupMember> gList = new ArrayList<ChatGroupMember>();
        List<ChatGroupMember> checkFlagList= new ArrayList<ChatGroupMember>();

        public SearchAdaptor() {

        }

        /**
         * @Description: 拿到要显示（勾选）的成员
         */
        public void setSelected(ArrayList<ChatGroupMember> selecteds) {

            checkFlagList = selecteds;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return gList.size();
        }

        @Override
        public Object getItem(int position) {
            return gList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(SelectGroupMemberActivity.this,
                        R.layout.contact_item_layout, null);
            }

            final ChatGroupMember person = gList.get(position);
            LinearLayout xuanfu = (LinearLayout) convertView
                    .findViewById(com.jrmf360.rplib.R.id.chat_gif_emoticon);
            // Search rows never show the letter header, whatever the order of results.
            xuanfu.setVisibility(View.GONE);

            ImageView icon = (ImageView) convertView.findViewById(androidx.emoji.R.id.icon);
            TextView name = (TextView) convertView.findViewById(com.jrmf360.rplib.R.id.vpn_username);
            TextView duty_title = (TextView) convertView.findViewById(androidx.emoji.R.id.title);
            TextView ftv_username = (TextView) convertView.findViewById(com.jrmf360.rplib.R.id.ftv_username);
            CheckBox sendMsgStr = (CheckBox) convertView.findViewById(com.jrmf360.rplib.R.id.sendMsgStr);

            duty_title.setVisibility(View.GONE);
            sendMsgStr.setVisibility(View.VISIBLE);

            // Same sticky handling as the content list: checked, disabled and dimmed, with the
            // listener cleared first so recycled rows fire nothing.
            if(ContactUtil.isChatGroupMemberListContainsMember(ChooseUtil.getInstance().getStickyList(), person)){
                //disable and select state
                sendMsgStr.setOnCheckedChangeListener(null);
                sendMsgStr.setEnabled(false);
                sendMsgStr.setChecked(true);
                sendMsgStr.setAlpha(0.4f);
            }
            else {
                sendMsgStr.setEnabled(true);
                sendMsgStr.setAlpha(1.0f);
                // The old listener is dropped before the new one is set and before setChecked, for
                // the same recycled-row reason as in GroupMemberAdaptor.
                sendMsgStr.setOnCheckedChangeListener(null);
                sendMsgStr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        ArrayList<ChatGroupMember> list = ChooseUtil.getInstance().getSelectList();

                        if (!isChecked) {
                            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                                ChatGroupMember info = (ChatGroupMember) iterator.next();
                                if (info.memberID == person.memberID && info.type == person.type) {
                                    list.remove(info);
                                    break;
                                }
                            }
                        } else {
                            if (ContactUtil.isChatGroupMemberListContainsMember(list, person)) {
                                // 已包含则不重复添加
                            } else list.add(person);
                        }

                        // 为什么选一个人 所有项目都重新生成？
                        SearchAdaptor.this.setSelected(list);
                        changeNumber();
                    }
                });

                // Check state comes from checkFlagList, which onSearchAdapterShow and
                // setAdapterData point at the shared select list.
                sendMsgStr.setChecked(ContactUtil.isChatGroupMemberListContainsMember(checkFlagList, person));
            }

            name.setText(person.name);
            name.setGravity(Gravity.CENTER_VERTICAL);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) icon.getLayoutParams();
            // Only person rows change the icon width and hide ftv_username; for other types the
            // recycled row keeps its earlier layout width and visibility.
            if (person.type == ChatGroupMember.ChatGroupMemberType.PERSON) {
                lp.width = AndroidUtil.dip2px(SelectGroupMemberActivity.this, 40);

                icon.setBackgroundDrawable(new BitmapDrawable(ContactModule.getInstance().
                        getPersonIcon(person.memberID, person.name)));
                ftv_username.setVisibility(View.GONE);
            }
            icon.setLayoutParams(lp);

            return convertView;
        }

        @Override
        public void setData(Object data) {
            List<ChatGroupMember> list = (List<ChatGroupMember>) data;

            gList.clear();
            gList.addAll(list);

            notifyDataSetChanged();
        }
    }

    /**
     * Turns the icon-change broadcast into a handler message, which redraws both adapters so
     * getView fetches each icon again.
     */
    class InnerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent data) {
            String action = data.getAction();
            if(action.equals("EWeixin.KK.eweixin.contactorIconChange")) {
                // Sent as an empty message; the handler needs only the code to refresh both lists.
                handler.sendEmptyMessage(REFRESH_CONTACTOR_ICON);

            }
        }

    }
}
