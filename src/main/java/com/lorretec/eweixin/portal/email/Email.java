package com.lorretec.eweixin.portal.email;

import java.util.List;

public class Email implements java.io.Serializable {
    public static enum Status {
        READ, UNREAD
    }
    public String from;
    public String subject;
    public String uid;
    public String importantFlag;
    public long sendTime;
    public String contentUrl;
    public String status;
    public int attachmentCount;
    public String[] summary;
    public String recList;
    public String cCList;
    public List<Attachment> attachmentList;

    public String getRecList() {
        return recList;
    }

    public String getCCList() {
        return cCList;
    }

    public List<Attachment> getAttachmentList() {
        return attachmentList;
    }
}
