/*
 * Hands content to other apps, either through the Android share chooser or through the WeChat SDK.
 * One eagerly created instance holds the WeChat API object that init builds from the configured
 * app id; isWXAppInstalled builds it on first use if init has not run, and sendImagePath2WX goes
 * through that check. checkShowShareTip is meant to run before a share: it either calls the
 * listener straight away or only after the user accepts the configured tip. The shareSystem
 * methods each build an ACTION_SEND intent and pass it to choose.
 */
package com.lorretec.common.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.portal.ThirdPartyConfigModule;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Shares files, images and links through the system chooser or WeChat. */
public class ShareManager {

    private static final String TAG = "ShareManager";
    /** Text shown before anything leaves the app; no tip when the setting is empty. */
    private static final String SHARE_TIP_CONFIG = "kk_config_share_tip";
    /**
     * Created when the class loads, so every caller shares one wxApi.
     */
    private static ShareManager instance = new ShareManager();
    /**
     * Null until init runs; isWXAppInstalled calls init lazily when it is still null.
     */
    private IWXAPI wxApi;

    /**
     * value() gives each constant's int code, for example SHARE_WX_TIMELINE gives 2.
     */
    public enum ShareType {
        SHARE_SYSTEM(0), SHARE_WX(1), SHARE_WX_TIMELINE(2);

        private final int value;

        ShareType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /**
     * Called at most once per checkShowShareTip call, when the user may go on with the share.
     */
    public interface ConfirmShareListener {
        void confirmShare();
    }

    public static ShareManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        String appId = ThirdPartyConfigModule.getThirdPartyConfig("WX_APP_ID");
        // The application context keeps this long-lived object from holding on to an activity; the
        // last argument asks the SDK to check the app's signature.
        wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        // Registers the app id with WeChat so that later sendReq calls are made on its behalf.
        wxApi.registerApp(appId);
    }

    /** Asks the user with the configured tip first, when there is one. */
    public void checkShowShareTip(Activity activity, final ConfirmShareListener listener) {
        // Defaults to an empty string, so a missing setting skips the dialog just as an empty one
        // does.
        String tip = ConfigManager.getInstance().getGlobalConfig(SHARE_TIP_CONFIG, "");
        if (TextUtils.isEmpty(tip)) {
            listener.confirmShare();
            return;
        }
        new AlertDialog.Builder(activity).setMessage(tip)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.confirmShare();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    public boolean isWXAppInstalled(Context context) {
        // Builds the API from this context if init has not run yet.
        if (wxApi == null) init(context);
        return wxApi.isWXAppInstalled();
    }

    /** Sends an image file to a WeChat chat (scene 0) or the timeline (1). */
    public boolean sendImagePath2WX(Context context, int scene, String imagePath, String title, String description, String thumbPath) {
        // Returns false without building a message when WeChat is not installed.
        if (!isWXAppInstalled(context)) return false;
        WXImageObject image = new WXImageObject();
        image.setImagePath(imagePath);
        WXMediaMessage msg = new WXMediaMessage(image);
        msg.title = title;
        msg.description = description;
        if (thumbPath != null) {
            Bitmap bmp = BitmapFactory.decodeFile(thumbPath);
            if (bmp != null) {
                // Scales the thumbnail to 120 pixels wide and keeps its aspect ratio: 800x600
                // gives 120x90. Math.max guards against dividing by a zero width.
                msg.setThumbImage(Bitmap.createScaledBitmap(bmp, 120, 120 * bmp.getHeight() / Math.max(1, bmp.getWidth()), true));
            }
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A time-based id for this request, so WeChat's reply can be matched to it.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        // Only 1 selects the timeline; every other value goes to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // True means the SDK accepted the request, not that the user finished sending.
        return wxApi.sendReq(req);
    }

    /** Opening a mini program needs the WeChat SDK's launch request, which this build lacks. */
    public boolean loadMiniProgram(String userName, String path, int type) {
        // Always fails: it logs the arguments and returns false.
        Log.error(TAG, "loadMiniProgram(" + userName + "," + path + "," + type + ") is not supported");
        return false;
    }

    private static void choose(Context context, Intent intent) {
        // No title is passed, so the chooser uses the system's default heading.
        Intent chooser = Intent.createChooser(intent, null);
        // Starting an activity from a context that is not an Activity requires a new task, or
        // startActivity throws.
        if (!(context instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public void shareSystemUrl(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        choose(context, intent);
    }

    public void shareSystemImage(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the app picked in the chooser read the content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        choose(context, intent);
    }

    public void shareSystemFile(Context context, Uri uri, String fileName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        String type = com.lorretec.common.util.FileUtil.getMimeTypeByFilename(fileName);
        intent.setType(type == null ? "*/*" : type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The file name travels as the subject, for receivers that show one.
        intent.putExtra(Intent.EXTRA_SUBJECT, fileName);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        choose(context, intent);
    }
}
