/*
 * Owns one shared android.hardware.Camera and shows its preview on a SurfaceView, with
 * pinch-to-zoom. The public startPreView that takes an activity wires the surface holder callback
 * and touch listener once, guarded by initFlag. It then opens the front or back camera, picks a
 * preview size close to the target aspect ratio and starts the preview. The surface callbacks
 * rebind, release or auto-start the camera as the surface comes and goes. Pinch gestures step the
 * zoom, and the chosen zoom is kept so a reopened camera starts at the same level; release clears
 * initFlag so the next startPreView with a view initialises again.
 */
package com.lorretec.eweixin.commonUI;

import android.app.Activity;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;

import java.io.IOException;
import java.util.List;

/**
 * 前后相机
 */
public class CameraPreviewManager implements SurfaceHolder.Callback,View.OnTouchListener{
    /**
     * Created eagerly, so every caller shares the same camera, surface, camera type and zoom
     * state.
     */
    private static CameraPreviewManager instance = new CameraPreviewManager();
    public static CameraPreviewManager getInstance() {
        return instance;
    }
    private CameraPreviewManager (){ }
    private static final String TAG = "CameraPreviewManager";
    /**
     * 前置
     */
    public static final int FRONT = 1;
    /**
     * 后置
     */
    public static final int BACK = 2;
    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private Camera mCamera;
    /**
     * -1 means no camera type has been requested yet; surfaceCreated relies on this to start the
     * back camera exactly once.
     */
    private int currentCameraType = -1;
    /**
     * Last zoom index set by a pinch, reapplied in startPreView so a restarted camera keeps its
     * zoom.
     */
    private int currCameraZoom = 0;
    /**
     * Finger distance at the last applied zoom step; set when a second finger goes down and
     * advanced only when setZoom takes a step.
     */
    private float oldDist;
    /**
     * 预览目标宽度，高度；传-1时取屏幕尺寸
     */
    private int mWidth,mHeight;
    private boolean isRecording = false;
    /**
     * Set by initSurfaceView and cleared by release; the private startPreView and restartPreview
     * do nothing while it is false.
     */
    private boolean initFlag = false;
    private void initSurfaceView(Activity activity,SurfaceView mSurfaceView,int w ,int h){
        // Returns early, so later calls neither add a second callback nor change the view or
        // target size until release is called.
        if(initFlag) return;
        this.mSurfaceView= mSurfaceView;
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.setFixedSize(w, h);
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS );
        mSurfaceHolder.addCallback(this);
        mSurfaceView.setOnTouchListener(this);

