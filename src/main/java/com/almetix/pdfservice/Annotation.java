/*
 * Parcelable annotation record whose setters discard their values and whose getters return fixed
 * results. Text getters return empty strings, the sound-format getters return 0, and getSoundData
 * returns a one-byte array. Nothing set can be read back, and writeToParcel writes nothing, so a
 * parcel built from it carries no annotation data. Page number, coordinates and size are passed as
 * Strings.
 */
package com.almetix.pdfservice;

import android.os.Parcel;
import android.os.Parcelable;

public class Annotation implements Parcelable {
    /**
     * Declared as CharSequence even though setCurDateTime takes a String. It returns an empty
     * string.
     */
    public CharSequence getCurDateTime() {
        return "";
    }

    public void setCurDateTime(String date) {
    }

    public String getAuthorName() {
        return "";
    }

    public void setAuthorName(String name) {
    }

    public String getAuthorId() {
        return "";
    }

    public void setAuthorId(String authorId) {
    }

    public String getAnnotId() {
        return "";
    }

    public void setAnnotId(String annotId) {
    }

    public void setAnnoContent(String annoContent) {
    }

    public String getAnnoContent() {
        return "";
    }

    /**
     * The setter takes an int while the getter returns a long. The value is not kept, so
     * getSoundChannels reports 0.
     */
    public void setSoundChannels(int channels) {
    }

    public long getSoundChannels() {
        return 0;
    }

    public void setSoundRate(int soundRate) {
    }

    public long getSoundRate() {
        return 0;
    }

    public void setSoundData(byte[] bytes) {
    }

    public byte[] getSoundData() {
        // Builds a new single-element array holding 1 on each call, so its length is 1, not 0.
        return new byte[] { 0x1 };
    }

    public void setSoundBitspersample(int samples) {
    }

    public long getSoundBitspersample() {
        return 0;
    }

    public void setPageNo(String curPageNum) {
    }

    public String getPageNo() {
        return "";
    }

    public void setCreateTime(String soundStartTime) {
    }

    public String getCreateTime() {
        return "";
    }

    public void setWidth(String str) {
    }

    public String getWidth() {
        return "";
    }

    public void setHeight(String str) {
    }

    public String getHeight() {
        return "";
    }

    public void writeToParcel(Parcel out, int flags) {

    }

    public String getUnType() {
        return "";
    }

    public void setUnType(String type) {

    }

    public void setX(String x) {
    }

    public String getX() {
        return "";
    }

    public void setY(String y) {
    }

    public String getY() {
        return "";
    }

    public String getStyleName() {
        return "";
    }

    public void setStyleName(String styleName) {
    }

    /**
     * Returns 0, meaning the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }
}
