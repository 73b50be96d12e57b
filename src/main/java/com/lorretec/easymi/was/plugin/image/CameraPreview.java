/*
 * A SurfaceView that shows a camera's preview once its surface exists. The camera can be set
 * before or after the surface is created. surfaceReady records whether the surface is available.
 * Preview starts from whichever of setCamera and surfaceCreated happens second, is restarted on
 * every size change, and is stopped when the surface is destroyed.
 */
package com.lorretec.easymi.was.plugin.image;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lorretec.common.log.Log;

import java.io.IOException;

/**
 * 相机预览视图：surface就绪后把相机的预览显示在其上
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	private static final String TAG = "Plugin";
	private Camera camera;
	private boolean surfaceReady;

	public CameraPreview(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	/**
	 * A camera given before the surface exists is only stored, and surfaceCreated starts its
	 * preview later.
	 */
	public void setCamera(Camera camera) {
		this.camera = camera;
		if (surfaceReady) {
			startPreview();
		}
	}

	/**
	 * Failures to attach or start the preview are logged and not passed on, so callers get no sign
	 * that the preview did not start.
	 */
	private void startPreview() {
		if (camera == null) {
			return;
		}
		try {
			camera.setPreviewDisplay(getHolder());
			camera.startPreview();
		} catch (IOException | RuntimeException e) {
			Log.error(TAG, "start camera preview failed", e);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// The preview is stopped before it is started again so that the new surface size takes
		// effect. If nothing was running yet, the stop fails and that failure is ignored.
		if (camera != null && holder.getSurface() != null) {
			try {
				camera.stopPreview();
			} catch (RuntimeException e) {
				// 预览未开始
			}
			startPreview();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
		if (camera != null) {
			try {
				camera.stopPreview();
			} catch (RuntimeException e) {
				// 相机已释放
			}
		}
	}
}
