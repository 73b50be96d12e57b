/*
 * Shows a full-screen landscape camera preview, records one video clip to the path given by the
 * launching intent, and hands that path back as the activity result. When the surface is created,
 * the camera opens for preview. A tap on the record button releases that preview camera, reopens
 * it sized to the recording profile's aspect ratio, hands it to the MediaRecorder and starts a
 * one-second counter; a second tap stops and releases both and shows the save bar. Save and pause
 * return the path after a three-second delay behind a dialog, while back deletes the file and
 * cancels. Accelerometer readings reach a handler that rotates whichever buttons are visible.
 */
package com.lorretec.easymi.was.plugin.camare;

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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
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

public class CameraActivityForOptPreView extends WasActivity implements View.OnClickListener, SurfaceHolder.Callback{

	public static final String TAG = "CameraActivityForOptPreView";

	/**
	 * Created once in onCreate and reconfigured by initRecorder before each take; doRelease nulls
	 * it, so it is not usable after save, pause or back.
	 */
	MediaRecorder recorder;
	SurfaceHolder holder;
	private Camera camera;
	/**
	 * True from recorder.start() until the stop branch of onClick; onClick, the max-duration
	 * listener, onPause and the back key all branch on it.
	 */
	boolean recording = false;
	/**
	 * True only while the plain preview is shown (before the first take or after record-again);
	 * onPause uses it to choose between cancelling and saving.
	 */
	boolean preViewing = true;
	/**
	 * Set by the save button so that onPause leaves the result to the save runnable instead of
	 * running its own save path.
	 */
	boolean opertionFlag = false;//用于记忆当前的操作
	private ImageView recordButton;
	private ImageView saveButton;
	private ImageView cancelButton;
	private LinearLayout save_bar;
	private LinearLayout timer;
	private TextView timer_text;
	/**
	 * Incremented on the Timer thread and shown on the main thread through message 1 of handler;
	 * reset to 0 when a take stops.
	 */
	private int seconds;
	private String quality;
	private Sensor sensor;
	private SensorManager sm;
	private SurfaceView cameraView;
	private OrientationSensorListener listener;
	private AlertDialog dlg = null;
	/**
	 * Maximum length in seconds; 0 means no limit is set on the recorder.
	 */
	private int duration;
	private int format;
	private int screenWidth;
	private int screenHeight;


	/**
	 * Message 1 refreshes the elapsed-seconds text; the same main-thread handler also runs the
	 * delayed re-enable and save runnables.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
			case 1:
				timer_text.setText("已录制：" + seconds + " 秒");
				break;
			}
		}
	};
	private Timer time_text_fresher;
	private com.lorretec.easymi.was.plugin.image.ChangeOrientationHandler oriHandler;
	/**
	 * Values matched against arg1 and arg2 of the messages that reach changeViewHandler.
	 */
	public static final int ORI_UP = 0x01;
	public static final int ORI_RIGHT = 0x03;
	public static final int ORI_LEFT = 0x02;
	public static final int ORI_DOWN = 0x00;
	private String outPutPath = "videocapture_example.3gp";
	/**
	 * Width over height, truncated to two decimals by integer math; it sets the preview surface
	 * width and is compared exactly against preview-size ratios.
	 */
	private float preViewChangeRate = 1.0f;//默认的镜头长宽比率

