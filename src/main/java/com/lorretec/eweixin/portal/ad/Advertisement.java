package com.lorretec.eweixin.portal.ad;


public class Advertisement {
    public int id;
    public String local_path;
    public int interval;
    public String page_url;

}
