package com.lorretec.eweixin.portal.permisson;

/** Told whether the requested permissions were granted. */
public interface PermissionResultCallBack {
    void onResult(boolean havePermission);
}
