/*
 * Converts a point from zoomed view coordinates to page coordinates with the y axis flipped, using
 * two matrices that are built once and then cached. On first use, transformPoint builds them from
 * the page bounds and the view's zoom, then applies the inverse of the zoom matrix followed by the
 * inverse of the flip matrix. Zoom and view bounds come from the PageView when one is set,
 * otherwise from setZoom and setViewBounds. Calling setInitialized(false) forces a rebuild.
 */
package com.sydanor.pdf.viewer;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.almetix.ireader.core.KgOfdDocument;

public class OfdPageTransform {

	private RectF viewBounds; // the larger bounds of the zoomed page view
	private Matrix pageToViewMatrix;
	private Matrix viewToPageMatrix;
	/**
	 * Once true, the cached matrices are reused for every page index passed in until this flag is
	 * reset through setInitialized(false).
	 */
	private boolean initialized = false;
	private KgOfdDocument document;
	private PageView state;
	private float zoom;
	private float[] matrixValues = new float[9];

	public OfdPageTransform(KgOfdDocument document) {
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
		float[] bounds = document.getPageBounds(mPageIndex);
		RectF viewSample = new RectF(bounds[0], bounds[1], bounds[2], bounds[3]);

		// buildMatrix rewrites viewSample through mapRect, which is why viewSample is reset below
		// before the second matrix is built.
		pageToViewMatrix = buildMatrix(viewSample, 1f, -1f, 0);
		float zoom;
		if (state != null) {
			viewBounds = state.getZoomedRect();
			zoom = state.getZoom();
		} else {
			zoom = this.zoom;
		}

		viewSample.set(0, 0, viewBounds.width(), viewBounds.height());
		viewToPageMatrix = buildMatrix(viewSample, zoom, zoom, 0);
		
		// After inversion, with zoom 2 and bounds (0,0,612,792), view point (100,200) becomes
		// (50,100) and then (50,692): page x = x/zoom + bounds[0], and page y = bounds[3] -
		// y/zoom.
		pageToViewMatrix.invert(pageToViewMatrix);
		viewToPageMatrix.invert(viewToPageMatrix);
		initialized = true;
	}

	/**
	 * Maps a point through the matrix, reusing the shared values array.
	 */
	private void mapPoint(Matrix matrix, PointF pointToMap, float x, float y) {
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

	// scales the sample, then moves its mapped top-left corner to the origin; the angle is not applied
	Matrix buildMatrix(RectF sample, float scaleX, float scaleY, int angle) {
		Matrix preMatrix = new Matrix();
		Matrix postMatrix = new Matrix();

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
