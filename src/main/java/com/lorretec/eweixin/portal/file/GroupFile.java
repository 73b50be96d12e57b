package com.lorretec.eweixin.portal.file;

import com.lorretec.eweixin.portal.external.ExternalCallingModule;

public class GroupFile implements java.io.Serializable {
    public String localId;
    public String path;
    public String name;
    public String url;
    public String mimeType;
    public long createTime;
    public Integer size;
    public com.lorretec.eweixin.portal.external.ExternalCallingModule.ACTION_TYPE actionType;
    public int groupId;
    public int senderId;

    public static KKFile convertGroupFileToKKFile(GroupFile arg0) {
        return null;
    }
}
