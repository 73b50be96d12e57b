/*
 * Pairs an annotation with an update-or-delete tag; getActionIndex exposes the tag as its enum
 * position, 0 for UPDATE and 1 for DELETE.
 */
package com.sydanor.pdf.viewer;

import com.sydanor.pdf.core.SPAnnotation;

public class AnnotationChange {
	
	enum ChangeType { UPDATE, DELETE };
	private SPAnnotation annotation;
	private ChangeType action;
	
	public AnnotationChange(SPAnnotation annotation, ChangeType action){
		this.action = action;
		this.annotation = annotation;
	}
	
	public SPAnnotation getAnnotation() {
		return annotation;
	}
	public void setAnnotation(SPAnnotation annotation) {
		this.annotation = annotation;
	}
	public int getActionIndex() {
		return this.action.ordinal();
	}
	public void setAction(ChangeType action) {
		this.action = action;
	}
}
