package com.lorretec.easymi.engine.modal.transfer;

import android.content.Context;

import com.lorretec.common.log.Log;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.engine.Constants;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.easymi.engine.interfaceLayer.TransferManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.bean.transfer.ClientPkgTaskInfo;
import com.lorretec.easymi.engine.interfaceLayer.bean.transfer.FileTaskInfo;
import com.lorretec.easymi.engine.interfaceLayer.bean.transfer.PackageTaskInfo;
import com.lorretec.easymi.engine.modal.transfer.task.BaseTask;
import com.lorretec.easymi.engine.modal.transfer.task.ClientPkgTask;
import com.lorretec.easymi.engine.modal.transfer.task.FileTask;
import com.lorretec.easymi.engine.modal.transfer.task.PackageTask;
import com.lorretec.easymi.engine.modal.transfer.taskpool.ClientPkgTaskPool;
import com.lorretec.easymi.engine.modal.transfer.taskpool.FileTaskPool;
import com.lorretec.easymi.engine.modal.transfer.taskpool.PkgTaskPool;
import com.lorretec.easymi.portal.clientUpdate.ClientUpdateModule;
import com.lorretec.easymi.portal.clientUpdate.ClientVersion;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import Ice.StringHolder;
import KK.ResourceTransferResult6;

/**
 * Runs the uploads and downloads: resource files through the resource transfer server, app
 * packages and client packages, each kind in its own thread pool. A file task's id is
 * appId + "_" + url (the local path for uploads).
 */
public class TransferManager implements TransferManagerInterface {

    public static final String TAG = "Engine.TransferManager";
    private static TransferManager instance = new TransferManager();

    private Context context;
    private FileTaskPool fileTaskPool;
    private PkgTaskPool pkgTaskPool;
    private ClientPkgTaskPool clientPkgTaskPool;
    private ThreadPool fileThreadPool;
    private ThreadPool pkgThreadPool;
    private ThreadPool clientPkgThreadPool;
    private final Map<String, Object> transLocks = new HashMap<String, Object>();
    private final Map<String, ResourceTransferResult6> transResults = new HashMap<String, ResourceTransferResult6>();

    public static TransferManager getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void init(Context context) {
        this.context = context;
        fileTaskPool = new FileTaskPool();
        pkgTaskPool = new PkgTaskPool();
        clientPkgTaskPool = new ClientPkgTaskPool(context);
        fileThreadPool = new ThreadPool("FileThreadPool");
        pkgThreadPool = new ThreadPool("PkgThreadPool");
        clientPkgThreadPool = new ClientPkgThreadPool(1);
        bind(fileThreadPool, fileTaskPool);
        bind(pkgThreadPool, pkgTaskPool);
        bind(clientPkgThreadPool, clientPkgTaskPool);
        clientPkgThreadPool.beginExecute(context);
    }

    private static void bind(ThreadPool threadPool, com.lorretec.easymi.engine.modal.transfer.taskpool.BaseTaskPool taskPool) {
        threadPool.setTaskPool(taskPool);
        taskPool.setThreadPool(threadPool);
    }

    /** Puts the unfinished important file tasks of the user back into the pool. */
    public void prepareWork() {
        for (FileTaskInfo info : TransferDAO.getInstance().getUnfinishedFileTasks()) {
            if (info.getFileTaskType() == FileTaskInfo.ExecuteTaskType.IMPORTANT && fileTaskPool.isTaskExist(info.getTaskId()) == null) {
                synchronized (fileTaskPool.getTaskList()) {
                    fileTaskPool.getTaskList().add(new FileTask(fileTaskPool, info));
                }
            }
        }
    }

    public void beginWork() {
        fileThreadPool.beginExecute(context);
        pkgThreadPool.beginExecute(context);
    }

    public void stopWork() {
        fileThreadPool.stopExecute();
        pkgThreadPool.stopExecute();
    }

    // resource files

