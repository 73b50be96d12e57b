/*
 * Draws the scan overlay over the camera preview. It reads the framing rect from CameraManager,
 * darkens everything outside it, marks the four corners and animates a scan line moving down. Each
 * draw schedules the next redraw of the frame area, so the animation continues for as long as the
 * view draws.
 */
package com.lorretec.easymi.was.plugin.barcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.lorretec.easymi.was.plugin.barcode.camera.CameraManager;

/**
 * 扫码取景框：取景框外为半透明遮罩，框上有四角和移动的扫描线
 */
public final class ViewfinderView extends View {
	private static final long ANIMATION_DELAY = 30L;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * A value of -1 is outside any frame, so the first draw moves the line to the frame top.
	 */
	private int scanLineTop = -1;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDraw(Canvas canvas) {
		CameraManager cm = CameraManager.get();
		// Nothing is drawn until CameraManager exists and the camera has been opened.
		Rect frame = cm == null ? null : cm.getFramingRect();
		if (frame == null) {
			return;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		// Four rectangles cover the areas above, left of, right of and below the frame with
		// semi-transparent black.
		paint.setColor(0x60000000);
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);

		// For a 648-pixel frame, the corner length is 64 and the thickness is max(4, 8) = 8.
		int corner = frame.width() / 10;
		int thick = Math.max(4, frame.width() / 80);
		paint.setColor(0xff1e90ff);
		canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
		canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
		canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
		canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
		canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
		canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
		canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
		canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);

		// The line wraps to the top once it would pass the bottom edge.
		if (scanLineTop < frame.top || scanLineTop > frame.bottom - thick) {
			scanLineTop = frame.top;
		}
		canvas.drawRect(frame.left + thick, scanLineTop, frame.right - thick, scanLineTop + thick / 2 + 1, paint);
		// The line moves 6 pixels per frame.
		scanLineTop += 6;
		// Only the frame area is redrawn, after 30 ms, which is about 33 frames per second.
		postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
	}

	public void drawViewfinder() {
		invalidate();
	}
}
