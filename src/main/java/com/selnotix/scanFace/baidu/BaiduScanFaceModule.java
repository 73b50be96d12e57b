/*
 * Wraps a face-capture SDK and a face-recognition service client behind the BaseScanFaceModule
 * contract. init reads credentials from ThirdPartyConfigModule, applies the capture thresholds,
 * starts the SDK with a license file and requests an access token for APIService. The other
 * methods rely on the context and keys that init stores. startActivity launches
 * FaceDetectExpActivity to capture a face. registerFace, checkFace and deleteUser then send a
 * base64 image or a login name to APIService. Each of these three first looks for an access token
 * and, when none is held, fetches one and repeats the request.
 */
package com.selnotix.scanFace.baidu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.listener.IInitCallback;
import com.selnotix.scanFace.BaseScanFaceModule;
import com.selnotix.scanFace.ScanFaceController;
import com.lorretec.common.crypto.MD5;
import com.lorretec.common.log.Log;
import com.lorretec.common.ui.WaittingDialog;
import com.lorretec.easymi.portal.ThirdPartyConfigModule;

/**
 * Keeps the context and credentials between calls, so init must run before the register, check and
 * delete methods send the keys in a token request.
 */
public class BaiduScanFaceModule extends BaseScanFaceModule {

    public static final String TAG = "BaiduScanFaceModule";
    /**
     * License file name passed to the SDK initialize call together with licenseID read from
     * configuration.
     */
    private static final String licenseFileName = "idl-license.face-android";
    /**
     * Set by init and replaced by startActivity with the launching Activity; the waiting dialog
     * and token requests use whichever was set last.
     */
    private Context mContext;
    /**
     * Group id handed to APIService in init, before any token, register, verify or delete request
     * is made.
     */
    public static final String groupID = "group_1";

    /**
     * Read in init and reused by every later token request; these stay null if init has not run.
     */
    private String apiKey;
    private String secretKey;
    private String licenseID;
    /**
     * 全局变量-- mTempBitmap
     */
    private String mTempBitmap;

    /**
     * The capture config is applied before the SDK is initialized, and APIService gets the context
     * and group before the token request. Both the SDK result and the token result only go to the
     * log, and later calls fetch a token again when none is held.
     */
    @Override
    public void init(Context context) {
        mContext = context;
        apiKey = ThirdPartyConfigModule.getThirdPartyConfig("Baidu_Face_API_KEY");
        secretKey = ThirdPartyConfigModule.getThirdPartyConfig("Baidu_Face_Secret_Key");
        licenseID = ThirdPartyConfigModule.getThirdPartyConfig("Baidu_Face_License_ID");
        Log.debug(TAG, "init  apiKey = " + apiKey + " ;licenseID = " + licenseID);
        // setFaceConfig returns true after pushing the config; a false result would stop init
        // before the SDK and token setup.
        boolean flag = setFaceConfig();
        if (!flag) {
            Log.error(TAG, "初始化失败 = json配置文件解析出错");
            return;
        }
        // The callback only logs; the initialization result is not kept in any field.
        FaceSDKManager.getInstance().initialize(mContext, licenseID, licenseFileName, new IInitCallback() {
            @Override
            public void initSuccess() {
                Log.error(TAG, "百度人脸采集SDK初始化成功");
            }

            @Override
            public void initFailure(final int errCode, final String errMsg) {
                Log.error(TAG, "百度人脸采集SDK初始化失败  code = " + errCode + "  msg = " + errMsg);
            }
        });

        APIService.getInstance().init(mContext);
        APIService.getInstance().setGroupId(groupID);

        APIService.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                Log.info(TAG, "百度刷脸初始化成功");
            }

