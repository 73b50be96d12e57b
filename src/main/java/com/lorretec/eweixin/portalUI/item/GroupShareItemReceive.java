/*
 * Renders a received group-share card by placing one reusable GroupShareItemView inside the row
 * layout that this class inflates. drawContentView first lets the superclass draw the common
 * parts, then fills the card and routes its long press to checkLongClickEvent. The menu offers
 * only forwarding. A forward re-sends the same JSON content as a new GroupInfoShare message.
 */
package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;

public class GroupShareItemReceive extends ItemWithNameAndHeadIcon {
    private static final String TAG = GroupShareItemReceive.class.getSimpleName();
    Context mContext;
    GroupShareItemView mContentView;
    RelativeLayout mContentLl;

    public GroupShareItemReceive(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    View getContentView() {
        View v = View.inflate(context, R.layout.item_groupshare_receive, null);
        mContentLl = (RelativeLayout) v.findViewById(com.jrmf360.rplib.R.id.scan_face_switch_btn);
        return v;
    }

    @Override
    void drawContentView(ChatSessionMessage msg) {
        super.drawContentView(msg);

        // The card view is created once and reused on every redraw.
        if (mContentView == null) {
            mContentView = new GroupShareItemView(context);
        }

        mContentView.setContent(msg, new GroupshareItemClickListener() {
            @Override
            public void onLongClick() {
                checkLongClickEvent();
            }
        }, isFormMoreMode);

        // The container is emptied first: mContentView is already its child after the first draw,
        // and adding a view that still has a parent throws.
        mContentLl.removeAllViews();
        mContentLl.addView(mContentView);
    }

    @Override
    String[] getSupportMenu() throws Exception {
        // menuList is shared and cleared on each call, so entries never pile up.
        menuList.clear();
        // Forward is offered only for msgStats 1, 3 or 4. Any other state yields an empty array.
        if (msg.msgStats == 1 || msg.msgStats == 3 || msg.msgStats == 4) {
            menuList.add(context.getResources().getString(R.string.m02_msg_control_forward));
        }

        String[] menuArr = new String[menuList.size()];
        menuList.toArray(menuArr);
        return menuArr;
    }

    @Override
    ChatSessionMessage getForwardMsg(EMessageSessionType sessionType, int forwardToSessionId) {
        String content = msg.content;
        ChatSessionMessage forwardMsg = ChatModule.getInstance().createMessage(sessionType, forwardToSessionId, EContentType.GroupInfoShare, content,0);
        return forwardMsg;
    }

    @Override
    View getMsgContentView() {
        return mContentView;
    }
}
