/*
 * Serves the "media" plugin calls. It records video through CameraActivity, records audio through
 * AudioRecord, and plays audio through AudioPlayer. The two capture methods start their screens
 * via PluginViewExecutor with their own request code and reply from the PluginViewCallback once
 * that screen returns. playAudio launches the player directly and replies at once. Paths from the
 * page are resolved with FilePathParser.createFullPath and rejected with 990 when it returns
 * KK_BAD_PATH. getCamcorderProfile is a static helper that maps a quality word to a profile the
 * device supports.
 */
package com.lorretec.easymi.was.plugin.camare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.CamcorderProfile;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.was.plugin.FilePathParser;
import com.lorretec.easymi.was.plugin.Plugin;
import com.lorretec.easymi.was.plugin.PluginResult;
import com.lorretec.easymi.was.plugin.PluginViewCallback;
import com.lorretec.easymi.was.plugin.PluginViewExecutor;
import com.lorretec.easymi.was.plugin.voice.AudioPlayer;
import com.lorretec.easymi.was.plugin.voice.AudioRecord;
import com.lorretec.easymi.was.webruntime.WasWebview;

import java.util.Map;

/**
 * 媒体插件：
 * "captureVideo" 录像（参数path 保存路径，quality low/high/480p/720p/1080p，duration 最长秒数，format）；
 * "captureAudioStart" 录音，返回录音文件；
 * "playAudio" 播放音频（参数path）
 */
public class CamarePlugin extends Plugin {
	private static final String TAG = "Plugin";
	/**
	 * These request codes are passed with startPluginView for the video and audio screens.
	 */
	private static final int REQUEST_VIDEO = 0x3201;
	private static final int REQUEST_AUDIO = 0x3202;

	public CamarePlugin() {
		name = "media";
	}

	/**
	 * 录像质量对应的配置，设备不支持时退回到最低质量
	 */
	public static CamcorderProfile getCamcorderProfile(String quality) {
		// Null, "low" and any unrecognised word stay at QUALITY_LOW, and matching ignores case.
		int q = CamcorderProfile.QUALITY_LOW;
		if ("high".equalsIgnoreCase(quality)) {
			q = CamcorderProfile.QUALITY_HIGH;
		} else if ("480p".equalsIgnoreCase(quality)) {
			q = CamcorderProfile.QUALITY_480P;
		} else if ("720p".equalsIgnoreCase(quality)) {
			q = CamcorderProfile.QUALITY_720P;
		} else if ("1080p".equalsIgnoreCase(quality)) {
			q = CamcorderProfile.QUALITY_1080P;
		}
		// A requested profile the device lacks also falls back. For example, "1080p" on a device
		// without a 1080p profile returns the low profile.
		if (!CamcorderProfile.hasProfile(q)) {
			q = CamcorderProfile.QUALITY_LOW;
		}
		return CamcorderProfile.get(q);
	}

	@Override
	public void doMethod(String appID, String method, Map<String, String> params, final String callbackID, final WasWebview webview) {
		Log.debug(TAG, "CamarePlugin.doMethod(" + method + ")");
		Context ctx = webview.getWasEngine().getActivityContext();
		if ("captureVideo".equals(method)) {
			final String path = params.get("path") == null ? "sdcard://easymi/" + System.currentTimeMillis() + ".mp4" : params.get("path");
			String fullPath = FilePathParser.createFullPath(appID, path);
			if (FilePathParser.KK_BAD_PATH.equals(fullPath)) {
				sendError(callbackID, 990, "路径不合法  不支持 ../ 形式的路径 ", webview);
				return;
			}
			Intent intent = new Intent(ctx, CameraActivity.class);
			intent.putExtra("path", fullPath);
			intent.putExtra("quality", params.get("quality"));
			// A missing or non-numeric duration becomes 0 and format becomes 1, through parseInt's
			// default.
			intent.putExtra("duration", parseInt(params.get("duration"), 0));
			intent.putExtra("format", parseInt(params.get("format"), 1));
			PluginViewExecutor.getInstance().startPluginView(REQUEST_VIDEO, intent, new PluginViewCallback() {
				@Override
				public void onActivityResult(int requestCode, int resultCode, Intent data) {
					if (resultCode == Activity.RESULT_OK && data != null) {
						PluginResult result = new PluginResult();
						// The reply returns the page-style path, not the resolved fullPath handed
						// to the camera screen.
						result.addParam("path", path, true);
						// The value is 0 when the screen did not set endingType.
						result.addParam("endingType", data.getIntExtra("endingType", 0));
						sendResult(callbackID, result, webview);
					} else {
						sendError(callbackID, -1, "user canceled.", webview);
					}
				}
			});
		} else if ("captureAudioStart".equals(method)) {
			Intent intent = new Intent(ctx, AudioRecord.class);
			PluginViewExecutor.getInstance().startPluginView(REQUEST_AUDIO, intent, new PluginViewCallback() {
				@Override
				public void onActivityResult(int requestCode, int resultCode, Intent data) {
					// AudioRecord：0 录音完成，3 取消或失败
					if (resultCode == 0 && data != null && data.getStringExtra("fullpath") != null) {
						PluginResult result = new PluginResult();
						result.addParam("path", "ABS://" + data.getStringExtra("fullpath"), true);
						result.addParam("name", data.getStringExtra("name"), true);
						result.addParam("size", data.getStringExtra("size"), true);
						sendResult(callbackID, result, webview);
					} else {
						// The message precedence is the "error" extra, then the "cancel" extra,
						// then "user canceled.". Null data skips straight to the default.
						String msg = data == null ? null : data.getStringExtra("error");
						if (msg == null && data != null) {
							msg = data.getStringExtra("cancel");
						}
						sendError(callbackID, -1, msg == null ? "user canceled." : msg, webview);
					}
				}
			});
		} else if ("playAudio".equals(method)) {
			// A missing path is resolved as "".
			String fullPath = FilePathParser.createFullPath(appID, params.get("path") == null ? "" : params.get("path"));
			if (FilePathParser.KK_BAD_PATH.equals(fullPath)) {
				sendError(callbackID, 990, "路径不合法  不支持 ../ 形式的路径 ", webview);
				return;
			}
			Intent intent = new Intent(ctx, AudioPlayer.class);
			intent.putExtra("playingPath", fullPath);
			// The flag is needed because startActivity may be called on a context that is not an
			// Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(intent);
			// Success is sent right after launching the player, not when playback ends or fails.
			sendResult(callbackID, null, webview);
		} else {
			sendError(callbackID, 998, "method not supported.", webview);
		}
	}

	/**
	 * Any parse failure returns def, including a null string, which throws inside parseInt. For
	 * example, "abc" gives def and "15" gives 15.
	 */
	private static int parseInt(String s, int def) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return def;
		}
	}
}
