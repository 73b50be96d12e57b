/*
 * Builds the main settings screen: it inflates a layout, binds each row, decides which rows show
 * from global configuration values and module state, and wires each row's taps to the screen that
 * handles it. childOnCreate runs a fixed sequence of binding views, filling texts and visibility,
 * then attaching listeners, so every view field is set before anything reads it. Logout is
 * asynchronous: the engine callback posts its return code to a Handler, which closes the waiting
 * dialog and either returns to the root activity or shows the error code. Long presses on three
 * rows open debug, configuration-info and log-sending tools, and addRefreshStrategy registers text
 * and row sizes with the inherited view refresher.
 */
package com.lorretec.eweixin.portalUI.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.log.LogSendTask;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.engine.interfaceLayer.DEngineCallBack;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.clientUpdate.ClientUpdateModule;
import com.lorretec.eweixin.DebugActivity;
import com.lorretec.eweixin.commonUI.CommonWebViewActivity;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.notification.DeskIconNumModule;
import com.lorretec.eweixin.portal.vpn.VPNModule;
import com.lorretec.eweixin.portalUI.base.ActivityHelper;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.chat.SessionFilterActivity;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.ActionSheet;
import com.lorretec.eweixin.portalUI.setting.gesture.GestureEntryView;
import com.lorretec.eweixin.portalUI.setting.switchaccount.SwitchAccountActivity;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

/**
 * Settings activity that fills in the parent's hooks childOnCreate and addRefreshStrategy rather
 * than overriding onCreate directly.
 */
public class MySettingNormal extends TitleManageActivity{

	private final String TAG = "MySettingNormal";
	/**
	 * Set to this activity in childOnCreate and used by the listeners as the Context for intents,
	 * toasts and dialogs.
	 */
	private Context mContext;

	private TextView back = null;

	private TextView title = null;
	private TextView notificationName;
	private ImageView notificationImg;
	private TextView deviceName;
	private ImageView deviceMore;
	private LinearLayout deviceSplit;
	private TextView functionName;
	private ImageView functionMore;
	private LinearLayout functionLayout;
	private TextView universeName;
	private ImageView universeImg;
	private TextView securityName;
	private ImageView securityImg;
	private TextView aboutName;
	private ImageView aboutSmallIcon;
	private TextView aboutInfotips;
	private ImageView aboutImg;
	private LinearLayout aboutLayout;
	private TextView privacyName;
	private ImageView privacyImg;
	private LinearLayout privacyLayout;
	private TextView vpnName;
	private ImageView vpnMore;
	private LinearLayout vpnLayout;
	private LinearLayout deviceLayout;
	private LinearLayout universeLayout;
	private LinearLayout securityLayout;
	private LinearLayout exitLayout;
	private LinearLayout sessionFilterLayout;
	private TextView exitName;
	private LinearLayout switchLayout;
	private TextView switchName;
	private LinearLayout notificationLayout;
	private TextView notificationSpace;


	/**
	 * Taken from the launching intent's "HasIMModule" extra; false when the extra is missing,
	 * which hides the new-message notification row and its spacer.
	 */
	private boolean mHasIMMoudle = false;

	@Override
	protected void childOnCreate() {
		Log.i(TAG,"onCreate()");
		super.childOnCreate();
		// The layout must be set before initView, since every findViewById there searches it.
		setContentView(R.layout.my_setting_common);
		mContext = this;
		// Must be read before initView, which uses it to hide the notification row.
		mHasIMMoudle = getIntent().getBooleanExtra("HasIMModule", false);
		// initView must run before initData and initListener, which dereference the view fields it
		// assigns.
		initView();
		initData();
		initListener();
	}

