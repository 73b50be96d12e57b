/*
 * Backs a grid of discussion-group members on the pad UI with at most six cells: some member
 * avatars followed by an add cell and, for the group admin, a delete cell. The constructor loads
 * the group's persons from ChatGroupModule, works out whether the current user is the admin,
 * converts the persons to ChatGroupMember beans and builds the display list, and setDataChange
 * rebuilds that list from new data. Tapping a member opens their detail screen. The add cell opens
 * a chooser and adds the picked members on a worker thread, and the delete cell opens the member
 * list activity and removes the selection on a worker thread. Both workers report their result
 * codes through the Handler given to the constructor.
 */
package com.lorretec.eweixin.portalUIPad.chatGroup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.commonUI.callback.CallbackCenter;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupPerson;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portalUI.chatGroup.ChatGroupMemberListActivity;
import com.lorretec.eweixin.portalUI.contact.ChooseUtil;
import com.lorretec.eweixin.portalUI.contact.ShowPersonDetailActivity;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.util.ArrayList;
import java.util.List;

public class PadDiscussDetailsAdapter extends BaseAdapter {
    private static final String TAG = "ChatGroupIConAdapter";
    /**
     * Full member list the grid is cut from; it starts empty so createMemberList still works when
     * the group is null.
     */
    private List<ChatGroupMember> members = new ArrayList<ChatGroupMember>();
    /**
     * What the grid actually shows: a prefix of members plus the action cells. createMemberList
     * builds it, and getCount, getItem, getView and the click listeners all index into it.
     */
    private List<ChatGroupMember> showlist;
    /**
     * Receives messages from the add and remove worker threads, so their results are handled on
     * the thread that owns this handler, not on the workers.
     */
    private Handler mHandler;
    private Context mContext;
    private ChatGroup mChatGroup;
    private int groupId;
    private LayoutInflater inflater;
    /**
     * True only when the first ADMIN found among the group's persons is the current user. It
     * decides whether the delete cell appears and is not recomputed by setDataChange.
     */
    private boolean isOwner;
    /**
     * Marker IDs for the add and delete action cells, compared in getView and OnIconClickListener
     * to tell those cells from member cells.
     */
    private static final int MEMBER_ID_ADD = -1000;
    private static final int MEMBER_ID_DEL = -1001;
    /**
     * Callback ID from CallbackCenter, registered on the first tap of the delete cell and reused
     * on later taps so one callback serves every visit to the member list.
     */
    private String selectCallbackID;

    public PadDiscussDetailsAdapter(Context context, ChatGroup chatGroup, Handler handler) {
        mContext = context;
        mChatGroup = chatGroup;
        mHandler = handler;
        // With a null group this block is skipped, leaving members empty, isOwner false and
        // groupId zero, so the grid holds only the add cell.
        if (mChatGroup != null) {
            List<ChatGroupPerson> chatGroupAllPersons = ChatGroupModule.getInstance().getChatGroupAllPersons(mChatGroup.id);
            // 判断自己是否是管理员
            isOwner = false;
            // The loop stops at the first ADMIN person whether or not that person is the current
            // user, so with several admins only the first in list order counts.
            for (ChatGroupPerson member : chatGroupAllPersons) {
                if (member.getRole() == ChatGroupMember.ChatGroupMemberRole.ADMIN) {
                    if (member.getPersonId() == UserManager.getInstance().getCurrUserID())
                        isOwner = true;
                    break;
                }
            }
            groupId = chatGroup.id;
            members = convertPersonToMemberBean(chatGroupAllPersons);
        }

        inflater = LayoutInflater.from(context);
        createMemberList();
    }

    /**
     * Copies each person into a PERSON-typed bean with group ID, person ID, name, first letter and
     * localized name, keeping list order; an empty input gives an empty list.
     */
    List<ChatGroupMember> convertPersonToMemberBean(List<ChatGroupPerson> personList) {
        List<ChatGroupMember> memberList = new ArrayList<ChatGroupMember>();
        for (ChatGroupPerson person : personList) {
            ChatGroupMember bean = new ChatGroupMember();
            bean.groupID = person.getGroupId();
            bean.memberID = person.getPersonId();
            bean.type = ChatGroupMember.ChatGroupMemberType.PERSON;
            bean.name = person.getName();
            bean.firstLetter = person.getFirstLetter_i18n().value();

            bean.setName_i18n(person.getName_i18n());
            memberList.add(bean);
        }
        return memberList;
    }

