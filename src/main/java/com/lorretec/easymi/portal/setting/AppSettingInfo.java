/*
 * Holds one row of was_app_setting_define as SettingModule.getAppSettingInfo reads it; the fields
 * are set once in the constructor and only read afterwards.
 */
package com.lorretec.easymi.portal.setting;

/** One setting an app declares: its key, name, definition, type and place in the list. */
public class AppSettingInfo {

    private String settingKey;
    private String name;
    private String define;
    private int type;
    private int sortNum;

    /**
     * sortNum is the column that query orders by, so lists built from these come back in ascending
     * sortNum.
     */
    public AppSettingInfo(String settingKey, String name, String define, int type, int sortNum) {
        this.settingKey = settingKey;
        this.name = name;
        this.define = define;
        this.type = type;
        this.sortNum = sortNum;
    }

    public String getSettingKey() {
        return settingKey;
    }

    public String getName() {
        return name;
    }

    public String getDefine() {
        return define;
    }

    public int getType() {
        return type;
    }

    public int getSortNum() {
        return sortNum;
    }
}
