package com.garsadex.ssl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.garsadex.bugreport.logger.Log;
import com.garsadex.ssl.common.EnumHelperUtil;
import com.garsadex.ssl.common.ErrorCode;
import com.garsadex.ssl.common.ReasonCode;
import com.garsadex.ssl.common.SFError;
import com.garsadex.ssl.common.Values;
import com.garsadex.ssl.common.VpnCommon;
import com.garsadex.ssl.l3vpn.service.SvpnServiceManager;
import com.garsadex.ssl.service.line.LineResult;
import com.garsadex.ssl.service.line.LineSelectionTask;
import com.garsadex.ssl.service.line.SelectLineCallback;
import com.garsadex.ssl.service.netmonitor.NetworkHelper;
import com.garsadex.ssl.service.netmonitor.NetworkMonitor;
import com.garsadex.ssl.service.setting.SettingManager;

import java.io.ByteArrayInputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Process-wide singleton that drives login, logout and status reporting, and receives both the
 * auth-layer callbacks (IVpnDelegate) and the line-selection callbacks. Each login attempt runs as
 * a chain: start*Login, then line selection, then vpnAddressInit, then vpnCallback(1), then
 * doVPNAuth, then vpnCallback(2). Every result reaches the LoginResultListener on the main thread,
 * and at most once per step.
 */
public class GarsadexAuthManager implements SelectLineCallback, IVpnDelegate {

    /**
     * debug log tag
     */
    private static final String TAG = "GarsadexAuthManager";

    /**
     * exception message of listener is null when rand code auth
     */
    private static final String EXCEPTION_RAND_CODE_LISTENER = "RandCodeListener should not be null.";

    /**
     * exception message of listener is null when login auth
     */
    private static final String EXCEPTION_LOGIN_RESULT_LISTENER = "LoginResultListener should not be null.";

    /**
     * exception message of listener is null when status changed
     */
    private static final String EXCEPTION_STATUS_CHANGE_LISTENER = "StatusChangeListener should not be null.";

    /**
     * default port
     */
    private static final int DEFAULT_PORT = 443;

    /**
     * GarsadexAuthManager's instance
     */
    private static final GarsadexAuthManager INSTANCE = new GarsadexAuthManager();

    /**
     * vpn status
     */
    private static IConstants.VPNStatus sVpnStatus = IConstants.VPNStatus.VPNOFFLINE;

    /**
     * main thread handler
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * listener of login result
     */
    private WeakReference<LoginResultListener> mLoginResultListener = null;

    /**
     * listener of rand code auth
     */
    private WeakReference<RandCodeListener> mRandCodeListener = null;

    /**
     * application
     */
    private Application mApplication = null;

    /**
     * auth manager, we do vpn actions like init, login and logout in it
     */
    private GarsadexAuth mSFAuth = null;

    /**
     * callback sign of current call,a authorization action can only be callbacked once
     */
    private boolean mIsCallBacked = false;

    /**
     * log level
     */
    private int mLogLevel = 4;

    /**
     * sdk mode
     */
    private IConstants.SdkMode mSdkMode = IConstants.SdkMode.COMMON;

    /**
     * vpn's address which the authorization server provide
     */
    private String mAddress = "";

    /**
     * vpn's host
     */
    private String mHostStr = "";

    /**
     * auth type corresponding to auth way
     */
    private int mLoginType = 17;

    /**
     * vpn mode
     */
    private int mVPNMode = 2;

    /**
     * auth time out in seconds
     */
    private int mAuthConnectTimeOut = 30;

    /**
     * user's password
     */
    private String mUserPassword = null;

    /**
     * default language(the language of sdk framework)
     */
    private String mDefaultLanguage = "zh_CN";

    /**
     * if forbid auto login
     */
    private boolean mAutoLoginOff = false;

    /**
     * l3vpn white list
     */
    private HashSet<String> mL3VPNWhiteList = null;

    /**
     * private constructor
     */
    private GarsadexAuthManager() {
        // Shares the GarsadexAuth singleton, so settings written through mSFAuth stay in place
        // across login attempts.
        mSFAuth = GarsadexAuth.getInstance();
        if (mL3VPNWhiteList == null) {
            mL3VPNWhiteList = new HashSet<String>();
        }
    }

    public static GarsadexAuthManager getInstance() {
        return INSTANCE;
    }

    /**
     * set login reslutlistener
     * @param listener listener of login reslut
     * @return this object
     * @throws SFException SecErr type exceptions could be thrown
     */
    public GarsadexAuthManager setLoginResultListener(LoginResultListener listener) throws SFException {
        if (listener == null) {
            throw new SFException(EXCEPTION_LOGIN_RESULT_LISTENER);
        }
        mLoginResultListener = new WeakReference<LoginResultListener>(listener);
        return this;
    }

    /**
     * set randcode listener
     * @param randCodeListener rand code listener object
     * @return this object
     * @throws SFException SecErr type exceptions could be thrown
     */
    public GarsadexAuthManager setRandCodeListener(RandCodeListener randCodeListener) throws SFException {
        if (randCodeListener == null) {
            throw new SFException(EXCEPTION_RAND_CODE_LISTENER);
        }
        // Weakly held like the login listener. If it is collected, vpnRndCodeCallback drops the
        // image.
        mRandCodeListener = new WeakReference<RandCodeListener>(randCodeListener);
        return this;
    }

    /**
     * set device language(the language of sdk framework)
     * @param language a enum type represent language
     * @return this object
     */
    public GarsadexAuthManager setDeviceLanguage(IConstants.DeviceLanguage language) {
        // Null and every value other than ENGLISH fall back to "zh_CN". The string tables are
        // reloaded on every call, even when the value is unchanged.
        if (language == null) {
            Log.warn(TAG, "Language param is null.");
            mDefaultLanguage = "zh_CN";
        } else {
            switch (language) {
                case ENGLISH: {
                    mDefaultLanguage = "en_US";
                    break;
                }
                default:
                    mDefaultLanguage = "zh_CN";
                    break;
            }
        }
        Values.initStringsLanguage(mDefaultLanguage);
        return this;
    }

    /**
     * set authorization time out time
     * @param timeOut time out time
     * @return this object
     */
    public GarsadexAuthManager setAuthConnectTimeOut(int timeOut) {
        // Zero or negative values reset the timeout to 30 seconds. The value only takes effect
        // when initCommonParams runs at the next start*Login.
        if (timeOut <= 0) {
            mAuthConnectTimeOut = 30;
        } else {
            mAuthConnectTimeOut = timeOut;
        }
        return this;
    }

    /**
     * set log level
     * @param level log level
     * @return this object
     */
    public GarsadexAuthManager setLogLevel(IConstants.LogLevel level) {
        // Mapping: WARN gives 5, ERROR gives 6, FATAL gives 7. Null and any other level give 4.
        if (level == null) {
            mLogLevel = 4;
        } else {
            switch (level) {
                case WARN: {
                    mLogLevel = 5;
                    break;
                }

                case ERROR: {
                    mLogLevel = 6;
                    break;
                }

                case FATAL: {
                    mLogLevel = 7;
                    break;
                }

                default:
                    mLogLevel = 4;
                    break;
            }
        }
        return this;
    }

    /**
     * add a list that allow some applications to access vpn network
     * @param packagesList application's package name list
     * @return this object
     */
    public GarsadexAuthManager addAllowedL3VPNApps(List<String> packagesList) {
        // Entries accumulate across calls, and the HashSet collapses duplicates. Nothing in this
        // class removes an entry.
        if ((packagesList == null) || (packagesList.size() == 0)) {
            Log.warn(TAG, "Package list is invalid");
        } else {
            mL3VPNWhiteList.addAll(packagesList);
        }

        return this;
    }

    /**
     * disable auto login
     * @return this object
     */
    public GarsadexAuthManager disableAutoLogin() {
        mAutoLoginOff = true;
        return this;
    }

    /**
     * return sdk's log level
     * @return sdk's log level
     */
    protected int getLogLevel() {
        return mLogLevel;
    }

