/*
 * Picks the list-row class and the matching ListView view-type number for a chat message. Both use
 * the message's direction (localMsgType) and content type in the same branch order. One shared
 * instance holds the Context that init stores. getItem builds a MessageItem from that context and
 * hands it the caller's Handler. getItemViewType returns a SupportedItemType ordinal, so an
 * adapter can recycle a row only for another message that maps to the same class. Both methods
 * first rewrite the direction of a P2P message the current user sent to themself, which changes
 * the message object passed in.
 */
package com.lorretec.eweixin.portalUIPad.item;

import android.content.Context;
import android.os.Handler;

import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageResPTMsg;
import com.lorretec.eweixin.portal.chat.MessageResPublicSrvMsg;

import java.util.List;

public class ItemFactory {
	/**
	 * Created eagerly when the class loads, so getInstance never returns null and every caller
	 * shares the one stored context.
	 */
	private static ItemFactory builder = new ItemFactory();
	Context context;

	private ItemFactory(){
		
	}
	
	public static ItemFactory getInstance(){
		return builder;
	}
	
	/**
	 * Call this before getItem: each item constructor receives this context, and it is null until
	 * init runs. A later call replaces the context only for items built afterwards.
	 */
	public void init(Context context){
		this.context = context;
	}
	
	/**
	 * The ordinals serve as ListView view-type numbers, 0 to 20 for the 21 constants. Inserting or
	 * reordering constants renumbers every later type, and the adapter's type count must stay at
	 * least 21.
	 */
	enum SupportedItemType{
		ITEM_TEXT_SEND, //文本发送
		ITEM_TEXT_RECEIVE,//文本接收
		ITEM_PIC_SEND, //图片发送
		ITEM_PIC_RECEIVE,//图片接收
		ITEM_SOUND_SEND, //声音发送
		ITEM_SOUND_RECEIVE, //声音接收
		ITEM_FILE_SEND, //文件发送
		ITEM_FILE_RECEIVE, //文件接收
		ITEM_CARD_SEND,//卡片发送
		ITEM_CARD_RECEIVE,//卡片接收
		ITEM_RES_ERROR, //资源信息
		ITEM_EVENT,//其余事件信息
		ITEM_APP_MESSAGE,//应用消息
		IIEM_SERV_SINGLE_TP,//公共号单图文
		ITEM_SERV_MULTI_TP,//公共号多图文
		ITEM_IM_MULTI_TP_SEND, //多图文发送
		ITEM_IM_MULTI_TP_RECEIVE,//多图文接收
		ITEM_REDPACKET_SEND,//红包发送
		ITEM_REDPACKET_RECEIVE,//红包接收
		ITEM_LOCATION_SEND,//位置发送
		ITEM_LOCATION_RECEIVE,//位置接收
	}
	
