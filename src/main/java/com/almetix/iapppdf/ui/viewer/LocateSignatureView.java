/*
 * Lets the user place and size a signature frame on a page view. Touches inside the frame drag it,
 * and touches near its lower-right corner resize it with its aspect ratio kept. After each step
 * keepInside pulls the frame back into the limit rectangle. While the finger moves, the
 * ILocatePosition listener gets copies of the frame tagged as moving, and on release one tagged as
 * moved. When the view draws its own buttons, a tap on either reports the current frame and the
 * button's id to the ClickViewBtnListener instead of starting a drag.
 */
package com.almetix.iapppdf.ui.viewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Overlay for placing a signature: a frame the user drags, and resizes by its lower-right corner,
 * inside the allowed area, with cancel (64) and confirm (128) buttons under it.
 */
public class LocateSignatureView extends View {
    public static final int BTN_CANCEL = 64;
    public static final int BTN_OK = 128;
    /**
     * Tags passed to ILocatePosition: TAG_MOVING on each move step, TAG_MOVED once when a drag or
     * resize ends.
     */
    private static final int TAG_MOVED = 1;
    private static final int TAG_MOVING = 2;

    public interface ILocatePosition {
        void setLocatePosition(RectF rect, int tag);
    }

    public interface ClickViewBtnListener {
        void onClickViewBtn(RectF rect, int viewID);
    }

    private final RectF frame;
    private final RectF limit;
    private final boolean showButtons;
    /**
     * Side of the square resize handle drawn in the corner, and half the side of the square around
     * the corner that starts a resize.
     */
    private final float handle;
    /**
     * Buttons are buttonHeight tall and twice that wide.
     */
    private final float buttonHeight;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Lower bound on frame width while resizing; it starts at two handles, so the corner handle
     * fits.
     */
    private float minScaleWidth;
    private ILocatePosition locatePosition;
    private ClickViewBtnListener clickListener;
    private float lastX;
    private float lastY;
    private boolean resizing;
    private boolean dragging;

    /**
     * frame: the start position in view pixels; limit: where the frame may go, or null for the
     * whole width x height; hostShowsButtons: the host shows its own buttons, so none are drawn here.
     */
    public LocateSignatureView(Context context, View container, int width, int height, RectF frame,
                               View host, boolean hostShowsButtons, RectF limit) {
        super(context);
        this.frame = new RectF(frame);
        this.limit = limit != null ? new RectF(limit) : new RectF(0, 0, width, height);
        this.showButtons = !hostShowsButtons;
        float density = context.getResources().getDisplayMetrics().density;
        handle = 24 * density;
        buttonHeight = 36 * density;
        minScaleWidth = handle * 2;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.RED);
        framePaint.setPathEffect(new DashPathEffect(new float[]{8 * density, 4 * density}, 0));
        buttonPaint.setColor(Color.argb(220, 60, 60, 60));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMinScaleWidth(float minScaleWidth) {
        // Never set below one handle width, e.g. asking for 10 with a 48-pixel handle gives 48.
        this.minScaleWidth = Math.max(minScaleWidth, handle);
    }

    public void setLocatePosition(ILocatePosition locatePosition) {
        this.locatePosition = locatePosition;
    }

    public void setOnClickViewBtnListener(ClickViewBtnListener listener) {
        this.clickListener = listener;
    }

    /**
     * Returns a copy, so listeners that change it do not move the frame.
     */
    public RectF getFloatFrame() {
        return new RectF(frame);
    }

    private RectF button(int id) {
        // Buttons sit 4 pixels under the frame but are raised so their bottom never passes
        // limit.bottom, overlapping the frame when it is low in the limit.
        float top = Math.min(frame.bottom + 4, limit.bottom - buttonHeight);
        float mid = frame.centerX();
        // Cancel sits left and OK right of the frame's centre with an 8-pixel gap; at density 2,
        // buttonHeight is 72, so cancel spans centre-148 to centre-4 and OK centre+4 to
        // centre+148.
        return id == BTN_CANCEL ? new RectF(mid - 2 * buttonHeight - 4, top, mid - 4, top + buttonHeight)
                : new RectF(mid + 4, top, mid + 2 * buttonHeight + 4, top + buttonHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(frame, framePaint);
        canvas.drawRect(frame.right - handle, frame.bottom - handle, frame.right, frame.bottom, framePaint);
        if (showButtons) {
            drawButton(canvas, button(BTN_CANCEL), "\u2715");
            drawButton(canvas, button(BTN_OK), "\u2713");
        }
    }

    private void drawButton(Canvas canvas, RectF r, String label) {
        canvas.drawRoundRect(r, 6, 6, buttonPaint);
        // Shifting the baseline by half of ascent plus descent centres the glyph vertically in the
        // button.
        canvas.drawText(label, r.centerX(), r.centerY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }

    private void keepInside() {
        // The frame is first shrunk to no more than the limit's size, then shifted in; e.g. a
        // limit 500 wide at 0 and a frame at left 450 with width 100 give left = max(0, min(450,
        // 400)) = 400.
        float w = Math.min(frame.width(), limit.width());
        float h = Math.min(frame.height(), limit.height());
        float left = Math.max(limit.left, Math.min(frame.left, limit.right - w));
        float top = Math.max(limit.top, Math.min(frame.top, limit.bottom - h));
        frame.set(left, top, left + w, top + h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Buttons are tested before the frame, so a tap on them, even over the frame,
                // never starts a drag.
                if (showButtons && clickListener != null) {
                    if (button(BTN_OK).contains(x, y)) {
                        clickListener.onClickViewBtn(getFloatFrame(), BTN_OK);
                        return true;
                    }
                    if (button(BTN_CANCEL).contains(x, y)) {
                        clickListener.onClickViewBtn(getFloatFrame(), BTN_CANCEL);
                        return true;
                    }
                }
                // The resize zone reaches one handle past the corner in every direction, so it
                // also takes touches just outside the frame.
                resizing = x > frame.right - handle && x < frame.right + handle && y > frame.bottom - handle && y < frame.bottom + handle;
                dragging = !resizing && frame.contains(x, y);
                lastX = x;
                lastY = y;
                // Touches outside both the frame and the handle zone return false, so the gesture
                // goes to views below and its later moves are not received here.
                return resizing || dragging;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;
                lastX = x;
                lastY = y;
                if (resizing) {
                    // Height follows width by the old ratio; e.g. 200 by 100 dragged 50 pixels
                    // right becomes 250 by 125. The max with 1 keeps a zero-width frame from
                    // dividing by zero.
                    float ratio = frame.height() / Math.max(frame.width(), 1f);
                    // Width is kept between minScaleWidth and the room left up to limit.right.
                    float w = Math.max(minScaleWidth, Math.min(frame.width() + dx, limit.right - frame.left));
                    frame.right = frame.left + w;
                    frame.bottom = frame.top + w * ratio;
                } else if (dragging) {
                    frame.offset(dx, dy);
                }
                // Runs on every move, so a resize that made the frame taller than the limit is cut
                // back to fit.
                keepInside();
                if (locatePosition != null) locatePosition.setLocatePosition(getFloatFrame(), TAG_MOVING);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a gesture that started a drag or resize reports the final position.
                if ((resizing || dragging) && locatePosition != null) locatePosition.setLocatePosition(getFloatFrame(), TAG_MOVED);
                resizing = false;
                dragging = false;
                return true;
            default:
                return false;
        }
    }
}
