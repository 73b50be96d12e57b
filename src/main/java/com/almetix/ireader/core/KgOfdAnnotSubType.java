/*
 * Lists the four annotation subtypes named by these constants.
 */
package com.almetix.ireader.core;

public enum KgOfdAnnotSubType {
    KRC_ANNOT_TYPE_TEXT, KRC_ANNOT_TYPE_FREE_TEXT, KRC_ANNOT_HANDWRITTING, KRC_ANNOT_TYPE_WM_PICTURE;
}
