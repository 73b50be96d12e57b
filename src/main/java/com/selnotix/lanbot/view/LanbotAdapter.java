/*
 * Renders a conversation list in three row layouts: user messages with an edit button, bot text
 * rows with an optional clickable question list, and form rows loaded into an LBWebView.
 * setMessageList replaces the adapter's copy of the data, recomputes the one editable user item
 * and then refreshes the list. The Context passed in is cast to LanBotChatView, and to
 * LBWebViewContainer for form rows. Clicks on the edit button or a question are not handled here
 * but forwarded to that view, which can also be asked to scroll to the bottom.
 */
package com.selnotix.lanbot.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.jrmf360.rplib.R;
import com.selnotix.lanbot.contract.LanBotChatView;
import com.selnotix.lanbot.view.AIMessageItem.AIMessageType;
import com.selnotix.lanbot.webruntime.LBWebView;
import com.selnotix.lanbot.webruntime.LBWebView.LoadObserver;
import com.selnotix.lanbot.webruntime.LBWebViewContainer;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portalUI.utils.ShadowLayout;

import java.util.ArrayList;
import java.util.List;

public class LanbotAdapter extends BaseAdapter {
	private Context mContext;
	private LanBotChatView mView;
	private List<AIMessageItem> list = new ArrayList<>();
	/**
	 * Last USER item found by getEditable; only the row bound to it gets an edit click listener.
	 */
	private AIMessageItem editableInfo;
	/**
	 * Title shown above the question list of CONFORM rows; read each time such a row is built.
	 */
	private String queArrayTitle;

	public LanbotAdapter(Context context) {
		mContext = context;
		// The context must implement LanBotChatView or this cast throws ClassCastException.
		mView = (LanBotChatView) context;
	}

	/**
	 * The items are copied into the adapter's own list, so later changes to the caller's list show
	 * only after another call.
	 */
	public void setMessageList(List<AIMessageItem> data) {
		list.clear();
		list.addAll(data);
		// Runs before notifyDataSetChanged so rebound rows see the new editable item.
		getEditable();
		notifyDataSetChanged();
	}

