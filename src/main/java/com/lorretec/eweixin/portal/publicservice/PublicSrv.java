/*
 * One public service, as read from and written to the public_srv table.
 */
package com.lorretec.eweixin.portal.publicservice;


public class PublicSrv implements java.io.Serializable {
    public String name;
    public String descs;
    public String appId;
    public int sid;
    public boolean isForce;

}
