/*
 * Shows a privacy-agreement dialog whose WebView loads a URL read from the global config, and the
 * user accepts or declines it. Declining stores false, finishes every activity and ends the
 * process. Accepting calls mClickListener and then stores true. The WebViewClient and
 * WebChromeClient callbacks share errorFlag, the progress bar and the error page: a failed
 * main-frame load shows the error page, a finished load shows the WebView, and refresh clears the
 * flag and reloads. onDismiss destroys the WebView and nulls the field, and the delayed tasks
 * check for that.
 */
package com.lorretec.eweixin.commonUI.dialog;

import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.modal.config.ConfigManager;

/**
 * 隐私协议弹框
 */
public class PrivacyAgreementDialog extends PerpetualBaseDialog {
    /**
     * Kept for inflating the layout and for getDir, which picks the WebView database directory.
     */
    private Context context;
    /**
     * Taken once from this instance's toString(), so each log line of one dialog carries the same
     * prefix and two instances can be told apart.
     */
    private final String logFlag;
    /**
     * Set true only by the onPageFinished task and read only by the log in
     * shouldOverrideUrlLoading.
     */
    boolean mIsPageLoading = false ;//判断网页是否加载成功
    private WebView webview;
    /**
     * Set by a failed main-frame load and cleared by refresh; while true, the onPageFinished task
     * leaves the error page in place.
     */
    private boolean errorFlag = false;
    /**
     * Stored so the refresh button can reload the same address that initView loaded first.
     */
    private String  privacyAgreementUrl;


    public PrivacyAgreementDialog(Context context ){
        super( context);
        this.context = context;
        this.logFlag = this.toString();
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        View view =  LayoutInflater.from(context).inflate(R.layout.dialog_privacy_agreement,null);
        setContentView(view);
        initView(view);
        // The decline button is the view with id tv and the accept button the view with id
        // contain_view.
        Button cancel = (Button) view.findViewById(com.jrmf360.rplib.R.id.tv);
        Button sure = (Button) view.findViewById(com.jrmf360.rplib.R.id.contain_view);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() runs onDismiss, which destroys the WebView before the activities and
                // process are ended.
                dismiss();
                // The refusal is stored before finishAll and killProcess, because nothing after
                // those calls is expected to run.
                ConfigManager.getInstance().setPrivacyAgreement(false);
                //不同意则退出应用
                ActivityManager.getInstance().finishAll();
                android.os.Process.killProcess( android.os.Process.myPid());
                System.exit( 0);
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss and before true is stored, so it still sees the
                // previously stored agreement value.
                if( mClickListener != null){
                    mClickListener.onSureClick();
                }
                dismiss();
                ConfigManager.getInstance().setPrivacyAgreement(true);
            }
        });
    }


    private void initView(View view) {
        privacyAgreementUrl = ConfigManager.getInstance().getGlobalConfig("kk_privacy_agreement_url");
        Log.debug("DialogManager",logFlag + "-- privacyAgreementUrl:" + privacyAgreementUrl);
        //网页加载的进度
        final ProgressBar mProgressBar = view.findViewById(com.jrmf360.rplib.R.id.title_content);
        final LinearLayout errorPage = view.findViewById(com.jrmf360.rplib.R.id.icon_frame);
        TextView tv_refresh = (TextView) view.findViewById(com.jrmf360.rplib.R.id.save);
        this.webview = ((WebView)view.findViewById(R.id.web_view));
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // DOM storage and the database both live under the app-private directory "localstorage",
        // created by getDir with mode 0.
        settings.setDatabasePath(context.getDir("localstorage", 0).getPath());
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webview.setVerticalScrollBarEnabled(false);
        webview.setHorizontalScrollBarEnabled(false);
        // setAcceptThirdPartyCookies and setMixedContentMode exist only from API 21, hence the
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // setSavePassword is called only on API 18 and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            settings.setSavePassword(false);
        }

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.debug("DialogManager",logFlag + "-- url:" + url + " mIsPageLoading :" + mIsPageLoading);
                return false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This WebResourceRequest overload is called by the platform only from API 23.
                Log.error( "DialogManager", logFlag + "-- onReceivedError >>" + error.getErrorCode());
                if (!request.isForMainFrame()) {
                    super.onReceivedError(view, request, error);
                    return;
                }
                errorFlag = true;
                // This overload also fires for failed sub-resources, which return above, so only
                // a failed main page switches to the error page. The 200 ms delay lands after the 100 ms
                // onPageFinished task.
                errorPage.postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        // The task can run after onDismiss has destroyed and nulled the WebView,
                        // so it stops then.
                        if( webview==null ){
                            return;
                        }
                        Log.debug("DialogManager",logFlag + "-- show errorPage");
                        errorPage.setVisibility(View.VISIBLE);
                        webview.setVisibility(View.GONE);
                    }
                }, 200 );
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.error("DialogManager",logFlag+"-- onReceivedSslError >> ");
                // cancel() aborts the load on any certificate error instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.debug( "DialogManager",logFlag+"-- onPageFinished >> "+ url);
                super.onPageFinished(view, url);
                // onPageFinished also fires after a failed load, so the task checks errorFlag,
                // which a main-frame error has set by then, before showing the page.
                webview.postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        if( errorFlag ) return;
                        if( webview==null ){
                            return;
                        }
                        Log.debug("DialogManager",logFlag + "-- show webview");
                        errorPage.setVisibility(View.GONE);
                        webview.setVisibility(View.VISIBLE);
                        mIsPageLoading = true;
                    }
                },100);

            }
        });
        webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.debug("DialogManager",logFlag + "-- newProgress:" + newProgress);
                // At 100 the bar hides. Any lower value shows it again if hidden, so a reload that
                // reports 10 makes the bar visible at 10.
                if(newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if(View.GONE == mProgressBar.getVisibility()) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag first lets the next onPageFinished switch back from the error
                // page to the WebView.
                errorFlag=false;
                webview.loadUrl(privacyAgreementUrl);
            }
        });

        webview.loadUrl(privacyAgreementUrl);
    }

    @Override
    protected void onDismiss(){
        super.onDismiss();
        // Nulling the field after destroy() is what the delayed tasks test before touching the
        // WebView.
        webview.destroy();
        webview = null;
    }

    @Override
    public String getDialogId() {
        return "PrivacyAgreementDialog";
    }

    @Override
    public int getSerialId() {
        return 153;
    }
}
