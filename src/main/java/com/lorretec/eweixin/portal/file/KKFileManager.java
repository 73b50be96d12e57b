/*
 * Serves as a single shared entry point to KKFileDAO for records of downloaded files. The list and
 * search methods drop any record whose path no longer exists on disk. One view is built from
 * successful download records, matched to files by the URL inside each rid. Search combines local
 * chat-session files with one server request, removes duplicates and sorts newest first. The
 * update and delete methods pass straight to the DAO, and the delete methods also remove the file
 * from disk.
 */
package com.lorretec.eweixin.portal.file;

import android.text.TextUtils;

import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.messageStack.SearchFileReq;
import com.lorretec.eweixin.portal.chat.messageStack.SearchFileRsp;
import com.lorretec.eweixin.portal.messageStack.MessageStack;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

public class KKFileManager {
    public final static String TAG = "KKFileManager";

    /**
     * Shared instance, created on the first getInstance call and reused by every later call.
     */
    private static KKFileManager instance;

    public static KKFileManager getInstance() {
        if (instance == null) {
            instance = new KKFileManager();
        }
        return instance;
    }

    /**
     * Private so the only way to get an instance is getInstance.
     */
    private KKFileManager() {}

    /**
     * 所有下载文件有效路径
     */
    public List<KKFile> getAllKkFiles(KKFile.ORDER_TYPE orderType) {
        List<KKFile> allKKFiles = KKFileDAO.getAllKKFiles(orderType);
        List<KKFile> validKkFiles = new ArrayList<>();
        // Records whose file is gone stay in the store; they are only left out of the returned
        // list.
        for (KKFile kkFile : allKKFiles) {
            if (FileUtil.exist(kkFile.path)) {//判断文件是否存在
                validKkFiles.add(kkFile);
            }
        }
        return validKkFiles;
    }

    /**
     * 所有下载文件有效路径
     */
    public List<KKFile> getAllVersionIdKKFiles(KKFile.ORDER_TYPE orderType) {
        // Applies the same existence filter as getAllKkFiles, but to the DAO's version-id query.
        List<KKFile> allKKFiles = KKFileDAO.getAllVersionIdKKFiles(orderType);
        Log.error("CCC", " XXX getAllKkFiles size :"+allKKFiles.size());
        List<KKFile> validKkFiles = new ArrayList<>();
        for (KKFile kkFile : allKKFiles) {
            Log.error("CCC", " XXX KKFile:"+kkFile.toString());
            if (FileUtil.exist(kkFile.path)) {//判断是否存在，存在则返回具有VersionId
                validKkFiles.add(kkFile);
            }
        }
        return validKkFiles;
    }

    /**
     * 群组最后的下载
     */
    public KKFile getLastGroupKKFile(int groupId) {
        return KKFileDAO.getLastGroupKKFile(groupId);
    }

    public List<KKFile> getGroupKKFiles(int groupId) {
        return KKFileDAO.getGroupKKFiles(groupId);
    }

    /**
     * 根据条件获取下载文件
     */
    public List<KKFile> getSortedKKFiles(KKFile.ORDER_TYPE orderType, KKFile.SORT_TYPE dayType, KKFile.MIME_TYPE[] type, KKFile.FROM_TYPE fromType, int fromValue) {

        List<KKFile> kkFileList = null;
        // Only ALL and SUCCESS_RECORD fill the list, so any other dayType returns null. A null
        // dayType throws NullPointerException at the switch. fromType and fromValue play no part
        // in the result.
        switch (dayType) {
            case ALL:
                kkFileList = KKFileDAO.getSortedKKFile(orderType, type, true, null, 0, Boolean.TRUE);
                break;
            case SUCCESS_RECORD:
                List<DownloadRecord> records = DownloadRecordManager.getInstance().getDownloadRecordOnlySuccess(type);
                kkFileList = new ArrayList<KKFile>();
                for (DownloadRecord record : records) {
                    String urlString = "";
                    // If rid is empty or has no underscore, urlString stays empty and the URL
                    // lookup runs with it.
                    if (!TextUtils.isEmpty(record.rid)) {
                        //rid 格式为 前缀_url，取第一个下划线之后的url
                        if (record.rid.indexOf("_") != -1) {
                            urlString = record.rid.substring(record.rid.indexOf("_") + 1);
                        }
                    }
                    KKFile kkFile = KKFileDAO.getUrlKKFile(urlString);
                    if (kkFile != null) {
                        // Copies the download record's rid onto the matched file so each returned
                        // item can be traced to its record. Records with no matching file are left
                        // out.
                        kkFile.rid = record.rid;
                        kkFileList.add(kkFile);
                    }
                }
                break;
        }
        return kkFileList;
    }

