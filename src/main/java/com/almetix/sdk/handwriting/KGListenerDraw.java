/*
 * Renders the engine's outline onto a Canvas: single callbacks and OnCompose batches both build
 * the shared Path, and a fill step draws it with the set Paint. setPath, setCanvas and setPaint
 * must be called before any callback, since each step dereferences those fields.
 */
package com.almetix.sdk.handwriting;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;

public class KGListenerDraw implements KGHandwritingListener {

  private static final String LOG_TAG = "KGListenerDraw";

  public final static int ID_ONPREPAREPATH = 0;
  public final static int ID_ONADDMOVETO = 1;
  public final static int ID_ONADDBEZIERPATH = 2;
  public final static int ID_ONCLOSEPATH = 3;
  public final static int ID_ONFILLPATH = 4;

  private Path curPath;
  private Canvas mCanvas;
  private Paint mPaint;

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

  @Override
  public void OnFillPath() {
    mCanvas.drawPath(curPath, mPaint);
    curPath.rewind();
  }

  @Override
  public void OnStrokeEnd() {
  }

  /**
   * Replays Id batched ops in order and skips codes outside 0 to 4. Unlike OnFillPath, a fill here
   * draws without rewinding, so the path keeps its contents until a prepare op. Example: opId
   * {0,1,2,3,4} rewinds, moves to (x1[1], y1[1]), adds the curve from index 2, closes and draws.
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
          mCanvas.drawPath(curPath, mPaint);
        }
        break;
        case ID_ONPREPAREPATH: {
          curPath.rewind();
          Log.i(LOG_TAG, "====" + LOG_TAG + " rewind");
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

  @Override
  public void setCanvas(Canvas canvas) {
    mCanvas = canvas;
  }

  @Override
  public void setPaint(Paint paint) {
    mPaint = paint;
  }
}
