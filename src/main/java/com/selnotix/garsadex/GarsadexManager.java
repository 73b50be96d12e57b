/*
 * Adapts the VPN SDK's singleton auth manager to app-level callbacks. create() captures the
 * Application and the SDK instance, init() attaches the login-result and status listeners, and
 * startPasswordAuthLogin() starts a password login whose outcome flows back through
 * loginResultListener to the OnLoginListener passed in. vpnConnecting is set once a login has
 * started and cleared by success, failure or logout, so a second request while one is pending is
 * rejected at once. Status callbacks are reduced to VPN_ONLINE or VPN_OFFLINE, stored in vpnState
 * and forwarded to an optional OnVpnStateChangeListener.
 */
package com.selnotix.garsadex;

import android.app.Activity;
import android.app.Application;

import com.lorretec.common.log.Log;
import com.garsadex.ssl.BaseMessage;
import com.garsadex.ssl.IConstants;
import com.garsadex.ssl.LoginResultListener;
import com.garsadex.ssl.OnStatusChangedListener;
import com.garsadex.ssl.GarsadexAuthManager;
import com.garsadex.ssl.StatusChangedReason;
import com.garsadex.ssl.common.ErrorCode;

import java.net.URL;

/**
 * Wraps the GarsadexAuthManager singleton. create() must run before init() and login, because it
 * sets the static mSFManager and mApplication.
 */
public class GarsadexManager {
    /**
     * Values for the vpnType argument of startPasswordAuthLogin; any value other than EASYAPPVPN
     * selects the L3 mode.
     */
    public final static int L3VPN = 0;
    public final static int EASYAPPVPN = 1;
    private static GarsadexAuthManager mSFManager = null;
    private static Application mApplication = null;
    /**
     * Created eagerly, so create() always returns this same object, which shares the static fields
     * create() sets.
     */
    private static GarsadexManager instance = new GarsadexManager();
    private OnLoginListener mListener;
    String TAG = "garsadexWrapper";
    public static final int VPN_ONLINE = 0;

    private int vpnState = 1;  //vpn连接状态 ，0为已连接，1为未连接

    public static final int VPN_OFFLINE = 1;

    /**
     * Volatile so that writes made from SDK callbacks are seen by later login and state reads on
     * any thread.
     */
    private volatile boolean vpnConnecting = false;

    private GarsadexManager() {
    }

    public boolean isVpnConnecting() {
        return vpnConnecting;
    }

    public interface OnLoginListener {
        void onLoginProcess(int process);

        void onLoginSuccess();

        void onLoginFailed(int errorCode, String errorStr);
    }

    /**
     * Each callback clears vpnConnecting before forwarding, so the app's listener may start a new
     * login from inside it; results go to whichever listener the last accepted login stored in
     * mListener.
     */
    private LoginResultListener loginResultListener = new LoginResultListener() {

        @Override
        public void onLoginSuccess() {
            vpnConnecting = false;
            Log.debug(TAG, "onLoginSuccess");
            mListener.onLoginSuccess();
        }

        @Override
        public void onLoginFailed(final ErrorCode errorCode, final String errorStr) {
            vpnConnecting = false;
            Log.debug(TAG, "onLoginFailed errorCode >> " + errorCode + " errorStr >> " + errorStr);
            mListener.onLoginFailed(errorCode.value(), errorStr);
        }

        @Override
        public void onLoginProcess(int process, BaseMessage m) {
            mListener.onLoginProcess(process);
        }
    };

    public static GarsadexManager create(Application application) {
        mApplication = application;
        GarsadexManager.mSFManager = GarsadexAuthManager.getInstance();
        return instance;
    }

    public void init() {
        try {
            // Relies on create() having set mSFManager; otherwise the exception is caught and only
            // logged, and no listeners are attached.
            mSFManager.setLoginResultListener(loginResultListener);
            //登录超时设置
            mSFManager.setAuthConnectTimeOut(5);
            //VPN登录状态监听
            mSFManager.addStatusChangedListener(statusListener);
        } catch (Exception e) {
            Log.error(TAG, "garsadexSDK初始化失败", e);
        }
    }

    public int getVPNStatus() {
        return vpnState;
    }

    private OnVpnStateChangeListener stateChangeListener;
    private OnStatusChangedListener statusListener = new OnStatusChangedListener() {
        @Override
        public void onStatusCallback(IConstants.VPNStatus vpnStatus, StatusChangedReason statusChangedReason) {
            Log.debug(TAG, "onStatusCallback  >> " + vpnStatus + " statusChangedReason >> " + statusChangedReason.getReasonDes());
            // Every status other than VPNONLINE counts as offline (1).
            vpnState = vpnStatus == IConstants.VPNStatus.VPNONLINE ? 0 : 1;
            if (stateChangeListener != null) {
                stateChangeListener.onStateChange(vpnState);
            }
        }
    };

    public interface OnVpnStateChangeListener {
        void onStateChange(int state);
    }

    public void setVpnStateListener(OnVpnStateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    public void startPasswordAuthLogin(Activity context, URL url, String username, String password, OnLoginListener listener, int vpnType) throws Exception {
        Log.debug(TAG, "do login (" + vpnConnecting + ")");
        //防止重复点击，连接中提示用户操作无效；
        if (vpnConnecting) {
            listener.onLoginFailed(-999, "VPN连接中，请勿重复操作！");
            return;
        }
        this.mListener = listener;
        IConstants.VPNMode mode = vpnType == EASYAPPVPN ? IConstants.VPNMode.EASYAPP : IConstants.VPNMode.L3VPN;
        mSFManager.startPasswordAuthLogin(mApplication, context, mode, url, username, password);
        // Set only after the SDK call returns; if that call throws, the flag stays false and the
        // exception reaches the caller.
        vpnConnecting = true;
        Log.debug(TAG, "login notifyVpnConnecting  >> " + vpnConnecting);
    }

    public void logout() {
        // Cleared even when mSFManager is null, so logout also resets the connecting state before
        // create().
        vpnConnecting = false;
        Log.debug(TAG, "logout notifyVpnConnecting  >> " + vpnConnecting);
        if (mSFManager != null) {
            mSFManager.vpnLogout();
        }
    }

    public void onActivityResult(int requestCode, int resultCode) {
        // Only request code 1 is forwarded to the SDK; other results are ignored here.
        if (requestCode == 1) {
            mSFManager.onActivityResult(requestCode, resultCode);
        }
    }
}
