/*
 * Draws a round record button: a translucent outer disc around a white inner disc. Once progress
 * is above zero, it also draws a full background ring and a blue arc that sweeps clockwise from
 * the top in proportion to progress over total. Callers drive it through setProgress, which
 * redraws and calls the end listener when progress passes the total; setRunning(false) resets it
 * to zero.
 */
package com.lorretec.eweixin.portalUI.chat.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.lorretec.common.util.AndroidUtil;

public class VideoRecordProgressButton extends View {

	private Paint mCirclePaint;
	private Paint mCircle2Paint;
	private Paint mRingPaint;
	private Paint mRingPaintBg;
	private Paint mTextPaint;
	private float mRingRadius;
	private float mStrokeWidth;
	private int mCircleColor;
	private int mRingColor;
	private int mRingBgColor;
	private float mRadius;
	private float mRadius2;
	private float mTxtHeight;
	private float mTxtWidth;
	private int mProgress;
	private int mTotalProgress = 100;
	private int mXCenter;
	private int mYCenter;
	private OnProgressEndListener mOnProgressEndListener;

	public VideoRecordProgressButton(Context context) {
		this(context, null);
	}

	public VideoRecordProgressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(context, attrs);
		initVariable();
	}

	private void initAttrs(Context context, AttributeSet attrs) {
		mRadius = AndroidUtil.dip2px(context, 25.0f);
		mStrokeWidth = AndroidUtil.dip2px(context, 5.0f);
		// With 25 dp and 5 dp, the outer disc has a radius of 30 dp. The ring's stroke is centred
		// at 32.5 dp, so it spans 30 to 35 dp, just outside the outer disc.
		mRadius2 = mRadius + mStrokeWidth;
		mCircleColor = 0xffffffff;
		// Alpha 0x33 makes the outer disc and the ring background about 20% opaque white.
		mRingBgColor = 0x33ffffff;
		mRingColor = 0xff4285f4;
		mRingRadius = mRadius2 + mStrokeWidth/2;
	}

	private void initVariable() {
		mCirclePaint = new Paint();
		mCirclePaint.setAntiAlias(true);
		mCirclePaint.setDither(true);
		mCirclePaint.setColor(mCircleColor);
		mCirclePaint.setStyle(Paint.Style.FILL);

		mCircle2Paint = new Paint();
		mCircle2Paint.setAntiAlias(true);
		mCircle2Paint.setDither(true);
		mCircle2Paint.setColor(mRingBgColor);
		mCircle2Paint.setStyle(Paint.Style.FILL);
		mRingPaintBg = new Paint();
		mRingPaintBg.setAntiAlias(true);
		mRingPaintBg.setDither(true);
		mRingPaintBg.setColor(mRingBgColor);
		mRingPaintBg.setStyle(Paint.Style.STROKE);
		mRingPaintBg.setStrokeWidth(mStrokeWidth);

		mRingPaint = new Paint();
		mRingPaint.setAntiAlias(true);
		mRingPaint.setDither(true);
		mRingPaint.setColor(mRingColor);
		mRingPaint.setStyle(Paint.Style.STROKE);
		mRingPaint.setStrokeWidth(mStrokeWidth);
	}

	public void setMaxProgress(int total){
		// Divisor for the arc sweep in onDraw, and the threshold for the end listener.
		mTotalProgress = total;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The centre is recomputed on each draw, so the button follows the view's current size.
		mXCenter = getWidth() / 2;
		mYCenter = getHeight() / 2;
		canvas.drawCircle(mXCenter, mYCenter, mRadius2, mCircle2Paint);
		canvas.drawCircle(mXCenter, mYCenter, mRadius, mCirclePaint);
		if(mProgress > 0){
			RectF oval = new RectF();
			oval.left = (mXCenter - mRingRadius);
			oval.top = (mYCenter - mRingRadius);
			oval.right = mRingRadius * 2 + (mXCenter - mRingRadius);
			oval.bottom = mRingRadius * 2 + (mYCenter - mRingRadius);
			canvas.drawArc(oval, 0, 360, false, mRingPaintBg);
			// The sweep starts at -90°, the top. For example, progress 30 out of 100 gives a 108°
			// arc.
			canvas.drawArc(oval, -90, ((float)mProgress / mTotalProgress) * 360, false, mRingPaint);
		}
	}

	public void setProgress(int progress){
		mProgress = progress;
		postInvalidate();
		// Strictly greater than the total, so progress equal to the total draws a full ring
		// without calling the listener.
		if(progress > mTotalProgress){
			mOnProgressEndListener.onProgressEndListener();
		}
	}

	public void setRunning(boolean isRunning) {
		Log.d("===", "isRunning > " + isRunning);
		// Only false has an effect: the paints are rebuilt and progress is reset to 0, which hides
		// the ring. true only logs.
		if (!isRunning) {
			initVariable();
			setProgress(0);
		}
	}

	public interface OnProgressEndListener{
		/** To do anything when progress has reached maxProgress. */
		void onProgressEndListener();
	}

	public void setOnProgressEndListener(OnProgressEndListener mOnProgressEndListener) {
		this.mOnProgressEndListener = mOnProgressEndListener;
	}
}
