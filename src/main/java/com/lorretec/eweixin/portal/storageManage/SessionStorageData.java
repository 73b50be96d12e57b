package com.lorretec.eweixin.portal.storageManage;

import com.lorretec.eweixin.portal.chat.ChatSession;

import java.util.ArrayList;
import java.util.List;

/** The files a session keeps on the device and their total size in bytes. */
public class SessionStorageData {
    public ChatSession sessionInfo;
    public long size;
    public List<String> allSessionFilePathList = new ArrayList<String>();
}
