/*
 * Drives the scan loop on the UI thread. Each preview frame goes to DecodeThread; a failure asks
 * the camera for the next frame, and a success stops the loop and hands the Result to
 * CaptureActivity.handleDecode. Autofocus runs in parallel, re-armed by its own messages. The
 * running flag gates every step, so quitSynchronously or a success stops both loops. Construction
 * starts scanning at once, so the camera must already be open.
 */
package com.lorretec.easymi.was.plugin.barcode.decoding;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lorretec.easymi.was.plugin.barcode.CaptureActivity;
import com.lorretec.easymi.was.plugin.barcode.camera.CameraManager;

import java.util.Vector;

/**
 * 扫码界面的消息处理：循环取预览帧解码，识别到后交给CaptureActivity.handleDecode
 */
public final class CaptureActivityHandler extends Handler {
	private static final int AUTO_FOCUS = 0x5201;
	private static final int RESTART_PREVIEW = 0x5202;
	private final CaptureActivity activity;
	private final DecodeThread decodeThread;
	/**
	 * True while frames and focus should keep cycling; it blocks a second loop and stops old
	 * messages from re-arming.
	 */
	private boolean running;

	public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		// The crop rect is read again for every frame rather than fixed here.
		decodeThread = new DecodeThread(this, new DecodeThread.CropRectProvider() {
			@Override
			public Rect getCropRect() {
				return CameraManager.get().getFramingRect();
			}
		}, decodeFormats, characterSet);
		// The preview is started before the first frame request, because CameraManager ignores
		// requests while not previewing.
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case AUTO_FOCUS:
			if (running) {
				// CameraManager posts AUTO_FOCUS 1500 ms after each focus, so this re-request
				// forms a focus loop until running is cleared.
				CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
			}
			break;
		case RESTART_PREVIEW:
			restartPreviewAndDecode();
			break;
		case DecodeThread.DECODE_SUCCEEDED:
			// Scanning stops before the result is delivered; resuming needs
			// sendMessageForRestartPreviewAndDecode.
			running = false;
			activity.handleDecode((Result) message.obj, null);
			break;
		case DecodeThread.DECODE_FAILED:
			if (running) {
				// A failed frame is followed by a request for the next one, which keeps decoding
				// continuous.
				CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DecodeThread.DECODE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 重新开始预览和解码（如识别结果处理完后继续扫码）
	 */
	public void sendMessageForRestartPreviewAndDecode() {
		sendEmptyMessage(RESTART_PREVIEW);
	}

	private void restartPreviewAndDecode() {
		// The guard keeps a restart while already running from starting a second frame or focus
		// chain.
		if (!running) {
			running = true;
			CameraManager.get().startPreview();
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DecodeThread.DECODE);
			CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
			activity.drawViewfinder();
		}
	}

	public void quitSynchronously() {
		running = false;
		CameraManager.get().stopPreview();
		// QUIT ends the decode looper; join waits at most 500 ms so the UI thread is never held
		// longer.
		decodeThread.getHandler().sendEmptyMessage(DecodeThread.QUIT);
		try {
			decodeThread.join(500);
		} catch (InterruptedException e) {
			// 继续退出
		}
		// Queued results and timers are removed so nothing reaches the activity after quitting.
		removeMessages(DecodeThread.DECODE_SUCCEEDED);
		removeMessages(DecodeThread.DECODE_FAILED);
		removeMessages(AUTO_FOCUS);
		removeMessages(RESTART_PREVIEW);
	}
}
