/*
 * Exposes image and video actions to the web app in the WebView: doMethod dispatches on the action
 * name, opens picker, camera, viewer, signature or editor screens through PluginViewExecutor, and
 * answers the page with sendResult or sendError keyed by callbackID. Picked or captured pictures
 * flow into processImages, which scales, watermarks and re-encodes each one, may tag GPS EXIF, and
 * returns paths or Base64. Picked videos flow into processVideo, which moves them and reports
 * size, duration and an optional cover. save2album copies a local, downloaded or Base64-decoded
 * picture into the camera folder and registers it with MediaStore.
 */
package com.lorretec.easymi.was.plugin.image;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.CookieManager;

import androidx.core.content.FileProvider;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.lorretec.common.config.Config;
import com.lorretec.common.crypto.Base64;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.IOUtil;
import com.lorretec.common.util.MediaUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.modal.location.LocationManager;
import com.lorretec.easymi.engine.modal.transfer.TransferPrivateHelper;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.was.plugin.FilePathParser;
import com.lorretec.easymi.was.plugin.Plugin;
import com.lorretec.easymi.was.plugin.PluginResult;
import com.lorretec.easymi.was.plugin.PluginViewCallback;
import com.lorretec.easymi.was.plugin.PluginViewExecutor;
import com.lorretec.easymi.was.webruntime.WasWebview;
import com.lorretec.eweixin.portal.permisson.PermissionResultCallBack;
import com.lorretec.eweixin.portal.permisson.PermissonCheckModule;
import com.lorretec.eweixin.portalUI.chat.ShowAlbumActivity;
import com.lorretec.eweixin.portalUI.chat.util.BigPicScanActivity;
import com.lorretec.eweixin.portalUI.utils.brush.SignatureActivity;
import com.lorretec.eweixin.portalUI.utils.brush.SignatureErEnActivity;
import com.lorretec.eweixin.portalUI.utils.imagewithtext.EditImageActivity;
import com.lorretec.eweixin.util.DeviceUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 内置插件 拍照功能插件
 *
 */
public class ImagePlugin extends Plugin {
    private static final String TAG = "Plugin";
    /**
     * Shared generator for the numeric parts of generated file names, used by save2album for its
     * 0-99 suffix and by getRadomPath for its 0-999 value.
     */
    private Random random = new Random();
    private boolean hasPath = false;
    private String tempStr = "";
    private String time = "";
    /**
     * Output Uri handed to the platform camera in the sysCamera branch; each capture overwrites
     * it, and on Android N and later it is a FileProvider content Uri instead of a file Uri.
     */
    private Uri imageUri;

    public ImagePlugin() {
        name = "image";
    }

