/*
 * Lets a caller ask whether the view's scroll has finished, and force it to finish.
 */
package com.almetix.iapppdf.ui.viewer;

public interface IView {
	boolean isScrollFinished();
	void forceFinishScroll();
}
