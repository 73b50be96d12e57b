/*
 * Holds one image or video message's fields and turns its send time into a timeline label. getDate
 * passes the time to formatData, which returns a year-month string or, for the current month, a
 * "this week" or "this month" label.
 */
package com.lorretec.eweixin.portal.chat.chatinfo;

import android.content.Context;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.eweixin.portal.chat.MessageRes;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 图片或视频消息信息
 */
public class PhotoInfo {
	/**
	 * Send time in seconds; formatData multiplies it by 1000 before building a Date.
	 */
	public long time;
	public String previewData;
	public boolean isVideo=false;
	public int type=0;
	
	/**视频时长**/
	public int second;
	/**视频大小**/
	public String videoSize;
	/**视频宽**/
	public int videoWidth;
	/**视频高**/
	public int videoHeight;
	public String videoType;
	public MessageRes res;
	public int localMsgId;
	
	/**
	 * 获取图片或视频的发送时间
	 */
	public String getDate(){
		return formatData(time);
	}

	public static String formatData(long time){
		// The label strings come from the current activity, so one must exist when a time in the
		// current month is formatted.
		Context ctx = ActivityManager.getInstance().getCurrActivity();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
		String date =  format.format(new Date(time*1000));
		// Equal year-month text for the message and for now selects the finer labels; otherwise
		// the year-month string is returned.
		if(date.equals(format.format(new Date(System.currentTimeMillis())))){
			//如果是本月
			Calendar cal1 = new Calendar.Builder().setInstant(time*1000).build();
			Calendar cal2 = new Calendar.Builder().setInstant(System.currentTimeMillis()).build();
			// Weeks are compared only after the month matched, so equal WEEK_OF_YEAR means the
			// same week of the current month.
			if(cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR)){
				//是同一周
				date = ctx.getString(R.string.m00_timeline_this_week);
			}else{
				date = ctx.getString(R.string.m00_timeline_this_month);
			}
		}
		return date;
	}
}
