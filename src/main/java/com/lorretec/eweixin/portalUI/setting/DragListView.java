/*
 * ListView that reorders the rows of a DragListAdapter by long press and release. The long-press
 * listener records the picked position in dragFrom and dims that row; while dragFrom is set,
 * onTouchEvent takes every event, and on release it moves the item to the row under the finger. On
 * release or cancel it restores every row's alpha, clears dragFrom and sends a cancel to the base
 * ListView.
 */
package com.lorretec.eweixin.portalUI.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * The app order list: a long press picks a row up, and lifting the finger over another row
 * moves the app there. Row 0 (the adapter's divider) neither moves nor takes a row.
 */
public class DragListView extends ListView {
    /**
     * INVALID_POSITION means no drag is in progress, and touch handling stays normal.
     */
    private int dragFrom = INVALID_POSITION;

    public DragListView(Context context) {
        this(context, null);
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 and invalid positions cannot be picked; returning false leaves the press
                // to normal handling.
                if (position <= 0) {
                    return false;
                }
                dragFrom = position;
                view.setAlpha(0.5f);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragFrom == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            int to = pointToPosition((int) ev.getX(), (int) ev.getY());
            ListAdapter adapter = getAdapter();
            // A move happens only on a real release over another row above 0; dropping from 3 onto
            // 1 removes the item read at 3 and inserts it at 1.
            if (action == MotionEvent.ACTION_UP && to > 0 && to != dragFrom && adapter instanceof DragListAdapter) {
                DragListAdapter dragAdapter = (DragListAdapter) adapter;
                String item = (String) dragAdapter.getItem(dragFrom);
                dragAdapter.remove(item);
                dragAdapter.insert(item, to);
                dragAdapter.notifyDataSetChanged();
            }
            for (int i = 0; i < getChildCount(); i++) {
                // All visible rows are reset, since the dimmed row may now be a different child.
                getChildAt(i).setAlpha(1f);
            }
            dragFrom = INVALID_POSITION;
            // The cancel clears the base list's press and long-press state left from this gesture.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        // Every event during a drag is consumed, so the list does not scroll or click meanwhile.
        return true;
    }
}
