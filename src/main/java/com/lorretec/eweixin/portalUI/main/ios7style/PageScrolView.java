/*
 * Lays out its children side by side, each one page of the view's width, and shows one at a time
 * by scrolling horizontally. A drag moves the content with the finger. On release, the distance
 * and speed choose the previous page, the next page or a snap back, and a Scroller animates the
 * move while computeScroll steps it each frame. Every animated move reports its target index to
 * the fling listener, and a release near the press point also goes to the single-click listener.
 */
package com.lorretec.eweixin.portalUI.main.ios7style;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.lorretec.common.log.Log;

public class PageScrolView extends ViewGroup
{
    private static final int MAX_DISTANCE_FOR_CLICK=50;
    public static final int MAX_PAGE_COUNT=5;
    public static final int NEAR_LEFT=0;
    public static final int NEAR_RIGHT=1;
    private int downX,downY;

    private int currentPageIndex=0;

    private int lastX;

    private int mHeight;

    private int mTouchSlop=0;

    private int mWidth;

    private Scroller scroller;

    private VelocityTracker velocityTracker;

    private int pageCount;

    private OnflingListenr onflingListenr;

    private OnSingleClickListener onSingleClickListener;

    public void setOnflingListenr(OnflingListenr onflingListenr)
    {
        this.onflingListenr=onflingListenr;
    }

