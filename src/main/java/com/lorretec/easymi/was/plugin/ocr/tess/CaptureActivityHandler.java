/*
 * Drives a scan loop on the main thread. It asks the camera for one preview frame at a time and
 * sends it to DecodeThread, which decodes only the area returned by getCropRect. A failed decode
 * requests the next frame while running is true. A success clears running and hands the result to
 * the activity, which must call restartPreviewAndDecode to scan again. quitSynchronously ends the
 * loop and removes results that have not yet been handled.
 */
package com.lorretec.easymi.was.plugin.ocr.tess;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;
import com.lorretec.easymi.was.plugin.barcode.camera.CameraManager;
import com.lorretec.easymi.was.plugin.barcode.decoding.DecodeThread;

/**
 * 扫描界面的消息处理：循环解码取景框（ScannerActivity.getCropRect）内的预览帧，识别到后交给handleDecode
 */
public final class CaptureActivityHandler extends Handler {
	private final ScannerActivity activity;
	private final DecodeThread decodeThread;
	private boolean running;

	public CaptureActivityHandler(final ScannerActivity activity) {
		this.activity = activity;
		// The crop area is read from the activity each time, so a moved or resized finder frame
		// applies to later frames.
		decodeThread = new DecodeThread(this, new DecodeThread.CropRectProvider() {
			@Override
			public Rect getCropRect() {
				return activity.getCropRect();
			}
		}, null, null);
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == DecodeThread.DECODE_SUCCEEDED) {
			// running is cleared before the result is handed over, so a DECODE_FAILED message that
			// arrives late does not request another frame.
			running = false;
			activity.handleDecode((Result) message.obj);
		} else if (message.what == DecodeThread.DECODE_FAILED && running) {
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DecodeThread.DECODE);
		}
	}

	public void restartPreviewAndDecode() {
		// The guard keeps a second frame request from starting while a decode loop is already
		// running.
		if (!running) {
			running = true;
			CameraManager.get().startPreview();
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DecodeThread.DECODE);
		}
	}

	/**
	 * Stops the preview and asks the decode thread to quit. It then waits at most 500 ms for the
	 * thread to end, and keeps going if interrupted. Decode results still in the queue are removed
	 * so that none reaches the activity after quitting.
	 */
	public void quitSynchronously() {
		running = false;
		CameraManager.get().stopPreview();
		decodeThread.getHandler().sendEmptyMessage(DecodeThread.QUIT);
		try {
			decodeThread.join(500);
		} catch (InterruptedException e) {
			// 继续退出
		}
		removeMessages(DecodeThread.DECODE_SUCCEEDED);
		removeMessages(DecodeThread.DECODE_FAILED);
	}
}
