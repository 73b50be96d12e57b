// Stand-in for the Baidu location client options.
package com.baidu.location;

/**
 * The client in this stub reads none of these settings, so GPS, address and scan interval change
 * nothing.
 */
public class LocationClientOption {
    boolean isNeedAddress;
    boolean locationNotify;
    boolean openGps;
    boolean isNeedLocationDescribe;
    boolean isNeedLocationPoiList;
    boolean ignoreKillProcess = true;
    boolean ignoreCacheException = true;
    boolean enableSimulateGps;
    String coorType = "gcj02";
    String addrType;
    int scanSpan;

    public void setIsNeedAddress(boolean need) {
        isNeedAddress = need;
    }

    public void setLocationNotify(boolean notify) {
        locationNotify = notify;
    }

    public void setOpenGps(boolean open) {
        openGps = open;
    }

    public void setIsNeedLocationDescribe(boolean need) {
        isNeedLocationDescribe = need;
    }

    public void setIsNeedLocationPoiList(boolean need) {
        isNeedLocationPoiList = need;
    }

    public void setIgnoreKillProcess(boolean ignore) {
        ignoreKillProcess = ignore;
    }

    public void SetIgnoreCacheException(boolean ignore) {
        ignoreCacheException = ignore;
    }

    public void setEnableSimulateGps(boolean enable) {
        enableSimulateGps = enable;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
