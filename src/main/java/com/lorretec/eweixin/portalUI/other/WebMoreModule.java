/*
 * Builds and runs the "more" menu for a page shown in a WebView. After a page loads,
 * onPageFinishedWebUrl injects scripts that push the page's description, first image and address
 * into the static paramFetcher.map. It then rebuilds menuItemList from global config and the
 * ShareType list, and shows or hides the caller's more button. That button opens a grid popup
 * whose entries open the page in a browser, copy its address, reload it or share it. WeChat
 * sharing loads a thumbnail on a worker thread and hands it to the handler, which sends the
 * request and shows the outcome in a tip dialog.
 */
package com.lorretec.eweixin.portalUI.other;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.share.ShareManager;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.portal.ThirdPartyConfigModule;
import com.lorretec.easymi.was.plugin.PluginViewCallback;
import com.lorretec.easymi.was.plugin.PluginViewExecutor;
import com.lorretec.eweixin.portal.ad.AdvertisementModule;
import com.lorretec.eweixin.portalUI.utils.BottonMenuGridPopuwindow;
import com.lorretec.eweixin.portalUI.utils.CenterTipDialog;
import com.lorretec.eweixin.portalUI.utils.topmenu.MenuBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An instance holds the context, WebView and menu of the page last passed to onPageFinishedWebUrl.
 * The menu, click and share methods read those fields, so that call must come first.
 */
public class WebMoreModule {

    private static final String TAG = "WebMoreModule";
    /**
     * Keys under which the injected scripts store values in paramFetcher.map; the menu actions
     * read them back with the same keys.
     */
    private static final String WEB_CONTENT = "content";
    private static final String WEB_IMAGE = "image_url";
    private static final String WEB_URL = "web_url";


    private WebView webView;
    /**
     * linkUrl, summary and picUrl are overwritten from paramFetcher.map each time a menu action or
     * share runs, so they hold the values of the last action, not of the page load.
     */
    public String title = "", summary = "", picUrl = "", linkUrl = "";
    /**
     * Passed unchanged to the advertising statistics call when a WeChat share is sent.
     */
    private int advertId;

    private List<ShareType> shareTypeList;

    private ArrayList<MenuBean> menuItemList;
    /**
     * Created in initMenuData only when the WeChat entries are added, and used by the handler only
     * after one of those entries is clicked.
     */
    private IWXAPI wxApi;
    private String wxAppId;

    private Context mContext;
    private final int ACTION_TYPE_SHARE = 3;
    /**
     * Volatile so that the double-checked locking in getInstance never publishes a half-built
     * instance to another thread.
     */
    private volatile static WebMoreModule instance = null;

    public WebMoreModule(List<ShareType> shareTypeList) {
        this.shareTypeList = shareTypeList;
    }

    /**
     * The list argument matters only on the first call. Later calls return the first instance with
     * its original list, whatever they pass. The public constructor still allows separate
     * instances.
     */
    public static WebMoreModule getInstance(List<ShareType> shareTypeList) {
        if (instance == null) {
            synchronized (WebMoreModule.class) {
                if (instance == null) {
                    instance = new WebMoreModule(shareTypeList);
                }
            }
        }
        return instance;
    }

