/*
 * Converts a response payload, an array of string-keyed maps, into CollectionMsg objects in array
 * order and publishes them as collectionList once the whole array is parsed. Each map value is
 * cast to the type its setter takes, so a value of another type throws ClassCastException.
 */
package com.lorretec.eweixin.portal.collect.msg;

import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.messageStack.Rsp;
import com.lorretec.eweixin.portalUI.collection.CollectionMsg;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchCollectionRsp extends Rsp{
	
	/**
	 * Replaced as a whole by each parseData call, never appended to.
	 */
	public List<CollectionMsg> collectionList;
	
	@Override
	public void parseData(Object data) {
		List<CollectionMsg> list = new ArrayList<CollectionMsg>();
		Map<String,Object> collectMap = null;
		// data must be an Object[]; an empty array gives an empty list.
		Object[] collectMaps = (Object[])data;
		for( int length = collectMaps.length, i = 0 ; i < length ; i ++ ){
			collectMap = (Map<String,Object>)collectMaps[ i ];
			CollectionMsg collection = new CollectionMsg();
			collection.setId( (Integer)collectMap.get( "id" ) );
			collection.setMsgId( (String)collectMap.get( "msgId" ) );
			collection.setContent( (String)collectMap.get( "content" ) );
			collection.setSender( (Integer)collectMap.get( "sender" ) );
			collection.setSenderName( (String)collectMap.get( "senderName" ) );
			collection.setSource( (String)collectMap.get( "source" ) );
			// contentType arrives as an Integer code and is mapped through EContentType.valueOf.
			collection.setContentType( EContentType.valueOf( ( Integer ) ( collectMap.get( "contentType" ) ) ) );
			collection.setLastUpdate( (Integer)collectMap.get( "lastUpdate" ) );
			list.add( collection );
		}
		// Assigned only after every entry parsed, so an exception mid-loop leaves the previous
		// list in place.
		this.collectionList = list;
	}
}
