package com.almetix.iapppdf.handwritingutil;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.sydanor.pdf.core.SPBoxEnum;
import com.sydanor.pdf.core.SPRect;
import com.sydanor.pdf.handwriting.SPBezier;
import com.sydanor.pdf.handwriting.SPControlTimedPoints;
import com.sydanor.pdf.handwriting.SPStrokeTimedPoint;
import com.sydanor.pdf.handwriting.SPTimedPoint;
import com.sydanor.pdf.viewer.SPView;

import java.util.LinkedList;

/**
 * Collects the touch points of one page, smooths each run of points into cubic Bezier segments and
 * samples them into points that carry both view and page coordinates. A stroke is kept in strokes
 * only once its ACTION_UP segment is drawn.
 */
public class SPHandwritingInfo {
    private final static String TAG = "SPHandwritingInfo";
    private String userName, uniqueName, annotInfo;
    // tool type of the generated points; 2 means pressure-scaled pen width
    private int pointType = 2;

    private RectF pageViewBounds;
    private SPStrokeTimedPoint currentStroke;

    private int pointCount = 0;
    /**
     * This is a ring buffer indexed by pointCount % 4. A segment reads slots pointCount-3 through
     * pointCount, so all four slots are in use at once.
     */
    private SPTimedPoint[] recentPoints = new SPTimedPoint[4]; // Needs to be at least 3
    private SPBezier bezier = new SPBezier(null, null, null, null);
    private PointF tempPoint = new PointF();
    private SPTimedPoint midPoint1 = new SPTimedPoint(0, 0, 0, 0, 0);
    private SPTimedPoint midPoint2 = new SPTimedPoint(0, 0, 0, 0, 0);
    private SPTimedPoint mirrorPoint = new SPTimedPoint(0, 0, 0, 0, 0);
    private SPTimedPoint lastPoint = new SPTimedPoint(0, 0, 0, 0, 0);
    private SPTimedPoint currentPoint = new SPTimedPoint(0, 0, 0, 0, 0);
    /**
     * These two holders are overwritten by every calculateCurveControlPoints call. addPoint passes
     * a different holder to each call so that c2 from the first call survives the second.
     */
    private SPControlTimedPoints forwardControls = new SPControlTimedPoints(lastPoint, currentPoint);
    private SPTimedPoint firstPoint = new SPTimedPoint(0, 0, 0, 0, 0);
    private SPTimedPoint secondPoint = new SPTimedPoint(0, 0, 0, 0, 0);
    private SPControlTimedPoints backwardControls = new SPControlTimedPoints(firstPoint, secondPoint);

    /**
     * This is set only in the constructor, so dirtyRect grows over every stroke of this object,
     * not just the current one.
     */
    private boolean firstPointPending = true;

    private float maxPenWidth, lastPenWidth, penWidth;
    private float sizeScale;
    private SPView view;
    private int penColor;
    private LinkedList<SPStrokeTimedPoint> strokes = new LinkedList<>();
    private int pageIndex;
    private RectF dirtyRect;

    private boolean relativeCoordinate;

    private boolean matrixInitialized = false;
    private Matrix pageMatrix;
    private Matrix viewMatrix;
    private float offsetX, offsetY;
    private float[] matrixValues = new float[9];
    private boolean saveRelativeVector = true;

    private boolean scaleInitialized = false;
    private float widthScale = 1f;
    private float heightScale = 1f;
    public SPHandwritingInfo(SPView view,int pageIndex,boolean relativeCoordinate,String userName,String uniqueName,String annotInfo,boolean isSaveRelativeVector){
        this.view = view;
        this.pageIndex = pageIndex;
        dirtyRect = new RectF();
        this.userName = userName;
        this.uniqueName = uniqueName;
        this.annotInfo = annotInfo;
        this.relativeCoordinate = relativeCoordinate;
        this.saveRelativeVector = isSaveRelativeVector;
    }

