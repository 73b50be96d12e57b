/*
 * Shows a drop-down settings menu under a given view and forwards each menu button's click to one
 * OnButtonListenter callback. The setters store title, type, button text and listeners, and show()
 * reads type and button text once when it builds the window, so those must be set before calling
 * it. show() builds the window: it inflates the menu layout, wraps it in a transparent
 * RelativeLayout, wires the buttons and opens it. Every path that closes the window goes through
 * PopupWindow.dismiss(), which also reaches the OnCancelListener.
 */
package com.lorretec.eweixin.portalUIPad.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.engine.modal.config.ConfigManager;

/**
 * 更多设置的弹出选项界面
 */
public class PadMoreSettingPopuView {
	/**
	 * Replaced on every show() call, so the click and key handlers always close the window created
	 * by the latest call.
	 */
	private PopupWindow popuWindow;
	private Context context;
	/**
	 * Read when a button is clicked, not when show() runs, so it can be set or replaced after the
	 * menu is open.
	 */
	private OnButtonListenter onbuttonListenter;
	/**
	 * Called from the dismiss listener, so it fires on every close: after a button click, an
	 * outside touch, the back key or the empty area.
	 */
	private OnCancelListener onCancelListener;
	private String title;
	/** 对话框只有一个按钮 */
	public static final int TYPE_SINGLE=1;
	/**对话框有两个按钮*/
	public static final int TYPE_DOUBLE=2;
	/**
	 * TYPE_SINGLE hides the optional progress_num button and TYPE_DOUBLE shows it; any other value
	 * also shows it, because show() only tests for TYPE_SINGLE.
	 */
	private int type=TYPE_SINGLE;
	/**
	 * Only applied when non-empty; otherwise the optional button keeps the text from its layout.
	 */
	private String buttonString;
	public interface OnCancelListener {
		void onCancel();
	}

