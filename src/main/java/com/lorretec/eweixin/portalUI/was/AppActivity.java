/*
 * Hosts web apps run by WasEngine: it places the engine's WebView in its container, shows a title
 * bar with load progress, and handles back, close and double-tap-to-top. Engine callbacks (page
 * start, finish and failure, config, SSL errors) and the progress timer thread post numbered
 * messages to one Handler, which makes all UI changes on the main thread. A finished page leaves
 * its URL, title and a script-extracted description in a shared MessageCardInfo, which the menu's
 * share option later sends to chosen contacts through AidlManager. Plugin screens are started
 * either for a result or to wait for a broadcast, and their callbacks are kept in a map keyed by
 * request code or action. onCreate must build the handler before loadApp runs, and onDestroy
 * releases the engine and then ends the process.
 */
package com.lorretec.eweixin.portalUI.was;

import KK.EContentType;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.aidl.AidlManager;
import com.lorretec.easymi.aidl.ShareCardMember;
import com.lorretec.easymi.aidl.ShareCardSessionMessage;
import com.lorretec.easymi.was.app.AppRuntimeInfo;
import com.lorretec.easymi.was.plugin.PluginViewCallback;
import com.lorretec.easymi.was.plugin.PluginViewStartActivity;
import com.lorretec.easymi.was.plugin.kkcontactor.ContactorsPlugin;
import com.lorretec.easymi.was.webruntime.JS2JavaProxy;
import com.lorretec.easymi.was.webruntime.ParcelableMap;
import com.lorretec.easymi.was.webruntime.SslErrorCallBack;
import com.lorretec.easymi.was.webruntime.WasEngine;
import com.lorretec.easymi.was.webruntime.WasWebviewContainer;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.MessageCardInfo;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portalUI.contact.ChooseUtil;
import com.lorretec.eweixin.portalUI.utils.AlertDialogs;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.RightTopPopwindow;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as WasEngine's view container, as the click listener for every control it wires up, and
 * as the launcher of plugin screens.
 */
public class AppActivity extends Activity implements WasWebviewContainer,View.OnClickListener, PluginViewStartActivity{
	private static final String TAG = "WebRuntime";
	private LinearLayout containerView;
	private TextView backButton;
	private LinearLayout navigator;
	private WebView webview;
	private String appName;
	private TextView pageLoadingTV;
	private ProgressBar mProgressBar;
	public static final String SKIN_TAB_TITLE = "skin_tab_title";
	private TextView mBtnMore;
	private TextView shareButton;
	/**
	 * Card data for the page on screen: reset and refilled on each page finish, given its summary
	 * when the share panel opens, and serialized when the user sends.
	 */
	private MessageCardInfo mShareCardInfo = new MessageCardInfo();
	private RelativeLayout firstFrameRoot;
	private RelativeLayout secondFramRoot;
	private TextView mShareInfoTitle;
	private TextView mContent;
	private EditText mEditText;
	private TextView mBtnCancel;
	private TextView mBtnSend;

	private PluginViewCallback mPluginViewCallback;
	/**
	 * Callbacks waiting for plugin results. Activity results are keyed by the request code as a
	 * decimal string, and broadcast results by the action name; both kinds share this one map.
	 */
	private Map<String, PluginViewCallback> resultCallbackMap = new HashMap<String, PluginViewCallback>();
	/**
	 * Broadcast actions that PluginViewReceiver registers for and matches against; the instance
	 * initializer fills it before onCreate builds the IntentFilter.
	 */
	private List<String> supportPluginViewList = new ArrayList<String>();

	private RelativeLayout sslErrorHint;
	private TextView trust;
	private TextView notTrust;

	{
		supportPluginViewList.add("kk.send_multi_pics");
	}

	private static final String WEB_CONTENT = "content";
    /**
     * Read from the intent in onCreate; when true the title bar shows the page's own title after
     * each load, otherwise the app name.
     */
    boolean changeTitle = false ;
	/**
	 * State for isDoubleClick on the title bar: tap count and timestamps in milliseconds, reset by
	 * clear().
	 */
	private int count = 0 ;
	private long firstClick = 0 ;
	private long lastClick = 0;
	private Runnable runnable= null;

	@Override
	protected void onResume(){
		super.onResume();
		Log.info(TAG,"AppActivity.onResume(), TaskID:" + getTaskId());
		//向其它组件发侍活动广播
		ActivityManager.sendActivityEventBC(AppActivity.this,ActivityManager.ActivityEvent.RESUME);
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		ActivityManager.sendActivityEventBC(AppActivity.this,ActivityManager.ActivityEvent.PAUSE);
	}
	
