package com.lorretec.eweixin.commonUI.swipe.implments;

import android.view.View;

import com.lorretec.eweixin.commonUI.swipe.SimpleSwipeListener;
import com.lorretec.eweixin.commonUI.swipe.SwipeLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * Tracks which rows of a swipe adapter are open. In Single mode opening a row closes the others.
 */
public class SwipeItemMangerImpl {

    public enum Mode { Single, Multiple }

    private Mode mode = Mode.Multiple;
    private final Set<Integer> openPositions = new HashSet<Integer>();
    private final Set<SwipeLayout> shownLayouts = new HashSet<SwipeLayout>();

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        openPositions.clear();
        closeAllItems();
    }

    /**
     * Hooks the row's SwipeLayout (found by id under the row view) for this position.
     */
    public void bind(View row, int swipeLayoutId, final int position) {
        View v = row.findViewById(swipeLayoutId);
        if (!(v instanceof SwipeLayout)) {
            return;
        }
        final SwipeLayout layout = (SwipeLayout) v;
        Object old = layout.getTag(swipeLayoutId);
        if (old instanceof SwipeLayout.SwipeListener) {
            layout.removeSwipeListener((SwipeLayout.SwipeListener) old);
        }
        SwipeLayout.SwipeListener listener = new SimpleSwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout l) {
                if (mode == Mode.Single) {
                    for (SwipeLayout other : shownLayouts) {
                        if (other != l) {
                            other.close();
                        }
                    }
                }
            }

            @Override
            public void onOpen(SwipeLayout l) {
                if (mode == Mode.Single) {
                    openPositions.clear();
                }
                openPositions.add(position);
            }

            @Override
            public void onClose(SwipeLayout l) {
                openPositions.remove(position);
            }
        };
        layout.setTag(swipeLayoutId, listener);
        layout.addSwipeListener(listener);
        shownLayouts.add(layout);
        if (!openPositions.contains(position) && layout.getOpenStatus() != SwipeLayout.Status.Close) {
            layout.close();
        } else if (openPositions.contains(position) && layout.getOpenStatus() != SwipeLayout.Status.Open) {
            layout.open();
        }
    }

    public boolean isOpen(int position) {
        return openPositions.contains(position);
    }

    public void closeAllItems() {
        openPositions.clear();
        for (SwipeLayout l : shownLayouts) {
            l.close();
        }
    }
}
