/*
 * Exposes a "crypto" plugin to pages running in a WasWebview: doMethod picks a branch by method
 * name and answers each call through sendResult or sendError with the caller's callback id. It
 * covers AES string encoding and decoding, file obscuring and restoring on background threads,
 * fingerprint, gesture and face verification through plugin views, a list of the verification
 * methods the user has turned on, and certificate lookup, generation and signing through
 * TWCertWrapper. Only the face flow spans several callbacks. checkFace stores the callback id, web
 * view, context and login name in fields, and the shared pluginCB reads them when the face
 * activity returns, so a second checkFace before the first returns overwrites them. destroy
 * releases the face controller.
 */
package com.lorretec.easymi.was.plugin.crypto;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.selnotix.scanFace.ScanFaceController;
import com.selnotix.scanFace.baidu.BaiduScanFaceModule;
import com.selnotix.scanFace.baidu.FaceDetectExpActivity;
import com.selnotix.scanFace.baidu.FaceError;
import com.selnotix.scanFace.baidu.FaceModel;
import com.selnotix.scanFace.baidu.OnResultListener;
import com.selnotix.scanFace.baidu.RegResult;
import com.lorretec.common.crypto.AES;
import com.lorretec.common.crypto.Base64;
import com.lorretec.common.log.Log;
import com.lorretec.common.ui.WaittingDialog;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.user.UserConfigManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.was.plugin.FilePathParser;
import com.lorretec.easymi.was.plugin.Plugin;
import com.lorretec.easymi.was.plugin.PluginResult;
import com.lorretec.easymi.was.plugin.PluginViewCallback;
import com.lorretec.easymi.was.plugin.PluginViewExecutor;
import com.lorretec.easymi.was.webruntime.WasWebview;
import com.lorretec.eweixin.portal.permisson.PermissionResultCallBack;
import com.lorretec.eweixin.portal.permisson.PermissonCheckModule;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.setting.gesture.FingerprintManager;
import com.lorretec.eweixin.portalUI.setting.gesture.GestureCheckView;
import com.lorretec.eweixin.portalUI.setting.gesture.SettingGestureView;

import java.util.Map;

