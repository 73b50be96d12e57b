/*
 * A long press on any row except row 0 records that row's position and dims it. While dragFrom is
 * set, onTouchEvent consumes every event. On lift, the row under the finger becomes the target,
 * and the item is removed and reinserted there through the ArrayAdapter. Every visible row's alpha
 * is then reset, and the list is sent a cancel so its own press state ends.
 */
package com.lorretec.eweixin.portalUIPad.setting.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * A list whose rows can be reordered: a long press picks a row up, and lifting the finger over
 * another row moves it there. Row 0 (the adapter's divider) neither moves nor takes a row. The
 * adapter must be an ArrayAdapter.
 */
public class DragListView extends ListView {
    private int dragFrom = INVALID_POSITION;

    public DragListView(Context context) {
        this(context, null);
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false for row 0 leaves the long press unconsumed.
                if (position <= 0) {
                    return false;
                }
                dragFrom = position;
                view.setAlpha(0.5f);
                return true;
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragFrom == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            int to = pointToPosition((int) ev.getX(), (int) ev.getY());
            // A lift off any row gives INVALID_POSITION (-1), which fails to > 0 and leaves the
            // order unchanged; a cancel or a lift on the same row does too.
            if (action == MotionEvent.ACTION_UP && to > 0 && to != dragFrom && getAdapter() instanceof ArrayAdapter) {
                ArrayAdapter<Object> adapter = (ArrayAdapter<Object>) getAdapter();
                Object item = adapter.getItem(dragFrom);
                // Notifying is paused so that remove and insert together cause a single refresh.
                adapter.setNotifyOnChange(false);
                adapter.remove(item);
                // Positions are adapter indices. For example, moving 2 to 4 in [0..5] removes item
                // 2, leaving [0,1,3,4,5], then inserts at 4, giving [0,1,3,4,2,5].
                adapter.insert(item, to);
                adapter.notifyDataSetChanged();
            }
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setAlpha(1f);
            }
            dragFrom = INVALID_POSITION;
            // A copy marked ACTION_CANCEL clears the list's pressed and long-press state without
            // firing a click; the copy is recycled afterwards.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        // Every event during a drag is consumed, so scrolling and clicks do not act on it.
        return true;
    }
}
