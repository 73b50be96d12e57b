/*
 * Renders a sent red-packet message as a chat bubble. getContentView must run before
 * drawContentView, because the draw step uses the view fields it fills. drawContentView reads the
 * JSON "message" into the title and wires a tap that posts the message's local id to the handler.
 * getSupportMenu decides from msgStats, a session property, the session type and the send time
 * whether a cancel entry appears ahead of forward.
 */
package com.lorretec.eweixin.portalUI.item;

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

import java.util.Map;

/**
 * Sent red-packet bubble. The content is JSON whose "message" field replaces the title. A tap
 * posts what=CLICK_MSG_REDPACKET with this message's local id to the handler.
 */
public class RedPacketItemSend extends BaseSendItem {
	public RedPacketItemSend(Context context) {
		super(context);
	}

	LinearLayout msgcontent_linearlayout;
	ImageView file_logo;
	TextView title;
	TextView bottomTips;

	@Override
	View getContentView() {
		View root = View.inflate(this.context, R.layout.item_redpacket_send, null);
		this.file_logo = ((ImageView) root.findViewById(R.id.ll_peak_num_layout));
		this.title = ((TextView) root.findViewById(R.id.tv_title));
		this.bottomTips = ((TextView) root.findViewById(R.id.tv_bottom_tip));
		this.msgcontent_linearlayout = ((LinearLayout) root.findViewById(R.id.scan_face_switch_btn));
		return root;
	}

	@Override
	void drawContentView(ChatSessionMessage msg) {
		super.drawContentView(msg);
		try {
			String content = msg.content;
			@SuppressWarnings("unchecked")
			Map<String, Object> json = JSONParser.parse(content);
			String message = (String) json.get("message");
			// Captured as a final local so the tap handler posts the id of the message drawn now.
			final int localMsgID = msg.localMsgID;
			// Null or empty text keeps the current title. Non-empty text is capped at 150 dp,
			// single-line and ellipsized at the end.
			if (message != null && !"".equals(message))
			{
				this.title.setMaxWidth(AndroidUtil.dip2px(this.context, 150));
				this.title.setSingleLine();
				this.title.setEllipsize(TextUtils.TruncateAt.END);
				this.title.setText(message);
			}
			// Each draw replaces the click and long-click listeners left by a previous binding of
			// this view.
			this.msgcontent_linearlayout.setOnClickListener(new NoDoubleClickListener()
			{
				public void onNoDoubleClick(View v) {
					Log.debug("MessageItem", "用户点击了自己发送的红包");
					Message msgx = new Message();
					msgx.what = HandleEventConstants.CLICK_MSG_REDPACKET;
					msgx.arg1 = localMsgID;
					RedPacketItemSend.this.handler.sendMessage(msgx);
				}
			});
			this.msgcontent_linearlayout.setOnLongClickListener(new View.OnLongClickListener()
			{
				public boolean onLongClick(View v) {
					// The long press is consumed here and does not propagate from this layout.
					return true;
				}
			});
		}
		catch (Exception e) {
			// Bad JSON, or a non-string "message", ends the draw before the listeners are
			// attached.
			Log.error("MessageItem", "parse RedPacket data failed", e);
			e.printStackTrace();
		}
	}

	@Override
	String[] getSupportMenu() throws Exception {
		this.menuList.clear();
		// For any msgStats other than 1 or 4 the menu is empty.
		if ((this.msg.msgStats == 1) || (this.msg.msgStats == 4)) {
			// The "kickoff" session property is read as a string. A null value counts the same as
			// "false".
			String isKickOffStr = ChatModule.getInstance().getSessionAddtionalProperty(this.msg.localSessionId, "kickoff");
			// Cancel is added only when all five conditions hold: isFromYourself is false,
			// localMsgType is 0, kickoff is null or "false", the session is not a Service session,
			// and isMessageBetweenRecallAbleDuration accepts sendTime. For example, with msgStats
			// 4 and kickoff "true", the menu holds only forward.
			if ((!this.isFromYourself) && (this.msg.localMsgType == 0) && ((isKickOffStr == null) || (isKickOffStr.equals("false"))) && (this.session.sessionType != EMessageSessionType.Service) && (isMessageBetweenRecallAbleDuration(this.msg.sendTime)))
				this.menuList.add(this.context.getResources().getString(R.string.m02_msg_control_cancel));
			this.menuList.add(this.context.getResources().getString(R.string.m02_msg_control_forward));
		}

		String[] menus = new String[this.menuList.size()];
		this.menuList.toArray(menus);
		return menus;
	}

	View getMsgContentView() {
		return this.msgcontent_linearlayout;
	}
}
