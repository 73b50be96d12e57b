/*
 * Request for an app's logo; the reply goes to GetAppLogoResp.
 */
package com.lorretec.common.http;

public class GetAppLogoReq extends Req {

    public GetAppLogoReq() {
        super();
        this.url="appManager/getAppLogo/";
        this.rspClass = GetAppLogoResp.class;
    }
}
