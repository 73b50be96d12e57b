package com.sydanor.pdf.core.kgsignature.cosobject;

/**
 * A name object; toString gives the name without the leading slash.
 */
public class PdfName extends PdfObject {
    private final String name;

    public PdfName(String name) {
        super(NAME);
        this.name = name.startsWith("/") ? name.substring(1) : name;
        bytes = ("/" + this.name).getBytes();
    }

    /** True when the name holds characters outside ASCII. */
    public boolean isStringUTF() {
        for (int i = 0; i < name.length(); i++) {
            if (name.charAt(i) > 0x7f) return true;
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PdfName && ((PdfName) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
