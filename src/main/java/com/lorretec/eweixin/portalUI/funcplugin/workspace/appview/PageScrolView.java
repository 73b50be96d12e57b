/*
 * Lays out its children side by side as pages one container width apart and lets the user swipe
 * horizontally between them. onInterceptTouchEvent takes over a gesture once a horizontal move is
 * fast enough. onTouchEvent then drags the content with scrollBy and, on release, picks the
 * previous, next or current page from drag distance and velocity. Every animated page change goes
 * through the Scroller, which computeScroll advances frame by frame. currentPageIndex is the
 * shared state that onLayout, setSelect and the page methods keep in step with the scroll offset.
 */
package com.lorretec.eweixin.portalUI.funcplugin.workspace.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.lorretec.common.log.Log;

public class PageScrolView extends ViewGroup {
    public static final int MAX_PAGE_COUNT = 5;

    private int mWidth; //根据 measureSpec 获得的 layout 的宽度

    /**
     * Last touch X seen; onTouchEvent uses it for the per-move drag delta and
     * onInterceptTouchEvent for its move threshold.
     */
    private int lastX;

    private int mHeight;

    // 回弹至顶部/底部所需要的时间--->0.5s
    private static final int mDuration = 500;

    private VelocityTracker velocityTracker; // 滑动速度追踪器

    // 认为是滑动操作的阀值
    private int mTouchSlop = 0;

    private Scroller scroller;

    public static final int NEAR_LEFT = 0;

    public static final int NEAR_RIGHT = 1;

    private int currentPageIndex = 0;

    private OnflingListenr onflingListenr;

    /**
     * Where the gesture started; downX is reset to 0 after each release.
     */
    private int downX, downY;
    /**
     * Pixels allowed on each axis between down and up for the release to still count as a single
     * click.
     */
    private static final int MAX_DISTANCE_FOR_CLICK = 50;

    private int pageCount;

    public void setOnflingListenr(OnflingListenr onflingListenr) {
        this.onflingListenr = onflingListenr;
    }

    private OnSingleClickListener onSingleClickListener;

    public void setOnSingleClickListener(
            OnSingleClickListener onSingleClickListener) {
        this.onSingleClickListener = onSingleClickListener;
    }

    public PageScrolView(Context context) {
        this(context, null);
    }

    public PageScrolView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageScrolView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
        pageCount=getChildCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();

        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            // Each child gets the parent's own specs, so every page is measured at the container's
            // size.
            childView.measure(widthMeasureSpec, heightMeasureSpec);
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        // True while an animation is running; only the x position is applied, so vertical scroll
        // stays 0.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);

