/*
 * Pages through all sets' pages as one pager. On each selection it finds which set holds the new
 * position and reports it to the listener in that set's own page numbers. A move within one set
 * goes to playBy, any other selection goes to playTo, and entering another set also calls
 * emoticonSetChanged.
 */
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.PageSetEntity;

/**
 * Pager over the pages of all emoticon sets. Tells the listener the page within the set and when
 * the set changes.
 */
public class EmoticonsFuncView extends ViewPager {

    public interface OnEmoticonsPageViewListener {
        void emoticonSetChanged(PageSetEntity pageSetEntity);

        void playTo(int position, PageSetEntity pageSetEntity);

        void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity);
    }

    private PageSetAdapter mPageSetAdapter;
    private OnEmoticonsPageViewListener mOnEmoticonsPageViewListener;
    private int mCurrentPagePosition;

    public EmoticonsFuncView(Context context) {
        this(context, null);
    }

    public EmoticonsFuncView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Runs before the position is stored, because it compares the new position with
                // the previous one.
                checkPageChange(position);
                mCurrentPagePosition = position;
            }
        });
    }

    public void setAdapter(PageSetAdapter adapter) {
        super.setAdapter(adapter);
        mPageSetAdapter = adapter;
        mCurrentPagePosition = 0;
        // When the first set has pages, this reports the first page once on attach: with the new
        // and stored positions both 0, the listener gets playTo(0, first set) and
        // emoticonSetChanged.
        if (adapter != null && !adapter.getPageSetEntityList().isEmpty()) checkPageChange(0);
    }

    public void setCurrentPageSet(PageSetEntity pageSetEntity) {
        if (mPageSetAdapter == null || mPageSetAdapter.getCount() <= 0) return;
        setCurrentItem(mPageSetAdapter.getPageSetStartPosition(pageSetEntity));
    }

    public void setOnIndicatorListener(OnEmoticonsPageViewListener listener) {
        mOnEmoticonsPageViewListener = listener;
    }

    private void checkPageChange(int position) {
        if (mPageSetAdapter == null || mOnEmoticonsPageViewListener == null) return;
        int end = 0;
        for (PageSetEntity set : mPageSetAdapter.getPageSetEntityList()) {
            int start = end;
            end += set.getPageCount();
            if (position < end) {
                // Example with sets of 3 and 2 pages: moving from 2 to 3 lands in the range 3 to
                // 5, which excludes 2, so the listener gets playTo(0, second set) and the set
                // change; moving from 1 to 2 gives playBy(1, 2, first set).
                boolean sameSet = mCurrentPagePosition >= start && mCurrentPagePosition < end;
                if (sameSet && position != mCurrentPagePosition) {
                    mOnEmoticonsPageViewListener.playBy(mCurrentPagePosition - start, position - start, set);
                } else {
                    mOnEmoticonsPageViewListener.playTo(position - start, set);
                }
                if (!sameSet || position == 0) mOnEmoticonsPageViewListener.emoticonSetChanged(set);
                return;
            }
        }
    }
}
