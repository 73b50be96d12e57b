/*
 * Draws a circular progress ring: a translucent full circle as the track, with an opaque arc on
 * top whose sweep grows with progress from 0 to 100. The view's size comes from a drawable decoded
 * in the constructor, and onMeasure reports that size whatever specs it receives. The ring is then
 * drawn inside that width and height with one shared Paint, whose color setStyleColor can replace.
 */
package com.lorretec.eweixin.portalUI.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.selnotix.kkplus.R;

public class LoadingProgress extends View {
    private int progress = 1;
    private Paint paint;
    private Bitmap bg;
    private boolean flag;
    private int styleColor;
    private int width;
    private int height;
    public LoadingProgress(Context context) {
        this(context,null);
    }

    public LoadingProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#0097e8"));
        bg = BitmapFactory.decodeResource(getResources(), R.drawable.progres_bg);
    }

    public int getStyleColor() {
        return styleColor;
    }

    public void setStyleColor(int styleColor) {
        this.styleColor = styleColor;
        paint.setColor(styleColor);
        invalidate();
    }

    /**
     * Only values above 100 are clamped. Zero and negative values are stored as given.
     */
    public void setProgress(int progress){
        this.progress = progress;
        if(progress>100){
            this.progress=100;
        }

        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if(!flag){
            int measuredWidth = getMeasuredWidth();
            int measuredHeight = getMeasuredHeight();
            // Runs once, guarded by flag. Later measures read the scaled copy's size.
            bg = Bitmap.createScaledBitmap(bg,measuredWidth, measuredHeight, false);
            flag=true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = bg.getWidth();
        height = bg.getHeight();
        setMeasuredDimension(width,height);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The alpha replaces the alpha part of whatever color setStyleColor set, so the track is
        // always drawn at 120 of 255.
        paint.setAlpha(120);
        paint.setStrokeWidth(6);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke width of 6 is centered on the path, so a radius of width/2-3 puts the outer
        // edge of the stroke on the view edge. Integer division means an odd width such as 101
        // gives a center of 50.
        canvas.drawCircle(width/2,height/2,width/2-3,paint);
        float v1 = progress * 1.0f / 100;
        paint.setStrokeWidth(6);
        paint.setAlpha(255);
        // A start angle of -90 is 12 o'clock, and the negative sweep runs counterclockwise.
        // Progress 25 gives v1 0.25 and a sweep of -90, which ends at 9 o'clock. The rect inset of
        // 3 matches the circle's radius.
        canvas.drawArc(new RectF(3,3,width-3,height-3),-90,-360 * v1,false,paint);



    }
}
