package com.lorretec.eweixin.portalUI.search.adapter;

import android.content.Context;

import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupSearchVO;

import java.util.List;

/**
 * Rows of found discussion groups; like found groups, with the discussion icon.
 */
public class SearchGroupChatAdapter extends SearchGroupAdapter {

    public SearchGroupChatAdapter(Context context, List<ChatGroupSearchVO> list, String keyword) {
        super(context, list, keyword);
    }

    @Override
    protected ChatGroup.ChatGroupType getGroupType() {
        return ChatGroup.ChatGroupType.DISCUSS;
    }
}
