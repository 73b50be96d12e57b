/*
 * Serializable record of a file shared in a group, with a static converter into KKFile.
 */
package com.lorretec.eweixin.portal.file;

public class GroupFile implements java.io.Serializable {
    public String localId;
    public String path;
    public String name;
    public String url;
    public KKFile.MIME_TYPE mimeType;
    public long createTime;
    public long size;
    public KKFile.ACTION_TYPE actionType;
    public int groupId;
    public int senderId;

    public static KKFile convertGroupFileToKKFile(GroupFile groupFile) {
        KKFile kkFile = new KKFile();
        kkFile.path = groupFile.path;
        kkFile.name = groupFile.name;
        kkFile.url = groupFile.url;
        kkFile.mineType = groupFile.mimeType;
        kkFile.createTime = groupFile.createTime;
        kkFile.size = groupFile.size;
        kkFile.actionType = groupFile.actionType;
        // groupId goes to fromValue and senderId to subFromValue; localId is not copied.
        kkFile.fromValue = groupFile.groupId;
        kkFile.subFromValue = groupFile.senderId;
        return kkFile;
    }
}