	/**
	 * Walks the whole list and keeps the last USER item; if the list holds none, editableInfo
	 * keeps its previous value.
	 */
	private void getEditable() {
		for (AIMessageItem info : list) {
			if (info.getMessageType() == AIMessageType.USER) {
				editableInfo = null;
				editableInfo = info;
			}
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// 0 is a user row, 1 a bot text row, 2 a form row, matching getViewTypeCount; a type
		// outside these cases yields -1, which ListView treats as not recyclable and getView
		// inflates as a form row.
		int itemType = -1;
		AIMessageItem item = (AIMessageItem) getItem(position);
		switch (item.getMessageType()) {
		case USER:
			itemType = 0;
			break;
		case ANSWER:
		case TIPS:
		case ERROR:
		case CHOICE:
		case CONFORM:
			itemType = 1;
			break;
		case FORM:
			itemType = 2;
			break;
		default:
			break;
		}
		return itemType;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final AIMessageItem info = (AIMessageItem) getItem(position);
		int type = getItemViewType(position);
		ViewHolder holder = null;
		// Only the holder fields of the inflated layout are filled; the recycled branch relies on
		// ListView handing back a view of the same type.
		if (convertView == null) {
			holder = new ViewHolder();
			Log.debug("===", "position >> " + position + " -- type >>" + type);
			if (type == 0) {
				convertView = View.inflate(mContext, R.layout.ai_item_user, null);
				holder.tvContent = (TextView) convertView.findViewById(R.id.content);
				holder.editable = (TextView) convertView.findViewById(R.id.editable);
				holder.editBtn = (LinearLayout) convertView.findViewById(R.id.edit_btn);
				holder.ivIcon = (ImageView) convertView.findViewById(R.id.user_icon);
			} else if (type == 1) {
				convertView = View.inflate(mContext, R.layout.ai_item_lanbot, null);
				holder.lbotItemLayout = (LinearLayout) convertView.findViewById(R.id.ai_lanbot_item_layout);
				holder.tvContent = (TextView) convertView.findViewById(R.id.content);
				holder.quArrLayout = (ShadowLayout) convertView.findViewById(R.id.qu_array_container);
				holder.ivIcon = (ImageView) convertView.findViewById(R.id.robot_icon);
			} else {
				convertView = View.inflate(mContext, R.layout.ai_item_form, null);
				WebView webview = (WebView) convertView.findViewById(R.id.web);
				holder.formWeb = new LBWebView(webview, mContext);
				// This cast throws ClassCastException unless the context also implements
				// LBWebViewContainer.
				holder.formWeb.setContainer((LBWebViewContainer) mContext);
			}

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (type == 0) {
			// Every user row shows the current user's icon, built from that user's id and real
			// name, whatever the message.
			User currUser = UserManager.getInstance().getCurrUser();
			holder.ivIcon.setImageBitmap(
					ContactModule.getInstance().getPersonIcon(currUser.getUserId(), currUser.getUserRealName()));
			holder.tvContent.setText(info.getUserText());
			// Recycled state is reset first so a reused row that was editable loses its edit
			// action.
			holder.editable.setVisibility(View.GONE);
			holder.editBtn.setOnClickListener(null);
			if (isEditable(info)) {
				holder.editBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mView.showEditLayout(info);
					}
				});
			}
		} else if (type == 1) {
			holder.ivIcon.setImageResource(R.drawable.btn_lanbot);
			// A recycled bot row may still hold an old question list, so it is cleared and hidden
			// first.
			holder.quArrLayout.removeAllViews();
			holder.quArrLayout.setVisibility(View.GONE);
			String showText = info.getAnswer();
			// ERROR and TIPS replace the answer text; CONFORM keeps the answer and adds the
			// question list under queArrayTitle.
			if (info.getMessageType() == AIMessageType.ERROR)
				showText = info.getErrorText();
			else if (info.getMessageType() == AIMessageType.TIPS)
				showText = info.getTips();
			else if (info.getMessageType() == AIMessageType.CONFORM) {
				holder.quArrLayout.setVisibility(View.VISIBLE);
				holder.quArrLayout.addView(createQuestionArrView(info.getQuestionlist()));
			}
			String text = showText;
			SpannableString sn = FaceModule.convertStringNew(mContext, text, true, false);
			holder.tvContent.setText(sn);
			holder.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
			// The bubble is hidden when the text is empty, except for CONFORM, whose question list
			// must still show.
			if (TextUtils.isEmpty(showText) && info.getMessageType() != AIMessageType.CONFORM) {
				holder.lbotItemLayout.setVisibility(View.GONE);
			} else {
				holder.lbotItemLayout.setVisibility(View.VISIBLE);
			}
		} else
		{
			// Each bind loads the item again and replaces the observer, so a recycled web row
			// follows its new item.
			holder.formWeb.loadCMD(info);
			holder.formWeb.setLoadObserver(new LoadObserver() {

				@Override
				public void onLoadFinish() {
					// Scrolls only when the finished form belongs to the last list item, so
					// loading an older form does not move the list.
					if(info.uid == list.get(list.size()-1).uid)
						mView.scrollToBottom();
				}

				@Override
				public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
						long contentLength, String sessionTag) {
					
				}
			});
		}
		return convertView;
	}

	/**
	 * One holder class serves all three layouts; fields unused by a layout stay null.
	 */
	class ViewHolder {
		public TextView tvContent;
		public ImageView ivIcon;
		public LinearLayout editBtn;
		public TextView editable;
		public ShadowLayout quArrLayout;
		public LBWebView formWeb;
		public LinearLayout lbotItemLayout;
	}

	private View createQuestionArrView(String[] questions) {
		LinearLayout root = new LinearLayout(mContext);
		root.setOrientation(LinearLayout.VERTICAL);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
		LayoutParams p = new LayoutParams(-1, -2);
		root.setLayoutParams(p);

		TextView title = new TextView(mContext);
		LayoutParams p1 = new LayoutParams(-1, AndroidUtil.dip2px(mContext, 34));
		title.setLayoutParams(p1);
		title.setTextColor(mContext.getResources().getColor(R.color.text_color_white));
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		title.setText(queArrayTitle);
		title.setGravity(Gravity.CENTER);
		title.setBackground(mContext.getResources().getDrawable(R.drawable.ai_pop_list_title_bg_shape));
		root.addView(title);

		LinearLayout contentLayout = new LinearLayout(mContext);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams p2 = new LayoutParams(-1, -2);
		contentLayout.setLayoutParams(p2);
		contentLayout.setBackground(mContext.getResources().getDrawable(R.drawable.ai_pop_list_bg_shape));
		contentLayout.setPadding(0, 0, 0, 10);

		// Each question becomes a numbered row, e.g. index 0 holding "A" shows "1、A"; the click
		// passes the unnumbered text.
		for (int i = 0; i < questions.length; i++) {
			final String quStr = questions[i];
			String content = (i + 1) + "、" + quStr;
			LinearLayout item = new LinearLayout(mContext);
			item.setOrientation(LinearLayout.VERTICAL);
			LayoutParams p3 = new LayoutParams(-1, -2);
			item.setLayoutParams(p3);
			
			TextView info = new TextView(mContext);
			info.setTextColor(mContext.getResources().getColor(R.color.text_color_black));
			info.setSingleLine();
			info.setEllipsize(TextUtils.TruncateAt.END);
			info.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			info.setText(content);
			info.setGravity(Gravity.CENTER_VERTICAL);
			info.setPadding(AndroidUtil.dip2px(mContext, 15), 0, AndroidUtil.dip2px(mContext, 15), 0);
			LayoutParams infoParams = new LayoutParams(-1, AndroidUtil.dip2px(mContext, 45));
			info.setLayoutParams(infoParams);
			item.addView(info);

			// A 1dp divider goes under every row except the last.
			if (i < questions.length - 1) {
				TextView divider = new TextView(mContext);
				divider.setBackgroundColor(mContext.getResources().getColor(R.color.divider_color));
				LayoutParams p4 = new LayoutParams(-1, AndroidUtil.dip2px(mContext, 1));
				divider.setLayoutParams(p4);
				item.addView(divider);
			}
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mView.onQuestionArrClick(quStr);
				}
			});
			contentLayout.addView(item);
		}
		root.addView(contentLayout);

		return root;
	}

	/**
	 * The result depends on AIMessageItem.equals, not on identity.
	 */
	private boolean isEditable(AIMessageItem info) {
		return info.equals(editableInfo);
	}

	/**
	 * Only stores the title; question lists already built keep the old one until their row is
	 * rebound.
	 */
	public void setQueArrTitle(String sendContent) {
		queArrayTitle = sendContent;
	}
}
