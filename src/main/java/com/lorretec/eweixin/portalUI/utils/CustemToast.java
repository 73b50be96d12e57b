/*
 * Shows custom toasts in two forms. showLongToast and the two-argument showToast reuse the one
 * static Toast with a freshly inflated layout and message, shown for LENGTH_SHORT. For the success
 * and file types, this form adds a status icon with padding and hides the background image. The
 * three-argument showToast builds a new LENGTH_LONG toast from the caller's context on each call,
 * using a caller-supplied image resource.
 */
package com.lorretec.eweixin.portalUI.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;

public class CustemToast {
	/**
	 * A single Toast is shared by all calls and keeps the application context it was created with; each
	 * show swaps in a freshly inflated view.
	 */
	public static Toast result;
	/**
	 * 显示自定义Toast提示
	 */
	public static void showToast(Context context, String msg) {
		showLongToast(context, msg, AlertType.DEFAULT_NOTHING);
	}




	/**
	 * 显示自定义Toast提示
	 */
	public static void showLongToast(Context context, String msg, AlertType type) {
		if (result == null) {
			result = new Toast(context.getApplicationContext());
		}
		View view = null;
		LayoutInflater inflate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated from the caller's context on every call and replaces the shared
		// toast's previous view.
		view = inflate.inflate(R.layout.custem_toast, null);
		ImageView ivStatus = view.findViewById(com.jrmf360.rplib.R.id.tv_content_top);
        ImageView ivbackground = view.findViewById(com.jrmf360.rplib.R.id.iv_img);
		TextView tvMessage = view.findViewById(R.id.text0);
        ivStatus.setBackgroundColor(Color.TRANSPARENT);
		tvMessage.setText(msg);
        ivbackground.setBackgroundColor(Color.TRANSPARENT);
		// DEFAULT_NOTHING sets no image, so the status view stays empty apart from its transparent
		// background.
		switch (type) {
			case IMAGE_SUCCESS:
				ivStatus.setImageResource(R.drawable.icon_toast_success);
				break;

			case IMAGE_FILE:
				ivStatus.setImageResource(R.drawable.icon_toast_file);
				break;

			default:
				break;
		}
		// Only the icon types get 10 dp of vertical padding and hide the background image.
		if(type != AlertType.DEFAULT_NOTHING){
			int padding = AndroidUtil.dip2px(context, 10);
			ivStatus.setPadding(0,padding,0,padding);
			tvMessage.setPadding(0,0,0,padding);
            ivbackground.setVisibility(View.GONE);
		}
		result.setView(view);
		result.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		result.setDuration(Toast.LENGTH_SHORT);
		result.show();

	}
	public static enum AlertType {
		IMAGE_SUCCESS, IMAGE_FILE,DEFAULT_NOTHING
	}
    /**
     * id is a drawable resource set as the status image.
     */
    public static void showToast(Context ctx, String msg, int id) {

        Toast toast = new Toast(ctx);

        LayoutInflater inflater = (LayoutInflater) ctx

                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View toastRoot = inflater.inflate(R.layout.custom_toast_imageview, null);
        ImageView ivStatus = toastRoot.findViewById(com.jrmf360.rplib.R.id.cell_mobile_line);
        TextView tvMessage = (TextView) toastRoot.findViewById(R.id.text0);
        ivStatus.setBackgroundColor(Color.TRANSPARENT);
        tvMessage.setText(msg);
        ivStatus.setImageResource(id);
        toast.setView(toastRoot);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }



}
