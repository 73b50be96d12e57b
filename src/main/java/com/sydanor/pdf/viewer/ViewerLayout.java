/*
 * A ViewGroup whose onLayout places no children; its three constructors only forward the context,
 * attributes and default style to ViewGroup.
 */
package com.sydanor.pdf.viewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class ViewerLayout extends ViewGroup {
	
	

	public ViewerLayout(Context context) {
		super(context);
	}

	public ViewerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		
	}

}
