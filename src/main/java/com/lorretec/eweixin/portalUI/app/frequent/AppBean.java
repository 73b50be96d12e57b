/*
 * Plain holder for one row of the frequent-apps table: id and name, availability kept as text,
 * list position and edit position, icon path, type and sub-type, status, an OTA URL and version
 * numbers. Edit position, icon path, sub-type, native app id, install version and download version
 * have setters only, so they can be filled in but not read back through this class.
 */
package com.lorretec.eweixin.portalUI.app.frequent;

/**
 * A frequently used app as the user_app_frequent table keeps it.
 */
public class AppBean {
    private String appId;
    private String appName;
    private String appAvailable;
    private int position;
    private int item_edit_position;
    private String iconPath;
    private int type;
    private String subType;
    private int appStatus;
    private String native_app_id;
    private String ota_url;
    /**
     * Only version has both accessors; install_version and download_version are write-only here.
     */
    private int version;
    private int install_version;
    private int download_version;

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getAppAvailable() { return appAvailable; }
    public void setAppAvailable(String appAvailable) { this.appAvailable = appAvailable; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public void setItem_edit_position(int item_edit_position) { this.item_edit_position = item_edit_position; }
    public void setIconPath(String iconPath) { this.iconPath = iconPath; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public void setSubType(String subType) { this.subType = subType; }
    public int getAppStatus() { return appStatus; }
    public void setAppStatus(int appStatus) { this.appStatus = appStatus; }
    public void setNative_app_id(String native_app_id) { this.native_app_id = native_app_id; }
    public String getOta_url() { return ota_url; }
    public void setOta_url(String ota_url) { this.ota_url = ota_url; }
    public int getVersion() { return version; }
    public void setVersion(int version) { this.version = version; }
    public void setInstall_version(int install_version) { this.install_version = install_version; }
    public void setDownload_version(int download_version) { this.download_version = download_version; }
}
