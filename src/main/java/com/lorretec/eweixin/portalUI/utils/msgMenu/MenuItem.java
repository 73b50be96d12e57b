package com.lorretec.eweixin.portalUI.utils.msgMenu;

import android.graphics.Color;

/**
 * One entry of a MsgMenuNew: its title, the icon drawn with it (0 for none) and the text colour.
 */
public class MenuItem {
    private final String title;
    private final int resId;
    private int textColor = Color.WHITE;

    public MenuItem(String title, int resId) {
        this.title = title;
        this.resId = resId;
    }

    public String getTitle() {
        return title;
    }

    public int getResId() {
        return resId;
    }

    public int getTextColor() {
        return textColor;
    }

    @Override
    public String toString() {
        return title;
    }
}
