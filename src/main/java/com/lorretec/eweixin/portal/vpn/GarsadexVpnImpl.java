package com.lorretec.eweixin.portal.vpn;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.selnotix.garsadex.GarsadexManager;

import java.net.URL;

/**
 * A provider that logs in through GarsadexManager (the SSL VPN engine) in one of its modes.
 */
abstract class GarsadexVpnImpl extends BaseVpnManager {
    
    /** GarsadexManager.L3VPN or EASYAPPVPN */
    private final int vpnType;
    
    GarsadexVpnImpl(int vpnType) {
        this.vpnType = vpnType;
    }
    
    Context context;
    
    Activity activity;
    
    GarsadexManager garsadexManager;
    
    @Override
    public void init(Context context) {
        this.context = context;
        garsadexManager = GarsadexManager.create((Application) context.getApplicationContext());
        garsadexManager.init();
        garsadexManager.setVpnStateListener(new GarsadexManager.OnVpnStateChangeListener() {
            @Override
            public void onStateChange(int state) {
                vpnState = state;
                if (tunnelStateCallBack != null) tunnelStateCallBack.onGlobleVPNStateChange(state);
            }
        });
    }
    
    @Override
    public void release() {
    
    }
    
    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
    
    /**
     * Logs in through GarsadexManager (the SSL VPN engine) at the host and port that VPNModule
     * keeps for this login; the result goes to callBack.
     */
    @Override
    public void login(String username, String password, String domain, final VPNModule.LoginStateCallBack callBack) {
        VPNContext c = VPNModule.getInstance().getVPNContext();
        try {
            garsadexManager.startPasswordAuthLogin(activity, new URL("https://" + c.getHost() + ":" + c.getPort()), username, password, new GarsadexManager.OnLoginListener() {
                @Override
                public void onLoginProcess(int process) {
                }

                @Override
                public void onLoginSuccess() {
                    if (callBack != null) callBack.onLoginSuccess();
                }

                @Override
                public void onLoginFailed(int errorCode, String errorStr) {
                    if (callBack != null) callBack.onLoginFailed(errorCode, errorStr);
                }
            }, vpnType);
        } catch (Exception e) {
            if (callBack != null) callBack.onLoginFailed(-1, e.getMessage());
        }
    }
    
    @Override
    public void login(String username, String password, String domain) {
        login(username, password, domain, loginStateCallBack);
    }
    
    @Override
    public boolean isVpnConnecting() {
        return garsadexManager.isVpnConnecting();
    }
    
    @Override
    public int getVPNState() {
        return vpnState;
    }
    
    @Override
    public void logout() {
        garsadexManager.logout();
    }
    
}
