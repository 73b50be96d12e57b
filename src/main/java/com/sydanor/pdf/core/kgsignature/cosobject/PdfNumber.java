/*
 * Holds a PDF number as its trimmed text and the parsed double. The written bytes and toString
 * both come from the text.
 */
package com.sydanor.pdf.core.kgsignature.cosobject;

public class PdfNumber extends PdfObject {
    private final double value;
    private final String text;

    public PdfNumber(String text) {
        super(NUMBER);
        this.text = text.trim();
        // Text that is not numeric throws NumberFormatException.
        this.value = Double.parseDouble(this.text);
        bytes = this.text.getBytes();
    }

    public PdfNumber(double value) {
        // Whole values are written without a fraction: 3.0 becomes "3", while 2.5 stays "2.5".
        this(value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value));
    }

    public int intValue() {
        // Truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
        return (int) value;
    }

    public double doubleValue() {
        return value;
    }

    @Override
    public String toString() {
        return text;
    }
}
