/*
 * Embeds one app's page, chosen by app code and start URL, as a web view inside a fragment.
 * initCustomView resolves the app through AppModule: a NORMAL app is loaded at once, while a
 * missing or not-yet-ready one shows a hint and waits for AppModule observer callbacks and a
 * 10-second delayed check. The waiting paths all end in checkAppState, and loadFlag keeps
 * loadPageApp from running twice. The runtime hands the web view over through putWebview and
 * removeWebview, and removeNesseryEventListener kills the page instance keyed by randomPageId;
 * many of the other container callbacks are left empty.
 */
package com.lorretec.eweixin.portalUIPad.hybirdpage;

import android.app.PendingIntent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.portal.app.AppObserver;
import com.lorretec.easymi.was.webruntime.SslErrorCallBack;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.easymi.was.webruntime.WasAppRuntime;
import com.lorretec.easymi.was.webruntime.WasWebviewContainer;
import com.lorretec.eweixin.portal.vpn.VPNInfo;
import com.lorretec.eweixin.portal.vpn.VPNRequestCallBack;
import com.lorretec.eweixin.portalUIPad.base.BaseFragment;

import java.util.Map;
import java.util.Random;
import java.util.Timer;

/**
 * 打开一个应用的指定URL
 */

public class HybirdPageFragment extends BaseFragment implements WasWebviewContainer, AppObserver {
    /**
     * Holds the web view that the runtime passes to putWebview; the view is taken out again
     * through removeWebview.
     */
    FrameLayout contentContainer;
    App app;
    /**
     * Shown while the app is missing or not in NORMAL status, and hidden by checkAppState once the
     * load starts.
     */
    RelativeLayout hintLayer;
    TextView hint;
    Timer timer;
    /**
     * Page key from 0 to 999 as text, e.g. nextInt returning 42 gives "42"; the same key goes to
     * loadPageApp and later to getPageAppId, so removeNesseryEventListener targets this page's
     * instance.
     */
    String randomPageId;

    RelativeLayout main_title_bar;
    /**
     * Set as soon as loadPageApp is called, so repeated app-change events and the delayed check
     * never load the page a second time.
     */
    boolean loadFlag = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title bar is only set in initCustomView; the null check avoids a failure if that
        // lookup has not run or found nothing.
        if (null != main_title_bar) {
            main_title_bar.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
    }

