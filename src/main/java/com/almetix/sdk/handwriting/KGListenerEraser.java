/*
 * Builds the outline of an eraser stroke into a caller-supplied Path without drawing anything:
 * canvas and paint are ignored and fill steps do nothing. setPath must come before any callback.
 * Only a prepare step rewinds, so the path collects every segment added since the last one.
 */
package com.almetix.sdk.handwriting;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;

public class KGListenerEraser implements KGHandwritingListener {

  public final static int ID_ONPREPAREPATH = 0;
  public final static int ID_ONADDMOVETO = 1;
  public final static int ID_ONADDBEZIERPATH = 2;
  public final static int ID_ONCLOSEPATH = 3;
  public final static int ID_ONFILLPATH = 4;

  private Path curPath;

  @Override
  public void OnPreparePath() {
    curPath.rewind();
  }

  @Override
  public void OnAddMoveTo(float x, float y) {
    curPath.moveTo(x, y);
  }

  @Override
  public void OnStrokeBeginning() {
  }

  @Override
  public void OnAddBezierPath(float x1, float y1, float x2, float y2, float x3, float y3) {
    curPath.cubicTo(x1, y1, x2, y2, x3, y3);
  }

  @Override
  public void OnClosePath() {
    curPath.close();
  }

  /**
   * Left empty and without a rewind, so the filled shape stays in curPath.
   */
  @Override
  public void OnFillPath() {
  }

  @Override
  public void OnStrokeEnd() {
  }

  /**
   * Same replay as the drawing listener, with fill ops ignored. Id must not exceed any array
   * length, or indexing throws ArrayIndexOutOfBoundsException.
   */
  @Override
  public void OnCompose(int Id, int[] opId, float[] x1, float[] y1,
                        float[] x2, float[] y2, float[] x3, float[] y3) {
    if (Id <= 0) {
      return;
    }

    for (int i = 0; i < Id; i++) {
      switch (opId[i]) {
        case ID_ONADDMOVETO: {
          curPath.moveTo(x1[i], y1[i]);
        }
        break;
        case ID_ONADDBEZIERPATH: {
          curPath.cubicTo(x1[i], y1[i], x2[i], y2[i], x3[i], y3[i]);
        }
        break;
        case ID_ONCLOSEPATH: {
          curPath.close();
        }
        break;
        case ID_ONFILLPATH: {
        }
        break;
        case ID_ONPREPAREPATH: {
          curPath.rewind();
          Log.i("KGListenerEraser", "====" + "KGListenerEraser" + " rewind");
        }
        break;
      }
    }
  }

  @Override
  public void setPDFStr(StringBuilder pdfStrBuf) {
  }

  @Override
  public void setPath(Path path) {
    curPath = path;
  }

  /**
   * No-op because the eraser never draws.
   */
  @Override
  public void setCanvas(Canvas canvas) {
  }

  @Override
  public void setPaint(Paint paint) {
  }
}
