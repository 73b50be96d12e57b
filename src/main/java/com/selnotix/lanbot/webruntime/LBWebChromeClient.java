/*
 * Forwards each console message from the page in one LBWebView to the debug log, tagged with that
 * view, the message text, and its source and line.
 */
package com.selnotix.lanbot.webruntime;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.lorretec.common.log.Log;

/**
 * Passes the form pages' console output to the log.
 */
public class LBWebChromeClient extends WebChromeClient {
    private static final String TAG = "LanBot";
    private final LBWebView webview;

    public LBWebChromeClient(LBWebView webview) {
        this.webview = webview;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        Log.debug(TAG, "console[" + webview + "] " + message.message() + " (" + message.sourceId() + ":" + message.lineNumber() + ")");
        // Returning true tells the WebView the message has been handled.
        return true;
    }
}
