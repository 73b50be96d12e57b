/*
 * Wraps a MediaRecorder that records from an unlocked Camera into an MP4 file with H.264 video at
 * 30 fps and stereo AAC audio. start configures, prepares and starts the recorder only when none
 * exists. stop ends it and release drops it, after which a later start builds a fresh one. The
 * amplitude methods read the microphone peak and smooth it with an exponential moving average.
 */
package com.lorretec.eweixin.portalUI.chat.video;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.Surface;

import com.lorretec.common.log.Log;

/**
 * 摄像视频类
 */
public class VideoMeter {
	public static final String TAG="VideoMeter";
	
	private MediaRecorder mRecorder = null;
	private double mEMA = 0.0;
	private static final double EMA_FILTER = 0.6;

	public void start(String path,Camera camera,Camera.Size s,Surface surface,boolean isFrontCamera) {
		Log.debug(TAG,"start");
		// A start call while a recorder already exists is ignored.
		if (mRecorder == null) {
			mRecorder = new MediaRecorder();
			// Returns without configuring anything when external storage is not mounted.
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				return;
			}
			try {
				// MediaRecorder needs this order: sources before output format, format before
				// encoders and sizes, output file and preview before prepare.
				mRecorder.setCamera(camera);
				mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
				mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
				//旋转90度
				mRecorder.setOrientationHint(90);
				
				if(isFrontCamera){
					//前置就旋转270
					mRecorder.setOrientationHint(270);
				}
				
				mRecorder.setVideoFrameRate(30);
				mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
				mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
				// 2 * 1024 * 1024 gives 2,097,152 bits per second of video.
				mRecorder.setVideoEncodingBitRate(2*1024*1024);
				Log.debug(TAG,"s.width = "+s.width+"; s.height = "+s.height);
				mRecorder.setVideoSize(s.width, s.height);
				mRecorder.setAudioChannels(2);
				
				mRecorder.setAudioEncodingBitRate(64 * 1024);
				mRecorder.setAudioSamplingRate(22050);
				Log.debug(TAG,path);
				mRecorder.setOutputFile(path);

				mRecorder.setPreviewDisplay(surface);

				mRecorder.prepare();
				mRecorder.start();
			} catch (Exception e) {
				Log.error(TAG, "mRecorder start failed!", e);
				// A failed setup drops the recorder so a later start can build a new one.
				release();
			}
		}
	}

	public void release() {
		Log.debug(TAG,"release");
		if (mRecorder != null) {
			try {
				mRecorder.release();
			} catch (Exception e) {
				Log.error(TAG, "mRecorder.release failed!", e);
			}
			mRecorder = null;
		}
	}

	public void stop() {
		Log.debug(TAG,"stop");
		if (mRecorder != null) {
			try {
				// stop can throw, for example when almost nothing was recorded. release and
				// nulling run in finally either way.
				mRecorder.stop();
			} catch (Exception e) {
				Log.error(TAG, "mRecorder.stop failed!", e);
			} finally {
				try {
					mRecorder.release();
				} catch (Exception ex) {
					Log.error(TAG, "mRecorder.release failed!", ex);
				}
				mRecorder = null;
			}
		}
	}
	
	public void pause(){
		if (mRecorder != null) {
			// Goes through stop, which also releases the recorder, so the no-argument start
			// afterwards finds nothing to start.
			stop();
		}
	}
	
	public void start(){
		if (mRecorder != null) {
			mRecorder.start();
		}
	}

	public double getAmplitude() {
		if (mRecorder != null)
			return (mRecorder.getMaxAmplitude() / 2700.0);
		else
			return 0;

	}

	public double getAmplitudeEMA() {
		double amp = getAmplitude();
		// Weights the new reading by 0.6. For example, from 0 with readings 1.0 and 1.0, the
		// result is 0.6 and then 0.84.
		mEMA = EMA_FILTER * amp + (1.0 - EMA_FILTER) * mEMA;
		return mEMA;
	}

}
