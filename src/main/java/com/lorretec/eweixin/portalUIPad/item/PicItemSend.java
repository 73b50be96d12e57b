package com.lorretec.eweixin.portalUIPad.item;

import android.content.Context;

/**
 * The row of a sent picture message: its one picture entry is shown like an entry of a picture-and-text message.
 */
public class PicItemSend extends MultiTPItemSend {
    public PicItemSend(Context context) {
        super(context);
    }
}
