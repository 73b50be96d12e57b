/*
 * Runs a full-screen hold-to-record video screen, then loops the clip so the user can keep or
 * discard it. The camera preview is opened by startPreView, from surfaceCreated on first use and
 * from onResume afterwards. Pressing the record button hands the unlocked camera to VideoMeter,
 * while a background thread posts a message every 100 ms to MyHandler, which moves the progress
 * button and the seconds tip. Releasing the button or reaching MAX_TIME stops recording: clips
 * under 1000 ms are deleted, longer ones are media-scanned and played back in the same SurfaceView
 * with the camera released. The isPlaying flag decides whether lifecycle callbacks pause and
 * resume the player or release and reopen the camera.
 */
package com.lorretec.eweixin.portalUI.chat.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 仿微信拍摄视频--Activity
 *
 */
public class IMCameraActivity extends EWeixinManagedActivity implements SurfaceHolder.Callback, View.OnTouchListener, VideoRecordProgressButton.OnProgressEndListener, View.OnClickListener {
    private SurfaceHolder mSurfaceHolder;
    private VideoRecordProgressButton mStartButton;
    private SurfaceView mSurfaceView;
    private TextView mCancel;
    private Camera mCamera;
    // 用于显示提示字符的TextView
    private TextView mTvTip;
    private boolean isRecording;
    private File mTargetFile;
    private int videoWidth;
    private int videoHeight;
    // 进度条的子线程
    private Thread mProgressThread;
    private Handler inHandler = new Handler();
    private int mProgress;
    private boolean isRunning;

    // 限制时间为30.7秒
    private int MAX_TIME = 30700; // 30.7s
    // 流音量(振幅)平滑<后期用>
    private VideoMeter videoMeter;
    private ImageView changeCamera;
    private static final int FRONT = 1;// 前置
    private static final int BACK = 2;// 后置
    /**
     * Starts at -1, meaning no camera opened yet. startPreView returns early on -1, so the first
     * onResume opens nothing and surfaceCreated opens the back camera.
     */
    private int currentCameraType = -1;// 当前打开的摄像头
    /**
     * onActivityResult finishes this screen when a result for this request code comes back as
     * RESULT_OK.
     */
    private int PREVIEW_CODE = 111;

    private int screenWidth;
    private int screenHeight;

    /**
     * Finger distance at the last second-finger down, or at the last applied zoom step. setZoom
     * measures the pinch against it.
     */
    private float oldDist;
    /**
     * Kept so that startPreView reapplies the same zoom after a camera reopen or switch.
     */
    private int currCameraZoom = 0;
    private MyHandler mHandler;
    private View recordLayout;
    private static final String TAG = "IMCameraActivity";
    private static final int LISTENER_START = 200;

    private View playLayout;

    private MediaPlayer mediaPlayer;
    private boolean isPlaying = false;

    private String targetDir;

    private boolean isFromPlugin;

    @Override
    protected void childOnCreate() {
        AndroidUtil.hideBottomUIMenu(IMCameraActivity.this, true);
        setContentView(R.layout.im_camera_activity);
        // The "path" extra is the full output file path, not a directory; startRecord uses it
        // directly as the target file.
        targetDir = getIntent().getStringExtra("path");
        Log.debug(TAG, "savePath = " + targetDir);

        int duration =  getIntent().getIntExtra("duration", 0);
        // The duration extra is in seconds and gets 700 ms of slack. For example, 15 gives 15 *
        // 1000 + 700 = 15700 ms. A missing or zero extra keeps the 30700 ms default.
        MAX_TIME = duration == 0 ? MAX_TIME : duration * 1000 + 700;
        isFromPlugin = getIntent().getBooleanExtra("isFromPlugin", false);
        Point realSize = AndroidUtil.getScreenRealSize(this);
        screenWidth = realSize.x;
        screenHeight = realSize.y;
        
        videoMeter = new VideoMeter();
        initView();
    }


