/*
 * Renders a sent chat-record message bubble in the chat list and supplies its long-press menu and
 * forwarding behaviour. getContentView inflates the layout once and caches its views.
 * drawContentView then fills the container with a fresh MergeItemView built from the message and,
 * outside more-mode, makes a tap open the record detail screen. getSupportMenu offers recall and
 * forward for messages in status 1 or 4, and getForwardMsg copies the message plus its resource
 * rows into the target session.
 */
package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.PixUtil;
import com.lorretec.eweixin.portalUI.chat.ChatRecordItemDetailActivity;
import com.lorretec.eweixin.portalUI.chat.DoubleViewMessageActivity;

import java.util.List;

/**
 * 发送:聊天页面中渲染聊天记录消息
 */
public class MergeItemSend extends BaseSendItem {

    /**
     * Container that drawContentView clears and refills on every draw; it is also what
     * getMsgContentView returns as the message content view.
     */
    LinearLayout multiMsgLine;
    LinearLayout msgcontent_linearlayout;
    TextView title;
    long doubleClickAnchor = 0;//双击时间标记
    private ProgressBar loadWaiting;
    private RelativeLayout image_parent;
    private ImageView gif_image_logo;

    public MergeItemSend(Context context) {
        super(context);
    }

    @Override
    View getContentView() {
        // The views are looked up once here so that each later drawContentView call can reuse them
        // instead of searching the layout again.
        View v = View.inflate(context, R.layout.item_multi_pt_send, null);
        multiMsgLine = (LinearLayout) v.findViewById(R.id.vpn_name);
        loadWaiting = (ProgressBar) v.findViewById(R.id.face_index);
        image_parent = (RelativeLayout) v.findViewById(R.id.dept_adr_text);
        gif_image_logo = (ImageView) v.findViewById(R.id.fileName);
        return v;
    }

    @Override
    void drawContentView(final ChatSessionMessage msg) {
        super.drawContentView(msg);
        // Item views get redrawn, so the container is emptied first; without this each draw would
        // stack another summary under the previous one.
        multiMsgLine.removeAllViews();
        multiMsgLine.setVisibility(View.VISIBLE);
        multiMsgLine.setBackgroundResource(R.drawable.chat_msg_common_bg_selector);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.gravity = Gravity.LEFT;
        // This is 8dp in pixels, and half of it goes under each line; for example, at density 2 it
        // gives 16 px and an 8 px bottom margin.
        int demsions = PixUtil.convertDipToPx(8.0f, context);
        lp1.setMargins(0, 0, 0, demsions / 2);

        MergeItemView mergeItemView = new MergeItemView(context);
        // The same layout params object is used for the title and for every summary line inside
        // the view, and the previews are drawn in gray.
        mergeItemView.setMessageResPTMsg(msg, lp1, R.color.text_gray, isFormMoreMode);
        multiMsgLine.addView(mergeItemView);
        // When isFormMoreMode is set, no click listener is installed here, so a tap does not open
        // the detail screen.
        if (!isFormMoreMode) {
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ChatRecordItemDetailActivity.class);
                    // The detail screen finds the record by the session id plus the local message
                    // id.
                    intent.putExtra("localSessionId", session.localSessionId);
                    intent.putExtra("localMsgID", msg.localMsgID);
                    context.startActivity(intent);
                }
            });
        }

    }

    /**
     * Passes only the given text, not the message, so the caller decides what content is shown.
     */
    protected void performDoubleClick(String msg) {
        Intent intent = new Intent();
        intent.setClass(context, DoubleViewMessageActivity.class);
        intent.putExtra("messageContent", msg);
        context.startActivity(intent);
    }

    @Override
    String[] getSupportMenu() throws Exception {

        // menuList is reused across calls, so it is cleared before rebuilding; statuses other than
        // 1 or 4 yield an empty array.
        menuList.clear();
        if (msg.msgStats == 1 || msg.msgStats == 4) {
            if (!isFromYourself) {
                String kickoffStr = ChatModule.getInstance()
                        .getSessionAddtionalProperty(msg.localSessionId,
                                "kickoff");
                // Recall is offered only for type 0 messages in non-service sessions, when the
                // session's kickoff property is absent or "false", and only while sendTime is
                // still inside the recall window.
                if (msg.localMsgType == 0
                        && ((kickoffStr == null) || kickoffStr.equals("false"))
                        && session.sessionType != EMessageSessionType.Service
                        && isMessageBetweenRecallAbleDuration(msg.sendTime))
                    menuList.add(context.getResources().getString(
                            R.string.m02_msg_control_cancel));
            }

            // Forward is added for statuses 1 and 4 whichever branch above was taken.
            menuList.add(context.getResources().getString(
                    R.string.m02_msg_control_forward));
        }

        String[] menus = new String[menuList.size()];
        menuList.toArray(menus);

        return menus;
    }

    @Override
    ChatSessionMessage getForwardMsg(EMessageSessionType sessionType,
                                     int sessionID) {
        // Line breaks are stripped from the stored content before it becomes the body of the new
        // message.
        String content = msg.content.replace("\n", "");
        ChatSessionMessage forwardMessage = ChatModule.getInstance()
                .createMessage(sessionType, sessionID, msg.contentType, content, 0);
        // The created message is read back by its local ids, so the returned object reflects the
        // stored row.
        ChatSessionMessage newMsg = ChatModule.getInstance().getMessageByLocaMsgIDX(forwardMessage.localSessionId, forwardMessage.localMsgID);
        List<MessageRes> msgResList = ChatModule.getInstance().getMessageRes(msg.localSessionId, msg.localMsgID);
        // Each resource row of the source message is repointed at the new message's ids and
        // inserted, so the copy keeps its parts; the objects returned by getMessageRes are changed
        // in place.
        for (MessageRes msgRes : msgResList) {
            msgRes.localSessionId = newMsg.localSessionId;
            msgRes.localMsgid = newMsg.localMsgID;
            ChatDAO.insertMessageRes(msgRes);
        }

        //聊天记录转发,复制当前消息的serverUrl
        ChatModule.getInstance().copyChatRecordServerUrl(newMsg);

        return newMsg;
    }

    @Override
    View getMsgContentView() {
        return multiMsgLine;
    }


}
