package com.lorretec.eweixin.portalUI.setting;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorretec.eweixin.portalUI.base.TitleManageActivity;

/**
 * Shows what is new in a version. "versionUrl" is either the address of the notes, which is
 * opened, or the notes' own text, which is shown as it is.
 */
public class MySettingNewFeatures extends TitleManageActivity {

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String value = getIntent().getStringExtra("versionUrl");
        if (TextUtils.isEmpty(value)) {
            return;
        }
        String lower = value.trim().toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("file://")) {
            webView.loadUrl(value.trim());
        } else {
            webView.loadDataWithBaseURL(null, "<pre style=\"white-space:pre-wrap\">" + TextUtils.htmlEncode(value) + "</pre>",
                    "text/html", "UTF-8", null);
        }
    }
}
