/*
 * Builds the group-search request: the constructor sets the endpoint path and SearchGroupRsp as
 * the reply type, and each setter stores one named request parameter.
 */
package com.lorretec.eweixin.portal.chatGroup.msg;

import com.lorretec.eweixin.portal.messageStack.Req;

/**
 * 搜索群组
 */
public class SearchGroupReq extends Req
{
    public SearchGroupReq()
    {
        url = "search/groupSearch.ajax";
        rspClass = SearchGroupRsp.class;
    }

    /**
     * 语言。0-简体中文；1-繁体中文；2-英文
     * @param lang
     */
    public void setLang(int lang)
    {
        // The key sent is "lan", not "lang".
        setParam("lan", lang);
    }

    /**
     * 返回搜索结果最大个数
     * @param count
     */
    public void setCount(int count)
    {
        setParam("count", count);
    }

    /**
     * 搜索关键字
     * @param keyword
     */
    public void setKeyword(String keyword)
    {
        setParam("keyWord", keyword);
    }

    /**
     * 我所有的群组Id列表（ JSon 字符串格式为 [12,55,44,567,34...]）
     * @param groupIds
     */
    public void setGroupIds(Integer[] groupIds)
    {
        setParam("groupList", groupIds);
    }
    
}