	public PadMoreSettingPopuView(Context context) {
		this.context = context;
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * 设置可选按钮的文字
	 */
	public void setButtonString(String buttonString){
		this.buttonString=buttonString;
	}
	/**
	 * 设置取消监听
	 * 
	 * @param onCancelListener
	 */
	public void setOnCancelListener(OnCancelListener onCancelListener) {
		this.onCancelListener = onCancelListener;
	}
	/**
	 * 设置此对话框类型
	 * @param type
	 */
	public void setType(int type){
		this.type=type;
	}
	/**
	 * Builds a fresh popup each call and anchors it below attachView, returning it so the caller
	 * can dismiss it directly.
	 */
	public PopupWindow show(final View attachView) {

		// The fully transparent wrapper lets the 60dp bottom margin on the menu take effect
		// without drawing any background around it.
		RelativeLayout relativeLayout = new RelativeLayout(context);
		relativeLayout.setBackgroundColor(Color.parseColor("#00000000"));
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayout.setLayoutParams(layoutParams);
		 LinearLayout dialogView = (LinearLayout) View.inflate(context, R.layout.pad_m01_moresetting_popuwindow_layout, null);
		 Button progress_num = (Button) dialogView.findViewById(com.jrmf360.rplib.R.id.progress_num);
		 Button down_load = (Button) dialogView.findViewById(com.jrmf360.rplib.R.id.down_load);
		 TextView setting=(TextView) dialogView.findViewById(com.jrmf360.rplib.R.id.setting);
		 // With TYPE_SINGLE the button is GONE, so it takes no space and its click listener can
		 // never fire.
		 if(type==TYPE_SINGLE){
			 progress_num.setVisibility(View.GONE);
		 }else{
			 progress_num.setVisibility(View.VISIBLE);
		 }
		 Button server_setting_button=(Button) dialogView.findViewById(R.id.server_setting_button);
		 Button scroll_layout=(Button) dialogView.findViewById(com.jrmf360.rplib.R.id.scroll_layout);
		 LinearLayout tv_search=(LinearLayout) dialogView.findViewById(com.jrmf360.rplib.R.id.tv_search);
		 LinearLayout top_layout=(LinearLayout) dialogView.findViewById(com.jrmf360.rplib.R.id.top_layout);

		 if(!TextUtils.isEmpty(buttonString)){
			 progress_num.setText(buttonString);
		 }
		// The global config value "0", which is also the default when the key is absent, hides
		// both the find-password button and the setting text; any other value shows both.
		if(ConfigManager.getInstance().getGlobalConfig("kk_config_open_find_pwd","0").equals("0")){
			down_load.setVisibility(View.GONE);
			setting.setVisibility(View.GONE);
		}else {
			down_load.setVisibility(View.VISIBLE);
			setting.setVisibility(View.VISIBLE);
		}
		 RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
				 new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT));	
		 // dip2px converts 60dp to pixels for the current screen density, so the gap under the
		 // menu keeps the same physical size on every device.
		 layoutParams2.setMargins(0, 0, 0, AndroidUtil.dip2px(context, 60.0F));
		 layoutParams2.addRule(RelativeLayout.ALIGN_BOTTOM);
		 dialogView.setLayoutParams(layoutParams2);
		 relativeLayout.addView(dialogView);
		 // The last argument makes the window focusable from creation, which lets it receive the
		 // back key.
		 popuWindow = new PopupWindow(relativeLayout, LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT, true);
		 popuWindow.setFocusable(true);
		 // A background drawable is set so that, together with setOutsideTouchable, touches
		 // outside the window dismiss it.
		 popuWindow.setBackgroundDrawable(new BitmapDrawable());
		 popuWindow.setOutsideTouchable(true);
		// Each button first notifies the listener, if one is set, and then closes the window. The
		// dismiss listener therefore runs after the button's own callback.
		progress_num.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onbuttonListenter!=null) {
					onbuttonListenter.onfieldSureClick();
				}
				popuWindow.dismiss();
			}
		});
		scroll_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(onbuttonListenter!=null){
					onbuttonListenter.oncancelClick();
				}
				popuWindow.dismiss();
			}
		});
		server_setting_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(onbuttonListenter!=null){
					onbuttonListenter.onserverSureClick();
				}
				popuWindow.dismiss();
			}
		});
		down_load.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(onbuttonListenter!=null){
					onbuttonListenter.onFindPassWordClick();
				}
				popuWindow.dismiss();
			}
		});
		// Tapping this area only closes the menu and sends no button callback, although the
		// OnCancelListener still fires through dismiss.
		tv_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popuWindow.dismiss();
			}
		});
		popuWindow.setAnimationStyle(R.style.AnimationFade);
		// The window was created a few lines above, so this check passes and showAsDropDown places
		// it directly under attachView.
		if (!popuWindow.isShowing()) {
			popuWindow.showAsDropDown(attachView);
		}
		tv_search.setFocusable(true);
		tv_search.setFocusableInTouchMode(true);
		// Makes tv_search focusable in touch mode so it can receive key events while the popup is
		// open.
		tv_search.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(event.getAction()==KeyEvent.ACTION_DOWN&&keyCode==KeyEvent.KEYCODE_BACK){
					popuWindow.dismiss();
				}
				// Returning false leaves the back event unconsumed, so other handlers still
				// receive it after the dismiss.
				return false;
			}
		});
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
	/**
	 * 设置取消监听和确定监听
	 * 
	 * @param onbuttonListenter
	 */
	public void setOnSureListenner(OnButtonListenter onbuttonListenter) {
		this.onbuttonListenter = onbuttonListenter;
	}
	/**
	 * Each method maps to one button: progress_num to onfieldSureClick, scroll_layout to
	 * oncancelClick, server_setting_button to onserverSureClick and down_load to
	 * onFindPassWordClick.
	 */
	public interface OnButtonListenter {
		void onfieldSureClick();
		void oncancelClick();
		void onserverSureClick();
		void onFindPassWordClick();
	}

}