    private void initMenuData() {
        // A fresh list on every page load, so entries from an earlier page never pile up.
        menuItemList = new ArrayList<MenuBean>();
        // This entry is added unless the config is "0" or "1", including when it is empty. It
        // does not depend on shareTypeList. The "1" case is handled further below.
        if (!"0".equals(ConfigManager.getInstance().getGlobalConfig("kk_config_apprunning_menu_browser")) && !"1".equals(ConfigManager.getInstance().getGlobalConfig("kk_config_apprunning_menu_browser"))) {
            //客户端配置打开浏览器开关为默认
            MenuBean menuBean = new MenuBean();
            menuBean.menuId = MENU_OPEN_IE;
            menuBean.normal_icon_res = R.color.some_one_at_me_session_text_color;
            menuBean.menuName = mContext.getResources().getString(R.string.m04_work_loadurl_openie);
            menuItemList.add(menuBean);
        }
        // Both WeChat entries, or the system-share fallback, depend only on MENU_SHARE_WX being in
        // the list.
        if(shareTypeList.contains(ShareType.MENU_SHARE_WX)) {
            String weixinConfig = ConfigManager.getInstance().getGlobalConfig("kk_config_apprunning_menu_weixin");
            Log.error("ADC","weixinConfig: "+weixinConfig);

            // weixinFlag ends up false only when the config is exactly "0"; an empty or any other
            // value keeps WeChat sharing on.
            boolean weixinFlag = true;
            if(TextUtils.isEmpty(weixinConfig) || (!TextUtils.isEmpty(weixinConfig) && !"0".equals(weixinConfig))) {
                weixinFlag = true;
            } else {
                weixinFlag = false;
            }

            // The app id is read and the WeChat API object created here, so both exist exactly
            // when the WeChat menu items exist.
            if((ThirdPartyConfigModule.hasAbility("WeiXin") && weixinFlag)){
                wxAppId = ThirdPartyConfigModule.getThirdPartyConfig("WX_APP_ID");
                wxApi = WXAPIFactory.createWXAPI(mContext, wxAppId);
                MenuBean menuBean = new MenuBean();
                menuBean.menuId = MENU_SHARE_WX;
                menuBean.normal_icon_res = R.color.text_color_gray;
                menuBean.menuName = mContext.getResources().getString(R.string.m04_work_loadurl_share2wx);
                menuItemList.add(menuBean);

                MenuBean menuBean2 = new MenuBean();
                menuBean2.menuId = MENU_SHARE_WX_TIMELINE;
                menuBean2.normal_icon_res = R.color.text_color_pressed;
                menuBean2.menuName = mContext.getResources().getString(R.string.m04_work_loadurl_share2wx_timeline);
                menuItemList.add(menuBean2);
            } else {
                //微信分享不可用时使用系统分享
                MenuBean menuBean2 = new MenuBean();
                menuBean2.menuId = MENU_SHARE_SYSTEM;
                menuBean2.normal_icon_res = R.color.text_color_red_disable;
                menuBean2.menuName = mContext.getResources().getString(R.string.m04_work_loadurl_share_system);
                menuItemList.add(menuBean2);
            }
        }
        if(shareTypeList.contains(ShareType.MENU_SHARE_2MATE)) {
            MenuBean menuBean = new MenuBean();
            menuBean.menuId = MENU_SHARE_2MATE;
            menuBean.normal_icon_res = R.color.text_color_black;
            menuBean.menuName = mContext.getResources().getString(R.string.m04_work_loadurl_share);
            menuItemList.add(menuBean);
        }
        if(shareTypeList.contains(ShareType.MENU_OPEN_IE)) {
            // Adds the browser entry at this later position only for config "1"; for other values
            // it was either added first or left out for "0".
            if("1".equals(ConfigManager.getInstance().getGlobalConfig("kk_config_apprunning_menu_browser"))) {
                MenuBean menuBean = new MenuBean();
                menuBean.menuId = MENU_OPEN_IE;
                menuBean.normal_icon_res = R.color.some_one_at_me_session_text_color;
                menuBean.menuName = mContext.getResources().getString(R.string.m04_work_loadurl_openie);
                menuItemList.add(menuBean);
            }
        }
        if(shareTypeList.contains(ShareType.MENU_COLLECT_WEB)) {
            MenuBean menuBean = new MenuBean();
            menuBean.menuId = MENU_COLLECT_WEB;
            menuBean.normal_icon_res = R.color.skin_btn_color_pressed;
            menuBean.menuName = mContext.getResources().getString(R.string.m02_msg_control_collection);
            menuItemList.add(menuBean);
        }
        if(shareTypeList.contains(ShareType.MENU_COPY_URL)) {
            MenuBean menuBean = new MenuBean();
            menuBean.menuId = MENU_COPY_URL;
            menuBean.normal_icon_res = R.color.skin_titlebar_btn_color;
            menuBean.menuName = mContext.getResources().getString(R.string.m04_work_loadurl_copy_url);
            menuItemList.add(menuBean);
        }
        if(shareTypeList.contains(ShareType.MENU_RELOAD)) {
            MenuBean menuBean = new MenuBean();
            menuBean.menuId = MENU_RELOAD;
            menuBean.normal_icon_res = R.color.tab_text_color_gray;
            menuBean.menuName = mContext.getResources().getString(R.string.m04_work_loadurl_reload);
            menuItemList.add(menuBean);
        }
    }

