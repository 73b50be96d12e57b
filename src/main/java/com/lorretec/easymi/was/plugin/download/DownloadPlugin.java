/*
 * Routes web-page calls by methodName to download tasks and answers the page through callbackID.
 * startDownload resolves the save path and derives the task type, cookie and flags from params. It
 * then starts the task through the webview's AidlManager with a callback that streams progress and
 * pause events and sends the final result or error. pauseDownload resubmits the stored task with a
 * callback that answers only on pause, then pauses it. stopDownload stops the task and answers at
 * once. Unknown method names get no reply.
 */
package com.lorretec.easymi.was.plugin.download;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.CookieManager;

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
import com.lorretec.eweixin.portal.file.DownloadRecord;
import com.lorretec.eweixin.portal.file.DownloadRecordManager;
import com.lorretec.eweixin.portalUI.file.DownloadRecordActivity;

import java.util.Iterator;
import java.util.Map;

/**
 * 文件下载插件
 */
public class DownloadPlugin extends Plugin {

	private static final String TAG = "Plugin";

	public DownloadPlugin() {
		name = "download";
	}

	@Override
	public void doMethod(String account, String methodName, Map<String, String> params, final String callbackID, final WasWebview mWebview) {
		if ("download".equals(methodName)) {
			startDownload(params, callbackID, mWebview, account);
		} else if ("pausedown".equals(methodName)) {
			pauseDownload(params, callbackID, mWebview, account);
		}else if ("stopdown".equals(methodName)){
			stopDownload(params, callbackID, mWebview, account);
		}else if ("getTaskFinishPart".equals(methodName)) {
			String url = params.get("url");
			// Index 0 holds the progress and index 1 the task state; both go back as strings.
			int[] progress_state = mWebview.aidlManager.getTaskFinishPart(account, url);
			PluginResult result = new PluginResult();
			result.addParam("progress", "" + progress_state[0]);
			result.addParam("taskstate", "" + progress_state[1]);
			sendResult(callbackID, result, mWebview);
		}else if ("toDownloadRecordList".equals(methodName)) {
			// Only opens the record list; nothing is sent to callbackID.
			Context cx=mWebview.getWasEngine().getActivityContext();
			Intent toRecordActivity=new Intent(cx, DownloadRecordActivity.class);
			toRecordActivity.putExtra("type", DownloadRecordManager.VISIT_TYPE.FILE_BROWSER);
			cx.startActivity(toRecordActivity);
		}else if("getFileTaskInfo".equals(methodName)) {
			String url = params.get("url");
			// A missing or empty url and an unknown task both answer error -1 with an empty
			// message.
			if (TextUtils.isEmpty(url)) {
				sendError(callbackID, -1, "", mWebview);
				return;
			}
			FileTaskInfo taskInfo=TransferManager.getInstance().getFileTaskInfo(url);
			if (taskInfo == null) {
				sendError(callbackID, -1, "", mWebview);
				return;
			}
			PluginResult result = new PluginResult();
			// taskState is the enum ordinal, so reordering that enum changes the numbers pages
			// receive.
			result.addParam("taskState", taskInfo.getTaskResult().ordinal());
			result.addParam("uri", taskInfo.getUrl());
			result.addParam("finishTime", taskInfo.getFinish_time());
			sendResult(callbackID, result, mWebview);
		}
	}

