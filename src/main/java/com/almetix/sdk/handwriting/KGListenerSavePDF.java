/*
 * Turns composed stroke operations into PDF content-stream path operators and appends them to a
 * StringBuilder that the caller supplies. Moves become "x y m" and Bezier segments become six
 * coordinates followed by "c". OnStrokeEnd then closes and fills the path. setPDFStr must be
 * called before either method writes, because pdfStr is null until then.
 */
package com.almetix.sdk.handwriting;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;

import java.util.Locale;

public class KGListenerSavePDF implements KGHandwritingListener {

  public final static int ID_ONPREPAREPATH = 0;
  public final static int ID_ONADDMOVETO = 1;
  public final static int ID_ONADDBEZIERPATH = 2;
  public final static int ID_ONCLOSEPATH = 3;
  public final static int ID_ONFILLPATH = 4;
  private static final String TAG = "KGListenerSavePDF";

  /**
   * This is the caller's buffer, stored by reference and shared with any other code that holds it.
   */
  private StringBuilder pdfStr;

  @Override
  public void OnPreparePath() {
  }

  @Override
  public void OnAddMoveTo(float x, float y) {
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
    // "h" closes the current subpath and "f" fills it. The text joins the last line, so a stroke
    // ends like "... c h" followed by "f" on its own line.
    pdfStr.append(" h\nf");
  }

  @Override
  public void OnCompose(int Id, int[] opId, float[] x1, float[] y1,
                        float[] x2, float[] y2, float[] x3, float[] y3) {
    if (Id <= 0) {
      return;
    }

    for (int i = 0; i < Id; i++) {
      switch (opId[i]) {
        case ID_ONADDMOVETO: {
          // For example, an empty buffer and the point (10, 20) give "10.000 20.000 m"; a
          // non-empty buffer gets a newline first.
          String fm = (pdfStr.length() <= 0 ? "%.3f %.3f m" : "\n%.3f %.3f m");
          pdfStr.append(String.format(Locale.US, fm, x1[i], y1[i]));
        }
        break;
        case ID_ONADDBEZIERPATH: {
          // In "c" the first two pairs are the control points and the third pair is the end point.
          pdfStr.append(String.format(Locale.US, "\n%.3f %.3f %.3f %.3f %.3f %.3f c", x1[i], y1[i], x2[i], y2[i], x3[i], y3[i]));
        }
        break;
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
    Log.i(TAG, "====pdf KGListenerSavePDF setPDFStr fun() called");
    pdfStr = pdfStrBuf;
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