    /**
     * The static synchronizedMap is shared by every instance and WebView, so each page's saved
     * values replace the previous page's under the same keys. JavaScript bridge calls arrive on a
     * different thread from the UI code that reads the map.
     */
    public static class paramFetcher {
        public static Map<String, String> map = Collections.synchronizedMap(new HashMap<String, String>());

        @JavascriptInterface
        public void saveWebViewArgs(String key, String value) {
            Log.info("", "saveWebViewArgs key : " + key + " value : " + value);
            map.put(key, value);
        }

        public String getWebViewArgs(String key) {
            return map.get(key);
        }
    }

    public void onPageFinishedWebUrl(WebView webView, Context mContext, TextView moreTextView) {
        // Forwards -9 as advertId to the full overload.
        onPageFinishedWebUrl(webView, mContext, moreTextView, -9);
    }

    public void onPageFinishedWebUrl(WebView webView, Context mContext, TextView moreTextView, int advertId) {
        this.mContext = mContext;
        this.webView = webView;
        this.advertId = advertId;
        //通过JS获取页面描述、图片和链接
        webView.loadUrl("javascript:window.__js2java_proxy.saveWebViewArgs('"
                + WEB_CONTENT
                + "',"
                + "(function () {"
                + "var descr = document.title + '\\n',"
                + "tmp = document.querySelector('meta[name=\"description\"]');"
                + "if (tmp) {"
                + "descr += tmp.content;"
                + "} else {"
                + "descr += document.body.innerText.replace(/\\s+/g, ' ').substring(0,100);"
                + "}"
                + "return descr;"
                + "})()"
                + ");");
        // Saves the src of the page's first image, or an empty string when the page has none, so a
        // share may try to load a thumbnail from "".
        webView.loadUrl("javascript:window.__js2java_proxy.saveWebViewArgs('"
                + WEB_IMAGE
                + "',"
                + "(function () {"
                + "var img_url = '';"
                + "if(document.images && document.images[0]){"
                + " img_url = document.images[0].src "
                + "}"
                + "return img_url;"
                + "})()"
                + ");");

        // Saves location.href as the page reports it, which is the address later used for browser
        // open, copy and share.
        webView.loadUrl("javascript:window.__js2java_proxy.saveWebViewArgs('"
                + WEB_URL
                + "',"
                + "(function () {"
                + "var web_url = location.href;"
                + "return web_url;"
                + "})()"
                + ");");
        // The menu is built before the click listener is attached, since showTopMoreWindow reads
        // menuItemList.
        initMenuData();
        checkShareMenuButtonVisible(moreTextView);
    }

    /**
     * Values for MenuBean.menuId, matched in the click switch; they are separate from the
     * ShareType enum used to choose which entries exist.
     */
    private static final int MENU_SHARE_2MATE = 1001;
    private static final int MENU_OPEN_IE = 1002;
    private static final int MENU_SHARE_WX = 1003;
    private static final int MENU_SHARE_WX_TIMELINE = 1004;
    private static final int MENU_COLLECT_WEB = 1005;
    private static final int MENU_COPY_URL = 1006;
    private static final int MENU_RELOAD = 1007;
    private static final int MENU_SHARE_SYSTEM = 1008;

