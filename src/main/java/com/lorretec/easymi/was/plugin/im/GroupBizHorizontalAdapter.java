/*
 * Backs the grid of selected members: each cell shows a member's contact icon and name, and its
 * delete area reports the tapped position to the registered listener. setData keeps the caller's
 * list reference and refreshes, so the owner can later edit that list and just call
 * notifyDataSetChanged.
 */
package com.lorretec.easymi.was.plugin.im;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupBizHorizontalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ChatGroupMember> chatGroupMemberList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;

    public GroupBizHorizontalAdapter(Context context){
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener  listener){
        this.onItemClickListener = listener;
    }

    /**
     * Keeps the reference instead of copying, so later changes to the caller's list appear after a
     * notify.
     */
    public void setData(List<ChatGroupMember> chatGroupMemberList){
        this.chatGroupMemberList = chatGroupMemberList;
        notifyDataSetChanged();
    }


    public interface OnItemClickListener{
        void delete(int position);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_group_cooperation_vertical, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder){
            ViewHolder viewHolder = (ViewHolder) holder;
            // A null list draws nothing; getItemCount also returns 0 in that case.
            if (chatGroupMemberList == null){
                return;
            }

            // The icon comes from the contact found by memberID; an unknown contact clears the
            // image so a reused holder does not keep a previous member's icon.
            PersonInfo personInfo = ContactModule.getInstance().getPerson(chatGroupMemberList.get(position).memberID);
            if (null != personInfo ){
                viewHolder.mPersonIcon.setImageBitmap(ContactModule.getInstance().getPersonIcon(personInfo.userID, personInfo.name_i18n.value()));
            } else {
                viewHolder.mPersonIcon.setImageDrawable(null);
            }
            viewHolder.mName.setText(chatGroupMemberList.get(position).name);
            // The listener captures the bound position and must be set before any tap, since it is
            // called without a null check.
            viewHolder.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.delete(position);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list and the list size otherwise.
        if (chatGroupMemberList != null && chatGroupMemberList.size() > 0){
            return chatGroupMemberList.size();
        }
        return 0;
    }

    /**
     * Holds the icon, name and delete views of one cell, looked up once when the holder is
     * created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView mPersonIcon;
        public TextView mName;
        public FrameLayout mDelete;
        public ViewHolder(View v) {
            super(v);
            mDelete = (FrameLayout) v.findViewById(com.jrmf360.rplib.R.id.layout_sound_notify);
            mName = (TextView) v.findViewById(com.jrmf360.rplib.R.id.ln_login_name);
            mPersonIcon = (ImageView) v.findViewById(androidx.emoji.R.id.icon);
        }
    }
}
