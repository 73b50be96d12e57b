package com.lanritia.ui_test.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a pull-down header: while pull refresh is on, dragging down at the top opens the
 * header, and releasing it far enough calls the listener.
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();
    }

    private static final float OFFSET_RADIO = 1.8f;
    private final TextView mHeaderView;
    private final int mRefreshHeight;
    private boolean mEnablePullRefresh = true;
    private float mLastY = -1;
    private IXListViewListener mListener;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setText("\u2193");
        mHeaderView.setHeight(0);
        addHeaderView(mHeaderView, null, false);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) mHeaderView.setHeight(0);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0 && (mHeaderView.getHeight() > 0 || deltaY > 0)) {
                    mHeaderView.setHeight(Math.max(0, (int) (mHeaderView.getHeight() + deltaY / OFFSET_RADIO)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                break;
            default:
                mLastY = -1;
                if (mEnablePullRefresh && mHeaderView.getHeight() > mRefreshHeight && mListener != null) {
                    mListener.onRefresh();
                }
                mHeaderView.setHeight(0);
                break;
        }
        return super.onTouchEvent(ev);
    }
}
