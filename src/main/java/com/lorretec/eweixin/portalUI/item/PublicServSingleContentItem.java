/*
 * Renders a public-service message bubble showing the first article of a message: its time, title,
 * summary, a cover picture and a "read all" label. getContentView inflates the layout and sizes
 * the picture. drawContentView runs per message: it looks up the session's public service into the
 * shared publicSrv field, fills the views and attaches one OnclickListener to every clickable
 * part. A tap opens the article URL in the web runtime under the public service's app, which is
 * read from publicSrv when the tap happens.
 */
package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.engine.modal.device.DeviceInfo;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.MessageResPublicSrvMsg;
import com.lorretec.eweixin.portal.chat.ResState;
import com.lorretec.eweixin.portal.publicservice.PublicServiceModule;
import com.lorretec.eweixin.portal.publicservice.PublicSrv;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PublicServSingleContentItem extends MessageItem {
	TextView msg_h_time, msg_h_title, msg_h_content;
	LinearLayout msg_h_parent;
	ImageView msg_h_pic;
	TextView msg_h_view_all;

	/**
	 * sdf_ parses the message's compact time string and sdf formats the result for display.
	 */
	public static final SimpleDateFormat sdf_ = new SimpleDateFormat("yyyyMMddHHmmss");
	public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public PublicServSingleContentItem(Context context) {
		super(context);
	}

	@Override
	View getContentView() {
		View root = View.inflate(context, R.layout.item_public_serv_single_content, null);
		msg_h_time = (TextView) root.findViewById(R.id.pattern_name);
		msg_h_title = (TextView) root.findViewById(R.id.layout_sacn_face);
		msg_h_content = (TextView) root.findViewById(R.id.field_find_password);
		msg_h_view_all = (TextView) root.findViewById(R.id.veiw_all_content);
		msg_h_parent = (LinearLayout) root.findViewById(R.id.layout_notification);
		msg_h_pic = (ImageView) root.findViewById(R.id.my_setting_layout);

		int screenWidth = DeviceInfo.getScreenWidth(); //屏幕宽度
		// The picture spans the screen minus two 16dp and two 7dp side insets. For example, a
		// 1080px screen at density 3 gives 1080 - 96 - 42 = 942px wide and 471px high, which keeps
		// a 2:1 ratio.
		int picWidth = screenWidth - AndroidUtil.dip2px(context, 16) * 2 - AndroidUtil.dip2px(context, 7) * 2;
		int picHeight = picWidth / 2;
		Log.debug("MessageItem", "PublicServSingleContentItem" + "  " + "screenWidth = " + screenWidth + " ," + "wrapWidth = " + picWidth + " ," + "wrapHeight = " + picHeight); 
		LinearLayout.LayoutParams imageParames = new LinearLayout.LayoutParams(picWidth, picHeight);
		msg_h_pic.setLayoutParams(imageParames);
		Log.debug("MessageItem", "PublicServSingleContentItem" + "  " + "picWidth = " + msg_h_pic.getWidth() + " ," + "picHeight = " + msg_h_pic.getHeight());
		return root;
	}

	/**
	 * Opens the article URL in the web runtime when any wired part of the bubble is tapped.
	 */
	public class OnclickListener implements View.OnClickListener {
		String URL;
		String name;

		public OnclickListener(String name, String URL) {
			this.name = name;
			this.URL = URL;
		}

		@Override
		public void onClick(View v) {
			// publicSrv is read at tap time, so it reflects the session last drawn into this item.
			// If no app matches its appId, a fixed fallback id is used instead.
			App tanentApp = AppModule.getInstance().getAppByCode(publicSrv.appId);
			String tanentAppId = "153";
			if (tanentApp == null)
				tanentAppId = "153";
			else
				tanentAppId = tanentApp.getAppId();
			Map<String, String> params = new HashMap<String, String>(1);
			params.put("change_title", "true");
			Was.getInstance().loadApp(tanentAppId, URL, params);//加载图文消息页面
		}
	}

	PublicSrv publicSrv;

	@Override
	void drawContentView(ChatSessionMessage msg) {
		// Looked up on every draw and kept in the field so the click listener can reach it.
		publicSrv = PublicServiceModule.getInstance().getPublicSrv(session.typeId);

		MessageResPublicSrvMsg[] msgs = (MessageResPublicSrvMsg[]) msg.contentObj;
		// Only the first article in the array is shown in this single-content layout.
		MessageResPublicSrvMsg singleMsg = msgs[0];
		MessageRes res = singleMsg.res;
		if (singleMsg == null)
			return;

		String URL = singleMsg.url;

		// If the time string fails to parse, datetime stays 0 and the epoch instant is displayed
		// in the device time zone.
		long datetime = 0;
		try {
			datetime = sdf_.parse(singleMsg.time).getTime();
		}
		catch (ParseException e) {
			e.printStackTrace();
		}
		Date date = new Date(datetime);
		msg_h_time.setText(sdf.format(date));

		msg_h_content.setText(singleMsg.content);

		msg_h_view_all.setText(context.getResources().getString(R.string.m02_str_chat_read_all));

		msg_h_title.setText(singleMsg.title);

		msg_h_parent.setVisibility(View.VISIBLE);

		Bitmap b = null;

		// The picture source depends on the download state. A finished download is taken from the
		// image cache, or decoded from disk and then cached. A failed one is logged and
		// re-requested from ChatModule. An invalid one is left alone. Any case that yields no
		// bitmap falls back to the default background drawable.
		if (res.resState == ResState.SUCCESS) {
			b = imageCacher.getFromCache(res.savePath);
			if (b == null) {
				b = BitmapFactory.decodeFile(res.savePath);
				imageCacher.addToCache(res.savePath, b);
			}
		}
		else if (res.resState == ResState.FAILED) {
			Log.error("MessageItem", "图片下载失败--");
			ChatModule.getInstance().downloadMessageRes(res);
		}
		else if (res.resState == ResState.INVALID) {

		}

		if (b == null) {
			b = BitmapFactory.decodeResource(getResources(), R.drawable.public_serv_pic_default_bg);
		}
		msg_h_pic.setImageBitmap(b);
		
		// Visibility follows picUrl, not the download state, so a message with a picUrl shows the
		// picture area with the default background until its file is ready.
		if(singleMsg.picUrl!= null && !singleMsg.picUrl.equals("")){
			msg_h_pic.setVisibility(View.VISIBLE);
		}else{
			msg_h_pic.setVisibility(View.GONE);
		}
		
		OnclickListener onClickListener = new OnclickListener(publicSrv.name, URL);
		msg_h_parent.setOnClickListener(onClickListener);
		msg_h_view_all.setOnClickListener(onClickListener);
		msg_h_title.setOnClickListener(onClickListener);
		msg_h_parent.setOnClickListener(onClickListener);
		msg_h_pic.setOnClickListener(onClickListener);
	}

	@Override
	String[] getSupportMenu() throws Exception {
		return null;
	}

}
