/*
 * Builds and shows a full-screen popup with its dialog layout pinned to the bottom of the screen,
 * holding a title, a confirm button and a cancel button. Callers set the title, button text and
 * listeners first, then call show. show reads those fields at that moment and builds a new
 * PopupWindow on each call. The confirm and cancel buttons report to the button listener and then
 * dismiss, while tapping the search area or pressing back on it only dismisses. Every dismissal
 * ends in the cancel listener through the window's dismiss listener.
 */
package com.lorretec.eweixin.portalUIPad.setting.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;

/**  
 * 底部弹出框交互类
 */
public class BottomPopuView {

	private Context context;
	/**
	 * Set by show; the handlers created there dismiss the window through this field.
	 */
	private PopupWindow popuWindow;
	private String title, buttonString;
	private OnCancelListener onCancelListener;
	private OnButtonListenter onbuttonListenter;

	public BottomPopuView(Context context) {
		this.context = context;
	}

	/**
	 * 设置标题,传空值使用默认文字
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		// Read only when show builds the view, so a change after show does not reach a window
		// already shown.
		this.title = title;
	}

	/**
	 * 设置确定按钮文字,传空值使用默认文字
	 * 
	 * @param buttonString
	 */
	public void setButtonString(String buttonString) {
		this.buttonString = buttonString;
	}

	/**
	 * 设置取消监听事件
	 * 
	 * @param listener
	 */
	public void setOnCancelListener(OnCancelListener listener) {
		this.onCancelListener = listener;
	}

	/**
	 * Returns the new window so the caller can dismiss it. The anchor only supplies the window to
	 * attach to; the position is always bottom centre.
	 */
	public PopupWindow show(View anchor) {

		RelativeLayout rootView = new RelativeLayout(context);
		rootView.setBackgroundColor(Color.parseColor("#88000000"));
		rootView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		LinearLayout mDialogLayout = (LinearLayout) View.inflate(context, R.layout.bottom_popuwindow_layout, null);
		// 确定
		TextView sure = (TextView) mDialogLayout.findViewById(R.id.sure_delte_button);
		// 取消
		TextView cancel = (TextView) mDialogLayout.findViewById(com.jrmf360.rplib.R.id.scroll_layout);

		// 标题
		TextView mtitleView = (TextView) mDialogLayout.findViewById(com.jrmf360.rplib.R.id.download_kk_version);

		LinearLayout mtv_search = (LinearLayout) mDialogLayout.findViewById(com.jrmf360.rplib.R.id.tv_search);
		LinearLayout mtop_layout = (LinearLayout) mDialogLayout.findViewById(com.jrmf360.rplib.R.id.top_layout);
		// TextUtils.isEmpty treats null and "" alike, so either one keeps the text from the
		// layout.
		if (!TextUtils.isEmpty(title)) {
			mtitleView.setText(title);
		}
		if (!TextUtils.isEmpty(buttonString)) {
			sure.setText(buttonString);
		}
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.setMargins(0, 0, 0, 0);
		// The dialog is pinned to the bottom edge of the root, so content shorter than the screen
		// sits at the bottom.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mDialogLayout.setLayoutParams(layoutParams);
		rootView.addView(mDialogLayout);

		// Focusable, so the popup takes input, including the back key handled below.
		popuWindow = new PopupWindow(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onbuttonListenter != null) {
					onbuttonListenter.onSureClick();
				}
				// The callback runs before dismiss, and dismiss then fires the dismiss listener,
				// so a confirm tap calls onSureClick and then onCancel.
				popuWindow.dismiss();
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onbuttonListenter != null) {
					onbuttonListenter.oncancelClick();
				}
				popuWindow.dismiss();
			}
		});
		
		// Tapping this area closes the window without calling the button listener; only onCancel
		// follows.
		mtv_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popuWindow.dismiss();

			}
		});
		// 在显示时添加动画
		popuWindow.setAnimationStyle(R.style.AnimationFade);
		// The window was created a few lines above, so this check passes on every call.
		if (!popuWindow.isShowing()) {
			popuWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
		// Focus lets this view receive the key events that the listener below watches.
		mtv_search.setFocusable(true);
		mtv_search.setFocusableInTouchMode(true);

		// 设置按键监听
		mtv_search.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					// 监听返回
					case KeyEvent.KEYCODE_BACK: {
						popuWindow.dismiss();
					}
						break;
					}
				}
				// Returning false leaves the back key unconsumed, so other handlers still see it.
				return false;
			}
		});
		// Runs on every dismissal path, whether confirm, cancel, search area or back.
		popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				if (onCancelListener != null) {
					onCancelListener.onCancel();
				}
			}
		});
		return popuWindow;
	}

	public void setOnSureListenner(OnButtonListenter onbuttonListenter){
		this.onbuttonListenter = onbuttonListenter;
	}
	
	/**
	 * 取消监听事件
	 */
	public interface OnCancelListener {
		public void onCancel();
	}
	
	public interface OnButtonListenter{
		public void onSureClick();
		public void oncancelClick();
	}
	
}
