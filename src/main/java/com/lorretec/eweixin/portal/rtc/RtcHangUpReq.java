/*
 * Request for the rtc/hangup endpoint, paired with RtcHangUpRsp, that carries a room ID, the
 * acting user's ID and a receiver ID under the server's parameter names.
 */
package com.lorretec.eweixin.portal.rtc;

import com.lorretec.eweixin.portal.messageStack.Req;

public class RtcHangUpReq extends Req {

	public RtcHangUpReq(){
		url="rtc/hangup";
		rspClass=RtcHangUpRsp.class;
	}
	public void setRoomId(int roomId){
		setParam("roomId", roomId);
	}

	public void setActionUserID(int actionUserID) {
		setParam("actionUserId", actionUserID);
	}

	public void setReceiverID(int receiverID){
		setParam("receiverId",receiverID);
	}

}
