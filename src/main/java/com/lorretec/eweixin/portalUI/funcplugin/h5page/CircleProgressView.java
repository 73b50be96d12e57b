/*
 * Draws a clockwise progress indicator that starts at the top of the view and grows with a 0–100
 * progress value. When a progress bitmap is set, each frame copies it into an off-screen mask,
 * erases the unreached sector with a CLEAR transfer mode and draws what remains. If no bitmap is
 * set or the mask cannot be allocated, it draws a colored sector instead. setProgress stores the
 * value and requests a redraw.
 */
package com.lorretec.eweixin.portalUI.funcplugin.h5page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleProgressView extends ImageView {
	private static final int RING_WIDTH = 5; // 圆环的宽度
	private static final int RING_COLOR = 0xFF18B4ED; // 圆环的颜色

	private RectF ovalRect = new RectF();
	private Rect dstRect = new Rect();
	private Bitmap progressBitmap;
	private Paint mPaint;
	private int progress = 0;

	public CircleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
	}

	public void setProgressBitmap(Bitmap bitmap) {
		progressBitmap = bitmap;
	}

	public void setProgress(int progress) {
		// Only the upper bound is clamped, so 150 becomes 100 and fullProgress then reports true;
		// values below zero are stored unchanged.
		if (progress >= 100)
			progress = 100;
		this.progress = progress;
		invalidate();
	}
	
	public boolean fullProgress(){
		return progress==100;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		int width = this.getWidth();
		int height = this.getHeight();
		int saveCount = canvas.getSaveCount();
		canvas.save();
		Bitmap maskBmp = null;
		// A new mask the size of the progress bitmap is allocated on every draw; an
		// OutOfMemoryError leaves it null so the colored-sector path runs instead of failing.
		try{
			if(progressBitmap!=null){
				maskBmp = Bitmap.createBitmap(progressBitmap.getWidth(),
						progressBitmap.getHeight(), Bitmap.Config.ARGB_8888);
			}
		}catch(OutOfMemoryError e){
			maskBmp = null;
		}

		if (progressBitmap != null&&maskBmp!=null) {
			dstRect.set(0, 0, progressBitmap.getWidth(),
					progressBitmap.getHeight());
			mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

			ovalRect.set(0f, 0f, width, height);
			// Integer scaling of progress to degrees: 25 gives 90.
			int startAngle = progress * 360 / 100;
			Canvas maskC = new Canvas(maskBmp);
			maskC.drawBitmap(progressBitmap, null, dstRect, null);
			// Erases from startAngle-90 for the remaining 360-startAngle degrees; for 25 that
			// clears from 0 through 270, leaving only the quadrant from the top (-90) to three
			// o'clock visible.
			maskC.drawArc(ovalRect, startAngle - 90, (360 - startAngle), true,
					mPaint);

			canvas.drawBitmap(maskBmp, null, dstRect, null);
			// The mask is recreated each frame, so it is recycled right after use.
			maskBmp.recycle();
		} else {
			ovalRect.set(RING_WIDTH / 2f, RING_WIDTH / 2f, width - RING_WIDTH
					/ 2f, height - RING_WIDTH / 2f);
			mPaint.setXfermode(null);
			mPaint.setStrokeWidth(RING_WIDTH);
			mPaint.setColor(RING_COLOR);
			int startAngle = progress * 360 / 100;
			// 270 is twelve o'clock in Android's clockwise angle system, so the sector grows
			// clockwise from the top.
			canvas.drawArc(ovalRect, 270, startAngle, true, mPaint);
		}

		canvas.restoreToCount(saveCount);
		// super.onDraw runs last, so any drawable set on the ImageView is painted over the
		// progress graphic.
		super.onDraw(canvas);
	}
	
	public void drawRefreshing(){
		
	}
}
