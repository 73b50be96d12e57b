/*
 * Keeps one shared set of badge bitmaps for workspace app tiles, held by an eagerly created
 * singleton. init must run before the getters are used. Before init and after destory the getters
 * return null. Four badges are taken from their drawables, and the app-news badge is decoded and
 * scaled to 25dp square. destory releases them, and a later init call loads them again.
 */
package com.lorretec.eweixin.portalUIPad.padfuncpligin.padworkspace.padAppView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;

public class PadAppIconModule{

	private Bitmap newVersionIcon;
	private Bitmap msgNumIconSingle;
	private Bitmap msgNumIconDouble;
	private Bitmap downLoadNotInstalledIcon;
	private Bitmap appNewsIcon;
	private static PadAppIconModule instance = new PadAppIconModule();
	static final String TAG = "EWeixin.App";
	
	public static PadAppIconModule getInstance(){
		return instance;
	}
	/**
	 * Needs a Context with resources. Each call replaces all five bitmaps, so later callers get
	 * the newly loaded ones.
	 */
	public void init(Context context){
		//新版本标志图标
		newVersionIcon = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.new_tixing)).getBitmap();
		//单位数字提醒标志图标
		msgNumIconSingle = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.pad_tixing_dan)).getBitmap();
		//双位数字提醒标志图标
		msgNumIconDouble = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.pad_tixing_shuang)).getBitmap();
		//download_not_install
		downLoadNotInstalledIcon = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.download_not_install)).getBitmap();
		//图标应用中心新消息提示
		appNewsIcon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.kk_main_msgred_icon), AndroidUtil.dip2px(context, 25), AndroidUtil.dip2px(context, 25), true);
	}
	
	public void destory(){
		Log.info(TAG, "destory()");
		newVersionIcon = null;
		msgNumIconSingle = null;
		msgNumIconDouble = null;
		downLoadNotInstalledIcon = null;
		// Only the scaled news badge is recycled; the other four are just dropped. Its field is
		// cleared only inside this branch.
		if(appNewsIcon!=null && !appNewsIcon.isRecycled()){
			appNewsIcon.recycle();
			appNewsIcon = null;
		}
	}
	
	public Bitmap getAppNewsIcon(){
		return appNewsIcon;
	}
	
	public Bitmap getNewVersionIcon() {
		return newVersionIcon;
	}

	public Bitmap getMsgNumIconSingle() {
		return msgNumIconSingle;
	}

	public Bitmap getMsgNumIconDouble() {
		return msgNumIconDouble;
	}

	public Bitmap getDownLoadNotInstalledIcon() {
		return downLoadNotInstalledIcon;
	}
	
}
