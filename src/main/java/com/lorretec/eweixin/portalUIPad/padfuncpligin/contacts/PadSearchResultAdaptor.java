/*
 * Binds contact search results in one of two modes fixed at construction. In contact-list mode,
 * each row shows department and position plus a shortcut that opens a one-to-one chat. In
 * selection mode, each row carries a checkbox whose state comes from checkFlagList; members in
 * stickFlagList are shown checked and locked. Every change is reported through CheckBoxCallback
 * rather than stored here. setData and setSelected swap the data and redraw, and childGetView does
 * all the binding, looking up the child views afresh on each call.
 */
package com.lorretec.eweixin.portalUIPad.padfuncpligin.contacts;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.commonUI.refresher.BaseRefreshStrategy;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.RefreshableAdapter;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.ContactUtil;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;
import com.lorretec.eweixin.portalUI.contact.CheckBoxCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果适配器
 */
public class PadSearchResultAdaptor extends RefreshableAdapter {
    Context context;
    List<PersonInfo> infoList;
    /**
     * Receives each member and requested checked state; the adapter keeps no selection state of
     * its own.
     */
    CheckBoxCallback checkBoxCallback;
    /**
     * Set only by the third constructor, from its isCreateDiscuss argument.
     */
    boolean isShowCheckBox = false;
    /**
     * Chooses the row layout and the contact-list behaviour; the third constructor leaves it
     * false.
     */
    boolean isFromContactFragment_flag = false;
    /**
     * Members shown as already chosen, with a checkbox that cannot be changed.
     */
    List<ChatGroupMember> stickFlagList = new ArrayList<>();
    List<ChatGroupMember> checkFlagList = new ArrayList<>();
    /**
     * The list is held by reference, so setData clears and refills the caller's own list object.
     */
    public PadSearchResultAdaptor(Context context, List<PersonInfo> infoList, CheckBoxCallback checkBoxCallback,boolean isFromContactFragment_flag){
        this.isFromContactFragment_flag = isFromContactFragment_flag;
        this.context = context;
        this.infoList = infoList;
        this.checkBoxCallback = checkBoxCallback;
    }
    public PadSearchResultAdaptor(Context context, List<PersonInfo> infoList,boolean isFromContactFragment_flag){
        this.isFromContactFragment_flag = isFromContactFragment_flag;
        this.context = context;
        this.infoList = infoList;
    }
    public PadSearchResultAdaptor(Context context, List<PersonInfo> infoList, boolean isCreateDiscuss, List<ChatGroupMember> stickFlagList, List<ChatGroupMember> checkFlagList, CheckBoxCallback checkBoxCallback){
        this.context = context;
        this.infoList = infoList;
        this.isShowCheckBox = isCreateDiscuss;
        this.stickFlagList = stickFlagList;
        this.checkFlagList = checkFlagList;
        this.checkBoxCallback = checkBoxCallback;
    }


