package com.lorretec.eweixin.portalUI.utils.brush;

/**
 * One touch point of a stroke: where it was, how hard it was pressed and when.
 */
public class Point {
    public float x;
    public float y;
    public float pressure;
    public long time;

    public Point(float x, float y, float pressure, long time) {
        this.x = x;
        this.y = y;
        this.pressure = pressure;
        this.time = time;
    }
}
