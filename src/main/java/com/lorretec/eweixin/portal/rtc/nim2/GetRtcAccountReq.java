/*
 * Request for the rtc/account endpoint, answered by GetRtcAccountRsp; setUserId sends the user
 * whose RTC account is wanted.
 */
package com.lorretec.eweixin.portal.rtc.nim2;

import com.lorretec.eweixin.portal.messageStack.Req;

public class GetRtcAccountReq extends Req{
	
	public GetRtcAccountReq(){
		url="rtc/account";
		rspClass=GetRtcAccountRsp.class;
	}
	/**
	 * 用户id
	 * @param userId
	 */
	public void setUserId(int userId){
		setParam("userId", userId);
	}
}
