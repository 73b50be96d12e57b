/*
 * Shows a received business message. getContentView inflates the row layout and finds its
 * container. drawContentView fills one BizItemView, created on the first draw and reused after
 * that, and puts it back as the container's only child. A long press on the card runs the item's
 * long-click check. Only messages with status 1, 3 or 4 offer forwarding, and getForwardMsg copies
 * the resource file to a new message before reloading that message from storage.
 */
package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageRes;

public class BizMsgItemReceive extends ItemWithNameAndHeadIcon {
    BizItemView mContentView;
    LinearLayout mContent_ll;

    public BizMsgItemReceive(Context context) {
        super(context);
    }

    @Override
    View getContentView() {
        View view = View.inflate(context, R.layout.item_biz_receive, null);
        mContent_ll = (LinearLayout) view.findViewById(com.jrmf360.rplib.R.id.scan_face_switch_btn);
        return view;
    }

    @Override
    void drawContentView(ChatSessionMessage msg) {
        super.drawContentView(msg);

        // The card is created once per item and refilled on each draw.
        if (mContentView == null) {
            mContentView = new BizItemView(context);
            mContentView.getParent();
        }

        // 设置内容信息
        mContentView.setContent(msg, handler, new CardItemClickListener() {
            @Override
            public void onLongClick() {
                checkLongClickEvent();
            }
        }, imageCacher, isFormPulgin, isFormMoreMode);

        // 移除所有的view
        mContent_ll.removeAllViews();

        // 与content_ll建立关联
        mContent_ll.addView(mContentView);
    }

    @Override
    String[] getSupportMenu() throws Exception {
        menuList.clear();
        // Forwarding is offered only for status 1, 3 or 4; any other status gets an empty menu.
        if(msg.msgStats == 1  || msg.msgStats == 3 || msg.msgStats == 4){

            menuList.add(context.getResources().getString(R.string.m02_msg_control_forward));
        }

        String[] menus = new String[menuList.size()];
        menuList.toArray(menus);
        return menus;
    }

    @Override
    ChatSessionMessage getForwardMsg(EMessageSessionType sessionType, int sessionID) {
        MessageRes oldMessageRes = (MessageRes) msg.contentObj;
        ChatSessionMessage forwardMsg = ChatModule.getInstance().createMessage(sessionType, sessionID, msg.contentType, msg.content, 0);
        MessageRes newMessageRes = (MessageRes) forwardMsg.contentObj;

        try {
            // A failed copy is only logged; the forward message is still returned.
            FileUtil.copyFile(oldMessageRes.savePath,newMessageRes.savePath);
        } catch (Exception e) {
            Log.error("MessageItem","res copy failed !",e);
        }
        // 获取localMsgID
        ChatSessionMessage chatSessionMessage = ChatModule.getInstance().getMessageByLocaMsgIDX(forwardMsg.localSessionId, forwardMsg.localMsgID);
        forwardMsg = chatSessionMessage;
        return forwardMsg;
    }

    @Override
    View getMsgContentView() {
        // Returns the card built in drawContentView, which is null before the first draw.
        return mContentView;
    }
}
