/*
 * Collects a group name and two switches, lets the user pick members, then creates a chat group on
 * a worker thread and acts on the returned code on the UI thread. Typing a non-empty name enables
 * the next button. Pressing it makes createGroup open the ChooseUtil picker, whose callback stores
 * the chosen list and calls chooseCreateGroup with flag 0. The worker thread checks member levels,
 * builds the ChatGroup and posts the result to innerHandler. The handler opens the chat screen,
 * shows an error, or on code 801 offers either reusing the group or retrying with flag 1.
 */
package com.lorretec.eweixin.portalUI.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.ObjectHolder;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.contact.ChooseUtil;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建群对象
 */

public class CreateGroupActivity extends TitleManageActivity {

    TextView name, next;
    private boolean isPirvate; //是否私有
    private boolean isVld; //有效设置，默认是有效
    private CheckBox mPrivateSettingBtn, mVldSettingBtn;
    /**
     * Created on the UI thread in childOnCreate, so results posted from the worker thread are
     * handled there and may touch views and start activities.
     */
    Handler innerHandler; //创建群的执行结果
    public static final int HANDLE_EVENT_CREATE_DISCUSS = 1;

    public static final String TAG = "CreateGroupActivity";

    View otherView;

    Context context;

    /**
     * Set by the choose-over callback and passed back into the picker as its initial selection;
     * stays null until that callback has fired.
     */
    ArrayList<ChatGroupMember> initList = null;

    public static final int SHOW_ABOVE_LEVEL_GAP_TIP = 2; //用户职级超过允许选择的级别

    /**
     * Kept after the first pick so the 801 create-new retry can resend the same list; on the first
     * attempt it also gains the current user, appended in chooseCreateGroup.
     */
    public List<ChatGroupMember> memberGroupList; //选好的成员

    @Override
    protected void childOnCreate() {
        // Captured as a field because the handler and the dialog callbacks build intents and
        // toasts from it.
        context = this;
        super.childOnCreate();
        this.setContentView(R.layout.m02_create_group_activity);
        initInnerHandler();

        setTitleName(this.getResources().getString(R.string.m02_create_group_title));

        initView();

        // ChooseUtil is a singleton, so this callback outlives nothing only because onDestroy
        // clears it again.
        ChooseUtil.getInstance().setChooseOverCallback(new ChooseUtil.OnChoooseOverListener() {
            public void onChooseOver(ArrayList<ChatGroupMember> initList) {
                CreateGroupActivity.this.initList = initList;
            }
        });

    }