    /**
     * get token, that is 'session'
     * @return token
     */
    public String getSession() {
        // An absent twfid is reported as "" rather than null. In bypass mode the result is always
        // "".
        String session = "";
        if (mSdkMode == IConstants.SdkMode.BYPASS) {
            session = "";
        } else {
            session = mSFAuth.getTwfid();
            if (session == null) {
                session = "";
            }
        }
        return session;
    }

    /**
     * get the list that allow some applications to access vpn network
     * @return application's package name list
     */
    public HashSet<String> getL3VPNWhiteList() {
        // Outside bypass mode this returns the live set, so changes the caller makes to it change
        // the whitelist itself.
        if (mSdkMode == IConstants.SdkMode.BYPASS) {
            return new HashSet<String>();
        }

        return mL3VPNWhiteList;
    }

    /**
     * change vpn mode
     * @param vpnMode vpn mode
     */
    public void changeVpnMode(int vpnMode) {
        mVPNMode = vpnMode;
    }

    /**
     * get vpn mode
     * @return vpn mode
     */
    public int getVpnMode() {
        return mVPNMode;
    }

    /**
     * forward an activity result to the auth layer
     * @param reqCode request code
     * @param resCode result code
     */
    public void onActivityResult(int reqCode, int resCode) {
        if (mSdkMode == IConstants.SdkMode.BYPASS) {
            return;
        }

        mSFAuth.onActivityResult(reqCode, resCode);
    }

    /**
     * sms code reacquire
     * @return result object
     */
    public SmsMessage reacquireSmsCode() {
        // In bypass mode this returns an empty message rather than null, so null here means only
        // that the re-request failed.
        if (mSdkMode == IConstants.SdkMode.BYPASS) {
            return new SmsMessage();
        }

        SmsMessage message = null;
        // A return of 0 from vpnRegetSmsCodeBlock means the request succeeded. The phone number
        // and countdown are then read back as for auth type 2.
        if (mSFAuth.vpnRegetSmsCodeBlock() == 0) {
            message = (SmsMessage) getAuthMessage(2);
        } else {
            message = null;
        }
        return message;
    }

    /**
     * rand code reacquire
     */
    public void reacquireRandCode() {
        if (mSdkMode == IConstants.SdkMode.BYPASS) {
            return;
        }

        // A failure is only logged. Nothing reaches the listeners.
        int ret = GarsadexAuth.getInstance().vpnGetRndCode();
        if (ret == -1) {
            Log.warn(TAG, "reacquire rand code fail.");
        }
    }

    /**
     * add status changed listener
     * @param listener status changed listener
     * @return this object
     * @throws SFException SecErr type exceptions could be thrown
     */
    public GarsadexAuthManager addStatusChangedListener(OnStatusChangedListener listener) throws SFException {

        // The bypass check comes first, so in bypass mode even a null listener is accepted without
        // an exception.
        if (mSdkMode == IConstants.SdkMode.BYPASS) {
            return this;
        }

        if (listener == null) {
            throw new SFException(EXCEPTION_STATUS_CHANGE_LISTENER);
        }
        StatusChangeManager.getInstance().addStatusChangedListener(listener);
        return this;
    }

    /**
     * remove statusChangedListener
     * @param listener status changed listener
     * @return this object
     * @throws SFException SecErr type exceptions could be thrown
     */
    public GarsadexAuthManager removeStatusChangedListener(OnStatusChangedListener listener) throws SFException {
        if (mSdkMode == IConstants.SdkMode.BYPASS) {
            return this;
        }

        if (listener == null) {
            throw new SFException(EXCEPTION_STATUS_CHANGE_LISTENER);
        }
        StatusChangeManager.getInstance().removeStatusChangedListener(listener);
        return this;
    }

    /**
     * clear all listeners bing added
     * @return this obejct
     */
    public GarsadexAuthManager clearStatusChangedListener() {
        if (mSdkMode == IConstants.SdkMode.BYPASS) {
            return this;
        }

        StatusChangeManager.getInstance().clearStatusChangedListener();
        return this;
    }

    /**
     * call this method to query vpn's status
     * @return vpn's status
     */
    public IConstants.VPNStatus queryStatus() {

        if (mSdkMode == IConstants.SdkMode.BYPASS) {
            return IConstants.VPNStatus.VPNOFFLINE;
        }

        int iStatus = mSFAuth.queryVpnStatus();
        IConstants.VPNStatus status;
        // 12 means the vpn is online
        if (iStatus == 12) {
            status = IConstants.VPNStatus.VPNONLINE;
        } else {
            status = IConstants.VPNStatus.VPNOFFLINE;
        }
        return status;
    }

    /**
     * change password interface
     * @param oldPsw the old password
     * @param newPsw the new password
     * @return the result
     */
    public ChangePasswordResult changePassword(String oldPsw, String newPsw) {
        // In bypass mode the result is returned with its default field values.
        ChangePasswordResult result = new ChangePasswordResult();
        if (mSdkMode == IConstants.SdkMode.BYPASS) {
            return result;
        }

        result.isSuccess = false;
        // The checks run in this order: offline, then null arguments, then identical passwords.
        // Only after all three pass is the server contacted.
        IConstants.VPNStatus status = queryStatus();
        if (status == IConstants.VPNStatus.VPNOFFLINE) {
            result.resultStr = Values.strings.CHANGE_PASSWORD_ILLEGAL;
            return result;
        }

        if ((oldPsw == null) || (newPsw == null)) {
            result.resultStr = Values.strings.CHANGE_PASSWORD_VALUE_EMPTY;
            return result;
        }

        if (TextUtils.equals(oldPsw, newPsw)) {
            result.resultStr = Values.strings.CHANGE_PASSWORD_NEW_PASSWORD_SAME_AS_OLD;
            return result;
        }

        result = mSFAuth.changePassword(oldPsw, newPsw);
        return result;
    }

    /**
     * start authorization,using url&username&password to login
     * @param application application of current app, must not be null
     * @param context current activity, must not be null
     * @param vpnType vpn type
     * @param aServerAddress vpn address
     * @param userName user name
     * @param userPsw user password
     * @throws SFException SecErr type exceptions could be thrown
     */
    public void startPasswordAuthLogin(Application application, Activity context, IConstants.VPNMode vpnType,
            URL aServerAddress, String userName, String userPsw) throws SFException {

        // Cleared first so that this attempt's outcome can reach the listener even if an earlier
        // attempt already reported.
        mIsCallBacked = false;
        // This can switch the SDK into bypass mode. Nothing in this class switches it back.
        initSdkMode(application);
        // A new non-ticket login discards any cached ticket. startTicketAuthLogin does not do
        // this, because it reads that cache.
        clearTicketInfo();

        LoginResultListener loginResultListener = null;
        if (mLoginResultListener != null) {
            loginResultListener = mLoginResultListener.get();
        }

        // A listener is required even in bypass mode. Without one, no outcome could be delivered.
        if (loginResultListener == null) {
            // if LoginResultListener is null,can't call back so that throw a exception
            Log.warn(TAG, "LoginResultListener is null");
            throw new SFException(EXCEPTION_LOGIN_RESULT_LISTENER);
        }

        // Bypass mode reports success without contacting any server.
        if (mSdkMode == IConstants.SdkMode.BYPASS) {
            sendSuccessMessage();
            return;
        }

        // check vpn init parameters
        if (!checkVPNInitParameters(application, context, vpnType) || (aServerAddress == null)) {
            sendFailedMessage(ErrorCode.SF_ERROR_URL_INVALID, SFError.getErrorDesc(ErrorCode.SF_ERROR_URL_INVALID));
            return;
        }

        // An empty user name is rejected, but an empty password passes. Only a null password is
        // rejected.
        if (TextUtils.isEmpty(userName) || (userPsw == null)) {
            sendFailedMessage(ErrorCode.SF_ERROR_PASSWOR_INVALID,
                    SFError.getErrorDesc(ErrorCode.SF_ERROR_PASSWOR_INVALID));
            return;
        }

        // check the network is enable
        if (!NetworkHelper.isNetworkConnected(application.getApplicationContext())) {
            // no network
            Log.info(TAG, "Network is not enable.");
            sendFailedMessage(ErrorCode.SF_ERROR_NET_INVALID, SFError.getErrorDesc(ErrorCode.SF_ERROR_NET_INVALID));
            return;
        }

        // This sets mVPNMode and registers this object as the auth delegate, so it must run before
        // any login parameters are set.
        try {
            vpnModeInit(application, context, vpnType);
        } catch (SFException e) {
            // vpn init failed
            Log.error(TAG, Log.getExceptionContent(e));
            sendFailedMessage(ErrorCode.SF_ERROR_AUTH_INIT_ERROR,
                    SFError.getErrorDesc(ErrorCode.SF_ERROR_AUTH_INIT_ERROR));
            return;
        }

        // Common parameters are written again on each start, so setters called since the last
        // attempt take effect here.
        initCommonParams();
        mSFAuth.setLoginParam("NamePasswordAuth.name", userName);
        mSFAuth.setLoginParam("NamePasswordAuth.password", userPsw);
        mLoginType = 1;
        // mApplication must be set before startVpnLine, which reads it. The later do*Auth network
        // checks also read it.
        mApplication = application;
        // Kept so that the one-argument doRenewPasswordAuth can compare the new password against
        // it.
        mUserPassword = userPsw;

        // dealVPNAddress also records mAddress and mHostStr. Line selection and the data-login
        // step read those fields later.
        String address = dealVPNAddress(aServerAddress);
        // This returns at once. The outcome arrives later through onSelectLine* and vpnCallback.
        startVpnLine(address);
    }