    public PageScrolView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 实例化一个Scroller
        scroller = new Scroller(context);
        pageCount = this.getChildCount();
    }

    public PageScrolView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);

    }

    public PageScrolView(Context context)
    {
        this(context, null,0);

    }
    public void setOnSingleClickListener(OnSingleClickListener onSingleClickListener){
        this.onSingleClickListener=onSingleClickListener;
    }

    /* (non-Javadoc)
     * @see android.view.ViewGroup#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // mWidth is the page width; onLayout and all scroll targets are multiples of it.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++)
        {
            View childView = getChildAt(i);
            // Each child gets the parent's own measure specs, so every page is sized against the
            // full view.
            childView.measure(widthMeasureSpec, heightMeasureSpec);
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    public void computeScroll()
    {
        super.computeScroll();
        // Returns true while an animation started by startScroll or a reset is still running; each
        // frame moves to the scroller's current x and redraws, until it finishes.
        if (scroller.computeScrollOffset())
        {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    /* (non-Javadoc)
     * @see android.view.ViewGroup#onLayout(boolean, int, int, int, int)
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {

        int childLeft = 0;
        for (int i = 0; i < getChildCount(); i++)
        {
            View childView = getChildAt(i);
            int childWidth = childView.getMeasuredWidth();
            childView.layout(childLeft, 0, childLeft + childWidth,
                    childView.getMeasuredHeight());//左上角，右下角
            // The step is mWidth, not the child's width, so page i starts at i * mWidth: with
            // mWidth 1080, page 2 starts at 2160.
            childLeft += mWidth;
        }
        Log.error("test","onlayout currentPageIndex >> " + currentPageIndex);
    }

    private void measureVelocity(MotionEvent event)
    {
        if(velocityTracker ==null)
        {
            velocityTracker= VelocityTracker.obtain();
        }

        velocityTracker.addMovement(event);
    }

    private void releaseVelocity()
    {
        if(velocityTracker !=null)
        {
            velocityTracker.recycle();
            velocityTracker=null;
        }
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        int curX=(int)ev.getX();
        final int action=ev.getAction();
        switch(action)
        {
            case MotionEvent.ACTION_DOWN:
                measureVelocity(ev);
                lastX=curX;
                downX=curX;
                break;
            case MotionEvent.ACTION_MOVE:
                // Integer division means the finger must move at least 22 px between two events
                // before the gesture is taken from the children.
                if((Math.abs(curX-lastX)/2)>10)
                {
                    lastX=curX;
                    return true;
                }
                lastX=curX;
                break;
            default:
                break;
        }
        return false;
    }

    public  boolean onTouchEvent(MotionEvent ev)
    {
        int curX=(int)ev.getX();
        // Runs before the switch, so the tracker is non-null when ACTION_UP reads it.
        measureVelocity(ev);
        final int action=ev.getAction();
        switch(action)
        {
            case MotionEvent.ACTION_DOWN:
                lastX=curX;
                downX=curX;
                downY=(int)ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger right gives a negative dx, which scrolls toward earlier pages.
                int dx=lastX-curX;
                scrollBy(dx, 0);
                invalidate();
                lastX=curX;
                break;
            case MotionEvent.ACTION_UP:

                // Velocity is in pixels per second; positive means the finger moved right.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX=velocityTracker.getXVelocity();

                //大于屏幕的一半，或者速度大于某个值
                if(curX-downX>mWidth/2||(Math.abs(velocityX)>200&&velocityX>0))
                {
                    previousPage();
                }
                else if(downX-curX>mWidth/2||(Math.abs(velocityX)>200&&velocityX<0))
                {
                    nextPage();
                }else
                {
                    // Neither threshold was met, so the view snaps back to the page it started on.
                    startScroll(currentPageIndex);
                }
                releaseVelocity();
                //单击
                int upX=(int) ev.getX();
                int upY=(int) ev.getY();
                // The click test runs after the page decision, so a short tap also triggers a snap
                // back to the current page.
                if (Math.abs(upX-downX)<= MAX_DISTANCE_FOR_CLICK && Math.abs(upY-downY)<=MAX_DISTANCE_FOR_CLICK ) {
                    onSingleClick();
                    downX=0;
                }else{
                    downX=0;
                }
                break;

        }
        return true;
    }
    /**
     * x in (0, mWidth/2] gives NEAR_LEFT; 0, negatives and anything past the half give NEAR_RIGHT.
     */
    private int juagePointPosition(int x)
    {
        if(x>0&&x<=mWidth/2)
        {
            return NEAR_LEFT;
        }
        return NEAR_RIGHT;
    }

    public void nextPage()
    {
        Log.info("test","nextPage");
        // At the last child the index stays put and the view springs back to the last page.
        if (currentPageIndex == getChildCount()-1){
            resetToLast();
        }else{
            currentPageIndex ++;
            startScroll(currentPageIndex);
        }
    }
    public void previousPage()
    {
        Log.info("test","previousPage");
        // At index 0 the index stays put and the view springs back to the first page.
        if (currentPageIndex != 0){
            currentPageIndex --;
            startScroll(currentPageIndex);
        }else {
            resetToFirst();
        }
    }

    /***
     * 回弹到第一个控件
     */
    private void resetToFirst(){
        // Scrolls from getScrollX() back to x = 0 over 500 ms.
        scroller.startScroll(getScrollX(), 0, - getScrollX(), 0, 500);

        // Reports index 0 as the page now shown.
        if(onflingListenr != null){
            onflingListenr.onFling(0);
        }

        postInvalidate();
    }

    /***
     * 回弹到最后一个控件
     */
    private void resetToLast(){
        // Target is x = (childCount-1) * mWidth. The start point and the distance both use
        // getScrollX().
        scroller.startScroll(getScrollX(), 0, (getChildCount()-1) * mWidth - getScrollX(), 0, 500);

        // Reports the last child's index as the page now shown.
        if(onflingListenr != null){
            onflingListenr.onFling(getChildCount()-1);
        }

        postInvalidate();
    }

    public void startScroll(int position)
    {
        // Does not change currentPageIndex; callers that change page update it first.
        int stopX=mWidth*position;
        //平滑地滑动
        scroller.startScroll(getScrollX(), 0, stopX-getScrollX(), 0,500);


        if(onflingListenr != null){
            onflingListenr.onFling(position);
        }

        // The redraw this requests is what makes computeScroll start stepping the scroller.
        postInvalidate();
    }

    /***
     * 返回当前页
     * @return int
     */
    public int getCurrentPage(){
        return currentPageIndex;
    }

    /**
     * Jumps with no animation and no fling callback; before the first measure mWidth is 0, so the
     * jump goes to x = 0.
     */
    public void setSelect(int position){
        currentPageIndex = position;
        int stopX=mWidth*position;

        this.scrollTo(stopX, 0);
    }

    void onSingleClick(){
        if(onSingleClickListener!=null){
            onSingleClickListener.onSingleClick();
        }
    }

    public interface OnSingleClickListener{
        void onSingleClick();
    }
}
