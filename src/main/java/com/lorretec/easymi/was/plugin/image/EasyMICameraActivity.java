/*
 * Runs a full-screen, landscape-locked camera screen that opens the device camera, applies picture
 * format, focus mode, picture size and JPEG quality taken from intent extras, and shows a live
 * preview. A tap on the preview or on the shutter starts a short timer-driven focus countdown that
 * ends in autoFocus, and the shutter's callback then takes the picture. Each shot is written to a
 * temp file, rotated by the phone orientation that the accelerometer handler last reported, and
 * its path is appended to iconPaths. In single mode (the "size" extra is 0 or 1) the shot is shown
 * with sure, cancel and edit buttons, optionally cropped; in multi mode a thumbnail and an "n/max"
 * counter appear and the album screen picks from the shots. Results go back through setResult:
 * paths travel under "data_path" with RESULT_CANCELED, while RESULT_OK carries no paths, and an
 * optional "limitTime" timer ends the session with a dialog.
 */
package com.lorretec.easymi.was.plugin.image;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorretec.common.log.Log;
import com.lorretec.common.res.Res;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.IOUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.was.activity.WasActivity;
import com.lorretec.eweixin.portalUI.chat.ShowAlbumDetailActivity;
import com.lorretec.eweixin.portalUI.chat.util.SendImageCache;
import com.lorretec.eweixin.portalUI.utils.imagewithtext.EditImageActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Customered Camera Activity.
 * 1, full screen
 * 2, multi image choose
 * 3, auto focus
 *
 */
@SuppressWarnings("all")
public class EasyMICameraActivity extends WasActivity implements View.OnClickListener {

    // encapsulation camera and auto focus
	private Camera mCamera;
	/**
	 * The preview surface placed inside the preview frame; onResume passes it the current mCamera,
	 * which may be null when opening failed.
	 */
	private CameraPreview mPreview;
    /**
     * Receives values through handler.refresh: a countdown from GREEN_RECT_SIZE during focusing,
     * GREEN_RECT_SIZE at rest and -1 after a shutter focus completes.
     */
    private  CameraBackground cameraBackground;

    //bottom layout
    private Button use_this;
    /**
     * Multi-mode menu button that resumes the preview and drops the most recently stored path.
     */
    private Button exit_2;
    /**
     * Shutter button; guarded by action_control so a second press is ignored until the picture
     * callback arrives.
     */
    private ImageView actionButton;
    /**
     * Leaves the whole session through justCancel, returning no paths.
     */
    private ImageView exitButton;
    /**
     * In multi mode shows a rounded thumbnail of the latest shot and opens ShowAlbumDetailActivity
     * with every stored path; hidden again when no paths remain.
     */
    private Button open_album;
    /**
     * Multi-mode post-shot menu; also the target of the delete dialog's shrink, fade and spin
     * animation.
     */
    private LinearLayout menu_layout;

    //single choice
    private FrameLayout single_menu_layout;
    /**
     * Single-mode confirm: crops the shot when isNeedCrop is set, otherwise closes with the single
     * path.
     */
    private Button single_sure;
    private Button single_cancel;
    private Button single_edit;
    /**
     * Shows the captured picture in single mode in place of the live preview, which is set to GONE
     * while it is visible.
     */
    private ImageView ivEditPic; //用来显示拍摄过的图片

    /**
     * Orientation codes delivered as msg.arg1/arg2 to changeViewHandler and mapped to picture
     * rotations in recordCurrentDegree.
     */
    public static final  int ORI_DOWN =  0; //手机向下摆放
    public static final  int ORI_UP =  1; //手机向上摆放
    public static final  int ORI_LEFT =  2; //手机左边摆放
    public static final  int ORI_RIGHT =  3; //手机右边摆放

    //top layout
    private LinearLayout layout_top;
    private TextView tv_back;
    private TextView middle;

    /**
     * Holds mPreview; its enabled flag gates tap-to-focus, because a disabled view does not pass
     * touches to its OnTouchListener.
     */
    private FrameLayout preview; //预览the mPreview is Here ...

    private static final String TAG = "easymi_camera";

    /**
     * Read from the "crop" extra; when true, single_sure routes the shot through the system crop
     * action before returning.
     */
    private boolean isNeedCrop;

    //相机参数是否设置成功
    private boolean param_support;

    /**
     * Requested picture size, filled in getCameraInstance from string extras or the 720x1280
     * fallback.
     */
    int picWidth;
    int picHeight;

    /**
     * Counter that getTempStr increments to build file names such as 1.png, 2.png in the ztemp
     * folder.
     */
    private int tempFileIndex;//临时文件名索引

    private static final int EDIT_REQUEST_CODE = 1002;

    /**
     * Output file handed to EditImageActivity; on RESULT_OK it replaces every entry in iconPaths.
     */
    private String edit_temptargetPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fixes the activity to landscape; onConfigurationChanged requests landscape again if a
        // portrait configuration arrives.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Kept only to give cameraBackground the screen width and height below.
        Display display=   getWindow().getWindowManager().getDefaultDisplay();		      //获取显示服务
        // The Android framework requires requestWindowFeature before setContentView, so this order
        // must be kept.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);   //设置成全屏模式
        setContentView(Res.getInstance().getLayout("co_camera"));
        mContext = this;
        // Fixed file used both as the crop source and the crop output, so each crop overwrites the
        // previous one.
        tempFile = getExternalCacheDir().getAbsolutePath() + "/temp/temp.png";
        FileUtil.checkAndCreateDirs(tempFile);

