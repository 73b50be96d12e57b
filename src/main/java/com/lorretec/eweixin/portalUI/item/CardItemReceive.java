/*
 * Shows an incoming card message beside the sender's name and head icon, and forwards it.
 * getContentView must run first so that drawContentView has a container to fill with one reused
 * CardItemView. Forwarding creates the new message from JSON built with the original's local save
 * path. It then gives the copy the original's server URL, marks its resource SUCCESS and
 * regenerates its content, persisting both through ChatDAO before re-reading the message.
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

public class CardItemReceive extends ItemWithNameAndHeadIcon {
	LinearLayout mContent_ll;
	CardItemView mContentView;
	
	public CardItemReceive(Context context) {
		super(context);
	}

	@Override
	View getContentView() {
		View view =  View.inflate(context, R.layout.item_card_receive,null);
		mContent_ll = (LinearLayout) view.findViewById(com.jrmf360.rplib.R.id.scan_face_switch_btn);
		return view;
	}
	
	@Override
	void drawContentView (ChatSessionMessage message){
		super.drawContentView(message);
		if(mContentView == null){
			mContentView = new CardItemView(context);
		}
		// Long presses in the card come back to checkLongClickEvent.
		mContentView.setContent(message, handler, new CardItemClickListener() {

				@Override
				public void onLongClick() {
					checkLongClickEvent();
				}
		}, isFormPulgin, isFormMoreMode);
		// The single reused view is detached before it is added again, because addView rejects a
		// view that already has a parent.
		mContent_ll.removeAllViews();
		mContent_ll.addView(mContentView);
	}

	@Override
	String[] getSupportMenu() throws Exception {
		menuList.clear();
		// Received cards only offer Forward, for status 1, 3 or 4. Other statuses give an empty
		// menu.
		if(msg.msgStats == 1 ||
				msg.msgStats == 3||msg.msgStats == 4){
			menuList.add(context.getResources().getString(R.string.m02_msg_control_forward));
		}
		
		
		String[] menuArray = new String[menuList.size()];
		menuList.toArray(menuArray);
		return menuArray;
	}

	@Override
	ChatSessionMessage getForwardMsg(EMessageSessionType sessionType, int id) {
		MessageRes res = (MessageRes) msg.contentObj;
		// This content carries the local save path and is only used to create the message. Once
		// the server URL is set, it is replaced below.
		String content = ChatModule.getInstance().generateCardMsgRelpaceJson(msg.content, res.savePath);
		ChatSessionMessage newMsg = ChatModule.getInstance().createMessage(sessionType, id, msg.contentType, content, 0);
		
		MessageRes newRes = (MessageRes) newMsg.contentObj;
		newRes.serverURL = ((MessageRes)msg.contentObj).serverURL; //拷贝serverURL
		// With SUCCESS set, CardItemView.setImageRes decodes the icon from savePath instead of
		// falling back to the default link drawable.
		newRes.resState = ResState.SUCCESS;
		ChatDAO.updateMessageRes(newRes);
		
		newMsg.content = ChatModule.getInstance().generateCardMsgJson(msg.content, newRes.serverURL);
		// Writing the regenerated content to the database keeps the stored row in step with newMsg
		// before it is re-read.
		ChatDAO.updateMessageContent(newMsg.localSessionId, newMsg.localMsgID, newMsg.content);
		
		ChatSessionMessage result = ChatModule.getInstance().getMessageByLocaMsgIDX(newMsg.localSessionId, newMsg.localMsgID);
		return result;
	}

	@Override
	View getMsgContentView() {
		return mContent_ll;
	}
}
