/*
 * Builds and shows a modal pop-up menu of text items over the whole screen. generateMenu creates a
 * dimmed full-screen backdrop holding a centred white panel. The panel has an optional title, a
 * divider, and one row per string, each followed by a divider, and is shown in a focusable
 * PopupWindow. Tapping the backdrop dismisses the pop-up, while tapping a row reports its index to
 * the listener. Set the listener and title before calling generateMenu, because each call builds a
 * new window.
 */
package com.lorretec.eweixin.portalUIPad.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.engine.modal.device.DeviceInfo;

public class PadCenterMenu {
	private Activity context;
	/**
	 * Receives the index of the tapped row and is cleared after the first delivered click.
	 */
	private OnItemClickListener onItemClickListener;
	private String titleName;
	private PopupWindow alertWindow;
	
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public PadCenterMenu(Activity context) {
		this.context = context;
		// Default title from resources; setTitle replaces it, and a null or empty title hides the
		// title view.
		titleName=context.getResources().getString(R.string.m01_login_login_prompt);
	}
	public void setTitle(String titleName)
	{
		this.titleName=titleName;
	}
	public void generateMenu(final String[] menus) {
		RelativeLayout rl=new RelativeLayout(context);
		// #aa000000 is black at partial alpha, which dims the screen behind the panel.
		rl.setBackgroundColor(Color.parseColor("#aa000000"));
		LayoutParams lps=new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		rl.setLayoutParams(lps);
		rl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// alertWindow is assigned near the end of generateMenu, before the pop-up is
				// shown, so it is set by the time a click can arrive.
				alertWindow.dismiss();
			}
		});
		RelativeLayout.LayoutParams rlps=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlps.setMargins(AndroidUtil.dip2px(context, 20), 0, AndroidUtil.dip2px(context, 20), 0);
		rlps.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		int w=context.getResources().getDisplayMetrics().widthPixels;
		LinearLayout ll=new LinearLayout(context);
		ll.setBackgroundColor(Color.parseColor("#FFFFFF"));
		ll.setOrientation(LinearLayout.VERTICAL);
		//标题
		LinearLayout titleLl=new LinearLayout(context);
		titleLl.setOrientation(LinearLayout.HORIZONTAL);
		titleLl.setLayoutParams(new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
		
		
		LinearLayout.LayoutParams tlps=new LinearLayout.LayoutParams(AndroidUtil.dip2px(context, 633), android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		tlps.topMargin=AndroidUtil.dip2px(context, 15);
		tlps.bottomMargin=AndroidUtil.dip2px(context, 15);
		tlps.leftMargin=AndroidUtil.dip2px(context, 15);
		TextView titleTxvTxv=new TextView(context);
		titleTxvTxv.setLayoutParams(tlps);
		// A null or empty title becomes an empty string and its TextView is taken out of layout
		// with GONE, so the panel starts at the divider.
		if(TextUtils.isEmpty(titleName))
		{
			titleName="";
			titleTxvTxv.setVisibility(View.GONE);
		}
		else
			titleTxvTxv.setVisibility(View.VISIBLE);
		titleTxvTxv.setText(titleName);
		titleTxvTxv.setTextSize(20);
		titleTxvTxv.setTextColor(context.getResources().getColor(R.color.main_app_color));
		titleTxvTxv.setGravity(Gravity.LEFT|Gravity.CENTER);
		titleTxvTxv.setPadding(10, 0, 0, 0);
		titleLl.addView(titleTxvTxv);
		
		ll.addView(titleLl);
		
		//线
		TextView xian=new TextView(context);
		xian.setBackgroundColor(Color.parseColor("#e5e5e5"));
		ll.addView(xian, LayoutParams.MATCH_PARENT, 1);
		for (int i = 0; i < menus.length; i++) {
			// Copied into a final local so each row's listener keeps its own position: the third
			// row reports 2.
			final int index=i;
			LinearLayout layout=new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			
			LinearLayout.LayoutParams llps=new LinearLayout.LayoutParams(AndroidUtil.dip2px(context, 633), LayoutParams.WRAP_CONTENT);
			llps.gravity=Gravity.CENTER_VERTICAL;
			layout.setLayoutParams(llps);
			layout.setBackgroundColor(Color.parseColor("#ffffff"));
			
			LinearLayout.LayoutParams tlp=new LinearLayout.LayoutParams(AndroidUtil.dip2px(context, 633), LayoutParams.WRAP_CONTENT);
			tlp.setMargins(AndroidUtil.dip2px(context, 15), AndroidUtil.dip2px(context, 15), AndroidUtil.dip2px(context, 15), AndroidUtil.dip2px(context, 15));
			
			TextView tv=new TextView(context);
			tv.setText(menus[index]);
			tv.setLayoutParams(tlp);
			tv.setTextSize(18);
			tv.setTextColor(Color.parseColor("#333333"));
			tv.setGravity(Gravity.CENTER);
			layout.addView(tv);
			
			
			layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					// Nulling the listener after the first call makes later taps on any row do
					// nothing, so a choice is reported only once. With no listener set, a row tap
					// neither reports nor dismisses, and only the backdrop closes the pop-up.
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(index);
						onItemClickListener=null;
						alertWindow.dismiss();
					}
				}
			});
			ll.addView(layout);

			//线
			TextView x=new TextView(context);
			x.setBackgroundColor(Color.parseColor("#e5e5e5"));
			ll.addView(x, LayoutParams.MATCH_PARENT, 1);
		}
		ll.setLayoutParams(rlps);
		rl.addView(ll);
		// Sized to the full screen from DeviceInfo so the backdrop covers everything; the true
		// flag makes the window focusable.
		alertWindow = new PopupWindow(rl,DeviceInfo.getScreenWidth(), DeviceInfo.getScreenHeight(), true);
		alertWindow.setBackgroundDrawable(new ColorDrawable(0));
		alertWindow.setFocusable(true);
		alertWindow.setOutsideTouchable(true);
		if (!alertWindow.isShowing()) {
			alertWindow.showAtLocation(context.getWindow().getDecorView(),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	public interface OnItemClickListener {
		public void onItemClick(int index);
	}
}
