/*
 * Sets up one WebView screen with JavaScript, zoom, DOM and database storage, and no caching. It
 * seeds a cookie for one domain, loads that domain's home page, and wires two buttons that log the
 * cookie or write a second one. An inner chrome client confirms alerts at once, absorbs console
 * messages, raises database quotas, asks the user about geolocation, and moves fullscreen content
 * into a separate frame layout. An inner page client logs every resource request and finished
 * page. The fullscreen callbacks share customView and fullVideo with the activity, so onCreate
 * must assign fullVideo before any page can ask for fullscreen.
 */
package com.lanritia.ui_test;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.jrmf360.rplib.R;

public class WebViewTestActivity extends BaseActivity {

    /**
     * Log tag for the activity's button logs and for the page client's request and page-finished
     * logs.
     */
    private static final String TAG = "WebViewTestActivity";

    /**
     * Holds the view passed to onShowCustomView so onHideCustomView can remove that same view from
     * fullVideo; while it is null, onHideCustomView returns without touching the layout.
     */
    private View customView;

    /**
     * Activity reference used as the context for the geolocation dialog that the chrome client
     * builds.
     */
    private Context context;

    /**
     * Overlay container for fullscreen content such as HTML5 video; the chrome client switches it
     * between VISIBLE and GONE.
     */
    private FrameLayout fullVideo;

    private WebView webView;

