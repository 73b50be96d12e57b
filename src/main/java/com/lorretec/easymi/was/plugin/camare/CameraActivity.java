package com.lorretec.easymi.was.plugin.camare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.log.FileUtil;
import com.lorretec.common.res.Res;
import com.lorretec.easymi.was.activity.WasActivity;
import com.lorretec.easymi.was.plugin.image.ChangeOrientationHandler;
import com.lorretec.easymi.was.plugin.image.OrientationSensorListener;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CameraActivity extends WasActivity implements View.OnClickListener, SurfaceHolder.Callback {
    public static final String TAG = "CameraActivity";
    public static final int ENDING_TYPE_HUMAN = 0;
    public static final int ENDING_TYPE_PAUSE = 1;

    public static final int ORI_DOWN = 0;
    public static final int ORI_UP = 1;
    public static final int ORI_LEFT = 2;
    public static final int ORI_RIGHT = 3;

    private AlertDialog dlg = null;

    private Camera camera;
    private SurfaceView cameraView;

    private OrientationSensorListener listener;
    private SensorManager sm;
    private Sensor sensor;
    private ChangeOrientationHandler oriHandler;

    


    private int recordSeconds;
    private Timer time_text_fresher;


    boolean recording = false;
    boolean opertionFlag = false;
    boolean preViewing = true;


    private Handler handler=new Handler(){
        // Runs on the thread that created the activity. Message 1 comes from the recording timer
        // once per second.
        public void handleMessage(android.os.Message msg) {
            if(msg.what==1){
                timer_text.setText("已录制："+recordSeconds+" 秒");
            }
        };
    };
    SurfaceHolder holder;

    private String outPutPath = "videocapture_example.3gp";
    private String quality;
    private int duration;
    private int format = 1 ;

    private int screenWidth;
    private int screenHeight;
    private float preViewChangeRate = 1 ;

    //===widgets======
    private ImageView recordButton;////录制按钮
    private ImageView saveButton;
    private ImageView cancelButton;
    private LinearLayout save_bar;
    private TextView timer_text;

    private LinearLayout timer;////定时器

    //=============
    MediaRecorder recorder;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Width over height, truncated to two decimals by integer division first, e.g. 1920x1080
        // gives 192000/1080 = 177, so 1.77.
        preViewChangeRate = (screenWidth*100)/screenHeight/100f;

        setContentView(Res.getInstance().getLayout("co_video_camera"));
        recordButton  = (ImageView) findViewById(Res.getInstance().getID("record"));
        saveButton = (ImageView) findViewById(Res.getInstance().getID("save"));
        cancelButton = (ImageView) findViewById(Res.getInstance().getID("record_again"));
        save_bar = (LinearLayout) findViewById(Res.getInstance().getID("save_bar"));
        timer =  (LinearLayout) findViewById(Res.getInstance().getID("timer"));
        timer_text = (TextView) findViewById(Res.getInstance().getID("time_text"));


        recordButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        cameraView = (SurfaceView) findViewById(Res.getInstance().getID("CameraView"));
        Intent intent = getIntent();

        // The path extra is required and must contain a separator. Otherwise lastIndexOf gives -1
        // and substring throws.
        outPutPath = intent.getStringExtra("path");
        //校验路径以及创建父目录
        String parentPath = outPutPath.substring(0,outPutPath.lastIndexOf(File.separator));
        FileUtil.checkAndCreateDirs(parentPath);

        quality = intent.getStringExtra("quality");
        // Seconds. 0 means no limit and is passed to the recorder as milliseconds.
        duration = intent.getIntExtra("duration",0);
        format = intent.getIntExtra("format",1);
        recorder = new MediaRecorder();//1 创建Recorder对象
        holder = cameraView.getHolder();//2获取SurfaceHolder
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);


        //角度转换监听
        oriHandler = new ChangeOrientationHandler(this);
        oriHandler.setViewHandler(changeViewHandler);
        sm = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        listener = new OrientationSensorListener(oriHandler);
        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);

        // Paired with EXIT_NOT_TIMEOUT_VIEW in onDestroy.
        ActivityManager.sendActivityEventBC(this, ActivityManager.ActivityEvent.ENTER_NOT_TIMEOUT_VIEW, TAG);

    }

    private void setPreViewRate(CamcorderProfile camcorderProfile) {
        System.out.println("videoFrameWidth>"+camcorderProfile.videoFrameWidth);
        System.out.println("videoFrameHeight>"+camcorderProfile.videoFrameHeight);
        System.out.println("video quality"+ camcorderProfile.quality);
        // Same two-decimal truncation as the screen ratio, so profile and preview sizes can be
        // compared with ==.
        preViewChangeRate = (camcorderProfile.videoFrameWidth*100)/camcorderProfile.videoFrameHeight/100f;
        System.out.println("preViewChangeRate>"+preViewChangeRate);
    }


    /**
     * Call order follows MediaRecorder's state rules: audio and video sources first, then the
     * profile, which sets format and encoders, then the output file.
     */
    private void initRecorder() {

        recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);//3设置音频源
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);//4设置视频源

        CamcorderProfile camcorderProfile = CamarePlugin.getCamcorderProfile(quality);
        recorder.setProfile(camcorderProfile);



        String info=recordSeconds+",videoCodec:"+camcorderProfile.videoCodec;
        info+=",videoBitRate:"+camcorderProfile.videoBitRate;
        info+=",videoFrameRate:"+camcorderProfile.videoFrameRate;
        info+=",videoFrameWidth:"+camcorderProfile.videoFrameWidth;
        info+=",videoFrameHeight:"+camcorderProfile.videoFrameHeight;
        Log.e("CamcorderProfile", info);

        File file = new File(outPutPath);

        try {
            // A failure here is only logged, and setOutputFile still gets the same path.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        recorder.setOutputFile(outPutPath);
        if(duration!=0){
            com.lorretec.common.log.Log.info(TAG, "Set A duration >>"+duration);

            recorder.setMaxDuration(duration*1000);
            // At the limit the recorder stops by itself; the record button's stop path ends the
            // recording as a tap does.
            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED && recording) {
                        onClick(recordButton);
                    }
                }
            });
        }else{
            com.lorretec.common.log.Log.info(TAG, "Set A duration infinite>>");
        }
    }


    private Camera getCamera(){
        Camera  camera = Camera.open();
        try {
            CamcorderProfile camcorderProfile = CamarePlugin.getCamcorderProfile(quality);
            setPreViewRate(camcorderProfile);
            camera.setPreviewDisplay(holder);
            Parameters parameters=camera.getParameters();

            //过渡一下
            Size size = getPreferPreViewSize(parameters);
            if(size==null){
                size = getOptimalPreviewSize(parameters.getSupportedPreviewSizes(), screenWidth, screenHeight);//获取一个预览尺寸,尽量接近desk尺寸
            }

            parameters.setPreviewSize(size.width, size.height);//把camera.size赋值到parameters
            camera.setParameters(parameters);
        } catch (IOException e) {
            if (camera != null){
                camera.release();
                camera = null;
            }
            e.printStackTrace();
        }
        return camera;
    }


    private Size getPreferPreViewSize(Parameters parameters) {
        List<Size> sizeLists = parameters.getSupportedPreviewSizes();


        for (Size size : sizeLists) {
            // Ratio is truncated to two decimals by integer math, e.g. 1280x720 gives 128000/720 =
            // 177, so 1.77. Only an exact match with the stored rate counts.
            float type = (size.width*100)/size.height/100f;
            if(type==preViewChangeRate){
                System.out.println("get a prefer preView size width>"+size.width+" height>"+size.height);
                return size;
            }

        }

        // No size matched, so the rate falls back to the screen ratio and null tells the caller to
        // use the closest size instead.
        preViewChangeRate= (screenWidth*100)/screenHeight/100f;
        return null;
    }


    /**
     * The preview surface is set before configuration. If prepare fails, the activity just closes
     * without a result.
     */
    private void prepareRecorder(){
        recorder.setPreviewDisplay(holder.getSurface());
        initRecorder();

        try {
            recorder.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            finish();
        } catch (IOException e) {
            e.printStackTrace();
            finish();
        };
    }




    @Override
    public void onClick(View v) {
        if(v.equals(recordButton)) {
            if (recording) {
                recording = false;
                recordButton.setVisibility(View.GONE);
                save_bar.setVisibility(View.VISIBLE);
                // Cancel the timer before zeroing the count, or a pending tick could bump it
                // again.
                time_text_fresher.cancel();
                recordSeconds = 0;///秒清零
                recorder.stop();
                preViewing = false;
                // The camera was already released when recording started. Only the reference is
                // cleared here, and cancel reopens it through initCamera.
                camera = null;
                timer.setVisibility(View.INVISIBLE);
                //clear动画
                recordButton.clearAnimation();
            } else {

                // The recorder takes its video from the camera device, so the preview camera is
                // released before prepareRecorder opens it again.
                camera.release();
                camera = null;
                recordButton.setEnabled(false);
                recordButton.setBackgroundResource(Res.getInstance().getDrawable("co_video_camera_capture_off"));
                timer.setVisibility(View.VISIBLE);
                prepareRecorder();
                if (isFinishing()) {
                    return;
                }
                if (!recording) {
                    recorder.start();
                }
                recording = true;
                preViewing = false;
                // The first tick runs at once, so the counter reads 1 right after the start. The
                // task runs on the timer thread, so the text is updated through the handler, not
                // set here.
                time_text_fresher = new Timer(true);
                time_text_fresher.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        recordSeconds ++ ;
                        handler.sendEmptyMessage(1);
                    }
                }, 0, 1000);
                //录制开始后5秒内禁用录制按钮，防抖动
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        recordButton.setEnabled(true);
                        recordButton.setBackgroundResource(Res.getInstance().getDrawable("co_video_camera_capture_selector"));

                        }
                }, 5000);
            }
        }else if(v.equals(saveButton)){
            // While set, onPause skips its cleanup, so the delayed save below is not cut short by
            // a pause.
            opertionFlag = true;
            showDialog(true, "数据保存中，请稍候....");
            // Release and return the result only after 3 seconds, while the blocking dialog is
            // shown.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    doRelease();
                    Intent data = getIntent();
                    data.putExtra("retPath", outPutPath);
                    data.putExtra("endingType",ENDING_TYPE_HUMAN);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            }, 3000);


        }else if(v.equals(cancelButton)){
            initCamera();
            recordButton.setVisibility(View.VISIBLE);
            recordButton.setBackgroundResource(Res.getInstance().getDrawable("co_video_camera_action_selector"));
            save_bar.setVisibility(View.GONE);
            preViewing=true;
            opertionFlag = false;///预览状态
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        System.out.println("media surfaceCreated");
        initCamera();
    }


    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        System.out.println("media surfaceChanged");

    }


    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        System.out.println("media surfaceDestroyed");
    }



    /**
     * Runs on every surface creation and on record-again, opening a new Camera each time. It
     * expects the previous one to have been released.
     */
    private void initCamera(){
        camera = Camera.open();
        try {
            camera.setPreviewDisplay(holder);
            Parameters parameters=camera.getParameters();
            Size size = getOptimalPreviewSize(parameters.getSupportedPreviewSizes(), screenWidth, screenHeight);//获取一个预览尺寸,尽量接近desk尺寸
            parameters.setPreviewSize(size.width, size.height);//把camera.size赋值到parameters
            camera.setParameters(parameters);
        } catch (IOException e) {
            if (camera != null){
                camera.release();
                camera = null;
            }
            e.printStackTrace();
            // With no preview there is nothing to record; the screen closes as a failed prepare does.
            finish();
            return;
        }

        camera.startPreview();


    }


    /**
     * Two passes: first only sizes whose ratio is within 0.1 of w/h, then any size. Either way the
     * size whose height is closest to h wins. With a 1920x1080 screen, 1280x720 (1.78) qualifies
     * and 640x480 (1.33) is skipped. Returns null only when the list is null.
     */
    private Size getOptimalPreviewSize(List<Size> sizes, int w, int h) {
        final double ASPECT_TOLERANCE = 0.1;
        double targetRatio = (double) w / h;//默认横屏显示，如果要做成竖屏显示的，交换w,h的值
        if (sizes == null) return null;


        Size optimalSize = null;

        double minDiff = Double.MAX_VALUE;
        for (Size size : sizes) {
            double ratio = (double) size.width / size.height;//横屏的weight才是宽,安卓机都是横屏(width>height),size.height就是竖屏模式下的宽;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;//优先选取宽高比与屏幕接近的尺寸
            if (Math.abs(size.height - h) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - h);
            }
        }
        // No size had a close enough ratio, so the ratio test is dropped and only height distance
        // counts.
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Size size : sizes) {
                if (Math.abs(size.height - h) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - h);
                }
            }
        }
        System.out.println("best size>>("+optimalSize.width+optimalSize.height+")");
        return optimalSize;
    }





    @Override
    protected void onResume() {
        if(sm!=null){
            sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
        }
        super.onResume();
    }


    /**
     * Unless a save is pending, every pause ends the activity. Preview returns RESULT_CANCELED.
     * After recording, any running take is stopped, and the file path returns with
     * ENDING_TYPE_PAUSE.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(opertionFlag){
            return;
        }
        Log.e(TAG, "media on pause");

        if(sm!=null){
            sm.unregisterListener(listener);
            // Set to null so onResume does not register again and onDestroy skips unregistering.
            sm = null;
        }

        if(preViewing){///预览中，返回空，释放相机
            Log.d(TAG, "预览中,释放预览相机");

            if(camera!=null){
                camera.release();///释放
                camera = null;
            }


            setResult(Activity.RESULT_CANCELED, getIntent());///取消
            this.finish();
        }else{///非预览状态，保存并退出
            Log.d(TAG, "非预览,保存数据并退出");

            if(recording){///录制中，先停止recorder, 非PAUSE
                Log.d(TAG, "录制中,先停止recorder");

                recorder.stop();

            }


            doRelease();///释放资源,保存信息

            Intent data = getIntent();
            data.putExtra("retPath", outPutPath);
            data.putExtra("endingType",ENDING_TYPE_PAUSE);
            setResult(Activity.RESULT_OK, data);
            this.finish();/////无条件退出
        }

    }


    @Override
    protected void onDestroy() {
        Log.e(TAG, "media onDestory");
        ActivityManager.sendActivityEventBC(this, ActivityManager.ActivityEvent.EXIT_NOT_TIMEOUT_VIEW, TAG);

        if(dlg!=null){
            dlg.dismiss();
            dlg.cancel();
        }
        if(time_text_fresher!=null){
            time_text_fresher.cancel();
            time_text_fresher = null;
        }
        if(sm!=null){
            sm.unregisterListener(listener);
        }
        super.onDestroy();
    }



    public void showDialog(boolean visible,String alertTitle){

        if(visible){
            if(dlg==null){
                dlg = new AlertDialog.Builder(this).create();
            }else{
                dlg.dismiss();
            }

            try{
                // The custom layout is installed after show(), so the dialog's own layout does not
                // replace it.
                dlg.show();


                LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(Res.getInstance().getLayout("co_video_camera_hold_alert"), null);
                if(alertTitle!=null){
                    ((TextView) layout.findViewById(Res.getInstance().getID("hold_title"))).setText(alertTitle);
                }
                //最好设置setOnkeyListener，覆盖所有按键
                dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        // Consumes back so the wait dialog cannot be dismissed during saving.
                        if(KeyEvent.KEYCODE_BACK==keyCode){
                            return true;///back被锁定
                        }
                        return false;
                    }
                });



                dlg.getWindow().setContentView(layout);
            }catch(RuntimeException e){
                e.printStackTrace();
            }

        }else{
            if(dlg!=null){
                dlg.dismiss();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is blocked while recording. Otherwise resources are freed, the output file is
        // deleted and the result is cancelled before the default back handling finishes the
        // activity.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(recording){
                Toast.makeText(CameraActivity.this, "请停止录制后再操作！", Toast.LENGTH_SHORT).show();
                return true;
            }else{
                doRelease();
                setResult(Activity.RESULT_CANCELED);

                //自我销毁
                File result = new File(outPutPath);
                if(result.exists()){
                    result.delete();
                }
            }

        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Fields are nulled after release, so a second call does nothing.
     */
    private void doRelease(){
        if(recorder!=null){
            recorder.release();
            recorder = null;
        }

        if(camera!=null){
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }


    @SuppressWarnings("deprecation")
    private Handler changeViewHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int fromDirection = msg.arg1;
            int toDirection = msg.arg2;
            int startAngle = -1;
            int endAngle = -1;
            switch(fromDirection){
                case ORI_DOWN:
                    if(toDirection==ORI_LEFT){
                        startAngle = -90;
                        endAngle = 0;
                    }else if(toDirection==ORI_RIGHT){
                        startAngle = -90;
                        endAngle = -180;
                    }
                    break;
                case ORI_UP:
                    System.out.println("fucking ORI_LEFT");
                    if(toDirection==ORI_LEFT){
                        startAngle = 90;
                        endAngle = 0;
                    }else if(toDirection==ORI_RIGHT){
                        startAngle = 90;
                        endAngle = 180;
                    }
                    break;
                case ORI_LEFT:
                    if(toDirection==ORI_DOWN){
                        startAngle = 0;
                        endAngle = -90;
                    }else if(toDirection==ORI_UP){
                        startAngle = 0;
                        endAngle = 90;
                    }
                    break;
                case ORI_RIGHT:
                    System.out.println("fucking ORI_RIGHT");
                    if(toDirection==ORI_UP){
                        startAngle = 180;
                        endAngle = 90;
                    }else if(toDirection==ORI_DOWN){
                        startAngle = -180;
                        endAngle = -90;
                    }
                    break;
                default:
                    break;
            }
            // -1 never occurs as a real angle here, so it marks an unlisted transition. Nothing is
            // animated then.
            if(startAngle==-1||endAngle==-1){
                return;	
            }
            final RotateAnimation animation = new RotateAnimation(
                    startAngle, endAngle,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            // Keeps the buttons at the end angle after the 500 ms animation.
            animation.setFillAfter(true);
            animation.setDuration(500);
            //处理UI
            if(recordButton.getVisibility() ==View.VISIBLE){
                recordButton .startAnimation(animation);
            }
            if(cancelButton.getVisibility() ==View.VISIBLE){
                cancelButton.startAnimation(animation);
            }
            if(saveButton.getVisibility() ==View.VISIBLE){
                saveButton.startAnimation(animation);
            }
        }
    };





}
