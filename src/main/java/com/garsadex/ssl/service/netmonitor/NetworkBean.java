package com.garsadex.ssl.service.netmonitor;

/** The network the device is on when a line is chosen. */
public class NetworkBean {
    public final int networkType;
    public final String networkName;

    public NetworkBean(int networkType, String networkName) {
        this.networkType = networkType;
        this.networkName = networkName;
    }
}
