/*
 * Chooses between the platform fingerprint service and the Mayi fingerprint service and forwards
 * calls to one or both. The mode comes from getGestureStatus: no hardware gives UNABLE_GESTURE,
 * otherwise ENABLE_MAYI_GESTURE when Mayi is enabled, else ENABLE_ONLY_SYSTEM_GESTURE, and
 * register, authenticate, cancelRequest and verifyKKServerAvailable branch on it anew each call.
 * Whether the user switched each kind on is kept as two flags in UserConfigManager, which
 * checkFingerprintUpdate reconciles by turning Mayi off. A single lazily created instance holds
 * both backends, and callbacks receive the status codes declared at the bottom.
 */
package com.lorretec.eweixin.portalUI.setting.gesture;

import android.content.Context;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.modal.user.UserConfigManager;
import com.lorretec.eweixin.portalUI.setting.gesture.SystemFingerprintManager;

/**
 * 决定是使用系统自带还是使用蚂蚁的手指识别
 *
 */
public class FingerprintManager {

    /**
     * Created by the first getInstance caller; the contexts of later callers are not used.
     */
    private static FingerprintManager mInstance;

    /**
     * 不可用手势密码
     */
    public final static int UNABLE_GESTURE = 1;

    private static final String TAG = FingerprintManager.class.getSimpleName();
    /**
     * 启用原生手势密码
     */
    public final static int ENABLE_ONLY_SYSTEM_GESTURE = 2;
    /**
     * 启用蚂蚁手势密码
     */
    public final static int ENABLE_MAYI_GESTURE = 3;


