/*
 * Renders a received red-packet message as a chat bubble. getContentView inflates the layout and
 * stores its child views in fields, and drawContentView depends on those fields being set first.
 * drawContentView parses the JSON content to set the title and attach the tap and long-press
 * listeners. getSupportMenu builds the long-press menu from msgStats. Parsing and listener setup
 * share one try block, so malformed content logs an error, and the title and listeners stay as
 * they were before this draw.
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
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portalUI.utils.NoDoubleClickListener;

import java.util.Map;

/**
 * Received red-packet bubble. The content is JSON whose "message" field replaces the title. A tap
 * posts what=CLICK_MSG_REDPACKET with this message's local id to the handler.
 */
public class RedPacketItemReceive extends ItemWithNameAndHeadIcon {
	public RedPacketItemReceive(Context context) {
		super(context);
	}

	LinearLayout msgcontent_linearlayout;
	ImageView file_logo;
	TextView title;
	TextView bottomTip;

	@Override
	View getContentView() {
		View root = View.inflate(context, R.layout.item_redpacket_receive, null);
		this.file_logo = ((ImageView) root.findViewById(R.id.ll_peak_num_layout));
		this.title = ((TextView) root.findViewById(R.id.tv_title));
		this.bottomTip = ((TextView) root.findViewById(R.id.tv_bottom_tip));
		this.msgcontent_linearlayout = ((LinearLayout) root.findViewById(R.id.scan_face_switch_btn));
		return root;
	}

	@Override
	void drawContentView(ChatSessionMessage msg) {
		super.drawContentView(msg);
		try {
			@SuppressWarnings("unchecked")
			Map<String, Object> contentInfo = JSONParser.parse(msg.content);
			String red_packet_id = (String) contentInfo.get("red_packet_id");
			// The id is copied into a final local so the anonymous listener keeps the id of the
			// message bound in this draw, even if the fields change later.
			final int localMsgID = msg.localMsgID;
			String message = (String) contentInfo.get("message");
			Log.debug("RedPacket", message);
			// A null or empty "message" leaves the title text that the layout or an earlier draw
			// set.
			if (message != null && !"".equals(message))
			{
				// Limits the title to 150 dp, converted to pixels for the screen density, on one
				// line with a trailing ellipsis, so a long greeting cannot widen the bubble.
				this.title.setMaxWidth(AndroidUtil.dip2px(this.context, 150));
				this.title.setSingleLine();
				this.title.setEllipsize(TextUtils.TruncateAt.END);
				this.title.setText(message);
			}
			// Listeners are set again on every draw and replace the ones from any earlier binding
			// of this view.
			this.msgcontent_linearlayout.setOnClickListener(new NoDoubleClickListener()
			{
				public void onNoDoubleClick(View v) {
					Log.debug("MessageItem", "用户点击了自己发送的红包");
					Message msgx = new Message();
					msgx.what = HandleEventConstants.CLICK_MSG_REDPACKET;
					msgx.arg1 = localMsgID;
					RedPacketItemReceive.this.handler.sendMessage(msgx);
				}
			});
			this.msgcontent_linearlayout.setOnLongClickListener(new View.OnLongClickListener()
			{
				// Returning true consumes the long press, so it goes no further from this layout.
				public boolean onLongClick(View v) {
					return true;
				}
			});
		}
		catch (Exception e) {
			Log.error("MessageItem", "parse UrlCard data failed", e);
			e.printStackTrace();
		}
	}

	@Override
	String[] getSupportMenu() throws Exception {
		this.menuList.clear();
		// Forward is offered only for msgStats 1, 3 or 4. Any other state returns an empty array.
		if ((this.msg.msgStats == 1) || (this.msg.msgStats == 3) || (this.msg.msgStats == 4)) {
			this.menuList.add(this.context.getResources().getString(R.string.m02_msg_control_forward));
		}

		// The array is sized to the list, so toArray fills it and returns it unchanged.
		String[] menus = new String[this.menuList.size()];
		this.menuList.toArray(menus);
		return menus;
	}

	View getMsgContentView() {
		return this.msgcontent_linearlayout;
	}
}