        Point screenRealSize = AndroidUtil.getScreenRealSize(activity);
        int screenX = screenRealSize.x;
        int screenY = screenRealSize.y;
        // -1 selects the real screen size, e.g. w = h = -1 on a 1080x2340 screen gives a 1080x2340
        // target for size selection.
        mWidth = w == -1 ? screenX:w;
        mHeight = h == -1 ? screenY:h;
        initFlag = true;
    }
    /**
     * 简单启动预览，需要appication 动态授权
     * @param opentype
     * @param activity
     * @param holder
     */
    public void startPreView(int opentype,Activity activity,SurfaceView holder,int w , int h){
        initSurfaceView(activity,holder,w,h);
        startPreView(opentype);
    }
    public void startPreView(){
        startPreView(BACK);
    }
    /**
     * 需要applicatino 动态授权
     * @param opentype
     */
    private void startPreView(int opentype){
        if(!initFlag) {
            return;
        }
        Log.debug(TAG, "startPreView: opentype = " + opentype);
        // Reached when restartPreview runs before any camera type was recorded.
        if(opentype == -1) return;
        int  cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int fCameraId = -1;
        int bCameraId = -1;
        // If several cameras face the same way, the last one found wins.
        for(int i=0; i<cameraCount; i++){
            Camera.getCameraInfo(i, cameraInfo);
            if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                fCameraId = i;
            else if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
                bCameraId = i;
        }
        currentCameraType = opentype;
        // Falls back to camera 0 when the requested facing is absent or opentype is neither FRONT
        // nor BACK, while currentCameraType still records the requested type.
        int cameraId = 0;
        if(opentype == FRONT && fCameraId != -1)
            cameraId = fCameraId;
        else if(opentype == BACK && bCameraId != -1)
            cameraId = bCameraId;
        // Releases any camera already held before opening, since Camera.open fails while a camera
        // is still open.
        stopPreview();
        mCamera = Camera.open(cameraId);
        if (mCamera != null) {
            try {
                // Fixed 90 degree rotation for a portrait display, whatever the sensor
                // orientation.
                mCamera.setDisplayOrientation(90);
                mCamera.setPreviewDisplay(mSurfaceHolder);
                Camera.Parameters params = mCamera.getParameters();
                Camera.Size s = getOptimalPreviewSize(params.getSupportedPreviewSizes(), mWidth, mHeight );
                Log.debug(TAG,"s.width = "+s.width+"; s.height = "+s.height);
                params.setPreviewSize(s.width, s.height);
                // Continuous video focus is set only when the opened camera is the back one and
                // the mode appears in the supported list.
                if (cameraId == bCameraId) {//默认 自动对焦
                    List<String> focusModes = params.getSupportedFocusModes();
                    if (focusModes != null) {
                        for (String str : focusModes) {
                            if (str.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                            }
                        }
                    }
                }
                if(params.isZoomSupported())
                    params.setZoom(currCameraZoom);
                mCamera.setParameters(params);
                mCamera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
                mCamera.release();
                mCamera = null;
            }
        }
    }

    /**
     * 重新注册surfaceHolder 回调，记得在之前调用过startPreView() 方法
     */
    public void restartPreview(){
        if(!initFlag) {
            return;
        }
        // Re-adds the callback that surfaceDestroyed removes, then reopens the last requested
        // camera type.
        mSurfaceHolder.addCallback(this);
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        startPreView(currentCameraType);
    }
    /**
     * 停止预览并释放相机
     */
    public void stopPreview(){
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Clearing initFlag and dropping the view lets the next startPreView with an activity run
     * initSurfaceView again; the holder is cleared only when a camera was open.
     */
    public void release(){
        initFlag = false;
        if(mCamera != null){
            Log.debug(TAG,"onDestroy : mCamera");
            mSurfaceHolder.removeCallback(this);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            mSurfaceHolder = null;
        }
        if(mSurfaceView != null) mSurfaceView = null;
    }

    // 更换摄像头
    private void changeCamera(){
        if(mCamera == null) return;
        mSurfaceHolder.removeCallback(this);
        mCamera.release();
        mCamera = null;
        if(currentCameraType == FRONT)
            startPreView(BACK);
        else if(currentCameraType == BACK)
            startPreView(FRONT);
    }

    /*** SurfaceHolder.Callback ***/
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.debug(TAG,"surfaceCreated");
        mSurfaceHolder = holder;
        // Auto-starts only before any type is chosen; after the surface is recreated,
        // restartPreview must be called to reopen the camera.
        if(currentCameraType == -1)
            startPreView(BACK);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        Log.debug(TAG,"surfaceChanged");
        if (holder.getSurface() == null || mCamera == null) {
            Log.debug(TAG,"surfaceChanged  null");
            return;
        }
        // The preview is stopped before rebinding the display to the changed surface and then
        // restarted.
        mCamera.stopPreview();
        try {
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
        } catch (Exception e) {
            Log.error(TAG,"",e);
        }
        mCamera.startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.debug(TAG,"surfaceDestroyed");
        if(mCamera != null){
            Log.debug(TAG,"surfaceDestroyed: mCamera");
            // Removing the callback here is why restartPreview has to add it again.
            holder.removeCallback(this);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 触控放大 缩小
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only multi-touch events change zoom; returning true consumes every touch on the view.
        if(event.getPointerCount() > 1){
            // ACTION_MASK strips the pointer index bits so POINTER_DOWN matches for any finger.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    oldDist = getFingerSpacing(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float newDist = getFingerSpacing(event);
                    setZoom(newDist);
                    break;
            }
        }
        return true;
    }

    private float getFingerSpacing(MotionEvent event) {
        int pointerCount = event.getPointerCount();
        int one=0,two=1;
        if(this.isRecording && pointerCount > 2){
            Log.debug(TAG,"pointerCount = "+pointerCount);
            one = 1; two = 2;
        }
        float x = event.getX(one) - event.getX(two);
        float y = event.getY(one) - event.getY(two);
        // Straight-line pixel distance between the two chosen pointers.
        return (float) Math.sqrt(x * x + y * y);
    }
    /**
     * dev is the current finger distance, compared with oldDist to decide zoom direction.
     */
    public void setZoom(float dev) {
        if(mCamera == null){
            Log.error(TAG,"mCamera == null");
            return;
        }
        Camera.Parameters params = mCamera.getParameters();
        if(!params.isZoomSupported()) {
            Log.error(TAG,"zoom not supported");
            return;
        }
        float newDist = dev;
        int maxZoom = params.getMaxZoom();
        float sub = maxZoom;

        // The pixel threshold shrinks as maxZoom grows: maxZoom 30 gives 10 px per step with a gap
        // of 1, maxZoom 99 gives about 3.03 px with a gap of 2.475.
        float DAMPING = 300.0f / sub;
        float zoomGap = sub > 40 ? (sub / 40) : 1;
        Log.debug(TAG,"DAMPING = "+DAMPING+" ; zoomGap = "+zoomGap);
        if(Math.abs(oldDist - newDist) > DAMPING){
            boolean isMore = newDist > oldDist;
            float zoom = params.getZoom();
            // At either limit it returns without moving oldDist, so the reference distance stays
            // put.
            if(isMore && zoom == sub || !isMore && zoom == 0) return;
            if(isMore && zoom < sub){
                zoom = zoom + zoomGap > sub ? sub : zoom + zoomGap;
            }else if(zoom > 0){
                zoom = zoom - zoomGap < 0 ? 0 : zoom - zoomGap;
            }
            // Truncation shapes the step: with gap 2.475 starting from 0 the zoom goes 2, then 4,
            // so each effective step is 2.
            currCameraZoom =  (int)zoom;
            params.setZoom(currCameraZoom);
            mCamera.setParameters(params);
            // oldDist moves only after a step, so small finger movements add up until they pass
            // the threshold.
            oldDist = newDist;
        }
    }

    /**
     * 选取最佳方案
     */
    private Camera.Size getOptimalPreviewSize(java.util.List<Camera.Size> sizes, int w, int h){
        // Long side over short side makes the ratio independent of orientation, e.g. 1080x2340
        // gives about 2.167.
        double targetRatio = w > h ? (double) w * 1.0 / h : (double) h * 1.0 / w ;
        Camera.Size optimalSize = null;
        double size_difference = Double.MAX_VALUE;
        double ratio_size_ratio_difference = Double.MAX_VALUE;
        if(sizes == null) return optimalSize;
        // tempH is the target's shorter side, compared against each candidate's height.
        int tempH = w > h ? h : w;
        for(Camera.Size size: sizes){
            double ratio = size.width > size.height?(double)size.width *1.0/size.height : (double)size.height * 1.0/ size.width;
            // Only sizes within 0.1 of the target ratio qualify; against 2.167, both 1920x1080
            // (1.778) and 2160x1080 (2.0) are skipped.
            if(Math.abs(ratio - targetRatio) > 0.1) continue;

            // Strict less-than keeps the first size among equally close heights.
            if(Math.abs(size.height - tempH) < ratio_size_ratio_difference){
                ratio_size_ratio_difference = Math.abs(size.height - tempH);
                optimalSize = size;
            }
        }
        // 没有比例接近的尺寸时，取高度最接近的
        if(optimalSize == null){
            // This pass ignores aspect ratio and picks purely by closest height.
            for(final Camera.Size size : sizes) {
                if (Math.abs(size.height - tempH) < size_difference) {
                    size_difference = Math.abs(size.height - tempH);
                    optimalSize = size;
                }
            }
        }
        Log.debug(TAG,"best size>>("+optimalSize.width+optimalSize.height+")");
        return optimalSize;
    }

}
