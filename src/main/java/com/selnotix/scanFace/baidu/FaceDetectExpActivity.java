/*
 * Shows the front camera's preview full screen and captures one picture on a tap. The surface
 * callbacks open the camera when the preview surface exists and release it when the surface goes
 * away; onDestroy releases it again. The JPEG bytes are base64-encoded without line breaks and
 * stored on the current face module. The result code tells the caller whether a module received
 * the picture.
 */
package com.selnotix.scanFace.baidu;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.lorretec.common.log.Log;
import com.selnotix.scanFace.ScanFaceController;

/**
 * Takes a picture of the user's face with the front camera: a tap on the preview captures it,
 * hands it as base64 to the face module (BaiduScanFaceModule.getBitmap) and returns RESULT_OK.
 * Back, or a camera that cannot be opened, returns RESULT_CANCELED.
 */
public class FaceDetectExpActivity extends Activity implements SurfaceHolder.Callback {
    private static final String TAG = "FaceDetectExpActivity";
    private Camera camera;
    /**
     * Set on the first tap and never cleared, because the activity finishes in the picture
     * callback; it blocks a second capture.
     */
    private boolean taking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView preview = new SurfaceView(this);
        preview.getHolder().addCallback(this);
        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        setContentView(preview);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open throws a RuntimeException when the camera is busy or missing. The catch
            // turns that into a cancelled result.
            camera = Camera.open(frontCameraId());
            // Rotates only the on-screen preview to portrait; the captured JPEG bytes are not
            // rotated by this call.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            Log.error(TAG, "open camera failed", e);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // releaseCamera nulls the field, so this call and the one in onDestroy can both run
        // without releasing twice.
        releaseCamera();
    }

    private static int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        // Falls back to camera 0 when no camera faces front.
        return 0;
    }

    private void takePicture() {
        if (camera == null || taking) {
            return;
        }
        taking = true;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                // Requires the controller's current module to be a BaiduScanFaceModule; any other
                // module type throws ClassCastException here.
                BaiduScanFaceModule module = (BaiduScanFaceModule) ScanFaceController.getInstance().getMoudle();
                if (module != null) {
                    // The third callback of takePicture receives JPEG data. NO_WRAP keeps the
                    // base64 on a single line.
                    module.setBitmap(Base64.encodeToString(data, Base64.NO_WRAP));
                }
                // With no module to receive the picture, the caller gets RESULT_CANCELED even
                // though a picture was taken.
                setResult(module != null ? RESULT_OK : RESULT_CANCELED);
                finish();
            }
        });
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        super.onDestroy();
    }
}
