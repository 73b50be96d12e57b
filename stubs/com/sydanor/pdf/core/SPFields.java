// Stand-in for the native PDF engine (renderer), not rebuilt here: it opens no document.
package com.sydanor.pdf.core;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * The form fields of a document, as a chain from the root field.
 */
public class SPFields {

    public enum FieldType {
        UNKNOWN, BUTTON, CHECKBOX, RADIOBUTTON, TEXT, LISTBOX, COMBOX, SIGNATURE
    }

    private SPField mRootField;

    public SPField getRootField() {
        return mRootField;
    }

    public int getSignatureCount() {
        int count = 0;
        for (SPField f = mRootField; f != null; f = f.getNext()) {
            if (f.getType() == FieldType.SIGNATURE.ordinal()) count++;
        }
        return count;
    }

    /** A new field of the type; without the engine it is not added to the document. */
    public SPField createFormField(FieldType type) {
        return new SPField(0);
    }

    /** Rectangles of all fields, by page index. */
    public TreeMap<Integer, ArrayList<SPRect>> getFieldsRects() {
        return collectRects(false);
    }

    /** Rectangles of the signature fields not signed yet (with others too when all is true). */
    public TreeMap<Integer, ArrayList<SPRect>> getUnsignedFieldsRects(boolean all) {
        return collectRects(!all);
    }

    private TreeMap<Integer, ArrayList<SPRect>> collectRects(boolean unsignedSignaturesOnly) {
        TreeMap<Integer, ArrayList<SPRect>> rects = new TreeMap<>();
        for (SPField f = mRootField; f != null; f = f.getNext()) {
            if (unsignedSignaturesOnly && (f.getType() != FieldType.SIGNATURE.ordinal() || !f.getValue().isEmpty())) continue;
            ArrayList<SPRect> list = rects.get(f.getPageIndex());
            if (list == null) rects.put(f.getPageIndex(), list = new ArrayList<>());
            list.add(f.getRect());
        }
        return rects;
    }
}
