/*
 * Starts app and client package downloads that report through a TransferCallBack, lets a caller
 * detach its callback, and reads or deletes a client package task by its id.
 */
package com.lorretec.easymi.engine.interfaceLayer;

public interface TransferManagerInterface {

    /** WIFI: only on Wi-Fi; ALL: on any network. */
    enum NetType {
        ALL, WIFI
    }

    enum TaskState {
        NOT_EXIST, DOWNLOADING, FINISH
    }

    int downloadAppPkg(String appId, String ver, NetType netType, int appType, TransferCallBack callBack);

    int downloadClientPkg(String taskId, TransferCallBack callBack);

    void removeClientCallBack(String taskId, TransferCallBack callBack);

    TaskState getTaskState(String taskId);

    void deleteClientApkTask(String taskId);
}
