package com.sydanor.pdf.core.kgsignature.cosobject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A dictionary object; keys keep the order in which they were put.
 */
public class PdfDictionary extends PdfObject {
    protected final LinkedHashMap<PdfName, PdfObject> map = new LinkedHashMap<>();

    public PdfDictionary() {
        this(DICTIONARY);
    }

    protected PdfDictionary(int type) {
        super(type);
    }

    public void put(PdfName key, PdfObject value) {
        map.put(key, value);
    }

    public PdfObject get(PdfName key) {
        return map.get(key);
    }

    public Set<PdfName> getKeys() {
        return map.keySet();
    }

    public Set<Map.Entry<PdfName, PdfObject>> getKeyValSet() {
        return map.entrySet();
    }

    /** Copies in every entry of the other dictionary. */
    public void merge(PdfDictionary other) {
        map.putAll(other.map);
    }
}
