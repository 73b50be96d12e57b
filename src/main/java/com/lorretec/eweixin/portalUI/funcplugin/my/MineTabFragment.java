/*
 * A profile tab that shows the current user's avatar, name and department, plus menu rows that
 * open the sorting, collection, settings, file, feedback and QR screens. initCustomView inflates
 * the layout, fills it from ContactModule, FunctionPluginModule, UserSettingModule and
 * ClientUpdateModule, and then attaches click handlers. If the user's PersonInfo is not loaded
 * yet, a waiting dialog is shown and the rest of setup is skipped; the contact-sync broadcast
 * later runs initData again and ends the dialog. App-list changes reported through AppObserver,
 * resumes and interaction changes all recompute the tab's red-dot flag through checkNewsAppCount.
 */
package com.lorretec.eweixin.portalUI.funcplugin.my;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jrmf360.rplib.R;
import com.lorretec.common.ui.WaittingDialog;
import com.lorretec.common.util.UiUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.portal.app.AppObserver;
import com.lorretec.easymi.portal.clientUpdate.ClientUpdateModule;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.file.DownloadRecordManager;
import com.lorretec.eweixin.portal.funcplugin.FunctionPlugin;
import com.lorretec.eweixin.portal.funcplugin.FunctionPluginModule;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.base.BaseFragment;
import com.lorretec.eweixin.portalUI.base.MainUIController;
import com.lorretec.eweixin.portalUI.file.FileManageEntryActivity;
import com.lorretec.eweixin.portalUI.setting.FeedBackActivity;
import com.lorretec.eweixin.portalUI.setting.MyCollectionActivity;
import com.lorretec.eweixin.portalUI.setting.MySettingActivity;
import com.lorretec.eweixin.portalUI.setting.MySettingNormal;
import com.lorretec.eweixin.portalUI.setting.PersonDetailActivity;
import com.lorretec.eweixin.portalUI.setting.SetAppOrderActivity;
import com.lorretec.eweixin.portalUI.setting.ShowQRActivity;

import java.util.ArrayList;

public class MineTabFragment extends BaseFragment implements AppObserver {

	public static final String TAG = "MineTabFragment";

	/**
	 * Root view returned by initCustomView; every other view field is looked up inside it.
	 */
	private LinearLayout myTabLayout; // 我的标签页设置界面的View容器
	private LinearLayout fileLayout;// 文件
	private LinearLayout opinionLayout;// 意见反馈
	private LinearLayout walletLayout;// 钱包
	private TextView walletName;
	private ImageView walletMore;
	private LinearLayout collectionMsgLayout;// 个人收藏
	private ImageView collectionMsgMore;
	private TextView collectionMsgName;
	private LinearLayout settingLayout;// 设置（右侧是系统版本更新时显示的小图标）
	private ImageView settingSmallIcon;
	private ImageView settingMore;
	private TextView settingName;
	private LinearLayout sortLayout; // 应用排序入口
	private TextView sortName; // 应用排序名称
	private ImageView sortMore;
	private LinearLayout personLayout; // 个人名称头像等信息的容器
	private ImageView personIcon; // 个人头像
	private TextView personName; // 个人名称
	private TextView personSign; // 个人签名
	private TextView personDept; // 个人部门信息
	private TextView mKK_title;
	private TextView editTv;
	private LinearLayout ecardIcon; // 二维码按钮
	private LinearLayout title_layout;
	private View title_layout_setting;
	private RelativeLayout personTopHalfLayout;// 界面的上半部分
	private RelativeLayout personBgLayout;
	
	/**
	 * Taken from getActivity() in initData; it decides whether a section of the layout is hidden.
	 */
	private Activity activity;

	/**
	 * Reloaded from ContactModule in both initData and initListener; the UI handler reads it for
	 * the display name when it redraws the avatar.
	 */
	private PersonInfo personInfo;
	private LinearLayout appItemContainer;
	/**
	 * Created in onInstanceCreate; the AppObserver callbacks post to it so the red-dot recount
	 * runs on the thread that created it.
	 */
	private Handler xHander;

	/**
	 * Registered in addNesseryEventListener and unregistered in removeNesseryEventListener; it
	 * stays null until registration happens.
	 */
	InnerRecevier innerRecevier;

