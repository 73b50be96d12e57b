/*
 * Serializable holder for one media entry: its path, type, id, thumbnail path, added date,
 * duration and selection flag.
 */
package com.lanritia.ui_test;

import java.io.Serializable;

public class MediaItem implements Serializable {

	public String mediaPath;
	public String mediaType;
	public String mediaId;
	public String thumbnailPath;
	public long mediaAddDate;
	public long duration;
	public boolean isSelected = false; // 选中


}
