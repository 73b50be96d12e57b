/*
 * Serializable value holder for one kan. It holds the id, title, raw attachment text, creator and
 * creation time, state, index and count fields, a receiver summary, the linked message session and
 * message ids, two flags, and resList, a list of resource strings. Every field is public and also
 * has a plain setter and getter, so it can be filled one field at a time.
 */
package com.lorretec.eweixin.portal.kan.vo;


public class KanInfo implements java.io.Serializable {
    public int kanId;
    public String title;
    /**
     * attachment keeps the raw stored text. Nothing in this class derives resList from it, so the
     * two are set separately and can disagree.
     */
    public String attachment;
    public int creater;
    public long createTime;
    public int state;
    public int maxIndex;
    public int availableCommentCount;
    public int receiverCount;
    public String receiverSummary;
    public int relativeMessageSessionId;
    public int relativeMessageId;
    /**
     * confirmed is false until it is set.
     */
    public boolean confirmed;
    public boolean receiverIncludeCreater;
    /**
     * resList has the same shape as the list KanResDao.getKanResLast returns. It is null until
     * set.
     */
    public java.util.List<String> resList;

    /**
     * The list is stored by reference, so later changes to the caller's list show through here.
     */
    public void setResList(java.util.List<String> resList) {
        this.resList = resList;
    }

    /**
     * Returns the stored list itself, not a copy, or null if it was never set.
     */
    public java.util.List<String> getResList() {
        return resList;
    }

    public void setKanId(int kanId) {
        this.kanId = kanId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setCreater(int creater) {
        this.creater = creater;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setMaxIndex(int maxIndex) {
        this.maxIndex = maxIndex;
    }

    public void setAvailableCommentCount(int availableCommentCount) {
        this.availableCommentCount = availableCommentCount;
    }

    public void setReceiverCount(int receiverCount) {
        this.receiverCount = receiverCount;
    }

    public void setReceiverSummary(String receiverSummary) {
        this.receiverSummary = receiverSummary;
    }

    public void setRelativeMessageSessionId(int relativeMessageSessionId) {
        this.relativeMessageSessionId = relativeMessageSessionId;
    }

    public void setRelativeMessageId(int relativeMessageId) {
        this.relativeMessageId = relativeMessageId;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public void setReceiverIncludeCreater(boolean receiverIncludeCreater) {
        this.receiverIncludeCreater = receiverIncludeCreater;
    }

    public int getKanId() {
        return kanId;
    }

    public String getTitle() {
        return title;
    }

    public String getAttachment() {
        return attachment;
    }

    public int getCreater() {
        return creater;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getState() {
        return state;
    }

    public int getMaxIndex() {
        return maxIndex;
    }

    public int getAvailableCommentCount() {
        return availableCommentCount;
    }

    public int getReceiverCount() {
        return receiverCount;
    }

    public String getReceiverSummary() {
        return receiverSummary;
    }

    public int getRelativeMessageSessionId() {
        return relativeMessageSessionId;
    }

    public int getRelativeMessageId() {
        return relativeMessageId;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public boolean isReceiverIncludeCreater() {
        return receiverIncludeCreater;
    }
}
