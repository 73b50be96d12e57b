/*
 * Contract through which an adapter reports which ViewMode it serves.
 */
package com.sydanor.pdf.viewer;

public interface SPAdapter {
	public ViewMode getAdapterType();
}
