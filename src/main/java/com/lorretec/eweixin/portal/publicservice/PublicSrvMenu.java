package com.lorretec.eweixin.portal.publicservice;


public class PublicSrvMenu {
    public String level;
    public String showText;
    public int type;
    public String value;

}
