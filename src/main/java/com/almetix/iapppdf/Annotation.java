/*
 * A value object that crosses Parcel boundaries, for example in Intent extras, so it can be sent
 * between components. Parcelable support reads the fields in the constructor and writes them in
 * writeToParcel, which must use exactly the same order and types. CREATOR rebuilds instances from
 * a Parcel. Every other method is a plain getter or setter, with no checks or conversions.
 */
package com.almetix.iapppdf;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A note as the app hands it around: kind (styleName), place and size as text in PDF user space,
 * 1-based page number, author, times, ids, content, and for a sound note its samples.
 */
public class Annotation implements Parcelable {
    private String styleName;
    /**
     * Page number held as text; callers parse it.
     */
    private String pageNo;
    private String x;
    private String y;
    private String width;
    private String height;
    private String showWidth;
    private String showHeight;
    private String rotate;
    private String authorName;
    private String createTime;
    private String curDateTime;
    private String annotId;
    private String uniqueName;
    private String annotInfo;
    private String annoContent;
    /**
     * Kept as text and carried through the Parcel unchanged, like the other string fields.
     */
    private String unType;
    /**
     * With soundChannels and soundBitspersample, describes the format of the bytes in soundData;
     * all three are zero unless set.
     */
    private long soundRate;
    private long soundChannels;
    private long soundBitspersample;
    /**
     * Font size and colour of the note's text, zero unless set.
     */
    private int annotFontSize;
    private int annotFontColor;
    /**
     * Null unless set; a null array survives the Parcel round trip, because writeByteArray marks
     * it and createByteArray returns null again.
     */
    private byte[] soundData;

    public Annotation() {
    }

    /**
     * Reads 17 strings, 3 longs, 2 ints and the byte array in the order writeToParcel wrote them.
     * Adding, removing or reordering a field in only one of the two methods shifts every later
     * value and corrupts the object.
     */
    protected Annotation(Parcel in) {
        styleName = in.readString();
        pageNo = in.readString();
        x = in.readString();
        y = in.readString();
        width = in.readString();
        height = in.readString();
        showWidth = in.readString();
        showHeight = in.readString();
        rotate = in.readString();
        authorName = in.readString();
        createTime = in.readString();
        curDateTime = in.readString();
        annotId = in.readString();
        uniqueName = in.readString();
        annotInfo = in.readString();
        annoContent = in.readString();
        unType = in.readString();
        soundRate = in.readLong();
        soundChannels = in.readLong();
        soundBitspersample = in.readLong();
        annotFontSize = in.readInt();
        annotFontColor = in.readInt();
        // Last in the Parcel; a new field should be added after it in both methods.
        soundData = in.createByteArray();
    }

    /**
     * The write order here is the contract that the Parcel constructor relies on; flags are
     * ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed and are read back as null.
        dest.writeString(styleName);
        dest.writeString(pageNo);
        dest.writeString(x);
        dest.writeString(y);
        dest.writeString(width);
        dest.writeString(height);
        dest.writeString(showWidth);
        dest.writeString(showHeight);
        dest.writeString(rotate);
        dest.writeString(authorName);
        dest.writeString(createTime);
        dest.writeString(curDateTime);
        dest.writeString(annotId);
        dest.writeString(uniqueName);
        dest.writeString(annotInfo);
        dest.writeString(annoContent);
        dest.writeString(unType);
        dest.writeLong(soundRate);
        dest.writeLong(soundChannels);
        dest.writeLong(soundBitspersample);
        dest.writeInt(annotFontSize);
        dest.writeInt(annotFontColor);
        dest.writeByteArray(soundData);
    }

    /**
     * 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable; the system uses it to rebuild instances.
     */
    public static final Creator<Annotation> CREATOR = new Creator<Annotation>() {
        @Override
        public Annotation createFromParcel(Parcel in) {
            return new Annotation(in);
        }

        @Override
        public Annotation[] newArray(int size) {
            // Filled with nulls, as Parcelable array creation expects.
            return new Annotation[size];
        }
    };

    public String getStyleName() {
        return styleName;
    }

    /**
     * Stored as given; no style value is checked.
     */
    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    /**
     * The value is 1-based, as set by callers; there is no conversion here.
     */
    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getShowWidth() {
        return showWidth;
    }

    public void setShowWidth(String showWidth) {
        this.showWidth = showWidth;
    }

    public String getShowHeight() {
        return showHeight;
    }

    public void setShowHeight(String showHeight) {
        this.showHeight = showHeight;
    }

    public String getRotate() {
        return rotate;
    }

    public void setRotate(String rotate) {
        this.rotate = rotate;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCurDateTime() {
        return curDateTime;
    }

    public void setCurDateTime(String curDateTime) {
        this.curDateTime = curDateTime;
    }

    public String getAnnotId() {
        return annotId;
    }

    public void setAnnotId(String annotId) {
        this.annotId = annotId;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public void setUniqueName(String uniqueName) {
        this.uniqueName = uniqueName;
    }

    public String getAnnotInfo() {
        return annotInfo;
    }

    public void setAnnotInfo(String annotInfo) {
        this.annotInfo = annotInfo;
    }

    public String getAnnoContent() {
        return annoContent;
    }

    public void setAnnoContent(String annoContent) {
        this.annoContent = annoContent;
    }

    public String getUnType() {
        return unType;
    }

    public void setUnType(String unType) {
        this.unType = unType;
    }

    public long getSoundRate() {
        return soundRate;
    }

    public void setSoundRate(long soundRate) {
        this.soundRate = soundRate;
    }

    public long getSoundChannels() {
        return soundChannels;
    }

    public void setSoundChannels(long soundChannels) {
        this.soundChannels = soundChannels;
    }

    public long getSoundBitspersample() {
        return soundBitspersample;
    }

    public void setSoundBitspersample(long soundBitspersample) {
        this.soundBitspersample = soundBitspersample;
    }

    public int getAnnotFontSize() {
        return annotFontSize;
    }

    public void setAnnotFontSize(int annotFontSize) {
        this.annotFontSize = annotFontSize;
    }

    public int getAnnotFontColor() {
        return annotFontColor;
    }

    public void setAnnotFontColor(int annotFontColor) {
        this.annotFontColor = annotFontColor;
    }

    /**
     * Returns the stored array itself, so writing into it changes this annotation.
     */
    public byte[] getSoundData() {
        return soundData;
    }

    /**
     * Keeps the caller's array, not a copy; later changes by the caller show up here.
     */
    public void setSoundData(byte[] soundData) {
        this.soundData = soundData;
    }
}
