package com.sydanor.pdf.core.kgsignature.cosobject;

/**
 * A PDF object as read from the document, tagged with its type number.
 */
public abstract class PdfObject {
    public static final int BOOLEAN = 1;
    public static final int NUMBER = 2;
    public static final int STRING = 3;
    public static final int NAME = 4;
    public static final int ARRAY = 5;
    public static final int DICTIONARY = 6;
    public static final int STREAM = 7;
    public static final int NULL = 8;
    public static final int INDIRECT = 10;

    private final int type;
    protected byte[] bytes;

    protected PdfObject(int type) {
        this.type = type;
    }

    public int type() {
        return type;
    }

    public boolean isArray() {
        return type == ARRAY;
    }

    public boolean isDictionary() {
        return type == DICTIONARY;
    }

    public boolean isStream() {
        return type == STREAM;
    }

    /** The object's bytes as written in the file (the data, for a stream). */
    public byte[] getBytes() {
        return bytes;
    }
}
