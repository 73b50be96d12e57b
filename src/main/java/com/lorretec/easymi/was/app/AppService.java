/*
 * Mutable bean for one backend service of an app, holding the owning app id, a name and a path;
 * toString prints only the name and path.
 */
package com.lorretec.easymi.was.app;

/**
 * app.xml中定义的应用后台服务
 */
public class AppService {
    private String appId;
    private String name;
    private String path;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "AppService[name=" + name + ",path=" + path + "]";
    }
}