    public void setData(List<PersonInfo> list){
        infoList.clear();
        infoList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Replaces the selected-member list; rows re-read it when they are next bound.
     */
    public void setSelected(List<ChatGroupMember> list){
        checkFlagList = list;
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View childGetView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; the mode flag is set only in the constructors, so
        // a recycled view already has this mode's layout.
        if(convertView == null){
            if(isFromContactFragment_flag){
                convertView = View.inflate(context,R.layout.search_from_contact_item_layout,null);
            }else{
                convertView = View.inflate(context, R.layout.search_nomal_contact_item_layout,null);
            }

        }
        final PersonInfo info = infoList.get(position);
        ImageView mIcon = (ImageView) convertView.findViewById(R.id.icon);
        TextView mDisplayName = (TextView) convertView.findViewById(R.id.vpn_username);
        TextView departmentView = (TextView) convertView.findViewById(R.id.vibrate_notify_switch);
        TextView mTitle = (TextView) convertView.findViewById(R.id.spacing_email);
        LinearLayout mContentLine = (LinearLayout) convertView.findViewById(R.id.iv_attachment);
        // Sizes are applied to every bound row, and department and position share the 14 size.
        BaseRefreshStrategy strategy1 = new TextSizeStrategy(17);
        BaseRefreshStrategy strategy2 = new TextSizeStrategy(14);
        BaseRefreshStrategy strategy3 = new ImageSizeStrategy(40);
        BaseRefreshStrategy strategy4 = new LayoutSizeStrategy(0,65,71,77);
        strategy1.refreshSelf(mDisplayName);
        strategy2.refreshSelf(departmentView);
        strategy2.refreshSelf(mTitle);
        strategy3.refreshSelf(mIcon);
        strategy4.refreshSelf(mContentLine);

        // Contact-list mode only: the row has a chat shortcut instead of a checkbox.
        if(isFromContactFragment_flag){
            ImageView moreView = (ImageView)convertView.findViewById(R.id.file_more);

            if(UserSettingModule.getInstance().getKKConfigShowIM()){
                moreView.setVisibility(View.VISIBLE);
                // With the level check active, the shortcut is hidden when the person's userLevel
                // exceeds the current user's by more than the gap. For example, with a gap of 2
                // and an own level of 3, it is hidden for level 6 but not for level 5.
                if(UserSettingModule.getInstance().getKKConfigPersonLevelCheckPoint().isDisableIM()){
                    int gap = UserSettingModule.getInstance().getKKConfigPersonLevelGap();
                    int mine = ContactModule.getInstance().getPerson(UserManager.getInstance().getCurrUserID()).userLevel;
                    if(info.userLevel - mine>gap){
                        moreView.setVisibility(View.GONE);
                    }
                }
                moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Calls backToSecond on ActivityManager first, then opens a P2P session
                        // with this person and starts the chat screen with that session's local
                        // id.
                        ActivityManager.getInstance().backToSecond();
                        ChatSession session = ChatModule.getInstance().startChatSession(EMessageSessionType.P2P,
                                info.userID,info.userName,false);
                        Intent intent = new Intent(PadSearchResultAdaptor.this.context, KKChatMessageActivity.class);
                        intent.putExtra("sessionID", session.localSessionId);
                        intent.putExtra("fromContact", true);
                        context.startActivity(intent);
                    }
                });

            }else{
                moreView.setVisibility(View.GONE);
            }

        }

        mIcon.setBackgroundDrawable(new BitmapDrawable(ContactModule.getInstance().getPersonIcon(info.userID,info.getNameN18i())));
        mDisplayName.setText(info.getNameN18i());
        // The department line appears only when the person's departmentID resolves; title
        // visibility is decided separately below.
        DeptInfo deptInfo = ContactModule.getInstance().getDepartment(info.departmentID);
        if(deptInfo!=null) {
            departmentView.setText(deptInfo.departmentName);
            departmentView.setVisibility(View.VISIBLE);
            mTitle.setText(info.getPositionN18i());
        }else{
            departmentView.setVisibility(View.GONE);
        }
        // The position is hidden when it is empty or when isContactFuncVisible with argument 6
        // returns false.
        if(TextUtils.isEmpty(info.getPositionN18i())){
            mTitle.setVisibility(View.GONE);
        }else if(!ContactModule.getInstance().isContactFuncVisible(info,6)){
           mTitle.setVisibility(View.GONE);
        }else{
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(info.getPositionN18i());
        }
        if(deptInfo == null && TextUtils.isEmpty(info.getPositionN18i())){
            mTitle.setVisibility(View.GONE);
            mDisplayName.setGravity(Gravity.CENTER_VERTICAL);
        }else{
            mDisplayName.setGravity(Gravity.CENTER_VERTICAL);
        }
        // Built from the row's person so it can be matched against stickFlagList and checkFlagList
        // and handed to the callback.
        final ChatGroupMember member = new ChatGroupMember();
        member.memberID = info.userID;
        member.name = info.name_i18n.value();
        member.type = ChatGroupMember.ChatGroupMemberType.PERSON;
        member.role =  ChatGroupMember.ChatGroupMemberRole.USER;

            // Selection-mode wiring; contact-list rows get neither the checkbox nor the row click
            // listener from this adapter.
            if(!isFromContactFragment_flag){
                final CheckBox checkBox = ((CheckBox)convertView.findViewById(R.id.sendMsgStr));

                if(this.isShowCheckBox){
                    checkBox.setVisibility(View.VISIBLE);
                    if(ContactUtil.isChatGroupMemberListContainsMember(stickFlagList, member)){
                        // Clearing the listener before setChecked stops a listener left over from
                        // an earlier bind of this recycled row from reporting the locked member.
                        checkBox.setOnCheckedChangeListener(null);
                        checkBox.setEnabled(false);
                        checkBox.setChecked(true);
                        checkBox.setAlpha(0.4f);
                    }else{
                        checkBox.setEnabled(true);
                        checkBox.setAlpha(1.0f);
                        checkBox.setOnCheckedChangeListener(null);
                        checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                checkBoxCallback.onCheckedChanged(member,isChecked);
                            }
                        });

                        // Captured as final so the click listener can reach the row's window
                        // token.
                        final View rowView = convertView;

                        // Tapping the box also hides the soft keyboard, using the row's window
                        // token.
                        checkBox.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                m.hideSoftInputFromWindow(rowView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                        });
                        // The checked state is read from checkFlagList on each bind.
                        checkBox.setChecked(ContactUtil.isChatGroupMemberListContainsMember(checkFlagList, member));
                    }
                }else{
                    checkBox.setVisibility(View.GONE);
                }

                convertView.setOnClickListener(null);
                // A row tap asks the callback for the opposite of the box's current state but does
                // not toggle the box itself. Locked members are ignored, and nothing happens when
                // there is no callback.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(ContactUtil.isChatGroupMemberListContainsMember(stickFlagList, member))return;
                        if(checkBoxCallback!=null)
                            checkBoxCallback.onCheckedChanged(member,!checkBox.isChecked());
                    }
                });
            }

        return convertView;
    }

    /**
     * Left empty; all binding happens in childGetView.
     */
    @Override
    public void refreshView(View view, int position) {

    }
}