    /**
     * start authorization,using url & cert to login
     * @param application application of current app, must not be null
     * @param context current activity, must not be null
     * @param vpnType vpn type
     * @param aServerAddress vpn address
     * @param certificatePath cert path
     * @param certificatePwd cert password
     * @throws SFException SecErr type exceptions could be thrown
     */
    public void startCertificateAuthLogin(Application application, Activity context, IConstants.VPNMode vpnType,
            URL aServerAddress, String certificatePath, String certificatePwd) throws SFException {

        mIsCallBacked = false;
        initSdkMode(application);
        clearTicketInfo();

        LoginResultListener loginResultListener = null;
        if (mLoginResultListener != null) {
            loginResultListener = mLoginResultListener.get();
        }

        if (loginResultListener == null) {
            // if LoginResultListener is null,can't call back so that throw a exception
            Log.warn(TAG, "LoginResultListener is null");
            throw new SFException(EXCEPTION_LOGIN_RESULT_LISTENER);
        }

        if (mSdkMode == IConstants.SdkMode.BYPASS) {
            sendSuccessMessage();
            return;
        }

        // check vpn init parameters
        if (!checkVPNInitParameters(application, context, vpnType) || (aServerAddress == null)) {
            sendFailedMessage(ErrorCode.SF_ERROR_URL_INVALID, SFError.getErrorDesc(ErrorCode.SF_ERROR_URL_INVALID));
            return;
        }

        // As with the password login, an empty certificate password is allowed and only null is
        // rejected.
        if (TextUtils.isEmpty(certificatePath) || (certificatePwd == null)) {
            sendFailedMessage(ErrorCode.SF_ERROR_AUTH_PARAM_EMPTY,
                    SFError.getErrorDesc(ErrorCode.SF_ERROR_AUTH_PARAM_EMPTY));
            return;
        }

        if (!NetworkHelper.isNetworkConnected(application.getApplicationContext())) {
            // no network
            Log.info(TAG, "Network is not enable.");
            sendFailedMessage(ErrorCode.SF_ERROR_NET_INVALID, SFError.getErrorDesc(ErrorCode.SF_ERROR_NET_INVALID));
            return;
        }

        try {
            vpnModeInit(application, context, vpnType);
        } catch (SFException e) {
            // vpn init failed
            Log.error(TAG, Log.getExceptionContent(e));
            sendFailedMessage(ErrorCode.SF_ERROR_AUTH_INIT_ERROR,
                    SFError.getErrorDesc(ErrorCode.SF_ERROR_AUTH_INIT_ERROR));
            return;
        }

        initCommonParams();
        mSFAuth.setLoginParam("CertAuth.Certs.P12File", certificatePath);
        mSFAuth.setLoginParam("CertAuth.Certs.PassWord", certificatePwd);
        // vpnCallback(1) runs this type through doVPNAuth once vpnInit completes.
        mLoginType = 0;
        mApplication = application;

        String address = dealVPNAddress(aServerAddress);
        startVpnLine(address);
    }

    /**
     * start authorization,using url&twfid to login
     * @param application application of current app, must not be null
     * @param context current activity, must not be null
     * @param vpnType vpn type
     * @param aServerAddress vpn address
     * @param twfid twfid
     * @throws SFException SecErr type exceptions could be thrown
     */
    public void startSessionAuthLogin(Application application, Activity context, IConstants.VPNMode vpnType,
            URL aServerAddress, String twfid) throws SFException {

        mIsCallBacked = false;
        initSdkMode(application);
        clearTicketInfo();

        LoginResultListener loginResultListener = null;
        if (mLoginResultListener != null) {
            loginResultListener = mLoginResultListener.get();
        }

        if (loginResultListener == null) {
            // if LoginResultListener is null,can't call back so that throw a exception
            Log.warn(TAG, "LoginResultListener is null");
            throw new SFException("LoginResultListener should not be null.");
        }

        if (mSdkMode == IConstants.SdkMode.BYPASS) {
            sendSuccessMessage();
            return;
        }

        if (!checkVPNInitParameters(application, context, vpnType) || (aServerAddress == null)) {
            sendFailedMessage(ErrorCode.SF_ERROR_URL_INVALID, SFError.getErrorDesc(ErrorCode.SF_ERROR_URL_INVALID));
            return;
        }

        if (TextUtils.isEmpty(twfid)) {
            sendFailedMessage(ErrorCode.SF_ERROR_AUTH_PARAM_EMPTY,
                    SFError.getErrorDesc(ErrorCode.SF_ERROR_AUTH_PARAM_EMPTY));
            return;
        }

        if (!NetworkHelper.isNetworkConnected(application.getApplicationContext())) {
            // no network
            Log.info(TAG, "Network is not enable.");
            sendFailedMessage(ErrorCode.SF_ERROR_NET_INVALID, SFError.getErrorDesc(ErrorCode.SF_ERROR_NET_INVALID));
            return;
        }

        try {
            vpnModeInit(application, context, vpnType);
        } catch (SFException e) {
            Log.error(TAG, Log.getExceptionContent(e));
            sendFailedMessage(ErrorCode.SF_ERROR_AUTH_INIT_ERROR,
                    SFError.getErrorDesc(ErrorCode.SF_ERROR_AUTH_INIT_ERROR));
            return;
        }

        initCommonParams();
        mSFAuth.setLoginParam("ZkyTwfidAuth.twfid", twfid);
        // Type 16 is the session (twfid) login.
        mLoginType = 16;
        mApplication = application;

        String address = dealVPNAddress(aServerAddress);
        startVpnLine(address);
    }