    private String content = "\uFEFFif (typeof Was === \"undefined\") {\n" +
            "\n" +
            "    \n" +
            "\n" +
            "    /**\n" +
            "     * Was js layer core class.\n" +
            "     */\n" +
            "    Was = {\n" +
            "        _constructors: [] ,\n" +
            "        _eventListenerList:{}\n" +
            "        \n" +
            "    };    \n" +
            "    /**\n" +
            "     * List of resource files loaded by Was.\n" +
            "     * 用来确保插件js不会被多次加载，相关的方法应该在插件js class里面使用。\n" +
            "     */\n" +
            "    Was.resources = {base: true};\n" +
            "    \n" +
            "    Was.hasResource = function(name) {\n" +
            "        return Was.resources[name];\n" +
            "    };\n" +
            "    \n" +
            "    Was.addResource = function(name) {\n" +
            "        Was.resources[name] = true;\n" +
            "    };\n" +
            "\n" +
            "    Was.onLoad = function() {\n" +
            "        //兼容IDE环境用，不用做任何事情。\n" +
            "    };\n" +
            "    \n" +
            "    /**\n" +
            "     * 添加插件，由插件js class来调用。\n" +
            "     * @param {Function} 插件初始化函数\n" +
            "     */\n" +
            "    Was.addPlugin = function(func) {\n" +
            "        func();\n" +
            "    };\n" +
            "    \n" +
            "    //给自己用的纪录日志方法，应用和插件中，应该调用console.log\n" +
            "    Was.log = function(msg){\n" +
            "        console.log(msg);\n" +
            "    }\n" +
            "    \n" +
            "    // init callbacks\n" +
            "    Was.callbackID = 0;\n" +
            "    Was.callbacks = {};\n" +
            "\n" +
            "    /** \n" +
            "     * 调用Native层插件对象的一个方法，给基础能力用\n" +
            "     *   plugin:插件名称\n" +
            "     *   method:插件方法\n" +
            "     *     args:执行参数，为关联数组。目前只支持字符串值\n" +
            "     * resultCB:执行结果回调函数\n" +
            "     *  errorCB:执行出错回调函数\n" +
            "     */\n" +
            "    Was.exec = function(plugin,method,args,resultCB,errorCB) { \n" +
            "        //alert('in Was.exec');\n" +
            "        Was.execA(plugin,method,args,resultCB,errorCB,\"\");\n" +
            "    };\n" +
            "    \n" +
            "    /** \n" +
            "     * 调用Native层插件对象的一个方法，业务能力用。\n" +
            "     *   plugin:插件名称\n" +
            "     *   method:插件方法\n" +
            "     *     args:执行参数，为关联数组。目前只支持字符串值\n" +
            "     * resultCB:执行结果回调函数\n" +
            "     *  errorCB:执行出错回调函数\n" +
            "     *  ability:业务能力代码\n" +
            "     */\n" +
            "    Was.execA = function(plugin,method,args,resultCB,errorCB,ability) { \n" +
            "        //alert('in Was.execA');\n" +
            "        // 分配callbackID\n" +
            "        var callbackID = plugin + Was.callbackID++;\n" +
            "\n" +
            "        // 保存回调函数\n" +
            "        if (resultCB || errorCB) {\n" +
            "            Was.callbacks[callbackID] = {success:resultCB, fail:errorCB};\n" +
            "        }\n" +
            "\n" +
            "        //构造参数字符串\n" +
            "        var argsStr = \"\";\n" +
            "        var split1=String.fromCharCode(1);\n" +
            "        var split2=String.fromCharCode(2);\n" +
            "        \n" +
            "        for (var key in args) {\n" +
            "            var value = args[key];\n" +
            "            argsStr = argsStr + split1 + key + split2 + value;\n" +
            "        }\n" +
            "        //通过__js2java_proxy来调用到Native层\n" +
            "        __js2java_proxy.execPlugin(plugin,method,argsStr,callbackID,ability);\n" +
            "        //alert('Was.execA end.');\n" +
            "    };\n" +
            "\n" +
            "    /**\n" +
            "     * Native层用来回调插件方法执行结果的函数\n" +
            "     */\n" +
            "    Was.callbackResult = function(callbackID, args, keepCallback) {\n" +
            "        //alert('callbackResult('+callbackID+')');\n" +
            "        if (Was.callbacks[callbackID]) {\n" +
            "            var callback = Was.callbacks[callbackID];\n" +
            "            if(keepCallback && keepCallback==1){\n" +
            "                //alert('keep callback');\n" +
            "            }\n" +
            "            else{\n" +
            "                delete Was.callbacks[callbackID];\n" +
            "            }\n" +
            "            if (callback.success) {\n" +
            "               //alert('callback_success');\n" +
            "               callback.success(args);\n" +
            "           }\n" +
            "        }\n" +
            "    };\n" +
            "    \n" +
            "    /**\n" +
            "     * Native层用来回调插件方法执行结果的函数\n" +
            "     */\n" +
            "    Was.callbackError = function(callbackID, errorCode,errorMsg) {\n" +
            "        if (Was.callbacks[callbackID]) {\n" +
            "            var callback = Was.callbacks[callbackID];\n" +
            "            delete Was.callbacks[callbackID];\n" +
            "            if (callback.fail) {\n" +
            "                callback.fail(errorCode,errorMsg);\n" +
            "            }\n" +
            "        }\n" +
            "    };\n" +
            "\n" +
            "    /**\n" +
            "     * Native层用来发布事件的方法\n" +
            "     */\n" +
            "    Was.fireEvent = function(type, id ,data) {\n" +
            "        //alert('Was.fireEvent('+type+','+id+','+data+')');\n" +
            "        //alert(Was._eventListenerList[type]);\n" +
            "        var parentNeedProcess ;\n" +
            "        \n" +
            "        if(Was._eventListenerList[type]){\n" +
            "            if(type==\"onCreate\" || type==\"onResume\"){\n" +
            "                var eventData = {};\n" +
            "                eventData[\"startType\"] = data[\"__startType\"];\n" +
            "                eventData[\"netState\"] = data[\"__netState\"];\n" +
            "                if(data[\"__command\"]){\n" +
            "                    eventData[\"command\"] = data[\"__command\"];\n" +
            "                    delete data[\"__command\"];\n" +
            "                }\n" +
            "                delete data[\"__startType\"];\n" +
            "                delete data[\"__netState\"];\n" +
            "                eventData[\"callArgs\"] = data;\n" +
            "                Was._eventListenerList[type](eventData,type,id); \n" +
            "            }\n" +
            "            else if(type==\"devicemotion\")\n" +
            "            {\n" +
            "                eval(\"var acc =\"+data[\"acceleration\"]+\";\");\n" +
            "                data[\"acceleration\"]=acc;\n" +
            "                Was._eventListenerList[type](data,type,id); \n" +
            "            }\n" +
            "            else if(type==\"onBack\")\n" +
            "            {\n" +
            "            \ttry\n" +
            "            \t{\n" +
            "            \t\tparentNeedProcess = Was._eventListenerList[type](data,type,id); \n" +
            "            \t}\n" +
            "            \tcatch(e)\n" +
            "            \t{\n" +
            "            \t\tconsole.log(e.message);\n" +
            "            \t\tparentNeedProcess=true;\n" +
            "            \t}\n" +
            "            }\n" +
            "            else{\n" +
            "                Was._eventListenerList[type](data,type,id); \n" +
            "            }\n" +
            "        }\n" +
            "        if(id && id!=-1){\n" +
            "        \n" +
            "        \tif(parentNeedProcess === false)\n" +
            "        \t{\n" +
            "        \t\t__js2java_proxy.notifyEventResult(id,false);\n" +
            "        \t}\n" +
            "        \telse\n" +
            "        \t{\n" +
            "        \t \t__js2java_proxy.notifyEventResult(id,true);\n" +
            "        \t}           \n" +
            "            //setTimeout(function(){__js2java_proxy.notifyEventResult(id);}, 1000);\n" +
            "        }\n" +
            "    };\n" +
            "    \n" +
            "    /**\n" +
            "     * 应用用来注册事件监听的方法\n" +
            "     * @param eventName,需要监听的事件名称\n" +
            "     * @param eventCB,回调函数\n" +
            "     */\n" +
            "    Was.addEventListener = function(eventName, eventCB) {\n" +
            "        //alert('Was.addEventListener('+eventName+')');\n" +
            "        Was._eventListenerList[eventName] = eventCB;\n" +
            "    };\n" +
            "\n" +
            "    Was.removeEventListener = function(eventName) {\n" +
            "        delete Was.callbacks[eventName];\n" +
            "    };\n" +
            "    \n" +
            "    //注册4个默认事件处理器，用于调试，发布时这些代码应该注释掉。\n" +
            "    function _default_onCreate(eventName,eventID,eventData){\n" +
            "        //调试代码放这边\n" +
            "    }\n" +
            "    Was.addEventListener(\"onCreate\",_default_onCreate); \n" +
            "    \n" +
            "    function _default_onPause(eventName,eventID,eventData){\n" +
            "        //调试代码放这边\n" +
            "    }\n" +
            "    Was.addEventListener(\"onPause\",_default_onPause);   \n" +
            "    \n" +
            "    function _default_onResume(eventName,eventID,eventData){\n" +
            "        //调试代码放这边\n" +
            "    }\n" +
            "    Was.addEventListener(\"onResume\",_default_onResume);    \n" +
            "    \n" +
            "    function _default_onExit(eventName,eventID,eventData){\n" +
            "        //调试代码放这边\n" +
            "        //alert('hold住，不退出！');\n" +
            "    }\n" +
            "    Was.addEventListener(\"onExit\",_default_onExit);  \n" +
            "    \n" +
            "};\n";

