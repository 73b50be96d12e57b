/*
 * Shows a row of page dots in a horizontal LinearLayout, one ImageView per page. The dot for the
 * current page uses the focus drawable and the others use the no-focus drawable. initImage stores
 * the page count and draws the dots with the first one selected. changeImage rebuilds the whole
 * row for a new current index. Tapping a dot asks this view's own PageScrolView to scroll to that
 * dot's page.
 */
package com.lorretec.eweixin.portalUI.funcplugin.workspace.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selnotix.kkplus.R;

public class PageIndexView extends LinearLayout {

	ImageView imageView;
	private Context context;
	PageScrolView pageScrolView ;// 这个是要滚动的对象
	int paddingWidth = 15;//小球的padding
	int pageCount = 0;//分页数
	public PageIndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Only this constructor creates the PageScrolView; the other constructors reach it through
		// this(...).
		pageScrolView = new PageScrolView(context);
		setPadding(10, 0, 10, 0);
		
	}

	public PageIndexView(Context context) {
		this(context, null);
		this.context = context;
		setPadding(10, 0, 10, 0);
		// Gravity is set only on the code path; a view inflated from XML keeps the layout's
		// default gravity.
		setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
	}
	public PageIndexView(Context context,int paddingW) {
		this(context);
		// Set after the delegated constructors have run, so it applies to dots built by later
		// changeImage calls.
		this.paddingWidth = paddingW;
	}

	public void initImage(int pageCount) {
		this.pageCount = pageCount;
		changeImage(0);
	}

	/**
	 * 功能 : 设置下面的那个点点,初始化
	 */
	public void changeImage(final int currentIndex) {
		// Every call removes all dots and rebuilds them, so repeated calls never add extra dots.
		this.removeAllViews();
		int density = context.getResources().getDisplayMetrics().densityDpi;// dpi
		float scaledDensity = density / 160f;// 密度比例
		// Dots are 12 units scaled by densityDpi/160; at 320 dpi the scale is 2.0 and each dot is
		// 24 px square.
		int h = (int) (12 * scaledDensity);
		// All the dots share this one params object.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(h, h);
		params.rightMargin = this.paddingWidth;
		params.leftMargin = this.paddingWidth;
		params.bottomMargin = 5;
		params.gravity = Gravity.CENTER;
		// With pageCount 0 no dots are added. If currentIndex is outside 0..pageCount-1, no dot is
		// highlighted.
		for (int i = 0; i < this.pageCount; i++) {
			imageView = new ImageView(context);
			imageView.setPadding(this.paddingWidth, 10, this.paddingWidth, 0);
			imageView.setLayoutParams(params);
			final int pageIndex = i;
			imageView.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// The listener captures this dot's own page index.
					pageScrolView.startScroll(pageIndex);
				}});
			if (currentIndex == i) {			
				// 选择状态
				imageView.setBackgroundResource(R.drawable.clipfocus);
				
			} else { // 这是那个没选, 那个小球
				imageView.setBackgroundResource(R.drawable.clipnofocus);
			}

			this.addView(imageView);
		}
	}


	/**
	 * Takes effect only at the next changeImage, since existing dots keep their margins and
	 * padding.
	 */
	public void setPaddingWidth(int paddingWidth) {
		this.paddingWidth = paddingWidth;
	}
	

}
