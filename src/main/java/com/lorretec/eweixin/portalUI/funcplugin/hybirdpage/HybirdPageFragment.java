/*
 * Hosts a hybrid web page app, found by its app code and loaded through the Was runtime. When the
 * view is built, an app in NORMAL status loads at once. Otherwise a hint layer is shown and a
 * package download is requested. The state is then rechecked after ten seconds and on each
 * AppModule change notification, which travel via sendUIEvent(0) to the UI handler and
 * checkAppState. Was hands the WebView back through putWebview/removeWebview, and back presses go
 * to the page as an "onBack" event. The code kk_workbench adds a workspace title bar, badge
 * counts, a new-app flag and a connection-state title.
 */
package com.lorretec.eweixin.portalUI.funcplugin.hybirdpage;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.TransferManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.portal.app.AppObserver;
import com.lorretec.easymi.was.webruntime.SslErrorCallBack;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.easymi.was.webruntime.WasAppRuntime;
import com.lorretec.easymi.was.webruntime.WasWebviewContainer;
import com.lorretec.eweixin.portal.funcplugin.FunctionPluginModule;
import com.lorretec.eweixin.portal.notification.DeskIconNumModule;
import com.lorretec.eweixin.portal.vpn.VPNInfo;
import com.lorretec.eweixin.portal.vpn.VPNRequestCallBack;
import com.lorretec.eweixin.portalUI.app.ShowUserFavAppNewActivity;
import com.lorretec.eweixin.portalUI.base.BaseFragment;
import com.lorretec.eweixin.portalUI.base.MainUIController;
import com.lorretec.eweixin.portalUI.setting.ShowQRActivity;
import com.lorretec.eweixin.portalUI.utils.topmenu.TopFullMenuPopwindow;

import java.util.Map;
import java.util.Random;
import java.util.Timer;

