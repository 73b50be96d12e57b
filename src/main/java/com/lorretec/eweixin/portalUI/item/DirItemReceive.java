/*
 * Shows an incoming folder message through DirItemView, beside the sender's name and head icon,
 * and forwards it. To forward, it first picks a root folder name that does not clash with the file
 * names already in the target session. It then asks ChatModule to copy the folder's resource and
 * substitutes the returned id for the URL. Finally it builds the content JSON, creates the
 * message, stores that JSON again through ChatDAO, and re-reads the message.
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

public class DirItemReceive extends ItemWithNameAndHeadIcon {
	LinearLayout mContentLl;
	DirItemView mContentView;
	private static final String TAG = DirItemReceive.class.getSimpleName();

	public DirItemReceive(Context context) {
		super(context);
	}
	
	@Override
	View getContentView() {
		View view =  View.inflate(context, R.layout.item_file_receive,null);
		// drawContentView relies on this container, so getContentView has to run first.
		mContentLl = (LinearLayout) view.findViewById(com.jrmf360.rplib.R.id.actionButton);
		return view;
	}
	
	@Override
	void drawContentView (ChatSessionMessage message){
		super.drawContentView(message);
		if(mContentView == null){
			mContentView = new DirItemView(context);
		}
		// The long-click listener returns true after checkLongClickEvent, which consumes the
		// press.
		mContentView.setContent(message, new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				checkLongClickEvent();
				return true;
			}
		},isFormMoreMode,false);
		// The shared DirItemView is detached before it is re-added, so the same child is never
		// added twice.
		mContentLl.removeAllViews();
		mContentLl.addView(mContentView);
	}

	@Override
	String[] getSupportMenu() throws Exception {
		menuList.clear();
		// Forward is the only entry, for status 1, 3 or 4.
		if((msg.msgStats == 1) ||
		   (msg.msgStats == 3) || 
		   (msg.msgStats == 4)){
			menuList.add(context.getResources().getString(R.string.m02_msg_control_forward)); //转发项
		}
		
		
		String[] menuArray = new String[menuList.size()];
		menuList.toArray(menuArray);
		return menuArray;
	}

	@Override
	ChatSessionMessage getForwardMsg(EMessageSessionType sessionType, int id) {
		MessageResDir message = (MessageResDir) msg.contentObjList;
		Log.error("MessageItem", "dirRes :" + message.toString());
		
		//检测重命名
		String localSessionId = ChatModule.getInstance().getLocalSessionId(sessionType, id);
		List<String> fileNameList = ChatModule.getInstance().getAllFileName(localSessionId);
		String rootNewFileName =  message.rootDir.fileName;
		// With no existing names, the root folder keeps its original name and checkFileName is not
		// called.
		if(fileNameList.size()!=0){
			rootNewFileName =  FileUtil.checkFileName((ArrayList<String>)fileNameList,message.rootDir.fileName,1);
		}
		
		String url = message.url;
		Map<String, String> copyResult = ChatModule.getInstance().copyResources(new String[]{message.url});
	     // A null or empty result keeps the original URL in the new content.
	     if(copyResult!=null && copyResult.size() !=0){
	       	 String newResID = copyResult.get(message.url);
	         url = newResID; //替换
	         Log.error("MessageItem", " messageItem   dirRes.url："+message.url);
	        }
		String json = message.buildDirContentJson(msg.content, url,rootNewFileName);
		//创建消息
		ChatSessionMessage newMsg = ChatModule.getInstance().createMessage(sessionType, id, msg.contentType, json, 0);
		// The JSON passed to createMessage is written to storage again before the message is
		// re-read.
		ChatDAO.updateMessageContent(newMsg.localSessionId, newMsg.localMsgID, json);
		
		ChatSessionMessage resultMsg =  ChatModule.getInstance().getMessageByLocaMsgIDX(newMsg.localSessionId, newMsg.localMsgID);
		return resultMsg;
	}

	@Override
	View getMsgContentView() {
		// Unlike the card items, this returns the DirItemView itself rather than its container.
		return mContentView;
	}
}