    /**
     * 创建九宫格显示的成员列表   有管理者和普通成员两种类型
     */
    private void createMemberList() {
        showlist = new ArrayList<ChatGroupMember>();
        ChatGroupMember addMember = new ChatGroupMember();
        addMember.memberID = MEMBER_ID_ADD;
        ChatGroupMember deleteMember = new ChatGroupMember();
        deleteMember.memberID = MEMBER_ID_DEL;
        // The grid holds six cells at most. With more than four members an admin sees the first
        // four plus add and delete, and anyone else sees the first five plus add; for example, ten
        // members give 4+2 or 5+1 cells. With four or fewer, every member is shown, followed by
        // the same action cells.
        if (members.size() > 4) {
            if (isOwner) {
                // subList returns a view, but addAll copies its elements into showlist, so later
                // changes to showlist leave members untouched.
                List<ChatGroupMember> subList = members.subList(0, 4);
                showlist.addAll(subList);
                showlist.add(addMember);
                showlist.add(deleteMember);
            } else {
                List<ChatGroupMember> subList = members.subList(0, 5);
                showlist.addAll(subList);
                showlist.add(addMember);
            }
        } else {
            showlist.addAll(members);
            if (isOwner) {
                showlist.add(addMember);
                showlist.add(deleteMember);
            } else {
                showlist.add(addMember);
            }
        }
    }

    @Override
    public int getCount() {
        return showlist.size();
    }

    @Override
    public Object getItem(int position) {
        return showlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cell kind is chosen by memberID: the add marker, the delete marker, or an ordinary
        // member.
        ChatGroupMember member = showlist.get(position);
        ViewHolder holder;
        // Recycled views carry their ViewHolder in the tag, so findViewById runs only when a cell
        // is first inflated.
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
        if (member.memberID == MEMBER_ID_ADD) {
            holder.icon.setImageResource(com.jrmf360.rplib.R.color.navpage);
            holder.icon.setOnClickListener(new OnAddIconListener());
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(mContext.getResources().getString(R.string.m02_str_chat_discuss_add_member));
        } else if (member.memberID == MEMBER_ID_DEL) {
            // The delete cell only enters showlist when isOwner is true, and isOwner is set only
            // in the constructor, so this check always passes when reached.
            if (isOwner) {
                holder.icon.setImageResource(R.drawable.delete_group_members);
                holder.icon.setOnClickListener(new OnDeleteIconListener());
                holder.name.setText(mContext.getResources().getString(R.string.m02_str_chat_del));
                holder.name.setVisibility(View.VISIBLE);
            }
        } else {
            // Departments share one icon from ContactModule, while persons get an icon looked up
            // by ID and localized name. The avatar goes in the background and the foreground image
            // is cleared so an image left on a recycled add or delete cell does not cover it.
            Bitmap avatar = member.type == ChatGroupMember.ChatGroupMemberType.DEPARTMENT ? ContactModule.getInstance().getDeptIcon()
                : ContactModule.getInstance().getPersonIcon(member.memberID, member.getNameN18i());
            holder.icon.setImageDrawable(null);
            holder.icon.setBackgroundDrawable(new BitmapDrawable(avatar));
            holder.del.setVisibility(View.GONE);
            // A new listener capturing this position is attached on every bind, replacing whatever
            // listener the recycled view held.
            holder.icon.setOnClickListener(new OnIconClickListener(position));
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(member.getNameN18i());
        }
        return convertView;
    }

    /**
     * Redraws from the current showlist without rebuilding it; setDataChange is the call to use
     * when the member data itself changed.
     */
    public void refreshUI() {
        notifyDataSetChanged();
    }

    /**
     * Replaces members with the given list and rebuilds the grid, keeping the isOwner value worked
     * out in the constructor.
     */
    public void setDataChange(List<ChatGroupMember> data) {
        this.members = data;
        createMemberList();
        notifyDataSetChanged();
    }

    private class ViewHolder {
        ImageView icon;
        TextView name;
        ImageView del;
    }

    class OnIconClickListener implements View.OnClickListener {
        int position;