    public String getUserName() {
        return userName;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public String getAnnotInfo() {
        return annotInfo;
    }

    // user is ready to save, depends if user wants a vector annot
    public boolean isSaveRelativeVector() {
        return saveRelativeVector;
    }

    public void setPenColor(int penColor){
        this.penColor = penColor;
    }
    // the color of the stroke, (stroke means the path that user draw from touch down to touch up).
    public int getPenColor(){
        return penColor;
    }

    // control the size ,user could define the size range （for instance 0.1 ~ 1.0）
    // it can affect the pen width of each stroke.
    public void setSizeScale(float sizeScale) {
        this.sizeScale = sizeScale;
    }

    // this is pen width of the user selected. it is the standard pen width without any scaling factor.
    public void setPenWidth(float penWidth) {
        // A width change zeroes lastPenWidth, so the next segment widens from 0 to the new width.
        if(Math.abs(this.penWidth - penWidth) > 1e-08){
            lastPenWidth = 0;   // reset the last pen width when the pen width changes
        }
        this.penWidth = penWidth;
        // This only ever grows. The saver pads the annotation bounds by twice this value.
        maxPenWidth = Math.max(penWidth, maxPenWidth);
    }

    public float getPenWidth() {
        return penWidth;
    }

    public float getMaxPenWidth() {
        return maxPenWidth;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public RectF getDirtyRect(){
        return dirtyRect;
    }
    public boolean isRelativeCoordinate(){
        return relativeCoordinate;
    }

    // when the relative touch event returns, call this method to put a touch obj,
    // position、pressure、timestamp、action..
    public void addPoint(SPTimedPoint newPoint,int action){
        // The first call of a stroke must be ACTION_DOWN, because currentStroke is created only
        // here.
        if(action == MotionEvent.ACTION_DOWN){
            pointCount = 0; // clear all points
            currentStroke = new SPStrokeTimedPoint();
            currentStroke.setStrokeColor(getPenColor());
        }

        // calculate the range of all the points.
        if(firstPointPending){
            dirtyRect.left = newPoint.x;
            dirtyRect.top = newPoint.y;
            dirtyRect.right = newPoint.x;
            dirtyRect.bottom = newPoint.y;
            firstPointPending = false;
        }else{
            expandDirtyRect(newPoint.x, newPoint.y);
        }

        // generate bezier
        if (pointCount == 0) {
            // The first point fills slots 0 and 1 so it can act as its own predecessor. With A
            // (down), then B, then C: A fills slots 0 and 1, B goes to slot 2, and C goes to slot
            // 3 and draws A→B from the controls of (A,A,B) and (A,B,C).
            recentPoints[0] = recentPoints[1] = newPoint;
            pointCount += 2;
            return; // we need to add another point before we can create a line
        } else {
            recentPoints[pointCount % 4] = newPoint;
        }
        // Each call draws the segment ending at the previous point, because its end tangent needs
        // the new point. A stroke whose UP arrives before pointCount reaches 3 (down, then up) is
        // never drawn or stored.
        if (pointCount >= 3) {
            SPControlTimedPoints ctrl = calculateCurveControlPoints(forwardControls, recentPoints[(pointCount - 3) % 4], recentPoints[(pointCount - 2) % 4], recentPoints[(pointCount - 1) % 4]);
            SPTimedPoint c2 = ctrl.c2;
            ctrl = calculateCurveControlPoints(backwardControls, recentPoints[(pointCount - 2) % 4], recentPoints[(pointCount - 1) % 4], recentPoints[pointCount % 4]);
            SPTimedPoint c1 = ctrl.c1;
            bezier.update(recentPoints[(pointCount - 2) % 4], c2, c1, recentPoints[(pointCount - 1) % 4]);

            SPTimedPoint end = bezier.endPoint;

            float penWidth;
            if(pointType == 2){
                // These scales are computed once, from the view size at the first segment. Later
                // size changes do not update them.
                if (!scaleInitialized) {
                    widthScale = (view.getWidth() / 595.0f) / view.getPageViewAspectRatio(pageIndex);
                    // decide the scale of portrait or landscape
                    float viewWidth = view.getWidth();
                    float viewHeight = view.getHeight();
                    // A landscape view with sizeScale ≤ 1 uses the height/width ratio, and a
                    // portrait view uses sizeScale only when it is below 1. Otherwise, including a
                    // square view, heightScale stays 1.
                    if (viewWidth > viewHeight && sizeScale <=1 ) {
                        heightScale = viewHeight / viewWidth;
                    } else if (viewHeight > viewWidth && sizeScale < 1) {
                        heightScale = sizeScale;
                    }
                    scaleInitialized = true;
                }
                // Example: pressure 0.5, pen width 4 and both scales 1 give 0.5 * 4 * 0.8 = 1.6.
                penWidth = end.p * this.penWidth * 0.8f * widthScale * heightScale;
            }else {
                penWidth = this.penWidth;
            }
            // here get the real pen width and then process all the points
            // of the bezier line.
            appendBezierPoints(bezier, lastPenWidth, penWidth, action);
            // Carrying the width over makes the next segment start where this one ended, so widths
            // change smoothly.
            lastPenWidth = penWidth;
        }
        pointCount++;
    }

    // set points of each bezier curve ...
    private void appendBezierPoints(SPBezier bezier, float startWidth,
                                    float endWidth, int action) {
        // Sample count is the floor of the curve length. For a length of 3.7 there are 3 steps, at
        // t = 0, 1/3 and 2/3. t never reaches 1, so the end point is left for the next segment to
        // start from.
        float widthDelta = endWidth - startWidth;
        float drawSteps = (float) Math.floor(bezier.length());
        // The first point of a stroke gets action 0 (ACTION_DOWN). The saver starts a new path
        // with its width there.
        if (currentStroke.getTimedPoints().size() <= 0) {
            tempPoint.set(bezier.startPoint.x, bezier.startPoint.y);
            transformPoint(tempPoint);
            currentStroke.add(new SPTimedPoint(bezier.startPoint.x, bezier.startPoint.y, endWidth, tempPoint.x, tempPoint.y, 0, pointType));
        }
        // A segment shorter than 1 produces no loop samples, so only its end point is added, as a
        // move point.
        if (Float.compare(drawSteps,0f) == 0) {// just one point
            tempPoint.set(bezier.endPoint.x, bezier.endPoint.y);
            transformPoint(tempPoint);
            currentStroke.add(
                    new SPTimedPoint(bezier.endPoint.x, bezier.endPoint.y, startWidth, tempPoint.x, tempPoint.y, 2, pointType));
        }

        for (int i = 0; i < drawSteps; i++) {
            // Calculate the Bezier (x, y) coordinate for a point at a certain
            // interval
            float t = ((float) i) / drawSteps;

            float x = (float) bezier.point(t, bezier.startPoint.x,
                    bezier.control1.x, bezier.control2.x, bezier.endPoint.x);
            float y = (float) bezier.point(t, bezier.startPoint.y,
                    bezier.control1.y, bezier.control2.y, bezier.endPoint.y);

            float width = startWidth + t * widthDelta;

            tempPoint.set(x, y);
            transformPoint(tempPoint);
            if (i == 0) {// first point of the curve
                currentStroke.add(new SPTimedPoint(x, y, width, tempPoint.x, tempPoint.y, bezier.startPoint.action, pointType));
            } else if (i == drawSteps - 1) {
                currentStroke.add(new SPTimedPoint(x, y, width, tempPoint.x, tempPoint.y, bezier.endPoint.action, pointType));

            } else {
                currentStroke.add(new SPTimedPoint(x, y, width, tempPoint.x, tempPoint.y, 2, pointType));
            }
        }
        // Only ACTION_UP stores the stroke. The same object is added once per stroke.
        if (action == MotionEvent.ACTION_UP) {
            strokes.add(currentStroke);
        }
    }

    // convert a view point to the page coordinate space with a bottom-left origin.
    private void transformPoint(PointF tempPoint) {
        // Matrices are built lazily from the zoom, scroll and page bounds at the first transformed
        // point, and they are not rebuilt after that.
        if (!matrixInitialized) {
            initMatrices(tempPoint);
        }
        if (matrixInitialized) {
            // view --> page
            toPageCoordinates(tempPoint);
        }

    }

    // initialize the matrix .
    // use it to convert point to screen view first, and then to btm-left start coord point.
    private void initMatrices(PointF tempPoint) {

        // (xMin,yMin) is the bottom left of the crop box. used to set the origin.
        SPRect cropBox = view.getDocument().getPageBounds(pageIndex, SPBoxEnum.CROP);
        int m_rotate = (int) view.getDocument().getPageRotate(pageIndex); //PDF doc can store rotate attr.

        RectF pageRect = new RectF(cropBox.llx, cropBox.lly, cropBox.urx, cropBox.ury);
        // The y scale of -1 flips PDF's upward y axis, and the rotation is negated to undo the
        // page rotate. Once inverted below, this matrix maps unrotated view space back to PDF
        // space.
        pageMatrix = buildMatrix(pageRect, 1.0f, -1.0f, -m_rotate);// base point(0,0) is left-bottom control (the four point of the pdf rect)

        pageViewBounds = view.getPageViewBounds(pageIndex); // get the bounds of one pdf page
        float zoom = view.getPageRealZoom(pageIndex); // get the current zoom
        pageRect.set(0, 0, pageViewBounds.width(), pageViewBounds.height());// only left and top matter here, mapRect() result is translated to the origin
        viewMatrix = buildMatrix(pageRect, zoom, zoom, 0); // base point(0,0) is left-top control

        if (relativeCoordinate) {
            // In relative mode the offset is added to move view coordinates into page-view
            // coordinates. Otherwise offsetX/offsetY are scale ratios that get multiplied in.
            offsetX = view.getScrollX() - pageViewBounds.left;
            offsetY = view.getScrollY() - pageViewBounds.top;
        } else {
            offsetX = pageViewBounds.width() / view.getPageView1fBounds(pageIndex).width();// care about the ratio, not size.
            offsetY = pageViewBounds.height() / view.getPageView1fBounds(pageIndex).height();
        }

        // Both matrices were built page→view, so inverting them makes them map view→page.
        pageMatrix.invert(pageMatrix);
        viewMatrix.invert(viewMatrix); // invert() enable matrix to do the  reverse transfer
        matrixInitialized = true;
    }

    // final convertion
    private void toPageCoordinates(PointF tempPoint) {
        // The order is offset or ratio first, then view→page-at-zoom-1, then PDF space.
        if (relativeCoordinate) {
            tempPoint.x += offsetX;
            tempPoint.y += offsetY;
        } else {
            tempPoint.x *= offsetX;
            tempPoint.y *= offsetY;
        }
        applyViewMatrix(tempPoint);
        applyPageMatrix(tempPoint);
    }

    /**
     * This applies only the affine part and ignores the perspective row. It reads x and y from the
     * parameters, so writing pt.x first does not disturb the y result.
     */
    private void mapPoint(Matrix matrix, PointF pt, float x, float y) {
        matrix.getValues(matrixValues);
        pt.x = matrixValues[0] * x + matrixValues[1] * y + matrixValues[2];
        pt.y = matrixValues[3] * x + matrixValues[4] * y + matrixValues[5];
    }

    private void applyViewMatrix(PointF pt) {
        mapPoint(viewMatrix, pt, pt.x, pt.y);
    }

    private void applyPageMatrix(PointF pt) {
        mapPoint(pageMatrix, pt, pt.x, pt.y);
    }

    public LinkedList<SPStrokeTimedPoint> getStrokes(){
        return strokes;
    }

    // assume a rect ,and there are many points in it,choose the smallest
    // and the largest one , make them stand on the corner.
    // (0,0) is left-top   x +, y +
    private void expandDirtyRect(float x, float y) {
        dirtyRect.left = Math.min(dirtyRect.left, x);
        dirtyRect.right = Math.max(dirtyRect.right, x);
        dirtyRect.top = Math.min(dirtyRect.top, y);
        dirtyRect.bottom = Math.max(dirtyRect.bottom, y);
    }

    //set a basic point and do 3 scale to this point :
    //scaleX\scaleY\rotate（center by the point (0,0) which belongs to the origin）
    Matrix buildMatrix(RectF rect, float scaleX, float scaleY, int rotate) {
        Matrix m1 = new Matrix();
        Matrix m2 = new Matrix();
        //rotate center is the point (0, 0)
        m1.postRotate(rotate);
        //scale from the point (0,0)
        m2.postScale(scaleX, scaleY);
        m1.postConcat(m2);
        m1.mapRect(rect);
        m2.reset();
        //translate to the minPoint(0,0)  -- all in left-top ctrl
        m2.postTranslate(-rect.left, -rect.top);
        m1.postConcat(m2);
        m2.reset();
        //scale received by user
        m2.postScale(1, 1);
        m1.postConcat(m2);
        return m1;
    }

    /**
     * Computes Bezier controls around s2. The line through the two chord midpoints is shifted so
     * that the point dividing it in ratio len1:len2 lands on s2. c1 lies on the s1 side and c2 on
     * the s3 side. Example: s1 (0,0), s2 (3,0) and s3 (3,4) give a bend of 4/7, c1 ≈ (2.36,-0.86)
     * and c2 ≈ (3.86,1.14).
     */
    public SPControlTimedPoints calculateCurveControlPoints(
            SPControlTimedPoints result, SPTimedPoint s1, SPTimedPoint s2,
            SPTimedPoint s3) {
        float dx1 = s1.x - s2.x;
        float dy1 = s1.y - s2.y;
        float dx2 = s2.x - s3.x;
        float dy2 = s2.y - s3.y;

        midPoint1.update((s1.x + s2.x) / 2.0f, (s1.y + s2.y) / 2.0f,
                (s1.p + s2.p) / 2.0f, (s1.timestamp + s2.timestamp) / 2, 2, pointType);
        midPoint2.update((s2.x + s3.x) / 2.0f, (s2.y + s3.y) / 2.0f,
                (s2.p + s3.p) / 2.0f, (s2.timestamp + s3.timestamp) / 2, 2, pointType);

        float len1 = (float) Math.sqrt(dx1 * dx1 + dy1 * dy1);
        float len2 = (float) Math.sqrt(dx2 * dx2 + dy2 * dy2);

        // When all three points coincide the bend is taken as 0, so the controls stay finite.
        float BendAmount = (len1 + len2) == 0f ? 0f : len2 / (len1 + len2);
        float dxMid = midPoint1.x - midPoint2.x;
        float dyMid = midPoint1.y - midPoint2.y;
        float dpMid = midPoint1.p - midPoint2.p;
        float dtMid = midPoint1.timestamp - midPoint2.timestamp;
        mirrorPoint.update(midPoint2.x + dxMid * BendAmount, midPoint2.y
                        + dyMid * BendAmount, midPoint2.p + dpMid * BendAmount,
                (long) (midPoint2.timestamp + dtMid * BendAmount), 2, pointType);
        float shiftX = s2.x - mirrorPoint.x;
        float shiftY = s2.y - mirrorPoint.y;
        float shiftP = s2.p - mirrorPoint.p;
        float shiftT = s2.timestamp - mirrorPoint.timestamp;

        result.c1.update(midPoint1.x + shiftX, midPoint1.y + shiftY,
                midPoint1.p + shiftP, (long) (midPoint1.timestamp + shiftT), 2, pointType);
        result.c2.update(midPoint2.x + shiftX, midPoint2.y + shiftY,
                midPoint2.p + shiftP, (long) (midPoint2.timestamp + shiftT), 2, pointType);

        return result;
    }
}
