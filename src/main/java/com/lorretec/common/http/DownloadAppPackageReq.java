/*
 * Request for one app package download; its reply is parsed by DownloadAppPackageResp.
 */
package com.lorretec.common.http;

public class DownloadAppPackageReq extends Req{
    public DownloadAppPackageReq() {
        super();
        this.url="appManager/downloadAppPackage/";
        // HttpModule.call creates this class reflectively to hold the reply.
        this.rspClass = DownloadAppPackageResp.class;
    }


}
