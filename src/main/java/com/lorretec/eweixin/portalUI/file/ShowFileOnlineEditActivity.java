/*
 * Shows a chat or cloud file inside a WebView for online editing. It takes the file from the
 * launching intent and builds a session imprint query string for person, discuss or group files.
 * On a background thread it looks up the file's history record and hands the result to
 * innerHander, which loads the cloud edit URL or shows a no-content layout. A local broadcast
 * receiver watches for recall broadcasts and, when the recalled file id matches, opens a recall
 * dialog through the same handler.
 */
package com.lorretec.eweixin.portalUI.file;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.commonUI.util.ChenJingET;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.file.IMFileHistory;
import com.lorretec.eweixin.portal.file.IMFileManager;
import com.lorretec.eweixin.portal.file.KKFile;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;

public class ShowFileOnlineEditActivity extends TitleManageActivity
{
    public static final String TAG = "ShowFileOnlineEditActivity";

    /**
     * Registered in childOnCreate for the recall action and unregistered in onDestroy.
     */
    private FileDownloadBroadReceiver receiver;

    private LocalBroadcastManager   mLocalBroadcastManager;

    /**
     * Read from the "kkFileObj" intent extra; the CMD_FILE_URL branch later overwrites its url,
     * fileVersionId and fileActionType before the edit URL is built from it.
     */
    private KKFile kkFile;
    private WebView webview;

    private CenterWindowTips alertView;

    private LinearLayout llNoOnlineContent;

    private String editUrl;

    /**
     * Set only for PERSON, DISCUSS and GROUP files; for any other formType it stays null when
     * passed to getIMFileCloudUrl.
     */
    private String imprintValue;

    /**
     * The "" default is replaced by the intent extra, which is null when the launcher did not
     * supply one.
     */
    private String localSessionId = "";

    /**
     * Message codes handled by innerHander; CMD_FILE_URL carries an IMFileHistory (or null) in
     * msg.obj.
     */
    private static final int CMD_DOWNLOAD_FAILED = 5; //下载文件失败
    private static final int CMD_FILE_RECALL = 6; //文件已被撤回
    private static final int CMD_FILE_URL = 7; //文件某些属性变化，需更新

    /**
     * Both dismissing the dialog and pressing its sure button call findIndexBack with the current
     * file; the cancel callback does nothing.
     */
    public void showFileHasRecall(){
        alertView = new CenterWindowTips(ShowFileOnlineEditActivity.this);
        alertView.setContentStr(getResources().getString(R.string.m02_str_chat_file_has_recall));
        alertView.setsureButtonStr(getResources().getString(R.string.m05_str_mysettinglanguage_sure));
        alertView.show();
        alertView.setOnDismissListener(new CenterWindowTips.OnDismissListener() {
            @Override
            public void onDismiss() {
                IMFileManager.getInstance().findIndexBack(kkFile);
            }
        });
        alertView.setClickListener(new CenterWindowTips.OnClickListener() {
            @Override
            public void onCancelClick() {

            }
            @Override
            public void onSureClick() {
                IMFileManager.getInstance().findIndexBack(kkFile);
            }
        });
    }

    @Override
    protected void childOnCreate()
    {
        super.childOnCreate();
        setContentView(R.layout.activity_show_online_edit);
        ChenJingET.assistActivity(this);
        receiver = new FileDownloadBroadReceiver();
        // kkFile must be present: the title line below dereferences it without a null check.
        kkFile = ((KKFile) getIntent().getSerializableExtra("kkFileObj"));
        localSessionId = getIntent().getStringExtra("localSessionId");

        TextView title = findViewById(R.id.title);
        title.setText(kkFile.name);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("kk.recallfile");
        mLocalBroadcastManager.registerReceiver(receiver, filter);
        if (kkFile.formType == KKFile.FROM_TYPE.PERSON || kkFile.formType == KKFile.FROM_TYPE.DISCUSS || kkFile.formType == KKFile.FROM_TYPE.GROUP){
            ChatSession chatSession = ChatDAO.getChatSession(localSessionId);
            // Falls back to 0 when no ChatSession exists for localSessionId.
            int sessionId = 0;
            if(chatSession!=null){
                sessionId = chatSession.serverSessionId;
            }
            // For example, file_id 42 and serverSessionId 7 give
            // "&fileID=42&sessionID=7&msgID=42&type=1"; msgID reuses the file id.
            imprintValue = "&fileID="+kkFile.file_id+"&sessionID="+sessionId+"&msgID="+kkFile.file_id+"&type=1";
        }

        // initView must run first so webview and llNoOnlineContent are assigned before the handler
        // can touch them.
        initView();
        initData();
    }

