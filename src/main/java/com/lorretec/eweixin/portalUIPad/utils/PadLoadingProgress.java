/*
 * Draws a circular progress ring sized to a background bitmap. A faint full circle forms the
 * track, and an opaque arc over it sweeps the progress percentage. setProgress and setStyleColor
 * store a value and invalidate, and onDraw reads them.
 */
package com.lorretec.eweixin.portalUIPad.utils;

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

public class PadLoadingProgress extends View {
    private int width;
    private int height;
    private  Bitmap bg;
    private int progress = 1;

    private Paint paint;
    private int styleColor;
    private boolean flag;


    public PadLoadingProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#0097e8"));
        bg = BitmapFactory.decodeResource(getResources(), R.drawable.progres_bg);
    }

    public PadLoadingProgress(Context context) {
        this(context, null);
    }

    public int getStyleColor() {
        return styleColor;
    }

    public void setStyleColor(int styleColor) {
        this.styleColor = styleColor;
        paint.setColor(styleColor);
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Values above 100 are capped at 100; smaller values are kept as given.
        if (progress > 100)
            this.progress = 100;
        invalidate();
    }

    public  int getProgress(){
        return progress;
    }





    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The flag makes the bitmap scaling run only on the first layout pass. The target is the
        // measured size, which onMeasure took from this same bitmap.
        if (!flag){
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            bg=Bitmap.createScaledBitmap(bg,width,height,false);
            flag=true;
        }


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width=bg.getWidth();
        height=bg.getHeight();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setAlpha(120);
        paint.setStrokeWidth(6);
        paint.setStyle(Paint.Style.STROKE);
        // The radius is half the width minus 3, which is half the 6-pixel stroke, so the ring
        // stays inside the view's bounds. The arc's rectangle is inset by the same 3 pixels.
        canvas.drawCircle(width / 2, height / 2, width / 2 - 3, paint);
        float angle = progress * 1.0f  / 100 ;
        paint.setStrokeWidth(6);
        paint.setAlpha(255);


        // The arc starts at the top (-90 degrees) and its negative sweep runs counterclockwise.
        // Progress 25 gives an angle of 0.25 and a sweep of -90 degrees, a quarter ring.
        canvas.drawArc(new RectF(3, 3, width - 3, height - 3), -90, -360 * angle, false, paint);
    }


}