        public OnIconClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            ChatGroupMember member = showlist.get(position);
            if (member.memberID == MEMBER_ID_ADD || member.memberID == MEMBER_ID_DEL) {
                if (isOwner) {
                    member = members.get(position - 2);
                } else {
                    member = members.get(position - 1);
                }
            }
            // Department entries do nothing on tap; a person opens ShowPersonDetailActivity with
            // the member ID as the userID extra.
            if (member.type != ChatGroupMember.ChatGroupMemberType.DEPARTMENT) {
                Intent intent = new Intent(mContext, ShowPersonDetailActivity.class);
                intent.putExtra("userID", member.memberID);
                mContext.startActivity(intent);
            }
        }
    }

    class OnAddIconListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ChatGroupModule.getInstance().getChatGroupInfo(mChatGroup.id);
            List<ChatGroupMember> allList = ChatGroupModule.getInstance().getChatGroupMember(mChatGroup.id);
            ArrayList<ChatGroupMember> memberList = (ArrayList<ChatGroupMember>) allList;
            // 选择器选择结果回调
            ChooseUtil.ChooseCallback callback = new ChooseUtil.ChooseCallback() {
                @Override
                public void onChooseResult(final List<ChatGroupMember> newMemberList) {
                    // The callback unregisters itself first, so each tap of the add cell handles
                    // at most one chooser result.
                    ChooseUtil.getInstance().removeCallBack(this);
                    // A null or empty selection ends here without showing the waiting dialog or
                    // contacting the server.
                    if (null != newMemberList && newMemberList.size() != 0) {
                        Log.info("TAG", "newMemberList 的大小为：" + newMemberList.size());
                        WaittingDialog.initWaittingDialog(mContext, mContext.getString(R.string.m02_str_chat_add_discuss_member));

                        // The add request runs off the UI thread. Its result reaches mHandler as
                        // message 9 with the error code in arg1, and only a nonzero code is logged
                        // as a failure.
                        new Thread() {

                            @Override
                            public void run() {
                                int errorCode = ChatGroupModule.getInstance().addChatGroupMember(mChatGroup.id, newMemberList);
                                if (errorCode != 0) {
                                    Log.error("ChatGroupIConAdapter", "添加群成员失败  errorCode >> " + errorCode);
                                }
                                Message msg = mHandler.obtainMessage();
                                msg.what = 9;
                                msg.arg1 = errorCode;
                                mHandler.sendMessage(msg);
                            }
                        }.start();
                    }
                }
            };
            // The callback is registered before the chooser opens, so it is already in place when
            // a result comes back.
            ChooseUtil.getInstance().addCallback(callback);
            // 跳转到选择器进行选择
            ChooseUtil.getInstance().choose((Activity) mContext, memberList, true, false);
        }
    }

    class OnDeleteIconListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Registration happens once per adapter; later taps reuse the stored ID.
            if (selectCallbackID == null) {
                MemberSelectCallback callback = new MemberSelectCallback();
                selectCallbackID = CallbackCenter.getInstance().register(null, callback);
            }
            // The member list activity is opened with the owner and admins not selectable and
            // departments collapsed, and it reports back through the stored callback ID.
            Intent i = new Intent(mContext, ChatGroupMemberListActivity.class);
            i.putExtra("groupID", mChatGroup.id);
            i.putExtra("title", mContext.getString(R.string.m02_delete_group_title));
            i.putExtra("canChooseOwner", false);
            i.putExtra("canChooseAdmin", false);
            i.putExtra("expandDepartment", false);
            i.putExtra("chooseMode", 2);
            i.putExtra("callbackID", selectCallbackID);
            mContext.startActivity(i);
        }
    }

    private class MemberSelectCallback implements ChatGroupMemberListActivity.SelectCallback {
        @Override
        public void onChooseResult(final ChatGroupMemberListActivity context, String callbackID,
                                   final List<ChatGroupMember> deptList, final List<ChatGroupMember> personList) {
            // An empty selection of both persons and departments means there is nothing to remove.
            if (personList.size() == 0 && deptList.size() == 0) {
                //没有选中
                return;
            }
            // Without a connected command channel the removal is refused with a toast before any
            // dialog appears.
            if (CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT) {
                CustemToast.showToast(context, context.getResources().getString(R.string.m02_kk_chat_non_network));
                return;
            }
            WaittingDialog.initWaittingDialog(context, context.getResources().getString(R.string.m02_delete_group_removing_member));
            Thread t = new Thread() {
                @Override
                public void run() {
                    // Persons and departments are merged, persons first, into one removal request.
                    List<ChatGroupMember> deleteList = new ArrayList<ChatGroupMember>();
                    deleteList.addAll(personList);
                    deleteList.addAll(deptList);
                    int ret = ChatGroupModule.getInstance().removeChatGroupMember(mChatGroup.id, deleteList);

                    // The result goes to mHandler as message 14 with the removal code in arg1 and
                    // the member list activity in obj, so the handler can act on that screen.
                    Message msg = mHandler.obtainMessage();
                    msg.what = 14;
                    msg.obj = context;
                    msg.arg1 = ret;
                    mHandler.sendMessage(msg);
                }
            };
            t.start();
        }
    }
}
