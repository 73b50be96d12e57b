/*
 * Provides a toolbar button built on a FrameLayout that holds a centered 35dp background TextView
 * with an icon TextView added on top. setSelect shows a toggled state by swapping that background
 * between a solid color and a selector drawable. The context-and-icon constructor adds the icon at
 * once, while the XML constructor leaves it to a later setIcon call.
 */
package com.lorretec.eweixin.commonUI.PDF;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;

public class MyButton extends FrameLayout {
	private TextView btn;
	private TextView selectBg;
	private final static String TAG = "MyButton";

	/**
	 * icon - 图标
	 * resText - 标题
	 */
	public MyButton(Context context, int icon, int resText) {
		super(context);

		// Converts 35dp to pixels, so at a density of 2 the square is 70 by 70 px.
		LayoutParams lp = new LayoutParams(AndroidUtil.dip2px(getContext(), 35), AndroidUtil.dip2px(getContext(), 35));
		lp.gravity = Gravity.CENTER;
		selectBg = new TextView(context);
		this.addView(selectBg, lp);
		this.setBackgroundResource(R.drawable.kg_btn_bg_selector);

		setIconAndText(icon, resText);
	}

	public MyButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutParams lp = new LayoutParams(AndroidUtil.dip2px(getContext(), 35), AndroidUtil.dip2px(getContext(), 35));
		lp.gravity = Gravity.CENTER;
		selectBg = new TextView(context);
		this.addView(selectBg, lp);
		this.selectBg.setBackgroundResource(R.drawable.kg_btn_bg_selector);
	}

	/**
	 * When selected, a solid color fills the background square; when not, the selector drawable is
	 * restored.
	 */
	public void setSelect(boolean select)
	{
		if(select)
		{
			selectBg.setBackgroundColor(getContext().getColor(R.color.btn_bg));
		}
		else
		{
			selectBg.setBackgroundResource(R.drawable.kg_btn_bg_selector);
		}
	}

	public void setIcon(int icon) {
		setIconAndText(icon, 0);
	}

	private void setIconAndText(int icon, int resText) {
		// The title resource id is stored as the view tag, so setIcon leaves a tag of 0.
		this.setTag(resText);

		btn = new TextView(this.getContext());
		// The icon view is disabled, so it does not take touches itself and leaves them to this
		// frame.
		btn.setEnabled(false);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		// With a title, the icon is drawn at 28dp above gray 10dp text; without one, the icon
		// becomes the background of a fixed 30dp square.
		if(resText != 0){
			Drawable drawable = this.getResources().getDrawable(icon);
			drawable.setBounds(0, 0, AndroidUtil.dip2px(getContext(), 28), AndroidUtil.dip2px(getContext(), 28));
			btn.setCompoundDrawables(null, drawable, null, null);
			btn.setBackgroundResource(android.R.color.transparent);
			btn.setTextColor(Color.GRAY);
			btn.setPadding(1, 1, 1, 1);
			btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
			btn.setText(this.getContext().getString(resText));
		}else{
			btn.setBackgroundResource(icon);
			lp.width = lp.height = AndroidUtil.dip2px(getContext(), 30);
		}
		this.addView(btn, lp);
	}
}