            @Override
            public void onError(FaceError error) {
                Log.error(TAG, "百度刷脸初始化失败 --- code >>" + error.getErrorCode(), error);
            }
        }, mContext, apiKey, secretKey);
    }

    /**
     * Reads the SDK's current FaceConfig, sets the capture thresholds and writes it back. For
     * example, brightness is accepted between 40 and 220. Pitch, yaw and roll are each limited to
     * 15. The crop is 480 wide by 640 high, a 3:4 ratio. Two random liveness actions are asked
     * for. The detection timeout value is 15 * 1000 = 15000.
     */
    private boolean setFaceConfig() {
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        // 模糊度阈值
        config.setBlurnessValue(0.7f);
        // 光照最小值
        config.setBrightnessValue(40.0f);
        // 光照最大值
        config.setBrightnessMaxValue(220);
        // 左眼遮挡阈值
        config.setOcclusionLeftEyeValue(0.8f);
        // 右眼遮挡阈值
        config.setOcclusionRightEyeValue(0.8f);
        // 鼻子遮挡阈值
        config.setOcclusionNoseValue(0.8f);
        // 嘴巴遮挡阈值
        config.setOcclusionMouthValue(0.8f);
        // 左脸遮挡阈值
        config.setOcclusionLeftContourValue(0.8f);
        // 右脸遮挡阈值
        config.setOcclusionRightContourValue(0.8f);
        // 下巴遮挡阈值
        config.setOcclusionChinValue(0.8f);
        // 人脸检测的俯仰角
        config.setHeadPitchValue(15);
        // 人脸检测的偏航角
        config.setHeadYawValue(15);
        // 人脸检测的翻滚角
        config.setHeadRollValue(15);
        // 设置最小检测人脸
        config.setMinFaceSize(200);
        // 设置非人脸阈值
        config.setNotFaceValue(0.6f);
        // 设置闭眼阈值
        config.setEyeClosedValue(0.7f);
        // 设置图片缓存数量
        config.setCacheImageNum(3);
        // 设置动作活体是否随机
        config.setLivenessRandom(true);
        // 随机动作数量
        config.setLivenessRandomCount(2);
        // 原图缩放系数
        config.setScale(1.0f);
        // 抠图高
        config.setCropHeight(640);
        // 抠图宽
        config.setCropWidth(480);
        // 放大倍数
        config.setEnlargeRatio(1.5f);

        // 超时时间设置
        config.setTimeDetectModule(15 * 1000L);
        // 人脸远近比率
        config.setFaceFarRatio(0.4f);
        // 人脸闭合比率
        config.setFaceClosedRatio(1.0f);
        // 设置遮挡阈值
        config.setOcclusionValue(0.6f);

        FaceSDKManager.getInstance().setFaceConfig(config);
        return true;
    }

    /**
     * Stores the calling Activity as mContext so later dialogs attach to it. It then points the
     * intent at FaceDetectExpActivity and starts it for a result under requestCode, so the
     * caller's onActivityResult receives the outcome.
     */
    @Override
    public void startActivity(Intent intent, Activity context, int requestCode) {
        mContext = context;
        intent.setClass(context, FaceDetectExpActivity.class);
        ((Activity) mContext).startActivityForResult(intent, requestCode);
    }

    /**
     * Registers a base64 face image under a name. Without a token it fetches one and calls itself
     * again with the same arguments. Otherwise it rejects an empty name, then an empty image,
     * before sending anything. After reg succeeds it turns on face login for the name through
     * ScanFaceController, and it reports success to listener only when that step returns code 0.
     */
    public void registerFace(String base64, String name, final OnResultListener listener) {
        // Runs again when the method repeats after a token fetch.
        WaittingDialog.initWaittingDialog(mContext, "");
        String token = APIService.getInstance().getAccessToken();
        Log.debug(TAG, "registerFace  hasToken >>" + !TextUtils.isEmpty(token));
        if (TextUtils.isEmpty(token)) {
            // Fetch a token, then repeat this registration with the same arguments.
            APIService.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
                @Override
                public void onResult(AccessToken result) {
                    registerFace(base64, name, listener);
                }

                @Override
                public void onError(FaceError error) {
                    WaittingDialog.endWaittingDialog();
                    Log.error(TAG, "百度刷脸初始化失败 --- code >>" + error.getErrorCode(), error);
                    listener.onError(error);
                }
            }, mContext, apiKey, secretKey);
            return;
        }

        // name is checked before base64, so when both are empty the listener gets the name error.
        if (TextUtils.isEmpty(name)) {
            WaittingDialog.endWaittingDialog();
            listener.onError(new FaceError("姓名不能为空"));
            return;
        }
        if (TextUtils.isEmpty(base64)) {
            WaittingDialog.endWaittingDialog();
            listener.onError(new FaceError("文件不存在"));
            return;
        }
        try {
            // The uid is the MD5 hex string of the name, so a given name always maps to the same
            // uid. That keeps reg, verify and delUidInGroup addressing the same entry.
            final String uid = MD5.getHexMD5Str(name);
            APIService.getInstance().reg(new OnResultListener<RegResult>() {
                @Override
                public void onResult(RegResult result) {
                    Log.info(TAG, "orientation->" + result.getJsonRes());
                    ScanFaceController.getInstance().setOpenScanFace(true, name, true, new ScanFaceController.CallBack() {
                                @Override
                                public void onResult(int code) {
                                    WaittingDialog.endWaittingDialog();
                                    // Any non-zero code is passed on as a FaceError that keeps the
                                    // code and has an empty message.
                                    if (code == 0)  {
                                        listener.onResult(result);
                                    } else {
                                        listener.onError(new FaceError(code, ""));
                                    }
                                }
                            });
                }

                @Override
                public void onError(FaceError error) {
                    WaittingDialog.endWaittingDialog();
                    Log.error(TAG, "onError >> " + error.toString(), error);
                    listener.onError(error);
                }
            }, base64, uid, name);
        } catch (Exception e) {
            WaittingDialog.endWaittingDialog();
            Log.error(TAG, "", e);
        }
    }

    /**
     * Verifies a base64 face image against the uid made from name and hands the FaceModel to
     * listener. Unlike registerFace, it checks the image before the token, so an empty image fails
     * at once without a token request. A missing token is handled by initAccessToken, which calls
     * checkFace again when both name and image are present.
     */
    public void checkFace(String base64, String name, final OnResultListener<FaceModel> listener) {
        WaittingDialog.initWaittingDialog(mContext, "");
        String token = APIService.getInstance().getAccessToken();
        Log.debug(TAG, "checkFace  loginName >>" + name + "  hasToken >>" + !TextUtils.isEmpty(token));
        if (TextUtils.isEmpty(base64)) {
            WaittingDialog.endWaittingDialog();
            listener.onError(new FaceError("人脸图片不存在"));
            return;
        }
        if (TextUtils.isEmpty(token)) {
            initAccessToken(base64, name, listener);
            return;
        }

        try {
            final String uid = MD5.getHexMD5Str(name);
            APIService.getInstance().verify(new OnResultListener<FaceModel>() {
                @Override
                public void onResult(FaceModel result) {
                    Log.info(TAG, "onResult>> " + result.toString());

                    WaittingDialog.endWaittingDialog();
                    listener.onResult(result);
                }

                @Override
                public void onError(FaceError error) {
                    Log.error(TAG, "onError >> " + error.toString(), error);
                    WaittingDialog.endWaittingDialog();
                    listener.onError(error);
                }
            }, base64, uid);
        } catch (Exception e) {
            WaittingDialog.endWaittingDialog();
            Log.error(TAG, "", e);
        }
    }

    /**
     * Fetches a token, then picks the request to repeat from which arguments are empty. An empty
     * name goes to registerFace, a name with an empty image goes to deleteUser, and a name with an
     * image goes to checkFace. deleteUser calls this with an empty image and a null listener,
     * which leads to the delete branch when its loginName is non-empty.
     */
    private void initAccessToken(final String base64, final String name, final OnResultListener listener) {
        APIService.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                Log.info(TAG, "百度刷脸初始化成功");

                if (TextUtils.isEmpty(name)) {
                    //注册
                    registerFace(base64, name, listener);
                } else {
                    if (TextUtils.isEmpty(base64)) {
                        // 删除
                        deleteUser(name);
                    } else {
                        //验证
                        checkFace(base64, name, listener);
                    }
                }
            }

            // Closes the dialog opened by register or check; the delete path never opens one.
            @Override
            public void onError(FaceError error) {
                WaittingDialog.endWaittingDialog();
                Log.error(TAG, "百度刷脸初始化失败 --- code >>" + error.getErrorCode(), error);
                // deleteUser passes no listener
                if (listener != null) {
                    listener.onError(error);
                }
            }
        }, mContext, apiKey, secretKey);
    }

    /**
     * Removes the user whose uid is the MD5 of loginName, and reports results only to the log.
     * Without a token it goes through initAccessToken with an empty image and a null listener,
     * which comes back here once a token is held.
     */
    public void deleteUser(final String loginName) {
        String token = APIService.getInstance().getAccessToken();
        Log.debug(TAG, "deleteUser  hasToken >>" + !TextUtils.isEmpty(token));
        if (TextUtils.isEmpty(token)) {
            initAccessToken("", loginName, null);
            return;
        }
        // The token is checked before the name, so an empty name with no token first triggers a
        // token request.
        if (TextUtils.isEmpty(loginName)) {
            Log.error(TAG, "del failed >> name is Empty");
            return;
        }
        try {
            final String uid = MD5.getHexMD5Str(loginName);
            APIService.getInstance().delUidInGroup(uid, new OnResultListener() {
                @Override
                public void onResult(final Object user) {
                    Log.debug(TAG, "del succeed !");
                }

                @Override
                public void onError(FaceError error) {
                    Log.error(TAG, "del failed >> " + error.getErrorCode());
                }
            });
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
    }

    /**
     * 向全局变量赋值-- mTempBitmap
     *
     * @param bit
     */
    public void setBitmap(String bit) {
        // Stores a string value for later reads; getBitmap returns it until releaseBitmap or
        // another set replaces it.
        this.mTempBitmap = bit;
    }

    public String getBitmap() {
        return mTempBitmap;
    }

    /**
     * Sets the stored value to null, so getBitmap returns null afterwards.
     */
    public void releaseBitmap() {
        mTempBitmap = null;
    }

    /**
     * Narrows the onResult of OnResultListener to a RegResult parameter and redeclares onError
     * from the parent.
     */
    public interface OnFaceRegisterListener extends OnResultListener {
        void onResult(RegResult result);

        @Override
        void onError(FaceError error);
    }
}