    /**
     * start authorization,using code to login
     * @param application application of current app, must not be null
     * @param context current activity, must not be null
     * @param vpnType vpn type
     * @param aServerAddress vpn address
     * @param code code for login
     * @throws SFException SecErr type exceptions could be thrown
     */
    public void startDingTalkCodeAuthLogin(Application application, Activity context, IConstants.VPNMode vpnType,
            URL aServerAddress, String code) throws SFException {

        mIsCallBacked = false;
        initSdkMode(application);
        clearTicketInfo();

        LoginResultListener loginResultListener = null;
        if (mLoginResultListener != null) {
            loginResultListener = mLoginResultListener.get();
        }

        if (loginResultListener == null) {
            // if LoginResultListener is null,can't call back so that throw a exception
            Log.warn(TAG, "LoginResultListener is null");
            throw new SFException("LoginResultListener should not be null.");
        }

        if (mSdkMode == IConstants.SdkMode.BYPASS) {
            sendSuccessMessage();
            return;
        }

        if (!checkVPNInitParameters(application, context, vpnType) || (aServerAddress == null)) {
            sendFailedMessage(ErrorCode.SF_ERROR_URL_INVALID, SFError.getErrorDesc(ErrorCode.SF_ERROR_URL_INVALID));
            return;
        }

        if (TextUtils.isEmpty(code)) {
            sendFailedMessage(ErrorCode.SF_ERROR_AUTH_PARAM_EMPTY,
                    SFError.getErrorDesc(ErrorCode.SF_ERROR_AUTH_PARAM_EMPTY));
            return;
        }

        if (!NetworkHelper.isNetworkConnected(application.getApplicationContext())) {
            // no network
            Log.info(TAG, "Network is not enable.");
            sendFailedMessage(ErrorCode.SF_ERROR_NET_INVALID, SFError.getErrorDesc(ErrorCode.SF_ERROR_NET_INVALID));
            return;
        }

        try {
            vpnModeInit(application, context, vpnType);
        } catch (SFException e) {
            Log.error(TAG, Log.getExceptionContent(e));
            sendFailedMessage(ErrorCode.SF_ERROR_AUTH_INIT_ERROR,
                    SFError.getErrorDesc(ErrorCode.SF_ERROR_AUTH_INIT_ERROR));
            return;
        }

        initCommonParams();
        mSFAuth.setLoginParam("CodeAuth.code", code);
        // Type 11 is the code login.
        mLoginType = 11;
        mApplication = application;

        String address = dealVPNAddress(aServerAddress);
        startVpnLine(address);
    }

    /**
     * start authorization, using ticketCode and vpnAddress string cached to login.
     * the cached vpnAddress string is https://url:port, use java.net.URL to get host and port.
     * @param application application of current app, must not be null
     * @param activity current activity, must not be null
     * @param vpnType vpn type
     * @throws SFException
     */
    public void startTicketAuthLogin(Application application, Activity activity, IConstants.VPNMode vpnType)
            throws SFException {
        mIsCallBacked = false;
        initSdkMode(application);
        LoginResultListener loginResultListener = null;
        if (mLoginResultListener != null) {
            loginResultListener = mLoginResultListener.get();
        }

        if (loginResultListener == null) {
            Log.warn(TAG, "LoginResultListener is null");
            throw new SFException(EXCEPTION_LOGIN_RESULT_LISTENER);
        }

        if (mSdkMode == IConstants.SdkMode.BYPASS) {
            sendSuccessMessage();
            return;
        }

        // TicketAuthManager must be initialised before ticketAuthAvailable can query it.
        TicketAuthManager.getInstance().init(application);
        // check vpn init parameters
        if (!checkVPNInitParameters(application, activity, vpnType) || !ticketAuthAvailable(application)) {
            Log.info(TAG, "ticket auth invalid");
            sendFailedMessage(ErrorCode.SF_ERROR_URL_INVALID, SFError.getErrorDesc(ErrorCode.SF_ERROR_URL_INVALID));
            return;
        }

        // check the network is enable
        if (!NetworkHelper.isNetworkConnected(application.getApplicationContext())) {
            // no network
            Log.info(TAG, "Network is not enable.");
            sendFailedMessage(ErrorCode.SF_ERROR_NET_INVALID, SFError.getErrorDesc(ErrorCode.SF_ERROR_NET_INVALID));
            return;
        }

        try {
            vpnModeInit(application, activity, vpnType);
        } catch (SFException e) {
            // vpn init failed
            Log.error(TAG, Log.getExceptionContent(e));
            sendFailedMessage(ErrorCode.SF_ERROR_AUTH_INIT_ERROR,
                    SFError.getErrorDesc(ErrorCode.SF_ERROR_AUTH_INIT_ERROR));
            return;
        }

        // The ticket and address come from the cache filled by saveTicketInfo after an earlier
        // control login.
        String ticketCode = TicketAuthManager.getInstance().getmTicketCode();
        String vpnAddress = TicketAuthManager.getInstance().getmVpnAddress();
        initCommonParams();
        mSFAuth.setLoginParam("auth.ticket.key", ticketCode);
        mLoginType = 2048;
        mApplication = application;
        String url;
        URL vpnUrl;
        if (vpnAddress.startsWith("https://") || vpnAddress.startsWith("http://")) {
            url = vpnAddress;
        } else {
            url = String.format(Locale.getDefault(), "https://%s", vpnAddress);
        }
        try {
            vpnUrl = new URL(url);
        } catch (MalformedURLException e) {
            Log.error(TAG, "vpn address invalid");
            sendFailedMessage(ErrorCode.SF_ERROR_AUTH_INIT_ERROR,
                    SFError.getErrorDesc(ErrorCode.SF_ERROR_AUTH_INIT_ERROR));
            return;
        }
        String address = dealVPNAddress(vpnUrl);
        startVpnLine(address);
    }

    public boolean ticketAuthAvailable(Context context) {
        // Bypass mode always reports that no ticket is available.
        if (mSdkMode == IConstants.SdkMode.BYPASS) {
            return false;
        }
        return TicketAuthManager.getInstance().ticketAuthAvailable(context);
    }

    /**
     * switch the sdk to bypass mode
     */
    public void enableByPassMode() {
        mSdkMode = IConstants.SdkMode.BYPASS;
    }

    /**
     * init common params needed
     */
    private void initCommonParams() {
        // The timeout is passed as decimal text in seconds; for example, the default 30 becomes
        // "30".
        mSFAuth.setLoginParam("Auth.Connect.timeout", String.valueOf(mAuthConnectTimeOut));
        mSFAuth.setLoginParam("GarsadexSdk.AutoLogin.Off.Key", String.valueOf(mAutoLoginOff));
        mSFAuth.setLoginParam("Auth.Device.language", mDefaultLanguage);
        SettingManager.getInstance().setGlobalValue("global_auto_login_off", mAutoLoginOff);
        SettingManager.getInstance().setGlobalValue("global_language", mDefaultLanguage);
    }

    /**
     * change SdkMode to SdkMode.BYPASS,if current app is used for packaging other app
     * @param application calling package
     */
    private void initSdkMode(Context application) {
        // This only ever switches into BYPASS. Calling it never clears an earlier bypass setting.
        boolean isEncapsulation = VpnCommon.isEncapsulationApp(application);

        if (isEncapsulation) {
            mSdkMode = IConstants.SdkMode.BYPASS;
        }
    }

    /**
     * authorization action when need rand code
     * @param aSecRndCode rand code string
     * @throws SFException SecErr type exceptions
     */
    public void doRandCodeAuth(String aSecRndCode) throws SFException {

        // In bypass mode all do*Auth calls return silently, and no listener callback is made.
        if (mSdkMode == IConstants.SdkMode.BYPASS) {
            return;
        }

        LoginResultListener loginResultListener = null;
        if (mLoginResultListener != null) {
            loginResultListener = mLoginResultListener.get();
        }

        if (loginResultListener == null) {
            // if LoginResultListener is null,can't call back so that throw a exception
            Log.warn(TAG, "LoginResultListener is null");
            throw new SFException(EXCEPTION_LOGIN_RESULT_LISTENER);
        }

        // The reset comes after the listener check, so the flag stays unchanged when the call
        // throws.
        mIsCallBacked = false;

        if (TextUtils.isEmpty(aSecRndCode)) {
            Log.error(TAG, "the graphic code is not set.");
            sendFailedMessage(ErrorCode.SF_ERROR_AUTH_PARAM_EMPTY,
                    SFError.getErrorDesc(ErrorCode.SF_ERROR_AUTH_PARAM_EMPTY));
            return;
        }

        // This requires an earlier start*Login to have set mApplication. Without it, the call
        // fails with a NullPointerException.
        if (!NetworkHelper.isNetworkConnected(mApplication.getApplicationContext())) {
            // no network
            Log.info(TAG, "Network is not enable.");
            sendFailedMessage(ErrorCode.SF_ERROR_NET_INVALID, SFError.getErrorDesc(ErrorCode.SF_ERROR_NET_INVALID));
            return;
        }

        mSFAuth.setLoginParam("NamePasswordAuth.svpn_rand_code", aSecRndCode);
        // doVPNAuth sends type 22 as a password login. vpnCallback then resumes the original
        // mLoginType when that type is not password.
        doVPNAuth(22);
    }

