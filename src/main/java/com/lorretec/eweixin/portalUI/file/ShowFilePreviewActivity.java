/*
 * Previews one file handed over in the launching Intent as a serialized KKFile, either online in a
 * WebView or through a notice screen, and offers download, open, forward, edit, share, history and
 * print actions on it. childOnCreate reads the file and session, registers a local broadcast
 * receiver for recalls, then initView binds views and configures the WebView before initData picks
 * between an offline notice and an online preview from the network state and the configured
 * operation flag. Worker threads and transfer callbacks hand their results to innerHandler as
 * CMD_* messages, and most cases end in showDownloadInfo2. showDownloadInfo2 reconciles the
 * download record, local paths and chat message resources into the text of the download button.
 * onClick and setMoreIcon compare that text with the "open" string, so the label doubles as shared
 * state.
 */
package com.lorretec.eweixin.portalUI.file;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selnotix.kkplus.R;
import com.lorretec.common.cookie.CookieUtil;
import com.lorretec.common.http.HttpUtil;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.FileUtil;
import com.lorretec.common.log.Log;
import com.lorretec.common.share.ShareManager;
import com.lorretec.common.share.ShareManager.ConfirmShareListener;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.common.util.UiUtil;
import com.lorretec.easymi.EasyMIApplication;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface.ConnState;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.eweixin.commonUI.CommonWebViewActivity;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.ForwardResultCallBack;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.file.DownloadRecord;
import com.lorretec.eweixin.portal.file.DownloadRecord.DOWNLOAD_RECORD_STATE;
import com.lorretec.eweixin.portal.file.DownloadRecord.DOWNLOAD_RECORD_TYPE;
import com.lorretec.eweixin.portal.file.DownloadRecordManager;
import com.lorretec.eweixin.portal.file.IMFileHistory;
import com.lorretec.eweixin.portal.file.IMFileManager;
import com.lorretec.eweixin.portal.file.KKFile;
import com.lorretec.eweixin.portal.file.KKFile.FROM_TYPE;
import com.lorretec.eweixin.portal.file.KKFile.MIME_TYPE;
import com.lorretec.eweixin.portal.file.KKFile.PREVIEW_ACTION_TYPE;
import com.lorretec.eweixin.portal.file.KKFileManager;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.chat.util.UtilTool;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.RoundActionSheet;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.utils.AlertDialogs;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;
import com.tencent.smtt.sdk.TbsVideo;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

/**
 * Activity behind the file preview screen. It is also the single click listener for the bottom
 * bar, its buttons, the refresh button and the title's more icon. The Intent must carry a KKFile
 * under EXTRA_FILE_OBJ, and EXTRA_LOCAL_SESSIONID may carry the chat session. For
 * DIR_FILE_PREVIEW, longs "startBytes" and "endBytes" are also read, each defaulting to 0.
 */
public class ShowFilePreviewActivity extends TitleManageActivity implements OnClickListener {
	public static final String TAG = "ShowFilePreviewActivity";
	/**
	 * Key of the required serializable KKFile; without it childOnCreate finishes at once. The same
	 * key forwards the file to the edit screen.
	 */
	public static final String EXTRA_FILE_OBJ = "kkFileObj";
	public static final String EXTRA_FILE = "kkFile";
	public static final String EXTRA_LOCAL_SESSIONID = "localSessionId";

	private WebView webview;
	private LinearLayout llNoOnlineContent;
	private RelativeLayout webViewContainer;
	private View place_holder;
	private LinearLayout llTitleBar, llBottomControl, llDownloading,llDownEdit;
	private TextView tvFileDown, tvFileDownLoading, tvFileSuspend, tvFileCancel, tvFileForward, tvFileEdit, tvMoreIcon,
			btnFileRefersh, tvUnSupportHint;
	private ImageView iv_icon;
	private TextView tvFileName;
	private KKFile kkFile;
	private Context mContext;
	/**
	 * Replaced by the Intent extra in childOnCreate, which may be null; showDownloadInfo2 only
	 * searches chat message resources when it is non-null.
	 */
	private String localSessionId = "";
	/**
	 * Stays 0 unless a local chat session is found for a person, discuss or group file; it goes
	 * into imprintValue, the download options and the print URL.
	 */
	private int serverSessionId = 0;// 在线预览用到
	private boolean isClick = false;
	private boolean isFirstLoad = false;
	/**
	 * Download label with the formatted size, rebuilt whenever kkFile.size changes; it is restored
	 * as the button text whenever no usable local copy is found.
	 */
	private String kkSizeStr;
	/**
	 * Menu texts for the more icon, built by setMoreIcon; while null, taps on the icon are
	 * ignored, and the last entry is always the cancel item.
	 */
	private String[] menuStr = null;

	private LocalBroadcastManager mLocalBroadcastManager;

	/**
	 * Record type written into every DownloadRecord that downloadFile creates.
	 */
	private DOWNLOAD_RECORD_TYPE targetRecordType = DownloadRecord.DOWNLOAD_RECORD_TYPE.KK_TASK;
	/**
	 * Configured operation flag: "0" and "1" allow online preview, "1" also hides download and
	 * swallows long presses, "2" hides preview and download, "3" hides preview and shows the
	 * forbidden-online hint; other values start no preview.
	 */
	private String onlineOnlyFlag;
	private boolean isConfigWpsCloud = false;
	/**
	 * Query-string suffix for chat files, empty otherwise; it is appended to the convert request
	 * and passed when building the IM cloud URL.
	 */
	private String imprintValue = "";

	/**
	 * Volatile because transfer callbacks write it off the main thread while showDownloadInfo2
	 * reads it; in the PAUSE state a nonzero value switches the button to "continue download".
	 */
	private volatile int downloadProgress;

	/**
	 * what codes for innerHandler; each is posted by a worker thread or callback and handled on
	 * the handler's thread.
	 */
	private static final int CMD_DOWNLOAD_FINISH = 1;
	private static final int CMD_DOWNLOAD_FAILED = 2;
	private static final int CMD_PROGRESS = 3;
	private static final int CMD_DOWNLOAD_PAUSED = 4;
	private static final int CMD_FILE_RECALL = 5;
	private static final int CMD_FILE_WPS_ONLINE_URL = 6;
	private static final int CMD_FILE_KK_ONLINE_URL = 7;
	private static final int CMD_FILE_KK_ONLINE_URL_FAIL = 8;
	private static final int CMD_FILE_EXPIRED = 9;
	private static final int CMD_FORWARD_LEVEL_TIP = 10;