    /**
     * Entry point for every call from the page: action picks the operation, args carries string
     * parameters, and the answer goes back with callbackID, in most branches from an activity or
     * broadcast callback after this method has returned. An action not listed below gets no answer
     * at all.
     */
    @Override
    public void doMethod(final String appID, final String action, final Map<String, String> args, final String callbackID,
                         final WasWebview webview) {
        Log.debug(TAG, "ImagePlugin.doMethod(" + action + ")");

        // Every screen launched below is started from this Activity context, and the capture paths
        // also pass it on to processImages for screen-size and quality-based scaling.
        final Context act = webview.getWasEngine().getActivityContext();// 获取Activity上下文

        // getPicture chooses its path by sourceType: album opens the in-app picker, camera the
        // in-app camera activity, sysCamera the platform camera app. Each path ends in
        // processImages, in processVideo for picked videos, or in sendError.
        if ("getPicture".equals(action)) {// 获取图片
            final String sourceType = args.get("sourceType");
            Log.debug(TAG, "the sourceType is " + sourceType);
            if (sourceType.equals("album")) {
                // count is the maximum number of picks; a missing, non-numeric, zero or negative
                // value becomes 1, e.g. "0" gives 1, "abc" gives 1 and "9" gives 9.
                String count = args.get("count");
                int iCount = 1;
                if (!TextUtils.isEmpty(count)) {
                    try {
                        iCount = Integer.valueOf(count);
                        if (iCount <= 1) {
                            iCount = 1;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        iCount = 1;
                    }
                }
                Log.debug(TAG, "iCount = " + iCount);
                // chooseOrignPic must be exactly "true" to offer the original-picture option; the
                // picker reports back whether the user chose it, and that flag later makes
                // processImages skip all scaling.
                String showSRC = args.get("chooseOrignPic");
                String str = args.get("");

                boolean isShowSRC = false;
                if (!TextUtils.isEmpty(showSRC) && "true".equals(showSRC)) {
                    isShowSRC = true;
                }

                Log.error(TAG, "showSRC >> " + showSRC + " -- " + isShowSRC + "args.get(\"showVideo\")：" + args.get("showVideo"));

                // Only the exact string "true" enables videos in the picker; the duration and size
                // limits are forwarded as raw strings, and only when videos are shown.
                boolean showVideo = false;
                if (!TextUtils.isEmpty(args.get("showVideo")) && "true".equals(args.get("showVideo"))) {
                    showVideo = true;
                }

                String videoMaxDuration = args.get("videoMaxDuration");
                String videoMaxSize = args.get("videoMaxSize");

                Intent intent = new Intent(act, ShowAlbumActivity.class);
                // 最多选择照片数量
                intent.putExtra("max_count", iCount);
                // 是否显示相机
                intent.putExtra("showCamera", true);
                // 是否其它地方进入相册
                intent.putExtra("formPlugSelectPic", true);
                // 是否显示原图
                intent.putExtra("showSRC", isShowSRC);
                // 是否显示图片编辑功能
                intent.putExtra("showEdit", true);
                // 图片输出格式
                String destinationType = args.get("destinationType");
                // 当数量大于1且输出格式为data时，返回错误
                if (iCount > 1 && destinationType.equals("data")) {
                    Log.debug(TAG, "拍摄多张没有Base64的数据字符串");
                    sendError(callbackID, -90, "多图data类型错误", webview);
                    return;
                }
                String crop = args.get("crop");
                boolean cropPic = false;
                if (!TextUtils.isEmpty(crop) && "true".equals(crop)) {
                    cropPic = true;
                }
                // Cropping is only offered for a single pick; with a higher count the crop flag is
                // dropped even when requested.
                if (iCount == 1 && cropPic == true) {
                    intent.putExtra("crop", true);
                }
                intent.putExtra("showVideo", showVideo); // 是否显示视频
                if (showVideo == true) {
                    intent.putExtra("videoMaxDuration", videoMaxDuration); // 视频时长
                    intent.putExtra("videoMaxSize", videoMaxSize); // 视频大小
                }

                // The picker answers through a broadcast with this action rather than a normal
                // activity result, and the callback receives that broadcast Intent; a null Intent
                // means the picker closed without sending one.
                PluginViewExecutor.getInstance().startPluginViewWaitingForBroadCast("kk.send_multi_pics", intent,
                        new PluginViewCallback() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                if (data == null) {
                                    sendError(callbackID, -1, "user canceled.", webview);
                                    Log.debug(TAG, "user canceled");
                                } else {
                                    List<String> pathList = data.getStringArrayListExtra("kk.send_multi_pics_list");
                                    boolean is_src = data.getBooleanExtra("kk.send_multi_pics_src", false);
                                    String type = data.getStringExtra("kk.send_album_select_mimeType");
                                    if (pathList != null && pathList.size() != 0) {
                                        if ("video/*".equals(type)) { // 发送视频
                                            Log.debug(TAG, "选视频成功");
                                            processVideo(act, appID, args, callbackID, webview, (ArrayList<String>) pathList);
                                        } else {// 发送图片
                                            processImages(act, appID, args, callbackID, webview, (ArrayList<String>) pathList, is_src);
                                        }
                                    } else {
                                        sendError(callbackID, -1, "user canceled.", webview);
                                        Log.debug(TAG, "user canceled");
                                    }
                                }
                            }
                        }
                );
            } else if (sourceType.equals("camera")) {//从摄像头获取图片
                Log.debug(TAG, "sourceType.equals camera");

                // The in-app camera is only launched once the CAMERA permission check has
                // answered, and the rest of this branch runs inside that answer.
                PermissonCheckModule.getInstance().checkPermission(Manifest.permission.CAMERA, new PermissionResultCallBack() {
                    @Override
                    public void onResult(boolean result) {
                        if (result) {

                            // The in-app camera receives every option as an Intent extra: sizes,
                            // encoding and quality as strings, and "size" as the int number of
                            // pictures to take.
                            Intent cameraIntent = new Intent();// 拍照Intent
                            cameraIntent.setClass(act, EasyMICameraActivity.class);
                            Log.error("savePAth", "" + args.get("savePath"));
                            // A missing encodingType passes this check but is rejected by the null
                            // test a few lines below, so only "jpeg" and "png" get through both.
                            String encodingType = args.get("encodingType");
                            if (encodingType != null && !encodingType.equals("jpeg")
                                    && !encodingType.equals("png")) {
                                Log.error(TAG,
                                        "param encodingType is illeage , only jpeg or png is support now ..");
                                sendError(callbackID, -90,
                                        "param encodingType is illeage , only jpeg or png is support now ..", webview);
                                return;
                            }
                            final String ftargetWidth = args.get("targetWidth");
                            final String ftargetHeight = args.get("targetHeight");
                            String quality = args.get("quality");

                            // quality is required for the in-app camera, while targetWidth and
                            // targetHeight are optional and take defaults further down.
                            if (encodingType == null || quality == null) {
                                Log.debug(TAG, "params invalid !");
                                sendError(callbackID, -90,
                                        "params invalid !", webview);
                                return;
                            }

                            String count = args.get("count");
                            int iCount = 1;
                            if (!TextUtils.isEmpty(count)) {
                                try {
                                    iCount = Integer.valueOf(count);
                                    if (iCount <= 1) {
                                        iCount = 1;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    iCount = 1;
                                }
                            }
                            Log.debug(TAG, "iCount = " + iCount);
                            // 当数量大于1且输出格式为data时，返回错误
                            if (args.get("destinationType").equals("data") && iCount > 1) {
                                Log.debug(TAG, "拍摄多张没有Base64的数据字符串");
                                sendError(callbackID, -90, "多图data类型错误", webview);
                                return;
                            }
                            // 拍照时是否显示裁剪功能
                            String crop = args.get("crop");
                            boolean cropPic = false;
                            if (!TextUtils.isEmpty(crop) && "true".equals(crop)) {
                                cropPic = true;
                            }
                            if (iCount == 1 && cropPic == true) {
                                cameraIntent.putExtra("crop", true);
                            }


                            Log.debug(TAG, "h =" + ftargetHeight + "  w =" + ftargetWidth);

                            // Missing sizes fall back to 720 by 1280, the same defaults
                            // processImages uses, so the camera and the later scaling agree on the
                            // box.
                            String targetWidth = TextUtils.isEmpty(ftargetWidth) ? "720" : ftargetWidth;
                            String targetHeight = TextUtils.isEmpty(ftargetHeight) ? "1280" : ftargetHeight;
                            cameraIntent.putExtra("picWidth", targetWidth);
                            cameraIntent.putExtra("picHeight", targetHeight);
                            cameraIntent.putExtra("encodingType", encodingType);//设置编码格式
                            cameraIntent.putExtra("quality", quality);//设置质量
                            cameraIntent.putExtra("size", iCount);//设置size

                            PluginViewExecutor.getInstance().startPluginView(
                                    1, cameraIntent, new PluginViewCallback() {

                                        @Override
                                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                            // This camera activity's convention: result code 0
                                            // carries the picture list in "data_path", -1 means
                                            // the user cancelled, and any other code is reported
                                            // as a capture failure.
                                            if (resultCode == 0) {
                                                if (data == null) {
                                                    Log.debug(TAG, "没有数据返回data == null");
                                                    sendError(callbackID, -1,
                                                            "no data returned.", webview);
                                                    return;
                                                }
                                                ArrayList<String> dataPathList = data.getStringArrayListExtra(
                                                        "data_path");
                                                Log.error(TAG, "" + dataPathList);
                                                Log.error(TAG, "" + data);
                                                if (dataPathList == null || dataPathList.size() == 0) {
                                                    sendError(callbackID, -1,
                                                            "no path returned.", webview);
                                                    return;
                                                }
                                                Log.debug(TAG,
                                                        "camera_return >> "
                                                                + dataPathList.size() + " path"
                                                                + dataPathList.toString());
                                                Log.error(TAG,
                                                        "camera_return >> "
                                                                + dataPathList.size() + " path"
                                                                + dataPathList.toString());
                                                // is_src is false, so camera pictures are always
                                                // scaled to the orientation-matched target box,
                                                // watermarked when content is given, and re-encoded.
                                                processImages(act, appID, args, callbackID, webview, dataPathList, false);
                                            } else if (resultCode == -1) {
                                                // 取消
                                                sendError(callbackID, -1,
                                                        "user cancel..", webview);
                                            } else {
                                                sendError(callbackID, -1,
                                                        "get pic from camera is failed", webview);
                                            }
                                        }
                                    });

                        } else {
                            // A denied CAMERA permission ends this branch with code -10000 and
                            // nothing is launched.
                            sendError(callbackID, -10000,
                                    "No Permission", webview);
                            return;
                        }
                    }
                });

            } else if (sourceType.equals("sysCamera")) {//从摄像头获取图片
                Log.debug(TAG, "sourceType.equals camera");

                PermissonCheckModule.getInstance().checkPermission(Manifest.permission.CAMERA, new PermissionResultCallBack() {
                    @Override
                    public void onResult(boolean result) {
                        if (result) {
                            // The platform camera writes into this file, named by the current
                            // millisecond under kktemp on the sdcard root; checkAndCreateDirs runs
                            // on the path before the camera app is asked to write there.
                            final String temPath = AndroidUtil.getSdcardRootPath() + "kktemp/" + System.currentTimeMillis() + ".jpg";
                            FileUtil.checkAndCreateDirs(temPath);
                            File tempFile = new File(temPath);
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                imageUri = FileProvider.getUriForFile(act, act.getPackageName() + ".fileProvider",
                                        new File(tempFile.getAbsolutePath()));//通过FileProvider创建一个content类型的Uri
                            } else {
                                imageUri = Uri.fromFile(tempFile);
                            }
                            // With EXTRA_OUTPUT set, the picture is taken from temPath and not
                            // from the returned Intent, which is why data is never read in this
                            // callback.
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            // The process is asked to stay alive while the external camera app is
                            // in front, and the callback cancels that request first, whatever the
                            // result code.
                            webview.getWasEngine().tryKeepAppProcessAlive();
                            PluginViewExecutor.getInstance().startPluginView(
                                    1, cameraIntent, true, new PluginViewCallback() {

                                        @Override
                                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                            webview.getWasEngine().cancelAppProcessAlive(); // 取消应用进程保活

                                            // This branch uses the platform result codes:
                                            // RESULT_OK means the camera app has written the file
                                            // at temPath.
                                            if (resultCode == Activity.RESULT_OK) {
                                                ArrayList<String> dataPathList = new ArrayList<>();
                                                dataPathList.add(temPath);
                                                Log.debug(TAG,
                                                        "camera_return >> "
                                                                + dataPathList.size() + " path"
                                                                + dataPathList.toString());
                                                if (dataPathList == null || dataPathList.size() == 0) {
                                                    sendError(callbackID, -1,
                                                            "no path returned.", webview);
                                                    return;
                                                }
                                                // With sourceType sysCamera, processImages scales to
                                                // the target box only when both sizes were given,
                                                // otherwise by quality; it still draws the watermark
                                                // but skips the GPS EXIF step, which is limited to
                                                // "camera".
                                                processImages(act, appID, args, callbackID, webview, dataPathList, false);
                                            } else if (resultCode == Activity.RESULT_CANCELED) {
                                                // 取消
                                                sendError(callbackID, -1,
                                                        "user cancel..", webview);
                                            } else {
                                                sendError(callbackID, -1,
                                                        "get pic from camera is failed", webview);
                                            }
                                        }
                                    });

                        } else {
                            sendError(callbackID, -10000,
                                    "No Permission", webview);
                            return;
                        }
                    }
                });

            } else {
                // Any other sourceType value is rejected with -90 without opening any screen.
                sendError(callbackID, -90,
                        "param sourceType is illeage , only <camera> or <album> be support now", webview);
                return;
            }
        } else if ("getMultiCameraPics".equals(action)) {// 调用多图拍照的功能
            // Multi-shot capture with the in-app camera; unlike getPicture's camera branch,
            // savePath, both target sizes, encodingType and quality are all required here.
            PermissonCheckModule.getInstance().checkPermission(Manifest.permission.CAMERA, new PermissionResultCallBack() {
                @Override
                public void onResult(boolean result) {
                    if (result) {
                        Intent cameraIntent = new Intent();// 拍照Intent
                        cameraIntent.setClass(act, EasyMICameraActivity.class);
                        String savePath = args.get("savePath");
                        String limitTimeStr = args.get("limitTime");
                        // A missing limitTime is passed to the camera activity as -1.
                        int limitTime = limitTimeStr == null ? -1 : Integer.parseInt(limitTimeStr);

                        String encodingType = args.get("encodingType");
                        if (encodingType != null && !encodingType.equals("jpeg")
                                && !encodingType.equals("png")) {
                            Log.error(TAG,
                                    "param encodingType is illeage , only jpeg or png is support now ..");
                            sendError(callbackID, -90,
                                    "param encodingType is illeage , only jpeg or png is support now ..", webview);
                            return;
                        }
                        String targetWidth = args.get("targetWidth");
                        String targetHeight = args.get("targetHeight");
                        String quality = args.get("quality");

                        if (savePath == null || targetWidth == null || targetHeight == null || encodingType == null
                                || quality == null) {
                            // 参数不对
                            sendError(callbackID, -90, "params invalid !", webview);
                            return;
                        }

                        // Each comma-separated savePath entry is one shot, e.g.
                        // "a.jpg,b.jpg,c.jpg" asks the camera for 3 pictures.
                        String[] savePaths = savePath.split(",");

                        cameraIntent.putExtra("picWidth", targetWidth);
                        cameraIntent.putExtra("picHeight", targetHeight);
                        cameraIntent.putExtra("encodingType", encodingType);//设置编码格式
                        cameraIntent.putExtra("quality", quality);//设置质量
                        cameraIntent.putExtra("size", savePaths.length);//设置size
                        cameraIntent.putExtra("limitTime", limitTime);//设置拍照限时

                        PluginViewExecutor.getInstance().startPluginView(
                                1, cameraIntent, new PluginViewCallback() {

                                    @Override
                                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                        if (resultCode == 0) {
                                            if (data == null) {
                                                sendError(callbackID, -1,
                                                        "no data returned.", webview);
                                                return;
                                            }
                                            ArrayList<String> dataPathList = data.getStringArrayListExtra(
                                                    "data_path");
                                            if (dataPathList == null || dataPathList.size() == 0) {
                                                sendError(callbackID, -1,
                                                        "no path returned.", webview);
                                                return;
                                            }
                                            Log.debug(TAG, "camera_return >> " + dataPathList.size());
                                            // processImages matches shots to savePath entries by
                                            // index, so the i-th shot is written to the i-th path;
                                            // any shot beyond the list gets a generated path.
                                            processImages(act, appID, args, callbackID, webview, dataPathList, false);
                                        } else if (resultCode == -1) {
                                            // 取消
                                            sendError(callbackID, -1,
                                                    "user cancel..", webview);
                                        } else {
                                            sendError(callbackID, -1,
                                                    "get pic from camera is failed", webview);
                                        }
                                    }
                                });

                    } else {
                        sendError(callbackID, -10000,
                                "No Permission", webview);
                        return;
                    }
                }
            });

        } else if ("save2album".equals(action)) {//保存到相册
            // save2album answers within this call: the download or decode, the copy and the
            // MediaStore registration below all run before the result is sent.
            String sFileTemp = args.get("filepath");
            String uri = args.get("fileURI");
            Log.error(TAG, "sFileTemp:" + sFileTemp + " uri:" + uri);
            // Exactly one source is accepted: filepath names a file in the app's own path space,
            // fileURI is an http(s) URL or inline Base64 data.
            if (sFileTemp == null && uri == null) {
                sendError(callbackID, 1, "参数错误:没有传入参数", webview);
                return;
            }
            if (sFileTemp != null && uri != null) {
                sendError(callbackID, 1, "参数错误:传入参数过多", webview);
                return;
            }
            // Every saved image goes into the DCIM/Camera folder of primary external storage under
            // a newly generated name.
            String filepath = Environment.getExternalStorageDirectory()
                    + "/DCIM/Camera/";
            String sFile = "";
            if (sFileTemp != null) {
                sFile = FilePathParser.createFullPath(appID, sFileTemp);// 获得图片路径
                if (sFile.equals("KK_BAD_PATH")) {
                    sendError(callbackID, 990,
                            "路径不合法  不支持 ../ 形式的路径 ", webview);
                    return;
                }
            } else if (uri != null) {
                // Downloaded and decoded images share one fixed temporary file under
                // Constants.ROOTDIR, so each call overwrites the previous temporary copy.
                sFile = Constants.ROOTDIR + File.separator + "jsTemp"
                        + ".jpg";
                if (uri.toLowerCase().startsWith("http://") || uri.toLowerCase().startsWith("https://")) {
                    // Only a return value of 0 from the download is treated as success; anything
                    // else ends with error 1 before the file check.
                    int result = TransferPrivateHelper.downloadWebRes(uri, sFile);
                    if (result != 0) {
                        sendError(callbackID, 1, "图片下载失败", webview);
                        return;
                    }
                } else {
                    if (uri.startsWith("base64://")) {
                        String[] bs = uri.split("base64://");
                        uri = bs[1];
                        uri = uri.replace("[", "").replace("]", "");
                        if (uri.contains(",")) {
                            uri = uri.split(",")[1];
                        }
                    }
                    // A decode or write failure is logged and the temp copy removed here. The exists
                    // check below then reports the missing file as error 1.
                    try {
                        byte[] b64_bytes = Base64.decode(uri, android.util.Base64.DEFAULT);
                        FileUtil.saveFileContent(sFile, b64_bytes);
                    } catch (IOException e) {
                        e.printStackTrace();
                        new File(sFile).delete();
                    }
                }

            } else {
                sendError(callbackID, 1, "参数错误:没有传入参数", webview);
                return;
            }
            // Also catches a filepath that resolves to a nonexistent file or to a directory.
            File imgTemp = new File(sFile);
            if (!imgTemp.exists() || !imgTemp.isFile()) {
                sendError(callbackID, 1, "文件不存在,读取图片文件失败", webview);
                return;
            }
            // The new name is the millisecond time followed by the random 0-99 value as text, plus
            // the old extension with its dot, e.g. time 5000, random 7 and jsTemp.jpg give
            // "50007.jpg".
            long nowTime = System.currentTimeMillis();
            String sOldName = imgTemp.getName();
            String sType = sOldName.lastIndexOf(".") >= 0 ? sOldName.substring(sOldName.lastIndexOf(".")) : "";
            String sImgName = "" + nowTime + random.nextInt(100);
            sImgName += sType;
            Context context = webview.getWebview().getContext();
            // Storage state is checked only here, so a temporary download or decode is already on
            // disk when an unmounted sdcard ends the call with 9.
            String state = Environment.getExternalStorageState();
            if (!state.equals(Environment.MEDIA_MOUNTED)) {
                sendError(callbackID, 9, "没有sdcard", webview);
                return;
            }
            File file = new File(filepath);
            if (!file.exists()) {
                file.mkdirs();
            }
            try {
                file = new File(filepath + sImgName);
                if (!file.exists()) {
                    file.createNewFile();
                }

                FileUtil.copyFile(sFile, filepath + sImgName);
                Log.error(TAG, "ImgeName:" + sImgName);
                // The scan broadcast names the folder, while the MediaStore insert below registers
                // the copied file itself with its DATA path and a MIME type from the extension:
                // ".jpg" maps to image/jpeg, ".png" to image/png, and no extension leaves just
                // "image/".
                Intent intent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.parse("file://"
                        + Environment.getExternalStorageDirectory()
                        + "/DCIM/Camera/"));
                context.sendBroadcast(intent);
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.DATA, file.toString());
                values.put(MediaStore.Images.ImageColumns.DESCRIPTION,
                        "save image ---");
                // sType 带有前导的 "."
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/"
                        + (sType.equalsIgnoreCase(".jpg") ? "jpeg" : (sType.length() > 0 ? sType.substring(1) : "")));
                context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // Success answers with no parameters; an exception during the copy or registration
                // ends with code 9 and the exception.
                sendResult(callbackID, null, webview);
            } catch (Exception e) {
                Log.error(TAG, "", e);
                sendError(callbackID, 9, e, webview);
            }
        } else if ("gallery".equals(action)) {//图库
            // gallery opens the full-screen viewer on one or more comma-separated paths.
            String pathFlag = args.get("paths");
            if (pathFlag == null) {
                sendError(callbackID, -9, "未指定路径参数", webview);
                return;
            }
            String[] paths = pathFlag.split(",");
            if (paths == null || paths.length == 0) {
                sendError(callbackID, -9, "未指定路径参数", webview);
                return;
            }
            boolean backFlag = false;
            if (args.containsKey("operation")) {
                // Only operation "1" turns on the action buttons in the viewer; any other value or
                // an absent key leaves them off.
                if (args.get("operation").equals("1")) {// 显示操作按钮
                    backFlag = true;
                }
            }
            // startIndex counts from 1: it is decremented and anything out of range falls back to
            // the first picture, e.g. with 5 paths "3" opens index 2, while "0", "9", an absent or
            // a non-numeric value all open index 0.
            String sIndex = args.get("startIndex");
            int nIndex = 0;
            if (sIndex != null) {
                try {
                    nIndex = Integer.parseInt(sIndex);
                } catch (Exception e) {
                    Log.debug(TAG, "", e);
                }
            }
            if (--nIndex < 0 || nIndex > paths.length - 1) {
                nIndex = 0;
            }
            ArrayList<String> fileList = new ArrayList<String>();
            Bundle httpResCookies = new Bundle();
            // Each entry is resolved with FilePathParser, and one rejected entry stops the whole
            // call with 990 before the viewer opens.
            for (String file : paths) {
                String filePath = FilePathParser.createFullPath(appID, file);
                if (filePath.equals("KK_BAD_PATH")) {
                    sendError(callbackID, 990,
                            "路径不合法  不支持 ../ 形式的路径 ", webview);
                    return;
                }
                fileList.add(filePath);
                // For web URLs the WebView's current cookies for that URL are passed to the viewer
                // in a Bundle keyed by the URL as given.
                if (file.startsWith("http://") || file.startsWith("https://")) {
                    String key = file;
                    httpResCookies.putString(key, CookieManager.getInstance().getCookie(file));
                }
            }
            Intent intent = new Intent();
            intent.setClass(act, BigPicScanActivity.class);
            intent.putStringArrayListExtra("picPaths", fileList);
            intent.putExtra("httpResCookies", httpResCookies);
            intent.putExtra("index", nIndex);
            intent.putExtra("userID", String.valueOf(webview.getContext().getUserID()));
            intent.putExtra("pic_oper", backFlag);
            // No callback is registered, so closing the viewer produces no answer for callbackID.
            PluginViewExecutor.getInstance().startPluginView(999,
                    intent, null);
        } else if ("getSignImage".equals(action)) {// 纯签名插件,传入参数
            // penSize=2&penColor=black
            String penSizeStr = args.get("penSize");
            String penColorStr = args.get("penColor");
            String eben_data_path = args.get("rawFilePath");

            Log.error("ADC", "penSizeStr:" + penSizeStr + " penColorStr:" + penColorStr + " EBEN data path:" + eben_data_path);

            // If either pen argument is absent both fall back together, so a penSize of "5"
            // without penColor still draws with size 2 in black.
            if (penSizeStr == null || penColorStr == null) {
                penSizeStr = "2";
                penColorStr = "black";
            }
            int penSize = Integer.parseInt(penSizeStr);
            Intent intent = null;
            // Non-pad devices whose model starts with EBEN or whose brand is ErenEben get the
            // device-specific signature screen, which also receives rawFilePath resolved to a full
            // path when given; all other devices use the generic screen.
            if (!DeviceUtil.isPadVersion()
                    && (Build.MODEL.startsWith("EBEN") || "ErenEben".equals(Build.BRAND))) {// 如果是pad版本，走普通的通用版本
                intent = new Intent(act, SignatureErEnActivity.class);
                if (eben_data_path != null) {
                    intent.putExtra("raw_file",
                            FilePathParser.createFullPath(appID, eben_data_path));
                }
            } else {
                intent = new Intent(act, SignatureActivity.class);
            }
            intent.putExtra("pen_size", penSize);
            intent.putExtra("pen_color", penColorStr);
            // The signature screen answers through the "kk.signature" broadcast; a null Intent or
            // an empty "path" extra both count as a cancel.
            PluginViewExecutor.getInstance().startPluginViewWaitingForBroadCast("kk.signature", intent,
                    new PluginViewCallback() {
                        @Override
                        public void onActivityResult(int resultCode, int requestCode, Intent data) {
                            if (data == null) {
                                sendError(callbackID, -1,
                                        "user cancel", webview);
                                Log.debug(TAG, "user canceled");
                            } else {
                                String resultFile = data.getStringExtra("path");
                                String rawPath = data.getStringExtra("rawPath");
                                if (!TextUtils.isEmpty(resultFile)) {
                                    PluginResult result = new PluginResult();
                                    result.addParam("picPath", "sdcard://Pictures/"
                                            + resultFile.substring(resultFile.lastIndexOf("/") + 1));
                                    result.addParam("picUri", webview.generateProxyUrl("file://" + resultFile));
                                    if (rawPath != null) {
                                        result.addParam("rawFilePath", "sdcard://Pictures/"
                                                + rawPath.substring(rawPath.lastIndexOf("/") + 1));

                                    }
                                    sendResult(callbackID, result, webview);
                                } else {
                                    sendError(callbackID, -1,
                                            "user cancel", webview);
                                }
                            }
                        }
                    });
        } else if ("editImage".equals(action)) {// 编辑图片
            // Without targetPath the edit is saved over the source; both paths go through
            // FilePathParser and either being rejected stops the call with 990.
            String sSourcePath = args.get("sourcePath");
            String sTargetFileName = args.get("targetPath");
            if (sSourcePath == null || "".equals(sSourcePath)) {
                sendError(callbackID, -90, "参数错误", webview);
                return;
            }
            if (sTargetFileName == null || "".equals(sTargetFileName)) {
                sTargetFileName = sSourcePath;
            }
            String sourceFullPath = FilePathParser.createFullPath(appID, sSourcePath);// 获得源图片路径
            String targetFullPath = FilePathParser.createFullPath(appID, sTargetFileName);// 获得目标图片路径
            if (sourceFullPath.equals("KK_BAD_PATH") || targetFullPath.equals("KK_BAD_PATH")) {
                sendError(callbackID, 990,
                        "路径不合法  不支持 ../ 形式的路径 ", webview);
                return;
            }
            Intent intent = new Intent(act, EditImageActivity.class);
            intent.putExtra("sourPath", sourceFullPath);
            intent.putExtra("targetPath", targetFullPath);
            final String targetPath = sTargetFileName;
            // Request code 12 is checked in the callback, and a result code other than OK or
            // CANCELED sends nothing.
            PluginViewExecutor.getInstance().startPluginView(12, intent,
                    new PluginViewCallback() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            if (requestCode == 12) {
                                if (resultCode == Activity.RESULT_OK) {// 编辑成功
                                    String finalTargetPath = data.getStringExtra("save_file_path");
                                    PluginResult result = new PluginResult();
                                    // picPath echoes the caller's unresolved target path, while
                                    // picUri is built from the path the editor reports in
                                    // "save_file_path".
                                    result.addParam("picPath", targetPath);
                                    result.addParam("picUri", webview.generateProxyUrl("file://" + finalTargetPath));
                                    sendResult(callbackID, result, webview);
                                } else if (resultCode == Activity.RESULT_CANCELED) {// 取消编辑
                                    // A cancel that carries an Intent is reported as the
                                    // source-open error -2 only when the editor set isError;
                                    // otherwise it is a plain cancel.
                                    if (data == null) {
                                        sendError(callbackID, -1,
                                                "user cancel", webview);
                                    } else {// 编辑出错
                                        boolean isError = data.getBooleanExtra("isError", false);
                                        if (isError) {
                                            sendError(callbackID, -2,
                                                    "open soure file error", webview);
                                        } else {
                                            sendError(callbackID, -1,
                                                    "user cancel", webview);
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * decode bitmap by file
     *
     * @param file
     * @return
     */
    public Bitmap decodeFile(File file) {
        // Two passes over the file: the first reads only the bounds, the second decodes with the
        // power-of-two sample size found here; the stream is reopened because the first decode has
        // consumed it. Any exception is logged and null is returned.
        FileInputStream fis = null;
        try {
            final int REQUIRED_SIZE = 100;
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            fis = new FileInputStream(file);
            BitmapFactory.decodeStream(fis, null, o);
            int scale = 1;
            // The scale doubles while both halved dimensions stay at or above 100, e.g. 1600x1200
            // stops at 8 because 1200/8/2 is 75, giving about 200x150.
            while (o.outWidth / scale / 2 >= REQUIRED_SIZE
                    && o.outHeight / scale / 2 >= REQUIRED_SIZE)
                scale *= 2;
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            IOUtil.closeInputStream(fis);
            fis = new FileInputStream(file);
            return BitmapFactory.decodeStream(fis, null, o2);
        } catch (Exception e) {
            e.printStackTrace();
            Log.error(TAG, "", e);
        } finally {
            IOUtil.closeInputStream(fis);
        }
        return null;
    }

    /**
     * Turns each source file into an output image: picks the save path by index, scales unless
     * is_src, watermarks camera pictures, re-encodes to jpeg or png, may tag EXIF, then sends one
     * result for the whole list. A failure inside one picture drops just that picture, while a
     * rejected path or an unknown destinationType stops the call partway with 990 or -90.
     */
    private void processImages(Context act, String appID, Map<String, String> args, String callbackID,
                               WasWebview webview, ArrayList<String> dataPathList, boolean is_src) {
        Log.info(TAG, "processImages()");
        // 对这些图片进行缩放等操作，然后保存，最后返回图片的这些信息
        FileInputStream fis = null;
        FileOutputStream fos = null;
        ByteArrayOutputStream baos = null;

        String encodingType = args.get("encodingType");
        String savePath = args.get("savePath");
        String targetWidth = args.get("targetWidth");
        String targetHeight = args.get("targetHeight");
        String quality = args.get("quality");
        String destionationType = args.get("destinationType");
        String picFrom = args.get("sourceType");// 图片来源
        // nQuality stays -1 when quality is missing or not a number; it is passed as is to
        // quality-based scaling, and compress then keeps full quality (100).
        int nQuality = -1;
        try {
            if (!TextUtils.isEmpty(quality))
                nQuality = Integer.parseInt(quality);
            Log.error(TAG, "quality" + nQuality);
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
        // If either size fails to parse both keep their defaults, since nWidth is assigned only
        // after nHeight has parsed; e.g. targetWidth "800" with targetHeight "x" still gives 720
        // by 1280.
        int nWidth = 720;
        int nHeight = 1280;
        try {
            int width = TextUtils.isEmpty(targetWidth) ? 720 : Integer.parseInt(targetWidth);
            nHeight = TextUtils.isEmpty(targetHeight) ? 1280 : Integer.parseInt(targetHeight);
            nWidth = width;
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
        // exifFlag "true" in any letter case asks for GPS EXIF; it only takes effect for jpeg
        // files written to disk from the camera source.
        boolean addLatAndLng = false;
        if (args.get("exifFlag") != null) {
            String t = args.get("exifFlag");
            // 是否写入地理坐标经纬度
            addLatAndLng = Boolean.parseBoolean(t);
        }
        PluginResult pluginResult = new PluginResult();

        // Checked before the loop, so an unknown encodingType fails before any file is written;
        // the extension only feeds generated names, while a given save path keeps its own.
        String extStr;
        if (encodingType.equals("jpeg")) {
            extStr = ".jpeg";
        } else if (encodingType.equals("png")) {
            extStr = ".png";
        } else {
            sendError(callbackID, -90,
                    "param encodingType is illeage , only jpeg or png is support now ..", webview);
            return;
        }

        String[] savePathList = null;
        // Save paths are matched to sources by index; sources beyond the list, or empty entries
        // such as the middle of "a.jpg,,c.jpg", get a generated name.
        if (!TextUtils.isEmpty(savePath)) {
            savePathList = savePath.split(",");
            Log.error(TAG, "" + savePathList);
        }
        long t;
        int size = dataPathList.size();
        // 一次性创建这些对象
        ArrayList<String> outPathArr = new ArrayList<String>();
        ArrayList<String> outUriArr = new ArrayList<String>();
        ArrayList<String> outTimeArr = new ArrayList<String>();// 拍照/选图时间
        ArrayList<String> outDataUrlArr = new ArrayList<String>();
        String strUri;
        String tmpFullPath = savePath;

        for (int i = 0; i < size; ++i) {
            // 判断是否指定了存储路径
            String sSavePath;
            if (savePathList != null && i < savePathList.length) {
                sSavePath = savePathList[i];
            } else {
                sSavePath = "";
            }
            if (TextUtils.isEmpty(sSavePath)) {
                // 随机生成保存路径
                tmpFullPath = FilePathParser.createFullPath(appID, "sdcardPrivate://easymi/" + getRadomPath(appID, extStr));
            } else {
                tmpFullPath = FilePathParser.createFullPath(appID, sSavePath);
            }

            Log.debug(TAG, ">>>>>>tmpPath=" + tmpFullPath);
            if (tmpFullPath.equals("KK_BAD_PATH")) {

                sendError(callbackID, 990,
                        "路径不合法  不支持 ../ 形式的路径 ", webview);
                return;
            }
            // The parent folder is created from everything before the last slash of the resolved
            // path.
            FilePathParser.createDirs(tmpFullPath.substring(0, tmpFullPath.lastIndexOf("/")));
            // This full decode is kept only for original pictures; otherwise it is used to read
            // the orientation for camera sources and is then replaced by a scaled decode.
            Bitmap bitmap = BitmapFactory.decodeFile(dataPathList.get(i));
            if (!is_src) {
                if (picFrom.equals("camera")) {
                    // For camera pictures the target box is turned to match the picture, so the
                    // longer target side follows the longer picture side.
                    int[] scale = fixOritation(bitmap, nWidth, nHeight);
                    bitmap = BitmapUtil.getScaledBitmapForPlugin(dataPathList.get(i), scale[0], scale[1]);
                } else {
                    if (!TextUtils.isEmpty(targetWidth) && !TextUtils.isEmpty(targetHeight)) {
                        bitmap = BitmapUtil.getScaledBitmapForPlugin(dataPathList.get(i), nWidth, nHeight);
                    } else {
                        // Album and sysCamera sources without both target sizes are scaled from
                        // quality and the context instead of a box.
                        bitmap = BitmapUtil.getScaledBitmapForPlugin(act,dataPathList.get(i), nQuality);
                    }
                }
            } else {
                // 原图不压缩
                Log.debug("===", "原图不压缩 》 ");
            }
            try {
                // Both camera sources get the watermark and album picks never do; drawWaterMark
                // returns its input as is when no content is given.
                if (picFrom.equals("camera")
                        || picFrom.equals("sysCamera")) {// 拍照加水印
                    bitmap = drawWaterMark(act,bitmap,args);
                }
                // 保存编码
                File outFile = new File(tmpFullPath);
                fos = new FileOutputStream(outFile);

                // The file is written before destinationType is examined, so data output also
                // leaves the encoded image on disk at the save path.
                bitmap.compress(
                        encodingType.equals("png") ? Bitmap.CompressFormat.PNG
                                : Bitmap.CompressFormat.JPEG, nQuality < 0 ? 100 : nQuality, fos);
                if (destionationType.equals("file")) {
                    // 输出到文件
                    if (encodingType.equals("jpeg") && addLatAndLng) {
                        if (picFrom.equals("camera")) {
                            // With the engine's locationSupport setting a position is read at once
                            // and written synchronously, element 0 as longitude and element 1 as
                            // latitude; otherwise a one-shot location request writes GPS and a
                            // time later, in its own callback, independent of the result sent for
                            // this call.
                            if (Config.getInstance().getMoudle("Engine").getBooleanItem(
                                    "locationSupport", false)) {
                                Double[] locationAtOnce = LocationManager.getInstance().getLocationAtOnce();
                                try {
                                    updateJpegFileExif(locationAtOnce[0], locationAtOnce[1], tmpFullPath);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                final String finalTmpPath = tmpFullPath;
                                PermissonCheckModule.getInstance().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionResultCallBack() {
                                    @Override
                                    public void onResult(boolean result) {
                                        Log.error(TAG, "-----image result:" + result);
                                        LocationManager.getInstance().getLocation(new BDLocationListener() {
                                            @Override
                                            public void onReceiveLocation(BDLocation location) {
                                                int code = location.getLocType();
                                                Log.error(TAG, "-----image locType:" + code);
                                                // Only these three location type codes lead to an
                                                // EXIF write; any other code just stops the client.
                                                if (code == 61 || code == 65 || code == 161) {
                                                    double longitude = location
                                                            .getLongitude();
                                                    double latitude = location
                                                            .getLatitude();
                                                    try {
                                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                                                        // The EXIF time is the file's modification time in
                                                        // yyyyMMddHHmmss, the same format used for imageTime
                                                        // in the result.
                                                        String exifTime = sdf.format(FileUtil.getFileLastModifyTime(finalTmpPath));
                                                        updateJpegFileExif(longitude, latitude, finalTmpPath, exifTime);
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                // The listener unregisters itself after the first
                                                // location it receives, so each picture gets at most
                                                // one write from it.
                                                LocationManager.getInstance().stopLocatonClient(this);
                                            }

                                            public void onConnectHotSpotMessage(String s, int i) {

                                            }
                                        });
                                    }
                                });
                            }

                            // Every camera jpeg with exifFlag set also gets the current user's
                            // display login name as the EXIF user comment, written right after
                            // encoding.
                            ExifInterface exInf = new ExifInterface(tmpFullPath);
                            exInf.setAttribute(ExifInterface.TAG_USER_COMMENT,
                                    UserManager.getInstance().getCurrUser().getLoginNameForShow());
                            exInf.saveAttributes();
                        }
                    }
                    // The three output lists stay aligned by index: resolved path, proxy URL for
                    // the WebView, and the file's modification time as yyyyMMddHHmmss.
                    outPathArr.add(tmpFullPath);
                    outUriArr.add(webview.generateProxyUrl("file://" + tmpFullPath));
                    t = FileUtil.getFileLastModifyTime(tmpFullPath);
                    strUri = new SimpleDateFormat("yyyyMMddHHmmss").format(t);
                    outTimeArr.add(strUri);
                } else if (destionationType.equals("data")) {
                    // The data path reads back the file just written in 8 KB chunks and
                    // Base64-encodes the whole content into one string per picture.
                    fis = new FileInputStream(outFile);
                    // 输出字节数据
                    baos = new ByteArrayOutputStream();
                    byte[] tempByte = new byte[8192];
                    int hasread = fis.read(tempByte);
                    while (hasread != -1) {
                        baos.write(tempByte, 0, hasread);
                        hasread = fis.read(tempByte);
                    }
                    String sBase64Str = Base64.encodeBytes(baos.toByteArray());
                    outDataUrlArr.add(sBase64Str);

                } else {
                    sendError(callbackID, -90,
                            "param destinationType is illeage , only < file> or <data> is support now ..", webview);
                    return;
                }
            } catch (Exception e) {
                Log.error(TAG, "processImages for循环中存在异常，第" + i + "个路径=" + dataPathList.get(i));
                e.printStackTrace();
            } finally {
                // Streams and the bitmap are released after every picture, including on the early
                // return for an unknown destinationType.
                IOUtil.closeInputStream(fis);
                IOUtil.closeOutputStream(fos);
                IOUtil.closeOutputStream(baos);
                if (bitmap != null)
                    bitmap.recycle();
            }

        }

        // resultFormat "1" selects one array of per-picture objects under "pictures"; any other
        // value keeps parallel comma-joined strings, one parameter per field.
        String resultFormat = args.get("resultFormat");
        boolean isNewResultFormat = false;

        if (!TextUtils.isEmpty(resultFormat) && "1".equals(resultFormat)) {
            isNewResultFormat = true;
        }

        try {
            if (destionationType.equals("data")) {
                final int sz1 = outDataUrlArr.size();
                String dataStrArr = null;
                if (isNewResultFormat) {
                    StringBuffer infoBuffer = new StringBuffer();
                    // The objects are written by hand with unquoted keys, e.g. two pictures give
                    // [{imageData:"A"},{imageData:"B"}].
                    infoBuffer.append('[');
                    for (int i = 0; i < sz1; ++i) {
                        if (i > 0) {
                            infoBuffer.append(',');
                        }
                        infoBuffer.append('{');
                        infoBuffer.append("imageData:\"");
                        infoBuffer.append(outDataUrlArr.get(i) + "\"");
                        infoBuffer.append('}');
                    }
                    infoBuffer.append(']');
                    dataStrArr = infoBuffer.toString();
                    pluginResult.addParam("pictures", dataStrArr);
                    Log.debug(TAG, "dataStrArr = " + dataStrArr);

                } else {

                    StringBuffer dataStrBuffer = new StringBuffer();
                    for (int i = 0; i < sz1; ++i) {
                        dataStrBuffer.append("," + outDataUrlArr.get(i));
                    }
                    // substring(1) drops the leading comma; with no successful picture the buffer
                    // is empty, substring throws, and the Throwable handler below answers -1.
                    dataStrArr = dataStrBuffer.substring(1);
                    pluginResult.addParam("imageData", dataStrArr);
                    Log.debug(TAG, "dataStrArr = " + dataStrArr);
                }


            } else {
                final int sz = outPathArr.size();
                String jsPathArr = "";

                if (isNewResultFormat) {
                    StringBuffer infoBuffer = new StringBuffer();

                    for (int i = 0; i < sz; ++i) {
                        String path = outPathArr.get(i);
                        File imageFile = new File(path);
                        // Each entry starts with a comma that substring(1) removes before the
                        // brackets are added; imageURI holds the app-space path, imagePath the
                        // proxy URL and imageSize the byte length on disk.
                        infoBuffer.append(',');
                        infoBuffer.append('{');
                        infoBuffer.append("imageURI:\"");
                        infoBuffer.append(FilePathParser.convertOSPath2EasyMIPath(appID, path) + "\",");
                        infoBuffer.append("imagePath:\"");
                        infoBuffer.append(outUriArr.get(i) + "\",");
                        infoBuffer.append("imageTime:\"");
                        infoBuffer.append(outTimeArr.get(i) + "\",");
                        infoBuffer.append("imageSize:\"");
                        infoBuffer.append(imageFile.length() + "\"");
                        infoBuffer.append('}');
                    }
                    jsPathArr = '[' + infoBuffer.substring(1) + ']';
                    pluginResult.addParam("pictures", jsPathArr);
                    Log.debug(TAG, "参数已加：dataStrArr = " + jsPathArr);

                } else {
                    StringBuffer pathBuffer = new StringBuffer();
                    StringBuffer uriBuffer = new StringBuffer();
                    StringBuffer timeBuffer = new StringBuffer();
                    StringBuffer sizeBuffer = new StringBuffer();


                    String timeResult = "";
                    for (int i = 0; i < sz; ++i) {
                        String path = outPathArr.get(i);
                        File imageFile = new File(path);
                        pathBuffer.append("," + FilePathParser.convertOSPath2EasyMIPath(appID, path));
                        uriBuffer.append("," + outUriArr.get(i));
                        timeBuffer.append("," + outTimeArr.get(i));
                        sizeBuffer.append("," + imageFile.length());
                    }
                    // Same leading-comma trimming for all four lists, which stay aligned by index,
                    // e.g. two pictures give imageURI "p1,p2" and imageSize "1200,3400".
                    jsPathArr = pathBuffer.substring(1);
                    String OSPathArr = uriBuffer.substring(1);
                    timeResult = timeBuffer.substring(1);
                    String imageSizeResult = sizeBuffer.substring(1);

                    pluginResult.addParam("imageURI", jsPathArr);
                    pluginResult.addParam("imageFileOSPath", OSPathArr);
                    pluginResult.addParam("imageTime", timeResult);
                    pluginResult.addParam("imageSize", imageSizeResult);


                    Log.debug(TAG, "imageURI = " + jsPathArr);
                    Log.debug(TAG, "imageFileOSPath = " + OSPathArr);
                    Log.debug(TAG, "imageTime = " + timeResult);
                    Log.debug(TAG, "imageSize = " + imageSizeResult);
                }
            }
            sendResult(callbackID, pluginResult, webview);

        } catch (NumberFormatException e) {
            e.printStackTrace();
            sendError(callbackID, -90, "param  is illeage , only int will be supported", webview);
        } catch (Throwable e) {
            Log.error(TAG, "other exception");
            e.printStackTrace();
            sendError(callbackID, -1, e, webview);
        }
    }

    /**
     * 视频处理
     *
     * @param act
     * @param appID
     * @param args
     * @param callbackID
     * @param webview
     * @param videoPaths
     */
    private void processVideo(Context act, String appID, Map<String, String> args, String callbackID,
                              WasWebview webview, final ArrayList<String> videoPaths) {

        // 根据传入的路径去保存视频
        String outVideoPath = args.get("videoPath");
        // needCover must be exactly "true"; videoPath and coverPath are comma lists matched to the
        // picked videos by index, the same way savePath is for images.
        boolean needCover = !TextUtils.isEmpty(args.get("needCover")) && "true".equals(args.get("needCover"));// 是否需要生成封面

        String coverPath = args.get("coverPath");

        Log.info(TAG, "outVideoPath:" + outVideoPath + " ;coverPath:" + coverPath + " ;needCover: " + needCover);

        String[] savePathList = null;
        if (!TextUtils.isEmpty(outVideoPath)) {
            savePathList = outVideoPath.split(",");
            Log.error(TAG, "" + savePathList);
        }

        String[] coverPathList = null;
        if (!TextUtils.isEmpty(coverPath)) {
            coverPathList = coverPath.split(",");
            Log.error(TAG, "" + coverPathList);
        }

        String tmpPath = "";
        // 一次性创建这些对象
        List<Map<String, String>> dataArray = new ArrayList<Map<String, String>>();

        for (int i = 0; i < videoPaths.size(); i++) {
            // 判断是否指定了存储路径
            String sSavePath;
            if (savePathList != null && i < savePathList.length) {
                sSavePath = savePathList[i];
            } else {
                sSavePath = "";
            }
            String sCoverPath;
            if (coverPathList != null && i < coverPathList.length) {
                sCoverPath = coverPathList[i];
            } else {
                sCoverPath = "";
            }
            String tmpCoverPath = sCoverPath;

            String sourcePath = videoPaths.get(i);
            // The extension is taken from the source path and reused for the generated name, so
            // the copy keeps the source's extension.
            String ext = "." + FileUtil.getFileExtFromUrl(sourcePath);

            if (TextUtils.isEmpty(sSavePath)) {
                // 随机生成保存路径
                tmpPath = FilePathParser.createFullPath(appID, "sdcard://easymi/" + appID + "/V" + getRadomPath(appID, ext));
            } else {
                tmpPath = FilePathParser.createFullPath(appID, sSavePath);
            }

            Log.debug(TAG, "tmpPath=" + tmpPath);

            if (tmpPath.equals("KK_BAD_PATH")) {
                // A rejected path stops the whole batch; videos handled earlier in this loop have
                // already been moved and no result is sent for them.
                sendError(callbackID, 90,
                        "路径不合法  不支持 ../ 形式的路径 ", webview);
                return;
            }

            FileUtil.checkAndCreateDirs(tmpPath);
            try {
                // Copy then delete moves the video out of the picker's location; if the copy
                // throws, the source stays and the batch ends with -1.
                FileUtil.copyFile(sourcePath, tmpPath);
                FileUtil.deleteFile(sourcePath);

                String tmpCoverUri = "";

                if (needCover) {// 需要截取视频封面
                    // The frame is first saved wherever MediaUtil chooses; with a coverPath it is
                    // copied there and the first file removed, without one the default location is
                    // reported as is.
                    String framePath = MediaUtil.saveVideoFrame(tmpPath);
                    if (TextUtils.isEmpty(sCoverPath)) {
                        // 未传入coverpath路径，按照默认设置路径
                        tmpCoverPath = framePath;
                    } else {
                        tmpCoverPath = FilePathParser.createFullPath(appID, sCoverPath);
                        FileUtil.copyFile(framePath, tmpCoverPath);
                        FileUtil.deleteFile(framePath);
                    }
                    Log.debug(TAG, "tmpCoverPath=" + tmpCoverPath);
                    tmpCoverUri = webview.generateProxyUrl("file://" + tmpCoverPath);
                }

                // Element 2 of the media info is read as the duration in milliseconds and rounded
                // to whole seconds with rint, which rounds halves to even, e.g. 3500 ms gives 4
                // and 2500 ms gives 2.
                String[] videoInfos = MediaUtil.getMediaInfo(tmpPath);

                if (videoInfos == null) {
                    Log.error(TAG, "视频参数获取失败！");
                    // Absent media info fails the batch with -1 and an empty message.
                    sendError(callbackID, -1, "", webview);
                    return;
                }

                int duration = Integer.parseInt(videoInfos[2]);// 获取视频时长
                duration = (int) Math.rint(duration / (float) 1000);

                long videoSize = new File(tmpPath).length();

                // Without needCover, tmpCoverPath is still the raw coverPath entry or empty, and
                // coverUri stays empty.
                String jsVideoPath = FilePathParser.convertOSPath2EasyMIPath(appID, tmpPath);
                String jsCoverPath = FilePathParser.convertOSPath2EasyMIPath(appID, tmpCoverPath);
                Log.debug(TAG, "outVideoPath ="
                        + jsVideoPath
                        + " ;\noutCoverPath ="
                        + jsCoverPath
                        + " ;\noutCoverUri ="
                        + tmpCoverUri);

                Map<String, String> data = new HashMap<>();
                data.put("videoPath", jsVideoPath);
                data.put("videoSize", String.valueOf(videoSize));
                data.put("duration", String.valueOf(duration));
                data.put("coverPath", jsCoverPath);
                data.put("coverUri", tmpCoverUri);

                dataArray.add(data);

            } catch (Exception e) {
                Log.error(TAG, "发送失败！", e);
                sendError(callbackID, -1, "", webview);
                return;
            }
        }

        // All videos are reported together as one JSON array string under "videos", alongside
        // mediaType "video", a parameter image results do not carry.
        String dataStr = JSONParser.toJSONString(dataArray.toArray());

        Log.debug(TAG, "data > " + dataStr);

        PluginResult pr = new PluginResult();

        pr.addParam("videos", dataStr);
        pr.addParam("mediaType", "video");
        sendResult(callbackID, pr, webview);

    }

    /**
     * 根据原图的大小，决定压缩图片的长宽比 调整之后，如果原图为宽>高，则调整后的宽>高；反之亦反之
     *
     * @param bm
     * @param targetWidth
     * @param targetHeight
     * @return
     */
    private int[] fixOritation(Bitmap bm, int targetWidth, int targetHeight) {
        // Returns {width, height} for scaling: a portrait or square picture gets the smaller
        // target side as width, a landscape one the larger, e.g. targets 720 and 1280 give {1280,
        // 720} for 4000x3000 and {720, 1280} for 3000x4000, whatever order the caller passes the
        // targets in.
        int[] result = new int[2];
        int h = bm.getHeight();
        int w = bm.getWidth();
        if (h >= w) {
            result[0] = Math.min(targetHeight, targetWidth);
            result[1] = Math.max(targetHeight, targetWidth);
            return result;

        } else {
            result[0] = Math.max(targetHeight, targetWidth);
            result[1] = Math.min(targetHeight, targetWidth);
            return result;
        }
    }

    /**
     * 根据配置路径生成随机的路径，本质就是随机加个文件名
     *
     * @param appID
     * @param ext
     * @return
     */
    private String getRadomPath(String appID, String ext) {
        // The random value is added to the millisecond time as a number before the extension is
        // appended, e.g. time 5000 and random 42 give "5042.jpeg"; appID plays no part in the
        // name.
        int randomInt = random.nextInt(1000);
        return System.currentTimeMillis() + randomInt + ext;
    }

    /**
     * Update JPEG file Exif information(of GPS)
     *
     * @param longitude
     * @param latitude
     * @param jpegFilePath
     * @throws IOException
     */
    private void updateJpegFileExif(double longitude, double latitude, String jpegFilePath) throws IOException {
        // Latitude and longitude are stored as unsigned rationals from decimalToDMS with a
        // separate N/S or E/W reference, e.g. latitude -33.5 becomes "33/1,30/1,0.0/100000" with
        // "S". The first argument is longitude; an IOException from saving reaches the caller.
        Log.debug(TAG, "updateJpegFileExif(" + jpegFilePath + "," + longitude + "," + latitude + ")");
        ExifInterface exInf = new ExifInterface(jpegFilePath);

        String latStr = decimalToDMS(Math.abs(latitude));
        String latRStr = (latitude) >= 0 ? "N" : "S";

        String longStr = decimalToDMS(Math.abs(longitude));
        String longRStr = (longitude) >= 0 ? "E" : "W";

        exInf.setAttribute(ExifInterface.TAG_GPS_LATITUDE, latStr);
        exInf.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latRStr);
        exInf.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, longStr);
        exInf.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, longRStr);

        exInf.saveAttributes();
    }

    /**
     * Update JPEG file Exif information(of GPS)
     *
     * @param longitude
     * @param latitude
     * @param jpegFilePath
     * @param time
     * @throws IOException
     */
    private void updateJpegFileExif(double longitude, double latitude, String jpegFilePath, String time) throws IOException {
        // Same as the three-argument form plus TAG_DATETIME set to time as given; its one caller
        // passes the file's modification time as yyyyMMddHHmmss.
        Log.debug(TAG, "updateJpegFileExif(" + jpegFilePath + "," + longitude + "," + latitude + ") time:" + time);
        ExifInterface exInf = new ExifInterface(jpegFilePath);

        String latStr = decimalToDMS(Math.abs(latitude));
        String latRStr = (latitude) >= 0 ? "N" : "S";

        String longStr = decimalToDMS(Math.abs(longitude));
        String longRStr = (longitude) >= 0 ? "E" : "W";
        Log.debug(TAG, "updateJpegFileExif--->latitudeStr:" +
                latStr + " longitudeStr:" + longStr + " latitudeRef:" + latRStr + " longitudeRef:" + longRStr + ")");

        exInf.setAttribute(ExifInterface.TAG_GPS_LATITUDE, latStr);
        exInf.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latRStr);
        exInf.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, longStr);
        exInf.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, longRStr);
        exInf.setAttribute(ExifInterface.TAG_DATETIME, time);

        exInf.saveAttributes();
    }

    /**
     * @param decimal
     * @return 度/1,分/1,秒*100000/100000 格式的字符串
     */
    private static String decimalToDMS(double decimal) {
        // Expects a non-negative value: whole degrees, whole minutes of the fraction, then the
        // remaining seconds scaled by 100000 over a denominator of 100000, e.g. 30.5 gives 30
        // degrees, 0.5*60 = 30 minutes and 0 seconds, so "30/1,30/1,0.0/100000". The seconds
        // numerator comes from String.valueOf(double), so it keeps a decimal part.
        int degrees = (int) decimal;
        decimal = decimal % 1;
        decimal *= 60;
        int minutes = (int) decimal;
        decimal = decimal % 1;
        decimal *= 60;
        double seconds = decimal * 100000;
        return String.valueOf(degrees) + "/1," + String.valueOf(minutes)
                + "/1," + String.valueOf(seconds)
                + "/100000";
    }

    /**
     * Reads the rotation of the picture at filePath, decodes it, turns it upright and writes it
     * back over the same file in the given format and quality. A failed decode is logged and
     * leaves the file untouched; an IOException is printed and the stream closed.
     */
    private void processBitmap(String filePath, int targetWidth, int targetHeight, String encodingType, int quality) {
        FileOutputStream bao = null;
        try {
            // 在此判断 这个路径上的图片的旋转角度
            int rotateDegree = BitmapUtil.getRotateDegree(filePath);
            // 按照规定的目标大小，合理的（按照原图比例）将图片缩放，减少内存使用量
            BitmapUtil.getScaledBitmap(filePath, targetWidth, targetHeight);
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);

            if (bitmap == null) {
                Log.error(TAG, "processBitmap path >> " + filePath + " failed .");
                return;
            }
            // 旋转为正向
            Bitmap rotateBitmap = BitmapUtil.rotateBitmap(bitmap, rotateDegree);

            Log.info(TAG, "旋转后的 rotateBitmap 大小 >> " + rotateBitmap.getByteCount());
            // 回收原始的bitmap
            if (bitmap != null && bitmap != rotateBitmap) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                bitmap = null;
            }
            // 将结果图保存
            bao = new FileOutputStream(new File(filePath));

            rotateBitmap.compress(encodingType.equals("png") ? Bitmap.CompressFormat.PNG
                    : Bitmap.CompressFormat.JPEG, quality, bao);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtil.closeOutputStream(bao);
        }
    }

    /**
     * 拍照水印
     *
     * @param bitmap
     * @return
     */
    private Bitmap drawWaterMark(Context act, Bitmap bitmap, Map<String, String> args) {
        String content = args.get("content");
        String fontSize_str = args.get("fontSize");
        String fontAngle_str = args.get("fontAngle");
        String hPadding_str = args.get("hPadding");
        String vPadding_str = args.get("vPadding");
        String alpha_str = args.get("alpha");
        String fontColor_str = args.get("fontColor");
        String fontORI_str = args.get("fontORI");

        // Empty content means no watermark: the input bitmap itself is returned.
        if (TextUtils.isEmpty(content)) {
            return bitmap;
        }

        // parseIntValue marks an absent or non-numeric argument with -999, which selects the
        // default; an explicit -999 is treated the same way. Defaults: size 15, angle 45, paddings
        // 100 and 80, alpha 50 percent, orientation 1.
        float fontSize = parseIntValue(fontSize_str) == -999 ? 15f : parseIntValue(fontSize_str);
        int fontAngle = parseIntValue(fontAngle_str) == -999 ? 45 : parseIntValue(fontAngle_str);
        float hPadding = parseIntValue(hPadding_str) == -999 ? 100f : parseIntValue(hPadding_str);
        float vPadding = parseIntValue(vPadding_str) == -999 ? 80f : parseIntValue(vPadding_str);
        int alpha = parseIntValue(alpha_str) == -999 ? 50 : parseIntValue(alpha_str);
        int fontORI = parseIntValue(fontORI_str) == -999 ? 1 : parseIntValue(fontORI_str);// 1-正 0-反

        // fontColor starts at a fixed default and is replaced only when Color.parseColor accepts
        // fontColor; a failed parse is logged and keeps the default.
        int fontColor = Color.parseColor("#7c2900");

        try {
            fontColor = Color.parseColor(fontColor_str);
        } catch (Exception e) {
            Log.error(TAG, "参数错误", e);
        }

        //获取原始图片的宽高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        //获取屏幕尺寸 获取缩放比例
        float scale = 1f * AndroidUtil.getScreenWidth(act) / bitmap.getWidth();
        float fontSizePix = AndroidUtil.dip2px(act, fontSize) / scale;

        hPadding = AndroidUtil.dip2px(act, hPadding) / scale;//横向填充
        vPadding = AndroidUtil.dip2px(act, vPadding) / scale;//纵向填充
        // alpha is a percentage turned into 0-255 with integer math, e.g. 50 gives 50*255/100 =
        // 127.
        alpha = alpha * 255 / 100;

        int center = width / 2;

        //创建一个bitmap
        Bitmap watermarkBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        //将该图片作为画布
        Canvas canvas = new Canvas(watermarkBitmap);
        Paint paint = new Paint();
        //在画布上绘制原始图片
        canvas.drawBitmap(bitmap, 0, 0, paint);
        //设置水印paint类的属性
        paint.setColor(fontColor);
        paint.setAlpha(alpha);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setTextSize(fontSizePix);
        //保存画布状态
        canvas.save();
        // fontORI 1 rotates by minus fontAngle, any other value by plus fontAngle, around the
        // picture centre; with the defaults the text runs at -45 degrees.
        int fontORI2 = fontORI == 1 ? -fontAngle : fontAngle;
        Log.error("WaterMarkManager:", "fontAngle:" + fontAngle + "fontORI:" + fontORI + "degreesORI:" + fontORI2);
        //            计算横向密度和纵向密度
        float densityX = hPadding + 3 * fontSizePix;
        float densityY = vPadding + fontSizePix;
        float mulX = (width + width) / densityX;
        float mulY = height / densityY;
        float startX = 0;
        float startY = 0;

        canvas.save();
        canvas.rotate(fontORI2, center, height / 2);
        canvas.translate(-100, 0);
        for (int i = 0; i < mulY; i++) {
            // Odd rows start half a cell further right, giving a staggered grid; x starts at minus
            // the centre, and the earlier translate of -100 shifts the whole grid further left.
            int num = i % 2 == 0 ? 0 : 1;
            for (int j = 0; j < mulX; j++) {
                startX = (num * densityX) / 2 + j * densityX - center;
                startY = densityY * i;
                canvas.drawText(content, startX, startY, paint);
            }
        }
        canvas.restore();

        return watermarkBitmap;
    }

    /**
     * Returns the parsed int, or -999 when val is null or not a number, since Integer.valueOf
     * throws NumberFormatException in both cases; the failure is also logged.
     */
    private int parseIntValue(String val) {
        try {
            return Integer.valueOf(val);
        } catch (Exception e) {
            Log.error(TAG, "参数错误", e);
        }
        return -999;
    }
}
