/*
 * Callback pair for view movement by integer offsets and for zoom changes.
 */
package com.sydanor.pdf.viewer;

public interface OnViewMovedListener {
	void onViewMoved(int offsetX, int offsetY); // 移动事件
	void onViewZoomChanged(float factor, float visibleFactor); // 缩放事件
}
