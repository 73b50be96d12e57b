package com.lorretec.eweixin.portalUI.chat;

/**
 * One file offered for choosing: the group (kind) it is listed under, its name, date, size and
 * full path.
 */
public class FileItemInfo {
    public int groupId;
    public String fileName;
    public String data;
    public String size;
    public String absPath;
}
