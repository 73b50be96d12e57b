/*
 * Builds a message search request for the "search/messageSearch.ajax" endpoint, with
 * SearchChatMsgRsp set to parse the reply; setters add count, session ids and keyword as
 * parameters.
 */
package com.lorretec.eweixin.portal.chat.messageStack;

import com.lorretec.eweixin.portal.messageStack.Req;

public class SearchChatMsgReq extends Req{
    public SearchChatMsgReq(){
        url = "search/messageSearch.ajax";
        rspClass = SearchChatMsgRsp.class;
    }
    public void setCount(int count){
        setParam("count",count);
    }
    
    public void setSessionList(Integer[] sessionList){
        setParam("sessionList",sessionList);
    }
    
    public void setKeyword( String keyword){
        setParam("keyWord",keyword);
    }
    
}
