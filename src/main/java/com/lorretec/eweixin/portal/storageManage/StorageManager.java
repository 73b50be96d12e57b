package com.lorretec.eweixin.portal.storageManage;

import com.lorretec.easymi.Constants;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.file.KKFile;
import com.lorretec.eweixin.portal.file.KKFileDAO;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * What the chat keeps on the device: ROOTDIR/im/&lt;session&gt;/&lt;kind&gt;/, kinds picture,
 * sound, file and video (as ChatModule stores them).
 */
public class StorageManager {
    private static StorageManager instance = new StorageManager();

    public static StorageManager getInstance() {
        return instance;
    }

    private static File imDir() {
        return new File(Constants.ROOTDIR + "im/");
    }

    private static long size(File f, List<String> paths) {
        if (f == null || !f.exists()) {
            return 0;
        }
        if (f.isFile()) {
            if (paths != null) {
                paths.add(f.getAbsolutePath());
            }
            return f.length();
        }
        long total = 0;
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                total += size(c, paths);
            }
        }
        return total;
    }

    private static long kindSize(String... kinds) {
        return kindSize(null, kinds);
    }

    private static long kindSize(List<String> paths, String... kinds) {
        long total = 0;
        File[] sessions = imDir().listFiles();
        if (sessions != null) {
            for (File s : sessions) {
                for (String k : kinds) {
                    total += size(new File(s, k), paths);
                }
            }
        }
        return total;
    }

    public long getAllImageStorageSize() {
        return kindSize("picture", "pictext", "chatmsgcustomemoji");
    }

    public long getAllVoiceStorageSize() {
        return kindSize("sound");
    }

    public long getAllFileStorageSize() {
        return kindSize("file", "dir");
    }

    public long getAllVideoStorageSize() {
        return kindSize("video");
    }

    /** Files on the device, the biggest first. */
    public List<KKFile> getAllKKFileBySize() {
        List<KKFile> files = new ArrayList<KKFile>();
        for (KKFile f : KKFileDAO.getAllKKFiles(KKFile.ORDER_TYPE.values()[0])) {
            if (f.path != null && new File(f.path).exists()) {
                files.add(f);
            }
        }
        Collections.sort(files, new Comparator<KKFile>() {
            @Override
            public int compare(KKFile a, KKFile b) {
                return Long.compare(b.size, a.size);
            }
        });
        return files;
    }

    /** Sessions that keep files, the biggest first. */
    public List<SessionStorageData> getSessionStorageDatas() {
        List<SessionStorageData> list = new ArrayList<SessionStorageData>();
        for (ChatSession s : ChatDAO.getChatSessions()) {
            SessionStorageData d = new SessionStorageData();
            d.sessionInfo = s;
            d.size = size(new File(imDir(), s.localSessionId), d.allSessionFilePathList);
            if (d.size > 0) {
                list.add(d);
            }
        }
        Collections.sort(list, new Comparator<SessionStorageData>() {
            @Override
            public int compare(SessionStorageData a, SessionStorageData b) {
                return Long.compare(b.size, a.size);
            }
        });
        return list;
    }

    /** Deletes every stored chat picture and voice; files and videos stay. */
    public void clearMediaStorage() {
        List<String> paths = new ArrayList<String>();
        kindSize(paths, "picture", "pictext", "chatmsgcustomemoji", "sound");
        for (String p : paths) {
            new File(p).delete();
        }
    }
}
