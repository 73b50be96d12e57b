/*
 * Base class for chat rows that show the sender's name label and head icon above the message body.
 * drawContentView finds both views on first use inside contentView, then sets the label and picks
 * the icon from the session type and sender. It then attaches click and long-click handlers to the
 * icon. The session, context and contentView it reads are inherited from MessageItem. Subclasses
 * call super.drawContentView before drawing their own content.
 */
package com.lorretec.eweixin.portalUIPad.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jrmf360.rplib.R;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portal.publicservice.PublicServiceModule;
import com.lorretec.eweixin.portalUI.contact.ShowPersonDetailActivity;

public abstract class ItemWithNameAndHeadIcon extends MessageItem {
	protected TextView name;
	protected ImageView headIcon;
	public ItemWithNameAndHeadIcon(Context context) {
		super(context);
	}
	
	@Override
	void drawContentView(final ChatSessionMessage msg) {
		// Both views are looked up once and kept in fields, so later draws of this item reuse
		// them.
		if(name==null){
			name = (TextView)contentView.findViewById(R.id.login_name);
		}
		name.setText(msg.senderName);
		// Visibility is reset on every draw because the PC branch below hides the label, and a
		// reused view would otherwise stay hidden.
		name.setVisibility(View.VISIBLE);
		name.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
		name.setTextColor(getResources().getColor(com.selnotix.kkplus.R.color.text_color_gray));
		
		/**
		 * 讨论组、群组、广播需要显示部门
		 */
		if(msg.messageSessionType==EMessageSessionType.Broadcast ||
				msg.messageSessionType==EMessageSessionType.Group ||
				msg.messageSessionType==EMessageSessionType.Discuss){
			int departID = msg.senderDepartment;
			// In broadcast, group and discussion sessions a known department is appended. Sender
			// "A" in department "Sales" shows as "A-Sales", and an unknown department id leaves
			// just "A".
			DeptInfo dept = ContactModule.getInstance().getDepartment(departID);
			String name_dept = null;
			if(dept != null){
				name_dept= msg.senderName+"-"+(dept.departmentName);
			}else {
				name_dept= msg.senderName;
			}
			name.setText(name_dept);
		}
		
		if(headIcon==null){
			headIcon = (ImageView)contentView.findViewById(R.id.memo_line);
		}
		Bitmap icon =null;
		// In public-service sessions, the current user's own messages show their person icon and
		// other senders show the service's icon.
		if(session.sessionType == EMessageSessionType.Service 
				|| session.sessionType==EMessageSessionType.SigService){
			if(msg.senderId==UserManager.getInstance().getCurrUserID()){
				icon = ContactModule.getInstance().getPersonIcon(msg.senderId, msg.senderName);
			}
			else{
				icon = PublicServiceModule.getInstance().getPublicServiceIcon(msg.senderId);
			}
		}
		else{ 
			// In the P2P session with oneself, the icon shows the sending device: a computer for
			// PC copies, with the name hidden, and a phone otherwise.
			if(session.sessionType == EMessageSessionType.P2P && session.typeId==UserManager.getInstance().getCurrUserID()){
				BitmapDrawable drawable = null;
				if(msg.CheckIsFromPC()){//判断是否由电脑发过来的
					drawable = (BitmapDrawable)context.getResources().getDrawable(com.selnotix.kkplus.R.drawable.computer_session_on );
					name.setVisibility(View.GONE);
				}else{
					drawable = (BitmapDrawable)context.getResources().getDrawable(com.selnotix.kkplus.R.drawable.mobile_phone);
				}
				icon = drawable.getBitmap();
			}else{
				icon = ContactModule.getInstance().getPersonIcon(msg.senderId, msg.senderName);
			}
		}
		headIcon.setBackgroundDrawable(new BitmapDrawable(icon));
		
		// Returns before attaching any handlers for service messages sent by someone other than
		// the current user.
		if(session.sessionType == EMessageSessionType.Service 
				|| session.sessionType==EMessageSessionType.SigService){
			if(msg.senderId!=UserManager.getInstance().getCurrUserID()){
				return;
			}
		}
		//与自己的会话中 不响应点击事件
		headIcon.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Taps in the session with oneself do nothing. Any other tap opens the sender's
				// detail screen, with the sender id passed as the "userID" extra.
				if(session.sessionType==EMessageSessionType.P2P && session.typeId==UserManager.getInstance().getCurrUserID()){
					return;
				}
				//pad端点击头像查看个人信息
				Intent intent = new Intent(context,ShowPersonDetailActivity.class);
				intent.putExtra("userID", msg.senderId);
				context.startActivity(intent);
			}
		});
		headIcon.setOnLongClickListener(null);
		headIcon.setOnLongClickListener(new View.OnLongClickListener(){
			@Override
			public boolean onLongClick(View v) {

				// Returning false leaves the long press unconsumed. Only group and discussion rows
				// for other users consume it and send the head-long-click broadcast with the
				// sender's id and name.
				if(msg.senderId == UserManager.getInstance().getCurrUserID()){//长按自己的头像不处理
					return false;
				}
				if(msg.messageSessionType == EMessageSessionType.Discuss ||msg.messageSessionType == EMessageSessionType.Group) {
					//发送头像长按广播
					EWeixinBroadcastSender.getInstance().sendPersonHeadLongClickBC(msg.senderId, msg.senderName);
					return true;
				}else{
					return false;
				}
			}

		});
	}
}