	private static final String THIRDTOKEN = "YOUR_THIRD_TOKEN";

	/**
	 * Value of Message.what that makes the UI handler callback reload the avatar from
	 * ContactModule.
	 */
	public static final int REFRESH_CONTACTOR_ICON = 7;

	/**
	 * Set by initData's plugin scan and sent to MySettingNormal as the "HasIMModule" extra.
	 */
	boolean mHasIMModule = false;

	@Override
	public View initCustomView() {
		// Views must be inflated first, because initData and initListener dereference the view
		// fields.
		initmineTabView();
		initData();
		initListener();
		return myTabLayout;
	}

	@Override
	public void setId(String id) {
		super.setId(id);
	}

	private void initmineTabView() {
		// The layout comes from one R class while most ids come from the other imported R class;
		// both stay as written.
		myTabLayout = (LinearLayout) View.inflate(context,
				com.selnotix.kkplus.R.layout.my_tab_fragment, null);
		personTopHalfLayout = (RelativeLayout) myTabLayout.findViewById(R.id.sex);
		personIcon = (ImageView) myTabLayout.findViewById(R.id.person_signature);
		personName = (TextView) myTabLayout.findViewById(R.id.sign_line);
		personDept = (TextView) myTabLayout.findViewById(R.id.dragList);
		ecardIcon = (LinearLayout) myTabLayout.findViewById(R.id.hintmessage);
		sortLayout = (LinearLayout) myTabLayout.findViewById(R.id.et_pswd_4);
		sortName = (TextView) myTabLayout.findViewById(R.id.low_char_row_one_9);
		sortMore = (ImageView) myTabLayout.findViewById(R.id.low_char_row_one_8);
		fileLayout = (LinearLayout) myTabLayout.findViewById(R.id.id_switch_tab_ll);
		opinionLayout = (LinearLayout) myTabLayout.findViewById(R.id.tv_send_rp);
		walletLayout = (LinearLayout) myTabLayout.findViewById(R.id.tv_money);
		walletName = (TextView) myTabLayout.findViewById(com.selnotix.kkplus.R.id.wallet_name);
		walletMore = (ImageView) myTabLayout.findViewById(com.selnotix.kkplus.R.id.wallet_more);
		collectionMsgLayout = (LinearLayout) myTabLayout.findViewById(R.id.tv_text);
		collectionMsgName = (TextView) myTabLayout.findViewById(R.id.ll_email_item);
		collectionMsgMore = (ImageView) myTabLayout.findViewById(R.id.btn_send);
		settingLayout = (LinearLayout) myTabLayout.findViewById(R.id.tv_tradeType);
		settingName = (TextView) myTabLayout.findViewById(com.selnotix.kkplus.R.id.setting_name);
		settingSmallIcon = (ImageView) myTabLayout.findViewById(com.selnotix.kkplus.R.id.setting_smallIcon);
		settingMore = (ImageView) myTabLayout.findViewById(com.selnotix.kkplus.R.id.setting_more);
		mKK_title = (TextView) myTabLayout.findViewById(R.id.tv_bank_name);
		appItemContainer = (LinearLayout) myTabLayout.findViewById(R.id.logo_bg);
		//预留
		appItemContainer.setVisibility(View.GONE);
		((ImageView)myTabLayout.findViewById(com.selnotix.kkplus.R.id.tab_plus_icon)).setVisibility(View.GONE);
		final TextView scroll_line=(TextView)myTabLayout.findViewById(R.id.device_id);
		ScrollView scrollView = (ScrollView) myTabLayout.findViewById(R.id.ln_mob);
		//够高的UI版本才支持setOnScrollChangeListener
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
				scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
				@Override
				public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
					// The divider appears once the content has scrolled more than 10 pixels and
					// disappears near the top.
					if (scrollY>10){
						scroll_line.setVisibility(View.VISIBLE);
					}else{
						scroll_line.setVisibility(View.GONE);
					}
				}
			});

		}else{//添加阴影效果
			scroll_line.setVisibility(View.VISIBLE);
		}
	}

	private void initData() {
		mKK_title.setText(getModuleTitle());
		activity = getActivity();
		// When this fragment is hosted inside MySettingActivity, one block of the layout is
		// hidden.
		if(activity != null && activity instanceof MySettingActivity ) {
			((LinearLayout) myTabLayout.findViewById(R.id.name_hint)).setVisibility(View.GONE);
		}
		//初始化个人信息
		personInfo = ContactModule.getInstance().getPerson(UserManager.getInstance().getCurrUserID());
		// With no PersonInfo yet, setup stops before the avatar, the menu rows and initListener.
		// The contactorSyncFinish broadcast calls initData again later and closes this dialog.
		if(personInfo == null) {
			WaittingDialog.initWaittingDialog(context, "正在加载中......");
			Log.i(TAG,"personInfo is null!");
			return;
		}

		personIcon.setImageBitmap(ContactModule.getInstance().getPersonIcon(
				personInfo.userID, personInfo.name_i18n.value()));
		personName.setText(personInfo.name_i18n.value());
		// A departmentID of 0 means no department and shows the placeholder text. If the lookup
		// for a nonzero id returns null, the department text is left unchanged.
		if (personInfo.departmentID == 0) {
			personDept.setText("暂无部门信息");
		} else {
			DeptInfo deptInfo = ContactModule.getInstance().getDepartment(
					personInfo.departmentID);
			if (deptInfo != null)
				personDept.setText(deptInfo.departmentName);
		}

		mHasIMModule = false;
		boolean hasWorkspaceModule = false;
		// Scans every plugin for the two tab ids. The IM flag is passed on to the settings screen,
		// and the workspace flag decides whether the app-sorting row appears.
		for (FunctionPlugin plugin : FunctionPluginModule.getInstance()
				.getFunctionPlugins()) {
			if (plugin.id.equals("tab_mobile_message")) {
				mHasIMModule = true;
			}
			if (plugin.id.equals("tab_mobile_workspace")) {
				hasWorkspaceModule = true;
			}
		}

		/* 应用模块开关控制 */
		if (hasWorkspaceModule) {
			sortLayout.setVisibility(View.VISIBLE);
			String moduleName = FunctionPluginModule.getInstance()
					.getModuleName("tab_mobile_workspace");
			// The string resource is a format pattern, and the workspace module's display name
			// fills its placeholder.
			sortName.setText(String.format(getResources().getString(
					com.selnotix.kkplus.R.string.m05_str_mysetting_app_arrange), moduleName));
		} else {
			sortLayout.setVisibility(View.GONE);
		}

		walletName.setText(getResources().getString(
				com.selnotix.kkplus.R.string.m05_str_mysetting_wallet_info));
		// This sets the wallet row's visibility, but initListener runs later in this method and
		// hides the row again.
		if (UserSettingModule.getInstance().hasRedPacket()) {
			walletLayout.setVisibility(View.VISIBLE);
		} else {
			walletLayout.setVisibility(View.GONE);
		}
		collectionMsgName.setText(getResources().getString(
				com.selnotix.kkplus.R.string.m05_str_mysetting_collection_name));
		settingName.setText(getResources().getString(
				com.selnotix.kkplus.R.string.m05_str_mysetting_navi_setting));

		// 客户端需要更新时显示设置项的小图标
		if (ClientUpdateModule.getInstance().checkNeedUpdateClient()) {
			settingSmallIcon.setBackground(getResources().getDrawable(
					com.selnotix.kkplus.R.drawable.unread_app_bg));
			settingSmallIcon.setVisibility(View.VISIBLE);
		}
		initAppItem();
		initListener();
	}

	/**
	 * Rebuilds the MINE-place app rows and refreshes the tab's red dot. The container keeps its
	 * first child, and all later children are removed and inflated again from the current app
	 * list.
	 */
	private void initAppItem() {
		if(appItemContainer == null)
			return;

		checkNewsAppCount();

		ArrayList<App> apps = getMineApps();
		if(apps.size() > 0)
			appItemContainer.setVisibility(View.VISIBLE);

		// Removing everything after index 0 lets repeated calls replace the rows instead of
		// appending duplicates.
		appItemContainer.removeViews(1, appItemContainer.getChildCount()-1);

		for (App app : apps) {
			View item = View.inflate(context, com.selnotix.kkplus.R.layout.mine_tab_app_item, null);
			// The app id stored as the tag is what appItemOnclickListener passes to Was.loadApp.
			item.setTag(app.getAppId());
			item.setOnClickListener(appItemOnclickListener);
			RelativeLayout iconBg = (RelativeLayout) item.findViewById(R.id.iv_attachment);
			ImageView icon = (ImageView) item.findViewById(R.id.login_div2);
			TextView nameTV = (TextView) item.findViewById(R.id.low_char_row_one_5);
			TextView countTV = (TextView) item.findViewById(R.id.ll_check);
			TextView redIconTv = (TextView) item.findViewById(R.id.todoread_tv);
			// Sizes are applied per item here because these views are inflated after
			// addRefreshStrategy has registered its ids.
			new TextSizeStrategy(17).refreshSelf(nameTV);
			new LayoutSizeStrategy(0,60,62,64).refreshSelf(iconBg);

			Bitmap iconB = AppModule.getInstance().getAppIcon(app.getAppId());
			icon.setBackgroundDrawable(new BitmapDrawable(iconB));
			nameTV.setText(app.getAppName());
			// A negative badge shows only the red dot, zero shows nothing, and a positive badge
			// shows the count. For example, 5 shows "5" and 150 shows "99+".
			int count = app.getBadge();
			if (count < 0) {
				countTV.setVisibility(View.GONE);
				redIconTv.setVisibility(View.VISIBLE);
			} else if (count == 0) {
				countTV.setVisibility(View.GONE);
				redIconTv.setVisibility(View.GONE);
			} else {
				countTV.setVisibility(View.VISIBLE);
				redIconTv.setVisibility(View.GONE);
			}

			String countText = count + "";
			// 角标超过99时显示99+
			if (count > 99) {
				countText = "99+";
			}

			countTV.setText(countText);

			appItemContainer.addView(item);
		}
	}

	/**
	 * Shared by every app row; the clicked view's tag must be the String app id set in
	 * initAppItem.
	 */
	View.OnClickListener appItemOnclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String appId = (String)v.getTag();
			Was.getInstance().loadApp(appId);
		}
	};

	/**
	 * Attaches click handlers to the menu rows. It returns without attaching anything while the
	 * current user's PersonInfo is missing. It runs from initData and again from initCustomView,
	 * and the second run simply replaces the same listeners.
	 */
	private void initListener() {
		personInfo = ContactModule.getInstance().getPerson(
				UserManager.getInstance().getCurrUserID());
		if (personInfo == null) {
			Log.i(TAG,"personInfo is null!");
			return;
		}

		sortLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each handler first asks UiUtil whether this is a rapid repeat click and ignores
				// it if so, which stops a double tap from opening the screen twice.
				if (UiUtil.getInstance().isContinuousClick()) {
					return;
				}
				Intent intent = new Intent(context, SetAppOrderActivity.class);
				context.startActivity(intent);

			}
		});
		collectionMsgLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (UiUtil.getInstance().isContinuousClick()) {
					return;
				}
				Intent intent = new Intent(context, MyCollectionActivity.class);
				context.startActivity(intent);

			}
		});
		settingLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (UiUtil.getInstance().isContinuousClick()) {
					return;
				}
				Intent intent = new Intent(context, MySettingNormal.class);
				// The settings screen receives the result of initData's plugin scan, so initData
				// must run before this click.
				intent.putExtra("HasIMModule", mHasIMModule);
				context.startActivity(intent);

			}
		});
		fileLayout.setOnClickListener(new View.OnClickListener() {// 文件

					@Override
					public void onClick(View v) {
						if (UiUtil.getInstance().isContinuousClick()) {
							return;
						}

						Intent intent = new Intent(context, FileManageEntryActivity.class);
						// The visit type goes to FileManageEntryActivity as the enum's ordinal
						// int.
						intent.putExtra("type", DownloadRecordManager.VISIT_TYPE.FILE_BROWSER.ordinal());
						context.startActivity(intent);
					}
				});
		opinionLayout.setOnClickListener(new View.OnClickListener() {// 意见反馈

					@Override
					public void onClick(View v) {
						if (UiUtil.getInstance().isContinuousClick()) {
							return;
						}

						Intent intent = new Intent(context,
								FeedBackActivity.class);
						// Unlike the other rows, this row starts the activity through the
						// fragment's own startActivity rather than through context.
						startActivity(intent);
					}
				});
		personTopHalfLayout.setOnClickListener(new View.OnClickListener() {// 个人信息

			@Override
			public void onClick(View v) {
				if (UiUtil.getInstance().isContinuousClick()) {
					return;
				}

				Intent intent = new Intent(context, PersonDetailActivity.class);
				context.startActivity(intent);

			}
		});
		ecardIcon.setOnClickListener(new View.OnClickListener() {// 二维码名片

					@Override
					public void onClick(View v) {
						if (UiUtil.getInstance().isContinuousClick()) {
							return;
						}
						Intent intent = new Intent(context, ShowQRActivity.class);
						context.startActivity(intent);

					}
				});
		// Hiding the wallet row here overrides the hasRedPacket check in initData, because
		// initData calls this method afterwards.
		walletLayout.setVisibility(View.GONE);
		walletLayout.setOnClickListener(new View.OnClickListener() { // 钱包

					@Override
					public void onClick(View v) {
					}
				});
	}

	@Override
	protected void addRefreshStrategy() {
		super.addRefreshStrategy();
		LayoutSizeStrategy textLS = new LayoutSizeStrategy(0,60,62,64);
		viewRefresher.addStrategy(R.id.tv_tradeType, textLS);
		viewRefresher.addStrategy(R.id.tv_money, textLS);
		viewRefresher.addStrategy(R.id.tv_send_rp, textLS);
		viewRefresher.addStrategy(R.id.et_pswd_4, textLS);

		ImageSizeStrategy icon = new ImageSizeStrategy(64);
		viewRefresher.addStrategy(R.id.person_signature, icon);

		TextSizeStrategy nameS = new TextSizeStrategy(22);
		TextSizeStrategy deptS = new TextSizeStrategy(14);
		viewRefresher.addStrategy(R.id.sign_line, nameS);
		viewRefresher.addStrategy(R.id.dragList, deptS);

		TextSizeStrategy textS = new TextSizeStrategy(17);
		viewRefresher.addStrategy(com.selnotix.kkplus.R.id.wallet_name, textS);
		viewRefresher.addStrategy(com.selnotix.kkplus.R.id.setting_name, textS);
		viewRefresher.addStrategy(R.id.ll_email_item, textS);
		viewRefresher.addStrategy(R.id.single_sure, textS);
		viewRefresher.addStrategy(R.id.low_char_row_one_9, textS);
	}

	@Override
	public Handler.Callback getUIHandlerCallBack() {

		// Handles messages posted to uiHandler, including the avatar refresh that InnerRecevier
		// queues from a broadcast.
		return new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// When the fragment is detached, the message is still reported as handled so that
				// no other code acts on it.
				if (!MineTabFragment.this.isAdded()) // 当前的Fragment没有被加入到它所在的Activity的时候，不处理任何的消息
					return true;
				switch (msg.what) {
				case REFRESH_CONTACTOR_ICON:
					int contactorID = msg.arg1;
					// Without a loaded PersonInfo there is no display name to pass to
					// getPersonIcon, so the avatar is left as it is.
					if (personInfo == null)
						break;
					Bitmap headerIcon = ContactModule.getInstance().getPersonIcon(contactorID, personInfo.name_i18n.value());
					MineTabFragment.this.personIcon.setImageBitmap(headerIcon);

					break;

				default:
					break;
				}
				return true;
			}
		};
	}

	@Override
	public void addNesseryEventListener() {
		innerRecevier = new InnerRecevier();
		IntentFilter filter = new IntentFilter();
		// The two actions listened for are the end of contact sync and a change to a contact's
		// icon.
		filter.addAction("EWeixin.KK.contactorSyncFinish");
		filter.addAction("EWeixin.KK.eweixin.contactorIconChange");
		// The permission argument means only senders holding Constants.KK_BC_SECURE can deliver
		// these broadcasts.
		context.registerReceiver(innerRecevier, filter, Constants.KK_BC_SECURE,
				null);
	}

	@Override
	public void removeNesseryEventListener() {
		// The null check covers a removal that runs before addNesseryEventListener ever registered
		// the receiver. The AppObserver added in onInstanceCreate is removed here as well.
		if (innerRecevier != null)
			context.unregisterReceiver(innerRecevier);
		AppModule.getInstance().removeAppObserver(this);
	}

	/**
	 * 初始化个人信息
	 */
	private void initPersonInfo() {
		int userId = UserManager.getInstance().getCurrUserID();
		UserManager.getInstance().getCurrUser();
		PersonInfo personInfo = ContactModule.getInstance().getPerson(userId);
		if (personInfo != null) {
			Bitmap iconBit = ContactModule.getInstance().getPersonIcon(userId, personInfo.name_i18n.value());
			(personIcon).setBackgroundDrawable(new BitmapDrawable(
					getResources(), iconBit));
			personName.setText(personInfo.name_i18n.value());
		}
	}

	class InnerRecevier extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts that arrive while the fragment is detached are dropped, because initData
			// and the views need an attached fragment.
			if (!MineTabFragment.this.isAdded())
				return;
			if ("EWeixin.KK.contactorSyncFinish".equals(intent
					.getAction())) {
				// After sync, PersonInfo should now exist, so initData fills the views and
				// attaches listeners that the first pass skipped.
				initData();
				WaittingDialog.endWaittingDialog();
				MineTabFragment.this.initPersonInfo();
			} else if ("EWeixin.KK.eweixin.contactorIconChange".equals(intent
					.getAction())) {
				int contactorID = intent.getIntExtra(
						"eweixin.contactorIconChange.contactorID", 0);
				if (contactorID == UserManager.getInstance().getCurrUserID()) {
					// The refresh goes through uiHandler, so getUIHandlerCallBack, not the
					// receiver, updates the ImageView.
					Message msg = uiHandler.obtainMessage();
					msg.what = REFRESH_CONTACTOR_ICON;
					msg.arg1 = contactorID;
					uiHandler.sendMessage(msg);
				}

			}

		}
	}

	/**
	 * Returns a new ArrayList holding the MINE-place apps from AppModule, so callers can change
	 * the list without touching the one AppModule returned.
	 */
	private ArrayList<App> getMineApps() {
		ArrayList<App> myApps = AppModule.getInstance().getUserAppsByPlace(App.APP_PLACE.MINE);
		ArrayList<App> result = new ArrayList<App>();
		result.addAll(myApps);
		return result;
	}

	/**
	 * The tab's red dot is shown when the MINE place has a new app, has a nonzero news count, or a
	 * client update is needed. The result is pushed to the controller under this fragment's id.
	 */
	private void checkNewsAppCount() {
		boolean showFlag = false;
		if (AppModule.getInstance().hasNewApp(App.APP_PLACE.MINE)
				|| AppModule.getInstance().getAppNewsCountByPlace(App.APP_PLACE.MINE) != 0
				|| ClientUpdateModule.getInstance().checkNeedUpdateClient()) {
			showFlag = true;
		}
		Log.d(TAG, "showFlag >> " + showFlag);
		controller.showRedIcon(id, showFlag);
	}

	@Override
	public void onResume() {
		super.onResume();
		checkNewsAppCount();
	}

	@Override
	public void onShow() {
		super.onShow();
		// Showing the tab clears the MINE place's new-app markers. The red dot is recomputed only
		// at the next checkNewsAppCount call.
		AppModule.getInstance().clearNewAppByPlace(App.APP_PLACE.MINE);
	}

	@Override
	public void onInstanceCreate(MainUIController controller) {
		super.onInstanceCreate(controller);
		// The observer is registered here and removed in removeNesseryEventListener. Its callbacks
		// use xHander, which is assigned a few lines below.
		checkNewsAppCount();
		AppModule.getInstance().addAppObserver(this);
		xHander = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				checkNewsAppCount();
			}
		};
	}

	@Override
	public void onInteractActive(boolean active) {
		super.onInteractActive(active);
		if(active) {
			// Badge refresh runs on a background thread. initAppItem does not wait for it, so it
			// draws the badges AppModule holds at that moment.
			new Thread() {
				public void run() {
					AppModule.getInstance().refreshAllAppBadge();
				}
			}.start();

			initAppItem();
		}
	}

	@Override
	public void notifyAppsChange() {
		// Either observer callback only posts an empty message, and xHander's handleMessage reruns
		// checkNewsAppCount whatever the message holds.
		xHander.sendEmptyMessage(0);
	}

	@Override
	public void notifyAppChange(String appId) {
		xHander.sendEmptyMessage(0);
	}

	@Override
	public boolean handleKeyBackEvent() {
		return false;
	}
}
