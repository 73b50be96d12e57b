/*
 * Shows a full-screen dimmed popup holding a progress bar and a title. The popup is built once in
 * the constructor. show() anchors it to the activity's decor view and starts a Handler loop that
 * advances the bar by one step every 100 ms. hide() stops that loop and dismisses the popup.
 */
package com.lorretec.eweixin.portalUI.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;

public class HorizontalProgressBar {
	
	private Activity context;
	private PopupWindow popuWindow;
	private ProgressBar pgbar ;
	private TextView textview;
	private Runnable runnable;
	private Handler mHandle;
	public HorizontalProgressBar(Activity context) {
		super();
		this.context = context;
		// The Handler uses the looper of the thread that builds this object, so the progress loop
		// runs on that thread.
		mHandle = new Handler();
		initPopWindow();
	}
	
	public void setTitleStr(String str){
		textview.setText(str);
	}
	private void initPopWindow() {
		RelativeLayout rl = new RelativeLayout(context);
		// A translucent dark backdrop that fills the whole screen behind the centred panel.
		rl.setBackgroundColor(Color.parseColor("#aa000000"));
		rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
		LinearLayout mainView = (LinearLayout) View.inflate(context, R.layout.pop_horizontalprogressbar, null);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AndroidUtil.dip2px(context, 200));
		lp.setMargins(AndroidUtil.dip2px(context, 20), 0, AndroidUtil.dip2px(context, 20), 0);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mainView.setLayoutParams(lp);
		pgbar = (ProgressBar) mainView.findViewById(R.id.app_msg_title);
		textview = (TextView) mainView.findViewById(R.id.titleview);
		rl.addView(mainView);
		popuWindow = new PopupWindow(rl, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
		popuWindow.setOutsideTouchable(false);
		// This overrides the focusable flag passed to the constructor, so the popup does not take
		// focus.
		popuWindow.setFocusable(false);
	}
	

	public void show() {
		if (popuWindow == null) {
			Log.e("TAG", "popuwindow为null");
			return;
		}
		// Returning here keeps a second call from posting another runnable, which would make the
		// bar advance twice as fast.
		if (popuWindow.isShowing()) {
			return;
		}
		try {
			popuWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
			runnable = new Runnable() {
				@Override
				public void run() {
					// Wraps the progress. With a max of 100, a tick that finds 100 sets the bar to
					// 1 and then to 2, so the bar loops.
					if(pgbar.getProgress() == pgbar.getMax()){
						pgbar.setProgress(1);
					}
					pgbar.setProgress(pgbar.getProgress()+1);
					// The runnable reposts itself, so the loop runs until hide() removes it.
					mHandle.postDelayed(this, 100);
				}
			};
			mHandle.postDelayed(runnable, 100);
		} catch (Exception e) {}
	}

	public void hide() {
		try {
			if (popuWindow != null) {
				// Shows the bar as full just before the loop is cancelled and the popup is
				// dismissed.
				pgbar.setProgress(100);
				mHandle.removeCallbacks(runnable);
				popuWindow.dismiss();
			}
		} catch (Exception e) {

		}

	}
}
