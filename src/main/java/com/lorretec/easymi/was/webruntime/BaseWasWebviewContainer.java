package com.lorretec.easymi.was.webruntime;

import android.app.PendingIntent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lorretec.eweixin.portal.vpn.VPNInfo;
import com.lorretec.eweixin.portal.vpn.VPNRequestCallBack;

import java.util.Map;

public class BaseWasWebviewContainer implements WasWebviewContainer {

    /**
     * 设置屏幕方向
     */
    @Override
    public void setScreenOrientation(int orientation) {

    }

    /**
     * 设置屏幕模式
     */
    @Override
    public void setScreenMode(int screenMode) {

    }

    /**
     * 设置屏幕捕获使能开关
     */
    @Override
    public void setScreenCaptureEnable(boolean enable) {

    }

    /**
     * 容器配置
     * @param params 配置参数
     */
    @Override
    public void config(final Map<String, Object> params) {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoadfinish() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onHome() {

    }

    @Override
    public void putWebview(WebView webview) {

    }

    @Override
    public void removeWebview(WebView webview) {

    }

    /**
     * 显示加载WebApp页面错误提示
     */
    @Override
    public void showError(String message) {

    }

    /**
     * 确认提示框
     * @param title 标题
     * @param message 消息内容
     * @param okBtnTxt ok按钮文字
     * @param cancelBtnTxt cancel按钮文字
     * @param onClickOK ok按钮回调
     * @param onClickCancel cancel按钮回调
     */
    @Override
    public void confirm(String title, String message, String okBtnTxt, String cancelBtnTxt, PendingIntent onClickOK, PendingIntent onClickCancel) {

    }

    /**
     * 一般用于处理页面历史
     */
    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

    }

    /**
     * WebRuntime检查SSO前
     */
    @Override
    public void onCheckSSOStart() {

    }

    /**
     * WebRuntime检查SSO后
     */
    @Override
    public void onCheckSSOFinish() {

    }

    @Override
    public void onReceivedSslError(SslErrorCallBack callback) {

    }

    /**
     * VPN登录UI界面创建
     */
    @Override
    public void onVPNLoginUICreate(final Bundle savedInstanceState, VPNInfo vpnInfo, VPNRequestCallBack vpnRequestCallBack) {

    }

    /**
     * VPN登录失败回调
     */
    @Override
    public void onVPNLoginFailed(int code, String message) {

    }

    /**
     * 控制是否显示WebApp加载过程中的UI
     */
    @Override
    public void onLoadingUIShow(boolean isShow,  String title, String message) {

    }

    /**
     * Webview开始加载页面
     * @param view webview
     * @param url 页面地址
     */
    @Override
    public void onPageLoadStarted(WebView view, String url) {

    }

    /**
     * Webview加载完成
     * @param view webview
     * @param url 页面地址
     */
    @Override
    public void onPageLoadFinished(WebView view,String url) {

    }

    /**
     * Webview加载失败
     * @param failingUrl 加载失败地址
     * @param errorCode 错误码
     */
    @Override
    public void onPageLoadFailed(WebView view, String failingUrl, int errorCode, String description) {

    }

    /**
     * WebApp video标签播放全屏事件回调
     * @param isEnterFullscreen true表示进入视频全屏播放模式，false表示结束视频全屏播放模式
     * @param videoCustomView 视频播放控件
     * @param customViewCallback 视频播放结束回调
     */
    @Override
    public void setVideoFullScreen(boolean isEnterFullscreen, View videoCustomView, WebChromeClient.CustomViewCallback customViewCallback) {

    }
}