	/**
	 * 工厂方法生产需要的对象
	 * @param msg
	 * @param handler
	 * @return
	 */
	public MessageItem getItem(ChatSessionMessage msg,Handler handler){
		// Stays null only until one branch below assigns it. Every path through the chain assigns
		// a concrete item.
		MessageItem item = null ;
		
		//判断是否是自己发给自己的消息  如果是则修改其localMsgType
		if(msg.messageSessionType == EMessageSessionType.P2P && 
				msg.receiverId == UserManager.getInstance().getCurrUserID() &&
				msg.senderId == UserManager.getInstance().getCurrUserID() &&
				msg.messageSessionType == EMessageSessionType.P2P &&
				(msg.localMsgType == ChatSessionMessage.LOCAL_MSG_TYPE_SEND || msg.localMsgType == ChatSessionMessage.LOCAL_MSG_TYPE_RECEIVE)){
			
			// For a self-to-self P2P message in the send or receive state, a copy that came from a
			// PC is shown as received and any other as sent. The field is overwritten on msg, so
			// later calls see the rewritten direction.
			if(msg.CheckIsFromPC()){
				msg.localMsgType = ChatSessionMessage.LOCAL_MSG_TYPE_RECEIVE;//接收进来的消息
			}else{
				msg.localMsgType = ChatSessionMessage.LOCAL_MSG_TYPE_SEND;//发送出去的消息

			}
		}

		if(msg.localMsgType == ChatSessionMessage.LOCAL_MSG_TYPE_SEND){//发送出去的消息
			//声音消息
			if(msg.contentType == EContentType.Sound){
				item = new SoundItemSend(context);
			}//图文消息 图片放在前面
			else if(msg.contentType == EContentType.PicText || msg.contentType == EContentType.Reply){
				// The unchecked cast assumes contentObjList holds MessageResPTMsg. Exactly one
				// entry of type 1 gives a picture row and one entry of any other type gives a text
				// row. Zero or several entries, for example 3, give the multi picture-text row.
				List<MessageResPTMsg> ptInfoList = (List<MessageResPTMsg>)msg.contentObjList;
				if(ptInfoList.size()==1){
					if(ptInfoList.get(0).type == 1){
						item = new PicItemSend(context);
					}else{
						item = new TextItemSend(context);
					}
				}
				else{
					item = new MultiTPItemSend(context);
				}
			}//名片消息
			else if(msg.contentType == EContentType.UrlCard){//卡片发送的消息
				item = new CardItemSend(context);
			}//文件消息
			else if(msg.contentType == EContentType.File){
				item = new FileItemSend(context);
			}
			else if(msg.contentType == EContentType.RedPacket){ //红包
				item = new RedPacketItemSend(context);
			}
			else if(msg.contentType == EContentType.Location){ //位置
				item = new LocationMsgItemSend(context);
			}
			else{ //不能展示的内容（聊天记录、视频、群名片等）
				// Sent content types not listed above, such as AppMsg, fall back to the
				// resource-error row.
				item = new ResErrorItem(context);
			}
		}
		else if(msg.localMsgType == ChatSessionMessage.LOCAL_MSG_TYPE_RECEIVE){//接收进来的消息
			//声音消息
			if(msg.contentType == EContentType.Sound){
				item = new SoundItemReceive(context);
			}//图文消息 图片放在前面
			else if(msg.contentType == EContentType.PicText || msg.contentType == EContentType.Reply){
				// Same list rule as the send branch, mapped to the receive classes.
				List<MessageResPTMsg> ptInfoList = (List<MessageResPTMsg>)msg.contentObjList;
				if(ptInfoList.size()==1){
					if(ptInfoList.get(0).type == 1){
						item = new PicItemReveive(context);
					}else{
						item = new TextItemReceive(context);
					}
				}
				else{
					item = new MultiTPItemReceive(context);
				}
			}//应用消息
			else if(msg.contentType == EContentType.AppMsg){
				//PAD采用PadAppMessageItem
				item = new PadAppMessageItem(context);
				
			}//名片消息
			else if(msg.contentType == EContentType.UrlCard){
				item = new CardItemReceive(context);
			}
			else if(msg.contentType == EContentType.RedPacket){ //红包
				item = new RedPacketItemReceive(context);
			}
			else if(msg.contentType == EContentType.Location){ //位置
				item = new LocationMsgItemReceive(context);
			}
			else if(msg.contentType == EContentType.File){
				item = new FileItemReceive(context);
			}//公共号消息
			else if(msg.contentObj instanceof MessageResPublicSrvMsg[]){
				// One element gives the single layout; any other length, including 0, gives the
				// multi layout.
				MessageResPublicSrvMsg[] msgsSrv = (MessageResPublicSrvMsg[])msg.contentObj;
				if(msgsSrv.length==1){
					item = new PublicServSingleContentItem(context);
				}
				else{
					item = new PublicServMultiContentItem(context);
				}
			}
			else{ //不能展示的内容
				item = new ResErrorItem(context);
			}
		}
		else if(msg.localMsgType == ChatSessionMessage.LOCAL_MSG_TYPE_RES_ERROR){//资源消息
			// A message already marked as a resource error gets the error row whatever its content
			// type.
			item = new ResErrorItem(context);
		}
		else{
			// Any other localMsgType value is drawn as an event row.
			item = new EventItem(context);
		}
		
		if(item!=null){
			// Every returned item gets the caller's handler, which it can use to post messages
			// back to the owner of the list.
			item.setHandler(handler);
		}
		
		return item;
	}
	
