package com.lorretec.easymi.portal.user;

/** One piece of user data to save to or get from the server, for an app. */
public abstract class UserDataSyncTask {

    public enum TaskType {
        TaskType_SaveData, TaskType_GetData
    }

    protected final String appID;
    protected TaskType taskType = TaskType.TaskType_SaveData;

    protected UserDataSyncTask(String appID) {
        this.appID = appID;
    }

    public String getAppID() {
        return appID;
    }

    public TaskType getTaskType() {
        return taskType;
    }

    public void setTaskType(TaskType taskType) {
        this.taskType = taskType;
    }
}
