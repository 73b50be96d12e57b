/*
 * Builds a full-screen dimmed overlay with a 151 dp white card in the centre. The card stacks a
 * LoadingCircle above a LoadingTextView. startRolling and stopRolling forward to both children.
 * The hint passed to the constructor sets the first text, and later hints go straight to the text
 * view.
 */
package com.lorretec.eweixin.portalUI.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;

public class LoadingCircleLayout extends RelativeLayout {
	private LoadingCircle ball;
	private String hintString = "";
	LoadingTextView loadingTextView;

	public LoadingCircleLayout(Context context) {
		super(context);
		init(context);
	}

	public LoadingCircleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoadingCircleLayout(Context context, String hintString) {
		super(context);
		this.hintString = hintString;
		init(context);
	}

	public void setHintString(String hintString){
		// Writes to the text view only and leaves the hintString field unchanged. Every
		// constructor runs init first, so the view exists.
		this.loadingTextView.setText(hintString);
	}
	
	private void init(Context context) {
		setBackgroundColor(Color.parseColor("#88000000"));
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// The card's side in dp is converted to pixels.
		LayoutParams relalp = new LayoutParams(
				AndroidUtil.dip2px(context, 151),
				AndroidUtil.dip2px(context, 151));
		relalp.addRule(RelativeLayout.CENTER_IN_PARENT);

		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		ball = new LoadingCircle(context);
		LinearLayout.LayoutParams balllp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		balllp.gravity = Gravity.CENTER;
		// This margin, the 30 and 10 margins below and the 30 padding are raw pixels that are not
		// converted from dp, so the spacing changes with screen density.
		balllp.topMargin = 60;
		ll.addView(ball, balllp);

		loadingTextView = new LoadingTextView(context);
		loadingTextView.setText(hintString);
		loadingTextView.setTextSize(11);
		loadingTextView.setMaxLines(3);
		loadingTextView.setPadding(30, 0, 30, 0);
		loadingTextView.setGravity(Gravity.CENTER);
		loadingTextView
				.setTextColor(context.getResources().getColor(R.color.main_app_color));

		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		llp.gravity = Gravity.CENTER;
		llp.topMargin = 30;
		llp.bottomMargin = 10;
		ll.addView(loadingTextView, llp);
		
		// The cast below needs this drawable to be a GradientDrawable, otherwise it throws
		// ClassCastException. setColor then fills the card with opaque white.
		ll.setBackgroundResource(R.drawable.shape);
		((GradientDrawable) ll.getBackground()).setColor(Color
				.parseColor("#ffffffff"));
		
		addView(ll, relalp);

	}
	
	/**
	 * Starts the text first and then the ball. stopRolling stops them in the reverse order.
	 */
	public void startRolling(){
		loadingTextView.startLoading();
		ball.startRolling();
	}
	public void stopRolling(){
		ball.endRolling();
		loadingTextView.endLoading();
	}
}