    /**
     * Assigns a fixed device description object to Was.deviceInfo, so it can only run after the
     * bridge script has created Was.
     */
    private String devicejs = "Was.deviceInfo={os:'Android',type:'@device_type',pixel:'602x360',osVersion:'8.1.0',manufatory:'HUAWEI',osModel:'ALP-AL00',deviceUUID:'844098b6-a938-48e0-998c-b1f75f898df3'};";

    /**
     * Object literal shaped like the eventData that fireEvent builds for onCreate and onResume,
     * with startType, netState and an empty callArgs.
     */
    private String event = "{startType:'1',netState:'1',callArgs:{}}";

    /**
     * Steps run in this order: views, then settings, then both clients, then cookies, and only
     * then the load. The first request therefore already goes through MyWebViewClient and carries
     * the seeded cookie.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.style.MyProgressBarStyle);

        // Assigned before any dialog can be built, since the geolocation prompt only arrives once
        // a page is loading.
        context = this;

        // Read at call time by onShowCustomView and onHideCustomView. Loading starts later in this
        // method, so this field is set before any page can request fullscreen.
        fullVideo = (FrameLayout) findViewById(R.color.pentool_bg);

        webView = (WebView) findViewById(com.selnotix.kkplus.R.drawable.co_contactor_default);
        // Renders the WebView through a hardware layer instead of drawing it straight to the
        // window.
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the page and for any bridge script. Pinch zoom is allowed, but
        // setDisplayZoomControls(false) hides the on-screen zoom buttons.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        // With the app cache off and LOAD_NO_CACHE, every load fetches from the network instead of
        // reusing cached responses.
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Enables file URLs, plugins, DOM storage and database storage for the page.
        webSettings.setAllowFileAccess(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        // getDir creates, if needed, an app-private directory stored as app_localstorage. WebView
        // keeps its database storage there.
        String dbPath = this.getDir("localstorage", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dbPath);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // The page is laid out at the width from its viewport meta tag, then zoomed out to fit the
        // screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // Logs the default user agent under the tag "tester" instead of TAG.
        Log.d("tester", "ua: " + webSettings.getUserAgentString());

        // The comparison is strictly greater than LOLLIPOP, so this block runs only from API 22
        // up, even though both calls exist from API 21.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            // Compatibility mode lets some insecure subresources load inside an HTTPS page instead
            // of blocking them all.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Both clients are installed before loadUrl, so the first navigation and its subresources
        // already use them.
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new WasWebchromeClient(webView));

        // Clears every stored cookie, then stores one cookie under the leading-dot domain. That
        // cookie matches the host and its subdomains, and its path / sends it with every URL.
        // sync() then flushes it to storage.
        CookieManager.getInstance().removeAllCookie();
        CookieManager.getInstance().setCookie(".baidu.com", "BAIDUID=asdsda12345; path=/;");
        CookieSyncManager.getInstance().sync();
        // loadUrl returns at once and the page loads asynchronously; onPageFinished logs when it
        // completes.
        webView.loadUrl("https://www.baidu.com");

        // Logs the cookie header the manager would send for the home page, so the effect of the
        // second button can be checked.
        findViewById(R.color.pentool_fg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "Cookie >> " + CookieManager.getInstance().getCookie("https://www.baidu.com"));
            }
        });

        // Writes a cookie with the same name and domain but path /item. Cookies are keyed by name,
        // domain and path, so this adds a second cookie instead of replacing the first. The root
        // URL logged by the first button still gets only the path / value.
        findViewById(com.selnotix.kkplus.R.drawable.call_menu_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CookieManager.getInstance().setCookie(".baidu.com", "BAIDUID=asdsda12345; path=/item;");
                CookieSyncManager.getInstance().sync();
            }
        });
    }


    /**
     * Inner class, so its fullscreen callbacks read and write the activity's customView and
     * fullVideo directly.
     */
    class WasWebchromeClient extends WebChromeClient {
        private String JSTAG = "JSLog";