    private void initView() {

        // Target recording size. startRecord picks the supported video size with the matching
        // ratio (960/540, about 1.78) whose height is nearest 540.
        videoWidth = 960;
        videoHeight = 540;

        mSurfaceView = findViewById(R.id.menu_grid);
        mSurfaceHolder = mSurfaceView.getHolder();
        // The surface buffer is sized to the real screen, including system bars, matching the
        // preview size chosen in startPreView.
        mSurfaceHolder.setFixedSize(screenWidth, screenHeight);
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mSurfaceHolder.addCallback(IMCameraActivity.this);


        recordLayout = findViewById(R.id.todo_item_layout);

        mTvTip = findViewById(R.id.space_holder);

        mStartButton = findViewById(R.id.line_password);
        mStartButton.setMaxProgress(MAX_TIME);
        mStartButton.setOnTouchListener(IMCameraActivity.this);
        mStartButton.setOnProgressEndListener(this);

        mCancel = findViewById(R.id.discuss_icon);
        mCancel.setOnClickListener(this);

        changeCamera = findViewById(R.id.person_layout);
        changeCamera.setOnClickListener(this);

        mHandler = new MyHandler(this);
        mSurfaceView.setOnTouchListener(this);

        playLayout = findViewById(R.id.right_btn);
        findViewById(R.id.file_name).setOnClickListener(this);
        findViewById(R.id.all_groups_framelayout).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // file_name discards the clip and returns to the camera. all_groups_framelayout accepts it
        // and returns RESULT_OK with the isFromPlugin flag. discuss_icon behaves like back.
        switch (view.getId()) {
            case R.id.file_name:
                stopVideo();
                break;
            case R.id.all_groups_framelayout:
                AndroidUtil.hideBottomUIMenu(IMCameraActivity.this, false);
                Intent intent = new Intent();
                intent.putExtra("isFromPlugin", isFromPlugin);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.discuss_icon:
                onBackPressed();
                break;
            case R.id.person_layout:
                // 切换摄像头
                changeCamera();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.debug(TAG, "onStart: " );
    }

    @Override
    protected void onResume() {
        Log.debug(TAG, "onResume");
        super.onResume();
        // While a clip is shown, only the player resumes. Otherwise the camera reopens with the
        // last used facing, which does nothing before the first surfaceCreated has set
        // currentCameraType.
        if (isPlaying) {
            restart();
        } else {
            mSurfaceHolder.addCallback(IMCameraActivity.this);
            mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // 在Surface创建时激活相机<br>
            startPreView(mSurfaceHolder, currentCameraType);
        }
    }

    @Override
    protected void onPause() {
        Log.debug(TAG, "onPause");
        super.onPause();
        // Mirrors onResume: the player is paused, or the camera is released so other apps can use
        // it while this screen is hidden.
        if (isPlaying) {
            pause();
        } else if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.debug(TAG, "onDestroy");
        // release drops the recorder, so the stop that follows finds nothing left to stop.
        videoMeter.release();
        videoMeter.stop();
        if (mCamera != null) {
            Log.debug(TAG, "onDestroy : mCamera" );
            mSurfaceHolder.removeCallback(IMCameraActivity.this);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.debug(TAG, "surfaceCreated");
        mSurfaceHolder = holder;

        // 在Surface创建时激活相机
        if (currentCameraType == -1) {
            startPreView(holder, BACK);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        Log.debug(TAG, "surfaceChanged");

        if (holder.getSurface() == null) {
            Log.debug(TAG, "surfaceChanged  null");
            return;
        }

        // The preview is restarted on the new holder because the surface format or size may have
        // changed. If setPreviewDisplay fails, the screen closes with a toast.
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
                mCamera.setPreviewDisplay(mSurfaceView.getHolder());
                mCamera.startPreview();
            } catch (IOException e) {
                Log.error("VideoLog", "", e);
                finish();
                Toast.makeText(context, "已限制使用摄像头", Toast.LENGTH_LONG).show();
            }
        } else {
            Log.debug(TAG, "surfaceChanged  null");
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.debug(TAG, "surfaceDestroyed");
        // A recording in progress is stopped when its preview surface disappears.
        videoMeter.stop();
        if (mCamera != null) {
            Log.debug(TAG, "surfaceDestroyed: mCamera" );
            holder.removeCallback(IMCameraActivity.this);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 激活相机
     *
     * @param holder
     * @param opentype
     */
    private void startPreView(SurfaceHolder holder, int opentype) {
        Log.debug(TAG, "startPreView: opentype = " + opentype);
        // -1 means no facing has been chosen yet. While a clip is playing, the surface belongs to
        // the MediaPlayer, so the camera must stay closed.
        if (opentype == -1 || isPlaying) {
            return;
        }
        int camerasNu = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // 摄像头id
        int fCameraId = -1;
        int bCameraId = -1;
        // 获取前置和后置摄像头的id
        for (int i = 0; i < camerasNu; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                fCameraId = i;
            } else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                bCameraId = i;
            }
        }
        currentCameraType = opentype;
        // 要打开的摄像头的id
        int cameraId = 0;
        // 判断是否切换了摄像头
        if (currentCameraType == FRONT && fCameraId != -1) {
            cameraId = fCameraId;
        } else if (currentCameraType == BACK && bCameraId != -1) {
            cameraId = bCameraId;
        }
        mCamera = Camera.open(cameraId);
        if (mCamera != null) {
            try {
                // 预览旋转90度
                mCamera.setDisplayOrientation(90);
                mCamera.setPreviewDisplay(holder);
                // 调整宽高，保持全屏
                Camera.Parameters params = mCamera.getParameters();
                // The preview size is matched to the real screen. For example, 1080x2340 asks for
                // a size with a ratio near 2.17 and height near 1080.
                Camera.Size s = getOptimalPreviewSize(params.getSupportedPreviewSizes(), screenWidth, screenHeight);

                Log.debug(TAG, "s.width = " + s.width + "; s.height = " + s.height);
                params.setPreviewSize(s.width, s.height);
                // 后置摄像头设置自动聚焦
                if (cameraId == bCameraId) {
                    List<String> focusModes = params.getSupportedFocusModes();
                    if (focusModes != null) {
                        for (String mode : focusModes) {
                            // Matching is by substring, but the exact mode string
                            // "continuous-video" is what gets set.
                            if (mode.contains("continuous-video"))
                                params.setFocusMode("continuous-video");
                        }
                    }
                }
                // 是否支持缩放
                if (params.isZoomSupported()) {
                    // Restores the zoom level from the last pinch, so switching or reopening keeps
                    // it.
                    params.setZoom(currCameraZoom);
                }
                mCamera.setParameters(params);
                mCamera.startPreview(); // 开启预览
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * 录制达到指定时间<录制完成>回调
     */
    @Override
    public void onProgressEndListener() {
        // Called by the button when progress reaches MAX_TIME. The finger may still be down; the
        // later ACTION_UP reaches onStopRecord, but isRecording is false by then, so both stop
        // methods do nothing.
        mStartButton.setRunning(false);
        //停止录制
        stopRecordSave();

    }

    /**
     * 开始录制
     */
    private void startRecord() {
        // The recording size comes from the supported video sizes, not the preview sizes, aimed at
        // 960x540.
        final Camera.Size s = getOptimalPreviewSize(mCamera.getParameters().getSupportedVideoSizes()
                , videoWidth, videoHeight);
        // The camera must be unlocked before MediaRecorder can take it over in VideoMeter.start.
        mCamera.unlock();

        // 设置视频文件输出的路径
        mTargetFile = new File(targetDir);
        // Passing the front-camera flag lets VideoMeter pick the rotation hint for that facing.
        videoMeter.start(targetDir, mCamera, s, mSurfaceHolder.getSurface(), currentCameraType == FRONT);

        isRecording = true;

        // 开启子线程<让进度条在录制的时候动起来>
        mProgressThread = new Thread() {
            @Override
            public void run() {
                try {
                    mProgress = 0;
                    isRunning = true;
                    int time = 0;
                    while (isRunning) {
                        time++;
                        //每格100ms
                        mProgress = time * 100;
                        mHandler.obtainMessage(0).sendToTarget();
                        Thread.sleep(100);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        mProgressThread.start();
    }

    /**
     * 停止录制<松开按钮|自动停止---保存>
     */
    private void stopRecordSave() {
        Log.debug(TAG,"stopRecordSave");
        // The isRecording check makes a second stop, such as the ACTION_UP after an automatic end,
        // do nothing.
        if (isRecording) {
            // The recorder is stopped first so the MP4 is finished before it is scanned and
            // played.
            videoMeter.stop();
            isRunning = false;
            isRecording = false;
            Log.debug(TAG,"视频已经放至" + mTargetFile.getAbsolutePath());
            //把文件插入到系统图库
            MediaScannerConnection.scanFile(this, new String[]{mTargetFile.getAbsolutePath()}, null, null);

            playVideo(mTargetFile);

        }
    }

    /**
     * 停止录制<松开按钮|自动停止-----不保存>
     */
    private void stopRecordUnSave() {
        Log.debug(TAG,"stopRecordUnSave");
        // The same stop sequence as saving, but the partly written file is removed instead of
        // shown.
        if (isRecording) {
            videoMeter.stop();
            isRunning = false;
            isRecording = false;
            //录制失败，删除这个路径
            if (mTargetFile.exists()) {
                mTargetFile.delete();
            }
        }
    }

    /**
     * 按下按钮时，开始按钮动画并开始录制
     */
    public void onStartRecord() {
        mStartButton.setRunning(true);
        mCancel.setVisibility(View.GONE);
        changeCamera.setVisibility(View.GONE);
        Log.debug(TAG, "开始录制");
        startRecord();
    }

    public void onStopRecord() {
        //停止按钮动画
        mStartButton.setRunning(false);
        // 设置提示为点击录制
        mTvTip.setText(getResources().getString(R.string.m02_video_record_tips));
        // 按钮可以进行交互
        mCancel.setVisibility(View.VISIBLE);
        changeCamera.setVisibility(View.VISIBLE);
        // Clips shorter than 1000 ms, fewer than 10 progress ticks, are thrown away with a "too
        // short" toast.
        if (mProgress < 1000) {
            stopRecordUnSave();
            CustemToast.showToast(this,
                    getResources().getString(R.string.m02_video_record_too_short_tip));
        } else {
            stopRecordSave();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PREVIEW_CODE && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    /**
     * 切换前后置摄像头<br>
     * 切换的时候要释放摄像头并移除holder回调
     */
    private void changeCamera() {
        // The switch releases the current camera and opens the other facing through startPreView.
        // Nothing happens before any camera has been opened.
        if (mCamera == null) {
            return;
        }
        // 移除surfaceview的holder绑定
        mSurfaceHolder.removeCallback(IMCameraActivity.this);
        // 释放摄像头资源
        mCamera.release();
        if (currentCameraType == FRONT) {
            startPreView(mSurfaceView.getHolder(), BACK);
        } else if (currentCameraType == BACK) {
            startPreView(mSurfaceView.getHolder(), FRONT);
        }
    }

    @Override
    public void onBackPressed() {
        AndroidUtil.hideBottomUIMenu(IMCameraActivity.this, false);
        // Back is ignored while recording; otherwise the screen closes with RESULT_CANCELED.
        if (!isRecording) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    /**
     * 播放视频
     */
    private void playVideo(File path) {
        // isPlaying is set first so onPause and onResume drive the player and startPreView refuses
        // to reopen the camera.
        isPlaying = true;
        recordLayout.setVisibility(View.GONE);
        playLayout.setVisibility(View.VISIBLE);
        // The camera is released so the SurfaceView's surface is free for video output.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path.getAbsolutePath()); //设置数据源
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC); //设置播放流类型
            mediaPlayer.prepare();//准备播放
            // Looping is switched on after the first full play-through, and playback restarts, so
            // the clip then repeats.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.setLooping(true); //设置循环播放
                    mp.start();
                }
            });
            // The surface is attached and playback started in the prepared callback.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setDisplay(mSurfaceView.getHolder());
                    mp.start();//开始视频播放
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.debug("VideoLog", "", e);
            // A recording that cannot be played leaves no player behind: back to the camera.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            isPlaying = false;
            playLayout.setVisibility(View.GONE);
            recordLayout.setVisibility(View.VISIBLE);
            startPreView(mSurfaceHolder, currentCameraType);
        }

    }

    /**
     * 停止播放
     */
    private void stopVideo() {
        // Discarding clears isPlaying before startPreView so the camera can reopen, and deletes
        // the recorded file.
        isPlaying = false;

        if (mTargetFile.exists()) {
            mTargetFile.delete();
        }

        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
        startPreView(mSurfaceHolder, currentCameraType);

        playLayout.setVisibility(View.GONE);
        recordLayout.setVisibility(View.VISIBLE);
        mTvTip.setText(getResources().getString(R.string.m02_video_record_tips));

    }

    /**
     * 暂停
     */
    private void pause() {
        mediaPlayer.pause();
    }

    /**
     * 重新开始
     */
    private void restart() {
        mediaPlayer.start();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.line_password:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // 松开按钮，停止录制
                        onStopRecord();
                        break;
                    case MotionEvent.ACTION_DOWN:
                        // 按下按钮，开始录制
                        onStartRecord();
                        break;
                }
                break;
        }

        // A second finger going down stores the starting spacing; moves then adjust zoom against
        // it.
        if (event.getPointerCount() > 1) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    oldDist = getFingerSpacing(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    setZoom(getFingerSpacing(event));
                    break;
            }
        }


        return true;
    }


    /**
     * Returns the straight-line distance between two pointers.
     */
    private float getFingerSpacing(MotionEvent event) {
        int count = event.getPointerCount();
        float x, y;
        int a = 0, b = 1;
        // 录制时第一个触点是录制按钮，取后两个触点
        if (isRecording && count > 2) {
            Log.debug(TAG, "pointerCount = " + count);
            a = 1;
            b = 2;
        }
        x = event.getX(a) - event.getX(b);
        y = event.getY(a) - event.getY(b);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * The zoom direction comes from comparing newDist with oldDist. oldDist moves only after a
     * step is applied, so small moves add up until they pass DAMPING. For example, with maxZoom 99
     * and zoom 10, a 5 px spread exceeds 3.03 and gives 10 + 2.475 = 12.475, stored as 12.
     */
    public void setZoom(float newDist) {
        if (mCamera == null) {
            Log.error("VideoLog", "mCamera == null");
            return;
        }

        Camera.Parameters params = mCamera.getParameters();

        if (!params.isZoomSupported()) {
            Log.error("VideoLog", "zoom not supported");
            return;
        }
        float maxZoom = params.getMaxZoom();

        float distance = Math.abs(oldDist - newDist);

        // This is the pinch distance in pixels needed per step. With maxZoom 99 it is about 3.03
        // px. Above 40 levels each step covers maxZoom/40 levels, for example 2.47. Otherwise the
        // step is 1.
        float DAMPING = 300 / maxZoom;
        float zoomGap = 1;
        if (!(maxZoom <= 40)) {
            zoomGap = maxZoom / 40;
        }

        Log.debug(TAG, "DAMPING = " + DAMPING + " ; zoomGap = " + zoomGap);
        if (distance > DAMPING) {
            boolean zoomIn = true;
            if (newDist > oldDist) {
                //开始放大
                zoomIn = true;
            } else {
                //缩小
                zoomIn = false;
            }
            float zoom = params.getZoom();
            // Already at the limit in the pinch direction: nothing changes and oldDist stays put.
            if ((zoomIn && zoom + 0 == maxZoom) || (!zoomIn && zoom + 0 == 0)) {
                return;
            }

            if (zoomIn && zoom + 0 < maxZoom) {
                zoom += zoomGap;
                // The result is clamped to the range 0 to maxZoom.
                if (zoom > maxZoom) {
                    zoom = maxZoom;
                }

            } else if (zoom + 0 > 0) {
                zoom -= zoomGap;
                if (zoom < 0) {
                    zoom = 0;
                }
            }
            currCameraZoom = (int) zoom;
            params.setZoom(currCameraZoom);
            mCamera.setParameters(params);
            oldDist = newDist;
        }
    }


    /**
     * 最适合的相机相片大小
     * @param sizes
     * @param widget
     * @param height
     * @return
     */

    private Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int widget, int height) {
        // The ratio is long side over short side. Candidates must be within 0.1 of the target
        // ratio, then the one whose height is nearest the shorter target side wins. Example: target
        // 1080x2340 gives ratio 2.17 and target height 1080. If no size matches the ratio, only
        // nearest height counts. A null list returns null.
        final double ASPECT_TOLERANCE = 0.1;

        double wh_Ratio;
        if (widget > height) {
            wh_Ratio = widget * 1.0 / height;
        } else {
            wh_Ratio = height * 1.0 / widget;
        }

        if (sizes == null) return null;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        int targetHeight = Math.min(widget, height);

        double wh_Ratio_temp = Double.MAX_VALUE;
        // wh_Ratio_temp acts as the smallest height difference so far. Ties keep the earlier size
        // because the comparison is strict.
        for (Camera.Size size : sizes) {
            double r;
            if (size.width > size.height) {
                r = size.width * 1.0 / size.height;
            } else {
                r = size.height * 1.0 / size.width;
            }

            if (Math.abs(r - wh_Ratio) > ASPECT_TOLERANCE) continue;
            if (Math.abs(size.height - targetHeight) < wh_Ratio_temp) {
                wh_Ratio_temp = Math.abs(size.height - targetHeight);
                optimalSize = size;
            }
        }

        //fallback方案，如果找不到合适比例，再取一样高度最小的
        if (optimalSize == null) {
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }


        Log.debug(TAG, "best size>>(" + optimalSize.width + optimalSize.height + ")");

        return optimalSize;
    }


    /**
     * 弱引用，防止内存泄漏
     */
    private static class MyHandler extends Handler {

        /**
         * The activity is fetched from the weak reference once, at construction, and used directly
         * in handleMessage.
         */
        private WeakReference<IMCameraActivity> mReference;
        private IMCameraActivity mActivity;

        public MyHandler(IMCameraActivity activity) {
            mReference = new WeakReference<>(activity);
            mActivity = mReference.get();
        }

        @Override
        public void handleMessage(Message msg) {
            // While recording, the button gets mProgress and the tip shows whole seconds; for
            // example, 2300 ms shows "2 s". Once isRunning is false, a late message sets the
            // progress back to 0.
            if (msg.what == 0) {
                //要设置的进度
                int progress = 0;
                if (mActivity.isRunning) {
                    progress = mActivity.mProgress;
                    float p = mActivity.mProgress * 1f / 1000;
                    Log.debug(TAG, " -- " + p);
                    double time = Math.floor(p);
                    Log.debug(TAG, " time =" + time);
                    // 设置提示文字
                    mActivity.mTvTip.setText((int) time + " s");
                }
                mActivity.mStartButton.setProgress(progress);
            }
        }
    }

}
