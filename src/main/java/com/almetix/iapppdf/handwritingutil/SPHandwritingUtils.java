/*
 * Turns recorded handwriting strokes into PDF content-stream text and attaches it to a page as a
 * stamp annotation. saveHandwriting walks the shared list of stroke infos and hands each one's
 * strokes, dirty rectangle, widest pen, color, names and coordinate mode to writeAnnotation.
 * writeAnnotation pads and converts the bounds to user space, may rebase point coordinates onto
 * the lower-left corner, and emits one marked-content block of path operators per stroke. It then
 * writes either vector data or a form appearance, frees the page and refreshes it. The pageIndex
 * and saveRelativeVector fields are overwritten per info and read by writeAnnotation.
 */
package com.almetix.iapppdf.handwritingutil;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;

import com.sydanor.pdf.core.SPAnnotSubtype;
import com.sydanor.pdf.core.SPAnnotation;
import com.sydanor.pdf.core.SPPage;
import com.sydanor.pdf.handwriting.SPStrokeTimedPoint;
import com.sydanor.pdf.handwriting.SPTimedPoint;
import com.sydanor.pdf.viewer.SPView;
import com.almetix.iapppdf.util.SPStringConstant;
import com.almetix.iapppdf.util.ToastUtils;

import java.io.FileOutputStream;
import java.util.LinkedList;

public class SPHandwritingUtils {
    public static final String LOG_TAG = "SPHandwritingUtils";
    /**
     * When true, every annotation created here gets the Multiply blend mode.
     */
    private boolean multiplyBlend;
    private LinkedList<SPHandwritingInfo> strokeInfos = new LinkedList<>();
    private SPView view;
    /**
     * Stays -1 until saveHandwriting processes an info; it is what saveHandwriting returns.
     */
    private int pageIndex = -1;

    /**
     * Copied from each info just before writeAnnotation runs, which reads this field rather than a
     * parameter to pick vector data or a form appearance.
     */
    private boolean saveRelativeVector = true;

    /**
     * The given list object itself is kept, so infos the caller adds later are seen by
     * saveHandwriting.
     */
    public SPHandwritingUtils(SPView view,LinkedList<SPHandwritingInfo> strokeInfos,boolean multiplyBlend){
        this.view = view;
        this.strokeInfos = strokeInfos;
        this.multiplyBlend = multiplyBlend;
    }

    /**
     * Returns the page index of the last info written; with an empty list it returns the field
     * unchanged (-1 on a first call). An info with no strokes returns -1 at once, after earlier
     * infos were already written and without touching later ones.
     */
    public int saveHandwriting(){
        if(strokeInfos.size() == 0) {
            return this.pageIndex;
        }
        else{
            for(SPHandwritingInfo info : strokeInfos){
                pageIndex = info.getPageIndex();
                LinkedList<SPStrokeTimedPoint> stroke = info.getStrokes();
                if (stroke.size() ==0) {
                    return -1;
                }
                saveRelativeVector = info.isSaveRelativeVector();
                RectF dirtyWorkRect = info.getDirtyRect();
                float maxPenWidth = info.getMaxPenWidth();
                int penColor = info.getPenColor();
                String userName = info.getUserName();
                String uniqueName = info.getUniqueName();
                String annotInfo = info.getAnnotInfo();
                boolean relativeCoordinate = info.isRelativeCoordinate();
                writeAnnotation(pageIndex,stroke,dirtyWorkRect,maxPenWidth,penColor,userName,uniqueName,annotInfo,relativeCoordinate);
            }
        }
        return this.pageIndex;
    }

