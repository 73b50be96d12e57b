/*
 * Builds a file search request for "search/fileSearch.ajax", answered by SearchFileRsp, carrying
 * count, keyword and the sessions to search.
 */
package com.lorretec.eweixin.portal.chat.messageStack;

import com.lorretec.eweixin.portal.messageStack.Req;

public class SearchFileReq extends Req{
    public SearchFileReq(){
        url = "search/fileSearch.ajax";
        rspClass = SearchFileRsp.class;
    }
    public void setCount(int count){
        setParam("count",count);
    }
    
    public void setSessionList(Integer[] sessionList){
        // Unlike the message search, the session ids go under the "fSessionList" key.
        setParam("fSessionList",sessionList);
    }
    
    public void setKeyword( String keyword){
        setParam("keyWord",keyword);
    }
}
