/*
 * Shows a full-screen, dimmed popup holding a grid of quick-action menu entries under an anchor
 * view, and sends each tap to the matching action on the MainUIController. The constructor sets up
 * the popup window and then must run initView, initData and initListener in that order: the grid
 * is looked up first, then filled from buildMenu, then wired to the same entry list. buildMenu
 * decides from the current user settings and global config which entries appear and in what order.
 * Tapping an entry or the backdrop closes the popup, and showPopupWindow toggles it open or shut.
 */
package com.lorretec.eweixin.portalUI.utils.topmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.selnotix.kkplus.R;
import com.lorretec.common.ui.Android7PopupWindow;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.EasyMIApplication;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.portal.ThirdPartyConfigModule;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.portal.setting.SettingModule;
import com.lorretec.eweixin.portal.rtc.RtcModule;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.base.MainUIController;

import java.util.ArrayList;

public class TopFullMenuPopwindow{

	static final String TAG = "TopFullMenuPopwindow";

	/**
	 * Entries are told apart by these ids, not by grid position, so the order of entries in
	 * buildMenu can change without breaking the click dispatch.
	 */
	private final static int MENU_SINGLE_CHAT = 1000;
	private final static int MENU_CREATE_GROUP = 1001;
	private final static int MENU_PUBLIC_SERVICE = 1002;
	private final static int MENU_SCAN_CODE = 1003;
	private final static int MENU_MULTI_CALL = 1004;
	private final static int MENU_PC_CHAT = 1005;
	private final static int MENU_SHARE_URL = 1006;
	private final static int MENU_FILE_BROWER = 1007;
	private final static int MENU_SESSION_MANAGE=1008;

	private Android7PopupWindow innerPopupWindow;
	private View conentView;
	private GridView gview;
	/**
	 * Replaced in initData by the list given to the adapter, so a grid position indexes the same
	 * entry in both the adapter and the click listener.
	 */
	private ArrayList<MenuBean> menuItemList = new ArrayList<>();
	private Context context;
	private MainUIController controller;

