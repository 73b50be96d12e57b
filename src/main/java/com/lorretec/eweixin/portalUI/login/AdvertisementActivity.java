/*
 * Shows a start-up advertisement image with a countdown, then moves on to the main screen or
 * simply closes. childOnCreate runs initView, which wires the views and configures an embedded
 * WebView, and then ininData, which picks the ad, shows its image, records an impression and
 * starts the countdown. The skip button, the close button, back navigation and the end of the
 * countdown all lead to skipAdvert. Tapping the image stops the countdown and opens the ad's page
 * inside the same screen's WebView. The field ad is set in ininData and read later by the click
 * handler and the page callbacks.
 */
package com.lorretec.eweixin.portalUI.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.TimerDetectedModule;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.common.util.ListUtil;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.clientUpdate.ClientUpdateModule;
import com.lorretec.eweixin.portal.ad.Advertisement;
import com.lorretec.eweixin.portal.ad.AdvertisementDAO;
import com.lorretec.eweixin.portal.ad.AdvertisementModule;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;
import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;
import com.lorretec.eweixin.portalUI.main.KKMainActivity;
import com.lorretec.eweixin.portalUI.other.WebMoreModule;
import com.lorretec.eweixin.portalUIPad.main.PadKKMainActivity;
import com.lorretec.eweixin.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 开机启动广告
 */
