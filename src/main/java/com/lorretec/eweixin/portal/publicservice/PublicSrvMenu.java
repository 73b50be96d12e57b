/*
 * One menu entry of a service, stored per sid and read sorted by level.
 */
package com.lorretec.eweixin.portal.publicservice;


public class PublicSrvMenu {
    public int level;
    public String showText;
    public int type;
    public String value;

}
