/*
 * Runs one sync task on the calling thread and returns once it ends. Tasks are refused while sync
 * is stopped, when the task is not a file task, or when the user is not logged in online. A get is
 * a blocking download whose return value becomes retCode; a save starts an upload and waits on a
 * latch until one of the upload callbacks releases it.
 */
package com.lorretec.easymi.portal.user;

import android.content.Context;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.easymi.engine.modal.user.UserManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/** Saves user data files to the server and gets them back, through the transfer manager, while a user is in. */
public class UserDataSync {

    private static final String TAG = "UserDataSync";
    private static UserDataSync instance = new UserDataSync();
    /**
     * volatile, so a change made by start or stop on one thread is seen by doTask on another.
     */
    private volatile boolean started;

    public static UserDataSync getInstance() {
        return instance;
    }

    public void start(Context context) {
        started = true;
    }

    public void stop() {
        started = false;
    }

    /** Runs the task and waits for its end. */
    public UserDataSyncResult doTask(UserDataSyncTask task) {
        final UserDataSyncResult result = new UserDataSyncResult();
        if (!started || !(task instanceof UserFileDataSyncTask) || UserManager.getInstance().getUserState() != User.UserState.ONLINE_LOGIN) {
            result.retCode = -1;
            // errMsg tells a stopped sync apart from the other refusals; retCode is -1 for all of
            // them.
            result.errMsg = started ? "unsupported task or offline" : "sync not started";
            return result;
        }
        UserFileDataSyncTask fileTask = (UserFileDataSyncTask) task;
        if (task.getTaskType() == UserDataSyncTask.TaskType.TaskType_GetData) {
            result.retCode = TransferManager.getInstance().downloadAppRes(task.getAppID(), fileTask.getUrl(), fileTask.getLocalPath(), true);
            return result;
        }
        // Whichever callback ends the upload counts the latch down once; await blocks the caller
        // until then.
        final CountDownLatch done = new CountDownLatch(1);
        Map<String, String> ctx = new HashMap<String, String>();
        ctx.put("uri", fileTask.getUrl());
        TransferManager.getInstance().uploadAppRes(task.getAppID(), fileTask.getLocalPath(), ctx, new TransferCallBack() {
            public void onProgress(String taskID, int progress) {
            }

            // Finish leaves retCode at its default 0, which is what marks success.
            public void onFinish(String taskID, String savePath) {
                done.countDown();
            }

            public void onPause(String taskID) {
                end(-3, "paused");
            }

            public void onStop(String taskID) {
                end(-4, "stopped");
            }

            public void onFailed(String taskID, int errorCode, String errorMsg) {
                // A failure reported with code 0 is turned into -1 so that it can't read as
                // success.
                end(errorCode == 0 ? -1 : errorCode, errorMsg);
            }

            private void end(int code, String msg) {
                result.retCode = code;
                result.errMsg = msg;
                done.countDown();
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            // An interrupt ends the wait with -2 and leaves errMsg null; nothing here stops the
            // upload itself.
            result.retCode = -2;
        }
        Log.info(TAG, "doTask " + fileTask.getLocalPath() + " -> " + result.retCode);
        return result;
    }
}
