package com.lorretec.easymi.was.webruntime;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.lorretec.easymi.aidl.AidlManager;
import com.lorretec.easymi.was.plugin.PluginManager;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * Test fixture, not a test: a web app's page as the runtime opens it, with the plugins loaded.
 * call() passes what easymicore.js's Was.execA passes to __js2java_proxy.execPlugin and returns
 * the script the runtime then runs in the page (Was.callbackResult / Was.callbackError).
 */
class WasPage {
    final WasWebview webview;
    private final ShadowWebView shadow;
    private final JS2JavaProxy bridge;

    WasPage(String appID, String url) {
        ShadowEnvironment.addExternalDir("sdcard"); // a device has one: isExternalStorageManager() reads it
        PluginManager.getInstance().loadPlugins();
        webview = new WasWebview(null, appID, RuntimeEnvironment.getApplication(), WasWebview.Mode.Application, "index", null);
        webview.setAidlManager(new AidlManager());
        webview.getWebview().loadUrl(url);
        shadow = shadowOf(webview.getWebview());
        bridge = (JS2JavaProxy) shadow.getJavascriptInterface("__js2java_proxy");
    }

    /** args as easymicore.js joins them: "\1key\2value\1key\2value..." */
    String call(String plugin, String method, String args, String callbackID) {
        bridge.execPlugin(plugin, method, args, callbackID, "");
        shadowOf(Looper.getMainLooper()).idle();
        return shadow.getLastEvaluatedJavascript();
    }
}
