package com.lorretec.eweixin.portalUI.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.MediaUtil;
import com.lorretec.eweixin.portal.BitmapUtil;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.MessageResDir;
import com.lorretec.eweixin.portal.chat.MessageResPTMsg;
import com.lorretec.eweixin.portal.chat.MessageResVideo;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;
import com.lorretec.eweixin.portalUI.chat.emoticon.EmoticonGifManager;
import com.lorretec.eweixin.portalUI.chat.gif.GifView;

import java.util.List;
import java.util.Map;

public class ForwardMsgDialog {
	private static final String TAG = "ForwardMsgDialog";
	private Context context;
	private View dialogView;
	private OnButtonListener listener;
	private OnTitleClickListener titleListener;
	String lastStr;
	PopupWindow alertWindow;
	private String title, message, sureBtnText;
	private boolean msgSingleLine = false;
	private String editText = "";
	private int editMaxLength = 2000;
	private EditText sendMessage;
	private RelativeLayout contentLayout;
	private RelativeLayout imgLayout;
	private ChatSessionMessage mForwardMsg;
	
	boolean showing;

	public ForwardMsgDialog(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * 设置标题
	 * @param title
	 */
	public void setTitle(String title){
		this.title = title;
	}
	
	/**
	 * 设置提示框内容
	 * @param message
	 */
	public void setMessage(String message){
		this.message = message;
	}
	
	/**
	 * 设置提示框内容
	 * @param message      提示内容
	 * @param singleLine   是否单行显示
	 */
	public void setMessage(String message, boolean singleLine){
		this.message = message;
		this.msgSingleLine = singleLine;
	}
	
	/**
	 * 需要转发的消息
	 * @param mForwardMsg
	 */
	public void setForwardMsg(ChatSessionMessage mForwardMsg){
		this.mForwardMsg = mForwardMsg;
	}
	
	/**
	 * 设置编辑框的默认内容
	 * @param editText
	 */
	public void setEditText(String editText){
		this.editText = editText;
	}
	
	/**
	 * 设置点击“确定”按钮的事件监听器
	 * @param listener
	 */
	public void setOnSureListener(OnButtonListener listener){
		this.listener = listener;
	}
	
	/**
	 * 记录“确定”按钮的文字（当前未使用）
	 * @param sureBtnText
	 */
	public void setSureBtnText(String sureBtnText){
		this.sureBtnText = sureBtnText;
	}
	
	/**
	 * 设置点击title的事件监听器
	 * @param listener
	 */
	public void setTitleListener(OnTitleClickListener listener){
		this.titleListener = listener;
	}

	/**
	 * 创建并显示对话框
	 * @param button
	 */
	public PopupWindow show(View button, boolean isSingle) {
		View alertDialog = View.inflate(context, R.layout.forward_dialog_layout, null);
		dialogView = alertDialog.findViewById(R.id.edit_image);
		TextView titleTV = (TextView) alertDialog.findViewById(R.id.exitBtn1);
		TextView msgTV = (TextView)alertDialog.findViewById(R.id.encode_failed);
		Button sureBtn = (Button) alertDialog.findViewById(R.id.all_groups_layout);
		Button cancelBtn = (Button) alertDialog.findViewById(R.id.xlistview_header_hint_textview);
		View v_line = alertDialog.findViewById(R.id.txtLoding);
		sendMessage = (EditText) alertDialog.findViewById(R.id.emoticon_id_tag_pageset);//编辑框
		contentLayout = (RelativeLayout) alertDialog.findViewById(R.id.more_setting);//第一个转发的消息内容布局
		imgLayout  = (RelativeLayout)alertDialog.findViewById(R.id.circle_line);//图片布局
		SpannableString sp = FaceModule.convertStringNew(context, editText);//转换表情
		sendMessage.setText(sp);
		sendMessage.setVisibility(View.VISIBLE);
		//编辑框监听
		sendMessage.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String str = s.toString();// 每次输入后都重新查找表情
				if (str.equals(lastStr)) {
					return;
				}
				lastStr = str;
				int priorCursorPosition = FaceModule.getCursorIndex(sendMessage);// 先记录下当前光标的位置
				SpannableString sp = FaceModule.convertStringNew(context, str);
				sendMessage.setText(sp);// 临时替换输入的表情代码
				FaceModule.moveCursorToIndex(sendMessage, priorCursorPosition);// 将光标重新补回原位
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String editable = s.toString().trim();
				if(editable.length() > editMaxLength){
					String validMsg = editable.substring(0, editMaxLength);
					int textCount = validMsg.length();
					sendMessage.setText(validMsg);
					sendMessage.setSelection(textCount); 			
				}
			}
		});
		
		drawContentLayout(alertDialog);
        if(isSingle){  //是否显示单个按钮
        	sureBtn.setHeight((int)(float)AndroidUtil.dip2px(context, 40));
        	sureBtn.setBackgroundResource(R.drawable.single_btn_corner_right);
        	cancelBtn.setVisibility(View.GONE);
        	v_line.setVisibility(View.GONE);
		}else{
			v_line.setVisibility(View.VISIBLE);
			cancelBtn.setVisibility(View.VISIBLE);
		}
		msgTV.setText(Html.fromHtml(message == null ? "" : message));//提示框内容
		if (TextUtils.isEmpty(message)) {
			msgTV.setVisibility(View.GONE);
		}
		titleTV.setText(title);
		
		if (alertWindow == null) {
			alertWindow = new PopupWindow(alertDialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
		} else if (!alertWindow.isShowing()) {
			alertWindow.setContentView(alertDialog);
		}
		if (alertWindow.isShowing()) {
			return alertWindow;
		}
		sureBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSoftInputKeyboard();
				alertWindow.dismiss();
				if(listener != null){
					listener.onSureClick(sendMessage.getText().toString().trim());
				}
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSoftInputKeyboard();
				if(listener != null){
					listener.onCancelClick();
				}
				alertWindow.dismiss();
			}
		});
		
		alertWindow.setFocusable(true);
		alertWindow.setOutsideTouchable(true);
		if (!alertWindow.isShowing()) {
			alertWindow.showAtLocation(button, Gravity.CENTER, 0, 0);
		}
		return alertWindow;
	}
	
	/*
	 * 设置消息内容
	 */
	private void drawContentLayout(View rootView) {
		TextView showTV = (TextView) rootView.findViewById(R.id.new_app_flag);//消息内容展示view
		ImageView img = (ImageView) rootView.findViewById(R.id.forget_password);//图片imageview
		GifView gifView = (GifView) rootView.findViewById(R.id.app_list);//gif图
		TextView durationTV = (TextView) rootView.findViewById(R.id.video_duration);//视频时长
		if(null == mForwardMsg) return;
		String msgContent = "";
		if (!TextUtils.isEmpty(mForwardMsg.data3)) {
			msgContent = mForwardMsg.data3;
		}else {
			msgContent = mForwardMsg.content;
		}
		int msgType = mForwardMsg.contentType.value();
		String txt = "";
		Map<String, Object> jsonMap;
		try {
			jsonMap = JSONParser.parse(msgContent);
		} catch (Exception e) {
			Log.error("ChatModule", "", e);
			return;
		}
		
		// 以文字摘要展示的消息类型
		if (msgType == 0 || msgType == 3 || msgType == 7 || msgType == 10
				|| msgType == 14 || msgType == 15 || msgType == 17 || msgType == 18) {
			if (msgType == 3) {//文件
				txt = context.getString(R.string.m02_last_msg_hint_file) + FileUtil.ensureFileNameLength((String) jsonMap.get("filename"));
			} else if (msgType == 18) {//文件夹
				MessageResDir res = (MessageResDir)mForwardMsg.contentObjList;
				txt = context.getString(R.string.m02_last_msg_hint_file) + FileUtil.ensureFileNameLength(res.rootDir.fileName);
			}else if (msgType == 7) {//位置
				txt = context.getString(R.string.m02_last_msg_hint_location) + (String) jsonMap.get("address");
			}
			else if(msgType == 10){//转发网址
				txt = context.getString(R.string.m02_notification_hint_urlcard) + (String) jsonMap.get("title");
			}else if(msgType == 14){//群分享卡片
				txt = context.getString(R.string.m02_notification_hint_groupshare) + (String) jsonMap.get("groupName");
			}else if(msgType == 15){//消息记录卡片
				txt = context.getString(R.string.m02_last_msg_hint_chatrecord);
				EMessageSessionType msgSession = EMessageSessionType.valueOf((Integer)jsonMap.get("sessionType"));
				String senderName = (String)jsonMap.get("senderName");
				String typeName = (String)jsonMap.get("typeName");
				String showTitle = "";
				if (msgSession == EMessageSessionType.P2P) {
					showTitle = context.getString(R.string.m02_chatrecord_msg_title_p2p, senderName, typeName);
				}else if(msgSession == EMessageSessionType.Group
					   || msgSession == EMessageSessionType.Discuss){
					showTitle = context.getString(R.string.m02_chatrecord_msg_title_group_discuss, senderName);
				}
				txt += showTitle;
			}else if (msgType == 17) { // 日程/任务
				int bizType = (Integer) jsonMap.get("bizType");
				String bizTitle = (String) jsonMap.get("content");
				if (bizType == 1) {
					txt = context.getString(R.string.m02_last_msg_hint_biz_task);
				} else if (bizType == 2) {
					txt = context.getString(R.string.m02_last_msg_hint_biz_calendar);
				}
				txt += bizTitle;
			}
			showTV.setText(txt);
		} else if(msgType == 4 || msgType == 13){
			Object[] replyObj;
			if(msgType == 13){
				replyObj = (Object[])((Map)jsonMap.get("replyContent")).get("content");
			}else{
				replyObj = (Object[])jsonMap.get("content");
			}
			String showTxt = "", photoPath = "";
			for (Object object : replyObj) {
				Map<String, Object> map = (Map<String, Object>)object;
				int type = (Integer)map.get("type");
				if(type == 1){// 图片
					if(replyObj.length == 1){
						List<Object> list = (List<Object>) mForwardMsg.contentObjList;
						photoPath = ((MessageResPTMsg)list.get(0)).res.savePath;
						break;
					}else{
						showTxt += context.getString(R.string.m02_last_msg_hint_pic);		
					}
				}else if(type == 2){// @成员
					int callMemberID = (Integer)map.get("replyMemberID");
					String callMemberName = (String)map.get("replyMemberName");
					showTxt += "@" + callMemberName +"\u0001";
				}else{
					showTxt += (String)map.get("text");
				}
			}
			if(!TextUtils.isEmpty(showTxt)){//如果展示的内容不是纯图片
				imgLayout.setVisibility(View.GONE);
				showTV.setText(showTxt);
				return;
			}
			contentLayout.setVisibility(View.GONE);
			imgLayout.setVisibility(View.VISIBLE);
			if(!FileUtil.exist(photoPath)){
				Log.error("ChatModule", "imgPath not exist");
				return;
			}
			img.setImageBitmap(BitmapFactory.decodeFile(photoPath));
		} else if (msgType == 12
				|| msgType == 16
				|| msgType == 1) {
			contentLayout.setVisibility(View.GONE);
			imgLayout.setVisibility(View.VISIBLE);
			if (msgType == 12) {//图片
				MessageRes res = (MessageRes)mForwardMsg.contentObj;
				if (!FileUtil.exist(res.savePath)) {
					return;
				}
				res.mimeType = BitmapUtil.getBitmapFileExt(res.savePath).equals("gif") ? "image/gif" : "image/*";
				if("image/gif".equals(res.mimeType)){
					img.setVisibility(View.GONE);
					gifView.setVisibility(View.VISIBLE);
					EmoticonGifManager.getInstance().loadGif(res.savePath,gifView);
				}else{
					img.setVisibility(View.VISIBLE);
					img.setImageBitmap(BitmapFactory.decodeFile(res.savePath));
				}
			}else if (msgType == 16) {//视频
				MessageResVideo res = (MessageResVideo)mForwardMsg.contentObj;
				Bitmap bitmap = com.lorretec.common.util.BitmapUtil.Base64Str2Bitmap(res.previewData);
				int width = bitmap.getWidth(); 
			    int height = bitmap.getHeight();
			    float scale = height*1.0f/width;
			    ViewGroup.LayoutParams params = img.getLayoutParams();
			    if (height > width) {
			    	params.width = (int) (params.height / scale);
				}else {
					params.height = (int) (params.width * scale);
				}
			    img.setLayoutParams(params);
			    img.setImageBitmap(bitmap);
			    durationTV.setVisibility(View.VISIBLE);
			    durationTV.setText(MediaUtil.getVideoDuration(res.second*1000));
			}
		}else if (mForwardMsg.contentObjList instanceof Integer
		   && (Integer)mForwardMsg.contentObjList == -99){
			if("merge".equals(mForwardMsg.contentObj)){ //-----------合并转发
				txt = context.getString(R.string.m02_msg_control_merge_forward);
				EMessageSessionType msgSession = EMessageSessionType.valueOf((Integer)jsonMap.get("sessionType"));
				String senderName = (String)jsonMap.get("senderName");
				String typeName = (String)jsonMap.get("typeName");
				String showTitle = "";
				if (msgSession == EMessageSessionType.P2P) {
					showTitle = context.getString(R.string.m02_chatrecord_msg_title_p2p, senderName, typeName);
				}else if(msgSession == EMessageSessionType.Group
					   || msgSession == EMessageSessionType.Discuss){
					showTitle = context.getString(R.string.m02_chatrecord_msg_title_group_discuss, senderName);
				}
				txt = "[" + txt + "]" + showTitle;
			}else{ //--------逐条转发
				txt = context.getString(R.string.m02_msg_control_forward_one_by_one);
				int count = (Integer)mForwardMsg.contentObj;
				txt = "[" + txt + "]" + String.format(context.getString(R.string.m02_msg_control_forward_count_tip), count);
			}
			showTV.setText(txt);
		}
	}

	/**
	 * 隐藏输入框 主动
	 */
	public void hideSoftInputKeyboard() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(sendMessage.getWindowToken(),0);
	}

	public interface OnButtonListener{
		/**
		 * 点击“确定”时的回调
		 * @param edit
		 */
		public void onSureClick(String edit);
		
		/**
		 * 点击“取消”时的回调
		 */
		public void onCancelClick();
	}
	
	public interface OnTitleClickListener{
		void onClickTitle();
	}
	
}