	public static final int ENDING_TYPE_HUMAN = 0;
	/**
	 * Sent back as the endingType extra when onPause saves the clip; the save-button path sets no
	 * endingType.
	 */
	public static final int ENDING_TYPE_PAUSE = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);

		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;
		screenHeight = outMetrics.heightPixels;
		// Integer division truncates before the float divide, e.g. 1920x1080 gives 192000/1080 =
		// 177, so the rate is 1.77.
		preViewChangeRate = ((screenWidth*100/screenHeight))/100.0f;
		setContentView(Res.getInstance().getLayout("co_video_camera"));
		recordButton = (ImageView) findViewById(Res.getInstance().getID("record"));
		saveButton = (ImageView) findViewById(Res.getInstance().getID("save"));
		cancelButton = (ImageView) findViewById(Res.getInstance().getID("record_again"));
		
		save_bar = (LinearLayout)findViewById(Res.getInstance().getID("save_bar"));
		timer = (LinearLayout)findViewById(Res.getInstance().getID("timer"));
		timer_text = (TextView)findViewById(Res.getInstance().getID("time_text"));
		
		
		recordButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);		
		cameraView = (SurfaceView)findViewById(Res.getInstance().getID("CameraView"));
		
		// Get Intent
		Intent intent = getIntent();
		outPutPath = intent.getStringExtra("path");
		// The path extra must be present and contain a separator, because its parent directory is
		// cut off at the last separator and created here.
		FileUtil.checkAndCreateDirs(outPutPath.substring(0, outPutPath.lastIndexOf(File.separator)));

		quality = intent.getStringExtra("quality");//录制视频品质
		// A missing extra defaults to 0, which initRecorder treats as no time limit.
		duration = intent.getIntExtra("duration", 0);//最大录制时长
		format = intent.getIntExtra("format", 1);//录制视频格式
		recorder = new MediaRecorder();
		holder = cameraView.getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		oriHandler = new ChangeOrientationHandler(this);
		oriHandler.setViewHandler(changeViewHandler);
		sm = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		listener = new OrientationSensorListener(oriHandler);
		// Unregistered in onPause and onDestroy and registered again in onResume.
		sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
		// Paired with the EXIT_NOT_TIMEOUT_VIEW broadcast sent in onDestroy.
		ActivityManager.sendActivityEventBC(this, ActivityManager.ActivityEvent.ENTER_NOT_TIMEOUT_VIEW, "CameraActivity");
	}

	/**
	 * 根据录制时指定的分辨率获取预览时的尺寸，其值用于矫正预览窗口尺寸，目的是为了让预览效果与录制后的效果相同
	 * @param profile
	 */
	private void setPreViewRate(CamcorderProfile profile){
		System.out.println("videoFrameWidth>"+profile.videoFrameWidth);
		System.out.println("videoFrameHeight>"+profile.videoFrameHeight);
		System.out.println("video quality"+profile.quality);
		// Same two-decimal truncation as onCreate, e.g. a 720x480 profile gives 72000/480 = 150,
		// so the rate is 1.5; getCamera then looks for a preview size with exactly this ratio.
		preViewChangeRate = ((profile.videoFrameWidth*100/profile.videoFrameHeight))/100.0f;
		System.out.println("preViewChangeRate>"+preViewChangeRate);
	}

	private void initRecorder() {
		// MediaRecorder needs its audio and video sources set before setProfile, which then
		// applies the output format, encoders, frame size and bit rates.
		recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
		recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);	
		CamcorderProfile profile = CamarePlugin.getCamcorderProfile(quality);


		recorder.setProfile(profile);
		String test = String.valueOf(seconds);
		test+= ",videoCodec:" + profile.videoCodec;
		test+= ",videoBitRate:" + profile.videoBitRate;
		test+= ",videoFrameRate:" + profile.videoFrameRate;
		test+= ",videoFrameWidth:" + profile.videoFrameWidth;
		test+= ",videoFrameHeight:" + profile.videoFrameHeight;

		Log.e("CamcorderProfile", test);

		File to = new File(outPutPath);
		try {
			// Ensures the output file exists; an IOException is only printed and recording still
			// proceeds to setOutputFile.
			to.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		recorder.setOutputFile(outPutPath);
		if(duration != 0)
		{
			com.lorretec.common.log.Log.info(TAG, "Set A duration >>"+duration);
			// setMaxDuration takes milliseconds, e.g. a duration of 30 becomes 30000.
			recorder.setMaxDuration(duration * 1000);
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
		Camera camera;
		
		// Camera.open() with no argument opens the first back-facing camera.
		camera = Camera.open();//第一个摄像头
		
		try {
			//首先更新预览视角
			setPreViewRate(CamarePlugin.getCamcorderProfile(quality));
			camera.setPreviewDisplay(holder);		
			Parameters params = camera.getParameters();
			Size best = getPreferPreViewSize(params);
			// When no size matches the profile ratio, the choice falls back to the one closest to
			// the screen, and getPreferPreViewSize has already reset the rate to the screen ratio.
			if(best == null){
				best = getOptimalPreviewSize(params.getSupportedPreviewSizes(), screenWidth, screenHeight);
			}
			params.setPreviewSize(best.width, best.height);
			camera.setParameters(params);
		} catch (IOException e) {
			if (camera != null) {
				camera.release();
				camera = null;
			}
			e.printStackTrace();

		}
		return camera;  
	}

	/**
	 * 根据更改后的预览比率获取合适大小的预览尺寸
	 * @param params
	 * @return
	 */
	private Size getPreferPreViewSize(Parameters params) {
		List<Camera.Size> mSupportedPreviewSizes = params.getSupportedPreviewSizes();
		for (Camera.Size size : mSupportedPreviewSizes) {
			//找出第一个符合比率的预览尺寸
			if(((size.width *100/ size.height))/100.0f == preViewChangeRate){
				System.out.println("get a prefer preView size width>"+size.width+" height>"+size.height);
				return size;
			}
		}
		
		// Restores the screen ratio so the surface that onClick sizes from this rate keeps the
		// screen's shape.
		preViewChangeRate = ((screenWidth*100/screenHeight))/100.0f; 
		return null;
	}

	private void prepareRecorder() {
	

		// Replaces the camera field; onClick releases the preview camera first, because a camera
		// still held by this process cannot be opened again.
		camera = getCamera();
		if (camera == null) {
			finish();
			return;
		}
		// The camera must be unlocked before setCamera so that the recorder can take it over.
		camera.unlock();
		recorder.setCamera(camera);
		
		
		initRecorder();
		try {
			recorder.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			// The activity finishes on any prepare failure; onClick checks isFinishing() right
			// after prepareRecorder and skips start().
			finish();
		}catch (IOException e) {
			e.printStackTrace();
			finish();
		}     
	}

	@Override
	public void onClick(View v) {
		if (v.equals(recordButton)) {
			if (recording) {
				recording = false;
				recordButton.setVisibility(View.GONE);
				save_bar.setVisibility(View.VISIBLE);
				time_text_fresher.cancel();
				seconds=0;
				// The recorder is stopped before camera.lock() reclaims the camera, and the camera
				// is released so that record-again can open it anew.
				recorder.stop();				
				// Leaving preview mode makes onPause save the recorded clip instead of cancelling.
				preViewing = false;
				camera.lock();
				camera.stopPreview();
				camera.release();
				camera = null;
				timer.setVisibility(View.INVISIBLE);
				recordButton.clearAnimation();
			} else {	
				// The preview camera from initCamera is released so that getCamera can open the
				// device again for recording.
				camera.release();
				camera = null;
				// Disabled for five seconds by the runnable posted below, so a take cannot be
				// stopped right after it starts.
				recordButton.setEnabled(false);
				recordButton.setBackgroundResource(Res.getInstance().getDrawable("co_video_camera_capture_off"));
				timer.setVisibility(View.VISIBLE);
				prepareRecorder();
				if (isFinishing()) {
					return;
				}
				// The surface width is screenHeight times the rate, e.g. 720 × 1.5 = 1080 pixels,
				// centred, so the preview shows the shape of the recorded frame.
				FrameLayout.LayoutParams p = new FrameLayout.LayoutParams((int)(screenHeight*preViewChangeRate), screenHeight);
				p.gravity=Gravity.CENTER;
				cameraView.setLayoutParams(p);
				if (!recording) {
					recorder.start();
				}
				recording = true;
				preViewing = false;
				// A daemon timer that fires at once and then every second; it runs off the main
				// thread, so it only bumps the count and posts message 1.
				time_text_fresher = new Timer(true);
				time_text_fresher.schedule(new TimerTask() {
					
					@Override
					public void run() {
						seconds++;
						handler.sendEmptyMessage(1);
					}
				}, 0, 1000);
				handler.postDelayed(new Runnable(){

					@Override
					public void run() {
						recordButton.setEnabled(true);
						recordButton.setBackgroundResource(Res.getInstance().getDrawable("co_video_camera_capture_selector"));						
					}
				}, 5 * 1000);//5秒后才可用
			}
		} else if (v.equals(saveButton)) {
			// Keeps onPause from running a second save while the dialog is up and the delayed
			// runnable waits.
			opertionFlag = true;
			showDialog(true, "数据保存中，请稍候....");
			handler.postDelayed(new Runnable(){
				@Override
				public void run() {
					//保存数据并返回
					doRelease();
					// The camera was already released when the take stopped, so doRelease here
					// releases only the recorder before the path is returned.
					Intent ret = getIntent();
					ret.putExtra("retPath", outPutPath);
					setResult(RESULT_OK, ret);
					finish();						
				}
			}, 3 * 1000);//3秒后执行
		} else if (v.equals(cancelButton)) {
			// Reopens the preview camera at full screen; the stopped recorder is back in its
			// initial state, and the next record tap reconfigures it through initRecorder.
			initCamera();
			recordButton.setVisibility(View.VISIBLE);
			recordButton.setBackgroundResource(Res.getInstance().getDrawable("co_video_camera_action_selector"));				
			save_bar.setVisibility(View.GONE);
			cameraView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
			preViewing = true;
			opertionFlag = false;
		} 
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.d(TAG, "media surfaceCreated");
		// The preview camera can only be attached once the surface exists, so it is opened here
		// and not in onCreate.
		initCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.d(TAG, "media surfaceChanged");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		System.out.println("media surfaceDestroyed");
		Log.d(TAG, "media surfaceDestroyed");
	}
	
	private void initCamera(){
		camera = Camera.open();
		try {
			// On an IOException the camera is released and the preview never starts.
			camera.setPreviewDisplay(holder);
			Parameters parameters = camera.getParameters();
			Size best = getOptimalPreviewSize(parameters.getSupportedPreviewSizes(), screenWidth, screenHeight);
			parameters.setPreviewSize(best.width, best.height);
			camera.setParameters(parameters);
		} catch (IOException exception) {
			if (camera != null) {
				camera.release();
				camera = null;
			}
			exception.printStackTrace();
			return;
		}		
		camera.startPreview();// 开始预览
	}
	
	private Size getOptimalPreviewSize(List<Size> sizes, int w, int h) {  
		// A ratio within 0.1 of the target counts as a match, e.g. 1.77 versus 1.78.
		final double ASPECT_TOLERANCE = 0.1;  
		double targetRatio = (double) w / h;  
		Size best = null;
		if (sizes == null)  
			return null;  
		double minDiff = Double.MAX_VALUE;

		int targetHeight = h;

		// Try to find an size match aspect ratio and size  
		for (Size size : sizes) {
			double ratio = (double) size.width / size.height;
			if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)  
				continue;  
			// Among sizes with a matching ratio, the one with height closest to the target wins,
			// and on a tie the earlier one stays because the compare is strict. For a 1280x720
			// screen, 640x480 is skipped (1.33) and 1280x720 beats 960x540.
			if (Math.abs(size.height - targetHeight) < minDiff) {
				best = size;
				minDiff = Math.abs(size.height - targetHeight);  
			}
		}

		// Cannot find the one match the aspect ratio, ignore the requirement  
		if (best == null) {
			minDiff = Double.MAX_VALUE;
			for (Size size : sizes) {
				if (Math.abs(size.height - targetHeight) < minDiff) {
					best = size;
					minDiff = Math.abs(size.height - targetHeight);
				}
			}
		}
		System.out.println("best size>>("+best.width + best.height+")");
		return best;
	}  

	/***
	 * 横竖屏切换时按钮翻转处理
	 */
	private Handler changeViewHandler = new Handler() {
		public void handleMessage(Message msg) {
			int fromOri = msg.arg1;
			int toOri = msg.arg2;
			// -1 marks an orientation pair with no rotation; none of the listed angles is -1, so
			// initAnimator skips only those pairs.
			int fromDegree = -1, toDegree = -1;
			switch (fromOri) {
			case ORI_UP:
				System.out.println("fucking ORI_LEFT");
				switch (toOri) {
				case ORI_LEFT:
					fromDegree = 90;
					toDegree = 0;
					break;
				case ORI_RIGHT:
					fromDegree = 90;
					toDegree = 180;
					break;
				}
				break;
			case ORI_LEFT:
				switch (toOri) {
				case ORI_UP:
					fromDegree = 0;
					toDegree = 90;
					break;
				case ORI_DOWN:
					fromDegree = 0;
					toDegree = -90;
					break;
				}
				break;
			case ORI_RIGHT:
				System.out.println("fucking ORI_RIGHT");
				switch (toOri) {
				case ORI_UP:
					fromDegree = 180;
					toDegree = 90;
					break;
				case ORI_DOWN:
					fromDegree = -180;
					toDegree = -90;
					break;
				}
				break;
			case ORI_DOWN:
				switch (toOri) {
				case ORI_LEFT:
					fromDegree = -90;
					toDegree = 0;
					break;
				case ORI_RIGHT:
					fromDegree = -90;
					toDegree = -180;
					break;
				}
				break;
			}
			initAnimator(fromDegree, toDegree);
		}
	};

	/**
	 * Turns the visible buttons about their centres over 500 ms, and fillAfter keeps them at the
	 * final angle; all of them share one animation object.
	 */
	private void initAnimator(float fromDegree, float toDegree) {
		if (fromDegree != -1 && toDegree != -1) {
			RotateAnimation animation = new RotateAnimation(fromDegree,
					toDegree, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setFillAfter(true);
			animation.setDuration(500);
			if (recordButton.getVisibility() == View.VISIBLE) {
				recordButton.startAnimation(animation);
			}
			if (cancelButton.getVisibility() == View.VISIBLE) {
				cancelButton.startAnimation(animation);
			}
			if (saveButton.getVisibility() == View.VISIBLE) {
				saveButton.startAnimation(animation);
			}
		}
	}

	@Override
	protected void onResume() {
		// Resumes orientation updates that onPause stopped.
		if(sm!=null)
			sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
		super.onResume();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.d(TAG, "media onPause");
		if(sm!=null)
			sm.unregisterListener(listener);

		// A save from the save button is already pending and will set the result and finish.
		if(opertionFlag==true){
			//正在操作过程中
			return ;
		}
		// No clip has been kept yet, so the camera is released and the activity ends cancelled.
		if(preViewing){
			Log.d(TAG, "预览中,释放预览相机");
			if (camera != null) {
				camera.release();
				camera = null;
			}
			setResult(RESULT_CANCELED,getIntent());
			finish();
		}else{
			Log.d(TAG, "非预览,保存数据并退出");
			// The recorder is stopped only when a take is still running; after the stop branch of
			// onClick it is already stopped.
			if(recording){
				Log.d(TAG, "录制中,先停止recorder");
				recorder.stop();
			}
			showDialog(true, "数据保存中，请稍候....");
			handler.postDelayed(new Runnable(){
				@Override
				public void run() {
					//保存数据并返回
					doRelease();
					Intent ret = getIntent();
					ret.putExtra("retPath", outPutPath);							
					ret.putExtra("endingType", ENDING_TYPE_PAUSE);
					setResult(RESULT_OK, ret);
					finish();						
				}
			}, 3 * 1000);//3秒后执行
		}
		
	}

	@Override
	protected void onDestroy() {
		ActivityManager.sendActivityEventBC(this, ActivityManager.ActivityEvent.EXIT_NOT_TIMEOUT_VIEW, "CameraActivity");
		// Dismisses any save dialog still up, so its window does not outlive the activity.
		if (dlg != null) {
			dlg.dismiss();
			dlg.cancel();
		}
		// Stops the per-second updates if the activity is destroyed mid-recording.
		if (time_text_fresher != null) {
			time_text_fresher.cancel();
			time_text_fresher = null;
		}

		if(sm!=null)
			sm.unregisterListener(listener);
		super.onDestroy();
	}

	public void showDialog(boolean show,String msg){
		if(show){
			// One dialog is reused: it is created on first use and otherwise dismissed and shown
			// again with the new message.
			if (dlg == null) {
				dlg = new AlertDialog.Builder(this).create();
			} else {
				dlg.dismiss();
			}
			try {
				dlg.show();
				LinearLayout holdLay = (LinearLayout) getLayoutInflater().inflate(Res.getInstance().getLayout("co_video_camera_hold_alert"), null);
				if (msg != null) {
					TextView dlgMsg = (TextView)holdLay.findViewById(Res.getInstance().getID("hold_title"));
					dlgMsg.setText(msg);
				}
				dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						// Swallowing the back key keeps the save dialog up until the delayed
						// runnable finishes the activity.
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							return true;
						} else {
							return false;
						}
					}
				});
				// The custom layout goes in after show(), because AlertDialog installs its own
				// content on the first show.
				dlg.getWindow().setContentView(holdLay);
			} catch (RuntimeException e) {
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

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is blocked during a take and the key event is consumed.
			if (recording) {
				Toast.makeText(this, "请停止录制后再操作！", Toast.LENGTH_SHORT).show();
				return true;
			}else{
				// The recorder and camera are released and the output file deleted, then the
				// default back handling runs.
				doRelease();
				setResult(RESULT_CANCELED);
				File file = new File(outPutPath);
				if (file.exists()) {
					file.delete();
				}
			}	
		}
		return super.onKeyDown(keyCode, event);
	}
	private void doRelease(){      
		if (recorder != null) {
			// Reset before release; the fields are then nulled, so a later call does nothing.
			recorder.reset();
			recorder.release();
			recorder = null;
		}
		if (camera != null) { 	
			camera.release();
			camera = null;
		}     
	}
}
