/*
 * Mutable bean for one app setting definition. It holds the owning app id, a display name, a
 * lookup key, an integer type, extra definition text and a sort number. Values are only stored and
 * returned; this class does no validation, range check or ordering.
 */
package com.lorretec.easymi.was.app;

/**
 * setting.xml中定义的应用配置项；type：1-3，3为列表类型，其选项在define中
 */
public class AppSettingDefine {
    private String appID;
    private String name;
    private String key;
    /**
     * Choice text used by the list type (type 3); nothing in this class reads or parses it,
     * whatever the type.
     */
    private String define;
    private int type;
    /**
     * Stored only; nothing here sorts or compares by it.
     */
    private int sortNum;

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

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDefine() {
        return define;
    }

    public void setDefine(String define) {
        this.define = define;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    @Override
    public String toString() {
        // define is left out of the printed form.
        return "AppSettingDefine[appID=" + appID + ",key=" + key + ",name=" + name + ",type=" + type + ",sortNum=" + sortNum + "]";
    }
}
