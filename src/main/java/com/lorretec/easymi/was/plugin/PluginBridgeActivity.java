/*
 * Transparent relay that starts a plugin's target activity for a result and, when it returns,
 * forwards the request code, result code and result Intent in a "plugin_callback_result" broadcast
 * limited to this package and guarded by a permission. The target Intent arrives either as an
 * extra or, for URI intents, from PluginViewExecutor. The activity finishes after forwarding.
 */
package com.lorretec.easymi.was.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.Constants;

/**
 * 插件视图的中转界面：启动目标界面，取得结果后以"plugin_callback_result"广播交给PluginViewExecutor
 */
public class PluginBridgeActivity extends Activity {
	private static final String TAG = "Plugin";
	private int requestCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Read before the restore check so that a recreated instance still knows which request it
		// answers.
		requestCode = intent.getIntExtra("requestCode", 0);
		// After recreation the target was already started, so launching it again would open it
		// twice.
		if (savedInstanceState != null) {
			return;
		}
		Intent target = intent.getBooleanExtra("isUriIntent", false)
				? PluginViewExecutor.getInstance().getPluginIntent()
				: (Intent) intent.getParcelableExtra("targetIntent");
		try {
			startActivityForResult(target, requestCode);
		} catch (Exception e) {
			Log.error(TAG, "start plugin view failed", e);
			// A failed launch is reported as RESULT_CANCELED through the same broadcast, so the
			// waiting plugin still gets its callback.
			onActivityResult(requestCode, RESULT_CANCELED, null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Intent result = new Intent("plugin_callback_result");
		// Limiting the broadcast to this package and to holders of KK_BC_SECURE keeps the result
		// away from other apps' receivers.
		result.setPackage(getPackageName());
		result.putExtra("requestCode", requestCode);
		result.putExtra("resultCode", resultCode);
		result.putExtra("data", data);
		sendBroadcast(result, Constants.KK_BC_SECURE);
		// Finishing here means each bridge instance forwards exactly one result.
		finish();
	}
}
