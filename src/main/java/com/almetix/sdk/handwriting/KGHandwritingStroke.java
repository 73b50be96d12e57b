/*
 * Holds one pen stroke: its points in insertion order plus the pen type, zoom, colour, pen width
 * and dirty rectangle recorded for it. The numeric fields stay zero until set.
 */
package com.almetix.sdk.handwriting;

import android.graphics.RectF;

import java.util.LinkedList;

public class KGHandwritingStroke {

  private int mPenType;
  private float mStrokeZoom;
  private int mStrokeColor;
  private float mPenWidth;
  private LinkedList<KGHandwritingPoint> mPoints = new LinkedList<KGHandwritingPoint>();
  private RectF mDirtyStrokeRect = new RectF();

  /**
   * Returns the live list, so changes the caller makes alter this stroke.
   */
  public LinkedList<KGHandwritingPoint> getPoints() {
    return mPoints;
  }

  public boolean add(KGHandwritingPoint e) {
    return mPoints.add(e);
  }

  public void clear() {
    mPoints.clear();
  }

  public void setStrokeColor(int strokeColor) {
    this.mStrokeColor = strokeColor;
  }

  public int getStrokeColor() {
    return mStrokeColor;
  }

  public void setPenType(int penType) {
    this.mPenType = penType;
  }

  public int getPenType() {
    return mPenType;
  }

  /**
   * Copies the values into the stroke's own rectangle, so the caller may reuse its RectF;
   * getDirtyRect returns that internal object.
   */
  public void setDirtyRect(RectF dirtyStrokeRect) {
    this.mDirtyStrokeRect.set(dirtyStrokeRect);
  }

  public RectF getDirtyRect() {
    return mDirtyStrokeRect;
  }

  public void setStrokeZoom(float strokeZoom) {
    this.mStrokeZoom = strokeZoom;
  }

  public float getStrokeZoom() {
    return mStrokeZoom;
  }

  public float getPenWidth() {
    return mPenWidth;
  }

  public void setPenWidth(float penWidth) {
    this.mPenWidth = penWidth;
  }
}
