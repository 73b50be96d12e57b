package com.garsadex.ssl.l3vpn.service;

import java.util.concurrent.ConcurrentHashMap;

/** Run-time values of the L3VPN tunnel, such as the host it was opened to. */
public class SvpnServiceManager {
    private static final SvpnServiceManager INSTANCE = new SvpnServiceManager();
    private final ConcurrentHashMap<String, String> mRunTimeInfo = new ConcurrentHashMap<>();

    public static SvpnServiceManager getInstance() {
        return INSTANCE;
    }

    public void setRunTimeInfo(String key, String value) {
        if (value == null) mRunTimeInfo.remove(key);
        else mRunTimeInfo.put(key, value);
    }

    public String getRunTimeInfo(String key) {
        return mRunTimeInfo.get(key);
    }
}
