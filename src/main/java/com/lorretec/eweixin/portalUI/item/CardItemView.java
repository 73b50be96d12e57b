/*
 * Shows a card message as a vertical layout with a title, a summary and an icon, all filled from
 * the message's JSON content. The constructors call init, which inflates the card layout and
 * resolves its child views, so setContent only works after that has run. setContent draws the icon
 * from a local resource through setImageRes, or else asks the given Handler to download it. When
 * the card has a link and is not in more mode, a tap opens that link in the default app and a long
 * press goes to the given listener.
 */
package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jrmf360.rplib.R;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.ResState;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;

import java.util.Map;

/**
 * 卡片式消息的内容视图
 */
public class CardItemView extends LinearLayout {
	/**
	 * The inflated card layout; the view fields below are looked up inside it and stay null until
	 * init has run.
	 */
	View convertView;
	TextView title, summary;
	ImageView file_logo;
	Context mContext = null;
	LinearLayout mainContent;
	private static final String TAG = CardItemView.class.getSimpleName();
	private boolean isFromMoreMode;

	public CardItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public CardItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CardItemView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Depends on convertView having been inflated first; called earlier, these lookups would throw
	 * NullPointerException.
	 */
	private void initView() {
		file_logo = (ImageView) convertView
				.findViewById(R.id.ll_peak_num_layout);
		title = (TextView) convertView.findViewById(com.selnotix.kkplus.R.id.tv_title);
		summary = (TextView) convertView.findViewById(com.selnotix.kkplus.R.id.tv_content);
		mainContent = (LinearLayout) convertView
				.findViewById(R.id.scan_face_switch_btn);
	}

	/**
	 * The order matters: inflate, resolve the children, then add the card as this layout's only
	 * child.
	 */
	void init(Context context) {
		this.mContext = context;
		setOrientation(LinearLayout.VERTICAL);
		convertView = View.inflate(context,
				com.selnotix.kkplus.R.layout.item_card_content_view, null);
		initView();
		addView(convertView);
	}

	/**
	 * 取消到边框 供聊天窗口使用
	 */
	public void removeBorder() {
		// Paints the inner content area plain white, replacing whatever background the layout gave
		// it.
		mainContent.setBackgroundColor(Color.WHITE);
	}
	/*
	 * 设置内容
	 */
	public void setContent(ChatSessionMessage message,
			final Handler handler, final CardItemClickListener listener,boolean isFormPulgin, boolean isFromMoreMode) {
		try {
			// A parse or cast failure is logged and the card is cleared to empty text, the default
			// icon and no click handlers.
			Map<String, Object> urlMap = JSONParser.parse(message.content);
			//这里可以设置tile  summary linkUrl picUrl
			String title1 = (String)urlMap.get("title");
			title.setText(title1);
			this.isFromMoreMode = isFromMoreMode;
			summary.setText((String)urlMap.get("summary"));
			final String link = (String)urlMap.get("linkUrl"); //可以根据这个打开app
			String picUrl = (String)urlMap.get("picUrl");
			
			//有本地资源时用消息里的本地资源，否则通知下载图标
			if((message.contentObj!=null) && (message.contentObj instanceof MessageRes)) {
				setImageRes((MessageRes) message.contentObj, message);
			} else {
				Log.debug("CardInfo", "触发重新下载卡片式消息图标");
				String iconUrl = picUrl;
				Message downloadLogoMsg = new Message();
				downloadLogoMsg.what = HandleEventConstants.RE_DOWNLOAD_CARD_ICON;
				downloadLogoMsg.arg1 = message.localMsgID;
				downloadLogoMsg.obj = iconUrl;
				handler.sendMessage(downloadLogoMsg);
			}
			
			//卡片消息没有预览,删去旧的点击监听
			setOnClickListener(null);
			setOnLongClickListener(null);
			//更多模式下不设置点击事件
			if(!TextUtils.isEmpty(link)&&!isFromMoreMode){
				setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Checked at tap time, so a plugin card swallows the tap without opening
						// anything, while its long press still reaches the listener.
						if(isFormPulgin)return;
						String url = FaceModule.fitWWW(link);//URL不带协议类型则添加默认协议http://
						Was.getInstance().loadApp(AppModule.getInstance()
								.getDefaultAppID(), url);
					}
				});
				setOnLongClickListener(new OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View v) {
						// Returning true consumes the long press, so no click fires after it.
						listener.onLongClick();
						return true;
					}
				});
			}
		} catch (Exception e) {
			Log.error(TAG, "parse UrlCard data failed", e);
			e.printStackTrace();
			setOnClickListener(null);
			setOnLongClickListener(null);
			title.setText("");
			summary.setText("");
			file_logo.setImageDrawable(getResources().getDrawable(com.selnotix.kkplus.R.drawable.link));
		}
	}

	/**
	 * 取完图片后设置更新UI
	 */
	@SuppressWarnings("deprecation")
	void setImageRes(MessageRes res, ChatSessionMessage message) {
		// Any state other than SUCCESS falls back to the default link icon.
		if (res.resState == ResState.SUCCESS) {
			// A non-clickable icon does not consume taps, so they reach the card's own click
			// handler.
			file_logo.setClickable(false);
			file_logo
					.setImageBitmap(BitmapFactory.decodeFile(res.savePath));

		} else {
			//没取到本地图片，就使用默认图片
			file_logo
					.setImageDrawable(getResources().getDrawable(com.selnotix.kkplus.R.drawable.link));

		}
	}
}