    /**
     * authorization action when need password
     * @param userName user name
     * @param password user name's password
     * @throws SFException SecErr type exceptions could be thrown
     */
    public void doPasswordAuth(String userName, String password) throws SFException {

        if (mSdkMode == IConstants.SdkMode.BYPASS) {
            return;
        }

        LoginResultListener loginResultListener = null;
        if (mLoginResultListener != null) {
            loginResultListener = mLoginResultListener.get();
        }

        if (loginResultListener == null) {
            // if LoginResultListener is null,can't call back so that throw a exception
            Log.warn(TAG, "LoginResultListener is null");
            throw new SFException(EXCEPTION_LOGIN_RESULT_LISTENER);
        }

        mIsCallBacked = false;

        if (TextUtils.isEmpty(userName) || (password == null)) {
            sendFailedMessage(ErrorCode.SF_ERROR_AUTH_PARAM_EMPTY,
                    SFError.getErrorDesc(ErrorCode.SF_ERROR_AUTH_PARAM_EMPTY));
            return;
        }

        if (!NetworkHelper.isNetworkConnected(mApplication.getApplicationContext())) {
            // no network
            Log.info(TAG, "Network is not enable.");
            sendFailedMessage(ErrorCode.SF_ERROR_NET_INVALID, SFError.getErrorDesc(ErrorCode.SF_ERROR_NET_INVALID));
            return;
        }

        // Updated only on this path and in startPasswordAuthLogin. The one-argument renew compares
        // against whichever of the two ran last.
        mUserPassword = password;
        mSFAuth.setLoginParam("NamePasswordAuth.name", userName);
        mSFAuth.setLoginParam("NamePasswordAuth.password", password);
        doVPNAuth(1);
    }

    /**
     * authorization action when need certificate
     * @param certificatePath cert path
     * @param certificatePwd cert password
     * @throws SFException SecErr type exceptions could be thrown
     */
    public void doCertificateAuth(String certificatePath, String certificatePwd) throws SFException {

        if (mSdkMode == IConstants.SdkMode.BYPASS) {
            return;
        }

        LoginResultListener loginResultListener = null;
        if (mLoginResultListener != null) {
            loginResultListener = mLoginResultListener.get();
        }

        if (loginResultListener == null) {
            // if LoginResultListener is null,can't call back so that throw a exception
            Log.warn(TAG, "LoginResultListener is null");
            throw new SFException(EXCEPTION_LOGIN_RESULT_LISTENER);
        }

        mIsCallBacked = false;

        if (TextUtils.isEmpty(certificatePath) || (certificatePwd == null)) {
            sendFailedMessage(ErrorCode.SF_ERROR_AUTH_PARAM_EMPTY,
                    SFError.getErrorDesc(ErrorCode.SF_ERROR_AUTH_PARAM_EMPTY));
            return;
        }

        if (!NetworkHelper.isNetworkConnected(mApplication.getApplicationContext())) {
            // no network
            Log.info(TAG, "Network is not enable.");
            sendFailedMessage(ErrorCode.SF_ERROR_NET_INVALID, SFError.getErrorDesc(ErrorCode.SF_ERROR_NET_INVALID));
            return;
        }

        mSFAuth.setLoginParam("CertAuth.Certs.P12File", certificatePath);
        mSFAuth.setLoginParam("CertAuth.Certs.PassWord", certificatePwd);
        doVPNAuth(0);
    }

    /**
     * authorization action when need sms code
     * @param msgCode sms code
     * @throws SFException SecErr type exceptions could be thrown
     */
    public void doSMSAuth(String msgCode) throws SFException {

        if (mSdkMode == IConstants.SdkMode.BYPASS) {
            return;
        }

        LoginResultListener loginResultListener = null;
        if (mLoginResultListener != null) {
            loginResultListener = mLoginResultListener.get();
        }

        if (loginResultListener == null) {
            // if LoginResultListener is null,can't call back so that throw a exception
            Log.warn(TAG, "LoginResultListener is null");
            throw new SFException(EXCEPTION_LOGIN_RESULT_LISTENER);
        }

        mIsCallBacked = false;

        if (TextUtils.isEmpty(msgCode)) {
            sendFailedMessage(ErrorCode.SF_ERROR_AUTH_PARAM_EMPTY,
                    SFError.getErrorDesc(ErrorCode.SF_ERROR_AUTH_PARAM_EMPTY));
            return;
        }

        if (!NetworkHelper.isNetworkConnected(mApplication.getApplicationContext())) {
            // no network
            Log.info(TAG, "Network is not enable.");
            sendFailedMessage(ErrorCode.SF_ERROR_NET_INVALID, SFError.getErrorDesc(ErrorCode.SF_ERROR_NET_INVALID));
            return;
        }

        mSFAuth.setLoginParam("Message.Auth.Code", msgCode);
        doVPNAuth(2);
    }

    /**
     * authorization action when need radius code
     * @param challengeReply radius code
     * @throws SFException SecErr type exceptions could be thrown
     */
    public void doRadiusAuth(String challengeReply) throws SFException {

        if (mSdkMode == IConstants.SdkMode.BYPASS) {
            return;
        }

        LoginResultListener loginResultListener = null;
        if (mLoginResultListener != null) {
            loginResultListener = mLoginResultListener.get();
        }

        if (loginResultListener == null) {
            // if LoginResultListener is null,can't call back so that throw a exception
            Log.warn(TAG, "LoginResultListener is null");
            throw new SFException(EXCEPTION_LOGIN_RESULT_LISTENER);
        }

        mIsCallBacked = false;

        if (TextUtils.isEmpty(challengeReply)) {
            sendFailedMessage(ErrorCode.SF_ERROR_AUTH_PARAM_EMPTY,
                    SFError.getErrorDesc(ErrorCode.SF_ERROR_AUTH_PARAM_EMPTY));
            return;
        }

        if (!NetworkHelper.isNetworkConnected(mApplication.getApplicationContext())) {
            // no network
            Log.info(TAG, "Network is not enable.");
            sendFailedMessage(ErrorCode.SF_ERROR_NET_INVALID, SFError.getErrorDesc(ErrorCode.SF_ERROR_NET_INVALID));
            return;
        }

        mSFAuth.setLoginParam("Challenge.Auth.Reply", challengeReply);
        doVPNAuth(6);
    }

    /**
     * authorization action when need Token
     * @param token token
     * @throws SFException SecErr type exceptions could be thrown
     */
    public void doTokenAuth(String token) throws SFException {

        if (mSdkMode == IConstants.SdkMode.BYPASS) {
            return;
        }

        LoginResultListener loginResultListener = null;
        if (mLoginResultListener != null) {
            loginResultListener = mLoginResultListener.get();
        }

        if (loginResultListener == null) {
            // if LoginResultListener is null,can't call back so that throw a exception
            Log.warn(TAG, "LoginResultListener is null");
            throw new SFException(EXCEPTION_LOGIN_RESULT_LISTENER);
        }

        mIsCallBacked = false;

        if (TextUtils.isEmpty(token)) {
            sendFailedMessage(ErrorCode.SF_ERROR_AUTH_PARAM_EMPTY,
                    SFError.getErrorDesc(ErrorCode.SF_ERROR_AUTH_PARAM_EMPTY));
            return;
        }

        if (!NetworkHelper.isNetworkConnected(mApplication.getApplicationContext())) {
            // no network
            Log.info(TAG, "Network is not enable.");
            sendFailedMessage(ErrorCode.SF_ERROR_NET_INVALID, SFError.getErrorDesc(ErrorCode.SF_ERROR_NET_INVALID));
            return;
        }

        mSFAuth.setLoginParam("Token.Auth.Code", token);
        doVPNAuth(7);
    }

