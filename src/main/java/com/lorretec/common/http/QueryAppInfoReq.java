/*
 * Request for detailed app information; the reply goes to QueryAppInfoResp.
 */
package com.lorretec.common.http;

public class QueryAppInfoReq extends Req {

    public  QueryAppInfoReq() {
        super();
        this.url = "appManager/queryAppInfo6e/";
        this.rspClass = QueryAppInfoResp.class;
    }
}
