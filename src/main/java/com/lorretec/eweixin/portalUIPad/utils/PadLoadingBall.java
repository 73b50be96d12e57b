/*
 * Draws a bitmap and spins it about its own center. A timer fires every 10 ms and posts to a
 * Handler, which invalidates the view, and each onDraw advances the angle by 10 degrees.
 * startRolling begins the ticks. endRolling, which also runs when the view leaves its window,
 * cancels the timer and drops it.
 */
package com.lorretec.eweixin.portalUIPad.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.selnotix.kkplus.R;

import java.util.Timer;
import java.util.TimerTask;

public class PadLoadingBall extends View {
    public static final String TAG = "LoadingBall";
    public float degree = 20;
    boolean flag;
    private int width;
    private int height;
    private Camera mCamera = null;
    private Matrix mMaxtrix = null;
    /**
     * Created on the constructing thread, normally the UI thread, so the timer's ticks reach
     * invalidate() there and not on the Timer thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            refresh();
        }
    };
    Timer timer = new Timer();
    Bitmap bitmap;

    public PadLoadingBall(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCamera = new Camera();
        mMaxtrix = new Matrix();
        bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.loading_pg);
    }

    public PadLoadingBall(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's size specs and always takes the bitmap's exact size.
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void startRolling() {

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 0, 10);

    }

    @Override
    protected void onDetachedFromWindow() {
        // A dialog dismissed without hide() takes its view away while the timer still runs.
        endRolling();
        super.onDetachedFromWindow();
    }

    public void endRolling() {

        if (timer != null) {
            timer.cancel();
        }
        timer = null;

    }

    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The angle grows per draw, not per tick, so any redraw advances the spin. Starting at 20,
        // the first frame shows 30 degrees, and 36 draws make one full turn.
        degree += 10;
        mCamera.save();// 保存状态
        mCamera.translate(0.0f, 0.0f, 0.0f);
        mCamera.rotateZ(-degree);// 旋转的角度
        mCamera.getMatrix(mMaxtrix);// 把旋转的效果应用到Matrix上
        mCamera.restore();// 恢复状态

        float px = getMeasuredWidth() / 2.0f;
        float py = getMeasuredHeight() / 2.0f;

        // Moving the center to the origin before the rotation and back after it makes the bitmap
        // turn about the view's center and not its top-left corner. For a 40-pixel-wide bitmap the
        // pivot x is 20.
        mMaxtrix.preTranslate(-px, -py);// 旋转中心
        mMaxtrix.postTranslate(px, py);// 我们决定将镜像放在哪里

        canvas.drawBitmap(bitmap, mMaxtrix, null);

    }
}
