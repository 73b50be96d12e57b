package com.lorretec.eweixin.portalUI.item;

/**
 * Told when a mixed text and picture row is long-pressed, or one of its texts double-tapped.
 */
public interface MultiTPItemClickListener {
    void onLongClick();

    void onTextDoubleClick(String text);
}
