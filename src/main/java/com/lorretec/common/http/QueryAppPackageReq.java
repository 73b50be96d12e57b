/*
 * Request for app package records; the reply goes to QueryAppPackageResp.
 */
package com.lorretec.common.http;

public class QueryAppPackageReq extends Req{

    public QueryAppPackageReq() {
        super();
        this.url = "appManager/queryAppPackage/";
        this.rspClass = QueryAppPackageResp.class;
    }
}
