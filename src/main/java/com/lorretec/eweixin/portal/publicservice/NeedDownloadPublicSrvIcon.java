/*
 * Pending icon download for one service, kept in need_download_public_srv_icon.
 */
package com.lorretec.eweixin.portal.publicservice;


public class NeedDownloadPublicSrvIcon {
    public int sid;
    public String download_url;
    public int update_time;

}
