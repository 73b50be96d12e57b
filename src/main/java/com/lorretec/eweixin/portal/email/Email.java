/*
 * Serializable mail as the portal's mail list gives it; EmailDAO stores it whole as JSON and sets
 * status from a column of its own.
 */
package com.lorretec.eweixin.portal.email;

import java.util.ArrayList;
import java.util.List;

/** One mail of the user's inbox. */
public class Email implements java.io.Serializable {
    /**
     * The ordinal is what EmailDAO stores and reads back, so the order of these values must not
     * change.
     */
    public static enum Status {
        UNREAD, READ
    }

    public String uid;
    public String from;
    public String subject;
    public String summary;
    public String sendTime;
    public String contentUrl;
    /**
     * A new mail counts as unread unless its status is set otherwise.
     */
    public Status status = Status.UNREAD;
    public int importantFlag;
    public int attachmentCount;
    public List<String> recList = new ArrayList<String>();
    public List<String> ccList = new ArrayList<String>();
    public List<Attachment> attachmentList = new ArrayList<Attachment>();

    public List<String> getRecList() {
        return recList;
    }

    public List<String> getCCList() {
        return ccList;
    }

    public List<Attachment> getAttachmentList() {
        return attachmentList;
    }
}
