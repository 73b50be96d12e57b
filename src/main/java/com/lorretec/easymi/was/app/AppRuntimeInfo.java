/*
 * Carries an app's runtime settings and the client's details between components as a Parcelable.
 * The Parcel constructor reads the eighteen fields in exactly the order writeToParcel writes them,
 * so adding, removing or moving a field in one without the other shifts every later value. AppDAO
 * fills only appID, appCode, indexURL and the two display flags, so the other fields stay null or
 * 0 until their setters are called.
 */
package com.lorretec.easymi.was.app;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 应用运行时信息：应用本身的信息及客户端信息，可跨进程传递
 */
public class AppRuntimeInfo implements Parcelable {
    /**
     * appID is the key AppDAO uses to look up the stored row.
     */
    private String appID;
    private String appCode;
    private String name;
    private String iconpath;
    private int type;
    private String indexURL;
    private String onlineAppURL;
    private String serverAccessURL;
    private String clientName;
    private String clientVerison;
    private String clientVisibleVersion;
    private int corpID;
    private String corpName;
    /**
     * fontSize has no setter, so it stays 0 unless a Parcel carrying another value rebuilds the
     * object.
     */
    private int fontSize;
    /**
     * fullScreen and isHardwareAccelerated are ints, matching the integer columns AppDAO stores
     * them in.
     */
    private int fullScreen;
    private int isHardwareAccelerated;
    /**
     * screenDirection and screenMode are only carried and returned; nothing in this class gives
     * their values a meaning.
     */
    private int screenDirection;
    private int screenMode;

    public AppRuntimeInfo() {
    }

    /**
     * Protected, so code outside the package and its subclasses gets instances from the no-arg
     * constructor or from CREATOR.
     */
    protected AppRuntimeInfo(Parcel in) {
        appID = in.readString();
        appCode = in.readString();
        name = in.readString();
        iconpath = in.readString();
        type = in.readInt();
        indexURL = in.readString();
        onlineAppURL = in.readString();
        serverAccessURL = in.readString();
        clientName = in.readString();
        clientVerison = in.readString();
        clientVisibleVersion = in.readString();
        corpID = in.readInt();
        corpName = in.readString();
        fontSize = in.readInt();
        fullScreen = in.readInt();
        isHardwareAccelerated = in.readInt();
        screenDirection = in.readInt();
        screenMode = in.readInt();
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconpath() {
        return iconpath;
    }

    public void setIconpath(String iconpath) {
        this.iconpath = iconpath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIndexURL() {
        return indexURL;
    }

    public void setIndexURL(String indexURL) {
        this.indexURL = indexURL;
    }

    public String getOnlineAppURL() {
        return onlineAppURL;
    }

    public void setOnlineAppURL(String onlineAppURL) {
        this.onlineAppURL = onlineAppURL;
    }

    public String getServerAccessURL() {
        return serverAccessURL;
    }

    public void setServerAccessURL(String serverAccessURL) {
        this.serverAccessURL = serverAccessURL;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getClientVerison() {
        return clientVerison;
    }

    public void setClientVerison(String clientVerison) {
        this.clientVerison = clientVerison;
    }

    public String getClientVisibleVersion() {
        return clientVisibleVersion;
    }

    public void setClientVisibleVersion(String clientVisibleVersion) {
        this.clientVisibleVersion = clientVisibleVersion;
    }

    public int getCorpID() {
        return corpID;
    }

    public void setCorpID(int corpID) {
        this.corpID = corpID;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(int fullScreen) {
        this.fullScreen = fullScreen;
    }

    public int getisHardwareAccelerated() {
        return isHardwareAccelerated;
    }

    public void setisHardwareAccelerated(int isHardwareAccelerated) {
        this.isHardwareAccelerated = isHardwareAccelerated;
    }

    public int getScreenDirection() {
        return screenDirection;
    }

    public void setScreenDirection(int screenDirection) {
        this.screenDirection = screenDirection;
    }

    public int getScreenMode() {
        return screenMode;
    }

    public void setScreenMode(int screenMode) {
        this.screenMode = screenMode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format the Parcel constructor reads back, because a Parcel keeps
        // no field names.
        dest.writeString(appID);
        dest.writeString(appCode);
        dest.writeString(name);
        dest.writeString(iconpath);
        dest.writeInt(type);
        dest.writeString(indexURL);
        dest.writeString(onlineAppURL);
        dest.writeString(serverAccessURL);
        dest.writeString(clientName);
        dest.writeString(clientVerison);
        dest.writeString(clientVisibleVersion);
        dest.writeInt(corpID);
        dest.writeString(corpName);
        dest.writeInt(fontSize);
        dest.writeInt(fullScreen);
        dest.writeInt(isHardwareAccelerated);
        dest.writeInt(screenDirection);
        dest.writeInt(screenMode);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR when unparcelling, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<AppRuntimeInfo> CREATOR = new Creator<AppRuntimeInfo>() {
        @Override
        public AppRuntimeInfo createFromParcel(Parcel in) {
            return new AppRuntimeInfo(in);
        }

        @Override
        public AppRuntimeInfo[] newArray(int size) {
            return new AppRuntimeInfo[size];
        }
    };

    @Override
    public String toString() {
        // Lists only seven of the fields: the five AppDAO keeps, plus name and type.
        return "AppRuntimeInfo[appID=" + appID + ",appCode=" + appCode + ",name=" + name + ",type=" + type
                + ",indexURL=" + indexURL + ",fullScreen=" + fullScreen + ",isHardwareAccelerated=" + isHardwareAccelerated + "]";
    }
}
