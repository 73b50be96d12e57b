package com.lorretec.eweixin.portal.email;


public class Attachment implements java.io.Serializable {
    public String mimeType;
    public String url;
    public String filename;
    public Integer size;
    public String name;

}
