package com.lorretec.easymi.portal.app;

/** An app whose icon must be fetched, and the icon version the server holds. */
public class AppIconDownloadTask {

    public int appID;
    public long logoServerVersion;
}