    private int addFileTask(String appId, String url, String path, int taskType, int execType, Map<String, String> ctx,
                            boolean careNetState, TransferCallBack callBack) {
        FileTaskInfo info = new FileTaskInfo(appId + "_" + url, appId, url, path, taskType, "", taskType == 1 ? new File(path).length() : 0, 0,
                System.currentTimeMillis(), FileTaskInfo.TranferUserAction.START);
        FileTaskInfo.ExecuteTaskType[] types = FileTaskInfo.ExecuteTaskType.values();
        info.setFileTaskType(execType >= 1 && execType <= types.length ? types[execType - 1] : FileTaskInfo.ExecuteTaskType.STANDARD);
        info.setContextMap(ctx == null ? new HashMap<String, String>() : ctx);
        if (ctx != null) {
            info.setCookie(ctx.get("Cookie"));
            info.setUa(ctx.get("UA"));
        }
        info.setCareNetState(careNetState);
        info.setStartNetState(context == null ? "ALL" : NetworkUtil.getCurrentNetType(context).name());
        FileTask task = new FileTask(fileTaskPool, info, callBack);
        task.setTaskType(info.getFileTaskType());
        fileTaskPool.addTask(task);
        return 0;
    }

    /** Waits for a task added by start; returns 0 or the error code (-1 when not logged in online), with the server path in out. */
    private int runAndWait(String taskId, StringHolder out, TaskStarter start) {
        if (com.lorretec.easymi.engine.modal.user.UserManager.getInstance().getUserState()
                != com.lorretec.easymi.engine.interfaceLayer.bean.user.User.UserState.ONLINE_LOGIN) {
            return -1;
        }
        final int[] result = {Integer.MIN_VALUE};
        final StringHolder path = new StringHolder();
        TransferCallBack waiter = new TransferCallBack() {
            public void onProgress(String id, int progress) {
            }

            public void onFinish(String id, String savePath) {
                done(0, savePath);
            }

            public void onPause(String id) {
                done(-3, null);
            }

            public void onStop(String id) {
                done(-4, null);
            }

            public void onFailed(String id, int errorCode, String errorMsg) {
                done(errorCode == 0 ? -1 : errorCode, null);
            }

            private void done(int code, String savePath) {
                synchronized (result) {
                    result[0] = code;
                    path.value = savePath;
                    result.notifyAll();
                }
            }
        };
        start.start(waiter);
        synchronized (result) {
            while (result[0] == Integer.MIN_VALUE) {
                try {
                    result.wait();
                } catch (InterruptedException e) {
                    return -2;
                }
            }
        }
        if (out != null) out.value = path.value;
        Log.info(TAG, "task " + taskId + " ended with " + result[0]);
        return result[0];
    }

    private interface TaskStarter {
        void start(TransferCallBack callBack);
    }

    /** Downloads at once and returns when done when wait is true; 0 on success. */
    public int downloadAppRes(final String appId, final String url, final String path, boolean wait) {
        if (!wait) {
            return addFileTask(appId, url, path, 0, 1, null, false, null);
        }
        return runAndWait(appId + "_" + url, null, new TaskStarter() {
            public void start(TransferCallBack callBack) {
                addFileTask(appId, url, path, 0, 1, null, false, callBack);
            }
        });
    }

    /** execType is the ExecuteTaskType ordinal plus one; extras is a JSON object of context values. */
    public int downloadAppRes(String appId, String url, String path, int execType, String extras, TransferCallBack callBack) {
        Map<String, String> ctx = extras == null || extras.length() == 0 ? null : FileTaskInfo.parseExtras(extras);
        return addFileTask(appId, url, path, 0, execType, ctx, false, callBack);
    }

    public int downloadAppRes(String appId, String url, String path, int execType, String module, String downloadURL,
                              Map<String, String> extraData, TransferCallBack callBack) {
        Map<String, String> ctx = extraData == null ? new HashMap<String, String>() : new HashMap<String, String>(extraData);
        if (module != null) ctx.put("module", module);
        if (downloadURL != null) ctx.put("downloadURL", downloadURL);
        return addFileTask(appId, url, path, 0, execType, ctx, false, callBack);
    }

