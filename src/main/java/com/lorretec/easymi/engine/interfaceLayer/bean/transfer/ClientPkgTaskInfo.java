/*
 * Describes one client package download. The id, version and url are fixed at construction, while
 * size and finish_part are set as the download goes on. TransferDAO inserts this value as a client
 * package task row.
 */
package com.lorretec.easymi.engine.interfaceLayer.bean.transfer;

/** A client package download: the package's inner code is the task id. */
public class ClientPkgTaskInfo implements ITaskInfo {

    private String taskId;
    private String version;
    private String url;
    private long size;
    /**
     * Amount done so far, in the same unit as size; both stay 0 until a setter runs.
     */
    private long finish_part;

    public ClientPkgTaskInfo(String taskId, String version, String url) {
        this.taskId = taskId;
        this.version = version;
        this.url = url;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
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

    @Override
    public String toString() {
        return "ClientPkgTaskInfo[" + taskId + "," + version + "]";
    }
}
