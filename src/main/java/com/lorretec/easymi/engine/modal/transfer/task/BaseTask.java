/*
 * Base for one transfer that a pool's worker thread runs. It holds the task's info, pool, callback
 * and storage helper, and executeFlag marks whether the task is running. A subclass's doTask calls
 * super.doTask first to fetch the context from TransferManager. The subclass then ends the task
 * through doDeleteTask or doDeleteTaskWhenError.
 */
package com.lorretec.easymi.engine.modal.transfer.task;

import android.content.Context;

import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.easymi.engine.interfaceLayer.bean.transfer.ITaskInfo;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.transfer.TransferDAO;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.easymi.engine.modal.transfer.taskpool.BaseTaskPool;

import java.io.File;
import java.io.IOException;

/** One transfer a worker thread of a pool runs. */
public abstract class BaseTask {

    /** Bytes asked for in one request. */
    protected int PACKAGE_SIZE = 64 * 1024;
    protected BaseTaskPool taskPool;
    protected ITaskInfo taskInfo;
    protected TransferCallBack callBack;
    protected CommunicatorManager communicatorManager;
    protected TransferDAO transferDAO;
    protected Context context;
    protected int taskType;
    /**
     * Volatile because a pool sets it when it picks the task and other threads clear it to stop a
     * running loop, while the worker thread reads it.
     */
    protected volatile boolean executeFlag;
    /** Set once the server holds the transfer task for this resource. */
    protected boolean taskCreateFlag;

    public void doTask() {
        // Fetched when the task runs, not when it is built.
        context = TransferManager.getInstance().getContext();
    }

    public abstract void doDeleteTask(TransferCallBack callBack, String taskId, String filePath);

    public abstract void doDeleteTaskWhenError(TransferCallBack callBack, String taskId, int errorCode, String errorMessage);

    public ITaskInfo getTaskInfo() {
        return taskInfo;
    }

    public TransferCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(TransferCallBack callBack) {
        this.callBack = callBack;
    }

    public boolean isExecuteFlag() {
        return executeFlag;
    }

    public void setExecuteFlag(boolean executeFlag) {
        this.executeFlag = executeFlag;
    }

    /** The file at path, created with its folders when missing. */
    protected File checkFile(String path) {
        File file = new File(path);
        // A bare file name has no parent, so folders are created only when there is one.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try {
            // createNewFile leaves an existing file alone, so a partial download keeps its bytes.
            // A failure is only logged, and the File is still returned.
            file.createNewFile();
        } catch (IOException e) {
            com.lorretec.common.log.Log.error("BaseTask", "create " + path + " failed", e);
        }
        return file;
    }

    protected void doDeleteCurrentFile(String path) {
        new File(path).delete();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + (taskInfo == null ? null : taskInfo.getTaskId()) + ",executing=" + executeFlag + "]";
    }
}
