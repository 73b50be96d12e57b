/*
 * Copies the fields of an annotation from either rendering engine into a new Annotation, turning
 * numbers into strings and mapping the numeric type to a style name. Both converters fill the same
 * outputs: the page number shifted up by one, a position and size from the rectangle, author,
 * content and dates. Fields the source does not provide are left unset, such as the geometry when
 * there is no rectangle.
 */
package com.almetix.iapppdf.util;

import com.almetix.iapppdf.Annotation;
import com.almetix.ireader.core.KgOfdAnnotSubType;
import com.almetix.ireader.core.KgOfdAnnotation;
import com.sydanor.pdf.core.SPAnnotSubtype;
import com.sydanor.pdf.core.SPAnnotation;
import com.sydanor.pdf.core.SPRect;

/**
 * Turns engine annotations into the app's Annotation: 1-based page, lower-left corner and size
 * in PDF user space, all as text.
 */
public class AnnotationCovertUtil {

    private static String styleOf(long type) {
        // The numeric type is compared with enum ordinals, so a type matches only when its number
        // equals that constant's position in the enum; unmatched types become "unknown".
        if (type == SPAnnotSubtype.SP_ANNOT_STAMP.ordinal()) return "Stamp";
        if (type == SPAnnotSubtype.SP_ANNOT_TEXT.ordinal()) return "Text";
        if (type == SPAnnotSubtype.SP_ANNOT_SOUND.ordinal()) return "Sound";
        if (type == SPAnnotSubtype.SP_ANNOT_FREE_TEXT.ordinal()) return "FreeText";
        return "unknown";
    }

    public static Annotation spAnnot2Annotaion(SPAnnotation spAnnot) {
        Annotation a = new Annotation();
        SPRect r = spAnnot.getRect();
        a.setStyleName(styleOf(spAnnot.getType()));
        // The index is shifted by one, e.g. index 0 becomes "1".
        a.setPageNo(String.valueOf(spAnnot.getPageIndex() + 1));
        if (r != null) {
            // llx and lly are the rectangle's lower-left corner.
            a.setX(String.valueOf(r.llx));
            a.setY(String.valueOf(r.lly));
            a.setWidth(String.valueOf(r.width()));
            a.setHeight(String.valueOf(r.height()));
        }
        a.setRotate(String.valueOf(spAnnot.getRotation()));
        a.setAuthorName(spAnnot.getTitle());
        a.setAnnoContent(spAnnot.getContents());
        a.setCreateTime(spAnnot.getCreationDate());
        a.setCurDateTime(spAnnot.getModifiedDate());
        a.setAnnotId(spAnnot.getAnnotID());
        a.setUniqueName(spAnnot.getUniqueName());
        a.setAnnotInfo(spAnnot.getAnnotInfo());
        a.setUnType(spAnnot.getSubtype());
        // The font size is cut to an int.
        a.setAnnotFontSize((int) spAnnot.getFontSize());
        a.setAnnotFontColor(spAnnot.getFontColor());
        // Sound data, rate, channels and bits per sample are copied only for sound annotations.
        if (spAnnot.getType() == SPAnnotSubtype.SP_ANNOT_SOUND.ordinal()) {
            a.setSoundData(spAnnot.getAnnotSound());
            a.setSoundRate(spAnnot.getAnnotSoundRate());
            a.setSoundChannels(spAnnot.getAnnotSoundChannels());
            a.setSoundBitspersample(spAnnot.getAnnotSoundBitspersample());
        }
        return a;
    }

    public static Annotation kgAnnot2Annotation(KgOfdAnnotation kgAnnot) {
        Annotation a = new Annotation();
        int type = kgAnnot.getAnnotType();
        // Only text, free text and watermark picture types get a name; watermark pictures are
        // labelled as stamps.
        if (type == KgOfdAnnotSubType.KRC_ANNOT_TYPE_TEXT.ordinal()) a.setStyleName("Text");
        else if (type == KgOfdAnnotSubType.KRC_ANNOT_TYPE_FREE_TEXT.ordinal()) a.setStyleName("FreeText");
        else if (type == KgOfdAnnotSubType.KRC_ANNOT_TYPE_WM_PICTURE.ordinal()) a.setStyleName("Stamp");
        else a.setStyleName("unknown");
        a.setPageNo(String.valueOf(kgAnnot.getPageIndex() + 1));
        float[] r = kgAnnot.getAnnotRect();
        // The array is read as x1, y1, x2, y2, so width and height are differences; e.g. {10, 20,
        // 110, 70} gives width 100 and height 50. Shorter arrays leave the geometry unset.
        if (r != null && r.length >= 4) {
            a.setX(String.valueOf(r[0]));
            a.setY(String.valueOf(r[1]));
            a.setWidth(String.valueOf(r[2] - r[0]));
            a.setHeight(String.valueOf(r[3] - r[1]));
        }
        a.setAuthorName(kgAnnot.getTitle());
        a.setAnnoContent(kgAnnot.getAnnotContents());
        a.setCreateTime(kgAnnot.getCreationDate());
        // Both the creation and the current time come from the creation date; rotation is not set
        // for these annotations.
        a.setCurDateTime(kgAnnot.getCreationDate());
        return a;
    }
}
