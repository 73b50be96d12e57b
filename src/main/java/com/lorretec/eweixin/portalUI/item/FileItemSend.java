package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageResFile;

/**
 * Chat row for a sent file message: a FileItemView (preview, edit, save) with this row's send
 * state views.
 */
public class FileItemSend extends BaseSendItem {
    LinearLayout mContentLl;
    FileItemView mContentView;

    public FileItemSend(Context context) {
        super(context);
    }

    @Override
    View getContentView() {
        View layout = View.inflate(context, R.layout.item_file_send, null);
        mContentLl = (LinearLayout) layout.findViewById(com.jrmf360.rplib.R.id.actionButton);
        return layout;
    }

    @Override
    void drawContentView(ChatSessionMessage msg) {
        super.drawContentView(msg);
        if (mContentView == null) {
            mContentView = new FileItemView(context);
        }
        mContentView.setContent(msg, new FileItemClickListener() {
            @Override
            public void onLongClick() {
                checkLongClickEvent();
            }
        }, true, sendWaiting, msg_error, broadcastTip, true, false);
        mContentLl.removeAllViews();
        mContentLl.addView(mContentView);
    }

    @Override
    String[] getSupportMenu() throws Exception {
        return fileMenu(this, msg.localMsgType == 0 && !isFromYourself && isMessageBetweenRecallAbleDuration(msg.sendTime));
    }

    /** Recall (a sent message, in time) and forward, once the message is sent or received. */
    static String[] fileMenu(MessageItem item, boolean recall) {
        item.menuList.clear();
        if (item.msg.msgStats == 1 || item.msg.msgStats == 3 || item.msg.msgStats == 4) {
            if (recall) {
                item.menuList.add(item.context.getString(R.string.m02_msg_control_cancel));
            }
            item.menuList.add(item.context.getString(R.string.m02_msg_control_forward));
        }
        return item.menuList.toArray(new String[0]);
    }

    /** The same file, by its server address, as a new message of the target session. */
    static ChatSessionMessage fileForward(ChatSessionMessage msg, EMessageSessionType sessionType, int sessionID) {
        MessageResFile file = (MessageResFile) msg.contentObj;
        String json = ChatModule.getInstance().generateFileMsgJson(file.filename, file.uri, file.size);
        ChatSessionMessage dstMsg = ChatModule.getInstance().createMessage(sessionType, sessionID, EContentType.File, json, 0);
        return ChatModule.getInstance().getMessageByLocaMsgIDX(dstMsg.localSessionId, dstMsg.localMsgID);
    }

    @Override
    ChatSessionMessage getForwardMsg(EMessageSessionType sessionType, int sessionID) {
        return fileForward(msg, sessionType, sessionID);
    }

    @Override
    View getMsgContentView() {
        return mContentLl;
    }
}
