/*
 * Handles the web page's "upload" call by checking the parameters and handing one file to the
 * engine's upload service as an immediate task. Progress, completion and failure come back on the
 * TransferCallBack and are sent to the page under the same callbackID. Checks run in a fixed order
 * and the first failure ends the call: unknown method 998, missing path or url 991, a path
 * rejected by FilePathParser 990, no file on disk 404. If the task cannot be queued, the nonzero
 * return value from startUpLoad is sent as the error code.
 */
package com.lorretec.easymi.was.plugin.ekpupload;

import android.text.TextUtils;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.easymi.engine.interfaceLayer.bean.transfer.FileTaskInfo;
import com.lorretec.easymi.was.plugin.FilePathParser;
import com.lorretec.easymi.was.plugin.Plugin;
import com.lorretec.easymi.was.plugin.PluginResult;
import com.lorretec.easymi.was.webruntime.WasWebview;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * EKP附件上传插件："upload" 立即上传文件到EKP（参数path 文件路径，url 上传地址，其余参数作为表单字段），
 * 上传中持续回调进度，完成时返回服务器应答response
 */
public class EkpUploadPlugin extends Plugin {
	private static final String TAG = "Plugin";

	public EkpUploadPlugin() {
		name = "ekpupload";
	}

	@Override
	public void doMethod(String appID, String method, Map<String, String> params, final String callbackID, final WasWebview webview) {
		Log.debug(TAG, "EkpUploadPlugin.doMethod(" + method + ")");
		if (!"upload".equals(method)) {
			sendError(callbackID, 998, "method not supported.", webview);
			return;
		}
		// Works on a copy so that removing path and url leaves the caller's map as it was. Every
		// entry left in the copy goes to the upload as a form field.
		HashMap<String, String> form = new HashMap<String, String>(params);
		final String path = form.remove("path");
		final String url = form.remove("url");
		if (TextUtils.isEmpty(path) || TextUtils.isEmpty(url)) {
			sendError(callbackID, 991, "invalid parameters.", webview);
			return;
		}
		// Resolves the page's path against the app's own directory. KK_BAD_PATH is the marker
		// value that FilePathParser returns for a path it refuses.
		String fullPath = FilePathParser.createFullPath(appID, path);
		if (FilePathParser.KK_BAD_PATH.equals(fullPath)) {
			sendError(callbackID, 990, "路径不合法  不支持 ../ 形式的路径 ", webview);
			return;
		}
		if (!new File(fullPath).exists()) {
			sendError(callbackID, 404, "upload file not exist!", webview);
			return;
		}
		// The task type passed is the IMMIDIATE ordinal plus one. The callback below sends every
		// event under the page's callbackID.
		int ret = webview.aidlManager.startUpLoad(appID, url, fullPath, form,
				FileTaskInfo.ExecuteTaskType.IMMIDIATE.ordinal() + 1, false, new TransferCallBack() {
					@Override
					public void onProgress(String taskID, int progress) {
						PluginResult r = new PluginResult();
						r.addParam("progress", progress);
						// Each progress tick is sent with the extra true argument, which the final
						// result in onFinish does not pass.
						sendResult(callbackID, r, webview, true);
					}

					@Override
					public void onPause(String taskID) {
					}

					@Override
					public void onStop(String taskID) {
					}

					@Override
					public void onFinish(String taskID, String response) {
						PluginResult r = new PluginResult();
						// Reports progress 100 along with the path exactly as the page gave it,
						// not the resolved full path. A null server response is sent as an empty
						// string.
						r.addParam("progress", 100);
						r.addParam("path", path, true);
						r.addParam("response", response == null ? "" : response, true);
						sendResult(callbackID, r, webview);
					}

					@Override
					public void onFailed(String taskID, int code, String errMsg) {
						// Sends the engine's own error code and message through unchanged.
						sendError(callbackID, code, errMsg, webview);
					}
				});
		if (ret != 0) {
			sendError(callbackID, ret, "add upload task failed ,cause user state is not ONLINE_LOGIN", webview);
		}
	}
}
