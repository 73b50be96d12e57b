package com.lorretec.eweixin.portal.email;

/** An attachment of a mail; size is in KB. */
public class Attachment implements java.io.Serializable {
    public String name;
    public String filename;
    public String url;
    public String mimeType;
    public long size;
}