    public void showTopMoreWindow() {
        // mContext must be an Activity here, and the index in the click callback refers to
        // menuItemList in the order it was given to addMenu.
        BottonMenuGridPopuwindow menuWindow = new BottonMenuGridPopuwindow((Activity) mContext);
        menuWindow.addMenu(menuItemList);
        menuWindow.setOnItemClickListener(new BottonMenuGridPopuwindow.OnItemClickListener() {

            @Override
            public void onItemClick(int index) {

                switch (menuItemList.get(index).menuId) {
                    case MENU_SHARE_2MATE:
                        //分享
                        Log.debug(TAG, "分享");
                        break;
                    case MENU_OPEN_IE:
                        //浏览器打开
                        linkUrl = paramFetcher.map.get(WEB_URL);
                        // Nothing happens if the page never saved its address.
                        if (linkUrl == null) {
                            break;
                        }
                        Uri uri = Uri.parse(linkUrl);
                        // Only http, https and ftp addresses are handed to ACTION_VIEW. A relative
                        // or "javascript:" address has another or no scheme and is just logged.
                        if (!isBrowserScheme(uri)) {
                            Log.error(TAG, "unsupported url scheme: " + uri.getScheme());
                            break;
                        }
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        mContext.startActivity(intent);
                        break;
                    case MENU_COLLECT_WEB:
                        //收藏
                        break;
                    case MENU_COPY_URL:
                        //复制链接
                        linkUrl = paramFetcher.map.get(WEB_URL);
                        doCopy(linkUrl);
                        break;
                    case MENU_RELOAD:
                        //刷新
                        webView.reload();
                        break;
                    case MENU_SHARE_WX:
                        //微信好友
                        shareToWeChat(1);
                        break;
                    case MENU_SHARE_WX_TIMELINE:
                        //微信朋友圈
                        shareToWeChat(2);
                        break;
                    case MENU_SHARE_SYSTEM:
                        //分享到系统
                        shareSystem();
                        break;
                }
            }
        });
        menuWindow.show();
    }

