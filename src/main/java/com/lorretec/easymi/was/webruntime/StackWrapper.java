/*
 * Holds a WasAppStack, possibly null, in a Serializable wrapper so it can travel as one Intent
 * extra.
 */
package com.lorretec.easymi.was.webruntime;

import java.io.Serializable;

/**
 * 通过Intent传递应用调用栈（栈可以为空）
 */
public class StackWrapper implements Serializable {
	private static final long serialVersionUID = 1L;
	private WasAppStack stack;

	public WasAppStack getStack() {
		return stack;
	}

	public void setStack(WasAppStack stack) {
		this.stack = stack;
	}
}
