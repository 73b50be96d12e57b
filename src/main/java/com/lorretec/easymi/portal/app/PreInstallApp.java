package com.lorretec.easymi.portal.app;

/** A downloaded app package kept until the running app can be replaced by it. */
public class PreInstallApp {

    private final String appId;
    private final String ver;
    private final String path;

    public PreInstallApp(String appId, String ver, String path) {
        this.appId = appId;
        this.ver = ver;
        this.path = path;
    }

    public String getAppId() {
        return appId;
    }

    public String getVer() {
        return ver;
    }

    public String getPath() {
        return path;
    }
}