	/**
	 * 根据消息判断属于什么类型 便于ListView显示不同的条目
	 * @param msg
	 * @return
	 */
	public int getItemViewType(ChatSessionMessage msg){
		// Repeats getItem's self-message rewrite and its branch order exactly, so that a message
		// gets a type number matching the class getItem builds. A branch changed in only one of
		// the two methods could hand a recycled row of one class to a message that needs another.
		if(msg.receiverId == UserManager.getInstance().getCurrUserID() &&
				msg.senderId == UserManager.getInstance().getCurrUserID() &&
				msg.messageSessionType == EMessageSessionType.P2P &&
				(msg.localMsgType == ChatSessionMessage.LOCAL_MSG_TYPE_SEND || msg.localMsgType == ChatSessionMessage.LOCAL_MSG_TYPE_RECEIVE)){
			
			if(msg.CheckIsFromPC()){
				msg.localMsgType = ChatSessionMessage.LOCAL_MSG_TYPE_RECEIVE;//接收进来的消息
			}else{
				msg.localMsgType = ChatSessionMessage.LOCAL_MSG_TYPE_SEND;//发送出去的消息

			}
		
		}
		if(msg.localMsgType == ChatSessionMessage.LOCAL_MSG_TYPE_SEND){//发送出去的消息
			//声音消息
			if(msg.contentType == EContentType.Sound){
				return SupportedItemType.ITEM_SOUND_SEND.ordinal();
			}//图文消息
			else if(msg.contentType == EContentType.PicText || msg.contentType == EContentType.Reply){
				// Same single-entry, type-1 rule as getItem. An empty or multi-entry list maps to
				// ITEM_IM_MULTI_TP_SEND.
				List<MessageResPTMsg> ptInfoList = (List<MessageResPTMsg>)msg.contentObjList;
				if(ptInfoList.size()==1){
					if(ptInfoList.get(0).type == 1){
						return SupportedItemType.ITEM_PIC_SEND.ordinal();
					}
					else{
						return SupportedItemType.ITEM_TEXT_SEND.ordinal();
					}
				}
				else{
					return SupportedItemType.ITEM_IM_MULTI_TP_SEND.ordinal();
				}
			}//名片消息
			else if(msg.contentType == EContentType.UrlCard){//卡片发送的消息
				return SupportedItemType.ITEM_CARD_SEND.ordinal();
			}
			else if(msg.contentType == EContentType.RedPacket){ //红包
				return SupportedItemType.ITEM_REDPACKET_SEND.ordinal();
			}//位置
			else if(msg.contentType == EContentType.Location){ 
				return SupportedItemType.ITEM_LOCATION_SEND.ordinal();
			}
			else if(msg.contentType == EContentType.File){
				return SupportedItemType.ITEM_FILE_SEND.ordinal();
			}
			else{
				return SupportedItemType.ITEM_RES_ERROR.ordinal();
			}
		}
		else if(msg.localMsgType == ChatSessionMessage.LOCAL_MSG_TYPE_RECEIVE){//接收进来的消息
			//声音消息
			if(msg.contentType == EContentType.Sound){
				return SupportedItemType.ITEM_SOUND_RECEIVE.ordinal();
			}//图文消息
			else if(msg.contentType == EContentType.PicText || msg.contentType == EContentType.Reply){
				List<MessageResPTMsg> ptInfoList = (List<MessageResPTMsg>)msg.contentObjList;
				if(ptInfoList.size()==1){
					if(ptInfoList.get(0).type == 1){
						return SupportedItemType.ITEM_PIC_RECEIVE.ordinal();
					}else{
						return SupportedItemType.ITEM_TEXT_RECEIVE.ordinal();
					}
				}
				else{
					return SupportedItemType.ITEM_IM_MULTI_TP_RECEIVE.ordinal();
				}
			}//应用消息
			else if(msg.contentType == EContentType.AppMsg){
				return SupportedItemType.ITEM_APP_MESSAGE.ordinal();
			}//名片消息
			else if(msg.contentType == EContentType.UrlCard){
				return SupportedItemType.ITEM_CARD_RECEIVE.ordinal();
			}
			else if(msg.contentType == EContentType.RedPacket){ //红包
				return SupportedItemType.ITEM_REDPACKET_RECEIVE.ordinal();
			}//位置
			else if(msg.contentType == EContentType.Location){ 
				return SupportedItemType.ITEM_LOCATION_RECEIVE.ordinal();
			}
			else if(msg.contentType == EContentType.File){
				return SupportedItemType.ITEM_FILE_RECEIVE.ordinal();
			}//公共号消息
			else if(msg.contentObj instanceof MessageResPublicSrvMsg[]){
				// A length of 1 gives the single layout, and any other length, including 0, gives
				// the multi layout, matching getItem.
				MessageResPublicSrvMsg[] msgsSrv = (MessageResPublicSrvMsg[])msg.contentObj;
				if(msgsSrv.length==1){
					return SupportedItemType.IIEM_SERV_SINGLE_TP.ordinal();
				}
				else{
					return SupportedItemType.ITEM_SERV_MULTI_TP.ordinal();
				}
			}
			else{
				return SupportedItemType.ITEM_RES_ERROR.ordinal();
			}
		}
		else if(msg.localMsgType == ChatSessionMessage.LOCAL_MSG_TYPE_RES_ERROR){//资源消息
			return SupportedItemType.ITEM_RES_ERROR.ordinal();
		}
		else{
			// Matches getItem's fallback to EventItem for every other localMsgType.
			return SupportedItemType.ITEM_EVENT.ordinal();
		}
	}
	
}
