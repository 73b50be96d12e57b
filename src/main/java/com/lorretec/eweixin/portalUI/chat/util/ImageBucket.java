/*
 * Serializable record grouping ImageItem entries with a count, id, name and head picture path.
 */
package com.lorretec.eweixin.portalUI.chat.util;

import java.io.Serializable;
import java.util.List;

public class ImageBucket implements Serializable{
	private static final long serialVersionUID = 1L;
	public int count = 0;
    public String bucketId = "";
    /**
     * Starts null, as does imageList, while the other strings start empty.
     */
    public String bucketName;
    public String bucketHeadPic = "";
    public List<ImageItem> imageList;
}
