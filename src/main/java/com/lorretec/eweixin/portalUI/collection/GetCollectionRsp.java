/*
 * Turns the server's reply to a saved-messages request into CollectionMsg objects. parse reads the
 * status fields from the top-level map and passes the data array, when present, to parseData.
 * parseData builds one message per entry and appends it to the public list.
 */
package com.lorretec.eweixin.portalUI.collection;

import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.messageStack.Rsp;

import java.util.ArrayList;
import java.util.Map;

public class GetCollectionRsp extends Rsp {

    static final String            TAG                      = "GetCollectionRsp";


	/**
	 * Filled by parseData and never cleared, so parsing twice into the same object piles up
	 * entries.
	 */
	public ArrayList<CollectionMsg>   mCollectionMsgList = new ArrayList<CollectionMsg>();




	@Override
	public void parse(String jsonStr) throws Exception {

        Log.error(TAG, "待办数据返回的json串 = " + jsonStr);
        Map<String, Object> resultMap = JSONParser.parse(jsonStr);
        // The status code must come back as an Integer, or the cast throws out of parse.
        errorCode = (Integer) resultMap.get("retCode");
        errMsg = (String) resultMap.get("error");
        // A reply without data still sets errorCode and errMsg and leaves the list empty.
        if (resultMap.get("data") != null) {
            parseData(resultMap.get("data"));
        }
		
	}
	@Override
	public void parseData(Object data) {
        // The data is expected as an array of maps, one per saved message.
        Object[] resultMapList = (Object[]) data;
        for(int i = 0 ;i< resultMapList.length;i++){
        	Map<String,Object> msgMap = (Map<String,Object>) resultMapList[i];
        	CollectionMsg msg = new CollectionMsg();
        	msg.setMsgId((String) msgMap.get("msgId"));
        	msg.setId((Integer)msgMap.get("id"));
        	// The numeric contentType is mapped to an enum constant by EContentType's own
        	// valueOf(Integer).
        	msg.setContentType(EContentType.valueOf((Integer)msgMap.get("contentType")))  ;
        	msg.setContent((String)msgMap.get("content"));
        	msg.setSender((Integer)msgMap.get("sender"));
        	msg.setSenderName((String)msgMap.get("senderName"));
        	msg.setSource((String)msgMap.get("source"));
        	// Going through String.valueOf lets an Integer, a Long or a numeric string be parsed;
        	// for example 42 becomes "42" and then 42L.
        	msg.setLastUpdate(Long.parseLong(String.valueOf(msgMap.get("lastUpdate"))));
        	mCollectionMsgList.add(msg);
        }
        		
	}
}
