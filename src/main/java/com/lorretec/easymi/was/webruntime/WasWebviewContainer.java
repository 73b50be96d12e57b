/*
 * The operations a screen hosting web views must handle: screen settings, loading and closing,
 * adding and removing web views, error and confirm dialogs, SSO and VPN login steps, and page load
 * and full-screen video notices. WasWebview calls doUpdateVisitedHistory, onReceivedSslError and
 * the three page load methods; it calls the page load ones on the main thread.
 */
package com.lorretec.easymi.was.webruntime;

import android.app.PendingIntent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lorretec.eweixin.portal.vpn.VPNInfo;
import com.lorretec.eweixin.portal.vpn.VPNRequestCallBack;

import java.util.Map;

/**
 * WebApp页面容器：承载WasWebview的界面（Activity或Fragment），接收运行时的界面通知
 */
public interface WasWebviewContainer {
    void setScreenOrientation(int orientation);

    void setScreenMode(int screenMode);

    void setScreenCaptureEnable(boolean enable);

    void config(Map<String, Object> params);

    void onLoading();

    void onLoadfinish();

    void onClose();

    void onHome();

    void putWebview(WebView webview);

    void removeWebview(WebView webview);

    void showError(String message);

    /**
     * The two PendingIntents carry what to do when the user picks OK or cancel.
     */
    void confirm(String title, String message, String okBtnTxt, String cancelBtnTxt, PendingIntent onClickOK, PendingIntent onClickCancel);

    void doUpdateVisitedHistory(WebView view, String url, boolean isReload);

    void onCheckSSOStart();

    void onCheckSSOFinish();

    /**
     * The trust decision goes back through onDoTrustAction on the given callback.
     */
    void onReceivedSslError(SslErrorCallBack callback);

    void onVPNLoginUICreate(Bundle savedInstanceState, VPNInfo vpnInfo, VPNRequestCallBack vpnRequestCallBack);

    void onVPNLoginFailed(int code, String message);

    void onLoadingUIShow(boolean isShow, String title, String message);

    void onPageLoadStarted(WebView view, String url);

    /**
     * Called for every finished page, not only the first.
     */
    void onPageLoadFinished(WebView view, String url);

    void onPageLoadFailed(WebView view, String failingUrl, int errorCode, String description);

    void setVideoFullScreen(boolean isEnterFullscreen, View videoCustomView, WebChromeClient.CustomViewCallback customViewCallback);
}
