package com.lorretec.easymi.engine;

import android.content.Context;
import android.content.Intent;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.easymi.engine.interfaceLayer.TransferManagerInterface;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs, in the main process, the transfers that app processes ask for, and tells them how each goes
 * by the broadcasts onProgress, onFinish, onPause, onStop and onFailed, carrying appID and the
 * app's taskID.
 */
public class ProcessTransferSender {

    private static final String TAG = "ProcessTransferSender";
    private static ProcessTransferSender instance = new ProcessTransferSender();
    private Context context;

    public static ProcessTransferSender getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    private class Sender implements TransferCallBack {
        private final String appID;
        private final String taskID;

        Sender(String appID, String taskID) {
            this.appID = appID;
            this.taskID = taskID;
        }

        private Intent intent(String action) {
            Intent intent = new Intent(action);
            intent.setPackage(context.getPackageName());
            intent.putExtra("appID", appID);
            intent.putExtra("taskID", taskID);
            return intent;
        }

        private void send(Intent intent) {
            context.sendBroadcast(intent, Constants.KK_BC_SECURE);
        }

        public void onProgress(String id, int progress) {
            send(intent("onProgress").putExtra("progress", progress));
        }

        public void onFinish(String id, String savePath) {
            send(intent("onFinish").putExtra("path", savePath));
        }

        public void onPause(String id) {
            send(intent("onPause"));
        }

        public void onStop(String id) {
            send(intent("onStop"));
        }

        public void onFailed(String id, int errorCode, String errorMsg) {
            send(intent("onFailed").putExtra("errorCode", errorCode).putExtra("errMsg", errorMsg));
        }
    }

    /** A relative path lies in the app's data folder. */
    private static String resolve(String appID, String path) {
        return path.startsWith("/") ? path : com.lorretec.easymi.was.Constants.APPDATADIR + appID + "/" + path;
    }

    /** A web app's download (DownloadPlugin through AidlManager): the url, its save path, task type, cookie and user agent. */
    public void startDownLoad(String appID, String url, String filePath, int taskType, String cookie, boolean appear,
                              String ua, boolean careNetState) {
        Log.info(TAG, "startDownLoad(" + appID + "," + url + "," + filePath + ")");
        Map<String, String> ctx = new HashMap<String, String>();
        if (cookie != null) ctx.put("Cookie", cookie);
        if (ua != null) ctx.put("UA", ua);
        TransferManager.getInstance().downloadAppRes(appID, url, resolve(appID, filePath), taskType, null, null, ctx,
                new Sender(appID, url));
    }

    public void startUpLoad(String appID, String taskID, String filePath, Map<String, String> params, int dirType, boolean sign) {
        Log.info(TAG, "startUpLoad(" + appID + "," + taskID + "," + filePath + ")");
        Map<String, String> ctx = params == null ? new HashMap<String, String>() : new HashMap<String, String>(params);
        ctx.put("dirType", String.valueOf(dirType));
        ctx.put("sign", String.valueOf(sign));
        TransferManager.getInstance().uploadAppRes(appID, resolve(appID, filePath), ctx, new Sender(appID, taskID));
    }

    /** Downloads the package of the app downloadAppID for appID. */
    public void downloadApp(String appID, String downloadAppID, int decrypt) {
        Sender sender = new Sender(appID, downloadAppID);
        App app = AppModule.getInstance().getApp(downloadAppID);
        if (app == null) {
            sender.onFailed(downloadAppID, -1, "unknown app " + downloadAppID);
            return;
        }
        TransferManager.getInstance().downloadAppPkg(downloadAppID, String.valueOf(app.getVersion()),
                TransferManagerInterface.NetType.ALL, app.getType(), sender);
    }
}
