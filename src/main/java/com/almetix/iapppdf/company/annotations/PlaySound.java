/*
 * Plays an audio file through a MediaPlayer that the constructor takes but does not keep. play
 * always reports false, and getTotalTime and getPosition always return 0. The pause, stop and
 * resume methods do nothing.
 */
package com.almetix.iapppdf.company.annotations;

import android.media.MediaPlayer;

public class PlaySound {

	public PlaySound(MediaPlayer mAudioPlayer) {
	}
	
	/**
	 * 播放音频
	 * @param filePath 音频地址
	 */
	public boolean play(String filePath){
		return false;
	}
	
	/**
	 * 继续播放
	 */
	public void continuePlay(){
	}
	/**
	 * 获取音频总时间
	 */
	public int getTotalTime(){
		return 0;
	}
	/**
	 * 获取当前时间
	 */
	public int getPosition(){
		return 0;
	}
	/**
	 * 暂停播放
	 */
	public void pause(){
	}
	/**
	 * 停止播放
	 */
	public void stop(){
	}
}
