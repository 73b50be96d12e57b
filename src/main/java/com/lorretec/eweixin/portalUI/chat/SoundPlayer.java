/*
 * Plays recorded voice files through one shared MediaPlayer held by a lazily created singleton,
 * and switches output between loudspeaker and earpiece from proximity sensor readings and
 * wired-headset broadcasts. init must run first, because it fetches the AudioManager and
 * SensorManager, registers the sensor listener and headset receiver, and saves the audio mode;
 * destoySensorManager undoes those registrations and restores that mode. play relies on
 * setDataSource having prepared the player beforehand. The completion and error listeners,
 * attached only after a successful prepare, clear the current path and report to the callback
 * stored by play.
 */
package com.lorretec.eweixin.portalUI.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;

import com.lorretec.common.log.Log;

public class SoundPlayer {
	private static final String TAG = "SoundPlayer";
	/**
	 * An empty string means nothing is playing; play compares it with equals, so it must never
	 * become null.
	 */
	private String currentSoundingPath= "";
	private String lastSoundedPath = "";
	
	/**
	 * The error listener replaces this player after a server death and destory sets it to null;
	 * isPlaying checks for null but the other methods do not.
	 */
	public MediaPlayer mCurrentMediaPlayer = new MediaPlayer();
	/**
	 * True only after setDataSource prepared a file successfully; stop, destory and the
	 * server-died error clear it.
	 */
	private boolean mIsInitialized = false;
	
	private static SoundPlayer instance;
	private OnSoundPlayStateCallBack currentCallBack;
	
	private Sensor earPhoneSensor;
	private SensorManager mSensorManager;
	private Context context;
	private HeadsetPlugReceiver headsetPlugReceiver;
	
	/**
	 * The audio mode found in init, written back by destoySensorManager.
	 */
	private int currMode;
	
	private AudioManager mAudioManager;
	private boolean mUseHeadset = false;
	
	/**
	 * Records the route last chosen, so the switch methods act only on a real change; it starts
	 * true, so a far reading before any switch does nothing.
	 */
	private boolean mSpeakerphoneOn = true;
	
	private SoundPlayer(){
	}
	public static interface OnSoundPlayStateCallBack{
		void onComplete(String path);
		void onError();
	}
	
	public String getLastPlayedPath(){
		return lastSoundedPath;
	}
	
	public String getCurrentPlayPath(){
		return currentSoundingPath;
	}
	
	/**
	 * Creates the instance on the first call; every later call returns that same object.
	 */
	public static SoundPlayer getInstance(){
		if(instance==null){
			instance = new SoundPlayer();
		}
		return instance;
	}
	
	public void init(Context context){
		this.context = context;
		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		
		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		earPhoneSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		// The listener keeps receiving proximity changes until destoySensorManager unregisters it.
		mSensorManager.registerListener(sensorEventListener, earPhoneSensor, SensorManager.SENSOR_DELAY_NORMAL);
		
		currMode = mAudioManager.getMode();
		Log.debug(TAG, "currMode : " +currMode);
		// Seeds the headset state, so sensor readings are ignored from the start if a headset is
		// already plugged in.
		setUseHeadset(mAudioManager.isWiredHeadsetOn());
		headsetPlugReceiver = new HeadsetPlugReceiver();
		IntentFilter filter=new IntentFilter();
		filter.addAction(Intent.ACTION_HEADSET_PLUG);
		context.registerReceiver(headsetPlugReceiver, filter);
	}
	
	/**
	 * 
	 * <p>切到外放</p>
	 */
	private void changeToSpeaker(){
		if(mSpeakerphoneOn ){
			return ;
		}
		mSpeakerphoneOn = true;
		Log.error(TAG, "外放");
		mAudioManager.setSpeakerphoneOn(true);
		mAudioManager.setMode(AudioManager.MODE_NORMAL);
	}
	
	/**
	 * <p>切到听筒</p>
	 */
	private void changeToReceiver(){
		if(!mSpeakerphoneOn ){
			return ;
		}
		Log.error(TAG, "听筒："+currentSoundingPath);
		
		mSpeakerphoneOn = false;
		//听筒播放
		setDataSource(currentSoundingPath);
		mCurrentMediaPlayer.start();
		mAudioManager.setSpeakerphoneOn(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		} else {
			mAudioManager.setMode(AudioManager.MODE_IN_CALL);
		}
	}
	
