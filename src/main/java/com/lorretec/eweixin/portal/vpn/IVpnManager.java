package com.lorretec.eweixin.portal.vpn;

import android.app.Activity;
import android.content.Context;

/**
 * vpn管理器，每一个不同的VPN供应商都需要实现该接口
 */
public interface IVpnManager {
    
    /**
     * Interface fields are implicitly static final, so every implementation shares this one log
     * tag. getVPNState answers with BaseVpnManager.VPN_STATE_ONLINE (0) or VPN_STATE_OFFLINE (1).
     * Those constants are declared in the base class, so callers compare against them there.
     */
    public static final String TAG = "VPN";
    
    /**
     * vpn初始化方法
     * 
     * @param context
     */
    public void init(Context context);
    
    /**
     * 释放vpn
     */
    public void release();
    
    /**
     * 设置activity，如果需要重用activity对象则对单例的VpnManager需要设置activity
     * 
     * @param activity
     */
    public void setActivity(Activity activity);
    
    /**
     * 登陆vpn
     * 
     * @param username
     * @param password
     * @param domain
     */
    public void login(String username, String password, String domain);
    
    /**
     * 登陆vpn，异步登录，通过stateListener回调
     * 
     * @param username
     * @param password
     * @param domain
     * @param stateListener
     */
    public void login(String username, String password, String domain, VPNModule.LoginStateCallBack stateListener);
    
    /**
     * 设置连接状态回调接口
     * 
     * @param stateListener
     */
    public void setVpnStateListener(VPNModule.GlobalVPNStateChangeCallBack stateListener);
    
    /**
     * 设置登录状态回调接口
     * 
     * @param loginStateListener
     */
    public void setLoginStateListener(VPNModule.LoginStateCallBack loginStateListener);
    
    /**
     * 设置vpn认证过期回调接口
     * 
     * @param authExpiredListener
     */
    public void setAuthExpiredListener(VPNModule.VPNAuthExpiredCallBack authExpiredListener);
    
    /**
     * 终止vpn登录
     * 
     */
    public void logout();
    
    /**
     * 获取当前vpn状态
     * 
     * @return VPN_STATE_ONLINE：在线、VPN_STATE_OFFLINE：离线
     */
    public int getVPNState();
    
    /**
     * vpn是否连接中,vpn连接中为true
     * 
     * @return
     */
    public boolean isVpnConnecting();
    
}
