/*
 * Wraps a native handwriting engine, loaded from a shared library, behind a singleton that owns a
 * single native handle. createHandwriting must run first. Every other public method forwards to
 * the matching native call only while the handle is nonzero; otherwise it does nothing or returns
 * 0 or false. Callers register an OnLineListener and then feed pen input in the order down, move,
 * up. The ID_ constants have the same values that the listener classes match against OnCompose
 * opId entries.
 */
package com.almetix.sdk.handwriting;

public class AlmetixHandwriting {

  public final static int ID_ONPREPAREPATH = 0;
  public final static int ID_ONADDMOVETO = 1;
  public final static int ID_ONADDBEZIERPATH = 2;
  public final static int ID_ONCLOSEPATH = 3;
  public final static int ID_ONFILLPATH = 4;

  public interface OnLineListener {
    public void OnPreparePath();

    public void OnAddMoveTo(float x1, float y1);

    public void OnStrokeBeginning();

    public void OnAddBezierPath(float x1, float y1, float x2, float y2, float x3, float y3);

    public void OnClosePath();

    public void OnFillPath();

    public void OnStrokeEnd();

    /**
     * The listener implementations shown treat Id as the number of operations and read opId and
     * every coordinate array at the same index, so each array needs at least Id elements.
     */
    public void OnCompose(int Id, int[] opId, float[] x1, float[] y1,
                          float[] x2, float[] y2, float[] x3, float[] y3);
  }

  static {
    // Runs once when the class is initialized, before any native method can be called; if the
    // library cannot be found, class initialization fails with UnsatisfiedLinkError.
    System.loadLibrary("kinggridhandwriting-lib");
  }

  private native long kgCreateHandwriting();                                 // 创建句柄
  private native void kgFreeHandwriting(long p);                             // 释放句柄
  private native void kgSetPenWidth(long p, float penWidth);                 // 设置笔宽
  private native float kgGetPenWidth(long p);                                // 获取笔宽
  private native void kgSetLineListener(long p, OnLineListener onLineListener);// 设置事件监听器
  private native void kgLineDown(long p, float x, float y, float pressure);  // 笔按下
  private native void kgLineMove(long p, float x, float y, float pressure, boolean touchInside); // 笔移动
  private native void kgLineUp(long p, float x, float y, float pressure, boolean touchInside);   // 笔松开
  private native void kgSetCompose(long p, boolean comp);                    // 设置合成
  private native boolean kgGetCompose(long p);                               // 获取合成
  private native void kgInvalidate(long p);                                  // 重绘

  /**
   * INSTANCE is built on the first getInstance call, and the JVM's class-initialization rules
   * create it exactly once.
   */
  private static class InstanceHolder {
    static AlmetixHandwriting INSTANCE = new AlmetixHandwriting();
  }

  public static AlmetixHandwriting getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Zero means there is no native instance, and every wrapper method checks it before calling
   * native code.
   */
  private long mHandler;

  /**
   * Any previous handle is freed first, so calling this again replaces the handle instead of
   * leaving the old one allocated; the result is true only if the native side returned a nonzero
   * handle.
   */
  public Boolean createHandwriting() {
    FreeHandwriting();
    mHandler = kgCreateHandwriting();
    return mHandler != 0;
  }

  /**
   * Resetting to 0 makes a second call a no-op and makes the other methods skip native calls.
   */
  public void FreeHandwriting() {
    if (mHandler != 0) {
      kgFreeHandwriting(mHandler);
      mHandler = 0;
    }
  }

  public void setPenWidth(float penWidth) {
    if (mHandler != 0) {
      kgSetPenWidth(mHandler, penWidth);
    }
  }

  public float getPenWidth() {
    if (mHandler != 0) {
      return kgGetPenWidth(mHandler);
    }

    return 0.0f;
  }

  /**
   * This has no effect before createHandwriting succeeds, so register the listener only after the
   * handle exists.
   */
  public void setLineListener(OnLineListener onLineListener) {
    if (mHandler != 0) {
      kgSetLineListener(mHandler, onLineListener);
    }
  }

  public void lineDown(float x, float y, float pressure) {
    if (mHandler != 0) {
      kgLineDown(mHandler, x, y, pressure);
    }
  }

  public void lineMove(float x, float y, float pressure, boolean touchInside) {
    if (mHandler != 0) {
      kgLineMove(mHandler, x, y, pressure, touchInside);
    }
  }

  public void lineUp(float x, float y, float pressure, boolean touchInside) {
    if (mHandler != 0) {
      kgLineUp(mHandler, x, y, pressure, touchInside);
    }
  }

  public void setCompose(boolean comp) {
    if (mHandler != 0) {
      kgSetCompose(mHandler, comp);
    }
  }

  public boolean getCompose() {
    if (mHandler != 0) {
      return kgGetCompose(mHandler);
    }

    return false;
  }

  public void invalidate() {
    if (mHandler != 0) {
      kgInvalidate(mHandler);
    }
  }
}
