// Stand-in for the SSL VPN auth engine (native tunnel client): keeps the login settings, and refuses to start as there is no engine.
// It loads the stand-in of the engine's line selector (stubs/native/garsadex-line.c), which LineSelectionTask calls.
package com.garsadex.ssl;

import android.app.Activity;
import android.app.Application;

import com.garsadex.ssl.common.ErrorCode;

import java.util.HashMap;
import java.util.Map;

public class GarsadexAuth {
    static {
        try {
            System.loadLibrary("garsadex-line");
        } catch (UnsatisfiedLinkError e) {
            // no line selector: a login then gets no answer from line selection
        }
    }

    private static final GarsadexAuth INSTANCE = new GarsadexAuth();
    private static final String NO_ENGINE = "no SSL VPN engine in this build";
    private static final int STATUS_OFFLINE = 0;

    private final Map<String, String> mLoginParams = new HashMap<>();
    private IVpnDelegate mDelegate;
    private int mVpnMode;
    private String mVpnAddress = "";
    private String mError = "";
    private ErrorCode mErrorCode = ErrorCode.NONE;

    public static GarsadexAuth getInstance() {
        return INSTANCE;
    }

    public void init(Application application, Activity activity, IVpnDelegate delegate, int vpnMode) throws SFException {
        if (delegate == null) throw new SFException("IVpnDelegate should not be null.");
        mDelegate = delegate;
        mVpnMode = vpnMode;
    }

    public void setLoginParam(String key, String value) {
        mLoginParams.put(key, value);
    }

    /** Records the server and fails: the tunnel can not be opened without the engine. */
    public boolean vpnInit(long host, int port) {
        mVpnAddress = ((host >> 24) & 0xff) + "." + ((host >> 16) & 0xff) + "." + ((host >> 8) & 0xff) + "." + (host & 0xff) + ":" + port;
        return fail(ErrorCode.SF_ERROR_CONNECT_VPN_FAILED);
    }

    public boolean vpnLogin(int authType) {
        return fail(ErrorCode.SF_ERROR_VPN_NOT_LOGIN);
    }

    private boolean fail(ErrorCode code) {
        mErrorCode = code;
        mError = NO_ENGINE;
        return false;
    }

    public void vpnLogout() {
        mLoginParams.clear();
        if (mDelegate != null) mDelegate.vpnCallback(3, 0);
    }

    public String vpnGeterr() {
        return mError;
    }

    public int vpnGetErrorCode() {
        return mErrorCode.value();
    }

    public int vpnQueryStatus() {
        return STATUS_OFFLINE;
    }

    public int queryVpnStatus() {
        return STATUS_OFFLINE;
    }

    public int vpnGetRndCode() {
        return -1;
    }

    public int vpnRegetSmsCodeBlock() {
        return -1;
    }

    public String getPasswordPolicy() {
        return "";
    }

    public String getSmsPhoneNum() {
        return "";
    }

    public String getSmsCountDown() {
        return "0";
    }

    public String getChallengeMessage() {
        return "";
    }

    public ChangePasswordResult changePassword(String oldPassword, String newPassword) {
        ChangePasswordResult result = new ChangePasswordResult();
        result.isSuccess = false;
        result.resultStr = NO_ENGINE;
        return result;
    }

    public String getTwfid() {
        return "";
    }

    public String getVpnAddress() {
        return mVpnAddress;
    }

    public void onActivityResult(int requestCode, int resultCode) {
    }
}
