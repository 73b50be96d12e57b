package com.lorretec.easymi.engine.modal.transfer.taskpool;

import android.content.Context;

import com.lorretec.easymi.engine.modal.transfer.ThreadPool;
import com.lorretec.easymi.engine.modal.transfer.task.BaseTask;

import java.util.ArrayList;
import java.util.List;

/** The tasks waiting for or running in one thread pool. */
public abstract class BaseTaskPool {

    protected final List<BaseTask> taskList = new ArrayList<BaseTask>();
    protected Context context;
    protected ThreadPool threadPool;

    public List<BaseTask> getTaskList() {
        return taskList;
    }

    public void setThreadPool(ThreadPool threadPool) {
        this.threadPool = threadPool;
    }

    /** Adds the task and wakes the pool. */
    public abstract AddTaskResult addTask(BaseTask task);

    /** The next task to run, marked as running, or null. */
    public abstract BaseTask getTaskWithRules();
}
