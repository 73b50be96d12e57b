/*
 * Request for the rtc/reject endpoint, paired with RtcRejectRsp, whose setters put the room ID,
 * acting user ID and acting device type under roomId, actionUserId and actionDeviceType.
 */
package com.lorretec.eweixin.portal.rtc;

import com.lorretec.eweixin.portal.messageStack.Req;

public class RtcRejectReq extends Req {

	public RtcRejectReq(){
		url="rtc/reject";
		rspClass=RtcRejectRsp.class;
	}
	 /**
	   * 房间ID，可以在创建房间时得到
	   * 
	   */
	public void setRoomId(int roomId){
		setParam("roomId", roomId);
	}

	/**
	 * 会议室操作者 用户ID，即当前登录用户的ID
	 */
	public void setActionUserID(int actionUserID) {
		setParam("actionUserId", actionUserID);
	}

	/**
	 * 会议室操作者设备类型
	 */
	public void setActionDeviceType(int actionDeviceType) {
		setParam("actionDeviceType", actionDeviceType);
	}
}
