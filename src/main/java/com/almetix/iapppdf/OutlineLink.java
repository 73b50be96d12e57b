/*
 * Each public constructor fixes the target kind through objectType and fills only the matching
 * reference, so a reader checks getObjectType first and then calls that kind's getter. The other
 * two getters return null. The no-argument entry has an empty title, level 0, kind NONE and no
 * target at all.
 */
package com.almetix.iapppdf;

import com.almetix.ireader.core.KgOfdCustomtag;
import com.almetix.ireader.core.KgOfdOutline;
import com.sydanor.pdf.core.SPBookmark;

/**
 * One entry of a document outline, flattened: its title, depth, and the PDF bookmark, OFD outline
 * or OFD custom tag it stands for.
 */
public class OutlineLink {

    /**
     * NONE is used only by the no-argument constructor.
     */
    public enum ObjectType {
        NONE, PDFBOOKMARK, OFDOUTLINE, OFDCUSTOMTAG
    }

    private final String title;
    private final int level;
    private final ObjectType objectType;
    /**
     * These are not final because the typed constructors assign them after delegating. The two
     * that do not match objectType stay null.
     */
    private SPBookmark bookmark;
    private KgOfdOutline outline;
    private KgOfdCustomtag customtag;

    public OutlineLink() {
        this("", 0, ObjectType.NONE);
    }

    /**
     * Every constructor runs through here, so title, level and kind are each set once. level is
     * stored as given, with no range check.
     */
    private OutlineLink(String title, int level, ObjectType objectType) {
        this.title = title;
        this.level = level;
        this.objectType = objectType;
    }

    public OutlineLink(String title, SPBookmark bookmark, int level) {
        this(title, level, ObjectType.PDFBOOKMARK);
        this.bookmark = bookmark;
    }

    public OutlineLink(String title, KgOfdOutline outline, int level) {
        this(title, level, ObjectType.OFDOUTLINE);
        this.outline = outline;
    }

    public OutlineLink(String title, KgOfdCustomtag customtag, int level) {
        this(title, level, ObjectType.OFDCUSTOMTAG);
        this.customtag = customtag;
    }

    public String getTitle() {
        return title;
    }

    public int getLevel() {
        return level;
    }

    public ObjectType getObjectType() {
        return objectType;
    }

    public SPBookmark getBookmark() {
        return bookmark;
    }

    public KgOfdOutline getOutline() {
        return outline;
    }

    public KgOfdCustomtag getCustomtag() {
        return customtag;
    }
}
