/*
 * Three layout modes; SPAdapter implementations report theirs via getAdapterType.
 */
package com.sydanor.pdf.viewer;

enum ViewMode {
	SINGLE, CONTINUE, REFLOW
}
