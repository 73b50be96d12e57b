package com.lorretec.eweixin.portal.vpn;

/** Answer of the VPN prompt: confirm with the entered account, or cancel. */
public interface VPNRequestCallBack {
    void confirm(boolean autoLogin, String ip, String port, String name, String pwd);

    void cancel();
}