public class HybirdPageFragment extends BaseFragment implements
		WasWebviewContainer, AppObserver{
	
	/**
	 * Workspace-only observer; it forwards every app change to xHander so badge and new-app flag
	 * updates run on the handler's thread.
	 */
	AppObserver xObserver;
	BroadcastReceiver anxinBroadcastReceiver;
	FrameLayout contentContainer;
	App app;
	RelativeLayout hintLayer;
	TextView hint;
	ImageView new_app_flag;
	WebView webView;
	TextView back;
	LinearLayout anxinTitleBar;


	boolean isAnxinWorkspace;
	TextView anxinRightSetting;
	ImageView anxinLeftSetting;
	TextView anxinKKState;
	
	Timer timer;
	ImageView mPlusIcon; //更多操作按钮
	
	Handler xHander;
	/**
	 * A random number in 0–999 as text; WasAppRuntime.getPageAppId combines it with the app id to
	 * address this page for events and killApp.
	 */
	String randomPageId;
	
	//一旦webview加载过，就设为true
	boolean loadFlag = false;
	
	@Override
	public void onInstanceCreate(MainUIController constroller) {
		super.onInstanceCreate(constroller);
		
		// Workspace mode applies only to app code kk_workbench; any other code skips every badge
		// and title-bar step.
		if(appCode!=null&&appCode.equals("kk_workbench")){
			isAnxinWorkspace = true;

			checkWorkSpaceNewsCount();
			xObserver = new AppObserver(){

				@Override
				public void notifyAppsChange() {
					xHander.sendEmptyMessage(0);
				}

				@Override
				public void notifyAppChange(String appId) {
					xHander.sendEmptyMessage(0);
				}
				
				
			};
			// Handler() with no Looper binds to the looper of the thread running onInstanceCreate.
			xHander = new Handler(){

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					checkWorkSpaceNewsCount();
					updataNewAppFlag();
				}
				
			};
			// Registered only after xHander is assigned, since the observer's callbacks
			// dereference it.
			AppModule.getInstance().addAppObserver(xObserver);
		}
	}

	private void checkWorkSpaceNewsCount(){
		int num = AppModule.getInstance().getAppNewsCountByPlace(App.APP_PLACE.WORKSPACE);
		boolean flag = AppModule.getInstance().hasNewApp(App.APP_PLACE.WORKSPACE);
		// The red dot shows when the workspace has a new app or a nonzero news count; for example,
		// no new app but 3 news still shows it.
		controller.showRedIcon(this.id, flag||num!=0);
		// The launcher icon count is written here only when the tab_mobile_message plugin is
		// absent.
		if(FunctionPluginModule.getInstance().getFunctionPluginById("tab_mobile_message")==null)
			DeskIconNumModule.setDeskIconNum(context, num);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(isAnxinWorkspace){
			checkWorkSpaceNewsCount();
			updataNewAppFlag();
		}
	}

	@Override
	public void onInteractActive(boolean active) {
		super.onInteractActive(active);
		if(active&&isAnxinWorkspace){
			// Each activation in workspace mode starts a new background thread for the badge
			// refresh.
			new Thread(){

				@Override
				public void run() {
					AppModule.getInstance().refreshAllAppBadge();
				}
				
			}.start();
		}
		
		// Page lifecycle events are sent only after loadPageApp has been called for this fragment
		// and a WebView is attached.
		if(loadFlag&&webView!=null){
			String event = (active ? "onResume" : "onPause");
			String pageId = WasAppRuntime.getPageAppId(app.getAppId(), randomPageId);
			Was.getInstance().fireEvent(pageId, event, null);
		}
		
	}
	
	private void updataNewAppFlag(){
		if (null == new_app_flag) {
			return;
		}
        if (AppModule.getInstance().hasNewApp(App.APP_PLACE.WORKSPACE)) {
            new_app_flag.setVisibility(View.VISIBLE);
        } else {
        	new_app_flag.setVisibility(View.GONE);
        }
	}

	@Override
	public View initCustomView() {
		FrameLayout view = (FrameLayout) View.inflate(context,
				R.layout.hybirdpage_fragment, null);
		contentContainer = (FrameLayout) view.findViewById(R.id.et_content);
		hintLayer = (RelativeLayout) view.findViewById(R.id.sending);
		hint = (TextView) view.findViewById(R.id.send_error);
		mPlusIcon = (ImageView) view.findViewById(R.id.tab_plus_icon);
		back = (TextView) view.findViewById(R.id.symbol_row_one_9);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handleKeyBackEvent();
			}
		});

		TextView title = (TextView) view.findViewById(R.id.tv_bank_name);
		title.setText(getModuleTitle());

		// The plus menu shows only when tab_mobile_message exists and TopFullMenuPopwindow has at
		// least one entry.
		if(FunctionPluginModule.getInstance().getFunctionPluginById("tab_mobile_message") == null || TopFullMenuPopwindow.getMenuCount()==0)
			mPlusIcon.setVisibility(View.GONE);
		else
			mPlusIcon.setVisibility(View.VISIBLE);

		
		initListener();
		
		if(isAnxinWorkspace){
			// Workspace mode hides the standard name hint and shows its own title bar, with
			// buttons opening the favorites and QR screens.
			LinearLayout viewById = view.findViewById(R.id.name_hint);
			viewById.setVisibility(View.GONE);
			anxinTitleBar = view.findViewById(R.id.loginUserNameEdit);
			anxinTitleBar.setVisibility(View.VISIBLE);
			anxinKKState = view.findViewById(R.id.loginPasswordEdit);
			anxinLeftSetting = view.findViewById(R.id.loginRememberMeCheckBox);
			anxinRightSetting = view.findViewById(R.id.loginSubmit);
			new_app_flag = (ImageView) view.findViewById(R.id.tv_twoinfo);

			anxinRightSetting.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent toBuy = new Intent(context, ShowUserFavAppNewActivity.class);
					toBuy.putExtra("place", App.APP_PLACE.WORKSPACE.value());
					startActivity(toBuy);
				}
			});

			anxinLeftSetting.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ShowQRActivity.class);
					startActivity(intent);
				}
			});

			setAnxinTitle();
			// 设置状态栏高度
			TextView lock_indicator = (TextView) view.findViewById(R.id.lock_indicator);
			LinearLayout.LayoutParams lock_indicatorParams = (LinearLayout.LayoutParams) lock_indicator.getLayoutParams();
			// Sizes the spacer view to the status bar height.
			lock_indicatorParams.height = AndroidUtil.getStatusBarHeight(context);
			lock_indicator.setLayoutParams(lock_indicatorParams);
			lock_indicator.setBackgroundColor(getResources().getColor(R.color.transparent_statebar_background));
		}
		
		// Without an app code nothing is loaded and no app observer is registered.
		if(TextUtils.isEmpty(appCode)){
			return view;
		}

		app = AppModule.getInstance().getAppByCode(appCode);
		// For an unknown app the hint stays visible, and the observer lets a later catalogue
		// change reach checkAppState.
		if (app == null) {
			hintLayer.setVisibility(View.VISIBLE);
			AppModule.getInstance().addAppObserver(this);
			return view;
		}
		randomPageId = ""+new Random().nextInt(1000);
		// A NORMAL app loads at once; the observer is still added and is removed in
		// removeNesseryEventListener.
		if (app.getAppStatus() == App.AppStatus.NORMAL) {
			loadFlag = true;
			Was.getInstance().loadPageApp(app.getAppId(), randomPageId,
					startUrl, this, Was.PAGE_TYPE.Hybird);
			AppModule.getInstance().addAppObserver(this);
		} else {
			hintLayer.setVisibility(View.VISIBLE);
			AppModule.getInstance().addAppObserver(this);
			// For any other status, a download is requested and the state is rechecked after 10
			// seconds, both directly and through a UI event that also reaches checkAppState.
			view.postDelayed(new Runnable() {
				@Override
				public void run() {
					checkAppState();
					sendUIEvent(0);
				}
			},10*1000);
			AppModule.getInstance().downloadAppPkg(app.getAppId(),
					"" + app.getVersion(), TransferManagerInterface.NetType.ALL,
					app.getType(), null);
		}
		updataNewAppFlag();
		return view;
	}

	/**
	 * Shows a connecting or no-connection message in the workspace title; any other state falls
	 * back to the module title.
	 */
	private void setAnxinTitle(){
		String conStr = "";
		CommunicatorManagerInterface.ConnState connState = CommunicatorManager
				.getInstance().getCmdConnectState();
		switch (connState) {
			case CONNECTING:
				conStr = context.getResources().getString(
						R.string.m02_str_net_connecting);
				break;
			case UN_CONNECT:
				conStr = context.getResources().getString(
						R.string.m02_str_net_no_connection);
				break;
			default:
				conStr = "";
				break;
		}
		if (conStr.equals("")) {
			conStr = getModuleTitle();
		}
		anxinKKState.setText(conStr);
	}

	void initListener(){
		mPlusIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new TopFullMenuPopwindow(context,controller).showPopupWindow(mPlusIcon);
			}
		});
	}
	
	/**
	 * Performs the deferred load once: loadFlag turns repeat calls into no-ops. While the app is
	 * not NORMAL, each call requests the package download again, so every change notification
	 * retries it.
	 */
	void checkAppState() {
		if(loadFlag){
			return;
		}
		app = AppModule.getInstance().getAppByCode(appCode);
		
		if (app != null) {
			if (app.getAppStatus() == App.AppStatus.NORMAL) {
				hintLayer.setVisibility(View.GONE);
				loadFlag = true;
				Was.getInstance().loadPageApp(app.getAppId(), randomPageId,
						startUrl, this, Was.PAGE_TYPE.Hybird);
				// Once loaded, this fragment stops listening for app changes; the workspace
				// observer is separate and stays registered.
				AppModule.getInstance().removeAppObserver(this);
			} else {
				AppModule.getInstance().downloadAppPkg(
						app.getAppId(), "" + app.getVersion(),
						TransferManagerInterface.NetType.ALL, app.getType(),
						null);
			}
		}
	}


	@Override
	public Handler.Callback getUIHandlerCallBack() {
		return new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// Messages arriving after the fragment is detached are consumed without touching
				// any view.
				if (!isAdded()) {
					return true;
				}
				if (msg.what == 0) {
					checkAppState();
				}

				// Returning false lets the Handler's own handleMessage run after this callback.
				return false;
			}

		};
	}

	@Override
	public void addNesseryEventListener() {
		// The local broadcast kk.connstate.change refreshes the connection text, in workspace mode
		// only.
		anxinBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if(!isAdded())
					return;
				if(isAnxinWorkspace){
					setAnxinTitle();
				}
			}
		};

		IntentFilter filter = new IntentFilter();
		filter.addAction("kk.connstate.change");
		localBroadcastManager.registerReceiver(anxinBroadcastReceiver, filter);
	}

	@Override
	public void removeNesseryEventListener() {
		// Teardown reverses registration: the workspace observer, pending handler messages, this
		// fragment's observer, then the page app itself.
		if (xObserver != null) {
			AppModule.getInstance().removeAppObserver(xObserver);
		}
		if (xHander != null) {
			xHander.removeCallbacksAndMessages(null);
		}
		AppModule.getInstance().removeAppObserver(this);
		if (app != null) {
			String pageId = WasAppRuntime.getPageAppId(app.getAppId(), randomPageId);
			Was.getInstance().killApp(pageId);
		}

		localBroadcastManager.unregisterReceiver(anxinBroadcastReceiver);
	}

	@Override
	public void onClose() {
		
	}

	@Override
	public void showError(String error) {

	}

	@Override
	public void onHome() {

	}

	@Override
	public void onLoading() {

	}

	@Override
	public void doUpdateVisitedHistory(WebView view, String url,
			boolean isReload) {

	}

	@Override
	public void onLoadfinish() {

	}

	@Override
	public void confirm(String title, String message, String btn1Text,
			String btn2Text, PendingIntent confirm, PendingIntent cancel) {

	}

	@Override
	public void onReceivedSslError(SslErrorCallBack mSslErrorCallBack) {

	}

	@Override
	public void config(Map<String, Object> config) {

	}

	@Override
	public void onLoadingUIShow(boolean show, String title, String image) {

	}

	@Override
	public void setScreenOrientation(int orientation) {

	}

	@Override
	public void setScreenCaptureEnable(boolean enable) {

	}

	@Override
	public void setScreenMode(int mode) {

	}

	@Override
	public void onPageLoadStarted(WebView view, String url) {

	}

	@Override
	public void onPageLoadFinished(WebView view, String url) {
		// post defers the back-button update to the view's UI thread.
		if (back != null)
			back.post(new Runnable() {

				@Override
				public void run() {
					if (webView == null && controller != null) {
						back.setVisibility(View.GONE);
					}
					String pageId = WasAppRuntime.getPageAppId(app.getAppId(), randomPageId);
	                // The page's onBack result decides visibility: when it returns true, the back
	                // button shows only if the WebView has history.
	                boolean isBreak = Was.getInstance().fireEvent(pageId, "onBack", null);
	                if (webView != null&&!webView.canGoBackOrForward(-1)&&isBreak) {
						back.setVisibility(View.GONE);
					}else if(webView != null&&isBreak){
						back.setVisibility(View.VISIBLE);
					}
				}
			});

	}

	@Override
	public void onPageLoadFailed(WebView view, String url, int errCode,
			String description) {

	}

	@Override
	public boolean handleKeyBackEvent() {
		// Without an attached WebView, the key moves the main UI to the background.
		if (webView == null && controller != null) {
			controller.moveMainUIToBack();
			return true;
		}
		String pageId = WasAppRuntime.getPageAppId(app.getAppId(), randomPageId);
        boolean isBreak = Was.getInstance().fireEvent(pageId, "onBack", null);
        // If the page lets back proceed and there is no history, the main UI goes to the
        // background; with history, the WebView steps back one page. The key is always reported as
        // handled.
        if (webView != null&&!webView.canGoBackOrForward(-1)&&isBreak&&controller!=null) {
			controller.moveMainUIToBack();	
		}
        if (webView != null&&isBreak) {
			
			webView.goBackOrForward(-1);
		}
		return true;
	}

	@Override
	public void putWebview(WebView webView) {
		// Was hands over the WebView here, and it is added to fill the content container.
		this.webView = webView;
		contentContainer.addView(webView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

	}

	@Override
	public void removeWebview(WebView webView) {
		// The reference is cleared so back handling and lifecycle events treat the page as having
		// no WebView.
		this.webView = null;
		contentContainer.removeView(webView);

	}

	@Override
	public void onVPNLoginUICreate(Bundle args, VPNInfo vpnInfo, VPNRequestCallBack callback) {
		
	}

	@Override
	public void onVPNLoginFailed(int retCode, String retMsg) {
		
	}

	@Override
	public void notifyAppsChange() {
		sendUIEvent(0);
	}

	@Override
	public void notifyAppChange(String appId) {
		// Before the app is known, any change triggers a recheck; afterwards, only changes to this
		// app's id do.
		if(app == null)
			sendUIEvent(0);
		else{
		if(app.getAppId().equals(appId))
			sendUIEvent(0);
		}
		
	}

	@Override
	public void onCheckSSOStart() {
		
	}

	@Override
	public void onCheckSSOFinish() {
		
	}

	@Override
	public void setVideoFullScreen(boolean isFull, View videoView,
			WebChromeClient.CustomViewCallback customViewCallback) {
		
	}

}
