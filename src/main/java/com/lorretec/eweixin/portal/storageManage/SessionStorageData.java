package com.lorretec.eweixin.portal.storageManage;

import com.lorretec.eweixin.portal.chat.ChatSession;

public class SessionStorageData {
    public ChatSession sessionInfo;
    public Integer size;
    public String allSessionFilePathList;

}