    private void initData(){
        // The history lookup runs off the main thread; its result goes to innerHander, so all view
        // changes happen on the thread that created the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                IMFileHistory imFileHis = IMFileManager.getInstance().getIMFileHis(kkFile.file_id);
                Message msg = Message.obtain();
                msg.what = CMD_FILE_URL;
                // May be null, which the handler treats as "no online content".
                msg.obj = imFileHis;
                innerHander.sendMessage(msg);
            }
        }).start();
    }

    private void initView() {

        TextView back = (TextView) findViewById(com.jrmf360.rplib.R.id.symbol_row_one_9);
        back.setText(getResources().getString(R.string.m00_titlebar_back));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears and destroys the WebView before finishing the activity.
                webview.removeAllViews();
                webview.destroy();
                ShowFileOnlineEditActivity.this.finish();
            }
        });
        webview = (WebView) findViewById(com.jrmf360.rplib.R.id.cameraBG);
        llNoOnlineContent = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.rl_pay_type);
        Button feltTip = (Button) findViewById(com.jrmf360.rplib.R.id.feltTip);
        feltTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry button: repeats the history lookup and the URL load.
                initData();
            }
        });
        int sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK_INT); // 当前sdk版本

        // From API 11 the WebView draws on a hardware layer; below 11 only its vertical scrollbar
        // is hidden.
        if (sdkVersion >= 11) {
            Log.info(TAG, "isHardwareAccelerated>>true");
            webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        if (sdkVersion < 11) {
            webview.setVerticalScrollBarEnabled(false);
        }

        WebSettings mWebSettings = this.webview.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setTextSize(WebSettings.TextSize.NORMAL);
        mWebSettings.setTextZoom(100);
        mWebSettings.setAppCacheEnabled(false);
        // Together with the app cache being off, each load fetches the page from the network.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        //允许 File 访问
        mWebSettings.setAllowFileAccess(true);
        //webview本地存储开关
        mWebSettings.setPluginState(WebSettings.PluginState.ON);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        // Mode 0 is Context.MODE_PRIVATE; the directory becomes the WebView database path.
        String dir = this.getDir("localstorage", 0).getPath();
        Log.debug(TAG, "localstorage path:"+dir);
        mWebSettings.setDatabasePath(dir);
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        // Applies from API 20 up: third-party cookies are allowed; of mixed http content only images and media load.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webview,true);
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Password saving is switched off only on API 18 and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2){
            mWebSettings.setSavePassword(false);
        }
        // From API 17, media may autoplay without a user tap.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1)
            mWebSettings.setMediaPlaybackRequiresUserGesture(false);

        // Both overloads return false, so the WebView itself loads every link it follows; the
        // overrides only log.
        this.webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                Log.error(TAG, " shouldOverrideUrlLoading url:"+url);
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    WebResourceRequest request) {
                // This overload logs without the request URL.
                Log.error(TAG, "request shouldOverrideUrlLoading url:");
                return false;
            }


        });

    }

    /**
     * Built during field initialisation, so it runs on the thread that created the activity.
     */
    private Handler innerHander = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CMD_DOWNLOAD_FAILED:
                    // Only an arg1 of -210 shows a tip, built from the m02_kk_file_prompt_expired
                    // string; any other value is ignored.
                    if (msg.arg1 == -210){
                        final CenterWindowTips tips = new CenterWindowTips(ShowFileOnlineEditActivity.this);
                        tips.setContentStr(getResources().getString(R.string.m02_kk_file_prompt_expired));
                        tips.setsureButtonStr(getResources().getString(R.string.m05_str_mysettinglanguage_sure));
                        tips.show();
                    }
                    break;
                case CMD_FILE_RECALL:
                    showFileHasRecall();
                    break;
                case CMD_FILE_URL:
                    IMFileHistory imFileHis = (IMFileHistory) msg.obj;
                    // No history record: show the no-content layout and hide the WebView.
                    if (imFileHis == null){
                        llNoOnlineContent.setVisibility(View.VISIBLE);
                        webview.setVisibility(View.GONE);
                    } else {
                        llNoOnlineContent.setVisibility(View.GONE);
                        webview.setVisibility(View.VISIBLE);
                        // The file is updated from the history record before its cloud URL is
                        // built, and fileActionType is set to "2" for this request.
                        kkFile.url = imFileHis.getFileUri();
                        kkFile.fileVersionId = imFileHis.getFileVersionId();
                        kkFile.fileActionType = "2";
                        // imprintValue is appended as built in childOnCreate, or null for other
                        // file types.
                        editUrl = IMFileManager.getInstance().getIMFileCloudUrl(kkFile, imprintValue);
                        webview.loadUrl(editUrl);
                    }
            }
        }
    };

    @Override
    public void onBackPressed()
    {
        // After the default back handling, the WebView is cleared and destroyed and finish is
        // called again.
        super.onBackPressed();
        webview.removeAllViews();
        webview.destroy();
        ShowFileOnlineEditActivity.this.finish();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Unregisters the receiver registered in childOnCreate.
        if (receiver != null)
            mLocalBroadcastManager.unregisterReceiver(receiver);
    }

    public class FileDownloadBroadReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Only the "kk.recallfile" action is registered, so this check passes for every
            // broadcast that reaches it.
            if (intent.getAction().equals("kk.recallfile")){
                intent.getStringExtra("kk.recallfile_path");
                // Defaults to 0 when the broadcast has no file id extra.
                int fileId = intent.getIntExtra("kk.recallfile_fileid",0);
                Log.error(TAG,"编辑时 撤回了 kkFile.path:"+kkFile.path+"fileId:"+fileId+" kkFile.file_id:"+kkFile.file_id);
                // Reacts only when the recalled id equals the file being edited; the dialog is
                // shown through the handler.
                if(kkFile !=null && kkFile.file_id == fileId){
                    innerHander.sendEmptyMessage(CMD_FILE_RECALL);
                }
            }
        }
    }
}
