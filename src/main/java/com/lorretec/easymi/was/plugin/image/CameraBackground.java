/*
 * A transparent overlay that draws four green corner brackets framing a square of side rectLength
 * centred in the size given to setScreenSize. Each bracket is two 30-pixel strokes meeting at a
 * corner. refresh changes the side and redraws, and a side of -1 draws nothing.
 */
package com.lorretec.easymi.was.plugin.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CameraBackground extends LinearLayout {
    /**
     * Side of the framed square in pixels; -1 hides the frame.
     */
    int rectLength = 300;
    Paint paint;
    /**
     * Stay 0 until setScreenSize is called; with both 0 and a side of 300 the square's left edge
     * is at -150.
     */
    int screenWidth = 0;
    int screenHeight = 0;
    public CameraBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setStrokeWidth(5);
        paint.setColor(Color.GREEN);
        // Setting a background also lets a LinearLayout run onDraw, which it skips by default when
        // it has nothing to draw.
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setScreenSize(int width,int height){
        screenWidth = width;
        screenHeight = height;
    }

    public void refresh(int length){
        rectLength = length;
        // Asks for onDraw to run again with the new side.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(rectLength == -1){
            return;
        }
        // The top-left corner is ((screenWidth-rectLength)/2, (screenHeight-rectLength)/2) using
        // integer division. For 1080x1920 and a side of 300 that is (390, 810), and the opposite
        // corner is (690, 1110).
        canvas.drawLine((screenWidth-rectLength)/2,(screenHeight-rectLength)/2,(screenWidth-rectLength)/2,(screenHeight-rectLength)/2+30,paint);
        canvas.drawLine((screenWidth-rectLength)/2,(screenHeight-rectLength)/2,(screenWidth-rectLength)/2+30,(screenHeight-rectLength)/2,paint);

        // Top-right bracket: one stroke leftwards along the top edge and one down from the right
        // edge.
        canvas.drawLine((screenWidth-rectLength)/2 + rectLength-30,(screenHeight-rectLength)/2,(screenWidth-rectLength)/2 + rectLength,(screenHeight-rectLength)/2,paint);
        canvas.drawLine((screenWidth-rectLength)/2 + rectLength,(screenHeight-rectLength)/2,(screenWidth-rectLength)/2 + rectLength,(screenHeight-rectLength)/2+30,paint);

        // Bottom-left bracket: strokes go up the left edge and right along the bottom.
        canvas.drawLine((screenWidth-rectLength)/2 ,(screenHeight-rectLength)/2 +rectLength,(screenWidth-rectLength)/2,(screenHeight-rectLength)/2+rectLength - 30,paint);
        canvas.drawLine((screenWidth-rectLength)/2 ,(screenHeight-rectLength)/2 +rectLength,(screenWidth-rectLength)/2 + 30,(screenHeight-rectLength)/2+rectLength,paint);

        // Bottom-right bracket: strokes go left along the bottom edge and up the right edge.
        canvas.drawLine((screenWidth-rectLength)/2 + rectLength-30,(screenHeight-rectLength)/2 +rectLength,(screenWidth-rectLength)/2 + rectLength,(screenHeight-rectLength)/2 +rectLength,paint);
        canvas.drawLine((screenWidth-rectLength)/2 + rectLength,(screenHeight-rectLength)/2 +rectLength-30,(screenWidth-rectLength)/2 + rectLength,(screenHeight-rectLength)/2 +rectLength,paint);

        super.onDraw(canvas);
    }
}
