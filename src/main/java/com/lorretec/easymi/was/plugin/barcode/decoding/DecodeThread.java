/*
 * Background HandlerThread that decodes camera frames with ZXing's MultiFormatReader. A DECODE
 * message carries YUV bytes and the frame size. Only the viewfinder area, converted to preview
 * coordinates by CameraManager, is read, and each frame produces exactly one DECODE_SUCCEEDED or
 * DECODE_FAILED message to the result handler. QUIT stops the looper.
 */
package com.lorretec.easymi.was.plugin.barcode.decoding;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lorretec.easymi.was.plugin.barcode.camera.CameraManager;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * 解码线程：解码预览帧中取景框内的部分，结果以DECODE_SUCCEEDED（obj为Result）或DECODE_FAILED交给界面的handler
 */
public class DecodeThread extends HandlerThread {
	public static final int DECODE = 0x5101;
	public static final int DECODE_SUCCEEDED = 0x5102;
	public static final int DECODE_FAILED = 0x5103;
	public static final int QUIT = 0x5104;

	/** 取景框（屏幕坐标） */
	public interface CropRectProvider {
		Rect getCropRect();
	}

	private final Handler resultHandler;
	private final CropRectProvider cropRectProvider;
	private final MultiFormatReader reader = new MultiFormatReader();
	private Handler decodeHandler;

	public DecodeThread(Handler resultHandler, CropRectProvider cropRectProvider, Collection<BarcodeFormat> formats,
			String characterSet) {
		super("barcode-decode");
		this.resultHandler = resultHandler;
		this.cropRectProvider = cropRectProvider;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// With no format hint, ZXing's reader tries every format it supports.
		if (formats != null && !formats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
		// The thread starts in the constructor, so getLooper is ready for getHandler.
		start();
	}

	public synchronized Handler getHandler() {
		if (decodeHandler == null) {
			// Created lazily and once under the lock, so the UI and camera callbacks share one
			// handler bound to this thread's looper.
			decodeHandler = new Handler(getLooper()) {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == DECODE) {
						// arg1 and arg2 are the width and height that CameraManager puts into the
						// message.
						decode((byte[]) msg.obj, msg.arg1, msg.arg2);
					} else if (msg.what == QUIT) {
						quit();
					}
				}
			};
		}
		return decodeHandler;
	}

	private void decode(byte[] data, int width, int height) {
		Result result = null;
		try {
			Rect rect = CameraManager.get().toPreviewRect(cropRectProvider.getCropRect());
			// The last argument false means the luminance source is not mirrored horizontally.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
					rect.width(), rect.height(), false);
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (Exception e) {
			// 本帧没有识别到条码
		} finally {
			// The reader is reset after every frame, whether it succeeded or failed, so no state
			// carries over to the next one.
			reader.reset();
		}
		if (result != null) {
			// Exactly one reply is sent per frame, which lets CaptureActivityHandler request the
			// next one on failure.
			resultHandler.obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
		} else {
			resultHandler.sendEmptyMessage(DECODE_FAILED);
		}
	}
}