            invalidate();// 通知view重绘-->invalidate()->onDraw()->computeScroll()
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int childLeft = 0;
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            // Children are placed mWidth apart rather than by their own widths, so page i always
            // starts at i * mWidth; with width 1080, page 2 starts at 2160.
            childView.layout(childLeft, 0, childLeft
                            + childView.getMeasuredWidth(),
                    childView.getMeasuredHeight());
            childLeft += mWidth;
        }
        if (changed) {
            // Only on a changed layout, e.g. after a resize, the offset is snapped to the current
            // page so it matches the new width.
            scrollTo(currentPageIndex * mWidth, 0);
        }
        Log.error("test","onlayout currentPageIndex >> "+currentPageIndex);
    }

    private void measureVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void releaseVelocity() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Down is recorded but not intercepted, so children still receive it and can
                // handle taps.
                measureVelocity(ev);
                lastX = x;
                downX = lastX;
                downY = (int) ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                // 滑动是否大于阀值
                if ((Math.abs((x - lastX) / 2) > 10)) {
                    lastX = x;
                    return true;
                } else {
                    lastX = x;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                break;
        }
        return false;
    }

    /*
     * 触屏事件
     *
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int x = (int) event.getX();
        // Every event, including down, feeds the tracker, so velocity is known at release.
        measureVelocity(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                downX = lastX;
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // 当抬起的时候，控制让其滑动到合适位置
                velocityTracker.computeCurrentVelocity(1000);// 设置当手指离开时，获取触摸屏的拖动x和y的速率
                float xSpeed = velocityTracker.getXVelocity();
                // A positive X velocity means the finger moved right, so the previous page is
                // shown. With width 1080, a 600 px drag right (> 540) or any rightward fling over
                // 200 px/s selects it, even a short one.
                if (x - downX > mWidth / 2 || (Math.abs(xSpeed) > 200 && xSpeed > 0)) {
                    // 显示前一页
                    previousPage();
                } else if ((downX - x > mWidth / 2 || (Math.abs(xSpeed) > 200 && xSpeed < 0))) {
                    nextPage();
                } else {
                    // Neither far enough nor fast enough: animate back to the current page.
                    startScroll(currentPageIndex);
                }
                releaseVelocity();

                int upX = (int) event.getX();
                int upY = (int) event.getY();
                // This check runs after the page decision, so the click callback fires in addition
                // to whichever scroll was started.
                if (Math.abs(upX - downX) <= MAX_DISTANCE_FOR_CLICK && Math.abs(upY - downY) <= MAX_DISTANCE_FOR_CLICK) {
                    onSingleClick();
                    downX = 0;
                } else {
                    downX = 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger right gives a negative dx, which scrolls toward earlier pages.
                // Nothing bounds the drag, so it can pass the first or last page until release.
                int dx = lastX - x;
                scrollBy(dx, 0);
                invalidate();
                lastX = x;
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return true;
    }

    private int juagePointPosition(int x) {
        if (x > 0 && x <= mWidth / 2)
            return 0;// 点在左半部分
        else
            return 1;// 点在右半部分
    }

    /*
     * 显示下一页
     */
    public void nextPage() {
        Log.info("test", "nextPage");
        // On the last page the view animates back to that page instead of advancing.
        if (currentPageIndex == getChildCount() - 1) {
            resetToLast();
        } else {
            startScroll(++currentPageIndex);
        }

    }

    /*
     * 显示前一页
     */
    public void previousPage() {
        Log.info("test", "previousPage");
        if (currentPageIndex == 0) {
            resetToFirst();
        } else {
            currentPageIndex--;
            startScroll(currentPageIndex);
        }
    }

    private void resetToFirst() {
        // Scrolls by minus the current offset, which lands exactly at 0.
        scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, mDuration);
        if (onflingListenr != null)
            onflingListenr.onFling(0);
        postInvalidate();
    }

    private void resetToLast() {
        scroller.startScroll(getScrollX(), 0, (getChildCount() - 1) * mWidth
                - getScrollX(), 0, mDuration);
        if (onflingListenr != null)
            onflingListenr.onFling(getChildCount() - 1);
        postInvalidate();
    }

    // 根据提供的页码进行滑动
    public void startScroll(int pageIndex) {
        // The distance is taken from the current offset, so the animation continues from wherever
        // the drag left off. On page 2 with width 1080 and scrollX 2000, dx is 160.
        int dx = pageIndex * mWidth - getScrollX();
        scroller.startScroll(getScrollX(), 0, dx, 0, mDuration);

        if (onflingListenr != null)
            onflingListenr.onFling(pageIndex);

        // The redraw calls computeScroll, which starts stepping the animation.
        postInvalidate();
    }

    public int getCurrentPage() {
        return currentPageIndex;
    }

    /**
     * Jumps without animation and without notifying the fling listener. Before the first measure
     * mWidth is 0, so the offset is 0 until a changed layout snaps to the page.
     */
    public void setSelect(int position) {
        currentPageIndex = position;
        scrollTo(currentPageIndex * mWidth, 0);
    }

    void onSingleClick() {
        if (onSingleClickListener != null) {
            onSingleClickListener.onSingleClick();
        }
    }

    public interface OnSingleClickListener {
        void onSingleClick();
    }
}
