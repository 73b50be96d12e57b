/*
 * Drives PDFHandWriteView with synthetic touch events and checks the bounding rectangle it
 * reports, undo and redo, the eraser, writing bounds, and the PDF operators it emits. Each stroke
 * is a down, one midpoint move and an up.
 */
package com.almetix.iapppdf.ui.viewer;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The handwriting pad: strokes written by touch, undone, redone, erased and handed on as PDF operators. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PDFHandWriteViewTest {
    /**
     * JUnit makes a new instance per test, so each test starts with an empty pad.
     */
    private final PDFHandWriteView pad = new PDFHandWriteView(RuntimeEnvironment.getApplication());

    /**
     * Only the ACTION_DOWN result is returned; writingOutsideTheAllowedAreaIsIgnored uses it to
     * tell whether the pad took the stroke.
     */
    private boolean stroke(float x0, float y0, float x1, float y1) {
        boolean taken = pad.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        pad.onTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        pad.onTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, x1, y1, 0));
        return taken;
    }

    @Test
    public void undoAndRedoAStroke() {
        pad.setPenSize(2);
        stroke(10, 10, 20, 20);
        stroke(100, 100, 120, 120);
        pad.doUndoHandwriteInfo();
        // After undo only the first stroke counts: its points 10..20 widened by 1 on each side at
        // pen size 2 give 9..21.
        assertEquals(new RectF(9, 9, 21, 21), pad.getAdjustiveCoordinatesRect(1));
        pad.doRedoHandwriteInfo();
        // Redo brings back the second stroke, so the rectangle reaches 120 + 1 = 121.
        assertEquals(new RectF(9, 9, 121, 121), pad.getAdjustiveCoordinatesRect(1));

        pad.doUndoHandwriteInfo();
        stroke(50, 50, 60, 60); // a new stroke drops what could be redone
        pad.doRedoHandwriteInfo();
        // Nothing is left to redo, so the rectangle covers the first and the new stroke: 9..61.
        assertEquals(new RectF(9, 9, 61, 61), pad.getAdjustiveCoordinatesRect(1));
        assertTrue(pad.canSave());
    }

    @Test
    public void eraserRemovesOnlyTheStrokeItTouches() {
        stroke(10, 10, 20, 20);
        stroke(200, 200, 220, 220);
        // This enters eraser mode, and the down at 215,215 lies on the second stroke's line.
        pad.doEarseHandwriteInfo();
        pad.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 215, 215, 0));
        pad.cancelEarseHandwriteInfo();
        // Only the first stroke remains, widened by 2.5 on each side at the default pen size: 10 −
        // 2.5 = 7.5 and 20 + 2.5 = 22.5.
        assertEquals(new RectF(7.5f, 7.5f, 22.5f, 22.5f), pad.getAdjustiveCoordinatesRect(1));
    }

    @Test
    public void writingOutsideTheAllowedAreaIsIgnored() {
        // Writing is allowed only inside 0..50 on both axes.
        pad.setHandwriteBounds(Collections.singletonList(new Rect(0, 0, 50, 50)));
        // A stroke starting at 80,80 is refused at ACTION_DOWN and leaves the pad empty.
        assertFalse(stroke(80, 80, 90, 90));
        assertTrue(pad.isEmpty());
        assertTrue(stroke(10, 10, 20, 20));
        assertFalse(pad.isEmpty());
    }

    @Test
    public void strokesBecomePdfOperatorsInPageUnits() {
        pad.setPenInfo(4, Color.RED, 0);
        // The stroke runs from 10,90 to 30,70, so its midpoint is 20,80.
        stroke(10, 90, 30, 70);
        // view 200 px wide at zoom 2 on a 100-unit page: 4 px = 1 unit; stamp corner at (10, 90)
        String ops = pad.getVertorInfo(200, 1, 2, 100, 10, 90, 0, 0, 0, 0);
        // The 4 px width becomes 1.00 w, and each point becomes its offset from (10,90) divided by
        // 4 with y flipped: midpoint (20,80) gives 10/4 = 2.50 on both axes, and the end gives
        // 5.00.
        assertEquals("q\n1 J 1 j\n1.00 0.00 0.00 RG\n1.00 w\n0.00 0.00 m\n2.50 2.50 l\n5.00 5.00 l\nS\nQ", ops);
    }
}
