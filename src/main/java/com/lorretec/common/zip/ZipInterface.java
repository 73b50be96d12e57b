package com.lorretec.common.zip;

/** Hears how an unzip goes. */
public interface ZipInterface {

    void onStartTask();

    void onProgress(int progress);

    void onFailed(int errorCode);

    void onEnd(int taskID);
}
