/*
 * Request for the rtc/resetOngoing endpoint, paired with RtcResetOnGoingRsp; its setters store the
 * room ID and acting user ID under roomId and actionUserId.
 */
package com.lorretec.eweixin.portal.rtc;

import com.lorretec.eweixin.portal.messageStack.Req;

/**
 * 重置房间通话中状态的请求
 */
public class RtcResetOnGoingReq extends Req {

	public RtcResetOnGoingReq(){
		url="rtc/resetOngoing";
		rspClass=RtcResetOnGoingRsp.class;
	}
	
	/**
	 * @param roomId  房间id
	 */
	public void setRoomId(int roomId){
		setParam("roomId", roomId);
	}
	
	/**
	 * @param actionUserID 操作者用户id
	 */
	public void setActionUserID(int actionUserID) {
		setParam("actionUserId", actionUserID);
	}
	
}
