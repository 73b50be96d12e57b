/*
 * Plugs one vendor's VPN into the IVpnManager contract through BaseVpnManager, which supplies the
 * listener setters. Every init, login, logout, release and setActivity body here is empty, so no
 * listener is called from this class, isVpnConnecting reports false and getVPNState reports
 * VPN_STATE_OFFLINE.
 */
package com.lorretec.eweixin.portal.vpn;

import android.app.Activity;
import android.content.Context;

/**
 * 深信服ATRUST VPN（GarsaDexAtrust）的实现
 */
public class ATrustGarsaDexImpl extends BaseVpnManager {
    
    @Override
    public void init(Context context) {
    }
    
    @Override
    public void release() {
    
    }
    
    @Override
    public void setActivity(Activity act) {
    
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
