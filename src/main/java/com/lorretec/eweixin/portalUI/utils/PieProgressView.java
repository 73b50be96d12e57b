/*
 * Draws a pie-style progress indicator. A white ring runs round the edge, a translucent dark disc
 * sits inside it, and a white wedge grows clockwise from 12 o'clock as progress goes from 0 to
 * 100. All geometry comes from the width and height at draw time, so a non-square view draws
 * ellipses.
 */
package com.lorretec.eweixin.portalUI.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorretec.common.log.Log;

public class PieProgressView extends View{
    private int progressValue;// 记录进度
    private int mBackColor = 0x80000000;// 背景色
    private int mFrontColor = Color.WHITE;// 前景色
    private Paint mRingPaint;
    private Paint mPaint;
    private float ringWidth = 4;// 边框粗
    public PieProgressView(Context context) {
	this(context,null);
    }
    public PieProgressView(Context context, AttributeSet attrs) {
	super(context, attrs);
	init();
    }
    private void init() {
	progressValue = 0;
	// mRingPaint是为了画扇形的边框
	mRingPaint = new Paint();
	mRingPaint.setAntiAlias(true);
	mRingPaint.setDither(true);
	mRingPaint.setStyle(Paint.Style.STROKE);// 空心
	mRingPaint.setColor(mFrontColor);
	mRingPaint.setStrokeWidth(ringWidth);

	// mPaint实体部分
	mPaint = new Paint();
	mPaint.setAntiAlias(true);
	mPaint.setDither(true);
	mPaint.setStyle(Paint.Style.FILL);// 填充

    }
    @Override
    protected void onDraw(Canvas canvas) {
	int w = getWidth();
	int h = getHeight();
	Log.info("===", "w=" + w + " h=" + h);
	
	// 扇形的边框
	RectF rect = new RectF(0, 0, w, h);
	// Insetting by half the stroke width keeps the whole 4px stroke inside the view.
	rect.left += ringWidth / 2;
	rect.top += ringWidth / 2;
	rect.right -= ringWidth / 2;
	rect.bottom -= ringWidth / 2;
	canvas.drawArc(rect, 0, 360, false, mRingPaint);// 画边框

	// 扇形的实体部分
	RectF rect2 = new RectF();
	// The disc is inset by ringWidth - 1, so it reaches 1px under the ring's inner edge, which
	// lies ringWidth in from the view edge, and no gap shows between them.
	rect2.left = ringWidth - 1;
	rect2.top = ringWidth - 1;
	rect2.right = w - ringWidth + 1;
	rect2.bottom = h - ringWidth + 1;
	mPaint.setColor(mBackColor);
	// 画圆（占位用）
	canvas.drawArc(rect2, 0, 360, true, mPaint);

	// 画扇形
	mPaint.setColor(mFrontColor);
	// The math is integer: progress 25 gives 25*360/100 = 90 degrees, a quarter. The wedge uses
	// the ring's rect, so it reaches the middle of the ring stroke.
	canvas.drawArc(rect, -90, (progressValue * 360) / 100, // 画扇形的度数
		true, mPaint);

    }
    public void setProgress(int progress) {
	progressValue = progress;
	// postInvalidate lets setProgress be called from any thread.
	postInvalidate();
    }
}