	@Override
	protected void onNewIntent(Intent intent){
		Log.debug(TAG,"AppActivity.onNewIntent()");
		// Reuses the running activity for a new launch intent; loadApp applies the same isCurrApp
		// and appID checks as it does from onCreate.
		loadApp(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Log.debug(TAG,"AppActivity.onCreate()");

		EWeixinBroadcastSender.getInstance().init(this);
		changeTitle = getIntent().getBooleanExtra("changeTitle",false);
		// Lifts all StrictMode thread-policy checks for this thread, so disk or network work done
		// on the main thread is not reported or penalized.
		StrictMode.ThreadPolicy policy=new StrictMode.ThreadPolicy.Builder().permitAll().build();
	    StrictMode.setThreadPolicy(policy); 

		// The layout resizes when the soft keyboard opens, and the keyboard stays hidden when the
		// activity first shows.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.was);
		// The handler and the popup code use mContext, so it is set here before any message can be
		// handled.
		mContext = this;

		firstFrameRoot = (RelativeLayout) findViewById(R.id.first);

		containerView = (LinearLayout) findViewById(R.id.ll_webview_container);
		WasEngine.getInstance().setActivityContext(this);

		navigator = (LinearLayout) findViewById(R.id.main_title_bar);
		navigator.setOnClickListener(this);
		backButton = (TextView) findViewById(R.id.back);
		backButton.setBackground(getResources().getDrawable(R.drawable.app_close_icon));
		backButton.setOnClickListener(this);

		mBtnMore = (TextView) findViewById(R.id.plus_icon);
		mBtnMore.setOnClickListener(this);
		mBtnMore.setBackground(getResources().getDrawable(R.drawable.main_more_selector));
		// The menu button starts hidden; page finish or config shows it only when the current link
		// passes isHttpUrl.
		mBtnMore.setVisibility(View.GONE);

		pageLoadingTV = (TextView) findViewById(R.id.title);
		mProgressBar = (ProgressBar)findViewById(R.id.my_progress);
		mProgressBar.setVisibility(View.INVISIBLE);
		shareButton = (TextView) findViewById(R.id.icon);
		shareButton.setBackground(getResources().getDrawable(R.drawable.share));
		shareButton.setVisibility(View.GONE);
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (webview.getUrl() == null || webview.getUrl().equals("")) {
					CustemToast.showToast(AppActivity.this, getResources().getString(R.string.str_was_share_url_null));
					return;
				}

			}
		});

		secondFramRoot = (RelativeLayout) findViewById(R.id.second);
		// secondFramRoot is the share panel. Giving it a click listener makes taps on its
		// background go to onClick instead of the views under it.
		secondFramRoot.setOnClickListener(this);
		mShareInfoTitle = (TextView) findViewById(R.id.tv_title);
		mContent = (TextView) findViewById(R.id.tv_content);
		mEditText = (EditText) findViewById(R.id.et_viewpoint);
		mBtnCancel = (TextView) findViewById(R.id.btn_no);
		mBtnCancel.setOnClickListener(this);
		mBtnSend = (TextView) findViewById(R.id.btn_send);
		mBtnSend.setOnClickListener(this);

		// SSL error overlay. Between onReceivedSslError and the user's choice, the trust button's
		// tag holds the pending SslErrorCallBack.
		sslErrorHint = (RelativeLayout) findViewById(R.id.sslErrorHint);
		trust = (TextView) findViewById(R.id.trust);
		notTrust = (TextView) findViewById(R.id.not_trust);
		trust.setOnClickListener(this);
		notTrust.setOnClickListener(this);
     LinearLayout xxx = (LinearLayout) findViewById(R.id.xxx);
		// Relies on this view's background being a GradientDrawable, since the cast throws
		// otherwise; its fill is forced to white.
		GradientDrawable backgroundSkin = (GradientDrawable) xxx.getBackground();
		backgroundSkin.setColor(Color.WHITE);


        // Every UI change goes through this handler, built on the main thread, so engine callbacks
        // and the timer thread can post codes: 0 skin, 1 load start, 2 load finish, 3 load
        // failure, 4 page config, 5 progress tick, 7 share sent, 8 open share panel.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    // Message 0 applies the skinned title-bar image from the path AidlManager
                    // returns; when no readable file exists the current background stays.
                    Drawable drawable = getDrawableResByPath(mContext, AidlManager.getInstance().getSkinResPath(SKIN_TAB_TITLE));
					if (drawable != null) {
						navigator.setBackground(drawable);
					}
                } else if (msg.what == 1) {
					mProgressBar.setVisibility(View.VISIBLE);
                    pageLoadingTV.setText(appName);
                } else if (msg.what == 2) {
					mProgressBar.setVisibility(View.GONE);
					// Stops the progress timer and blanks the previous page's card fields before
					// they are refilled below.
					clearTimer();
					clearMessageCarInfo();

                    WebView webview = (WebView) msg.obj;
                    // Runs script in the page that builds a description and passes it to the JS
                    // bridge under the key content. The description is the document title and a
                    // newline, then the meta description or, without one, the first 100 characters
                    // of body text with whitespace collapsed. Message 8 reads this result from
                    // JS2JavaProxy.map only when the share panel opens.
                    webview.loadUrl("javascript:window.__js2java_proxy.saveWebViewArgs('content',(function () {var descr = document.title + '\\n',tmp = document.querySelector('meta[name=\"description\"]');if (tmp) {descr += tmp.content;} else {descr += document.body.innerText.replace(/\\s+/g, ' ').substring(0,100);}return descr;})());");
					mShareCardInfo.linkUrl = webview.getUrl();
                    mShareCardInfo.title = webview.getTitle();
					// The menu (share, open in browser) appears only for pages whose URL contains
					// an http, https, ftp or www address as matched by getShareUrl.
					if (isHttpUrl(mShareCardInfo.linkUrl)) {
						mBtnMore.setVisibility(View.VISIBLE);
					}
					if (changeTitle){
						pageLoadingTV.setText(webview.getTitle());
						Log.debug(TAG,"loadFinish AppActivity.pageLoadingTV.setText="+ webview.getTitle());
					}else {
						pageLoadingTV.setText(appName);
						Log.debug(TAG,"loadFinish AppActivity.pageLoadingTV.setText="+ appName);
					}
                }else if (msg.what == 3) {
                    String errMsg = (String) msg.obj;
                    // Message 3 shows the failure text followed by the engine's error message in
                    // parentheses.
                    pageLoadingTV.setText(getResources().getString(R.string.str_was_load_content_fail) + "(" + errMsg + ")");
					mProgressBar.setVisibility(View.GONE);
					clearTimer();
                }else if (msg.what == 4) {
                	//应用页面配置：标题栏、标题、菜单按钮
                	@SuppressWarnings("unchecked")
					Map<String, Object> args = (Map<String, Object>) msg.obj;
                	// Each key is optional and applied only when present. Values are cast
                	// directly, so isTitleBarVisible and isMenuButtonVisible must be Booleans and
                	// title a String.
                	if (args.containsKey("isTitleBarVisible")) {
						boolean isTitleBarVisible = (Boolean) args.get("isTitleBarVisible");
						navigator.setVisibility( isTitleBarVisible ? LinearLayout.VISIBLE : LinearLayout.GONE);
					}

                	if (args.containsKey("title")) {
                		String title = (String) args.get("title");
						pageLoadingTV.setText(title);
                	}
                	if (args.containsKey("isMenuButtonVisible")) {
                    	boolean bFlag = (Boolean) args.get("isMenuButtonVisible");
						// Config cannot change menu visibility when the current link is not a
						// matching URL, so the menu stays hidden for such pages.
						if (isHttpUrl(mShareCardInfo.linkUrl)) {
							if (bFlag) {
								mBtnMore.setVisibility(View.VISIBLE);
							}else {
								mBtnMore.setVisibility(View.GONE);
							}
						}
                	}
                } else if (msg.what == 5){
                	// Progress comes from the shared mCount field, which the timer thread raises
                	// once a second; the handler reads that field, not arg1. Counts 1 to 4 give 10
                	// to 40, 5 gives 40, 6 gives 50 and 7 gives 60, so the bar stops at 60 until
                	// load finish hides it. Counts above 7 stop the timer.
                	if (mCount <= 4) {
						mProgressBar.setProgress(mCount * 10);
					} else if (mCount <= 7) {
						mProgressBar.setProgress((mCount - 1) * 10);
					}else {
						clearTimer();
					}
				}else if (msg.what == 7) {
					// Message 7 closes the waiting dialog and shows the share-success toast.
					WaittingDialog.endWaittingDialog();
					CustemToast.showToast(AppActivity.this, AppActivity.this.getResources().getString(R.string.m04_work_share_succ));
					return ;

				} else if (msg.what == 8) {
					// Message 8 reads the description the page script saved; setShareCardInfoUI
					// uses the link instead when that description is missing.
					mShareCardInfo.summary =   (String) JS2JavaProxy.map.get("content");
					setShareCardInfoUI();

					secondFramRoot.setVisibility(View.VISIBLE);
				}
            }
        };

        // Applies the skin once at start; later message 0 posts come from onLoadfinish.
        Message msg = handler.obtainMessage();
        msg.what = 0;
        handler.sendMessage(msg);

        IntentFilter filter = new IntentFilter();
        for(String action : supportPluginViewList){
        	filter.addAction(action);
        }
        receiver = new PluginViewReceiver();
        // Only senders that hold the KK_BC_SECURE permission can deliver these plugin broadcasts.
        registerReceiver(receiver, filter, com.lorretec.easymi.Constants.KK_BC_SECURE, null);
        // Loading starts only after the handler and receiver exist, because engine callbacks such
        // as onPageLoadStarted post to the handler.
        loadApp(getIntent());
	}
	
	/**
	 * Starts the app named by appID through WasEngine unless isCurrApp is set, in which case the
	 * loaded app is kept. startType defaults to 1, and args is null when no startArgs map is
	 * attached; with no appID nothing loads.
	 */
	private void loadApp(Intent intent){
		String appID = intent.getStringExtra("appID");
		boolean isCurrApp = intent.getBooleanExtra("isCurrApp", false);
		if(isCurrApp == false){
			int startType = intent.getIntExtra("startType", 1);
			ParcelableMap map = intent.getParcelableExtra("startArgs");
			Map<String,Object> args = map==null? null:map.getArgs();
	        if (appID != null){
	        	WasEngine.getInstance().loadApp(appID,startType, args, this);
	        }
		}
	}
	
	@Override
	protected void onDestroy() {
		Log.debug(TAG,"AppActivity.onDestroy()");
		if(receiver!=null){
			unregisterReceiver(receiver);
		}
		// Releases the engine and AIDL first. After super.onDestroy the whole process is killed,
		// so no in-memory state of this process outlives the activity.
		WasEngine.getInstance().destroy();
		AidlManager.getInstance().destroy();		
		super.onDestroy();
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);

	}
	
    public void onRunningButtonClick(View view){
		Log.info(TAG,"current running isclick");
        Intent curIntent = new Intent();
        curIntent.putExtra("CurrentAPPId", WasEngine.getInstance().getAppID());
        startActivity(curIntent);
    }    

    public void onHomeButtonClick(View view){
    	WasEngine.getInstance().pauseApp();
    }
    
	public void onExitButtonClick(View view) {//完全退出程序
		boolean bex = WasEngine.getInstance().exitApp();
		if(bex==false){//无法exit,则关闭此activity	
			onClose();
		}
	}

	@Override
	public void putWebview(WebView webview) {
		// Only one WebView is shown at a time, so any earlier child is removed first.
		if(containerView.getChildCount() > 0){
			Log.debug(TAG,"containerView.getChildCount()="+containerView.getChildCount()+",remove all children!!!");
			containerView.removeAllViews();
		}
		if(webview!=null){
			// A view can have only one parent; clearing the old parent's children detaches the
			// WebView before it is added here.
			ViewGroup viewGroup = (ViewGroup) webview.getParent();
			if(viewGroup!=null && viewGroup.getChildCount()>0){
				viewGroup.removeAllViews();
			}			
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);  
			containerView.addView(webview,lp);
			webview.requestFocus(); 
			
			// 取跳转应用名称
			AppRuntimeInfo app = WasEngine.getInstance().getAppRuntimeInfo();
			// The title bar is shown only when the app's fullScreen setting is 0.
			navigator.setVisibility(app.getFullScreen()==0 ? LinearLayout.VISIBLE : LinearLayout.GONE);
			appName = app.getName();
			// 没有名称或名称为default时显示空字串
			if (appName == null || appName.equalsIgnoreCase("default")) {
				appName = "";
			}
			String iconpath = app.getIconpath();
			Log.debug(TAG,"appName:" + appName+",iconpath:"+iconpath);
		    BitmapFactory.Options options=new BitmapFactory.Options();
		    options.inSampleSize=1;
	        pageLoadingTV.setText(appName);
	        // Stored only once attached, so back navigation, double-tap scrolling and the load
	        // handlers act on the view now on screen.
	        this.webview= webview;
		}
	}	
	

	@Override
	public void removeWebview(WebView webview) {
		containerView.removeAllViews();
		this.webview = null;
	}

	@Override
	public void showError(String message) {
	  CustemToast.showToast(this, message);
	}

	@Override
	public void onHome() { // 应用跳转至首页
		// Moves the whole task to the background instead of finishing, so the loaded app stays in
		// memory.
		moveTaskToBack(true);
	}

	@Override
	public void onClose() { // 关闭当前应用
		finish();
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed. While the SSL overlay is up it does nothing; otherwise it steps
		// back in WebView history, or asks the engine to exit the app when no history is left.
		// Other keys get the default handling.
		boolean result = true;
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if (!sslerrorFlag) {//如果没有收到https证书错误的消息才处理
				if (webview != null && webview.canGoBackOrForward(-1)){
					webview.goBackOrForward(-1);
				}else {
					WasEngine.getInstance().exitApp();

				}
			}
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}	
	

	void test() {
		ContactorsPlugin p = new ContactorsPlugin();
		p.init();
		Map<String, String> map = new HashMap<String, String>();
		map.put("ids", "19");
		p.doMethod("1129", "getContactorDetail", map, "3000", null);
	}

	@Override
	public void onLoading() {
		Log.info(TAG,"AppActivity.onLoading()");
	}

	@Override
	public void onLoadfinish() {
		Log.info(TAG,"AppActivity.onLoadfinish()");
		// Reposts message 0 so the skinned title bar is applied again after the app finishes
		// loading.
		Message msg = Message.obtain();
		msg.what = 0;
		handler.sendMessage(msg);
	}


	@Override
	public void onClick(View v) {
		if (v.equals(backButton)) {
			// Cancels the progress timer before exiting so it stops posting ticks.
			if (timer!=null) {
        		timer.cancel();
        	}
			WasEngine.getInstance().exitApp();
		}else if (v.equals(navigator)) {
			// Two taps on the title bar within 500 ms scroll the page to the top; clear() then
			// restarts counting, so a third tap begins a new pair.
			if (isDoubleClick()) {
				webview.scrollTo(0, 0);
				clear();
			}
		}else if (v.equals(mBtnMore)) {
			// The popup is three fifths of the screen width wide.
			final RightTopPopwindow popwindow = new RightTopPopwindow(mContext,
					AndroidUtil.getScreenWidth(mContext) * 3 / 5);
			popwindow.setIsShowIcon(true);

			popwindow.addView(R.drawable.share2workmate,getResources().getString(R.string.m04_work_loadurl_share)).setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		        	Log.debug(TAG,"分享");
		        	popwindow.disMissPopWindow();
					// Starts a fresh recipient list for each share. The chooser callback fills it
					// and removes itself, so it runs once per choice; a null or empty choice
					// leaves the panel closed.
					mShareCardMemberList = new ArrayList<ShareCardMember>();
					ChooseUtil.getInstance().init(mContext);
					ChooseUtil.getInstance().toChooseForward(AppActivity.this);
					ChooseUtil.getInstance().addCallback(new ChooseUtil.ChooseCallback() {
						@Override
						public void onChooseResult(List<ChatGroupMember> memberList) {
							ChooseUtil.getInstance().removeCallBack(this);
							if (memberList == null || memberList.size() == 0) {
								return;
							}
							for(ChatGroupMember chatGroupMember : memberList) {
								mShareCardMemberList.add(new ShareCardMember(chatGroupMember));
							}
							//选好联系人后进入留言界面
							final Message msg = handler.obtainMessage();
							msg.what = 8;//显示分享信息
							msg.obj = true;
							handler.sendMessage(msg);
						}
					});
		        }
		    });

			popwindow.addView(R.drawable.ie, getResources().getString(R.string.m04_work_loadurl_openie)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the recorded link with ACTION_VIEW so an installed browser can show
					// it.
					Uri content_url =   Uri.parse(mShareCardInfo.linkUrl);
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					intent.setData(content_url);
					startActivity(intent);
					popwindow.disMissPopWindow();
				}
			});
			popwindow.showPopWindow(mBtnMore, AndroidUtil.getScreenWidth(mContext) - AndroidUtil.dip2px(mContext,250), 0);
		}else if (v.equals(mBtnCancel)) {
			Log.debug(TAG, "v.equals(mBtnCancel)");
			// Cancel discards the recipients and returns to the page layout with the edit box
			// emptied.
			if (mShareCardMemberList != null) {
				mShareCardMemberList.clear();
				mShareCardMemberList = null;
			}
			changeToFirstLayoutInit();
		}else if (v.equals(mBtnSend)) {
			Log.debug(TAG, "v.equals(mBtnSend)");
			// The send always includes the page card as a UrlCard message. The typed text is added
			// as a PicText message only when it is not blank after trimming.
			List<ShareCardSessionMessage> shareMsgList = new ArrayList<>();
			String stringCardJson = ChatModule.getInstance().generateCardMsgJson(mShareCardInfo);
			ShareCardSessionMessage shareMsg = new ShareCardSessionMessage(0, EContentType.UrlCard, stringCardJson);//card
			shareMsgList.add(shareMsg);
			String textMessage = mEditText.getText().toString();
			Log.debug(TAG, "textMessage = " + textMessage);
			if (!"".equals(textMessage.trim())) {
				String stringTextJson = ChatModule.getInstance().generateTextMsgJson(textMessage);
				shareMsgList.add(new ShareCardSessionMessage(0, EContentType.PicText, stringTextJson));//text
			}
			// Hands recipients and messages to AidlManager, then posts message 7 for the success
			// toast and releases the recipient list.
			AidlManager.getInstance().sendMsgForward(mShareCardMemberList, shareMsgList);
			final Message msg = handler.obtainMessage();
			msg.what = 7;
			msg.obj = true;
			handler.sendMessage(msg);

			if (shareMsgList != null) {
				shareMsgList.clear();
			}
			if (mShareCardMemberList != null) {
				mShareCardMemberList.clear();
				mShareCardMemberList = null;
			}
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the soft keyboard through the focused view's window token before switching
			// back to the page layout.
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			changeToFirstLayoutInit();
		}else if (v.equals(secondFramRoot)) {
			Log.debug(TAG, "v.equals(secondFramRoot)");
		} else if (v.equals(notTrust)) {
			// Refusing the certificate clears the flag and exits the app.
			sslerrorFlag = false;
			WasEngine.getInstance().exitApp();
		}else if (v.equals(trust)) {
			((SslErrorCallBack)trust.getTag()).onDoTrustAction(true);
			trust.setTag(null);
			sslErrorHint.setVisibility(View.GONE);
			sslerrorFlag = false;
		}
	}

	/**
	 * Counts taps and returns true on a second tap within 500 ms of the first. A tap more than 500
	 * ms after firstClick resets the count, so that tap becomes the new first. Example: taps at
	 * 1000 and 1300 ms give count 2 and a 300 ms gap, so true; taps at 1000 and 1700 ms reset the
	 * count, making 1700 the first tap and returning false.
	 */
	private boolean isDoubleClick() {
        if(firstClick != 0 && System.currentTimeMillis() - firstClick > 500) {
        	count = 0;
        }
        count++;

        if(count == 1) {
        	firstClick = System.currentTimeMillis();
        } else if(count == 2) {
        	lastClick = System.currentTimeMillis();
            if(lastClick - firstClick < 500) {
            	return true;
            }
        }
        return false;
	}

    /**
     * Resets the double-click state so the next tap counts as a first tap.
     */
    private void clear() {
    	count=0;
    	firstClick=0;
    	lastClick=0;
    }    
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// startPluginView stores request codes as strings, so the code is converted the same way
		// to find the callback.
		PluginViewCallback pvc = resultCallbackMap.get(""+requestCode);
		if(pvc!=null){
			pvc.onActivityResult(requestCode, resultCode, data);
		}
	}
	/**
	 * Delivers plugin results that arrive as broadcasts. The matching callback gets request and
	 * result codes 0 with the broadcast intent, then is removed, so it runs at most once per wait.
	 */
	class PluginViewReceiver extends BroadcastReceiver{
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String receivedAction = intent.getAction();
			for(String action : supportPluginViewList){
				if(receivedAction.equals(action)){
					PluginViewCallback pvc = resultCallbackMap.get(action);
					if(pvc != null){
						pvc.onActivityResult(0, 0, intent);
						resultCallbackMap.remove(action);
					}
				}
			}
		}
	}
	PluginViewReceiver receiver;
	@Override
	public void startPluginView(int requestCode, Class<? extends Activity> actClass, PluginViewCallback callback) {
		// Registers the callback before launching so onActivityResult can find it by the same
		// request code; a later call with the same code replaces the earlier callback.
		resultCallbackMap.put(""+requestCode, callback);
	    Intent intent = new Intent(this, actClass);
	    startActivityForResult(intent, requestCode);
	}
	@Override
	public void startPluginView(int requestCode, Intent i, PluginViewCallback callback) {
		resultCallbackMap.put(""+requestCode, callback);
		startActivityForResult(i, requestCode);
	}
	
	@Override
	public void startPluginViewWaitingForBroadCast(String action,Intent intent, PluginViewCallback callback) {
		// Keyed by the broadcast action, not a request code. The activity starts without waiting
		// for a result, and PluginViewReceiver answers when that action arrives.
		resultCallbackMap.put(action, callback);
		startActivity(intent);
	}

	@Override
	public void setScreenOrientation(int oritation) {
		// 1 selects portrait and 2 landscape; any other value leaves the orientation unchanged.
		if( oritation == 1){
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else if( oritation == 2){
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	@Override
	public void config(Map<String, Object> args) {
		// Passes the map to message 4 so it is applied on the handler's thread.
		Message msg = Message.obtain();
        msg.what=4;
        msg.obj = args;
        handler.sendMessage(msg);
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		//向其它组件发侍活动广播
		ActivityManager.sendActivityEventBC(AppActivity.this,ActivityManager.ActivityEvent.TOUCH);
	}

	private Context mContext = null;
	/**
	 * Progress tick count. The timer thread writes it and the handler reads it for message 5;
	 * clearTimer and each page start reset it to 0.
	 */
	private int mCount;

	@Override
	public void onPageLoadStarted(final WebView webview, String url) {
	   Log.error(TAG,"onPageLoadStarted("+url + ","+appName+")");

	   // 加载状态通知 
	   Message msg = Message.obtain();
	   msg.what = 1;
	   handler.sendMessage(msg);
	   // Each page start resets the tick count and replaces any running timer, so only one timer
	   // ticks at a time.
	   mCount = 0;
	   TimerTask task = new TimerTask() {
		   @Override
		   public void run() {
			   Message message = new Message();
			   message.what = 5;

			   // After the seventh tick the timer cancels itself; that last message still posts,
			   // with mCount left at 7.
			   if (mCount >= 7) {
				   if (timer != null) {
					   timer.cancel();
				   }
			   } else {
				   message.arg1 = ++mCount;
			   }


			   handler.sendMessage(message);
		   }
	   };
	   if (timer != null) {
		   timer.cancel();
	   }
	   // A daemon timer fires at once and then every 1000 ms.
	   timer = new Timer(true);
	   timer.schedule(task, 0, 1000);
	}
	private Timer timer;

	@Override
	public void onPageLoadFinished(WebView webview, String url) {
	   Log.error(TAG,"onPageLoadFinished("+url + ")");

	   // 加载状态通知
	   Message msg = Message.obtain();
	   msg.what = 2;
	   // The WebView travels in msg.obj so message 2 can read its URL and title and inject the
	   // description script.
	   msg.obj = webview;
	   handler.sendMessage(msg);
	}

	@Override
	public void onPageLoadFailed(WebView webview, String url,int errorCode, String errMsg) {
	   Log.error(TAG,"onPageLoadFailed("+url + ")");

	   // 加载状态通知 
	   Message msg = Message.obtain();
	   msg.what = 3;
	   msg.obj = errMsg;
	   handler.sendMessage(msg);
   }
	
	@Override
	public void confirm(String title, String msg, String confirmBtnText, String cancelBtnText,
			final PendingIntent confirmPI,final PendingIntent cancelPI) {
		// Each dialog button sends its PendingIntent when one was given; a cancelled PendingIntent
		// is logged and ignored.
		AlertDialogs dialogs = new AlertDialogs(this);
		dialogs.setMessage(msg);
		dialogs.setTitle(title);
		if(confirmBtnText!=null){
			dialogs.setSureBtnText(confirmBtnText);
		}
		dialogs.setOnSureListenner(new AlertDialogs.OnButtonListenner() {
			@Override
			public void onSureListener(String str) {
				if(confirmPI!=null){
					try {
						confirmPI.send();
					} catch (PendingIntent.CanceledException e) {
						Log.error(TAG,"",e);
					}
				}
			}
			@Override
			public void onCancleListener() {
				if(cancelPI!=null){
					try {
						cancelPI.send();
					} catch (PendingIntent.CanceledException e) {
						Log.error(TAG,"",e);
					}
				}
			}
		});
		dialogs.show(getWindow().getDecorView(), false, false);
	}

    /**
     * Returns from the share panel to the page layout and empties the comment box so the next
     * share starts blank.
     */
    void changeToFirstLayoutInit(){
        mEditText.setText("");
        secondFramRoot.setVisibility(View.GONE);
		firstFrameRoot.setVisibility(View.VISIBLE);
		firstFrameRoot.setClickable(true);
    }

    /**
     * Fills the share panel. An empty title becomes a placeholder string and a missing summary
     * becomes the link URL; both are stored back into the card, so the sent card matches what the
     * panel shows.
     */
    private void setShareCardInfoUI() {
        if ("".equals(mShareCardInfo.title)) {
            mShareCardInfo.title = getResources().getString(R.string.m04_work_share_null);
            mShareInfoTitle.setText( mShareCardInfo.title );
        } else {
            mShareInfoTitle.setText(mShareCardInfo.title);
        }

        if (mShareCardInfo.summary== null || "".equals(mShareCardInfo.summary)) {
            mShareCardInfo.summary = mShareCardInfo.linkUrl;
            mContent.setText(mShareCardInfo.linkUrl);
        } else {
        	mContent.setText(mShareCardInfo.summary);
        }
    }

	/**
	 * Returns the first substring that looks like an http, https or ftp URL, or a host starting
	 * with www, matched case-insensitively. Returns an empty string when nothing matches.
	 */
	public String getShareUrl(String sharedText) {
		Pattern url_pattern = Pattern
				.compile(
						"((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z0-9]{1,3})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|((w|W){3}.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,3})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)",
						Pattern.CASE_INSENSITIVE);
		Matcher garl_url = url_pattern.matcher(sharedText);
		String strResult = "";
		if (garl_url.find()) {
			MatchResult result = garl_url.toMatchResult();
			strResult = result.group(0);
		}
		return strResult;
	}

	/**
	 * True when the string is non-null and contains a getShareUrl match, so ftp and www addresses
	 * count as well as http ones.
	 */
	private boolean  isHttpUrl(String url) {
		return !(url == null || "".equals(getShareUrl(url)));
	}


	/**
	 * Returns null for an empty path, a missing file or any exception. A null path ends up here
	 * too, because new File(null) throws; callers then keep their current background.
	 */
	private Drawable getDrawableResByPath(Context mcontext, String path) {
		Log.info(TAG,"getDrawableResByPath: path= " + path);
		try {
			if ("".equals(path)){
				return null;
			}
			File f = new File(path);
			if (f.exists()) {
				Bitmap mBitmap = BitmapFactory.decodeFile(path);
				return new BitmapDrawable(mcontext.getResources(), mBitmap);
			}
		} catch (Exception e) {
			Log.error(TAG,e.toString());
		}
		return null;
	}

	Handler handler;

	/**
	 * Resets the tick count and stops the progress timer; a page finish or failure calls it.
	 */
	private void clearTimer(){
		mCount = 0;
		if (timer!=null) {
			timer.cancel();
		}
	}

	/**
	 * Blanks every card field before a new page's values are recorded, so nothing from the
	 * previous page is shared.
	 */
	private void clearMessageCarInfo() {
		if (mShareCardInfo != null) {
			mShareCardInfo.title = "";
			mShareCardInfo.linkUrl = "";
			mShareCardInfo.summary = "";
			mShareCardInfo.picUrl = "";
		}
	}

	/**
	 * Recipients chosen in the share flow; non-null only between a choice and the send or cancel.
	 */
	private List<ShareCardMember> mShareCardMemberList = null;
	/**
	 * True while the SSL error overlay waits for a choice; the back key is ignored during that
	 * time.
	 */
	private boolean sslerrorFlag = false;
	@Override
	public void onReceivedSslError(SslErrorCallBack callBack) {
		//保存证书错误回调对象
		trust.setTag(callBack);
		//显示证书错误对话框。
		sslErrorHint.setVisibility(View.VISIBLE);
		// Blocks back navigation until trust or not-trust is tapped.
		sslerrorFlag = true;
	}
}
