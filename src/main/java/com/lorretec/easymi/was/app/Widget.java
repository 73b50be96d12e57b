/*
 * Mutable bean for one app widget: a numeric id, the owning app id, a name, the URL it loads and a
 * refresh interval. Values are only stored and returned, and toString prints everything except the
 * id.
 */
package com.lorretec.easymi.was.app;

/**
 * widget.xml中定义的应用微件
 */
public class Widget {
    /**
     * Numeric id; it is not part of the printed form.
     */
    private int id;
    private String appID;
    private String name;
    private String widgetURL;
    /**
     * Refresh interval; this class attaches no unit and does not check that it is positive.
     */
    private int refreshInterval;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWidgetURL() {
        return widgetURL;
    }

    public void setWidgetURL(String widgetURL) {
        this.widgetURL = widgetURL;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    @Override
    public String toString() {
        return "Widget[appID=" + appID + ",name=" + name + ",url=" + widgetURL + ",refreshInterval=" + refreshInterval + "]";
    }
}
