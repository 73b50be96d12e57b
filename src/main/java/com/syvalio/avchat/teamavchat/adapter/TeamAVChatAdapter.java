package com.syvalio.avchat.teamavchat.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.netease.nimlib.sdk.avchat.video.AVChatTextureViewRenderer;
import com.netease.nrtc.video.render.IVideoRender;
import com.selnotix.kkplus.R;
import com.syvalio.avchat.common.imageview.HeadImageView;
import com.syvalio.avchat.common.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.syvalio.avchat.common.recyclerview.holder.BaseViewHolder;
import com.syvalio.avchat.common.recyclerview.holder.RecyclerViewHolder;
import com.syvalio.avchat.teamavchat.module.TeamAVChatItem;

import java.util.List;

/**
 * The grid of a team call: one cell per member with head, name and video surface.
 */
public class TeamAVChatAdapter extends BaseMultiItemFetchLoadAdapter<TeamAVChatItem, BaseViewHolder> {
    private static final int VIEW_TYPE_MEMBER = 1;

    public TeamAVChatAdapter(RecyclerView recyclerView, List<TeamAVChatItem> data) {
        super(recyclerView, data);
        addItemType(VIEW_TYPE_MEMBER, R.layout.team_avchat_item, MemberHolder.class);
    }

    @Override
    protected int getViewType(TeamAVChatItem item) {
        return VIEW_TYPE_MEMBER;
    }

    @Override
    protected String getItemKey(TeamAVChatItem item) {
        return item.type + "_" + item.teamId + "_" + item.account;
    }

    /**
     * The video surface of the member's cell, or null before the cell was shown.
     */
    public IVideoRender getViewHolderSurfaceView(TeamAVChatItem item) {
        RecyclerViewHolder holder = getViewHolder(VIEW_TYPE_MEMBER, getItemKey(item));
        return holder instanceof MemberHolder ? ((MemberHolder) holder).surface : null;
    }

    static class MemberHolder extends RecyclerViewHolder<BaseMultiItemFetchLoadAdapter, BaseViewHolder, TeamAVChatItem> {
        AVChatTextureViewRenderer surface;

        MemberHolder(BaseMultiItemFetchLoadAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder holder, TeamAVChatItem data, int position, boolean isScrolling) {
            surface = holder.getView(R.id.team_avchat_item_surface);
            HeadImageView head = holder.getView(R.id.team_avchat_item_head);
            TextView name = holder.getView(R.id.team_avchat_item_name);
            PersonInfo person = null;
            try {
                person = ContactModule.getInstance().getPerson(Integer.parseInt(data.account));
            } catch (NumberFormatException e) {
                // an account that is not a user id has no contact entry
            }
            name.setText(person != null ? person.userName : data.account);
            if (person != null) {
                head.setImageBitmap(ContactModule.getInstance().getPersonIcon(person.userID, person.userName));
            } else {
                head.setImageBitmap(null);
            }
            surface.setVisibility(data.videoLive ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
