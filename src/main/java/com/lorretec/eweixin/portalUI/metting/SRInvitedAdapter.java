/*
 * Shows invited meeting participants in a RecyclerView, one row per entry in the list given to the
 * constructor. Rows are inflated from item_sr_invite, and the ViewHolder keeps the icon and name
 * views so binding only sets them. Each row gets an icon generated from the user's name by
 * ContactModule, not a stored photo, with the name as its label.
 */
package com.lorretec.eweixin.portalUI.metting;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jrmf360.rplib.R;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.metting.InvitedPersonEntity;

import java.util.List;

/**
 * Description: [推送会议的参加人员]
 */

public class SRInvitedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


    private LayoutInflater mLayoutInflater;
    /**
     * Held by reference, so changes to the caller's list show up after the next notify; a null
     * list yields zero rows.
     */
    private List<InvitedPersonEntity.InvitedPersonListBean> invitedPersonListBeans;

    public SRInvitedAdapter(Context mContext,List<InvitedPersonEntity.InvitedPersonListBean> invitedPersonListBeans) {
        mLayoutInflater = LayoutInflater.from(mContext);
        this.invitedPersonListBeans=invitedPersonListBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_sr_invite, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates this ViewHolder type, so the check always passes for
        // rows made here.
        if(holder instanceof ViewHolder){
            ViewHolder viewHolder=(ViewHolder)holder;
            if(invitedPersonListBeans!=null){
                Bitmap defaultBitmap = ContactModule.getInstance().getDefaultPersonIcon(0, invitedPersonListBeans.get(position).getUserName(), null, 2, -1);
                viewHolder.mIcon.setImageBitmap(defaultBitmap);
                viewHolder.mName.setText(invitedPersonListBeans.get(position).getUserName());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Null counts as 0 rows; otherwise the size is used, e.g. [a, b] gives 2 and an empty list
        // gives 0.
        return invitedPersonListBeans!=null&&invitedPersonListBeans.size()>0 ? invitedPersonListBeans.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView mIcon;
        public TextView  mName;

        public ViewHolder(View itemView) {
            super(itemView);
            this.mIcon = (ImageView) itemView.findViewById(R.id.icon);
            this.mName=(TextView)itemView.findViewById(R.id.name);
        }
    }

}
