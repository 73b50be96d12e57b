package com.sydanor.pdf.core.kgsignature.cosobject;

/**
 * A stream object: its dictionary entries and its data bytes.
 */
public class PdfStream extends PdfDictionary {

    public PdfStream(byte[] data) {
        super(STREAM);
        this.bytes = data;
    }
}
