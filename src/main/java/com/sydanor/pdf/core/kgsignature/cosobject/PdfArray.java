/*
 * Holds an ordered list of PdfObject elements for a PDF array.
 */
package com.sydanor.pdf.core.kgsignature.cosobject;

import java.util.ArrayList;

public class PdfArray extends PdfObject {
    private final ArrayList<PdfObject> list = new ArrayList<>();

    public PdfArray() {
        super(ARRAY);
    }

    public void add(PdfObject object) {
        list.add(object);
    }

    /**
     * Returns the live list, so elements added through it count in size and getPdfObject.
     */
    public ArrayList<PdfObject> getArrayList() {
        return list;
    }

    public int size() {
        return list.size();
    }

    public PdfObject getPdfObject(int index) {
        return list.get(index);
    }
}
