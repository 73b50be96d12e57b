/*
 * Draws a scanning frame centred in the view, with a translucent dark mask outside it and a blue
 * outline. onSizeChanged works out the frame from the view size or from custom sizes, onDraw
 * paints it, and getRect reports the frame's position on screen for cropping.
 */
package com.lorretec.easymi.was.plugin.ocr.tess;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 扫描取景框：视图中央的矩形（默认宽为视图的4/5，可指定宽高，单位像素），框外为半透明遮罩；getRect返回框在屏幕上的位置
 */
public class ScannerFinderView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect frame = new Rect();
	/**
	 * Custom frame sizes in pixels. A value of 0 or less means the default size is used.
	 */
	private int mCustomWidth;
	private int mCustomHeight;

	public ScannerFinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Example with a 1080x1920 view and no custom size: fw = 864, and fh = min(640, 432) =
		// 432. The frame is then (108, 744, 972, 1176). A custom size is capped at the view size.
		int fw = mCustomWidth > 0 ? Math.min(mCustomWidth, w) : w * 4 / 5;
		int fh = mCustomHeight > 0 ? Math.min(mCustomHeight, h) : Math.min(h / 3, fw / 2);
		frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x60000000);
		// The mask is painted as four strips (top, left, right, bottom) so that the inside of the
		// frame stays clear.
		canvas.drawRect(0, 0, w, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, w, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, w, h, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setColor(0xff1e90ff);
		canvas.drawRect(frame, paint);
	}

	/**
	 * Only stores the value and requests layout. The frame itself is computed from these values in
	 * onSizeChanged.
	 */
	public void setmCustomWidth(int width) {
		mCustomWidth = width;
		requestLayout();
	}

	public void setmCustomHeigt(int height) {
		mCustomHeight = height;
		requestLayout();
	}

	/**
	 * 取景框在屏幕上的位置
	 */
	public Rect getRect() {
		int[] loc = new int[2];
		getLocationOnScreen(loc);
		// Works on a copy, so callers cannot change the frame. The offset moves the rectangle from
		// view coordinates to screen coordinates.
		Rect r = new Rect(frame);
		r.offset(loc[0], loc[1]);
		return r;
	}
}