	/**
	 * Created during field initialisation without a Looper argument, so it binds to the thread
	 * building the activity, the main thread, and every case may touch views.
	 */
	private Handler innerHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch(msg.what){
			case CMD_DOWNLOAD_PAUSED:
				showDownloadInfo2();
				break;
			case CMD_DOWNLOAD_FINISH:

				showDownloadInfo2();
				break;
			case CMD_DOWNLOAD_FAILED:
				// Error code -210 shows the same expiry toast as CMD_FILE_EXPIRED before the
				// status refresh.
				if (msg.arg1 == -210) {
					Toast.makeText(context, getResources().getString(R.string.m02_kk_file_prompt_expired),
							Toast.LENGTH_SHORT).show();
				}
				showDownloadInfo2();
				break;
			case CMD_PROGRESS:
				showDownloadInfo2();
				break;
			case CMD_FILE_RECALL:
				showFileHasRecall();
				break;
			case CMD_FILE_WPS_ONLINE_URL:
				 // msg.obj is the IMFileHistory fetched by onlinePreview and is null when that
				 // request failed; the web view is shown first and the failure branches below hide
				 // it again.
				 WaittingDialog.endWaittingDialog();
				IMFileHistory imFileHistory = (IMFileHistory) msg.obj;
				llNoOnlineContent.setVisibility(View.GONE);
				webview.setVisibility(View.VISIBLE);
				webViewContainer.setVisibility(View.VISIBLE);
				place_holder.setVisibility(View.GONE);
				if (imFileHistory == null) {
					// 请求服务器url失败
                     tvUnSupportHint.setText(getResources().getString(R.string.m01_str_common_server_fail));
					llNoOnlineContent.setVisibility(View.VISIBLE);
					btnFileRefersh.setVisibility(View.VISIBLE);
					webview.setVisibility(View.GONE);
					return;
				}
				// retCode 106 turns the screen into the invalid-forward notice: preview, refresh,
				// bottom bar and more icon are hidden, the name label shows the tip, and
				// showDownloadInfo2 is skipped.
				if (imFileHistory.retCode == 106) {
					llNoOnlineContent.setVisibility(View.VISIBLE);
					btnFileRefersh.setVisibility(View.GONE);
					webview.setVisibility(View.GONE);
					llBottomControl.setVisibility(View.GONE);
					tvMoreIcon.setVisibility(View.GONE);
					tvFileName.setText(context.getString(R.string.m02_forward_file_invalid_tip));
					return;
				}
				// For FILE_ID_PREVIEW the server history replaces url, version, size and name, so
				// the record key and the version comparison in showDownloadInfo2 refer to the
				// latest version.
				if (kkFile.previewActionType == PREVIEW_ACTION_TYPE.FILE_ID_PREVIEW) {
					Log.error(TAG, "最新 文件url ："+kkFile.url);
					kkFile.url = imFileHistory.getFileUri();
					kkFile.fileVersionId = imFileHistory.getFileVersionId();
					kkFile.fileActionType = "1";
					kkFile.size = imFileHistory.getFileSize();
					kkFile.name = imFileHistory.getFileName();
				}
				Log.error(TAG, "文件url ："+kkFile.url);
				// Rebuilt here because kkFile.size may just have been replaced; for example 2048
				// bytes becomes whatever formetFileSize prints, inside the download label.
				String fileSizeStr = FileUtil.formetFileSize(kkFile.size);
				kkSizeStr = String.format(getString(R.string.m07_show_file_preview_action_download), fileSizeStr);
				// The cloud branch needs both the configuration and a supported format; otherwise
				// the file goes to the convert server through kkOnlinePreview, or the unsupported
				// notice is shown.
				if (isConfigWpsCloud && com.lorretec.common.util.FileUtil.checkOnlineWPSPreViewSupport(kkFile)) {
					// IM文件
					if (kkFile.previewActionType == PREVIEW_ACTION_TYPE.FILE_ID_PREVIEW) {
						String cloudUrl = IMFileManager.getInstance().getIMFileCloudUrl(kkFile,imprintValue);
						Log.error(TAG, "IM 文件url ："+cloudUrl);
						webview.loadUrl(cloudUrl);
					} else {
						// 历史文件
						String ulrFileCloudUrl = IMFileManager.getInstance().getURLFileCloudUrl(kkFile);
						webview.loadUrl(ulrFileCloudUrl);
						Log.error(TAG, "历史文件 文件url ："+ulrFileCloudUrl);
						tvFileEdit.setVisibility(View.GONE);
						llNoOnlineContent.setVisibility(View.GONE);
					}
				} else {
					if (com.lorretec.common.util.FileUtil.checkOnlineSupport(kkFile)) {
						kkOnlinePreview();
					} else {
						unSupportFileFormat();
					}
				}
				showDownloadInfo2();
				break;
			// msg.obj is the Reader.jsp URL built after the convert request succeeded and its
			// cookies were stored, so the WebView request carries them.
			case CMD_FILE_KK_ONLINE_URL:
				WaittingDialog.endWaittingDialog();
			
				String urlSrt = (String)msg.obj;
				Log.debug(TAG, "load web >> " + urlSrt);
				webview.loadUrl(urlSrt);
				break;
			// Server failure screen with the refresh button visible; refreshing calls
			// onlinePreview, not kkOnlinePreview.
			case CMD_FILE_KK_ONLINE_URL_FAIL:
				
				WaittingDialog.endWaittingDialog();
				tvUnSupportHint.setText(getResources().getString(R.string.m01_str_common_server_fail));
				llNoOnlineContent.setVisibility(View.VISIBLE);
				btnFileRefersh.setVisibility(View.VISIBLE);
				webview.setVisibility(View.GONE);
				showDownloadInfo2();
				break;
			case CMD_FILE_EXPIRED:
				Toast.makeText(context, getResources().getString(R.string.m02_kk_file_prompt_expired),
						Toast.LENGTH_SHORT).show();
				break;
			// msg.obj is the result message from the forward callback, passed on as the user name
			// of the level-gap tip.
			case CMD_FORWARD_LEVEL_TIP:
				String userName = (String) msg.obj;
				ChatModule.getInstance().showLevelGapTip(ShowFilePreviewActivity.this,userName);
				break;
			}
		}
	};

	
	/**
	 * Listens for the local "kk.recallfile" broadcast and matches by file id alone; the path extra
	 * is only logged, and a missing id extra reads as 0.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action.equals("kk.recallfile")) {
				String filePath = intent.getStringExtra("kk.recallfile_path");
				int fileId = intent.getIntExtra("kk.recallfile_fileid", 0);
				Log.error(TAG, "撤回了  path:"+filePath+" kkFile.path:"+kkFile.path+"fileId:"+fileId+" kkFile.file_id:"+kkFile.file_id);
				if (kkFile != null && kkFile.file_id==fileId) {
					innerHandler.sendEmptyMessage(CMD_FILE_RECALL);
				}	
			}
		}
	};

	/**
	 * Order matters: kkFile must be read before anything else and a missing file finishes early,
	 * which is why onDestroy skips cleanup when kkFile is null. imprintValue is computed before
	 * initData, because online preview reads it.
	 */
	@Override
	protected void childOnCreate() {
		super.childOnCreate();
		setContentView(R.layout.activity_show_preview_file);
		mContext = this;
		kkFile = (KKFile) getIntent().getSerializableExtra(EXTRA_FILE_OBJ);
		if (kkFile == null) {
			Log.error(TAG, "文件不存在,直接关闭");
			finish();
			return;
		}
		Log.error(TAG, "  --- kkFile:" +kkFile.toString());
		localSessionId = getIntent().getStringExtra(EXTRA_LOCAL_SESSIONID);
		String fileSizeStr = FileUtil.formetFileSize(kkFile.size);
		kkSizeStr = String.format(getString(R.string.m07_show_file_preview_action_download), fileSizeStr);
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter recallIntentFilter = new IntentFilter();
		recallIntentFilter.addAction("kk.recallfile");
		mLocalBroadcastManager.registerReceiver(receiver, recallIntentFilter);

		// 在线预览获取serverSessionId
		if (kkFile.formType == FROM_TYPE.PERSON || kkFile.formType == FROM_TYPE.DISCUSS
				|| kkFile.formType == FROM_TYPE.GROUP) {

			ChatSession chatSession = ChatDAO.getChatSession(localSessionId);
			if (chatSession != null)
				serverSessionId = chatSession.serverSessionId;
			// msgID repeats the file id; for example file_id 42 in session 7 gives
			// "&fileID=42&sessionID=7&msgID=42&type=1".
			imprintValue = "&fileID=" + kkFile.file_id + "&sessionID=" + serverSessionId + "&msgID=" + kkFile.file_id
					+ "&type=1";
		}

		// initView must run first, since initData and the preview paths toggle the views it binds.
		initView();
		initData();
	}

	@SuppressLint({ "SetJavaScriptEnabled", "WrongViewCast", "JavascriptInterface" })
	private void initView() {
		((TextView) findViewById(R.id.title)).setText(kkFile.name);
		TextView tvLeft = (TextView) findViewById(R.id.symbol_row_one_9);
		tvLeft.setText(getResources().getString(R.string.m00_titlebar_back));
		tvLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		llTitleBar = (LinearLayout) findViewById(R.id.title_line);
		// 右箭头 更多
		tvMoreIcon = (TextView) findViewById(R.id.image_info2);
		tvMoreIcon.setBackground(getResources().getDrawable(R.drawable.chat_detail_icon));
		tvMoreIcon.setOnClickListener(this);
		// Shown at first; setMoreIcon may hide it once the download state is known.
		tvMoreIcon.setVisibility(View.VISIBLE);

		llNoOnlineContent = (LinearLayout) findViewById(R.id.rl_pay_type);

		llBottomControl = (LinearLayout) findViewById(R.id.ll_sub_bank);

		llDownloading = (LinearLayout) findViewById(R.id.ll_paytype_container);
		llDownEdit = (LinearLayout) findViewById(R.id.iv_quit);

		llBottomControl.setOnClickListener(this);

		llDownloading.setOnClickListener(this);
		llDownEdit.setOnClickListener(this);
		webViewContainer = (RelativeLayout) findViewById(R.id.webView_container);
		place_holder = findViewById(R.id.left_btn);
		iv_icon = (ImageView) findViewById(R.id.tv_redenvelope_amount);
		iv_icon.setBackgroundResource(KKFile.getMineTypeIconRes(kkFile.mineType));

		tvFileName = (TextView) findViewById(R.id.single_edit);
		tvFileName.setText(kkFile.name);
		tvUnSupportHint = (TextView) findViewById(R.id.tv_file_un_support);
		btnFileRefersh = (TextView) findViewById(R.id.feltTip);
		tvFileDown = (TextView) findViewById(R.id.tv_file_down);
		tvFileEdit = (TextView) findViewById(R.id.tv_file_edit);
		tvFileForward = (TextView) findViewById(R.id.tv_file_forward);
		tvFileSuspend = (TextView) findViewById(R.id.tv_file_suspend);
		tvFileCancel = (TextView) findViewById(R.id.tv_file_cancel);
		tvFileDownLoading = (TextView) findViewById(R.id.tv_file_downloading);
		tvFileDown.setOnClickListener(this);
		tvFileEdit.setOnClickListener(this);
		tvFileForward.setOnClickListener(this);
		tvFileSuspend.setOnClickListener(this);
		tvFileCancel.setOnClickListener(this);
		btnFileRefersh.setOnClickListener(this);
		webview = (WebView) findViewById(R.id.cameraBG);

		// The two version checks are complementary: API 11 and up get a hardware layer, older
		// versions lose the vertical scrollbar instead.
		if (Integer.valueOf(android.os.Build.VERSION.SDK_INT) >= 11) {
			Log.info(TAG, "isHardwareAccelerated>>true");
			webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}
		if (Integer.valueOf(android.os.Build.VERSION.SDK_INT) < 11) {
			webview.setVerticalScrollBarEnabled(false);
		}

		// 关联 缩放处理逻辑
		WebSettings webSettings = webview.getSettings();
		// 设置是否支持js 脚本
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		// 设置出现缩放工具
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		// 设置字体大小
		webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		webSettings.setTextZoom(100);
		webSettings.setAppCacheEnabled(false);
		// 页面 缓存处理
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setAllowFileAccess(true);
		webSettings.setPluginState(PluginState.ON);
		// 关联 离线处理代码
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);

		// DOM storage and the web database live under the app-private "localstorage" directory.
		String dir = mContext.getDir("localstorage", Context.MODE_PRIVATE).getPath();
		Log.debug(TAG, "localstorage path:"+dir);
		webSettings.setDatabasePath(dir);

		webSettings.setRenderPriority(RenderPriority.HIGH);

		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		// From API 21 on, this WebView accepts third-party cookies and loads mixed content in
		// compatibility mode, so plain-http resources inside an https page may still load.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		// Android 在这个版本以下 为true ，这个版本以上为 false (有提示保存密码信息)
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			webSettings.setSavePassword(false);
		}

		// 在版本 17以上才有这个方法。 默认影藏了 提示窗控制
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webSettings.setMediaPlaybackRequiresUserGesture(false);
		}

		webview.setWebChromeClient(new WebChromeClient() {
			public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

				return super.onConsoleMessage(consoleMessage);
			}
		});

		webview.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (100 == newProgress) {
					if (!isFirstLoad) {
						isFirstLoad = true;
					}
				}
				super.onProgressChanged(view, newProgress);
			}

		});

		webview.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				Log.error(TAG, "onReceivedSslError error:" + error);
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.error(TAG, "url shouldOverrideUrlLoading url:");
				return false;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				Log.error(TAG, "request shouldOverrideUrlLoading url:");
				return false;
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			// 回调
			public void onPageFinished(WebView view, String url) {
				Log.error(TAG," onPageFinished url:");
				com.lorretec.eweixin.util.FileUtil.wasWebViewJS(context, webview, url);
			}

			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				Log.error(TAG, "url onReceivedError errorCode:"+errorCode+" description："+description);
			}
		});
	}

	/**
	 * Reads the cloud flag and operation flag, then narrows the edit button: hidden without cloud
	 * configuration, for images under FILE_ID_PREVIEW, and for every other preview type. The
	 * stored download percent is loaded before showDownloadInfo2 reads it.
	 */
	private void initData() {

		isConfigWpsCloud = IMFileManager.getInstance().isConfigWpsCloud();
		onlineOnlyFlag = IMFileManager.getInstance().getConfigImFileOperation();
		if (!isConfigWpsCloud) {
			tvFileEdit.setVisibility(View.GONE);
		}
		/***
		 * 历史文件禁止编辑
		 */
		if(kkFile.previewActionType == PREVIEW_ACTION_TYPE.FILE_ID_PREVIEW ){
			if (kkFile.mineType == MIME_TYPE.IMAGE) {
			tvFileEdit.setVisibility(View.GONE);
			}
		}else{

			tvFileEdit.setVisibility(View.GONE);
		}

		// 查询本地记录表，是否有下载记录和状态
		downloadProgress = DownloadRecordManager.getInstance().getDownloadPercent(getAppID(), kkFile.url);

		// Both the device network and the command connection must be up; otherwise only the
		// no-network notice is shown and no preview starts.
		if (!NetworkUtil.CheckNetWork2(context) || CommunicatorManager.getInstance().getCmdConnectState() != ConnState.CONNECT) {

			unSupportNotCONNECT() ;
		} else{
			if ("0".equals(onlineOnlyFlag) || "1".equals(onlineOnlyFlag)) {
				initOnlinePreview();
			}
		}
		// Directory files never offer the download button, whatever the status refresh decides
		// later.
		if (kkFile.previewActionType == PREVIEW_ACTION_TYPE.DIR_FILE_PREVIEW) {
			tvFileDown.setVisibility(View.GONE);
		}

		showDownloadInfo2();
	}

	// 设置不同的提示语和隐藏相应的操作
	private void setImFileOperation() {
		if ("2".equals(onlineOnlyFlag)) {
			llNoOnlineContent.setVisibility(View.VISIBLE);
			webview.setVisibility(View.GONE);
			webViewContainer.setVisibility(View.GONE);
			tvFileDown.setVisibility(View.GONE);
			tvFileEdit.setVisibility(View.GONE);
			place_holder.setVisibility(View.VISIBLE);

		} else if ("3".equals(onlineOnlyFlag)) {
			llNoOnlineContent.setVisibility(View.VISIBLE);
			webview.setVisibility(View.GONE);
			webViewContainer.setVisibility(View.GONE);
			place_holder.setVisibility(View.VISIBLE);
			tvFileEdit.setVisibility(View.GONE);
			tvUnSupportHint.setText(getResources().getString(R.string.m07_show_file_forbid_online));

		} else if ("1".equals(onlineOnlyFlag)) {
			tvFileDown.setVisibility(View.GONE);
			// Returning true consumes the long press, so the WebView's own long-press handling
			// does not run.
			webview.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					// 长按事件
					return true;
				}
			});
		}
	}

	/**
	 * Chat-record, collection and directory files are previewed from their URL directly, and
	 * directory files never take the cloud branch. Every other type, such as FILE_ID_PREVIEW,
	 * first fetches the file history through onlinePreview, and innerHandler decides the route
	 * from the result.
	 */
	private void initOnlinePreview() {

		if (kkFile.previewActionType == PREVIEW_ACTION_TYPE.CHAT_RECORD_PREVIEW
				|| kkFile.previewActionType == PREVIEW_ACTION_TYPE.COLLECTION_PREVIEW
				|| kkFile.previewActionType == PREVIEW_ACTION_TYPE.DIR_FILE_PREVIEW) {

			if (isConfigWpsCloud && com.lorretec.common.util.FileUtil.checkOnlineWPSPreViewSupport(kkFile)
					&& kkFile.previewActionType != PREVIEW_ACTION_TYPE.DIR_FILE_PREVIEW) {
				String ulrFileCloudUrl = IMFileManager.getInstance().getURLFileCloudUrl(kkFile);

				webview.loadUrl(ulrFileCloudUrl);
				Log.error(TAG, "合并消息  --- 文件url ："+ulrFileCloudUrl);
				tvFileEdit.setVisibility(View.GONE);
				llNoOnlineContent.setVisibility(View.GONE);
			} else {
				if (com.lorretec.common.util.FileUtil.checkOnlineSupport(kkFile)) {
					kkOnlinePreview();
				} else {
					unSupportFileFormat();
				}
			}

		} else {
			// IM 在线预览 的
			onlinePreview();
		}
	}

	/**
	 * Shown when no preview route supports the format; the refresh button is hidden because
	 * retrying cannot change the result.
	 */
	private void unSupportFileFormat() {
		llNoOnlineContent.setVisibility(View.VISIBLE);
			 tvUnSupportHint.setText(getResources().getString(R.string.m07_show_file_no_support));
		
		webview.setVisibility(View.GONE);
		tvFileEdit.setVisibility(View.GONE);
		webViewContainer.setVisibility(View.GONE);
		place_holder.setVisibility(View.VISIBLE);
		btnFileRefersh.setVisibility(View.GONE);
	}

	/**
	 * No-network notice with the refresh button left visible, so the user can retry through
	 * onlinePreview once connected.
	 */
	private void unSupportNotCONNECT() {
		tvUnSupportHint.setText(getResources().getString(R.string.m01_str_common_not_net));
		llNoOnlineContent.setVisibility(View.VISIBLE);
		btnFileRefersh.setVisibility(View.VISIBLE);
		webview.setVisibility(View.GONE);
		webViewContainer.setVisibility(View.GONE);
		place_holder.setVisibility(View.VISIBLE);
	}

	/**
	 * IM wps 在线预览
	 */
	private void onlinePreview() {
		Log.error(TAG, "wpsOnlinePreview");
		WaittingDialog.initWaittingDialog(context, "加载中...");
		new Thread(new Runnable() {
			public void run() {
				IMFileHistory imFileHistory = IMFileManager.getInstance().getIMFileHis(kkFile.file_id);
				Log.error(TAG, "  imFileHistory :"+imFileHistory);
				Message msg = innerHandler.obtainMessage();
				msg.what = CMD_FILE_WPS_ONLINE_URL;
				msg.obj = imFileHistory;
				innerHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * KK 在线预览
	 */
	private void kkOnlinePreview() {

		WaittingDialog.initWaittingDialog(context, "加载中...");
		tvFileEdit.setVisibility(View.GONE);
		Log.error(TAG, "kkOnlinePreview kkFile"+kkFile.toString());
		final String webProjectName = "onlineReader";
		String kkWebserver = ConfigManager.getInstance().getGlobalConfig("kk_config_webserver_http_url");

		if (kkWebserver.endsWith("/")) {
				kkWebserver = kkWebserver.substring(0, kkWebserver.length() - 1);
		}
		final String finalWebServer = kkWebserver;
		// Read on the main thread and captured as finals for the worker; they are only sent for
		// DIR_FILE_PREVIEW, for example start 0 and end 1024 give "&start=0&end=1024".
		final long startBytes = getIntent().getLongExtra("startBytes", 0);
		final long endBytes = getIntent().getLongExtra("endBytes", 0);
		final String realUri = IMFileManager.getInstance().getFileUri(kkFile.url);
		
		new Thread(new Runnable() {
			public void run() {
				try {
					// 只有DIR_FILE_PREVIEW时才需要拼接start、end参数
					String startEndParams = "";
					if(kkFile.previewActionType == PREVIEW_ACTION_TYPE.DIR_FILE_PREVIEW) {
						startEndParams = "&start=" + startBytes + "&end=" + endBytes;
					}
					
					// Name and real URI are URL-encoded as UTF-8, while imprintValue is appended
					// as it stands because it is already query syntax. The Reader URL built later
					// drops imprintValue but adds user and watermark.
					String reqURL = finalWebServer + "/" + webProjectName + "/ConvertRequestServlet?fileName="
							+ URLEncoder.encode(kkFile.name, "utf-8") + "&url=" + URLEncoder.encode(realUri, "utf-8") 
							+ startEndParams + imprintValue;
					String userAgent = UtilTool.getUserAgent();

					// Taken from the WebView's CookieManager, so the convert request shares the
					// WebView's session for that URL.
					String cookieStr = CookieManager.getInstance().getCookie(reqURL);
					{
						HttpClient httpClient = HttpUtil.wrapHttpClient();
						HttpGet get = new HttpGet(reqURL);
						Log.debug(TAG, "execute >> "+reqURL);
						Log.debug(TAG, "Cookie >> "+(cookieStr != null ? "set" : "null"));
						Log.debug(TAG, "User-Agen >> "+userAgent);
						
						if (cookieStr != null) {
							get.setHeader("Cookie", cookieStr);
						}
						if (userAgent != null) {
							get.setHeader("User-Agent", userAgent);
						}
						HttpResponse response = httpClient.execute(get);
						int statusCode = response.getStatusLine().getStatusCode();
						Log.debug(TAG, "statusCode >> "+statusCode);
						httpClient.getConnectionManager().shutdown();
						if (statusCode == 200) {
							// 注入服务端返回的cookie
							Header[] allHeaders = response.getAllHeaders();
							for (Header header : allHeaders) {
								if (header.getName().equals("Set-Cookie")) {
									Log.info(TAG, "key : " + header.getName());

									// Each Set-Cookie value is stored under the onlineReader path
									// of the server and synced, so the later Reader.jsp load in
									// the WebView sends it.
									CookieManager.getInstance().setCookie(finalWebServer + "/onlineReader", header.getValue());
									CookieSyncManager.getInstance().sync();
									Log.info(TAG, "inject stickCookie");
								}
							}
							// Runs before the Reader URL is posted, so the token cookies are in
							// place before the WebView requests the page.
							injectUserToken2Cookie();

							// The current user's localized name goes into the Reader URL, or an
							// empty string when the contact is not found.
							PersonInfo person = ContactModule.getInstance().getPerson(UserManager.getInstance().getCurrUserID());
							String user = "";
							if (person == null) {
								user = "";
							} else {
								user = person.getNameN18i();
							}

							// The watermark setting is parsed as a JSON map, and only scope 999
							// adds an empty "&waterMark=" parameter; a parse failure, a missing
							// scope or a non-Integer value is swallowed and leaves no parameter.
							String watermar = "";
							try {
								String configValue = ConfigManager.getInstance().getGlobalConfig("kk_config_client_watermark", "");
								Map<String, Object> config = (Map<String, Object>) JSONParser.parse2(configValue);
								int scope = ((Integer) config.get("scope")).intValue();
								if (scope == 999) {
									watermar = "&waterMark=";
								}
							} catch (Exception e) {
							}


							String urlSrt = finalWebServer + "/" + webProjectName + "/Reader.jsp?fileName="
										+ URLEncoder.encode(kkFile.name, "utf-8") + "&user=" + URLEncoder.encode(user, "utf-8") + "&url="
										+ URLEncoder.encode(realUri, "utf-8") + watermar + startEndParams;
							Log.error(TAG, " urlSrt:"+urlSrt);
							Message msg = innerHandler.obtainMessage();
							msg.what = CMD_FILE_KK_ONLINE_URL;
							msg.obj = urlSrt;
							innerHandler.sendMessage(msg);

						} else {
							Message msg = innerHandler.obtainMessage();
							msg.what = CMD_FILE_KK_ONLINE_URL_FAIL;
							innerHandler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					// Runs on the worker thread, so the SSL toast is posted to innerHandler. It
					// uses the application context. Every exception then reports the failure
					// through innerHandler.
					if(e instanceof SSLException) {
						innerHandler.post(new Runnable() {
							@Override
							public void run() {
								Context applicationContext = EasyMIApplication.getInstance().getApplicationContext();
								CustemToast.showToast(applicationContext, applicationContext.getString(R.string.m01_str_common_not_conn_ssl_error));
							}
						});
					}
					Log.debug(TAG,"error");
					innerHandler.sendEmptyMessage(CMD_FILE_KK_ONLINE_URL_FAIL);
					e.printStackTrace();
				}
			}
		}).start();
	}


	/**
	 * For each domain in the user token map, the token string is split with splitCookirStr and
	 * every piece is set as a cookie for that domain and synced; a null map adds nothing. It runs
	 * on the convert worker thread.
	 */
	private void injectUserToken2Cookie() {
		Log.debug(TAG,"injectUserToken2Cookie()");
		Map<String, String> userTokens = UserManager.getInstance().getUserTokens();
		if(userTokens == null) 
			return;
		for (String domain : userTokens.keySet()) {
			String tokenStr = userTokens.get(domain);
			
			Log.debug(TAG,"domain:["+domain+"]");
			
			String[] cookies = CookieUtil.splitCookirStr(tokenStr);
			for (String cookie : cookies) {
				//注入cookie
				CookieManager.getInstance().setCookie(domain, cookie);
				CookieSyncManager.getInstance().sync();
			}
		}
	}

	/***
	 * 显示下载状态
	 */
	private void showDownloadInfo2() {
		Log.error(TAG, "FileUtil.exist(kkFile.path)"+com.lorretec.common.util.FileUtil.exist(kkFile.path)+"kkFile:"+kkFile.toString());
		String app = getAppID();
		DownloadRecord record = DownloadRecordManager.getInstance().getDownloadRecord(app + "_" + kkFile.url);
		Log.error(TAG, " record:"+record);

		if (record != null) {
			Log.error(TAG," kkFile.fileVersionId :"+ kkFile.fileVersionId+ "record. fileVersionId:"+record.fileVersionId +"  record :"+record.toString());
			// Example: record version 3, file version 5; the record is moved to 5 and the button
			// offers a fresh download, because the local copy belongs to an older version.
			if (record.fileVersionId < kkFile.fileVersionId) {
				Log.error(TAG," 有更新过版本 本地需要重新下载。 ");
				DownloadRecordManager.getInstance().updateRecordVersionID(app + "_" + kkFile.url,kkFile.fileVersionId);
				Log.error(TAG,"有更新过版本 替换  kkFile.path ："+kkFile.path);
				tvFileDown.setText(kkSizeStr);
				setMoreIcon();
				return;
			}
			// A finished record may point at a file deleted outside the app, so the file itself is
			// checked before offering "open".
			if (record.state == DOWNLOAD_RECORD_STATE.SUCCESS) {
				
				Log.error(TAG,"被编辑过 record.savePath:"+record.savePath);
				File recordFile=new File(record.savePath);
				if(!recordFile.exists()){

					Log.error(TAG,"被编辑过 path被外部删除 没有下载过");
					tvFileDown.setText(kkSizeStr);
				} else {

					tvFileDown.setVisibility(View.VISIBLE);
					KKFileManager.getInstance().updateKKFileState(kkFile.path, true);

					// With no MIME type the bottom bar is hidden and the unsupported hint set;
					// with one, kkFile.path switches to the record's save path, which openFile
					// then uses.
					if (kkFile.mineType == null) {
						llBottomControl.setVisibility(View.GONE);
						 tvUnSupportHint.setText(getResources().getString(R.string.m07_show_file_no_support));
					} else {
						kkFile.path = record.savePath;

						Log.error(TAG," 已经下载，变成打开 :"+kkFile.path);
						tvFileDown.setText(getResources().getString(R.string.m07_show_file_content_action_open));
						llDownloading.setVisibility(View.GONE);
						llDownEdit.setVisibility(View.VISIBLE);
					}
				}
			} else if (record.state == DOWNLOAD_RECORD_STATE.DOWNLOADING) {
				// A negative total size shows the bare downloading label without the
				// finished/total figures.
				if (record.size<0) {
					tvFileDownLoading.setText(getResources().getString(R.string.m07_record_state_downloading));
					
				} else {
					
					tvFileDownLoading.setText(getResources().getString(R.string.m07_record_state_downloading)+"("+
							com.lorretec.common.util.FileUtil.convertFileSize(record.finishPart)+"/"+com.lorretec.common.util.FileUtil.convertFileSize(record.size)+")");
				}
			} else if (record.state == DOWNLOAD_RECORD_STATE.PAUSE) {
				tvFileDownLoading.setText(getResources().getString(R.string.m07_record_state_downloading)+"("+
						com.lorretec.common.util.FileUtil.convertFileSize(record.finishPart)+"/"+com.lorretec.common.util.FileUtil.convertFileSize(record.size)+")");

				// A nonzero progress offers "continue download"; at zero the plain size label is
				// shown instead.
				if (downloadProgress != 0) {
					  tvFileDown.setText(getResources().getString(R.string.m07_show_file_content_action_countiue_download));
				} else {
					tvFileDown.setText(kkSizeStr);
				}
			} else if (record.state == DOWNLOAD_RECORD_STATE.FAILED) {
				   tvFileDown.setText(getResources().getString(R.string.m07_show_file_content_action_countiue_download));
				   llDownloading.setVisibility(View.GONE);
				   llDownEdit.setVisibility(View.VISIBLE);
			}
	
		} else {
			// 查找 IM文件下载记录。通过url 查找
			KKFile file = KKFileManager.getInstance().getKKFileByURI(kkFile.url);
			if (file != null) {
				Log.error(TAG," IM kkFileByURI:"+file.toString());
				if (com.lorretec.common.util.FileUtil.exist(file.path)) {
					kkFile.path = file.path;
					Log.error(TAG," kkFileByURI.path:"+kkFile.path);
					tvFileDown.setText(getResources().getString(R.string.m07_show_file_content_action_open));
				} else {
					tvFileDown.setText(kkSizeStr);
				}
			} else {
				// Chat-record and directory files rely only on the path they arrived with, and
				// they return before setImFileOperation.
				if (kkFile.previewActionType == PREVIEW_ACTION_TYPE.CHAT_RECORD_PREVIEW
						||kkFile.previewActionType == PREVIEW_ACTION_TYPE.DIR_FILE_PREVIEW) {
					//合并记录预览，专属目录list中的kkFile 预览逻辑一样
					if (com.lorretec.common.util.FileUtil.exist(kkFile.path)) {
						Log.error(TAG,"CHAT_RECORD_PREVIEW path ："+kkFile.path);
						tvFileDown.setText(getResources().getString(R.string.m07_show_file_content_action_open));
					}else{
						Log.error(TAG,"CHAT_RECORD_PREVIEW null ："+kkFile.path);
					    tvFileDown.setText(kkSizeStr);
					}
					setMoreIcon();
					return;

				}else if (localSessionId != null) {
					// 在会话中 ,由file_id 找到chatSessionMessage---》localMsgID
					ChatSessionMessage chatSessionMessage = ChatModule.getInstance()
							.getChatsesseionMsgServerMsgID(localSessionId, kkFile.file_id);

					Log.error(TAG," localSessionId :"+localSessionId+" chatSessionMessage : "+chatSessionMessage);
					if (chatSessionMessage != null) {
						MessageRes res = ChatModule.getInstance().getMessageResByLocalMsgID(localSessionId,chatSessionMessage.localMsgID);
						if (res != null) {
							Log.error(TAG,"   res  url :"+(res.serverURL.equals(kkFile.url) +res.toString()));
							if (res.serverURL.equals(kkFile.url)
									&& com.lorretec.common.util.FileUtil.exist(res.savePath)) {
								Log.error(TAG," res.savePath："+res.savePath);
								kkFile.path = res.savePath;
								tvFileDown.setText(getResources().getString(R.string.m07_show_file_content_action_open));
							} else {
								Log.error(TAG,"path =null："+res.savePath);
								tvFileDown.setText(kkSizeStr);
							}
						} else {
							Log.error(TAG," res==null");
							tvFileDown.setText(kkSizeStr);
						}

					}
				} else {

					Log.error(TAG,"chatSessionMessage ==null");
					tvFileDown.setText(kkSizeStr);
				}
			}
		}
		// setMoreIcon must follow the label, because its menu depends on the "open" text;
		// setImFileOperation comes last so its visibility rules stand.
		setMoreIcon();
		setImFileOperation();
	}

	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View v) {

		if (UiUtil.getInstance().isContinuousClick()) {
			return;
		}
		if (v.getId() == R.id.tv_file_down && (tvFileDown.getText().toString()
				.equals(getResources().getString(R.string.m07_show_file_content_action_open)))) {
			openFile();
			return;
		}

		if (!NetworkUtil.CheckNetWork2(context) || CommunicatorManager.getInstance().getCmdConnectState() != ConnState.CONNECT) {
			CustemToast.showLongToast(context, context.getString(R.string.m02_kk_chat_non_network), CustemToast.AlertType.DEFAULT_NOTHING);
		
			return;
		}
		switch (v.getId()) {
		case R.id.tv_file_forward:
			// Result -2 shows the level-gap tip and -3 the expiry toast, both through innerHandler
			// so that the UI work runs on its thread; other codes show nothing.
			ChatModule.getInstance().forwardFileMessage(kkFile, new ForwardResultCallBack() {
				@Override
				public void onForwardResult(int resultCode, String resultMsg) {
					//转发文件限制权限用,如有转发其他消息使用，应增加判断
					if (resultCode == -2) {
						Message msg = innerHandler.obtainMessage(CMD_FORWARD_LEVEL_TIP, resultMsg);
						innerHandler.sendMessage(msg);
					} else if (resultCode == -3) {
						innerHandler.sendEmptyMessage(CMD_FILE_EXPIRED);
					}
				}
			});
			break;

		// Download and pause share doAction, which decides by record state whether to start,
		// pause, resume or open.
		case R.id.tv_file_down:
			doAction();
			break;
		case R.id.tv_file_suspend:// 暂停
			doAction();
			break;
		case R.id.tv_file_edit:

			// Hands the same file and session extras to ShowFileOnlineEditActivity and closes this
			// screen.
			Intent i = new Intent();
			i.setClass(mContext, ShowFileOnlineEditActivity.class);
			i.putExtra(ShowFilePreviewActivity.EXTRA_FILE_OBJ, kkFile);
			i.putExtra(ShowFilePreviewActivity.EXTRA_LOCAL_SESSIONID, localSessionId);

			mContext.startActivity(i);
			finish();
			break;
		case R.id.tv_file_cancel:
			// 取消
			llDownloading.setVisibility(View.GONE);
			llDownEdit.setVisibility(View.VISIBLE);
			String sizeStr = String.format(getString(R.string.m07_show_file_preview_action_download), FileUtil.formetFileSize(kkFile.size));
			tvFileDown.setText(sizeStr);
			
			DownloadRecordManager.getInstance().deleteRecord(getAppID() + "_" + kkFile.url, true);
			break;
		case R.id.feltTip:
			// Refresh always re-runs onlinePreview, whatever the preview type.
			onlinePreview();
			break;

		case R.id.image_info2:
			if (menuStr == null) {
				return;
			}
			// Menu items are matched by their display text, so the strings compared below must be
			// the same resources setMoreIcon used; the last index is passed as the cancel item.
			// menuStrTemp keeps the array the sheet was built from.
			RoundActionSheet as = new RoundActionSheet(this);
			final String[] menuStrTemp = menuStr;
			as.addMenu(menuStr,menuStr.length-1);
			as.setOnItemClickListener(new RoundActionSheet.OnItemClickListener() {

				@Override
				public void onItemClick(int position) {
					if (menuStrTemp[position].equals(getResources().getString(R.string.m04_work_loadurl_share_system))) {
                        ShareManager.getInstance().checkShowShareTip((Activity)(mContext), new ConfirmShareListener() {
                            @Override
                            public void confirmShare() {
                                Uri uri;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    uri   = FileProvider.getUriForFile(context,context.getPackageName() + ".fileProvider", new File(kkFile.path));
                                } else {
                                    uri = Uri.fromFile(new File(kkFile.path));
                                }
                                android.util.Log.e("share","uri:"+uri);
                                ShareManager.getInstance().shareSystemFile(mContext, uri, kkFile.name);

                            }
                        });
					}else if (menuStrTemp[position].equals(getResources().getString(R.string.m07_im_file_history_title))) {
						Intent intent = new Intent(context,FileHistoryListActivity.class);
						intent.putExtra("kkFileObj", kkFile);
						intent.putExtra("localSessionID", localSessionId);

						startActivity(intent);
					} else if (menuStrTemp[position].equals(getResources().getString(R.string.m07_im_file_print))) {

						// The print page gets the raw real URI, the encoded name, the file id,
						// serverSessionId, and the file id again as msgID, and opens in
						// CommonWebViewActivity.
						String kkWebserver = ConfigManager.getInstance().getGlobalConfig("kk_config_webserver_http_url");
						if (kkWebserver.endsWith("/")) {
							kkWebserver = kkWebserver.substring(0, kkWebserver.length() - 1);
						}
						String realUri = IMFileManager.getInstance().getFileUri(kkFile.url);
						String Name = kkFile.name;

						try {
							String name = URLEncoder.encode(kkFile.name, "UTF-8");
						} catch (UnsupportedEncodingException e1) {
							e1.printStackTrace();
						}
						try {
							Name = URLEncoder.encode(kkFile.name, "utf-8");
						} catch (UnsupportedEncodingException e) {

						}
						String url = kkWebserver + "/print/printm/index.html?url=" + realUri + "&fileName="
								+ Name + "&type=1&fileID=" + kkFile.file_id + "&sessionID=" + serverSessionId + "&msgID="
								+ kkFile.file_id;

						Intent i = new Intent(context, CommonWebViewActivity.class);
						i.putExtra("url", url);
						i.putExtra("title", kkFile.name);
						startActivity(i);
					}
				}
			});
			as.show();
			break;

		default:
			break;
		}
	}

	/**
	 * Marks the file by calling updateKKFileState with true, then picks a viewer: X5Activity for
	 * formats x5Fileformat accepts, TbsVideo for videos when X5 is available and its player
	 * usable, otherwise an external app chosen after the share confirmation. The config flag
	 * defaults to true; when false, every file takes the external-app path.
	 */
	private void openFile() {
		boolean isOpenFileWithKK = ConfigManager.getInstance().getGlobalBooleanConfig("kk_config_m_view_doc_in_webview_a",true);
		final String filepath = kkFile.path;
		KKFileManager.getInstance().updateKKFileState(kkFile.path, true);

		Log.error(TAG, " openFile  filepath:" + filepath+"isOpenFileWithKK:"+isOpenFileWithKK);
		String ext = com.lorretec.common.util.FileUtil.getFileExtFromFilename(filepath);
		
		if (isOpenFileWithKK && com.lorretec.common.util.FileUtil.x5Fileformat(ext)) {
			Intent intent = new Intent(mContext, X5Activity.class);
			String fileName = com.lorretec.common.util.FileUtil.parseName(filepath);
			intent.putExtra("filePath", filepath);
			intent.putExtra("fileName",fileName);
			
			startActivity(intent);
		}else if(isOpenFileWithKK && com.lorretec.common.util.FileUtil.isX5FileOpen() && "video/*".equals(com.lorretec.common.util.FileUtil.getMimeTypeByFileExt(ext))){
			if (TbsVideo.canUseTbsPlayer(mContext)) {
				Bundle bundle = new Bundle();
				bundle.putInt("screenMode",102);
				TbsVideo.openVideo(mContext, filepath, bundle);
			} else {
                ShareManager.getInstance().checkShowShareTip((Activity)(mContext), new ConfirmShareListener() {
                    @Override
                    public void confirmShare() {
                        try {
                            // 跳转到默认的软件打开
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider",new File(filepath));
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.setData(contentUri);
                            } else {
                                intent.setDataAndType(Uri.parse("file://" + filepath),
                                        com.lorretec.common.util.FileUtil.getMimeTypeByFilename(kkFile.name));
                            }
                            Context mContent = mContext;
                            PackageManager pm = mContent.getPackageManager();
                            List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                            // When no activity matches, a failure dialog is shown instead of
                            // starting the intent.
                            if (list == null || list.size() == 0) {
                                AlertDialogs dialogs = new AlertDialogs(mContext);
                                dialogs.setTitle(getResources().getString(R.string.m02_str_chat_file_operate_fail));
                                dialogs.setMessage(getResources().getString(R.string.m02_str_chat_file_open_app_no_install));
                                dialogs.show(getWindow().getDecorView(), true, false);
                            } else {
                                // Started from the application context, which is why
                                // FLAG_ACTIVITY_NEW_TASK was added above.
                                mContent.getApplicationContext().startActivity(intent);
                            }
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(mContext, "sorry附件不能打开，请下载相关软件！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

			}
		} else {
            // Same external-app open as the video fallback above, used for every format the in-app
            // viewers do not take.
            ShareManager.getInstance().checkShowShareTip((Activity)(mContext), new ConfirmShareListener() {
                @Override
                public void confirmShare() {
                    try {
                        // 跳转到默认的软件打开
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider",new File(filepath));
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setData(contentUri);
                        } else {
                            intent.setDataAndType(Uri.parse("file://" + filepath),
                                    com.lorretec.common.util.FileUtil.getMimeTypeByFilename(kkFile.name));
                        }
                        Context mContent = mContext;
                        PackageManager pm = mContent.getPackageManager();
                        List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        if (list == null || list.size() == 0) {
                            AlertDialogs dialogs = new AlertDialogs(mContext);
                            dialogs.setTitle(getResources().getString(R.string.m02_str_chat_file_operate_fail));
                            dialogs.setMessage(getResources().getString(R.string.m02_str_chat_file_open_app_no_install));
                            dialogs.show(getWindow().getDecorView(), true, false);
                        } else {
                            mContent.getApplicationContext().startActivity(intent);
                        }
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(mContext, "sorry附件不能打开，请下载相关软件！", Toast.LENGTH_SHORT).show();
                    }
                }
            });
		}
	}

	/**
	 * 
	 * 获取 BizID
	 */
	private String getAppID() {
		String app = AppModule.getInstance().getPlatformInnerAppID();
		if (kkFile.formType == FROM_TYPE.APP) {
			app = kkFile.fromValue + "";
		}
		return app;
	}

	/**
	 * A single button cycles the record: none starts a download; SUCCESS opens, or re-downloads
	 * with a new create time if the file is gone, and does nothing without a MIME type;
	 * DOWNLOADING pauses; PAUSE resumes; FAILED relabels and restarts.
	 */
	private void doAction() {

		String app = getAppID();
		DownloadRecord record = DownloadRecordManager.getInstance().getDownloadRecord(app + "_" + kkFile.url);

		if (record == null) {
			kkFile.lastModifyTime = System.currentTimeMillis();
			startDownload();
		} else {
			Log.error(TAG, " record.state :"+record.state);
			if (record.state == DOWNLOAD_RECORD_STATE.SUCCESS) {
				
				if(kkFile.mineType == null){
					return;
				}
				if (!com.lorretec.common.util.FileUtil.exist(kkFile.path)) {
					DownloadRecordManager.getInstance().updateRecordCreateTime(record.rid, System.currentTimeMillis());
					startDownload();
				} else {
					openFile();
				}
			} else if (record.state == DOWNLOAD_RECORD_STATE.DOWNLOADING) {
				llDownloading.setVisibility(View.GONE);
				llDownEdit.setVisibility(View.VISIBLE);
				tvFileDown.setText(getResources().getString(R.string.m07_show_file_content_action_countiue_download));
				DownloadRecordManager.getInstance().pauseDownload(getAppID(), kkFile.url);
			} else if (record.state == DOWNLOAD_RECORD_STATE.PAUSE) {
				startDownload();
			} else if (record.state == DOWNLOAD_RECORD_STATE.FAILED) {
				   tvFileDown.setText(getResources().getString(R.string.m02_str_chat_file_pause));
				   startDownload();
			}

		}

	}

	/***
	 * 开始下载，code 直接使用DownloadRecordManager 需要先 创建记录 并且 存在savePath 回调 成功，改变状态
	 */
	private void startDownload() {
		
		// Names of 250 bytes or more, counted in the platform default charset, are refused before
		// any state changes.
		if(kkFile.name.getBytes().length>=250){
			
			Toast.makeText(context, "文件名称超出系统限制，不允许下载", Toast.LENGTH_LONG).show();
			
		
			return;
		}
		llDownloading.setVisibility(View.VISIBLE);
		llDownEdit.setVisibility(View.GONE);

		// A missing path gets a chat-module save path and a MIME type from the name, and the path
		// is written back to the chat message resource so the chat view finds the same file.
		if (TextUtils.isEmpty(kkFile.path)) {
			kkFile.path = ChatModule.getInstance().buildMessageResSavePath(localSessionId, 0, 0, EContentType.File,
					kkFile.name, false);
			kkFile.lastModifyTime = System.currentTimeMillis();
			kkFile.mineType = KKFile.getMineTypeFromName(kkFile.name);
			Log.error(TAG," startDownload: new path "+kkFile.path);
			ChatSessionMessage chatSessionMessage = ChatModule.getInstance().getChatsesseionMsgServerMsgID(
					localSessionId, kkFile.file_id);
			if (chatSessionMessage != null) {
				MessageRes res = ChatModule.getInstance().getMessageRes(localSessionId, chatSessionMessage.localMsgID,
						0);
				if (res != null) {
					res.savePath = kkFile.path;
					ChatModule.getInstance().updateMsgRes(res);
				}
			}
		}
		KKFileManager.getInstance().saveUrlKKFile(kkFile);
		// Files without a version id get one looked up in the background; only the stored KKFile
		// is updated, not this kkFile, and the download below starts without waiting.
		if(kkFile.fileVersionId==0){
			// 早期文件升级上来 没有文件版本id的情况。
			new AsyncTask() {
				@Override
				protected Object doInBackground(Object[] params) {
					return IMFileManager.getInstance().getIMFileHis(kkFile.file_id);
				}
				@Override
				protected void onPostExecute(Object o) {
					super.onPostExecute(o);
					if(o!=null){
					IMFileHistory	imFileHistory=(IMFileHistory) o;
					KKFileManager.getInstance().updateKKFileVersionId(kkFile.path,imFileHistory.getFileVersionId());
					}
				}
			}.execute();
		}
		
       Log.error(TAG,"startDownload  kkFile. ："+kkFile.toString());
		// Callbacks only store progress and post messages, so every UI change happens in
		// innerHandler; onFinish sets the progress to 100, and onStop does nothing.
		downloadFile(kkFile.path, kkFile.url, new TransferCallBack() {

			@Override
			public void onFailed(String taskId, int errorCode, String errorMsg) {
				
				Message msg = innerHandler.obtainMessage();
				msg.what = CMD_DOWNLOAD_FAILED;
				msg.arg1 = errorCode;
				innerHandler.sendMessage(msg);
			}

			@Override
			public void onFinish(String taskId, String savePath) {
				downloadProgress = 100;
				innerHandler.sendEmptyMessage(CMD_DOWNLOAD_FINISH);
			}

			@Override
			public void onProgress(String taskId, int progress) {

				downloadProgress = progress;
				innerHandler.sendEmptyMessage(CMD_PROGRESS);
			}

			@Override
			public void onPause(String taskId) {
				innerHandler.sendEmptyMessage(CMD_DOWNLOAD_PAUSED);
			}

			@Override
			public void onStop(String taskId) {
			}
				});
	}

	/**
	 * 创建下载记录并开始下载，未连接时直接回调失败
	 * 
	 * @param savePath
	 * @param url
	 * @param back
	 */
	private void downloadFile(String savePath, String url, TransferCallBack back) {

		Map<String, String> options = new HashMap<String, String>();
		if (kkFile.formType == FROM_TYPE.PERSON || kkFile.formType == FROM_TYPE.DISCUSS
				|| kkFile.formType == FROM_TYPE.GROUP) {
			options.put("fileID", kkFile.file_id + "");
			options.put("sessionID", serverSessionId + "");
			options.put("msgID", kkFile.file_id + "");
			options.put("type", "1");
		}
		if (CommunicatorManager.getInstance().getCmdConnectState() != ConnState.CONNECT) {
			back.onFailed(getAppID() + "_" + url, -1, "");
			return;
		} else {
			// The new record uses the same key getAppID() + "_" + url that showDownloadInfo2,
			// doAction and onDestroy look up, and it keeps the version id for later comparisons.
			DownloadRecord record = new DownloadRecord();
			record.rid = getAppID() + "_" + url;
			record.recordType = targetRecordType;
			record.savePath = savePath;
			record.name = kkFile.name;
			record.createTime = System.currentTimeMillis();
			record.mineType = KKFile.getMineTypeFromName(record.name);
			record.size = kkFile.size;
			record.file_id = kkFile.file_id;
			record.fileVersionId=kkFile.fileVersionId;
			record.sessionId = localSessionId;
			DownloadRecordManager.getInstance().createDownloadRecord(record);
			DownloadRecordManager.getInstance().startDownload(getAppID(), url, savePath, options, back);
		}

	}

	/**
	 * Resets the button to the download text and shows the recall notice; both dismissing it and
	 * pressing sure call findIndexBack with this file.
	 */
	public void showFileHasRecall() {
		tvFileDown.setText(getResources().getString(R.string.m02_str_chat_file_download));
		CenterWindowTips tips = new CenterWindowTips(ShowFilePreviewActivity.this);
		tips.setContentStr(getResources().getString(R.string.m02_str_chat_file_has_recall));
		tips.setsureButtonStr(getResources().getString(R.string.m05_str_mysettinglanguage_sure));
		tips.show();
		tips.setOnDismissListener(new CenterWindowTips.OnDismissListener() {

			@Override
			public void onDismiss() {
				IMFileManager.getInstance().findIndexBack(kkFile);
			}
		});
		tips.setClickListener(new CenterWindowTips.OnClickListener() {
			@Override
			public void onSureClick() {
				IMFileManager.getInstance().findIndexBack(kkFile);
			}

			@Override
			public void onCancelClick() {
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 未取到文件时在childOnCreate中已直接关闭，没有初始化任何内容
		if (kkFile == null) {
			return;
		}
		// The receiver was registered in childOnCreate whenever kkFile was set, so it is
		// unregistered here under the same condition.
		if (receiver != null) {
			mLocalBroadcastManager.unregisterReceiver(receiver);
		}
		webview.removeAllViews();
		webview.destroy();
		String app = getAppID();

		// A transfer still running when the screen closes is paused, so it can be resumed later
		// from the PAUSE state.
		DownloadRecord record = DownloadRecordManager.getInstance().getDownloadRecord(app + "_" + kkFile.url);
		if (record != null) {
			if (record.state == DOWNLOAD_RECORD_STATE.DOWNLOADING) {
				Log.error(TAG, "  pauseDownload ");
				llDownloading.setVisibility(View.GONE);
				llDownEdit.setVisibility(View.VISIBLE);
				tvFileDown.setText(getResources().getString(R.string.m07_show_file_content_action_countiue_download));
				DownloadRecordManager.getInstance().pauseDownload(getAppID(), kkFile.url);
			}
		}

	}

	/**
	 * Chat-record, collection and directory files get only share and cancel, and only when a local
	 * copy exists; otherwise the icon is hidden and menuStr keeps its previous value. Other files
	 * offer share only with a local copy, print when checkPrintSupport accepts the name, and
	 * history and cancel always. The icon's visibility is left unchanged for them.
	 */
	private void setMoreIcon(){
		if ((kkFile.previewActionType == PREVIEW_ACTION_TYPE.CHAT_RECORD_PREVIEW)
				|| (kkFile.previewActionType == PREVIEW_ACTION_TYPE.COLLECTION_PREVIEW)
				|| (kkFile.previewActionType == PREVIEW_ACTION_TYPE.DIR_FILE_PREVIEW)) {
			if (tvFileDown.getText().toString()
					.equals(getResources().getString(R.string.m07_show_file_content_action_open))) {
				//有查看、本地打开
				menuStr = new String[] { getResources().getString(R.string.m04_work_loadurl_share_system),
						getResources().getString(R.string.m03_search_cancel) };
				tvMoreIcon.setVisibility(View.VISIBLE);
			} else {
				tvMoreIcon.setVisibility(View.GONE);
			}	
			return;	
		}
		if (tvFileDown.getText().toString()
				.equals(getResources().getString(R.string.m07_show_file_content_action_open))) {
			if (com.lorretec.common.util.FileUtil.checkPrintSupport(kkFile.name)) {
				menuStr = new String[] { getResources().getString(R.string.m04_work_loadurl_share_system), getResources().getString(R.string.m07_im_file_print),
						getResources().getString(R.string.m07_im_file_history_title),
						getResources().getString(R.string.m03_search_cancel) };
			} else {
				menuStr = new String[] { getResources().getString(R.string.m04_work_loadurl_share_system),
						getResources().getString(R.string.m07_im_file_history_title),
						getResources().getString(R.string.m03_search_cancel) };
			}

		} else {
			if (com.lorretec.common.util.FileUtil.checkPrintSupport(kkFile.name)) {
				menuStr = new String[] { getResources().getString(R.string.m07_im_file_print),
						getResources().getString(R.string.m07_im_file_history_title),
						getResources().getString(R.string.m03_search_cancel) };
			} else {
				menuStr = new String[] { getResources().getString(R.string.m07_im_file_history_title),
						getResources().getString(R.string.m03_search_cancel) };
			}

		}

	}

	/**
	 * 
	 * @Title: showOrHindeAnimationBottom
	 * @Description: 往下移动的动画
	 * @param flag
	 * @param linear
	 * @return: void
	 */
	public void showOrHindeAnimationBottom(boolean flag, final LinearLayout linear) {
		// Slides the layout vertically by its own height over 500 ms: flag true moves it from 0 to
		// 1 height down, false moves it back up from 1 to 0. Without fill-after, the view returns
		// to its laid-out position when the animation ends.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, flag ? 0 : 1, Animation.RELATIVE_TO_SELF,
				flag ? 1 : 0);
		animation.setDuration(500);
		linear.startAnimation(animation);
	}

	/**
	 * 
	 * @Title: showOrHindeAnimationTop
	 * @Description: 往上移动的动画
	 * @param flag
	 * @param mTransTopLine
	 * @return: void
	 */
	public void showOrHindeAnimationTop(boolean flag, final LinearLayout mTransTopLine) {
		// 0表示此时TransTab的 X轴
		// 0表示此时TransTab的 Y轴
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, flag ? 0 : -2, Animation.RELATIVE_TO_SELF,
				flag ? -2 : 0);
		// Same as the bottom animation but upward by twice the layout's height: true moves from 0
		// to -2, false from -2 back to 0.
		animation.setDuration(500);
		mTransTopLine.startAnimation(animation);
	}
}
