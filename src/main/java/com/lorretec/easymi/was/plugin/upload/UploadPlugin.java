package com.lorretec.easymi.was.plugin.upload;

import android.text.TextUtils;

import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.aidl.AidlManager;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.easymi.engine.interfaceLayer.bean.transfer.FileTaskInfo;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.easymi.was.plugin.FilePathParser;
import com.lorretec.easymi.was.plugin.Plugin;
import com.lorretec.easymi.was.plugin.PluginResult;
import com.lorretec.easymi.was.webruntime.WasWebview;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UploadPlugin extends Plugin {
    private final static String TAG = "Plugin";

    public UploadPlugin() {
        name = "upload";
    }


    @Override
    public void doMethod(final String appId, String action, Map<String, String> ctx, final String callbackID, final WasWebview webview) {
        if ("upload".equals(action)) {
            startUpLoad(ctx, callbackID, webview, appId);
        } else if ("pauseupload".equals(action)) {
            pauseUpload(ctx, callbackID, webview, appId);
        } else if ("stopupload".equals(action)) {
            stopUpload(ctx, callbackID, webview, appId);
        } else if ("getTaskFinishPart".equals(action)) {
            String url = ctx.get("url");
            int [] progressAndResult = webview.aidlManager.getTaskFinishPart(appId, url);
            PluginResult r = new PluginResult();
            r.addParam("progress",progressAndResult[0]+"");
            r.addParam("taskresult", progressAndResult[1]+"");
            sendResult(callbackID, r, webview);
        }
        else if ("getFileTaskInfo".equals(action)) {
            String url = ctx.get("url");
            if(TextUtils.isEmpty(url)){
                sendError(callbackID,-1,"",webview);
                return;
            }
            FileTaskInfo fileTaskInfo = TransferManager.getInstance().getFileTaskInfo(url);
            PluginResult r = new PluginResult();
            r.addParam("taskState", fileTaskInfo.getTaskResult().ordinal());
            r.addParam("uri",fileTaskInfo.getUrl());
            r.addParam("finishTime",fileTaskInfo.getFinish_time());
            sendResult(callbackID, r, webview);
        }
    }

    private void startUpLoad(Map<String, String> ctx, final String callbackID, final WasWebview webview, final String appId) {
        HashMap hashMap = new HashMap();
        hashMap.putAll(ctx);
        final String savepath = (String)hashMap.remove("path");
        if(savepath==null){
            sendError(callbackID, -2, "path is null", webview);
            return;
        }
        String path = FilePathParser.createFullPath(appId, savepath);
        if("KK_BAD_PATH".equals(path)){
            sendError(callbackID, 990, "路径不合法  不支持 ../ 形式的路径 ", webview);
            return;
        }
        File file = new File(path);
        if(!file.exists()){
            sendError(callbackID, 404, "upload file not exist!", webview);
            return;
        }
        final String url = (String)hashMap.remove("url");
        FileTaskInfo.ExecuteTaskType taskType = FileTaskInfo.ExecuteTaskType.STANDARD;
        String taskflag = (String) hashMap.remove("taskflag");
        String execflag = (String) hashMap.remove("execflag");
        boolean taskflag_boolean = Boolean.parseBoolean(taskflag);
        boolean execflag_boolean = Boolean.parseBoolean(execflag);
        if (taskflag_boolean) {
            taskType = FileTaskInfo.ExecuteTaskType.IMMIDIATE;
        } else {
            if (execflag_boolean) {
                taskType = FileTaskInfo.ExecuteTaskType.IMPORTANT;
            }
        }

        boolean careNetState = false;
        String carenetstate = "";
        if (hashMap.containsKey("careNetState")) {
             carenetstate = (String)hashMap.remove("careNetState");
            careNetState = Boolean.parseBoolean(carenetstate);
        }

        Log.debug(TAG, "ctx >> " + hashMap.toString());
        final AidlManager aidlManager = webview.aidlManager;
        String taskID = url;
        int result = aidlManager.startUpLoad(appId, url, path, hashMap, taskType.ordinal() + 1 , careNetState, new TransferCallBack() {
            @Override
            public void onProgress(String id, int progress) {
                Log.debug(TAG, "progress");
                PluginResult r = new PluginResult();
                r.addParam("retCode", "0");
                r.addParam("progress", progress + "");
                r.addParam("uri", url);
                sendResult(callbackID, r, webview, true);
            }

            @Override
            public void onPause(String id) {
                Log.debug(TAG, "onPause");
                PluginResult r = new PluginResult();
                r.addParam("uri", url);
                r.addParam("pauseEvent", -1);
                sendResult(callbackID, r, webview, true);
            }

            @Override
            public void onStop(String id) {

            }

            @Override
            public void onFinish(String id, String savedPath) {
                Log.debug(TAG, "onFinish");
                PluginResult r = new PluginResult();
                r.addParam("progress", "100");
                r.addParam("retCode", "0");
                r.addParam("path",savepath);
                r.addParam("uri",url);
                sendResult(callbackID, r, webview);
            }

            @Override
            public void onFailed(String id, int errorCode, String errorMsg) {
                Log.debug(TAG, "onFailed");
                String errMsg=errorMsg;
                String errDesc = null;
                if(errorMsg.contains("\u0001"))
                {
                    String[] splits=errorMsg.split("\u0001", -1);
                    errMsg = splits[0];
                    errDesc = splits[1];
                }
                PluginResult result = new PluginResult();
                //errorDesc
                try {
                    Map<String, Object> jsonObject = JSONParser.parse(errDesc);
                    for (Iterator it = jsonObject.keySet().iterator(); it.hasNext(); ) {
                        String key = (String) it.next();
                        Object keyValue = jsonObject.get(key);
                        if (key.equals("errorDesc")) {
                            result.addParam(key, jsonObject.get(key));
                        } else {
                            result.addParam(key, keyValue);
                        }
                    }
                } catch (Exception e) {
                    Log.error(TAG, "", e);
                }

                String extra_data = result.toString();
                sendError(callbackID, errorCode, errMsg, webview,extra_data);
            }
        });
        if (result != 0) {
            PluginResult r = new PluginResult();
            r.addParam("uri",taskID);
            sendError(callbackID, result, "add upload task failed ,cause user state is not ONLINE_LOGIN", webview,r.toString());
        } else {
            Log.debug(TAG, "upload taskID >>>" + taskID + "_" + path);
        }
    }

    private void pauseUpload(Map<String, String> ctx, final String callbackID, final WasWebview webview, String ebappID) {
        final String url = ctx.get("url");
        FileTaskInfo fileTaskInfo = TransferManager.getInstance().getFileTaskInfo(url);
        webview.aidlManager.startUpLoad(ebappID, url, fileTaskInfo.getSave_path(), fileTaskInfo.getContextMap(), (fileTaskInfo.getFileTaskType().ordinal() + 1), fileTaskInfo.isCareNetState(), new TransferCallBack() {
            @Override
            public void onProgress(String id, int progress) {

            }

            @Override
            public void onPause(String id) {
                Log.debug(TAG, "onPause-2");
                PluginResult r = new PluginResult();
                r.addParam("uri", url);
                sendResult(callbackID, r, webview);
            }

            @Override
            public void onStop(String id) {

            }

            @Override
            public void onFinish(String id, String savedPath) {

            }

            @Override
            public void onFailed(String id, int errorCode, String errorMsg) {

            }
        });

        webview.aidlManager.pauseUpLoad(ebappID, url);


    }

    private void stopUpload(Map<String, String> ctx, final String callbackID, final WasWebview webview, final String appId) {
        final String url = ctx.get("url");
        webview.aidlManager.stopUpLoad(appId, ctx.get("url"));
        Log.debug(TAG, "onStop-2");
        PluginResult r = new PluginResult();
        r.addParam("uri", url);
        sendResult(callbackID, r, webview);
    }
}
