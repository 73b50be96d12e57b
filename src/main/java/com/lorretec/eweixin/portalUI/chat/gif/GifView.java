package com.lorretec.eweixin.portalUI.chat.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.lorretec.common.util.IOUtil;

import java.io.InputStream;

/**
 * Plays an animated GIF from a stream or a raw resource. showCover stops on the first frame,
 * showAnimation plays again; release drops the decoded movie.
 */
public class GifView extends View {

    public enum GifImageType { WAIT_FINISH, SYNC_DECODER, COVER }

    private Movie movie;
    private long startTime;
    private boolean animate = true;
    private GifImageType imageType = GifImageType.SYNC_DECODER;

    public GifView(Context context) {
        super(context);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setGifImageType(GifImageType type) {
        imageType = type;
        animate = type != GifImageType.COVER;
    }

    public void setGifImage(InputStream in) {
        movie = in == null ? null : Movie.decodeStream(in.markSupported() ? in : new java.io.BufferedInputStream(in, 64 * 1024));
        startTime = 0;
        requestLayout();
        invalidate();
    }

    public void setGifImage(int resId) {
        InputStream in = getResources().openRawResource(resId);
        try {
            setGifImage(in);
        } finally {
            IOUtil.closeInputStream(in);
        }
    }

    public void showCover() {
        animate = false;
        invalidate();
    }

    public void showAnimation() {
        animate = true;
        invalidate();
    }

    public void release() {
        movie = null;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = now;
        }
        int duration = movie.duration() <= 0 ? 1000 : movie.duration();
        movie.setTime(animate ? (int) ((now - startTime) % duration) : 0);
        float sx = movie.width() == 0 ? 1f : (float) getWidth() / movie.width();
        float sy = movie.height() == 0 ? 1f : (float) getHeight() / movie.height();
        float scale = Math.min(sx, sy);
        canvas.save();
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (animate) {
            invalidate();
        }
    }
}
