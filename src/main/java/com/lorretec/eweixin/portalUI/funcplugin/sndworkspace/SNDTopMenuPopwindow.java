/*
 * Shows a full-screen drop-down popup that holds a grid of menu items. The constructor inflates
 * the layout, sizes the window, copies the given items and then builds the grid adapter, in that
 * order. The grid's width follows the app's font-style setting. Callers register a listener that
 * receives the tapped item's position, and the popup closes after each tap.
 */
package com.lorretec.eweixin.portalUI.funcplugin.sndworkspace;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.selnotix.kkplus.R;
import com.lorretec.common.ui.Android7PopupWindow;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.portal.setting.SettingModule;
import com.lorretec.eweixin.portalUI.utils.topmenu.MenuBean;
import com.lorretec.eweixin.portalUI.utils.topmenu.TopMenuAdapter;

import java.util.ArrayList;

public class SNDTopMenuPopwindow {
	static final String TAG = "TopFullMenuPopwindow";
	private Android7PopupWindow innerPopupWindow;
	private Context context;
	private ArrayList<MenuBean> menuItemList = new ArrayList<MenuBean>();
	private View conentView;
	private GridView gview;

	/**
	 * init must run before initView because initView looks up the grid inside conentView, and
	 * initData must run before it because the adapter is built over menuItemList.
	 */
	public SNDTopMenuPopwindow(Context context, ArrayList<MenuBean> menuBeans) {
		this.context = context;
		init();
		initData(menuBeans);
		initView();
	}

	private void init() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.m01_top_full_menu_dialog, null);

		// The window is sized to the whole screen so that its background covers everything outside
		// the grid.
		final int H = AndroidUtil.getScreenHeight(context);
		final int W = AndroidUtil.getScreenWidth(context);
		innerPopupWindow = new Android7PopupWindow(context);
		innerPopupWindow.setHeight(H);
		innerPopupWindow.setWidth(W);
		innerPopupWindow.setContentView(conentView);
		// A focusable window that accepts outside touches can be closed by the back key or by a
		// tap outside it.
		innerPopupWindow.setFocusable(true);
		innerPopupWindow.setOutsideTouchable(true);
		innerPopupWindow.update();
	}

	/**
	 * The width is chosen by font style and converted to pixels: style 1 gives 154dp, style 2
	 * gives 174dp and any other value gives 134dp.
	 */
	private int getParentWidht() {
		int width = -1;
//获取字体大小
		switch (SettingModule.getInstance().getFontStyle()) {
			case 1:
				width = AndroidUtil.dip2px(context, 154);
				break;
			case 2:
				width = AndroidUtil.dip2px(context, 174);
				break;
			default:
				width = AndroidUtil.dip2px(context, 134);
				break;

		}
		return width;
	}

	private void initView() {
		int width = getParentWidht();
		gview = (GridView) conentView.findViewById(com.jrmf360.rplib.R.id.main_tab_chat);
		// The cast requires the grid's parent in the layout to be a FrameLayout, and only the
		// width is overridden.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) gview.getLayoutParams();
		layoutParams.width = width;
		gview.setLayoutParams(layoutParams);
		innerPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33000000")));
		TopMenuAdapter adapter = new TopMenuAdapter(conentView.getContext(), menuItemList);
		adapter.setTextSize(16);
		gview.setAdapter(adapter);
	}

	/**
	 * 设置是否显示新项小红点
	 */
	public void isShowNewFlag(boolean isShow, int... index) {
		((TopMenuAdapter) gview.getAdapter()).isShowNewFlag(isShow, index);
	}


	private void initData(ArrayList<MenuBean> menuBeans) {
		// A null list leaves the menu empty.
		if (menuBeans != null)
			menuItemList.addAll(menuBeans);
	}

	public void setOnMenuItemClickListener(final OnMenuItemClickListener listener) {
		// A tap on the content outside the grid items closes the popup.
		conentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				disMissPopWindow();
			}
		});
		gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With a null listener, item taps neither notify anyone nor close the popup.
				if (listener != null) {
					listener.onItemClick(position);
					disMissPopWindow();
				}
			}
		});

	}

	public void setBackGround(Drawable drawable) {
		if (drawable != null) {
			innerPopupWindow.setBackgroundDrawable(drawable);
		} else {
			// A null drawable restores the same default background that initView sets.
			innerPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33000000")));
		}
	}

	public interface OnMenuItemClickListener {
		public void onItemClick(int position);
	}

	public void showPopupWindow(View anchor) {
		// Each call toggles the popup, so calling it while it is open closes it.
		if (!innerPopupWindow.isShowing())
			innerPopupWindow.showAsDropDown(anchor);
		else
			innerPopupWindow.dismiss();
	}


	public void disMissPopWindow() {
		// Any exception from dismiss is swallowed, so this method never throws to its caller.
		try {
			if (innerPopupWindow.isShowing()) {
				innerPopupWindow.dismiss();
			}
		} catch (Exception e) {
		}

	}
}
