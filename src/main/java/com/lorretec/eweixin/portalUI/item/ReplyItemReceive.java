/*
 * Renders a received reply message, copies its text and forwards it as a new message.
 * drawContentView clears multiMsgLine and, when the quoted message carries a picture-text list,
 * adds one ReplyItemView built from the whole message. getForwardMsg creates a PicText message,
 * copies the files of the source resources into the new message's resources by position, and marks
 * picture entries as successful. The two onDoubleClick variants share doubleClickAnchor, so taps
 * on either one count toward the same double tap, which opens DoubleViewMessageActivity with the
 * text.
 */
package com.lorretec.eweixin.portalUI.item;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.MessageResPTMsg;
import com.lorretec.eweixin.portal.chat.PixUtil;
import com.lorretec.eweixin.portal.chat.ResState;
import com.lorretec.eweixin.portalUI.chat.DoubleViewMessageActivity;
import com.lorretec.eweixin.util.ReplyJsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReplyItemReceive extends ItemWithNameAndHeadIcon {
	/**
	 * Horizontal margin in pixels, set in the constructor from 8 dp and applied to both sides of
	 * the reply view.
	 */
	int margin = 0;
	LinearLayout multiMsgLine;
	LinearLayout msgcontent_linearlayout;
	ProgressBar loadWaiting;
	ImageView gif_image_logo;
	RelativeLayout image_parent;

	@Override
	View getContentView() {
		View root = View.inflate(this.context, R.layout.item_reply_receive, null);
		this.multiMsgLine = ((LinearLayout) root.findViewById(R.id.vpn_name));
		this.loadWaiting = ((ProgressBar) root.findViewById(R.id.face_index));
		this.image_parent = ((RelativeLayout) root.findViewById(R.id.dept_adr_text));
		this.gif_image_logo = ((ImageView) root.findViewById(R.id.fileName));
		return root;
	}

	public ReplyItemReceive(Context context) {
		super(context);
		this.margin = PixUtil.convertDipToPx(8.0F, context);
	}

	@Override
	void drawContentView(ChatSessionMessage msg) {
		super.drawContentView(msg);
		// With no parsed content, the method returns before removeAllViews, so any children from
		// an earlier draw stay in place.
		if (msg.contentObj == null)
			return;
		// contentObj is cast to the quoted message, and its type decides what is shown.
		ChatSessionMessage content = (ChatSessionMessage) msg.contentObj;

		List<MessageResPTMsg> messageResPTMsgList = (List<MessageResPTMsg>) msg.contentObjList;

		List<MessageResPTMsg> pTMsgList = null;

		// Only Reply or PicText quoted content yields a list. Any other type leaves pTMsgList
		// null, which hides the container.
		if ((content.contentType == EContentType.Reply) || (content.contentType == EContentType.PicText))
			pTMsgList = (List<MessageResPTMsg>) content.contentObjList;

		// Clearing first keeps a rebound view from stacking one reply view per draw.
		this.multiMsgLine.removeAllViews();
		if ((pTMsgList == null) || (pTMsgList.size() == 0))
		{
			this.multiMsgLine.setVisibility(View.GONE);
		}
		else {
			this.multiMsgLine.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.LEFT;

			TextView testText = new TextView(this.multiMsgLine.getContext());
			testText.setLayoutParams(params);

			LinearLayout.LayoutParams layoutParamsLL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParamsLL.leftMargin = this.margin;
			layoutParamsLL.rightMargin = this.margin;
			layoutParamsLL.gravity = Gravity.LEFT;
			// A double tap on an item opens the text viewer, and a long press goes to
			// checkLongClickEvent.
			MultiTPItemClickListener clickListener = new MultiTPItemClickListener()
			{
				public void onTextDoubleClick(String itemTexts) {
					ReplyItemReceive.this.performDoubleClick(itemTexts);
				}

				public void onLongClick() {
					ReplyItemReceive.this.checkLongClickEvent();
				}
			};
			ReplyItemView replyItemView = new ReplyItemView(this.context);

			// The list only decides visibility. ReplyItemView receives the whole outer message,
			// not pTMsgList, along with both layout params and the black and gray text colours.
			replyItemView.setMessageResPTMsg(msg, clickListener, this.session, this.imageCacher, this.handler, params, layoutParamsLL, R.color.text_black, R.color.text_gray, this.isFormMoreMode);
			this.multiMsgLine.addView(replyItemView);
		}
	}

	/**
	 * Copy always comes first. Forward follows only for msgStats 1, 3 or 4, so msgStats 2 gives
	 * just copy.
	 */
	String[] getSupportMenu() throws Exception {
		this.menuList.clear();
		this.menuList.add(this.context.getResources().getString(R.string.m02_msg_control_copy));
		if ((this.msg.msgStats == 1) || (this.msg.msgStats == 3) || (this.msg.msgStats == 4)) {
			this.menuList.add(this.context.getResources().getString(R.string.m02_msg_control_forward));
		}
		String[] menus = new String[this.menuList.size()];
		this.menuList.toArray(menus);
		return menus;
	}

	ChatSessionMessage getForwardMsg(EMessageSessionType sessionType, int sessionID)
	{
		// The reply text taken from the JSON content has its newlines stripped before it becomes
		// the body of the new PicText message.
		String content = ReplyJsonUtils.getReplyContentString(this.msg.content).replace("\n", "");
		ChatSessionMessage resultMsg = ChatModule.getInstance().createMessage(sessionType, sessionID, EContentType.PicText, content, 0);

		// The created message is read back by its session and local id, and that stored copy is
		// the one returned.
		ChatSessionMessage msg = ChatModule.getInstance().getMessageByLocaMsgIDX(resultMsg.localSessionId, resultMsg.localMsgID);
		ArrayList<MessageRes> list = ChatModule.getInstance().getMessageRes(this.msg.localSessionId, this.msg.localMsgID);
		ArrayList<MessageRes> listd = ChatModule.getInstance().getMessageRes(msg.localSessionId, msg.localMsgID);
		// Resources are paired by position, the i-th source with the i-th destination, so the new
		// message must have at least as many resources as the source.
		for (int i = 0; i < list.size(); i++) {
			MessageRes src = list.get(i);
			MessageRes dst = listd.get(i);
			forwardPicList(src, dst);
		}

		// Every entry of type 1 that has a resource is set to SUCCESS in memory, whatever the file
		// copy did. This loop does not call updateMessageRes.
		List<MessageResPTMsg> msgl = (List<MessageResPTMsg>) msg.contentObjList;
		if (msgl != null) {
			for (MessageResPTMsg mrms : msgl) {
				if (mrms.type != 1) {
					continue;
				}
				MessageRes mr = mrms.res;
				if (mr == null) {
					continue;
				}
				mr.resState = ResState.SUCCESS;
			}
		}
		return msg;
	}

	public void doCopy()
	{
		// "clipboard" is the value of Context.CLIPBOARD_SERVICE.
		ClipboardManager clipboardManager = (ClipboardManager) this.context.getSystemService("clipboard");

		// The text comes from ReplyJsonUtils through getReplyString and loses its newlines before
		// it is stored as a plain-text clip.
		clipboardManager.setPrimaryClip(ClipData.newPlainText("label", getReplyString(this.msg).replace("\\s", "").replaceAll("\n", "")));
	}

	/**
	 * Copies the URL to the destination record, marks it SUCCESS only once the file is copied,
	 * and then saves it. A failed copy is only printed.
	 */
	protected void forwardPicList(MessageRes scrRes, MessageRes destRes)
	{
		destRes.serverURL = scrRes.serverURL;
		String srcPath = scrRes.savePath;
		String desPath = destRes.savePath;
		try {
			FileUtil.copyFile(srcPath, desPath);
			destRes.resState = ResState.SUCCESS;
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		ChatDAO.updateMessageRes(destRes);
	}

	/**
	 * Two ACTION_DOWN events less than 1000 ms apart count as a double tap. Downs at 0 and 700 ms
	 * open the text view; downs at 0 and 1200 ms start a new pair at 1200 ms. The anchor is reset
	 * after a double tap, and it is shared with the layout variant below.
	 */
	private void onDoubleClick(TextView view) {
		// Any touch listener from an earlier binding is cleared before the new one is set.
		view.setOnTouchListener(null);

		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (ReplyItemReceive.this.doubleClickAnchor == 0L) {
						ReplyItemReceive.this.doubleClickAnchor = System.currentTimeMillis();
					} else {
						long currentTimeMillis = System.currentTimeMillis();
						// The comparison is strict, so a second down exactly 1000 ms later starts
						// a new pair.
						if (currentTimeMillis - ReplyItemReceive.this.doubleClickAnchor < 1000L) {
							String itemTexts = ((TextView) v).getText().toString();
							ReplyItemReceive.this.performDoubleClick(itemTexts);
							ReplyItemReceive.this.doubleClickAnchor = 0L;
						} else {
							ReplyItemReceive.this.doubleClickAnchor = currentTimeMillis;
						}
					}
				}
				// Returning false leaves the event to the view's own click and long-click
				// handling.
				return false;
			}
		});
	}

	protected void performDoubleClick(String text) {
		Intent intent = new Intent();
		intent.setClass(this.context, DoubleViewMessageActivity.class);
		// The text travels under the "messageContent" extra, which DoubleViewMessageActivity
		// reads.
		intent.putExtra("messageContent", text);
		this.context.startActivity(intent);
	}

	/**
	 * The time of the pending first tap in milliseconds. 0 means no tap is pending. Both touch
	 * listeners read and write it.
	 */
	long doubleClickAnchor = 0L;

	private String getReplyString(ChatSessionMessage msg)
	{
		return ReplyJsonUtils.getReplyContentTextString(msg.content, this.context);
	}

	View getMsgContentView()
	{
		return this.multiMsgLine;
	}

	/**
	 * This variant uses the same 1000 ms rule but passes the text captured when the listener was
	 * set, instead of reading it from the touched view.
	 */
	void onDoubleClick(LinearLayout layout, final String itemTexts) {
		layout.setOnTouchListener(null);

		layout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (ReplyItemReceive.this.doubleClickAnchor == 0L) {
						ReplyItemReceive.this.doubleClickAnchor = System.currentTimeMillis();
					} else {
						long currentTimeMillis = System.currentTimeMillis();
						if (currentTimeMillis - ReplyItemReceive.this.doubleClickAnchor < 1000L)
						{
							ReplyItemReceive.this.performDoubleClickLl(itemTexts);
							ReplyItemReceive.this.doubleClickAnchor = 0L;
						} else {
							ReplyItemReceive.this.doubleClickAnchor = currentTimeMillis;
						}
					}
				}
				return false;
			}
		});
	}

	protected void performDoubleClickLl(String text) {
		Intent intent = new Intent();
		intent.setClass(this.context, DoubleViewMessageActivity.class);
		intent.putExtra("messageContent", text);
		this.context.startActivity(intent);
	}

	/**
	 * The click opens the url inside an app through Was.loadApp, with change_title set to "true".
	 */
	class OnItemOnclickListener implements View.OnClickListener {
		String url;
		String appId;

		public OnItemOnclickListener(String appId, String url) {
			this.appId = appId;
			this.url = url;
		}

		public void onClick(View v) {
			// An empty appId is replaced by the default app id at the first click and kept in the
			// field for later clicks.
			if (TextUtils.isEmpty(this.appId)) {
				this.appId = AppModule.getInstance().getDefaultAppID();
			}
			Map<String, String> params = new HashMap<String, String>(1);
			params.put("change_title", "true");
			Was.getInstance().loadApp(this.appId, this.url, params);
		}
	}
}
