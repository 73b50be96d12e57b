package com.lorretec.eweixin.portalUI.chat;

import java.util.ArrayList;

/**
 * One group of the file chooser (such as WORD or PDF) with the files listed under it.
 */
public class FileGroupInfo {
    public int groupId;
    public String groupName;
    public ArrayList<FileItemInfo> itemList = new ArrayList<FileItemInfo>();
}