    private static final int SHARE_WX = 11;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the module, so
     * construction must happen on a thread with a Looper. Sharing then runs on that thread after
     * the worker thread posts the thumbnail.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SHARE_WX) {
                Bitmap thumb = (Bitmap) msg.obj;
                int type = msg.arg1;
                String linkUrl = WebMoreModule.this.linkUrl;
                String title = WebMoreModule.this.title;
                String summary = WebMoreModule.this.summary;
                // Type 1 selects a chat session and 2 the timeline; any other type keeps the
                // session default.
                int scene = SendMessageToWX.Req.WXSceneSession;
                switch (type) {
                    case 1:
                        scene = SendMessageToWX.Req.WXSceneSession;
                        break;
                    case 2:
                        scene = SendMessageToWX.Req.WXSceneTimeline;
                        break;
                }
                // The statistics call is made before the request is sent, whatever its result.
                AdvertisementModule.getInstance().userActionAdvertisedStatistics(ACTION_TYPE_SHARE, type, advertId);//营销统计（微信分享）

                Log.debug(TAG, "type" + type + " url >> " + linkUrl + "/n-- title >>" + title + "/n-- summary >>" + summary + "/n-- imageUri >>");
                // The callback is registered before sendReq. When it runs, retCode picks the tip
                // text: 0, also the default when the extra is absent, selects m04_work_share_succ,
                // -2 selects m04_work_share_can, and anything else m04_work_share_failed.
                PluginViewExecutor.getInstance().startPluginViewWaitingForBroadCast("kk.sharetowx", null, new PluginViewCallback() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        int retCode = data.getIntExtra("retCode", 0);
                        Log.debug("WebMoreModule", "retCode - " + retCode);
                        String message = "";
                        switch (retCode) {
                            case 0:
                                message = mContext.getResources().getString(R.string.m04_work_share_succ);
                                break;
                            case -2:
                                message = mContext.getResources().getString(R.string.m04_work_share_can);
                                break;
                            default:
                                message = mContext.getResources().getString(R.string.m04_work_share_failed);
                                break;
                        }
                        CenterTipDialog dialog = new CenterTipDialog(mContext);
                        dialog.setTitleStr(mContext.getResources().getString(R.string.m01_str_common_tip_title)).singleButton(true).setMessage(message).show();
                    }
                });
                wxApi.registerApp(wxAppId);
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = linkUrl;
                WXMediaMessage msg2 = new WXMediaMessage(webpage);
                msg2.title = title;
                msg2.description = summary;
                msg2.setThumbImage(thumb);
                final SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time makes each request's transaction string distinct, down to the
                // millisecond.
                req.transaction = "webpage" + System.currentTimeMillis();
                req.message = msg2;
                req.scene = scene;
                wxApi.sendReq(req);
            }
        }
    };

    /**
     * Returns silently when WeChat is not installed. Otherwise it copies the saved description,
     * image and address into the fields, loads the thumbnail off the main thread and posts it to
     * the handler with the type in arg1.
     */
    private void shareToWeChat(final int type) {
        if (ShareManager.getInstance().isWXAppInstalled(mContext) == false) {
            return;
        }
        summary = paramFetcher.map.get(WEB_CONTENT);
        picUrl = paramFetcher.map.get(WEB_IMAGE);
        linkUrl = paramFetcher.map.get(WEB_URL);
        Log.error("ADC","picUrl:"+picUrl);
        Log.error("ADC","summary:"+summary);
        Log.error("ADC","linkUrl:"+linkUrl);
        Log.error("ADC","webvUrl:"+webView.getUrl());

        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap thumb = BitmapUtil.loadThumb(mContext, picUrl);
                Message msg = handler.obtainMessage();
                msg.what = SHARE_WX;
                msg.arg1 = type;
                msg.obj = thumb;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 复制链接
     */
    public void doCopy(String url) {
        // Writes a plain-text clip labelled "label", replacing whatever was on the clipboard.
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", url);
        cmb.setPrimaryClip(clip);
    }

    /**
     * 系统分享
     */
    private void shareSystem() {
        linkUrl = paramFetcher.map.get(WEB_URL);
        ShareManager.getInstance().shareSystemUrl(mContext, title + ":" + linkUrl);
    }


    /**
     * The button is hidden only when the config is exactly "0". For an empty or any other value it
     * shows only if the WebView's current URL contains an http, https, ftp or www address.
     */
    private void checkShareMenuButtonVisible(TextView moreTextView) {
        boolean showFlag = false;
        String str = ConfigManager.getInstance().getGlobalConfig("kk_config_apprunning_menu");
        if (TextUtils.isEmpty(str))  //默认是有的
        {
            showFlag = isHttpUrl(webView.getUrl());
        } else {
            if ("0".equals(str))  //关闭显示
                showFlag = false;
            else {
                showFlag = isHttpUrl(webView.getUrl());
            }
        }
        Log.error("ADC", "webView.getUrl(): " + webView.getUrl() + "str:" + str + " showFlag:" + showFlag);
        moreTextView.setVisibility(showFlag ? View.VISIBLE : View.GONE);
        moreTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTopMoreWindow();
            }
        });
    }

    /**
     * Compares case-insensitively. A null scheme matches none of the three, so it returns false.
     */
    private static boolean isBrowserScheme(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme)
                || "https".equalsIgnoreCase(scheme)
                || "ftp".equalsIgnoreCase(scheme);
    }

    private boolean isHttpUrl(String url) {
        if (url == null)
            return false;
        String shareUrl = getShareUrl(url);
        if ("".equals(shareUrl))
            return false;
        else
            return true;
    }

    /**
     * 解析URL，截取格式为URL字符串
     */
    public String getShareUrl(String text) {
        // The first alternative needs http, https or ftp, then "://", a host and a dot-separated
        // suffix of one to three characters. The second needs "www" followed by a host and a two-
        // or three-letter suffix. Both allow an optional port and path, and case is ignored.
        String str = "";
        String regex = "((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z0-9]{1,3})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|(("
                + "(w|W){3})" + ".[a-zA-Z0-9\\.\\-]+" + "\\.([a-zA-Z]{2,3})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)";
        Pattern pn = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m = pn.matcher(text);
        while (m.find()) {
            str = m.toMatchResult().group(0);
            break;
        }
        return str;
    }

    /**
     * Callers list the entries they want. Only MENU_SHARE_WX, MENU_SHARE_2MATE, MENU_OPEN_IE,
     * MENU_COLLECT_WEB, MENU_COPY_URL and MENU_RELOAD are checked when the menu is built.
     */
    public enum ShareType {
        MENU_SHARE_2MATE, MENU_OPEN_IE, MENU_SHARE_WX, MENU_SHARE_WX_TIMELINE, MENU_SHARE_SYSTEM, MENU_COLLECT_WEB, MENU_COPY_URL, MENU_RELOAD
    }
}
