/*
 * Draws a row of thin vertical bars, coloured along a gradient from left to right, whose heights
 * jump at random within limits set by the latest volume value. startAni must be called first: it
 * resets every bar and starts a background thread. Every 100 ms that thread rebuilds the shared
 * height array from the value last passed to setValue and posts a redraw, which onDraw then
 * paints. stopAni or detaching the view ends the thread.
 */
package com.selnotix.lanbot.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.selnotix.lanbot.utils.ColorGradientUtil;
import com.lorretec.common.util.AndroidUtil;

import java.util.Random;

public class VoiceLineView extends View {
    private ColorGradientUtil mColorPickGradient;
    private Context mContext;
    // 声音柱的宽度，默认为2dp
    private int voiceColumnWidth;
    /**
     * Peak height in dp for the middle columns at a volume of 1.
     */
    private float COLUMN_MAX_HEIGHT;
    // 一共几列
    private int columnCount;
    // 存放所有的声音柱的高度
    private float[] allColumnHeights;
    /**
     * Measured size cached by onMeasure; onDraw uses height to centre the bars.
     */
    private int width, height;
    private MoveThread moveThread;

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        voiceColumnWidth = AndroidUtil.dip2px(context, 2);
        COLUMN_MAX_HEIGHT = 55;
        int width = this.getResources().getDisplayMetrics().widthPixels;
        columnCount = width / (voiceColumnWidth * 3);
        allColumnHeights = new float[columnCount];
        for (int i = 0; i < columnCount; i++) {
            allColumnHeights[i] = 2;
        }

        mColorPickGradient = new ColorGradientUtil(new int[]{
                -12092453, -11895844,
                -15414300, -10450451,
                -10319379});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec));
        this.getWidth();
        int w = getMeasuredWidth();
        this.getHeight();
        int h = getMeasuredHeight();
        if (this.width != w || this.height != h) {
            this.width = w;
            this.height = h;
        }
    }

    /**
     * 重新计算宽度
     */
    private int measureWidth(int widthMeasureSpec) {

        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);

        // An unconstrained width becomes the display width, and an upper bound becomes the exact
        // width, so wrap_content still spans the space offered.
        if (specMode == MeasureSpec.UNSPECIFIED) {// 未指定
            WindowManager wm = (WindowManager) getContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width,
                    MeasureSpec.EXACTLY);
        } else if (specMode == MeasureSpec.AT_MOST) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(specSize,
                    MeasureSpec.EXACTLY);
        }
        return widthMeasureSpec;
    }

    /**
     * 重新计算高度
     */
    private int measureHeight(int heightMeasureSpec) {
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        // Any non-exact height defaults to 50dp, capped by an AT_MOST limit when there is one.
        if (specMode != MeasureSpec.EXACTLY) {
            int defaultHeight = AndroidUtil.dip2px(mContext, 50);
            if (specMode == MeasureSpec.AT_MOST) {// 指定一个最大值
                int preValue = MeasureSpec.getSize(heightMeasureSpec);
                defaultHeight = defaultHeight < preValue ? defaultHeight
                        : preValue;
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(defaultHeight,
                    MeasureSpec.EXACTLY);
        }
        return heightMeasureSpec;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStrokeWidth(voiceColumnWidth);

        for (int index = 0; index < columnCount; index++) {
            float voiceColumnHeight = AndroidUtil.dip2px(mContext,
                    allColumnHeights[index]);

            // The fraction runs from 0 for the first column to 1 for the last, spreading the
            // gradient across the row.
            int color = mColorPickGradient.getColor(index
                    / (float) (columnCount - 1));
            mPaint.setColor(color);
            // Centres the stroke in its 3-width slot, leaving a bar-width gap on each side.
            float X = (voiceColumnWidth * 3 * index) + voiceColumnWidth * 1.5f;
            // Centres the bar vertically within the view's height.
            float startY = (height - voiceColumnHeight) / 2;
            float stopY = (height - voiceColumnHeight) / 2 + voiceColumnHeight;
            canvas.drawLine(X, startY, X, stopY, mPaint);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAni();
    }

    public void setValue(float value) {
        // Ignored unless the animation thread is running.
        if (moveThread != null) {
            moveThread.insertOffset(value);
        }
    }

    public void startAni() {
        for (int i = 0; i < columnCount; i++) {
            allColumnHeights[i] = 2;
        }
        invalidate();

        // Stops any previous thread so that only one thread updates the heights.
        if (moveThread != null) {
            moveThread.stopRunning();
        }
        moveThread = new MoveThread();
        moveThread.start();
    }

    public void stopAni() {
        if (moveThread != null) {
            moveThread.stopRunning();
            moveThread = null;
        }
    }

    private class MoveThread extends Thread {
        private volatile boolean isStop;// 线程是否停止标示
        private float offset;// 当前音量值

        public MoveThread() {

        }

        public void stopRunning() {
            isStop = true;
        }

        @Override
        public void run() {
            isStop = false;
            while (!isStop) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
                allColumnHeights = getAllColumnHeight(offset);
                // postInvalidate is used because this runs off the UI thread.
                postInvalidate();
            }
        }

        public void insertOffset(float offset) {
            this.offset = offset;
        }

        // 根据音量值，获取所有的声音柱的高度
        private float[] getAllColumnHeight(float offset) {
            // Updates the shared array in place and returns that same array.
            for (int i = 0; i < columnCount; i++) {
                // 如果无声，则都是最小/短的
                if (offset == 0) {
                    allColumnHeights[i] = 2;
                    continue;
                }
                int min, max;

                // The six columns at each end stay near 2. The band from columnCount/2-6 to
                // columnCount/2+4 may reach COLUMN_MAX_HEIGHT, and the rest may reach 30, each
                // scaled by offset.
                if (i >= 6 && i < columnCount - 6) {
                    // 接近中间的地方，高度上限最大
                    if (i >= columnCount / 2 - 6 && i < columnCount / 2 + 5) {
                        min = 4;
                        max = (int) (COLUMN_MAX_HEIGHT * offset);
                    } else {
                        min = 3;
                        max = (int) (30 * offset);
                    }
                } else {
                    // 左右两边的声音柱，最小值为2
                    min = 2;
                    max = (int) ((3) * offset);
                }
                // 随机算一个高度
                Random random = new Random();
                // nextInt needs a positive bound.
                if (max == 0) {
                    max = 1;
                }
                // Keeps the modulus below from being zero. For example, an edge column at offset
                // 0.5 has max (int)1.5 = 1 and min 2, so max becomes 2.
                if (max == min - 1) {
                    max += 1;
                }

                // Gives a value from min to max. At offset 1 in the middle band, nextInt(55) gives
                // 0..54, which % 52 leaves 0..51, and adding 4 gives 4..55.
                allColumnHeights[i] = (random.nextInt(max) % (max - min + 1) + min);
            }
            return allColumnHeights;
        }
    }
}
