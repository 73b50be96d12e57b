package com.lorretec.easymi.engine.interfaceLayer.bean.transfer;

import com.lorretec.easymi.engine.interfaceLayer.TransferManagerInterface;

/** An app package download: the app id is the task id, the version the package id. */
public class PackageTaskInfo implements ITaskInfo {

    private String taskId;
    private String version;
    private int taskType;
    private long size;
    private long finish_part;
    private TransferManagerInterface.NetType netType = TransferManagerInterface.NetType.ALL;

    public PackageTaskInfo(String taskId, String version, int taskType, TransferManagerInterface.NetType netType) {
        this.taskId = taskId;
        this.version = version;
        this.taskType = taskType;
        this.netType = netType;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getVersion() {
        return version;
    }

    /** 1: a zip package, otherwise an apk. */
    public int getTaskType() {
        return taskType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getFinish_part() {
        return finish_part;
    }

    public void setFinish_part(long finish_part) {
        this.finish_part = finish_part;
    }

    public TransferManagerInterface.NetType getNetType() {
        return netType;
    }

    public void setNetType(TransferManagerInterface.NetType netType) {
        this.netType = netType;
    }
}
