/*
 * Singleton front for GroupFileDao that lists a group's shared files, filtered by type when asked.
 */
package com.lorretec.eweixin.portal.file;

import com.lorretec.eweixin.portal.file.KKFile.MIME_TYPE;

import java.util.List;

/** The files shared in a group, as GroupFileDao keeps them. */
public class GroupFileManager {
    private static GroupFileManager instance = new GroupFileManager();

    public static GroupFileManager getInstance() {
        return instance;
    }

    public List<GroupFile> getAllGroupFilesByMimeType(int groupId, MIME_TYPE[] types) {
        // A null or empty type array means no filter, so every file of the group is returned.
        return types == null || types.length == 0 ? GroupFileDao.getAllGroupFiles(groupId) : GroupFileDao.getGroupFilesByMimeType(groupId, types);
    }
}
