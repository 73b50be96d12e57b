package com.garsadex.ssl;

/** Callbacks of the VPN auth engine. */
public interface IVpnDelegate {
    void vpnCallback(int vpnResult, int authType);

    void vpnRndCodeCallback(byte[] randCode);

    void statusChangedCallback(int event);
}
