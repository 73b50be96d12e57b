package com.lorretec.eweixin.portalUI.chat.util;

import java.util.ArrayList;
import java.util.List;

/**
 * One album (media store bucket): its id, name, the picture shown for it and its items.
 */
public class AlbumBucket {
    public String bucketId;
    public String bucketName;
    public String bucketHeadPic;
    public int count;
    public List<MediaItem> albumList = new ArrayList<MediaItem>();
}
