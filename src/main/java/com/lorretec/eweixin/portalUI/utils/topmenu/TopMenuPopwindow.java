/*
 * Shows a caller-supplied list of MenuBean items in a grid popup dropped down below an anchor
 * view, and passes item taps to a listener set by the caller. The constructor inflates the same
 * layout as the full-screen menu, sizes the window to the screen in pixels, then runs initView,
 * initData and initListener. Unlike TopFullMenuPopwindow, it builds no menu and has no actions of
 * its own. What a tap does is decided entirely by the listener passed to setItemClickListener.
 */
package com.lorretec.eweixin.portalUI.utils.topmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.portal.setting.SettingModule;

import java.util.ArrayList;

public class TopMenuPopwindow {

	static final String TAG = "TopFullMenuPopwindow";

	private PopupWindow innerPopupWindow;
	private	AdapterView.OnItemClickListener itemClickListener;
	private View conentView;
	private GridView gview;
	final int MENU_SINGLE_CHAT = 1000;  //单聊
	final int MENU_CREATE_GROUP = 1001;  //建群
	final int MENU_PUBLIC_SERVICE = 1002;  //公众号
	private ArrayList<MenuBean> menuItemList = new ArrayList<MenuBean>();
	private Context context;

	final int MENU_SCAN_CODE = 1003;
	final int MENU_MULTI_CALL = 1004;
	final int MENU_PC_CHAT = 1005;
	final int MENU_SHARE_URL = 1006;

	public TopMenuPopwindow(Context mContext,
			ArrayList<MenuBean> menuItem) {
		this.context = mContext;
		this.menuItemList = menuItem;
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.m01_top_full_menu_dialog, null);

		// Screen height and width are read once, so the window keeps the size it had at
		// construction.
		int h = AndroidUtil.getScreenHeight(mContext);
		int w = AndroidUtil.getScreenWidth(mContext);

		innerPopupWindow = new PopupWindow(mContext);
		innerPopupWindow.setHeight(h);
		innerPopupWindow.setWidth(w);
		innerPopupWindow.setContentView(conentView);
		innerPopupWindow.setFocusable(true);
		innerPopupWindow.setOutsideTouchable(true);
		innerPopupWindow.update();
		initView();
		initData();
		initListener();
	}

	/**
	 * Same sizing rule as the full-screen menu: 175dp for font style 1, 195dp for style 2, and
	 * 155dp otherwise, converted to pixels.
	 */
	private int getParentWidht() {
		int fontStyle = SettingModule.getInstance().getFontStyle();
		int result = AndroidUtil.dip2px(context, 155f);

		switch (fontStyle) {

			case 1:
				result = AndroidUtil.dip2px(context, 175f);
				break;
			case 2:
				result = AndroidUtil.dip2px(context, 195f);
				break;
		}
		return result;

	}

	private void initView() {
		int parentWidht = getParentWidht();
		gview = (GridView) conentView.findViewById(R.id.file_notdatatip);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) gview.getLayoutParams();

		lp.width = parentWidht;

		gview.setLayoutParams(lp);
		// The window background around the grid is filled with a translucent colour.
		innerPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33333333")));
	}

	private void initData() {

		TopMenuAdapter adapter = new TopMenuAdapter(conentView.getContext(), menuItemList);
		gview.setAdapter(adapter);
	}

	private void initListener() {
		gview.setOnItemClickListener(itemClickListener);
		conentView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				disMissPopWindow();
			}
		});

		// Closes the popup first, then calls whatever itemClickListener holds at tap time, so
		// setItemClickListener must be given a non-null listener before any item is tapped.
		gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				disMissPopWindow();
				itemClickListener.onItemClick(parent,view,position,id);
			}
		});
	}

	public	AdapterView.OnItemClickListener getItemClickListener() {
		return this.itemClickListener;
	}

	public void setItemClickListener(	AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
	}
	
	/**
	 * A null drawable is ignored and the grid keeps its current background.
	 */
	public void setBackGround(Drawable drawable){
		if (drawable != null) {
			gview.setBackgroundDrawable(drawable);
		}
	}
	
	/**
	 * Works as a toggle: shows the window dropped down from the anchor with no offset, or
	 * dismisses it if it is already showing.
	 */
	public void showPopupWindow(View parent) {
		if (!innerPopupWindow.isShowing()) {
			innerPopupWindow.showAsDropDown(parent,0,0);
		} else {
			innerPopupWindow.dismiss();
		}
	}
	
	/**
	 * Any exception from dismiss is swallowed.
	 */
	public void disMissPopWindow(){
		try {
			if(innerPopupWindow.isShowing())
				innerPopupWindow.dismiss();
		} catch (Exception e) {
			
		}
	}

	/**
	 * Same signature as AdapterView.OnItemClickListener.onItemClick.
	 */
	public interface CallBack {
		void onItemClick(AdapterView<?> adapterView, View view, int position,
								long i);
	}
}
