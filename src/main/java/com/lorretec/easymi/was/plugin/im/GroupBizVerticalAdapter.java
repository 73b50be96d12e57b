/*
 * A RecyclerView adapter that shows group members as selectable rows, each with name, department
 * and avatar from ContactModule. It tracks each member's checkbox state in checkedMembers, which
 * outlives recycled views and is read back on every bind. A checked member whose value is false
 * was picked by tapping the row and stays locked (disabled); a value of true means it was picked
 * on the checkbox itself and can still be unticked there. Clicks on the checkbox or the row are
 * reported to the OnItemClickListener, which must be set before any click.
 */
package com.lorretec.easymi.was.plugin.im;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portal.contact.PersonInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupBizVerticalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    /**
     * Maps each member to the checkbox it was last bound to, filled in onBindViewHolder; because
     * holders are recycled, one checkbox can end up as the value for several members.
     */
    private HashMap<ChatGroupMember, CompoundButton>hashMap = new HashMap<>();
    private List<ChatGroupMember> chatGroupMemberList = new ArrayList<>();
    /**
     * Holds the state the last row click sent to the listener.
     */
    private boolean isChecked = false;
    /**
     * Presence of a key means the member is checked; the value is whether its checkbox stays
     * enabled.
     */
    private HashMap<ChatGroupMember, Boolean> checkedMembers = new HashMap<>();
    private OnItemClickListener mOnItemClickListener;
    public GroupBizVerticalAdapter(Context context){
        this.mLayoutInflater = LayoutInflater.from(context);
    }
    public HashMap getHashMap(){
        return hashMap;
    }
    public void setData(List<ChatGroupMember>chatGroupMemberList){
        // Stores the list itself, so later changes to it outside the adapter show up only on the
        // next bind or notify.
        this.chatGroupMemberList = chatGroupMemberList;
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener = mOnItemClickListener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_group_cooperation_horizontal,parent,false));
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ViewHolder){
            final ViewHolder viewHolder = (ViewHolder) holder;
            if(null == chatGroupMemberList){
                return;
            }
            // Records this row's checkbox so callers of getHashMap can reach the checkbox
            // currently showing a member.
            hashMap.put(chatGroupMemberList.get(position),viewHolder.mCheckBox);
            Boolean enabled = checkedMembers.get(chatGroupMemberList.get(position));
            // Detaches the recycled holder's old listener first, so setChecked below cannot write
            // the previous member's state into checkedMembers.
            viewHolder.mCheckBox.setOnCheckedChangeListener(null);
            // For a member never selected, enabled is null, so the box shows unchecked and
            // enabled; a stored false shows it checked and disabled.
            viewHolder.mCheckBox.setChecked(enabled != null);
            viewHolder.mCheckBox.setEnabled(enabled == null || enabled);
            PersonInfo personInfo = ContactModule.getInstance().getPerson(chatGroupMemberList.get(position).memberID);
            if(null != personInfo){
                ((ViewHolder) holder).mPersonIcon.setImageBitmap(ContactModule.getInstance().getPersonIcon(personInfo.userID,personInfo.name_i18n.value()));
                DeptInfo dept = ContactModule.getInstance().getDepartment(personInfo.departmentID);
                if(null != dept){
                    ((ViewHolder) holder).mDepartment.setText(dept.departmentName);
                }else {
                    ((ViewHolder) holder).mDepartment.setText("");
                }
            }else {
                ((ViewHolder) holder).mPersonIcon.setImageBitmap(null);
                ((ViewHolder) holder).mDepartment.setText("");
            }
            ((ViewHolder) holder).mName.setText(chatGroupMemberList.get(position).name);
            viewHolder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        checkedMembers.put(chatGroupMemberList.get(position), buttonView.isEnabled());
                    }else {
                        checkedMembers.remove(chatGroupMemberList.get(position));
                    }
                    // Only react to changes made by the user, not programmatic ones
                    if(!buttonView.isPressed()){
                        return;
                    }
                    // Reached only for a press on the checkbox itself; setChecked calls from
                    // binding or a row click end at the isPressed check above.
                    mOnItemClickListener.isChecked(buttonView,chatGroupMemberList.get(position),isChecked);
                }
            });
            viewHolder.mLinearAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!viewHolder.mCheckBox.isChecked()){
                        isChecked = true;
                        viewHolder.mCheckBox.setChecked(true);
                        viewHolder.mCheckBox.setEnabled(false);
                        checkedMembers.put(chatGroupMemberList.get(position), false);
                    }else {
                        isChecked = false;
                        // Unchecking fires the checkbox listener, which removes the member from
                        // checkedMembers before the box is enabled again.
                        viewHolder.mCheckBox.setChecked(false);
                        viewHolder.mCheckBox.setEnabled(true);
                    }
                    mOnItemClickListener.isChecked(viewHolder.mCheckBox,chatGroupMemberList.get(position),isChecked);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Gives 0 for a null list as well as an empty one.
        return chatGroupMemberList != null && chatGroupMemberList.size() >0 ? chatGroupMemberList.size():0;
    }
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView mName;
        public TextView mDepartment;
        public ImageView mPersonIcon;
        public CheckBox mCheckBox;
        public LinearLayout mLinearAll;
        public ViewHolder(@NonNull View itemView){
            super(itemView);
            // Binds the row's views by the ids this layout uses.
            mCheckBox = itemView.findViewById(com.jrmf360.rplib.R.id.view_epv);
            mName = itemView.findViewById(com.jrmf360.rplib.R.id.view_spit);
            mDepartment = itemView.findViewById(com.jrmf360.rplib.R.id.view_etv);
            mPersonIcon = itemView.findViewById(com.jrmf360.rplib.R.id.view_eiv);
            mLinearAll = itemView.findViewById(com.jrmf360.rplib.R.id.ll_wallet_recharge);
        }
    }
    public interface OnItemClickListener{
        void isChecked(CompoundButton checkBox,ChatGroupMember chatGroupMember,boolean isChecked);
    }
}
