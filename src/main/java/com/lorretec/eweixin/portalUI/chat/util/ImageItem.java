/*
 * Serializable record for one image: its id, thumbnail and original paths, selection flag and
 * date.
 */
package com.lorretec.eweixin.portalUI.chat.util;

import java.io.Serializable;

public class ImageItem implements Serializable{
	public String imageId;
    public String thumbnailPath;  //缩略图路径
    public String imagePath;  //原始图路径
    public boolean isSelected = false;
    public long imageDate;
}
