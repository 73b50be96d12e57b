/*
 * Draws 27 labels, each in an equal slice of the view's height, with the touched one in blue. A
 * touch turns its y into a slice index, and a change of index calls onLetter. Lifting or
 * cancelling the touch clears the choice and hides the hint. The hint view, listener and list are
 * optional and set through their setters; any left null is skipped.
 */
package com.lorretec.eweixin.portalUI.contact;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * The A-Z index down the side of a list. Touching a letter shows it in the hint view, tells the
 * listener, and moves the bound list to that letter's section when its adapter is a
 * SectionIndexer.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * The order here fixes both the drawing order from the top and the index that a touch maps to.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    private ListView listView;
    /**
     * When true the list scrolls with animation to the letter; when false it jumps there.
     */
    private boolean smoothMove;
    /**
     * -1 means no label is touched; otherwise this is the index of the highlighted label.
     */
    private int choose = -1;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener l) {
        listener = l;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setSmoothMove(boolean smoothMove) {
        this.smoothMove = smoothMove;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division, e.g. a height of 540 gives 20 px per slot and a text size of 14; any
        // leftover pixels stay empty below the last label.
        int single = height / LETTERS.length;
        // The floor of 1 keeps the text size positive on a view too short to give a whole slot.
        paint.setTextSize(Math.max(single * 0.7f, 1f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.BLUE : Color.GRAY);
            // Centres each label across the width; the bottom of slot i is its text baseline.
            float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
            canvas.drawText(LETTERS[i], x, single * (i + 1), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The y position as a share of the height, times 27, e.g. y 50 of 540 gives 2.5, which
        // becomes 2, "C"; indexes outside 0 to 26 are ignored below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            default:
                // Callbacks fire only when the index changes, so dragging inside one slot reports
                // its letter once.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    onLetter(LETTERS[index]);
                    invalidate();
                }
                break;
        }
        // Returning true takes the whole gesture, so the move and up events keep arriving.
        return true;
    }

    private void onLetter(String letter) {
        if (textView != null) {
            textView.setText(letter);
            textView.setVisibility(View.VISIBLE);
        }
        if (listener != null) {
            listener.onTouchingLetterChanged(letter);
        }
        if (listView == null) {
            return;
        }
        Adapter adapter = listView.getAdapter();
        int headers = 0;
        // Header rows shift the list positions, so the real adapter is unwrapped and the header
        // count is added back when scrolling.
        if (adapter instanceof HeaderViewListAdapter) {
            headers = ((HeaderViewListAdapter) adapter).getHeadersCount();
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (!(adapter instanceof SectionIndexer)) {
            return;
        }
        // The letter's char code is passed as the section number, e.g. 'A' as 65, so the adapter
        // must use char codes as its sections.
        int position = ((SectionIndexer) adapter).getPositionForSection(letter.charAt(0));
        // A negative position leaves the list where it is.
        if (position < 0) {
            return;
        }
        if (smoothMove) {
            listView.smoothScrollToPositionFromTop(position + headers, 0);
        } else {
            listView.setSelection(position + headers);
        }
    }
}
