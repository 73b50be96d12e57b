/*
 * Draws a red packet bubble for a received message. getContentView inflates the layout and keeps
 * its views. drawContentView lets the base class draw first, then reads the JSON content to set
 * the title and the tap handling. A tap posts message code 100009 to the item's handler with the
 * message's localMsgID. getSupportMenu builds the long-press menu from the message status.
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
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portalUI.utils.NoDoubleClickListener;

import java.util.Map;

public class RedPacketItemReceive extends ItemWithNameAndHeadIcon {
    TextView bottomTip;
    ImageView file_logo;
    LinearLayout msgcontent_linearlayout;
    TextView title;

    public RedPacketItemReceive(Context context) {
        super(context);
    }

    @Override
    View getContentView() {
        View view = View.inflate(this.context, R.layout.item_redpacket_receive, null);
        this.file_logo = (ImageView) view.findViewById(com.jrmf360.rplib.R.id.ll_peak_num_layout);
        this.title = (TextView) view.findViewById(R.id.tv_title);
        this.bottomTip = (TextView) view.findViewById(R.id.tv_bottom_tip);
        this.msgcontent_linearlayout = (LinearLayout) view.findViewById(com.jrmf360.rplib.R.id.scan_face_switch_btn);
        return view;
    }

    @Override
    void drawContentView(final ChatSessionMessage chatSessionMessage) {
        super.drawContentView(chatSessionMessage);
        try {
            // The content must be a JSON object. A parse failure, or a non-String red_packet_id or
            // message value, lands in the catch below, which logs it and leaves the title and
            // listeners as they were.
            Map<String, Object> map = JSONParser.parse(chatSessionMessage.content);
            String redPacketId = (String) map.get("red_packet_id");
            // The id is copied to a final local so the anonymous listener can capture it.
            final int localMsgID = chatSessionMessage.localMsgID;
            String messageText = (String) map.get("message");
            Log.debug("RedPacket", messageText);
            // A null or empty message keeps the title's current text. A non-empty one is cut to
            // one line at most 150 dp wide, ending in an ellipsis.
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
                    // The handler receives the message's localMsgID as arg1 of a message with what
                    // set to 100009.
                    message.arg1 = localMsgID;
                    RedPacketItemReceive.this.handler.sendMessage(message);
                }
            });
            this.msgcontent_linearlayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning true consumes the long press, so no other long-click handling runs
                    // for the bubble.
                    return true;
                }
            });
        } catch (Exception e) {
            Log.error("MessageItem", "parse UrlCard data failed", e);
            e.printStackTrace();
        }
    }

    @Override
    String[] getSupportMenu() throws Exception {
        // The list is cleared first so entries from an earlier call are not repeated.
        this.menuList.clear();
        // Forward is offered only for messages that were sent successfully, received or read. Any
        // other status yields an empty array, not null.
        if (this.msg.msgStats == ChatSessionMessage.MSG_STATS_SEND_SUCCESS || this.msg.msgStats == ChatSessionMessage.MSG_STATS_RECEIVED || this.msg.msgStats == ChatSessionMessage.MST_STATS_READED) {
            this.menuList.add(this.context.getResources().getString(R.string.m02_msg_control_forward));
        }
        String[] menuItems = new String[this.menuList.size()];
        this.menuList.toArray(menuItems);
        return menuItems;
    }

    @Override
    View getMsgContentView() {
        return this.msgcontent_linearlayout;
    }
}
