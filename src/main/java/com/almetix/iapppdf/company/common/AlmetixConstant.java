/*
 * Holds the FILEDIR_PATH constant, which implementing classes can use without qualifying it.
 */
package com.almetix.iapppdf.company.common;

public interface AlmetixConstant {
	
	//文件保存路径
	public final static String FILEDIR_PATH = "";
	
}