    /**
     * authorization action when need update password,using the new password
     * @param newPassword new password
     * @throws SFException SecErr type exceptions could be thrown
     */
    public void doRenewPasswordAuth(String newPassword) throws SFException {

        if (mSdkMode == IConstants.SdkMode.BYPASS) {
            return;
        }

        LoginResultListener loginResultListener = null;
        if (mLoginResultListener != null) {
            loginResultListener = mLoginResultListener.get();
        }

        if (loginResultListener == null) {
            // if LoginResultListener is null,can't call back so that throw a exception
            Log.warn(TAG, "LoginResultListener is null");
            throw new SFException(EXCEPTION_LOGIN_RESULT_LISTENER);
        }

        mIsCallBacked = false;

        // mUserPassword stays null unless a password login ran earlier. After a certificate,
        // session, code or ticket start only, this therefore reports an empty parameter.
        if ((mUserPassword == null) || (newPassword == null)) {
            sendFailedMessage(ErrorCode.SF_ERROR_AUTH_PARAM_EMPTY,
                    SFError.getErrorDesc(ErrorCode.SF_ERROR_AUTH_PARAM_EMPTY));
            return;
        }

        // Reusing the same password is rejected locally, before the server is contacted.
        if (TextUtils.equals(mUserPassword, newPassword)) {
            sendFailedMessage(ErrorCode.SF_ERROR_NEW_PASSWORD_SAME_AS_OLD,
                    SFError.getErrorDesc(ErrorCode.SF_ERROR_NEW_PASSWORD_SAME_AS_OLD));
            return;
        }

        if (!NetworkHelper.isNetworkConnected(mApplication.getApplicationContext())) {
            // no network
            Log.info(TAG, "Network is not enable.");
            sendFailedMessage(ErrorCode.SF_ERROR_NET_INVALID, SFError.getErrorDesc(ErrorCode.SF_ERROR_NET_INVALID));
            return;
        }

        mSFAuth.setLoginParam("NamePasswordAuth.password.new", newPassword);
        // Type 18 sends only the new password. The two-argument form uses type 20 and also resends
        // the old one.
        doVPNAuth(18);
    }

    /**
     * authorization action when need update password using the old password and the new password provided.
     * @param oldPassword old password
     * @param newPassword new password
     * @throws SFException SecErr type exceptions could be thrown
     */
    public void doRenewPasswordAuth(String oldPassword, String newPassword) throws SFException {

        if (mSdkMode == IConstants.SdkMode.BYPASS) {
            return;
        }

        LoginResultListener loginResultListener = null;
        if (mLoginResultListener != null) {
            loginResultListener = mLoginResultListener.get();
        }

        if (loginResultListener == null) {
            // if LoginResultListener is null,can't call back so that throw a exception
            Log.warn(TAG, "LoginResultListener is null");
            throw new SFException(EXCEPTION_LOGIN_RESULT_LISTENER);
        }

        mIsCallBacked = false;

        if ((oldPassword == null) || (newPassword == null)) {
            sendFailedMessage(ErrorCode.SF_ERROR_AUTH_PARAM_EMPTY,
                    SFError.getErrorDesc(ErrorCode.SF_ERROR_AUTH_PARAM_EMPTY));
            return;
        }

        if (TextUtils.equals(oldPassword, newPassword)) {
            sendFailedMessage(ErrorCode.SF_ERROR_NEW_PASSWORD_SAME_AS_OLD,
                    SFError.getErrorDesc(ErrorCode.SF_ERROR_NEW_PASSWORD_SAME_AS_OLD));
            return;
        }

        if (!NetworkHelper.isNetworkConnected(mApplication.getApplicationContext())) {
            // no network
            Log.info(TAG, "Network is not enable.");
            sendFailedMessage(ErrorCode.SF_ERROR_NET_INVALID, SFError.getErrorDesc(ErrorCode.SF_ERROR_NET_INVALID));
            return;
        }

        mSFAuth.setLoginParam("NamePasswordAuth.password", oldPassword);
        mSFAuth.setLoginParam("NamePasswordAuth.password.new", newPassword);
        doVPNAuth(20);
    }

    /**
     * check vpn parameters
     * @param application application
     * @param context context
     * @param vpnType vpn mode
     * @return logical value whether login could be continue
     */
    private boolean checkVPNInitParameters(Application application, Activity context, IConstants.VPNMode vpnType) {
        if ((application == null) || (context == null)) {
            Log.error(TAG, "Application or context should not be null.");
            return false;
        }

        if (vpnType == null) {
            Log.error(TAG, "VPN type is invlid.");
            return false;
        }
        return true;
    }

    /**
     * init vpn type
     * @param application application
     * @param context context
     * @param vpnType vpn mode
     * @throws SFException SecErr type exceptions could be thrown
     */
    private void vpnModeInit(Application application, Activity context, IConstants.VPNMode vpnType)
            throws SFException {
        // 1: easyapp mode, 2: csvpn mode
        if (vpnType == IConstants.VPNMode.EASYAPP) {
            mVPNMode = 1;
        } else {
            mVPNMode = 2;
        }

        // Passing this object makes it the target of vpnCallback and vpnRndCodeCallback for this
        // session.
        mSFAuth.init(application, context, this, mVPNMode);
    }

    /**
     * dealVPNAddress method result will be transmitted in this method
     * @param vpnAddress vpn address
     */
    private void vpnAddressInit(String vpnAddress) {
        // This runs on the main thread, posted from onSelectLineSuccess. On success nothing is
        // reported here, and the chain continues in vpnCallback(1).
        try {
            String url;
            if (vpnAddress.startsWith("https://") || vpnAddress.startsWith("http://")) {
                url = vpnAddress;
            } else {
                url = String.format(Locale.getDefault(), "https://%s", vpnAddress);
            }
            URL vpnUrl = new URL(url);
            String host = vpnUrl.getHost();
            // convert the host to long type
            long lHost = VpnCommon.ipToLong(host);
            int port = vpnUrl.getPort();
            if (port < 0) {
                port = DEFAULT_PORT;
            }
            // initialize vpn
            if (!mSFAuth.vpnInit(lHost, port)) {
                Log.error(TAG, "vpn init fail, error is " + mSFAuth.vpnGeterr());
                sendFailedMessage(ErrorCode.SF_ERROR_AUTH_INIT_ERROR,
                        SFError.getErrorDesc(ErrorCode.SF_ERROR_AUTH_INIT_ERROR));
                return;
            }

        } catch (MalformedURLException e) {
            // if url's format is not right throw this exception
            Log.error(TAG, "Malformed URL Error, ", e);
            sendFailedMessage(ErrorCode.SF_ERROR_ADDRESS_FORMAT,
                    SFError.getErrorDesc(ErrorCode.SF_ERROR_ADDRESS_FORMAT));
        }
    }

    /**
     * logout interface
     */
    public void vpnLogout() {

        // The order matters. The ticket is dropped and monitoring stops first. The pending CONNECT
        // line task is then cancelled, so it cannot start vpnAddressInit again after the logout.
        if (mSdkMode == IConstants.SdkMode.BYPASS) {
            return;
        }

        // clear ticket info
        clearTicketInfo();
        // stop network monitor
        if (mApplication != null) {
            NetworkMonitor.getInstance().stopMonitor(mApplication);
        }

        // cancel connect vpn line task
        LineSelectionModel.getInstance().doCancelLineTask(LineSelectionTask.TaskType.CONNECT);

        // do logout
        mSFAuth.vpnLogout();
    }

