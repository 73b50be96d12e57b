/*
 * Static helpers that show toasts built from custom inflated layouts, centred vertically on the
 * screen: one with text only, and one with text plus an icon.
 */
package com.lorretec.eweixin.portalUIPad.setting.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotix.kkplus.R;

public class CustemToast {
	/**
	 *  短时间显示一条提示
	 * @param context
	 * @param string
	 */
	public static void showToast(Context context, String string) {
		
		// Delegates with longShow false, which selects Toast.LENGTH_SHORT.
		showLongToast(context, string, false);
	}

	/**
	 * Builds a new Toast with a freshly inflated view on each call. Both image views get a
	 * transparent background and the text goes into text0. longShow true gives LENGTH_LONG; false
	 * gives LENGTH_SHORT.
	 */
	public static void showLongToast(Context context, String string, boolean longShow) {
		Toast toast = new Toast(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view=inflater.inflate(R.layout.custem_toast, null);
		ImageView img_top = (ImageView) view.findViewById(com.jrmf360.rplib.R.id.tv_content_top);
		ImageView img = (ImageView) view.findViewById(com.jrmf360.rplib.R.id.iv_img);
		TextView txt = (TextView) view.findViewById(R.id.text0);
		
		img_top.setBackgroundColor(Color.TRANSPARENT);
		txt.setText(string);
		img.setBackgroundColor(Color.TRANSPARENT);
		toast.setView(view);
		// CENTER_VERTICAL with zero offsets places the toast at mid-height.
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(longShow ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		toast.show();
	}
	
	/**
	 *  显示一条带图标的提示
	 * @param context
	 * @param string
	 * @param drawabledId
	 */
	public static void showToast(Context context, String string,int drawabledId) {
		Toast toast = new Toast(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.custom_toast_imageview, null);
		ImageView cell_mobile_line = (ImageView) view.findViewById(com.jrmf360.rplib.R.id.cell_mobile_line);
		TextView txt = (TextView) view.findViewById(R.id.text0);
		cell_mobile_line.setBackgroundColor(Color.TRANSPARENT);
		txt.setText(string);
		// drawabledId must be a drawable resource id; setImageResource loads it into the icon
		// view.
		cell_mobile_line.setImageResource(drawabledId);
		toast.setView(view);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(2000);
		toast.show();
	}
}
