package com.lorretec.eweixin.portal.permisson;

public interface PermissionResultCallBack {
}