    /**
     * callback authorization result status & error info
     * @param sfVPNResult sandforLogin result status
     * @param oauthType auth type
     */
    @Override
    public void vpnCallback(int sfVPNResult, int oauthType) {

        if (mSdkMode == IConstants.SdkMode.BYPASS) {
            return;
        }

        Log.info(TAG, "vpnCallback, vpnResult:%d, authType:%d", sfVPNResult, oauthType);
        // The error code and message are read once from the auth layer's last error, before the
        // switch. A null message becomes "" so that contains() below cannot fail.
        ErrorCode errorCode = EnumHelperUtil.getByIntegerCode(ErrorCode.class, "value", mSFAuth.vpnGetErrorCode());
        String errorInfo = (mSFAuth.vpnGeterr() == null) ? "" : mSFAuth.vpnGeterr();
        switch (sfVPNResult) {
            case 1: {
                // vpn init succeeded, continue auth
                Log.info(TAG, "vpn init success, current vpn status is " + mSFAuth.vpnQueryStatus());
                // Init finished, so the login type chosen by the start*Login method now runs.
                doVPNAuth(mLoginType);
                break;
            }

            case -2: {
                // vpn init failed
                Log.info(TAG, "init vpn fail, error info:" + errorInfo);
                sendFailedMessage(errorCode, errorInfo);
                break;
            }

            case -1: {
                // login failed
                Log.info(TAG, "vpn auth fail, error info:" + errorInfo);
                // if login failed because of ticket login, clear ticket info
                if ((oauthType == 2048) && errorInfo.contains(Values.strings.AUTH_TICKET_FAILED)) {
                    clearTicketInfo();
                }
                // when force to change password need to add password policy
                if ((oauthType == 18) && errorInfo.contains(
                        Values.strings.FORCE_CHANGE_PASSWORD_ERROR)) {
                    // The password policy is appended so the user sees the rules the new password
                    // must meet.
                    errorInfo = Values.strings.FORCE_CHANGE_PASSWORD_ERROR + "\n" + mSFAuth.getPasswordPolicy();
                }

                sendFailedMessage(errorCode, errorInfo);
                break;
            }

            case 3: {
                // notify status changed
                notifyStatusChanged(ReasonCode.STATUS_USER_LOGOUT.value(), "");
                break;
            }

            case 2: {
                // ongoing: vpn login succed but not finished yet, continue auth
                if (17 == oauthType) {
                    // control login succeed
                    Log.info(TAG, "welcome to garsadex sslvpn!");

                    // in easyapp mode, login success then continue the work
                    if (1 == mVPNMode) {
                        // notify status changed
                        notifyStatusChanged(ReasonCode.STATUS_LOGIN_SUCCESS.value(), "");
                        sendSuccessMessage();
                    }

                    // save ticket info for future use
                    saveTicketInfo(true);
                    break;
                } else if (100 == oauthType) {
                    // data login succeed
                    // set host address prepared for data connection authentication
                    SvpnServiceManager.getInstance().setRunTimeInfo("Vpn.orignal.host", mHostStr);

                    // notify status changed
                    notifyStatusChanged(ReasonCode.STATUS_LOGIN_SUCCESS.value(), "");

                    // L3VPN tunnel ok
                    Log.info(TAG, "L3VPN tunnel OK!");
                    sendSuccessMessage();
                    break;
                } else if ((22 == oauthType) && (1 != mLoginType)) {
                    // rand code auth succeed, continue normal authorization process
                    doVPNAuth(mLoginType);
                    break;
                } else {
                    // ongoing auth
                    Log.info(TAG, "auth success, and need next auth, next auth type is " + oauthType);
                    // getAuthMessage returns null for types it does not handle, so onLoginProcess
                    // can receive a null message.
                    BaseMessage message = getAuthMessage(oauthType);
                    sendProcessMessage(oauthType, message);
                    break;
                }
            }
            case 4: {
                // authorization cancel
                Log.info(TAG, "vpn auth cancel.");
                sendFailedMessage(ErrorCode.SF_ERROR_OTHER_ERROR,
                        SFError.getErrorDesc(ErrorCode.SF_ERROR_OTHER_ERROR));
                break;
            }

            // Results 5 and -5 are only logged. No listener callback is made for them.
            case 5:
                // L3vpn proxy is running
                Log.info(TAG, "L3VPN startup successful.");
                break;
            case -3:
                // L3vpn proxy running failed
                Log.info(TAG, "L3VPN failed to start, error:" + errorInfo);
                // The auth layer's message is only logged, and the listener receives the generic
                // description.
                sendFailedMessage(ErrorCode.SF_ERROR_START_L3VPN_FAILED,
                        SFError.getErrorDesc(ErrorCode.SF_ERROR_START_L3VPN_FAILED));
                break;
            case -5:
                // L3vpn relogin
                Log.info(TAG, "L3VPN relogin.");
                break;

            default: {
                break;
            }
        }
    }

    /**
     * Called after each control-login success.
     */
    private void saveTicketInfo(boolean bNeedSave) {
        Log.info(TAG, "save ticket info");
        TicketAuthManager.getInstance().saveTicketInfo(bNeedSave);
    }

    /**
     * Called at every non-ticket start, on logout, and when a ticket is rejected.
     */
    private void clearTicketInfo() {
        Log.info(TAG, "clear ticket info");
        TicketAuthManager.getInstance().clearTicketInfo();
    }

