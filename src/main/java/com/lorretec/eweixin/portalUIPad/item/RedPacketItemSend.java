/*
 * Draws a red packet bubble for a sent message, in the same way as the received item. The base
 * send item draws first, then the JSON content sets the title, and a tap posts message code 100009
 * to the handler with the localMsgID. getSupportMenu gives a menu only for sent or read messages:
 * a recall entry, limited by session state and send time, and a forward entry.
 */
package com.lorretec.eweixin.portalUIPad.item;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portalUI.utils.NoDoubleClickListener;

public class RedPacketItemSend extends BaseSendItem {
    TextView bottomTips;
    ImageView file_logo;
    LinearLayout msgcontent_linearlayout;
    TextView title;

    public RedPacketItemSend(Context context) {
        super(context);
    }

    @Override
    View getContentView() {
        View view = View.inflate(this.context, R.layout.item_redpacket_send, null);
        this.file_logo = (ImageView) view.findViewById(com.jrmf360.rplib.R.id.ll_peak_num_layout);
        this.title = (TextView) view.findViewById(R.id.tv_title);
        this.bottomTips = (TextView) view.findViewById(R.id.tv_bottom_tip);
        this.msgcontent_linearlayout = (LinearLayout) view.findViewById(com.jrmf360.rplib.R.id.scan_face_switch_btn);
        return view;
    }

    @Override
    void drawContentView(final ChatSessionMessage chatSessionMessage) {
        super.drawContentView(chatSessionMessage);
        try {
            // Parsing and the lookup happen in one expression. Any failure, including a message
            // value that is not a String, is caught below and leaves the title and listeners
            // unchanged.
            String messageText = (String) JSONParser.parse(chatSessionMessage.content).get("message");
            final int localMsgID = chatSessionMessage.localMsgID;
            // Text is limited to one ellipsized line at most 150 dp wide; empty or missing text
            // keeps the current title.
            if (messageText != null && !"".equals(messageText)) {
                this.title.setMaxWidth(AndroidUtil.dip2px(this.context, 150.0f));
                this.title.setSingleLine();
                this.title.setEllipsize(TextUtils.TruncateAt.END);
                this.title.setText(messageText);
            }
            this.msgcontent_linearlayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    Log.debug("MessageItem", "用户点击了自己发送的红包");
                    Message message = new Message();
                    message.what = 100009;
                    // arg1 carries the localMsgID captured above, so the handler gets the id of
                    // the message this row drew.
                    message.arg1 = localMsgID;
                    RedPacketItemSend.this.handler.sendMessage(message);
                }
            });
            this.msgcontent_linearlayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Consumes the long press so it is not handled any further.
                    return true;
                }
            });
        } catch (Exception e) {
            Log.error("MessageItem", "parse RedPacket data failed", e);
            e.printStackTrace();
        }
    }

    @Override
    String[] getSupportMenu() throws Exception {
        // The list is cleared on each call so repeated menu requests don't pile up entries.
        this.menuList.clear();
        if (this.msg.msgStats == ChatSessionMessage.MSG_STATS_SEND_SUCCESS || this.msg.msgStats == ChatSessionMessage.MST_STATS_READED) {
            // The session's kickoff property gates recall: only a null value or "false" allows it.
            String sessionAddtionalProperty = ChatModule.getInstance().getSessionAddtionalProperty(this.msg.localSessionId, "kickoff");
            // Recall (the cancel string) needs all of these: isFromYourself false, a locally sent
            // message, kickoff null or "false", a session that is not a Service session, and a
            // sendTime still inside the window checked by isMessageBetweenRecallAbleDuration.
            if (!this.isFromYourself && this.msg.localMsgType == ChatSessionMessage.LOCAL_MSG_TYPE_SEND && ((sessionAddtionalProperty == null || sessionAddtionalProperty.equals("false")) && this.session.sessionType != EMessageSessionType.Service && isMessageBetweenRecallAbleDuration(this.msg.sendTime))) {
                this.menuList.add(this.context.getResources().getString(R.string.m02_msg_control_cancel));
            }
            // Forward is added for every sent or read message, after the optional recall entry, so
            // recall comes first when it is present.
            this.menuList.add(this.context.getResources().getString(R.string.m02_msg_control_forward));
        }
        // Any status other than sent or read gives an empty array.
        String[] menuItems = new String[this.menuList.size()];
        this.menuList.toArray(menuItems);
        return menuItems;
    }

    @Override
    View getMsgContentView() {
        return this.msgcontent_linearlayout;
    }
}
