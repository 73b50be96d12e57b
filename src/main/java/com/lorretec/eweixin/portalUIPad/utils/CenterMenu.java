/*
 * Builds and shows a full-screen modal menu: a dimmed backdrop with a white card holding an
 * optional title and one tappable row per string. The caller creates it with an Activity, may set
 * a title and a listener, then calls generateMenu, which builds the views, wraps them in a
 * PopupWindow and shows it at once. Tapping a row reports its position to the listener and closes
 * the window. Tapping the backdrop closes it without a callback.
 */
package com.lorretec.eweixin.portalUIPad.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jrmf360.rplib.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.engine.modal.device.DeviceInfo;

public class CenterMenu {

	private Activity context;
	private PopupWindow alertWindow;
	/**
	 * Cleared after the first row tap, so each listener that is set receives at most one callback.
	 */
	private OnItemClickListener onItemClickListener;
	/**
	 * Null hides the title row; it starts as a string resource set in the constructor.
	 */
	private String titleName;

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public CenterMenu(Activity context) {
		this.context = context;
		titleName = context.getResources().getString(R.string.m01_login_login_prompt);
	}

	public void setTitle(String titleName) {
		this.titleName = titleName;
	}

	/**
	 * Each call builds a fresh view tree and a new PopupWindow and replaces alertWindow, so the
	 * new window's isShowing check is false and it is always shown.
	 */
	public void generateMenu(String[] menuItems) {
		RelativeLayout popView = new RelativeLayout(context);
		// ARGB colour, which gives a semi-transparent black scrim over the activity.
		popView.setBackgroundColor(Color.parseColor("#aa000000"));
		popView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Tapping the scrim closes the menu without reporting any item.
		popView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alertWindow.dismiss();
			}
		});
		RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The card fills the width less 20dp on each side and is centred vertically.
        pp.setMargins(AndroidUtil.dip2px(context, 20), 0, AndroidUtil.dip2px(context, 20), 0);
        pp.addRule(RelativeLayout.CENTER_IN_PARENT);
		int menuWidth = context.getResources().getDisplayMetrics().widthPixels - 190 - 60;
		LinearLayout mainLine = new LinearLayout(context);
		mainLine.setBackgroundColor(Color.parseColor("#FFFFFF"));
		mainLine.setOrientation(LinearLayout.VERTICAL);
		LinearLayout titleLine = new LinearLayout(context);
		titleLine.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleLine.setLayoutParams(params);
		
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleParams.topMargin = AndroidUtil.dip2px(context, 15);
		titleParams.bottomMargin = AndroidUtil.dip2px(context, 15);
		titleParams.leftMargin = AndroidUtil.dip2px(context, 15);
		TextView titleTextView = new TextView(context);
		titleTextView.setLayoutParams(titleParams);
		String shownTitle = titleName;
		// A null title collapses the header with GONE, leaving only the dividers and rows.
		if(shownTitle == null)
		{
			shownTitle = "";
			titleTextView.setVisibility(View.GONE);
		}
		else
		{
			titleTextView.setVisibility(View.VISIBLE);
		}
		titleTextView.setText(shownTitle);
		titleTextView.setTextSize(20);
		titleTextView.setTextColor(context.getResources().getColor(R.color.main_app_color));
		titleTextView.setGravity(Gravity.LEFT | Gravity.CENTER);
		titleTextView.setPadding(10, 0, 0, 0);
		titleLine.addView(titleTextView);
		mainLine.addView(titleLine);
		
		// 中线
		TextView dividerLine = new TextView(context);
		dividerLine.setBackgroundColor(context.getResources().getColor(R.color.main_app_color));
		// A 1-pixel full-width line in the app colour separates the title from the rows.
		mainLine.addView(dividerLine,LinearLayout.LayoutParams.MATCH_PARENT,1);
		for (int i = 0; i < menuItems.length; i++) {
			// The loop variable is copied to a final local so the anonymous listener can use it;
			// the third row reports 2.
			final int index = i;
			LinearLayout customLine = new LinearLayout(context);
			customLine.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams customParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			customParams.gravity = Gravity.CENTER_VERTICAL;
			customLine.setLayoutParams(customParams);
			LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			contentParams.setMargins(AndroidUtil.dip2px(context, 15), AndroidUtil.dip2px(context, 15), AndroidUtil.dip2px(context, 15), AndroidUtil.dip2px(context, 15));
			TextView contentTextView = new TextView(context);
			contentTextView.setText(menuItems[i]);
			contentTextView.setLayoutParams(contentParams);
			contentTextView.setTextSize(15);
			contentTextView.setTextColor(Color.parseColor("#000000"));
			contentTextView.setGravity(Gravity.LEFT);
			customLine.addView(contentTextView);
			
			customLine.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With no listener set, a row tap does nothing and leaves the menu open;
					// otherwise the listener is cleared before dismissing, so
					// setOnItemClickListener must be called again before the next menu can report.
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(index);
						onItemClickListener = null;
						alertWindow.dismiss();
					}
				}
			});
			// 底线
			mainLine.addView(customLine);
			TextView dividerLine1 = new TextView(context);
			dividerLine1.setBackgroundColor(Color.GRAY);
			// A gray 1-pixel line follows every row, including the last.
			mainLine.addView(dividerLine1, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		}
		mainLine.setLayoutParams(pp);
		popView.addView(mainLine);
		// Sized to the full screen from DeviceInfo, so the scrim covers everything; the last
		// argument makes the window focusable.
		alertWindow = new PopupWindow(popView, DeviceInfo.getScreenWidth(), DeviceInfo.getScreenHeight(), true);
		// A transparent background leaves only the scrim colour visible.
		alertWindow.setBackgroundDrawable(new ColorDrawable(0));
		alertWindow.setFocusable(true);
		alertWindow.setOutsideTouchable(true);
		if (!alertWindow.isShowing()) {
			alertWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	/**
	 * The index is the zero-based position of the tapped string in menuItems.
	 */
	public interface OnItemClickListener {
		void onItemClick(int index);
	}

}
