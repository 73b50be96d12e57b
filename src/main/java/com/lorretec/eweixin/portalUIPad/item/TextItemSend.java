package com.lorretec.eweixin.portalUIPad.item;

import android.content.Context;

/**
 * The row of a sent text message: its one text entry is shown like an entry of a picture-and-text message.
 */
public class TextItemSend extends MultiTPItemSend {
    public TextItemSend(Context context) {
        super(context);
    }
}