	private void startDownload(Map<String, String> params, final String callbackID, final WasWebview mWebview, String account) {
		// savepathTemp is the path form echoed back to the page in replies, while savepath_Full is
		// what the download itself writes to.
		final String savepathTemp = FilePathParser.builderSdcardPathIfNeed(account, params.get("path"), null);
		// 根据相对路径生成绝对路径
		final String savepath_Full = FilePathParser.createFullPath(account, savepathTemp);
		//  FilePathParser 工具类获取到的路径错误码为KK_BAD_PATH
		if (savepath_Full.equals("KK_BAD_PATH")) {
			// Rejected paths answer error 990 before url or any other param is read.
			sendError(callbackID, 990, "\u8def\u5f84\u4e0d\u5408\u6cd5  \u4e0d\u652f\u6301 ../ \u5f62\u5f0f\u7684\u8def\u5f84 ", mWebview);
			return;
		}
		final String url = params.get("url");
		String taskFlag = params.get("taskflag");
		String isExecute = params.get("execflag");
		String appear = params.get("appearInFileManager");
		// parseBoolean treats null as false and accepts "true" in any case, whereas
		// appearInFileManager below must be exactly lowercase "true".
		boolean is_cache_task = Boolean.parseBoolean(taskFlag); // 是否是缓存任务
		boolean is_execute_task = Boolean.parseBoolean(isExecute); // 是否是执行任务

		boolean is_appear = appear != null && appear.equals("true"); // 是否显示通过sd卡文件访问能看到该文件
		// Cache wins over execute: taskflag=true with execflag=true gives 1, execflag=true alone
		// gives 3, and neither gives 2.
		int task_type = 2;
		if (is_cache_task) {
			task_type = 1;
		} else if (is_execute_task) {
			task_type = 3;
		}
		// A Cookie param from the page takes precedence. Only when it is empty is the WebView
		// cookie store consulted, and only for http(s) urls.
		String cookie = params.get("Cookie");
		if (TextUtils.isEmpty(cookie) && (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) ) {// 仅http(s)请求取WebView的cookie
			cookie = CookieManager.getInstance().getCookie(url);
		}
		boolean care_net_state = params.containsKey("careNetState") ? Boolean.parseBoolean(params.get("careNetState")) : false; // 是否关心网络状态
		String ua = mWebview.UA;
		AidlManager aidlManager = mWebview.aidlManager;
		TransferCallBack callBack = (new TransferCallBack() {
			@Override
			public void onProgress(String taskUrl, int progress) {
				PluginResult result = new PluginResult();
				result.addParam("retCode", "0");
				result.addParam("path", savepathTemp);
				result.addParam("progress", progress + "");
				result.addParam("uri", url);
				sendResult(callbackID, result, mWebview, true);
			}

			@Override
			public void onPause(String taskUrl) {
				Log.debug(TAG, "onPause");
				PluginResult result = new PluginResult();
				result.addParam("uri", url);
				result.addParam("pauseEvent", -1);
				sendResult(callbackID, result, mWebview, true);
			}

			@Override
			public void onFinish(String taskUrl, String downloadpath) {
				Log.debug(TAG, "onFinish");
				PluginResult result = new PluginResult();
				result.addParam("retCode", "0");
				result.addParam("progress", "100");
				// Reports savepathTemp rather than the downloadpath passed into onFinish.
				result.addParam("path", savepathTemp);
				result.addParam("uri", url);
				sendResult(callbackID, result, mWebview);
			}

			@Override
			public void onFailed(String url, int errorCode, String errorInfo) {
				Log.debug(TAG, "onFailed");
				String retMsg = errorInfo;
				String jsonStr = null;
				// errorInfo may carry a "\1" separator: the text before it is the message, and the
				// text after it is JSON whose keys are copied into the error's extra result. Parts
				// after a second separator are dropped.
				if (errorInfo.contains("\1")) {
					String[] infos = errorInfo.split("\1");
					retMsg = infos[0] ;
					jsonStr = infos[1];
				}

				PluginResult pResult = new PluginResult();
				// Any exception while parsing or copying is only logged. The error is still sent
				// with whatever params were added, possibly none.
				try {
					Map<String, Object> extData = JSONParser.parse(jsonStr);
					for (Iterator<String> iterator = extData.keySet().iterator(); iterator.hasNext(); ) {
						String key = iterator.next();
						Object value = extData.get(key);
						if (key.equals("errorDesc")) {
							pResult.addParam(key, extData.get(key));
							continue;
						}
						pResult.addParam(key, value);
					}
				} catch (Exception e) {
					Log.error(TAG, "", e);
				}
				String result = pResult.toString();
				sendError(callbackID, errorCode, retMsg, mWebview, result);
			}

			@Override
			public void onStop(String taskUrl) {
			}

		});
		String mUrl = url;
		String path = savepathTemp;
		// Success only logs here; the page learns of progress and completion through callBack. A
		// nonzero code answers with an error carrying the uri.
		int result_code = aidlManager.startDownLoad(account, url, savepath_Full, task_type, cookie, is_appear, ua, care_net_state, callBack);

		// 返回码非0时返回并提示错误信息
		if (result_code != 0) {
			PluginResult result = new PluginResult();
			result.addParam("uri", mUrl);
			sendError(callbackID, result_code, "add download task failed ,cause user state is not ONLINE_LOGIN", mWebview, result.toString());
		}
		else{
			Log.debug(TAG, "download taskID >>>" + mUrl + "_" + path);
		}
	}

	private void pauseDownload(Map<String, String> params,final String callbackID,final WasWebview mWebview,String account){
		final String url=params.get("url");
		// The stored task supplies the save path, type, cookie, user agent and network flag, so
		// the task is resubmitted with its earlier settings.
		FileTaskInfo taskinfo=TransferManager.getInstance().getFileTaskInfo(url);//得到之前的下载任务
		
		DownloadRecord record =DownloadRecordManager.getInstance().getDownloadRecord(account+"_"+url);
		boolean isPause = record != null;
		// ordinal()+1 turns the enum position into a 1-based number like the task_type codes in
		// startDownload. The slot that startDownload fills from appearInFileManager here gets
		// whether a DownloadRecord exists under account_url.
		mWebview.aidlManager.startDownLoad(account,url, taskinfo.getSave_path(),
								taskinfo.getFileTaskType().ordinal()+1, taskinfo.getCookie(),
								isPause,taskinfo.getUa(),
								taskinfo.isCareNetState(), new TransferCallBack() {
			
			@Override
			public void onStop(String taskUrl) {	
			}
			
			@Override
			public void onProgress(String taskUrl, int progress) {
			}
			
			@Override
			public void onPause(String taskUrl) {
				Log.debug(TAG, "onPause-2");
				PluginResult result = new PluginResult();
				result.addParam("uri", url );
				sendResult(callbackID, result, mWebview);
			}
			
			@Override
			public void onFinish(String taskUrl, String downloadpath) {
			}
			
			@Override
			public void onFailed(String taskUrl, int errorCode, String errorInfo) {
			}
		});
		// Pausing follows the resubmit above, whose callback is the one that answers callbackID
		// with the uri on pause.
		mWebview.aidlManager.pauseDownLoad(account,url);
	}
	private void stopDownload(Map<String, String> params, final String callbackID, final WasWebview mWebview,String account){
		final String url=params.get("url");
		// Answers right after requesting the stop, without waiting on any callback; the onStop in
		// startDownload's callback sends nothing.
		mWebview.aidlManager.stopDownLoad(account,url);
		Log.debug(TAG, "onStop-2");
		PluginResult result = new PluginResult();
		result.addParam("uri", url );
		sendResult(callbackID, result, mWebview);
	}
}
