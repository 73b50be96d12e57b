/*
 * Defines one cubic segment by four SPTimedPoint objects. It evaluates either coordinate at any t
 * and estimates the segment's length.
 */
package com.sydanor.pdf.handwriting;

/**
 * Cubic Bezier segment of a handwriting stroke, from startPoint to endPoint.
 */
public class SPBezier {
    public SPTimedPoint startPoint;
    public SPTimedPoint control1;
    public SPTimedPoint control2;
    public SPTimedPoint endPoint;

    public SPBezier(SPTimedPoint startPoint, SPTimedPoint control1, SPTimedPoint control2, SPTimedPoint endPoint) {
        // Stores the given point objects themselves rather than copies. update returns this, so a
        // segment can be refilled and reused.
        update(startPoint, control1, control2, endPoint);
    }

    public SPBezier update(SPTimedPoint startPoint, SPTimedPoint control1, SPTimedPoint control2, SPTimedPoint endPoint) {
        this.startPoint = startPoint;
        this.control1 = control1;
        this.control2 = control2;
        this.endPoint = endPoint;
        return this;
    }

    /** Approximate arc length, summed over ten straight pieces. */
    public float length() {
        int steps = 10;
        float length = 0;
        double px = 0;
        double py = 0;
        // Samples 11 points at t = 0, 0.1, …, 1. The first point only seeds px and py, and the
        // remaining 10 each add one chord. The sum is never more than the true arc length.
        for (int i = 0; i <= steps; i++) {
            float t = (float) i / steps;
            double cx = point(t, startPoint.x, control1.x, control2.x, endPoint.x);
            double cy = point(t, startPoint.y, control1.y, control2.y, endPoint.y);
            if (i > 0) {
                double dx = cx - px;
                double dy = cy - py;
                length += (float) Math.sqrt(dx * dx + dy * dy);
            }
            px = cx;
            py = cy;
        }
        return length;
    }

    /** One coordinate of the curve at t in [0, 1]. */
    public double point(float t, float start, float c1, float c2, float end) {
        double u = 1 - t;
        // Bernstein form of the cubic. At t = 0 it returns start and at t = 1 it returns end. At t
        // = 0.5 the weights are 1/8, 3/8, 3/8 and 1/8.
        return start * u * u * u + 3 * c1 * u * u * t + 3 * c2 * u * t * t + end * t * t * t;
    }
}
