package com.lorretec.eweixin.commonUI.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A row whose top (last) child can be dragged left to uncover the bottom (first) child, which
 * holds the row's actions. LayDown keeps the bottom view still; PullOut moves it with the top.
 * As it takes the row's touches, also while swiping is off, a tap or a long-press on it is handed
 * on to the list that holds the row as that list's item click or long click.
 */
public class SwipeLayout extends FrameLayout {

    public enum ShowMode { LayDown, PullOut }

    public enum Status { Open, Close, Middle }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final List<SwipeListener> listeners = new ArrayList<SwipeListener>();
    private final ViewDragHelper dragHelper;
    private ShowMode showMode = ShowMode.PullOut;
    private boolean swipeEnabled = true;
    private Status lastStatus = Status.Close;
    private final GestureDetector gestures;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return swipeEnabled && child == getSurfaceView();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                int min = -getDragDistance();
                return Math.max(min, Math.min(0, left));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getDragDistance();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                View bottom = getBottomView();
                if (showMode == ShowMode.PullOut && bottom != null) {
                    bottom.offsetLeftAndRight(getWidth() + left - bottom.getLeft());
                }
                for (SwipeListener l : listeners) {
                    l.onUpdate(SwipeLayout.this, left, top);
                }
                dispatchStatus();
                invalidate();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                for (SwipeListener l : listeners) {
                    l.onHandRelease(SwipeLayout.this, xvel, yvel);
                }
                boolean open = xvel < 0 || (xvel == 0 && -releasedChild.getLeft() > getDragDistance() / 2);
                dragHelper.settleCapturedViewAt(open ? -getDragDistance() : 0, 0);
                invalidate();
            }
        });
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                performAdapterViewItem(false);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performAdapterViewItem(true);
            }
        });
    }

    /** A closed row's tap or long-press, as the item click or long click of the list it is in. */
    private void performAdapterViewItem(boolean isLong) {
        View row = this;
        ViewParent parent = getParent();
        while (parent instanceof View && !(parent instanceof AdapterView)) {
            row = (View) parent;
            parent = parent.getParent();
        }
        if (!(parent instanceof AdapterView) || getOpenStatus() != Status.Close) {
            return;
        }
        AdapterView<?> list = (AdapterView<?>) parent;
        int position = list.getPositionForView(row);
        if (position == AdapterView.INVALID_POSITION) {
            return;
        }
        if (!isLong) {
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else if (list.getOnItemLongClickListener() != null) {
            list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
        }
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        requestLayout();
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public void addSwipeListener(SwipeListener l) {
        listeners.add(l);
    }

    public void removeSwipeListener(SwipeListener l) {
        listeners.remove(l);
    }

    public Status getOpenStatus() {
        View surface = getSurfaceView();
        if (surface == null || surface.getLeft() == 0) {
            return Status.Close;
        }
        return surface.getLeft() == -getDragDistance() ? Status.Open : Status.Middle;
    }

    public void open() {
        View surface = getSurfaceView();
        if (surface != null && dragHelper.smoothSlideViewTo(surface, -getDragDistance(), 0)) {
            invalidate();
        }
    }

    public void close() {
        View surface = getSurfaceView();
        if (surface != null && dragHelper.smoothSlideViewTo(surface, 0, 0)) {
            invalidate();
        }
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View getBottomView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    private int getDragDistance() {
        View bottom = getBottomView();
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    private void dispatchStatus() {
        Status status = getOpenStatus();
        if (status == lastStatus) {
            return;
        }
        for (SwipeListener l : listeners) {
            if (status == Status.Open) {
                l.onOpen(this);
            } else if (status == Status.Close) {
                l.onClose(this);
            } else if (lastStatus == Status.Close) {
                l.onStartOpen(this);
            } else {
                l.onStartClose(this);
            }
        }
        lastStatus = status;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View surface = getSurfaceView();
        int offset = surface == null ? 0 : surface.getLeft();
        super.onLayout(changed, left, top, right, bottom);
        View bottomView = getBottomView();
        if (bottomView != null) {
            int w = bottomView.getMeasuredWidth();
            int l = showMode == ShowMode.LayDown ? getWidth() - w : getWidth() + offset;
            bottomView.layout(l, bottomView.getTop(), l + w, bottomView.getBottom());
        }
        if (surface != null && offset != 0) {
            surface.offsetLeftAndRight(offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            gestures.onTouchEvent(event);
            return true;
        }
        dragHelper.processTouchEvent(event);
        gestures.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null
                && dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }
}