    private void initView() {
        name = (TextView) findViewById(com.jrmf360.rplib.R.id.ln_login_name);

        name.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text enables the button, including text that is only spaces or
                // newlines.
                next.setEnabled(!s.toString().equals(""));
                // Gray while empty, the title-button selector otherwise; this mirrors the enabled
                // state set just above.
                next.setTextColor(getResources().getColorStateList(s.toString().equals("") ? R.color.tx_gray_color : R.drawable.title_btn_color_selector));
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {

            }

        });

        next = (TextView) findViewById(com.jrmf360.rplib.R.id.image_info2);
        this.setPlusIconText(getResources().getString(R.string.m02_create_group_next));
        next.setVisibility(View.VISIBLE);
        // Starts disabled and gray until the first non-empty name arrives through the text
        // watcher.
        next.setEnabled(false);
        next.setTextColor(getResources().getColor(R.color.tx_gray_color));
        next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                createGroup();
            }

        });

        mPrivateSettingBtn = (CheckBox) findViewById(com.jrmf360.rplib.R.id.qr_icon_height);
        // Keeps isPirvate equal to the checkbox state; the flag is read only when the group config
        // string is built.
        mPrivateSettingBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isPirvate = true;
                }
                else {
                    isPirvate = false;
                }
            }

        });

        mVldSettingBtn = (CheckBox) findViewById(R.id.vld_switch_btn);
        mVldSettingBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isVld = true;
                }
                else {
                    isVld = false;
                }
            }

        });
        // Called after both listeners are attached, so any state change here also updates the
        // matching flag.
        mVldSettingBtn.setChecked(true);
        mPrivateSettingBtn.setChecked(false);
        otherView = findViewById(com.jrmf360.rplib.R.id.ll_item_root);
        // Tapping this area hides the soft keyboard opened for the name field; any failure is
        // ignored, leaving the keyboard as it was.
        otherView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(CreateGroupActivity.this.name.getWindowToken(), 0);
                }
                catch (Exception e) {

                }
            }
        });
    }

    private void initInnerHandler() {
        // A no-argument Handler binds to the looper of the thread that creates it, here the UI
        // thread.
        innerHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == HANDLE_EVENT_CREATE_DISCUSS) {
                    // Closes the waiting dialog that chooseCreateGroup opened before starting the
                    // worker thread.
                    WaittingDialog.endWaittingDialog();
                    final int ret = msg.arg1;
                    // The group comes from the ObjectHolder filled by createChatGroup; on code 0
                    // and 801 it supplies the id and name for the chat session.
                    final ChatGroup chatgroup = (ChatGroup) msg.obj;
                    Log.error(TAG, "创建群组  retCode >> " + ret);
                    if (ret == 0) { // 创建成功,则进入聊天界面
                        ChatSession session = ChatModule.getInstance().startChatSession(EMessageSessionType.Group,
                                chatgroup.id, chatgroup.name, false);
                        Intent intent = new Intent(context, KKChatMessageActivity.class);
                        // The chat screen locates its session by the local session id, not by the
                        // group id.
                        intent.putExtra("sessionID", session.localSessionId);
                        Bundle bundle = msg.getData();
                        if (bundle != null) {
                            String content_tip = bundle.getString("content_tip", "");
                            intent.putExtra("content_tip", content_tip);
                        }

                        startActivity(intent);
                        finish();
                    }
                    else if (ret == 114) {
                        CustemToast.showToast(context,
                                CreateGroupActivity.this.getResources().getString(R.string.m01_str_chat_group_name_length_over));
                        finish();
                    }
                    else if (ret == 323) {
                        CustemToast.showToast(context,
                                CreateGroupActivity.this.getResources().getString(R.string.m01_str_chat_group_member_over));
                        finish();
                    }
                    else if (ret == 801) {
                        CenterWindowTips tips = new CenterWindowTips(CreateGroupActivity.this);
                        tips.setTitleStr(CreateGroupActivity.this.getResources().getString(R.string.m01_str_common_tip_title));
                        tips.setTitleGravity(Gravity.LEFT);
                        tips.setContentGravityStr(Gravity.CENTER);
                        tips.setContentStr(CreateGroupActivity.this.getResources().getString(R.string.m01_str_chat_group_already));
                        tips.setType(2);
                        tips.setsureButtonStr(CreateGroupActivity.this.getResources().getString(R.string.m01_str_chat_group_reuse));
                        tips.setCancelButtonStr(CreateGroupActivity.this.getResources().getString(R.string.m01_str_chat_group_create_new));
                        tips.setClickListener(new CenterWindowTips.OnClickListener() {

                            public void onSureClick() {
                                ChatSession session = ChatModule.getInstance().startChatSession(EMessageSessionType.Group,
                                        chatgroup.id, chatgroup.name, false);
                                Intent intent = new Intent(context, KKChatMessageActivity.class);
                                intent.putExtra("sessionID", session.localSessionId);

                                startActivity(intent);
                                finish();
                            }

                            public void onCancelClick() {
                                Log.error(TAG, "2 创建群组  memberGroupList >> " + memberGroupList.size());
                                // Flag 1 skips re-adding the current user, who was already
                                // appended to this same list on the first attempt.
                                chooseCreateGroup(memberGroupList, 1);
                            }
                        });
                        tips.show();
                    }
                    else {
                        CustemToast.showToast(context,
                                CreateGroupActivity.this.getResources().getString(R.string.m01_str_chat_creat_group_error) + " retCode : "
                                        + ret);
                        finish();
                    }
                }
                else if (msg.what == SHOW_ABOVE_LEVEL_GAP_TIP) {
                    WaittingDialog.endWaittingDialog();
                    final String user = (String) msg.obj;
                    CenterWindowTips tips = new CenterWindowTips(CreateGroupActivity.this);
                    tips.setTitleStr(context.getResources().getString(R.string.m01_str_common_tip_title));
                    tips.setTitleGravity(Gravity.LEFT);
                    tips.setContentStr(CreateGroupActivity.this.getResources().getString(R.string.m02_user_level_cannot_choose) + user);
                    tips.setsureButtonStr(context.getResources().getString(R.string.m05_str_mysettinglanguage_sure));
                    tips.setType(1);
                    // Both buttons do nothing, so the activity stays open and the user can pick
                    // members again.
                    tips.setClickListener(new CenterWindowTips.OnClickListener() {

                        public void onSureClick() { // 确定

                        }

                        public void onCancelClick() { // 取消

                        }
                    });
                    tips.show();
                }

            }

        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the singleton's reference to this activity once it is destroyed.
        ChooseUtil.getInstance().setChooseOverCallback(null);
    }

    void createGroup() {
        // The picker's default list comes from excludeSelf, and initList from any earlier
        // choose-over result.
        ArrayList<ChatGroupMember> defaultList = ChooseUtil.getInstance().excludeSelf();

        String isAddDep = ConfigManager.getInstance().getGlobalConfig("kk_perm_group_add_department", "1");
        // Only the exact config value "1", which is also the default, allows choosing departments;
        // for example "0" disables it.
        boolean canChooseDepartment = isAddDep.equals("1") ? true : false;
        ChooseUtil.getInstance().choose(this, initList, defaultList, false, false, canChooseDepartment);
        ChooseUtil.getInstance().addCallback(new ChooseUtil.ChooseCallback() {

            public void onChooseResult(List<ChatGroupMember> memberGroupList) {
                // The callback removes itself first, so each press of next handles at most one
                // picker result; a null or empty result does nothing.
                ChooseUtil.getInstance().removeCallBack(this);
                if (memberGroupList == null || memberGroupList.size() == 0) return;

                CreateGroupActivity.this.memberGroupList = memberGroupList;
                chooseCreateGroup(memberGroupList, 0);
            }

        });
    }

    /**
     * bCheckRepeatGroup is 0 on the first attempt and 1 when the user chose to create a new group
     * after code 801; the same value goes to createChatGroup.
     */
    private void chooseCreateGroup(final List<ChatGroupMember> memberList, final int bCheckRepeatGroup) {

        // The dialog is opened on the UI thread before the worker starts; each message the worker
        // posts causes the handler to close it.
        WaittingDialog.initWaittingDialog(context,
                getResources().getString(R.string.m01_str_chat_creat_group));

        new Thread() {

            @Override
            public void run() {
                ChatGroup group = new ChatGroup();

                // A non-empty result stops creation here: only the tip message is posted and no
                // group request is sent.
                String user = ContactModule.getInstance().commonUserLevelLogic(memberList);
                if (!TextUtils.isEmpty(user)) {
                    Message msg = innerHandler.obtainMessage();
                    msg.what = SHOW_ABOVE_LEVEL_GAP_TIP;
                    msg.obj = user;
                    innerHandler.sendMessage(msg);
                    return;
                }

                ObjectHolder holder = new ObjectHolder();
                group.createrID = UserManager.getInstance().getCurrUser().getUserId();
                // Only the first attempt appends the current user as an ADMIN PERSON member with
                // groupID 0. Because memberList is the same object as memberGroupList, the retry
                // already contains that entry.
                if (bCheckRepeatGroup == 0) {
                    ChatGroupMember selfMember = new ChatGroupMember();
                    selfMember.memberID = UserManager.getInstance().getCurrUser().getUserId();
                    selfMember.name = UserManager.getInstance().getCurrUser().getUserRealName();
                    selfMember.groupID = 0;
                    selfMember.role = ChatGroupMember.ChatGroupMemberRole.ADMIN;
                    selfMember.type = ChatGroupMember.ChatGroupMemberType.PERSON;
                    memberList.add(selfMember);
                }
                group.name = getGroupName();
                group.type = ChatGroup.ChatGroupType.GROUP;
                group.createName = UserManager.getInstance().getCurrUser().getUserRealName();
                // Packs the valid switch, the private switch and the history setting into the
                // group's config string.
                group.config = ChatGroup.genrateConfigString(isVld, isPirvate, getNewMemerRecentConfig());

                // Blocking call on this worker thread; its return code drives every branch of the
                // handler's create-result case.
                int ret = ChatGroupModule.getInstance().createChatGroup(group, memberList, holder, bCheckRepeatGroup);

                Message msg = innerHandler.obtainMessage();
                msg.what = HANDLE_EVENT_CREATE_DISCUSS;
                msg.arg1 = ret;
                msg.obj = holder.value;

                if (ret == 0) {
                    if (!TextUtils.isEmpty(user)) {
                        Bundle data = new Bundle();
                        data.putString("content_tip", user);
                        msg.setData(data);
                    }

                }
                // The result reaches the handler 500 ms after the call returns, not at once.
                innerHandler.sendMessageDelayed(msg, 500);
            }

        }.start();
    }

    private boolean getNewMemerRecentConfig() {
        // Defaults to false when the global config has no value for this key.
        return ConfigManager.getInstance().getGlobalBooleanConfig("kk_config_group_message_history", false);
    }

    @Override
    protected void onClickBack() {
        super.onClickBack();
        // finish is called here as well as in the parent's back handling, so the screen closes
        // when back is pressed.
        finish();
    }

    String getGroupName() {
        // The regex "\\n" matches newline characters, so a name typed as "Team", newline, "A" is
        // sent as "Team A".
        return name.getText().toString().replaceAll("\\n", " ");
    }

    @Override
    protected void addRefreshStrategy() {
        super.addRefreshStrategy();
        // The name field is registered at size 17 and the three setting texts share one strategy
        // at size 16.
        TextSizeStrategy textSizeStrategy1 = new TextSizeStrategy(17);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.ln_login_name, textSizeStrategy1);
        TextSizeStrategy textSizeStrategy2 = new TextSizeStrategy(16);
        viewRefresher.addStrategy(R.id.vld_setting_text, textSizeStrategy2);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.qr_icon_bg, textSizeStrategy2);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.btn_disbind_device, textSizeStrategy2);
    }
}
