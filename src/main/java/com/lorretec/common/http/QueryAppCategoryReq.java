/*
 * Request for the app category list; the reply goes to QueryAppCategoryResp.
 */
package com.lorretec.common.http;

public class QueryAppCategoryReq extends Req {

    public QueryAppCategoryReq() {
        super();
        this.url = "appManager/queryAppCategory/";
        this.rspClass = QueryAppCategoryResp.class;
    }
}
