/*
 * Holds one rendered bitmap with its rectangle and an index. The edge getters read straight from
 * the stored Rect, which is kept by reference, so changes made to that Rect show through.
 */
package com.sydanor.pdf.viewer;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class Tile {
	private int index;
	private Rect bounds;
	private Bitmap bitmap;

	public Tile(Rect bounds, Bitmap bitmap, int index) {
		this.bounds = bounds;
		this.bitmap = bitmap;
		this.index = index;
	}

	public int getLeft() {
		return bounds.left;
	}

	public int getTop() {
		return bounds.top;
	}

	public int getRight() {
		return bounds.right;
	}

	public int getBottom() {
		return bounds.bottom;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Rect getBounds() {
		return bounds;
	}

	public void setBounds(Rect bounds) {
		this.bounds = bounds;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
