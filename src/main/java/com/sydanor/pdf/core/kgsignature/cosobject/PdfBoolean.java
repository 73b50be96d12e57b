/*
 * Holds a PDF boolean whose written bytes are the text true or false.
 */
package com.sydanor.pdf.core.kgsignature.cosobject;

public class PdfBoolean extends PdfObject {
    private final boolean value;

    public PdfBoolean(boolean value) {
        super(BOOLEAN);
        this.value = value;
        // Uses the platform's default charset, which gives the plain ASCII words.
        bytes = String.valueOf(value).getBytes();
    }

    public boolean booleanValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
