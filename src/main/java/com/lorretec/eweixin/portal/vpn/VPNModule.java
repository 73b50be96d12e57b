package com.lorretec.eweixin.portal.vpn;

import android.content.Context;
import com.lorretec.eweixin.commonUI.vpn.GlobalVPNActivity;
import com.lorretec.eweixin.portalUI.setting.VPNSettingActivity;

public class VPNModule {
    public interface LoginStateCallBack {
    }
    public interface GlobalVPNStateChangeCallBack {
    }
    public interface VPNAuthExpiredCallBack {
    }
    public interface GlobalVPNConnectCallBack {
    }
    public GlobalVPNStateChangeCallBack globalVPNStateChangeCallBack;
    public GlobalVPNConnectCallBack globalVPNConnectCallBack;
    public String vpnBindType;
    public int vPNConnectStatus;
    public VPNInfo vPNConfig;
    public boolean globalVPN;
    public int vPNType;
    public String vPNContext;
    public boolean vpnHostEnabled;

    public void setGlobalVPNStateChangeCallBack(GlobalVPNStateChangeCallBack globalVPNStateChangeCallBack) {
        this.globalVPNStateChangeCallBack = globalVPNStateChangeCallBack;
    }

    public void setGlobalVPNConnectCallBack(GlobalVPNConnectCallBack globalVPNConnectCallBack) {
        this.globalVPNConnectCallBack = globalVPNConnectCallBack;
    }

    private static VPNModule instance = new VPNModule();

    public static VPNModule getInstance() {
        return instance;
    }

    public void doGlobalVPNAuth() {
        // GEN
    }

    public String getVpnBindType() {
        return vpnBindType;
    }

    public int getVPNConnectStatus() {
        return vPNConnectStatus;
    }

    public Object vpnLogin(String arg0, String arg1, String arg2, String arg3, LoginStateCallBack arg4) {
        return null;
    }

    public void updateVPNConfig(VPNInfo arg0) {
        // GEN
    }

    public VPNInfo getVPNConfig() {
        return vPNConfig;
    }

    public boolean isGlobalVPN() {
        return globalVPN;
    }

    public int getVPNType() {
        return vPNType;
    }

    public void saveGlobalVpnConfig() {
        // GEN
    }

    public void doGlobalVPNLogout() {
        // GEN
    }

    public void init(Context arg0) {
        // GEN
    }

    public void release() {
        // GEN
    }

    public void attachActivity(GlobalVPNActivity arg0) {
        // GEN
    }

    public String getVPNContext() {
        return vPNContext;
    }

    public void saveGlobalVpnConfig(VPNInfo arg0) {
        // GEN
    }

    public void notifyGlobalVPNConnectResult(int arg0) {
        // GEN
    }

    public void vpnLogin(String arg0, String arg1, String arg2, String arg3, LoginStateCallBack arg4) {
        // GEN
    }

    public void attachActivity(VPNSettingActivity arg0) {
        // GEN
    }

    public boolean getVpnHostEnabled() {
        return vpnHostEnabled;
    }

    public Object getVPNHint(VPNSettingActivity arg0) {
        return null;
    }

    public void vpnLogout() {
        // GEN
    }
}
