/*
 * Base activity that records the current activity and whether the app is in the foreground in the
 * shared ActivityManager singleton, and closes itself when it is recreated from saved state.
 * onSaveInstanceState always writes a finish marker, and onCreate checks for it: a restored
 * instance finishes at once, while a fresh one calls childOnCreate, which subclasses override
 * instead of onCreate. It also offers helpers that show and hide the soft keyboard.
 */
package com.ali.meeting.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.log.Log;

/**
 * 大多数界面都需要继承自Activity的,这个类作为父类使用
 *
 * 提供了前后台状态记录、软键盘显示隐藏等基础功能
 */
public class BaseActivity extends AppCompatActivity {

	public static final String TAG="AppCompat.BaseActivity";
	protected Context context;




	/**
	 * 回到前台，记录当前activity
	 */
	@Override
	protected void onResume() {
		super.onResume();

		//记录当前activity
		ActivityManager.getInstance().setCurrActivity(this);
		// Paired with onPause, which clears this flag again; the resumed instance also becomes the
		// current activity.
		ActivityManager.getInstance().setIsForeGround(true);

	}

	/**
	 * 应用切到后台 onPause
	 */
	@Override
	protected void onPause() {
		super.onPause();
		//退到后台
		ActivityManager.getInstance().setIsForeGround(false);

	}

	/**
	 * 保存状态，标记被系统回收后恢复时需要关闭
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Written into every saved bundle, so any later restore from that bundle takes the
		// finishing branch in onCreate.
		outState.putBoolean("finish",true);
		super.onSaveInstanceState(outState);
	}


	/**
	 * 恢复状态
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
	}


	/**
	 * 从被回收状态恢复时直接关闭，否则交给子类初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;

		// childOnCreate runs for a fresh start and for a bundle without the marker; only a marked
		// bundle skips it and finishes.
		if(savedInstanceState != null){
			boolean isKill = savedInstanceState.getBoolean("finish", false);
			if(isKill){
				Log.error(TAG,this.toString()+ " 自杀");
				finish();
			}else {
				childOnCreate();
			}
		} else {
			childOnCreate();
		}

	}


	/**
	 * 子类在此完成初始化，从被回收状态恢复时不会调用
	 */
	protected void childOnCreate() {

	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
	}

	/**
	 * 弹出键盘
	 * @param v 
	 */
	public void showSoftInputKeyboard(View v) {

		try {

			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(v, 0);
		} catch (Exception e) {

			Log.error("AppCompat.BaseActivity", "", e);
		}

	}

	public void hideSoftInputKeyboard() {

		try {

			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.getWindow().getDecorView()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {

		}

	}



}
