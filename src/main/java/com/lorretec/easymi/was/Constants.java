package com.lorretec.easymi.was;

import android.os.Environment;

/**
 * Web应用运行时用到的目录，均以"/"结尾；根目录取自com.lorretec.easymi.Constants.ROOTDIR
 */
public class Constants {
	/** 应用包安装目录：APPDIR + appID + "/" */
	public static final String APPDIR = com.lorretec.easymi.Constants.ROOTDIR + "apps/";
	/** 应用相关数据（图标等） */
	public static final String APPDATADIR = com.lorretec.easymi.Constants.ROOTDIR + "appdata/";
	/** 临时目录（解压、打包） */
	public static final String APPTMPDIR = com.lorretec.easymi.Constants.ROOTDIR + "apptmp/";
	/** 应用的文件目录：公共目录为 common/，私有目录为 appID/ */
	public static final String APPTRANSFILE = com.lorretec.easymi.Constants.ROOTDIR + "appfiles/";
	/** 保存到相册的目录 */
	public static final String KK_DCIM_PATH = Environment.getExternalStorageDirectory() + "/DCIM/KK/";
}
