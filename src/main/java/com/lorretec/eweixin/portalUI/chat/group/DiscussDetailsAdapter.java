package com.lorretec.eweixin.portalUI.chat.group;

import android.content.Context;
import android.os.Handler;

import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portalUIPad.chatGroup.PadDiscussDetailsAdapter;

/**
 * The member grid of a discussion group's details; the same grid the tablet screen shows.
 */
public class DiscussDetailsAdapter extends PadDiscussDetailsAdapter {

    public DiscussDetailsAdapter(Context context, ChatGroup chatGroup, Handler handler) {
        super(context, chatGroup, handler);
    }
}