	/**
	 * 界面显示
	 */
	private void initView(){
		// Only looks up views and sets the back handler; texts and visibility decisions are left
		// to initData.
		Log.i(TAG,"initView()");
		/*定义返回键*/
		back = (TextView) findViewById(R.id.symbol_row_one_9);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title = (TextView) findViewById(R.id.title);
		notificationSpace = (TextView) findViewById(R.id.collection_msg_more);
		notificationLayout = (LinearLayout) findViewById(R.id.iv_header);
		notificationName = (TextView) findViewById(R.id.collection_msg_name);
		notificationImg = (ImageView) findViewById(R.id.layout_file);
		// Rows that are not hidden here keep whatever visibility the layout gives them.
		if(!mHasIMMoudle){
			notificationLayout.setVisibility(View.GONE);
			notificationSpace.setVisibility(View.GONE);
		}
		deviceSplit = (LinearLayout) findViewById(R.id.edittext);
		universeLayout = (LinearLayout) findViewById(R.id.viewAnim);
		universeName = (TextView) findViewById(R.id.universe_name);
		universeImg = (ImageView) findViewById(R.id.universe_more);
		sessionFilterLayout = (LinearLayout) findViewById(R.id.tv_transferType);
		securityLayout = (LinearLayout) findViewById(R.id.rl_transferType);
		securityName = (TextView) findViewById(R.id.security_name);
		securityImg = (ImageView) findViewById(R.id.security_more);
		aboutLayout = (LinearLayout) findViewById(R.id.et_pswd_2);
		aboutName = (TextView) findViewById(R.id.buttons03);
		aboutSmallIcon = (ImageView) findViewById(R.id.buttons03_search);
		aboutInfotips = (TextView) findViewById(R.id.buttons02);
		aboutImg = (ImageView) findViewById(R.id.buttons02_search);
		privacyLayout = (LinearLayout) findViewById(R.id.listView);
		privacyName = (TextView) findViewById(R.id.linear_language);
		privacyImg = (ImageView) findViewById(R.id.help_more);
		vpnLayout = (LinearLayout) findViewById(R.id.civ_header);
		vpnName = (TextView) findViewById(R.id.vpn_name);
		vpnMore = (ImageView) findViewById(R.id.vpn_more);
		deviceLayout = (LinearLayout) findViewById(R.id.textview);
		deviceName = (TextView) findViewById(R.id.text_size_info2);
		deviceMore = (ImageView) findViewById(R.id.info3);
		functionLayout = (LinearLayout) findViewById(R.id.tv_in);
		functionName = (TextView) findViewById(R.id.drag_list_item_image);
		functionMore = (ImageView) findViewById(R.id.drag_list_item_text);
		switchLayout = (LinearLayout) findViewById(R.id.tv_tradeNo);
		switchName = (TextView) findViewById(R.id.switch_name);
		exitLayout = (LinearLayout) findViewById(R.id.packet_message);
		exitName = (TextView) findViewById(R.id.download_qr_layout);
	}

