package com.lorretec.eweixin.portalUIPad.item;

import android.content.Context;

/**
 * The row of a received text message: its one text entry is shown like an entry of a picture-and-text message.
 */
public class TextItemReceive extends MultiTPItemReceive {
    public TextItemReceive(Context context) {
        super(context);
    }
}
