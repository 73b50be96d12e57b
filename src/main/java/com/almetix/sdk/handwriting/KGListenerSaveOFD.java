/*
 * Turns composed stroke operations into a text path and appends it to a StringBuilder that the
 * caller supplies. Moves become "M x y" and Bezier segments become "B" followed by six
 * coordinates, each printed with three decimals. Every other operation and every per-event
 * callback is ignored. setPDFStr must be called before OnCompose, because ofdStr stays null until
 * then.
 */
package com.almetix.sdk.handwriting;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;

import java.util.Locale;

public class KGListenerSaveOFD implements KGHandwritingListener {
    public final static int ID_ONPREPAREPATH = 0;
    public final static int ID_ONADDMOVETO = 1;
    public final static int ID_ONADDBEZIERPATH = 2;
    public final static int ID_ONCLOSEPATH = 3;
    public final static int ID_ONFILLPATH = 4;
    private static final String LOG_TAG = "KGListenerSaveOFD";
    /**
     * This is the caller's buffer, stored by reference and appended to in place.
     */
    private StringBuilder ofdStr;

    @Override
    public void OnPreparePath() {

    }

    @Override
    public void OnAddMoveTo(float x1, float y1) {

    }

    @Override
    public void OnStrokeBeginning() {

    }

    @Override
    public void OnAddBezierPath(float x1, float y1, float x2, float y2, float x3, float y3) {

    }

    @Override
    public void OnClosePath() {

    }

    @Override
    public void OnFillPath() {

    }

    @Override
    public void OnStrokeEnd() {

    }

    @Override
    public void OnCompose(int Id, int[] opId, float[] x1, float[] y1, float[] x2, float[] y2, float[] x3, float[] y3) {
        // A count of zero or less writes nothing.
        if (Id <= 0) {
            return;
        }

        for (int i = 0; i < Id; i++) {
            switch (opId[i]) {
                case ID_ONADDMOVETO: {
                    // Only an empty buffer gets no leading newline. For example, an empty buffer
                    // and the point (1.5, 2) give "M 1.500 2.000", and a later move starts with
                    // "\nM".
                    String fm = (ofdStr.length() <= 0 ? "M %.3f %.3f" : "\nM %.3f %.3f");
                    // Locale.US keeps the decimal separator as a dot whatever the device locale
                    // is.
                    ofdStr.append(String.format(Locale.US, fm, x1[i], y1[i]));
                }
                break;
                case ID_ONADDBEZIERPATH: {
                    ofdStr.append(String.format(Locale.US, "\nB %.3f %.3f %.3f %.3f %.3f %.3f", x1[i], y1[i], x2[i], y2[i], x3[i], y3[i]));
                }
                break;
                // Close, fill and prepare operations add no text.
                case ID_ONCLOSEPATH: {
                }
                break;
                case ID_ONFILLPATH: {
                }
                break;
                case ID_ONPREPAREPATH: {
                }
                break;
            }
        }
    }

    @Override
    public void setPDFStr(StringBuilder pdfStrBuf) {
        Log.i(LOG_TAG, "====pdf KGListenerSaveOFD setPDFStr fun() called");
        ofdStr = pdfStrBuf;
    }

    @Override
    public void setPath(Path path) {

    }

    @Override
    public void setCanvas(Canvas canvas) {

    }

    @Override
    public void setPaint(Paint paint) {

    }
}
