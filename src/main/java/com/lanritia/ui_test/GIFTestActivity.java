/*
 * Builds a test screen that adds a blue text label to each of two title-bar containers, sizes an
 * image to a 2:1 box derived from the screen width, and two seconds after creation opens
 * ShanXingActivity with three extras. onCreate must call init before setTitleBtn, because
 * setTitleBtn adds views to the containers that init looks up. The delayed launch is posted on
 * leftContainer and cancelled in onDestroy, so both lifecycle methods share openNextRunnable.
 */
package com.lanritia.ui_test;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jrmf360.rplib.R;

public class GIFTestActivity extends BaseActivity {
	private ImageView gif1, gif2, gif3; 
	private LinearLayout leftContainer;//标题栏左边的容器
	private LinearLayout leftContainer2;//测试
	/**
	 * Kept as a field so onDestroy can remove the same instance that onCreate posted.
	 */
	private Runnable openNextRunnable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.style.Jrmf_b_GridPasswordView_TextView);

		init();
		setTitleBtn();
		
		openNextRunnable = new Runnable() {
			
			@Override
			public void run() {
				Intent intent = new Intent();
				intent.setClass(GIFTestActivity.this, ShanXingActivity.class);
				intent.putExtra("ljx", "lljjxx");
				intent.putExtra("ljx222", 222);
				intent.putExtra("size", 0);
				
				startActivity(intent);
			}
		};
		// Posting on leftContainer needs init to have assigned it first; the runnable then runs on
		// the main thread about 2000 ms later.
		leftContainer.postDelayed(openNextRunnable, 2000);
	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops the pending launch if the screen closes within the two seconds, so
		// no new activity is started from a destroyed one.
		leftContainer.removeCallbacks(openNextRunnable);
		super.onDestroy();
	}

	private void init() {
		// init title
		leftContainer = (LinearLayout) ((LinearLayout)findViewById(com.selnotix.kkplus.R.drawable.btn_color)).findViewById(R.color.colors);
		
		leftContainer2 = (LinearLayout) findViewById(R.color.gesture_cancel_text_color);
		
		ImageView imageView2 = findViewById(com.selnotix.kkplus.R.drawable.btn_corner_bottom_pressed);
		
		// Subtracts two 16 dp and two 7 dp margins from the screen width; at 1080 px and density 3
		// this is 1080 - 96 - 42 = 942 px wide and 471 px high.
		int width_2 = AndroidUtil.getScreenWidth(this) - AndroidUtil.dip2px(this, 16) * 2 - AndroidUtil.dip2px(this, 7) * 2;
		int height_2 = width_2 / 2;
		LinearLayout.LayoutParams layoutParams_2 = new LinearLayout.LayoutParams(width_2, height_2);
		imageView2.setLayoutParams(layoutParams_2);
		imageView2.setImageResource(androidx.appcompat.R.layout.abc_alert_dialog_material);
	}

	private void setTitleBtn() {
		Log.d("===", "set moreBtn");
		
		TextView moreBtn = new TextView(this);
		moreBtn.setText("更多1");
		// Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the text is 18 dp and scales with screen
		// density.
		moreBtn.setTextSize(1, 18);
		moreBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d("===", "click more");
			}
		});
		moreBtn.setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams moreBtnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		moreBtnParams.leftMargin = dip2px(7);
		moreBtn.setGravity(Gravity.CENTER);
		int padding = dip2px(5);
		moreBtn.setPadding(padding, padding, padding, padding);
		moreBtn.setTextColor(Color.parseColor("#ff1e7df9"));
		// The 7 dp left margin spaces each label from the previous child of the container.
		leftContainer.addView(moreBtn, moreBtnParams);
		
		TextView moreBtn2 = new TextView(this);
		moreBtn2.setText("更多11");
		moreBtn2.setTextSize(1, 18);
		moreBtn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d("===", "click more 2");
			}
		});
		moreBtn2.setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams moreBtnParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		moreBtnParams2.leftMargin = dip2px(7);
		moreBtn2.setGravity(Gravity.CENTER);
		int padding2 = dip2px(5);
		moreBtn2.setPadding(padding, padding, padding, padding);
		moreBtn2.setTextColor(Color.parseColor("#ff1e7df9"));
		leftContainer2.addView(moreBtn2, moreBtnParams2);//添加子view
	}
	
	private void addTitleBtn(View view) {
		// Reuses the view's own params when it has them, so an existing width or height survives
		// unless the TextView branch overwrites it; params of another class would fail this cast.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		// Only views that are not TextViews keep this 12 dp margin, because the TextView branch
		// resets it to 7 dp.
		layoutParams.leftMargin = dip2px(12);
		if (view instanceof TextView) {
			TextView btn = (TextView) view;
			btn.setGravity(Gravity.CENTER);

			int inrPadding = dip2px(5);
			layoutParams.leftMargin = dip2px(7);
			layoutParams.width = dip2px(60);
			layoutParams.height = dip2px(25);
			btn.setText("更多2");
			btn.setTextSize(18, 1);
			btn.setTextColor(Color.parseColor("#ff1e7df9"));
			leftContainer.addView(btn, layoutParams);
		} else if (view instanceof ImageView) {

		} else if (view instanceof FrameLayout) {

		}
	}
	
	/**
	 * Same steps as addTitleBtn, but with its own label text and leftContainer2 as the target.
	 */
	private void addTitleBtn2(View view) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		layoutParams.leftMargin = dip2px(12);
		if (view instanceof TextView) {
			TextView btn = (TextView) view;
			btn.setGravity(Gravity.CENTER);

			int inrPadding = dip2px(5);
			layoutParams.leftMargin = dip2px(7);
			layoutParams.width = dip2px(60);
			layoutParams.height = dip2px(25);
			btn.setText("更多22");
			btn.setTextSize(18, 1);
			btn.setTextColor(Color.parseColor("#ff1e7df9"));
			leftContainer2.addView(btn, layoutParams);
		} else if (view instanceof ImageView) {

		} else if (view instanceof FrameLayout) {

		}
	}
	
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public int dip2px(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive results to the nearest pixel: 7 dp at
		// density 2.75 gives 19.25 + 0.5 = 19.75, so 19 px.
		return (int) (dpValue * scale + 0.5f);
	}
}
