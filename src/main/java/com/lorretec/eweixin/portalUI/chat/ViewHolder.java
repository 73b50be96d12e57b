/*
 * Plain holder grouping one chat message row's views: name and time labels, avatar, content
 * containers, plus an isAdded flag.
 */
package com.lorretec.eweixin.portalUI.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**   绑定加速显示的类
 */
class ViewHolder{
	public TextView name;							// 消息收发人的名称
	public TextView time;							// 消息时间

	public ImageView head_pic;						// 消息收发人的头像
	
	public View contentRoot;
	public LinearLayout contentLine;
	
	public boolean isAdded ;
}
