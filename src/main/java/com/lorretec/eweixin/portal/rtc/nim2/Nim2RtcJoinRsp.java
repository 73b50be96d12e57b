/*
 * Reads the rtc/join reply: roomUUID, rtcRoomId read as a long through JSONParser.getComppatLong,
 * and the token inside the nested tokens map.
 */
package com.lorretec.eweixin.portal.rtc.nim2;

import com.lorretec.common.json.JSONParser;
import com.lorretec.eweixin.portal.messageStack.Rsp;

import java.util.Map;

/**
 * 
 * 加入rtc房间回复
 *
 */
public class Nim2RtcJoinRsp  extends Rsp{

	
	
	public String roomUUID;
	/**
	 * 	nim-rtc房间id
	 */
	public long rtcRoomId;
	public String token;

	@Override
	public void parseData(Object respObj) {
		Map map = (Map<String, Object>) respObj;

		roomUUID = (String) map.get("roomUUID");
		rtcRoomId = JSONParser.getComppatLong(map.get("rtcRoomId"));
		Map tokenMap = (Map<String, Object>) map.get("tokens");
		// Without a tokens map in the reply this lookup throws NullPointerException.
		token = (String) tokenMap.get("token");
	}

}
