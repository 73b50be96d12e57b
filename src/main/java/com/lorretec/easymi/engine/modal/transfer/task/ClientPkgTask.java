/*
 * Downloads a client package over HTTP into PKG_DIR as <version>.apk; when part of the file is
 * already on disk, it asks only for the rest with a Range header. Progress goes to storage and to
 * every listener each time the whole percent changes. On success, storage gets state 0 and
 * listeners get onFinish; on error they get onFailed. Either way the task leaves its pool.
 * Listeners can be added or removed during a run, since each report goes to a copy of the list.
 */
package com.lorretec.easymi.engine.modal.transfer.task;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.Constants;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.easymi.engine.interfaceLayer.bean.transfer.ClientPkgTaskInfo;
import com.lorretec.easymi.engine.modal.transfer.TransferDAO;
import com.lorretec.easymi.engine.modal.transfer.taskpool.ClientPkgTaskPool;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Downloads a client package over HTTP into the package folder, resuming where a former run stopped. */
public class ClientPkgTask extends BaseTask {

    public static final String TAG = "Engine.ClientPkgTask";
    /**
     * Holds every listener of this download; guarded by synchronizing on the list itself.
     */
    private final List<TransferCallBack> callBacks = new ArrayList<TransferCallBack>();

    public ClientPkgTask(ClientPkgTaskPool taskPool, ClientPkgTaskInfo taskInfo, TransferCallBack callBack) {
        this.taskPool = taskPool;
        this.taskInfo = taskInfo;
        this.callBack = callBack;
        this.transferDAO = TransferDAO.getInstance();
        // The constructor's callback is both the base callback field and the first listener; a
        // null callback is not added.
        addCallBack(callBack);
    }

    public void addCallBack(TransferCallBack cb) {
        synchronized (callBacks) {
            // Ignores null and duplicate callbacks, so adding the same one twice still reports
            // once.
            if (cb != null && !callBacks.contains(cb)) callBacks.add(cb);
        }
    }

    public void removeCallBack(TransferCallBack cb) {
        synchronized (callBacks) {
            callBacks.remove(cb);
        }
    }

    private List<TransferCallBack> callBacks() {
        synchronized (callBacks) {
            // Returns a copy, so listeners run without the lock and may add or remove listeners
            // meanwhile.
            return new ArrayList<TransferCallBack>(callBacks);
        }
    }

    @Override
    public void doTask() {
        super.doTask();
        ClientPkgTaskInfo info = (ClientPkgTaskInfo) taskInfo;
        String path = Constants.PKG_DIR + info.getVersion() + ".apk";
        File file = checkFile(path);
        // Bytes already on disk from an earlier run; 0 for a fresh file.
        long done = file.length();
        HttpURLConnection conn = null;
        RandomAccessFile raf = null;
        try {
            conn = (HttpURLConnection) new URL(info.getUrl()).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // With 1000 bytes on disk the header is "bytes=1000-", asking for the rest.
            if (done > 0) conn.setRequestProperty("Range", "bytes=" + done + "-");
            int code = conn.getResponseCode();
            // Any code other than 200 and 206 fails the task, with the HTTP code as the error
            // code.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                doDeleteTaskWhenError(null, info.getTaskId(), code, "http " + code);
                return;
            }
            // A 200 means the server sent the whole file, so writing restarts at byte 0.
            if (code == HttpURLConnection.HTTP_OK) done = 0;
            // Total is the resume offset plus the bytes still to come: 1000 + 4000 = 5000.
            long total = done + conn.getContentLength();
            transferDAO.updateClientPkgTask(info.getTaskId(), total, done, 1);
            raf = new RandomAccessFile(file, "rw");
            // Truncates the file to done, which drops the old bytes after a 200, then writes from
            // that point.
            raf.setLength(done);
            raf.seek(done);
            InputStream in = conn.getInputStream();
            byte[] buf = new byte[PACKAGE_SIZE];
            int lastProgress = -1;
            // Stops when the stream ends or when executeFlag is cleared, as deleteClientApkTask
            // does.
            for (int n; executeFlag && (n = in.read(buf)) > 0; ) {
                raf.write(buf, 0, n);
                done += n;
                int progress = total > 0 ? (int) (done * 100 / total) : 0;
                // Updates storage and listeners only when the whole percent changes, so at most
                // once per value from 0 to 100 rather than once per 64 KB block.
                if (progress != lastProgress) {
                    lastProgress = progress;
                    transferDAO.updateClientPkgTask(info.getTaskId(), total, done, 1);
                    for (TransferCallBack cb : callBacks()) cb.onProgress(info.getTaskId(), progress);
                }
            }
            in.close();
            // A cleared flag means the download was cancelled, so neither onFinish nor onFailed is
            // sent.
            if (executeFlag) {
                // State 0 with size and finished part both equal to done marks the package
                // complete.
                transferDAO.updateClientPkgTask(info.getTaskId(), done, done, 0);
                doDeleteTask(null, info.getTaskId(), path);
            }
        } catch (Exception e) {
            Log.error(TAG, "download " + info + " failed", e);
            doDeleteTaskWhenError(null, info.getTaskId(), -1, String.valueOf(e.getMessage()));
        } finally {
            // Always clears the flag so the task reads as not running, and closes the file and
            // connection even after a failure.
            executeFlag = false;
            try {
                if (raf != null) raf.close();
            } catch (Exception e) {
            }
            if (conn != null) conn.disconnect();
        }
    }

    @Override
    public void doDeleteTask(TransferCallBack callBack, String taskId, String filePath) {
        synchronized (taskPool.getTaskList()) {
            taskPool.getTaskList().remove(this);
        }
        for (TransferCallBack cb : callBacks()) cb.onFinish(taskId, filePath);
    }

    /** A failed task leaves the pool and is tried again from where it stopped when asked next. */
    @Override
    public void doDeleteTaskWhenError(TransferCallBack callBack, String taskId, int errorCode, String errorMessage) {
        synchronized (taskPool.getTaskList()) {
            taskPool.getTaskList().remove(this);
        }
        for (TransferCallBack cb : callBacks()) cb.onFailed(taskId, errorCode, errorMessage);
    }
}
