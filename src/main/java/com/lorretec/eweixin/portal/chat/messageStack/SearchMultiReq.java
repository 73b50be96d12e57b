/*
 * Builds one request to "search/search.ajax" that searches messages, groups and files together,
 * with SearchMultiRsp parsing the reply. Each setter adds one parameter: language, count, keyword
 * and a separate id list for each kind of result.
 */
package com.lorretec.eweixin.portal.chat.messageStack;

import com.lorretec.eweixin.portal.messageStack.Req;

public class SearchMultiReq extends Req{
    
    public SearchMultiReq(){
        url = "search/search.ajax";
        rspClass = SearchMultiRsp.class;
    }

    public void setLang(int lang){
        setParam("lan",lang);
    }
    
    public void setCount(int count){
        setParam("count",count);
    }
    
    public void setKeyword(String keyword){
        setParam("keyWord",keyword);
    }
    
    public void setSessionList(Integer[] sessionIds){
        setParam("sessionList",sessionIds);
    }

    /**
     * Despite the parameter name, these ids are sent as "groupList".
     */
    public void setGroupIds(Integer[] sessionIds){
        setParam("groupList",sessionIds);
    }

    public void setFileSessionList(Integer[] sessionIds){
        setParam("fSessionList",sessionIds);
    }
}
