/*
 * Renders the sub-messages of a merged chat record as list rows. The adapter takes a
 * MergeItemBean, whose msgArray supplies the rows. It also takes the parent ChatSessionMessage,
 * whose contentObjList holds the resources that each row's content is rebuilt from. getView fills
 * each row with avatar, sender name, time and a content view chosen by content type, using
 * MergrMsgResUtils to turn the row's contentString and the parent's resources into a
 * ChatSessionMessage for the matching item view. A long press opens a copy menu tracked in the
 * shared NewWorkSpaceFragment.msgMenuNewList, and refreshMessageRes swaps a reloaded resource into
 * the parent list and redraws.
 */
package com.lorretec.eweixin.portalUI.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.MessageResPTMsg;
import com.lorretec.eweixin.portal.contact.ContactDAO;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portalUI.funcplugin.newworkspace.NewWorkSpaceFragment;
import com.lorretec.eweixin.portalUI.item.CardItemClickListener;
import com.lorretec.eweixin.portalUI.item.CardItemView;
import com.lorretec.eweixin.portalUI.item.EmoticonItemClickListener;
import com.lorretec.eweixin.portalUI.item.EmoticonItemView;
import com.lorretec.eweixin.portalUI.item.FileItemClickListener;
import com.lorretec.eweixin.portalUI.item.FileItemView;
import com.lorretec.eweixin.portalUI.item.GroupShareItemView;
import com.lorretec.eweixin.portalUI.item.GroupshareItemClickListener;
import com.lorretec.eweixin.portalUI.item.ImageCacher;
import com.lorretec.eweixin.portalUI.item.LocationItemClickListener;
import com.lorretec.eweixin.portalUI.item.LocationItemView;
import com.lorretec.eweixin.portalUI.item.MergeItemBean;
import com.lorretec.eweixin.portalUI.item.MergrMsgResUtils;
import com.lorretec.eweixin.portalUI.item.MultiTPItemClickListener;
import com.lorretec.eweixin.portalUI.item.MultiTPItemView;
import com.lorretec.eweixin.portalUI.item.PicItemClickListener;
import com.lorretec.eweixin.portalUI.item.PicItemView;
import com.lorretec.eweixin.portalUI.item.ReplyItemView;
import com.lorretec.eweixin.portalUI.utils.msgMenu.MsgMenuFactory;
import com.lorretec.eweixin.portalUI.utils.msgMenu.MsgMenuNew;
import com.lorretec.eweixin.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ChatRecordAdapter extends BaseAdapter {

	private ChatSession session;
	private Context mContext;
	/**
	 * Row data, assigned straight from the bean's msgArray field, so getCount and getItem read
	 * that same list object.
	 */
	private List<MergeItemBean.SubMsgInfo> mData;
	private ImageCacher imageCacher;
	/**
	 * Parent merged message; its contentObjList is the resource list every row's content is
	 * resolved against and the list refreshMessageRes updates in place.
	 */
	private ChatSessionMessage msg;
	private Handler handler;
	private static final String TAG = ChatRecordAdapter.class.getSimpleName();
	private static SimpleDateFormat sdf_D = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Passed to MsgMenuFactory.create on long press; it stays null until setListView is called.
	 */
	private ListView mListView;
	/**
	 * Menu most recently created by checkLongClickEvent, replaced each time a long press builds a
	 * new one.
	 */
	MsgMenuNew msgMenu;
	private MergeItemBean bean;

	/**
	 * Keeps msgBean for its sessionType and uses its msgArray as the rows; imageCacher and handler
	 * are handed on to the item views built in getView.
	 */
	public ChatRecordAdapter(Context context, MergeItemBean msgBean, ChatSessionMessage msg,ChatSession session, ImageCacher imageCacher, Handler handler) {
		this.bean = msgBean;
		mData = msgBean.msgArray;
		mContext = context;
		this.msg = msg;
		this.imageCacher = imageCacher;
		this.handler = handler;
		this.session = session;
	}


	public void setListView(ListView mListView) {
		this.mListView = mListView;
	}

	public int getCount() {
		return mData.size();
	}

	public Object getItem(int position) {
		return mData.get(position);
	}

	/**
	 * Row ids are plain positions, so an id follows the position rather than a particular
	 * sub-message.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds one row in order: inflate a fresh layout, fill avatar, time and name, then pick a
	 * content view by msgbean.contentType. The row root always gets a long-click listener; of the
	 * item views, only the PicText MultiTPItemView also routes its own long clicks to
	 * checkLongClickEvent.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final MergeItemBean.SubMsgInfo msgbean = mData.get(position);
		// every row is inflated anew, so the content is always rebuilt
		final ViewHolder holder = new ViewHolder();
		convertView = View.inflate(mContext, R.layout.chat_record_detail_item, null);
		holder.contentRoot = convertView.findViewById(com.jrmf360.rplib.R.id.listview_record);
		holder.head_pic = (ImageView) convertView.findViewById(com.jrmf360.rplib.R.id.ablum_icon_line);
		holder.name = (TextView) convertView.findViewById(com.jrmf360.rplib.R.id.sign_line);
		holder.contentLine = (LinearLayout) convertView.findViewById(com.jrmf360.rplib.R.id.tv_currpath);
		holder.time = (TextView) convertView.findViewById(androidx.emoji.R.id.time);
		convertView.setTag(holder);

		// 设置头像
		Bitmap bmp = ContactModule.getInstance().getPersonIcon(msgbean.senderID, msgbean.senderName);
		holder.head_pic.setImageBitmap(bmp);

		// sendTime is multiplied by 1000L, so the product is computed as a long before formatting;
		// a sendTime of 5 becomes 5000.
		holder.time.setText(getTimeStr(msgbean.sendTime*1000L));

		// Prefers the contact's localized name from ContactDAO and falls back to the sender name
		// stored in the record when no contact is found.
		PersonInfo pi = ContactDAO.getPersonInfoById(msgbean.senderID);
			String name;
			if(pi != null)
				name = pi.getNameN18i();
			else
				name = msgbean.senderName;

			// In discussion and group sessions the department is appended, so "Name" in department
			// "Sales" shows as "Name(Sales)"; this needs both a contact and its DeptInfo,
			// otherwise the plain name stays.
			if (bean.sessionType == EMessageSessionType.Discuss|| bean.sessionType == EMessageSessionType.Group) {
				PersonInfo info = pi;
				int id = msgbean.senderID;
				if(info != null){
					DeptInfo deptInfo = ContactDAO.getDeptInfoById(info.departmentID);
					if(deptInfo != null)
					name +="("+deptInfo.getDepartmentName()+")";
				}
			}
			holder.name.setText(name);

		// The parent's raw resource list, handed to MergrMsgResUtils so each row's contentString
		// can be resolved against it.
		ArrayList list = (ArrayList) msg.contentObjList;

		if (holder.isAdded == false) {
			boolean borderTrue = false;
			boolean isRelativeAdded = false;
			// Shared 1dp margin on every side, used for the File, UrlCard, Location,
			// GroupInfoShare and emoji views; PicText and Reply views are added without it.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			int b = 1;
			int d = AndroidUtil.dip2px(mContext, b);
			params.setMargins(d, d, d, d);
			switch (msgbean.contentType) {
				case PicText:
					ChatSessionMessage chatSessionMessage = MergrMsgResUtils.getInstance().getPicTextMsg(msg.localSessionId, msg.localMsgID, msgbean.contentString, list);
					chatSessionMessage.content = msgbean.contentString;
					final ArrayList<MessageResPTMsg> resPTMsgList = (ArrayList<MessageResPTMsg>) chatSessionMessage.contentObjList;
					// Exactly one resource of type 1 is shown as a lone picture; any other mix,
					// including several resources, goes to MultiTPItemView.
					if (resPTMsgList.size() == 1 && resPTMsgList.get(0).type == 1) {
						//纯图片
						PicItemView singlePicItem = new PicItemView(mContext);
						singlePicItem.setContent(chatSessionMessage, new PicItemClickListener() {
							@Override
							public void onLongClick() {

							}
						}, null, imageCacher, handler, false);
						holder.contentLine.addView(singlePicItem);
						holder.isAdded = true;
						borderTrue = false;
						isRelativeAdded = true;
					} else {
						LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						MultiTPItemView multiTPItemView = new MultiTPItemView(mContext);
						multiTPItemView.setMessageResPTMsg(resPTMsgList, chatSessionMessage, new MultiTPItemClickListener() {
							@Override
							public void onTextDoubleClick(String text) {
								//双击打开窗口
								picTextPerformDoubleClick(text);
							}

							@Override
							public void onLongClick() {
								checkLongClickEvent( msgbean, holder.contentLine);
							}
						}, null, imageCacher, handler, contentParams, R.color.text_color_black, false);
						holder.contentLine.addView(multiTPItemView);
						holder.isAdded = true;
						borderTrue = false;
						isRelativeAdded = true;
					}
					break;
				case File:
					// File content is resolved from the parent's resources; borderTrue stays false
					// here, so the row gets no background.
					ChatSessionMessage chatSessionMsg = MergrMsgResUtils.getInstance().getFileMsg(msg.localSessionId, msg.localMsgID, msgbean.contentString, (ArrayList) msg.contentObjList);
					FileItemView fileItemView = new FileItemView(mContext);
					fileItemView.setContent(chatSessionMsg, new FileItemClickListener() {

						@Override
						public void onLongClick() {

						}
					}, false, true);
					holder.contentLine.removeAllViews();
					holder.contentLine.addView(fileItemView,params);
					holder.isAdded = true;
					isRelativeAdded = true;
					break;
				case UrlCard:
					ChatSessionMessage locationChatSessionMessage =  MergrMsgResUtils.getInstance().getUrlCardMsg(msg.localSessionId, msg.localMsgID, msgbean.contentString, (ArrayList) msg.contentObjList);
					locationChatSessionMessage.content = msgbean.contentString;
					CardItemView cardItemView = new CardItemView(mContext);
					cardItemView.setContent(locationChatSessionMessage, handler, new CardItemClickListener() {
						@Override
						public void onLongClick() {
						}
					}, false, false);
					// The card's own border is removed, and borderTrue below gives the content
					// line the pentool_fg background instead.
					cardItemView.removeBorder();
					holder.contentLine.removeAllViews();
					holder.contentLine.addView(cardItemView,params);
					holder.isAdded = true;
					isRelativeAdded = true;
					borderTrue = true;

					break;
				case Location:
					ChatSessionMessage locaChatSessionMessage =  MergrMsgResUtils.getInstance().getLocationMsg(msg.localSessionId, msg.localMsgID, msgbean.contentString, (ArrayList) msg.contentObjList);
					locaChatSessionMessage.content = msgbean.contentString;
					LocationItemView locationItemView = new LocationItemView(mContext);
					locationItemView.setContent(locaChatSessionMessage, new LocationItemClickListener() {
						@Override
						public void onLongClick() {
						}
					}, imageCacher, null, handler, false);
					holder.contentLine.removeAllViews();
					holder.contentLine.addView(locationItemView, params);
					holder.isAdded = true;
					borderTrue = true;
					break;

				case GroupInfoShare:
					// Unlike the other lookups, this one also passes the row's content type to
					// MergrMsgResUtils.
					ChatSessionMessage sessionGroupShare = MergrMsgResUtils.getInstance().getGroupInfoShareMsg(msg.localSessionId, msg.localMsgID, msgbean.contentType, msgbean.contentString, (ArrayList) msg.contentObjList);
					sessionGroupShare.content = msgbean.contentString;
					GroupShareItemView groupShareItemView = new GroupShareItemView(mContext);
					groupShareItemView.setContent(sessionGroupShare, new GroupshareItemClickListener() {
						@Override
						public void onLongClick() {
						}
					}, false);

					holder.contentLine.removeAllViews();
					holder.contentLine.addView(groupShareItemView, params);
					holder.isAdded = true;
					isRelativeAdded = true;
					borderTrue = true;
					break;

				case ChatMsgCustomEmoji:
					ChatSessionMessage chatSession =  MergrMsgResUtils.getInstance().getEmojiMsg(msg.localSessionId, msg.localMsgID, msgbean.contentString, (ArrayList) msg.contentObjList);
					chatSession.content = msgbean.contentString;
					EmoticonItemView emoticonItemView = new EmoticonItemView(mContext);
					emoticonItemView.setContent(chatSession, new EmoticonItemClickListener() {
						@Override
						public void onLongClick() {
						}
					}, null, imageCacher, handler,false);
					holder.contentLine.removeAllViews();
					holder.contentLine.addView(emoticonItemView, params);
					holder.isAdded = true;
					isRelativeAdded = true;
					borderTrue = false;
					break;
				case Reply:
					ChatSessionMessage replyChat =  MergrMsgResUtils.getInstance().getReplyMsg(msg.localSessionId, msg.localMsgID, msgbean.contentString, (ArrayList) msg.contentObjList);
					// contentParams sizes the reply body, while replayParams adds 8dp left and
					// right margins with left gravity; black and gray text colours are passed
					// alongside.
					LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					LinearLayout.LayoutParams replayParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					int margin = AndroidUtil.dip2px(mContext,8f);
					replayParams.rightMargin = margin;
					replayParams.leftMargin = margin;
					replayParams.gravity = Gravity.LEFT;
					ReplyItemView replyContentView = new ReplyItemView(mContext);
					replyContentView.setMessageResPTMsg(replyChat, new MultiTPItemClickListener() {
						@Override
						public void onTextDoubleClick(String text) {
							//双击打开窗口
							picTextPerformDoubleClick(text);
						}

						@Override
						public void onLongClick() {
						}
					}, null, imageCacher, handler, contentParams, replayParams, R.color.text_black, R.color.text_color_gray, false);
					holder.contentLine.addView(replyContentView);
					holder.isAdded = true;
					borderTrue = false;
					isRelativeAdded = true;
					break;
				// Unknown content types add no view but still make the content line match the
				// parent's width.
				default:
					isRelativeAdded = true;
					break;
			}
			// Applied after the switch: a border background only for UrlCard, Location and
			// GroupInfoShare (0 clears it otherwise), and match-parent width for every case except
			// Location, which is the only one leaving isRelativeAdded false.
			holder.contentLine.setBackgroundResource(borderTrue?com.jrmf360.rplib.R.color.pentool_fg:0);
			holder.contentLine.getLayoutParams().width = isRelativeAdded?LinearLayout.LayoutParams.MATCH_PARENT:LinearLayout.LayoutParams.WRAP_CONTENT;
		}
		// Every row root opens the copy menu on long press; returning false reports the event as
		// not consumed.
		holder.contentRoot.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				checkLongClickEvent( msgbean, v);
				return false;
			}
		});
		return convertView;
	}

	/**
	 * Opens DoubleViewMessageActivity with the double-clicked text under the extra key
	 * messageContent; the Intent carries no FLAG_ACTIVITY_NEW_TASK, so mContext needs to be an
	 * Activity context.
	 */
	private void picTextPerformDoubleClick(String text) {
		Intent intent = new Intent();
		intent.setClass(mContext, DoubleViewMessageActivity.class);
		intent.putExtra("messageContent", text);
		mContext.startActivity(intent);
	}

	/**
	 * Picks the formatter by current language: English uses compareTimeEnglish, while Chinese and
	 * every other language use compareTime.
	 */
	private String getTimeStr(long time) {
		LanguageManager.Language language = LanguageManager.getInstance().getCurrLanguage();
		String str = "";

		switch (language) {
			case zh_cn:
				str = com.lorretec.eweixin.util.TimeUtil.compareTime(time);
				break;

			case en:
				str = com.lorretec.eweixin.util.TimeUtil.compareTimeEnglish(time);
				break;

			default:
				str = com.lorretec.eweixin.util.TimeUtil.compareTime(time);
		}
		return str;
	}

	   /**
	    * Reloads one resource after it changes: the cached image is evicted, the record is re-read
	    * from ChatDAO, and each entry with the same resId in the parent's list is replaced at its
	    * index j. Because rows are rebuilt from msg.contentObjList, the change shows once
	    * notifyDataSetChanged redraws them.
	    */
	   public void refreshMessageRes(String sessionID, int msgID, int resID) {
			Log.debug(TAG, "refreshMessageRes localSessionId " + sessionID+" msgId "+msgID+" resId "+resID);
		   int j = 0;
		   MessageRes msgRes = ChatModule.getInstance().getMessageRes(sessionID, msgID, resID);

		   // Eviction uses the savePath from ChatModule's copy, read before msgRes is reassigned
		   // to the DAO's record.
		   imageCacher.removeFromCache(msgRes.savePath);
		   msgRes = ChatDAO.getMessageRes(sessionID, msgID, resID);
		   ArrayList<MessageRes> localResList = (ArrayList<MessageRes>) msg.contentObjList;
		   for (MessageRes res : localResList) {
			   if (res.resId == msgRes.resId) {
				   localResList.set(j, msgRes);
			   }
			   j++;
		   }
		  notifyDataSetChanged();
	   }
	/**
	 * Shows the copy menu for a row. The row's contentString is always parsed as a PicText message
	 * whatever its contentType, and nothing happens when that yields no list or a single picture.
	 */
	protected void checkLongClickEvent( MergeItemBean.SubMsgInfo bean, View view) {


			ChatSessionMessage chatSessionMessage = MergrMsgResUtils.getInstance().getPicTextMsg(msg.localSessionId, msg.localMsgID, bean.contentString, (ArrayList) msg.contentObjList);
			ArrayList<MessageResPTMsg> resPTMsgList = (ArrayList<MessageResPTMsg>) chatSessionMessage.contentObjList;
			if (resPTMsgList != null) {
				//非纯图片
				if (!(resPTMsgList.size() == 1 && resPTMsgList.get(0).type == 1)) {
					final ChatSessionMessage submsg = chatSessionMessage;
					// msgMenuNewList is shared across screens and its first entry is the menu
					// shown last, so that menu is removed from view before a new one opens.
					if (NewWorkSpaceFragment.msgMenuNewList.size() > 0) {
						MsgMenuNew mmn = NewWorkSpaceFragment.msgMenuNewList.get(0);
						if (mmn != null) {
							mmn.removeView();
						}
					}
					String[] items = null;
					try {
						ArrayList<String> itemList = new ArrayList<String>();

						// Copy is offered only for Text and PicText rows; other types reach the
						// factory with an empty item array.
						if (bean.contentType == EContentType.Text || bean.contentType == EContentType.PicText){
							itemList.add(mContext.getResources().getString(com.selnotix.kkplus.R.string.m02_msg_control_copy));
						}

						items = new String[itemList.size()];
						itemList.toArray(items);
					} catch (Exception e) {
						Log.error(TAG, "", e);
						return;
					}
					// The factory may return null, in which case no menu is shown or recorded.
					msgMenu = MsgMenuFactory.create(mContext, view, items,mListView);
					if (msgMenu != null){
						msgMenu.setOnItemClickListener(new MsgMenuNew.OnItemClickListener() {
							@Override
							public void onItemClick(String text,int position) {
								try {
									// The clicked item is recognised by its label, so it is
									// compared against the same copy string resource used to build
									// the items.
									if (text.equals(mContext.getResources().getString(com.selnotix.kkplus.R.string.m02_msg_control_copy))){
										doCopy(submsg);
									}
								}catch (Exception e){
									Log.error(TAG, "", e);
								}
							}
							@Override
							public void dismiss() {
							}
						});

						msgMenu.show();
					// Inserted at index 0 so that the next long press finds this menu first and
					// removes it.
					NewWorkSpaceFragment.msgMenuNewList.add(0, msgMenu);
				}
			}
		}
	}

	/**
	 * Flattens a PicText message into plain clipboard text by appending each resource's content in
	 * order, with the picture hint string placed before every type 1 resource. For example, text
	 * "hi", a picture and text "there" give "hi" + hint + the picture's content + "there".
	 */
	public void doCopy(ChatSessionMessage msg) {
		ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
		String msgContent = "";
		ArrayList<MessageResPTMsg> list = (ArrayList<MessageResPTMsg>) msg.contentObjList;
		for (MessageResPTMsg ptMsg : list) {
			if (ptMsg.type == 1) {
				msgContent += mContext.getResources().getString(R.string.m02_last_msg_hint_pic);
			}
			msgContent +=ptMsg.content;
		}
		msgContent = msgContent.replace("\\s", "");
		// replaceAll takes a regex, and "\n" matches each line feed, so multi-line text is joined
		// into a single line before copying.
		msgContent = msgContent.replaceAll("\n", "");

		clip.setPrimaryClip(ClipData.newPlainText("label", msgContent));
	}

}
