package com.lorretec.easymi.engine.interfaceLayer;

/** Progress and end of one upload or download task, named by its task id. */
public interface TransferCallBack {

    void onProgress(String taskID, int progress);

    void onFinish(String taskID, String savePath);

    void onPause(String taskID);

    void onStop(String taskID);

    void onFailed(String taskID, int errorCode, String errorMsg);
}
