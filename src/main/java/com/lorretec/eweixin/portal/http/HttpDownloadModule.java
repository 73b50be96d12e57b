/*
 * Keeps one process-wide registry of DownloadTask objects keyed by URL and starts, rebinds and
 * stops them. init() must run first. It stores the context, registers a receiver for the webview
 * download broadcast and creates bridgeCallBack, which writes task outcomes into the download and
 * file records. The broadcast leads to startDownload(), which saves a KKFile and a DownloadRecord,
 * then creates and starts the task; the receiver then opens ShowFileContentActivity after half a
 * second. Each access to the map in the methods that read or change it is synchronized on
 * downloadTaskMap, and tasks remove themselves through notifyTaskEnd() when they end.
 */
package com.lorretec.eweixin.portal.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.eweixin.broadcast.BroadcastSender;
import com.lorretec.eweixin.portal.file.DownloadRecord;
import com.lorretec.eweixin.portal.file.DownloadRecordDAO;
import com.lorretec.eweixin.portal.file.DownloadRecordManager;
import com.lorretec.eweixin.portal.file.KKFile;
import com.lorretec.eweixin.portal.file.KKFileDAO;
import com.lorretec.eweixin.portal.file.KKFileManager;
import com.lorretec.eweixin.portalUI.file.ShowFileContentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpDownloadModule {

    private static final String TAG = "HttpDownload";

    /**
     * Created eagerly when the class loads, so getInstance() never returns null. The instance
     * still needs init() before downloads can start.
     */
    private static HttpDownloadModule instance = new HttpDownloadModule();

    //url，task
    private Map<String, DownloadTask> downloadTaskMap;
    /**
     * Null until init() runs. getFilePath, the receiver and startActivity all depend on it.
     */
    private Context context;
    private InnerReceiver innerReceiver;
    /**
     * The callback given to tasks that the broadcast receiver starts. It persists state changes
     * rather than driving any UI.
     */
    private TransferCallBack bridgeCallBack;

    private HttpDownloadModule() {
        downloadTaskMap = new HashMap<>();
    }

    public static HttpDownloadModule getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        {
            innerReceiver = new InnerReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("EWeixin.KK.easyMI.webviewDownload");
            // Registered with the KK_BC_SECURE permission, so only senders holding that permission
            // can reach this receiver.
            this.context.registerReceiver(innerReceiver, filter, Constants.KK_BC_SECURE, null);
        }
        bridgeCallBack = new TransferCallBack() {
            // Progress is ignored here, and only state changes are written to the records.
            @Override
            public void onProgress(String tid, int progress) {

            }

            @Override
            public void onPause(String tid) {
                Log.info(TAG, "onPause taskId");
                DownloadRecordDAO.updateRecordState(tid, DownloadRecord.DOWNLOAD_RECORD_STATE.PAUSE);
                TransferManager.getInstance().pauseDownloadAppRes(tid);
            }

            @Override
            public void onStop(String tid) {
                DownloadRecordDAO.updateRecordState(tid, DownloadRecord.DOWNLOAD_RECORD_STATE.FAILED);
            }

            @Override
            public void onFinish(String tid, String path) {
                // Marks the download record as SUCCESS and the KKFile as available, stamping both
                // with the current time.
                DownloadRecordDAO.updateRecordState(tid, DownloadRecord.DOWNLOAD_RECORD_STATE.SUCCESS);
                DownloadRecordDAO.updateRecordCreateTime(tid, System.currentTimeMillis());
                KKFileDAO.updateKKFileState(path, true);
                KKFileDAO.updateKKFileLastUpdate(path, System.currentTimeMillis());

                // The stored size comes from the file actually on disk rather than the expected
                // length, and it is updated only when a record for tid exists.
                if(DownloadRecordDAO.getDownloadRecord(tid) != null){
                    long size = new File(path).length();
                    DownloadRecordDAO.updateRecordSize(tid, size);
                    KKFileDAO.updateKKFileSize(path, size);
                }

                // Announces the finished file by its local path.
                BroadcastSender.getInstance().sendDownloadFileSuccessBC(path);
            }

            @Override
            public void onFailed(String tid, int errorCode, String errorMessage) {
                DownloadRecordDAO.updateRecordState(tid, DownloadRecord.DOWNLOAD_RECORD_STATE.FAILED);
            }
        };
    }


    /**
     * Unregisters the receiver and stops every task. Keys are copied first because each
     * task.stop() calls notifyTaskEnd, which removes entries from this same map, and iterating
     * keySet directly would throw ConcurrentModificationException. Re-entering the lock in
     * notifyTaskEnd works because synchronized is reentrant on the same thread.
     */
    public void release() {
        context.unregisterReceiver(innerReceiver);
        //将所有任务都停止
        synchronized (downloadTaskMap) {
            List<String> keys = new ArrayList<>();
            for (String key : downloadTaskMap.keySet()) {
                keys.add(key);
            }
            for (String key : keys) {
                DownloadTask task = downloadTaskMap.get(key);
                if (task != null) {
                    task.stop();
                }
            }
        }
    }

    //停止某个下载任务
    public void stopTask(String taskId) {
        // The map is keyed by URL, so taskId here must be the download URL. Unknown ids are
        // ignored.
        synchronized (downloadTaskMap) {
            DownloadTask task = downloadTaskMap.get(taskId);
            if (task != null) {
                task.stop();
            }
        }
    }

    //将现有任务绑定给回调
    public void associateTaskCallBack(String taskId, TransferCallBack callBack) {
        // A null callback leaves the task's current callback in place.
        synchronized (downloadTaskMap) {
            DownloadTask task = downloadTaskMap.get(taskId);
            if (task != null) {
                if (callBack != null) {
                    task.setCallback(callBack);
                }
            }
        }
    }

    /**
     * Builds the external files dir plus "/attachFiles/", the URL's hashCode, "/" and the last
     * name segment of pFileName. The hash can be negative and then appears with a minus sign.
     * getName() drops any folders inside pFileName. The same URL and name always give the same
     * path, which lets the receiver find an existing KKFile.
     */
    public static String getFilePath(Context pContext, String pFileURL, String pFileName) {
        StringBuffer StrBufPathNameSufix = new StringBuffer();
        StringBuffer StrBufFilePath;

        StrBufPathNameSufix.append("/attachFiles/");
        StrBufPathNameSufix.append(pFileURL.hashCode());
        StrBufPathNameSufix.append("/");

        StrBufFilePath = new StringBuffer(pContext.getExternalFilesDir(null).getAbsolutePath());
        StrBufFilePath.append(StrBufPathNameSufix);
        StrBufFilePath.append(new File(pFileName).getName());

        return StrBufFilePath.toString();
    }

    /**
     * Passes a null cookie, so the task later reads the cookie from the WebView CookieManager.
     */
    public void startDownload(String appID, final String fileURL, String pFileName, long size, String pMimeType, String contentDisposition, final TransferCallBack back) {

        startDownload(appID, fileURL, pFileName, size, pMimeType, contentDisposition,null, back);
    }
    public void startDownload(String appID, final String fileURL, String pFileName, long size, String pMimeType, String contentDisposition,String cookie, final TransferCallBack back) {
        synchronized (downloadTaskMap) {
            String fileMimeType = null;
            // For a URL already in the map, only the callback is swapped, and the task restarts
            // only when its status is FAILED.
            DownloadTask task = downloadTaskMap.get(fileURL);
            if (task != null) {//任务已在
                if (back != null) {
                    task.setCallback(back);
                }
                //已失败，那么重新下载
                if (task.getStatus() == DownloadTask.Status.FAILED) {
                    task.start();
                }
            } else {
                // The file name is taken from the caller first, then from the Content-Disposition
                // header, then from the URL.
                pFileName = (pFileName == null) ? FileUtil.getFilenameFromContentDisposition(contentDisposition) : pFileName;
                pFileName = (pFileName == null) ? FileUtil.getFilenameFromUrl(fileURL) : pFileName;
                String filename = pFileName;
                Log.error(TAG, "filename:" + filename);
                String filepath = HttpDownloadModule.getFilePath(context, fileURL, filename);
                Log.error(TAG, "filepath:" + filepath);
                Log.error(TAG, "mimeType:" + pMimeType);
                // A null or empty MIME type is replaced by one derived from the file extension.
                // This value goes only to the task, while both records use
                // KKFile.getMineTypeFromName.
                fileMimeType = ((pMimeType==null) || pMimeType.equals("")) ? FileUtil.getMimeTypeByFileExt(FileUtil.getFileExtFromFilename(pFileName)) : pMimeType;

                // 在下载前保存一条文件记录
                KKFile attachFile = new KKFile();
                attachFile.path = filepath;
                attachFile.url = fileURL;
                attachFile.avaiable = false;
                attachFile.mineType = KKFile.getMineTypeFromName(pFileName);
                attachFile.createTime = System.currentTimeMillis();
                attachFile.size = size;
                attachFile.formType = KKFile.FROM_TYPE.APP;
                // appID must parse as a decimal integer. Otherwise parseInt throws before any
                // record or task is created.
                attachFile.fromValue = Integer.parseInt(appID);
                attachFile.name = pFileName;
                KKFileManager.getInstance().saveKKFile(attachFile);
                // 保存一条下载记录
                DownloadRecord downloadRecord = new DownloadRecord();
                // The same appID_URL form that DownloadTask uses as rid, so the records and the
                // callbacks refer to the same id.
                downloadRecord.rid = appID+"_"+fileURL;
                downloadRecord.recordType = DownloadRecord.DOWNLOAD_RECORD_TYPE.WEBVIEW_TASK;
                downloadRecord.savePath = filepath;
                downloadRecord.name = pFileName;
                downloadRecord.createTime = System.currentTimeMillis();
                downloadRecord.mineType = KKFile.getMineTypeFromName(pFileName);
                downloadRecord.size = size;
                DownloadRecordManager.getInstance().createDownloadRecord(downloadRecord);

                task = new DownloadTask(context,appID, fileURL, size, filepath, filename, fileMimeType, cookie);
                task.setCallback(back);
                // Keyed by URL alone, so a later call for the same URL with another appID reuses
                // this task.
                downloadTaskMap.put(fileURL, task);
                task.start();
            }
        }
    }

    /**
     * Called from DownloadTask.stop(), which can run on a download thread, hence the lock.
     */
    void notifyTaskEnd(DownloadTask task) {
        synchronized (downloadTaskMap) {
            downloadTaskMap.remove(task.getUrl());
        }
    }


    private class InnerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.error(TAG, "BroadcastReceiver.onReceive(" + intent.getAction() + ")");
            String fileURL = intent.getStringExtra("url");
            String mimeType = intent.getStringExtra("mimeType");
            // Defaults to 0 rather than -1 when the extra is missing.
            final long contentLength = intent.getLongExtra("contentLength", 0);
            String contentDisposition = intent.getStringExtra("contentDisposition");
            String cookie = intent.getStringExtra("cookie");
            String pFileName = intent.getStringExtra("filename");
            String appID = intent.getStringExtra("appID");
            final String finalFileName = pFileName;
            final String finalMime = mimeType;
            final String finalUrl = fileURL;
            final String finalContentDisposition = contentDisposition;
            // Computed the same way startDownload computes it, so the lookup below finds the
            // record for this URL and name.
            final String savePath = HttpDownloadModule.getFilePath(HttpDownloadModule.this.context,finalUrl, finalFileName);
            final long finalContentLength = contentLength;
            KKFile attachFile = KKFileManager.getInstance().getKKFile(savePath);
            // A download starts only when no file record exists or the existing one is not yet
            // available. An available file is simply opened.
            if(attachFile == null || !attachFile.avaiable){
                KKFile newFile = new KKFile();
                newFile.path = savePath;
                newFile.url = fileURL;
                newFile.avaiable = false;
                newFile.mineType = KKFile.getMineTypeFromName(finalFileName);
                newFile.createTime = System.currentTimeMillis();
                newFile.size = finalContentLength;
                newFile.formType = KKFile.FROM_TYPE.APP;
                newFile.fromValue = Integer.parseInt(appID);
                newFile.name = finalFileName;
                KKFileManager.getInstance().saveKKFile(newFile);
                // Uses bridgeCallBack, so the outcome is written to the records rather than
                // reported to a caller.
                startDownload(appID, fileURL,finalFileName, finalContentLength, finalMime, finalContentDisposition, cookie,bridgeCallBack);
            }
            // The viewer opens after a 500 ms sleep on a separate thread, so onReceive returns at
            // once. An interrupt is only printed, and the activity still opens.
            new Thread(){
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Reads the KKFile again, so the activity gets the record as saved by this
                    // point.
                    KKFile attachFile = KKFileManager.getInstance().getKKFile(savePath);
                    Intent intent = new Intent(HttpDownloadModule.this.context, ShowFileContentActivity.class);
                    // Required because the context is not an Activity, and starting an activity
                    // from such a context needs FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("kkFile", savePath);
                    intent.putExtra("kkFileObj", attachFile);
                    intent.putExtra("recordType",DownloadRecord.DOWNLOAD_RECORD_TYPE.WEBVIEW_TASK.ordinal());
                    HttpDownloadModule.this.context.startActivity(intent);
                }
            }.start();
        }
    }
}
