package com.lorretec.eweixin.portal.ad;

/** A start-up advertisement: its picture on the device, how long it shows and its page. */
public class Advertisement {
    public int id;
    public String local_path;
    public int interval;
    public String page_url;
}
