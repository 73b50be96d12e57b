package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;

/**
 * Received location message item (LocationItemView). Forward is its only menu action.
 */
public class LocationItemReceive extends ItemWithNameAndHeadIcon {
	LinearLayout mContent_ll;
	LocationItemView mContentView;

	public LocationItemReceive(Context context) {
		super(context);
	}

	@Override
	View getContentView() {
		View view = View.inflate(context, R.layout.item_card_receive, null);
		mContent_ll = (LinearLayout) view.findViewById(com.jrmf360.rplib.R.id.scan_face_switch_btn);
		return view;
	}

	@Override
	void drawContentView(ChatSessionMessage message) {
		super.drawContentView(message);
		if (mContentView == null) {
			mContentView = new LocationItemView(context);
		}
		mContentView.setContent(message, new LocationItemClickListener() {
			@Override
			public void onLongClick() {
				checkLongClickEvent();
			}
		}, imageCacher, session, handler, isFormMoreMode);
		mContent_ll.removeAllViews();
		mContent_ll.addView(mContentView);
	}

	@Override
	String[] getSupportMenu() throws Exception {
		menuList.clear();
		if (msg.msgStats == 1 || msg.msgStats == 3 || msg.msgStats == 4) {
			menuList.add(context.getResources().getString(R.string.m02_msg_control_forward));
		}
		return menuList.toArray(new String[menuList.size()]);
	}

	@Override
	ChatSessionMessage getForwardMsg(EMessageSessionType sessionType, int id) {
		ChatSessionMessage newMsg = ChatModule.getInstance().createMessage(sessionType, id, msg.contentType, msg.content, 0);
		return ChatModule.getInstance().getMessageByLocaMsgIDX(newMsg.localSessionId, newMsg.localMsgID);
	}

	@Override
	View getMsgContentView() {
		return mContent_ll;
	}
}
