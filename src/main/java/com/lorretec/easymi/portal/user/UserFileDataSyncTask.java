package com.lorretec.easymi.portal.user;

/** A file kept on the server under url and locally at localPath. */
public class UserFileDataSyncTask extends UserDataSyncTask {

    private final String localPath;
    private final String url;

    public UserFileDataSyncTask(String appID, String localPath, String url) {
        super(appID);
        this.localPath = localPath;
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getUrl() {
        return url;
    }
}
