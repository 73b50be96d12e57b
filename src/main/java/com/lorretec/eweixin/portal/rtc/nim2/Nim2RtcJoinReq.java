/*
 * Request for rtc/join paired with Nim2RtcJoinRsp; it has no setters, so joinRoom adds every
 * parameter through setParam.
 */
package com.lorretec.eweixin.portal.rtc.nim2;

import com.lorretec.eweixin.portal.messageStack.Req;

/**
 * 
 * 加入rtc房间请求
 *
 */
public class Nim2RtcJoinReq extends Req{

	
	Nim2RtcJoinReq(){
		url="rtc/join";
		rspClass=Nim2RtcJoinRsp.class;
	}
}
