package com.almetix.iapppdf.listener;

import com.almetix.iapppdf.Annotation;

/**
 * A tap on an existing note, by its kind.
 */
public interface OnViewTouchShowAnnotListener {
    void onTouchTextAnnot(Annotation annot);

    void onTouchSoundAnnot(Annotation annot);

    default void onTouchFreeTextAnnot(Annotation annot) {
        onTouchTextAnnot(annot);
    }
}