    /** Uploads the file at path and waits; the server path comes back in urlHolder. */
    public int uploadAppRes(final String appId, String fileType, final String path, final boolean important,
                            StringHolder urlHolder, final boolean careNetState) {
        final Map<String, String> ctx = new HashMap<String, String>();
        ctx.put("fileType", fileType);
        return runAndWait(appId + "_" + path, urlHolder, new TaskStarter() {
            public void start(TransferCallBack callBack) {
                addFileTask(appId, path, path, 1, important ? 3 : 1, ctx, careNetState, callBack);
            }
        });
    }

    /** Uploads the file at path in the background; the callback hears the end. */
    public int uploadAppRes(String appId, String path, Map<String, String> ctx, TransferCallBack callBack) {
        return addFileTask(appId, path, path, 1, 2, ctx, false, callBack);
    }

    private void userAction(String taskId, FileTaskInfo.TranferUserAction action, TransferCallBack callBack) {
        FileTask task = fileTaskPool.isTaskExist(taskId);
        if (task != null && callBack != null) task.setCallBack(callBack);
        TransferDAO.getInstance().updateFileTaskUserAction(taskId, action);
        if (task == null && action == FileTaskInfo.TranferUserAction.STOP) {
            TransferDAO.getInstance().deleteFileTask(taskId);
        }
    }

    public void pauseDownloadAppRes(String appId, String url, TransferCallBack callBack) {
        userAction(appId + "_" + url, FileTaskInfo.TranferUserAction.PAUSE, callBack);
    }

    public void pauseDownloadAppRes(String taskId) {
        userAction(taskId, FileTaskInfo.TranferUserAction.PAUSE, null);
    }

    public void stopDownloadAppRes(String appId, String url, TransferCallBack callBack) {
        userAction(appId + "_" + url, FileTaskInfo.TranferUserAction.STOP, callBack);
    }

    public void stopDownloadAppRes(String taskId) {
        userAction(taskId, FileTaskInfo.TranferUserAction.STOP, null);
    }

    public void pauseUploadAppRes(String appId, String path, TransferCallBack callBack) {
        userAction(appId + "_" + path, FileTaskInfo.TranferUserAction.PAUSE, callBack);
    }

    public void stopUploadAppRes(String appId, String path, TransferCallBack callBack) {
        userAction(appId + "_" + path, FileTaskInfo.TranferUserAction.STOP, callBack);
    }

    public boolean pauseAllFileTask() {
        return fileTaskPool.pauseAllFileTask();
    }

    public boolean pauseFileTaskByAppID(String appId) {
        return fileTaskPool.pauseFileTaskByAppID(appId);
    }

    public void deleteFileTask(String taskId) {
        userAction(taskId, FileTaskInfo.TranferUserAction.STOP, null);
        fileTaskPool.removeFileTask(taskId);
        TransferDAO.getInstance().deleteFileTask(taskId);
    }

    public FileTaskInfo getFileTaskInfo(String taskId) {
        return TransferDAO.getInstance().getFileTask(taskId);
    }

    public long getFileTaskSize(String taskId) {
        FileTaskInfo info = getFileTaskInfo(taskId);
        return info == null ? 0 : info.getSize();
    }

    /** [0] percent done, or -1 when there is no task; [1] 1 while running or waiting, 0 when paused, 2 when done, 3 when failed. */
    public int[] getFileTaskFinishPart(String appId, String url) {
        FileTaskInfo info = getFileTaskInfo(appId + "_" + url);
        if (info == null) {
            return new int[]{-1, -1};
        }
        int percent = info.getSize() > 0 ? (int) (info.getFinish_part() * 100 / info.getSize()) : 0;
        int state;
        switch (info.getTaskResult()) {
            case FINISH:
                state = 2;
                break;
            case FAILED:
                state = 3;
                break;
            default:
                state = info.getUser_action() == FileTaskInfo.TranferUserAction.START ? 1 : 0;
        }
        return new int[]{percent, state};
    }

