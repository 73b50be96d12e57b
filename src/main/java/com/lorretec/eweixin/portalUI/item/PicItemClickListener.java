package com.lorretec.eweixin.portalUI.item;

/**
 * Told when the content of a chat row is long-pressed, so that its owner can open the menu.
 */
public interface PicItemClickListener {
    void onLongClick();
}
