/*
 * Process-wide camera holder for scanning. It opens the back camera, chooses a preview size close
 * to the screen's aspect ratio, shows the preview in portrait, and delivers one preview frame per
 * request to a Handler. It also runs autofocus, switches the torch on and off, and maps the
 * centered square viewfinder from screen to preview coordinates. init must run before get, and
 * openDriver before any method that uses previewSize or screenResolution. Methods are synchronized
 * because the decode thread and the UI thread both call in.
 */
package com.lorretec.easymi.was.plugin.barcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 扫码用的相机：打开、预览、取预览帧、对焦、闪光灯，以及屏幕中央的取景框
 */
public final class CameraManager {
	/**
	 * Null until init runs; get returns it without creating it.
	 */
	private static CameraManager cameraManager;
	private final Context context;
	private Camera camera;
	private Point screenResolution;
	private Camera.Size previewSize;
	private Rect framingRect;
	private boolean previewing;

	private CameraManager(Context context) {
		// Only the application context is kept, so no activity is referenced.
		this.context = context.getApplicationContext();
	}

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		// The camera is configured only on the first open; later calls just rebind the surface and
		// restart the preview.
		if (camera == null) {
			try {
				camera = Camera.open();
			} catch (RuntimeException e) {
				// Open failures, such as another app holding the camera, are rethrown as
				// IOException for the caller to handle.
				throw new IOException("camera can't be opened", e);
			}
			if (camera == null) {
				throw new IOException("no camera");
			}
			// The screen size is captured here; until then getFramingRect returns null.
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			screenResolution = new Point(dm.widthPixels, dm.heightPixels);
			Camera.Parameters parameters = camera.getParameters();
			previewSize = findPreviewSize(parameters.getSupportedPreviewSizes());
			parameters.setPreviewSize(previewSize.width, previewSize.height);
			List<String> focusModes = parameters.getSupportedFocusModes();
			if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			}
			camera.setParameters(parameters);
			// 竖屏显示
			camera.setDisplayOrientation(90);
		}
		// The surface is rebound on every call, so a new SurfaceHolder after the activity resumes
		// also works.
		camera.setPreviewDisplay(holder);
		startPreview();
	}

	/** 与屏幕宽高比最接近的预览尺寸（相机尺寸为横向） */
	private Camera.Size findPreviewSize(List<Camera.Size> sizes) {
		// The ratio is long side over short side, to match the landscape camera sizes; for
		// example, a 1080x1920 screen gives about 1.778.
		float screenRatio = Math.max(screenResolution.x, screenResolution.y) / (float) Math.min(screenResolution.x, screenResolution.y);
		// The first size is the fallback if every size is below the minimum.
		Camera.Size best = sizes.get(0);
		float bestDiff = Float.MAX_VALUE;
		for (Camera.Size size : sizes) {
			// Sizes under 480x320, that is 153600 pixels, are skipped.
			if (size.width * size.height < 480 * 320) {
				continue;
			}
			float diff = Math.abs(size.width / (float) size.height - screenRatio);
			// Ties go to the wider size. For example, 1920x1080 (diff about 0) beats 1280x960
			// (diff about 0.44), and 1920x1080 beats 1280x720 at the same ratio.
			if (diff < bestDiff || (diff == bestDiff && size.width > best.width)) {
				best = size;
				bestDiff = diff;
			}
		}
		return best;
	}

	public synchronized void closeDriver() {
		if (camera != null) {
			// The preview is stopped before release so no one-shot callback fires on a released
			// camera.
			stopPreview();
			camera.release();
			camera = null;
			// Cleared so the next open recomputes it.
			framingRect = null;
		}
	}

	public synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public synchronized void stopPreview() {
		if (camera != null && previewing) {
			// Clearing the one-shot callback drops any frame request still pending.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * 取一帧预览数据，以消息what（obj为数据，arg1、arg2为宽高）交给handler
	 */
	public synchronized void requestPreviewFrame(final Handler handler, final int what) {
		if (camera != null && previewing) {
			// A one-shot callback yields at most one frame per call, so the consumer must request
			// again for each frame.
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera c) {
					// arg1 and arg2 carry the preview width and height, which DecodeThread uses as
					// the frame size.
					handler.obtainMessage(what, previewSize.width, previewSize.height, data).sendToTarget();
				}
			});
		}
	}

	/**
	 * 对焦，完成后发送消息what给handler
	 */
	public synchronized void requestAutoFocus(final Handler handler, final int what) {
		if (camera != null && previewing) {
			try {
				camera.autoFocus(new Camera.AutoFocusCallback() {
					@Override
					public void onAutoFocus(boolean success, Camera c) {
						if (handler != null) {
							// The 1500 ms delay sets the focus rhythm when the handler answers by
							// calling requestAutoFocus again.
							handler.sendEmptyMessageDelayed(what, 1500);
						}
					}
				});
			} catch (RuntimeException e) {
				// 对焦失败不影响扫码
			}
		}
	}

	public void requestAutoFocus() {
		// With a null handler the camera focuses once and no message is sent.
		requestAutoFocus(null, 0);
	}

	public synchronized void enableFlash() {
		setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
	}

	public synchronized void disableFlash() {
		setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
	}

	private void setFlashMode(String mode) {
		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			List<String> modes = parameters.getSupportedFlashModes();
			// A mode the device does not support is silently ignored.
			if (modes != null && modes.contains(mode)) {
				parameters.setFlashMode(mode);
				camera.setParameters(parameters);
			}
		}
	}

	/**
	 * 屏幕中央的正方形取景框（屏幕坐标）
	 */
	public synchronized Rect getFramingRect() {
		if (framingRect == null && screenResolution != null) {
			// Worked example on a 1080x1920 screen: side = 1080*3/5 = 648, left = 216 and top =
			// 636, giving Rect(216,636,864,1284).
			int side = Math.min(screenResolution.x, screenResolution.y) * 3 / 5;
			int left = (screenResolution.x - side) / 2;
			int top = (screenResolution.y - side) / 2;
			framingRect = new Rect(left, top, left + side, top + side);
		}
		return framingRect;
	}

	/**
	 * 屏幕上的矩形换算为预览帧中的矩形；预览帧为横向，显示时顺时针旋转了90度
	 */
	public synchronized Rect toPreviewRect(Rect screenRect) {
		Rect r = new Rect();
		// Screen y maps to preview x, and the reversed screen x maps to preview y. With the rect
		// above and a 1920x1080 preview, the result is left 636, right 1284, top 216 and bottom
		// 864.
		r.left = screenRect.top * previewSize.width / screenResolution.y;
		r.right = screenRect.bottom * previewSize.width / screenResolution.y;
		r.top = (screenResolution.x - screenRect.right) * previewSize.height / screenResolution.x;
		r.bottom = (screenResolution.x - screenRect.left) * previewSize.height / screenResolution.x;
		// Clipped so the crop never exceeds the frame's bounds.
		r.intersect(0, 0, previewSize.width, previewSize.height);
		return r;
	}
}