    // server results of resource transfers

    /** The lock a task waits on until the server's result for the resource arrives; null when it is there. */
    public Object requireTransferTaskLock(String rid) {
        synchronized (transLocks) {
            if (transResults.containsKey(rid)) return null;
            Object lock = transLocks.get(rid);
            if (lock == null) {
                lock = new Object();
                transLocks.put(rid, lock);
            }
            return lock;
        }
    }

    public ResourceTransferResult6 getTransferTaskServerResult(String rid) {
        synchronized (transLocks) {
            transLocks.remove(rid);
            return transResults.remove(rid);
        }
    }

    public void notifyTransResult(ResourceTransferResult6 result) {
        String rid = String.valueOf(result.resourceID);
        Object lock;
        synchronized (transLocks) {
            transResults.put(rid, result);
            lock = transLocks.get(rid);
        }
        if (lock != null) {
            synchronized (lock) {
                lock.notifyAll();
            }
        }
    }

    /** Server codes that mean the file can never be fetched come back as -203; others unchanged. */
    public static int checkIsCanNotDownloadErrorCode(int code) {
        return code == 404 || code == 410 ? -203 : code;
    }

    // app packages

    @Override
    public int downloadAppPkg(String appId, String ver, NetType netType, int appType, TransferCallBack callBack) {
        PackageTaskInfo info = new PackageTaskInfo(appId + "_" + ver, ver, appType, netType);
        return pkgTaskPool.addTask(new PackageTask(pkgTaskPool, info, callBack)) == com.lorretec.easymi.engine.modal.transfer.taskpool.AddTaskResult.SUCCESS ? 0 : 1;
    }

    // client packages

    /** Downloads the newest known client version whose inner code is taskId. */
    @Override
    public int downloadClientPkg(String taskId, TransferCallBack callBack) {
        ClientVersion version = ClientUpdateModule.getInstance().getNewVersion();
        if (version == null || !taskId.equals(String.valueOf(version.innerCode))) {
            if (callBack != null) callBack.onFailed(taskId, -1, "unknown client version " + taskId);
            return -1;
        }
        ClientPkgTaskInfo info = new ClientPkgTaskInfo(taskId, version.code, version.digest);
        clientPkgTaskPool.addTask(new ClientPkgTask(clientPkgTaskPool, info, callBack));
        return 0;
    }

    @Override
    public void removeClientCallBack(String taskId, TransferCallBack callBack) {
        clientPkgTaskPool.removeCallBack(taskId, callBack);
    }

    @Override
    public TaskState getTaskState(String taskId) {
        if (clientPkgTaskPool.isTaskExist(taskId) != null) {
            return TaskState.DOWNLOADING;
        }
        if (TransferDAO.getInstance().getTaskState(taskId) == 0 && new File(getClientPkgSavePath(taskId)).exists()) {
            return TaskState.FINISH;
        }
        return TaskState.NOT_EXIST;
    }

    public int getClientPkgProgress(String taskId) {
        return TransferDAO.getInstance().getClientPkgProgress(taskId);
    }

    public String getClientPkgSavePath(String taskId) {
        return Constants.PKG_DIR + TransferDAO.getInstance().getClientPkgVersion(taskId) + ".apk";
    }

    @Override
    public void deleteClientApkTask(String taskId) {
        ClientPkgTask task = clientPkgTaskPool.isTaskExist(taskId);
        if (task != null) {
            task.setExecuteFlag(false);
            synchronized (clientPkgTaskPool.getTaskList()) {
                clientPkgTaskPool.getTaskList().remove(task);
            }
        }
        new File(getClientPkgSavePath(taskId)).delete();
        TransferDAO.getInstance().deleteClientPkgTask(taskId);
    }
}