        /*Create an instance of Camera*/
        mCamera = getCameraInstance();

        /*Create our Preview view and set it as the content of our activity*/
        mPreview = new CameraPreview(this);
        preview = (FrameLayout) findViewById(Res.getInstance().getID("camera_preview"));
        cameraBackground = (CameraBackground) findViewById(Res.getInstance().getID("cameraBG"));
        cameraBackground.setScreenSize(display.getWidth(), display.getHeight());
        // Tap-to-focus passes a null callback, so it only focuses and never shoots; returning
        // false leaves the touch unconsumed.
        preview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                doFocusAnimation(null);
                return false;
            }

        });
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        preview.addView(mPreview,layoutParams);

        use_this = (Button) findViewById(Res.getInstance().getID("use_this"));
        exit_2 = (Button) findViewById(Res.getInstance().getID("exit_2"));
        open_album = (Button)findViewById(Res.getInstance().getID("selectalbum"));
        menu_layout = (LinearLayout) findViewById(Res.getInstance().getID("menu_layout"));
        actionButton = (ImageView) findViewById(Res.getInstance().getID("actionButton"));
        exitButton = (ImageView) findViewById(Res.getInstance().getID("exit"));

        use_this.setOnClickListener(this);
        // Several controls are turned by fixed angles here, while the single-mode buttons are
        // instead turned at run time by changeViewHandler animations.
        exit_2.setRotation(90);
        exitButton.setRotation(270);
        exit_2.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        open_album.setOnClickListener(this);
        exitButton.setOnClickListener(this);

        //single choice
        single_menu_layout = (FrameLayout) findViewById(Res.getInstance().getID("single_menu_layout"));
        single_sure = (Button) findViewById(Res.getInstance().getID("single_sure"));
        single_cancel = (Button) findViewById(Res.getInstance().getID("single_cancel"));
        single_edit = (Button)findViewById(Res.getInstance().getID("single_edit"));
        single_sure.setOnClickListener(this);
        single_cancel.setOnClickListener(this);
        single_edit.setOnClickListener(this);
        ivEditPic = (ImageView)findViewById(Res.getInstance().getID("show_edit_pic"));

        //top layout
        layout_top = (LinearLayout) findViewById(Res.getInstance().getID("layout_top"));
        tv_back = (TextView) findViewById(Res.getInstance().getID("tv_back"));
        middle = (TextView) findViewById(Res.getInstance().getID("middle"));
        tv_back.setRotation(270);
        middle.setRotation(270);
        // The top bar stays hidden until a multi-mode shot makes it visible in onPictureTaken.
        layout_top.setVisibility(View.GONE);

        tv_back.setOnClickListener(this);


        /*  oriententation change handler
		*  anything change should in changeViewHandler
		*
		*/
        oriHandler = new ChangeOrientationHandler(this);
        // oriHandler reports orientation changes to changeViewHandler, with the previous
        // orientation in arg1 and the new one in arg2, as that handler reads them.
        oriHandler.setViewHandler(changeViewHandler);

		sm = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        listener = new OrientationSensorListener(oriHandler);
        // The same listener is registered here and again in onResume, and removed in onPause,
        // doClose and justCancel.
        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);

        Intent intent = getIntent();

        // Maximum number of pictures; a value above 1 switches to multi mode, and maxSize is shown
        // in the counter and passed to the album as max_count.
        int size = intent.getIntExtra("size", 0);

        isNeedCrop = intent.getBooleanExtra("crop", false);

        if (size > 1) {
            isSingleMode = false;
        }
        maxSize = size;

        // Builds a delete-confirmation dialog whose confirm button animates the multi-mode menu
        // away before resuming the preview; cancelling dismisses it with nothing else done.
        builder = new AlertDialog.Builder(this);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                AnimationSet animationset = new AnimationSet(true);
                // Shrinks from full size to zero around the view's centre while the other two
                // animations fade it out and spin it 200 degrees, all over 800 ms.
                ScaleAnimation sa =  new ScaleAnimation(1,0,1,0,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                sa.setDuration(800);
                AlphaAnimation a = new AlphaAnimation(1.0f, 0.0f);
                a.setDuration(800);
                RotateAnimation ra =new RotateAnimation(0.0f, 200f,Animation.RELATIVE_TO_SELF , 0.5f,Animation.RELATIVE_TO_SELF , 0.5f );
                ra.setDuration(800);
                animationset.addAnimation(sa);
                animationset.addAnimation(a);
                animationset.addAnimation(ra);


                // fillAfter holds the shrunk, transparent end state, so onAnimationEnd clears it;
                // otherwise the menu would stay invisible the next time it is shown.
                animationset.setFillAfter(true);
                animationset.setAnimationListener(new AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        menu_layout.clearAnimation();
                        returnToPreview();
                    }

                });
                menu_layout.startAnimation(animationset);
            }

        });
        builder.setNegativeButton("取消", null);
        dialog = builder.create();
        dialog.setTitle("提示:");
        dialog.setMessage("确定要删除这张照片?");
        dialog.setCancelable(false);

        // Shown by timesUpHandler; its only button calls doClose, which returns the shot path only
        // when exactly one picture is stored.
        time_up_builder = new AlertDialog.Builder(this);
        time_up_builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doClose();
            }
        });
        time_up_dialog = time_up_builder.create();
        time_up_dialog.setTitle("提示:");
        time_up_dialog.setMessage("已超过拍照限制时间，点击退出");
        time_up_dialog.setCancelable(false);

        // Time limit in seconds, with -1 meaning no limit; for example 30 schedules the task after
        // 30000 ms. The task runs on the Timer thread, so it only posts a message and leaves the
        // UI work to timesUpHandler.
        int limitTime = intent.getIntExtra("limitTime",-1);
        if(limitTime != -1){
            allowTimer = new Timer();
            allowTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timesUpHandler.sendEmptyMessage(0);
                }
            }, limitTime * 1000);
        }

        // Folder for per-shot files, ending in a slash so saveCurrentData can append a file name
        // directly.
        curTempDir = initTempDir();
    }

    @Override
    protected void onPause() {
        sm.unregisterListener(listener);
        super.onPause();
    }

    @Override
    protected void onResume() {
        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
        // The camera reference is re-attached on every resume; the camera itself is opened only
        // once, in onCreate.
        mPreview.setCamera(mCamera);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On API 27 and above the requested orientation is switched to sensor portrait as the
        // activity is destroyed.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        if(null != iconPaths)
            iconPaths = null;
        // Releases the camera unless doClose or justCancel already did and set mCamera to null.
        if(null!=mCamera){
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        if(null != allowTimer){
            allowTimer.cancel();
            allowTimer = null;
        }
        // Drops any pending time-up message so the dialog is not shown for a destroyed activity.
        timesUpHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs a focus countdown on a Timer every 5 ms: each tick sends GREEN_RECT_SIZE -
     * focusProgress (300, 299, … 220) to the UI handler; on the tick after focusProgress passes 80
     * it cancels itself, sends 300 and calls autoFocus with callBack, which is about 82 ticks, or
     * roughly 410 ms nominal. While focusActionFlag is set, a new request, including its callback,
     * is discarded.
     */
    private void doFocusAnimation(Camera.AutoFocusCallback callBack){
        if(!focusActionFlag){
            timer = new Timer();
            focusActionFlag = true;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if(focusProgress > 80){
                        timer.cancel();
                        focusActionFlag = false;
                        handler.sendEmptyMessage(GREEN_RECT_SIZE);
                        if(null != mCamera && !closeCamera){
                            Log.debug("Plugin", ">>>>>>mCamera="+mCamera);
                            Log.debug("Plugin", ">>>>>>callBack="+callBack);
                            // If autoFocus throws, action_control is reset so the shutter can be
                            // pressed again.
                            try{
                                mCamera.autoFocus(callBack);
                            }catch (Exception e){
                                action_control = false;
                            }
                        }

                        focusProgress = 0;
                    } else {
                        handler.sendEmptyMessage(GREEN_RECT_SIZE - focusProgress);
                        focusProgress ++;
                    }
                }
            }, 0 , 5);
        }
    }

    /**
     * implementation Animation through handler let action in UI thread.
     */
    private Handler handler = new Handler() {

        // The Handler is created on the main thread during construction, so messages sent from
        // Timer threads are handled on the UI thread, where the view can be refreshed.
        public void handleMessage(Message msg) {
            cameraBackground.refresh(msg.what);
        }

    };

    /**
     * Ticks of the current focus countdown; reset to 0 when the countdown finishes.
     */
    private int focusProgress;


    /**
     * Freezes the camera preview, disables tap-to-focus and shows the non-cancelable time-up
     * dialog.
     */
    private Handler timesUpHandler = new Handler(){
        public void handleMessage(Message msg) {
            if(null != mCamera){
                mCamera.stopPreview();
            }
            preview.setEnabled(false);
            time_up_dialog.show();
        }
    };

    private AlertDialog.Builder builder = null;
    private AlertDialog.Builder time_up_builder = null;

    private AlertDialog dialog = null;
    private AlertDialog time_up_dialog = null;

    /**
     * Rotation applied to the saved picture, set by recordCurrentDegree at each capture; on-screen
     * previews are turned back by 360 minus this value.
     */
    int currentPicDegree = 0;//当前照片角度

    /**
     * Latest orientation code from changeViewHandler, read by recordCurrentDegree when a picture
     * is taken.
     */
    int currentOri = 0; //当前手机摆放位置

    /**
     * Turns an orientation change into a 500 ms rotation of the visible single-mode buttons and
     * the album button. Only moves between the up/down pair and the left/right pair produce
     * angles; a flip such as DOWN to UP leaves both at -1, which none of the listed angles uses,
     * so no animation runs. Example: DOWN to LEFT rotates from -90 to 0 degrees.
     */
    private Handler changeViewHandler = new Handler(){
        public void handleMessage(Message msg) {
            int lastOri = msg.arg1;
            int currentOri = msg.arg2;
            EasyMICameraActivity.this.currentOri = currentOri;
            Log.info(TAG, "当前位置  >> "+EasyMICameraActivity.this.currentOri);

            int startDegree = -1;
            int endDegree = -1;

            if(lastOri == ORI_DOWN){
                if(currentOri == ORI_LEFT){
                    startDegree = -90;
                    endDegree = 0;
                }else if(currentOri == ORI_RIGHT){
                    startDegree = -90;
                    endDegree = -180;
                }
            }else if(lastOri == ORI_UP){
                if(currentOri == ORI_LEFT){
                    startDegree = 90;
                    endDegree = 0;
                }else if(currentOri == ORI_RIGHT){
                    startDegree = 90;
                    endDegree = 180;
                }
            }else if(lastOri == ORI_LEFT){
                if(currentOri == ORI_DOWN){
                    startDegree = 0;
                    endDegree = -90;
                }else if(currentOri == ORI_UP){
                    startDegree = 0;
                    endDegree = 90;
                }
            }else if(lastOri == ORI_RIGHT){
                if(currentOri == ORI_DOWN){
                    startDegree = -180;
                    endDegree = -90;
                }else if(currentOri == ORI_UP){
                    startDegree = 180;
                    endDegree = 90;
                }
            }

            if(startDegree != -1 && endDegree != -1){
                RotateAnimation animation = new RotateAnimation(startDegree,endDegree,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
                animation.setFillAfter(true);
                animation.setDuration(500);

                // Only visible buttons are animated now; the animation is kept in lastAnimation so
                // onPictureTaken can apply it once the buttons appear.
                if(open_album.getVisibility()==View.VISIBLE) {
                    open_album.startAnimation(animation);
                }
                if(single_sure.getVisibility()==View.VISIBLE){
                    single_sure.startAnimation(animation);
                }
                if(single_cancel.getVisibility()==View.VISIBLE){
                    single_cancel.startAnimation(animation);
                }
                if(single_edit.getVisibility() == View.VISIBLE){
                    single_edit.startAnimation(animation);
                }

                lastAnimation = animation;

            }
        };
    };

    /**
     * Maps a pixel count (width times height) to a "WxH" string; sizes with equal pixel counts
     * overwrite each other, and getPreferedParams may add the requested size.
     */
    HashMap<Integer,  String>  map = new HashMap<Integer, String>();

    /** link with Camera */
    public Camera getCameraInstance() {
        // If Camera.open throws, c stays null and the getParameters call below throws into the
        // catch, so the method returns null with param_support false.
        Camera c = null;
        try {
            c = Camera.open();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //default size 720 * 1280 (16:9)
        Intent call = getIntent();
        String quality = call.getStringExtra("quality");
        String encodingType = call.getStringExtra("encodingType");
        String picWidth = call.getStringExtra("picWidth");
        String picHeight = call.getStringExtra("picHeight");
        // If either extra is missing or not numeric, both values fall back to 720x1280, even when
        // the width alone parsed.
        try {//避免错误格式导致异常
            EasyMICameraActivity.this.picWidth = Integer.parseInt(picWidth);
            EasyMICameraActivity.this.picHeight = Integer.parseInt(picHeight);
        }catch (Exception ex){
            EasyMICameraActivity.this.picWidth = 720;
            EasyMICameraActivity.this.picHeight = 1280;
        }

        try{
            Camera.Parameters params = c.getParameters();
            List<Integer> pFormats = null;
            pFormats = params.getSupportedPictureFormats();

            // JPEG is chosen only when the "encodingType" extra is "jpeg"; a missing extra makes
            // equals throw once JPEG is listed, which abandons all parameter settings.
            for (int format : pFormats) {
                if(format == ImageFormat.JPEG && encodingType.equals("jpeg")){
                    params.setPictureFormat(format);
                }
            }

            List<String> fModes = params.getSupportedFocusModes();
            // Auto focus is set only when the device lists it, so autoFocus calls run in whatever
            // mode the camera already uses otherwise.
            for(String mode : fModes){
                if(mode.equals(Camera.Parameters.FOCUS_MODE_AUTO)){
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
            }

            List<Size> sizes = params.getSupportedPictureSizes();
            Iterator<Size> iterator = sizes.iterator();
            while (iterator.hasNext()) {
                Size size = iterator.next();
                // Pixel count is the lookup key; for example 1280x720 is stored as 921600.
                int pixel = size.width * size.height;
                //in some device, some pixels maybe has not been supported.
                map.put(pixel, size.width + "x" + size.height);
                Log.debug(TAG,size.width + "x" + size.height);
            }

            int prefPixel = EasyMICameraActivity.this.picWidth * EasyMICameraActivity.this.picHeight;

            // With the default request, prefPixel is 720 * 1280 = 921600 and the second argument
            // is "720x1280".
            int[] res = getPreferedParams(prefPixel, EasyMICameraActivity.this.picWidth + "x" + EasyMICameraActivity.this.picHeight);

            if(res != null) {
                System.out.println("fucking : " + res[0] + "x" +res[1] );
                params.setPictureSize(res[0], res[1]);
            }

            // A missing or non-numeric "quality" extra throws here, before setParameters, so none
            // of the values above is applied.
            params.setJpegQuality(Integer.parseInt(quality));

            // Parameters are applied in one call only after every step succeeds; param_support
            // records the outcome and is returned to the caller as "param_flag".
            c.setParameters(params);
            param_support = true;
            Log.debug(TAG,"设置参数成功");
        }catch(Throwable t){
            t.printStackTrace();
            Log.debug(TAG,"setting params is not support");
            param_support = false;
        }
        return c;
    }

    /**
     * True unless the "size" extra is above 1; selects which post-shot menu appears and how the
     * shot is previewed.
     */
    private boolean isSingleMode = true;
	private SensorManager sm ;
	private Sensor sensor;
	private OrientationSensorListener listener;
    /**
     * timer drives the focus countdown; allowTimer fires the optional time limit and is cancelled
     * when the activity closes.
     */
    Timer timer = null;
    Timer allowTimer = null;
    /**
     * True while a focus countdown runs; blocks a second countdown from starting.
     */
    private boolean focusActionFlag = false;

    private Context mContext;
    private ChangeOrientationHandler oriHandler;
    /**
     * Set when the shutter is pressed and cleared in onPictureTaken or when autoFocus throws;
     * while set, further shutter presses return early.
     */
    private boolean action_control = false;
    /**
     * Set by justCancel so a focus countdown that is still running skips autoFocus after the
     * camera is released.
     */
    private boolean closeCamera = false;
	/**
	 * Dispatches every button of both menus and the top bar by comparing the clicked view with
	 * each field in turn.
	 */
	@Override
	public void onClick(View v) {

		if (v.equals(actionButton)) {
            if (action_control)
                return;
            Log.debug(TAG, "actionButton click!!");
            action_control = true;
            // The shot is taken whether or not focusing succeeded; sending -1 and disabling the
            // preview stop tap-to-focus until returnToPreview re-enables it.
            doFocusAnimation(new Camera.AutoFocusCallback() {

                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    if(null != mCamera && !closeCamera)
                        mCamera.takePicture(null, null, mPicture);
                    EasyMICameraActivity.this.handler.sendEmptyMessage(-1);
                    preview.setEnabled(false);
                }
            });
		}else if(v.equals(exitButton)){
            justCancel();
		}else if(v.equals(exit_2)){
			// Discards the last shot: the preview resumes and the newest path is removed from the
			// list.
			returnToPreview();
            //将上一次照片的删除 如果多选
            iconPaths.remove(iconPaths.size() - 1);
        }
		else if(v.equals(use_this)){
			// Keeps the shot already stored in iconPaths and goes back to the live preview for the
			// next one.
			returnToPreview();
		}// choice this pictrue. return to preview.
        else if(v.equals(open_album)){
            // With no stored shots a toast is shown instead of opening the album.
            if(iconPaths ==null || iconPaths.size() == 0){//首先要判断是否有拍照的照片
                Toast.makeText(mContext,"您还没有拍到相片",Toast.LENGTH_SHORT).show();
            }else{
                SendImageCache.getInstance().clearAllSendImageRelevantCache();
                Intent intent2 = new Intent(mContext, ShowAlbumDetailActivity.class);
                intent2.putStringArrayListExtra("icon_list",iconPaths);
                intent2.putExtra("album_name", "");
                intent2.putExtra("max_count", maxSize);
                intent2.putExtra("formPlug",true);
                intent2.putExtra("showDelete",true);
                intent2.putExtra("formCustomCamera",true);
                intent2.putExtra("formPlugSelectPic",true);
                intent2.putExtra("showSRC",false);
                intent2.putExtra("showEdit",false);
                intent2.putExtra("crop",false);//这里因为自定义相机出去的crop 是在自定义相机内，相册里不需要crop
                intent2.putExtra("request_code","");
                // The album result comes back in onActivityResult under SELECT_REQUEST_CODE,
                // carrying either selected paths or paths to delete.
                startActivityForResult(intent2, SELECT_REQUEST_CODE);
                // The preview is resumed right away, so the camera is live again when the album
                // screen returns.
                returnToPreview();
            }
        }

		else if(v.equals(single_sure)){
            // With cropping on, the raw shot is saved again to tempFile, rotated, then given to
            // the crop action as both input and output with a 1:1 aspect and PNG output.
            if(isNeedCrop){
                String path ="";
                // current_data is null after returnToPreview, so the path stays empty and the
                // session ends through justCancel.
                if(null != current_data){
                    path = saveCurrentData(tempFile);
                }
                if(!TextUtils.isEmpty(path)){
                    Uri uri = Uri.fromFile(new File(tempFile));
                    Uri destUri = Uri.fromFile(new File(tempFile));
                    //调用剪切的action
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("crop","true");
                    intent.putExtra("aspectX",1);
                    intent.putExtra("aspectY",1);
                    intent.putExtra("scale",true);//黑边
                    intent.putExtra("return-data",false);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,destUri);
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());//输出为png格式
                    startActivityForResult(intent,CROP_REQUEST_CODE);
                }else{
                    justCancel();
                }
            }else{
                // Without cropping, doClose returns the path list when it holds exactly one entry.
                doClose();
            }
		}else if(v.equals(single_cancel)){
            // Clears cached edit bitmaps and removes the newest path before resuming the preview.
            SendImageCache.getInstance().clearEditImageBitmapCache();
            iconPaths.remove(iconPaths.size() - 1);
			returnToPreview();
		}else if(v.equals(tv_back)){
			justCancel();
		}
        else if(v.equals(single_edit)){
            // Edits the first stored path; for example a source "/d/ztemp/123.png" gets the target
            // "/d/ztemp/edit_temp" followed by the current millis and ".png".
            String sourcePath ="";
            if(iconPaths != null && iconPaths.size() > 0){
                sourcePath = iconPaths.get(0);
            }

            Intent intent = new Intent(this, EditImageActivity.class);
            intent.putExtra("first_sourPath", sourcePath);
            edit_temptargetPath = generateTempPath(sourcePath) + System.currentTimeMillis() + ".png";
            intent.putExtra("sourPath", sourcePath);
            intent.putExtra("targetPath",edit_temptargetPath);
            startActivityForResult(intent, EDIT_REQUEST_CODE);
        }

	}

    /**
     * Returns the source's folder plus the prefix "/edit_temp"; it is a file-name prefix, not a
     * folder, and the caller appends the rest.
     */
    private String generateTempPath(String sourPath){
        File sourceFile = new File(sourPath);
        String folderPath = sourceFile.getParent();
        folderPath = new File(folderPath).getAbsolutePath();
        return folderPath + "/edit_temp";
    }

    private final int CROP_REQUEST_CODE = 1001;
    private final int SELECT_REQUEST_CODE = 1000;
    private String tempFile = "";
    /**
     * Handles returns from the album, crop and edit screens, with RESULT_CANCELED plus "data_path"
     * used to send paths back and RESULT_OK used for no paths.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // From the album, RESULT_OK finishes the session and RESULT_CANCELED stays in the camera
        // after removing deleted paths.
        if (requestCode == SELECT_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> directImgList = data.getStringArrayListExtra("select_paths");
                Intent intent = new Intent();
                intent.putExtra("param_flag",param_support);
                // An empty selection returns RESULT_OK without paths; a non-empty one is returned
                // as "data_path" with RESULT_CANCELED.
                if(null == directImgList || directImgList.size()==0){
                    setResult(RESULT_OK, intent);
                }else{
                    intent.putStringArrayListExtra("data_path",directImgList);
                    setResult(RESULT_CANCELED, intent);
                }
                finish();
            } else if(resultCode == RESULT_CANCELED){
                // Paths the album deleted are removed from iconPaths, then the album button and
                // the counter are refreshed.
                ArrayList<String> deleteList = data.getStringArrayListExtra("delete_path");
                if(null != deleteList && deleteList.size() !=0){
                    Iterator<String> iterator = deleteList.iterator();
                    while (iterator.hasNext()){
                        String deletePath = iterator.next();
                        iconPaths.remove(deletePath);
                    }

                    if(iconPaths==null ||iconPaths.size() == 0){
                        open_album.setVisibility(View.INVISIBLE);
                        middle.setText("0/"+maxSize);
                    }else {
                        open_album.setVisibility(View.VISIBLE);
                        middle.setText(iconPaths.size() + "/" + maxSize);
                    }
                }
            }
        }else if( requestCode == CROP_REQUEST_CODE){
            // A successful crop returns tempFile as the only path; any other result returns
            // RESULT_OK with no paths, and the activity finishes in both cases.
            Intent intent = new Intent();
            if(resultCode == RESULT_OK){//表示剪切操作正确发出
                ArrayList<String> dir = new ArrayList<String>();
                dir.add(tempFile);
                intent.putStringArrayListExtra("data_path",dir);
                setResult(RESULT_CANCELED, intent);
            }else{
                setResult(RESULT_OK, intent);
            }
            finish();
        }else if(requestCode == EDIT_REQUEST_CODE){
            if(resultCode == RESULT_OK){
                // The edited file becomes the only entry, so a later doClose returns it as the
                // single path.
                iconPaths.clear();
                iconPaths.add(edit_temptargetPath);
                // The edited image started from the saved, already rotated shot, so it is turned
                // back by 360 minus currentPicDegree for display, as onPictureTaken does.
                Bitmap bitmap = BitmapUtil.rotateBitmap(BitmapFactory.decodeFile(edit_temptargetPath), 360 - currentPicDegree);
                ivEditPic.setVisibility(View.VISIBLE);
                ivEditPic.setImageBitmap(bitmap);
                preview.setVisibility(View.GONE);
            }
        }
    }
    /** current picture data .*/
	private byte[] current_data;
    /**
     * Paths of stored shots in capture order; the newest is last, which exit_2 and single_cancel
     * rely on when they remove the final entry.
     */
    ArrayList<String> iconPaths = new ArrayList<String>();

	/** save bitmap to file .*/
    private String curTempDir ="";
    /**
     * Writes current_data to tempPath, or to curTempDir plus the current millis plus ".png" when
     * tempPath is empty, then decodes it, rotates it by currentPicDegree and rewrites the same
     * file as JPEG at quality 100. It returns "" only when the first write fails.
     */
    private String saveCurrentData(String tempPath){
        FileOutputStream fOut = null;
        if(TextUtils.isEmpty(tempPath)) {
            Date date = new Date();
            tempPath = curTempDir + date.getTime() + ".png";
        }
        //Write the current data to local disk.
        try {
            fOut = new FileOutputStream(new File(tempPath));
            fOut.write(current_data, 0, current_data.length);
            fOut.flush();
        } catch (Exception e1) {
            Log.error("===","",e1);
            e1.printStackTrace();
            return "";
        }finally{
            try {
                if(fOut!=null)
                    fOut.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Bitmap done = BitmapFactory.decodeFile(tempPath);
        //旋转bitmap
        Bitmap rotatebitmap = BitmapUtil.rotateBitmap(done,currentPicDegree);
        // The source is recycled only when rotateBitmap returned a new bitmap; recycling the same
        // object would destroy the image about to be compressed.
        if(done!=null&&done!=rotatebitmap){
            if(!done.isRecycled()){
                done.recycle();
            }
        }

        //保存完成后再次保存旋转位图
        try {
            fOut = new FileOutputStream(new File(tempPath));
            rotatebitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fOut != null) {
                    fOut.close();
                }
                // The rotated bitmap is recycled once it is written, so callers decode the file
                // again for any display.
                if(rotatebitmap!=null){
                    rotatebitmap.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The path is returned whether or not the rotated re-save succeeded; callers only check
        // that it is non-empty.
        return tempPath;
    }

    /**
     * Resets capture state: drops current_data, hides both menus and the edit image, shows the
     * shutter and exit buttons, restarts the preview and re-enables tap-to-focus.
     */
    private void returnToPreview(){
        System.out.println("returnToPreview");
        current_data = null;
        if(isSingleMode){
            single_menu_layout.setVisibility(View.GONE);
        } else {
            menu_layout.setVisibility(View.GONE);
            layout_top.setVisibility(View.GONE);
        }
        actionButton.setVisibility(View.VISIBLE);
        exitButton.setVisibility(View.VISIBLE);
        if(null!=mCamera){
            mCamera.startPreview();
        }
        preview.setEnabled(true);
        // Puts cameraBackground back to its resting value, the same one sent at the end of a focus
        // countdown.
        handler.sendEmptyMessage(GREEN_RECT_SIZE);//main thread handler action
        ivEditPic.setVisibility(View.GONE);
        ivEditPic.setImageDrawable(null);
        preview.setVisibility(View.VISIBLE);
    }

	/**
	 * Back is consumed and treated like the exit button: the session ends with no paths.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            justCancel();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

    /**
     * Picture limit from the "size" extra, shown as the denominator of the counter.
     */
    private int maxSize;

	/**
	 * Runs after each shot and switches the screen from preview to review mode: it records the
	 * rotation, shows the mode's menu, freezes the preview, saves the bytes and updates the
	 * thumbnail or preview image and the counter.
	 */
	private Camera.PictureCallback mPicture = new Camera.PictureCallback() {

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
            // recordCurrentDegree runs next, before saveCurrentData, because the save rotates by
            // currentPicDegree.
            Log.debug(TAG, "一开始拍完的数据大小>>>" + data.length);

            //记录当前角度
            recordCurrentDegree();

			if(isSingleMode){
                single_menu_layout.setVisibility(View.VISIBLE);
            }else{
                menu_layout.setVisibility(View.VISIBLE);
                layout_top.setVisibility(View.VISIBLE);
            }
            actionButton.setVisibility(View.GONE);
            exitButton.setVisibility(View.GONE);

            // The single-mode buttons may have been hidden when the last orientation change ran,
            // so the stored rotation is applied to them now that they are visible.
            single_sure.clearAnimation();
            single_cancel.clearAnimation();
            single_edit.clearAnimation();
            //拍摄完图片后按当前方向重新旋转按钮
            if(lastAnimation!=null){
                single_sure.startAnimation(lastAnimation);
                single_cancel.startAnimation(lastAnimation);
                single_edit.startAnimation(lastAnimation);
                open_album.startAnimation(lastAnimation);
            }

            // Clearing action_control here lets the shutter be pressed again once the shot has
            // arrived.
            action_control = false;
            current_data = data;
            // Stopping the preview keeps the captured frame on screen while the user reviews it.
            if(null!=mCamera){
                //stop the preview while the taken picture is shown
                mCamera.stopPreview();
            }

            // An empty argument makes saveCurrentData generate a unique millisecond-based name in
            // curTempDir.
            String tempPath = saveCurrentData("");
            if(!TextUtils.isEmpty(tempPath)){
                if(!isSingleMode) {
                    Bitmap srcBitmap = BitmapFactory.decodeFile(tempPath);
                    // Thumbnail for the album button, with corners rounded by 30 dp converted to
                    // pixels.
                    Bitmap tempBitmap = BitmapUtil.toRoundCorner(srcBitmap, AndroidUtil.dip2px(mContext, 30));
                    Drawable background = new BitmapDrawable(tempBitmap);
                    open_album.setBackground(background);//放到按钮上
                    open_album.setVisibility(View.VISIBLE);

                    open_album.setBackground(background);
                }else{
                    //这里保存的时候已经完成了旋转，所以这里要先转回之前的样子直接取出预览图片
                    Bitmap srcBitmap = BitmapUtil.rotateBitmap(BitmapFactory.decodeFile(tempPath),360 - currentPicDegree);
                    // The single-mode review image replaces the live preview until returnToPreview
                    // restores it.
                    ivEditPic.setVisibility(View.VISIBLE);
                    ivEditPic.setImageBitmap(srcBitmap);
                    preview.setVisibility(View.GONE);
                }
                // Only a successful save adds a path, so a failed write leaves the counter
                // unchanged.
                iconPaths.add(tempPath);
            }
            // Counter text is shots over limit, for example 2 shots with a limit of 5 shows "2/5".
            if(iconPaths==null ||iconPaths.size() == 0){
                open_album.setVisibility(View.INVISIBLE);
                middle.setText("0/"+maxSize);
            }else {
                open_album.setVisibility(View.VISIBLE);
                middle.setText(iconPaths.size() + "/" + maxSize);
            }
        }

	};

    //记录当前角度
    void recordCurrentDegree(){
        // DOWN maps to 90, LEFT to 0, RIGHT to 180 and UP to 270 degrees; any other code leaves
        // the previous value.
        if(currentOri == ORI_DOWN){
            currentPicDegree = 90;
        }else if(currentOri == ORI_LEFT){
            currentPicDegree = 0;
        }else if(currentOri == ORI_RIGHT){
            currentPicDegree = 180;
        }else if(currentOri == ORI_UP){
            currentPicDegree = 270;
        }
    }

    /**
     *  algorithm：
     *  get all supported params list, if user preferred an param that pixel is exist in the list, return it directly.
         instead, select the next larger supported pixel count, or the next smaller one if the preferred value is the largest.
     * @param prefPixel user prefer value (picWidth x picHeight). use width*height as comparison key.
     * @param prefParam user prefer size as "widthxheight"
     * @return width and height of the selected size, or null if none is found
     */
    private int[] getPreferedParams(int prefPixel, String prefParam){
        // Example with supported 307200 (640x480), 921600 (1280x720) and 2073600 (1920x1080): a
        // 720x1280 request matches 921600, so the camera's "1280x720" string is returned, not the
        // requested string. An 800x600 request (480000) is inserted, sorting gives [307200,
        // 480000, 921600, 2073600], and the next larger 921600 is chosen.
        int supportedPixel = 0;
        ArrayList<Integer> pixels = new ArrayList<Integer>();
        for(int pixel: map.keySet()){
            pixels.add(pixel);
        }
        // When the requested count is missing it is added to map for good, and then ranked among
        // the supported counts.
        if(!pixels.contains(prefPixel)){
            map.put(prefPixel, prefParam);
            pixels.add(prefPixel);
            Collections.sort(pixels);
            for(int pixel : pixels){
                System.out.println(pixel);
            }
            int prefIndex = pixels.indexOf(prefPixel);
            System.out.println(prefIndex);
            // The next larger count is preferred; only when the request is the largest is the next
            // smaller one used. With an empty map the list holds just the request and get(-1)
            // throws, which the caller's catch turns into param_support false.
            if(prefIndex != pixels.size() - 1) {
                supportedPixel = pixels.get(prefIndex + 1);
                System.out.println(supportedPixel);
            }
            else {
                supportedPixel = pixels.get(prefIndex - 1);
            }
        }else{
            supportedPixel = prefPixel;
        }

        String suitableSize = map.get(supportedPixel);

        if(suitableSize != null){
            Log.debug(TAG, "get a prefered size "+suitableSize);
            int[] suitableSizeArray =  new int[2];
            String[] size = suitableSize.split("x");
            suitableSizeArray[0]=Integer.parseInt(size[0]);
            suitableSizeArray[1]=Integer.parseInt(size[1]);
            return suitableSizeArray;
        }

        return null;
    }

    /**
     * Decodes a reduced bitmap in two passes: the first reads only the bounds, the second decodes
     * with a power-of-two inSampleSize. It returns null if either step throws.
     */
    public Bitmap decodeFile(File file){
        FileInputStream fis = null;
        try {
            //decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            fis = new FileInputStream(file);
            BitmapFactory.decodeStream(fis, null, o);
            IOUtil.closeInputStream(fis);

            //find the correct scale value.
            final int REQUIRED_SIZE=100;
            int width_tmp=o.outWidth, height_tmp=o.outHeight;
            int scale=1;
            // Doubles scale while halving again would keep both sides at least 100; for example
            // 4000x3000 stops at 16, since 3000/16/2 is 93, giving about 250x187.
            while(true){
                if(width_tmp/scale/2<REQUIRED_SIZE || height_tmp/scale/2<REQUIRED_SIZE)
                    break;
                scale *= 2;
            }

            //decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            fis = new FileInputStream(file);
            return BitmapFactory.decodeStream(fis, null, o2);
        } catch (Exception e) {
            e.printStackTrace();
            Log.error(TAG, "",e);
        } finally {
            IOUtil.closeInputStream(fis);
            fis = null;
        }
        return null;
    }

    /**
     * 获取临时文件的保存目录
     * @return
     */
    private String initTempDir(){
        // mkdir creates only the last folder, so ROOTDIR must already exist for this to succeed.
        String tempDir =Constants.ROOTDIR +"ztemp/";
        File fileDir = new File(tempDir);
        if (!fileDir.exists()){
            fileDir.mkdir();
        }
        return tempDir;
    }

    /**
     * Resting value sent to cameraBackground; the focus countdown sends values from here down to
     * 220.
     */
    private static final int GREEN_RECT_SIZE = 300;
    private String getTempStr(){
        String path = Constants.ROOTDIR + "ztemp/" ;
        File file = new File(path);
        if(!file.exists())
            file.mkdir();
        // The index starts at 0 per activity instance, so files from an earlier session with the
        // same number are overwritten.
        tempFileIndex ++ ;
        return path+tempFileIndex +".png";
    }

    /**
     * Ends the session keeping the shots: exactly one stored path is returned as "data_path" with
     * RESULT_CANCELED, any other count returns RESULT_OK with only "param_flag"; then the camera,
     * the timer and the sensor listener are released.
     */
    private void doClose(){
        Intent intent = new Intent();
        intent.putExtra("param_flag", param_support);
        if(null !=iconPaths && iconPaths.size()==1){
            intent.putStringArrayListExtra("data_path",iconPaths);
            setResult(RESULT_CANCELED, intent);
        }else {
            setResult(RESULT_OK, intent);
        }
        if(null!=mCamera){
            mCamera.stopPreview();
            mCamera.release();        // release the camera for other applications
            mCamera = null;
        }
        if(null != allowTimer){
            allowTimer.cancel();
            allowTimer = null;
        }
        sm.unregisterListener(listener);
        finish();
    }

    /**
     * Ends the session without paths; closeCamera is set first so a focus countdown still running
     * does not call autoFocus on the released camera.
     */
    private void justCancel(){
        closeCamera = true;
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        if(null!=mCamera){
            mCamera.stopPreview();
            mCamera.release();        // release the camera for other applications
            mCamera = null;
        }
        if(null != allowTimer){
            allowTimer.cancel();
            allowTimer = null;
        }
        sm.unregisterListener(listener);
        finish();
    }

    /**
     * Last orientation rotation built by changeViewHandler, re-applied to the post-shot buttons
     * when they appear.
     */
    private Animation lastAnimation ;
    //when rotate, oritation change listener also works in UI thread by create Handler myself. use Handler object to send message.

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        // Only a portrait configuration reacts here, by requesting landscape again; landscape
        // needs no change.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

    }

}
