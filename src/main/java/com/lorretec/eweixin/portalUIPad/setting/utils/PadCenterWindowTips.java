/*
 * Shows a modal tip dialog of fixed size, centred inside a full-screen popup, with an optional
 * title, content text and one or two buttons. The constructor reads the screen size and builds the
 * whole window once through initPopWindow, so the setters only change views that already exist.
 * setType switches between a single confirm button and confirm plus cancel. Both buttons report to
 * the OnClickListener and then hide. show hides the title row when its text is empty and places
 * the window over the given anchor or over the activity's decor view.
 */
package com.lorretec.eweixin.portalUIPad.setting.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;

public class PadCenterWindowTips {
	private Activity context;

	private PopupWindow popupWindow;
	public static final int TYPE_SINGLE = 1;
	public static final int TYPE_DOUBLE = 2;
	/**
	 * The default TYPE_SINGLE is applied by initPopWindow at construction; later changes go
	 * through setType.
	 */
	private int type = TYPE_SINGLE;

	private int screenWidth, screenHeight;

	private View anchorView;
	/**
	 * Dialog size in pixels, passed straight to the layout params; the second constructor replaces
	 * both.
	 */
	private int windowWidth = 540;
	private int windowHeight = 320;

	public void setAnchorView(View anchorView) {
		this.anchorView = anchorView;
	}

	/**
	 * Any value other than TYPE_SINGLE gives the two-button layout. Each branch also resets the
	 * confirm button background, so the single-button corner drawable is replaced by
	 * btn_corner_right when the cancel button appears.
	 */
	public void setType(int type) {
		this.type = type;
		if (type == TYPE_SINGLE) {
			cancelButton.setVisibility(View.GONE);
			Drawable drawable = this.context.getResources().getDrawable(R.drawable.single_btn_corner_right);
			sureButton.setBackgroundDrawable(drawable);
		} else {
			Drawable drawable = this.context.getResources().getDrawable(R.drawable.btn_corner_right);
			sureButton.setBackgroundDrawable(drawable);
			cancelButton.setVisibility(View.VISIBLE);
		}
	}

	public void setTitleStr(String title) {
		// The views exist from construction, so this works right after the constructor. An empty
		// string makes show hide the title and the separator.
		this.title.setText(title);
	}

	public void setContentStr(String content) {
		this.content.setText(content);
	}

	public void setClickListener(OnClickListener click) {
		this.clickListener = click;
	}

	/**
	 * Filled in by initPopWindow; the setters rely on these being non-null.
	 */
	TextView title, content, separation;
	Button sureButton, cancelButton;
	OnClickListener clickListener;

	public PadCenterWindowTips(Activity context) {
		super();
		this.context = context;
		// The screen size becomes the popup's own size, so the backdrop covers the whole display.
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		initPopWindow();
	}

	public PadCenterWindowTips(Activity context, int width, int height) {
		super();
		this.context = context;
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		windowWidth = width;
		windowHeight = height;
		initPopWindow();
	}

	private void initPopWindow() {
		RelativeLayout rl = new RelativeLayout(context);
		rl.setBackgroundColor(Color.parseColor("#88000000"));
		rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));

		LinearLayout layout = (LinearLayout) View.inflate(context, R.layout.pad_center_windowtips_layout, null);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(windowWidth, windowHeight);
		// Margins of 20dp on each side keep the dialog off the screen edges when windowWidth comes
		// close to the screen width.
		layoutParams.setMargins(AndroidUtil.dip2px(context, 20.0F), 0, AndroidUtil.dip2px(context, 20.0F), 0);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		layout.setLayoutParams(layoutParams);
		title = (TextView) layout.findViewById(androidx.emoji.R.id.title);
		separation = (TextView) layout.findViewById(R.id.separation);
		content = (TextView) layout.findViewById(com.jrmf360.rplib.R.id.iv_attachment);
		sureButton = (Button) layout.findViewById(R.id.sure);
		cancelButton = (Button) layout.findViewById(com.jrmf360.rplib.R.id.chatmsg_content_zoom_in);
		// Applies the type held at build time, which during construction is the default
		// TYPE_SINGLE.
		if (type == TYPE_SINGLE) {
			cancelButton.setVisibility(View.GONE);
			Drawable drawable = this.context.getResources().getDrawable(R.drawable.single_btn_corner_right);
			sureButton.setBackgroundDrawable(drawable);
		} else {
			cancelButton.setVisibility(View.VISIBLE);
		}
		sureButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The callback runs before hide, so the listener still sees the window showing.
				if (clickListener != null)
					clickListener.onSureClick();
				hide();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clickListener != null)
					clickListener.onCancelClick();
				hide();
			}
		});

		rl.addView(layout);

		// Focusable, so the popup takes touch and key input ahead of the activity.
		popupWindow = new PopupWindow(rl, screenWidth, screenHeight, true);
	}

	public void show() {
		// Checked on every show, so a title cleared between shows hides the title and separator
		// again.
		if ("".equals(title.getText())) {
			title.setVisibility(View.GONE);
			separation.setVisibility(View.GONE);
		} else {
			title.setVisibility(View.VISIBLE);
			separation.setVisibility(View.VISIBLE);
		}
		if (popupWindow == null) {
			Log.d("ActionSheet", "can not show ActionSheet before setProp <buttons>");
			return;
		}
		// Falls back to the activity's decor view when no anchor is set. Any exception while
		// showing is swallowed and the call then does nothing.
		try {
			popupWindow.showAtLocation((anchorView == null ? context.getWindow().getDecorView() : anchorView),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} catch (Exception e) {
		}
	}

	public void hide() {
		// Can be called when the window is not showing, or more than once; any exception from
		// dismiss is ignored.
		try {
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
		} catch (Exception e) {
		}
	}

	public void setsureButtonStr(String str) {
		sureButton.setText(str);
	}

	public void setCancelButtonStr(String str) {
		cancelButton.setText(str);
	}

	public interface OnClickListener {
		void onSureClick();

		void onCancelClick();
	}

}
