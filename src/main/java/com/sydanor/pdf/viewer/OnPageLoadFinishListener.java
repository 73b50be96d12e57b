/*
 * Callback with no arguments, fired to signal that page loading finished.
 */
package com.sydanor.pdf.viewer;

public interface OnPageLoadFinishListener {
	
	void onPageLoadFinish();
}
