package com.lorretec.eweixin.portal.file;

import com.lorretec.eweixin.portal.file.KKFile.MIME_TYPE;

public class GroupFileManager {
    private static GroupFileManager instance = new GroupFileManager();

    public static GroupFileManager getInstance() {
        return instance;
    }

    public Object getAllGroupFilesByMimeType(int arg0, MIME_TYPE[] arg1) {
        return null;
    }
}