	public TopFullMenuPopwindow(Context mContext, MainUIController controller) {
		this.context = mContext;
		this.controller = controller;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.m01_top_full_menu_dialog, null);
		innerPopupWindow = new Android7PopupWindow(mContext);
		innerPopupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		innerPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		innerPopupWindow.setContentView(conentView);
		innerPopupWindow.setFocusable(true);
		innerPopupWindow.setOutsideTouchable(true);
		innerPopupWindow.update();
		initView();
		initData();
		initListener();
	}

	/**
	 * Picks the grid width from the font style: 1 gives 175dp, 2 gives 195dp, and any other value
	 * keeps 155dp, so larger text gets a wider grid.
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
		// The cast below needs the grid's parent in the layout to be a FrameLayout, or
		// getLayoutParams fails with a ClassCastException.
		gview = (GridView) conentView.findViewById(R.id.file_notdatatip);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) gview.getLayoutParams();

		lp.width = parentWidht;
		gview.setLayoutParams(lp);
		// The translucent black background fills the whole window, which is MATCH_PARENT in both
		// directions, so it dims everything around the grid.
		innerPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33000000")));
	}

	/**
	 * Rebuilds the menu from the config as it is at call time, using the application context, so
	 * the count can be read without creating a popup.
	 */
	public static int getMenuCount() {
		ArrayList<MenuBean> menu = buildMenu(EasyMIApplication.getInstance().getApplicationContext());
		return menu == null ? 0 : menu.size();
	}

	/**
	 * Entries are added in display order, and each one depends on its own condition. For example,
	 * with IM shown, group creation and the PC session off, no share URL and no meeting or RTC,
	 * the result is scan, chat and session manage: three entries.
	 */
	private static ArrayList<MenuBean> buildMenu(Context context) {
		ArrayList<MenuBean> menuBeenlist = new ArrayList<>();
		// The scan entry is shown when this key is missing, because the default is true.
		if(ConfigManager.getInstance().getGlobalBooleanConfig("kk_client_put_scan_in_menu",true)) {
			MenuBean scanCode = new MenuBean();
			scanCode.menuId = MENU_SCAN_CODE;
			scanCode.normal_icon_res = R.drawable.eweixin_scan;
			scanCode.menuName = context.getResources().getString(R.string.m00_menu_scan);
			menuBeenlist.add(scanCode);
		}

		if(UserSettingModule.getInstance().getKKConfigShowIM()){
			MenuBean chatMenu = new MenuBean();
			chatMenu.menuId = MENU_SINGLE_CHAT;
			chatMenu.normal_icon_res = R.drawable.menu_chat;
			chatMenu.menuName = context.getResources().getString(R.string.m00_menu_launch_chat);
			menuBeenlist.add(chatMenu);
		}


		if(UserSettingModule.getInstance().getKKConfigShowIM() && UserSettingModule.getInstance().canCreateGroup()){
			MenuBean createGroup = new MenuBean();
			createGroup.menuId = MENU_CREATE_GROUP;
			createGroup.normal_icon_res = R.drawable.menu_group_chat;
			createGroup.menuName = context.getResources().getString(R.string.m02_create_group);
			menuBeenlist.add(createGroup);
		}

		if(UserSettingModule.getInstance().getKKConfigShowIM() && UserSettingModule.getInstance().openMyPCSession()){
			MenuBean sendPC = new MenuBean();
			sendPC.menuId = MENU_PC_CHAT;
			sendPC.normal_icon_res = R.drawable.menu_chat_pc;
			sendPC.menuName = context.getResources().getString(R.string.m00_menu_send_to_pc);
			menuBeenlist.add(sendPC);
		}

		// A missing key yields the empty default, which leaves out the share entry.
		String shareUrl = ConfigManager.getInstance().getGlobalConfig("kk_config_ekp_share_url", "");
		if (!TextUtils.isEmpty(shareUrl)) {
			MenuBean shareMenu = new MenuBean();
			shareMenu.menuId = MENU_SHARE_URL;
			shareMenu.normal_icon_res = R.drawable.menu_share;
			shareMenu.menuName = context.getResources().getString(R.string.m00_menu_share);
			menuBeenlist.add(shareMenu);
		}

		if(UserSettingModule.getInstance().getKKConfigShowIM()) {
			MenuBean sessionManage = new MenuBean();
			sessionManage.menuId = MENU_SESSION_MANAGE;
			sessionManage.normal_icon_res = R.drawable.m02_session_manage_icon;
			sessionManage.menuName = context.getResources().getString(R.string.m00_menu_session_manage);
			menuBeenlist.add(sessionManage);
		}

		// The meeting app with BizConfVideo, or an enabled RTC module, adds the one multi-call
		// entry, which dispatches to multiVoiceChat.
		if ((AppModule.getInstance().getAppByCode("KK-MEETING") != null
				&& ThirdPartyConfigModule.hasAbility("BizConfVideo")) || RtcModule.getInstance().isEnable()) {
			MenuBean multiCall = new MenuBean();
			multiCall.menuId = MENU_MULTI_CALL;
			multiCall.normal_icon_res = R.drawable.menu_call;
			multiCall.menuName = context.getResources().getString(R.string.m00_menu_add_multiple_call);
			menuBeenlist.add(multiCall);
		}
		return menuBeenlist;
	}

	private void initData() {
		menuItemList = buildMenu(context);
		TopMenuAdapter adapter = new TopMenuAdapter(conentView.getContext(), menuItemList);
		gview.setAdapter(adapter);
	}

	private void initListener() {
		// The content view is the full-screen backdrop, so a tap outside the grid's items closes
		// the popup.
		conentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				disMissPopWindow();
			}
		});
		gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MenuBean menuBean = menuItemList.get(position);
				switch (menuBean.menuId) {
				case MENU_SINGLE_CHAT:
					controller.beginSession();
					disMissPopWindow();
					break;
				case MENU_CREATE_GROUP:
					controller.createGroup();
					disMissPopWindow();
					break;
				case MENU_PUBLIC_SERVICE:
					controller.addPublicService();
					disMissPopWindow();
					break;
				case MENU_SCAN_CODE:
					controller.scanQR();
					disMissPopWindow();
					break;
				case MENU_MULTI_CALL:
					controller.multiVoiceChat();
					disMissPopWindow();
					break;
				case MENU_PC_CHAT:
					controller.beginOwnSession();
					disMissPopWindow();
					break;
				case MENU_SHARE_URL:
					// The URL is read again at tap time rather than when the menu was built. If it
					// has since become empty, the popup only closes.
					String shareUrl = ConfigManager.getInstance().getGlobalConfig("kk_config_ekp_share_url", "");
					if (!TextUtils.isEmpty(shareUrl)) {
						controller.shareURL(shareUrl);
					}
					disMissPopWindow();
					break;
				case MENU_FILE_BROWER:
					controller.browserFile();
					disMissPopWindow();
					break;
				case MENU_SESSION_MANAGE:
					controller.sessionManage();
					disMissPopWindow();
					break;
				}
			}
		});
	}

	/**
	 * Calling this while the popup is open closes it instead, so one button can both open and
	 * close the menu.
	 */
	public void showPopupWindow(View parent) {
		int[] location = new int[2];
		parent.getLocationOnScreen(location);
		int locationY = location[1];
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) gview.getLayoutParams();
		//距离顶部距离
		lp.topMargin = locationY + parent.getHeight() - AndroidUtil.getStatusBarHeight(context) + 10;
		if (!innerPopupWindow.isShowing()) {
			// The window spans the whole screen from 0,0, so the top margin alone sets where the
			// grid sits.
			innerPopupWindow.showAtLocation(parent.getRootView(), Gravity.NO_GRAVITY, 0, 0);
		} else {
			innerPopupWindow.dismiss();
		}
	}

	/**
	 * Does nothing when the popup is not showing, and any exception thrown by dismiss is caught
	 * and ignored, so each tap handler can call it without checks.
	 */
	public void disMissPopWindow() {
		try {
			if (innerPopupWindow.isShowing()) {
				innerPopupWindow.dismiss();
			}
		} catch (Exception e) {

		}
	}
}
