/*
 * Holds one page's PageIndex in a public field, which stays null until a caller assigns it.
 */
package com.almetix.iapppdf.core;

public class Page {

	/**
	 * 页信息中存储的页码索引
	 */
	public PageIndex index;
}