public class AdvertisementActivity extends EWeixinManagedActivity {
    private LinearLayout linearTitle;
    private ImageView adImage;
    private TextView adSkip, adTitle, adBack, adQuit;
    private AdCountDownTimer adCountDownTimer;
    private View statebar_divider;
    private Advertisement ad;
    private Context mContext;
    private WebView webView;
    private ProgressBar mProgressBar;
    private View errorPage;
    private WebMoreModule webMoreModule;
    /**
     * Action codes passed to AdvertisementModule.userActionAdvertisedStatistics: 1 for an
     * impression, 2 for a tap on the image.
     */
    private final int ACTION_TYPE_SHOW = 1;
    private final int ACTION_TYPE_CLICK = 2;
    private TextView mTxtMore;
    /**
     * Holds the last loaded page's title, which onPageFinished also shows in adTitle.
     */
    private String title = "";

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        mContext = this;
        setContentView(R.layout.activity_splash);
        initView();
        ininData();
    }

    private void initView() {
        mTxtMore = (TextView) findViewById(com.jrmf360.rplib.R.id.image_info2);
        mTxtMore.setVisibility(View.GONE);
        adImage = (ImageView) findViewById(com.jrmf360.rplib.R.id.category_arrow_right);
        adSkip = (TextView) findViewById(com.jrmf360.rplib.R.id.codelinear);
        adTitle = (TextView) findViewById(com.jrmf360.rplib.R.id.comment_count);
        adBack = (TextView) findViewById(com.jrmf360.rplib.R.id.cap_char_to_digit);
        adQuit = (TextView) findViewById(com.jrmf360.rplib.R.id.codeEt);
        linearTitle = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.tv_recharge);
        statebar_divider = findViewById(R.id.statebar_divider);
        // The divider's height is set to the system status bar height so the title bar, when
        // shown, sits below it; this is skipped when the layout has no such view.
        if (statebar_divider != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statebar_divider.getLayoutParams();
            layoutParams.height = AndroidUtil.getStatusBarHeight(mContext);
            statebar_divider.setLayoutParams(layoutParams);
        }
        mProgressBar = (ProgressBar) findViewById(com.jrmf360.rplib.R.id.title_content);
        errorPage = findViewById(com.jrmf360.rplib.R.id.icon_frame);
        webView = (WebView) findViewById(com.jrmf360.rplib.R.id.decode_failed);
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);  //启用js
        webSettings.setSupportZoom(true);// 可以缩放
        webSettings.setBuiltInZoomControls(true);// 显示缩放按钮
        webSettings.setDisplayZoomControls(false);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);// 设置文字大小：普通
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // WebView database storage goes to an app-private directory named "localstorage".
        String databasePath = context.getDir("localstorage", Context.MODE_PRIVATE).getPath();
        Log.debug("BaseActivity", "localstorage path:" + databasePath);
        webSettings.setDatabasePath(databasePath);
        //设置优先加载 提高渲染优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true); //将图片调整到适应webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // The cookie and mixed-content settings run only above KITKAT (API 21 and later), where
        // these calls exist.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(webView, true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // setSavePassword is turned off only on API 18 and lower.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webSettings.setSavePassword(false);
        }
        // One AdOnClickListener class serves all five views and tells them apart by view id.
        adImage.setOnClickListener(new AdOnClickListener());
        adSkip.setOnClickListener(new AdOnClickListener());
        adBack.setOnClickListener(new AdOnClickListener());
        adQuit.setOnClickListener(new AdOnClickListener());
        errorPage.setOnClickListener(new AdOnClickListener());
        // Page scripts can reach a WebMoreModule.paramFetcher object under the name
        // "__js2java_proxy".
        webView.addJavascriptInterface(new WebMoreModule.paramFetcher(), "__js2java_proxy");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every navigation inside this WebView instead of passing it
                // to another app.
                return false;
            }

            /**
             * 网页加载错误时回调
             */
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only failures of the main page hide mTxtMore; errors on images or scripts within
                // the page are ignored.
                if (request.isForMainFrame()) {
                    Log.error("ADC","onReceivedError  isForMainFrame ");
                    mTxtMore.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                title = view.getTitle();
                adTitle.setText(title);
                // Each finished load builds a five-entry share menu and hands the view, mTxtMore
                // and the ad id to WebMoreModule, which reads ad, so ad must already be set.
                List<WebMoreModule.ShareType> types = new ArrayList<>();
                types.add(WebMoreModule.ShareType.MENU_SHARE_WX);
                types.add(WebMoreModule.ShareType.MENU_SHARE_WX_TIMELINE);
                types.add(WebMoreModule.ShareType.MENU_SHARE_SYSTEM);
                types.add(WebMoreModule.ShareType.MENU_COPY_URL);
                types.add(WebMoreModule.ShareType.MENU_RELOAD);
                webMoreModule = WebMoreModule.getInstance(types);
                webMoreModule.onPageFinishedWebUrl(webView, context, mTxtMore,ad.id);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden and the error page is chosen by network state: with no
                // connection the WebView is hidden and errorPage is shown, and tapping it reloads
                // the ad page.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                    if (!NetworkUtil.CheckNetWork(mContext)) {
                        errorPage.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                    } else {
                        errorPage.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Below 100 the bar is shown again if an earlier load had hidden it.
                    if (View.GONE == mProgressBar.getVisibility()) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    private void ininData() {
        // When the flag is true, the ad is the first entry of the state list; an empty list is
        // reset with updateAdStateAll and queried again. That list must be non-empty by then, or
        // get(0) throws. Otherwise a single ad comes from queryAdInformation, which must not be
        // null.
        boolean advertListExistFlag = AdvertisementModule.getInstance().getRandomAdverting();
        if (advertListExistFlag){
            List<Advertisement> adList = AdvertisementDAO.queryAdStateList();
            if (ListUtil.isEmpty(adList)){
                AdvertisementDAO.updateAdStateAll();
            }
            List<Advertisement>  adStateList= AdvertisementDAO.queryAdStateList();
            ad = adStateList.get(0);
            AdvertisementDAO.updateAdState(adStateList);
        }else {
            ad = AdvertisementDAO.queryAdInformation();
        }
        // The image is loaded from the ad's local file, scaled with a 2000 by 2000 bound.
        Bitmap bitmap = BitmapUtil.getScaledBitmap2(ad.local_path, 2000, 2000);
        adImage.setImageBitmap(bitmap);

        //记录广告展示统计
        AdvertisementModule.getInstance().userActionAdvertisedStatistics(ACTION_TYPE_SHOW, ad.id);
        int second = ad.interval;
        // One second is added so the label can count down through the full interval: interval 3
        // gives a 4000 ms timer ticking every 1000 ms, and onFinish calls skipAdvert.
        adCountDownTimer = new AdCountDownTimer((second + 1) * 1000, 1000);
        adCountDownTimer.start();

        // The title bar and status divider stay hidden while the full-screen image shows.
        isShowTitleBarAndStateBar(linearTitle, false, false);

        // With no page URL, the image click listener is removed, so tapping the image does
        // nothing.
        if (ad.page_url.length() == 0) {
            adImage.setOnClickListener(null);
        }
    }

    //跳过
    private void skipAdvert() {
        ClientUpdateModule.getInstance().notifyAdTimer();
        // With no current user, or while a gesture password is being set, the screen just closes
        // without opening the main screen.
        if(UserManager.getInstance().getCurrUser() == null || TimerDetectedModule.getInstance().isSettingGesturePwd){
            finish();
            return;
        }
        Intent it;
        // The pad or phone main activity is chosen by DeviceUtil and started with "offline_logine"
        // set to true and no transition animation.
        if (DeviceUtil.isPadVersion()) {
            it = new Intent(this, PadKKMainActivity.class);
        } else {
            it = new Intent(this, KKMainActivity.class);
        }

        it.putExtra("offline_logine", true);
        this.startActivity(it);
        this.overridePendingTransition(0, 0);
        finish();
    }

    class AdOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case com.jrmf360.rplib.R.id.category_arrow_right://广告页面图片
                    //记录广告点击统计
                    AdvertisementModule.getInstance().userActionAdvertisedStatistics(ACTION_TYPE_CLICK, ad.id);
                    // The countdown is cancelled so onFinish cannot call skipAdvert while the ad
                    // page is being viewed.
                    adCountDownTimer.cancel();
                    adSkip.setVisibility(View.GONE);
                    adImage.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.VISIBLE);
                    String url = FaceModule.fitWWW(ad.page_url);
                    webView.loadUrl(url);
                    isShowTitleBarAndStateBar(linearTitle, true, true);
                    break;
                case com.jrmf360.rplib.R.id.codelinear: //跳过
                    adCountDownTimer.cancel();
                    skipAdvert();
                    break;
                case com.jrmf360.rplib.R.id.cap_char_to_digit://返回
                    // Back first reveals the close button, then steps back in WebView history, and
                    // leaves the screen only when there is no earlier page.
                    adQuit.setVisibility(View.VISIBLE);
                    if (webView.canGoBack()) {
                        webView.goBack();// 返回前一个页面
                    } else {
                        skipAdvert();
                    }
                    break;
                case com.jrmf360.rplib.R.id.codeEt:   //关闭
                    skipAdvert();
                    break;

                case com.jrmf360.rplib.R.id.icon_frame: //刷新
                    String url2 = FaceModule.fitWWW(ad.page_url);
                    webView.loadUrl(url2);
                    break;

            }
        }
    }

    class AdCountDownTimer extends CountDownTimer {
        public AdCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) { //更新倒计时
            // Integer division drops the remainder, so 3999 ms left shows "3S". Once less than a
            // second remains the label is no longer updated.
            long second = millisUntilFinished / 1000;
            if (second >= 1) {
                adSkip.setText(getResources().getString(R.string.m01_str_ad_skip) + "\n" + second + "S");
            }
            // The countdown is cancelled when ClientUpdateModule.is_show_update_dialog is false;
            // onFinish then never runs, and leaving depends on a button or the back key.
            if (!ClientUpdateModule.is_show_update_dialog) {
                adCountDownTimer.cancel();
            }
            // While a gesture password is being set, the countdown stops and the screen closes
            // without going to the main screen.
            if(TimerDetectedModule.getInstance().isSettingGesturePwd){
                adCountDownTimer.cancel();
                finish();
            }
        }

        @Override
        public void onFinish() {
            skipAdvert();
        }
    }

    /**
     * Shows or hides the given title bar and statebar_divider separately; the ad-page view shows
     * both.
     */
    private void isShowTitleBarAndStateBar(View toolbar, boolean actionBar, boolean stateBar) {
        toolbar.setVisibility(actionBar ? View.VISIBLE : View.GONE);
        statebar_divider.setVisibility(stateBar ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the WebView can go back, the key is consumed. Otherwise skipAdvert runs and the key
        // still goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            adQuit.setVisibility(View.VISIBLE);
            if (webView.canGoBack()) {
                webView.goBack();// 返回前一个页面
                return true;
            }
            skipAdvert();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is stopped, cleared and destroyed with the activity. The timer is cancelled
        // last; it was created in ininData.
        if (webView != null) {
            webView.stopLoading();
            webView.clearCache(true);
            webView.clearHistory();
            webView.destroy();
        }
        adCountDownTimer.cancel();
    }

}