    @Override
    public View initCustomView() {
        FrameLayout rootJson = (FrameLayout) View.inflate(context, R.layout.hybirdpage_fragment, null);
        contentContainer = (FrameLayout) rootJson.findViewById(com.jrmf360.rplib.R.id.et_content);
        hintLayer = (RelativeLayout) rootJson.findViewById(com.jrmf360.rplib.R.id.sending);
        hint = (TextView) rootJson.findViewById(com.jrmf360.rplib.R.id.send_error);

        main_title_bar = (RelativeLayout) rootJson.findViewById(com.jrmf360.rplib.R.id.name_hint);

        ImageView settingView = (ImageView) rootJson.findViewById(R.id.setting);
        ImageView plusView = (ImageView) rootJson.findViewById(R.id.tab_plus_icon);
        // The setting and plus icons stay in the layout but are hidden; INVISIBLE keeps the space
        // they take.
        settingView.setVisibility(View.INVISIBLE);
        plusView.setVisibility(View.INVISIBLE);
        TextView settingText = (TextView) rootJson.findViewById(com.jrmf360.rplib.R.id.tv_bank_name);
        settingText.setTextColor(Color.BLACK);
        settingText.setText(getModuleTitle());

        // Without an app code there is nothing to load, so only the static layout is returned;
        // isEmpty covers both null and "".
        if (TextUtils.isEmpty(appCode)) {
            return rootJson;
        }

        randomPageId = new Random().nextInt(1000) + "";
        app = AppModule.getInstance().getAppByCode(appCode);
        // App not known yet: show the hint and register as observer, so notifyAppsChange or
        // notifyAppChange can re-run the check once it appears.
        if (app == null) {

            hintLayer.setVisibility(View.VISIBLE);
            AppModule.getInstance().addAppObserver(this);
            return rootJson;
        }
        // A ready app loads at once, and loadFlag is set so any later checkAppState returns
        // immediately.
        if (app.getAppStatus() == App.AppStatus.NORMAL) {
            loadFlag = true;
            appId = app.getAppId();
            Was.getInstance().loadPageApp(app.getAppId(), randomPageId, startUrl, this, Was.PAGE_TYPE.Hybird);
        } else {
            hintLayer.setVisibility(View.VISIBLE);
            AppModule.getInstance().addAppObserver(this);
            // Besides the observer callbacks, re-check after 10000 ms: checkAppState runs directly
            // and UI event 0 is also sent, the code getUIHandlerCallBack answers with
            // checkAppState, which loadFlag makes a no-op once loaded.
            rootJson.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkAppState();
                    sendUIEvent(0);
                }
            }, 10000);
        }

        return rootJson;
    }

    /**
     * Re-reads the app by code and only when it exists with NORMAL status hides the hint, loads
     * the page, switches the controller to full screen and unregisters the observer; otherwise
     * nothing changes until the next event. appCode, startUrl, appId and controller are not
     * declared in this class.
     */
    void checkAppState() {
        if (loadFlag) {
            return;
        }
        app = AppModule.getInstance().getAppByCode(appCode);
        if (app != null) {
            if (app.getAppStatus() == App.AppStatus.NORMAL) {
                hintLayer.setVisibility(View.GONE);
                loadFlag = true;
                Was.getInstance().loadPageApp(app.getAppId(), randomPageId, startUrl, this, Was.PAGE_TYPE.Hybird);
                appId = app.getAppId();
                controller.showFullScreenMode(true);
                AppModule.getInstance().removeAppObserver(this);
            }
        }
    }

    @Override
    public Handler.Callback getUIHandlerCallBack() {
        // Reacts only to message 0; returning false leaves the message to the Handler's own
        // handleMessage as well.
        return new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    checkAppState();
                }
                return false;
            }
        };
    }

    @Override
    public void onLoadfinish() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a successful checkAppState unregisters the observer, so it is removed here for the
        // case where the app never became ready.
        AppModule.getInstance().removeAppObserver(this);
    }

    @Override
    public void removeNesseryEventListener() {
        // With no app, this fragment never called loadPageApp, so there is no page instance to
        // kill.
        if (app == null) {
            return;
        }
        // Rebuilds the per-page id from the app id and randomPageId, the same pair given to
        // loadPageApp.
        String tempAppId = WasAppRuntime.getPageAppId(app.getAppId(), randomPageId);
        Was.getInstance().killApp(tempAppId);
    }

    @Override
    public void addNesseryEventListener() {

    }

    @Override
    public void putWebview(WebView webview) {
        // The runtime's web view fills the whole container in both directions.
        contentContainer.addView(webview, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    }

    @Override
    public void removeWebview(WebView webview) {
        contentContainer.removeView(webview);
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onHome() {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoadingUIShow(boolean isLoading, String loadingTitle, String loadingContent) {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public boolean handleKeyBackEvent() {
        return false;
    }

    @Override
    public void config(Map<String, Object> jsParam) {

    }

    @Override
    public void confirm(String title, String content, String action1Name, String action2Name, PendingIntent action1Intent, PendingIntent action2Intent) {

    }

    @Override
    public void setScreenMode(int mode) {

    }

    @Override
    public void setScreenOrientation(int orientation) {

    }

    @Override
    public void setScreenCaptureEnable(boolean enable) {

    }

    @Override
    public void setVideoFullScreen(boolean fullscreenFlag, View fullScreenView, WebChromeClient.CustomViewCallback customViewCallback) {

    }

    @Override
    public void onReceivedSslError(SslErrorCallBack errorCallBack) {

    }

    @Override
    public void onVPNLoginUICreate(Bundle savedInstanceState, VPNInfo info, VPNRequestCallBack callback) {

    }

    @Override
    public void onVPNLoginFailed(int errorCode, String msg) {

    }

    @Override
    public void onCheckSSOStart() {

    }

    @Override
    public void onCheckSSOFinish() {

    }

    @Override
    public void onPageLoadStarted(WebView view, String url) {

    }

    @Override
    public void onPageLoadFinished(WebView view, String url) {

    }

    @Override
    public void onPageLoadFailed(WebView view, String url, int errorCode, String description) {

    }

    @Override
    public void notifyAppsChange() {
        // Any change to the app list may have made the app available, so the check is re-run
        // through UI event 0.
        sendUIEvent(0);
    }

    @Override
    public void notifyAppChange(String appId) {
        // The app may still be null from creation; it is resolved lazily so its id can be compared
        // with the incoming one.
        if (app == null) {
            app = AppModule.getInstance().getAppByCode(appCode);
        }
        if (app == null) {
            return;
        }
        // Only a change to this fragment's own app triggers a re-check.
        if (app.getAppId().equals(appId)) {
            sendUIEvent(0);
        }
    }
}
