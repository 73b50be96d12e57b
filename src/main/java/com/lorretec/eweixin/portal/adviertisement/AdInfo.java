/*
 * Holds one workspace slide: its id, state, update time, picture address, link, the place its
 * picture was saved, and whether that download worked. AdModule fills picSavePath and loadState
 * after downloading the picture.
 */
package com.lorretec.eweixin.portal.adviertisement;


public class AdInfo implements java.io.Serializable {
    public Integer id;
    public Integer state;
    public long lastUpdateTime;
    public String picUri;
    public String linkUrl;
    public String picSavePath;
    /**
     * AdModule sets loadState to 1 when the picture download returned 0, and to 0 otherwise.
     */
    public int loadState;

    public void setId(int id) {
        this.id = id;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setPicUri(String picUri) {
        this.picUri = picUri;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setPicSavePath(String picSavePath) {
        this.picSavePath = picSavePath;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    /**
     * These Integer overloads of setId and setState accept null, which the int versions cannot. id
     * and state stay null until one of the setters is called.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getId() {
        return id;
    }

    public String getPicSavePath() {
        return picSavePath;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public Integer getState() {
        return state;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getPicUri() {
        return picUri;
    }

    public int getLoadState() {
        return loadState;
    }
}
