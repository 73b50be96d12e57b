/*
 * Lazily builds one factory that owns one listener of each kind and returns that same listener
 * object on each request for a Type. Anything set on a listener through its setters therefore
 * carries over between callers.
 */
package com.almetix.sdk.handwriting;

import android.util.Log;

public class KGHandwritingFactory {

  private static final String LOG_TAG = "KGHandwritingFactory";

  public enum Type {
    SAVEPDF,
    DRAW,
    ERASER,
    SAVEOFD,
  }

  private static KGHandwritingFactory factoryInstance;

  private KGHandwritingListener savePDFListener;
  private KGHandwritingListener drawListener;
  private KGHandwritingListener eraserListener;
  private KGHandwritingListener saveOFDListener;

  /**
   * All four listeners are created once here; getListener never creates new ones.
   */
  private KGHandwritingFactory() {
    Log.i(LOG_TAG, "====KGHandwritingFactory init");
    savePDFListener = new KGListenerSavePDF();
    drawListener = new KGListenerDraw();
    eraserListener = new KGListenerEraser();
    saveOFDListener = new KGListenerSaveOFD();
  }

  public static KGHandwritingFactory getInstance() {
    Log.i(LOG_TAG, "====KGHandwritingFactory getInstance");
    if (factoryInstance == null) {
      factoryInstance = new KGHandwritingFactory();
    }
    return factoryInstance;
  }

  public KGHandwritingListener getListener(Type type) {
    if (type == Type.SAVEPDF) {
      return savePDFListener;
    } else if (type == Type.DRAW) {
      Log.i(LOG_TAG, "====KGHandwritingFactory getListener DRAW");
      return drawListener;
    } else if (type == Type.ERASER) {
      return eraserListener;
    }else if (type== Type.SAVEOFD){
      return saveOFDListener;
    }
    // Reached only for a null type, since each of the four enum values is handled above.
    return null;
  }
}
