package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.PixUtil;
import com.lorretec.eweixin.portalUI.chat.ChatRecordItemDetailActivity;

/**
 * 接收:聊天页面中渲染聊天记录消息. The record is drawn with MergeItemView, as MergeItemSend draws it,
 * and a tap opens its details. Forward is its only menu action.
 */
public class MergeItemReceive extends ItemWithNameAndHeadIcon {
	LinearLayout multiMsgLine;

	public MergeItemReceive(Context context) {
		super(context);
	}

	@Override
	View getContentView() {
		View view = View.inflate(context, R.layout.item_multi_pt_receive, null);
		multiMsgLine = (LinearLayout) view.findViewById(R.id.vpn_name);
		return view;
	}

	@Override
	void drawContentView(final ChatSessionMessage message) {
		super.drawContentView(message);
		multiMsgLine.removeAllViews();
		multiMsgLine.setBackgroundResource(R.drawable.chat_msg_common_bg_selector);
		// Title and preview lines share one LayoutParams with a 4dp bottom margin, as in MergeItemSend.
		LinearLayout.LayoutParams lines = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lines.setMargins(0, 0, 0, PixUtil.convertDipToPx(8.0f, context) / 2);
		MergeItemView record = new MergeItemView(context);
		record.setMessageResPTMsg(message, lines, R.color.text_gray, isFormMoreMode);
		multiMsgLine.addView(record);
		if (!isFormMoreMode) {
			setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, ChatRecordItemDetailActivity.class)
							.putExtra("localSessionId", session.localSessionId).putExtra("localMsgID", message.localMsgID));
				}
			});
		}
	}

	@Override
	String[] getSupportMenu() throws Exception {
		menuList.clear();
		if (msg.msgStats == 1 || msg.msgStats == 3 || msg.msgStats == 4) {
			menuList.add(context.getResources().getString(R.string.m02_msg_control_forward));
		}
		return menuList.toArray(new String[menuList.size()]);
	}

	/** A received record holds no resources of its own: the copy carries its content as it is. */
	@Override
	ChatSessionMessage getForwardMsg(EMessageSessionType sessionType, int id) {
		ChatSessionMessage newMsg = ChatModule.getInstance().createMessage(sessionType, id, msg.contentType, msg.content.replace("\n", ""), 0);
		return ChatModule.getInstance().getMessageByLocaMsgIDX(newMsg.localSessionId, newMsg.localMsgID);
	}

	@Override
	View getMsgContentView() {
		return multiMsgLine;
	}
}
