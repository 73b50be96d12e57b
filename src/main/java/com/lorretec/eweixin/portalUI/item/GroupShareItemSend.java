/*
 * Renders a sent group-share card the same way as the received version, with one reusable
 * GroupShareItemView placed in its own layout after the superclass draws. Its menu differs: in
 * msgStats 1 or 4 it always offers forward, and it can also offer cancel. A forward creates a new
 * GroupInfoShare message carrying the same JSON content.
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

public class GroupShareItemSend extends BaseSendItem {
    private static final String TAG = GroupShareItemSend.class.getSimpleName();
    Context mContext;
    GroupShareItemView mContentView;
    RelativeLayout mContentLl;

    public GroupShareItemSend(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    View getContentView() {
        View v = View.inflate(context, R.layout.item_groupshare_send, null);
        mContentLl = (RelativeLayout) v.findViewById(com.jrmf360.rplib.R.id.scan_face_switch_btn);
        return v;
    }

    @Override
    void drawContentView(ChatSessionMessage msg) {
        super.drawContentView(msg);
        // The card view is built once and then refilled. removeAllViews below avoids re-adding a
        // view that already has a parent.
        if (mContentView == null) {
            mContentView = new GroupShareItemView(context);
        }

        mContentView.setContent(msg, new GroupshareItemClickListener() {
            @Override
            public void onLongClick() {
                checkLongClickEvent();
            }
        }, isFormMoreMode);

        mContentLl.removeAllViews();
        mContentLl.addView(mContentView);
    }

    @Override
    String[] getSupportMenu() throws Exception {
        menuList.clear();
        // Other msgStats values produce an empty menu.
        if (msg.msgStats == 1 || msg.msgStats == 4) {
            String kickOff = ChatModule.getInstance().getSessionAddtionalProperty(msg.localSessionId, "kickoff");
            //判断发送者是否不是自己或者发送者不是系统消息
            if (!isFromYourself && msg.localMsgType == 0
                    && (kickOff == null || kickOff.equals("false")) && session.sessionType != EMessageSessionType.Service) {
                // Cancel is added before forward, so it appears first. It needs every condition
                // above plus a send time inside the recall window.
                if (isMessageBetweenRecallAbleDuration(msg.sendTime)) {
                    menuList.add(context.getResources().getString(R.string.m02_msg_control_cancel));
                }
            }
            menuList.add(context.getResources().getString(R.string.m02_msg_control_forward));
        }

        String[] menuArr = new String[menuList.size()];
        menuList.toArray(menuArr);
        return menuArr;
    }

    @Override
    ChatSessionMessage getForwardMsg(EMessageSessionType sessionType, int forwardToSessionId) {
        String content = msg.content;
        ChatSessionMessage forwardMsg = ChatModule.getInstance().createMessage(sessionType, forwardToSessionId, EContentType.GroupInfoShare, content , 0);
        return forwardMsg;
    }

    @Override
    View getMsgContentView() {
        return mContentView;
    }
}
