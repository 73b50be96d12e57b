/*
 * Draws a public-service message that holds several articles. The first article becomes a 180dp
 * card with its picture as the background, and each later article becomes a 75dp row with its
 * picture behind an ImageView, all with 16dp side margins. A picture comes from the cache or is
 * decoded from the file when its state is SUCCESS; FAILED starts a download, and every non-SUCCESS
 * state shows a plain colour. The inherited context, session, imageCacher and handler are used
 * throughout. A click resolves the service's app code, posts a read event and loads the article's
 * url through Was.
 */
package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.MessageResPublicSrvMsg;
import com.lorretec.eweixin.portal.chat.PixUtil;
import com.lorretec.eweixin.portal.chat.ResState;
import com.lorretec.eweixin.portal.publicservice.PublicServiceModule;
import com.lorretec.eweixin.portal.publicservice.PublicSrv;

import java.util.HashMap;
import java.util.Map;

public class PublicServMultiContentItem extends MessageItem {
	LinearLayout multiMsgLine;
	/**
	 * 16dp in pixels, converted once in the constructor and used as the left and right margin of
	 * every article.
	 */
	int margin = 0;

	public PublicServMultiContentItem(Context context) {
		super(context);
		margin = PixUtil.convertDipToPx(16.0f, context);
	}

	@Override
	View getContentView() {
		View ret = View.inflate(context, R.layout.item_public_serv_multi_content, null);
		// Container that drawContentView refills with one child per article.
		multiMsgLine = (LinearLayout) ret.findViewById(com.jrmf360.rplib.R.id.vpn_name);
		return ret;
	}

	@Override
	void drawContentView(ChatSessionMessage message) {
		// The service is looked up from session.typeId, and only its appId is used, by the click
		// listeners.
		PublicSrv srv = PublicServiceModule.getInstance().getPublicSrv(session.typeId);
		MessageResPublicSrvMsg[] messageResPublicSrvMsgs = (MessageResPublicSrvMsg[]) message.contentObj;

		// Children from an earlier draw are removed so a rebind does not stack articles.
		multiMsgLine.removeAllViews();

		// 空不处理
		if (messageResPublicSrvMsgs.length == 0) {
			multiMsgLine.setVisibility(View.GONE);
			return;
		} else {
			multiMsgLine.setVisibility(View.VISIBLE);
		}

		// 第一个多文本
		MessageResPublicSrvMsg msg = messageResPublicSrvMsgs[0];
		MessageRes res = msg.res;

		LinearLayout item = (LinearLayout) View.inflate(context, R.layout.public_service_multi_pictext_top, null);
		TextView title = (TextView) item.findViewById(androidx.emoji.R.id.title);
		RelativeLayout contentPad = (RelativeLayout) item.findViewById(com.jrmf360.rplib.R.id.pad_layout);
		title.setText(msg.title);

		Bitmap bitmap = null;
		// A resource in a state other than SUCCESS or FAILED shows the white background and starts
		// no download.
		if (res.resState == ResState.SUCCESS) {
			// 取cache里的位图
			bitmap = imageCacher.getFromCache(res.savePath);
			if (bitmap == null) {
				bitmap = BitmapFactory.decodeFile(res.savePath);
				imageCacher.addToCache(res.savePath, bitmap);
			}
		} else if (res.resState == ResState.FAILED) {
			ChatModule.getInstance().downloadMessageRes(res);
		}

		Drawable backDrawable;
		if (bitmap == null) {
			backDrawable = new ColorDrawable(Color.WHITE);
		} else {
			backDrawable = new BitmapDrawable(bitmap);
		}

		contentPad.setBackgroundDrawable(backDrawable);
		// Only the picture pad of the first card is clickable, while later rows take clicks on the
		// whole row.
		contentPad.setOnClickListener(new OnItemOnclickListener(srv.appId, msg.url));

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PixUtil.convertDipToPx(180.0f, context));
		params.leftMargin = margin;
		params.rightMargin = margin;
		multiMsgLine.addView(item, params);

		// 后面的多文本;
		for (int i = 1; i < messageResPublicSrvMsgs.length; i++) {

			msg = messageResPublicSrvMsgs[i];

			item = (LinearLayout) View.inflate(context, R.layout.multi_textpic_item_bottom, null);
			title = (TextView) item.findViewById(androidx.emoji.R.id.title);
			title.setText(msg.title);

			bitmap = null;
			ImageView imageView = (ImageView) item.findViewById(com.jrmf360.rplib.R.id.tv_septelpho);

			res = msg.res;
			if (res.resState == ResState.SUCCESS) {
				// 取cache里的位图
				bitmap = imageCacher.getFromCache(res.savePath);
				if (bitmap == null) {
					bitmap = BitmapFactory.decodeFile(res.savePath);
					imageCacher.addToCache(res.savePath, bitmap);
				}
			} else if (res.resState == ResState.FAILED) {
				ChatModule.getInstance().downloadMessageRes(res);
			}
			Drawable drawable;
			if (bitmap == null) {
				// Later rows without a bitmap show a light grey background instead of white.
				drawable = new ColorDrawable(Color.parseColor("#e6e6e6"));
			} else {
				drawable = new BitmapDrawable(bitmap);
			}
			imageView.setBackgroundDrawable(drawable);

			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PixUtil.convertDipToPx(75.0f, context));

			params.leftMargin = margin;
			params.rightMargin = margin;

			OnItemOnclickListener listener = new OnItemOnclickListener(srv.appId, msg.url);

			item.setOnClickListener(listener);
			multiMsgLine.addView(item, params);

		}
	}

	@Override
	String[] getSupportMenu() throws Exception {
		// Returns a null menu list.
		return null;
	}

	/**
	 * Keeps one article's app code and url, so each card or row opens its own article.
	 */
	class OnItemOnclickListener implements View.OnClickListener {

		String appId;
		String url;

		public OnItemOnclickListener(String appId, String url) {
			this.appId = appId;
			this.url = url;
		}

		@Override
		public void onClick(View v) {

			// A local copy is resolved on each click, so the stored code stays unchanged. An empty
			// code, or one AppModule does not know, falls back to "153".
			String appId = this.appId;
			if (TextUtils.isEmpty(appId)) {
				appId = "153";
			} else {

				App app = AppModule.getInstance().getAppByCode(appId);
				if (app == null) {
					appId = "153";
				} else {
					appId = app.getAppId();
				}
			}

			// Before the article opens, what MULTI_CONTENT_MSG_ICON_CLICK carries this item's message localMsgID and
			// localSessionId to the handler.
			Message msg_setReadState = new Message();
			msg_setReadState.what = HandleEventConstants.MULTI_CONTENT_MSG_ICON_CLICK;
			msg_setReadState.arg1 = msg.localMsgID;
			msg_setReadState.obj = msg.localSessionId;
			handler.sendMessage(msg_setReadState);

			// The single option passed to loadApp is "change_title" set to "true".
			Map<String, String> map = new HashMap<String, String>(1);
			map.put("change_title", "true");
			Was.getInstance().loadApp(appId, url, map);
		}
	}

}