	SensorEventListener sensorEventListener = new SensorEventListener() {
		
		@Override
		public void onSensorChanged(SensorEvent event) {
			float dis = event.values[0]; // 拿到距离
			Log.error(TAG," dis:"+dis+"  earPhoneSensor.getMaximumRange():"+earPhoneSensor.getMaximumRange());
			
			Log.error(TAG," 使用耳机 :"+mUseHeadset);
			if(mUseHeadset){
				return ;
			}
			
			if(isPlaying()){
				// A reading equal to the sensor's maximum range counts as nothing near; any
				// smaller value counts as held to the ear, e.g. a reading of 0.0 against a maximum
				// of 5.0 while playing selects the earpiece.
				if (dis == earPhoneSensor.getMaximumRange()) {// 外放
					changeToSpeaker();
				} else {// 听筒
					changeToReceiver();
				}
			}else if( dis == earPhoneSensor.getMaximumRange()){
				changeToSpeaker();
			}
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
		
	};
    MediaPlayer.OnCompletionListener listener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
              // Ignores completions from a player that has since been replaced.
              if (mp == mCurrentMediaPlayer) {
            	  if(currentCallBack!=null){
            		  currentCallBack.onComplete(currentSoundingPath);
            	  }
            	  currentSoundingPath = "";
              }
        }
    };
	
    MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(MediaPlayer player, int what, int extra) {
            switch (what) {
            // The dead player is replaced by a fresh, unprepared one with no listeners, so a
            // caller must call setDataSource again before play can start anything.
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                    // the mediaplayer process has died.. re-create it here
                    mIsInitialized = false;
                    mCurrentMediaPlayer.release();
                    mCurrentMediaPlayer = null;
                    // Creating a new MediaPlayer and settings its properties
                    mCurrentMediaPlayer = new MediaPlayer();
                    currentSoundingPath="";
                    Log.error(TAG,"发生系统级别错误，重新构造一个播放器");
                    if(currentCallBack!=null){
              		  currentCallBack.onError();
              	  }
                    // Returning true marks the error as handled; the default branch returns false,
                    // after which MediaPlayer also calls the completion listener.
                    return true;
            default:
                    Log.error(TAG,"Error: " + what + "," + extra);
                    if(currentCallBack!=null){
              		  currentCallBack.onError();
              	  }
                    break;
            }
            return false;
        }
    };
	public void raiseVolume(){
		// The player uses the music stream on both the loudspeaker and the earpiece, so volume
		// keys act on that stream.
		int streamType = AudioManager.STREAM_MUSIC;
		int currentVolume = mAudioManager.getStreamVolume(streamType);
		Log.error(TAG,"streamType: "+streamType+" -- raiseVolume："+currentVolume);
		int maxVolume = mAudioManager.getStreamMaxVolume(streamType);
		// Raises by one step only below the maximum; FLAG_SHOW_UI shows the system volume panel.
		if (currentVolume < maxVolume) {
			mAudioManager.adjustStreamVolume(streamType, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
		}
		
	}
	
	public void lowerVolume(){
		int streamType = AudioManager.STREAM_MUSIC;
		int currentVolume = mAudioManager.getStreamVolume(streamType);
		Log.error(TAG,"streamType: "+streamType+" -- lowerVolume："+currentVolume);
		// Stops at zero instead of asking the stream to go lower.
		if (currentVolume > 0) {
			mAudioManager.adjustStreamVolume(streamType, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
		}
	}
	
	public void destory(){
		mIsInitialized = false;
		if(mCurrentMediaPlayer!=null){
			mCurrentMediaPlayer.release();
			mCurrentMediaPlayer = null;
		}
	}
	
	public void destoySensorManager(){
		if(mSensorManager!=null){
			mSensorManager.unregisterListener(sensorEventListener);
		}
		
		if(mAudioManager!= null){
			mAudioManager.setMode(currMode);
		}
		
		if(headsetPlugReceiver!=null){
			// Uses the context stored by init, so init must have run.
			context.unregisterReceiver(headsetPlugReceiver);
		}
	}
	
	/**
	 *   播放 录音文件
	 */
	public boolean play(String path,OnSoundPlayStateCallBack callBack){
		Log.info("SoundPlayer", "play path >> "+ path);
		// Three cases on a prepared player: the same path toggles playback off and returns false;
		// nothing playing starts the source already loaded; another path stops, loads and starts
		// it. Example: play("b") while "a" plays reloads "b" and returns true.
		if(isInitialized()){
			if(path.equals(currentSoundingPath)){ //当前有播放的，立即停止
				Log.error(TAG,"立即停止当前播放的");
				stop();//立即停止当前播放的
				currentSoundingPath = "";
				currentCallBack = null;
				return false;
			}else if(currentSoundingPath.equals("")) { //当前没有播放，立即播放
				Log.error(TAG,"立即播放当前的");
				mCurrentMediaPlayer.start(); //立即播放当前的
				currentSoundingPath = path;
				currentCallBack = callBack;
				return true;
			} else{ //有播放上一个，但新的,停止当前的播放，播放新的
				Log.error(TAG,"正在播放上一个，先把上一个任务停止");
				stop();//先把上一个任务停止
				setDataSource(path);
				// If the new file fails to prepare, the current path stays empty, yet the callback
				// is stored and true is returned.
				if(isInitialized()){
					mCurrentMediaPlayer.start();//再开始
					currentSoundingPath = path;
					
				}
				currentCallBack = callBack;
				return true;
			}
		}else{  //未初始化
			Log.error(TAG,"初始化失败，无法播放");
			// Without a prepared source, the player is swapped for a new one and nothing plays.
			if(mCurrentMediaPlayer!=null){
				mCurrentMediaPlayer.release();
				mCurrentMediaPlayer = null;
			}
			mCurrentMediaPlayer = new MediaPlayer();
			return false;
		}
	}
	
	public boolean isPlaying(){
		return (mCurrentMediaPlayer!=null && mCurrentMediaPlayer.isPlaying());
		
	}
	

    public boolean setDataSource(String path) {
        // Stores the outcome, so isInitialized reflects the last load.
        return mIsInitialized = setDataSourceImpl(mCurrentMediaPlayer, path);
    }
    
    public boolean setDataSourceImpl(MediaPlayer player, String path) {
        try {
            // Reset returns the player to idle, which setDataSource needs on a player that was
            // already used.
            player.reset();
            player.setOnPreparedListener(null);
            player.setDataSource(path);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepare is synchronous; any exception in these steps returns false before the
            // listeners are attached.
            player.prepare();
        } catch (Exception e) {
            return false;
        }
        player.setOnCompletionListener(listener);
        player.setOnErrorListener(errorListener);
        return true;
    }

    public boolean isInitialized() {
        return mIsInitialized;
    }

    public void start() {
        mCurrentMediaPlayer.start();
    }

    public void stop() {
        // Uses reset rather than MediaPlayer.stop, so the player must be loaded again; the
        // finished path is kept as the last played one.
        mCurrentMediaPlayer.reset();
        lastSoundedPath = currentSoundingPath;
        currentSoundingPath = "";
        mIsInitialized = false;
    }

    public void release() {
    	try{
	    	// After release the field still points at the released player.
	    	stop();
	        mCurrentMediaPlayer.release();
    	}catch(Exception e){
    		Log.error(TAG, "",e);
    	}
    }

    public void pause() {
        mCurrentMediaPlayer.pause();
    }

    public String duration(String path) {
    	MediaPlayer mp = new MediaPlayer();
    	// Time is whole seconds, truncated: 2500 ms gives "2", a clip under one second gives "0",
    	// and a load failure leaves the starting value, giving "1".
    	int time = 1;
    	
		try {
			mp.setDataSource(path);
			mp.prepare();
			time = mp.getDuration()/1000;
		} catch (Exception e) {
			e.printStackTrace();
		}
		mp.release();
    	if (time<=0){
    		return "0";
    	}else{
    		return time + "";
    	}
             
    }


    public long position() {
        return  mCurrentMediaPlayer.getCurrentPosition();
    }

    public long seek(long whereto) {
        // The position is cast to int milliseconds, as seekTo requires.
        mCurrentMediaPlayer.seekTo((int) whereto);
        return whereto;
    }

    public void setVolume(float vol) {
        mCurrentMediaPlayer.setVolume(vol, vol);
    }
    
    
    private void setUseHeadset(boolean useHeadset) {
        mUseHeadset = useHeadset;
        // A plugged headset forces normal mode, leaving any earpiece call mode.
        if (mUseHeadset && mAudioManager != null) {
        	mAudioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }
    
    private class HeadsetPlugReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
		        // A state of 0 means unplugged and 1 plugged; other values leave the headset flag
		        // unchanged.
		        if (intent.getIntExtra("state", 0) == 0) {
		        	setUseHeadset(false);
		        } else if (intent.getIntExtra("state", 0) == 1) {
		        	setUseHeadset(true);
		        }
		    }
		}
    	
    }
}
