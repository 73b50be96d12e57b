/*
 * Builds a full-screen dimmed popup with a centered card that tells the user to wait for the
 * meeting call from a given number. The constructor builds the popup right away, so
 * setPhoneNumber, show and hide can be called straight after it. Tapping the dimmed area, or
 * pressing back while the card has focus, dismisses the popup.
 */
package com.lorretec.eweixin.portalUI.chat;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.engine.modal.device.DeviceInfo;

public class PhoneMeetingWaittingView  {
	private Activity context;
	private LinearLayout populayout;
	private PopupWindow popuWindow;
	
	private int  screenWidth,screenHeight;
	
    private TextView textview;
	
	
	public PhoneMeetingWaittingView(Activity context) {
		super();
		this.context = context;
		// The popup is sized from these screen dimensions, which are read only once, here.
		screenWidth  = DeviceInfo.getScreenWidth();
		screenHeight = DeviceInfo.getScreenHeight();
		initPopWindow();
	}
	
	
	public void setPhoneNumber(String phoneNumber){
		// The span starts one character after "自" and ends where "的通话来电" begins, coloring the
		// number between them. If the end marker is missing, indexOf returns -1 and setSpan
		// rejects the range; if only "自" is missing, the span starts at 0.
		String innertext = String.format(context.getResources().getString(R.string.m02_str_chat_phone_meeting_waitting_text),phoneNumber);
		int[] position = new int[2];
		position[0] = innertext.indexOf("自");
		position[1] = innertext.indexOf("的通话来电");
		SpannableStringBuilder style=new SpannableStringBuilder(innertext);
		style.setSpan(new ForegroundColorSpan(Color.parseColor("#5498ff")),position[0]+1,position[1],Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		textview.setText(style);
	}
	
	public void initPopWindow(){
		//创建透明控件
		RelativeLayout view = new RelativeLayout(context);
		// Translucent backdrop that fills the whole popup.
		view.setBackgroundColor(Color.parseColor("#aa000000"));
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(param);
		
		LinearLayout innerview = (LinearLayout) View.inflate(context,R.layout.phonemeeting_waittingview, null);
		// The card is 200 dp high with 20 dp side margins and is centered in the backdrop.
		RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,AndroidUtil.dip2px(context, 200));
		param2.setMargins(AndroidUtil.dip2px(context, 20), 0, AndroidUtil.dip2px(context, 20), 0);
		param2.addRule(RelativeLayout.CENTER_IN_PARENT);
		innerview.setLayoutParams(param2);
		
		textview = (TextView) innerview.findViewById(R.id.netstats_hint);
		
		view.addView(innerview);
		
		populayout = (LinearLayout)innerview.findViewById(R.id.linear_show_qr_code);
		// The popup is focusable, so key events reach the card's key listener.
		popuWindow = new PopupWindow(view,screenWidth,screenHeight, true);
		populayout.setFocusable(true);
		populayout.setFocusableInTouchMode(true);
		populayout.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(event.getAction() == KeyEvent.ACTION_DOWN){
					if(keyCode == KeyEvent.KEYCODE_BACK){
						popuWindow.dismiss();
					}
				}
				
				// Returns false, so the key event is not consumed even after the popup is
				// dismissed.
				return false;
			}
		});
		
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popuWindow.dismiss();
			}
		});
	}
	
	/**
	 * 显示popuwindow
	 */
	public void show() {
		if(popuWindow == null){
			Log.e("TAG", "popuwindow为null");
			return;
		}
		// Showing an already visible popup does nothing.
		if(!popuWindow.isShowing()){
			// Centered over the activity's decor view, which the context must already have
			// attached.
			popuWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0,0);
		}
	}	
	
	/**
	 * 隐藏popuwindow
	 */
	public void hide() {
		if(popuWindow!=null){
			popuWindow.dismiss();
		}
	}	
	
}
