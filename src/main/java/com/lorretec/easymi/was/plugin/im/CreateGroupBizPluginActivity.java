/*
 * Lets the user pick members for a new business chat group and then submits the group. On create
 * it reads a comma-separated login list, group name, creator, user and biz info from the intent. A
 * worker thread then turns each login into a member and posts the list to innerHandler, which
 * fills the vertical checklist. Ticking rows or choosing through ChooseUtil rewrites
 * selectedMembersList, which the horizontal grid shows, and the create button is enabled only
 * while that list is non-empty. Creating runs on another thread and innerHandler opens the chat or
 * shows an error; leaving the screen broadcasts a result code through sentCreateBizGroup.
 */
package com.lorretec.easymi.was.plugin.im;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotix.kkplus.R;
import com.lorretec.common.ObjectHolder;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.was.plugin.chat.KKChatPlugActivity;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupBizInfo;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.ContactNetAccess;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.contact.ChooseUtil;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CreateGroupBizPluginActivity extends TitleManageActivity {
    public LinearLayout mLinearSelected;//已选成员
    public LinearLayout mSelectAdd;//添加成员
    public RecyclerView mRclVertical;//查看全部

    public RecyclerView mRclHorizontal;//已选成员

    public Button mButtonCreate;
    public GroupBizHorizontalAdapter groupBizHorizontalAdapter;
    public GroupBizVerticalAdapter groupBizVerticalAdapter;
    /**
     * Every candidate loaded by initData; INDATA_GROUP_MEMBER appends to it rather than replacing
     * it.
     */
    public List<ChatGroupMember> membersList = new ArrayList<>();
    /**
     * Current selection; the horizontal adapter keeps this same list reference after setData, so
     * removing from it and calling notifyDataSetChanged updates the grid.
     */
    public List<ChatGroupMember> selectedMembersList = new ArrayList<>();
    /**
     * Candidate-to-checkbox map taken from the vertical adapter after its data is set; used to
     * tick or untick rows when the selection changes from the grid or the chooser.
     */
    public HashMap<ChatGroupMember,CompoundButton> hashMap = new HashMap<>();
    /**
     * Comma-separated login names from the "users" extra, split in initData.
     */
    public String users;
    public String groupName;
    public ChatGroupBizInfo groupBizInfo;
    /**
     * Login name compared against selected member names in createGroupBiz to decide who is
     * recorded as the creator.
     */
    public String creater;
    public String user;


    /**
     * Values of Message.what handled by innerHandler; worker threads post with these so UI work
     * runs on the handler's thread.
     */
    public static final int HANDLE_EVENT_CREATE_DISCUSS = 1;
    public static final int SHOW_ABOVE_LEVEL_GAP_TIP = 2;
    public static final int ADD_GROUP_MEMBER = 3;
    public static final int INDATA_GROUP_MEMBER = 4;
    public CountDownTimer countDownTimer;
    /**
     * Built without an explicit Looper, so it binds to the thread creating the activity; every
     * view update from the worker threads goes through here.
     */
    public Handler innerHandler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Initial load: closes the loading dialog, appends the resolved members, and refreshes
            // hashMap, which only exists once the adapter has the data.
            if (msg.what == INDATA_GROUP_MEMBER){
                WaittingDialog.endWaittingDialog();
                ArrayList<ChatGroupMember> memberIDs = (ArrayList<ChatGroupMember>) msg.obj;
                membersList.addAll(memberIDs);
                groupBizVerticalAdapter.setData(membersList);
                hashMap = groupBizVerticalAdapter.getHashMap();
                Log.e("ADC","能力传过的：" + membersList.size());
            }else if (msg.what == ADD_GROUP_MEMBER){
                WaittingDialog.endWaittingDialog();
                selectedMembersList.clear();
                ArrayList<ChatGroupMember> selectedListData = (ArrayList<ChatGroupMember>) msg.obj;
                selectedMembersList.addAll(selectedListData);
                groupBizHorizontalAdapter.setData(selectedMembersList);
                // Only the non-empty branch is needed here because addGroupMember already drops
                // null or empty results before posting.
                if (!(selectedMembersList == null || selectedMembersList.size() == 0)){
                    mLinearSelected.setVisibility(View.VISIBLE);
                    mButtonCreate.setEnabled(true);
                    mButtonCreate.setBackgroundResource(R.drawable.common_button);
                }

                // Matches by memberID rather than object identity, since chooser results are
                // separate objects; candidates without a mapped checkbox are skipped.
                for (ChatGroupMember chatGroupMember : selectedListData){
                    for (ChatGroupMember member : membersList){
                        if ((member.memberID == chatGroupMember.memberID) && hashMap.get(member) != null){
                            hashMap.get(member).setChecked(true);
                        }
                    }
                }

            }else if (msg.what == HANDLE_EVENT_CREATE_DISCUSS) {
                WaittingDialog.endWaittingDialog();

                // arg1 is the code from createBizChatGroup and obj is the group it placed in the
                // ObjectHolder.
                int retCode = msg.arg1;
                final ChatGroup chatgroup = (ChatGroup) msg.obj;
                com.lorretec.common.log.Log.error("BaseActivity", "创建群组  retCode >> " + retCode);
                // Code 0: starts a group session, opens KKChatPlugActivity with its local session
                // id, finishes this screen and broadcasts the new group id.
                if (retCode == 0) {
                    ChatSession session = ChatModule.getInstance().startChatSession(EMessageSessionType.Group, chatgroup.id,
                            chatgroup.name, false);
                    Intent intent = new Intent(CreateGroupBizPluginActivity.this,KKChatPlugActivity.class);
                    intent.putExtra("sessionID",session.localSessionId);
                    CreateGroupBizPluginActivity.this.startActivity(intent);
                    CreateGroupBizPluginActivity.this.finish();
                    sentCreateBizGroup(chatgroup.id);
                }else if (retCode == 114){
                    CustemToast.showToast(context, getResources()
                            .getString(R.string.m01_str_chat_group_name_length_over));
                }  else if (retCode == 323) {
                    // 群组成员超过数量限制
                    CustemToast.showToast(context, getResources().getString(
                            R.string.m01_str_chat_group_member_over));
                }else if (retCode == 620){
                    // Code 620 shows a tip window and then follows the same path as code 0 once
                    // the timer ends.
                    final String str = getResources().getString(R.string.m01_str_chat_biz_group_tip);
                    final CenterWindowTips alertView = new CenterWindowTips((Activity) context);
                    alertView.setTitleStr(context.getResources().getString(R.string.m01_str_common_tip_title));
                    alertView.setTitleGravity(Gravity.LEFT);
                    alertView.setContentStr(str);
                    alertView.setsureButtonStr(getResources().getString(R.string.m05_str_mysettinglanguage_sure));
                    alertView.setType(3);
                    alertView.show();
                    // Runs 3000 ms with an empty onTick, so only onFinish matters; the timer is
                    // kept in a field so onDestroy can cancel it.
                    countDownTimer = new CountDownTimer(3000, 10) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }
                        @Override
                        public void onFinish() {
                            alertView.hide();
                            ChatSession session = ChatModule.getInstance().startChatSession(EMessageSessionType.Group, chatgroup.id,
                                    chatgroup.name, false);
                            Intent intent = new Intent(CreateGroupBizPluginActivity.this,KKChatPlugActivity.class);
                            intent.putExtra("sessionID",session.localSessionId);
                            CreateGroupBizPluginActivity.this.startActivity(intent);
                            CreateGroupBizPluginActivity.this.finish();
                            sentCreateBizGroup(chatgroup.id);
                        }
                    };
                    countDownTimer.start();
                }else if (retCode == 621){
                    CustemToast.showToast(context, getResources()
                            .getString(R.string.m01_str_chat_biz_group_tip_error));
                } else {
                    CustemToast.showToast(context, getResources().getString(
                            R.string.m01_str_chat_creat_group_error) + " retCode : " + retCode);
                }
            }
        }
    };

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.m02_selected_group_activity);
        // The intent must carry a groupBizInfo extra, because its bizDesc is written to right
        // away; the "user" extra is stored there under the key "user".
        users = getIntent().getStringExtra("users");
        groupName = getIntent().getStringExtra("groupName");
        creater = getIntent().getStringExtra("creater");
        user = getIntent().getStringExtra("user");
        groupBizInfo = (ChatGroupBizInfo) getIntent().getSerializableExtra("groupBizInfo");
        groupBizInfo.bizDesc.put("user",user);
        // Views and adapters must exist before initData, because the handler writes to the
        // adapters when the load finishes.
        initView();
        initData();
    }

    /**
     * Turns the intent's login names into group members off the main thread, taking contacts from
     * the local cache first and syncing from the network only for names not found there.
     */
    private void initData() {
        WaittingDialog.initWaittingDialog(this, "正在加载中，请稍候...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // For "a,b,me", where "me" is the current user's login, the list becomes [a, b];
                // only the first occurrence is removed.
                List<String> usersList = Arrays.asList(users.split(","));
                List<String> addMenbers = new ArrayList<>();
                addMenbers.addAll(usersList);
                addMenbers.remove(UserManager.getInstance().getCurrUser().getUserName()); // 去除自己的id

                //先从本地缓存中获取，如果没有，则拉取
                List<String> syncPersonIds = new ArrayList<>();
                List<PersonInfo> lastPersons = new ArrayList<>();
                String[] addStringMenbers = new String[addMenbers.size()];
                for (int i = 0; i < addMenbers.size(); i++) {
                    PersonInfo person = ContactModule.getInstance().getPersonByLoginName(addMenbers.get(i));
                    if(person==null){
                        addStringMenbers[i] = addMenbers.get(i);
                        syncPersonIds.add(addMenbers.get(i));
                    }else{
                        lastPersons.add(person);
                    }
                }
                // The network sync runs only when some names were not cached; after code 0 those
                // names are read from the cache again, and any still missing are dropped, as are
                // all of them if the sync fails.
                if(syncPersonIds.size()>0){
                    int code = ContactNetAccess.getInstance().syncPersonByLoginName(addStringMenbers);
                    if(code== 0){
                        for(String id : syncPersonIds){
                            PersonInfo person = ContactModule.getInstance().getPersonByLoginName(id);
                            if(person!=null){
                                lastPersons.add(person);
                            }
                        }
                    }
                }
                List<ChatGroupMember> selectedList = new ArrayList<>();

                // Each resolved person becomes a PERSON member with role USER and groupID 0, since
                // the group does not exist yet.
                for (PersonInfo info : lastPersons){
                    ChatGroupMember chatGroupMember = new ChatGroupMember();
                    chatGroupMember.memberID = info.userID;
                    chatGroupMember.name = info.userName;
                    chatGroupMember.groupID = 0;
                    chatGroupMember.type = ChatGroupMember.ChatGroupMemberType.PERSON;
                    chatGroupMember.role = ChatGroupMember.ChatGroupMemberRole.USER;
                    selectedList.add(chatGroupMember);
                }
                // Hands the list to innerHandler so adapters are touched only on its thread.
                Message  message = innerHandler.obtainMessage();
                message.what = INDATA_GROUP_MEMBER;
                message.obj = selectedList;
                innerHandler.sendMessage(message);

            }
        }).start();
    }

    private void initView() {
        setTitleName(getResources().getString(R.string.m03_biz_group_communication_member));
        mLinearSelected = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.ll_deposit);

        mSelectAdd = (LinearLayout) findViewById(R.id.select_add);

        mRclHorizontal = (RecyclerView) findViewById(com.jrmf360.rplib.R.id.todo_click);
        mRclVertical = (RecyclerView) findViewById(com.jrmf360.rplib.R.id.todo_tv);

        mButtonCreate = (Button) findViewById(com.jrmf360.rplib.R.id.progress_layout);
        mButtonCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createGroupBiz();
            }
        });
        mSelectAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addGroupMember();
            }
        });
        // Starts disabled; it is enabled only when the selection becomes non-empty.
        mButtonCreate.setEnabled(false);
        mButtonCreate.setBackgroundResource(R.drawable.common_button_shape_not_enable);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRclVertical.setLayoutManager(layoutManager);
        mRclVertical.setNestedScrollingEnabled(false);
        mRclVertical.setHasFixedSize(true);
        mRclVertical.setNestedScrollingEnabled(false);

        groupBizVerticalAdapter = new GroupBizVerticalAdapter(this);
        mRclVertical.setAdapter(groupBizVerticalAdapter);

        groupBizHorizontalAdapter = new GroupBizHorizontalAdapter(this);
        mRclHorizontal.setAdapter(groupBizHorizontalAdapter);

        // Selected members are laid out five per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        mRclHorizontal.setLayoutManager(gridLayoutManager);
        mRclHorizontal.setNestedScrollingEnabled(false);
        mRclHorizontal.setHasFixedSize(true);
        mRclHorizontal.setNestedScrollingEnabled(false);

        // Grid delete: unticks the matching checklist row by memberID, removes the entry at that
        // position, and hides the panel and disables create once the list is empty.
        groupBizHorizontalAdapter.setOnItemClickListener(new GroupBizHorizontalAdapter.OnItemClickListener() {
            @Override
            public void delete(int position) {
                for (ChatGroupMember member : membersList){
                    if (selectedMembersList.get(position).memberID == member.memberID){
                        hashMap.get(member).setChecked(false);
                    }
                }
                selectedMembersList.remove(selectedMembersList.get(position));
                groupBizHorizontalAdapter.notifyDataSetChanged();
                if (selectedMembersList != null && selectedMembersList.size() == 0){
                    mLinearSelected.setVisibility(View.GONE);
                    selectedMembersList.clear();
                    mButtonCreate.setEnabled(false);
                    mButtonCreate.setBackgroundResource(R.drawable.common_button_shape_not_enable);
                }
            }
        });
        // Checklist toggle: adds or removes the member object itself, pushes the list to the grid,
        // then shows the panel and enables create, or hides and disables them, depending on
        // whether any member is left.
        groupBizVerticalAdapter.setOnItemClickListener(new GroupBizVerticalAdapter.OnItemClickListener() {
            @Override
            public void isChecked(CompoundButton buttonView, ChatGroupMember chatGroupMember,boolean isChecked) {
                if (isChecked){
                    selectedMembersList.add(chatGroupMember);
                }else {
                    selectedMembersList.remove(chatGroupMember);
                }
                groupBizHorizontalAdapter.setData(selectedMembersList);
                if (!(selectedMembersList == null || selectedMembersList.size() == 0)){
                    mLinearSelected.setVisibility(View.VISIBLE);
                    mButtonCreate.setEnabled(true);
                    mButtonCreate.setBackgroundResource(R.drawable.common_button);
                }else {
                    mLinearSelected.setVisibility(View.GONE);
                    selectedMembersList.clear();
                    mButtonCreate.setEnabled(false);
                    mButtonCreate.setBackgroundResource(R.drawable.common_button_shape_not_enable);
                }

            }
        });
    }

    //创建群组
    private void createGroupBiz() {
        // Without a network only a toast is shown; no dialog or thread is started.
        if (!NetworkUtil.CheckNetWork(context)) {
            CustemToast.showToast(CreateGroupBizPluginActivity.this, getResources()
                    .getString(R.string.m01_error_network));
            return;
        }
        WaittingDialog.initWaittingDialog(context, getResources().getString(R.string.m01_str_chat_creat_group));
        Thread thread = new Thread() {
            public void run() {
                ChatGroup groupInfo = new ChatGroup();
                ObjectHolder holder = new ObjectHolder();
                ChatGroupMember chatGroupMember = new ChatGroupMember();
                // If a selected member's name equals creater, that login's contact becomes the
                // creator; otherwise the current user does. If that lookup returns null, the
                // creator fields stay unset.
                boolean isHas = false;
                for (ChatGroupMember member : selectedMembersList){
                    if (member.name.equals(creater)){
                        isHas = true;
                        break;
                    }
                }
                if (!isHas){
                    groupInfo.createrID = UserManager.getInstance().getCurrUser().getUserId();
                    groupInfo.createName = UserManager.getInstance().getCurrUser().getUserRealName();
                }else {
                    PersonInfo createrId = ContactModule.getInstance().getPersonByLoginName(creater);
                    if ( null != createrId ){
                        groupInfo.createrID = createrId.userID;
                        groupInfo.createName = createrId.userName;
                    }
                }
                // The current user is added to selectedMembersList itself as ADMIN before the
                // request, so they are part of the submitted member list.
                chatGroupMember.memberID = UserManager.getInstance().getCurrUser().getUserId();
                chatGroupMember.name = UserManager.getInstance().getCurrUser().getUserRealName();
                chatGroupMember.groupID = 0;
                chatGroupMember.type = ChatGroupMember.ChatGroupMemberType.PERSON;
                chatGroupMember.role = ChatGroupMember.ChatGroupMemberRole.ADMIN;

                selectedMembersList.add(chatGroupMember);
                groupInfo.name = groupName;
                groupInfo.type = ChatGroup.ChatGroupType.GROUP;
                groupInfo.groupSubType = 1;
                groupInfo.bizInfo = groupBizInfo;
                // Blocking call on this worker thread; it returns a code and puts the created
                // group in holder.value, and the result is posted after a 500 ms delay.
                int retCode = ChatGroupModule.getInstance().createBizChatGroup(groupInfo, selectedMembersList, holder);
                Message message = innerHandler.obtainMessage();
                message.what = HANDLE_EVENT_CREATE_DISCUSS;
                message.arg1 = retCode;
                message.obj = holder.value;
                innerHandler.sendMessageDelayed(message, 500);
            }
        };
        thread.start();
    }

    // 添加讨论组成员
    private void addGroupMember(){
        ArrayList<ChatGroupMember> chatGroupMembers = ChooseUtil.getInstance().excludeSelf();
        final ArrayList<ChatGroupMember> selectedList = new ArrayList<>();
        selectedList.addAll(selectedMembersList);

        ChooseUtil.getInstance().choose(this, selectedList, chatGroupMembers, false, false, false);

        ChooseUtil.getInstance().addCallback(new ChooseUtil.ChooseCallback() {
            @Override
            public void onChooseResult(final List<ChatGroupMember> result) {
                ChooseUtil.getInstance().removeCallBack(this);

                if(result==null||result.size()==0){
                    return;
                }
                WaittingDialog.initWaittingDialog(context,
                        context.getResources().getString(R.string.m02_str_chat_add_discuss_member));

                new Thread() {
                    public void run() {
                        Message message = innerHandler.obtainMessage();
                        message.what = ADD_GROUP_MEMBER;
                        message.obj = result;
                        innerHandler.sendMessage(message);
                    }
                }.start();
            }
        });

    }

    /**
     * Leaving without creating broadcasts 0 so the listener knows no group was made.
     */
    @Override
    protected void onClickBack() {
        super.onClickBack();
        sentCreateBizGroup(0);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            sentCreateBizGroup(0);
            finish();
        }
        return false;
    }

    /**
     * Forwards the outcome to EWeixinBroadcastSender: the new group id on success or 620, 0 when
     * the user leaves.
     */
    private void sentCreateBizGroup(int retCode){
        EWeixinBroadcastSender.getInstance().sentCreateBizGroup(retCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
