/*
 * Converts a point from zoomed view coordinates to page coordinates, caching two matrices built on
 * first use. One comes from the page's crop box and rotation, the other from the view's zoom.
 * transformPoint undoes the zoom scale and then undoes the rotate-and-flip matrix. Zoom and bounds
 * come from the PageView when one is set, otherwise from setZoom and setViewBounds;
 * setInitialized(false) forces a rebuild.
 */
package com.sydanor.pdf.viewer;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sydanor.pdf.core.SPBoxEnum;
import com.sydanor.pdf.core.SPDocument;
import com.sydanor.pdf.core.SPRect;

public class PageTransform {

	private RectF viewBounds; // the larger bounds of the zoomed page view
	private Matrix pageToViewMatrix;
	private Matrix viewToPageMatrix;
	private boolean initialized = false;
	private SPDocument document;
	private PageView state;
	private float zoom;
	private float[] matrixValues = new float[9];

	public PageTransform(SPDocument document) {
		this.document = document;
	}

	public void setState(PageView state) {
		this.state = state;
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

	public void setViewBounds(RectF viewBounds) {
		this.viewBounds = viewBounds;
	}

	public void setInitialized(boolean init) {
		this.initialized = init;
	}

	public void transformPoint(PointF dest, int mPageIndex) {
		// initialise matrices if not done already
		if (!initialized) {
			updateMatrices(dest, mPageIndex);
		}
		if (initialized) {
			viewToPage(dest);
			pageToView(dest);
		}
	}

	private void updateMatrices(PointF dest, int mPageIndex) {
		SPRect crop = document.getPageBounds(mPageIndex, SPBoxEnum.CROP);
		// The rotation is cast to int and negated, so the page matrix turns by minus the page
		// rotation before flipping y.
		int rotate = (int) document.getPageRotate(mPageIndex);
		RectF viewSample = new RectF(crop.llx, crop.lly, crop.urx, crop.ury);

		// mapRect inside buildMatrix overwrites viewSample with the rotated, flipped box; set()
		// below restores it before it is reused.
		pageToViewMatrix = buildMatrix(viewSample, 1f, -1f, -rotate);
		float zoom;
		if (state != null) {
			viewBounds = state.getZoomedRect();
			zoom = state.getZoom();
		} else {
			zoom = this.zoom;
		}

		// When no PageView is set, viewBounds must already have been supplied through
		// setViewBounds.
		viewSample.set(0, 0, viewBounds.width(), viewBounds.height());
		viewToPageMatrix = buildMatrix(viewSample, zoom, zoom, 0);
		
		// With rotation 0, zoom 2 and crop box (0,0,612,792), view point (100,200) maps to
		// (50,100) and then to (50,692), that is x/zoom + llx and ury - y/zoom.
		pageToViewMatrix.invert(pageToViewMatrix);
		viewToPageMatrix.invert(viewToPageMatrix);
		initialized = true;
	}

	/**
	 * Maps a point through the matrix, reusing the shared values array.
	 */
	private void mapPoint(Matrix matrix, PointF pointToMap, float x, float y) {
		// Uses only the affine rows of the 3x3 matrix and writes into the shared matrixValues
		// buffer, so calls must not overlap.
		matrix.getValues(matrixValues);

		pointToMap.x = (matrixValues[0] * x) + (matrixValues[1] * y)
				+ matrixValues[2];
		pointToMap.y = (matrixValues[3] * x) + (matrixValues[4] * y)
				+ matrixValues[5];
	}

	private void viewToPage(PointF userPoint) {
		mapPoint(viewToPageMatrix, userPoint, userPoint.x, userPoint.y);
	}

	private void pageToView(PointF pdfPoint) {
		mapPoint(pageToViewMatrix, pdfPoint, pdfPoint.x, pdfPoint.y);
	}

	// rotates and scales the sample, then moves its mapped top-left corner to the origin
	Matrix buildMatrix(RectF sample, float scaleX, float scaleY, int angle) {
		Matrix preMatrix = new Matrix();
		Matrix postMatrix = new Matrix();

		preMatrix.postRotate(angle);
		postMatrix.postScale(scaleX, scaleY);
		preMatrix.postConcat(postMatrix);
		preMatrix.mapRect(sample);

		postMatrix.reset();
		postMatrix.postTranslate(-sample.left, -sample.top);
		preMatrix.postConcat(postMatrix);
		postMatrix.reset();
		postMatrix.postScale(1, 1);
		preMatrix.postConcat(postMatrix);

		return preMatrix;
	}

}
