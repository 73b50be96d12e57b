/*
 * Draws one dot per page of the set last passed to playTo or playBy, centred in the view, with the
 * given page's dot darker. When the set is null, has its dots turned off, or has one page or
 * fewer, the view turns invisible but keeps its space.
 */
package sj.keyboard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import sj.keyboard.data.PageSetEntity;

/**
 * Dots under the emoticon pager, one per page of the current set; the current page's dot is dark.
 */
public class EmoticonsIndicatorView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mSelected;

    public EmoticonsIndicatorView(Context context) {
        this(context, null);
    }

    public EmoticonsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void playTo(int position, PageSetEntity pageSetEntity) {
        show(position, pageSetEntity);
    }

    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
        // The old position is not used; only the new page is marked.
        show(newPosition, pageSetEntity);
    }

    private void show(int position, PageSetEntity pageSetEntity) {
        boolean visible = pageSetEntity != null && pageSetEntity.isShowIndicator() && pageSetEntity.getPageCount() > 1;
        setVisibility(visible ? VISIBLE : INVISIBLE);
        mCount = pageSetEntity == null ? 0 : pageSetEntity.getPageCount();
        mSelected = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCount <= 0) return;
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float gap = 10 * density;
        // Starts the row so that it is centred. With width 300, density 2 (gap 20) and 4 dots, x =
        // (300 - 60) / 2 = 120, so the dots sit at 120 to 180 around the middle, 150.
        float x = (getWidth() - (mCount - 1) * gap) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mSelected ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(x + i * gap, y, radius, mPaint);
        }
    }
}
