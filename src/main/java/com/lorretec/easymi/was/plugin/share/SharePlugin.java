/*
 * Implements a "share" plugin that web pages call through doMethod to share a link, an image or
 * the current address, either through the WeChat Open SDK or, when the "WeiXin" ability is absent,
 * through ShareManager's system share. For shareUrl, getUrlAndUA first posts to the handler to
 * read the page URL and user agent from the WebView, and the rest of the work runs in the
 * callback. Missing title and summary are filled from UrlContentParser, and a thumbnail is loaded
 * and compressed. A broadcast-waiting plugin view is registered before the SDK request is sent, so
 * the WeChat result code can be mapped back to the page's callbackID. The activity and webview
 * fields are reassigned on every doMethod call and shared by the helpers.
 */
package com.lorretec.easymi.was.plugin.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.selnotix.kkplus.R;
import com.lorretec.common.crypto.Base64;
import com.lorretec.common.http.HttpUtil;
import com.lorretec.common.log.Log;
import com.lorretec.common.share.ShareManager;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.IOUtil;
import com.lorretec.common.util.UrlContentParser;
import com.lorretec.common.util.UrlInfo;
import com.lorretec.easymi.engine.modal.transfer.TransferPrivateHelper;
import com.lorretec.easymi.portal.ThirdPartyConfigModule;
import com.lorretec.easymi.was.plugin.FilePathParser;
import com.lorretec.easymi.was.plugin.Plugin;
import com.lorretec.easymi.was.plugin.PluginViewCallback;
import com.lorretec.easymi.was.plugin.PluginViewExecutor;
import com.lorretec.easymi.was.webruntime.WasWebview;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class SharePlugin extends Plugin {

    private Activity activity;
    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the plugin, and getUrlAndUA's Runnable runs there; handleMessage is empty because
     * only post() is used.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
        }

    };
    private WebView webview;
    /**
     * User agent captured by getUrlAndUA and passed to UrlContentParser so the page is fetched as
     * the WebView would fetch it; it is only set once the posted Runnable has run.
     */
    private String ua;
    private String urlFromParser;

    private Bitmap thumbFromParser;

    public SharePlugin() {
        name = "share";
    }

    @Override
    public void doMethod(String basePath, String methodName, final Map<String, String> args, final String callbackID, final WasWebview wasWebview) {
        Log.debug("Plugin", "doMethod -- share");
        activity = (Activity) wasWebview.getWasEngine().getActivityContext();
        webview = wasWebview.getWebview();
        if ("shareUrl".equals(methodName)) {
            // Read before the asynchronous hop so the callback can register the SDK with the same
            // app id it sends with.
            final String APP_ID = ThirdPartyConfigModule.getThirdPartyConfig("WX_APP_ID");

            getUrlAndUA(new IUrlCallback() {
                @Override
                public void onUrlGet(String url_from_h5) {

                    Log.debug("Plugin", "onUrlGet");

                    String url = null;
                    String title = null;
                    String summary = null;
                    String imageUri = null;

                    if (args != null) {
                        url = args.get("url");
                        title = args.get("title");
                        summary = args.get("summary");
                        imageUri = args.get("imageUri");
                    }

                    if (!ThirdPartyConfigModule.hasAbility("WeiXin")) {
                        // Without WeChat the link goes to the system share sheet as "title:url"
                        // text, e.g. title "News" and url "u" give "News:u"; an empty title sends
                        // an empty string, not the bare url.
                        ShareManager.getInstance().shareSystemUrl(activity, TextUtils.isEmpty(title) ? "" : title + ":" + url);
                        return;
                    }


                    int flag = 0;
                    String shareTo = args.get("shareTo");

                    // "weixin_msg" selects a chat session and "weixin_friends" selects the
                    // timeline; any other value, including null, ends with error code 9.
                    if ("weixin_msg".equals(shareTo)) {
                        flag = SendMessageToWX.Req.WXSceneSession;
                    } else if ("weixin_friends".equals(shareTo)) {
                        flag = SendMessageToWX.Req.WXSceneTimeline;
                    } else {
                        sendError(callbackID, 9, "不支持的参数  " + shareTo, wasWebview);
                        return;
                    }


                    // An explicit url argument wins; otherwise the address the WebView was showing
                    // when getUrlAndUA ran is shared.
                    if (url == null || TextUtils.isEmpty(url)) {
                        url = url_from_h5;
                    }

                    Log.info("Plugin", "url -- " + url);

                    // Fetches and parses the target page only to supply defaults; a null result
                    // makes the code fall back to the literal placeholders below.
                    UrlInfo urlContent = UrlContentParser.getUrlContent(url, ua, null);

                    if (title == null || TextUtils.isEmpty(title)) {
                        if (urlContent != null) {
                            title = urlContent.title;
                        } else {
                            title = "title";
                        }
                    }

                    if (summary == null || TextUtils.isEmpty(summary)) {
                        if (urlContent != null) {
                            summary = urlContent.summary;
                        } else {
                            summary = "content...";
                        }
                    }

                    Bitmap thumbBmp = loadThumb(imageUri);
                    // Compresses toward the 32 * 1024 = 32768 byte limit that checkArgs enforces
                    // on msg.thumbData.
                    byte[] thumbData = BitmapUtil.compressByteArrayByQuality(thumbBmp, 32 * 1024, true);
                    Log.debug("Plugin", "url >>" + url + "/n-- title >>" + title + "/n-- summary >>" + summary + "/n-- imageUri >>" + imageUri);

                    // The listener is registered before api.sendReq so the broadcast carrying the
                    // SDK response is already awaited when WeChat returns.
                    PluginViewExecutor.getInstance().startPluginViewWaitingForBroadCast("kk.sharetowx", null, new PluginViewCallback() {

                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent result) {
                            // getIntExtra defaults to 0, so a result without "retCode" is reported
                            // as success. Codes -1, -3 and -5 map to error 2 with the code in the
                            // message, -2 to error 3 (cancel), -4 to error 2 (authentication), and
                            // anything else to error 9.
                            int retCode = result.getIntExtra("retCode", 0);
                            Log.debug("Plugin", "retCode - " + retCode);
                            switch (retCode) {
                                case -1:
                                    sendError(callbackID, 2, "分享到微信失败   微信返回码  : " + retCode, wasWebview);
                                    break;
                                case 0:

                                    sendResult(callbackID, null, wasWebview);
                                    break;
                                case -2:
                                    sendError(callbackID, 3, "取消分享", wasWebview);
                                    break;
                                case -3:
                                    sendError(callbackID, 2, "分享到微信失败   微信返回码  : " + retCode, wasWebview);
                                    break;
                                case -4:
                                    sendError(callbackID, 2, "认证失败", wasWebview);
                                    break;
                                case -5:
                                    sendError(callbackID, 2, "分享到微信失败   微信返回码  : " + retCode, wasWebview);
                                    break;
                                default:
                                    sendError(callbackID, 9, "未知错误 微信返回码  " + retCode, wasWebview);
                                    break;
                            }
                        }
                    });


                    IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID);
                    // Registering the app id with the SDK is needed before sendReq on this api
                    // instance.
                    api.registerApp(APP_ID);

                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = url;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = title;
                    msg.description = summary;
                    msg.thumbData = thumbData;

                    Log.debug("Plugin", "length - " + msg.thumbData.length);

                    // Reports at most one error, for the first limit exceeded: thumbnail over
                    // 32768 bytes, title over 512 characters or description over 1024 characters.
                    checkArgs(msg, callbackID, wasWebview);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The millisecond suffix gives each request its own transaction tag, e.g.
                    // "webpage" followed by the current time.
                    req.transaction = "webpage" + System.currentTimeMillis();
                    req.message = msg;
                    // flag holds the scene chosen from shareTo above.
                    req.scene = flag;
                    api.sendReq(req);

                }
            });
        } else if ("shareImage".equals(methodName)) {

            // This branch reads args directly and runs synchronously, without going through
            // getUrlAndUA.
            String imageShareUri = args.get("imageUri");


            Log.error("Plugin", "imageShareUri:" + imageShareUri);

            if (imageShareUri == null) {
                sendError(callbackID, 9, "imageUri 参数不存在", wasWebview);
                return;
            }

            // Each call gets a fresh file named by the current millisecond under the external
            // cache's temp folder, so successive shares do not overwrite one another.
            String imageFilePath = activity.getExternalCacheDir().getAbsolutePath() + "/temp/" + System.currentTimeMillis() + ".jpg";
            FileUtil.checkAndCreateDirs(imageFilePath);

            if (imageShareUri.toLowerCase().startsWith("http://") || imageShareUri.toLowerCase().startsWith("https://")) {
                // A non-zero return from downloadWebRes is treated as a failed download.
                int ret = TransferPrivateHelper.downloadWebRes(imageShareUri, imageFilePath);
                if (ret != 0) {
                    sendError(callbackID, 9, "图片下载失败", wasWebview);
                    return;
                }
            } else if (imageShareUri.startsWith("base64://")) {

                String payload = imageShareUri.split("base64://")[1];

                payload = payload.replace("[", "");
                payload = payload.replace("]", "");

                // strip an optional data-URI prefix such as "data:image/jpeg;base64,"
                String base64 = payload.contains(",") ? payload.split(",")[1] : payload;


                try {
                    FileUtil.saveFileContent(imageFilePath, Base64.decode(base64, android.util.Base64.DEFAULT));

                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {
                // Resolves a relative page path against basePath, and the resolved path becomes
                // the file to share.
                imageFilePath = FilePathParser.createFullPath(basePath, imageShareUri);
                if (!new File(imageShareUri).exists()) {
                    sendError(callbackID, 9, "图片不存在", wasWebview);
                    return;
                }
            }
            Log.error("Plugin", "imageFilePath:" + imageFilePath);
            if (!ThirdPartyConfigModule.hasAbility("WeiXin")) {
                Uri uri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", new File(imageFilePath));
                } else {
                    uri = Uri.fromFile(new File(imageFilePath));
                }
                Log.error("Plugin", "系统分享 uri：" + uri);
                ShareManager.getInstance().shareSystemImage(activity, uri);
                return;
            }

            int flag = 0;
            String shareTo = args.get("shareTo");

            if ("weixin_msg".equals(shareTo)) {
                flag = SendMessageToWX.Req.WXSceneSession;
            } else if ("weixin_friends".equals(shareTo)) {
                flag = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                sendError(callbackID, 9, "不支持的参数  " + shareTo, wasWebview);
                return;
            }

            // Same result mapping as in shareUrl, registered before the image is handed to the SDK
            // so the response is not missed.
            PluginViewExecutor.getInstance().startPluginViewWaitingForBroadCast("kk.sharetowx", null, new PluginViewCallback() {

                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent result) {
                    int retCode = result.getIntExtra("retCode", 0);
                    Log.debug("Plugin", "retCode - " + retCode);
                    switch (retCode) {
                        case -1:
                            sendError(callbackID, 2, "分享到微信失败   微信返回码  : " + retCode, wasWebview);
                            break;
                        case 0:

                            sendResult(callbackID, null, wasWebview);
                            break;
                        case -2:
                            sendError(callbackID, 3, "取消分享", wasWebview);
                            break;
                        case -3:
                            sendError(callbackID, 2, "分享到微信失败   微信返回码  : " + retCode, wasWebview);
                            break;
                        case -4:
                            sendError(callbackID, 2, "认证失败", wasWebview);
                            break;
                        case -5:
                            sendError(callbackID, 2, "分享到微信失败   微信返回码  : " + retCode, wasWebview);
                            break;
                        default:
                            sendError(callbackID, 9, "未知错误 微信返回码  " + retCode, wasWebview);
                            break;
                    }
                }
            });

            // flag carries the scene from shareTo, and the same local file path is passed for both
            // path arguments.
            ShareManager.getInstance().sendImagePath2WX(activity, flag, imageFilePath, "", "", imageFilePath);

        } else if ("systemShareUrl".equals(methodName)) {
            // An empty or missing url argument shares the WebView's current address instead.
            String url = args.get("url");
            String sendText = null;
            if (TextUtils.isEmpty(url)) {
                sendText = webview.getUrl();
            } else {
                sendText = url;
            }
            ShareManager.getInstance().shareSystemUrl(activity, sendText);
        }
    }

    /**
     * Runs the WebView getters on the handler's thread and only then invokes the callback, so
     * urlFromParser and ua are set before onUrlGet reads them.
     */
    private void getUrlAndUA(final IUrlCallback callback) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                urlFromParser = webview.getUrl();
                WebSettings ws = webview.getSettings();
                ua = ws.getUserAgentString();
                callback.onUrlGet(urlFromParser);
            }
        });
    }


    /**
     * Each check returns after sending its error; the lengths are counted in characters for title
     * and description and in bytes for the thumbnail.
     */
    private void checkArgs(WXMediaMessage msg, String callBackId, WasWebview context) {
        if (msg.thumbData != null && msg.thumbData.length > 32 * 1024) {
            sendError(callBackId, 9, "缩略图不能超过32KB ", context);
            return;
        }

        if (msg.title != null && msg.title.length() > 512) {
            sendError(callBackId, 9, "标题不能超过512B ", context);
            return;
        }

        if (msg.description != null && msg.description.length() > 1024) {
            sendError(callBackId, 9, "内容不能超过1KB ", context);
            return;
        }

        if (msg.mediaObject == null) {
        }
    }

    /**
     * Receives the page address read by getUrlAndUA; shareUrl uses it when no url argument is
     * given.
     */
    public interface IUrlCallback {
        void onUrlGet(String url_from_h5);
    }

    /**
     * An empty or null url yields the app's launcher icon. Otherwise the image is fetched over
     * HTTP and decoded; an IOException makes the method return null, and the finally block closes
     * the stream on every path.
     */
    private Bitmap loadThumb(String url) {
        if (url == null || TextUtils.isEmpty(url)) {
            Log.debug("Plugin", "loadThumb : default ");
            return BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
        }

        InputStream is = null;
        Bitmap bmp;
        try {
            Log.debug("Plugin", "loadThumb : url = " + url);
            is = HttpUtil.getHttpContentStream(url);
            bmp = BitmapFactory.decodeStream(is);
            return bmp;
        } catch (IOException e) {
            Log.debug("Plugin", "loadThumb : url = null");
            e.printStackTrace();
        } finally {
            IOUtil.closeInputStream(is);
        }
        return null;
    }
}
