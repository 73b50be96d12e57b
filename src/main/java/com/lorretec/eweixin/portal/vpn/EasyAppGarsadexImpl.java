/*
 * A second vendor binding of IVpnManager built on BaseVpnManager. Its init, login, logout, release
 * and setActivity bodies are empty, so it keeps nothing from its callers, isVpnConnecting reports
 * false and getVPNState reports VPN_STATE_OFFLINE.
 */
package com.lorretec.eweixin.portal.vpn;

import android.app.Activity;
import android.content.Context;

/**
 * 深信服EasyApp（GarsadexEasyApp）的实现
 */
public class EasyAppGarsadexImpl extends BaseVpnManager {
    
    Context context;
    
    Activity activity;
    
    @Override
    public void init(Context context) {
    }
    
    @Override
    public void release() {
    
    }
    
    @Override
    public void setActivity(Activity activity) {
    }
    
    @Override
    public void login(String username, String password, String domain, VPNModule.LoginStateCallBack callBack) {
    }
    
    @Override
    public void login(String username, String password, String domain) {
    
    }
    
    @Override
    public boolean isVpnConnecting() {
        return false;
    }
    
    @Override
    public int getVPNState() {
        return VPN_STATE_OFFLINE;
    }
    
    @Override
    public void logout() {
    }
    
}
