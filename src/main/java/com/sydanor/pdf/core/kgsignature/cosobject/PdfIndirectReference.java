package com.sydanor.pdf.core.kgsignature.cosobject;

/**
 * A reference "number generation R" to another object, with the object it points to when loaded.
 */
public class PdfIndirectReference extends PdfObject {
    private final int number;
    private final int generation;
    private final PdfObject streamObject;

    public PdfIndirectReference(int number, int generation, PdfObject streamObject) {
        super(INDIRECT);
        this.number = number;
        this.generation = generation;
        this.streamObject = streamObject;
        bytes = toString().getBytes();
    }

    public int getNumber() {
        return number;
    }

    public PdfObject getStreamObject() {
        return streamObject;
    }

    @Override
    public String toString() {
        return number + " " + generation + " R";
    }
}
