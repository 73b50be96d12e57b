/*
 * Request for the user's app list; the reply goes to GetAppListResp.
 */
package com.lorretec.common.http;

public class GetAppListReq extends Req {

    public GetAppListReq() {
        super();
        this.url = "appManager/getUserAppList6/";
        this.rspClass = GetAppListResp.class;
    }
}
