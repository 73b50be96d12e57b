package com.lorretec.eweixin.portalUIPad.padfuncpligin.padmine;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorretec.easymi.portal.clientUpdate.ClientUpdateModule;
import com.lorretec.eweixin.commonUI.containerframework.BaseItem;

/**
 * The introduction of this client version's new functions: the page for the current version,
 * shown in a web view inside the "mine" container.
 */
public class NewFunctionContainer extends BaseItem {
    private static final String INTRODUCE_URL = "http://intro.example:8000/ver/mobile/#/index.html";

    public NewFunctionContainer(Activity context) {
        super(context);
    }

    @Override
    public View getItemView() {
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(introduceUrl());
        return webView;
    }

    /**
     * The '#' of the template becomes the version, e.g. "v7.3.12" gives "7.3.12".
     */
    private static String introduceUrl() {
        String[] versionParts = ClientUpdateModule.getInstance().getCurrentVersion().code.split("\\.");
        return versionParts.length < 3 ? INTRODUCE_URL : INTRODUCE_URL.replace("#", versionParts[0].substring(1) + "." + versionParts[1] + "." + versionParts[2]);
    }
}