    /**
     * 根据文件名称查询下载文件
     */
    public List<KKFile> searchKKFileByName(String fileName) {
        List<KKFile> kkFiles = KKFileDAO.searchFileByName(fileName);
        List<KKFile> validKkFiles = new ArrayList<>();
        for (KKFile kkFile : kkFiles) {
            if (FileUtil.exist(kkFile.path)) {
                validKkFiles.add(kkFile);
            }
        }
        return validKkFiles;
    }
    /**
     * 本地检索查询kk文件  根据文件名检索查询本地文件
     */
    public List<KKFile> searchFileByName(int sessionId, String searchContent){
        List<KKFile> resultFileList = new ArrayList<>();
        // A file is kept only if its server session id maps to a local ChatSession; otherwise it
        // is logged and skipped.
        List<IMFileInfo> fileList = IMFileManager.getInstance().searchIMFiles(sessionId,searchContent);
        Log.debug(TAG,"local fileList size >> "+fileList.size());
        for(IMFileInfo imFile: fileList){
            ChatSession chatSession = ChatModule.getInstance().getChatSessionByServerSessionId(imFile.getSessionId());
            if(chatSession != null){
                KKFile kkFile = IMFileInfo.convertIMFileToKKFile(chatSession,imFile );
                resultFileList.add(kkFile);
            }else {
                Log.debug(TAG,"local file chatSession is null! " );
            }
        }
        return resultFileList;
    }

    /**
     * 服务器检索查询kk文件  根据文件名检索查询本地文件 + 服务端文件
     */
    public List<KKFile> searchFileByNameServer(int sessionId, String searchContent){
        //本地会话检索
        List<KKFile> fileList = searchFileByName(sessionId,searchContent);
        List<KKFile> resultList = new ArrayList<>();
        //服务器会话检索，配置值只做解析，查询数量固定为200
        Integer.parseInt(ConfigManager.getInstance().getGlobalConfig("kk_search_message_session_count", "200"));
        SearchFileReq searchFileReq = new SearchFileReq();
        searchFileReq.setKeyword(searchContent);
        // The server request always asks for at most 200 files, whatever the config holds.
        searchFileReq.setCount(200);
        SearchFileRsp searchFileRsp= (SearchFileRsp)MessageStack.getInstance().send(searchFileReq);
        // Server files are added only when errorCode is 0; otherwise the result holds just the
        // local matches.
        if(searchFileRsp.errorCode == 0){
            Log.debug(TAG,"server fileList size >> "+searchFileRsp.fileList.size());
            resultList.addAll(searchFileRsp.fileList);
        }
        // Server results go first and local results second; this order decides how equal
        // timestamps fall after sorting.
        return searchResultShot(resultList,fileList);
    }
    /**
     * 对检索的结果合并去重并根据文件更新时间进行排序
      */
    public List<KKFile> searchResultShot(List<KKFile> serverList, List<KKFile> localList){
        List<KKFile> fileList = new ArrayList<>();
        //先过滤本地选中项(为去掉本地和服务端相同的项处理)
        localList.removeIf(kkFile -> {
            for (KKFile s : serverList) {
                if (s.fromValue == kkFile.fromValue
                        && s.file_id == kkFile.file_id) {
                    Log.debug(TAG, "remove " + s.name);
                    return true;
                }
            }
            return false;
        });
        Log.debug(TAG,"serverList >> "+serverList.size() + " -- localList >> "+localList.size());
        fileList.addAll(serverList);
        fileList.addAll(localList);
        Log.debug(TAG,"fileList >> "+fileList.size() );
        // Collections.sort is stable, so files with equal lastModifyTime keep the
        // server-then-local order.
        Collections.sort(fileList, new Comparator<KKFile>() {
            @Override
            public int compare(KKFile a, KKFile b) {
                Log.debug(TAG,a.lastModifyTime+"=== "+b.lastModifyTime );
                // Arguments are reversed for descending order. For times 5 and 9,
                // compare(itemWith5, itemWith9) gives Long.compare(9, 5) = 1, so the item with 9
                // comes first.
                return Long.compare(b.lastModifyTime, a.lastModifyTime);
            }
        });
        return fileList;
    }
    /**
     * 根据文件路径获取KK文件
     */
    public KKFile getKKFile(String path) {
        return KKFileDAO.getKKFile(path);
    }
    /**
     * 根据文件Id获取KK文件
     */
    public List<KKFile> getKKFileId(int  id) {
        return KKFileDAO.getKKFileId(id);
    }

