/*
 * Callback told of a page change, receiving the page as text.
 */
package com.sydanor.pdf.viewer;

public interface OnPageChangeListener {
	void onPageChange(String page);
}