    public static FingerprintManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new FingerprintManager(context);
        }
        return mInstance;
    }

    Context mContext;

    MayiFingerprintManager mMayiFingerprintManager ;
    SystemFingerprintManager mSystemFingerprintManager ;


    /**
     * Both backends are built once here and share the first caller's context.
     */
    private FingerprintManager(Context context) {
        this.mContext = context;
        mMayiFingerprintManager = new MayiFingerprintManager(mContext);
        mSystemFingerprintManager = new SystemFingerprintManager(mContext);
    }


    /** 获取手势密码功能状态：不可用/使用系统的/使用蚂蚁的手势密码 eg：FingerprintManager.UNABLE_GESTURE */
    public int getGestureStatus(){
        // Hardware is checked first, so a device without it reports UNABLE_GESTURE even when Mayi
        // is enabled.
        if(!mSystemFingerprintManager.isHardwareDetected()){
            return UNABLE_GESTURE;
        }

        if(isMayiGestureEnable()){
            return ENABLE_MAYI_GESTURE;
        }else{
            return ENABLE_ONLY_SYSTEM_GESTURE;
        }
    }

    /** 是否检测到指纹硬件 */
    public boolean isHardwareDetected() {
        return mSystemFingerprintManager.isHardwareDetected();
    }

    /** 系统指纹识别是否支持使用，方便指纹服务使用的入口开闭 */
    public boolean isEnableSystemFingerprints(){
        // Requires both a secure lock screen and at least one enrolled fingerprint.
        return mSystemFingerprintManager.isKeyguardSecure() && mSystemFingerprintManager.hasEnrolledFingerprints();
    }

    /** 获取是否有指纹识别, eg: 两种指纹识别，有一种就行 */
    public boolean isFingerPring(){
        boolean isFitst = hasSystemFingerPring() || hasMayiFingerPring();
        Log.debug(TAG, "isFingerPring system = " + hasSystemFingerPring() + " isFingerPring mayi = " + hasMayiFingerPring());
        Log.debug(TAG, "isFingerPring = " + isFitst);
        return isFitst;
    }

    /** 获取系统指纹是否有使用系统的手势密码 */
    public boolean hasSystemFingerPring() {
        // Per-user flag saying the platform fingerprint was switched on in settings.
        return UserConfigManager.getInstance().getUserConfigFinerprintPwd("kk_sysconfig_finger_password");
    }

    /** 获取是否有使用蚂蚁的指纹密码 */
    public boolean hasMayiFingerPring() {
        // Per-user flag saying the Mayi fingerprint was switched on in settings.
        return UserConfigManager.getInstance().getUserConfigFinerprintPwd("kk_sysconfig_mayi_finger_password");
    }

    /** 系统方法：获取是否有锁屏密码方式 */
    public boolean isKeyguardSecure() {
        return mSystemFingerprintManager.isKeyguardSecure();
    }

    /** 系统方法：获取是否有系统的指纹识别方式 BUT蚂蚁用的是另一种 故这个方法只判断是否有前者*/
    public boolean hasEnrolledFingerprints() {
        return mSystemFingerprintManager.hasEnrolledFingerprints();
    }

    /** 是否启用蚂蚁的手指识别 */
    public boolean isMayiGestureEnable() {
        return mMayiFingerprintManager.isMayiGestureEnable();
    }

    // 蚂蚁服务关闭
    public boolean isMayiGestureCancel(){
        return mMayiFingerprintManager.isMayiGestureCancel();
    }

    /** 是否开启系统的手指识别 */
    public boolean hasEnrolledSystemFingerprints(){
        return mSystemFingerprintManager.isEnableSystemFingerprints();
    }

    /**
     * Returns -1 when nothing changed, 1 when Mayi was switched off because the platform flag was
     * on, and 2 when Mayi was cancelled and the platform flag is set instead; when both blocks
     * apply, 2 wins.
     */
    public int checkFingerprintUpdate() {
        int IS_SYS_CONFLICT_NO = -1;
        int IS_SYS_CONFLICT_MAYI = 1;
        int IS_SYS_CONFLICT_BOTH = 2;
        int type = IS_SYS_CONFLICT_NO;

        //先开了系统的
        if (isEnableSystemFingerprints()
                && hasSystemFingerPring()) {
            //又开了蚂蚁
            if(isMayiGestureEnable()){
                type = IS_SYS_CONFLICT_MAYI;
                closeMayiFinger();
            }
        }

        //先开了蚂蚁的
        if( isEnableSystemFingerprints()
                && isMayiGestureCancel()){
            type = IS_SYS_CONFLICT_BOTH;
            // Turns the platform flag on (the same flag closeSystemFinger turns off) before
            // switching Mayi off.
            UserConfigManager.getInstance().saveUserConfigFingerprintPwd(true);
            closeMayiFinger();
            Log.debug("finger_token", "saveToken1");
            resetMayiEnvirment();
        }
        return type;
    }

    /**
     * 注册
     * @param callBack
     */
    public void register(onFingerCallback callBack) {
        // In UNABLE_GESTURE mode nothing is registered.
        if(getGestureStatus() == FingerprintManager.ENABLE_ONLY_SYSTEM_GESTURE){
            mSystemFingerprintManager.authenticate(callBack);
        }
        else if(getGestureStatus() == FingerprintManager.ENABLE_MAYI_GESTURE){
            mMayiFingerprintManager.register(callBack);
        }
    }

    /**
     * 注销
     * @param callBack
     */
    public void unregister(onFingerCallback callBack) {
        if(getGestureStatus() == FingerprintManager.ENABLE_ONLY_SYSTEM_GESTURE){
            mSystemFingerprintManager.authenticate(callBack);
        }
        else if(getGestureStatus() == FingerprintManager.ENABLE_MAYI_GESTURE){
            mMayiFingerprintManager.unregister(callBack);
        }
    }


    /**
     * 校验指纹
     * @param callBack
     */
    public void authenticate(onFingerCallback callBack) {
        // Any earlier scan is cancelled and the callback gets INIT before branching, even when no
        // branch below matches and no scan starts.
        cancelRequest();       // 认证时取消身份认证请求扫描
        callBack.onStatus(FingerprintManager.INIT, "初始化");

        Log.debug(TAG, "authenticate getGestureStatus() = " + getGestureStatus() + " hasSystemFingerPring " + hasSystemFingerPring() + " hasMayiFingerPring " + hasMayiFingerPring());
        // In Mayi mode the platform flag takes precedence; Mayi is used only when the platform
        // flag is off and the Mayi flag is on.
        if(getGestureStatus() == FingerprintManager.ENABLE_MAYI_GESTURE && hasSystemFingerPring()){
            Log.debug(TAG, "authenticate state 01");
            mSystemFingerprintManager.authenticate(callBack);
        }
        else if(getGestureStatus() == FingerprintManager.ENABLE_ONLY_SYSTEM_GESTURE && hasSystemFingerPring()){
            Log.debug(TAG, "authenticate state 02");
            mSystemFingerprintManager.authenticate(callBack);
        }
        else if(getGestureStatus() == FingerprintManager.ENABLE_ONLY_SYSTEM_GESTURE && hasSystemFingerPring()){
            Log.debug(TAG, "authenticate state 03-01");
            mSystemFingerprintManager.authenticate(callBack);
        }
        else if(getGestureStatus() == FingerprintManager.ENABLE_MAYI_GESTURE && hasMayiFingerPring()){
            Log.debug(TAG, "authenticate state 03-02");
            mMayiFingerprintManager.authenticate(callBack);
        }
    }

    public void authenticateByOtherApp(onFingerCallback callBack) {
        cancelRequest();       // 认证时取消身份认证请求扫描
        callBack.onStatus(FingerprintManager.INIT, "初始化");

        Log.debug(TAG, "authenticateByOtherApp getGestureStatus() = " + getGestureStatus() + " hasSystemFingerPring " + hasSystemFingerPring() + " hasMayiFingerPring " + hasMayiFingerPring());
        // Prefers Mayi when its mode and flag are on; any other mode except UNABLE_GESTURE uses
        // the platform service, whatever its flag says.
        if (getGestureStatus() == FingerprintManager.ENABLE_MAYI_GESTURE && hasMayiFingerPring()) {
            Log.debug(TAG, "authenticateByOtherApp state 03-01");
            mMayiFingerprintManager.authenticate(callBack);
        }
        else if (getGestureStatus() != FingerprintManager.UNABLE_GESTURE) {
            Log.debug(TAG, "authenticateByOtherApp state 03-02");
            mSystemFingerprintManager.authenticate(callBack);
        }
    }

    /**
     * 取消身份认证请求,支持蚂蚁手势密码的话调用蚂蚁的和系统的，否则调用系统的
     */
    public void cancelRequest() {
        // In Mayi mode both backends are cancelled; in UNABLE_GESTURE mode none is.
        if(getGestureStatus() == FingerprintManager.ENABLE_ONLY_SYSTEM_GESTURE){
            mSystemFingerprintManager.cancel();
        }
        else if(getGestureStatus() == FingerprintManager.ENABLE_MAYI_GESTURE){
            mMayiFingerprintManager.cancel();
            mSystemFingerprintManager.cancel();
        }
    }

    /**
     * 检查KKServer是否可用
     */
    public boolean verifyKKServerAvailable() {
        // Platform mode needs no server and always reports true; Mayi mode reports true only when
        // the returned signature is non-empty, and a connection failure or UNABLE_GESTURE gives
        // false.
        if (getGestureStatus() == FingerprintManager.ENABLE_ONLY_SYSTEM_GESTURE) {
            return true;
        } else if (getGestureStatus() == FingerprintManager.ENABLE_MAYI_GESTURE) {
            try {
                if (!mMayiFingerprintManager.getDirectAccessAuthenticatorMessage().mSignature.equals("")) {
                    return true;
                }
            } catch (MayiFingerprintManager.UnconnectedException e) {
            }
        }
        return false;
    }

    /**
     * Implemented by callers such as the factory-built callback in FingerCheckView; statuses
     * arrive during a scan and the outcome through onResult.
     */
    public interface onFingerCallback {
        /**
         * 身份认证过程中产生的状态码信息
         * @param errorCode 状态码
         *                  4：无网络连接
         *                  5：无连接用户
         *                  16：指纹认证成功
         *                  17：开始初始化
         *                  18：正在认证指纹中
         *                  19：用户已取消指纹认证
         *                  20：初始化
         *                  21：注册
         *                  24：指纹识别帮助信息
         *                  33-错误：超过最大尝试次数
         *                  34-正常：指纹不匹配
         *                  35-正常：没有注册指纹
         *                  36-错误：开启失败
         * @param msg 状态信息
         */
        void onStatus(int errorCode, CharSequence msg);


        /**
         * 身份认证结果
         * @param errorCode
         * @param msg
         */
        void onResult(int errorCode, CharSequence msg);
    }


    /**
     * Values match the codes listed on onStatus.
     */
    public static final int NO_NETWORK = 4;
    public static final int NO_CONNECTED_USER = 5;

    public static final int AUTHING = 18;// 正在认证指纹中
    public static final int CANCEL = 19;// 用户已取消指纹认证
    public static final int RESULT_SUC = 16;// 指纹认证成功
    public static final int INIT_AUTH = 17;
    public static final int INIT = 20;// 初始化
    public static final int AUTH_REG = 21;// 注册
    public static final int HELPING = 24;
    public static final int ERROR_LIMIT_TIMES =  33;     //超过最大尝试次数
    public static final int ERROR_NO_MATCH =  34;   //指纹不匹配
    public static final int ERROR_NO_REG_FINGER =  35;   //没有注册指纹
    public static final int ERROR_NO_REG_FAILURE =  36;   //开启失败

    // 关闭系统指纹识别
    public void closeSystemFinger(){
        // Clears the platform flag only; the Mayi flag and environment are left as they are.
        UserConfigManager.getInstance().saveUserConfigFingerprintPwd(false);
    }
    public void closeMayiFinger(){
        // Clears the Mayi flag and then resets the Mayi environment.
        UserConfigManager.getInstance().saveUserConfigMayiFingerprintPwd(false);
        resetMayiEnvirment();   // 重置蚂蚁指纹的环境
    }

    private void resetMayiEnvirment(){     // 关闭蚂蚁的手势后，需要重置一次环境
        mMayiFingerprintManager.resetMayiEnvirment();
    }
}
