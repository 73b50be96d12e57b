package com.lorretec.easymi.portal.user;

/** How a sync task ended: 0 for success, else an error code. */
public class UserDataSyncResult {

    public int retCode;
    public String errMsg;
}
