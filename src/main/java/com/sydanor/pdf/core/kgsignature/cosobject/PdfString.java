package com.sydanor.pdf.core.kgsignature.cosobject;

/**
 * A string object: its raw bytes, and whether the file writes it as hex.
 */
public class PdfString extends PdfObject {
    private final boolean hexWriting;

    public PdfString(byte[] value, boolean hexWriting) {
        super(STRING);
        this.bytes = value;
        this.hexWriting = hexWriting;
    }

    public boolean isHexWriting() {
        return hexWriting;
    }

    @Override
    public String toString() {
        return new String(bytes);
    }
}
