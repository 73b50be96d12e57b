/*
 * Fills a list view with chat session messages, each row showing the sender's name and icon, a
 * preview of the content, the session name, a relative send time and a state icon. setData
 * replaces the backing list and addData appends to it, and both redraw the list. getView pulls
 * each row's details from the contact, chat, group and language singletons. A message whose msgID
 * is -100 is a marker row drawn as a centred notice TextView instead of the inflated item layout,
 * which is why two view types are declared.
 */
package com.lorretec.eweixin.portalUI.funcplugin.im;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AtMessageAdapter extends BaseAdapter{
	Context context;
	SimpleDateFormat sdf_D = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	List<ChatSessionMessage> msgList = new ArrayList<ChatSessionMessage>();
	public AtMessageAdapter(Context context) {
		this.context = context;
	}
	
	public void setData(List<ChatSessionMessage> list){
		// The caller's list object itself is kept, not a copy, so a later addData appends into
		// that same list.
		this.msgList = list;
		this.notifyDataSetChanged();
	}
	
	public void addData(List<ChatSessionMessage> list){
		this.msgList.addAll(list);
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return msgList.size();
	}

	@Override
	public Object getItem(int position) {
		return msgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever the list is replaced or reordered.
		return position;
	}
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	@Override
    public int getItemViewType(int position) {
        // Type 1 marks the -100 notice row and type 0 marks normal rows, so the list only hands
        // back a recycled view of the matching kind.
        if (msgList.get(position).msgID == -100){
            return 1;
        }else{
            return 0;
        }
    }
	
	static class Holder{
		public TextView sendTime;
		public TextView sendName;
		public TextView msgContent;
		public TextView sessionName;
		public ImageView sessionIcon;
		public			 ImageView stateIcon;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatSessionMessage msg = msgList.get(position);
		if (msg.msgID == -100){
		    	// The notice row gets a new TextView on every call, and any recycled view passed
		    	// in is ignored.
		    	TextView tv = new TextView(context);
		    	convertView = tv;
			tv.setGravity(Gravity.CENTER);
			tv.setText("仅支持显示最近7天的消息");
		}else{
			// A holder is built only when a fresh layout is inflated; a recycled normal row
			// already carries one in its tag.
			if (convertView == null){
				convertView = View.inflate(context, R.layout.atmsg_list_item, null);
		

				Holder holder = new Holder();
				holder.sendName	 = (TextView)convertView.findViewById(R.id.senderName);
				holder.msgContent	 = (TextView)convertView.findViewById(com.jrmf360.rplib.R.id.chat_item_sender_name);
				holder.sessionName	 = (TextView)convertView.findViewById(R.id.sessionName);
				holder.sendTime		 = (TextView)convertView.findViewById(R.id.sendTime);
				holder.sessionIcon	 = (ImageView)convertView.findViewById(R.id.sessionIcon);
				holder.stateIcon = (ImageView) convertView.findViewById(R.id.state);
				convertView.setTag(holder);
			}
			
			Holder holder = (Holder) convertView.getTag();

			PersonInfo senderInfo = ContactModule.getInstance().getPerson(msg.senderId);
			String n= senderInfo.getNameN18i();
			holder.sendName.setText(n);
			
			// The localized name just read is passed along with the user ID for the icon lookup.
			Bitmap icon =  ContactModule.getInstance().getPersonIcon(senderInfo.userID,n);
			holder.sessionIcon.setImageBitmap(icon);

			String content = ChatModule.getInstance().getSesssionLastContent(msg.localSessionId, msg.messageSessionType, msg.contentType, msg.data3, msg.senderId, msg.senderName, msg.senderDepartment,true);
			holder.msgContent.setText(content);

			ChatGroup cg = ChatGroupModule.getInstance().getChatGroupInfo(msg.receiverId);
			// A null group for the receiver means a one-to-one session, so the name comes from the
			// chat session, or is blank if no session is found.
			if (cg == null){//个人
				ChatSession cs = ChatModule.getInstance().getChatSession(msg.localSessionId);
				if (cs != null) {
					holder.sessionName.setText(cs.typeName);
				} else {
					holder.sessionName.setText("");
				}
			}else{//公共讨论组
				String name = cg.name;
				holder.sessionName.setText(name);
			}

			String timeFormat = "";
			switch (LanguageManager.getInstance().getCurrLanguage()) {
	              case en:{
	                // sendTime is in seconds, and the L suffix makes the millisecond product a
	                // long, so a value such as 1,700,000,000 seconds does not overflow int.
	                timeFormat = TimeUtil.compareTimeEnglish(msg.sendTime*1000L);
	                break;
	              }
	              case zh_cn:{
	                timeFormat = TimeUtil.compareTime(msg.sendTime*1000L);
	                break;
	              }
	              // Any language other than English falls back to the Chinese-style relative time.
	              default:
	                timeFormat = TimeUtil.compareTime(msg.sendTime*1000L);
	                break;
	        }
			holder.sendTime.setText(timeFormat);
			// INVISIBLE rather than GONE keeps the icon's space, so the row layout stays the same
			// whether or not Coloration is 0.
			holder.stateIcon.setVisibility(msg.Coloration==0?View.VISIBLE:View.INVISIBLE);
		}
		return convertView;
	}

}
