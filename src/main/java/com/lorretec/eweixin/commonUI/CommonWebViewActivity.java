/*
 * Shows the page named by the "url" intent extra in a WebView, titled by the "title" extra. The
 * WebViewClient switches between the WebView and an error panel. Main-frame load errors and SSL
 * errors set errorFlag and show the panel. onPageFinished shows the WebView after a short delay
 * unless errorFlag is set, and then marks mIsPageLoading, after which http and https links are
 * handed to an external viewer. The retry button clears the flag and reloads, and both the back
 * key and the title back action walk WebView history before finishing.
 */
package com.lorretec.eweixin.commonUI;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.commonUI.util.ChenJingET;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;

public class CommonWebViewActivity extends TitleManageActivity {

    private WebView mWebView;
    private String url;

    private final String TAG = "CommonWebViewActivity";

    /**
     * Becomes true after the first page is shown without error and is never reset here; from then
     * on, http and https navigations leave the WebView.
     */
    boolean mIsPageLoading = false;
    /**
     * Set on main-frame or SSL errors and cleared only by the retry button; while set,
     * onPageFinished keeps the WebView hidden.
     */
    private boolean errorFlag = false;

    @Override
    protected void childOnCreate() {
        super.childOnCreate();

        setContentView(R.layout.activity_common_web_view);

        ChenJingET.assistActivity(this); // 输入框
        url = getIntent().getStringExtra("url");
        setTitleName(getIntent().getStringExtra("title"));
        initView();
        mWebView.loadUrl(url);
    }

    private void initView(){
        mWebView = (WebView) findViewById(R.id.web_view);
        // Progress bar, error panel v and retry button btn are looked up by these library ids in
        // the inflated layout.
        final ProgressBar mProgressBar = (ProgressBar) findViewById(com.jrmf360.rplib.R.id.title_content);
        final LinearLayout v = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.icon_frame);
        final TextView btn = (TextView) findViewById(com.jrmf360.rplib.R.id.save);

        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setTextSize(WebSettings.TextSize.NORMAL);
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // File access stays on for the WebView, but file URLs may not read other file URLs or
        // cross origins.
        mWebSettings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mWebSettings.setAllowFileAccessFromFileURLs(false);
            mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        mWebSettings.setPluginState(WebSettings.PluginState.ON);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setDatabasePath(context.getDir("localstorage", 0).getPath());
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        // Third-party cookies and the mixed-content mode are set only on API levels above KITKAT.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mWebSettings.setSavePassword(false);
        }

        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.debug(TAG, "shouldOverrideUrlLoading url:" + url + " mIsPageLoading :" + mIsPageLoading);
                String lowerUrl = url.toLowerCase();
                // Until the first page has been shown, every link and redirect loads inside the
                // WebView; afterwards, http and https URLs open through ACTION_VIEW, and other
                // schemes still return false.
                if(mIsPageLoading && (lowerUrl.startsWith("http://") || lowerUrl.startsWith("https://"))){
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Log.error(TAG, "onReceivedError >>" + error.getErrorCode());
                // Sub-resource failures such as images are passed on without switching to the
                // error panel.
                if (!request.isForMainFrame()) {
                    super.onReceivedError(view, request, error);
                    return;
                }

                errorFlag = true;
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // onDestroy nulls mWebView, so a runnable still pending after the activity
                        // is destroyed does nothing.
                        if(mWebView == null)
                            return;

                        v.setVisibility(View.VISIBLE);
                        mWebView.setVisibility(View.GONE);
                    }
                },200);

                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.error(TAG, "onReceivedSslError >> ");
                // Any SSL error cancels the load and shows the error panel at once.
                handler.cancel();
                errorFlag = true;
                v.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.debug(TAG,"onPageFinished >> " + url);
                super.onPageFinished(view, url);

                // errorFlag is read after 100 ms, so an error reported within that window keeps
                // the panel visible.
                mWebView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(errorFlag)
                            return;

                        if(mWebView == null)
                            return;
                        Log.debug(TAG,"show webview");
                        v.setVisibility(View.GONE);
                        mWebView.setVisibility(View.VISIBLE);
                        mIsPageLoading = true;

                    }
                }, 100);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.debug(TAG, "newProgress:" + newProgress);
                // 100 hides the bar; any lower value makes it visible again and updates it.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == mProgressBar.getVisibility()) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before reloading so the next onPageFinished can show the
                // WebView; the panel stays visible until then.
                errorFlag = false;
                mWebView.reload();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, so it never reaches the superclass handling.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onClickBack() {
        goBack();
    }

    void goBack(){
        if (mWebView != null) {
            // Goes one step back in history when possible, otherwise closes the activity.
            if (mWebView.canGoBackOrForward(-1)) {
                mWebView.goBackOrForward(-1);
            }else {
                finish();
            }
        }else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Nulling after destroy makes any pending delayed runnables return early.
        mWebView.destroy();
        mWebView = null;
    }
}
