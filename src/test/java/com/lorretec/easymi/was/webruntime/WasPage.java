package com.lorretec.easymi.was.webruntime;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.DBManager;
import com.lorretec.easymi.aidl.AidlManager;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.portal.PortalInitor;
import com.lorretec.easymi.was.app.AppManager;
import com.lorretec.easymi.was.plugin.PluginManager;
import com.lorretec.eweixin.commonUI.was.MainProcessAppActivity;
import java.io.File;
import java.nio.file.Files;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * Test fixture, not a test: a web app's page as the runtime opens it, with the plugins loaded.
 * call() passes what easymicore.js's Was.execA passes to __js2java_proxy.execPlugin and returns
 * the script the runtime then runs in the page (Was.callbackResult / Was.callbackError).
 */
public class WasPage {
    private final ShadowWebView shadow;
    final JS2JavaProxy bridge;
    /** The screen that hosts the page and the app's folder (openApp), else null. */
    Activity activity;
    private File appDir;

    WasPage(String appID, String url) {
        this(null, appID, url);
    }

    public WasPage(User user, String appID, String url) {
        ShadowEnvironment.addExternalDir("sdcard"); // a device has one: isExternalStorageManager() reads it
        PluginManager.getInstance().loadPlugins();
        WasWebview webview = new WasWebview(user, appID, RuntimeEnvironment.getApplication(), WasWebview.Mode.Application, "index", null);
        webview.setAidlManager(new AidlManager());
        webview.getWebview().loadUrl(url);
        shadow = shadowOf(webview.getWebview());
        bridge = (JS2JavaProxy) shadow.getJavascriptInterface("__js2java_proxy");
    }

    private WasPage(Activity activity, WebView webview) {
        this.activity = activity;
        shadow = shadowOf(webview);
        bridge = (JS2JavaProxy) shadow.getJavascriptInterface("__js2java_proxy");
    }

    /**
     * A web app from a local package (its folder with an index.html), opened in
     * MainProcessAppActivity as Was.loadAppInMainProcess opens it, behind the launcher's check and
     * with user 77's database open. close() removes what it made.
     */
    static WasPage openApp(String appID) throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");
        initPortal();
        // a device grants the app its own signature permission, which guards the plugins' broadcasts
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(com.lorretec.easymi.Constants.KK_BC_SECURE);
        DBManager.getInstance().initUserDB(77, RuntimeEnvironment.getApplication());
        File dir = new File(AppManager.getInstance().getAppPackageDir(appID));
        dir.mkdirs();
        Files.write(new File(dir, "index.html").toPath(), "<html><body>app</body></html>".getBytes());
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainProcessAppActivity.class).putExtra("appID", appID);
        Activity screen = Robolectric.buildActivity(MainProcessAppActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WasPage page = of(screen);
        page.appDir = dir;
        return page;
    }

    /** The page in a web app's screen (MainProcessAppActivity). */
    public static WasPage of(Activity screen) {
        return new WasPage(screen, (WebView) ((ViewGroup) screen.findViewById(com.jrmf360.rplib.R.id.change_type)).getChildAt(0));
    }

    /**
     * What the launcher runs after its check. Each test has a new Application: the portal forgets
     * the last test's, whose receiver it would unregister from this one (and fail there).
     */
    static void initPortal() throws Exception {
        java.lang.reflect.Field last = PortalInitor.class.getDeclaredField("context");
        last.setAccessible(true);
        last.set(PortalInitor.getInstance(), null);
        PortalInitor.getInstance().init(RuntimeEnvironment.getApplication());
    }

    void close() {
        DBManager.getInstance().releaseUserDB();
        FileUtil.deleteDir(com.lorretec.easymi.engine.Constants.DBDIR + 77);
        FileUtil.deleteDir(appDir.getPath());
    }

    String url() {
        return shadow.getLastLoadedUrl();
    }

    /** args as easymicore.js joins them: "\1key\2value\1key\2value..." */
    public String call(String plugin, String method, String args, String callbackID) {
        bridge.execPlugin(plugin, method, args, callbackID, "");
        shadowOf(Looper.getMainLooper()).idle();
        return shadow.getLastEvaluatedJavascript();
    }

    public String lastAnswer() {
        return shadow.getLastEvaluatedJavascript();
    }
}