    /**
     * 消息对应的下载文件
     */
    public List<KKFile> getKKFilesByFromTypeAndValue(KKFile.FROM_TYPE type, int value) {
        return KKFileDAO.getKKFilesByFromTypeAndValue(type, value);
    }

    /**
     * 根据url获取下载文件
     */
    public List<KKFile> getKKFileByURIList(String url) {
        return KKFileDAO.getKKFileByURIList(url);
    }

    /**
     * url是否下载文件
     */
    public KKFile getKKFileByURI(String url) {
        return KKFileDAO.getKKFileByURI(url);
    }

    /**
     * 根据文件Id获取KK文件列表
     */
    public  List<KKFile> getKKFileByFileId(int fileId) {
        return KKFileDAO.getKKFileByFileId(fileId);
    }
    public KKFile getKKFileByFileIdAndVersionId(int fileId,int vid){
        return KKFileDAO.getKKFileByFileIdAndVersionId(fileId,vid);
    }

    /**
     * 保存KK文件
     */
    public void saveKKFile(KKFile kkFile) {
        KKFileDAO.saveKKFile(kkFile);
    }

    /**
     * 保存url
     */
    public void saveUrlKKFile(KKFile kkFile) {
        KKFileDAO.saveUrlKKFile(kkFile);
    }

    /**
     * 更新KK文件下载状态
     */
    public void updateKKFileState(String path, boolean state) {
        KKFileDAO.updateKKFileState(path, state);
    }
    /**
     * 更新KK文件下载大小
     */
    public void updateKKFileSize(String path, long size) {
        KKFileDAO.updateKKFileSize(path, size);
    }

    /**
     * 更新KK文件URI
     */
    public void updateKKFileURI(String path, String uri) {
        KKFileDAO.updateKKFileURI(path, uri);
    }
    /**
     * 更新PC版本II KK文件最新修改时间
     */
    public void updateKKFileVersionTime(int id, String versionTime) {
        KKFileDAO.updateKKFileVersionTime(id, versionTime);
    }
    /**
     * 更新PC版本II KK文件最新VersionId
     */
    public void updateKKFileVersionId(String path, int versionId){
        KKFileDAO.updateKKFileVersionId(path, versionId);
    }

    /**
     * 更新KK文件路径
     */
    public void updateKKFilePath(String path, int id) {
        KKFileDAO.updateKKFilePath(path, id);
    }

    /**
     *设置KKFile的上次修改时间
     */
    public void updateKKKKFileLastUpdate(String path, long start) {
        KKFileDAO.updateKKFileLastUpdate(path, start);
    }

    /**
     * 删除
     */
    public void deleteKKFile(String path) {
        // The record is kept but marked not downloaded, and then the file is removed from disk if
        // present.
        updateKKFileState(path, false);
        Log.error(TAG, " deleteKKFile path:");
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 删除
     */
    public void deleteKKFile(int fileId) {
        // Every record returned for this id is handled in turn: its state is set to false and its
        // file, if it exists, is deleted.
        List<KKFile> kkFiles = getKKFileId(fileId);
        for(KKFile kkFile1:kkFiles){
            Log.error(TAG, " deleteKKFile  fileId kkFile1 :"+kkFile1.toString());
            updateKKFileState(kkFile1.path, false);
            File file = new File(kkFile1.path);
            if (file.exists()) {
                file.delete();
            }
        }

    }
}