    private void writeAnnotation(int pageIndex,LinkedList<SPStrokeTimedPoint> strokes,RectF dirtyWorkRect,float maxPenWidth ,int penColor,String userName,String uniqueName,String annotInfo,boolean relativeCoordinate) {

        // this StringBuilder object will collect all the vector value.
        StringBuilder sb = new StringBuilder("");
        // Unpadded corners of the dirty rectangle; they go through the same conversion and sorting
        // as the padded bounds.
        PointF leftTopPoint = new PointF(dirtyWorkRect.left, dirtyWorkRect.bottom);
        PointF rightBottomPoint = new PointF(dirtyWorkRect.right, dirtyWorkRect.top);
        // The bounds grow by twice the widest pen so thick strokes are not clipped, e.g.
        // maxPenWidth 3 gives pad 6, so a dirty left of 100 becomes 94.
        float pad = maxPenWidth * 2;

        // bounds of the annotation, padded by twice the widest pen
        PointF minPoint = new PointF(dirtyWorkRect.left - pad, dirtyWorkRect.bottom + pad);
        // View y grows downward, so bottom + pad and top - pad make min the lower-left and max the
        // upper-right once y is flipped into page space.
        PointF maxPoint = new PointF(dirtyWorkRect.right + pad, dirtyWorkRect.top - pad);
        // Relative mode lets the view map view points to user space; otherwise each point goes
        // device to page to user through the page object.
        if (relativeCoordinate) {
            view.coordinateViewToUser(pageIndex, minPoint);
            view.coordinateViewToUser(pageIndex, maxPoint);
            view.coordinateViewToUser(pageIndex, leftTopPoint);
            view.coordinateViewToUser(pageIndex, rightBottomPoint);
        } else {
            float _ctx[] = new float[2];
            // here is the convertion from device coord to page coord and then to user coord.
            SPPage pageV = view.getDocument().getPages().getPage(pageIndex);
            // Device-to-page zoom is the page's aspect ratio, matching the scale the stroke points
            // were recorded in.
            float zoom = 1.0f * view.getPageViewAspectRatio(pageIndex) ;
            // If the page fails to load, the four points stay in their unconverted units.
            if (pageV.load()) {
                _ctx[0] = minPoint.x; _ctx[1] = minPoint.y;
                pageV.transformDevToPage(zoom, 0, _ctx);
                pageV.transformPointPageToUser(_ctx);
                minPoint.set(_ctx[0], _ctx[1]);

                _ctx[0] = maxPoint.x; _ctx[1] = maxPoint.y;
                pageV.transformDevToPage(zoom, 0, _ctx);
                pageV.transformPointPageToUser(_ctx);
                maxPoint.set(_ctx[0], _ctx[1]);

                _ctx[0] = leftTopPoint.x; _ctx[1] = leftTopPoint.y;
                pageV.transformDevToPage(zoom, 0, _ctx);
                pageV.transformPointPageToUser(_ctx);
                leftTopPoint.set(_ctx[0], _ctx[1]);

                _ctx[0] = rightBottomPoint.x; _ctx[1] = rightBottomPoint.y;
                pageV.transformDevToPage(zoom, 0, _ctx);
                pageV.transformPointPageToUser(_ctx);
                rightBottomPoint.set(_ctx[0], _ctx[1]);
            }
        }

        // normalize so that min is the bottom-left and max the top-right corner
        if(minPoint.x > maxPoint.x) {
            float tmp = minPoint.x;
            minPoint.x = maxPoint.x;
            maxPoint.x = tmp;
        }
        // Conversion can reverse an axis (for example on a rotated page), so each axis is swapped
        // back so min holds the smaller value.
        if(minPoint.y > maxPoint.y) {
            float tmp = minPoint.y;
            minPoint.y = maxPoint.y;
            maxPoint.y = tmp;
        }

        // Same ordering for the unpadded corners.
        if(leftTopPoint.x > rightBottomPoint.x) {
            float tmp = leftTopPoint.x;
            leftTopPoint.x = rightBottomPoint.x;
            rightBottomPoint.x = tmp;
        }
        if(leftTopPoint.y > rightBottomPoint.y) {
            float tmp = leftTopPoint.y;
            leftTopPoint.y = rightBottomPoint.y;
            rightBottomPoint.y = tmp;
        }

        // if vector data : convert the coord again. (absolute -> relative)
        // the points become relative to the adjusted bottom-left corner.
        if(saveRelativeVector){
            // Only cvtX and cvtY are shifted; x, y, pressure, action and tool are kept. E.g. cvtX
            // 150 with min x 94 becomes 56. Points are changed in place, so saving the same
            // strokes again shifts them a second time.
            float tx, ty, tcx, tcy;
            for (SPStrokeTimedPoint st : strokes) {
                for (SPTimedPoint p : st.getTimedPoints()) {
                    tx = p.x;
                    ty = p.y;
                    tcx = p.cvtX;
                    tcy = p.cvtY;

                    tcx -= minPoint.x;
                    tcy -= minPoint.y;

                    p.update(tx, ty, p.p, tcx, tcy, p.action, p.tool);
                }
            }
        }
        Log.d(LOG_TAG,"Save------1");
        // Graphics state is saved here and restored by the final Q.
        sb.append("q\n");
        float r, g, b;
        int color = 0;
        try{
            // Shared across all strokes, so only the very first down point skips closing a
            // previous sub path.
            boolean firstPoint = true;
            String lastSp = "";
            for (SPStrokeTimedPoint st : strokes) {
                color = st.getStrokeColor();
                r = Color.red(color) / 255.0f;
                g = Color.green(color) / 255.0f;
                b = Color.blue(color) / 255.0f;
                // Each stroke is wrapped in a /Handwriting marked-content block, with RG for
                // stroke color, rg for fill, and round joins and caps set by 1 j 1 J.
                sb.append("/Handwriting BMC\n");
                sb.append(SPTimedPoint.fastFormat(r, 2)).
                        append(" ").
                        append(SPTimedPoint.fastFormat(g, 2)).
                        append(" ").
                        append(SPTimedPoint.fastFormat(b, 2)).
                        append(" RG\n");

                //set the fill color, by default this is the same as the stroke color
                sb.append(SPTimedPoint.fastFormat(r, 2)).
                        append(" ").
                        append(SPTimedPoint.fastFormat(g, 2)).
                        append(" ").
                        append(SPTimedPoint.fastFormat(b, 2)).
                        append(" rg\n");

                sb.append(" 1 j 1 J\n");
                for (SPTimedPoint p : st.getTimedPoints()) {

                    // A down point ends the previous sub path, sets the line width from sp and
                    // moves to the point.
                    if (p.action == MotionEvent.ACTION_DOWN) {
                        if (!firstPoint) {
                            //mark the end of the current line
                            sb.append("S f\n");
                        }
                        sb.append(p.sp).append(" w\n");
                        sb.append(p.scoor).append(" m\n");
                        lastSp = p.sp;
                    } else {
                        // a width change starts a new sub path
                        if (lastSp.compareTo(p.sp) != 0) {
                            // PDF paths have one width, so a width change draws to this point,
                            // strokes, sets the new width and restarts at the same point to keep
                            // the line continuous.
                            sb.append(p.scoor).append(" l\nS f\n");
                            sb.append(p.sp).append(" w\n");
                            sb.append(p.scoor).append(" m\n");
                            lastSp = p.sp;
                        } else {
                            sb.append(p.scoor).append(" l\n");
                        }
                    }
                    firstPoint = false;
                }
                sb.append("EMC\n");
            }
        }catch (OutOfMemoryError error){
            ToastUtils.showToast(view.getContext(), SPStringConstant.OUT_OF_MEMORY);
            return;
        }
        // Closes the last open sub path and restores the state saved by q.
        sb.append("S f\nQ");
        Log.d(LOG_TAG,"Save------2");
        // now write to the page
        SPPage pageV = view.getDocument().getPages().getPage(pageIndex);
        if (pageV != null) {
            // get a "null" stamp annot
            SPAnnotation sa = pageV.addAnnotation(SPAnnotSubtype.SP_ANNOT_STAMP);
            if(multiplyBlend){
                //set blend mode , like multiply
                sa.setBlendMode("Multiply");
            }
            //set annot title = username
            sa.setTitle(userName);
            // set annot`s unique name
            sa.setUniqueName(uniqueName);
            // set annot`s extendDisPlay info
            sa.setAnnotInfo(annotInfo);

            // The annotation ID is set to null.
            String id = null;
            sa.setAnnotID(id);

            // Locks the new annotation only when the view has annotation locking on.
            if(view.getAnnotLock()){
                sa.setLock(true);
            }

            // Vector mode sets the rect to the padded bounds and stores the rebased path text;
            // otherwise the text becomes the bytes of a form appearance placed by absolute
            // coordinates.
            if(saveRelativeVector){
                Log.i(LOG_TAG, "====handwriteUtil saveVectorData call.");
                // set the annot rect to the padded bounds
                sa.setRect(new float[]{minPoint.x, minPoint.y, maxPoint.x, maxPoint.y});
                sa.setVertorData(minPoint.x, minPoint.y, maxPoint.x, maxPoint.y, sb.toString());
            }else {
                // set coord pdf type ; form xobj type, xobj have its own matrix object, so no need to verticalMapping first
                sa.setFormApByAbsoluteCoordinate(minPoint.x, minPoint.y, maxPoint.x, maxPoint.y, sb.toString().getBytes());
            }
            //after work, free the page handle,recover mem
            pageV.free();
            // refresh the page
            view.getDocument().refreshPage(pageIndex, false);
        }
        Log.d(LOG_TAG,"Save------3");
    }

    /**
     * Writes the string as UTF-8, replacing any existing file; errors are printed, not thrown.
     */
    private void writeTextFile(String sb, String filename) {
        try {
            FileOutputStream out = new FileOutputStream(filename);
            out.write(sb.getBytes("UTF-8"));
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
