// Stand-in for the native PDF engine (renderer), not rebuilt here: it opens no document.
package com.sydanor.pdf.core;

/**
 * One form field, held by its engine handle; the field keeps the values it is given.
 */
public class SPField {
    private final long mNativeField;
    private String mName = "";
    private String mValue = "";
    private String mISP = "";
    private int mType = SPFields.FieldType.UNKNOWN.ordinal();
    private int mPageIndex;
    private SPRect mRect = new SPRect();
    private SPField mNext;

    public SPField(long nativeField) {
        mNativeField = nativeField;
    }

    public long getHandle() {
        return mNativeField;
    }

    public SPField getNext() {
        return mNext;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }

    public void setISP(String isp) {
        mISP = isp;
    }

    public int getType() {
        return mType;
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    public SPRect getRect() {
        return mRect;
    }

    public SPFieldInfo getFieldInfo() {
        return new SPFieldInfo(12f, 0, 1, 0);
    }

    public String[] getComboxContent() {
        return new String[0];
    }

    public boolean isInvisible() {
        return false;
    }

    public boolean isMulitiline() {
        return false;
    }

    public boolean isReadOnly() {
        return false;
    }

    public SPSignature createSignature() {
        return new SPSignature(mNativeField, 0);
    }

    public void delete() {
        mValue = "";
    }
}
