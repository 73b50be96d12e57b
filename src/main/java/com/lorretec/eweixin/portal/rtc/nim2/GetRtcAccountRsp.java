/*
 * Turns the rtc/account reply map into an RtcAccount built from its rtcAccount and rtcToken
 * strings.
 */
package com.lorretec.eweixin.portal.rtc.nim2;

import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.messageStack.Rsp;
import com.lorretec.eweixin.portal.rtc.RtcAccount;

import java.util.Map;

public class GetRtcAccountRsp extends Rsp{

	private RtcAccount account;
	
	@Override
	public void parseData(Object respObj) {
		account = new RtcAccount();
		Map map = (Map<String,Object>)respObj;
		
		String accid = (String)map.get("rtcAccount");
		String token = (String)map.get("rtcToken");
		
		account.setRtcAccount(accid);
		account.setRtcToken(token);
		// The user ID comes from the current login, not from the reply or the request.
		account.setUserId(UserManager.getInstance().getCurrUserID());
	}
	
	public RtcAccount getAccount(){
		return account;
	}

}