        private WebView webview;

        public WasWebchromeClient(WebView webview) {
            this.webview = webview;
        }

        /**
         * Confirms at once and returns true, so the page's alert() returns immediately and no
         * dialog is shown.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return true;
        }

        /**
         * Passes the message text, line and source to the three-argument overload. Returning true
         * marks the message as handled, so WebView does not write it to the system log itself.
         */
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            onConsoleMessage(consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId());
            return true;
        }

        /**
         * Receives every console message through onConsoleMessage(ConsoleMessage); the empty body
         * means nothing is logged or shown.
         */
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        }

        /**
         * Grants twice the estimated size as the new quota each time this runs, e.g. an estimate
         * of 5 MB gives a 10 MB quota.
         */
        public void onExceededDatabaseQuota(String url, String databaseIdentifier,
                                                   long currentQuota, long estimatedSize, long totalUsedQuota,
                                                   WebStorage.QuotaUpdater updater) {
            updater.updateQuota(estimatedSize * 2);
        }

        /**
         * The dialog shows the requesting origin. OK grants access with retain set to true, so
         * WebView remembers the grant for that origin. Cancel and the back key both deny without
         * retaining, so the page is asked again next time. Each path calls the callback once, so
         * the page never waits for an answer that does not come.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissions.Callback callback) {
            new AlertDialog.Builder(context)
                    .setMessage(origin)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, true);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        }

        /**
         * The overlay is made visible, given the view and brought to the front so it covers the
         * WebView. FLAG_FULLSCREEN hides the status bar while the content plays. The callback
         * argument is not kept.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            customView = view;
            fullVideo.setVisibility(View.VISIBLE);
            fullVideo.addView(customView);
            fullVideo.bringToFront();
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        /**
         * Returns early if no custom view has ever been shown. Otherwise it removes the view,
         * hides the overlay and clears FLAG_FULLSCREEN to bring back the status bar.
         */
        @Override
        public void onHideCustomView() {
            if (customView == null)
                return;
            fullVideo.removeView(customView);
            fullVideo.setVisibility(View.GONE);
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

    }

    /**
     * Page client that only logs. Returning null from shouldInterceptRequest lets WebView fetch
     * each resource itself.
     */
    class MyWebViewClient extends WebViewClient {

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Called off the UI thread for the main page and every subresource, so one page load
            // can log many lines.
            Log.d(TAG, "shouldInterceptRequest(" + url + ")");
            return null;
        }

        @Override
        public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {
            // Keeps the default history handling and adds nothing.
            super.doUpdateVisitedHistory(webView, s, b);
        }

        @Override
        public void onPageFinished(WebView webview, String url) {
            // Logs each finished page load; no script is injected here.
            Log.i(TAG, "onPageFinished url >> " + url);
        }

        private void execJSRealLogic(final String script) {
        }
    }

}