    /**
     * notify status changed and modifiy vpn status,and vpn infromation in status changing
     * @param reason status change reason code
     * @param reasonDes status change describe
     */
    private void notifyStatusChanged(int reason, String reasonDes) {
        // get current status
        IConstants.VPNStatus status = queryStatus();
        // if current status changed,notify listener
        if (status != sVpnStatus) {
            // get status change reason
            StatusChangedReason statusChangeReason = new StatusChangedReason();
            statusChangeReason.reasonCode = ReasonCode.valueOf(reason);
            statusChangeReason.reasonDes = reasonDes;
            StatusChangeManager.getInstance().notifyStatusListener(status, statusChangeReason);
            // This is updated before vpnLogout runs, so any status event raised during the logout
            // is compared against the new value.
            sVpnStatus = status;

            switch (statusChangeReason.reasonCode) {
                case STATUS_VPNINFO_ERROR: {
                    // connection error, user need to re-connect
                    vpnLogout();
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * use authorization type provided then get corresponding message
     * @param authType authorization type
     * @return message for the auth type, or null if it has none
     */
    private BaseMessage getAuthMessage(int authType) {
        BaseMessage message = null;
        switch (authType) {
            case 2: {
                SmsMessage smsMessage = new SmsMessage();
                smsMessage.phoneNum = mSFAuth.getSmsPhoneNum();
                // getSmsCountDown must return a decimal integer string. Anything else makes
                // parseInt throw NumberFormatException to the caller.
                smsMessage.countDown = Integer.parseInt(mSFAuth.getSmsCountDown());
                message = smsMessage;
                break;
            }

            // Both password-renewal types carry the same policy text.
            case 18:
            case 20: {
                ChangePswMessage changePswMessage = new ChangePswMessage();
                changePswMessage.policyMsg = mSFAuth.getPasswordPolicy();
                message = changePswMessage;
                break;
            }

            case 6: {
                ChallengeMessage challengeMessage = new ChallengeMessage();
                challengeMessage.challengeMsg = mSFAuth.getChallengeMessage();
                message = challengeMessage;
                break;
            }
            default:
                break;
        }

        return message;
    }

    /**
     * rand code callback when need using graphic rand code to login
     * @param aSecRndCode rand code byte array
     */
    @Override
    public void vpnRndCodeCallback(byte[] aSecRndCode) {
        if (mSdkMode == IConstants.SdkMode.BYPASS) {
            return;
        }

        RandCodeListener randCodeListener = null;
        if (mRandCodeListener != null) {
            randCodeListener = mRandCodeListener.get();
        }
        if (randCodeListener == null) {
            Log.warn(TAG, "RandCodeListener is null");
            return;
        }

        // Drawable.createFromStream returns null when the bytes cannot be decoded as an image, and
        // that null is passed to the listener unchanged.
        if (aSecRndCode != null) {
            Drawable drawable =
                    Drawable.createFromStream(new ByteArrayInputStream(aSecRndCode), "rand_code");
            randCodeListener.onShowRandCode(drawable);
        } else {
            Log.error(TAG, "Randcode data is empty");
        }
    }

    /**
     * callback statusChanged status & reason
     * @param event status changed event
     */
    public void statusChangedCallback(int event) {

        if (mSdkMode == IConstants.SdkMode.BYPASS) {
            return;
        }

        // The event is passed on as the reason code. Listeners are called only if the queried
        // status has changed.
        notifyStatusChanged(event, "");
    }

    /**
     * start login with the given authorization type
     * @param authType authorization type
     */
    private void doVPNAuth(int authType) {
        if (mSdkMode == IConstants.SdkMode.BYPASS) {
            return;
        }

        Log.info(TAG, "start certification:" + authType);

        // Only these types reach vpnLogin. Any other type is reported as unsupported without
        // contacting the server.
        switch (authType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 6:
            case 7:
            case 11:
            case 16:
            case 18:
            case 20:
            case 22:
            case 2048: {
                int loginType = authType;
                // rand code auth is done as password login
                if (authType == 22) {
                    loginType = 1;
                }

                // A false return is a synchronous failure and is reported here. On true, the
                // result arrives later through vpnCallback.
                if (!mSFAuth.vpnLogin(loginType)) {
                    Log.warn(TAG, "authentication failed.");
                    ErrorCode errorCode =
                            EnumHelperUtil.getByIntegerCode(ErrorCode.class, "value", mSFAuth.vpnGetErrorCode());
                    String errorStr = (mSFAuth.vpnGeterr() == null) ? "" : mSFAuth.vpnGeterr();
                    sendFailedMessage(errorCode, errorStr);
                }
                break;
            }
            default: {
                Log.error(TAG, "incorrect authentication type.");
                sendFailedMessage(ErrorCode.SF_ERROR_AUTH_TYPE_UNSPPORT,
                        SFError.getErrorDesc(ErrorCode.SF_ERROR_AUTH_TYPE_UNSPPORT));
                break;
            }
        }
    }

    /**
     * start a task to select vpn line
     * @param url vpn address
     */
    private void startVpnLine(String url) {
        // select line task
        LineSelectionModel.getInstance().init(mApplication.getApplicationContext());
        // The CONNECT task is the one vpnLogout cancels. This object receives its result.
        LineSelectionModel.getInstance().postLineSelectTask(url, LineSelectionTask.TaskType.CONNECT, this, null);
    }

    @Override
    public void onSelectLineSuccess(final LineResult lineResult, boolean lineChanged) {
        // A result without a selected URL is treated as a failed selection rather than passed to
        // vpnInit.
        if ((lineResult == null) || TextUtils.isEmpty(lineResult.selectUrl)) {
            Log.warn(TAG, "select line success,but the address is empty");
            sendFailedMessage(ErrorCode.SF_ERROR_SELECT_LINE_FAILED,
                    SFError.getErrorDesc(ErrorCode.SF_ERROR_SELECT_LINE_FAILED));
            return;
        }

        Log.info(TAG, "Select Line Success, url:" + lineResult.selectUrl);

        LineSelectionModel selectLineModel = LineSelectionModel.getInstance();
        // The result is saved under mAddress, the host[:port] recorded by dealVPNAddress for this
        // attempt.
        boolean saveResult = selectLineModel.saveSelectInfo(mAddress, lineResult);
        if (saveResult) {
            // vpnInit is run through the main handler instead of directly in this callback.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    vpnAddressInit(lineResult.vpnAddress);
                }
            });
        } else {
            Log.info(TAG, "Save select line info failed.");
            sendFailedMessage(ErrorCode.SF_ERROR_SELECT_LINE_FAILED,
                    SFError.getErrorDesc(ErrorCode.SF_ERROR_SELECT_LINE_FAILED));
        }
    }

    @Override
    public void onSelectLineFailed(int errorCode) {
        Log.error(TAG, "Select Line Failed:" + errorCode);

        // Line-selection codes map as follows: -1 to invalid URL, -2 to connect failure, -3 and
        // unknown codes to selection failure, -4 to address format, -5 to out of memory, -6 to DNS
        // failure.
        switch (errorCode) {
            case -1: {
                sendFailedMessage(ErrorCode.SF_ERROR_URL_INVALID,
                        SFError.getErrorDesc(ErrorCode.SF_ERROR_URL_INVALID));
                break;
            }

            case -3: {
                sendFailedMessage(ErrorCode.SF_ERROR_SELECT_LINE_FAILED,
                        SFError.getErrorDesc(ErrorCode.SF_ERROR_SELECT_LINE_FAILED));
                break;
            }

            case -2: {
                sendFailedMessage(ErrorCode.SF_ERROR_CONNECT_VPN_FAILED,
                        SFError.getErrorDesc(ErrorCode.SF_ERROR_CONNECT_VPN_FAILED));
                break;
            }

            case -4: {
                sendFailedMessage(ErrorCode.SF_ERROR_ADDRESS_FORMAT,
                        SFError.getErrorDesc(ErrorCode.SF_ERROR_ADDRESS_FORMAT));
                break;
            }
            case -5: {
                sendFailedMessage(ErrorCode.SF_ERROR_OUT_OF_MEMORY,
                        SFError.getErrorDesc(ErrorCode.SF_ERROR_OUT_OF_MEMORY));
                break;
            }
            case -6: {
                sendFailedMessage(ErrorCode.SF_ERROR_DOMAN_RESOLVE_FAILED,
                        SFError.getErrorDesc(ErrorCode.SF_ERROR_DOMAN_RESOLVE_FAILED));
                break;
            }

            default:
                sendFailedMessage(ErrorCode.SF_ERROR_SELECT_LINE_FAILED,
                        SFError.getErrorDesc(ErrorCode.SF_ERROR_SELECT_LINE_FAILED));
                break;
        }
    }

    /**
     * deal vpnAddress info
     * @param vpnAddress vpn address
     * @return host, with ":port" appended when a port is given
     */
    String dealVPNAddress(URL vpnAddress) {

        String ipAddress = vpnAddress.getHost();
        int port = vpnAddress.getPort();
        String bindStr;

        if (port < 0) {
            // port less than 0,bindStr == ipAddress
            bindStr = ipAddress;
        } else {
            // port >= 0,bindStr == ipAddress + port
            bindStr = ipAddress + ":" + port;
        }
        mAddress = bindStr;
        mHostStr = ipAddress;

        return bindStr;
    }

    /**
     * callback of authorization status
     * @param errorCode error code
     * @param errorStr error string
     */
    private void sendFailedMessage(final ErrorCode errorCode, final String errorStr) {

        // The listener is resolved now and held strongly by the Runnable, so it cannot be
        // collected before delivery. If it is already gone, the failure is dropped.
        final LoginResultListener loginResultListener;
        if ((mLoginResultListener == null)
                || ((loginResultListener = mLoginResultListener.get()) == null)) {
            Log.warn(TAG, "LoginResultListener is null");
            return;
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // if login failed, callback error code & error string
                if (!mIsCallBacked) {
                    mIsCallBacked = true;
                    loginResultListener.onLoginFailed(errorCode, errorStr);
                }
            }
        });
    }

    /**
     * call back when success
     */
    private void sendSuccessMessage() {

        final LoginResultListener loginResultListener;
        if ((mLoginResultListener == null) || ((loginResultListener = mLoginResultListener.get()) == null)) {
            Log.warn(TAG, "LoginResultListener is null");
            return;
        }

        // This goes through the same once-per-step gate as failures. A success posted after a
        // failure in the same step is therefore never delivered.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // if login successfully, callback success
                if (!mIsCallBacked) {
                    mIsCallBacked = true;
                    loginResultListener.onLoginSuccess();
                }
            }
        });
    }

    /**
     * call back when process
     */
    private void sendProcessMessage(final int nextAuthType, final BaseMessage message) {

        final LoginResultListener loginResultListener;
        if ((mLoginResultListener == null) || ((loginResultListener = mLoginResultListener.get()) == null)) {
            Log.warn(TAG, "LoginResultListener is null");
            return;
        }

        // Delivering a process message also closes the gate. The next do*Auth call must reset it
        // before the step's result can be reported.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // if login in process, callback next auth type & message
                if (!mIsCallBacked) {
                    mIsCallBacked = true;
                    loginResultListener.onLoginProcess(nextAuthType, message);
                }
            }
        });
    }

    interface DNSCallback {
        void doAfterDNSTask(boolean vpnOrSerChoise, String url);
    }
}
