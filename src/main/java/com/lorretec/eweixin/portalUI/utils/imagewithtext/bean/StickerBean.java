package com.lorretec.eweixin.portalUI.utils.imagewithtext.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of stickers offered by the picture editor: its cover and the sticker pictures in it.
 */
public class StickerBean {
    public String coverPath;
    public List<String> pathList = new ArrayList<String>();
}
