package com.lorretec.eweixin.portal.storageManage;

public class SessionStorageData {
}
