package com.lorretec.eweixin.portalUIPad.item;

import android.content.Context;

/**
 * The row of a received picture message: its one picture entry is shown like an entry of a picture-and-text message.
 */
public class PicItemReveive extends MultiTPItemReceive {
    public PicItemReveive(Context context) {
        super(context);
    }
}
