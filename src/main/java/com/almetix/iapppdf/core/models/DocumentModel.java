/*
 * getLinkTargetPage ignores its page index, rectangle, point and render flag. It returns a new
 * Page each time, and that Page's index is null.
 */
package com.almetix.iapppdf.core.models;

import android.graphics.PointF;
import android.graphics.RectF;

import com.almetix.iapppdf.core.Page;

public class DocumentModel {

	/**
	 * 根据链接目标,返回其所在页
	 */
	public Page getLinkTargetPage(final int pageIndex, final RectF pageRect, final PointF viewRect, final boolean notRenderedYet) {
		return  new Page();
	}
}
