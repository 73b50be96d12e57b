/*
 * Renders an outgoing folder message, gives it a Forward and Recall menu, and creates forwarded
 * copies. getContentView captures the container that drawContentView fills with a reused
 * DirItemView, to which it also passes the inherited send-state views. Forwarding avoids name
 * clashes in the target session, swaps the folder URL for a copied resource id when ChatModule
 * returns one, and creates the message from the resulting JSON. It then writes that JSON again
 * through ChatDAO and re-reads the stored message.
 */
package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageResDir;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DirItemSend extends BaseSendItem {

	private static final String TAG = DirItemSend.class.getSimpleName();

	LinearLayout mContentLl;
	DirItemView mContentView;

	public DirItemSend(Context context) {
		super(context);
	}

	@Override
	View getContentView() {
		View view = View.inflate(context, R.layout.item_file_send, null);
		mContentLl = (LinearLayout) view.findViewById(com.jrmf360.rplib.R.id.actionButton);
		return view;
	}

	@Override
	void drawContentView(ChatSessionMessage message) {
		super.drawContentView(message);
		//消息内容区域
		if (mContentView == null) {
			mContentView = new DirItemView(context);
		}
		// Besides the long-click listener and more-mode flag, the inherited sendWaiting, msg_error
		// and broadcastTip views are passed through to DirItemView.
		mContentView.setContent(message, new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				checkLongClickEvent();
				return true;
			}
		},true,sendWaiting,msg_error,broadcastTip,isFormMoreMode,false);// 更多模式的内容布局
		// Emptying the container first lets the reused view be added again without an
		// existing-parent error.
		mContentLl.removeAllViews();
		mContentLl.addView(mContentView);
	}

	@Override
	String[] getSupportMenu() throws Exception {
		menuList.clear();
		// Only status 1 gets a menu, and the order is Forward, then Recall. Recall is not checked
		// against the kickoff property, message type or session type, unlike the card and
		// micro-app items.
		if (msg.msgStats == 1) {

			menuList.add(context.getResources().getString(
					R.string.m02_msg_control_forward)); // 转发项
			if((!isFromYourself)&&
					( isMessageBetweenRecallAbleDuration(msg.sendTime))){
				menuList.add(context.getResources().getString(
						R.string.m02_msg_control_cancel)); // 撤回项
			}
		}

		String[] menuArray = new String[menuList.size()];
		menuList.toArray(menuArray);
		return menuArray;
	}

	@Override
	ChatSessionMessage getForwardMsg(EMessageSessionType sessionType, int id) {
		MessageResDir message = (MessageResDir) msg.contentObjList;
		Log.error("MessageItem", "dirRes :" + message.toString());

		// 检测重命名
		String localSessionId = ChatModule.getInstance().getLocalSessionId(
				sessionType, id);
		List<String> fileNameList = ChatModule.getInstance().getAllFileName(
				localSessionId);
		String rootNewFileName = message.rootDir.fileName;
		// checkFileName runs only when the destination already has names. Otherwise the root
		// folder name is kept as it is.
		if (fileNameList.size() != 0) {
			rootNewFileName = FileUtil.checkFileName(
					(ArrayList<String>) fileNameList, message.rootDir.fileName,
					1);
		}

		String url = message.url;
		Map<String, String> copyResult = ChatModule.getInstance()
				.copyResources(new String[] { message.url });
		// When the copy returns nothing, the new message keeps pointing at the original URL.
		if (copyResult != null && copyResult.size() != 0) {
			String newResID = copyResult.get(message.url);
			url = newResID; // 替换
			Log.error("MessageItem",
					" messageItem   dirRes.url：" + message.url);
		}
		String json = message.buildDirContentJson(msg.content, url,
				rootNewFileName);
		// 创建消息
		ChatSessionMessage newMsg = ChatModule.getInstance().createMessage(
				sessionType, id, msg.contentType, json, 0);
		// The same JSON is stored again under the new message's ids before the message is fetched
		// back.
		ChatDAO.updateMessageContent(newMsg.localSessionId, newMsg.localMsgID,
				json);

		ChatSessionMessage resultMsg = ChatModule.getInstance()
				.getMessageByLocaMsgIDX(newMsg.localSessionId,
						newMsg.localMsgID);
		return resultMsg;
	}

	@Override
	View getMsgContentView() {
		// The content view itself, not mContentLl, is what getMsgContentView gives back.
		return mContentView;
	}
}