public class CryptoPlugin extends Plugin {
    private static final String TAG = "Plugin";
    /**
     * Reassigned at the top of every doMethod call, so it always holds the web view of the most
     * recent call of any method.
     */
    private WasWebview mWebView;
    /**
     * Set only by checkFace and read by pluginCB and the checkFace callbacks, which have no other
     * way to reach the callback id.
     */
    private String mCallbackID;
    private Context context;
    private String loginName;
    /**
     * Shared result handler for the face activity that checkFace starts, with request code 24 to
     * verify an enrolled user or 23 to register one. Any result other than RESULT_OK reports error
     * 7, for both request codes.
     */
    private PluginViewCallback pluginCB = new PluginViewCallback() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent intent) {
            if (resultCode == Activity.RESULT_OK) {
                final PluginResult result = new PluginResult();
                final BaiduScanFaceModule module = (BaiduScanFaceModule) ScanFaceController.getInstance().getMoudle();
                // The network check runs after the camera activity has returned and before the
                // face module is called, so a capture made offline is reported as error 1.
                if (!NetworkUtil.CheckNetWork(context)) {
                    sendError(mCallbackID, 1, "网络错误", mWebView);
                    return;
                }
                // checkFace uses request code 24 only when isOpenScanFace returned true for this
                // login name.
                if (requestCode == 24) {
                    //人脸认证
                    final String filePath = module.getBitmap();
                    Log.info(TAG, "人脸认证  filePath :");
                    module.checkFace(filePath, loginName, new OnResultListener<FaceModel>() {
                        @Override
                        public void onResult(FaceModel faceModel) {
                            // The bitmap is released in both onResult and onError, so the capture
                            // is freed however the check ends.
                            module.releaseBitmap();
                            // A null model and a low score produce the same error 2, so the page
                            // cannot tell them apart.
                            if (faceModel == null) {
                                sendError(mCallbackID, 2, "人脸匹配失败", mWebView);
                            } else {
                                Log.info(TAG, "认证回调  result :" + faceModel.toString());
                                // The match threshold is 80, so a score of 79 is reported as error
                                // 2 and a score of 80 or more as success.
                                if (faceModel.getScore() < 80)
                                    sendError(mCallbackID, 2, "人脸匹配失败", mWebView);
                                else {
                                    // isFirst "0" marks a verification, against "1" for a
                                    // registration, so the page can tell which path ran.
                                    result.addParam("isFirst", "0");
                                    sendResult(mCallbackID, result, mWebView);
                                }
                            }
                        }

                        @Override
                        public void onError(FaceError faceError) {
                            module.releaseBitmap();
                            int errorCode = faceError.getErrorCode();
                            String errorMessage = faceError.getErrorMessage();
                            Log.error(TAG, "baiduface 认证失败 -- errorCode >>" + errorCode, faceError);
                            // Error code 18 from the face module gets a fixed English message, and
                            // every other code keeps the module's own message. Verification
                            // failures go out as code 3, and registration failures use 4.
                            errorMessage = errorCode == 18 ? "QPS Limit Exceed" : errorMessage;
                            sendError(mCallbackID, 3, errorMessage, mWebView);
                        }
                    });
                } else if (requestCode == 23) {
                    //人脸注册
                    final String filePath = module.getBitmap();
                    Log.info(TAG, "人脸注册  filePath :");
                    module.registerFace(filePath, loginName, new OnResultListener<RegResult>() {
                        @Override
                        public void onResult(RegResult regResult) {
                            module.releaseBitmap();
                            Log.info(TAG, "orientation->" + regResult.getJsonRes());
                            //注册成功后 打开人脸选项
                            mWebView.aidlManager.setOpenScanFace(true, loginName);
                            result.addParam("isFirst", "1");
                            sendResult(mCallbackID, result, mWebView);
                        }

                        @Override
                        public void onError(FaceError faceError) {
                            module.releaseBitmap();
                            int errorCode = faceError.getErrorCode();
                            String errorMessage = faceError.getErrorMessage();
                            Log.error(TAG, "baiduface register error! Code >> " + errorCode, faceError);
                            errorMessage = errorCode == 18 ? "QPS Limit Exceed" : errorMessage;
                            sendError(mCallbackID, 4, errorMessage, mWebView);
                        }
                    });
                }
            } else {
                Log.error(TAG, "user cancel !");
                sendError(mCallbackID, 7, "user cancel", mWebView);
            }
        }
    };

    public CryptoPlugin() {
        this.name = "crypto";
    }


    @Override
    public void doMethod(String appID, String method, final Map<String, String> args, final String callbackID, final WasWebview webview) {
        mWebView = webview;
        Log.info(TAG, "CryptoPlugin.doMethod(" + method + ")");

        if ("AESEncode".equals(method)) {
            // A missing "text" argument throws at getBytes, and the catch reports it as error 9
            // like any encryption failure.
            try {
                String text = args.get("text");
                String key = args.get("key");
                byte[] aes_text = text.getBytes("utf-8");
                // The hex string returned by encryptUserCBC is turned into bytes and those bytes
                // are Base64-encoded, so the page receives Base64 and AESDecode expects the same
                // form back.
                String resStr = AES.encryptUserCBC(key, null, text);
                byte[] bt = AES.hexStr2Bytes(resStr);
                String rest = Base64.encodeBytes(bt);
                PluginResult result = new PluginResult();
                result.addParam("retCode", "0");
                result.addParam("text", rest);
                sendResult(callbackID, result, webview);
            } catch (Exception e) {
                Log.error(TAG, "AESEncode failed!", e);
                sendError(callbackID, 9, e, webview);
            }
        } else if ("AESDecode".equals(method)) {
            try {
                String text = args.get("text");
                String key = args.get("key");

                // Reverses AESEncode: Base64 text to bytes, AES.decrypt with the given key, then a
                // UTF-8 string.
                byte[] base64Str = Base64.decode(text);
                byte[] bytes = AES.decrypt(key, base64Str);
                String str = new String(bytes, "utf-8");
                //去掉解密结果末尾补位的 \0
                StringBuffer restr = new StringBuffer(str.length());
                for (int i = 0; i < str.length(); i++) {
                    char cc = str.charAt(i);
                    if (cc != '\0') {
                        restr.append(cc);
                    } else {
                        break;
                    }
                }
                PluginResult result = new PluginResult();
                result.addParam("retCode", "0");
                result.addParam("text", restr.toString());
                sendResult(callbackID, result, webview);
            } catch (Exception e) {
                Log.error(TAG, "AESDecode failed!", e);
                sendError(callbackID, 9, e, webview);
            }
        } else if ("obscureFile".equals(method)) {
            // File work runs on a new thread so the caller is not blocked, and both sendResult and
            // sendError are then called from that thread.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        String sourceFile = args.get("sourceFile");

                        String sourceFullPath = FilePathParser.createFullPath(appID, sourceFile);
                        //加密口令   这里写一个默认值
                        String obscure = args.get("obscure");
                        // A missing or empty passphrase falls back to the fixed default, so
                        // obscuring and restoring without one still use the same bytes.
                        if (obscure == null || obscure.equals("")) {
                            obscure = "12345678";
                        }
                        PluginResult result = null;

                        // Boolean.valueOf gives true only for "true" in any letter case, so a
                        // missing or other value selects the branch that writes a separate output
                        // file.
                        boolean isDealSourceFile = Boolean.valueOf(args.get("dealSourceFile"));
                        if (!isDealSourceFile) {
                            String outputFile = args.get("outputFile");
                            // The output path is built from outputFile and sourceFile, so it can
                            // still be formed when outputFile is empty.
                            String outputPath = FilePathParser.builderSdcardPathIfNeed(appID, outputFile, sourceFile);
                            String outputFullPath = FilePathParser.createFullPath(appID, outputPath);
                            // Both full paths are compared with the "KK_BAD_PATH" marker before
                            // any file is touched, and either match ends the call with error 990.
                            if (outputFullPath.equals("KK_BAD_PATH") || (sourceFullPath.equals("KK_BAD_PATH"))) {
                                sendError(callbackID, 990, "路径不合法  不支持 ../ 形式的路径 ", webview);
                                return;
                            }
                            Encrypt.getEncryptDates(sourceFullPath, outputFullPath, obscure.getBytes());
                            Log.info(TAG, "obscureFile>>sourceFile>>" + sourceFullPath + "outputFile>>" + outputFullPath);
                            // The output path goes back only when the caller gave no outputFile,
                            // so the page learns the path that was built; otherwise sendResult
                            // gets a null result.
                            if (outputFile == null || outputFile.equals("")) {
                                result = new PluginResult();
                                result.addParam("outputFile", outputPath);
                            }
                        } else {
                            // In-place mode checks and changes only the source file, through
                            // confuseFileHead.
                            if (sourceFullPath.equals("KK_BAD_PATH")) {
                                sendError(callbackID, 990, "路径不合法  不支持 ../ 形式的路径 ", webview);
                                return;
                            }
                            Log.info(TAG, "obscureFile>>sourceFile>>" + sourceFullPath);
                            Encrypt.confuseFileHead(sourceFullPath, obscure.getBytes());
                        }

                        sendResult(callbackID, result, webview);
                    } catch (Exception e) {
                        // Any exception from path building or the Encrypt calls is reported as
                        // error 9.
                        Log.error(TAG, "obscureFile failed!", e);
                        sendError(callbackID, 9, e, webview);
                    }
                }
            }).start();
        } else if ("restoreFile".equals(method)) {
            // Runs the same steps and the same Encrypt calls as obscureFile, including the default
            // passphrase, and differs only in its log text.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        String sourceFile = args.get("sourceFile");
                        String sourceFullPath = FilePathParser.createFullPath(appID, sourceFile);
                        //解密口令   这里写一个默认值
                        String obscure = args.get("obscure");
                        if (obscure == null || obscure.equals("")) {
                            obscure = "12345678";
                        }
                        PluginResult result = null;
                        boolean isDealSourceFile = Boolean.valueOf(args.get("dealSourceFile"));
                        if (!isDealSourceFile) {
                            String outputFile = args.get("outputFile");
                            String outputPath = FilePathParser.builderSdcardPathIfNeed(appID, outputFile, sourceFile);
                            String outputFullPath = FilePathParser.createFullPath(appID, outputPath);
                            if (outputFullPath.equals("KK_BAD_PATH") || (sourceFullPath.equals("KK_BAD_PATH"))) {
                                sendError(callbackID, 990, "路径不合法  不支持 ../ 形式的路径 ", webview);
                                return;
                            }
                            Encrypt.getEncryptDates(sourceFullPath, outputFullPath, obscure.getBytes());
                            Log.info(TAG, "restoreFile>>sourceFile>>" + sourceFullPath + "outputFile>>" + outputFullPath);
                            if (outputFile == null || outputFile.equals("")) {
                                result = new PluginResult();
                                result.addParam("outputFile", outputPath);
                            }
                        } else {
                            if (sourceFullPath.equals("KK_BAD_PATH")) {
                                sendError(callbackID, 990, "路径不合法  不支持 ../ 形式的路径 ", webview);
                                return;
                            }
                            Encrypt.confuseFileHead(sourceFullPath, obscure.getBytes());
                        }
                        sendResult(callbackID, result, webview);
                    } catch (Exception e) {
                        Log.error(TAG, "restoreFile failed!", e);
                        sendError(callbackID, 9, e, webview);
                    }
                }
            }).start();

        } else if ("checkFingerPrint".equals(method)) {
            // Three checks run before any activity starts: no hardware gives error 1, no secure
            // keyguard gives 2 and no enrolled fingerprint gives 3, all with empty messages.
            Context context = webview.getWasEngine().getActivityContext();
            //判断是否可以进行指纹验证
            FingerprintManager fingerprintManager = FingerprintManager.getInstance(context);
            if (!fingerprintManager.isHardwareDetected()) {
                sendError(callbackID, 1, "", webview);
                return;
            }
            if (!fingerprintManager.isKeyguardSecure()) {
                sendError(callbackID, 2, "", webview);
                return;
            }
            if (!fingerprintManager.hasEnrolledFingerprints()) {
                sendError(callbackID, 3, "", webview);
                return;
            }
            Intent intent = new Intent(context, FingerprintActivity.class);
            // Request code 20 is checked again in the callback, and RESULT_OK sends a success with
            // no parameters.
            PluginViewExecutor.getInstance().startPluginView(20, intent, new PluginViewCallback() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    if (requestCode == 20) {
                        if (resultCode == Activity.RESULT_OK) {
                            sendResult(callbackID, null, webview);
                        } else if (resultCode == Activity.RESULT_CANCELED && null != data) {
                            // A missing "isError" extra counts as 4. Codes 1, 2, 3, 4, 6 and 9 are
                            // passed through unchanged, and any other value sends no callback.
                            int errorCode = data.getIntExtra("isError", 4);
                            switch (errorCode) {
                                case 4:
                                    sendError(callbackID, 4, "", webview);
                                    break;
                                case 6:
                                    sendError(callbackID, 6, "", webview);
                                    break;
                                case 3:
                                    sendError(callbackID, 3, "", webview);
                                    break;
                                case 9:
                                    sendError(callbackID, 9, "", webview);
                                    break;
                                case 2:
                                    sendError(callbackID, 2, "", webview);
                                    break;
                                case 1:
                                    sendError(callbackID, 1, "", webview);
                                    break;
                            }
                        }
                    }
                }
            });
        } else if ("checkFace".equals(method)) {
            Log.debug(TAG, "checkFace");
            // Stores the callback id and context in fields, since pluginCB and the refresh
            // callbacks answer through them rather than through the parameters.
            mCallbackID = callbackID;
            context = webview.getWebview().getContext();
            // The value of the global config key "kk_config_scan_face_login" is passed to the face
            // controller's init before the user config is refreshed.
            String wealthId = webview.aidlManager.getGlobalConfig("kk_config_scan_face_login");
            ScanFaceController.getInstance().init(context, wealthId);
            // The refresh answers asynchronously. On success initUserConfig runs, then the rest is
            // posted to the web view so the dialog and the activity start run on its thread.
            ScanFaceController.getInstance().refreshUserConfig(context, new ConfigManager.UserConfigRefreshCallBack() {
                @Override
                public void refreshSucceed() {
                    ScanFaceController.getInstance().initUserConfig();
                    mWebView.getWebview().post(new Runnable() {
                        @Override
                        public void run() {
                            WaittingDialog.endWaittingDialog();
                            //判断百度人脸识别开关
                            if (!ScanFaceController.getInstance().useScanFaceLogin()) {
                                Log.error(TAG, "控制台未开启人脸识别  或 没有百度人脸识别SDK");
                                sendError(mCallbackID, 6, "控制台未开启人脸识别  或 没有百度人脸识别SDK ", mWebView);
                                return;
                            }
                            // loginName is kept in a field because pluginCB later passes it to
                            // checkFace or registerFace and to setOpenScanFace.
                            loginName = webview.getContext().getUserName();
                            final boolean isOpen = mWebView.aidlManager.isOpenScanFace(loginName);
                            Log.info(TAG, "isOpenScanFace :" + isOpen);
                            // The camera permission is checked before the face activity starts. A
                            // refusal reports error 7, the same code as cancelling the capture.
                            PermissonCheckModule.getInstance().checkPermission(Manifest.permission.CAMERA, new PermissionResultCallBack() {
                                @Override
                                public void onResult(boolean isHaveCameracPermission) {
                                    if (isHaveCameracPermission) {
                                        Intent intent = new Intent(mWebView.getWasEngine().getActivityContext(), FaceDetectExpActivity.class);
                                        int callID;
                                        // An enrolled user gets request code 24 to verify. Anyone
                                        // else gets 23 to register, with the "pluginFirst" extra
                                        // set on the intent.
                                        if (isOpen) {
                                            callID = 24;
                                        } else {
                                            callID = 23;
                                            intent.putExtra("pluginFirst", true);
                                        }
                                        PluginViewExecutor.getInstance().startPluginView(callID, intent, pluginCB);
                                    } else {
                                        sendError(mCallbackID, 7, "user cancel", mWebView);
                                    }

                                }
                            });
                        }
                    });
                }

                @Override
                public void refreshFail() {
                    // A failed refresh reports error 6 with the same meaning as the
                    // disabled-switch case, and is not posted to the web view.
                    sendError(mCallbackID, 6, "未开启人脸识别  或 没有百度人脸识别SDK ", mWebView);
                }
            });
        } else if ("checkGesturePassword".equals(method)) {
            final Context context = webview.getWasEngine().getActivityContext();
            // getNeedUserTimeout decides which view opens: the gesture check when it is true, the
            // gesture setting screen otherwise.
            boolean gestureStatus = UserSettingModule.getInstance().getNeedUserTimeout();
            Intent intent = new Intent();
            if (gestureStatus) {
                intent.setClass(context, GestureCheckView.class);
            } else {
                intent.setClass(context, SettingGestureView.class);
            }
            // "isFromPlugin" goes to both views so they return a result to request code 26.
            intent.putExtra("isFromPlugin", true);
            PluginViewExecutor.getInstance().startPluginView(26, intent, new PluginViewCallback() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    if (requestCode == 26) {
                        if (resultCode == Activity.RESULT_OK) {
                            //验证成功
                            sendResult(callbackID, null, webview);
                        } else if (resultCode == Activity.RESULT_CANCELED && null != data) {
                            // A missing "isError" extra counts as 1, user cancel. Only 1, 2 and 9
                            // are answered, and a cancelled result without data sends nothing.
                            int errorCode = data.getIntExtra("isError", 1);
                            switch (errorCode) {
                                case 1:
                                    sendError(callbackID, 1, "用户取消", webview);
                                    break;
                                case 2:
                                    sendError(callbackID, 2, "认证失败手势密码错误", webview);
                                    break;
                                case 9:
                                    sendError(callbackID, 9, "未知错误", webview);
                                    break;
                            }
                        }
                    }
                }
            });
        } else if ("getAvailableVerifyInfo".equals(method)) {
            Context context = webview.getWasEngine().getActivityContext();
            // A gesture counts only when a gesture password is stored and getNeedUserTimeout is
            // true, so clearing the timeout setting also hides the gesture.
            boolean gestureStatus = TextUtils.isEmpty(UserSettingModule.getInstance().getGesturePwd()) ? false : true;
            boolean needTimeout = UserSettingModule.getInstance().getNeedUserTimeout();
            if (!needTimeout) {
                gestureStatus = false;
            }
            boolean fingerprintStatus = false;
            FingerprintManager fingerprintManager = FingerprintManager.getInstance(context);
            // A fingerprint counts only when getGestureStatus returns 2 and the user config flag
            // "kk_sysconfig_finger_password" is set.
            if (fingerprintManager.getGestureStatus() == 2) {
                fingerprintStatus = UserConfigManager.getInstance().getUserConfigFinerprintPwd("kk_sysconfig_finger_password");
            }
            // Reads through the mWebView field, which holds this call's web view because doMethod
            // assigns it first.
            boolean faceStatus = mWebView.aidlManager.isOpenScanFace(webview.getContext().getUserName());
            Log.debug(TAG, "手势:" + gestureStatus + " ; 指纹:" + fingerprintStatus + " ; 人脸:" + faceStatus);

            // Builds a comma list of codes, 0 for gesture, 1 for fingerprint and 2 for face. With
            // gesture and face on, "0,2," is trimmed to "0,2", and with none on, "info" is empty.
            StringBuilder stringBuilder = new StringBuilder();
            if (gestureStatus) {
                stringBuilder.append("0,");
            }
            if (fingerprintStatus) {
                stringBuilder.append("1,");
            }
            if (faceStatus) {
                stringBuilder.append("2,");
            }
            String ret = stringBuilder.toString();
            if (!TextUtils.isEmpty(ret)) {
                ret = ret.substring(0, ret.length() - 1);
            }
            PluginResult result = new PluginResult();
            result.addParam("info", ret);
            sendResult(callbackID, result, webview);
        } else if ("hasTWCert".equals(method)) {
            // TWCertWrapper.init runs before every lookup, and the certificate is looked up under
            // the current user's display login name.
            TWCertWrapper.init();
            String accountName = UserManager.getInstance().getCurrUser().getLoginNameForShow();
            boolean result = TWCertWrapper.hasCert(accountName);
            PluginResult rst = new PluginResult();
            rst.addParam("exist", result ? "1" : "0");
            this.sendResult(callbackID, rst, webview);
        } else if ("genTWCert".equals(method)) {
            // An empty or missing pin ends the call with -3 before TWCertWrapper is touched.
            String pin = args.get("pin");
            if (TextUtils.isEmpty(pin)) {
                this.sendError(callbackID, -3, "pin为空", webview);
                return;
            }
            try {
                String accountName = UserManager.getInstance().getCurrUser().getLoginNameForShow();
                String b64_cert_string = TWCertWrapper.genCert(accountName, pin);
                PluginResult result = new PluginResult();
                result.addParam("b64cert", b64_cert_string);
                this.sendResult(callbackID, result, webview);
            } catch (Throwable e) {
                // Throwable is caught, so errors as well as exceptions come back as -1 with the
                // throwable's message, which can be null.
                this.sendError(callbackID, -1, e.getMessage(), webview);
            }
        } else if ("signWithTWCert".equals(method)) {
            // The pin is checked first and sourceContent second, both failing with -3, so a call
            // missing both reports only the pin.
            String pin = args.get("pin");
            if (TextUtils.isEmpty(pin)) {
                this.sendError(callbackID, -3, "pin为空", webview);
                return;
            }

            String sourceContent = args.get("sourceContent");
            if (TextUtils.isEmpty(sourceContent)) {
                this.sendError(callbackID, -3, "sourceContent为空", webview);
                return;
            }

            try {
                String accountName = UserManager.getInstance().getCurrUser().getLoginNameForShow();
                // Signs with the certificate of the current user's display login name and returns
                // the wrapper's string as "signedContent".
                String signed_b64_string = TWCertWrapper.sign(accountName, sourceContent, pin);
                PluginResult result = new PluginResult();
                result.addParam("signedContent", signed_b64_string);
                this.sendResult(callbackID, result, webview);
            } catch (Throwable e) {
                this.sendError(callbackID, -1, e.getMessage(), webview);
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Releases the shared face controller after the base cleanup, which checkFace set up with
        // init.
        ScanFaceController.getInstance().release();
    }
}
