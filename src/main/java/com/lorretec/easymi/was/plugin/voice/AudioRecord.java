/*
 * An activity that records a voice clip while the user presses and holds, then hands the clip's
 * path, name and size back to the caller through setResult. Touches are handled in onTouchEvent: a
 * press starts SoundMeter on a path from ChatModule and launches a timer thread, moving above
 * three quarters of the screen height arms cancellation, and releasing either cancels, rejects a
 * clip under 2 seconds, or finishes with result 0. The timer thread posts messages to
 * innerHandler, which shows a countdown in the last five seconds and sends the clip automatically
 * at the limit. While recording, mPollTask reads the amplitude every 200 ms and updateDisplay
 * turns it into a volume colour.
 */
package com.lorretec.easymi.was.plugin.voice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.IOUtil;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;
import com.lorretec.eweixin.portalUI.chat.SoundMeter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 音频录制
 */

public class AudioRecord extends EWeixinManagedActivity implements View.OnTouchListener {

	/**
	 * Values held by flag; ACTION_RECORDING is set only after SoundMeter has started.
	 */
	public static final int ACTION_NOT_RECORD = 1;
	public static final int ACTION_RECORDING = 2;

	/**
	 * Delay in milliseconds between amplitude polls.
	 */
	private static final int POLL_INTERVAL = 200;
	/**
	 * Recording limit in seconds, checked by the timer thread.
	 */
	private static final int MAX_VOICE_LENGTH = 60;

	private TextView ekprecordButton;// 录音按钮

	private LinearLayout voice_icon;
	private LinearLayout voice_rcd_hint_loading;// 正在录音图标：微振
	private LinearLayout voice_rcd_hint_rcding;// 正常录音图标：音量
	private LinearLayout voice_rcd_hint_tooshort;// 录音过短图标：
	private LinearLayout del_re;// 录音取消按钮
	private TextView timeHint;// 距离规定的录音时间

	private long startVoiceT;// 开始录音时间
	private long endVoiceT;// 停止录音时间
	private String voiceName;// 录音文件名字
	private String pathstring;// 录音文件路径
	private ImageView ekpvolume;// 音量大小
	private View rcEKPChat_popup;// 底部整个长布局
	private int screenHeight;// 屏幕高度

	private SoundMeter mSoundMeter;

	/**
	 * Message codes sent from the timer thread to innerHandler.
	 */
	private final int CHANGE_HINT_MSG = 4;
	private final int TIMES_UP_SEND = 5;

	/**
	 * Volatile because the timer thread reads it in its loop condition while the UI thread changes
	 * it.
	 */
	private volatile int flag = ACTION_NOT_RECORD;

	/**
	 * Created on the activity thread, so the delayed UI runnables and mPollTask run there.
	 */
	private Handler mHandler = new Handler();
	/**
	 * While true, the 300 ms runnable posted on press does not switch to the volume icon, so the
	 * too-short hint stays visible.
	 */
	private boolean isShort = false;// 录音是否太短
	/**
	 * Set by the timer thread at the limit; while true, onTouchEvent skips all recording handling
	 * until an ACTION_UP clears it.
	 */
	private volatile boolean timeMax = false;// 录音是否超过限制时长

