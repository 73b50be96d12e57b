/*
 * Shared base for vendor VPN managers. It holds the three callbacks registered through the
 * IVpnManager setters, plus connecting and state fields, so a subclass only has to supply the
 * lifecycle, login and state methods.
 */
package com.lorretec.eweixin.portal.vpn;

public abstract class BaseVpnManager implements IVpnManager {
    
    VPNModule.GlobalVPNStateChangeCallBack tunnelStateCallBack;
    VPNModule.VPNAuthExpiredCallBack authExpiredCallBack;
    VPNModule.LoginStateCallBack loginStateCallBack;
    
    /**
     * vpn是否连接中
     */
    volatile boolean vpnConnecting = false;
    
    /**
     * vpn状态
     */
    int vpnState = VPN_STATE_OFFLINE;
    
    /**
     * State codes that getVPNState returns: 0 means online and 1 means offline.
     */
    public static final int VPN_STATE_ONLINE = 0;
    
    public static final int VPN_STATE_OFFLINE = 1;
    
    /**
     * Each setter keeps a single listener and replaces any earlier one; passing null drops it.
     */
    @Override
    public void setVpnStateListener(VPNModule.GlobalVPNStateChangeCallBack callBack) {
        this.tunnelStateCallBack = callBack;
    }
    
    @Override
    public void setLoginStateListener(VPNModule.LoginStateCallBack callBack) {
        this.loginStateCallBack = callBack;
    }
    
    @Override
    public void setAuthExpiredListener(VPNModule.VPNAuthExpiredCallBack callBack) {
        this.authExpiredCallBack = callBack;
    }
    
}
