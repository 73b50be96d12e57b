package com.lorretec.easymi.engine.modal.transfer;

import com.lorretec.common.http.HttpUtil;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;

/** Blocking downloads for the engine's own use. */
public class TransferPrivateHelper {

    private static final String TAG = "Engine.TransferPrivateHelper";

    /** Fetches a web resource to the path; 0 on success, -1 on failure. */
    public static int downloadWebRes(String url, String savePath) {
        try {
            FileUtil.saveStream2File(HttpUtil.getHttpContentStream(url), savePath);
            return 0;
        } catch (Exception e) {
            Log.error(TAG, "downloadWebRes " + url + " failed", e);
            FileUtil.deleteFile(savePath);
            return -1;
        }
    }

    /** Downloads a resource file through the transfer server; see TransferManager. */
    public static int downloadAppRes(String appId, String url, String savePath, boolean wait) {
        return TransferManager.getInstance().downloadAppRes(appId, url, savePath, wait);
    }
}
