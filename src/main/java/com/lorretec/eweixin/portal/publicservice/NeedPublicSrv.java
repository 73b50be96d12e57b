/*
 * Pending detail fetch for one service; UpdatePublicSrvThread takes the newest row.
 */
package com.lorretec.eweixin.portal.publicservice;


public class NeedPublicSrv {
    public int sid;
    public int update_time;

}
