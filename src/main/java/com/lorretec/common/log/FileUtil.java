package com.lorretec.common.log;

import android.content.Context;

/** The file helpers, reached from the log package too. */
public class FileUtil extends com.lorretec.common.util.FileUtil {

    public static void wasWebViewJS(Context context, android.webkit.WebView webview, String url) {
        com.lorretec.eweixin.util.FileUtil.wasWebViewJS(context, webview, url);
    }
}