	/*********************************************** UI Start ********************************************************************/
	@Override
	protected void childOnCreate() {
		super.childOnCreate();
		setContentView(R.layout.activity_ekp_record);
		initView();
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		/** EKP 取消录音 */
		TextView cancle_record = (TextView) findViewById(com.jrmf360.rplib.R.id.icon);

		cancle_record.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent data = new Intent();
				data.putExtra("cancel", "取消录音");
				// Result code 3 is used for every cancel and error path; 0 means a clip was
				// produced.
				setResult(3, data);
				finish();
			}
		});
		mSoundMeter = new SoundMeter();
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		// Screen height drives the cancel threshold of three quarters of the height used in
		// onTouchEvent.
		screenHeight = wm.getDefaultDisplay().getHeight();

		ekpvolume = (ImageView) findViewById(R.id.volume);
		rcEKPChat_popup = findViewById(com.jrmf360.rplib.R.id.pic_preview);
		del_re = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.allow_notify_switch);
		voice_rcd_hint_rcding = (LinearLayout) findViewById(R.id.voice_rcd_hint_rcding);
		voice_rcd_hint_loading = (LinearLayout) findViewById(R.id.voice_rcd_hint_loading);
		voice_rcd_hint_tooshort = (LinearLayout) findViewById(R.id.voice_rcd_hint_tooshort);
		voice_icon = (LinearLayout) findViewById(R.id.voice_icon);
		timeHint = (TextView) this.findViewById(R.id.timeHint);

		TextView forget_pw = (TextView) findViewById(com.jrmf360.rplib.R.id.login_userpass);
		forget_pw.setVisibility(View.GONE);

		// 按住说话按钮
		ekprecordButton = (TextView) findViewById(com.jrmf360.rplib.R.id.tv_mobile3);
		ekprecordButton.setOnTouchListener(this);
	}

	@SuppressLint("HandlerLeak")
	private Handler innerHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (msg.what == CHANGE_HINT_MSG) {// 改变说话时间提示
				int time = msg.arg1;

				// Example: time 57 shows "还可以再录制 3 秒"; the text is no longer updated once the
				// limit is reached.
				if (!timeMax) {
					timeHint.setText("还可以再录制 " + (MAX_VOICE_LENGTH - time) + " 秒");
				}
			} else if (msg.what == TIMES_UP_SEND && flag == ACTION_RECORDING) {// 时间到,自动发送
				timeHint.setText("手指上滑，取消发送");
				ekprecordButton.setText("按住 说话");
				voice_rcd_hint_rcding.setVisibility(View.GONE);
				endVoiceT = System.currentTimeMillis();
				flag = ACTION_NOT_RECORD;
				// Computed but not used in the result.
				long time = (endVoiceT - startVoiceT) / 1000;

				stop();

				// Rebuilt from the same "ekp" type and voiceName that were passed to start, so it
				// names the file just recorded.
				pathstring = ChatModule.getInstance().getVoiceRealPath("ekp", voiceName);
				Log.v("TAG", "pathstring is :" + pathstring);
				File file = new File(pathstring);
				long size = getFileSize(file);

				Intent data = new Intent();
				data.putExtra("fullpath", pathstring);
				data.putExtra("name", "ekp_" + voiceName);
				data.putExtra("size", size + "");

				// Size travels as a string extra, matching the manual-release path.
				setResult(0, data);
				finish();

				rcEKPChat_popup.setVisibility(View.GONE);

			}

		}
	};

	/*********************************************** UI end ****************************************************************/

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (!timeMax) {

			int[] location = new int[2];
			ekprecordButton.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
			int btn_rc_Y = location[1];
			int btn_rc_X = location[0];

			int[] del_location = new int[2];
			del_re.getLocationInWindow(del_location);
			int del_Y = del_location[1];
			int del_x = del_location[0];

			if (event.getAction() == MotionEvent.ACTION_DOWN && flag == ACTION_NOT_RECORD) {
				// Only presses below and to the right of the button's top-left corner in window
				// coordinates start recording.
				if (event.getY() > btn_rc_Y && event.getX() > btn_rc_X) {
					ekprecordButton.setText("按住 说话");
					rcEKPChat_popup.setVisibility(View.VISIBLE);
					voice_rcd_hint_loading.setVisibility(View.VISIBLE);
					voice_rcd_hint_rcding.setVisibility(View.GONE);
					voice_rcd_hint_tooshort.setVisibility(View.GONE);
					// After 300 ms the loading hint is replaced by the volume hint, unless the
					// release has already marked the clip too short.
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (!isShort) {
								voice_rcd_hint_loading.setVisibility(View.GONE);
								voice_rcd_hint_rcding.setVisibility(View.VISIBLE);
							}
						}
					}, 300);
					del_re.setVisibility(View.GONE);
					startVoiceT = System.currentTimeMillis();
					// The file name comes from the start time in milliseconds, so each press gets
					// a new .amr name.
					voiceName = startVoiceT + ".amr";
					// Creates an empty private file named "ekp_" plus voiceName; if that fails,
					// result 3 with an error is set and recording does not begin.
					boolean chmodResult = getWorldReadpermission("ekp", voiceName);
					if (!chmodResult) {
						mHandler.postDelayed(new Runnable() {
							public void run() {
								voice_rcd_hint_tooshort.setVisibility(View.GONE);
								rcEKPChat_popup.setVisibility(View.GONE);
								isShort = false;
							}
						}, 500);
						Intent data = new Intent();
						data.putExtra("error", "录音失败");
						setResult(3, data);
						return false;
					}
					// When SoundMeter cannot start, a toast is shown and flag stays
					// ACTION_NOT_RECORD, so the release is ignored.
					if (!start(ChatModule.getInstance().getVoiceRealPath("ekp", voiceName))) {
						Toast.makeText(AudioRecord.this, "已限制使用录音", Toast.LENGTH_LONG).show();
						return false;
					}

					flag = ACTION_RECORDING;

					// 时间线程部分
					(new Thread() {
						@SuppressWarnings("static-access")
						public void run() {

							while (!timeMax && flag != ACTION_NOT_RECORD) {

								int time = (int) ((System.currentTimeMillis() - startVoiceT) / 1000);
								if (time >= MAX_VOICE_LENGTH - 5 && time < MAX_VOICE_LENGTH) {
									Message msg = innerHandler.obtainMessage();
									msg.what = CHANGE_HINT_MSG;
									msg.arg1 = time;
									innerHandler.sendMessage(msg);
								} else if (time >= MAX_VOICE_LENGTH && flag == ACTION_RECORDING) {
									innerHandler.sendEmptyMessage(TIMES_UP_SEND);
									timeMax = true;
								}

								try {
									this.sleep(300);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}

							}
						}
					}).start();

				}
			} else if (event.getAction() == MotionEvent.ACTION_UP && flag == ACTION_RECORDING) {
				ekprecordButton.setText("按住 说话");
				ekprecordButton.setBackgroundResource(R.drawable.saying_button);
				// Releasing above three quarters of the screen height cancels; for example, with a
				// height of 1920 any release with y below 1440 cancels.
				if (event.getY() < (screenHeight * 3) / 4) {
					Log.v("TAG", "取消录制1");
					rcEKPChat_popup.setVisibility(View.GONE);
					del_re.setVisibility(View.GONE);

					stop();
					flag = ACTION_NOT_RECORD;
					File file = new File(ChatModule.getInstance().getVoiceRealPath("ekp", voiceName));
					// Removes the partial recording so a cancelled clip leaves no file behind.
					if (file.exists())
						file.delete();
					Intent data = new Intent();
					data.putExtra("cancel", "用户取消录音");
					setResult(3, data);
				} else {
					voice_rcd_hint_rcding.setVisibility(View.GONE);
					endVoiceT = System.currentTimeMillis();
					flag = ACTION_NOT_RECORD;
					// Whole seconds, truncated: a 1.9 s hold gives 1 and is rejected as too short.
					int time = (int) ((endVoiceT - startVoiceT) / 1000);
					stop();
					if (time < 2) {
						isShort = true;
						voice_rcd_hint_loading.setVisibility(View.GONE);
						voice_rcd_hint_rcding.setVisibility(View.GONE);
						voice_rcd_hint_tooshort.setVisibility(View.VISIBLE);
						// The too-short hint and popup are hidden after 500 ms, and isShort is
						// cleared for the next press.
						mHandler.postDelayed(new Runnable() {
							public void run() {
								voice_rcd_hint_tooshort.setVisibility(View.GONE);
								rcEKPChat_popup.setVisibility(View.GONE);
								isShort = false;
							}
						}, 500);
						File file = new File(ChatModule.getInstance().getVoiceRealPath("ekp", voiceName));
						if (file.exists())
							file.delete();
						return false;
					}
					rcEKPChat_popup.setVisibility(View.GONE);
					pathstring = ChatModule.getInstance().getVoiceRealPath("ekp", voiceName);
					Log.v("TAG", "pathstring is :" + pathstring);
					File file = new File(pathstring);
					long size = getFileSize(file);

					Intent data = new Intent();
					data.putExtra("fullpath", pathstring);
					data.putExtra("name", "ekp_" + voiceName);
					data.putExtra("size", size + "");

					setResult(0, data);
					finish();

				}
				// Consumes the release whenever a recording was in progress, whatever its outcome.
				return true;
			}
			// For other events, such as moves while recording, the same threshold switches between
			// the "release to cancel" hint above it and the normal hint below it.
			if (event.getY() < (screenHeight * 3) / 4) {
				if (flag == ACTION_RECORDING) {// 根据x,y的坐标，判断是否想要取消
					ekprecordButton.setText("松开手指，取消发送");
					ekprecordButton.setBackgroundResource(R.drawable.saying_button_on);
					voice_icon.setVisibility(View.GONE);
					del_re.setVisibility(View.VISIBLE);
					del_re.setBackgroundResource(R.drawable.voice_rcd_hint_bg);
					if (event.getY() >= del_Y
							&& event.getY() <= del_Y + del_re.getHeight()
							&& event.getX() >= del_x
							&& event.getX() <= del_x
									+ del_re.getWidth()) {
					}
				} else {
					// Not recording and above the threshold: the event is left unconsumed.
					return false;
				}
			} else {
				if (flag == ACTION_RECORDING) {
					ekprecordButton.setText("松开 结束");
					ekprecordButton.setBackgroundResource(R.drawable.saying_button_on);
					voice_icon.setVisibility(View.VISIBLE);
					del_re.setVisibility(View.GONE);
					del_re.setBackgroundResource(0);
				} else {
					return false;
				}

			}
		}
		// Runs on every release, including after an auto-send, so the next press can record again.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			timeMax = false;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 开始录音，把音频文件存到path下进行保存
	 * 
	 * @param path
	 */
	private boolean start(String path) {

		// Polling is scheduled only when the recorder actually started.
		if (mSoundMeter.start(path)) {
			mHandler.postDelayed(mPollTask, POLL_INTERVAL);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 停止录音，释放SoundMeter 资源，调用Soundmeter.stop()
	 */
	private void stop() {
		// Both callbacks are removed before the meter stops, so mPollTask cannot reschedule itself
		// or read a stopped meter.
		mHandler.removeCallbacks(mSleepTask);
		mHandler.removeCallbacks(mPollTask);
		mSoundMeter.stop();
		ekpvolume.setImageResource(com.jrmf360.rplib.R.color.result_image_border);
	}

	/**
	 * 启动轮询，判断mSoundMeter.getAmplitude()的值，并处理，然后实时更新 Runnable 接口定义一个任务，被表示一个无参数的无返回值的任务
	 */
	private Runnable mPollTask = new Runnable() {
		public void run() {
			double amp = mSoundMeter.getAmplitude();
			updateDisplay(amp);
			// Reposts itself, forming a 200 ms loop that only the removeCallbacks in stop breaks.
			mHandler.postDelayed(mPollTask, POLL_INTERVAL);
		}
	};

	private Runnable mSleepTask = new Runnable() {
		public void run() {
			stop();
		}
	};

	/**
	 * 根据传入参数的大小更新水平图案内容
	 * 
	 * @param signalEMA
	 */
	private void updateDisplay(double signalEMA) {
		// The amplitude is truncated and mapped in pairs: 5.7 becomes 5 and gets result_points,
		// while any value of 12 or more uses the default colour.
		switch ((int) signalEMA) {
		case 0:
		case 1:
			ekpvolume.setImageResource(com.jrmf360.rplib.R.color.result_image_border);
			break;
		case 2:
		case 3:
			ekpvolume.setImageResource(com.jrmf360.rplib.R.color.result_minor_text);
			break;
		case 4:
		case 5:
			ekpvolume.setImageResource(com.jrmf360.rplib.R.color.result_points);
			break;
		case 6:
		case 7:
			ekpvolume.setImageResource(com.jrmf360.rplib.R.color.result_text);
			break;
		case 8:
		case 9:
			ekpvolume.setImageResource(com.jrmf360.rplib.R.color.result_view);
			break;
		case 10:
		case 11:
			ekpvolume.setImageResource(com.jrmf360.rplib.R.color.sbc_header_text);
			break;
		default:
			ekpvolume.setImageResource(com.jrmf360.rplib.R.color.sbc_header_view);
			break;
		}
	}

	/**
	 * 在应用私有目录下创建名为 type_fileName 的文件，创建成功返回 true
	 * 
	 * @param type
	 * @param fileName
	 * @return
	 */
	public boolean getWorldReadpermission(String type, String fileName) {
		// Opens type + "_" + fileName in the app's private storage with MODE_PRIVATE, creating or
		// emptying it, and closes it at once; false only on FileNotFoundException.
		FileOutputStream out = null;
		try {
			try {
				out = openFileOutput(type + "_" + fileName, MODE_PRIVATE);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return false;
			}
		} finally {
			// Runs on both the success and the failure return.
			IOUtil.closeOutputStream(out);
		}
		return true;
	}

	public long getFileSize(File file) {
		long size = 0;
		if (file.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				// For a regular file, available() gives the bytes left to read, which here is the
				// whole file length.
				size = fis.available();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				IOUtil.closeInputStream(fis);
			}

		}
		Log.v("TAG", "文件大小为" + size);
		// Stays 0 when the file is missing or cannot be read.
		return size;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back stops any active recording and sets the cancel result before super handles the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (flag == ACTION_RECORDING) {
				stop();
				flag = ACTION_NOT_RECORD;
			}
			Intent data = new Intent();
			data.putExtra("cancel", "取消录音");
			setResult(3, data);
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onDestroy() {
		// Stops the meter if the activity is destroyed mid-recording, so the poll loop and
		// recorder do not outlive it.
		if (flag == ACTION_RECORDING) {
			stop();
			flag = ACTION_NOT_RECORD;
		}
		super.onDestroy();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The listener never consumes touches; the recording gestures are handled in the
		// activity's onTouchEvent.
		return false;
	}

}
