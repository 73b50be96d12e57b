/*
 * Holds one stroke as its timed points in the order they were added, plus its colour;
 * getTimedPoints hands out the live list itself, not a copy.
 */
package com.sydanor.pdf.handwriting;

import java.util.LinkedList;

/**
 * One handwriting stroke: its points in drawing order and its colour.
 */
public class SPStrokeTimedPoint {
    private final LinkedList<SPTimedPoint> timedPoints = new LinkedList<>();
    private int strokeColor;

    /**
     * Appends at the end; LinkedList.add always returns true.
     */
    public boolean add(SPTimedPoint point) {
        return timedPoints.add(point);
    }

    public LinkedList<SPTimedPoint> getTimedPoints() {
        return timedPoints;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }
}
