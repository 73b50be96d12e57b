/*
 * Renders an outgoing card message and builds its menu and forwarded copy. drawContentView fills
 * the container captured by getContentView with a CardItemView that is reused across draws. The
 * menu offers Recall and Forward only for status 1 or 4. Forwarding makes a new message whose
 * resource reuses the original's server URL and is marked SUCCESS. Both the resource and the
 * regenerated content are saved through ChatDAO, and the message is then fetched again from
 * ChatModule.
 */
package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.ResState;

public class CardItemSend extends BaseSendItem {
	LinearLayout mContent_ll;
	/**
	 * Lazily created and shared by every draw of this item.
	 */
	CardItemView mContentView;

	public CardItemSend(Context context) {
		super(context);
	}

	@Override
	View getContentView() {
		View view = View.inflate(context, R.layout.item_card_send, null);
		mContent_ll = (LinearLayout) view
				.findViewById(com.jrmf360.rplib.R.id.scan_face_switch_btn);
		return view;
	}

	@Override
	void drawContentView(ChatSessionMessage message) {
		super.drawContentView(message);
		if (mContentView == null) {
			mContentView = new CardItemView(context);
		}
		// The anonymous listener only forwards the card's long press to checkLongClickEvent.
		mContentView.setContent(message, handler, new CardItemClickListener() {

			@Override
			public void onLongClick() {
				checkLongClickEvent();
			}
		}, isFormPulgin, isFormMoreMode);
		// Without this removal, re-adding the reused CardItemView would fail because it is still a
		// child of the container.
		mContent_ll.removeAllViews();
		mContent_ll.addView(mContentView);
	}

	@Override
	String[] getSupportMenu() throws Exception {
		menuList.clear();
		if (msg.msgStats == 1
				|| msg.msgStats == 4) {
			String kickOff = ChatModule.getInstance().getSessionAddtionalProperty(msg.localSessionId,"kickoff");
			// Recall requires all five checks to pass. For example, a Service session or a kickoff
			// value of "true" hides it, while Forward is still added.
			if ((!isFromYourself)
					&& (msg.localMsgType == 0)
					&& (kickOff == null || kickOff.equals("false"))
					&&(session.sessionType!=EMessageSessionType.Service)
					&& (isMessageBetweenRecallAbleDuration(msg.sendTime))) {
				menuList.add(context.getResources().getString(
						R.string.m02_msg_control_cancel));
			}
			menuList.add(context.getResources().getString(
					R.string.m02_msg_control_forward));
		}

		String[] menuArray = new String[menuList.size()];
		menuList.toArray(menuArray);
		return menuArray;
	}

	@Override
	ChatSessionMessage getForwardMsg(EMessageSessionType sessionType, int id) {
		MessageRes res = (MessageRes) msg.contentObj;
		// The first JSON uses res.savePath and is only used to create the message. The content is
		// rebuilt from serverURL a few lines below.
		String content = ChatModule.getInstance().generateCardMsgRelpaceJson(
				msg.content, res.savePath);
		ChatSessionMessage newMsg = ChatModule.getInstance().createMessage(
				sessionType, id, msg.contentType, content, 0);

		MessageRes newRes = (MessageRes) newMsg.contentObj;
		newRes.serverURL = ((MessageRes) msg.contentObj).serverURL; // 拷贝serverURL
		// SUCCESS makes the copy draw its icon from savePath in CardItemView.setImageRes.
		newRes.resState = ResState.SUCCESS;
		ChatDAO.updateMessageRes(newRes);

		newMsg.content = ChatModule.getInstance().generateCardMsgJson(
				msg.content, newRes.serverURL);
		// Saving the new content keeps the stored message the same as newMsg.content before the
		// message is re-read.
		ChatDAO.updateMessageContent(newMsg.localSessionId, newMsg.localMsgID,
				newMsg.content);

		ChatSessionMessage result = ChatModule.getInstance()
				.getMessageByLocaMsgIDX(newMsg.localSessionId,
						newMsg.localMsgID);
		return result;
	}

	@Override
	View getMsgContentView() {
		return mContent_ll;
	}
}
