/*
 * Renders an outgoing micro-app message bubble and supplies its context menu and its forwarding.
 * getContentView inflates the bubble layout and keeps the container that drawContentView later
 * fills, so it must run before drawContentView. drawContentView reuses a single BizItemView for
 * every message this item draws. getSupportMenu rebuilds the shared menuList from msg's status on
 * each call. getForwardMsg creates a copy of msg in the target session and copies the attached
 * file to the new message's own save path.
 */
package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageRes;

/**
 * 微应用消息（发出）
 */
public class BizMsgItemSend extends BaseSendItem {
	LinearLayout mContent_ll;
	/**
	 * Created lazily on the first draw and then reused for every later message shown by this item.
	 */
	BizItemView mContentView;
	public BizMsgItemSend(Context context) {
		super(context);
	}
	@Override
	View getContentView() {
		View view =  View.inflate(context, R.layout.item_biz_send,null);
		mContent_ll = (LinearLayout) view.findViewById(com.jrmf360.rplib.R.id.scan_face_switch_btn);
		return view;
	}
	@Override
	void drawContentView (ChatSessionMessage message){
		super.drawContentView(message);
		if(mContentView == null){
			mContentView = new BizItemView(context);
		}
		// Long presses inside the content view go back to checkLongClickEvent, so the item's own
		// menu handling applies.
		mContentView.setContent(message, handler, new CardItemClickListener() {

				@Override
				public void onLongClick() {
					checkLongClickEvent();

				}
		}, imageCacher, isFormPulgin, isFormMoreMode);
		// The reused view may still be attached from the previous draw, and Android's addView
		// throws for a view that already has a parent, so the container is emptied first.
		mContent_ll.removeAllViews();
		mContent_ll.addView(mContentView);
	}
	@Override
	String[] getSupportMenu() throws Exception {
		menuList.clear();
		// Any status other than 1 or 4 returns an empty array.
		if(msg.msgStats == 1 || msg.msgStats == 4){
			String kickOff = ChatModule.getInstance().getSessionAddtionalProperty(msg.localSessionId,"kickoff");
			// When present, Recall is listed before Forward. A missing kickoff property counts the
			// same as "false".
			if((!isFromYourself)
			&&(msg.localMsgType == 0)
			&&(kickOff == null || kickOff.equals("false"))
			&&(session.sessionType!=EMessageSessionType.Service)
					&&( isMessageBetweenRecallAbleDuration(msg.sendTime))){
				menuList.add(context.getResources().getString(R.string.m02_msg_control_cancel));
			}
			menuList.add(context.getResources().getString(R.string.m02_msg_control_forward));
			
		}
			
		
		
		String[] menuArray = new String[menuList.size()];
		menuList.toArray(menuArray);
		return menuArray;
	}
	@Override
	ChatSessionMessage getForwardMsg(EMessageSessionType sessionType, int id) {
		MessageRes res = (MessageRes) msg.contentObj;
		ChatSessionMessage newMsg = ChatModule.getInstance().createMessage(sessionType, id, msg.contentType, msg.content, 0);
		//解决转发时候需要拷贝到存储新的路径
		MessageRes newRes = (MessageRes) newMsg.contentObj;
		try {            	
		    	// A failed copy is only logged, and the forwarded message is still returned.
		    	FileUtil.copyFile(res.savePath, newRes.savePath);
			} catch (Exception e) {
				Log.error("MessageItem", "res copy failed !",e);
			}
		// The new message is re-read by session and local id, so the caller gets what ChatModule
		// stored for it.
		ChatSessionMessage result = ChatModule.getInstance().getMessageByLocaMsgIDX(newMsg.localSessionId, newMsg.localMsgID);
		return result;
	}
	
	@Override
	View getMsgContentView() {
		return mContent_ll;
	}
}
