/*
 * Handles the "scanText" action from a web view by checking an "OCR_Scanner" ability flag, asking
 * for the camera permission, and then opening ScannerActivity with a crop frame size and an
 * optional pattern taken from the call arguments. The frame size comes from the "targetWidth" and
 * "targetHeight" arguments passed through dip2px, with defaults used when they cannot be parsed.
 * The scanner's outcome returns through a PluginViewCallback keyed by request code 25 and is
 * answered on the same callbackID. Success gives the recognized text; a missing ability gives -1,
 * a cancel gives -2 and a denied permission gives -8. Other actions get no reply.
 */
package com.lorretec.easymi.was.plugin.ocr;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.portal.ThirdPartyConfigModule;
import com.lorretec.easymi.was.plugin.Plugin;
import com.lorretec.easymi.was.plugin.PluginResult;
import com.lorretec.easymi.was.plugin.PluginViewCallback;
import com.lorretec.easymi.was.plugin.PluginViewExecutor;
import com.lorretec.easymi.was.plugin.ocr.tess.ScannerActivity;
import com.lorretec.easymi.was.webruntime.WasWebview;
import com.lorretec.eweixin.portal.permisson.PermissionResultCallBack;
import com.lorretec.eweixin.portal.permisson.PermissonCheckModule;

import java.util.Map;

public class OCRPlugin extends Plugin {

    private static final String TAG = "Plugin";

    public OCRPlugin() {
        name = "ocr";
    }

    @Override
    public void doMethod(String service, String action, final Map<String, String> args, final String callbackID, final WasWebview webview) {
        if ("scanText".equals(action)) {

            // Without the ability the call fails at once with code -1 and an empty message, before
            // any permission prompt is shown.
            if (!ThirdPartyConfigModule.hasAbility("OCR_Scanner")){
                sendError(callbackID, -1, "", webview);
                return;
            }

            // The remaining work runs inside the permission callback, so nothing is launched until
            // the camera permission result arrives.
            PermissonCheckModule.getInstance().checkPermission(Manifest.permission.CAMERA , new PermissionResultCallBack() {
                @Override
                public void onResult(boolean isGrant) {
                    if (isGrant){
                        //权限校验成功
                        Context ctx = webview.getWasEngine().getActivityContext();

                        // All four start at 0 so that the catch block has values to copy; if the
                        // default computation itself throws, the fallback frame is 0 by 0.
                        int defaultHeight = 0;
                        int defaultWidth = 0;
                        int targetWidth = 0;
                        int targetHeight = 0;
                        try {
                            // The default frame is the screen width minus dip2px of 20 wide and
                            // dip2px of 50 high.
                            defaultWidth = AndroidUtil.getScreenWidth(ctx) - AndroidUtil.dip2px(ctx,20f);
                            defaultHeight = AndroidUtil.dip2px(ctx,50f);
                            // Integer.valueOf throws NumberFormatException when the argument is
                            // absent (null) or not an integer. That sends control to the catch
                            // block, which replaces both dimensions with the defaults, not only
                            // the bad one.
                            targetWidth = AndroidUtil.dip2px(ctx,Integer.valueOf(args.get("targetWidth")));
                            targetHeight = AndroidUtil.dip2px(ctx,Integer.valueOf(args.get("targetHeight")));


                            if (TextUtils.isEmpty(args.get("targetWidth"))){
                                targetWidth = defaultWidth;
                            }
                            if ( TextUtils.isEmpty(args.get("targetHeight"))){
                                targetHeight = defaultHeight;
                            }

                            Log.error("ADC","OCR targetWidth :"+targetWidth+"targetHeight:"+targetHeight);
                            Log.error("ADC","OCR defaultW :"+defaultWidth+"defaultH:"+defaultHeight);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // fall back to the default frame size
                            targetWidth = defaultWidth;
                            targetHeight = defaultHeight;
                        }

                        Intent startIntent = new Intent(ctx,ScannerActivity.class);
                        startIntent.putExtra("targetWidth",targetWidth);
                        startIntent.putExtra("targetHeight",targetHeight);
                        // The optional "regular" pattern is passed on unchanged, and
                        // ScannerActivity uses it to filter the recognized text.
                        startIntent.putExtra("regular",args.get("regular"));
                        // Request code 25 is checked again in the callback, so results for any
                        // other request code are ignored.
                        PluginViewExecutor.getInstance().startPluginView(25, startIntent, new PluginViewCallback() {
                            @Override
                            public void onActivityResult(int RequestCode, int resultCode, Intent data) {
                                if (RequestCode == 25) {
                                    if (resultCode == Activity.RESULT_OK) {
                                        // An OK result that carries no Intent sends no reply to
                                        // the page at all.
                                        if (data == null) return;

                                        String resultText = data.getStringExtra("resultText");

                                        Log.error("ADC","resultText :"+resultText);

                                        PluginResult result = new PluginResult();
                                        result.addParam("resultText", resultText);
                                        sendResult(callbackID, result, webview);
                                    } else if (resultCode == Activity.RESULT_CANCELED) {
                                        Log.error("ADC","   用户已取消！");
                                        sendError(callbackID, -2, "", webview);
                                    }
                                }
                            }
                        });

                    }else {
                        //权限校验失败
                        sendError(callbackID, -8, "No Permission", webview);
                    }
                }
            });
        }
    }
}