	/**
	 * 数据显示
	 */
	private void initData() {
		// The account-switch row shows only when the config value is exactly "1"; any other value,
		// including null, hides it.
		if("1".equals(ConfigManager.getInstance().getGlobalConfig("kk_config_user_account_switch"))){
			switchLayout.setVisibility(View.VISIBLE);
		}else{
			switchLayout.setVisibility(View.GONE);
		}
		title.setText(getResources().getString(R.string.m05_str_mysettingnormal_setting));
		notificationName.setText(getResources().getString(R.string.m05_str_mysettingnormal_newmsg_notify));
		universeName.setText(getResources().getString(R.string.m05_str_mysettingnormal_common_title));
		securityName.setText(getResources().getString(R.string.m05_str_mysettingnormal_password_lock));
		aboutName.setText(getResources().getString(R.string.m05_str_mysettingnormal_about));
		/*获取当前版本号*/
		aboutInfotips.setText(ClientUpdateModule.getInstance().getCurrentVersion().visibleVersion);
		/*切换账号显示*/
		switchName.setText(getResources().getString(R.string.m05_str_mysettingswitch_switch_account));
		privacyName.setText(R.string.declaration_title);
		//如果有可更新标志，显示可更新图标
		if(ClientUpdateModule.getInstance().checkNeedUpdateClient()){
			// The update badge is only ever turned on here; when no update is needed it keeps the
			// layout's own visibility.
			aboutSmallIcon.setVisibility(View.VISIBLE);
		}
		/*退出登录显示*/
		exitName.setText(getResources().getString(R.string.m05_str_mysettingnormal_logout));
		/*vpn设置*/
		vpnName.setText(context.getResources().getString(R.string.m05_str_vpnsetting_title));
		// The VPN entry shows only for a positive VPN type; zero or a negative type hides it.
		boolean vpnConfig = VPNModule.getInstance().getVPNType() > 0;
		if(vpnConfig) {
			//有配置vpn需要展示入口
			vpnLayout.setVisibility(View.VISIBLE);
		}else {
			vpnLayout.setVisibility(View.GONE);
		}
		
		/*设备信息*/
		deviceName.setText(getResources().getString(R.string.m05_str_mysetting_device_info));
		// A missing value or "0" hides both the device row and its separator; any other value
		// shows both.
		final String deviceConfig = ConfigManager.getInstance().getGlobalConfig("kk_config_device_bind_mode");
		if(deviceConfig == null || "0".equals(deviceConfig )){
			// 则设备管理入口也不应该出现
			deviceLayout.setVisibility(View.GONE);
			deviceSplit.setVisibility(View.GONE);
		}else {
			deviceLayout.setVisibility(View.VISIBLE);
			deviceSplit.setVisibility(View.VISIBLE);
		}
		
		// 功能介绍
		functionName.setText(getResources().getString(R.string.m05_str_mysetting_function_introduce));
		// Unlike the device setting, a null value leaves the feature row at its layout default,
		// and only an explicit "0" hides it.
		final String funIntroduceConfig = ConfigManager.getInstance().getGlobalConfig("kk_config_new_feature_desc");
		if(funIntroduceConfig != null && "0".equals(funIntroduceConfig )){
			// 则功能介绍也不应该出现
			functionLayout.setVisibility(View.GONE);
		}
		//隐私声明
		if(TextUtils.isEmpty(ConfigManager.getInstance().getGlobalConfig("kk_privacy_agreement_url"))){
			// TextUtils.isEmpty treats null and "" alike, so the privacy row shows only when a URL
			// is configured, the same value its click handler later opens.
			privacyLayout.setVisibility(View.GONE);
		}else {
			privacyLayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 点击事件
	 */
	private void initListener(){
		/*新消息通知*/
		notificationLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, NewMsgNotifyActivity.class);
				startActivity(intent);
			}
		});

		// Returning true consumes the long press, so the normal click does not also open the
		// notification settings.
		notificationLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				Intent intent = new Intent(mContext, DebugActivity.class);
				startActivity(intent);
				return true;
			}
		});
		/*常用设置*/
		universeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MySettingCommon.class);
				startActivity(intent);
			}
		});
		// Long press opens the configuration-info screen instead of the common settings; true
		// again stops the click from firing too.
		universeLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				Intent intent = new Intent(mContext, ShowConfigInfo.class);
				startActivity(intent);
				return true;
			}
		});
		sessionFilterLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, SessionFilterActivity.class);
				startActivity(intent);
			}
		});
		/*安全设置*/
		securityLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, GestureEntryView.class);
				startActivity(intent);
			}
		});
		/*切换账号*/
		switchLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, SwitchAccountActivity.class);
				startActivity(intent);
			}
		});
		/*关于*/
		aboutLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ClientUpdateActivity.class);
				startActivity(intent);
			}
		});

		aboutLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Looked up before the network check but only used on the branch that sends the
				// log.
				PersonInfo personInfo =  ContactModule.getInstance().getPerson(UserManager.getInstance().getCurrUserID());
				// The no-connection toast shows only when the network is down and the helper's
				// network-error flag is false; in every other case, including offline with that
				// flag set, the code goes on to try sending.
				if (!NetworkUtil.CheckNetWork(MySettingNormal.this) && !ActivityHelper.getInstance().getShowNetWorkError()) {
					CustemToast.showToast(MySettingNormal.this, MySettingNormal.this.getResources().getString(R.string.m01_net_state_no_connection));
				} else {
					// With no contact record for the current user nothing is sent and no feedback
					// is shown.
					if(personInfo != null && !personInfo.equals("")){
						String userName = personInfo.getNameN18i();
						// The subject text is built from the current user's display name followed
						// by a fixed suffix.
						new LogSendTask().sendBugToEmail(mContext, userName+"文件log", true);
						Toast.makeText(mContext, mContext.getResources().getString(R.string.try_send_log), Toast.LENGTH_SHORT).show();
						WaittingDialog.initWaittingDialog(mContext, mContext.getResources().getString(R.string.sending_log));
					}

				}
				return true;
			}
		});
		/*退出登录*/
		exitLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String quitMenu = mContext.getResources().getString(R.string.m05_str_mysettingnormal_logout);
				final String cancleMenu = mContext.getResources().getString(R.string.m05_str_mysettingnormal_quit_button_cancel);
				// The cast holds because mContext is this activity, assigned in childOnCreate.
				final ActionSheet actionSheet = new ActionSheet((Activity) mContext);
				actionSheet.setTitle(mContext.getResources().getString(R.string.m05_str_mysettingnormal_quit_hint));
				actionSheet.setTextColor(0xFFFF4D4D);
				actionSheet.addMenu(new String[] { quitMenu, cancleMenu }, 1);
				actionSheet.setOnItemClickListener(new ActionSheet.OnItemClickListener(){
					@Override
					public void onItemClick(int position) {
						// Only index 0, the logout entry, acts; choosing the cancel entry at index
						// 1 does nothing in this handler.
						if(position == 0){
							//注销操作
							WaittingDialog.initWaittingDialog(mContext, mContext.getResources().getString(R.string.m05_str_mysettingnormal_communicating));
							UserManager.getInstance().logout(new DEngineCallBack(){

								@Override
								public void callBack(int retCode, Object result) {
									// The return code is handed to the handler in arg1, so dialog
									// and navigation work runs on the thread the handler was
									// created on rather than inside the engine callback.
									Message msg = handler.obtainMessage();
									msg.arg1 = retCode;
									handler.sendMessage(msg);

								}
							});

						}

					}});
				actionSheet.show();
			}
		});

		vpnLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, VPNSettingActivity.class);
				context.startActivity(intent);
			}
		});

		deviceLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MySettingDeviceInfo.class);
				context.startActivity(intent);
			}
		});


		// 功能介绍
		functionLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 获得地址并拼接
				String url = getIntroduceUrl();
				// The assembled introduction URL is adjusted by FaceModule.fitWWW before being
				// passed to the feature screen as the "versionUrl" extra.
				url = FaceModule.fitWWW(url);
				
				Intent intent = new Intent(context, MySettingNewFeatures.class);
				intent.putExtra("versionUrl", url);
				context.startActivity(intent);
			}

		});

		// 隐私声明
		privacyLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Read again at click time rather than cached from initData, so the page opened
				// matches the current configuration value.
				String url= ConfigManager.getInstance().getGlobalConfig("kk_privacy_agreement_url");
				Intent intent = new Intent(context, CommonWebViewActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("title", getString(R.string.declaration_title));
				context.startActivity(intent);
			}

		});
	}


	/**
	 * 由提供的当前版本号，拼接出功能介绍页面的地址
	 * */
	private String getIntroduceUrl() {
		// Builds the feature-introduction address by substituting the running version into a fixed
		// template; it always returns a string, even when the version code cannot be parsed.
		Log.i(TAG,"getIntroduceUrl()");
		String maxUrl = "http://updates.example:8000/ver/mobile/#/index.html";

		// The version code is split on dots; for a code such as "V5.2.1" the parts are "V5", "2"
		// and "1", the first character of the first part is dropped, and "#" becomes "5.2.1".
		String[] currentVersion = ClientUpdateModule.getInstance().getCurrentVersion().code.split("\\.");
		// With fewer than three parts the template is returned unchanged, still holding its "#"
		// placeholder; parts beyond the third are ignored.
		if (currentVersion.length < 3) {
			Log.i(TAG,"getIntroduceUrl(): currentVersion wrong!!!");
		} else {
			maxUrl = maxUrl.replace("#", currentVersion[0].substring(1) + "." + currentVersion[1] + "."
					+ currentVersion[2]);
		}
		Log.i(TAG,"getIntroduceUrl(): "+maxUrl);
		return maxUrl;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Receives the logout result posted from the DEngineCallback; arg1 carries the engine's return
	 * code.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// The waiting dialog is closed for both success and failure.
			WaittingDialog.endWaittingDialog();

			// Zero counts as success: the launcher badge count is reset, this screen finishes and
			// the activity stack returns to its root.
			if(msg.arg1 == 0){
				DeskIconNumModule.setDeskIconNum(MySettingNormal.this.context, 0);
				finish();
				ActivityManager.getInstance().backToRoot();
			}else{
				// Any other code is appended to the error text so the user can see which failure
				// occurred; the user stays on this screen.
				Toast.makeText(mContext, getResources().getString(R.string.m05_str_mysettingnormal_logout_err) + "retCode : " + msg.arg1, Toast.LENGTH_LONG).show();
			}
		}
	};


	@Override
	protected void addRefreshStrategy() {
		// The parent's strategies are registered first, then this screen's own views are added.
		super.addRefreshStrategy();

		// One strategy instance is shared by all row title text views, so they all resize
		// together.
		TextSizeStrategy textSizeStrategy = new TextSizeStrategy(17);
		viewRefresher.addStrategy(R.id.collection_msg_name , textSizeStrategy);
		viewRefresher.addStrategy(R.id.universe_name,textSizeStrategy);
		viewRefresher.addStrategy(R.id.security_name,textSizeStrategy);
		viewRefresher.addStrategy(R.id.chat_tips,textSizeStrategy);
		viewRefresher.addStrategy(R.id.buttons03,textSizeStrategy);
		viewRefresher.addStrategy(R.id.linear_language,textSizeStrategy);
		viewRefresher.addStrategy(R.id.buttons02,textSizeStrategy);
		viewRefresher.addStrategy(R.id.download_qr_layout,textSizeStrategy);
		viewRefresher.addStrategy(R.id.drag_list_item_image,textSizeStrategy);
		viewRefresher.addStrategy(R.id.vpn_name,textSizeStrategy);
		viewRefresher.addStrategy(R.id.text_size_info2,textSizeStrategy);
		viewRefresher.addStrategy(R.id.switch_name,textSizeStrategy);

		// One row-height strategy is shared by every setting row, registered whether or not
		// initData later hides the row.
		LayoutSizeStrategy layoutSizeStrategy = new LayoutSizeStrategy(0,60,62,64);
		viewRefresher.addStrategy(R.id.rl_transferType , layoutSizeStrategy);
		viewRefresher.addStrategy(R.id.iv_header , layoutSizeStrategy);
		viewRefresher.addStrategy(R.id.viewAnim , layoutSizeStrategy);
		viewRefresher.addStrategy(R.id.id_tab_left_line , layoutSizeStrategy);
		viewRefresher.addStrategy(R.id.et_pswd_2 , layoutSizeStrategy);
		viewRefresher.addStrategy(R.id.listView , layoutSizeStrategy);
		viewRefresher.addStrategy(R.id.packet_message , layoutSizeStrategy);
		viewRefresher.addStrategy(R.id.civ_header , layoutSizeStrategy);
		viewRefresher.addStrategy(R.id.textview , layoutSizeStrategy);
		viewRefresher.addStrategy(R.id.tv_tradeNo , layoutSizeStrategy);
	}
}
