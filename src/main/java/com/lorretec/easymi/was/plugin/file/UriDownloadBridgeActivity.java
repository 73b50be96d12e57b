/*
 * Downloads one file, using a record ID and a save path from the intent, then closes itself with a
 * result that tells the caller whether the download finished. The screen shows no content of its
 * own. It lives only as long as the download, and it ends through done when the download stops,
 * finishes or fails.
 */
package com.lorretec.easymi.was.plugin.file;

import android.app.Activity;
import android.os.Bundle;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.eweixin.portal.file.DownloadRecordManager;

/**
 * 下载选中的文件后返回：taskID为下载记录ID（"来源_文件地址"），savePath为保存路径；
 * 下载完成返回RESULT_OK，失败或停止返回RESULT_CANCELED
 */
public class UriDownloadBridgeActivity extends Activity {
	private static final String TAG = "Plugin";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String rid = getIntent().getStringExtra("taskID");
		String savePath = getIntent().getStringExtra("savePath");
		int idx = rid == null ? -1 : rid.indexOf('_');
		if (idx < 0 || savePath == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		String type = rid.substring(0, idx);
		String url = rid.substring(idx + 1);
		// The url is passed twice, once as the address and once as the final argument. Pause and
		// progress events leave the screen open.
		DownloadRecordManager.getInstance().startDownload(type, url, savePath, 0, url, new TransferCallBack() {
			@Override
			public void onProgress(String taskID, int progress) {
			}

			@Override
			public void onPause(String taskID) {
			}

			@Override
			public void onStop(String taskID) {
				done(RESULT_CANCELED);
			}

			@Override
			public void onFinish(String taskID, String filePath) {
				done(RESULT_OK);
			}

			@Override
			public void onFailed(String taskID, int errorCode, String errorMsg) {
				Log.error(TAG, "download failed:" + errorCode + "," + errorMsg);
				done(RESULT_CANCELED);
			}
		});
	}

	/**
	 * Posts to the UI thread, so setResult and finish run there no matter which thread the
	 * download callback arrives on.
	 */
	private void done(final int resultCode) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setResult(resultCode);
				finish();
			}
		});
	}
}
