package com.lorretec.eweixin.portalUI.chat.util;

import java.io.Serializable;

/**
 * One picture or video of the phone's media store. Serializable, so it can travel in an Intent.
 */
public class MediaItem implements Serializable {
    public String mediaId;
    public String mediaPath;
    public String mediaType;
    public String thumbnailPath;
    public long mediaAddDate;
    public long duration;
    public boolean isSelected = false;
}
